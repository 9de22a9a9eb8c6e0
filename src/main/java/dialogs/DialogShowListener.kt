package dialogs

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Opens the sheet fully once shown ([kind] 2), so its content is not cut at the peek height. */
class DialogShowListener(val sheet: BottomSheetDialog, val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface?) {
        sheet.behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
