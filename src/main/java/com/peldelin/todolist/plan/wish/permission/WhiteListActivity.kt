/*
 * Shows the whitelist screen. onCreate inflates activity_white_list and checks that every listed
 * child ID resolves through f_2.o. It then builds the binding from the root layout and two of
 * those views, sets the root as content, and gives both views a ViewClickListener(0). getView
 * returns the root only once onCreate has set binding, and null before that.
 */
package com.peldelin.todolist.plan.wish.permission

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.base2.BaseActivity
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.permission.WhiteListBinding as EmojiMetadataHolder
import app.dratevik.format.ViewClickListener

class WhiteListActivity : BaseActivity() {
    @JvmField
    var binding: EmojiMetadataHolder? = null

    override fun getView(): View? {
        return if (binding == null) null else binding!!.root as ConstraintLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = getLayoutInflater().inflate(R.layout.activity_white_list, null, false)
        val required = intArrayOf(
            R.id.btnDownloadPermission,
            R.id.btnDownloadStatus,
            R.id.btnSpaceAvai,
            R.id.imgSpaceAvai,
            R.id.txtDownloadTitle,
            R.id.txtGuide,
            R.id.txtMessageDownload,
            R.id.txtMessageStatus,
            R.id.txtSpaceAvai,
            R.id.txtSpaceItemAvai,
            R.id.txtStatusTitle
        )
        val views = arrayOfNulls<View>(required.size)
        // Any ID that f_2.o does not resolve stops onCreate with a NullPointerException naming
        // that resource, so the layout must contain every listed ID.
        for (i in required.indices) {
            views[i] = f_2.o(view, required[i])
            if (views[i] == null) {
                val resourceName: String = view.getResources().getResourceName(required.get(i))
                throw NullPointerException(
                    "Missing required view with ID: " + resourceName
                )
            }
        }
        // Indices 2 and 3 pick btnSpaceAvai and imgSpaceAvai, so reordering the array changes
        // which views the binding holds.
        val firstText = views[2] as TextView
        val secondText = views[3] as TextView
        val layout = view as ConstraintLayout
        // The root layout is passed both as root and as container, and attachView below receives
        // the container.
        binding = EmojiMetadataHolder(
            layout, firstText, secondText, layout, 29
        )
        this.setContentView(layout)

        attachView(binding!!.container as ConstraintLayout, this)
        binding?.let {
            (it.primary as TextView).setOnClickListener(
                ViewClickListener(0)
            )
        }
        binding?.let {
            (it.secondary as TextView).setOnClickListener(
                ViewClickListener(0)
            )
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
