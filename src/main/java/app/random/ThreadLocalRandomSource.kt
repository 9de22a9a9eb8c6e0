/*
 * Backs WrappedRandom with the Random returned by randomHolder.get(), fetched on each call.
 */
package app.random

import helpers.RandomHolder
import java.util.Random

class ThreadLocalRandomSource : WrappedRandom() {
    val randomHolder = RandomHolder(3)
    override fun getRandom(): Random {
        return randomHolder.get() as Random
    }
}
