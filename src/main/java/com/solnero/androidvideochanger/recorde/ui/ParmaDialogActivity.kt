/*
 * Shows one recording-setting picker: the integer "type" extra chooses whether a
 * RecorderParamDialog lists microphone, orientation or watermark options. The starting index is
 * read from the RecordModelEntity held in AppPreferences. Picking an item writes the new index
 * into that entity, assigns it back to AppPreferences, dismisses the dialog and finishes the
 * activity. Closing the dialog only dismisses it and finishes the activity, so nothing is saved.
 */
package com.solnero.androidvideochanger.recorde.ui

import android.os.Build
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import app.analytics.AppPreferences
import com.bravotra.loginandpaylib.LoginManager
import com.bravotra.loginandpaylib.config.VipType
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.dialog.RecorderParamDialog
import com.solnero.androidvideochanger.recorde.entity.RecordModelEntity

class ParmaDialogActivity : BaseActivity<BaseViewModel, ViewDataBinding>(true, false) {

    /**
     * Kept so the item and close lambdas can dismiss the same dialog instance; it is assigned in
     * initView before either listener can run.
     */
    private var recorderDialog: RecorderParamDialog? = null


    override fun getLayoutId() = R.layout.activity_tools_dispense

    override fun initView(savedInstanceState: Bundle?) {

        // A missing extra defaults to 0, the microphone picker; a value other than 0, 1 or 2 shows
        // no dialog.
        val type = intent.getIntExtra("type",0)

        // The listeners capture this one entity instance, so a saved choice keeps the other fields
        // as they were loaded here.
        val recordModelEntity = AppPreferences.recordModelEntity

        when(type){
            0 -> {
                // Before Android 10 (Q) the microphone field and list are used; from Q on, the
                // separate microphoneTen field and list are used, with a different hint string.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    recorderDialog = RecorderParamDialog(this, getString(R.string.recording_setting_window)
                        , recordModelEntity.microphone
                        , RecordModelEntity.microphoneList
                        , getString(R.string.recording_setting_toast))
                    recorderDialog!!.show()
                    recorderDialog!!.setItemClickListener { position, _ ->
                        recordModelEntity.microphone = position
                        AppPreferences.recordModelEntity = recordModelEntity
                        recorderDialog!!.dismiss()
                        finish()
                    }
                    recorderDialog!!.setCloseClick {
                        recorderDialog!!.dismiss()
                        finish()
                    }
                } else {//Android10及以上录制声音
                    recorderDialog = RecorderParamDialog(this,
                        getString(R.string.recording_setting_window)
                        , recordModelEntity.microphoneTen
                        , RecordModelEntity.microphoneTenList
                        , getString(R.string.recording_setting_toast_ten)
                        , true)
                    recorderDialog!!.show()
                    recorderDialog!!.setItemClickListener { position, _ ->
                        recordModelEntity.microphoneTen = position
                        AppPreferences.recordModelEntity = recordModelEntity
                        recorderDialog!!.dismiss()
                        // Choosing any entry other than index 0 clears vipNotChooseMicrophone;
                        // choosing index 0 leaves the flag unchanged.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && position != 0) {
                            AppPreferences.vipNotChooseMicrophone = false
                        }
                        finish()
                    }
                    recorderDialog!!.setCloseClick {
                        recorderDialog!!.dismiss()
                        finish()
                    }
                }
            }

            1 -> {
                recorderDialog = RecorderParamDialog(this,
                    getString(R.string.video_orientation)
                    ,recordModelEntity.orientation
                    ,RecordModelEntity.orientationList)
                recorderDialog!!.show()
                recorderDialog!!.setItemClickListener { position, _ ->
                    recordModelEntity.orientation = position
                    AppPreferences.recordModelEntity = recordModelEntity
                    recorderDialog!!.dismiss()
                    finish()
                }
                recorderDialog!!.setCloseClick {
                    recorderDialog!!.dismiss()
                    finish()
                }
            }

            2-> {

                recorderDialog = RecorderParamDialog(this, getString(R.string.record_the_screen_watermark)
                    ,
                    when {
                        recordModelEntity.isSelect -> {
                            recordModelEntity.lastwatermark
                        }
                        LoginManager.getInstance().userLiveData.value != null -> {
                            if (LoginManager.getInstance().userLiveData.value!!.vipType != VipType.NONE) {
                                recordModelEntity.watermark
                            } else {
                                recordModelEntity.lastwatermark
                            }
                        }
                        else -> {
                            recordModelEntity.lastwatermark
                        }
                    }
                    , RecordModelEntity.watermarkList
                    ,null
                    ,true)
                recorderDialog!!.show()
                recorderDialog!!.setItemClickListener { position, _ ->
                    recordModelEntity.watermark = position
                    recordModelEntity.isSelect = true
                    recordModelEntity.lastwatermark = position
                    AppPreferences.recordModelEntity = recordModelEntity
                    recorderDialog!!.dismiss()
                    finish()
                }
                recorderDialog!!.setCloseClick {
                    recorderDialog!!.dismiss()
                    finish()
                }
            }
        }
    }

    /**
     * No view model is created; the dialogs read and write AppPreferences directly.
     */
    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun getPageName() = ""

}
