/*
 * Event holding permissions to request and a callback, both null until set.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

class PermissionEvent(override var emitter: Any) : BaseViewEvent() {

    var permissionCallback: (() -> Unit)? = null
    var permissions: Array<String>? = null
}
