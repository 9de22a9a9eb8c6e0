package drive

/** The Drive service the backup tasks use (one class, app.drive2.DriveClient, under this name too). */
typealias DriveServiceHelper = app.drive2.DriveClient
