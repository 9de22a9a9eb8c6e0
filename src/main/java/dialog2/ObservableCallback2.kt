package dialog2

import android.view.View
import androidx.fragment.app.DialogFragment

/** A dialog button that closes the dialog: kind 0 the confirm button, kind 1 the close button. */
class ObservableCallback2(private val dialog: DialogFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
