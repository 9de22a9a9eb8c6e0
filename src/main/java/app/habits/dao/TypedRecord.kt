package app.habits.dao

/** Three values kept together; [kind] says what they are (5: content URI, description, link URI). */
class TypedRecord(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?, @JvmField val kind: Int)
