/*
 * Draws bar charts in one of two modes fixed at construction: horizontal bars with the value and x
 * axes swapped, or vertical bars drawn with fully rounded ends. Every override branches on `kind`.
 * Mode 0 supplies horizontal versions of buffer setup, the value-label limit, label placement,
 * highlight geometry and bar drawing. Mode 1 rounds bars, shadows and highlights and hands buffers
 * and labels to the base class. `drawDataSet` fills each buffer in `mBarBuffers` with pixel
 * rectangles, and mode 0's `drawValues` reads those same rectangles, so labels only match the bars
 * already drawn in that frame.
 */
package app.chart.bar

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.HorizontalBarBuffer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.DataSet.Rounding
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import app.chart.bar.BarChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import kotlin.math.ceil
import kotlin.math.min

/**
 * flipped (horizontal) bar chart, or rounded vertical bars when created for a [BarChart]
 */
class RoundedBarChartRenderer: BarChartRenderer {

   /** buffer for the shadow rectangle of each bar */
   var mBarShadowRectBuffer = RectF()

   /**
    * Set once by the chosen constructor: 0 selects the horizontal branches, 1 the rounded vertical
    * ones; any other value is never assigned.
    */
   val kind: Int

   /**
    * When the argument's static type is `BarChart`, Kotlin picks the more specific constructor
    * below, so `kind` is 0 only when the chart is passed as a plain `BarDataProvider`.
    */
   constructor(chart: BarDataProvider, dataProvider: ChartAnimator, vpHandler: ViewPortHandler) : super(chart, dataProvider, vpHandler) { kind = 0 }

   /**
    * Gives `kind` 1, so bars, shadows and highlights are drawn rounded and everything else falls
    * through to the base renderer.
    */
   constructor(chart: BarChart, dataProvider: ChartAnimator, vpHandler: ViewPortHandler) : super(chart, dataProvider, vpHandler) { kind = 1 }

   override fun initBuffers() {
      when (kind) {
         0 -> {
           val barData = mChart.barData
           // One buffer slot per data set, indexed the same way as `barData.getDataSetByIndex` and
           // as the `index` passed to `drawDataSet`.
           mBarBuffers = arrayOfNulls<HorizontalBarBuffer>(barData.dataSetCount)

            for (i in mBarBuffers.indices) {
               val set = barData.getDataSetByIndex(i)
               // Four floats (left, top, right, bottom) per bar, times the stack size for stacked
               // sets; for example 10 entries with 3-value stacks reserve 120 floats.
               mBarBuffers[i] = HorizontalBarBuffer(set.entryCount * 4 * if (set.isStacked) set.stackSize else 1, barData.dataSetCount, set.isStacked)
            }
         }
         else -> { super.initBuffers()  }
      }
   }

   override fun isDrawingValuesAllowed(chart: ChartInterface): Boolean {
      return when (kind) {
         // Compares against the vertical zoom, because the entries run along the vertical axis
         // here; with a max visible count of 100 and scaleY 1.5, up to 149 entries get labels.
         0 -> return chart.data.entryCount < chart.maxVisibleCount * mViewPortHandler.scaleY
         else -> super.isDrawingValuesAllowed(chart)
      }
   }

