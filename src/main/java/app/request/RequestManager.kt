package app.request

/** The permission request chain, as the steps that receive it name it. */
typealias RequestManager = permission.PermissionTaskManager
