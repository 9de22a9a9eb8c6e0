/*
 * Immutable bundle of thirteen int pixel sizes named for a card's padding, spacing, minimum width,
 * icon, title, coin row and status row. It has value semantics: equals compares all thirteen
 * fields and hashCode folds them in constructor order. Every parameter is an int, so swapping two
 * constructor arguments still compiles but builds a different layout; keep the argument order
 * aligned with the field names.
 */
package app.reward;

public final class LayoutMetrics {
    public final int coinIconSizePx;
    public final int coinRowHeightPx;
    public final int coinToStatusMarginPx;
    public final int horizontalPaddingPx;
    public final int iconSizePx;
    public final int iconTopMarginPx;
    public final int minCardWidthPx;
    public final int spacingPx;
    public final int statusBottomMarginPx;
    public final int statusRowHeightPx;
    public final int titleBoxHeightPx;
    public final int titleToCoinMarginPx;
    public final int titleTopMarginPx;

    public LayoutMetrics(int horizontalPaddingPx, int spacingPx, int minCardWidthPx, int iconTopMarginPx, int iconSizePx, int titleTopMarginPx, int titleBoxHeightPx, int titleToCoinMarginPx, int coinRowHeightPx, int coinIconSizePx, int coinToStatusMarginPx, int statusRowHeightPx, int statusBottomMarginPx) {
        this.horizontalPaddingPx = horizontalPaddingPx;
        this.spacingPx = spacingPx;
        this.minCardWidthPx = minCardWidthPx;
        this.iconTopMarginPx = iconTopMarginPx;
        this.iconSizePx = iconSizePx;
        this.titleTopMarginPx = titleTopMarginPx;
        this.titleBoxHeightPx = titleBoxHeightPx;
        this.titleToCoinMarginPx = titleToCoinMarginPx;
        this.coinRowHeightPx = coinRowHeightPx;
        this.coinIconSizePx = coinIconSizePx;
        this.coinToStatusMarginPx = coinToStatusMarginPx;
        this.statusRowHeightPx = statusRowHeightPx;
        this.statusBottomMarginPx = statusBottomMarginPx;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The comparison is split into two conditions only for length; between them they cover all
        // thirteen fields, and any mismatch returns false.
        if (!(obj instanceof LayoutMetrics) || this.horizontalPaddingPx != ((LayoutMetrics) obj).horizontalPaddingPx || this.spacingPx != ((LayoutMetrics) obj).spacingPx || this.minCardWidthPx != ((LayoutMetrics) obj).minCardWidthPx || this.iconTopMarginPx != ((LayoutMetrics) obj).iconTopMarginPx || this.iconSizePx != ((LayoutMetrics) obj).iconSizePx || this.titleTopMarginPx != ((LayoutMetrics) obj).titleTopMarginPx || this.titleBoxHeightPx != ((LayoutMetrics) obj).titleBoxHeightPx || this.titleToCoinMarginPx != ((LayoutMetrics) obj).titleToCoinMarginPx || this.coinRowHeightPx != ((LayoutMetrics) obj).coinRowHeightPx || this.coinIconSizePx != ((LayoutMetrics) obj).coinIconSizePx) {
            return false;
        }
        if (this.coinToStatusMarginPx != ((LayoutMetrics) obj).coinToStatusMarginPx || this.statusRowHeightPx != ((LayoutMetrics) obj).statusRowHeightPx || this.statusBottomMarginPx != ((LayoutMetrics) obj).statusBottomMarginPx) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A base-31 polynomial over the fields in declaration order; int overflow wraps silently,
        // which is harmless for hashing. Two metrics that differ only by 1 in statusBottomMarginPx
        // get hashes that differ by exactly 1.
        return (((((((((((this.horizontalPaddingPx * 31 + this.spacingPx) * 31 + this.minCardWidthPx) * 31 + this.iconTopMarginPx) * 31 + this.iconSizePx) * 31 + this.titleTopMarginPx) * 31 + this.titleBoxHeightPx) * 31 + this.titleToCoinMarginPx) * 31 + this.coinRowHeightPx) * 31 + this.coinIconSizePx) * 31 + this.coinToStatusMarginPx) * 31 + this.statusRowHeightPx) * 31 + this.statusBottomMarginPx;
    }

    @Override
    public String toString() {
        // Lists every field in constructor order, which helps when comparing two metrics in logs.
        return "LayoutMetrics(horizontalPaddingPx=" + this.horizontalPaddingPx + ", spacingPx=" + this.spacingPx + ", minCardWidthPx=" + this.minCardWidthPx + ", iconTopMarginPx=" + this.iconTopMarginPx + ", iconSizePx=" + this.iconSizePx + ", titleTopMarginPx=" + this.titleTopMarginPx + ", titleBoxHeightPx=" + this.titleBoxHeightPx + ", titleToCoinMarginPx=" + this.titleToCoinMarginPx + ", coinRowHeightPx=" + this.coinRowHeightPx + ", coinIconSizePx=" + this.coinIconSizePx + ", coinToStatusMarginPx=" + this.coinToStatusMarginPx + ", statusRowHeightPx=" + this.statusRowHeightPx + ", statusBottomMarginPx=" + this.statusBottomMarginPx + ')';
    }
}
