package privivik

/**
 * A conversion made from the coin-type picker: all amounts of [fromUuid] went to [targetUuid] at
 * [ratio]. The picker keeps it across a restart and hands it back with its result.
 */
data class CoinConvertRecord(val fromUuid: String, val targetUuid: String, val ratio: Float)
