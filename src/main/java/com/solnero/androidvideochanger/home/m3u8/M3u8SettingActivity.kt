/*
 * Lets the user set up converting one playlist path or link into a video. The launching intent
 * supplies the input path, a conversion type and a resolution; from these the screen fills in the
 * URL and output name and seeds the start and end time labels with now and now plus 30 minutes.
 * Text watchers show clear icons and strip characters not allowed in file names. Tapping a time
 * label loads that label's text into a bottom date/time picker dialog, whose confirm button checks
 * the picked time against the other label and against the 3-hour cap. Next starts a permission
 * request with a callback wrapping this activity; submit builds one VideoData, opens the convert
 * screen with it and closes this one.
 */
package com.solnero.androidvideochanger.home.m3u8

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import android.content.res.Resources

import app.ralletia.RouteNavigator

import com.elvivik.allcommon.utils.DateUtils2
import com.elvivik.allcommon.utils.PermissionHelper
import com.elvivik.allcommon.utils.TeleprompterPrefs
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.convertchange.GifLoader
import com.solnero.androidvideochanger.data.VideoData
import com.solnero.androidvideochanger.databinding.ActivityM3u8settingBinding
import com.telrolin.frame.base.BaseKtActivity

import app.graphics.util.DensityUtils
import app.viewutil.onNotQuickClick

import app.dialog2.TipsDialogs.DialogClickListener
import app.dialog2.TipsDialogs

import dialog.AppDialog

class M3u8SettingActivity : BaseKtActivity<ActivityM3u8settingBinding>() {

    companion object {
        /**
         * Checked by durationSeconds, which measures from the current moment rather than from the
         * start label: 3 * 3600 = 10800 seconds.
         */
        private const val MAX_CONVERT_TIME = 3 * 3600 //最大时长（秒），3小时
    }

    /**
     * Read from the intent extra "type" with default 0; the value 2 reveals mRootLayout and makes
     * submit take its length from the end-time label instead of probing the file.
     */
    private var convertType: Int = 0

    private var filePath: String = ""
    /**
     * Also the text that is put back whenever the name field is emptied or blank.
     */
    private var fileName: String = "" //转换文件输出的文件名。
    /**
     * Taken from the intent unchanged and copied into both the source and the output resolution in
     * submit.
     */
    private var changeResolution = ""
    /**
     * Assigned in initTimeDialog from the dialog layout; setTimeFromText and the confirm button
     * read and write them, so initTimeDialog must run before either.
     */
    lateinit var datePicker: DatePicker
    lateinit var timePicker: TimePicker
    private lateinit var chooseTimeDialog: AppDialog

    override fun getLayoutId(): Int = R.layout.activity_m3u8setting

    override fun initView(savedInstanceState: Bundle?) {
        // Both string extras are asserted with !!, so launching without "path" or
        // "changeResolution" throws here. An empty path shows a toast and calls finish, but
        // initView carries on to the end afterwards.
        filePath = intent.getStringExtra("path")!!
        convertType = intent.getIntExtra("type", 0)
        changeResolution = intent.getStringExtra("changeResolution")!!
        if (filePath.isEmpty()) {
            showToast("选择输入的文件或链接异常， 请重新选择!")
            finish()
        }

        mVDB.etUrl.setText(filePath)

        fileName = if (!filePath.contains("http://") && !filePath.contains("https://")) {
            if (filePath.contains("/")) { //取文件名称。
                filePath.substringAfterLast("/")
            } else { //取文件名称。
                filePath
            }
        } else { // 以当前时间命名。
            val dynamicTime = System.currentTimeMillis()
            DateUtils2.formatFileName(dynamicTime) + ".m3u8"
        }

        mVDB.etVideoName.setText(fileName)
        // Creates the pickers and the dialog and fills both time labels, so it has to run before
        // any time label can be tapped.
        initTimeDialog()

        if (convertType == 2) {
            mVDB.mRootLayout.visibility = View.VISIBLE
        }
    }

