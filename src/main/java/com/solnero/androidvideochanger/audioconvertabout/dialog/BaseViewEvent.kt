/*
 * Base for view events: each subclass must provide a mutable emitter of any type.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

abstract class BaseViewEvent {
    abstract var emitter: Any
}
