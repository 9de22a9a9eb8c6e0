/*
 * Dialog with two wheel pickers, each offering "0" to "10", and a separate selection listener for
 * each wheel. onCreateView builds and fills the wheels. onStart then sizes the window to a centred
 * square.
 */
package com.peldelin.todolist.plan.wish.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import com.aigestudio.wheelpicker.WheelPicker
import com.peldelin.todolist.plan.wish.R
import skin.support.content.res.SkinCompatResources
import java.util.ArrayList
import java.util.LinkedHashMap

class MeasurableTaskDialog : DialogFragment() {

    private var cache: LinkedHashMap<String, String> = LinkedHashMap()
    private var firstWheel: WheelPicker? = null
    private var secondWheel: WheelPicker? = null


    override fun onCreateView(inflater: LayoutInflater, group: android.view.ViewGroup?, bundle: Bundle?): View? {
        // Touching outside cannot close the dialog. The transparent window background lets the
        // layout's own shape show through.
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))

        // The two-argument inflate attaches the layout to group when group is non-null, and in
        // that case returns group rather than the layout root.
        val contentView = inflater.inflate(R.layout.dialog_measurable_task, group)

        // This colour is looked up through SkinCompatResources, so it follows the active skin
        // instead of the plain resource value.
        contentView.findViewById<View>(R.id.divide_switch_layout)
            .setBackgroundColor(SkinCompatResources.getColor(activity, R.color.main_bk))

        firstWheel = contentView.findViewById<WheelPicker>(R.id.first_wheel)
        secondWheel = contentView.findViewById<WheelPicker>(R.id.second_wheel)
        val list = ArrayList<String>()
        // The range 0..10 is inclusive, giving 11 entries from "0" to "10".
        for (i in 0..10) {
            list.add("" + i)
        }
        val list2 = ArrayList<String>()
        for (i in 0..10) {
            list2.add("" + i)
        }
        firstWheel?.setData(list)
        secondWheel?.setData(list2)
        firstWheel?.setOnItemSelectedListener(FirstWheelListener())
        secondWheel?.setOnItemSelectedListener(SecondWheelListener())
        return contentView
    }


    override fun onStart() {
        super.onStart()
        // Any exception, such as a null context after detaching, is swallowed, and the dialog
        // keeps its default size.
        try {
            if (dialog != null) {
                val window: Window? = dialog!!.window
                val wlp: WindowManager.LayoutParams = dialog!!.window!!.attributes
                wlp.gravity = Gravity.CENTER
                // Width and height both come from the screen width, making the window square. A
                // screen 1080 px wide gives 864 × 864.
                wlp.width = (context!!.resources.displayMetrics.widthPixels * 0.8f).toInt()
                wlp.height = (context!!.resources.displayMetrics.widthPixels * 0.8f).toInt()
                window?.setLayout(wlp.width, wlp.height)
            }
        }catch (e:Exception)
        {

        }
    }




    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }
}
