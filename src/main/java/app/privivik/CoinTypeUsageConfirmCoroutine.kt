/*
 * Decides how a coin type is removed. confirmCoinTypeUsage first looks up, on the IO dispatcher,
 * the habits and wishes that reference the type's uuid. If any exist, it lists them in a
 * two-choice dialog whose callbacks come from DispatchAction and ProviderFunction, and it does not
 * delete the type itself. If none exist, it deletes the row by id through a prepared statement.
 * Either way it ends with layer.d(true). CoinTypeUsageConfirmCoroutine wraps the same call as a
 * suspend block.
 */
package app.privivik

import app.adapter.ActivityHost
import app.dialog.DialogColorConfig
import app.dialog.DialogHelper
import app.velleno.callbacks.DispatchAction
import app.helpers.AppUtils
import app.util.ProviderFunction
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import per.goweii.layer.dialog.DialogLayer

suspend fun confirmCoinTypeUsage(
    context: ActivityHost,
    target: CoinTypeEntity,
    layer: DialogLayer
) {
    // 在IO线程检查使用情况
    val (habits, wishes) = withContext(Dispatchers.IO) {
        // filterNotNull drops null habit entries before their content is joined.
        val habits = HabitsDataBase.instance().habitsDao().getHabitsByCoinType(target.uuid).filterNotNull()
        val wishes = HabitsDataBase.instance().wishDao().getWishesByCoinType(target.uuid) as ArrayList<com.peldelin.todolist.plan.wish.data.entity.WishEntity>
        Pair(habits, wishes)
    }
    
    // A single habit or wish referencing the type is enough to take the dialog path.
    if (habits.isNotEmpty() || wishes.isNotEmpty()) {
        // 存在使用情况，显示颜色配置对话框
        val body = StringBuilder()
        body.append(AppUtils.getAppString(R.string.coin_type_delete_usage_tip))
        body.append("\n\n")
        body.append(AppUtils.getAppString(R.string.coin_type_usage_detail) + "\n")
        var befor =""
        // Contents are joined with the 、 separator and no trailing one, so habits Run and Read
        // give Run、Read.
        for (item in habits){
           if (befor.length > 0) {
               befor+="、"
           }
            befor += item.content
        }
        var wishText = ""
        for (item in wishes){
            if (wishText.length > 0) {
                wishText+="、"
            }
            wishText += item.wish_content
        }
        // Each list gets its own line and is left out when empty. The body reads: tip, blank line,
        // header, habits line, wishes line.
        if (befor.isNotEmpty()) {
            body.append(befor)
            body.append("\n")
        }
        if (wishText.isNotEmpty()) {
            body.append(wishText)
            body.append("\n")
        }
        var greenColor= H.i_2.c(context, R.color.color_green_7cd992)
        var redColor=H.i_2.c(context,R.color.color_red_ed5c5c)
        var YellowColor= H.i_2.c(context, R.color.color_yellow);
        var grayColor= H.i_2.c(context,R.color.color_gray)
        // The first option pairs green and red with the continue text, the second pairs yellow and
        // gray with cancel; DispatchAction(context, 4, target) and ProviderFunction(14) are the
        // callbacks passed along.
        DialogHelper.showColorPickerDialog(
            context,
            listOf(
                DialogColorConfig(
                    greenColor,
                    redColor,
                    AppUtils.getAppString(R.string.coin_type_delete_usage_continue)
                ),
                DialogColorConfig(
                    YellowColor,
                    grayColor,
                    AppUtils.getAppString(R.string.cancel)
                )
            ),
            YellowColor,
            grayColor,
            AppUtils.getAppString(R.string.important_reminder),
            body.toString(),
            grayColor,
            DispatchAction(
                context,
                4,
                target)::invoke
            ,
            ProviderFunction(14)::invoke
        )
        // Called right after the dialog is shown; the return skips the direct delete below.
        layer.d(true)
        return
    }
    
    // 没有使用情况，直接在IO线程删除
    withContext(Dispatchers.IO) {
        val id = target.id
        // A null id deletes nothing, but layer.d(true) below still runs.
        if (id != null) {
            val dao = HabitsDataBase.instance().coinTypeDao()
            val db = dao.db
            db.b()
            val statement = dao.deleteByIdStatement as app.habits.dao.HabitsSqlStatement
            val stmt = statement.a()
            // Binds the id to the statement's first parameter.
            stmt.q(1, id.toLong())
            db.c()
            // If stmt.c() or db.B() throws, the finally block still runs db.y() and
            // statement.p(stmt).
            try {
                stmt.c()
                db.B()
            } finally {
                db.y()
                statement.p(stmt)
            }
        }
    }
    layer.d(true)
}

/** The confirmation above as a coroutine block (the continuation its callers pass, null, is not used). */
class CoinTypeUsageConfirmCoroutine(
    private val context: ActivityHost,
    private val target: CoinTypeEntity,
    private val layer: DialogLayer,
    continuation: kotlin.coroutines.Continuation<*>?
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Ignores the scope and just awaits confirmCoinTypeUsage.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        confirmCoinTypeUsage(context, target, layer)
    }
}
