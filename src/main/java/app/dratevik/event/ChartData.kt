/*
 * Pairs a target time with a hash map of chart values.
 */
package app.dratevik.event

data class ChartData(
    val targetTime: Long,
    val chartMap: HashMap<*, *>,
)
