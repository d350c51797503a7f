/*
 * Response model that adds file status, sizes, converted-file info, text content and upload time
 * to the fields of BaseResponse.
 */
package com.solnero.androidvideochanger.audioconvertabout.texttovoice.bean

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse

class TaskResponse : BaseResponse() {
    /**
     * 文件状态
     */
    var statusdetail: String? = null

    /**
     * 原文件大小
     */
    var filesize : Int=0

    /**
     * 转换后文件大小
     */
    var fileconvertsize:Int=0

    /**
     * 转换后文件的信息
     */
    var fileconvertinfos:String? = null

    /**
     * TXT文本内容
     */
    var txtcontent:String? = null

    /**
     * 上传时间
     */
    var uploadtime : Int = 0

    /**
     * Joins code and message from BaseResponse with every field here into one line.
     */
    override fun toString():String{
        return "code:$code message:$message statusdetail:$statusdetail filesize:$filesize fileconvertsize:$fileconvertsize fileconvertinfos:$fileconvertinfos txtcontent:$txtcontent uploadtime:$uploadtime"
    }
}
