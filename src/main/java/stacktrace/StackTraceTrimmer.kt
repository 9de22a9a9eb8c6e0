package stacktrace

/** A way of shortening a stack trace that is too long to store. */
interface StackTraceTrimmer {
    fun trimStackTrace(elements: Array<out StackTraceElement>): Array<out StackTraceElement>
}
