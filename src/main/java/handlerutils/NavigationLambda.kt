/*
 * Runs one of four callbacks chosen by the mode fixed at construction. first and second are
 * captured values, and the invoke argument is read only from mode 2 up. Modes 0 and 1 run for side
 * effects, and mode 2 edits the NavOptionsBuilder passed in; all three return Unit. Any other mode
 * maps a NavBackStackEntry to the original entry, a newly built one, or null. Each branch casts
 * its values with as, so a mismatched type throws ClassCastException when the lambda is invoked.
 */
package handlerutils

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.Navigator
import androidx.navigation.O_2
import androidx.navigation.b_2
import androidx.navigation.c_2
import app.core.AppHelper
import app.lambdas.Mutex2
import app.util.AppUtils

/**
 * Callback selected by [mode]: 0 removes a posted runnable, 1 unlocks a mutex,
 * 2 configures navigation options, any other value navigates a back stack entry.
 */
class NavigationLambda(
    private val first: Any?,
    private val mode: Int,
    private val second: Any?
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        val m = first
        val n = second

        when (mode) {
            0 -> {
                (m as DialogCallback)
                    .viewModel
                    .removeCallbacks(n as Runnable)
            }

            1 -> {
                (m as Mutex2)
                    .unlock(n)
            }

            2 -> {
                val builder = p1 as NavOptionsBuilder

                val animBuilder = b_2.r
                val anim = c_2()

                // Both animation fields start at -1 before b_2.r runs on the object, so whatever
                // it leaves in them, -1 included, is copied into enterAnim and exitAnim.
                anim.a = -1
                anim.b = -1

                animBuilder.invoke(anim)

                val options = builder.a

                options.enterAnim = anim.a
                options.exitAnim = anim.b

                val destination = m as NavDestination

                // A destination that is not a graph stops here with only the animations set. For a
                // graph, the sequence starts at the destination and follows b_2.t until that
                // yields null.
                if (destination is NavGraph) {
                    val controller = n as NavController

                    val hierarchy =
                        generateSequence(destination, b_2.t)
                            .iterator()

                    // Skip popUpTo when the current destination's parent lies in this hierarchy
                    while (hierarchy.hasNext()) {
                        val ancestor = hierarchy.next()
                        // controller.f() is read again on each step. A match with its m at any
                        // step returns before d and e on the builder are touched.
                        val current = controller.f()

                        if (ancestor == current?.m) {
                            return Unit
                        }
                    }

                    val graph =
                        controller.c
                            ?: throw IllegalStateException(
                                "You must call setGraph() before calling getGraph()"
                            )

                    val startId =
                        AppUtils
                            .findLastDestination(graph)
                            .s

                    val popUpToBuilder =
                        b_2.s

                    // d takes the s of the destination that AppUtils.findLastDestination picks
                    // from the graph, and e takes a from an O_2 filled in by b_2.s.
                    builder.d = startId

                    val popUpTo =
                        O_2()

                    popUpToBuilder.invoke(popUpTo)

                    builder.e = popUpTo.a
                }
            }

            else -> {
                val entry = p1 as NavBackStackEntry

                val destination =
                    entry.m

                // A null m on the entry, or a null result from navigator.c, falls through to
                // return null.
                if (destination != null) {
                    val arguments =
                        entry.a()

                    val navOptions =
                        n as NavOptions?

                    val navigator =
                        m as Navigator<NavDestination>

                    val navigated =
                        navigator.c(
                            destination,
                            arguments,
                            navOptions
                        )

                    if (navigated != null) {
                        // An equal result keeps the original entry. A different result gets a new
                        // entry built from the controller, with arguments that navigated.e
                        // computes from the entry's own a().
                        if (navigated == destination) {
                            return entry
                        } else {
                            val state =
                                navigator.b()

                            val defaultArgs =
                                navigated.e(
                                    entry.a()
                                )

                            val controller =
                                state.h

                            return AppHelper
                                .createNavBackStackEntry(
                                    controller.a_3,
                                    navigated,
                                    defaultArgs,
                                    controller.g(),
                                    controller.o
                                )
                        }
                    }
                }
                return null
            }
        }

        return Unit
    }
}
