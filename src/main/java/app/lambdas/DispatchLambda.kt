/*
 * Picks one of sixteen behaviours from the type fixed at construction. invoke casts p1 and
 * originalLambda to the classes that branch expects, then returns Unit, a String, a Boolean or the
 * result of the code it calls. Branch 1 writes a picked timestamp into a date-picker dialog, and
 * branch 3 probes connectivity before handing the result to StateLayout. Branch 8 tests a
 * navigation key, branch 12 searches pages, and the rest forward to other objects. If the type is
 * paired with the wrong originalLambda or p1, the call fails with ClassCastException.
 */
package app.lambdas

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.Html
import android.text.format.DateFormat
import android.view.View
import android.view.animation.Animation
import androidx.navigation.v_2
import androidx.paging.E1_2
import androidx.paging.w1
import androidx.paging.y1
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status
import com.loper7.date_time_picker.dialog.CardDatePickerDialog
import java.util.Calendar
import java.util.GregorianCalendar
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.y0_2
import kotlinx.serialization.internal.T_2
import kotlinx.serialization.internal.w_2

/**
 * type never changes, so one instance always runs the same branch. originalLambda is held untyped
 * and cast again on every call.
 */
class DispatchLambda(private val type: Int, private val originalLambda: Any) :
    Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (type) {
            0 -> {
                // The cast only checks the argument: null passes, and anything that is not a
                // Throwable throws. The cause is not used otherwise.
                p1 as Throwable?
                (originalLambda as H8.j_2).b()
                Unit
            }

            1 -> {
                // p1 is read as epoch milliseconds. It goes into dialog.P before any text is
                // built, so P is updated even when the text view F is null.
                val value = (p1 as Number).toLong()
                val dialog = originalLambda as CardDatePickerDialog
                dialog.P = value
                val calendar = Calendar.getInstance()
                calendar.clear()
                calendar.timeInMillis = value
                val displayType: Int? = if (dialog.B == null) null else 0
                var weekDay = ""
                if (displayType == null || displayType != 1) {
                    val view = dialog.F
                    if (view != null) {
                        // The pattern gives a four-digit year and a two-digit month and day, each
                        // followed by its Chinese unit character, and ends with a space.
                        val date = DateFormat.format("yyyy年MM月dd日 ", value).toString()
                        val weekCalendar = Calendar.getInstance()
                        weekCalendar.timeInMillis = value
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and each value
                        // picks its Chinese short weekday; a Thursday gives 5 and so 周四.
                        when (weekCalendar[Calendar.DAY_OF_WEEK]) {
                            1 -> weekDay = "周日"
                            2 -> weekDay = "周一"
                            3 -> weekDay = "周二"
                            4 -> weekDay = "周三"
                            5 -> weekDay = "周四"
                            6 -> weekDay = "周五"
                            7 -> weekDay = "周六"
                        }
                        view.text = kotlin.jvm.internal.h_2.l(weekDay, date)
                    }
                } else {
                    // Lunar date from the packed year table: the low byte holds the day of year of
                    // the lunar new year, bits 8-11 the leap month, higher bits the month lengths.
                    val table = N6.b_2.e
                    var valid: Int
                    try {
                        val year = calendar[Calendar.YEAR]
                        val dayOfYear = calendar[Calendar.DAY_OF_YEAR] - 1
                        val index = year - 1899
                        valid = if (index >= 0 && index < 237 &&
                            (if ((table[index] and 0xff) > dayOfYear) year - 1 else year) >= 1899
                        ) 1 else 0
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        valid = 0
                    }
                    val lunar: N6.a_2?
                    if (valid == 0) {
                        lunar = null
                    } else {
                        var year = calendar[Calendar.YEAR]
                        val hour = calendar[Calendar.HOUR_OF_DAY]
                        var dayOfYear = calendar[Calendar.DAY_OF_YEAR] - 1
                        var yearInfo = table[year - 1899]
                        var newYearDay = yearInfo and 0xff
                        if (newYearDay > dayOfYear) {
                            val previousYear = year - 1
                            val gregorian = GregorianCalendar()
                            gregorian.set(Calendar.YEAR, previousYear)
                            dayOfYear += (if (gregorian.isLeapYear(previousYear)) 1 else 0) + 365
                            yearInfo = table[year - 1900]
                            newYearDay = yearInfo and 0xff
                            year = previousYear
                        }
                        var remaining = dayOfYear - newYearDay + 1
                        val leapMonth = yearInfo shr 8 and 0xf
                        val monthCount = if (leapMonth > 0) 13 else 12
                        var month = 0
                        var isLeap = false
                        var day = 0
                        if (monthCount > 0) {
                            var index = 0
                            while (true) {
                                val next = index + 1
                                val bits = if (leapMonth in 1..index) {
                                    if (index == leapMonth) {
                                        yearInfo shr 12
                                    } else {
                                        yearInfo shr (25 - index)
                                    }
                                } else {
                                    yearInfo shr (24 - index)
                                }
                                val daysInMonth = (bits and 1) + 29
                                remaining -= daysInMonth
                                if (remaining <= 0) {
                                    day = remaining + daysInMonth
                                    if (leapMonth in 1..index) {
                                        month = index
                                        isLeap = index == leapMonth
                                    } else {
                                        month = next
                                        isLeap = false
                                    }
                                    break
                                }
                                if (next >= monthCount) {
                                    break
                                }
                                index = next
                            }
                        }
                        val minute = calendar[Calendar.MINUTE]
                        val second = calendar[Calendar.SECOND]
                        lunar = N6.a_2()
                        lunar.a = year
                        lunar.b = month
                        lunar.c = isLeap
                        lunar.d = day
                        lunar.e = hour
                        lunar.f = minute
                        lunar.g = second
                    }
                    val text: String
                    if (lunar == null) {
                        text = "暂无农历信息"
                    } else {
                        val builder = StringBuilder("农历 ").append(lunar.a())
                        val leapMark = if (lunar.c) "闰" else ""
                        val builder1 = builder.append(kotlin.jvm.internal.h_2.l(N6.b_2.a[lunar.b - 1], leapMark))
                            .append(N6.b_2.b[lunar.d - 1]).append(' ')
                        val weekCalendar = Calendar.getInstance()
                        weekCalendar.timeInMillis = value
                        when (weekCalendar[Calendar.DAY_OF_WEEK]) {
                            1 -> weekDay = "周日"
                            2 -> weekDay = "周一"
                            3 -> weekDay = "周二"
                            4 -> weekDay = "周三"
                            5 -> weekDay = "周四"
                            6 -> weekDay = "周五"
                            7 -> weekDay = "周六"
                        }
                        text = builder1.append(weekDay).toString()
                    }
                    val view = dialog.F
                    if (view != null) {
                        view.text = Html.fromHtml(text)
                    }
                }
                Unit
            }

            2 -> {
                // The Number is truncated by toInt. The same index is used for both f and g, so
                // the result has the form "f entry: b() of g entry", and both must hold that
                // index.
                val index = (p1 as Number).toInt()
                val descriptor = originalLambda as K8.f_2
                "${descriptor.f[index]}: ${descriptor.g[index].b()}"
            }

            3 -> {
                p1 as View
                val state = originalLambda as StateLayout
                // The loading status may have no entry. In that case the safe calls leave
                // loadingLayout null, and it is still passed to g.
                val loadingLayout: Any? = (state.c.get(Status.LOADING) as N1.h_2?)?.b
                var noNetwork = false
                // Connectivity is probed only when o is set; otherwise noNetwork stays false.
                if (state.o) {
                    val manager = state.context.applicationContext
                        .getSystemService("connectivity") as ConnectivityManager
                    // In every path, setting true is the last step, so any exception from the
                    // manager is swallowed and leaves noNetwork false.
                    try {
                        // activeNetwork and getNetworkCapabilities need API 23, so older versions
                        // use activeNetworkInfo instead.
                        if (Build.VERSION.SDK_INT >= 23) {
                            val activeNetwork = manager.activeNetwork
                            if (activeNetwork != null) {
                                val capabilities = manager.getNetworkCapabilities(activeNetwork)
                                // A network counts as connected only if it reports Wi-Fi, cellular
                                // or Ethernet transport. Null capabilities, or only other
                                // transports, set noNetwork.
                                if (capabilities == null ||
                                    !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                                    !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                                    !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                                ) {
                                    noNetwork = true
                                }
                            } else {
                                noNetwork = true
                            }
                        } else {
                            val activeNetworkInfo = manager.activeNetworkInfo
                            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                                noNetwork = true
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
                StateLayout.g(state, loadingLayout, noNetwork)
                Unit
            }

            4 -> {
                val node = p1 as M8.l_2
                val holder = originalLambda as N8.o_2
                // Whatever W returns for holder.a must be a String; otherwise the cast throws
                // before L runs.
                holder.L(node, d8.j_2.W(holder.a) as String)
                Unit
            }

            5 -> {
                val node = p1 as M8.l_2
                (originalLambda as Ref.ObjectRef<Any?>).element = node
                Unit
            }

            6 -> {
                p1 as Animation?
                val animated = originalLambda as a8.j_2
                // The field d is cleared before d() and a() run, so both calls see it as false.
                animated.d = false
                animated.d()
                animated.a()
                Unit
            }

            7 -> {
                val entry = p1 as Map.Entry<*, *>
                // Each entry's value must be a View and its key is ignored. The branch returns
                // whatever M returns.
                val view = entry.value as View
                d8.j_2.M(T.S_2.k(view), originalLambda as Collection<*>)
            }

            8 -> {
                val key = p1 as String
                val graphNavigator = originalLambda as v_2
                val destinations = graphNavigator.d
                // Reading value forces the lazy h to initialize if it has not done so yet; k is
                // read the same way below.
                val values = ((graphNavigator.h as Lazy<*>).value as Map<*, *>).values
                val list = ArrayList<Any?>()
                // The same list is passed to J for every value's b, so all of them share one
                // ArrayList.
                for (item in values as Iterable<androidx.navigation.s_2>) {
                    d8.p_2.J(item.b, list)
                }
                // Returns true only when key is absent from what a0 builds from d, the gathered
                // list and k's value.
                !d8.j_2.a0(
                    d8.j_2.a0(destinations, list),
                    (graphNavigator.k as Lazy<*>).value as List<*>
                ).contains(key)
            }

            9 -> {
                val entry = p1 as androidx.navigation.j_2
                val navigator = originalLambda as androidx.navigation.fragment.g
                T.p_2(navigator, 1, entry)
            }

            10 -> {
                p1 as Throwable?
                ((originalLambda as p5.h_2).n_2 as y0_2).o(null)
                Unit
            }

            11 -> {
                // originalLambda must be both a w1 and a y1, because it is cast through both. b
                // always receives null.
                p1 as Throwable?
                ((originalLambda as w1) as y1).b(null)
                Unit
            }

            12 -> {
                val stash = p1 as E1_2
                var found = false
                // Stops at the first page for which a returns true. An empty stash.a gives false;
                // pages [p, q] where only q matches give true after two checks.
                for (page in stash.a) {
                    if ((originalLambda as u8.c_2).a(page)) {
                        found = true
                        break
                    }
                }
                found
            }

            13 -> {
                // The cause is ignored, so even a failure cause resumes the continuation with a
                // successful Unit.
                p1 as Throwable?
                (originalLambda as B8.g).resumeWith(Result.success(Unit))
                Unit
            }

            14 -> {
                val builder = p1 as K8.a_2
                // Because of erasure, only the List type is checked at runtime; the element types
                // are not.
                builder.b = (originalLambda as w_2).c as List<Nothing>
                Unit
            }

            else -> {
                // Every type outside 0 to 14, including negative ones, lands here. It mirrors
                // branch 2 but reads names from e and values through i(index).
                val index = (p1 as Number).toInt()
                val descriptor = originalLambda as T_2
                "${descriptor.e[index]}: ${descriptor.i(index).b()}"
            }
        }
    }
}
