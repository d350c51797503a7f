/*
 * Room entity for the picture table, storing file metadata and dimensions. A unique index on path
 * allows only one row per file path. The id is generated on insert, and equality and hashing cover
 * every column, including id.
 */
package app.model2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 照片容器实体类.
 */
@Entity(tableName = "picture", indices = [Index(value = ["path"], unique = true)])
class PictureEntity(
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
    var height: Int = 0
) {
    @Ignore
    constructor() : this(0)

    /**
     * Because id is compared, a picture before insert (id 0) and the same row after insert are
     * unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PictureEntity) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (path != other.path) return false
        if (type != other.type) return false
        if (size != other.size) return false
        if (lastModified != other.lastModified) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal entities hash alike. The Int columns are added
     * directly, without calling hashCode.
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
        return result
    }

    /**
     * Lists every column, so logs show the full row.
     */
    override fun toString(): String {
        return "Picture(id=$id, name=$name, path=$path, type=$type, size=$size, lastModified=$lastModified, width=$width, height=$height)"
    }
}
