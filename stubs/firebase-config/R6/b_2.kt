package R6

import java.util.concurrent.Callable

/**
 * Stand-in for Firebase Remote Config's settings step (short name R6.b_2), run on the config's
 * executor: kind 1 applies [settings] to [config].
 */
class b_2(
    private val config: Z4.b_2,
    private val kind: Int,
    private val settings: Z4.c_2
) : Callable<Void?> {
    override fun call(): Void? {
        if (kind == 1) {
            config.minimumFetchIntervalSeconds = settings.a
        }
        return null
    }
}
