/*
 * Sizes a view holder's red bar to show a value as a share of a chart scale's maximum, using the
 * bar container's width at the moment the task runs. Any value that is not above zero, including
 * NaN, gives the bar zero width.
 */
package app.chart;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.play_billing.p0_2;

public final class BarWidthUpdater implements Runnable {

    @Override
    public final void run() {
        CoinTypeViewHolder binding = this.binding;
        // Before layout getWidth returns 0, so running this too early always yields a zero-width
        // bar.
        int containerWidth = binding.mBarContainer.getWidth();
        double ratio = this.ratio;
        View bar = binding.mBarRed;
        if (ratio > 0.0) {
            // Bar width is the share of the scale's maximum, clamped to the container width.
            double maxValue = scale.getMaxValue();
            // Example: container 200, ratio 30, max 60 gives 200 * 0.5 = 100 pixels; a max of zero
            // or below makes the width 0.
            int barWidth = p0_2.e((int) (containerWidth * (maxValue > 0.0 ? ratio / maxValue : 0.0)), 0, containerWidth);
            ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
            layoutParams.width = barWidth;
            bar.setLayoutParams(layoutParams);
            return;
        }
        ViewGroup.LayoutParams layoutParams = bar.getLayoutParams();
        layoutParams.width = 0;
        bar.setLayoutParams(layoutParams);
    }

    public BarWidthUpdater(CoinTypeViewHolder coinTypeViewHolder,
                           double ratio, ChartScale chartScale) {
        this.binding = coinTypeViewHolder;
        this.ratio = ratio;
        this.scale = chartScale;
    }

    public final CoinTypeViewHolder binding;
    public final double ratio;
    public final ChartScale scale;
}
