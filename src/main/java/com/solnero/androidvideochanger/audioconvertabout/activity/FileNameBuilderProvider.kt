/*
 * A singleton function object that returns a fresh FileNameBuilder on each call.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder

internal object FileNameBuilderProvider : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
