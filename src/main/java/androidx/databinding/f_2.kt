package androidx.databinding

/** Data binding's inverse-binding listener under its short name: v is called when the bound view's value changed. */
interface f_2 {
    fun v()
}
