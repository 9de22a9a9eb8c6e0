package app.profile

/** The variant of [ProfileInstallerCallback] that [ProfileInstallerCallback.isExtended] tells apart. */
open class ExtendedInstallerCallback : ProfileInstallerCallback()
