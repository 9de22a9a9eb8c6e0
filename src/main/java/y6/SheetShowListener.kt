package y6

import android.content.DialogInterface
import android.view.View
import app.dialog.BottomSheetShowListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * On show, styles the sheet like BottomSheetShowListener, paints the bottom inset spacer in the
 * sheet colour and opens the sheet fully.
 */
class SheetShowListener @JvmOverloads constructor(
    private val sheet: BottomSheetDialog,
    private val contentView: View,
    private val navColor: Int,
    private val spacer: View? = null,
    private val spacerHeight: Int = 0
) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        BottomSheetShowListener(sheet, contentView, navColor).onShow(dialog)
        spacer?.setBackgroundColor(navColor)
        spacer?.layoutParams?.let { if (it.height < spacerHeight) { it.height = spacerHeight; spacer.layoutParams = it } }
        sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
