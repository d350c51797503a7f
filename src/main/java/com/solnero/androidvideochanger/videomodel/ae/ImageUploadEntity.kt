/*
 * Holds an upload reply: status code, message and two image strings, image and image_origin, each
 * settable only within the class.
 */
package com.solnero.androidvideochanger.videomodel.ae

import java.io.Serializable

class ImageUploadEntity : Serializable {

    var code = 0
        private set
    var message: String? = null
        private set
    var image: String? = null
        private set
    var image_origin: String? = null
        private set

    override fun toString(): String {
        return "ImageUploadEntity(code=$code, message=$message, image=$image, image_origin=$image_origin)"
    }
}
