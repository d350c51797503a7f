/*
 * Shows twelve voice options in a three-column grid, stores the tapped option as the recording
 * voice in AppPreferences, and lets a long press turn on preview for one item. A single
 * MusicPlayer, loaded with a bundled audio asset that is first copied into internal storage, is
 * shared with the adapter for preview. Each tap or long press sends RecorderService an intent
 * flagged isVoiceSetting, but only if that service is already running. Closing the screen stops
 * and releases the player and posts VOICE_SETTING on the RecorderCode bus.
 */
package com.solnero.androidvideochanger.recorde.ui

import util.ScreenSize
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.util.Log
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AppPreferences
import app.model2.ItemState
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.databinding.ActivityVoiceSettingBinding
import com.solnero.androidvideochanger.recorde.base.BaseActivity
import com.solnero.androidvideochanger.recorde.base.BaseViewModel
import com.solnero.androidvideochanger.recorde.entity.LiveDataBusEntity
import com.solnero.androidvideochanger.recorde.service.RecorderService
import com.solnero.androidvideochanger.recorde.ui.adapter.VoiceSelectAdapter
import com.alvaza.MusicPlayer
import tracker.LiveDataBus2
import java.io.File
import java.io.FileOutputStream

class VoiceSettingActivity : BaseActivity<BaseViewModel, ActivityVoiceSettingBinding>() {
    override fun getLayoutId(): Int? {
        return R.layout.activity_voice_setting
    }
    lateinit var music: MusicPlayer
    lateinit var adapter: VoiceSelectAdapter
    private val voiceItems: MutableList<ItemState> = ArrayList()
    override fun createViewModel(): BaseViewModel? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {

        // Builds entries 0..11 and preselects the one equal to the stored voice. For example, a
        // stored voice of 4 preselects item 4, while a stored value outside 0..11 preselects
        // nothing.
        for (i in 0..11) {
            if (i == AppPreferences.recordModelEntity.voice) {
                voiceItems.add(ItemState(i, true))
            } else {
                voiceItems.add(ItemState(i))
            }
        }
        music = MusicPlayer(this)
        // The player takes a file path, so the asset is copied out first. The File is returned
        // even if the copy failed.
        music.setDataSource(copyAssetToFile("welcome.mp3").path)
        val lm = GridLayoutManager(this, 3)
        adapter = VoiceSelectAdapter(R.layout.adapter_voice_select, voiceItems, music)
        binding.contentList.layoutManager = lm
        binding.contentList.adapter = adapter
        val recordModelEntity = AppPreferences.recordModelEntity
        // The list position is stored directly as the voice number, so item order must match voice
        // numbers. The reset loop assumes exactly twelve items.
        adapter.setOnItemClickListener { adapter1, _, position ->
            for (i in 0..11) {
                voiceItems[i].selected = false
            }
            voiceItems[position].selected = true
            adapter.previewEnabled = false
            recordModelEntity.voice = position
            // Writes the changed entity back through the AppPreferences property.
            AppPreferences.recordModelEntity = recordModelEntity
            // The service is found by its class name as a string, so that string must match
            // RecorderService's fully qualified name.
            if (ScreenSize.instance.isServiceRunning(this@VoiceSettingActivity, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                val intent = Intent(this@VoiceSettingActivity, RecorderService::class.java)
                intent.putExtra("isVoiceSetting", true)
                RecorderService.startServiceCompat(this@VoiceSettingActivity, intent)
            }
        }
        // A long press only moves the visible mark and enables preview. It leaves the stored voice
        // unchanged and returns true to mark the press as handled.
        adapter.setOnItemLongClickListener { adapter1, _, position ->
            for (i in 0..11) {
                voiceItems[i].visible = false
            }
            voiceItems[position].visible = true
            adapter.previewEnabled = true
            if (ScreenSize.instance.isServiceRunning(this@VoiceSettingActivity, "com.solnero.androidvideochanger.recorde.service.RecorderService")) {
                val intent = Intent(this@VoiceSettingActivity, RecorderService::class.java)
                intent.putExtra("isVoiceSetting", true)
                RecorderService.startServiceCompat(this@VoiceSettingActivity, intent)
            }
            true
        }
    }
    /**
     * Copies the named asset into filesDir under the same name, overwriting any existing file, in
     * 1024-byte chunks. Errors are only logged, and the target File is returned either way.
     */
    fun copyAssetToFile(oldPath: String): File {
        //获取sd卡根目录
        val path = Environment.getExternalStorageDirectory()
        //创建一个新文件
        val file = File(filesDir, oldPath)
        try {
            //通过asset管理者，以流的形式读取文件
            val `is` = assets.open(oldPath)
            val fos = FileOutputStream(file)
            val buffer = ByteArray(1024)
            var len = 0

            //循环读取文件
            while (`is`.read(buffer).also { len = it } != -1) {
                //写出到指定文件
                fos.write(buffer, 0, len)
            }
            //刷新流
            fos.flush()
            //关闭流
            `is`.close()
            fos.close()
            Log.i("copy", "success")
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            Log.i("copy", "false")
        }
        return file
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops only while playing, then releases. The player must not be used after this.
        if (music.isPlaying) music.stop()
        music.release()
        // Tells RecorderCode listeners that the voice settings page has closed.
        LiveDataBus2.get("RecorderCode").post(LiveDataBusEntity.VOICE_SETTING)
    }

    override fun getPageName(): String {
        return "变声设置"
    }


}
