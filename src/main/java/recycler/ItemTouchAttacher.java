package recycler;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's ItemTouchHelper under the name the older wish page uses; attach hooks it to a list. */
public class ItemTouchAttacher extends ItemTouchHelper {
    public ItemTouchAttacher(ItemTouchHelper.Callback callback) {
        super(callback);
    }

    public final void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
