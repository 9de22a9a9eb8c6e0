/*
 * Holds a coin chip's display values: its name, icon string and amount.
 */
package app.dratevik

data class CoinChipDisplay(
    val name: String,
    val icon: String,
    val amount: Double
)
