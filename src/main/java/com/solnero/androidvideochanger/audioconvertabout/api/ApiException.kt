/*
 * Exception type thrown by uploadAudio when a chunk upload fails; its constructors mirror
 * Exception's.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

class ApiException : Exception {
    constructor() : super() {}
    constructor(message: String?) : super(message) {}
    constructor(message: String?, cause: Throwable?) : super(message, cause) {}
    constructor(cause: Throwable?) : super(cause) {}
}
