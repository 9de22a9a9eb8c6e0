package prompts

import android.content.Context

/** A screen that explains a permission before asking for it. */
interface PermissionPrompt {
    val context: Context
}
