/*
 * Holds a record of ten fields and lets it pass between Android components as a Parcelable.
 * writeToParcel writes the fields in declaration order, CREATOR.createFromParcel calls the
 * secondary constructor, and that constructor reads them back in the same order.
 */
package com.module.imageeffect.entity

import android.os.Parcel
import android.os.Parcelable

data class PicFaceFusionEntity(
    private val id: Int,
    private val name: String?,
    private val cover: String?,
    private val template_id: String?,
    private val image: String?,
    private val is_vip: Int,
    private val sr_rate: Int,
    private val category_id: Int,
    private val last_updated: Long,
    private val multifacecontrol: String?
) : Parcelable {
    /**
     * Reads must follow writeToParcel's exact order and types: Int, four Strings, three Ints, a
     * Long, then a String. A single mismatch shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(cover)
        parcel.writeString(template_id)
        parcel.writeString(image)
        parcel.writeInt(is_vip)
        parcel.writeInt(sr_rate)
        parcel.writeInt(category_id)
        parcel.writeLong(last_updated)
        parcel.writeString(multifacecontrol)
    }

    /**
     * Zero means no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicFaceFusionEntity> {
        override fun createFromParcel(parcel: Parcel): PicFaceFusionEntity {
            return PicFaceFusionEntity(parcel)
        }

        override fun newArray(size: Int): Array<PicFaceFusionEntity?> {
            return arrayOfNulls(size)
        }
    }
}
