/*
 * Decides at launch whether to go straight to MainActivity or show a three-page swipe guide, using
 * a "GUIDE"/"hadShowLaunch" shared-preference flag read in onCreate. onCreate installs the splash
 * holder, inflates the layout and registers an exit-animation listener. If registering the
 * listener throws, onCreate calls showNextScreen at once. In showNextScreen the navigated flag
 * lets only the first call act. On the guide path it builds the pager, the dot indicator and the
 * bottom-inset handling, then writes the flag so the next launch goes straight to MainActivity.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import app.util.CallbackAction
import app.adapter.ActivityHost
import adapter.ThreadLog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import anim.HeatmapCache
import app.ui.anim.PageChangeDispatcher
import app.habits.background.RecyclerHolder
import app.habits.background.ThrottledCallback
import app.backup.BackupHelper
import app.click.ClickRouter
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.R
import coroutine.CoroutineLauncher
import app.habits.dao.TypedHolder
import app.habits.dao.UiUtils
import dispatch.UiDispatcher
import app.dialog.habit.BottomInsetListener
import app.dialog.habit.launchFinishCoroutine
import app.dialog.habit.launchToMainCoroutine
import app.helpers.AppUtils
import androidx.core.view.ViewCompat as InsetsCompat
import androidx.core.view.ViewCompat as InsetsDispatch
import app.mixed.AppCallbacks
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator
import splash.SplashExitListener
import app.ui.ItemView

class LaunchActivity : ActivityHost(), ItemView {
    private var guideAdapter: HeatmapCache? = null
    var viewPager: ViewPager? = null
    var  magicIndicator: MagicIndicator? = null
    var  guideContainer: View? = null
    var pageHintView: View? = null
    @Volatile
    var  navigated: Boolean = false
    /**
     * Copied from the shared preference in onCreate. Showing the guide updates only the
     * preference, not this field.
     */
    var  hadShownGuide: Boolean = false
    override  fun getView(): View? { return findViewById(R.id.splashContainer) }
    override fun setListener2(activityHost: ActivityHost) {
        c_2.x(this,activityHost)
    }

    override fun bindView(mainActivity: View, activityHost: ActivityHost) {
        c_2.G(activityHost, mainActivity, null)
    }
    // 确保只执行一次，避免多次触发造成多次 startActivity
     fun showNextScreen() {
         if(hadShownGuide && !navigated)//显示了guide，直接跳转
         {
             ThreadLog.log(Thread.currentThread().name, ":兼容逻辑 已显示guide，直接跳activity","splash")
             navigated = true
             Log.d("Splash2","goMainActivity()")
             try {
                 // Failures from setting the window flag are ignored, so they cannot block the
                 // navigation below.
                 window.setFlags(
                     WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                     WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN
                 )
             }catch (e:java.lang.Exception){}
             try {
                 startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
                 // Passing 0 for both animations removes the transition, and finish takes this
                 // screen off the back stack so Back does not return to it.
                 overridePendingTransition(0, 0)
                 finish()
             }catch (e:java.lang.Exception){
                 // If starting or finishing throws, navigation is handed to launchToMainCoroutine
                 // on UiDispatcher.instance. navigated stays true, so showNextScreen itself will
                 // not try again.
                 CoroutineLauncher.launch(CoroutineLauncher.createScope(CoroutineLauncher.createJob()), UiDispatcher.instance, null,
                     { launchToMainCoroutine(this@LaunchActivity) }, 2
                 )
             }
         }
else{
             if(!hadShownGuide && !navigated)//真首次进入
             {
                 ThreadLog.log(Thread.currentThread().name, ":兼容逻辑 未显示guide，进入引导","splash")
                 navigated = true


                 guideContainer = findViewById(R.id.guideContainer)
                 pageHintView = findViewById(R.id.pageHint)

                 val views: MutableList<View> = ArrayList()
                 views.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_first, null))
                 views.add(LayoutInflater.from(this).inflate(R.layout.layout_guide_second, null))
                 val thirdView = LayoutInflater.from(this).inflate(R.layout.layout_guide_third, null)
                 // Only the last page carries btnStart, and its clicks go to a ClickRouter bound
                 // to this activity.
                 thirdView.findViewById<View>(R.id.btnStart)!!.setOnClickListener(ClickRouter(6, this@LaunchActivity))
                 views.add(thirdView)

                 guideAdapter = HeatmapCache()
                 guideAdapter!!.views = views as ArrayList<View>
                 viewPager = findViewById<View>(R.id.viewPager) as ViewPager
                 viewPager!!.setAdapter(guideAdapter)
                 // Two page-change listeners are added. This one reports to the activity, and the
                 // one added after the indicator is built reports to magicIndicator so the dots
                 // follow swipes.
                 viewPager!!.addOnPageChangeListener(PageChangeDispatcher(this@LaunchActivity, 4))

                 magicIndicator = findViewById<View>(R.id.magicIndicator) as MagicIndicator
                 val commonNavigator = CircleNavigator(this)
                 // Three circles, one for each page added to views above; the page count and the
                 // circle count must change together.
                 commonNavigator.setCircleCount(3)
                 commonNavigator.setCircleColor(Color.parseColor("#474a4d"))
                 commonNavigator.setCircleClickListener(
                     ThrottledCallback(8, this)
                 )
                 magicIndicator!!.setNavigator(commonNavigator)

                 viewPager!!.addOnPageChangeListener(PageChangeDispatcher(magicIndicator!!,6))

                 val btnStart: View = thirdView.findViewById<View>(R.id.btnStart)!!
                 val mainRoot = findViewById<View>(R.id.splashContainer)
                 if (mainRoot != null && magicIndicator != null) {
                     // 记录原始底部边距，供系统栏 inset 变化时叠加使用
                     val p = magicIndicator!!.getLayoutParams()
                     // Layout params without margins count as a base margin of zero.
                     val originalMargin = if (p is ViewGroup.MarginLayoutParams) p.bottomMargin else 0
                     val bp = btnStart.getLayoutParams()
                     val originalBtnMargin = if (bp is ViewGroup.MarginLayoutParams) bp.bottomMargin else 0
                     // Both base margins are captured here, before any insets arrive, and passed
                     // to the listener along with the two views it adjusts.
                     val inset = BottomInsetListener(magicIndicator!!, btnStart, originalMargin, originalBtnMargin)
                     InsetsCompat.setOnApplyWindowInsetsListener(mainRoot, inset)
                     // Asks for a new insets pass so the listener runs now rather than at the next
                     // system-bar change.
                     InsetsDispatch.requestApplyInsets(mainRoot)
                 }

                 if (guideContainer != null) guideContainer!!.setVisibility(View.VISIBLE)
                 // The flag is written as soon as the guide appears, not when btnStart is tapped,
                 // so closing the app partway through the guide still skips it next launch.
                 AppUtils.setSharedPrefBoolean(this, "GUIDE", "hadShowLaunch", true)


                 UiUtils.getGoogleHandle()
                 BackupHelper.getColorSafe(R.color.SURFACE)


             }
         }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val splashState = AppCallbacks(8)
        try {
            // If building or installing the holder throws, the exception is swallowed and
            // splashState.primary is left unassigned.
            val splashScreen = TypedHolder(this@LaunchActivity)
            (splashScreen.target as RecyclerHolder).install()
            splashState.primary=(splashScreen)
        } catch (ex: Exception) {

        }
            // Read before any step that can call showNextScreen, because that method branches on
            // it.
            hadShownGuide = AppUtils.getSharedPrefBoolean(this, "GUIDE", "hadShowLaunch", false)

            setContentView(R.layout.activity_launch)
            val mainRoot = findViewById<View?>(R.id.splashContainer)

            c_2.G(this, mainRoot!!, true)

            splashState.secondary=(findViewById<ImageView?>(R.id.resourceView))

        Log.i("splash",Thread.currentThread().name+":splashHelper.customizeSplashScreenExit")
        // 设置 SplashScreen 退出动画
        val exitAction = CallbackAction(3, this)

        try {
            // An exit listener wrapping splashState and exitAction is registered only when a
            // holder was stored above.
            val holder = splashState.primary as TypedHolder?
            if (holder != null) {
                val exitListener = SplashExitListener(splashState,0,exitAction)
                (holder.target as RecyclerHolder).setOnExitAnimationListener(exitListener)
            }
        } catch (e: Exception) {
            val content = "splashHelper.setOnExitAnimationListener e:" + e
            Log.i("splash", Thread.currentThread().name + ":" + content)
            // If the exit listener cannot be registered, the launch moves on without waiting for
            // the splash to exit.
            showNextScreen()
        }


        // Launched on every pass through onCreate, whichever splash branch was taken.
        CoroutineLauncher.launch(CoroutineLauncher.createScope(CoroutineLauncher.createJob()), UiDispatcher.instance, null,
            { launchFinishCoroutine(this@LaunchActivity) }, 2
        )
    }
    companion object {
        const val DEFAULT_FLAG = 0
    }}
