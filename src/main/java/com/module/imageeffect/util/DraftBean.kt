/*
 * Defines one row of the Room table draft_list: a saved draft with up to two file paths, extra
 * text, a function type, a media type code and a timestamp. It is also Serializable, so a whole
 * row can be passed around.
 */
package com.module.imageeffect.util

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "draft_list")
data class DraftBean(
    @PrimaryKey(autoGenerate = true) //autoGenerate 是否使用sqlite的自增主键
    val id: Int = 0,
    @ColumnInfo(name = "name", typeAffinity = ColumnInfo.TEXT)
    val name: String,
    @ColumnInfo(name = "path", typeAffinity = ColumnInfo.TEXT)
    val path: String,
    @ColumnInfo(name = "path2", typeAffinity = ColumnInfo.TEXT)
    val path2: String = "",
    @ColumnInfo(name = "extra", typeAffinity = ColumnInfo.TEXT)
    val extra: String = "",
    @ColumnInfo(name = "funType", typeAffinity = ColumnInfo.TEXT)
    val funType: String,
    @ColumnInfo(name = "mediaType", typeAffinity = ColumnInfo.INTEGER)
    val mediaType: Int,
    @ColumnInfo(name = "timeStamp", typeAffinity = ColumnInfo.INTEGER)
    val timeStamp: Long
) : Serializable {
    /**
     * A mediaType of 0 means image and 1 means video; any other value makes both flags false.
     */
    val isImage: Boolean
        get() = mediaType == 0
    val isVideo: Boolean
        get() = 1 == mediaType

}