   override fun drawValues(c: Canvas) {
      when (kind) {
         1 -> super.drawValues(c)
         0 -> {
            val chart = mChart

            // Labels are placed from the pixel rectangles in `mBarBuffers`, so this branch assumes
            // `drawDataSet` has already filled them for this frame.
            if (isDrawingValuesAllowed(chart)) {
               val dataSets = chart.barData.dataSets
               // Gap in pixels between a bar's end and its label, used in both offset formulas
               // below.
               val yOffset = Utils.convertDpToPixel(5f)
               val drawValueAboveBar = chart.isDrawValueAboveBarEnabled

               for (i in 0..chart.barData.dataSetCount - 1) {
                  val dataSet = dataSets[i] as IBarDataSet
                  // Sets that are hidden, or have both values and icons switched off, get no
                  // labels.
                  if (!dataSet.isVisible || (!dataSet.isDrawValuesEnabled && !dataSet.isDrawIconsEnabled)) continue
                  val isInverted = chart.isInverted(dataSet.axisDependency)
                  applyValueTextStyle(dataSet)
                  // Half the height of a sample string, added to the baseline below so the text
                  // sits vertically centred on the point it is given.
                  val halfTextHeight = Utils.calcTextHeight(mValuePaint, "10") / 2f

                  // Falls back to the library's default formatter when the set has none.
                  val formatter: ValueFormatter = dataSet.valueFormatter ?:
                     Utils.getDefaultValueFormatter()

                  val buffer = mBarBuffers[i]
                  val iconsOffset: MPPointF = MPPointF.getInstance(dataSet.iconsOffset)
                  iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
                  iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)
                  val isDrawValues = dataSet.isDrawValuesEnabled
                  // if only single values are drawn (sum)
                  if (!dataSet.isStacked) {
                     var j = 0
                     // Walks the buffer one bar (4 floats) at a time, only as far as the X
                     // animation phase allows: 40 floats at phaseX 0.5 stop once j reaches 20, so
                     // 5 bars get labels.
                     while (j < buffer.buffer.size * mAnimator.phaseX) {
                        // Vertical centre of the bar, from its top (j + 1) and bottom (j + 3)
                        // edges.
                        val yCenter = (buffer.buffer[j + 1] + buffer.buffer[j + 3]) / 2f
                        // The first bar whose top edge fails the top-bound check ends the walk for
                        // this set.
                        if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 1])) break
                        // Bars outside the horizontal bounds or below the content area are skipped
                        // but the walk continues.
                        if (!mViewPortHandler.isInBoundsX(buffer.buffer[j]) || !mViewPortHandler.isInBoundsBottom(
                              buffer.buffer[j + 1])) {
                           j += 4
                           continue
                        }
                        // For unstacked sets each entry owns exactly 4 floats, so j / 4 is the
                        // entry index.
                        val entry: BarEntry = dataSet.getEntryForIndex(j / 4) as BarEntry
                        val `val`: Float = entry.y
                        val valueText: String = formatter.getFormattedValue(`val`)

                        // calculate the correct offset depending on the draw position of the value
                        val valueTextWidth: Float = mValuePaint.measureText(valueText).toInt().toFloat()
                        // Positive values: outside the bar the label starts yOffset past the end;
                        // inside it ends yOffset before the end.
                        var posOffset: Float =
                           (if (drawValueAboveBar) yOffset else -(valueTextWidth + yOffset))

                        // Negative values mirror this: outside the bar the label ends yOffset
                        // before the left edge; inside it starts yOffset past it.
                        var negOffset: Float =
                           (if (drawValueAboveBar) -(valueTextWidth + yOffset) else yOffset)

                        // On an inverted axis the bar grows the other way. With yOffset 5 and text
                        // 40 wide, an outside positive offset of 5 becomes -45, so the label ends
                        // 5 px before the edge it is measured from.
                        if (isInverted) {
                           posOffset = -posOffset - valueTextWidth
                           negOffset = -negOffset - valueTextWidth
                        }

                        if (isDrawValues) {
                           val x: Float
                           val y: Float
                           // X is measured from the bar's end. With an end at 300,
                           // text 40 wide and labels inside, a positive value starts at 255.
                           x = ((if ((`val` >= 0) != isInverted) buffer.buffer[j + 2] else buffer.buffer[j]) + (if (`val` >= 0) posOffset else negOffset))
                           // Adding half the text height turns the drawText baseline into a
                           // vertically centred label.
                           y = (yCenter + halfTextHeight)
                           drawValue(c, valueText, x, y, dataSet.getValueTextColor(j / 4))
                        }
                        j += 4
                     }// single value drawing
                  } else { // if each value of a potential stack should be drawn
                     chart.getTransformer(dataSet.axisDependency)
                     var bufferIndex = 0
                     var index = 0
                     // Stacked sets are walked per entry, not per float, because each entry may
                     // own several rectangles in the buffer.
                     while (index < dataSet.entryCount * mAnimator.phaseX) {
                        val entry = dataSet.getEntryForIndex(index) as BarEntry
                        val color = dataSet.getValueTextColor(index)

                        // Bounds are tested on the entry's first rectangle; the first top-bound
                        // failure ends the walk as in the unstacked branch.
                        if (!mViewPortHandler.isInBoundsTop(buffer.buffer[bufferIndex + 1])) break
                        if (!mViewPortHandler.isInBoundsX(buffer.buffer[bufferIndex]) || !mViewPortHandler.isInBoundsBottom(
                              buffer.buffer[bufferIndex + 1])) {
                           // Skipping must still advance by all of the entry's rectangles so
                           // `bufferIndex` stays on the next entry's first one.
                           bufferIndex += if (entry.yVals == null) 4 else 4 * entry.yVals.size
                           index++
                           continue
                        }
                        // Only the entry's total y is labelled, once per entry, not each stack
                        // segment.
                        val `val` = entry.y
                        val valueText: String = formatter.getFormattedValue(`val`)
                        val valueTextWidth = mValuePaint.measureText(valueText).toInt().toFloat()
                        // calculate the correct offset depending on the draw position of the value

                        var posOffset: Float =
                           (if (drawValueAboveBar) (yOffset) else (-(valueTextWidth + yOffset)))

                        var negOffset: Float =
                           (if (drawValueAboveBar) -(valueTextWidth + yOffset) else yOffset)

                        if (isInverted) {
                           posOffset = -posOffset - valueTextWidth
                           negOffset = -negOffset - valueTextWidth
                        }

                        if (isDrawValues) {
                           val x: Float
                           val y: Float
                           // Same side and offset rule as the unstacked branch, measured from the
                           // entry's first rectangle.
                           x = ((if ((entry.y >= 0) != isInverted) buffer.buffer[bufferIndex + 2] else buffer.buffer[bufferIndex])+ if (entry.y >= 0) posOffset else  negOffset)
                           // Unlike the unstacked branch this uses the top edge of the first
                           // rectangle, not the bar's centre.
                           y = (buffer.buffer[bufferIndex + 1] + halfTextHeight)
                           drawValue(c, valueText, x, y, color)
                        }
                        // An entry without stack values took 4 floats, a 3-value stack took 12, so
                        // the next entry's rectangle starts that far on.
                        bufferIndex += if (entry.yVals == null) 4 else 4 * entry.yVals.size
                        index++
                     }
                  }
                  MPPointF.recycleInstance(iconsOffset)
               }
            }
         }
      }
   }

   /**
    * Mode 1 draws each highlight as a translucent rounded bar from the entry's value down to zero;
    * mode 0 leaves this to the base class.
    */
   override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {
      when (kind) {
         1 -> {
            val barData = mChart.barData ?: return

            for (high in indices) {

               val set = barData.getDataSetByIndex(high.dataSetIndex)

               // Highlights pointing at missing, hidden or empty sets are ignored.
               if (set == null || !set.isVisible || set.entryCount == 0) continue

               // Takes the entry nearest the highlighted x; entries outside the visible x range
               // are then skipped.
               val e = set.getEntryForXValue(high.x, high.y, Rounding.CLOSEST) as BarEntry?

               if (e == null || !isInBoundsX(e, set)) continue

               val trans = mChart.getTransformer(set.axisDependency)

               // Half the bar width in value units; with width 0.8, an entry at x = 3, y = 10
               // spans from (2.6, 10) to (3.4, 0).
               val space = barData.barWidth / 2f

               val x = e.x

               val vals = floatArrayOf(
                  x - space, e.y,
                  x + space, 0f)

               // Converts both corners to pixels in place, giving left, top, right and bottom for
               // the rectangle.
               trans.pointValuesToPixel(vals)

               // Records the top-centre of the bar as the point where the highlight marker is
               // anchored.
               high.setDraw((vals[0] + vals[2]) / 2f, vals[1])
               // A radius of half the pixel width makes the ends fully round, matching the bars
               // drawn in `drawDataSet`.
               val  v = (vals[2] - vals[0])/2f
               // Overwrites the highlight paint's colour on every highlight with black at alpha 50
               // of 255.
               mHighlightPaint.color = Color.argb(50, 0, 0, 0)
               c.drawRoundRect(vals[0], vals[1], vals[2], vals[3],v,v, mHighlightPaint)
            }
         }
         else -> super.drawHighlighted(c, indices)
      }
   }


   override fun prepareBarHighlight(
      x: Float,
      y1: Float,
      y2: Float,
      barWidthHalf: Float,
      trans: Transformer
   ) {
      when (kind) {
         0 -> {
            val top1 = x - barWidthHalf
            val bottom1 = x + barWidthHalf
            // The axes are swapped: the value spans from y1 to y2 horizontally, and x
            // ± half the width spans vertically.
            mBarRect.set(y1, top1, y2, bottom1)

            // Converts to pixels while scaling the horizontal extent by the Y animation phase, so
            // the highlight matches a bar that is still growing.
            trans.rectToPixelPhaseHorizontal(mBarRect, mAnimator.phaseY)
         }

         else -> super.prepareBarHighlight(x, y1, y2, barWidthHalf, trans)
      }
   }

   override fun setHighlightDrawPos(high: Highlight, rect: RectF) {
      when (kind) {
         0 -> {
            // Stored with axes swapped to match the horizontal layout: the bar's vertical centre
            // first, its right edge second.
            high.setDraw(rect.centerY(), rect.right)
         }
         else -> super.setHighlightDrawPos(high, rect)
      }
   }

   /**
    * Per data set: draws shadows first, then fills the set's buffer and draws each bar so bars
    * paint over their shadows.
    */
   override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {

      when (kind) {
         1 -> {
           val trans = mChart.getTransformer(dataSet.axisDependency)

            mBarBorderPaint.color = dataSet.barBorderColor
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

            if (mChart.isDrawBarShadowEnabled) {
               mShadowPaint.color = dataSet.barShadowColor
               val barWidthHalf = mChart.barData.barWidth / 2f
               // Only the entries revealed by the X animation get shadows: 10 entries at phaseX
               // 0.35 give ceil(3.5) = 4.
               val count = min(ceil(dataSet.entryCount * mAnimator.phaseX).toInt(), dataSet.entryCount)
               for (i in 0 until count) {
                  val x = dataSet.getEntryForIndex(i).x
                  mBarShadowRectBuffer.left = x - barWidthHalf
                  mBarShadowRectBuffer.right = x + barWidthHalf
                  // Only left and right matter here; top and bottom are replaced by the content
                  // area's edges after the transform.
                  trans.rectValueToPixel(mBarShadowRectBuffer)

                  // Assumes entries are in ascending x: bars fully left of the content are
                  // skipped, and the first one past the right edge ends the loop.
                  if (!mViewPortHandler.isInBoundsLeft(mBarShadowRectBuffer.right)) continue

                  if (!mViewPortHandler.isInBoundsRight(mBarShadowRectBuffer.left)) break

                  mBarShadowRectBuffer.top = mViewPortHandler.contentRect.top
                  mBarShadowRectBuffer.bottom = mViewPortHandler.contentRect.bottom
                  // Half the pixel width as corner radius, so the full-height shadow also has
                  // round ends.
                  val radius = (mBarShadowRectBuffer.right - mBarShadowRectBuffer.left) / 2f
                  c.drawRoundRect(mBarShadowRectBuffer, radius, radius, mShadowPaint)
               }
            }


            val buffer = mBarBuffers[index]
            // Phases, inversion and width must be set before `feed`, which uses them when it
            // computes the value-space rectangles.
            buffer.setPhases(mAnimator.phaseY, mAnimator.phaseX)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))

            buffer.setBarWidth(mChart.barData.barWidth)


            buffer.feed(dataSet)


            // Converts the whole buffer to pixels in place; the same array is read later by
            // `drawValues`.
            trans.pointValuesToPixel(buffer.buffer)

            // With one colour the paint is set once; otherwise it is set per bar inside the loop.
            val singleColor = dataSet.colors.size == 1

            if (singleColor) {
               mRenderPaint.color = dataSet.getColor()
            }


            // Same ascending-x assumption as the shadows: skip bars left of the content, stop at
            // the first one past the right edge.
            for (j in 0..buffer.buffer.size - 1 step 4) {
               if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) continue

               if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

               if (!singleColor) {
                  // Set the color for the currently drawn value. If the index
                  // is out of bounds, reuse colors.
                  mRenderPaint.color = dataSet.getColor(j / 4)
               }
               val left = buffer.buffer[j]
               val top = buffer.buffer[j + 1]
               val right = buffer.buffer[j + 2]
               val bottom = buffer.buffer[j + 3]
                // Half the bar's pixel width, used as both corner radii so each bar has
                // semicircular ends.
                val vright = (right - left)/2f
               c.drawRoundRect(left, top,right,bottom, vright,  vright,mRenderPaint)
               // The border is drawn with the same rounded shape, and only when its width is
               // positive.
               if (dataSet.barBorderWidth > 0f) {
                  c.drawRoundRect(left, top, right, bottom, vright, vright, mBarBorderPaint)
               }

            }
         }
         0 -> {

            val trans = mChart.getTransformer(dataSet.axisDependency)

            mBarBorderPaint.color = dataSet.barBorderColor
            mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

            if (mChart.isDrawBarShadowEnabled) {
               mShadowPaint.color = dataSet.barShadowColor
               val barWidthHalf = mChart.barData.barWidth / 2f
               val count = min(ceil(dataSet.entryCount * mAnimator.phaseX).toInt(), dataSet.entryCount)
               for (i in 0 until count) {
                  val x = dataSet.getEntryForIndex(i).x
                  // Axes swapped: the entry's x gives the shadow's vertical extent and the content
                  // area's left and right give its width.
                  mBarShadowRectBuffer.top = x - barWidthHalf
                  mBarShadowRectBuffer.bottom = x + barWidthHalf
                  trans.rectValueToPixel(mBarShadowRectBuffer)

                  // Shadows whose bottom edge fails the top-bound check are skipped; the first
                  // whose top edge fails the bottom-bound check ends the loop.
                  if (!mViewPortHandler.isInBoundsTop(mBarShadowRectBuffer.bottom)) continue

                  if (!mViewPortHandler.isInBoundsBottom(mBarShadowRectBuffer.top)) break

                  mBarShadowRectBuffer.left = mViewPortHandler.contentRect.left
                  mBarShadowRectBuffer.right = mViewPortHandler.contentRect.right
                  c.drawRect(mBarShadowRectBuffer, mShadowPaint)
               }
            }


            // initialize the buffer
            val buffer = mBarBuffers[index]
            // As in mode 1, these must precede `feed` so the buffer is computed with the current
            // phases, inversion and width.
            buffer.setPhases(mAnimator.phaseY, mAnimator.phaseX)
            buffer.setInverted(mChart.isInverted(dataSet.axisDependency))
            buffer.setBarWidth(mChart.barData.barWidth)


            buffer.feed(dataSet)

            // After this the buffer holds pixel rectangles that `drawValues` later reads for label
            // placement.
            trans.pointValuesToPixel(buffer.buffer)

            val singleColor = dataSet.colors.size == 1
            if (singleColor) mRenderPaint.color = dataSet.getColor()
            var j = 0
            while (j < buffer.buffer.size) {
               // Stops at the first bar whose bottom edge fails the top-bound check.
               if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 3])) break

               // Bars whose top edge fails the bottom-bound check are not drawn, but the loop
               // still moves on to the next 4 floats.
               if (mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1])) {
                  if (!singleColor) {
                     // Set the color for the currently drawn value. If the index
                     // is out of bounds, reuse colors.
                     mRenderPaint.color = dataSet.getColor(j / 4)
                  }
                  // Horizontal bars keep square corners; only mode 1 rounds them.
                  c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint)
                  if (dataSet.barBorderWidth > 0f) {
                     c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint)
                  }
               }
               j += 4
            }

         }
      }
   }

   /**
    * draws the value of the given entry at the given x and y position
    */
   override fun drawValue(c: Canvas, valueText: String, x: Float, y: Float, color: Int) {
      when (kind) {
         1 -> super.drawValue(c, valueText, x, y, color)
         0 -> {
            // Mode 0 only sets the colour and draws at the given point; x and y already hold the
            // offsets and baseline shift worked out in `drawValues`.
            mValuePaint.color = color
            c.drawText(valueText, x, y, mValuePaint)
         }
      }
   }

}
