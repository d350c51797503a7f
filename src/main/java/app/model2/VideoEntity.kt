/*
 * Room entity for the video table, with the same metadata columns as the picture entity plus a
 * duration. A unique index on path rejects a second row with the same path. The id is generated on
 * insert, and equals and hashCode cover all nine columns.
 */
package app.model2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * 视频容器实体类.
 */
@Entity(tableName = "video", indices = [androidx.room.Index(value = ["path"], unique = true)])
class VideoEntity (
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    @ColumnInfo
    var name: String = "",
    @ColumnInfo
    var path: String = "",
    @ColumnInfo
    var type: String = "",
    @ColumnInfo
    var size: Long = 0,
    @ColumnInfo
    var lastModified: Long = 0,
    @ColumnInfo
    var width: Int = 0,
    @ColumnInfo
    var height: Int = 0,
    @ColumnInfo
    var duration: Int= 0
) {
    @Ignore
    constructor() : this(0)

    /**
     * Compares every column, including id, so an unsaved copy never equals its stored row once an
     * id is assigned.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (type != other.type) return false
        if (size != other.size) return false
        if (lastModified != other.lastModified) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (duration != other.duration) return false

        return true
    }

    /**
     * Mirrors equals field for field, keeping hashed collections consistent. For example, two
     * videos differing only in duration get different hashes in most cases.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + path.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + lastModified.hashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + duration
        return result
    }

    /**
     * Includes duration, unlike the picture entity's string form.
     */
    override fun toString(): String {
        return "Video(id=$id, name=$name, path=$path, type=$type, size=$size, lastModified=$lastModified, width=$width, height=$height, duration=$duration)"
    }
}
