package drawing

import android.graphics.Canvas

/** Told when a custom-drawn view has drawn its content. */
fun interface DrawListener {
    fun onDraw(canvas: Canvas)
}
