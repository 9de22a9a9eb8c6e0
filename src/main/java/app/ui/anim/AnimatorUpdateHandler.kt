/*
 * A single ValueAnimator update listener drives one of many UI targets, and the integer kind fixed
 * at construction chooses the action. Each animation frame calls onAnimationUpdate, which casts
 * target to the type its kind expects and pushes the animated value into it. Depending on the
 * kind, that means translating, scrolling, scaling, setting alpha, colour or fraction, or only
 * invalidating so the target redraws. The caller must pair kind and target correctly, because a
 * mismatch shows up only as a ClassCastException on the first frame. Kind 6 reaches its view
 * through a WeakReference, and any kind outside 0 to 13 writes the animated fraction into a
 * ProgressState.
 */
package app.ui.anim

import android.animation.ValueAnimator
import android.view.View
import android.widget.TextView
import com.github.mikephil.charting.charts.Chart
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.lp.common.uimodule.switcher.SwitchButton
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wdullaer.materialdatetimepicker.time.RadialSelectorView
import com.wdullaer.materialdatetimepicker.time.RadialTextsView
import effects.FadingLayers
import effects.ProgressState
import relay.ValueRelay
import app.adapter.CalendarUtils
import com.google.android.material.appbar.setScrimAlpha
import com.google.android.material.bottomsheet.t
import com.google.android.material.textfield.F0
import com.scwang.smart.refresh.layout.K0
import java.lang.ref.WeakReference

// One update listener for several animated targets; kind selects how target is updated.
class AnimatorUpdateHandler : ValueAnimator.AnimatorUpdateListener {
    /**
     * Selects the branch in onAnimationUpdate; values 0 to 13 have their own branches and every
     * other value falls through to the ProgressState branch.
     */
    @JvmField
    val kind: Int

    /**
     * Typed as Any so one class can serve every kind; for kind 6 built by the second constructor
     * it holds a WeakReference, not the view itself.
     */
    @JvmField
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    // The selector view is only held weakly.
    constructor(view: RadialSelectorView) {
        // The kind 6 branch casts target back to WeakReference, so a raw RadialSelectorView passed
        // with kind 6 to the other constructor would fail that cast.
        this.kind = 6
        this.target = WeakReference<RadialSelectorView>(view)
    }

