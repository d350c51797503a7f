/*
 * Declares the callbacks an activity implements to react to event objects: showing and dismissing
 * dialogs, showing toasts, checking permissions, and finishing or starting activities. Each method
 * takes its own event type, so an implementer handles each kind of request in a separate method.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.audioconvertabout.dialog.DialogEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.DialogDismissEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.FinishActivityEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.PermissionEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.StartActivityEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.ToastEvent

interface ActivityEvents {

    /**
     * 收到了显示Dialog的操作通知
     */
    fun showDialog(event: DialogEvent)

    /**
     * 收到了关闭Dialog的操作通知
     */
    fun dismissDialog(event: DialogDismissEvent)

    /**
     * 收到了显示toast的操作通知
     */
    fun showToast(event: ToastEvent)

    /**
     * 权限检查
     */
    fun permissionCheck(event: PermissionEvent)

    /**
     * 关闭Activity
     */
    fun finishActivity(event: FinishActivityEvent)

    /**
     * 打开Activity
     */
    fun startActivity(event: StartActivityEvent)

}
