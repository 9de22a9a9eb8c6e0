/*
 * Loads the chosen and default coin types on the IO dispatcher. coinTypes gets the chosen one on
 * every call, and defaultCoinType is set only while its value is null.
 */
package app.privivik

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCoinTypesCoroutine(
    val viewModel: PriviVikViewModel,
    val coinUuid: String
) {
    suspend fun load() {
        val result = withContext(Dispatchers.IO) {
            FetchCoinTypesCoroutine(coinUuid).fetch()
        }
        viewModel.coinTypes.k(result.first)
        if (viewModel.defaultCoinType.value == null) {
            viewModel.defaultCoinType.k(result.second)
        }
    }
}
