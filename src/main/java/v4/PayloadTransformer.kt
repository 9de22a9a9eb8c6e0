package v4

/** Turns a payload into the form it is sent in (a report into its encoded bytes). */
interface PayloadTransformer {
    fun apply(o: Any?): Any?
}
