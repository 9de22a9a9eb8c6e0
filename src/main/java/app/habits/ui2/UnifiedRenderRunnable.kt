/*
 * Performs a one-time render follow-up for the unified habits fragment, guarded by an
 * AtomicBoolean that several runnables can share. Both branches behave alike except for the
 * TipRunnable number: 2 for type 0 and 3 otherwise.
 */
package app.habits.ui2

import android.util.Log
import app.habits2.HabitsWidgetCache
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment
import com.peldelin.todolist.plan.wish.ui.info.TipRunnable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * HabitsListUnifiedFragment 的 Runnable，只执行一次：
 * 列表视图就绪时投递 TipRunnable，否则发射 uiRenderedData 信号。
 * type: 0 = TipRunnable(2)，其他 = TipRunnable(3)
 */
class UnifiedRenderRunnable(
    val flag: AtomicBoolean, val f: HabitsListUnifiedFragment, val t: Int
) : Runnable {
    override fun run() {
        when (t) {
            0 -> {
                // compareAndSet lets only the first run across all holders of this flag continue;
                // any later run returns at once, even from another thread.
                if (!flag.compareAndSet(false, true)) return
                val rv = f.binding?.recyclerView
                if (rv != null) {
                    rv.post(TipRunnable(2))
                } else {
                    // With no binding or list view, i(true) is called on wishesLiveData only when
                    // its d() does not return true, logging a warning first. When d() is true,
                    // takeIf yields null and nothing runs.
                    HabitsWidgetCache.wishesLiveData
                        .takeIf { it.d() != true }
                        ?.also {
                            Log.w(
                                "LP_TAB",
                                ">>> [1-C] 习惯列表: uiRenderedData 信号发射 (view not ready)"
                            )
                        }
                        ?.i(true)
                }
            }
            else -> {
                if (!flag.compareAndSet(false, true)) return
                val rv = f.binding?.recyclerView
                if (rv != null) {
                    rv.post(TipRunnable(3))
                } else {
                    HabitsWidgetCache.wishesLiveData
                        .takeIf { it.d() != true }
                        ?.also {
                            Log.w(
                                "LP_TAB",
                                ">>> [1-C] 习惯列表: uiRenderedData 信号发射 (view not ready)"
                            )
                        }
                        ?.i(true)
                }
            }
        }
    }
}
