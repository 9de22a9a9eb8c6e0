package com.bumptech.glide

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.InverseBindingListener
import androidx.databinding.adapters.TextViewBindingAdapter
import kotlin.jvm.internal.Ref

/**
 * The app's own static helpers that the files reach under this short name (not Glide): the
 * data-binding text adapters of the generated bindings, a lazy value and hiding the keyboard.
 */
object e_2 {

    /** Binding adapter: sets the text when it differs from the shown one. */
    @JvmStatic
    fun z(view: TextView, text: CharSequence?) = TextViewBindingAdapter.setText(view, text)

    /** Binding adapter: calls [listener] after each change of the view's text (two-way binding). */
    @JvmStatic
    fun A(view: TextView, listener: InverseBindingListener?) =
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, listener)

    /** The same for a listener under data binding's short name (kinds of the dispatch holders). */
    @JvmStatic
    fun A(view: TextView, listener: androidx.databinding.f_2?) =
        A(view, listener?.let { InverseBindingListener { it.v() } })

    /** Inverse binding adapter: the view's text as a String. */
    @JvmStatic
    fun p(view: TextView): String = TextViewBindingAdapter.getTextString(view)

    @JvmStatic
    fun <T> w(initializer: () -> T): Lazy<T> = lazy(initializer)

    /** Hides the soft keyboard shown for [editText], if [keyboardShown] says it is up. */
    @JvmStatic
    fun D(context: Context, editText: EditText?, keyboardShown: Ref.BooleanRef) {
        if (keyboardShown.element) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(editText?.windowToken, 0)
            keyboardShown.element = false
        }
    }

    /** Fills each %s of [template] with the next argument (extra arguments are appended in brackets). */
    @JvmStatic
    fun F(template: String?, vararg args: Any?): String = com.google.common.base.Strings.lenientFormat(template, *args)

    /** The wish groups named [groupName] (empty when the name is free); a blocking read. */
    @JvmStatic
    fun c(groupName: String?): ArrayList<com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity> {
        val database = com.peldelin.todolist.plan.wish.data.database.HabitsDataBase.getDatabase()
        val query = c_2.a(1, "SELECT * FROM 'WishGroup' WHERE group_name = ?")
        if (groupName == null) query.bindNull(1) else query.bindString(1, groupName)
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val groupIdIndex = cursor.getColumnIndexOrThrow("group_id")
            val groupNameIndex = cursor.getColumnIndexOrThrow("group_name")
            val sortNumIndex = cursor.getColumnIndexOrThrow("sort_num")
            val groups = ArrayList<com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val group = com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity()
                group.setGroup_id(cursor.getLong(groupIdIndex))
                group.setGroup_name(if (cursor.isNull(groupNameIndex)) null else cursor.getString(groupNameIndex))
                group.setSort_num(if (cursor.isNull(sortNumIndex)) null else cursor.getInt(sortNumIndex))
                groups.add(group)
            }
            return groups
        } finally {
            cursor.close()
            query.release()
        }
    }

    /**
     * Check-ins still short of [habit]'s target once the days left until [endMillis] (today
     * included, one check-in a day) are used: above 0 the non-interruptible target can no longer
     * be met before the habit ends.
     */
    @JvmStatic
    fun g(endMillis: Long, habit: com.peldelin.todolist.plan.wish.data.entity.HabitsEntity): Long {
        val today = app.util.DateUtils.startOfDay(System.currentTimeMillis())
        val daysLeft = app.util.DateUtils.daysBetween(today, endMillis) + 1L
        return (habit.target_num - habit.num_incircle) - daysLeft
    }
}
