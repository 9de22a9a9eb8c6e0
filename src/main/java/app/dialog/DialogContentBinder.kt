/*
 * Fills a DialogLayer's view with a message, title, subtitle and button settings. Each optional
 * value overrides the layout only when given, and each view is skipped if its id is not found.
 * When showTitle is true, it also clamps the root CardView's width and applies one horizontal
 * padding to the title, message and button row.
 */
package app.dialog

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.coroutine.s_2
import app.coroutine.a
import com.bumptech.glide.f_2
import p8.a_2
import per.goweii.layer.dialog.DialogLayer

    class DialogContentBinder(
        private val showTitle: Boolean,
        private val message: CharSequence,
        private val title: String?,
        private val hideSubtitle: Boolean,
        private val subtitle: String?,
        private val buttonText: String?,
        private val buttonColor: Int?
    ) : a_2<Any?, s_2> {
        override fun invoke(value: Any?): s_2 {
            val layer = value as DialogLayer
            val dView = layer.S_3().f()
            (dView as ViewGroup).findViewById<TextView>(2131362198)?.text = message
            dView.findViewById<TextView>(2131362213)?.let {
                // With no title, the title view is hidden and the message gets its own top and
                // bottom padding of f_2.r(10) and f_2.r(7).
                if (title == null) {
                    it.setVisibility(View.GONE)
                    dView.findViewById<TextView>(2131362198)?.let { t ->
                        t.layoutParams as LinearLayout.LayoutParams
                        t.setPadding(0, f_2.r(10), 0, f_2.r(7))
                    }
                } else {
                    it.text = title
                }
            }
            dView.findViewById<TextView>(2131361959)?.let {
                // Visibility is always written, both ways. The subtitle text is replaced only when
                // non-null.
                if (hideSubtitle) it.setVisibility(View.GONE) else it.setVisibility(View.VISIBLE)
                if (subtitle != null) {
                    it.text = subtitle
                }
            }
            dView.findViewById<TextView>(2131361988)?.let { btn ->
                if (buttonText != null) {
                    btn.text = buttonText
                }
                // Without buttonColor, the button keeps its layout tint.
                if (buttonColor != null) {
                    btn.setBackgroundTintList(ColorStateList.valueOf(buttonColor))
                }
            }
            if (showTitle) {
                val pad = f_2.r(24)
                val screen = dView.resources.displayMetrics.widthPixels
                val dynamic = screen - f_2.r(32)
                val maxW = f_2.r(340)
                val minW = f_2.r(280)
                // The width is dynamic, capped at maxW, then raised to minBound. Take r(32),
                // r(280) and r(340) as 64, 560 and 680. On a 1080 px screen, dynamic is 1016,
                // which is capped to 680. On a 600 px screen, dynamic is 536, so minBound is 536
                // and the width stays 536.
                var targetW = dynamic
                if (targetW > maxW) targetW = maxW
                // The lower bound never exceeds the available width
                val minBound = if (minW <= dynamic) minW else dynamic
                if (targetW < minBound) targetW = minBound
                // The width is applied only when the first child is a CardView; otherwise the root
                // keeps its layout width.
                val rootChild = dView.getChildAt(0)
                (rootChild as? CardView)?.let {
                    val lp = it.layoutParams
                    lp.width = targetW
                    it.layoutParams = lp
                }
                // The title gets size 16f with argument 2, and the message 14f with null, both
                // with the same pad.
                dView.findViewById<TextView>(2131362213)?.let {
                    DialogHelper.applyTextStyle(it, pad, 16f, 2)
                }
                dView.findViewById<TextView>(2131362198)?.let {
                    DialogHelper.applyTextStyle(it, pad, 14f, null)
                }
                // Only the horizontal padding of the button's LinearLayout parent changes; its top
                // and bottom padding are kept.
                val wrapper = dView.findViewById<View>(2131361988)?.parent as? LinearLayout
                wrapper?.setPadding(
                    pad,
                    wrapper.paddingTop,
                    pad,
                    wrapper.paddingBottom
                )
            }
            return s_2.a
        }
    }
