/*
 * Edits one saved lines record in a hosted EditInscriptionFragment, saves it, then asks the user
 * how to prompt it. The finish button reads the bean from the fragment, rejects empty content,
 * fills in a missing title, writes the bean through the DAO and posts a refresh on the bus. It
 * then shows the save dialog, whose four callbacks each send a local click broadcast and then open
 * the detail screen, open the floating-window permission screen, start the recorder, or close.
 * Recorder results return through onActivityResult under request code 1025. Back navigation
 * compares the edit fields with the fragment's loaded values and asks for confirmation before
 * discarding changes.
 */
package com.zaltevio.inscriptionuimodule.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import activitystack.ActivityStackManager
import app.database.LinesDao
import app.dialog2.ConfirmDialog
import tracker.LiveDataBus2
import app.res.AlvaZaInitializer
import app.viewutil.setOnNotQuickClick

import com.elvivik.allcommon.utils.DailyLimiter
import com.bravotra.vecameravideochanger.activity.RecorderActivity
import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.InscriptionUitl
import com.zaltevio.inscriptionuimodule.ResourceIds
import com.zaltevio.inscriptionuimodule.base.BaseActivity
import com.zaltevio.inscriptionuimodule.databinding.ActivityEditInscriptionBinding
import com.zaltevio.inscriptionuimodule.db.LinesDatabase
import com.zaltevio.inscriptionuimodule.fragment.EditInscriptionFragment
import com.zaltevio.inscriptionuimodule.model.AuthorityEntity
import com.zaltevio.inscriptionuimodule.model.LiveDataBusEntity
import com.zaltevio.inscriptionuimodule.permission.ToolsDispenseEnum

import app.file.InscriptionDialogs
import app.file.PermissionHelper

import java.lang.ref.WeakReference

