/*
 * Drives the profile screen's two-step account deletion against the ServerStandIn rule and checks
 * both the server and the local Room database. confirmTwice inserts one habit and sets open-1 as
 * the signed-in user. It then taps the delete button and the dialog's confirm button twice, and
 * polls the main looper until the test's done condition holds. The first test registers open-1 at
 * the server beforehand, so the deletion succeeds; the second doesn't, so the server refuses it.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import account.LoginManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.backup.latestToastTexts
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.UserEntity
import com.peldelin.todolist.plan.wish.util.NetworkHelp
import java.io.IOException
import java.time.Duration
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import com.peldelin.todolist.plan.wish.start.ServerStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Profile → delete account: after both confirmations the server account and the local tables are gone. */
@RunWith(RobolectricTestRunner::class)
class DeleteUserDialogTest {
    @get:Rule
    val serverStandIn = ServerStandIn()

    @After
    fun signOut() {
        // Undoes the userLiveData.l call made in confirmTwice, so no signed-in account carries
        // over to the next test.
        LoginManager.instance.userLiveData.l(null)
    }

    /**
     * Blocks the test thread until OkHttp's callback answers, for at most 20 s; a network failure
     * surfaces as an ExecutionException from get, and a timeout as a TimeoutException.
     */
    private fun post(url: String, body: HashMap<String, Any>): String {
        val answer = CompletableFuture<String>()
        NetworkHelp.postJson(url, body, object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                answer.completeExceptionally(e)
            }

            override fun onResponse(call: Call, response: Response) {
                answer.complete(response.body!!.string())
            }
        })
        return answer.get(20, TimeUnit.SECONDS)
    }

    /**
     * Counts the rows of the named table with a raw COUNT(*) on the Room database's readable
     * connection; use closes the cursor.
     */
    private fun count(table: String): Int =
        HabitsDataBase.getInstance().openHelper.readableDatabase.query("SELECT COUNT(*) FROM $table").use {
            it.moveToFirst(); it.getInt(0)
        }

    @Test
    fun confirmingTwiceDeletesTheAccountAndTheLocalData() {
        post(NetworkHelp.loginUrl, hashMapOf("openId" to "open-1", "nickName" to "Ann"))
        confirmTwice { it.isFinishing }
        assertEquals(0, count("Habits"))
        // Cancelling the same account a second time must be answered with a body that contains the
        // quoted code 404, which shows the server account is gone.
        assertTrue(post(NetworkHelp.cancelAccountUrl, hashMapOf("openId" to "open-1")).contains("\"404\""))
    }

    /** The server knows no such account and refuses: the local data stays and the screen stays open. */
    @Test
    fun aRefusedDeletionKeepsTheLocalData() {
        val app = RuntimeEnvironment.getApplication()
        confirmTwice { app.getString(R.string.system_error) in latestToastTexts() }
        assertEquals(1, count("Habits"))
    }

    /** Signed in as open-1 with one habit, confirms the deletion twice and waits for [done]. */
    private fun confirmTwice(done: (ThirdLoginActivity) -> Boolean) {
        val habit = HabitsEntity()
        habit.content = "Read"
        habit.begin_time = "2026-01-01"
        HabitsDataBase.getInstance().habitsDao().insertHabit(habit)
        LoginManager.instance.userLiveData.l(UserEntity().apply { openid = "open-1"; name = "Ann" })

        Robolectric.buildActivity(ThirdLoginActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<View>(R.id.unbindBt).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = activity.supportFragmentManager.findFragmentByTag("deleteUserDialog")!!
            val sure = dialog.requireView().findViewById<View>(R.id.bt_sure)
            sure.performClick()
            // The first confirm only switches the dialog's title to the second confirmation, and
            // the single habit is still there.
            assertEquals(activity.getString(R.string.confirm_destroy_user),
                dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
            assertEquals(1, count("Habits"))
            // A second tap within 500 ms is refused as a double tap.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            sure.performClick()
            val deadline = System.currentTimeMillis() + 20_000
            // The server's answer arrives on an OkHttp thread and is posted to the main looper, so
            // the loop idles it every 20 ms until done holds or 20 s pass.
            while (!done(activity) && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(done(activity))
            // The screen finishes exactly when the local habits were deleted: both happen on
            // success, and neither after a refusal.
            assertEquals(count("Habits") == 0, activity.isFinishing)
        }
    }
}
