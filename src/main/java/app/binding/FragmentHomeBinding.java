/*
 * Declares the view slots of the home screen: three round icon buttons, a tag tab strip, a title,
 * the content list and the root layout, plus the WishViewModel variable. The views are fixed at
 * construction and only viewModel changes. setViewModel is left abstract so the concrete binding
 * can react when the view model is set.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.t_2;
import androidx.recyclerview.widget.RecyclerView;

import app.wish2.WishViewModel;

import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;
import com.lp.common.uimodule.tagtab.TagTabListView;

public abstract class FragmentHomeBinding extends t_2 {
    public static final int DEFAULT_SYS_ID = 0;

    public WishViewModel viewModel;

    public final CircleIconButton iconButtonOne;

    public final CircleIconButton iconButtonThree;

    public final CircleIconButton iconButtonTwo;

    public final ConstraintLayout rootLayout;

    public final RecyclerView listView;

    public final TagTabListView tagTabList;

    public final TextView titleText;

    /**
     * The buttons arrive in the order One, Two, Three; FragmentHomeBindingImpl fills them from
     * binding slots 5, 6 and 3 respectively.
     */
    public FragmentHomeBinding(View root, CircleIconButton circleiconbuttonOne, CircleIconButton circleiconbuttonTwo, CircleIconButton circleiconbuttonThree, TagTabListView tagtablistview, ConstraintLayout rootlayout, TextView tvTitle, RecyclerView rvContent) {
        super(1, root, null);
        this.iconButtonOne = circleiconbuttonOne;
        this.iconButtonTwo = circleiconbuttonTwo;
        this.iconButtonThree = circleiconbuttonThree;
        this.tagTabList = tagtablistview;
        this.rootLayout = rootlayout;
        this.titleText = tvTitle;
        this.listView = rvContent;
    }

    public abstract void setViewModel(WishViewModel viewModel);
}
