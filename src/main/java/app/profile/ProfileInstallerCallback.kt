/*
 * Handles profile installer callbacks by turning numeric result codes into readable names and
 * logging them, with error-level logs carrying a throwable for codes 6 to 8. It also builds a
 * centered message TextView sized from sp and dp units and returns fixed values for alpha,
 * dimming, gravity, animation duration and priority. getInstance lazily creates one shared
 * IconRepository.
 */
package app.profile

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.diagnostics.ProfileDiagnostics
import app.icons.IconRepository
import app.listener.ProfileInstallerListener
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import java.io.Serializable

open class ProfileInstallerCallback : ProfileInstallerListener, ProfileDiagnostics {

    /**
     * Double-checked creation from the application context, so the repository does not hold the
     * caller's activity; later calls return the same instance.
     */
    fun getInstance(context: Context): IconRepository =
        IconRepository.instance ?: synchronized(this) {
            IconRepository.instance ?: IconRepository(context.applicationContext).also { IconRepository.instance = it }
        }

    fun isExtended(): Boolean = this is ExtendedInstallerCallback

    // Straight edge: a single line to the end of the edge.
    open fun drawEdge(length: Float, center: Float, interpolation: Float, path: EdgePath) {
        path.lineTo(length, 0.0f)
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Unlisted codes such as 9 map to an empty message and are logged at debug level.
     */
    override fun onResultReceived(resultCode: Int, data: Serializable?) {
        val actualData = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 carry the causing throwable
        when (resultCode) {
            // data is cast to Throwable, so for these codes it must be a Throwable or null; any
            // other Serializable throws ClassCastException.
            6 -> Log.e("ProfileInstaller", actualData, data as Throwable?)
            7 -> Log.e("ProfileInstaller", actualData, data as Throwable?)
            8 -> Log.e("ProfileInstaller", actualData, data as Throwable?)
            else -> Log.d("ProfileInstaller", actualData)
        }
    }

    override fun createMessageView(context: HabitsApplication): View = TextView(context).apply {
        id = android.R.id.message
        gravity = Gravity.CENTER
        // ARGB with alpha 0xEE on white gives near-opaque white text.
        setTextColor(0xEEFFFFFF.toInt())
        // The size is converted from sp to pixels first, e.g. 14sp at scale density 2.0 gives
        // 28px, so it is set in COMPLEX_UNIT_PX to avoid scaling twice.
        setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, context.resources.displayMetrics)
        )
        val horizontalPadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt()
        val verticalPadding =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics).toInt()
        setPaddingRelative(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        background = GradientDrawable().apply {
            // Alpha 0xB3, 179 of 255 or about 70%, black behind the text.
            setColor(0xB3000000.toInt())
            cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics)
        }
        // A 3dp elevation draws the view above siblings at lower elevation.
        z = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, context.resources.displayMetrics)
    }

    override fun getAlpha(): Float = 0.0f

    override fun getDimmingAmount(): Float = 0.0f

    /**
     * 17 is Gravity.CENTER, CENTER_HORIZONTAL (1) combined with CENTER_VERTICAL (16).
     */
    override fun getGravity(): Int = 17

    override fun getAnimationDuration(): Int = 0

    override fun getPriority(): Int = 0

    companion object {
        @JvmField
        var instance: ProfileInstallerCallback? = null
    }
}
