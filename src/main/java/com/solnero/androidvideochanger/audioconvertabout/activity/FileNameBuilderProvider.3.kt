package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder

/**
 * 获取 [FileNameBuilder]
 */
object FileNameBuilderProvider : () -> FileNameBuilder {
    /**
     * 获取 [FileNameBuilder]
     *
     * @return [FileNameBuilder]
     */
    override fun invoke(): FileNameBuilder {
        // Each call returns a new builder, so no state is shared between uses.
        return FileNameBuilder()
    }
}
