/*
 * Sets item offsets in one of two layouts. With includeEdges false, the gaps lie along the
 * vertical axis: every item gets top 0, left spacing and right 0, the first item's top becomes
 * firstItemLeftSpacing and the last item's bottom becomes lastItemRightSpacing. With includeEdges
 * true, the gaps lie horizontally: left and right are both spacing, the first item's left and the
 * last item's right are replaced.
 */
package app.reward;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import recycler.DecorationBase;
import recycler.ListState;

public final class SpacingItemDecoration extends DecorationBase {
    public int firstItemLeftSpacing;
    public int leftSpacing;
    public int lastColumnRightSpacing;
    public int lastItemRightSpacing;
    public boolean includeEdges;
    public int rightSpacing;
    public int topSpacing;
    /**
     * Only includeEdges decides whether rightSpacing is spacingPx or 0; topSpacing is always 0
     * here. The no-argument constructor leaves every value 0 and includeEdges false.
     */
    public SpacingItemDecoration(int spacingPx, int firstItemLeftSpacingPx, int lastItemRightSpacingPx, boolean includeEdges) {
        this.rightSpacing = 0;
        this.topSpacing = 0;
        this.leftSpacing = spacingPx;
        this.lastColumnRightSpacing = spacingPx;
        this.includeEdges = includeEdges;
        this.firstItemLeftSpacing = firstItemLeftSpacingPx;
        this.lastItemRightSpacing = lastItemRightSpacingPx;
        if (includeEdges) {
            this.rightSpacing = spacingPx;
        }
    }

    @Override
    public final void fillItemOffsets(Rect rect, View view, RecyclerView recyclerView, ListState state) {
        if (!this.includeEdges) {

            rect.top = this.topSpacing;
            rect.left = this.leftSpacing;
            rect.right = this.rightSpacing;
            rect.bottom = 0;
            // A view with no adapter position gets -1, which matches neither the first nor the
            // last item and keeps the default offsets.
            if (recyclerView.getAdapter() != null && recyclerView.getChildAdapterPosition(view) == 0) {
                rect.top = this.firstItemLeftSpacing;
            } else if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == recyclerView.getChildAdapterPosition(view) + 1) {
                rect.bottom = this.lastItemRightSpacing;
            }
        } else {
            rect.top = this.topSpacing;
            rect.left = this.leftSpacing;
            rect.right = this.rightSpacing;
            rect.bottom = 0;
            if (recyclerView.getAdapter() != null && recyclerView.getChildAdapterPosition(view) == 0) {
                rect.left = this.firstItemLeftSpacing;
            }
            // A nonzero lastItemRightSpacing wins; otherwise lastColumnRightSpacing, which equals
            // spacingPx, is used. With spacing 8, first 16, last 24 and three items, the offsets
            // are 16/8, 8/8 and 8/24 for left/right.
            if (this.lastItemRightSpacing != 0 && recyclerView.getAdapter().getItemCount() == recyclerView.getChildAdapterPosition(view) + 1) {
                rect.right = this.lastItemRightSpacing;
            } else if (recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() == recyclerView.getChildAdapterPosition(view) + 1) {
                rect.right = this.lastColumnRightSpacing;
            }
        }
    }

    public SpacingItemDecoration() {
    }
}
