/*
 * Holds a file's path, creation time, size and type and moves them through a Parcel. The Parcel
 * constructor reads the fields in the same order writeToParcel writes them, so the two must change
 * together.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean

import android.os.Parcel
import android.os.Parcelable

class FileBean() : Parcelable {
    /**
     * 文件路径
     */
    var path :String =""
    /**
     * 创建时间
     */
    var createTime:Long =0
    /**
     * 文件大小
     */
    var size :Long=0
    /**
     * 文件类型
     */
    var type:Int = 0

    constructor(parcel: Parcel) : this() {
        // A null string from the parcel becomes the text "null" through toString().
        path = parcel.readString().toString()
        createTime = parcel.readLong()
        size = parcel.readLong()
        type = parcel.readInt()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeLong(createTime)
        parcel.writeLong(size)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android can rebuild a FileBean from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<FileBean> {
        override fun createFromParcel(parcel: Parcel): FileBean {
            return FileBean(parcel)
        }

        override fun newArray(size: Int): Array<FileBean?> {
            return arrayOfNulls(size)
        }
    }
}