    override fun bindEvent() {
        mVDB.etUrl.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon is only ever shown here; it is hidden again by the matching clear
                // click handler.
                if (s.toString().trim().isNotEmpty() && mVDB.ivClearUrl.visibility == View.GONE) {
                    mVDB.ivClearUrl.visibility = View.VISIBLE
                }
            }
        })
        mVDB.etVideoName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty()) {
                    if (mVDB.ivClearVName.visibility == View.GONE) {
                        mVDB.ivClearVName.visibility = View.VISIBLE
                    }
                    // Only one kind of symbol is removed per pass, because filterSpecialChars
                    // returns just the first forbidden symbol it finds and replace drops all
                    // copies of it. setText fires this watcher again, so a name like a/b:c is
                    // cleaned in two rounds, a/b:c to ab:c to abc, with a toast each round.
                    val specialChar = filterSpecialChars(s.toString().trim())
                    if (specialChar.isNotEmpty()) {
                        mVDB.etVideoName.setText(s.toString().trim().replace(specialChar, ""))
                    }
                } else {
                    // Refilling with fileName fires the watcher again, which now finds text and
                    // stops, so the name field never stays empty.
                    mVDB.etVideoName.setText(fileName)
                }
            }
        })

        mVDB.etAdditiveHead.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty() && mVDB.ivClearAdditive.visibility == View.GONE) {
                    mVDB.ivClearAdditive.visibility = View.VISIBLE
                }
            }
        })

        mVDB.etPrivateKey.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (s.toString().trim().isNotEmpty() && mVDB.ivClearPrivateKey.visibility == View.GONE) {
                    mVDB.ivClearPrivateKey.visibility = View.VISIBLE
                }
            }
        })

        //清除
        mVDB.ivClearUrl.onNotQuickClick {
            mVDB.ivClearUrl.visibility = View.GONE
            mVDB.etUrl.text = ""
        }
        mVDB.ivClearVName.onNotQuickClick {
            mVDB.ivClearVName.visibility = View.GONE
            // The empty text triggers the name watcher, which puts fileName back and makes this
            // clear icon visible again.
            mVDB.etVideoName.text = Editable.Factory.getInstance().newEditable("")
        }
        mVDB.ivClearAdditive.onNotQuickClick {
            mVDB.ivClearAdditive.visibility = View.GONE
            mVDB.etAdditiveHead.text = Editable.Factory.getInstance().newEditable("")
        }
        mVDB.ivClearPrivateKey.onNotQuickClick {
            mVDB.ivClearPrivateKey.visibility = View.GONE
            mVDB.etPrivateKey.text = Editable.Factory.getInstance().newEditable("")
        }
        mVDB.tvStartTime.onNotQuickClick {
            // timeType tells the dialog's confirm button which label to write: 0 the start label,
            // 1 the end label.
            timeType = 0
            setTimeFromText(mVDB.tvStartTime.text.toString())
        }
        mVDB.tvEndTime.onNotQuickClick {
            timeType = 1
            setTimeFromText(mVDB.tvEndTime.text.toString())
        }

        mVDB.tvHighSetting.onNotQuickClick {
            setHighSettingVisible(mVDB.mCtlContent.visibility == View.GONE)
        }

        mVDB.ifvBack.onNotQuickClick {
            onBackPressed()
        }
        mVDB.tvCancel.onNotQuickClick {
            onBackPressed()
        }
        mVDB.tvNext.onNotQuickClick {
            // Nothing is converted here; any further step is left to the callback handed to the
            // permission request.
            PermissionHelper.requestWithOptions(this, true, false, false, "2", M3u8SettingCallback(this))
        }
    }

    /**
     * Passed whole to the convert screen; submit appends one entry each time it runs.
     */
    private var videoList: ArrayList<VideoData> = ArrayList()
    private var timeType = 0


    private fun initTimeDialog(){
        chooseTimeDialog = AppDialog(this, R.style.Rectification_dialog_style_bottom)
        val inflater = LayoutInflater.from(this)
        val layout = inflater.inflate(R.layout.dialog_m3u8_timechoose, null)
        val btnCancel = layout.findViewById<TextView>(R.id.tv_cancel)
        val btnConfirm = layout.findViewById<TextView>(R.id.tv_confirm)
        datePicker = layout.findViewById(R.id.date_picker)
        timePicker = layout.findViewById(R.id.time_picker)
        timePicker.setIs24HourView(true)
        btnCancel.setOnClickListener {
            chooseTimeDialog.dismiss()
        }
        // Builds a "yyyy-MM-dd HH:mm" string with zero-padded fields. DatePicker months are
        // 0-based, hence the + 1: month index 2, day 5 at 9:07 become "-03-05 09:07".
        btnConfirm.setOnClickListener {
            chooseTimeDialog.dismiss()
            val year = datePicker.year
            val month = datePicker.month + 1
            val day = datePicker.dayOfMonth
            val hour = timePicker.hour
            val minute = timePicker.minute
            val date = StringBuilder().apply {
                append(year).append("-").apply {
                    if (month < 10) append("0").append(month) else append(month)
                }.append("-").apply {
                    if (day < 10) append("0").append(day) else append(day)
                }.append(" ").apply {
                    if (hour < 10) append("0").append(hour) else append(hour)
                }.append(":").apply {
                    if (minute < 10) append("0").append(minute) else append(minute)
                }
            }
            // The cap is checked before the order against the other label. On either failure only
            // a toast is shown and the label keeps its old text. Because durationSeconds counts
            // from now, a start picked 4 hours ahead is refused even when the end is later.
            if (timeType == 0) { // 开始时间
                if (durationSeconds(date.toString()) > MAX_CONVERT_TIME) {
                    showToast("起始时间不能超过3个小时!")
                }else if (isTimeValid(0, date.toString())) {
                    mVDB.tvStartTime.text = date.toString()
                } else {
                    showToast("起始时间不能晚于结束时间!")
                }
            } else { //结束时间
                if (durationSeconds(date.toString()) > MAX_CONVERT_TIME) {
                    showToast("结束时间不能超过3个小时!")
                }else if (isTimeValid(1, date.toString())) {
                    mVDB.tvEndTime.text = date.toString()
                } else {
                    showToast("结束时间不能早于起始时间!")
                }
            }
            Log.e("M3u8Setting", "date = $date")
        }
        chooseTimeDialog.setContentView(layout)
        val dialogWindow = chooseTimeDialog.window!!
        dialogWindow.setGravity(Gravity.BOTTOM)
        val lp = dialogWindow.attributes
        // Stretches the bottom dialog across the full screen width in pixels.
        lp.width = Resources.getSystem().displayMetrics.widthPixels // 宽度
        dialogWindow.attributes = lp

        //初始化
        val currentTimeMillis = System.currentTimeMillis()
        // The two labels start 30 * 60 * 1000 = 1,800,000 ms apart. setTimeFromText later splits
        // this text on "-" and ":", so it relies on this layout.
        val startTime = DateUtils2.formatDateTime(currentTimeMillis)
        val endTime = DateUtils2.formatDateTime(currentTimeMillis + 30 * 60 * 1000)
        mVDB.tvStartTime.text = startTime
        mVDB.tvEndTime.text = endTime
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private fun setHighSettingVisible(isShow: Boolean) {
        mVDB.mCtlContent.visibility = if (isShow) View.VISIBLE else View.GONE
        // A down arrow is shown while the advanced section is expanded and a right arrow while it
        // is collapsed.
        val resId = if (isShow) R.drawable.icon_go_down_blue else R.drawable.icon_go_right_blue
        val drawable = resources?.getDrawable(resId, null)
        mVDB.tvHighSetting.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        mVDB.tvHighSetting.compoundDrawablePadding = DensityUtils.dp2px(this, 4f)
    }

    /**
     * For text shaped "YYYY-MM-DD hh:mm", the third "-" piece is "DD hh:mm" and its first two
     * characters give the day. The piece before ":" ends with the two hour digits, and the piece
     * after it is the minute. The month is turned back to 0-based for DatePicker.init.
     */
    private fun setTimeFromText(text: String) {
        if (text.isNotEmpty()) {
            val split = text.split("-".toRegex()).dropLastWhile { it.isEmpty() }
            val year = Integer.parseInt(split[0])
            val month = Integer.parseInt(split[1]) - 1
            val day = Integer.parseInt(split[2].substring(0, 2))
            datePicker.init(year, month, day, null)

            val split1 = text.split(":".toRegex()).dropLastWhile { it.isEmpty() }
            val hour = Integer.parseInt(split1[0].substring(split1[0].length - 2))
            val minute = Integer.parseInt(split1[1])
            timePicker.hour = hour
            timePicker.minute = minute
        }
        //当前时间为最小时间。
        datePicker.minDate = System.currentTimeMillis()
        // The minimum date is reset to now on every open. The checks keep the dialog from being
        // shown twice and skip it if initTimeDialog has not run.
        if (::chooseTimeDialog.isInitialized && !chooseTimeDialog.isShowing) {
            chooseTimeDialog.show()
        }
    }

    /**
     * Type 1 checks a candidate end against the start label, and any other type checks the end
     * label against a candidate start. Both comparisons are strict, so equal times are refused.
     */
    private fun isTimeValid(type: Int, time: String): Boolean {
        return if (type == 1) {
            DateUtils2.parseToMillis(time) > DateUtils2.parseToMillis(mVDB.tvStartTime.text.toString())
        } else {
            DateUtils2.parseToMillis(mVDB.tvEndTime.text.toString()) > DateUtils2.parseToMillis(time)
        }
    }

    /**
     * Integer division truncates, so 90,500 ms ahead gives 90. Past times give negative values and
     * therefore always pass the cap check.
     */
    private fun durationSeconds(time: String): Int {
        val startMillis = System.currentTimeMillis()
        val endMillis = DateUtils2.parseToMillis(time)
        val duration = (endMillis - startMillis) / 1000 // 计算时间差（秒）
        Log.e("M3u8Setting", "时长= $duration")
        return duration.toInt()
    }

    /**
     * 过滤特殊符号
     */
    private fun filterSpecialChars(str: String): String {
        // Symbols are tested in a fixed order and only the first one present is returned, with
        // nothing returned when none match.
        var newStr = ""
        if (str.contains("\\")) {
            newStr = "\\"
        } else if (str.contains("/")) {
            newStr = "/"
        } else if (str.contains(":")) {
            newStr = ":"
        } else if (str.contains("*")) {
            newStr = "*"
        } else if (str.contains("?")) {
            newStr = "?"
        } else if (str.contains("\"")) {
            newStr = "\""
        } else if (str.contains("<")) {
            newStr = "<"
        } else if (str.contains(">")) {
            newStr = ">"
        } else if (str.contains("|")) {
            newStr = "|"
        }
        if (newStr.isNotEmpty()) showToast("暂不支持特殊符号!")
        return newStr
    }

    /**
     * Public, unlike the other helpers here. For convertType 2 the length is the seconds from now
     * until the end label, so an end 30 minutes ahead gives about 1800.
     */
    fun submit() {
        val data = VideoData()
        data.path = filePath
        data.directionType = 2
        if (convertType == 2) {
            data.hrPosition = 2
            data.convertOption = durationSeconds(mVDB.tvEndTime.text.toString())
        } else {
            // A playlist that isn't live is converted whole: its length in seconds.
            data.convertOption = (GifLoader.probeDuration(filePath) / 1000).toInt()
        }
        // Cannot be blank here, because the name watcher always refills an emptied field with
        // fileName.
        data.name = mVDB.etVideoName.text.toString().trim()
        data.sourceResolution = changeResolution
        data.outputResolution = changeResolution

        videoList.add(data) //给当前list赋值。

        TeleprompterPrefs.putString(this@M3u8SettingActivity,"convertTitle","m3u8转MP4")
        RouteNavigator.openConvertVideo(mContext, videoList, 2)
        // Closing this screen after navigating keeps it from showing again when the user backs out
        // of the convert screen.
        finish()
    }

    override fun onBackPressed() {
        // The system back, the back icon and Cancel all end up here. Only the right-hand button
        // finishes the screen; the left one leaves everything as it is.
        TipsDialogs.showTipsDialog(this,
            "温馨提示", "返回或者取消后当前信息将被清空，\n是否确定当前操作", "取消","确定"
            , object : DialogClickListener{
                override fun onRight() {
                    finish()
                }

                override fun onLeft() {
                }
            })
    }
}
