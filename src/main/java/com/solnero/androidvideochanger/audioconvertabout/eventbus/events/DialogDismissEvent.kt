/*
 * Event holding only its emitter; dismissDialog returns the same instance unchanged.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

class DialogDismissEvent(override var emitter: Any) : BaseViewEvent(){

    fun dismissDialog(): DialogDismissEvent {
        return this
    }
}
