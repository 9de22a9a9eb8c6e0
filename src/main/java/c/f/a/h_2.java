/*
 * Points a styled tap target at one view, with the title and description given at construction.
 */
package c.f.a;

import android.view.View;

import com.getkeepsafe.taptargetview.TapTarget;

/** TapTargetView's target on a view (TapTarget.forView) under its short name. */
public class h_2 extends d_2 {
    private final View view;
    private final CharSequence title;
    private final CharSequence description;

    public h_2(View view, CharSequence title, CharSequence description) {
        this.view = view;
        this.title = title;
        this.description = description;
    }

    /**
     * The styling fields of d_2 are applied afterwards by toTapTarget, on the target made here.
     */
    @Override
    protected TapTarget target() {
        return TapTarget.forView(view, title, description);
    }
}
