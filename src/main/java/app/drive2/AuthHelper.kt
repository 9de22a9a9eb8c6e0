package app.drive2

/** The Drive service held by the Google handle once sign-in and consent are done (a DriveClient). */
typealias AuthHelper = DriveClient
