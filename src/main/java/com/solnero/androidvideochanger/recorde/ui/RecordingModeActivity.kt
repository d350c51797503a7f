/*
 * Lets the user pick a recording quality: three preset modes (indexes 0 to 2) and a custom mode
 * (index 3), whose resolution, frame rate and bit rate are chosen on three sliders in a bottom
 * dialog. The mode index is read from and written back to AppPreferences.recordModelEntity. The
 * same index picks the selected child of the options group and the check mark shown by
 * showModeLayout. The isCustomMode flag decides whether updateModeText prints the custom or the
 * default parameters; it follows the stored mode at start, turns false on a preset click and turns
 * true in confirmParams. A custom click opens one of two dialogs depending on the device's upper
 * supported width, dismissing either dialog stores mode 3, and the page closes itself when the
 * recorder bus reports that recording began.
 */
package com.solnero.androidvideochanger.recorde.ui

import tracker.LiveDataBus2

import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.analytics.AppPreferences

import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityRecordingModeBinding
import com.solnero.androidvideochanger.main.App
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.dialog.BaseDialog3
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity
import com.solnero.androidvideochanger.recorde.view.SlideTab
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * @description: 调节画质
 */
class RecordingModeActivity :
    BaseActivity<BaseViewModel, ActivityRecordingModeBinding>() {
    /**
     * True only when the stored mode is 3. It selects which parameter set updateModeText shows,
     * and whether the dialogs start from the defaults or from the entity's saved slots.
     */
    private var isCustomMode = true

    /**
     * No view model is created; the page works straight from AppPreferences, LoginManager and the
     * bus.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun bindViewModel() {
        super.bindViewModel()
        // Closes this page as soon as the "RecorderCode" bus delivers
        // LiveDataBusEntity.RECORDER_BEGIN; the check is by identity, so only that exact instance
        // matches.
        LiveDataBus2.get("RecorderCode").observe { b: Any? ->
            if (b === LiveDataBusEntity.RECORDER_BEGIN) {
                finish()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The status bar is forced black only on API 21 and 22; other versions keep the theme's
        // colour.
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            window.statusBarColor = Color.BLACK
        }
        // The VIP badge is hidden only for a logged-in user whose vip type is FOREVER; with no
        // user value, or with any other type, it shows.
        if (LoginManager.getInstance().getUserLiveData().value != null && LoginManager.getInstance()
                .getUserLiveData().value!!.vipType == VipType.FOREVER
        ) {
            binding.ivVip.visibility = View.GONE
        } else {
            binding.ivVip.visibility = View.VISIBLE
        }
        val customOptionsGroup = binding.customOptionsGroup
        val entity = AppPreferences.recordModelEntity
        // The stored mode value is used directly as a child index, so mode 2 marks the third child
        // selected. It must stay below the group's child count, or getChildAt gives null here.
        customOptionsGroup.getChildAt(entity.recordParamRecordingMode.value)
            .isSelected = true
        isCustomMode =
            AppPreferences.recordModelEntity.recordParamRecordingMode.value == 3
        // Restores the check mark and the summary text for the stored mode before any click can
        // change them.
        showModeLayout(AppPreferences.recordModelEntity.recordParamRecordingMode.value)
        updateModeText()
        binding.customOptionsGroup.setOnChildClickListener(View.OnClickListener { v: View? ->
            val entity1 = AppPreferences.recordModelEntity
            when (v!!.id) {
                R.id.cl_super_definition -> {
                    showModeLayout(0)
                    // Preset clicks save the new mode at once. The custom option does not; its
                    // mode 3 is stored by the dialog's dismiss listener.
                    entity1.recordingMode = (0)
                    AppPreferences.recordModelEntity = entity1
                }

                R.id.cl_high_definition -> {
                    showModeLayout(1)
                    entity1.recordingMode = (1)
                    AppPreferences.recordModelEntity = entity1
                }

                R.id.cl_standard_definition -> {
                    showModeLayout(2)
                    entity1.recordingMode = (2)
                    AppPreferences.recordModelEntity = entity1
                }

                R.id.cl_custom_pattern -> {
                    // Only the mark moves here; isCustomMode and the summary text stay unchanged
                    // until the dialog is confirmed.
                    showModeLayout(3)
                    // Devices whose supported width reaches 2000 get the 2K parameter dialog
                    if (App.getInstance().widths.upper < 2000) {
                        showParameterDialog(entity1)
                    } else {
                        showParameterDialog2k(entity1)
                    }
                }
            }
            // Any preset click switches the summary to the default parameters. For example,
            // tapping high definition after custom leaves isCustomMode false, even though the
            // custom slots are still in the entity.
            if (v.id != R.id.cl_custom_pattern) {
                isCustomMode = false
                updateModeText()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        })
    }

    // Shows the selection mark of the given mode and hides the others
    fun showModeLayout(index: Int) {
        // Indexes other than 0 to 3 match no branch and leave all four marks as they were.
        when (index) {
            0 -> {
                binding.ivIcon1.visibility = View.VISIBLE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon3.visibility = View.GONE
                binding.ivIcon4.visibility = View.GONE
            }

            1 -> {
                binding.ivIcon2.visibility = View.VISIBLE
                binding.ivIcon1.visibility = View.GONE
                binding.ivIcon3.visibility = View.GONE
                binding.ivIcon4.visibility = View.GONE
            }

            2 -> {
                binding.ivIcon3.visibility = View.VISIBLE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon1.visibility = View.GONE
                binding.ivIcon4.visibility = View.GONE
            }

            3 -> {
                binding.ivIcon4.visibility = View.VISIBLE
                binding.ivIcon2.visibility = View.GONE
                binding.ivIcon3.visibility = View.GONE
                binding.ivIcon1.visibility = View.GONE
            }
        }
    }

    /**
     * Joins the three parameter titles (resolution, frame rate, bit rate) with three tab
     * characters between each pair, then inserts the result into the at_present_mode format
     * string. Custom mode reads the custom getters; every other mode reads the default getters.
     */
    private fun updateModeText() {
        val entity = AppPreferences.recordModelEntity
        val buffer = StringBuffer()
        if (isCustomMode) {
            buffer.append(getString(entity.getRecordParamCustomDefinition().title))
                .append("\t\t\t")
            buffer.append(getString(entity.getRecordParamCustomFps().title)).append("\t\t\t")
            buffer.append(getString(entity.getRecordParamCustomBit().title))
        } else {
            buffer.append(getString(entity.getRecordDefaultParamCustomDefinition().title))
                .append("\t\t\t")
            buffer.append(getString(entity.getRecordDefaultParamCustomFps().title))
                .append("\t\t\t")
            buffer.append(getString(entity.getRecordDefaultParamCustomBit().title))
        }
        binding.tvCustomParam.setText(
            String.format(
                getString(R.string.at_present_mode),
                buffer.toString()
            )
        )
    }

    /**
     * Builds the bottom sheet for custom parameters on the non-2K layout. The three SlideTabs edit
     * the passed entity in place. Each slider move rechecks equalsDefaultParam, so the reset text
     * appears only while the values differ from the defaults, and the selected icon marks the
     * default state.
     */
    private fun showParameterDialog(entity: RecordModelEntity) {
        val dialog = BaseDialog3(this, R.style.dialog_style_bottom)
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_parameter_setting, null)
        val resolutionTab = view.findViewById<SlideTab>(R.id.st_resolution)
        val frameTab = view.findViewById<SlideTab>(R.id.st_fps)
        val mbpsTab = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirmTv = view.findViewById<TextView>(R.id.tv_confirm)
        val ivSelected = view.findViewById<ImageView>(R.id.iv_selected)
        val tvReset = view.findViewById<TextView>(R.id.tv_reset)
        // Coming from a preset, the entity is reset to defaults first, so the sliders and the
        // default check agree. In custom mode the sliders show the entity's own definition,
        // frameRate and bitRate.
        if (!isCustomMode) {
            entity.setDefaultParam()
            resolutionTab.setSelectLocation(entity.getDefaultDefinition())
            frameTab.setSelectLocation(entity.getDefaultFps())
            mbpsTab.setSelectLocation(entity.getDefaultMbps())
        } else {
            resolutionTab.setSelectLocation(entity.definition)
            frameTab.setSelectLocation(entity.frameRate)
            mbpsTab.setSelectLocation(entity.bitRate)
        }
        if (entity.equalsDefaultParam()) {
            tvReset.visibility = View.INVISIBLE
            ivSelected.setImageResource(R.drawable.ico_selected)
        } else {
            tvReset.visibility = View.VISIBLE
            ivSelected.setImageResource(R.drawable.ico_vip_unselect)
        }
        // Slider changes only update this entity object in memory; the shown code writes it to
        // AppPreferences in confirmParams.
        resolutionTab.setSlideTabListener(SlideTab.SlideTabListener { newSlot: Int ->
            entity.definition = newSlot
            if (entity.equalsDefaultParam()) {
                tvReset.visibility = View.INVISIBLE
                ivSelected.setImageResource(R.drawable.ico_selected)
            } else {
                tvReset.visibility = View.VISIBLE
                ivSelected.setImageResource(R.drawable.ico_vip_unselect)
            }
        })
        frameTab.setSlideTabListener(SlideTab.SlideTabListener { newSlot: Int ->
            entity.frameRate = newSlot
            if (entity.equalsDefaultParam()) {
                tvReset.visibility = View.INVISIBLE
                ivSelected.setImageResource(R.drawable.ico_selected)
            } else {
                tvReset.visibility = View.VISIBLE
                ivSelected.setImageResource(R.drawable.ico_vip_unselect)
            }
        })
        mbpsTab.setSlideTabListener(SlideTab.SlideTabListener { newSlot: Int ->
            entity.bitRate = newSlot
            if (entity.equalsDefaultParam()) {
                tvReset.visibility = View.INVISIBLE
                ivSelected.setImageResource(R.drawable.ico_selected)
            } else {
                tvReset.visibility = View.VISIBLE
                ivSelected.setImageResource(R.drawable.ico_vip_unselect)
            }
        })
        // Confirm is handled by RecordModeButtonListener, which receives the same arguments that
        // confirmParams takes apart from the clicked view.
        confirmTv.setOnClickListener(RecordModeButtonListener(entity, resolutionTab, frameTab, mbpsTab, this, dialog))
        // Tapping the default icon does nothing to the values when the entity already equals the
        // defaults. Otherwise it resets the entity and moves all three sliders to the default
        // slots.
        ivSelected.setOnClickListener { v: View? ->
            if (!entity.equalsDefaultParam()) {
                entity.setDefaultParam()
                resolutionTab.setSelectLocation(entity.definition)
                frameTab.setSelectLocation(entity.frameRate)
                mbpsTab.setSelectLocation(entity.bitRate)
                ivSelected.setImageResource(R.drawable.ico_selected)
                tvReset.visibility = View.INVISIBLE
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Unlike the icon, reset runs without a check, though it is only visible while the values
        // differ from the defaults.
        tvReset.setOnClickListener { v: View? ->
            entity.setDefaultParam()
            resolutionTab.setSelectLocation(entity.definition)
            frameTab.setSelectLocation(entity.frameRate)
            mbpsTab.setSelectLocation(entity.bitRate)
            ivSelected.setImageResource(R.drawable.ico_selected)
            tvReset.visibility = View.INVISIBLE
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Any dismissal, confirmed or not, re-reads the stored entity and sets its mode to 3.
        // Cancelling the dialog therefore still leaves custom mode stored, while isCustomMode and
        // the summary keep their previous state.
        dialog.setOnDismissListener { dialog1: DialogInterface? ->
            val mode = AppPreferences.recordModelEntity
            mode.recordingMode = (3)
            AppPreferences.recordModelEntity = mode
        }
        dialog.setContentView(view)
        dialog.show()
        // Window settings are applied after show(), and getWindow() is asserted non-null. The
        // dialog sits at the bottom and is stretched to the full display width.
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        val display = this.windowManager.defaultDisplay
        val dialogLp = dialog.getWindow()!!.attributes
        dialogLp.width = display.width
        dialog.getWindow()!!.setAttributes(dialogLp)
    }

    /**
     * Same flow as showParameterDialog, but it uses the dialog_parameter_setting_2k layout and
     * RecordOptionButtonListener for confirm. The slider, default-icon, reset and dismiss handling
     * behave the same way.
     */
    private fun showParameterDialog2k(entity: RecordModelEntity) {
        val dialog = BaseDialog3(this, R.style.dialog_style_bottom)
        val view: View = LayoutInflater.from(this).inflate(R.layout.dialog_parameter_setting_2k, null)
        val resolutionTab = view.findViewById<SlideTab>(R.id.st_resolution)
        val frameTab = view.findViewById<SlideTab>(R.id.st_fps)
        val mbpsTab = view.findViewById<SlideTab>(R.id.st_mbps)
        val confirmTv = view.findViewById<TextView>(R.id.tv_confirm)
        val ivSelected = view.findViewById<ImageView>(R.id.iv_selected)
        val tvReset = view.findViewById<TextView>(R.id.tv_reset)
        // As in the non-2K dialog, leaving a preset resets the entity to defaults before the
        // sliders are placed.
        if (!isCustomMode) {
            entity.setDefaultParam()
            resolutionTab.setSelectLocation(entity.getDefaultDefinition())
            frameTab.setSelectLocation(entity.getDefaultFps())
            mbpsTab.setSelectLocation(entity.getDefaultMbps())
        } else {
            resolutionTab.setSelectLocation(entity.definition)
            frameTab.setSelectLocation(entity.frameRate)
            mbpsTab.setSelectLocation(entity.bitRate)
        }
        if (entity.equalsDefaultParam()) {
            tvReset.visibility = View.INVISIBLE
            ivSelected.setImageResource(R.drawable.ico_selected)
        } else {
            tvReset.visibility = View.VISIBLE
            ivSelected.setImageResource(R.drawable.ico_vip_unselect)
        }
        // Each slider writes its slot into the entity and toggles the reset text and the default
        // icon from equalsDefaultParam.
        resolutionTab.setSlideTabListener(SlideTab.SlideTabListener { newSlot: Int ->
            entity.definition = newSlot
            if (entity.equalsDefaultParam()) {
                tvReset.visibility = View.INVISIBLE
                ivSelected.setImageResource(R.drawable.ico_selected)
            } else {
                tvReset.visibility = View.VISIBLE
                ivSelected.setImageResource(R.drawable.ico_vip_unselect)
            }
        })
        frameTab.setSlideTabListener(SlideTab.SlideTabListener { newSlot: Int ->
            entity.frameRate = newSlot
            if (entity.equalsDefaultParam()) {
                tvReset.visibility = View.INVISIBLE
                ivSelected.setImageResource(R.drawable.ico_selected)
            } else {
                tvReset.visibility = View.VISIBLE
                ivSelected.setImageResource(R.drawable.ico_vip_unselect)
            }
        })
        mbpsTab.setSlideTabListener(SlideTab.SlideTabListener { newSlot: Int ->
            entity.bitRate = newSlot
            if (entity.equalsDefaultParam()) {
                tvReset.visibility = View.INVISIBLE
                ivSelected.setImageResource(R.drawable.ico_selected)
            } else {
                tvReset.visibility = View.VISIBLE
                ivSelected.setImageResource(R.drawable.ico_vip_unselect)
            }
        })
        confirmTv.setOnClickListener(RecordOptionButtonListener(entity, resolutionTab, frameTab, mbpsTab, this, dialog))
        ivSelected.setOnClickListener { v: View? ->
            if (!entity.equalsDefaultParam()) {
                entity.setDefaultParam()
                resolutionTab.setSelectLocation(entity.definition)
                frameTab.setSelectLocation(entity.frameRate)
                mbpsTab.setSelectLocation(entity.bitRate)
                tvReset.visibility = View.INVISIBLE
                ivSelected.setImageResource(R.drawable.ico_selected)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        tvReset.setOnClickListener { v: View? ->
            entity.setDefaultParam()
            resolutionTab.setSelectLocation(entity.definition)
            frameTab.setSelectLocation(entity.frameRate)
            mbpsTab.setSelectLocation(entity.bitRate)
            tvReset.visibility = View.INVISIBLE
            ivSelected.setImageResource(R.drawable.ico_selected)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
        // Dismissal stores mode 3 here too, whichever way the dialog closes.
        dialog.setOnDismissListener { dialog1: DialogInterface? ->
            val mode = AppPreferences.recordModelEntity
            mode.recordingMode = (3)
            AppPreferences.recordModelEntity = mode
        }
        dialog.setContentView(view)
        dialog.show()
        dialog.getWindow()!!.setGravity(Gravity.BOTTOM)
        val display = this.windowManager.defaultDisplay
        val dialogLp = dialog.getWindow()!!.attributes
        dialogLp.width = display.width
        dialog.getWindow()!!.setAttributes(dialogLp)
    }

    override fun getLayoutId(): Int? = R.layout.activity_recording_mode

    override fun getPageName(): String = getString(R.string.recording_mode)

    companion object {
        /** Confirm of the parameter dialog: stores the three slider choices as the custom mode. */
        @JvmStatic
        fun confirmParams(entity: RecordModelEntity, resolutionTab: SlideTab, frameTab: SlideTab, mbpsTab: SlideTab,
                          activity: RecordingModeActivity, dialog: BaseDialog3, v: View?) {
            // Reads the final slider positions rather than the entity, so the stored values match
            // what the sliders show, for example resolution slot 2, fps slot 1 and bit rate slot
            // 0.
            entity.definition = (resolutionTab.selectIndex)
            entity.frameRate = (frameTab.selectIndex)
            entity.bitRate = (mbpsTab.selectIndex)
            // Order matters: the entity is stored and the flag is set before updateModeText, which
            // reads both. The dismiss listener then re-reads these values and sets mode 3 on top
            // of them.
            AppPreferences.recordModelEntity = entity
            activity.isCustomMode = true
            activity.updateModeText()
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        /** Confirm of the 2K parameter dialog, which writes the same fields. */
        @JvmStatic
        fun confirmParams2k(entity: RecordModelEntity, resolutionTab: SlideTab, frameTab: SlideTab, mbpsTab: SlideTab,
                            activity: RecordingModeActivity, dialog: BaseDialog3, v: View?) {
            // Delegates unchanged, so both dialogs save the same three fields.
            confirmParams(entity, resolutionTab, frameTab, mbpsTab, activity, dialog, v)
        }
    }
}

/** Every child of the options group reports its clicks to the one listener. */
private fun android.view.ViewGroup.setOnChildClickListener(listener: View.OnClickListener) {
    // Only direct children get the listener; views nested deeper keep their own click handling,
    // and a later setOnClickListener on a child replaces this one.
    for (i in 0 until childCount) getChildAt(i).setOnClickListener(listener)
}
