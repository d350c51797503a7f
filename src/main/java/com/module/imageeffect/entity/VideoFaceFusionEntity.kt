/*
 * Holds one video face-fusion template record and lets it pass between Android components through
 * a Parcel. The Parcel constructor and writeToParcel work as a pair: both use the same fixed field
 * order, and the string fields may be null.
 */
package com.module.imageeffect.entity

import android.os.Parcel
import android.os.Parcelable

data class VideoFaceFusionEntity(
                        var id: Int,
                        var name: String?,
                        var cover: String?,
                        var preview: String?,
                        var video: String?,
                        var is_vip: Int,
                        var sr_rate: Int,
                        var category_id: Int,
                        var last_updated: Long,
                        var multifacecontrol: String?):Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a field on
     * only one side shifts every later read onto the wrong field.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString(),parcel.readInt(),parcel.readInt(),parcel.readInt(),parcel.readLong(),parcel.readString())

    companion object CREATOR : Parcelable.Creator<VideoFaceFusionEntity> {
        override fun createFromParcel(parcel: Parcel): VideoFaceFusionEntity {
            return VideoFaceFusionEntity(parcel)
        }

        override fun newArray(size: Int): Array<VideoFaceFusionEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * This write order is the parcel format, so keep it in step with the Parcel constructor above.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(preview)
        parcel.writeString(video)
        parcel.writeInt(is_vip)
        parcel.writeInt(sr_rate)
        parcel.writeInt(category_id)
        parcel.writeLong(last_updated)
        parcel.writeString(multifacecontrol)
    }

    override fun describeContents(): Int {
        return 0
    }

}
