package androidx.fragment.app

import android.view.ViewGroup

/**
 * The fragment container's special-effects controller under the short name the animation cancel
 * listener (DeferredAction) casts to: [a] is the container whose view transition it ends.
 */
open class m_2(@JvmField val a: ViewGroup)
