package trimming

import stacktrace.StackTraceTrimmer

/**
 * Keeps the first and last frames of a trace longer than [maxFrames] and drops the middle, so both
 * the throwing site and the thread's entry stay visible.
 */
class MiddleOutTrimmer(private val maxFrames: Int = 1024) : StackTraceTrimmer {
    override fun trimStackTrace(elements: Array<out StackTraceElement>): Array<out StackTraceElement> {
        if (elements.size <= maxFrames) return elements
        val head = maxFrames / 2
        val tail = maxFrames - head
        val result = arrayOfNulls<StackTraceElement>(maxFrames)
        System.arraycopy(elements, 0, result, 0, head)
        System.arraycopy(elements, elements.size - tail, result, head, tail)
        @Suppress("UNCHECKED_CAST")
        return result as Array<StackTraceElement>
    }
}
