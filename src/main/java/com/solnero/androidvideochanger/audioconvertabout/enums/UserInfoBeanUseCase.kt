/*
 * Plain class, not a data class, so equality is by identity; holds a nullable UserinfoBean and a
 * source string.
 */
package com.solnero.androidvideochanger.audioconvertabout.enums

import com.solnero.androidvideochanger.audioconvertabout.bean.UserinfoBean
import com.solnero.androidvideochanger.record.bean.RecordBean

class UserInfoBeanUseCase(
        var userInfoBean: UserinfoBean?,
        var source: String
) : RecordBean
