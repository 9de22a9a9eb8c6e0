/*
 * Long-click listener whose answer is fixed at construction: a result of 0 consumes every long
 * click, and any other value lets it pass.
 */
package app.group.list;

import android.view.View;

public final class ConstantLongClickListener implements View.OnLongClickListener {
    public final int result;

    public ConstantLongClickListener(int i) {
        this.result = i;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.result) {
            case 0:
                return true;
            default:
                return false;
        }
    }
}
