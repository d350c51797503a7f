/*
 * A singleton function object that builds a new FileNameBuilder on every invoke call.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder

internal object FileNameBuilderSupplier : () -> FileNameBuilder {
    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
