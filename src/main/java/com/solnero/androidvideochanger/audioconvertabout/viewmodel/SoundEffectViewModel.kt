/*
 * Loads sound effect categories and their effects through the repository and publishes them to
 * LiveData for observers. Category lists and single-category effects each go straight to their own
 * LiveData. The full list first fetches categories, then starts one request per category and
 * publishes the merged list once every one has answered.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import com.solnero.androidvideochanger.audioconvertabout.api.HttpRepository
import com.solnero.androidvideochanger.audioconvertabout.api.SoundEffect
import com.solnero.androidvideochanger.audioconvertabout.api.SoundEffectClassify

class SoundEffectViewModel(private val mHttpRepository: HttpRepository) : HdBaseViewModel() {

    val mLiveSoundEffectClassify: MutableLiveData<List<SoundEffectClassify>> = MutableLiveData()
    val mLiveSoundEffect: MutableLiveData<List<SoundEffect>> = MutableLiveData()
    val mLiveAllSoundEffect: MutableLiveData<List<SoundEffect>> = MutableLiveData()
    var tempList : MutableList<SoundEffect> = mutableListOf()

    /**
     * 请求所有音效
     */
    fun requestAllSoundEffect() {
        // Each request collects into its own list, so the list observers last received is kept.
        val list: MutableList<SoundEffect> = mutableListOf()
        // tempList keeps pointing at the list filled by the latest call.
        tempList = list
        launch {
            call(true) { mHttpRepository.requestSoundEffectClassify() }.then { ids ->
                var count=0
                for (e in ids) {
                    launch {
                        call { mHttpRepository.requestSoundEffect(e.classifyid) }.then {
                            count+=1
                            // Effects are appended in the order answers arrive, not in category
                            // order.
                            list.addAll(it)
                            // publish once every classify has returned its effects
                            if (count == ids.size){
                                mLiveAllSoundEffect.value=list
                            }
                        }
                    }
                }
            }
        }
    }

    fun requestSoundEffect(classid: String) {
        launch {
            call { mHttpRepository.requestSoundEffect(classid) }.then {
                mLiveSoundEffect.value=it
            }
        }
    }

    fun requestSoundEffectClassify() {
        launch {
            call(true) { mHttpRepository.requestSoundEffectClassify() }.then {
                mLiveSoundEffectClassify.value = it
            }
        }
    }
}
