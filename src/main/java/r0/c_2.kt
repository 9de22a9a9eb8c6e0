package r0

import androidx.lifecycle.viewmodel.CreationExtras

/** The CreationExtras handed to a view model factory, under the short name the factories take. */
class c_2(@JvmField val extras: CreationExtras) {
    operator fun <T> get(key: CreationExtras.Key<T>): T? = extras[key]
}
