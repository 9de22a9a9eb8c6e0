package databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.lp.common.core.view.WaitingProgressView

/** The views of the coin-type conversion screen that its code reaches, looked up once. */
class CoinConvertBinding(
    val root: ConstraintLayout,
    val firstCard: MaterialCardView,
    val firstButton: TextView,
    val secondButton: TextView,
    val thirdButton: TextView,
    val secondCard: MaterialCardView,
    val contentLayout: ConstraintLayout,
    val inputEditText: EditText,
    val firstImage: ImageView,
    val secondImage: ImageView,
    val progressView: WaitingProgressView,
    val inputContainer: ConstraintLayout,
    val firstLabel: TextView,
    val secondLabel: TextView,
)
