/*
 * Runs a coin conversion on the IO dispatcher. It passes true to k on the view model's loading
 * before the work and false after it. Between the two, it passes the outcome, both coin uuids and
 * the ratio to k on conversionResult. An instance is itself a suspend function of CoroutineScope,
 * so it can be handed over as a coroutine body.
 */
package app.privivik

import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConvertCoinsCoroutine(
    val viewModel: PriviVikViewModel,
    val fromCoin: CoinTypeEntity,
    val toCoin: CoinTypeEntity,
    val ratio: Float
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = convert()

    suspend fun convert() {
        viewModel.loading.k(true)
        val result = withContext(Dispatchers.IO) {
            ConvertCoinsAction(fromCoin, toCoin, ratio).convert()
        }

        viewModel.conversionResult.k(ConversionResult(
            success = result.first,
            itemName = result.second,
            originalCoinUuid = fromCoin.uuid,
            targetCoinUuid = toCoin.uuid,
            ratio = ratio
        ))

        viewModel.loading.k(false)
    }
}
