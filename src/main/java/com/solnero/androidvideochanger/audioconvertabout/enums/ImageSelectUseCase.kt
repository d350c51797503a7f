/*
 * Carries one read-only AlbumImageItem as a RecordBean; equality and hashCode compare only that
 * item.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.audioconvertabout.bean.AlbumImageItem
import com.solnero.androidvideochanger.record.bean.RecordBean

data class ImageSelectUseCase(val albumImageItem: AlbumImageItem) : RecordBean
