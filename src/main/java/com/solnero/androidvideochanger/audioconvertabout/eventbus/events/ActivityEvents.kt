/*
 * Declares one handler per view event type, so an implementer can act on finish, permission,
 * dialog, toast, start and dismiss events.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

interface ActivityEvents {
    fun finishActivity(event: FinishActivityEvent)
    fun permissionCheck(event: PermissionEvent)
    fun showDialog(dialogEvent: DialogEvent)
    fun showToast(toastEvent: ToastEvent)
    fun startActivity(activityEvent: StartActivityEvent)
    fun dismissDialog(okCancelDialogDismissEvent: DialogDismissEvent)
}
