/*
 * Holds one titled block of guide text with an emphasis flag, compared and hashed by value.
 */
package app.dialog2

class TimeTaskGuideSection(
    val content: CharSequence,
    val title: String,
    val emphasized: Boolean
) {
    /**
     * Identity returns true at once; otherwise all three fields must match, and content is
     * compared by its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is TimeTaskGuideSection) {
                if (title == other.title && content == other.content && emphasized == other.emphasized) {
                    return true
                }
            }
            return false
        }
        return true
    }

    /**
     * Combines as (title.hashCode() * 31 + content.hashCode()) * 31, plus 1231 when emphasized or
     * 1237 otherwise, which are the Boolean.hashCode values.
     */
    override fun hashCode(): Int {
        val result = title.hashCode() * 31
        return (content.hashCode() + result) * 31 + (if (emphasized) 1231 else 1237)
    }

    override fun toString(): String {
        return "TimeTaskGuideSection(title=" + title + ", content=" + content + ", emphasized=" + emphasized + ")"
    }
}
