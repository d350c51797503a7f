/*
 * Builds a Serializable profile snapshot from a login UserInfo plus the sex and birthday passed
 * in. Avatar and nickname come from shared preferences when stored.
 */
package com.solnero.androidvideochanger.data

import com.elvivik.allcommon.utils.SharedPrefs
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.LoginType
import com.bravotra.loginandpaylib.entity.response.UserInfo

import java.io.Serializable

class UserBean: Serializable {
    var avatar: String? = null
    var nickname: String? = null
    var telphone: String? = null
    var sex: String? = null
    var birthday: String? = null


    override fun toString(): String {
        return "UserBean(avatar=$avatar, nickname=$nickname, telphone=$telphone, sex=$sex, birthday=$birthday)"
    }




    companion object {
        /**
         * Saved preference values take priority; the account's avatar or nickname is used only
         * when the stored string is missing or empty.
         */
        fun create(userInfo: UserInfo, sex: String, birthday: String): UserBean {
            val sp_icon = SharedPrefs.getString("Head_portrait")
            val sp_nickname = SharedPrefs.getString("Nickname")
            return UserBean().apply {
                avatar = if (sp_icon.isNullOrEmpty()) userInfo.head_portrait else sp_icon
                nickname = if (sp_nickname.isNullOrEmpty()) userInfo.nickname else sp_nickname
                this.sex = sex
                this.birthday = birthday
                // The phone field is always set to an empty string, whatever the account holds.
                telphone = ""
                // This check runs last, so it overrides the preference and account values set
                // above: avatar becomes empty, and nickname, sex and birthday all become "/".
                if (LoginManager.getInstance().loginType == LoginType.NONE) {   //未登录
                    avatar = ""
                    nickname = "/"
                    this.sex = "/"
                    this.birthday = "/"
                }
            }
        }
    }

}
