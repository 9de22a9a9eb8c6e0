package com.google.android.gms.internal.play_billing

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import androidx.core.graphics.drawable.DrawableCompat
import java.io.File

/**
 * The app's own static helpers that the files reach under this short name (not Play Billing):
 * range clamps, dp to px, the habit grid's span count, the light/dark check, drawable wrapping,
 * a click listener that ignores repeated taps and the removal of a used backup file.
 */
object p0_2 {

    /** [value] kept within [min]..[max]. */
    @JvmStatic
    fun e(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)

    @JvmStatic
    fun d(value: Float, min: Float, max: Float): Float = value.coerceIn(min, max)

    @JvmStatic
    fun g(value: Long, min: Long, max: Long): Long = value.coerceIn(min, max)

    /** dp to px with the system display density, unrounded. */
    @JvmStatic
    fun s(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density

    /**
     * Span count of the habit grid for a list [width] in px: 3, or one column per 122 dp on
     * widths above 1280 px. A list not laid out yet (width 0) uses the screen width.
     */
    @JvmStatic
    fun b(context: Context, width: Int): Int {
        val w = if (width > 0) width else context.resources.displayMetrics.widthPixels
        return if (w > 1280) maxOf(3, (w / s(122)).toInt()) else 3
    }

    /** True when [context] shows the light theme (its configuration is not in night mode). */
    @JvmStatic
    fun B(context: Context): Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES

    /** The drawable wrapped for tinting. */
    @JvmStatic
    fun O(drawable: Drawable): Drawable = DrawableCompat.wrap(drawable)

    /** Sets [listener] on [view]; taps within [interval] ms of the last handled one are ignored. */
    @JvmStatic
    fun f(view: View, interval: Long, listener: View.OnClickListener) {
        var last = 0L
        view.setOnClickListener { v ->
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= interval) {
                last = now
                listener.onClick(v)
            }
        }
    }

    /** What G runs: DateChangeWatcher sets it when its class loads (posts the day token, notes the check time). */
    @JvmField
    var dayChangeHandler: Runnable? = null

    /** The day has changed since the last check (date-change broadcast, or a resume on a new day). */
    @JvmStatic
    fun G() {
        dayChangeHandler?.run()
    }

    /** Deletes a backup file (or folder) that is no longer needed. */
    @JvmStatic
    fun q(file: File) {
        if (file.exists() && !file.deleteRecursively()) {
            throw java.io.IOException("Could not delete $file")
        }
    }

    /** The emoji metadata list read from an emoji font file held in [buffer]. */
    @JvmStatic
    fun E(buffer: java.nio.ByteBuffer): androidx.emoji2.text.flatbuffer.MetadataList =
        androidx.emoji2.text.MetadataRepo.create(android.graphics.Typeface.DEFAULT, buffer).metadataList

    /**
     * A click on [view] opens the chart-unit popup (week, month, year) below it; [bind] gets the
     * popup first, to set its clicks (the single-wish chart).
     */
    @JvmStatic
    fun g(view: View, bind: (per.goweii.layer.popup.PopupLayer) -> Unit) {
        view.setOnClickListener {
            val layer = per.goweii.layer.popup.PopupLayer(view)
            layer.c0(com.peldelin.todolist.plan.wish.R.layout.popup_wish_chart_unit)
            bind(layer)
            layer.k0()
            layer.O()
        }
    }
}
