/*
 * Exception type whose four constructors pass any mix of message and cause straight to Exception.
 */
package com.solnero.androidvideochanger.audioconvertabout.api

class RetryTimeOutException : Exception {
    constructor() {}
    constructor(message: String?) : super(message) {}
    constructor(message: String?, cause: Throwable?) : super(message, cause) {}
    constructor(cause: Throwable?) : super(cause) {}
}
