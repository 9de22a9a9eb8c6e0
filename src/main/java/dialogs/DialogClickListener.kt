package dialogs

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** Buttons of the pinning hint sheet: [kind] 6 close, 7 close and don't show the hint again. */
class DialogClickListener(val sheet: BottomSheetDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (kind == 7) {
            sheet.context.getSharedPreferences("widget_center", Context.MODE_PRIVATE)
                .edit().putBoolean("pin_hint_hidden", true).apply()
        }
        sheet.dismiss()
    }
}
