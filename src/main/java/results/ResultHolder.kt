package results

import java.io.Serializable

/** Holds the receiver that a queued ChartTask (kind 2) hands its request id and params to. */
class ResultHolder(val receiver: Receiver) {
    fun interface Receiver {
        fun deliverResult(requestId: Int, params: Serializable?)
    }
}
