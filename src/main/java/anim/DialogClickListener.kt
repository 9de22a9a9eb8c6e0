package anim

import android.view.View
import androidx.fragment.app.DialogFragment

/** A button of a dialog fragment: [kind] 8 is the one-button notice's OK, which closes the notice. */
class DialogClickListener(val kind: Int, val dialog: DialogFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
