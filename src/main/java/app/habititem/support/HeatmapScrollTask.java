/*
 * Runnable posted to a horizontal scroll view. It either scrolls to the heatmap's current width
 * or, after layout, updates the year viewport width and scrolls fully right. The constructor's
 * argument order picks the mode.
 */
package app.habititem.support;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.peldelin.todolist.plan.wish.chart.heatmap.CycleHeatmapView;

/**
 * 热图滚动：mode 0 滚到热图宽度处；mode 1 更新年热图视口宽度后滚到最右。
 */
public final class HeatmapScrollTask implements Runnable {
    public final int mode;
    public final CycleHeatmapView heatmapView;
    public final HorizontalScrollView scrollView;

    @Override
    public final void run() {
        HorizontalScrollView scrollView2S=this.scrollView;
        CycleHeatmapView heatmapView=this.heatmapView;
        switch (mode){
            case 0:{
                // Uses the width measured at run time, e.g. a 900-pixel heatmap scrolls to x =
                // 900, which the scroll view clamps to its range.
                scrollView2S.scrollTo(heatmapView.getWidth(), 0);
                break;
            }
            case 1:{
                if (scrollView2S != null) {
                    int width = scrollView2S.getWidth();
                    // Zero width means the scroll view is still not laid out, so the viewport
                    // keeps its earlier width.
                    if (width > 0) {
                        heatmapView.setAdaptiveYearViewportWidth(width);
                    }
                }
                scrollView2S.fullScroll(View.FOCUS_RIGHT);
                break;
            }

            default:break;
        }
    }
    public HeatmapScrollTask(HorizontalScrollView scrollView2S, CycleHeatmapView heatmapView) {
       this.mode=0;
        this.scrollView = scrollView2S;
        this.heatmapView = heatmapView;
    }
    public HeatmapScrollTask(CycleHeatmapView heatmapView,HorizontalScrollView scrollView2S) {
        this.mode=1;
        this.heatmapView = heatmapView;
        this.scrollView = scrollView2S;
    }

}
