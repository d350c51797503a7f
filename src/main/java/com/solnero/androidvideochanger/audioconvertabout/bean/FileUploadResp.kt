/*
 * Upload response that adds the returned url, empty by default.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

class FileUploadResp : BaseResp() {
    var url: String = ""
}
