package recycler;

import androidx.recyclerview.widget.RecyclerView;

/** The RecyclerView.State that DecorationBase hands to fillItemOffsets. */
public final class ListState {
    public final RecyclerView.State state;

    public ListState(RecyclerView.State state) {
        this.state = state;
    }
}
