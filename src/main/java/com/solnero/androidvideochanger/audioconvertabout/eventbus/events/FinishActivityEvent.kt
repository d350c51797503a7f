/*
 * Event holding only its emitter; finishActivityEvent returns the same instance.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

class FinishActivityEvent(override var emitter: Any) : BaseViewEvent(){

    fun finishActivityEvent(): FinishActivityEvent { return this@FinishActivityEvent}

}
