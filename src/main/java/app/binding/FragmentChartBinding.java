/*
 * Keeps references to the views of a chart card, each handed in once through the constructor and
 * held in a final public field. A second set of getters returns those same fields under other
 * names, and several names share one view. titleText, valueText, ringprogress, statsProgressLeft
 * and statsCompletions are each returned by two or more getters, so retargeting one of those
 * fields moves every alias with it. The edit panel is not a field: it is fetched from the
 * statsCompletions holder through b() whenever getEditPanel or the getIncludeLayout wrapper is
 * called.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.t_2;

import app.habititem.DispatchHolder;

import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.material.card.MaterialCardView;
import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView;
import com.peldelin.todolist.plan.wish.timetask.ui.view.CommonProgressRing;
import com.peldelin.todolist.plan.wish.ui.theme.ProgressBarView;
import com.peldelin.todolist.plan.wish.ui.widget.DescriptionCardView;

public abstract class FragmentChartBinding extends t_2  {

    public static final int DEFAULT_SYS_ID = 0;

    /**
     * Mutable, unlike the view fields, and boxed, so it can hold null; no setter is declared, so
     * callers assign it directly.
     */
    public Boolean chartFlag;

    /**
     * The included binding, typed c1_2, taken from the constructor's second argument
     * _bindingChart.
     */
    public final c1_2 bindingChart;
    public final DescriptionCardView carddescription;
    public final CardView cardviewChart;
    public final CommonProgressRing ringprogress;
    public final CycleHeatmapView heatmapview;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final ImageView iconOne;
    public final ImageView iconOneTwo;
    public final TextView chartNameOne;
    public final TextView chartNameTwo;
    public final View dividerView;
    public final MaterialCardView cardviewChartTop;
    public final ImageView badgeIcon;
    public final View dividerTwo;
    public final TextView footerText;
    public final ConstraintLayout footerContainer;
    public final MaterialCardView cardviewCardFooter;
    public final ConstraintLayout codelabPracticeLeft;
    /**
     * The holder behind getStatsProgress and getLyItemEdit; getEditPanel calls b() on it, so it
     * must be non-null before either edit-panel accessor runs, or the call throws
     * NullPointerException.
     */
    public final DispatchHolder statsCompletions;
    public final ConstraintLayout statsCompletionsLeft;
    public final ConstraintLayout statsCompletionsRight;
    public final CycleHeatmapView heatmapProgressOne;
    public final ConstraintLayout statsProgressLeft;
    public final ProgressBarView barProgress;
    public final TextView captionText;
    public final CycleHeatmapView heatmapProgressThree;

    /**
     * Stores each argument unchanged in the field of the same name. The long positional list is
     * matched by type only, so a caller that swaps two adjacent TextView or CycleHeatmapView
     * arguments still compiles and binds the wrong views.
     */
    public FragmentChartBinding(View view, c1_2 _bindingChart, DescriptionCardView carddescription, CardView cardviewChart, CommonProgressRing ringprogress, CycleHeatmapView heatmapview, TextView titleText, TextView subtitleText, TextView valueText, ImageView iconOne, ImageView iconOneTwo, TextView chartNameOne, TextView chartNameTwo, View dividerView, MaterialCardView cardviewChartTop, ImageView badgeIcon, View dividerTwo, TextView footerText, ConstraintLayout footerContainer, MaterialCardView cardviewCardFooter, ConstraintLayout codelabPracticeLeft, DispatchHolder statsCompletions, ConstraintLayout statsCompletionsLeft, ConstraintLayout statsCompletionsRight, CycleHeatmapView heatmapProgressOne, ConstraintLayout statsProgressLeft, ProgressBarView barProgress, TextView captionText, CycleHeatmapView heatmapProgressThree) {
        // Passes 0 and a null third argument, as the other bindings in this package do, except
        // FragmentHomeBinding, which passes 1.
        super(0, view, null);
        this.bindingChart = _bindingChart;
        this.carddescription = carddescription;
        this.cardviewChart = cardviewChart;
        this.ringprogress = ringprogress;
        this.heatmapview = heatmapview;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.iconOne = iconOne;
        this.iconOneTwo = iconOneTwo;
        this.chartNameOne = chartNameOne;
        this.chartNameTwo = chartNameTwo;
        this.dividerView = dividerView;
        this.cardviewChartTop = cardviewChartTop;
        this.badgeIcon = badgeIcon;
        this.dividerTwo = dividerTwo;
        this.footerText = footerText;
        this.footerContainer = footerContainer;
        this.cardviewCardFooter = cardviewCardFooter;
        this.codelabPracticeLeft = codelabPracticeLeft;
        this.statsCompletions = statsCompletions;
        this.statsCompletionsLeft = statsCompletionsLeft;
        this.statsCompletionsRight = statsCompletionsRight;
        this.heatmapProgressOne = heatmapProgressOne;
        this.statsProgressLeft = statsProgressLeft;
        this.barProgress = barProgress;
        this.captionText = captionText;
        this.heatmapProgressThree = heatmapProgressThree;
    }

    // The included edit panel as the grouped habit list (HabitListAdapter) reads it.
    public androidx.viewbinding.ViewBinding getIncludeLayout() { return () -> getEditPanel(); }

    // The names the habit list's chart card (HabitItemHelper) reads these views under.
    public ConstraintLayout getItemRoot() { return statsProgressLeft; }
    /**
     * Also returned by getLabelTwo, and getItemCoin below shares valueText with getLabelOne, so
     * the row and the style preview write into the same two text views.
     */
    public TextView getItemContent() { return titleText; }
    public TextView getItemStatusText() { return subtitleText; }
    public TextView getItemCoin() { return valueText; }
    public ImageView getIvCoin() { return iconOne; }
    public ConstraintLayout getLyCoin() { return footerContainer; }
    /**
     * The finish flag and inactive overlay come back as plain View, pointing at dividerTwo and
     * dividerView, so callers that need a specific widget type must cast.
     */
    public View getItemFinishflag() { return dividerTwo; }
    public View getItemInactiveIconOverlay() { return dividerView; }
    public MaterialCardView getItemInactiveIconBadge() { return cardviewChartTop; }
    public ImageView getItemInactiveIconCheck() { return badgeIcon; }
    public ConstraintLayout getLyTargetProgress() { return codelabPracticeLeft; }
    public TextView getTvTargetNum() { return chartNameOne; }
    public TextView getTvTargetTotal() { return chartNameTwo; }
    public ProgressBarView getTargetProgressBar() { return barProgress; }
    public TextView getTvRecordCount() { return footerText; }
    public TextView getTvUnit() { return captionText; }
    /**
     * getCurUnitProgressBar returns this same ring, widened to View.
     */
    public CommonProgressRing getProgressRing() { return ringprogress; }
    public DescriptionCardView getDescriptionCard() { return carddescription; }
    public CycleHeatmapView getHeatmapView() { return heatmapview; }
    /**
     * The three heatmaps stay distinct: heatmapview for the plain getter, heatmapProgressOne for
     * the week getter and heatmapProgressThree for the month getter.
     */
    public CycleHeatmapView getWeekCycleHeatmap() { return heatmapProgressOne; }
    public CycleHeatmapView getMonthCycleHeatmap() { return heatmapProgressThree; }
    /**
     * The pause and done-animation layouts are the separate statsCompletionsLeft and
     * statsCompletionsRight containers.
     */
    public ConstraintLayout getLyItemPause() { return statsCompletionsLeft; }
    public ImageView getHabitsIcon() { return iconOneTwo; }
    public MaterialCardView getLyIcon() { return cardviewCardFooter; }
    public CardView getCardHabit() { return cardviewChart; }
    public View getCurUnitProgressBar() { return ringprogress; }
    public ConstraintLayout getLyItemDoneAnim() { return statsCompletionsRight; }
    /**
     * Same holder as getLyItemEdit.
     */
    public DispatchHolder getStatsProgress() { return statsCompletions; }
    /** The included edit panel (its root is the panel the row opens on long press or drag). */
    public DispatchHolder getLyItemEdit() { return statsCompletions; }
    /**
     * Calls b() afresh on every call rather than caching, so the result follows whatever the
     * holder returns at that moment; the getIncludeLayout lambda delegates here, so its getRoot()
     * behaves the same way.
     */
    public View getEditPanel() { return statsCompletions.b(); }
    /** The row's date block, the card's root layout. */
    public ConstraintLayout getClDate() { return statsProgressLeft; }

    // The style preview's names for the content and coin texts.
    public TextView getLabelTwo() { return titleText; }
    public TextView getLabelOne() { return valueText; }
}
