/*
 * Comparator for the coin-type summary view with two modes selected by kind: one compares Pair
 * entries by their second component, the other compares summary items by their amount. Both modes
 * ask the view whether signed amounts are shown on every call, so a change to that flag alters the
 * order in the next sort. It is declared as a raw Comparator, and mismatched element types fail
 * with ClassCastException.
 */
package app.chart;

import app.helpers.AppUtils;

import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView;

import java.util.Comparator;

import kotlin.Pair;

public final class SummaryComparator implements Comparator {

    public final CoinTypeSummaryView view;
    // 0 compares pairs by their second value, otherwise summary items by amount.
    public final int kind;

    public SummaryComparator(CoinTypeSummaryView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    // Sorts in descending order, by magnitude unless signed amounts are shown.
    @Override
    public final int compare(Object first, Object second) {
        switch (this.kind) {
            case 0: {
                Pair secondPair = (Pair) second;
                CoinTypeSummaryView view = this.view;
                Object secondRaw = secondPair.getSecond();
                // When amounts are unsigned the raw value must be a Number, because it is
                // converted to its absolute double value.
                Comparable secondValue = view.getShowSignedAmount() ? (Comparable) secondRaw
                        : Double.valueOf(Math.abs(((Number) secondRaw).doubleValue()));
                Pair firstPair = (Pair) first;
                Object firstRaw = firstPair.getSecond();
                return AppUtils.compareNullable(secondValue,
                        (Comparable) (view.getShowSignedAmount() ? firstRaw : Double.valueOf(Math.abs(((Number) firstRaw).doubleValue()))));
            }
            default: {
                CoinTypeSummaryItem secondItem = (CoinTypeSummaryItem) second;
                CoinTypeSummaryView view = this.view;
                // Math.abs unboxes the amount, so this mode relies on a non-null amount whenever
                // unsigned amounts are shown.
                Double secondAmount = view.getShowSignedAmount() ? secondItem.amount : Math.abs(secondItem.amount);
                CoinTypeSummaryItem firstItem = (CoinTypeSummaryItem) first;
                return AppUtils.compareNullable(secondAmount,
                        view.getShowSignedAmount() ? firstItem.amount : Math.abs(firstItem.amount));
            }
        }
    }
}
