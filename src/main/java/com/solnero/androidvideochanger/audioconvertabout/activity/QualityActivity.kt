/*
 * Lets the user pick channel count, sample rate and bit rate for an audio conversion, starting
 * from a QualityData passed in the launching intent and returning an updated QualityData as the
 * result. onCreate copies the incoming values into fields, checks the matching options, and builds
 * two bottom popups whose callbacks write the chosen label and list position back into those
 * fields. onClick keeps each group of options mutually exclusive, updates the same fields and logs
 * a click event whose label depends on audioChange. finish and onBackPressed both pack the fields
 * into a new QualityData under "qualityData" with RESULT_FIRST_USER, so the caller gets the
 * selection either way. An empty channel, sampling or bitRate means the automatic choice.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import app.analytics.SensorsReporter
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import app.convert.MediaFormats
import app.dialog3.BitRatePopup
import app.viewutil.onNotQuickClick
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.data.QualityData
import com.solnero.androidvideochanger.audioconvertabout.dialog.SamplingPop
import com.solnero.androidvideochanger.databinding.ActicityQualityLayoutBinding
import com.solnero.sensors.bean.HdClickType
import app.toast.StatusBarUtils

/**
 * 品质设置界面
 */
class QualityActivity : BaseActivity(), View.OnClickListener {
    private lateinit var mDataBinding: ActicityQualityLayoutBinding
    /**
     * Empty when the "same" channel option is chosen; "1" or "2" from the one- and two-channel
     * options.
     */
    private var channel: String = ""
    /**
     * The numeric first word of a sample rate label, or empty for automatic.
     */
    private var sampling: String = ""
    private var bitRate: String = ""
    private var mFormat: String = ""
    /**
     * Index into the list shown by samplingPop; the default is replaced in onCreate by the value
     * from qualityData.
     */
    private var samplingPosition = 1
    /**
     * Index into the bit rate list; the default is replaced in onCreate.
     */
    private var bitRatePosition = 5
    private lateinit var qualityData: QualityData
    /**
     * Only chooses which analytics label each click sends.
     */
    private var audioChange = false
    override fun finish() {
        val data = QualityData()
        data.channel = channel
        data.bitRate = bitRate
        data.sampling = sampling
        data.biteRatePosition = bitRatePosition
        data.samplingPosition = samplingPosition
        val intent = Intent()
        intent.putExtra("qualityData", data)
        // The result is set before super.finish so it reaches the caller; the code is
        // RESULT_FIRST_USER, not RESULT_OK, so the caller has to test for that code.
        setResult(RESULT_FIRST_USER, intent)
        super.finish()
    }

    /**
     * Builds the same result as finish, so the back key also returns the current selection.
     */
    override fun onBackPressed() {
        val data = QualityData()
        data.channel = channel
        data.bitRate = bitRate
        data.sampling = sampling
        data.biteRatePosition = bitRatePosition
        data.samplingPosition = samplingPosition
        val intent = Intent()
        intent.putExtra("qualityData", data)
        setResult(RESULT_FIRST_USER, intent)
        super.onBackPressed()
    }


    /**
     * Both popups are built in onCreate, before any click can reach onClick.
     */
    private lateinit var samplingPop: SamplingPop
    private lateinit var bitRatePop: BitRatePopup
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDataBinding =
            DataBindingUtil.setContentView(this, R.layout.acticity_quality_layout) as ActicityQualityLayoutBinding

