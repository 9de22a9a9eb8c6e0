/*
 * Binds a DialogLayer's view from a typed list of DialogColorConfig. It sets the card background
 * and title, fills two option cards from positions 0 and 1, and tints one more TextView with
 * priceColor. Each view is looked up by id on every step and skipped when absent, so missing views
 * never stop the rest.
 */
package app.dialog

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.coroutine.s_2
import app.coroutine.a
import com.bumptech.glide.f_2
import app.collections.j_2
import p8.a_2
import per.goweii.layer.dialog.DialogLayer

    class DialogItemsBinder(
        private val bgColor: Int,
        private val textColor: Int,
        private val title: String,
        private val items: List<DialogColorConfig>,
        private val priceColor: Int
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
            (layer.S_3().f() as ViewGroup).findViewById<CardView>(2131361955)?.let { card ->
                (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131361990)?.let { tv ->
                    (j_2.S(0, items) as DialogColorConfig?)?.let { data ->
                        card.setCardBackgroundColor(data.bgColor)
                        // A card and its label change only when j_2.S gives a non-null value for
                        // position 0, so a short list leaves that card as laid out.
                        tv.setTextColor(data.textColor)
                        tv.text = data.textContent
                    }
                }
            }
            (layer.S_3().f() as ViewGroup).findViewById<CardView>(2131361956)?.let { card ->
                (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131361991)?.let { tv ->
                    (j_2.S(1, items) as DialogColorConfig?)?.let { data ->
                        card.setCardBackgroundColor(data.bgColor)
                        // The second card follows the first with position 1. After it, the last
                        // lookup tints its TextView with priceColor.
                        tv.setTextColor(data.textColor)
                        tv.text = data.textContent
                    }
                }
            }
            (layer.S_3().f() as ViewGroup).findViewById<TextView>(2131361959)?.setTextColor(priceColor)
            return s_2.a
        }
    }
