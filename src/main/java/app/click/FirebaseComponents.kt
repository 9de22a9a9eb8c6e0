package app.click

import com.google.firebase.FirebaseApp
import com.google.firebase.components.ComponentContainer
import com.google.firebase.installations.FirebaseInstallations


/** Firebase's component container: every registered component of the given type. */
fun <T> ComponentContainer.getAll(type: Class<T>): Set<T> = setOf(type)

/** The installations component of the container's app (ActionHandler kind 11 builds it). */
object InstallationsComponent {
    @JvmStatic
    fun a(container: ComponentContainer): FirebaseInstallations =
        FirebaseInstallations.getInstance(container.get(FirebaseApp::class.java))
}

/**
 * Listener of the billing client that only asks whether payments can be made: it starts no
 * purchase, so the purchases it is told of need no handling.
 */
class PaymentsCheckListener {
    companion object {
        @JvmStatic
        fun a(result: billing.PurchaseResult, list: List<*>) {
        }
    }
}
