/*
 * Lets the user pick an icon and a theme colour from IconRepository and returns both to the caller
 * as result extras. onCreate resolves the starting icon and theme from the saved state first, then
 * the intent, then the repository defaults. It shows a preview and passes both to an
 * IconPickerAdapter laid out in a 12-span grid. selectedIcon and selectedIconTheme expose the two
 * fields that returnResult and onSaveInstanceState read, and returnResult finishes the activity.
 */
package com.peldelin.todolist.plan.wish.ui.activity.head

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import androidx.activity.addCallback
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base2.BaseActivity
import app.click.ClickRouter
import app.dratevik.event.IconAsset
import app.dratevik.event.IconThemeColorBean
import app.group.list.IconPickerAdapter
import app.group.listeners.ObjectDelegate
import app.habititem.DispatchHolder
import app.icons.IconRepository
import com.bumptech.glide.Glide
import com.peldelin.todolist.plan.wish.R
import grid.IconSpanSizeLookup

class PlanIconActivity : BaseActivity() {
    var iconList: RecyclerView? = null
    var iconAdapter: IconPickerAdapter? = null
    /**
     * Set on every onCreate path before the adapter is built; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var curSelectedIcon: IconAsset
    lateinit var curSelectedIconThemeColor: IconThemeColorBean
    var previewCard: CardView? = null
    var previewImage: ImageView? = null

    private var handler = Handler()
    fun returnResult() {
        val intent = Intent().apply {
            putExtra("RESULT_SELECTICONPATH", "file:///android_asset/" + curSelectedIcon.iconPath)
            putExtra("RESULT_SELECT_ICON_THEME_ID", curSelectedIconThemeColor.id)
        }

        setResult(RESULT_OK, intent)
        finish()
    }

    // The names the picker's adapter and click handlers use for the choice and its preview.
    var selectedIcon: IconAsset
        get() = curSelectedIcon
        set(value) {
            curSelectedIcon = value
        }

    var selectedIconTheme: IconThemeColorBean
        get() = curSelectedIconThemeColor
        set(value) {
            curSelectedIconThemeColor = value
        }

    val iconView: ImageView?
        get() = previewImage

    /** The done button (ClickRouter 13) returns the choice, as back does. */
    fun handleClick() = returnResult()

    fun handleBackPressed() = returnResult()

    override fun getView() = findViewById<View>(R.id.plan_icon_container)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_plan_icon)
        attachView(findViewById(R.id.icon_title_bar), this)


        iconList = findViewById<View>(R.id.iconList) as RecyclerView
        previewCard = findViewById(R.id.c_preview)
        previewImage = findViewById(R.id.image)
        val isSelectHabit = intent.getBooleanExtra("IS_SELECT_HABIT", true)
        // Saved state takes priority over the caller's SELECT_ICON_PATH, so recreation keeps the
        // icon picked in this session.
        val startIconPath: String? = savedInstanceState?.getString("selected_icon_path")
            ?: intent.getStringExtra("SELECT_ICON_PATH")

        startIconPath?.let { path ->
            // 在这里执行查找或默认处理的逻辑
            curSelectedIcon = IconRepository.getInstance(this).items.filterIsInstance<IconAsset>().find { icon ->
                path.contains(icon.iconPath)
            } ?: IconRepository.getInstance(this).findDefaultIcon(isSelectHabit)
            previewImage?.let { imageView ->
                Glide.with(this)
                    .asDrawable().load(curSelectedIcon.assetUrl).into(imageView)
            }
        } ?: run {
            curSelectedIcon = IconRepository.getInstance(this).findDefaultIcon(isSelectHabit)
            previewImage?.let { imageView ->
                curSelectedIcon.assetUrl?.let { url ->
                    Glide.with(this).asDrawable().load(url).into(imageView)
                }
            }
        }

        val startThemeId: String? = savedInstanceState?.getString("selected_icon_theme_id")
            ?: intent.getStringExtra("SELECT_ICON_THEME_ID")
        // The id is passed to getThemeByName; an unknown id and a missing id both end at
        // getDefaultTheme.
        curSelectedIconThemeColor = startThemeId?.let { index ->
            IconRepository.getInstance(this).getThemeByName(index) ?: IconRepository.getInstance(this).getDefaultTheme()
        } ?: IconRepository.getInstance(this).getDefaultTheme()
        previewCard?.setCardBackgroundColor(curSelectedIconThemeColor.lessColor)


        // Back never cancels here: this enabled callback intercepts it and returns the current
        // choice.
        onBackPressedDispatcher.addCallback(this) {
            returnResult()
        }
        val icons = IconRepository.getInstance(this).items

        iconAdapter = IconPickerAdapter(this, icons, curSelectedIconThemeColor, curSelectedIcon)
        // Twelve spans per row; IconSpanSizeLookup decides how many spans each item takes.
        val layoutManager = GridLayoutManager(this, 12)
        layoutManager.spanSizeLookup = IconSpanSizeLookup(this)
        iconList!!.setLayoutManager(layoutManager)
        iconAdapter!!.selectListener = DispatchHolder(1, this)
        iconAdapter!!.activityHolder = ObjectDelegate(1, this)

        iconList!!.adapter = iconAdapter!!
        findViewById<View>(R.id.toolbar_done).setOnClickListener(ClickRouter(13, this))
    }

    override fun onPause() {
        super.onPause()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val v = window.peekDecorView()
        // peekDecorView returns null when the window's decor was never created, so the keyboard is
        // hidden only when a window token exists.
        if (null != v) imm.hideSoftInputFromWindow(v.windowToken, 0)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The icon is saved as assetUrl under the path key; onCreate matches it back by iconPath
        // containment, so the value only has to contain the icon's iconPath.
        outState.putString("selected_icon_path", curSelectedIcon.assetUrl)
        outState.putString("selected_icon_theme_id", curSelectedIconThemeColor.id)
        super.onSaveInstanceState(outState)
    }

    companion object {
        const val defaultValue = 0
    }
}
