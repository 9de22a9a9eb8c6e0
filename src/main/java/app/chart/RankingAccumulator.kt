/*
 * Collects a running count and amount for one ranked entry, identified by title, id and type, plus
 * free-form per-coin-type amounts.
 */
package app.chart

/**
 * 排行数据累积器
 */
class RankingAccumulator(
    val title: String,
    val id: Long,
    val type: String,
) {
    var count = 0
    var amount = 0.0
    val coinTypeAmounts = mutableMapOf<Any, Any>()

    /**
     * Equality and hashCode include the mutable count, amount and coinTypeAmounts, so the hash
     * changes as the accumulator is updated. Changing one while it is a key in a hash-based map or
     * set makes it unfindable there.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RankingAccumulator) return false
        if (title != other.title) return false
        if (count != other.count) return false
        if (amount.compareTo(other.amount) != 0) return false
        if (coinTypeAmounts != other.coinTypeAmounts) return false
        if (id != other.id) return false
        if (type != other.type) return false
        return true
    }

    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + count
        result = 31 * result + amount.hashCode()
        result = 31 * result + coinTypeAmounts.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String =
        "RankingAccumulator(title=$title, count=$count, amount=$amount, coinTypeAmounts=$coinTypeAmounts, id=$id, type=$type)"
}
