/*
 * Forwards a click to action only when more than intervalMillis has passed since the last
 * forwarded click.
 */
package ui.list

import android.view.View
import androidx.navigation.fragment.j_2

class ThrottledClickListener(val intervalMillis: Long, val action: j_2) :
  View.OnClickListener {
  var lastClickTime: Long = 0

  override fun onClick(v: View) {
    val currentTimeMillis = System.currentTimeMillis()
    // The comparison is strict: with an interval of 500, a click exactly 500 ms later is dropped.
    // A start of 0 lets the first click through.
    if (currentTimeMillis - lastClickTime > intervalMillis) {
      lastClickTime = currentTimeMillis
      action.invoke(v)
    }
  }
}
