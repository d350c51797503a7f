package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder

/**
 * Each call returns a new builder, so callers never share one.
 */
internal object FileNameBuilderProvider : () -> FileNameBuilder {

    /**
     * Invokes the underlying function.
     */
    override fun invoke(): FileNameBuilder = FileNameBuilder()
}
