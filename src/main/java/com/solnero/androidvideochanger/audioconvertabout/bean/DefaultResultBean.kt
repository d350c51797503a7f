/*
 * BaseResponse subclass that declares no members of its own.
 */
package com.solnero.androidvideochanger.audioconvertabout.bean

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse

class DefaultResultBean : BaseResponse()
