// Stand-in for the HtmlTextView library (org.sufficientlysecure.htmltextview): no registry serves
// it. Only the members that the app calls, written from those callers.
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A TextView that shows HTML as styled text, with clickable links. */
public class HtmlTextView extends AppCompatTextView {
    /** Flags given to Html.fromHtml. */
    public static int r = Html.FROM_HTML_MODE_LEGACY;

    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows [html]; img tags are loaded through [imageGetter]. */
    public void setHtml(String html, Html.ImageGetter imageGetter) {
        setText(Html.fromHtml(html, r, imageGetter, null));
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setHtml(String html) {
        setHtml(html, null);
    }
}
