/*
 * Wraps a fixed set of upload parameters as a Mapper so that each mapped value, cast to Int, is
 * passed with them to UploadFileRepository.buildChunkBody.
 */
package com.solnero.androidvideochanger.videomodel.cutsame

import functions.Mapper
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import kotlin.jvm.internal.Ref

class ChunkUploader(
    val indexRef: Ref.IntRef,
    val inputStream: FileInputStream,
    val buffer: ByteArray,
    val repository: UploadFileRepository,
    val uploadToken: String,
    val fileName: String,
    val chunkOffset: Int,
    val chunkCount: Int,
    val sourceFile: File
) : Mapper {

    @Throws(IOException::class)
    override fun apply(it: Any): Any {
        // Input that is not an Int throws ClassCastException; the same stream, buffer and indexRef
        // go to every call, so all calls share their state.
        return UploadFileRepository.buildChunkBody(
            indexRef,
            inputStream,
            buffer,
            repository,
            uploadToken,
            fileName,
            chunkOffset,
            chunkCount,
            sourceFile,
            it as Int
        )
    }

}
