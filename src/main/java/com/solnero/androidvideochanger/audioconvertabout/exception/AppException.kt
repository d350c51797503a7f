/*
 * Base runtime exception that carries an integer code. Wrapping a Throwable keeps its non-empty
 * message and, for foreign exceptions, derives the code with throwableToCode. The message getter
 * maps known codes to localized strings. Any other code falls back to generic error text followed
 * by the code and the kept message.
 */
package com.solnero.androidvideochanger.audioconvertabout.exception

import android.text.TextUtils

import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App

/**
 * 异常基类，外部接收的异常先判断是否时更具体的异常
 * 错误码和捕捉的异常
 */
open class AppException:RuntimeException{
    var code:Int=0
    private var errorMsg:String="" //错误内容

    constructor(throwable: Throwable): super(throwable){
        val msg=throwable.message
        if (!TextUtils.isEmpty(msg)){
            errorMsg=msg!!
        }
        // A wrapped AppException keeps code 0 here, because its own code is not copied.
        if (throwable !is AppException && throwable !is ApiException){
            code=throwable.throwableToCode()
        }
    }

    constructor(message:String, errorCode:Int):super(message){
        code=errorCode
    }

    override val message: String
        get() {
            val context= App.getInstance().applicationContext
            return when(code){
                -5200002 -> context.getString(R.string.qq_is_not_install)
                -199 -> context.getString(R.string.please_update_app)
                9004->context.getString(R.string.state_error_no_net)
                9005->context.getString(R.string.state_error_time_out)
                9006->context.getString(R.string.state_error_cancel)
                9007->context.getString(R.string.state_error_oom)
                9000002->context.getString(R.string.i_error_net_error)
                9000003->context.getString(R.string.i_error_parse_error)
                else ->context.getString(R.string.other_error) + "(" + code + "), " +errorMsg
            }
        }
}
