package permission

/** Told whether a permission request ended granted: the same answer as one step of the request chain. */
typealias PermissionCallback = request.RequestCallback