        // "format" must be present because of the !!, and "qualityData" must be a QualityData, or
        // the cast throws.
        mFormat = intent.getStringExtra("format")!!
        qualityData = intent.getSerializableExtra("qualityData") as QualityData
        audioChange = intent.getBooleanExtra("audioChange", false)
        mDataBinding.setClickListener(this)
        mDataBinding.btnTitleBarBack.onNotQuickClick {
            finish()
        }
        channel = qualityData.channel
        sampling = qualityData.sampling
        bitRate = qualityData.bitRate
        samplingPosition = qualityData.samplingPosition
        bitRatePosition = qualityData.biteRatePosition
        // An empty channel checks option four, "1" checks option three and "2" checks option five;
        // any other value leaves no channel option checked.
        if (TextUtils.isEmpty(qualityData.channel)) {
            mDataBinding.qualityOptionFour.isChecked = true
        } else {
            if (qualityData.channel == "1") {
                mDataBinding.qualityOptionThree.isChecked = true
            } else if (qualityData.channel == "2") {
                mDataBinding.qualityOptionFive.isChecked = true
            }
        }
        // The custom label is written as "value Kbps", so taking the first word later gives back
        // the number, for example "128 Kbps" gives "128".
        if (TextUtils.isEmpty(qualityData.bitRate)) {
            mDataBinding.qualityOptionOne.isChecked = true
        } else {
            mDataBinding.qualityOptionTwo.isChecked = true
            mDataBinding.labelText.isSelected = true
            mDataBinding.labelText.text = "${qualityData.bitRate} Kbps"
        }
        if (TextUtils.isEmpty(qualityData.sampling)) {
            mDataBinding.qualityOptionSix.isChecked = true
        } else {
            mDataBinding.qualityOptionSeven.isChecked = true
            mDataBinding.hintText.isSelected = true

            // A saved position outside the ac3 list falls back to its second entry
            if (mFormat == "ac3"&&samplingPosition>= MediaFormats.getCommonSampleRates().size){
                mDataBinding.hintText.text = MediaFormats.getCommonSampleRates()[1]
                samplingPosition=1
                // sampling is reset along with the label and position, so the returned value
                // matches what the screen shows.
                sampling = MediaFormats.getCommonSampleRates()[1].split(" ")[0]

            }else{
                // The " HZ" suffix keeps the number as the first word for the split in the sample
                // rate customize branch.
                mDataBinding.hintText.text = "${qualityData.sampling} HZ"
            }
        }
        // ac3 gets the common sample rate list and other formats the full list; the starting
        // position must fit the list passed here, which is why the ac3 clamp above runs first.
        samplingPop = SamplingPop(
            this,
            samplingPosition,
            if (mFormat == "ac3") MediaFormats.getCommonSampleRates() else MediaFormats.getSampleRates()

        ) { content, position, pop ->
            mDataBinding.hintText.text = content
            // The callback keeps only the text before the first space; a label "44100 HZ" would
            // store "44100".
            sampling = content.split(" ")[0]
            samplingPosition = position
        }
        // The popups span the full screen width and are only as tall as their content.
        samplingPop.width = StatusBarUtils.screenWidth
        samplingPop.height = WindowManager.LayoutParams.WRAP_CONTENT
        bitRatePop = BitRatePopup(
            this,
            bitRatePosition,
            MediaFormats.getAudioBitrates()
        ) { content, position, pop ->
            mDataBinding.labelText.text = content
            // The bit rate is stored the same way, as the first word of the chosen label.
            bitRate = content.split(" ")[0]
            bitRatePosition = position
        }
        bitRatePop.width = StatusBarUtils.screenWidth
        bitRatePop.height = WindowManager.LayoutParams.WRAP_CONTENT

    }

    /**
     * Each branch logs a click, then sets the checked state of its option group by hand and
     * updates the matching field.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.checkbox_sampling_rate_customize -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "采样率", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "采样率", HdClickType.Button)
                }
                mDataBinding.qualityOptionSix.isChecked = false
                mDataBinding.qualityOptionSeven.isChecked = true
                mDataBinding.hintText.isSelected = true
                // Choosing custom without opening the popup reuses whatever the label shows now,
                // taking its first word as the rate.
                sampling = mDataBinding.hintText.text.toString().split(" ")[0]
            }
            R.id.tv_bit_rate_customize -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "比特率", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "比特率", HdClickType.Button)
                }
                // The custom option is checked as soon as the popup opens, but bitRate only
                // changes when the popup callback fires, so closing the popup without a choice
                // keeps the previous bitRate.
                bitRatePop.showFromBottom()
                mDataBinding.qualityOptionTwo.isChecked = true
                mDataBinding.qualityOptionOne.isChecked = false
                mDataBinding.labelText.isSelected = true

            }
            R.id.tv_sampling_rate_customize -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "采样率", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "采样率", HdClickType.Button)
                }
                // As with bit rate, sampling changes only through the popup callback.
                samplingPop.showFromBottom()
                mDataBinding.qualityOptionSeven.isChecked = true
                mDataBinding.qualityOptionSix.isChecked = false
                mDataBinding.hintText.isSelected = true
            }
            R.id.checkbox_channel_one -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "声道", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "声道", HdClickType.Button)
                }
                mDataBinding.qualityOptionFour.isChecked = false
                mDataBinding.qualityOptionThree.isChecked = true
                mDataBinding.qualityOptionFive.isChecked = false
                // The three channel branches each check one option and clear the other two.
                channel = "1"
            }
            R.id.checkbox_channel_two -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "声道", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "声道", HdClickType.Button)
                }
                mDataBinding.qualityOptionFour.isChecked = false
                mDataBinding.qualityOptionThree.isChecked = false
                mDataBinding.qualityOptionFive.isChecked = true
                channel = "2"

            }
            R.id.checkbox_channel_same -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "声道", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "声道", HdClickType.Button)
                }
                mDataBinding.qualityOptionFour.isChecked = true
                mDataBinding.qualityOptionThree.isChecked = false
                mDataBinding.qualityOptionFive.isChecked = false
                // Empty channel stands for keeping the source's channels, matching the empty check
                // in onCreate.
                channel = ""
            }
            R.id.checkbox_sampling_rate_auto -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "采样率", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "采样率", HdClickType.Button)
                }
                mDataBinding.qualityOptionSix.isChecked = true
                mDataBinding.qualityOptionSeven.isChecked = false
                mDataBinding.hintText.isSelected = false
                // samplingPosition is kept, so the popup reopens at the last chosen entry.
                sampling = ""
            }
            R.id.checkbox_bit_rate_auto -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "比特率", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "比特率", HdClickType.Button)
                }
                mDataBinding.qualityOptionOne.isChecked = true
                mDataBinding.qualityOptionTwo.isChecked = false
                mDataBinding.labelText.isSelected = false
                // bitRatePosition is likewise kept while bitRate is cleared.
                bitRate = ""
            }
            R.id.checkbox_bit_rate_customize -> {
                if (audioChange) {
                    SensorsReporter.trackClick("音频格式转换", "自定义音质", "比特率", HdClickType.Button)
                } else {
                    SensorsReporter.trackClick("视频提取音频", "自定义音质", "比特率", HdClickType.Button)
                }
                mDataBinding.qualityOptionOne.isChecked = false
                mDataBinding.qualityOptionTwo.isChecked = true
                mDataBinding.labelText.isSelected = true
                // Like the sample rate customize branch, this reads the current label and keeps
                // its first word.
                bitRate = mDataBinding.labelText.text.toString().split(" ")[0]
            }
        }
    }

}
