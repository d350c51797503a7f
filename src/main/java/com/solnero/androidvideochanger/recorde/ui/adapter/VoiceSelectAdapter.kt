/*
 * Binds a list of ItemState entries into voice-effect tiles. Each tile gets an icon chosen by the
 * item's index, a selected or unselected background, and an animated preview indicator. When
 * previewing is enabled and an item is marked visible, binding that row also plays the shared
 * MusicPlayer with the filter mapped to its index, first stopping any playback already running.
 * The player's progress listener hides the indicator of the row that started playback once the
 * player reports it is no longer playing. Toggling previewEnabled rebinds every row, so preview
 * playback starts from convert rather than from a click handler.
 */
package com.solnero.androidvideochanger.recorde.ui.adapter

import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnero.androidvideochanger.R
import com.alvaza.MusicPlayer
import com.alvaza.models.MusicFilterType

import app.model2.ItemState

/**
 * One MusicPlayer serves all rows, so each preview overwrites the filter and progress listener set
 * by the previous one.
 */
class VoiceSelectAdapter(layoutResId: Int, data: List<ItemState>?, private var musicPlayer: MusicPlayer) :
    BaseQuickAdapter<ItemState, BaseViewHolder>(layoutResId, data) {


    /**
     * Runs from the player's progress callback and ignores the progress value v. It only ever
     * hides the indicator; showing it again happens in convert.
     */
    private fun onPreviewProgress(holder: BaseViewHolder, player: MusicPlayer, v: Float) {
        if (player.isPlaying == false) {
            holder.setGone(R.id.iv_voice_try, true)
        }
    }

    /**
     * The steps run in a fixed order: stop any current playback, set the filter, install the
     * listener, then build and start. Skipping the stop would call build and start while the
     * player is still playing.
     */
    fun playPreviewWithFilter(type: MusicFilterType, holder: BaseViewHolder) {
        if (musicPlayer.isPlaying) {
            musicPlayer.stop()
        }
        musicPlayer.setMusicFilter(type)
        // Each call installs a listener bound to this holder, so only the row bound most recently
        // has its indicator hidden when playback ends.
        musicPlayer.setProgressListener { player, v ->
            onPreviewProgress(holder, player, v)
        }
        musicPlayer.build()
        musicPlayer.start()
    }


    /**
     * 是否启用试听
     */
    var previewEnabled = false
        set(value) {
            field = value
            // Rebinding every row is what starts or suppresses preview playback, because convert
            // plays for each visible item while this flag is true.
            notifyDataSetChanged()
        }


    override fun convert(holder: BaseViewHolder, item: ItemState) {
        val llContent = holder.getView<FrameLayout>(R.id.ll_content)
        val ivType = holder.getView<ImageFilterView>(R.id.iv_type)
        val ivVoiceTry = holder.getView<ImageView>(R.id.iv_voice_try)

        // The animated indicator is loaded on every bind, even when the checks below then hide it.
        Glide.with(context)
            .asGif()
            .load(R.drawable.welcome_sound)
            .into(ivVoiceTry)

        if (item.selected) {
            llContent.setBackgroundResource(R.drawable.shapa_voice_select)
        } else {
            llContent.setBackgroundResource(R.drawable.shapa_voice_not_select)
        }
        // The indicator shows only when item.visible and previewEnabled are both true. For
        // example, visible true with previewEnabled false takes the setGone branch, which removes
        // the indicator from layout instead of leaving an empty space.
        if (item.visible && previewEnabled) {
            holder.setVisible(R.id.iv_voice_try, true);
        } else {
            holder.setGone(R.id.iv_voice_try, true);
        }

        // Indices 0 to 11 each map to one icon and one filter; for example, index 3 shows the
        // monster icon and, when previewing, plays MUSIC_FILTER_MONSTER. Any other index matches
        // no branch, sets no icon and starts no preview.
        when (item.index) {
            0 -> {
                ivType.setImageResource(R.drawable.icon_none)
                if (item.visible && previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_NORMAL, holder)
                }
            }
            1 -> {
                ivType.setImageResource(R.drawable.icon_male)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_BOY, holder)
                }
            }
            2 -> {
                ivType.setImageResource(R.drawable.icon_female)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_GIRL, holder)
                }
            }
            3 -> {
                ivType.setImageResource(R.drawable.icon_monster)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_MONSTER, holder)
                }
            }
            4 -> {
                ivType.setImageResource(R.drawable.icon_cartoon)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_CARTOON, holder)
                }
            }
            5 -> {
                ivType.setImageResource(R.drawable.icon_ground)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_ARENA, holder)
                }
            }
            6 -> {
                ivType.setImageResource(R.drawable.icon_effect)
                if (item.visible&&previewEnabled) {

                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_REVERB, holder)
                }
            }
            7 -> {
                ivType.setImageResource(R.drawable.icon_sound)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_ECHO, holder)
                }
            }
            8 -> {
                ivType.setImageResource(R.drawable.icon_room)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_ROOM, holder)
                }
            }
            9 -> {
                ivType.setImageResource(R.drawable.icon_stage)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_DANCE, holder)
                }
            }
            10 -> {
                ivType.setImageResource(R.drawable.icon_ktv)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_KTV, holder)
                }
            }
            11 -> {
                ivType.setImageResource(R.drawable.icon_factory)
                if (item.visible&&previewEnabled) {
                    playPreviewWithFilter(MusicFilterType.MUSIC_FILTER_FACTORY, holder)
                }
            }

        }


    }


}
