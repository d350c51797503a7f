/*
 * Holds one app-wide A/B test bean. On first use it loads the bean from shared preferences as
 * JSON, and it writes each newly set bean back there. getTestType reads that bean's test_type, and
 * requested turns true once a bean has been set.
 */
package com.solnero.androidvideochanger.audioconvertabout.configs

import com.google.gson.Gson
import com.solnero.androidvideochanger.audioconvertabout.bean.AbTestBean
import com.solnero.androidvideochanger.main.App

class ProfileH5Pay private constructor() {
    companion object {
        val instance: ProfileH5Pay = SingletonHolder.instance
    }

    private object SingletonHolder {
        const val KEY_AB_TEST_BEAN = "key.ab.test.bean"
        val instance = ProfileH5Pay()
    }

    private var mAbTestBean = AbTestBean()
    var requested = false

    init {
        val beanjsonString =  ProfileApp.getInstance().sp.getString(SingletonHolder.KEY_AB_TEST_BEAN, "")
        // If reading or parsing throws, the exception is swallowed and the default AbTestBean
        // stays.
        try {
            mAbTestBean = Gson().fromJson(beanjsonString, AbTestBean::class.java)
        }catch (e: Exception){

        }

    }

    fun getTestType(): EnAbTestType {
        return EnAbTestType.getFormat(mAbTestBean.test_type)
    }

    fun setAbTestBean(bean:AbTestBean){
        requested = true
        mAbTestBean = bean
        // For example, a bean set 1500 ms after App.startTime has its test_type overwritten with
        // "A" before it is saved.
        if (System.currentTimeMillis() - App.startTime > 1000) {
            mAbTestBean.test_type = "A"
        }
        ProfileApp.getInstance().sp.edit().putString(SingletonHolder.KEY_AB_TEST_BEAN, Gson().toJson(mAbTestBean)).apply()
    }

}
