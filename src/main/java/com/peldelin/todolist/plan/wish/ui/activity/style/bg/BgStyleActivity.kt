package com.peldelin.todolist.plan.wish.ui.activity.style.bg

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.activity.result.contract.ActivityResultContracts
import app.base2.BaseActivity
import app.chart.ChartObserver
import app.habits.UiStateHolder
import app.lifecycle.DispatchTask
import app.ui.bgstyle.BgAlphaListener
import com.lp.channel.google.GoogleHandle
import com.peldelin.todolist.plan.wish.R

/**
 * Settings → background: picks a picture for the main screen (VIP) and sets how opaque it is.
 * The preview shows the picture with the chosen opacity.
 */
class BgStyleActivity : BaseActivity() {
    var bgContainer: View? = null
    var bgImageView: ImageView? = null

    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) UiStateHolder.instance.bgStyleConfig.saveImage(this, uri)
    }

    override fun getView(): View? = findViewById(R.id.main_content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bg_style)
        attachView(findViewById(R.id.main_content), this)
        bgContainer = findViewById(R.id.bg_container)
        bgImageView = findViewById(R.id.bg_image)

        val saved = getSharedPreferences("status", MODE_PRIVATE).getInt("bg_alpha", -1)
        // No stored value shows the picture fully opaque.
        defaultAlpha = if (saved == -1) 100 else saved
        bgImageView?.alpha = defaultAlpha / 100f
        val seekBar = findViewById<SeekBar>(R.id.seek_bg_alpha)
        seekBar.progress = defaultAlpha
        seekBar.setOnSeekBarChangeListener(BgAlphaListener(this))

        findViewById<View>(R.id.back).setOnClickListener { finish() }
        // A picture of one's own is a VIP feature: others get the VIP offer (DispatchTask 26).
        findViewById<View>(R.id.btn_pick_bg).setOnClickListener {
            if (GoogleHandle.isVip()) pickImage.launch("image/*") else it.post(DispatchTask(26, this))
        }
        findViewById<View>(R.id.btn_clear_bg).setOnClickListener {
            UiStateHolder.instance.bgStyleConfig.clear()
            bgImageView?.setImageDrawable(null)
            bgContainer?.visibility = View.INVISIBLE
            bgImageView?.visibility = View.INVISIBLE
        }

        val config = UiStateHolder.instance.bgStyleConfig
        config.localUri.observe(this, ChartObserver(this))
        config.loadSaved()
    }

    companion object {
        /** The opacity last chosen on this screen, in percent. */
        @JvmField
        var defaultAlpha = 100
    }
}