class EditInscriptionActivity :
    BaseActivity<BaseViewModel, ActivityEditInscriptionBinding>() {
    /**
     * Set in initView; the finish click and onBackPressed both read it, so they rely on initView
     * having run.
     */
    private lateinit var editInscriptionFragment: EditInscriptionFragment
    /**
     * Held weakly so that registering with ActivityStackManager does not keep this activity alive
     * by itself.
     */
    private var activityRef: WeakReference<AppCompatActivity>? = null
    lateinit var linesBeanDao: LinesDao
    lateinit var linesDatabase: LinesDatabase

    override fun getLayoutId(): Int? {
        return R.layout.activity_edit_inscription
    }

    override fun initView(savedInstanceState: Bundle?) {
        activityRef = WeakReference(this)
        ActivityStackManager.getInstance().register(activityRef!!)
        mBinding.include.tvTitle.text = getString(ResourceIds.edit_lines)
        mBinding.include.tvRight.visibility = View.VISIBLE
        mBinding.include.tvRight.text = getString(ResourceIds.finish)
        // After recreation the fragment manager has already restored the fragment; reusing it
        // keeps a second copy from being added to the container.
        val restoredFragment =
            supportFragmentManager.findFragmentById(R.id.container) as? EditInscriptionFragment
        editInscriptionFragment =
            restoredFragment ?: EditInscriptionFragment.newInstance(intent.getIntExtra("id", 0))
        linesDatabase = LinesDatabase.getDatabase(this)
        linesBeanDao = linesDatabase.getLinesDao()
        // Only a newly created fragment is added; commitAllowingStateLoss lets the commit go
        // through even if state was already saved.
        if (restoredFragment == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, editInscriptionFragment).commitAllowingStateLoss()
        }
        mBinding.include.tvRight.setOnNotQuickClick {
            val linesBean = editInscriptionFragment.saveLinesBean()
            // Null or empty content shows a toast and returns before anything is written, so no
            // empty record is ever saved here.
            if (TextUtils.isEmpty(linesBean.content)) {
                Toast.makeText(
                    this@EditInscriptionActivity,
                    getString(ResourceIds.input_lines_content),
                    Toast.LENGTH_LONG
                ).show()
                return@setOnNotQuickClick
            }
            if (TextUtils.isEmpty(linesBean.title)) {
                // A blank title is taken from the content: 25 characters of content give their
                // first 10, and "Hello" (5 characters) becomes the whole title.
                if (linesBean.content.length >= 10) {
                    linesBean.title = linesBean.content.substring(0, 10)
                } else {
                    linesBean.title = linesBean.content
                }
            }
            // Writes back the bean built by the fragment, so the stored row is replaced rather
            // than a new one inserted.
            linesBeanDao.update(linesBean)
            // Observers of the "REFRESH" key get UPDATE and can reload their lists.
            LiveDataBus2.with<Any>("REFRESH").post(LiveDataBusEntity.UPDATE)
            // Let the user pick how the saved lines are prompted
            InscriptionDialogs.showSaveDialog(this@EditInscriptionActivity, {
                // Every dialog choice sends this same broadcast action; only the name extras
                // differ between the four callbacks.
                val pointIntent = Intent("action_icp_point_click")
                pointIntent.putExtra("hd_aname", "提词版模式")
                pointIntent.putExtra("hd_name", "提词版模式")
                pointIntent.putExtra("hd_title", "台词页提词方式选择弹窗")
                LocalBroadcastManager.getInstance(this@EditInscriptionActivity).sendBroadcast(pointIntent)
                // When loadUserInfo is false, the detail screen opens only while shouldShowBoard
                // allows it, and each opening is recorded; otherwise a flag is set and the
                // activity closes without opening it.
                if (!DailyLimiter.loadUserInfo(context)) {
                    if (!DailyLimiter.shouldShowBoard(context)) {
                        DailyLimiter.setUnusedFlag2(true)
                        finish()
                        return@showSaveDialog
                    }
                    DailyLimiter.recordBoard(context)
                }
                val intent = Intent(this@EditInscriptionActivity, InscriptionDetailActivity::class.java)
                intent.putExtra("id", linesBean.id)
                startActivity(intent)
                finish()
            }, {
                val pointIntent = Intent("action_icp_point_click")
                pointIntent.putExtra("hd_aname", "悬浮窗模式")
                pointIntent.putExtra("hd_name", "悬浮窗模式")
                pointIntent.putExtra("hd_title", "台词页提词方式选择弹窗")
                LocalBroadcastManager.getInstance(this@EditInscriptionActivity).sendBroadcast(pointIntent)
                // Floating mode passes the saved id on with the FLOATING tool type.
                WindowPermissionActivity.start(
                    this@EditInscriptionActivity,
                    ToolsDispenseEnum.FLOATING,
                    linesBean.id
                )
            }, {
                val pointIntent = Intent("action_icp_point_click")
                pointIntent.putExtra("hd_aname", "拍摄模式")
                pointIntent.putExtra("hd_name", "拍摄模式")
                pointIntent.putExtra("hd_title", "台词页提词方式选择弹窗")
                LocalBroadcastManager.getInstance(this@EditInscriptionActivity).sendBroadcast(pointIntent)
                PermissionHelper.checkAndRequestPermission(
                    this@EditInscriptionActivity,
                    AuthorityEntity.AuthorityName.CAMERA_MIC,
                    {
                        // The recording engine is initialised with the app's external files
                        // directory before the recorder is started.
                        val application = InscriptionUitl.application
                        val assetsDirectory: String = InscriptionUitl.application.getExternalFilesDir("")!!.path
                        AlvaZaInitializer.initAlvaZa(
                            application,
                            assetsDirectory,
                            "YOUR_ALVAZA_LICENSE_KEY"
                        )
                        val recorderIntent = Intent(this@EditInscriptionActivity, RecorderActivity::class.java)
                        recorderIntent.putExtra(
                            "content",
                            linesBean.content
                        )
                        // 1025 is the request code that onActivityResult checks to forward the
                        // video path.
                        startActivityForResult(recorderIntent, 1025)
                    })
            }, {
                val pointIntent = Intent("action_icp_point_click")
                pointIntent.putExtra("hd_aname", "暂不提词并返回")
                pointIntent.putExtra("hd_name", "返回")
                pointIntent.putExtra("hd_title", "台词页提词方式选择弹窗")
                LocalBroadcastManager.getInstance(this@EditInscriptionActivity).sendBroadcast(pointIntent)
                // The record has already been saved, so this choice only closes the screen.
                finish()
            })
        }
        mBinding.include.ivBack.setOnNotQuickClick {
            onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e("devuser", resultCode.toString() + "" + "::" + -1 + ":::" + intent.getIntExtra("jumtype", 0))
        // Any result other than RESULT_OK keeps this screen open.
        if (resultCode == RESULT_OK) {
            // This reads the Intent that launched this activity, not the returned data; with
            // jumtype 1001 the launching Intent itself is handed back as the result.
            if (intent.getIntExtra("jumtype", 0) == 1001) {
                setResult(RESULT_OK, intent)
                finish()
                return
            }
            // For a recorder result, the video path is copied into a fresh Intent for the caller.
            if (requestCode == 1025) {
                val path = data!!.getStringExtra("intent_key_video_path")
                val resultIntent = Intent()
                resultIntent.putExtra("intent_key_video_path", path)
                setResult(RESULT_OK, resultIntent)
            }
            // Any other successful result closes the screen without setting a result.
            finish()
        }
    }

    override fun getViewModel(): BaseViewModel? = null

    override fun onBackPressed() {
        // The current text of both edit fields is compared with the values the fragment holds.
        val titlestr = editInscriptionFragment.binding.titleEdit.text.toString()
        val contentstr = editInscriptionFragment.binding.contentEdit.text.toString()
        // Leave directly when nothing was changed
        if (titlestr == editInscriptionFragment.title) {
            if (contentstr == editInscriptionFragment.content) {
                finish()
                return
            }
        }
        val s = resources
        // The left button discards the edits and closes; the right button does nothing, leaving
        // the user in the editor.
        ConfirmDialog.show(this, "您编辑的内容尚未保存，确定要离开？","离开",s!!.getString(ResourceIds.allcom_cancel), object : ConfirmDialog.ButtonListener {
            override fun onLeft() {
                finish()
            }

            override fun onRight() {
            }
        })
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarded so that PermissionHelper can run the callback passed to
        // checkAndRequestPermission once the camera and microphone request is answered.
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults)
    }
}
