package app.velleno.callbacks

/** The coin-type pick dialog's set-up on show: PermissionDialogTask in mode 2. */
typealias MenuPanelCallback = PermissionDialogTask
