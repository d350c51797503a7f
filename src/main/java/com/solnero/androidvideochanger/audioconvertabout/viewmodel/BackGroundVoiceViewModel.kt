/*
 * Loads background-voice groups from the HTTP repository into LiveData and looks up a group's
 * voice list by id. One special id reads locally saved entries from the database instead.
 * doRequest must have delivered data before findBackGroundVoiceById returns anything.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solnero.androidvideochanger.audioconvertabout.api.BackGroundVoice
import com.solnero.androidvideochanger.audioconvertabout.api.BackGroundVoiceData
import com.solnero.androidvideochanger.audioconvertabout.api.HttpRepository
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.BackgroundListBeanDbUtil

class BackGroundVoiceViewModel(private val mHttpRepository: HttpRepository) : HdBaseViewModel() {
    val mLiveBackGroundVoiceData: MutableLiveData<List<BackGroundVoiceData>> = MutableLiveData()

    fun doRequest() {
        launch {
            call(true) { mHttpRepository.bgmusic() }.then({
                mLiveBackGroundVoiceData.value = it
            })
        }
    }

    fun findBackGroundVoiceById(id: String): List<BackGroundVoice> {
        // This check runs before the local branch as well, so even the database entries stay
        // hidden until the remote list has arrived.
        if (mLiveBackGroundVoiceData.value == null) return ArrayList()
        if (id == "-1000") {
            val arrsss = BackgroundListBeanDbUtil.loadAll()
            val localbks = ArrayList<BackGroundVoice>()
            for (i in arrsss.indices){
                val localData = Gson().fromJson(arrsss[i].background, BackGroundVoice::class.java)

                // Entries without a save time are kept; others expire after seven days
                if(arrsss[i].localSaveTime == null||System.currentTimeMillis()-arrsss[i].localSaveTime<(1000 * 60 * 60 * 24 * 7)){
                    localbks.add(localData)
                } else {
                    // Expired rows are deleted as a side effect of the lookup. The seven-day limit
                    // is 604,800,000 ms, which still fits in Int arithmetic.
                    BackgroundListBeanDbUtil.deleteOne(arrsss[i])
                }
            }
            return localbks
        }
        // The first group whose id matches wins, and a matching group with a null list yields an
        // empty list.
        mLiveBackGroundVoiceData.value?.forEach {
            if (id == it.id) {
                return it.list ?: ArrayList()
            }
        }
        return ArrayList()
    }
}
