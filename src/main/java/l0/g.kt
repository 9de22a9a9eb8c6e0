package l0

import android.widget.TextView

/** The value WrapperHolder's TextView constructor keeps for kind 5: the view itself (nothing in the tree builds that kind). */
fun g(view: TextView): Any = view
