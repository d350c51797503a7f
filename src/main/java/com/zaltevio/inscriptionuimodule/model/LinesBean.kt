package com.zaltevio.inscriptionuimodule.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One teleprompter script (台词) as stored by Room: its text and how it is shown (text size, scroll
 * speed, text and background colour). A new script starts white on black, size 25, speed 2.
 */
@Entity
class LinesBean {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var title: String = ""
    var content: String = ""
    /** Epoch milliseconds of the last save. */
    var time: Long = 0L
    var textSize: Int = 25
    var speed: Int = 2
    var textColor: String = "#FFFFFF"
    var bgColor: String = "#000000"

    companion object {
        @JvmStatic
        fun getLinesBean(title: String, content: String): LinesBean {
            val bean = LinesBean()
            bean.title = title
            bean.content = content
            bean.time = System.currentTimeMillis()
            return bean
        }
    }
}
