/*
 * Wraps an error code and message returned by the server. Codes 11108, 11120 and 11129 register a
 * RequestServerTimeUseCase with UseCaseStore when the exception is built, and -22001 and -22002
 * are left alone. The message comes from a string resource whose name is built from the code.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception

import app.broadcast.UseCaseStore
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.RequestServerTimeUseCase
import com.solnero.androidvideochanger.main.App

/**
 * 服务器返回的错误异常
 */
class ApiException(val msg:String, val errorCode:Int) : AppException(msg, errorCode){

    init {
        if (errorCode == -22001 || errorCode == -22002){
            //不处理
        }else if (errorCode == 11108 || errorCode == 11120|| errorCode == 11129){
            //时间同步
            UseCaseStore.instance.register(RequestServerTimeUseCase())
        }
    }

    private fun getDesId(desString:String):Int{
        val context= App.getInstance().applicationContext
        return context.resources.getIdentifier(desString, "string", context.packageName)
    }

    //负数错误码对应的资源名为 "_n" 加绝对值，找不到资源时返回原始内容
    override val message: String
        get() {
            // For example, code 404 builds the name "_404". getIdentifier returns 0 when no string
            // resource has that name.
            val desId=getDesId(if (code < 0) "_n" + Math.abs(code) else "_$code")
            if (desId==0){
                return msg
            }
            return App.getInstance().applicationContext.resources.getString(desId)
        }
}
