/*
 * Creates data binding objects for this app's layouts. The static layoutIds table maps each layout
 * resource id to a case number from 1 to 20. getDataBinder looks up that number, checks that the
 * root view's plain tag is the exact string expected for that layout, and then either calls a
 * one-argument binding constructor or builds the binding from an array of views indexed by
 * position. collectDependencies hands the runtime three mappers from other modules, and
 * getLayoutId resolves a layout name through a shared lookup map.
 */
package com.peldelin.todolist.plan.wish;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView;
import com.peldelin.todolist.plan.wish.timetask.ui.view.CommonProgressRing;
import com.peldelin.todolist.plan.wish.timetask.ui.view.PauseProgressRingView;
import com.peldelin.todolist.plan.wish.ui.theme.ProgressBarView;
import com.peldelin.todolist.plan.wish.ui.widget.CapsuleTabView;
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton;
import com.peldelin.todolist.plan.wish.ui.widget.DescriptionCardView;
import com.peldelin.todolist.plan.wish.ui.widget.HomeEmptyStateView;
import com.lp.common.uimodule.tagtab.TagTabListView;

import lookup.LayoutIdLookup;

import app.binding.BreatheSettingsBinding;
import app.binding.DetailFormBinding;
import app.binding.FragmentHabitslistBinding;
import app.binding.FragmentHomeBindingImpl;
import app.binding.HabitCardBindingImpl;
import app.binding.HabitEditorBinding;
import app.binding.HeaderBindingImpl;
import app.binding.HeatmapCardBindingImpl;
import app.binding.ItemCardBindingImpl;
import app.binding.ItemHeaderBindingImpl;
import app.binding.ItemIconTextBindingImpl;
import app.binding.ItemListBindingImpl;
import app.binding.LayoutEmptyBindingImpl;
import app.binding.ListItemBindingImpl;
import app.binding.ProgressBindingImpl;
import app.binding.RecyclerBindingImpl;
import app.binding.CardGridBindingImpl;
import app.binding.StatsBindingImpl;
import app.binding.TimerTaskBindingImpl;
import app.binding.WishSheetBindingImpl;

import util.HashUtils;
import app.group.listeners.ObjectDelegate;
import app.habititem.DispatchHolder;

import java.util.ArrayList;
import java.util.List;

import top.limuyang2.shadowlayoutlib.ShadowConstraintLayout;

