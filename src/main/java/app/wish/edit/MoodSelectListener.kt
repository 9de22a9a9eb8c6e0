package app.wish.edit

import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity

/** The wish editor's mood-note selector hands the picked mode to [activity] (ItemClickListener kind 2). */
class MoodSelectListener(@JvmField val activity: EditWishV2Activity)
