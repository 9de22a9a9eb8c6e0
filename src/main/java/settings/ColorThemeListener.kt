package settings

import android.widget.RadioGroup
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity

/** Takes the picked colour theme (the index of the checked button in [themeButtons]) and redraws the preview. */
class ColorThemeListener(
    val activity: WeeklyHabitWidgetConfigActivity,
    val themeButtons: IntArray,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val index = themeButtons.indexOf(checkedId)
        if (index < 0) return
        activity.colorTheme = index
        activity.updatePreview()
    }
}
