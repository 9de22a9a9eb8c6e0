/*
 * Styles a BottomSheetDialog each time it is shown. It works on the sheet and content view
 * captured at construction, not on the DialogInterface it receives. With no window, the window
 * styling is skipped, but the looked-up view's background and the insets request still run.
 */
package app.dialog

import androidx.core.view.ViewCompat
import T.F0_2
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

    /**
     * On show, styles the navigation bar, clears the sheet container's background and passes the
     * content view to ViewCompat.requestApplyInsets.
     */
    class BottomSheetShowListener(
        private val sheet: BottomSheetDialog,
        private val contentView: View,
        private val navColor: Int
    ) : DialogInterface.OnShowListener {

        /**
         * The steps run in a fixed order: navigation bar colour, the F0_2.j call on API 29+, the
         * icon-contrast flag on API 26+, then the view background and the insets request.
         */
        override fun onShow(di: DialogInterface) {
            val dialog = sheet
            val keyboardWindow = dialog.getWindow()
            val view = contentView
            if (keyboardWindow != null) {
                keyboardWindow.navigationBarColor = navColor
                if (Build.VERSION.SDK_INT >= 29) {
                    F0_2.j(keyboardWindow)
                }
                if (Build.VERSION.SDK_INT >= 26) {
                    val decorView = keyboardWindow.decorView
                    // Masking uiMode with 48 keeps the night-mode bits, and 32 means night mode.
                    // Dark themes therefore clear the light-navigation-bar flag and others set it,
                    // and every other visibility flag keeps its value.
                    decorView.systemUiVisibility =
                        if ((view.context.resources.configuration.uiMode and 48) == 32) {
                            keyboardWindow.decorView.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                        } else {
                            keyboardWindow.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                        }
                }
            }
            val bottomSheetView = dialog.findViewById<View?>(2131362207)
            if (bottomSheetView != null) {
                bottomSheetView.setBackgroundColor(Color.TRANSPARENT)
            }
            // Runs last, after the window and background changes, so insets listeners on the
            // content view are dispatched again once the sheet is visible.
            ViewCompat.requestApplyInsets(view)
        }
    }
