/*
 * Backs one row of a multi-select audio import list through data binding. init copies a
 * ScanFileBean, reads the name, modified time and size from the file at its path, and applies
 * either the normal or the playing styling. setPlayState switches colors, icon and player
 * visibility between those two states, and setSeekBarText turns the bean's position and duration
 * into a percent and a time label. init must run first, because resourceProvider is lateinit and
 * both other methods read itemData.
 */
package com.solnero.androidvideochanger.audioconvertabout.viewmodel

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import app.viewutil.getFormattedSize
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.bean.ScanFileBean
import com.solnero.androidvideochanger.audioconvertabout.configs.ResourceProvider
import com.solnero.androidvideochanger.record.utils.TimeUtils
import java.io.File

class ImportMultipleItemViewModel : BaseObservable() {

    lateinit var file: File
    private lateinit var resourceProvider: ResourceProvider

    var itemData: ScanFileBean = ScanFileBean()

    val hasCheck: ObservableBoolean = ObservableBoolean()
    val fileName: ObservableField<String> = ObservableField()
    val date: ObservableField<String> = ObservableField()
    val size: ObservableField<String> = ObservableField()
    val currentPosition = ObservableField(DEFAULT_PLAY_TIME)
    val duration = ObservableField(DEFAULT_PLAY_TIME)
    val progress = ObservableInt()
    val playVisible = ObservableBoolean(false)

    var fileNameColor:ObservableInt = ObservableInt()
    var dateColor:ObservableInt = ObservableInt()
    var sizeColor:ObservableInt = ObservableInt()
    var bgColor:ObservableInt = ObservableInt()
    var playDrawable:ObservableField<Drawable> = ObservableField()
    /**
     * While this stays -1, each switch to the playing state rewrites the duration label from
     * itemData.duration.
     */
    var audioLength = -1

    /**
     * init
     * set normal item state default.
     */
    fun init(itemData: ScanFileBean, resourceProvider: ResourceProvider) {
        this.itemData = itemData
        this.resourceProvider = resourceProvider
        file = File(itemData.filePath)
        // The color and drawable fields receive new observable instances here. After that,
        // setPlayState updates these instances in place with set().
        playDrawable = ObservableField(resourceProvider.getDrawable(R.drawable.ic_player_pause))
        fileNameColor = ObservableInt(resourceProvider.getColor(R.color.textColorBlack))
        dateColor = ObservableInt(resourceProvider.getColor(R.color.textColorLightGray))
        sizeColor = ObservableInt(resourceProvider.getColor(R.color.textColorLightGray))
        bgColor = ObservableInt(resourceProvider.getColor(R.color.white))
        fileName.set(file.name)
        date.set(TimeUtils.formatMonthToMinute(file.lastModified()))
        size.set(file.getFormattedSize())
        // This runs last so resourceProvider and itemData are already assigned. It styles the row
        // to match the bean's isPlaying flag.
        setPlayState(itemData.isPlaying)
    }

    /**
     * set normal or special (playing) item state.
     */
    fun setPlayState(playing: Boolean) {
        if (playing) {
            if(audioLength==-1)
                duration.set(TimeUtils.formatClampedSeconds(itemData.duration))
            playVisible.set(true)
            playDrawable.set(resourceProvider.getDrawable(R.drawable.ic_player_playing))
            val titleInputText =
                resourceProvider.getColor(R.color.btn_press_color)
            fileNameColor.set(titleInputText)
            dateColor.set(titleInputText)
            sizeColor.set(titleInputText)
            bgColor.set(resourceProvider.getColor(R.color.item_on_play_bg))
        } else {
            playVisible.set(false)
            // Stopping resets the position label and progress so a replayed row starts from zero.
            // The duration label is left as it was.
            currentPosition.set(DEFAULT_PLAY_TIME)
            progress.set(0)
            playDrawable.set(resourceProvider.getDrawable(R.drawable.ic_player_pause))
            fileNameColor.set(resourceProvider.getColor(R.color.textColorBlack))
            dateColor.set(resourceProvider.getColor(R.color.textColorLightGray))
            sizeColor.set(resourceProvider.getColor(R.color.textColorLightGray))
            bgColor.set(resourceProvider.getColor(R.color.white))
        }
    }

    fun setSeekBarText() {
        // The value is multiplied by 100 before dividing, so the ratio is not truncated to 0
        // first. For example, position 30 and duration 120 give 3000 / 120 = 25 percent.
        val percent = (100 * itemData.currentPosition / itemData.duration).toInt()
        progress.set(percent)
        currentPosition.set(TimeUtils.formatClampedSeconds(itemData.currentPosition))
    }

    companion object {
        /**
         * Placeholder label shown for position and duration before real times are set.
         */
        private const val DEFAULT_PLAY_TIME = "00:00:00"
    }
}
