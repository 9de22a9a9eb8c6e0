/*
 * Shows a coin total changing on screen from an old value to a new one. RollingNumberView takes
 * two texts and a precision in setValues, chooses between digit rolling and per-character sliding,
 * and onDraw renders the state at the current progress, right-aligned. The companion drives a
 * badge on the main activity. showCoinChange rolls at once when MainActivity is resumed and
 * otherwise stores a PendingTip; showTip sets the icon and delta and schedules dismissal;
 * showTotal shows the total at rest unless a tip is updating. getTipOffset gives the list padding
 * needed while the badge preference is on.
 */
package com.peldelin.todolist.plan.wish.ui.info

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import com.bumptech.glide.f_2
import com.google.android.gms.internal.play_billing.p0_2
import kotlin.math.abs
import kotlin.math.floor

class CoinChangeFloatingTip {

    /**
     * Draws a number moving from one text to another as progress goes from 0 to 1. Values up to
     * 9,000,000 in scaled units roll each digit slot like an odometer. Larger values, or a failure
     * while measuring, set complexFallback, which slides and crossfades each differing character
     * instead.
     */
    class RollingNumberView(context: Context) : View(context) {

        /**
         * One Paint is shared by every drawing path. Its alpha is changed per glyph and restored
         * in finally blocks, so one frame cannot leave the next one faded.
         */
        private val paint: Paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                textAlign = Paint.Align.LEFT
                textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    15f,
                    context.resources.displayMetrics
                )
                typeface = Typeface.create("sans-serif", Typeface.NORMAL)
                isSubpixelText = true
            }

        /**
         * Read on each onDraw. Setting it does not invalidate, so the caller must call invalidate
         * afterwards, as showTotal does.
         */
        var progress: Float = 0f

        /**
         * Values are scaled by 10^decimals; for example, "-12.5" with 2 decimals gives an abs
         * value of 1250 and a signed value of -1250.
         */
        private var decimals: Int = 0
        private var absOldNum: Long = 0L
        private var absNewNum: Long = 0L
        private var signedOldNum: Long = 0L
        private var signedNewNum: Long = 0L

        private var hasNegative: Boolean = false
        private var complexFallback: Boolean = false

        private var fromText: String = ""
        private var toText: String = ""

        private var integerLen: Int = 1
        /**
         * Place value of each digit slot, most significant first; for example, integerLen 3 and
         * decimals 2 give [10000, 1000, 100, 10, 1].
         */
        private var posValues: LongArray = longArrayOf(1L)

        /**
         * Both texts are padded with trailing spaces to the same length, so indexing either one by
         * the same position is safe in computeCharWidths and drawCharacters.
         */
        private var fromAlignedText: String = ""
        private var toAlignedText: String = ""
        /**
         * True when the new signed value is not below the old one; it picks the slide direction in
         * character mode.
         */
        private var _directionUp: Boolean = true

        private var _measuredWidthInner: Int = f_2.r(56)

        /**
         * decimals is stored before anything is parsed, because every parse below uses it.
         * integerLen is the longer integer part of the two texts, ignoring a leading minus, and is
         * at least 1.
         */
        fun setValues(precision: Int, oldText: String, newText: String) {
            fromText = oldText
            toText = newText
            decimals = precision

            var maxLen = maxOf(fromText.length, toText.length)
            // Two empty texts still get one slot.
            if (maxLen < 1) maxLen = 1

            fromAlignedText = fromText.padEnd(maxLen, ' ')
            toAlignedText = toText.padEnd(maxLen, ' ')

            _directionUp = signedLong(toText) >= signedLong(fromText)

            try {
                val oldPlain = fromText.removePrefix("-")
                val oldDotIdx = oldPlain.indexOf(".")
                val oldIntLen = if (oldDotIdx == -1) oldPlain.length else oldDotIdx
                val newPlain = toText.removePrefix("-")
                val newDotIdx = newPlain.indexOf(".")
                val newIntLen = if (newDotIdx == -1) newPlain.length else newDotIdx
                integerLen = maxOf(1, maxOf(oldIntLen, newIntLen))

                absOldNum = parseToScaledLong(fromText)
                absNewNum = parseToScaledLong(toText)
                signedOldNum = signedLong(fromText)
                signedNewNum = signedLong(toText)
                hasNegative = signedOldNum < 0 || signedNewNum < 0

                val maxAbs = maxOf(abs(signedOldNum), abs(signedNewNum))
                // The limit is compared in scaled units, so with 2 decimals it is 90,000.00. Above
                // it the digit slots are not rebuilt, and character mode is used.
                if (maxAbs > 9_000_000L) {
                    complexFallback = true
                    _measuredWidthInner = computeStringWidth()
                    requestLayout()
                    invalidate()
                    return
                }

                // p counts down from the slot count minus one to 0, so the last slot is 1 and each
                // earlier slot is ten times larger.
                posValues = LongArray(integerLen + decimals) { idx ->
                    val p = (integerLen + decimals - idx - 1)
                    var v = 1L
                    repeat(p) { v *= 10L }
                    v
                }

                // Reserves the width of "8" per slot plus the dot and sign. It then takes the
                // widest of that and both raw texts, rounds up, and adds f_2.r(8).
                val integerPartWidth = paint.measureText("8") * posValues.size
                val dotWidth = if (decimals > 0) paint.measureText(".") else 0f
                val signWidth = if (hasNegative) paint.measureText("-") else 0f
                val numW = integerPartWidth + dotWidth + signWidth
                _measuredWidthInner = kotlin.math.ceil(maxOf(paint.measureText(fromText), paint.measureText(toText), numW).toDouble())
                    .toInt() + f_2.r(8)
                complexFallback = false
            } catch (_: Throwable) {
                complexFallback = true
                _measuredWidthInner = computeStringWidth()
            }
            // requestLayout lets the new width take effect, and invalidate redraws with the new
            // values.
            requestLayout()
            invalidate()
        }

        /**
         * Width for character mode: the largest of the two padded texts measured whole and the sum
         * of the per-slot maxima, rounded up, plus f_2.r(8).
         */
        private fun computeStringWidth(): Int {
            val maxLen = maxOf(fromAlignedText.length, toAlignedText.length)
            val wFrom = paint.measureText(fromAlignedText)
            val wTo = paint.measureText(toAlignedText)
            val widths = computeCharWidths(maxLen)
            val wDyn = widths.sum()
            val need = maxOf(wFrom, wTo, wDyn)
            val w = kotlin.math.ceil(need.toDouble()).toInt()
            return w + f_2.r(8)
        }

        /**
         * Drops one leading sign, keeps exactly decimals fraction digits (cut or zero-padded) and
         * joins them to the integer part. With decimals 2, "3.456" becomes 345 and ".5" becomes
         * 50; with decimals 0 the fraction is dropped, so "3.9" becomes 3. Text that is not all
         * digits, or too long for a Long, gives 0.
         */
        private fun parseToScaledLong(s: String): Long {
            val t = s.removePrefix("-").removePrefix("+")
            val dotIdx = t.indexOf(".")
            val intPart = if (dotIdx == -1) t else t.substring(0, dotIdx)
            val fracPart = if (dotIdx == -1) "" else t.substring(dotIdx + 1)
            val fracDigits =
                if (decimals > 0) fracPart.take(decimals).padEnd(decimals, '0') else ""
            val digits = (if (intPart.isEmpty()) "0" else intPart) + fracDigits
            return digits.toLongOrNull() ?: 0L
        }

        private fun signedLong(s: String): Long {
            val v = parseToScaledLong(s)
            // Negates only on a leading minus; "+5" stays positive because parseToScaledLong
            // strips the plus.
            return if (s.startsWith("-")) -v else v
        }

        /**
         * Rolls digits in numeric mode. If that throws, it sets complexFallback for later frames
         * and retries with characters; if that also throws, it draws the final text without
         * motion.
         */
        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            try {
                if (complexFallback || posValues.isEmpty()) {
                    drawCharacters(canvas)
                    return
                }
                drawRollingDigits(canvas)
            } catch (_: Throwable) {
                complexFallback = true
                try {
                    drawCharacters(canvas)
                } catch (_: Throwable) {
                    drawStaticText(canvas)
                }
            }
        }

        /**
         * Draws the new text, or the old one if the new text is empty, right-aligned and
         * vertically centred. ascent is negative, so subtracting half of ascent plus descent puts
         * the middle of the glyphs at height/2.
         */
        private fun drawStaticText(canvas: Canvas) {
            try {
                val savedAlpha = paint.alpha
                val fm = paint.fontMetrics
                val baseY = height / 2f - (fm.ascent + fm.descent) / 2f
                val target = if (toText.isNotEmpty()) toText else fromText
                val textWidth = paint.measureText(target)
                val x = width - textWidth
                paint.alpha = savedAlpha
                canvas.drawText(target, x, baseY, paint)
            } catch (_: Throwable) {
            }
        }

        private fun drawRollingDigits(canvas: Canvas) {
            val saveCount = canvas.save()
            val savedAlpha = paint.alpha
            try {
                canvas.clipRect(0f, 0f, width.toFloat(), height.toFloat())

                val fm = paint.fontMetrics
                val baseY: Float = height / 2f - (fm.ascent + fm.descent) / 2f
                val stepHeight: Float = fm.descent - fm.ascent

                val wDigit: Float = paint.measureText("8")
                val wDot: Float = if (decimals > 0) paint.measureText(".") else 0f
                val wSign: Float = if (hasNegative) paint.measureText("-") else 0f

                val dynWidth: Float = (wDigit * posValues.size) + wDot + wSign
                // The digit block is right-aligned, so any extra width from longer raw text falls
                // on the left.
                var x: Float = width - dynWidth

                val t: Float = progress
                // The sign is interpolated linearly. Moving from -3 to 5, the value is 8t - 3, so
                // the minus shows while t is below 0.375.
                val signVal: Float = (signedNewNum - signedOldNum) * t + signedOldNum

                if (signVal < 0f) {
                    drawString(canvas, "-", x, wSign, baseY, savedAlpha)
                }
                // x advances by the sign width even when no minus is drawn, which keeps the digits
                // in place as the sign appears or disappears.
                x += wSign

                // draw digits & optional dot
                posValues.forEachIndexed { i, p ->
                    if (decimals > 0 && i == integerLen) {
                        // The dot sits in front of the first fraction slot, index integerLen.
                        drawString(canvas, ".", x, wDot, baseY, savedAlpha)
                        x += wDot
                    }
                    val delta10: Long = p
                    // Dividing by the place value gives how many of that unit each end holds. Take
                    // 120 to 130 with slots [100, 10, 1] at t = 0.5: the tens slot goes from 12 to
                    // 13 and reaches 12.5, so it draws 2 half way up and 3 half way in. The ones
                    // slot reaches 125 and shows 5, so lower slots cycle through more digits than
                    // higher ones.
                    val startRound: Long = signedOldNum / delta10
                    val endRound: Long = signedNewNum / delta10
                    val roundF: Float = abs(startRound + (endRound - startRound) * t)
                    // This covers every integer slot except the ones place. Only these slots hide
                    // a current digit of 0, so leading zeros vanish while the ones place and the
                    // decimals still show 0.
                    val isInteger: Boolean = i < integerLen - 1
                    val floorVal: Int = floor(roundF).toInt()
                    val frac: Float = p0_2.d(roundF - floorVal, 0f, 1f)
                    val curDigit: Int = floorVal % 10
                    val nextDigit: Int = (floorVal + 1) % 10
                    val rollToNumberSeparator: Boolean = isInteger && floorVal == 0 && nextDigit == 0
                    val isIntFirstLeading: Boolean = isInteger && floorVal == 0

                    if (!isIntFirstLeading) {
                        // The current digit rises by frac of a line height and fades as frac
                        // grows. The next digit starts one line lower and fades in, so at frac 0.5
                        // both are half visible.
                        val yCur = baseY - frac * stepHeight
                        val alphaCur = ((1f - frac) * savedAlpha).toInt()
                        drawString(canvas, curDigit.toString(), x, wDigit, yCur, alphaCur)
                    }

                    // next digit coming from below
                    if (frac > 0f && !rollToNumberSeparator) {
                        val yNext = baseY + (1f - frac) * stepHeight
                        val alphaNext = (frac * savedAlpha).toInt()
                        drawString(canvas, nextDigit.toString(), x, wDigit, yNext, alphaNext)

                    }

                    x += wDigit
                }
            } finally {
                // Restores the alpha changed by drawString and the clip saved at the start, even
                // if drawing throws.
                paint.alpha = savedAlpha
                canvas.restoreToCount(saveCount)
            }
        }

        private fun drawString(
            canvas: Canvas,
            str: String,
            startX: Float,
            slotWidth: Float,
            baseY: Float,
            alphaVal: Int
        ) {
            // Fully transparent glyphs are skipped. The others are centred in their slot, so a
            // narrow digit such as 1 does not shift its neighbours.
            if (alphaVal <= 0) return
            paint.alpha = p0_2.e(alphaVal, 0, 255)
            val w = paint.measureText(str)
            val x = startX + (slotWidth - w) / 2f
            canvas.drawText(str, x, baseY, paint)
        }

        private fun drawCharacters(canvas: Canvas) {
            val n = maxOf(fromAlignedText.length, toAlignedText.length)
            // With both texts empty there are no slots, so drawStaticText is used instead.
            if (n == 0) {
                drawStaticText(canvas)
                return
            }

            val saveCount = canvas.save()
            val savedAlpha = paint.alpha
            try {
                canvas.clipRect(0f, 0f, width.toFloat(), height.toFloat())
                val fm = paint.fontMetrics
                val baseY = height / 2f - (fm.ascent + fm.descent) / 2f
                val charHeight = fm.descent - fm.ascent

                val widths = computeCharWidths(n)
                val totalWidth = widths.sum()
                var x = width.toFloat() - totalWidth
                // Upward changes use -1, so the old character leaves toward the top and the new
                // one arrives from below; downward changes mirror this.
                val sign = if (_directionUp) -1f else 1f
                val t = progress
                val remaining = 1f - t
                // Ease-out curve 1-(1-t)^2: t = 0.5 gives 0.75, so characters move fast at first
                // and settle slowly.
                val eased = 1f - remaining * remaining

                for (i in 0 until n) {
                    val fromCh = fromAlignedText[i]
                    val toCh = toAlignedText[i]
                    val slotW = widths[i]

                    // Unchanged characters are drawn still at full alpha, and padding spaces draw
                    // nothing.
                    if (fromCh == toCh) {
                        drawChar(canvas, toCh, x, slotW, baseY, savedAlpha)
                    } else {
                        val yFrom = baseY + sign * charHeight * eased
                        val yTo = baseY - sign * charHeight * (1f - eased)
                        val alphaFrom = ((1f - eased) * savedAlpha).toInt()
                        val alphaTo = (eased * savedAlpha).toInt()
                        drawChar(canvas, fromCh, x, slotW, yFrom, alphaFrom)
                        drawChar(canvas, toCh, x, slotW, yTo, alphaTo)
                    }
                    x += slotW
                }
            } finally {
                paint.alpha = savedAlpha
                canvas.restoreToCount(saveCount)
            }
        }

        /**
         * Each slot is as wide as the wider of its two characters, with spaces counted as 0. len
         * must not exceed either padded text, which setValues guarantees.
         */
        private fun computeCharWidths(len: Int): FloatArray {
            val arr = FloatArray(len)
            for (i in 0 until len) {
                val a = fromAlignedText[i]
                val b = toAlignedText[i]
                val wa = if (a == ' ') 0f else paint.measureText(a.toString())
                val wb = if (b == ' ') 0f else paint.measureText(b.toString())
                arr[i] = maxOf(wa, wb)
            }
            return arr
        }

        private fun drawChar(
            canvas: Canvas,
            ch: Char,
            startX: Float,
            slotWidth: Float,
            baseY: Float,
            alpha: Int
        ) {
            // Spaces are padding and are never drawn.
            if (ch == ' ' || alpha <= 0) return
            paint.alpha = p0_2.e(alpha, 0, 255)
            val s = ch.toString()
            val w = paint.measureText(s)
            val x = startX + (slotWidth - w) / 2f
            canvas.drawText(s, x, baseY, paint)
        }
    }


    companion object {
        /** A coin change made while the main screen was not in front, shown when it resumes. */
        @JvmStatic
        var pendingConfig: PendingTip? = null

        /**
         * Delegates to the Context extension unwrapActivity so that Java callers can use it as a
         * static method.
         */
        @JvmStatic
        fun unwrapActivity(context: Context): android.app.Activity? = context.unwrapActivity()

        /**
         * The persistent coin badge of the main screen: shown with the current total of the coin
         * type statusMode ("0" is the default type) while visible is true, hidden otherwise.
         */
        @JvmStatic
        fun showTotal(activity: android.app.Activity, statusMode: String, visible: Boolean) {
            // badgeShown is recorded first, even when the view is only being hidden.
            badgeShown = visible
            if (!visible) {
                // A tip that is still running hides itself when it ends.
                if (!updating) currentTip?.root?.visibility = View.GONE
                return
            }
            val holder = attachTip(activity)
            val total = currentTotal(statusMode)
            // While a tip is rolling, the shown value is left alone so the animation is not cut
            // short; only visibility changes.
            if (!updating) {
                // Passing the same text on both sides with progress 1 draws the total at rest.
                holder.amountText.setValues(precisionOf(total, total), total, total)
                holder.amountText.progress = 1f
                holder.amountText.invalidate()
                currentValue = total
                hasValue = true
            }
            holder.root.visibility = View.VISIBLE
        }

        /**
         * A check-in, purchase or fine changed a coin total from oldTotal to newTotal by delta. On a
         * main screen in front it rolls at once; otherwise it waits in pendingConfig.
         */
        @JvmStatic
        fun showCoinChange(
            context: Context,
            coinType: com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity?,
            coinUuid: String?,
            oldTotal: String,
            newTotal: String,
            delta: String?
        ) {
            // A null coin type gives an empty icon name, which showTip turns into coin_1_icon.
            val iconName = coinType?.icon ?: ""
            val activity = context.unwrapActivity()
            // Only a resumed MainActivity gets the roll at once. Any other context, or a paused
            // main screen, overwrites pendingConfig, so only the latest waiting change is kept.
            if (activity is com.peldelin.todolist.plan.wish.ui.activity.MainActivity &&
                com.peldelin.todolist.plan.wish.ui.activity.MainActivity.resumed
            ) {
                showTip(activity, iconName, oldTotal, newTotal, delta)
            } else {
                pendingConfig = PendingTip(iconName, oldTotal, newTotal, delta)
            }
        }

        /** Rolls the badge from fromTotal to toTotal with delta beside it, then fades the delta. */
        @JvmStatic
        fun showTip(activity: android.app.Activity, iconName: String, fromTotal: String, toTotal: String, delta: String?) {
            val holder = attachTip(activity)
            // Removes the previous dismiss timer, so a second change within 2 seconds is not cut
            // short by the first one's timer.
            dismissRunnable?.let { holder.root.removeCallbacks(it) }
            updating = true
            holder.icon.setImageResource(
                if (iconName.isEmpty()) com.peldelin.todolist.plan.wish.R.drawable.coin_1_icon
                else app.privivik.CoinIcons.findIconRes(iconName)
            )
            holder.root.visibility = View.VISIBLE
            // Cancels any running fade on the delta before resetting alpha to 1; otherwise the old
            // animation would keep changing it.
            holder.deltaText.animate().cancel()
            holder.deltaText.text = delta ?: ""
            holder.deltaText.alpha = 1f
            holder.deltaText.visibility = if (delta.isNullOrEmpty()) View.GONE else View.VISIBLE
            animateValue(activity, fromTotal, toTotal)
            // currentValue is set to the target at once, not when the roll ends.
            currentValue = toTotal
            hasValue = true
            val dismiss = TipRunnable(0)
            dismissRunnable = dismiss
            // Kept in dismissRunnable so the next showTip can cancel it.
            holder.root.postDelayed(dismiss, 2000L)
        }

        /** Bottom padding a list needs so its last row clears the coin badge. */
        @JvmStatic
        fun getTipOffset(context: Context, list: View?, basePadding: Int): Int {
            // Reads the showPersistentCoinBadge flag from the "status" preferences, which is false
            // by default.
            val badgeOn = context.getSharedPreferences("status", Context.MODE_PRIVATE)
                .getBoolean("showPersistentCoinBadge", false)
            // Adds 48 dp converted to pixels. For example, density 2.75 gives 132, so a
            // basePadding of 16 becomes 148; the cast drops fractional pixels.
            return if (badgeOn) basePadding + (48 * context.resources.displayMetrics.density).toInt() else basePadding
        }
    }
}
