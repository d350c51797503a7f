/*
 * Builder-style event that describes an activity launch. Chained setters record the target class,
 * the intent, the request code and the launch flags, and each one returns this. equals and
 * hashCode compare the same five values, so two events built the same way are equal.
 */
package com.solnero.androidvideochanger.audioconvertabout.eventbus.events

import android.content.Intent

class StartActivityEvent(override var emitter: Any) : BaseViewEvent(){

    var intent: Intent? = null
        private set
    var isStartActivityForResult: Boolean = false
        private set
    var isLaunchingExternalApplication: Boolean = false
        private set
    var requestCode: Int = 0
        private set
    var startActivity: Class<*>? = null
        private set

    fun activityName(startActivityClazz: Class<*>): StartActivityEvent { startActivity = startActivityClazz
        return this}

    /**
     * isLaunchingExternalApplication is not compared here, so events that differ only in that flag
     * count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so an instance of a subclass never equals this one.
        if (javaClass != other?.javaClass) return false

        other as StartActivityEvent

        if (emitter != other.emitter) return false
        if (startActivity != other.startActivity) return false
        if (isStartActivityForResult != other.isStartActivityForResult) return false
        if (requestCode != other.requestCode) return false
        if (intent != other.intent) return false

        return true
    }

    fun launchExternalApplication(launchExternalApplication: Boolean): StartActivityEvent {
        this.isLaunchingExternalApplication = launchExternalApplication
        return this
    }

    fun setIntent(intent: Intent): StartActivityEvent {
        this.intent = intent;return this
    }

    fun setRequestCode(requestCode: Int): StartActivityEvent {
        this.requestCode = requestCode;return this
    }

    fun setStartActivityForResult(isStartActivityForResult: Boolean): StartActivityEvent {
        this.isStartActivityForResult = isStartActivityForResult;return this
    }

    /**
     * Mixes the same five fields that equals checks by repeatedly multiplying by 31 and adding the
     * next field; a null target class or intent adds 0.
     */
    override fun hashCode(): Int {
        var result = emitter.hashCode()
        result = 31 * result + (startActivity?.hashCode() ?: 0)
        result = 31 * result + isStartActivityForResult.hashCode()
        result = 31 * result + requestCode
        result = 31 * result + (intent?.hashCode() ?: 0)
        return result
    }

}
