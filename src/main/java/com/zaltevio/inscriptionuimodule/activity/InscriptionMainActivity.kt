/*
 * Shows the inscription list inside a fragment, with a back button and a button that opens
 * CreateInscriptionActivity, and registers two notification channels on Android O and later. A
 * launch intent carrying "jumtype" 1001 makes the screen return RESULT_OK with that same intent
 * and finish right after setup. A RESULT_OK result for request code 1025 is turned into a new
 * result that carries the "intent_key_video_path" string as "edit_result", and the activity then
 * finishes. Permission callbacks are passed on to PermissionResultDispatcher after the framework
 * has handled them.
 */
package com.zaltevio.inscriptionuimodule.activity

import android.annotation.TargetApi
import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

import androidx.core.app.NotificationManagerCompat

import app.viewutil.onNotQuickClick

import com.welbetec.framekt.base.BaseViewModel
import com.solnero.androidvideochanger.R
import com.zaltevio.inscriptionuimodule.ResourceIds
import com.zaltevio.inscriptionuimodule.base.BaseActivity
import com.zaltevio.inscriptionuimodule.databinding.ActivityInscriptionMainBinding
import com.zaltevio.inscriptionuimodule.fragment.InscriptionListFragment

import app.file.PermissionHelper as PermissionResultDispatcher

/**
 * 刻字主页
 */
class InscriptionMainActivity :
    BaseActivity<BaseViewModel, ActivityInscriptionMainBinding>() {
    /**
     * Filled from the "jumtype" extra in initView, and 0 when that extra is absent.
     */
    private var jumpType = 0
    override fun getLayoutId(): Int? = R.layout.activity_inscription_main

    /**
     * Assigned in initView, either to the fragment the FragmentManager restored after recreation
     * or to a new instance.
     */
    private lateinit var inscriptionListFragment: InscriptionListFragment

    override fun initView(savedInstanceState: Bundle?) {
        mBinding.include.tvTitle.text = getString(ResourceIds.teleprompter)

        mBinding.include.ivBack.onNotQuickClick {
            finish()
        }

        mBinding.ivCreate.onNotQuickClick {
            startActivity(Intent(this, CreateInscriptionActivity::class.java))
        }

        // After a configuration change or a state restore, the fragment manager has already put
        // the fragment back into R.id.container, so looking it up first avoids adding a second
        // copy on top.
        val restoredFragment =
            supportFragmentManager.findFragmentById(R.id.container) as? InscriptionListFragment
        inscriptionListFragment = restoredFragment ?: InscriptionListFragment.newInstance()
        // Only a newly created fragment is added, and commitAllowingStateLoss lets the add go
        // through even if the state has already been saved.
        if (restoredFragment == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, inscriptionListFragment)
                .commitAllowingStateLoss()
        }
        jumpType = intent.getIntExtra("jumtype", 0)
        // With 1001 the activity hands its own launching intent back and closes; 0 or any other
        // value keeps it open. finish does not stop this method, so the channels below are still
        // created.
        if (jumpType == 1001) {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        createNotificationChannels()
    }

    /**
     * Creates "NotificationFloating" with default importance and "NotificationGeneral" with high
     * importance. Calling createNotificationChannel again with an existing id does not add a
     * duplicate, so each initView leaves one channel per id.
     */
    private fun createNotificationChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel, but only on API 26+
            createChannel(
                "NotificationFloating", "浮窗模式",
                NotificationManagerCompat.IMPORTANCE_DEFAULT
            )
            createChannel(
                "NotificationGeneral", "通知",
                NotificationManagerCompat.IMPORTANCE_HIGH
            )
        }
    }

    /**
     * TargetApi only silences lint, so the SDK check in createNotificationChannels is what keeps
     * this from running below API 26.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel(id: String, name: String, importance: Int) {
        val channel = NotificationChannel(id, name, importance)
        // 注册channel
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager
        notificationManager.createNotificationChannel(channel)
    }

    override fun getViewModel(): BaseViewModel? {
        return null
    }

    override fun isDarkStatusBar(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1025) {
            val editBg = data!!.getStringExtra("intent_key_video_path")
            // The result is a fresh intent that carries only "edit_result". If the incoming path
            // extra is absent, that value is null.
            val intent = Intent()
            intent.putExtra("edit_result", editBg)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Runs after super so the helper sees the same request code, permissions and grant results
        // that the framework already processed.
        PermissionResultDispatcher.onRequestPermissionsResult(
            this,
            requestCode, permissions, grantResults
        )
    }
}
