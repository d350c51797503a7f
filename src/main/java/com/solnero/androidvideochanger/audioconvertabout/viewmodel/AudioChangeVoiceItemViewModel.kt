/*
 * View model for one voice-effect entry, with bound fields for its name, color, icon and
 * selection. A click maps the entry's drawable id to an effect number, highlights the entry and
 * registers a DefaultSoundEffectUseCase carrying that number with the current speed, tone and
 * musicFilterType.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableField
import app.broadcast.UseCaseStore
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.data.usecase.DefaultSoundEffectUseCase
import com.solnero.androidvideochanger.audioconvertabout.utils.ClickUtils
import com.alvaza.models.MusicFilterType

class AudioChangeVoiceItemViewModel(
    private val transientDataProvider: UseCaseStore,
    private val itemFlag: Int = 99
) : BaseObservable() {

    /**
     * Passed unchanged into the registered use case.
     */
    var tone = 0

    val text = ObservableField<String>()//音效名称
    val textColor = ObservableField<Int>()
    val image = ObservableField<Drawable>()//音效icon
    /**
     * Starts null; the click check treats null the same as unselected.
     */
    val isSelected = ObservableField<Boolean>()

    var musicFilterType: MusicFilterType = MusicFilterType.MUSIC_FILTER_CUSTOM
    var speed = 1f

    fun onItemClick() {
        // Rapid repeat taps return here, so nothing is registered.
        if(ClickUtils.isFastClick()){
            return
        }
        // An already selected entry does not register the effect again.
        if (isSelected.get() == true) return
        // Stays 0 for ic_df_se_ys, which still highlights, and for any flag matching no branch.
        var item = 0
        when (itemFlag) {
            R.drawable.ic_df_se_jqr -> {
                item = 5
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
            R.drawable.ic_df_se_xhr -> {
                item = 6
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
            R.drawable.ic_df_se_ktv -> {
                item = 7
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
            R.drawable.ic_df_se_ll -> {
                item = 3
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
            R.drawable.ic_df_se_boy -> {
                item = 1
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
            R.drawable.ic_df_se_girl -> {
                item = 2
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
            R.drawable.ic_df_se_lr -> {
                item = 4
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
            R.drawable.ic_df_se_ys -> {
                textColor.set(Color.parseColor("#1675FE"))
                isSelected.set(true)
            }
        }
        // Runs even when no branch matched, sending item 0 without changing color or selection.
        transientDataProvider.register(DefaultSoundEffectUseCase(item, speed,tone,musicFilterType))
    }
}
