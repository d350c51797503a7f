/*
 * Abstract base for view events, each holding the object that emitted it.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

abstract class BaseViewEvent {

    abstract var emitter: Any

    internal fun getEmitter(): Any = emitter
}
