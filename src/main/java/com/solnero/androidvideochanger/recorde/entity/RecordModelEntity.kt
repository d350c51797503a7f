/*
 * Holds one screen-recording configuration as a serializable object whose Int fields are indexes
 * into option tables kept in the companion object, each entry a RecordParam with a value, resource
 * ids and a premium flag. Derived getters resolve the effective resolution, frame rate and bit
 * rate: recording modes 0 to 2 map to fixed table indexes, while mode 3 uses the custom
 * definition, frameRate and bitRate indexes. Device-based defaults come from the capability ranges
 * exposed by App. setDefaultParam writes them back through the definition setter so that width,
 * height and dpi follow. Comparison helpers check a configuration against another one or against
 * those defaults.
 */
package com.solnero.androidvideochanger.recorde.entity

import android.os.Build
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.main.App
import java.io.Serializable

/**
 * The index fields must stay within their table's bounds, because every getter indexes the lists
 * directly and an out-of-range value throws IndexOutOfBoundsException.
 */
class RecordModelEntity : Serializable {


    var floatWindow = false

    //横竖屏
    var orientation: Int = 0

    var recordingMode: Int = 1

    //分辨率
    var definition: Int = 2
        set(value) {
            // The size comes from the table: definition 2 sets width and dpi to 1080 and height to
            // 1920. The backing field is written last, so an out-of-range index throws before any
            // field changes.
            val param = definitionList[value]
            dpi = param.value
            width = param.value
            height = param.height
            field = value
        }
    /**
     * These three are rewritten by the definition setter, which always gives dpi the same value as
     * width.
     */
    var width = 720
    var height = 1280
    var dpi = 720



    var watermark: Int = 1
    var watermarktext: String? = null
    var lastwatermark: Int = 0

    var microphone: Int = 0
    var microphoneTen: Int = 0

    /**
     * True only when microphone, recordingMode, orientation and watermark are all index 0. With
     * the initial recordingMode 1 and watermark 1 it returns false.
     */
    fun isDefaultParam(): Boolean {
        return microphone == 0 &&
                recordingMode == 0 &&
                orientation == 0 &&
                watermark == 0
    }

    var area = false
    var isOpenMain = false
    var isNoiseReduction = true
    var audit = false
    var auditChange = false
    var isDesktopStart = false
    var isSelect = false
    //录屏结束关闭悬浮窗
    var isRecordCloseFloat = false
    //摇一摇关闭录屏
    var isShakeCloseRecord = false

