/*
 * Declares a row made of an icon, two texts and a container layout, and gives them the names a
 * group header row reads. The container is returned by both getGroupHeader and getLyGroup, the
 * icon by both getGroupArrow and getExpandArrow, and the two texts as the group name and count.
 * bind() hands a view to DataBindingUtil and casts the result to this type.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.t_2;

public abstract class ItemIconTextBinding extends t_2 {
    public final ConstraintLayout containerLayout;

    public final ImageView iconView;

    public final TextView subtitleView;

    public final TextView titleView;

    /**
     * titleviewOne becomes titleView and titleviewTwo becomes subtitleView, so the second text is
     * the one getGroupCount returns.
     */
    public ItemIconTextBinding(View root, ImageView iconview, TextView titleviewOne, TextView titleviewTwo, ConstraintLayout containerlayout) {
        super(0, root, null);
        this.iconView = iconview;
        this.titleView = titleviewOne;
        this.subtitleView = titleviewTwo;
        this.containerLayout = containerlayout;
    }
    public static final int SYS_ID = 0;


    /** The group header row reads the same views under these names. */
    public ConstraintLayout getGroupHeader() {
        return containerLayout;
    }

    public ConstraintLayout getLyGroup() {
        return containerLayout;
    }

    public ImageView getGroupArrow() {
        return iconView;
    }

    public ImageView getExpandArrow() {
        return iconView;
    }

    public TextView getGroupName() {
        return titleView;
    }

    public TextView getGroupCount() {
        return subtitleView;
    }

    /** The binding of an inflated group-title row (layout itemview_group_title). */
    public static ItemIconTextBinding bind(View view) {
        return (ItemIconTextBinding) androidx.databinding.DataBindingUtil.bind(view);
    }
}
