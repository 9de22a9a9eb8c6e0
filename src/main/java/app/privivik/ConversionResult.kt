/*
 * Carries a coin conversion's outcome and its inputs to the view model.
 */
package app.privivik

data class ConversionResult(
    val success: Boolean,
    val itemName: String?,
    val originalCoinUuid: String?,
    val targetCoinUuid: String?,
    val ratio: Float
)
