/*
 * Pairs an optional UserBean with a list of InfosBean entries; the list starts empty, never null.
 */
package com.solnero.androidvideochanger.data

import java.io.Serializable
import java.util.ArrayList

class PersonalInformationBean: Serializable {
    var user: UserBean? = null
    var infos: ArrayList<InfosBean> = arrayListOf()


    override fun toString(): String {
        return "PersonalInformationBean(user=$user, infos=$infos)"
    }
}
