package app.tasks

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

/** The task of a Google sign-in: the signed-in account, or the failure. */
typealias ResultTask = Task<GoogleSignInAccount>
