package com.peldelin.todolist.plan.wish.ui.activity.style.group

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.base2.BaseActivity
import app.click.ClickRouter
import app.habits.dao.UiUtils
import com.google.android.material.card.MaterialCardView
import com.peldelin.todolist.plan.wish.R

/**
 * Picks how habit groups are shown: as horizontal tabs over the list (isGroupH true) or as
 * vertical sections in one list. Reached from the first-run guide after the card style
 * (IS_FROM_GUDIE) and from the settings. Confirm (ClickRouter 17) saves status/isGroupH and, from
 * the guide, goes on to MainActivity.
 */
class GroupStyleActivity : BaseActivity() {
    var isGroupH: Boolean = true
    private lateinit var cardHorizontal: MaterialCardView
    private lateinit var cardVertical: MaterialCardView

    override fun getView(): View? = findViewById(R.id.main_content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_style)
        attachView(findViewById<View>(R.id.main_content)!!, this)

        isGroupH = savedInstanceState?.getBoolean(STATE_IS_GROUP_H) ?: UiUtils.defaultEnabled
        cardHorizontal = findViewById<MaterialCardView>(R.id.cardGroupHorizontal)!!
        cardVertical = findViewById<MaterialCardView>(R.id.cardGroupVertical)!!
        cardHorizontal.setOnClickListener { select(true) }
        cardVertical.setOnClickListener { select(false) }
        findViewById<View>(R.id.tvConfirm)!!.setOnClickListener(ClickRouter(17, this))
        select(isGroupH)
    }

    private fun select(horizontal: Boolean) {
        isGroupH = horizontal
        val selected = ContextCompat.getColor(this, R.color.lp_primary)
        val idle = ContextCompat.getColor(this, R.color.start_card_stroke)
        cardHorizontal.setStrokeColor(ColorStateList.valueOf(if (horizontal) selected else idle))
        cardVertical.setStrokeColor(ColorStateList.valueOf(if (horizontal) idle else selected))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_IS_GROUP_H, isGroupH)
    }

    companion object {
        private const val STATE_IS_GROUP_H = "state_is_group_h"
    }
}