/**
 * Holds no instance state. Every binding it builds is created fresh from the view passed in, and
 * all lookups go through the static layoutIds table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Capacity 20 matches the cases; two keys share case 7. Values must stay positive, because 0
     * is what get returns for an absent key and b treats it as "not handled".
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(20);

    static {
        // Each key is a layout resource id and each value is the switch case that handles it.
        // Every value is 1 or more, so the lookup result of 0 for an absent key can mean "not this
        // mapper's layout". Any new entry needs a matching case in getDataBinder.
        layoutIds.put(2131558437, 1);
        layoutIds.put(2131558438, 2);
        layoutIds.put(2131558439, 3);
        layoutIds.put(2131558440, 4);
        layoutIds.put(2131558463, 5);
        layoutIds.put(2131558524, 6);
        // Case 7 is reached from two keys, here and two lines below. Whichever id arrives, case 7
        // still requires the tag "layout/fragment_habitslist_single_0", so the other id binds only
        // if its inflated root carries that same tag string.
        layoutIds.put(2131558525, 7);
        // The older habit lists' layout (fragment_habits_list) binds as the same single list.
        layoutIds.put(2131558515, 7);
        layoutIds.put(2131558526, 8);
        layoutIds.put(2131558528, 9);
        layoutIds.put(2131558550, 10);
        layoutIds.put(2131558554, 11);
        layoutIds.put(2131558557, 12);
        layoutIds.put(2131558560, 13);
        layoutIds.put(2131558561, 14);
        layoutIds.put(2131558562, 15);
        layoutIds.put(2131558563, 16);
        layoutIds.put(2131558564, 17);
        layoutIds.put(2131558565, 18);
        layoutIds.put(2131558566, 19);
        // This is the highest case number. default in the switch covers any number above it, but
        // the puts above never produce one.
        layoutIds.put(2131558606, 20);
    }

    /**
     * Returns three mappers from other modules: the base adapters library, the BRV library and a
     * ui module. The data binding runtime also consults these, so layouts those modules own need
     * no entry in layoutIds here.
     */
    @Override
    public final List collectDependencies() {
        // The initial capacity of 3 matches the three adds that follow.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.drake.brv.DataBinderMapperImpl());
        result.add(new com.lp.diary.time.uimodule.DataBinderMapperImpl());
        return result;
    }

    /**
     * Resolves the case number for layoutId and verifies the root's tag. It returns a binding that
     * is already marked dirty, or null for ids this mapper does not own. A known id with a wrong
     * tag throws instead of returning null, so a layout whose tag does not match its id fails
     * loudly.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, 2131558525 gives 7, and an id missing from the table gives 0, which skips
        // everything and reaches the final return null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The plain tag on the inflated root is the only thing checked against the layout
            // name. The keyed tag written later under R.id.dataBinding is a separate slot.
            final Object tag = view.getTag();
            // A null tag on a known layout throws RuntimeException rather than returning null, so
            // callers cannot treat an untagged root as "unknown layout".
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with an exact "layout/<name>_0" string. Any other tag,
            // including the same name with a different suffix, falls to the throw at the end of
            // that case.
            switch(localizedLayoutId) {
            case  1:
                // This case only checks the tag and leaves all view lookup to the one-argument
                // constructor. Cases 2, 3, 5, 9, 14 and 17 follow the same pattern.
                if("layout/activity_velleno_0".equals(tag)) {

                    return new BreatheSettingsBinding(view);
                }
                // The message is built by HashUtils.concatMessage from the received tag and a
                // prefix naming the expected layout, so the log shows which layout and which tag
                // clashed.
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for activity_velleno is invalid. Received: "));
            case  2:
                if("layout/activity_velleno_v2_0".equals(tag)) {

                    return new HabitEditorBinding(view);
                }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for activity_velleno_v2 is invalid. Received: "));
            case  3:
                if("layout/activity_editwish_0".equals(tag)) {

                    return new DetailFormBinding(view);
                }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for activity_editwish is invalid. Received: "));
            case  4:
                if("layout/activity_editwish_v2_0".equals(tag)) {
                    // The count of 10 passed with WishSheetBindingImpl.sViewsWithIds must cover
                    // every index read below. The highest read is bindings[9], and bindings[0] is
                    // the ConstraintLayout handed in as the root argument.
                    Object[] bindings = androidx.databinding.t_2.j(view, 10, WishSheetBindingImpl.sViewsWithIds);
                    FrameLayout frame6 = (FrameLayout) bindings[6];
                    // Constructor arguments are positional, so each array index must line up with
                    // the parameter order of WishSheetBindingImpl. A wrong index or cast throws
                    // ClassCastException at bind time.
                    WishSheetBindingImpl _binding = new WishSheetBindingImpl(view, ((CircleIconButton) bindings[2]), ((TextView) bindings[4]), ((CapsuleTabView) bindings[5]), ((LinearLayout) bindings[8]), ((LinearLayout) bindings[7]), ((LinearLayout) bindings[9]), ((ConstraintLayout) bindings[0]), ((TextView) bindings[3]), ((RelativeLayout) bindings[1]));
                    // Setting -1 turns on every bit, so every bound expression counts as changed
                    // until the first rebind clears the flags.
                    _binding.mDirtyFlags = -1;

                    // Clears the plain tag on rootLayout so the "layout/..._0" string compared
                    // above does not stay on a view that is now bound.
                    _binding.rootLayout.setTag(null);
                    // Stores the binding under the keyed tag R.id.dataBinding, separate from the
                    // plain tag just cleared, so it can be fetched from the view later.
                    view.setTag(R.id.dataBinding, _binding);

                        // invalidateAll comes last, after the dirty flags and the keyed tag are
                        // set, so the first evaluation sees a fully wired binding attached to its
                        // view.
                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for activity_editwish_v2 is invalid. Received: "));
            case  5:
                if("layout/activity_time_task_0".equals(tag)) {

                    return new TimerTaskBindingImpl(view);
                }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for activity_time_task is invalid. Received: "));
            case  6:
                if("layout/fragment_habitslist_0".equals(tag)) {
                    // The array holds 10 views for this layout, indexed 0 to 9. bindings[0] is the
                    // ConstraintLayout passed as the root argument and bindings[1] is the title
                    // TextView.
                    Object[] bindings = androidx.databinding.t_2.j(view, 10, FragmentHabitslistBinding.sViewsWithIds);
                    ConstraintLayout constraint2 = (ConstraintLayout) bindings[2];
                    View view9 = (View) bindings[9];
                    FragmentHabitslistBinding _binding = new FragmentHabitslistBinding(view, ((CircleIconButton) bindings[4]), ((CircleIconButton) bindings[5]), ((FrameLayout) bindings[7]), ((HomeEmptyStateView) bindings[8]), ((CircleIconButton) bindings[3]), ((TagTabListView) bindings[6]), ((ConstraintLayout) bindings[0]), ((TextView) bindings[1]));
                    _binding.mDirtyFlags = -1;

                    // Two plain tags are cleared here, on contentFrame and on rootLayout, before
                    // the binding is stored on the view.
                    _binding.contentFrame.setTag(null);
                    _binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, _binding);

                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for fragment_habitslist is invalid. Received: "));
            case  7:
                if("layout/fragment_habitslist_single_0".equals(tag)) {
                    // A count of 2 gives indices 0 and 1: the root ConstraintLayout and the
                    // RecyclerView that is the binding's only view argument.
                    Object[] bindings = androidx.databinding.t_2.j(view, 2, RecyclerBindingImpl.sViewsWithIds);
                    RecyclerBindingImpl _binding = new RecyclerBindingImpl(view, ((RecyclerView) bindings[1]));
                    _binding.mDirtyFlags = -1;

                    ((ConstraintLayout) bindings[0]).setTag(null);
                        // The root's plain tag was cleared by casting bindings[0] directly,
                        // because RecyclerBindingImpl takes no root argument.
                        view.setTag(R.id.dataBinding, _binding);
                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for fragment_habitslist_single is invalid. Received: "));
            case  8:
                if("layout/fragment_mine_0".equals(tag)) {
                    // A count of 57 covers indices 0 to 56. bindings[0] is a ScrollView root, and
                    // the constructor takes 25 views picked from across the array.
                    Object[] bindings = androidx.databinding.t_2.j(view, 57, CardGridBindingImpl.sViewsWithIds);
                    ImageView icon26 = (ImageView) bindings[26];
                    FrameLayout frame25 = (FrameLayout) bindings[25];
                    ImageView icon20 = (ImageView) bindings[20];
                    FrameLayout frame19 = (FrameLayout) bindings[19];
                    ImageView icon48 = (ImageView) bindings[48];
                    FrameLayout frame47 = (FrameLayout) bindings[47];
                    ImageView icon56 = (ImageView) bindings[56];
                    FrameLayout frame55 = (FrameLayout) bindings[55];
                    ImageView icon29 = (ImageView) bindings[29];
                    FrameLayout frame28 = (FrameLayout) bindings[28];
                    ImageView icon14 = (ImageView) bindings[14];
                    FrameLayout frame13 = (FrameLayout) bindings[13];
                    ImageView icon36 = (ImageView) bindings[36];
                    FrameLayout frame35 = (FrameLayout) bindings[35];
                    ImageView icon40 = (ImageView) bindings[40];
                    FrameLayout frame39 = (FrameLayout) bindings[39];
                    ImageView icon17 = (ImageView) bindings[17];
                    FrameLayout frame16 = (FrameLayout) bindings[16];
                    ImageView icon32 = (ImageView) bindings[32];
                    FrameLayout frame31 = (FrameLayout) bindings[31];
                    ImageView icon52 = (ImageView) bindings[52];
                    FrameLayout frame51 = (FrameLayout) bindings[51];
                    ImageView icon23 = (ImageView) bindings[23];
                    FrameLayout frame22 = (FrameLayout) bindings[22];
                    ImageView icon44 = (ImageView) bindings[44];
                    FrameLayout frame43 = (FrameLayout) bindings[43];
                    ImageView icon11 = (ImageView) bindings[11];
                    FrameLayout frame10 = (FrameLayout) bindings[10];
                    View view37 = (View) bindings[37];
                    ConstraintLayout constraint1 = (ConstraintLayout) bindings[1];
                    LinearLayout linear4 = (LinearLayout) bindings[4];
                    // Argument order is fixed by CardGridBindingImpl. For example, indices 24, 18,
                    // 46 and 54 fill the first four ConstraintLayout slots, so reordering the
                    // layout's views means changing these indices too.
                    CardGridBindingImpl _binding = new CardGridBindingImpl(view, ((FrameLayout) bindings[7]), ((TextView) bindings[8]), ((MaterialCardView) bindings[2]), ((ImageView) bindings[3]), ((View) bindings[33]), ((View) bindings[49]), ((View) bindings[41]), ((View) bindings[53]), ((View) bindings[45]), ((ConstraintLayout) bindings[24]), ((ConstraintLayout) bindings[18]), ((ConstraintLayout) bindings[46]), ((ConstraintLayout) bindings[54]), ((ConstraintLayout) bindings[27]), ((ConstraintLayout) bindings[12]), ((ConstraintLayout) bindings[34]), ((ConstraintLayout) bindings[38]), ((ConstraintLayout) bindings[15]), ((ConstraintLayout) bindings[30]), ((ConstraintLayout) bindings[50]), ((ConstraintLayout) bindings[21]), ((ConstraintLayout) bindings[42]), ((ConstraintLayout) bindings[9]), ((AppCompatTextView) bindings[5]), ((AppCompatTextView) bindings[6]));
                    _binding.mDirtyFlags = -1;

                    ((ScrollView) bindings[0]).setTag(null);
                        // The root ScrollView's tag was cleared by casting bindings[0], since the
                        // constructor takes no separate root parameter.
                        view.setTag(R.id.dataBinding, _binding);
                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for fragment_mine is invalid. Received: "));
            case  9:
                if("layout/fragment_wishstore_0".equals(tag)) {

                    return new FragmentHomeBindingImpl(view);
                }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for fragment_wishstore is invalid. Received: "));
            case  10:
                if("layout/itemview_backup_0".equals(tag)) {
                    // This case indexes with LayoutEmptyBindingImpl.VIEW_INDEX_MAP rather than an
                    // sViewsWithIds array. A count of 6 covers indices 0 to 5, and only
                    // bindings[0] reaches the constructor.
                    Object[] bindings = androidx.databinding.t_2.j(view, 6, LayoutEmptyBindingImpl.VIEW_INDEX_MAP);
                    TextView text1 = (TextView) bindings[1];
                    TextView text3 = (TextView) bindings[3];
                    TextView text2 = (TextView) bindings[2];
                    TextView text4 = (TextView) bindings[4];
                    TextView text5 = (TextView) bindings[5];
                    LayoutEmptyBindingImpl _binding = new LayoutEmptyBindingImpl(view, ((ConstraintLayout) bindings[0]));
                    _binding.mDirtyFlags = -1;

                    _binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, _binding);

                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_backup is invalid. Received: "));
            case  11:
                if("layout/itemview_group_title_0".equals(tag)) {
                    // A count of 5 gives indices 0 to 4. The constructor takes bindings[4], [3],
                    // [2] and then the root bindings[0], in that order.
                    Object[] bindings = androidx.databinding.t_2.j(view, 5, ItemIconTextBindingImpl.VIEW_INDEX_MAP);
                    ConstraintLayout constraint1 = (ConstraintLayout) bindings[1];
                    ItemIconTextBindingImpl _binding = new ItemIconTextBindingImpl(view, ((ImageView) bindings[4]), ((TextView) bindings[3]), ((TextView) bindings[2]), ((ConstraintLayout) bindings[0]));
                    _binding.mDirtyFlags = -1;

                    // Here the cleared tag is on containerLayout, the field that receives
                    // bindings[0] as the last constructor argument.
                    _binding.containerLayout.setTag(null);
                    view.setTag(R.id.dataBinding, _binding);

                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_group_title is invalid. Received: "));
            case  12:
                if("layout/itemview_intercept_list_0".equals(tag)) {
                    // A count of 5 gives indices 0 to 4. Only the root at bindings[0] is passed to
                    // ItemHeaderBindingImpl.
                    Object[] bindings = androidx.databinding.t_2.j(view, 5, ItemHeaderBindingImpl.VIEW_INDEX_MAP);
                    AppCompatCheckBox checkBox4 = (AppCompatCheckBox) bindings[4];
                    ImageView icon2 = (ImageView) bindings[2];
                    TextView text3 = (TextView) bindings[3];
                    FrameLayout frame1 = (FrameLayout) bindings[1];
                    ItemHeaderBindingImpl _binding = new ItemHeaderBindingImpl(view, ((ConstraintLayout) bindings[0]));
                    _binding.mDirtyFlags = -1;

                    _binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, _binding);

                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_intercept_list is invalid. Received: "));
            case  13:
                if("layout/itemview_recordhistory_0".equals(tag)) {
                    // A count of 9 gives indices 0 to 8. Only the root ConstraintLayout at
                    // bindings[0] is passed to ItemListBindingImpl.
                    Object[] bindings = androidx.databinding.t_2.j(view, 9, ItemListBindingImpl.VIEW_INDEX_MAP);
                    View view3 = (View) bindings[3];
                    ImageView icon2 = (ImageView) bindings[2];
                    ImageView icon6 = (ImageView) bindings[6];
                    TextView text7 = (TextView) bindings[7];
                    TextView text4 = (TextView) bindings[4];
                    TextView text8 = (TextView) bindings[8];
                    CardView card5 = (CardView) bindings[5];
                    View view1 = (View) bindings[1];
                    ItemListBindingImpl _binding = new ItemListBindingImpl(view, ((ConstraintLayout) bindings[0]));
                    _binding.mDirtyFlags = -1;

                    _binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, _binding);

                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_recordhistory is invalid. Received: "));
            case  14:
                if("layout/itemview_recordlist_bar_0".equals(tag)) {

                    return new ItemCardBindingImpl(view);
                }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_recordlist_bar is invalid. Received: "));
            case  15:
                if("layout/itemview_todolist_0".equals(tag)) {
                    // A count of 25 gives indices 0 to 24. bindings[2] is the root of an included
                    // layout and bindings[20] is a ViewStub, each wrapped below before
                    // construction.
                    Object[] bindings = androidx.databinding.t_2.j(view, 25, HabitCardBindingImpl.sViewsWithIds);
                    LinearLayout linear4 = (LinearLayout) bindings[4];
                    PauseProgressRingView pauseRing22 = (PauseProgressRingView) bindings[22];
                    TextView text23 = (TextView) bindings[23];
                    TextView text24 = (TextView) bindings[24];
                    // the included layout must contain all of its required child views
                    ObjectDelegate includedBinding = null;
                    if (bindings[2] != null) {
                        View includeRoot = (View) bindings[2];
                        // 0 means "nothing missing", which works because a valid Android resource
                        // id is never 0. The checks run in order and stop at the first absent
                        // child. For example, if the first two lookups succeed and the third
                        // returns null, missingId becomes 2131362473 and the remaining ids are not
                        // checked.
                        int missingId = 0;
                        if ((GridLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362323) == null) {
                            missingId = 2131362323;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362472) == null) {
                            missingId = 2131362472;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362473) == null) {
                            missingId = 2131362473;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362475) == null) {
                            missingId = 2131362475;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362476) == null) {
                            missingId = 2131362476;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362477) == null) {
                            missingId = 2131362477;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362479) == null) {
                            missingId = 2131362479;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362674) == null) {
                            missingId = 2131362674;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362675) == null) {
                            missingId = 2131362675;
                        }
                        // Fails with NullPointerException naming the missing child by resource
                        // name, taken from getResources().getResourceName, rather than by raw
                        // number.
                        if (missingId != 0) {
                            throw new NullPointerException("Missing required view with ID: "
                                    .concat(includeRoot.getResources().getResourceName(missingId)));
                        }
                        // The include root is cast to FrameLayout, so an included layout with any
                        // other root type throws ClassCastException here.
                        includedBinding = new ObjectDelegate(21, (FrameLayout) includeRoot);
                    }
                    // The ViewStub at bindings[20] is wrapped in a new c1_2 object, and
                    // includedBinding, possibly null, fills its positional slot after
                    // bindings[19].
                    HabitCardBindingImpl _binding = new HabitCardBindingImpl(view, new c1_2(((ViewStub) bindings[20])), ((CardView) bindings[3]), ((ImageView) bindings[6]), ((ImageView) bindings[12]), ((TextView) bindings[13]), ((LinearLayout) bindings[11]), ((TextView) bindings[10]), ((View) bindings[18]), ((MaterialCardView) bindings[8]), ((ImageView) bindings[9]), ((View) bindings[7]), ((FrameLayout) bindings[14]), ((TextView) bindings[15]), ((MaterialCardView) bindings[5]), ((ConstraintLayout) bindings[19]), includedBinding, ((ConstraintLayout) bindings[21]), ((ConstraintLayout) bindings[16]), ((ConstraintLayout) bindings[0]), ((ProgressBarView) bindings[17]));
                    _binding.mDirtyFlags = -1;

                    // Sets field n of includedLayout to the binding itself. This has to follow the
                    // constructor because _binding is the value being assigned.
                    _binding.includedLayout.n = _binding;

                    ((ConstraintLayout) bindings[1]).setTag(null);
                    // Both bindings[1] and rootLayout lose their plain tags before the binding is
                    // stored on the view.
                    _binding.rootLayout.setTag(null);
                        view.setTag(R.id.dataBinding, _binding);
                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_todolist is invalid. Received: "));
            case  16:
                if("layout/itemview_todolist_bar_0".equals(tag)) {
                    // A count of 37 gives indices 0 to 36. As in case 15, bindings[2] is an
                    // included layout root and a ViewStub, here at bindings[28], is wrapped in
                    // c1_2.
                    Object[] bindings = androidx.databinding.t_2.j(view, 37, HeatmapCardBindingImpl.sViewsWithIds);
                    // the included layout must contain all of its required child views
                    DispatchHolder includedBinding = null;
                    // The same first-missing-child check as case 15, over a longer list of ids. Id
                    // 2131362674 is cast to ConstraintLayout here but to LinearLayout in case 15,
                    // so the two included layouts must declare that child with different view
                    // types.
                    if (bindings[2] != null) {
                        View includeRoot = (View) bindings[2];
                        int missingId = 0;
                        if ((Guideline) com.bumptech.glide.f_2.o(includeRoot, 2131362315) == null) {
                            missingId = 2131362315;
                        } else if ((Guideline) com.bumptech.glide.f_2.o(includeRoot, 2131362316) == null) {
                            missingId = 2131362316;
                        } else if ((Guideline) com.bumptech.glide.f_2.o(includeRoot, 2131362317) == null) {
                            missingId = 2131362317;
                        } else if ((Guideline) com.bumptech.glide.f_2.o(includeRoot, 2131362318) == null) {
                            missingId = 2131362318;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362472) == null) {
                            missingId = 2131362472;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362473) == null) {
                            missingId = 2131362473;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362475) == null) {
                            missingId = 2131362475;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362476) == null) {
                            missingId = 2131362476;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362477) == null) {
                            missingId = 2131362477;
                        } else if ((ImageView) com.bumptech.glide.f_2.o(includeRoot, 2131362479) == null) {
                            missingId = 2131362479;
                        } else if ((TextView) com.bumptech.glide.f_2.o(includeRoot, 2131362480) == null) {
                            missingId = 2131362480;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362670) == null) {
                            missingId = 2131362670;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362671) == null) {
                            missingId = 2131362671;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362672) == null) {
                            missingId = 2131362672;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362673) == null) {
                            missingId = 2131362673;
                        } else if ((ConstraintLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362674) == null) {
                            missingId = 2131362674;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362675) == null) {
                            missingId = 2131362675;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362676) == null) {
                            missingId = 2131362676;
                        } else if ((LinearLayout) com.bumptech.glide.f_2.o(includeRoot, 2131362677) == null) {
                            missingId = 2131362677;
                        }
                        if (missingId != 0) {
                            throw new NullPointerException("Missing required view with ID: "
                                    .concat(includeRoot.getResources().getResourceName(missingId)));
                        }
                        // The include root is cast to LinearLayout here. A root of another type
                        // throws ClassCastException.
                        includedBinding = new DispatchHolder(23, (LinearLayout) includeRoot);
                    }
                    Guideline guideline31 = (Guideline) bindings[31];
                    Guideline guideline30 = (Guideline) bindings[30];
                    FrameLayout frame32 = (FrameLayout) bindings[32];
                    PauseProgressRingView pauseRing33 = (PauseProgressRingView) bindings[33];
                    TextView text35 = (TextView) bindings[35];
                    LinearLayout linear34 = (LinearLayout) bindings[34];
                    TextView text36 = (TextView) bindings[36];
                    HorizontalScrollView scroll23 = (HorizontalScrollView) bindings[23];
                    // The constructor takes 28 arguments. includedBinding goes in the slot after
                    // bindings[27], and three CycleHeatmapView arguments come from indices 24, 25
                    // and 22.
                    HeatmapCardBindingImpl _binding = new HeatmapCardBindingImpl(view, new c1_2(((ViewStub) bindings[28])), ((DescriptionCardView) bindings[21]), ((CardView) bindings[3]), ((CommonProgressRing) bindings[15]), ((CycleHeatmapView) bindings[24]), ((TextView) bindings[13]), ((TextView) bindings[14]), ((TextView) bindings[19]), ((ImageView) bindings[5]), ((ImageView) bindings[17]), ((TextView) bindings[18]), ((TextView) bindings[9]), ((View) bindings[26]), ((MaterialCardView) bindings[7]), ((ImageView) bindings[8]), ((View) bindings[6]), ((TextView) bindings[20]), ((ConstraintLayout) bindings[16]), ((MaterialCardView) bindings[4]), ((ConstraintLayout) bindings[27]), includedBinding, ((ConstraintLayout) bindings[29]), ((ConstraintLayout) bindings[10]), ((CycleHeatmapView) bindings[25]), ((ConstraintLayout) bindings[0]), ((ProgressBarView) bindings[11]), ((TextView) bindings[12]), ((CycleHeatmapView) bindings[22]));
                    _binding.mDirtyFlags = -1;

                    // Sets field n of bindingChart to the new binding. It must run after the
                    // constructor, which creates _binding.
                    _binding.bindingChart.n = _binding;

                    ((ConstraintLayout) bindings[1]).setTag(null);
                    // Clears the plain tag on statsProgressLeft, after clearing it on the
                    // bindings[1] container.
                    _binding.statsProgressLeft.setTag(null);
                        view.setTag(R.id.dataBinding, _binding);
                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_todolist_bar is invalid. Received: "));
            case  17:
                if("layout/itemview_todolistbq_bar_0".equals(tag)) {

                    return new StatsBindingImpl(view);
                }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_todolistbq_bar is invalid. Received: "));
            case  18:
                if("layout/itemview_wishedit_0".equals(tag)) {
                    // A count of 6 gives indices 0 to 5. bindings[1] is a ShadowConstraintLayout,
                    // and only the root at bindings[0] reaches HeaderBindingImpl.
                    Object[] bindings = androidx.databinding.t_2.j(view, 6, HeaderBindingImpl.sViewsWithIds);
                    ImageView icon4 = (ImageView) bindings[4];
                    ImageView icon3 = (ImageView) bindings[3];
                    ImageView icon5 = (ImageView) bindings[5];
                    ShadowConstraintLayout shadow1 = (ShadowConstraintLayout) bindings[1];
                    ConstraintLayout constraint2 = (ConstraintLayout) bindings[2];
                    HeaderBindingImpl _binding = new HeaderBindingImpl(view, ((ConstraintLayout) bindings[0]));
                    _binding.mDirtyFlags = -1;

                    _binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, _binding);

                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_wishedit is invalid. Received: "));
            case  19:
                if("layout/itemview_wishlist_0".equals(tag)) {
                    // A count of 25 gives indices 0 to 24. Only the root ConstraintLayout at
                    // bindings[0] is passed to ListItemBindingImpl.
                    Object[] bindings = androidx.databinding.t_2.j(view, 25, ListItemBindingImpl.sViewsWithIds);
                    MaterialCardView materialCard3 = (MaterialCardView) bindings[3];
                    CardView card15 = (CardView) bindings[15];
                    DescriptionCardView description19 = (DescriptionCardView) bindings[19];
                    CardView card20 = (CardView) bindings[20];
                    CardView card22 = (CardView) bindings[22];
                    ImageView icon16 = (ImageView) bindings[16];
                    ImageView icon7 = (ImageView) bindings[7];
                    TextView text9 = (TextView) bindings[9];
                    TextView text8 = (TextView) bindings[8];
                    TextView text5 = (TextView) bindings[5];
                    TextView text14 = (TextView) bindings[14];
                    TextView text11 = (TextView) bindings[11];
                    TextView text13 = (TextView) bindings[13];
                    TextView text12 = (TextView) bindings[12];
                    ConstraintLayout constraint2 = (ConstraintLayout) bindings[2];
                    CardView card1 = (CardView) bindings[1];
                    ConstraintLayout constraint6 = (ConstraintLayout) bindings[6];
                    LinearLayout linear10 = (LinearLayout) bindings[10];
                    ConstraintLayout constraint17 = (ConstraintLayout) bindings[17];
                    CycleHeatmapView heatmap21 = (CycleHeatmapView) bindings[21];
                    LinearLayout linear18 = (LinearLayout) bindings[18];
                    ImageView icon4 = (ImageView) bindings[4];
                    HorizontalScrollView scroll23 = (HorizontalScrollView) bindings[23];
                    CycleHeatmapView heatmap24 = (CycleHeatmapView) bindings[24];
                    ListItemBindingImpl _binding = new ListItemBindingImpl(view, ((ConstraintLayout) bindings[0]));
                    _binding.mDirtyFlags = -1;

                    _binding.rootLayout.setTag(null);
                    view.setTag(R.id.dataBinding, _binding);

                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for itemview_wishlist is invalid. Received: "));
            case  20:
                if("layout/ly_topbar_coin_badge_0".equals(tag)) {
                    // A count of 4 gives indices 0 to 3, with bindings[0] as the root
                    // ConstraintLayout whose tag is cleared below.
                    Object[] bindings = androidx.databinding.t_2.j(view, 4, ProgressBindingImpl.sViewsWithIds);
                    ImageView icon1 = (ImageView) bindings[1];
                    TextView text3 = (TextView) bindings[3];
                    TextView text2 = (TextView) bindings[2];
                    // This constructor takes 0, the view and null instead of entries from the
                    // array read above.
                    ProgressBindingImpl _binding = new ProgressBindingImpl(0, view, null);
                    _binding.mDirtyFlags = -1;

                    ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, _binding);
                        _binding.invalidateAll();
                        return _binding;
                    }
                throw new IllegalArgumentException(HashUtils.concatMessage(tag, "The tag for ly_topbar_coin_badge is invalid. Received: "));
                // Every case from 1 to 20 either returns or throws, so only a number outside that
                // range can reach this break.
                default:
                    break;
            }
        }
        // Reached only when layoutId is absent from layoutIds, because every known id either
        // returns a binding or throws.
        return null;
    }

    /**
     * Handles layouts whose bindings span several root views. An empty array returns null at once;
     * otherwise only the first view's tag is checked.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views.length == 0) {
            return null;
        }
        // The same table lookup as the single-view overload. An unknown id gives 0 and skips the
        // tag check.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // Only views[0] is inspected. A known id with an untagged first view throws
            // RuntimeException.
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Null is returned for every input that gets this far, so no layout in layoutIds is bound
        // from a view array here.
        return null;
    }

    /**
     * Maps a layout name string to its resource id through the shared LayoutIdLookup.sKeys map. It
     * returns 0 both for a null name and for a name not in the map.
     */
    @Override
    public final int getLayoutId(String str) {
        if(str == null) {
            return 0;
        }
        // The value is cast to Integer, so every value in sKeys must be an Integer or this line
        // throws ClassCastException.
        Integer layoutId = (Integer) LayoutIdLookup.sKeys.get(str);
        if(layoutId == null) {
            return 0;
        }
        // The Integer is unboxed here. It cannot be null at this point because the check above
        // returned 0 for a missing key.
        return layoutId;
    }

    /** The app's layouts bind no BR-named variables through this mapper, so no id has a name. */
    @Override
    public final String convertBrIdToString(int localId) {
        return null;
    }
}