    /**
     * Runs once per frame; branches cast animatedValue to Float or Int, so the animator must be
     * built with matching value types (ofFloat or ofInt) or the cast throws.
     */
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                val value = valueAnimator.animatedValue as Float
                val host = target as CalendarLayoutHolder
                val calendarLayout = host.calendarLayout
                // The offset is w scaled by value / v; for example with w = 200, v = 100 and value
                // 50 the translation is 100.
                calendarLayout.o.translationY =
                    calendarLayout.w * ((value * 1.0f) / calendarLayout.v)
                // A is set to true on every frame, not only when the animation ends.
                host.calendarLayout.A = true
            }

            1 -> {
                val value = valueAnimator.animatedValue as Int
                (target as SmartRefreshLayout).K0
                    .moveSpinner(value, false)
            }

            2 -> {
                // Only the horizontal scroll follows the animation; the vertical offset is always
                // reset to 0.
                val scrollX = valueAnimator.animatedValue as Int
                (target as TabLayout).scrollTo(scrollX, 0)
            }

            3 -> {
                val value = valueAnimator.animatedValue as Float
                (target as TextInputLayout).F0
                    .setExpansionFraction(value)
            }

            // Kinds 4, 5 and 7 ignore the animated value and only request a redraw; kind 5 uses
            // postInvalidate, which may be called off the UI thread.
            4 -> {
                (target as View).invalidate()
            }

            5 -> {
                (target as Chart<*>).postInvalidate()
            }

            6 -> {
                // get() returns null once the selector view has been garbage-collected, and the
                // safe call then skips the frame instead of keeping the view alive.
                val view = (target as WeakReference<*>).get() as RadialSelectorView?
                view?.invalidate()
            }

            7 -> {
                (target as RadialTextsView).invalidate()
            }

            8 -> {
                // Ignores the animator's value and forwards whatever host.source currently reports
                // to the listener, only when a listener is set.
                val host = target as ValueRelay
                host.listener?.onValue(host.source.value())
            }

            9 -> {
                val value = valueAnimator.animatedValue as Int
                (target as CollapsingToolbarLayout).setScrimAlpha(value)
            }

            10 -> {
                val animValue = valueAnimator.animatedValue as Float
                val mSwitchButton = target as SwitchButton
                // status, statusOff and the evaluator are read once; the when below compares
                // status against the button's transition states.
                val mStatus = mSwitchButton.status
                val mStatusOff = mSwitchButton.statusOff
                val mArgb = mSwitchButton.argbEvaluator

                // For statusToOn, statusToOff and statusOff, fillColor and color are blended from
                // beforeState to afterState by animValue, and position goes through
                // CalendarUtils.interpolate only when status differs from statusOff; the drag
                // state derives its colours from where the thumb sits.
                when (mStatus) {
                    mSwitchButton.statusToOn -> {
                        // ArgbEvaluator.evaluate returns Any, so each blended colour is cast back
                        // to Int before being stored.
                        mSwitchButton.viewState!!.fillColor = mArgb.evaluate(
                            animValue,
                            mSwitchButton.beforeState!!.fillColor,
                            mSwitchButton.afterState!!.fillColor,
                        ) as Int

                        if (mSwitchButton.status != mStatusOff) {
                            mSwitchButton.viewState!!.position =
                                CalendarUtils.interpolate(
                                    mSwitchButton.afterState!!.position,
                                    mSwitchButton.beforeState!!.position,
                                    animValue,
                                    mSwitchButton.beforeState!!.position,
                                )
                        }

                        mSwitchButton.viewState!!.color = mArgb.evaluate(
                            animValue,
                            mSwitchButton.beforeState!!.color,
                            mSwitchButton.afterState!!.color,
                        ) as Int
                    }

                    mSwitchButton.statusToOff -> {
                        mSwitchButton.viewState!!.fillColor = mArgb.evaluate(
                            animValue,
                            mSwitchButton.beforeState!!.fillColor,
                            mSwitchButton.afterState!!.fillColor,
                        ) as Int

                        if (mSwitchButton.status != mStatusOff) {
                            mSwitchButton.viewState!!.position =
                                CalendarUtils.interpolate(
                                    mSwitchButton.afterState!!.position,
                                    mSwitchButton.beforeState!!.position,
                                    animValue,
                                    mSwitchButton.beforeState!!.position,
                                )
                        }

                        mSwitchButton.viewState!!.color = mArgb.evaluate(
                            animValue,
                            mSwitchButton.beforeState!!.color,
                            mSwitchButton.afterState!!.color,
                        ) as Int
                    }

                    mStatusOff -> {
                        mSwitchButton.viewState!!.fillColor = mArgb.evaluate(
                            animValue,
                            mSwitchButton.beforeState!!.fillColor,
                            mSwitchButton.afterState!!.fillColor,
                        ) as Int

                        if (mSwitchButton.status != mStatusOff) {
                            mSwitchButton.viewState!!.position =
                                CalendarUtils.interpolate(
                                    mSwitchButton.afterState!!.position,
                                    mSwitchButton.beforeState!!.position,
                                    animValue,
                                    mSwitchButton.beforeState!!.position,
                                )
                        }

                        mSwitchButton.viewState!!.color = mArgb.evaluate(
                            animValue,
                            mSwitchButton.beforeState!!.color,
                            mSwitchButton.afterState!!.color,
                        ) as Int
                    }

                    mSwitchButton.statusDrag -> {
                        mSwitchButton.viewState!!.position =
                            CalendarUtils.interpolate(
                                mSwitchButton.afterState!!.position,
                                mSwitchButton.beforeState!!.position,
                                animValue,
                                mSwitchButton.beforeState!!.position,
                            )

                        // Colors follow the relative position between both ends.
                        val f2: Float =
                            (mSwitchButton.viewState!!.position - mSwitchButton.minPosition) /
                                (mSwitchButton.maxPosition - mSwitchButton.minPosition)
                        // f2 is the thumb's place between minPosition and maxPosition, 0 at min
                        // and 1 at max; with min 10, max 50 and position 30 it is 0.5, so color
                        // lands halfway between uncheckedColor and checkedColor.
                        mSwitchButton.viewState!!.color = mArgb.evaluate(
                            f2,
                            mSwitchButton.uncheckedColor,
                            mSwitchButton.checkedColor,
                        ) as Int
                        // The fill fades from 0, a fully transparent colour, up to
                        // checkedFillColor over the same f2.
                        mSwitchButton.viewState!!.fillColor = mArgb.evaluate(
                            f2,
                            0,
                            mSwitchButton.checkedFillColor,
                        ) as Int
                    }

                    else -> Unit
                }
                // One redraw request per frame covers every status, including statuses the when
                // leaves untouched.
                mSwitchButton.postInvalidate()
            }

            11 -> {
                // t is read on each frame and the update is skipped while it is null.
                val value = valueAnimator.animatedValue as Float
                (target as BottomSheetBehavior<*>).t?.setInterpolation(value)
            }

            12 -> {
                val value = valueAnimator.animatedValue as Float
                val textView = target as TextView
                // Both axes get the same value so the text scales uniformly; 1.0 is natural size.
                textView.scaleX = value
                textView.scaleY = value
            }

            13 -> {
                // Maps the 0 to 1 animated value onto the 0 to 255 alpha range, truncating: 0.5
                // gives 127.
                val alpha = (255.0f * (valueAnimator.animatedValue as Float)).toInt()
                val drawable = target as FadingLayers
                drawable.firstLayer.alpha = alpha
                drawable.secondLayer.alpha = alpha
                // Both layers share one alpha, then the host view is invalidated so the new alpha
                // is drawn.
                drawable.hostView.invalidate()
            }

            else -> {
                // Uses animatedFraction, the interpolated progress from 0 to 1, instead of
                // animatedValue, so this branch works with an animator of any value type.
                val fraction = valueAnimator.animatedFraction
                (target as ProgressState).fraction = fraction
            }
        }
    }
}
