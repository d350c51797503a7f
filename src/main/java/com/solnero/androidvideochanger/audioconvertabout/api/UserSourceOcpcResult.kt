package com.solnero.androidvideochanger.audioconvertabout.api

import com.solnero.androidvideochanger.audioconvertabout.translate.BaseResponse

/**
 * Response type of getOcpc: the BaseResponse fields.
 */
class UserSourceOcpcResult : BaseResponse()
