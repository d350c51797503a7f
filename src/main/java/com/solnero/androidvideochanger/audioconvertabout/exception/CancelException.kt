/*
 * Plain Exception subclass with no message, cause or code.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception

class CancelException(): Exception(){
}
