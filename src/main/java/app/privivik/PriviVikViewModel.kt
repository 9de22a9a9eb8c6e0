package app.privivik

import androidx.lifecycle.J_2
import androidx.lifecycle.ViewModel
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlinx.coroutines.Job

/**
 * State of the coin-type conversion screen: the coin type converted from (coinTypes, filled by
 * LoadCoinTypesCoroutine), the one converted to (defaultCoinType), whether a conversion runs
 * (loading) and its outcome (conversionResult, from ConvertCoinsCoroutine). The jobs keep a
 * second load or conversion from starting while one runs.
 */
class PriviVikViewModel : ViewModel() {
    val coinTypes = J_2<CoinTypeEntity?>(0)
    val defaultCoinType = J_2<CoinTypeEntity?>(0)
    val loading = J_2<Boolean>(0)
    val conversionResult = J_2<ConversionResult?>(0)
    var loadJob: Job? = null
    var convertJob: Job? = null
}