    /**
     * Below Android Q only definition, frame rate, bit rate and watermark count. From Q on, the
     * microphoneTen choice also counts, so indexes 1 or 2 there make it true. With the initial
     * watermark 1, the watermark entry alone already makes it true.
     */
    val isVipRecord: Boolean get() {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            recordParamDefinition.isShowVip || recordParamFps.isShowVip
                    || recordParamBit.isShowVip || recordParamWatermark.isShowVip
        } else {
            recordParamDefinition.isShowVip || recordParamFps.isShowVip
                    || recordParamBit.isShowVip || recordParamWatermark.isShowVip
                    || recordParamMicrophoneTen.isShowVip
        }

    }

    /**
     * Like isVipRecord but limited to the three video quality settings, ignoring watermark and
     * audio.
     */
    val isVipRecordParam: Boolean get() {
        return recordParamDefinition.isShowVip || recordParamFps.isShowVip
                || recordParamBit.isShowVip
    }

    /**
     * The custom getters ignore recordingMode. The default getters index by the device-derived
     * defaults.
     */
    fun getRecordParamCustomDefinition(): RecordParam = definitionList[definition]
    fun getRecordDefaultParamCustomDefinition(): RecordParam = definitionList[getDefaultDefinition()]
    /**
     * Preset modes pick fixed rows: mode 0 gives 1080, mode 1 gives 720 and mode 2 gives 480. Only
     * mode 3 reads the definition index, and any unknown mode falls back to 1080.
     */
    val recordParamDefinition: RecordParam get() = when (recordingMode) {
        0 -> {
            definitionList[2]
        }
        1 -> {
            definitionList[1]
        }
        2 -> {
            definitionList[0]
        }
        3 -> {
            definitionList[definition]
        }
        else -> definitionList[2]
    }

    fun getRecordParamCustomFps(): RecordParam = fpsList[frameRate]
    fun getRecordDefaultParamCustomFps(): RecordParam = fpsList[getDefaultFps()]
    /**
     * Modes 0 and 1 give 30 fps and mode 2 gives 20 fps. Mode 3 uses frameRate, and unknown modes
     * give 30 fps.
     */
    val recordParamFps: RecordParam get() = when (recordingMode) {
        0 -> {
            fpsList[1]
        }
        1 -> {
            fpsList[1]
        }
        2 -> {
            fpsList[0]
        }
        3 -> {
            fpsList[frameRate]
        }
        else -> fpsList[1]
    }

    fun getRecordParamCustomBit(): RecordParam = bitRateList[bitRate]
    fun getRecordDefaultParamCustomBit(): RecordParam = bitRateList[getDefaultMbps()]
    /**
     * Mode 0 gives 4000000 bps, while modes 1 and 2 give 2000000 bps. Mode 3 uses bitRate, and
     * unknown modes give 4000000 bps.
     */
    val recordParamBit: RecordParam get() = when (recordingMode) {
        0 -> {
            bitRateList[1]
        }
        1 -> {
            bitRateList[0]
        }
        2 -> {
            bitRateList[0]
        }
        3 -> {
            bitRateList[bitRate]
        }
        else -> bitRateList[1]
    }

    //录制模式
    val recordParamRecordingMode: RecordParam get() = recordingModeList[recordingMode]

    //方向
    val recordParamOrientation: RecordParam get() = orientationList[orientation]

    //麦克风
    val recordParamMicrophone: RecordParam get() = microphoneList[microphone]

    //麦克风10
    val recordParamMicrophoneTen: RecordParam get() = microphoneTenList[microphoneTen]

    //声音
    val recordParamVoice: String get() = voiceList[voice]

    //水印
    val recordParamWatermark: RecordParam get() = watermarkListCust[watermark]

    private var defaultDefinition: Int = -1
    fun setDefaultDefinition(defaultDefinition: Int) {
        this.defaultDefinition = defaultDefinition
    }

    //按设备支持的最大宽高取默认档位
    fun getDefaultDefinition(): Int {
        // Width is tested first, then the height ranges in order. The ranges overlap at 1080 and
        // the first match wins, so an upper height of 1080 gives 2. Widths below 2000 with heights
        // of 2000 or more match no range and fall to else, giving 2.
        return when {
            App.getInstance().supportedWidths.upper >= 2000 -> 3
            App.getInstance().supportedHeights.upper in 1080 until 2000 -> 2
            App.getInstance().supportedHeights.upper in 720..1080 -> 1
            App.getInstance().supportedHeights.upper < 720 -> 0
            else -> 2
        }
    }

    private var defaultFps: Int = -1
    fun setDefaultFps(defaultFps: Int) {
        this.defaultFps = defaultFps
    }

    fun getDefaultFps(): Int {
        // Yields index 1 (30 fps) in every case except an upper height below 720, which gives
        // index 0 (20 fps).
        return when {
            App.getInstance().supportedWidths.upper >= 2000 -> 1
            App.getInstance().supportedHeights.upper in 1080 until 2000 -> 1
            App.getInstance().supportedHeights.upper in 720..1080 -> 1
            App.getInstance().supportedHeights.upper < 720 -> 0
            else -> 1
        }
    }

    private var defaultMbps: Int = -1
    fun setDefaultMbps(defaultMbps: Int) {
        this.defaultMbps = defaultMbps
    }

    fun getDefaultMbps(): Int {
        // Widths of 2000 or more give index 2, a premium 8000000 bps entry. Heights from 1080 to
        // 1999 and the else case give 4000000 bps, and smaller heights give 2000000 bps.
        return when {
            App.getInstance().supportedWidths.upper >= 2000 -> 2
            App.getInstance().supportedHeights.upper in 1080 until 2000 -> 1
            App.getInstance().supportedHeights.upper in 720..1080 -> 0
            App.getInstance().supportedHeights.upper < 720 -> 0
            else -> 1
        }
    }

    /**
     * definition is assigned through its setter, so width, height and dpi are refreshed along with
     * it. frameRate and bitRate are plain indexes.
     */
    fun setDefaultParam() {
        definition = getDefaultDefinition()
        frameRate = getDefaultFps()
        bitRate = getDefaultMbps()
    }

    /**
     * The tables are static and declared var, so a change to them affects every instance at once.
     * They are not written when an instance is serialized.
     */
    companion object {
        /**
         * A fixed UID keeps serialized instances readable across builds. Changing it makes earlier
         * data fail to deserialize with InvalidClassException.
         */
        private const val serialVersionUID = 6177678648805464587L

        //横竖屏
        var orientationList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 0, title = R.string.vertical_direction, iconId = R.drawable.ico_home_vertical_direction),
            RecordParam(value = 1, title = R.string.horizontal_direction, iconId = R.drawable.ico_home_horizontal_direction),
            RecordParam(
                value = 2,
                title = R.string.automatic_direction,
                titleToast = R.string.automatic_direction_toast,
                iconId = R.drawable.ico_home_automatic_direction
            )
        )

        //录制模式
        var recordingModeList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 0, title = R.string.supers, isShowVip = true, iconId = R.drawable.ico_super_definition),
            RecordParam(value = 1, title = R.string.high, iconId = R.drawable.ico_high_definition),
            RecordParam(value = 2, title = R.string.standard, iconId = R.drawable.ico_standard_definition),
            RecordParam(value = 3, title = R.string.customize, iconId = R.drawable.ico_customize)
        )

        //分辨率
        var definitionList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 480, title = R.string.standard_definition_480, height = 640),
            RecordParam(value = 720, title = R.string.high_definition_720, height = 1280),
            RecordParam(value = 1080, title = R.string.super_definition_1080, isShowVip = true, height = 1920),
            RecordParam(value = 1440, title = R.string.super_2000, isShowVip = true, height = 2000)
        )

        //帧率
        var fpsList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 20, title = R.string.frame20),
            RecordParam(value = 30, title = R.string.frame30),
            RecordParam(value = 50, title = R.string.frame50, isShowVip = true),
            RecordParam(value = 60, title = R.string.frame60, isShowVip = true)
        )

        //码率
        var bitRateList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 2000000, title = R.string.bit2),
            RecordParam(value = 4000000, title = R.string.bit4),
            RecordParam(value = 8000000, title = R.string.bit8, isShowVip = true),
            RecordParam(value = 12000000, title = R.string.bit12, isShowVip = true)
        )

        //倒计时
        var countdownList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 0, title = R.string.countdown0),
            RecordParam(value = 3, title = R.string.countdown3),
            RecordParam(value = 5, title = R.string.countdown5),
            RecordParam(value = 10, title = R.string.countdown10)
        )

        //录屏有声
        var microphoneList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 0, title = R.string.open, iconId = R.drawable.ico_microphone_on),
            RecordParam(value = 1, title = R.string.off, iconId = R.drawable.ico_microphone_off)
        )

        //降噪开关
        var noiseReductionList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 0, title = R.string.noise_use),
            RecordParam(value = 1, title = R.string.off)
        )

        //麦克风10
        var microphoneTenList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(
                value = 0,
                title = R.string.only_microphone,
                titleToast = R.string.mic_toast,
                iconId = R.drawable.ico_microphone_on
            ),
            RecordParam(
                value = 1,
                title = R.string.only_inside,
                titleToast = R.string.record_inside,
                isShowVip = true, iconId = R.drawable.ico_microphone_on
            ),
            RecordParam(
                value = 2,
                title = R.string.microphone_and_inside,
                isShowVip = true, iconId = R.drawable.ico_microphone_on
            ),
            RecordParam(value = 3, title = R.string.no_microphone, iconId = R.drawable.ico_microphone_off)
        )

        //水印
        var watermarkList: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 0, title = R.string.watermark_off, iconId = R.drawable.ico_mark_on),
            RecordParam(value = 1, title = R.string.watermark_on, isShowVip = true, iconId = R.drawable.ico_mark_off)
        )

        //声音
        var voiceList: ArrayList<String> = arrayListOf(
            "原声",
            "男声",
            "女声",
            "怪兽",
            "卡通",
            "竞技场",
            "混响",
            "回声",
            "房间",
            "舞台",
            "KTV",
            "厂房"
        )

        /**
         * Holds the same two entries as watermarkList. recordParamWatermark reads from this table.
         */
        var watermarkListCust: ArrayList<RecordParam> = arrayListOf(
            RecordParam(value = 0, title = R.string.watermark_off, iconId = R.drawable.ico_mark_on),
            RecordParam(value = 1, title = R.string.watermark_on, isShowVip = true, iconId = R.drawable.ico_mark_off)
        )
    }

    //倒计时
    var countdown = 1
    /**
     * The initial countdown index 1 resolves to 3 seconds. The title is a string resource id, not
     * text.
     */
    val titleCountdown get() = countdownList[countdown].title
    val valueCountdown get() = countdownList[countdown].value

    //帧率
    var frameRate: Int = 1

    //码率
    var bitRate: Int = 1

    //声音
    var voice: Int = 0

    //参数对比
    fun equalsParam(recordModel: RecordModelEntity): Boolean {
        // Every comparison runs before all() is checked. Watermark, voice, microphoneTen,
        // floatWindow, the noise reduction flag and the other flags not listed here do not affect
        // the result.
        val itemEqualsList = ArrayList<Boolean>().apply {
            add(this@RecordModelEntity.width == (recordModel.width))
            add(this@RecordModelEntity.height == (recordModel.height))
            add(this@RecordModelEntity.dpi == (recordModel.dpi))
            add(this@RecordModelEntity.orientation == recordModel.orientation)
            add(this@RecordModelEntity.recordingMode == recordModel.recordingMode)
            add(this@RecordModelEntity.definition == recordModel.definition)
            add(this@RecordModelEntity.microphone == recordModel.microphone)
            add(this@RecordModelEntity.frameRate == recordModel.frameRate)
            add(this@RecordModelEntity.bitRate == recordModel.bitRate)
            add(this@RecordModelEntity.countdown == recordModel.countdown)
            add(this@RecordModelEntity.isRecordCloseFloat == recordModel.isRecordCloseFloat)
            add(this@RecordModelEntity.isShakeCloseRecord == recordModel.isShakeCloseRecord)
        }
        return itemEqualsList.all { item -> item }
    }

    fun equalsDefaultParam(): Boolean {
        // Checks only the three custom quality indexes against the device defaults. For example, a
        // device with widths of 2000 or more matches only when definition is 3, frameRate is 1 and
        // bitRate is 2.
        val itemEqualsList = ArrayList<Boolean>().apply {
            add(this@RecordModelEntity.getDefaultDefinition() == definition)
            add(this@RecordModelEntity.getDefaultFps() == frameRate)
            add(this@RecordModelEntity.getDefaultMbps() == bitRate)
        }
        return itemEqualsList.all { item -> item }
    }

    /**
     * What value means depends on the table: width in pixels for resolution, frames per second,
     * bits per second, countdown seconds, or a plain option number. height is set only in the
     * resolution table, and title, titleToast and iconId are resource ids.
     */
    data class RecordParam(
        var value: Int,
        var title: Int,
        var titleToast: Int = 0,
        var isShowVip: Boolean = false,
        var height: Int = 0,
        var iconId: Int = 0,
    )
}
