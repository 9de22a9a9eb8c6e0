package c.f.a;

import android.graphics.Typeface;

import com.getkeepsafe.taptargetview.TapTarget;

/**
 * TapTargetView's TapTarget under its short names, as the older habit list styles it: j = outer
 * circle colour, k = target circle colour, m = title colour, n = description colour (colour
 * resources), x = draw shadow, y = cancelable, z = tint target, A = transparent target, e = target
 * radius; f = outer circle alpha, h = title size, c = description size, b = description alpha,
 * g = typeface. [toTapTarget] hands the settings on to the library's target.
 */
public abstract class d_2 {
    public int j = -1;
    public int k = -1;
    public int m = -1;
    public int n = -1;
    public boolean x;
    public boolean y = true;
    public boolean z;
    public boolean A;
    public int e = 44;
    private float outerAlpha = 0.96f;
    private int titleSize = 20;
    private int descriptionSize = 18;
    private float descriptionAlpha = 0.54f;
    private Typeface typeface;

    public d_2 f(float alpha) {
        outerAlpha = alpha;
        return this;
    }

    public d_2 h(int sp) {
        titleSize = sp;
        return this;
    }

    public d_2 c(int sp) {
        descriptionSize = sp;
        return this;
    }

    public d_2 b(float alpha) {
        descriptionAlpha = alpha;
        return this;
    }

    public d_2 g(Typeface face) {
        typeface = face;
        return this;
    }

    /** The library's target for what this one points at. */
    protected abstract TapTarget target();

    public TapTarget toTapTarget() {
        TapTarget t = target()
                .outerCircleAlpha(outerAlpha)
                .titleTextSize(titleSize)
                .descriptionTextSize(descriptionSize)
                .descriptionTextAlpha(descriptionAlpha)
                .drawShadow(x)
                .cancelable(y)
                .tintTarget(z)
                .transparentTarget(A)
                .targetRadius(e);
        if (j != -1) t.outerCircleColor(j);
        if (k != -1) t.targetCircleColor(k);
        if (m != -1) t.titleTextColor(m);
        if (n != -1) t.descriptionTextColor(n);
        if (typeface != null) t.textTypeface(typeface);
        return t;
    }
}
