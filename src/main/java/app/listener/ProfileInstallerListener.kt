package app.listener

import java.io.Serializable

/** Hears how installing the app's baseline profile went. */
interface ProfileInstallerListener {
    /** The profile on disk was found compressed. */
    fun onDiagnosticCompressed()

    /** [resultCode] is one of the installer's result codes; [data] carries the cause where there is one. */
    fun onResultReceived(resultCode: Int, data: Serializable?)
}
