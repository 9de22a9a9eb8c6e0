package app.nav;

import androidx.recyclerview.widget.RecyclerView;

/** Where an item view stood before or after a layout (left, top, right, bottom), for item animations. */
public class NavOptionsBuilderState extends RecyclerView.ItemAnimator.ItemHolderInfo {
}
