/*
 * Event carrying a toast message, either as text or as a string resource id; each toastMessage
 * overload sets one of them and returns this.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

class ToastEvent(override var emitter: Any) : BaseViewEvent(){

    var messageId: Int = 0
        private set
    var message = ""
        private set

    /**
     * The emitter is ignored, so events from different emitters with the same text and id compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ToastEvent

        if (message != other.message) return false
        if (messageId != other.messageId) return false

        return true
    }

    /**
     * Combines the same two fields as equals, so equal events share a hash code.
     */
    override fun hashCode(): Int {
        var result = message.hashCode()
        result = 31 * result + messageId
        return result
    }

    fun toastMessage(message: String): ToastEvent {
        this.message = message
        return this
    }

    fun toastMessage(messageStrId: Int): ToastEvent {
        this.messageId = messageStrId
        return this
    }

}
