/*
 * Each call builds a fresh FileNameBuilder instead of handing out one shared instance.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import com.solnero.androidvideochanger.audioconvertabout.utils.FileNameBuilder

/**
 * 工厂方法来生成文件名
 */
internal object FileNameBuilderFactory :
    Function0<FileNameBuilder> {

    override fun invoke(): FileNameBuilder {
        return FileNameBuilder()
    }
}
