/*
 * Binds colours and text into a DialogLayer's view. It sets the card background, title, optional
 * subtitle and two option cards, which are fed from items positions 0 and 1 as DialogColorConfig
 * values. Each view is looked up by id on every step and skipped when absent, so the other views
 * still bind.
 */
package app.dialog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.coroutine.s_2
import app.coroutine.a
import com.bumptech.glide.f_2
import com.google.android.material.card.MaterialCardView
import app.collections.j_2
import p8.a_2
import per.goweii.layer.dialog.DialogLayer

    class DialogColorCardBinder(
        private val bgColor: Int,
        private val textColor: Int,
        private val title: String?,
        private val subtitleColor: Int?,
        private val subtitle: String?,
        private val items: List<*>
    ) : a_2<Any?, s_2> {
        /**
         * The argument must be the DialogLayer; the cast throws ClassCastException for anything
         * else.
         */
        override fun invoke(value: Any?): s_2 {
            val layer = value as DialogLayer
            layer.g.a(2131361929).let { it as CardView? }?.setCardBackgroundColor(bgColor)
            (layer.S_3().f() as ViewGroup).findViewById<ImageView>(2131362341)?.let { f_2.x(it) }
            (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131362151)?.apply {
                setTextColor(textColor)
                text = title
            }
            (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131362150)?.apply {
                // subtitleColor is applied before the null check on subtitle, so it must be
                // non-null whenever this TextView exists, even when the subtitle ends up hidden.
                setTextColor(subtitleColor!!)
                // A null subtitle hides the view instead of clearing its text. A non-null one
                // leaves the visibility as the layout set it.
                if (subtitle == null) {
                    setVisibility(View.GONE)
                } else {
                    text = subtitle
                }
            }
            (layer.S_3().f() as ViewGroup).findViewById<CardView>(2131361955)?.let { card ->
                (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131361990)?.let { tv ->
                    (j_2.S(0, items) as DialogColorConfig?)?.let { data ->
                        card.setCardBackgroundColor(data.bgColor)
                        // A card and its label change only when j_2.S gives a non-null value for
                        // that position. An item of another type throws ClassCastException.
                        tv.setTextColor(data.textColor)
                        tv.text = data.textContent
                    }
                }
            }
            (layer.S_3().f() as ViewGroup).findViewById<MaterialCardView>(2131361956)?.let { card ->
                (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131361991)?.let { tv ->
                    (j_2.S(1, items) as DialogColorConfig?)?.let { data ->
                        card.setCardBackgroundColor(data.bgColor)
                        // The second card follows the first but uses position 1 and a
                        // MaterialCardView.
                        tv.setTextColor(data.textColor)
                        tv.text = data.textContent
                    }
                }
            }
            return s_2.a
        }
    }
