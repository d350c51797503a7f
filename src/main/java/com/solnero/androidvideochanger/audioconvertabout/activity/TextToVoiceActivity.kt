/*
 * Edits the text to be spoken and sends it, with the marks placed in it, to TextToVoiceModel as
 * either a short audition or a full save. Each pause, number reading or sound effect is written
 * into the EditText and also recorded in mExtraList as a FileExtra with its offset. Whenever the
 * whole text is replaced from outside, that set is cleared or swapped for the returned one. The
 * model answers through the callback methods: an audition URL goes to Mp3Player, whose state
 * toggles the pause icon, and a finished file is copied into the audio library. Saving, document
 * import and their permission steps are companion functions that take the activity as a parameter.
 */
package com.solnero.androidvideochanger.audioconvertabout.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.media.io.StoragePaths
import app.ralletia.RouteNavigator
import app.settings.FeatureFlags
import app.toast.ToastUtils2
import com.elvivik.allcommon.utils.PermissionHelper
import com.solnero.androidvideochanger.R
import com.solnero.androidvideochanger.audioconvertabout.api.SoundEffect
import com.solnero.androidvideochanger.audioconvertabout.base.BaseActivity
import com.solnero.androidvideochanger.audioconvertabout.bean.FileExtra
import com.solnero.androidvideochanger.audioconvertabout.dialog.IBatchSetClickListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.INumReadClickListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.ISetClickListener
import com.solnero.androidvideochanger.audioconvertabout.dialog.IntervalBatchSetDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.IntervalSetDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.NumReadSelectDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.TextToVoiceVipDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.VoiceSetDialog2
import com.solnero.androidvideochanger.audioconvertabout.enums.FileToTextUseCase
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.ProfileTextToVoiceConfig
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.TextMaterialResult
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.copyToClip
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.Mp3Player
import com.solnero.androidvideochanger.audioconvertabout.texttovoice.utils.PlayState
import com.solnero.androidvideochanger.audioconvertabout.utils.AudioSaveLibUtils
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoPolyphonicActivity
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoSelectAudioBgActivity
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoSoundEffectActivity
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoSpeakerSetNewActivity
import com.solnero.androidvideochanger.audioconvertabout.utils.gotoTextMaterialActivity
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.TextToVoiceModel
import com.solnero.androidvideochanger.databinding.ActivityTextToVoiceBinding
import java.io.File

/**
 * 文字转语音：输入文字，试听前100字或整段合成并下载为音频文件。
 * Text comes from typing, a text material (11000) or a converted document (FileToTextUseCase);
 * speaker (11001), background music (11002), polyphone (11003) and sound effect (11004) screens
 * return here.
 */
class TextToVoiceActivity : BaseActivity(), TextToVoiceModel.TextToVoiceModelCallback {
    /**
     * Assigned in onCreate before any listener that reads it is registered, so every later use
     * finds it set.
     */
    private lateinit var mBinding: ActivityTextToVoiceBinding

    /**
     * Screen that opened this one, read from the intent with 0 when absent; passed to the model
     * and to the background music and polyphone screens.
     */
    @EnTextToVoiceSource
    private var sourcePage: Int = 0
    /**
     * Built lazily around this activity; first touched by initModel in onCreate.
     */
    private val mTextToVoiceModel by lazy { TextToVoiceModel(this) }
    /**
     * Marks placed in the text (pauses, number readings, sound effects, batch pauses) that go with
     * the text on every model request; being a set, an extra equal to one already held by
     * FileExtra's equals is not stored twice.
     */
    private val mExtraList = HashSet<FileExtra>()
    /**
     * Every playback state change goes to onPlayStateChange, which shows or hides the pause icon.
     */
    private val mMp3Player = Mp3Player { state -> onPlayStateChange(state) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityTextToVoiceBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        // Read before initModel, which receives it.
        sourcePage = intent.getIntExtra("key.source.page", 0)
        mTextToVoiceModel.initModel(this, sourcePage)
        initClicks()
        mBinding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the raw character count, so inserted marks such as a pause or
                // a bracketed effect name count too; a null Editable shows 0.
                mBinding.tvTextNum.text = (s?.length ?: 0).toString()
            }
        })
        // Labels start from the stored speaker and background music choices.
        showVoiceSettings()
    }

    override fun onResume() {
        super.onResume()
        // A document converted by the file select or document import screen is picked up here.
        transientDataProvider.remove(FileToTextUseCase::class.java)?.let {
            // The extras' offsets refer to the text being replaced, so they are dropped before the
            // new text is set.
            mExtraList.clear()
            mBinding.editText.setText(it.text)
        }
    }

    private fun initClicks() {
        mBinding.titleLayout.btnTitleBarBack.setOnClickListener { onBackPressed() }
        mBinding.btnSave.setOnClickListener {
            PermissionHelper.requestWithOptions(this, true, false, false, "1", TextToVoiceCallbackThree(this))
        }
        mBinding.btnPlay.setOnClickListener { audition() }
        // The speaker screen gets the current text; its return under 11001 only refreshes the
        // labels.
        mBinding.btnSwitchAnchor.setOnClickListener { gotoSpeakerSetNewActivity(this, inputText()) }
        mBinding.btnBackgroundMusic.setOnClickListener { gotoSelectAudioBgActivity(this, sourcePage) }
        mBinding.tvTextMaterial.setOnClickListener { gotoTextMaterialActivity(this) }
        mBinding.btnVoiceSet.setOnClickListener { VoiceSetDialog2(this).show() }
        mBinding.btnTextSet.setOnClickListener {
            PermissionHelper.requestWithOptions(this, true, false, false, "3", TextToVoiceCallbackOne(this))
        }
        mBinding.ileMenu.soundEffectsButton.setOnClickListener { gotoSoundEffectActivity(this) }
        mBinding.ileMenu.polyphonicButton.setOnClickListener {
            // The polyphone screen gets the cursor, the text and the extras, and its result under
            // 11003 replaces all three here.
            gotoPolyphonicActivity(sourcePage, mBinding.editText.selectionStart, inputText(), mExtraList)
        }
        mBinding.ileMenu.clearButton.setOnClickListener {
            // Clearing the text also drops every extra, since none has a place left in it.
            mExtraList.clear()
            mBinding.editText.setText("")
        }
        mBinding.ileMenu.copyButton.setOnClickListener {
            val edit = mBinding.editText
            // Selection ends can come in either order after a backward drag, so min and max give
            // the range; with no selection both are the cursor and an empty string is copied.
            copyToClip(this, inputText().substring(minOf(edit.selectionStart, edit.selectionEnd), maxOf(edit.selectionStart, edit.selectionEnd)))
        }
        mBinding.ileMenu.pasteButton.setOnClickListener {
            val clip = (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).primaryClip
            if (clip != null && clip.itemCount > 0) {
                val edit = mBinding.editText
                // Replaces the selection with the first clip item as text; with a bare cursor the
                // range is empty and this is a plain insert.
                edit.text?.replace(minOf(edit.selectionStart, edit.selectionEnd), maxOf(edit.selectionStart, edit.selectionEnd), clip.getItemAt(0).coerceToText(this))
            }
        }
        mBinding.ileMenu.intervalButton.setOnClickListener { showIntervalDialog() }
        mBinding.ileMenu.readNumberButton.setOnClickListener { showNumReadDialog() }
    }

    /** A pause goes in at the cursor as an extra, as a sound effect does; 批量 puts pauses after the punctuation and paragraphs. */
    private fun showIntervalDialog() {
        IntervalSetDialog(this).setISetClickListener(object : ISetClickListener {
            override fun onOkClick(interval: String) {
                // With no cursor selectionStart is -1, so it is held at 0 and the pause goes at
                // the start.
                val cursor = mBinding.editText.selectionStart.coerceAtLeast(0)
                // Recorded at the offset where the pause text begins, before the insert.
                mExtraList.add(FileExtra(interval, "", "", cursor))
                mBinding.editText.text?.insert(cursor, interval)
            }

            override fun onBatchClick() {
                IntervalBatchSetDialog(this@TextToVoiceActivity).setIBatchSetClickListener(object : IBatchSetClickListener {
                    override fun onOkClick(punctuation: FileExtra?, paragraphSpace: FileExtra?) {
                        // Example with punctuation content P: "Hi, 3.5 kg." becomes "Hi,P 3.5
                        // kg.P", the dot inside 3.5 being skipped; a choice left null skips its
                        // step.
                        var text = inputText()
                        // after each punctuation mark but one that stands between two digits ("3.5", "10:30") and outside the marks ("[1.5s]" holds a dot), and after each line break
                        punctuation?.let { text = text.replace(Regex("[，。！？；：、,.!?;:](?!(?<=\\d[.,:：])\\d)(?![^\\[]*])"), "$0${it.content}") }
                        // Each line break gets the paragraph content right after it, so "a\nb"
                        // with content Q becomes "a\nQb".
                        paragraphSpace?.let { text = text.replace("\n", "\n${it.content}") }
                        // Only the choices that were made are recorded as extras.
                        listOfNotNull(punctuation, paragraphSpace).forEach { mExtraList.add(it) }
                        // The new text goes in as one whole; the counter follows through the text
                        // watcher.
                        mBinding.editText.setText(text)
                    }
                }).show()
            }
        }).show()
    }

    /** The selected number gets its reading mark after it; the number is the extra's original. */
    private fun showNumReadDialog() {
        val edit = mBinding.editText
        val start = edit.selectionStart
        val end = edit.selectionEnd
        // start in 0 until end holds only for a forward, non-empty selection; anything else gives
        // "", which the check below rejects.
        val number = if (start in 0 until end) inputText().substring(start, end) else ""
        // Only digits and dots pass: "2024" and "3.5" do, while "1,000" or "12a" show the hint and
        // stop.
        if (!number.matches(Regex("[0-9.]+"))) {
            ToastUtils2.showToast(getString(R.string.tts_select_number))
            return
        }
        NumReadSelectDialog(this).setINumReadClickListener(object : INumReadClickListener {
            override fun onClick(num: String) {
                // Example: selecting "2024" at offsets 3 to 7 records the extra at 3 with "2024"
                // as its original, and the mark goes in at 7, right after the number.
                mExtraList.add(FileExtra(num, number, "", start))
                edit.text?.insert(end, num)
            }
        }).show()
    }

    /**
     * Current editor text, or "" when the editor has none.
     */
    private fun inputText() = mBinding.editText.text?.toString() ?: ""

    private fun showVoiceSettings() {
        // Labels come from the shared config, which is why 11001 and 11002 just call this again.
        val config = ProfileTextToVoiceConfig.getInstance()
        mBinding.tvSwitchAnchor.text = config.voiceSetItem.speakername
        mBinding.tvBgm.text = config.backgroundSetItem.backgroundMusicName
    }

    /**
     * Audition sends only the first 100 characters; the model returns a URL to play.
     */
    private fun audition() {
        // The play button toggles: while audio plays, a tap pauses it and sends nothing.
        if (mMp3Player.isPlaying()) {
            mMp3Player.pause()
            return
        }
        // While the model reports a request in progress, a tap is ignored.
        if (mTextToVoiceModel.isRequesting()) return
        val text = inputText()
        // The shortened text and the full extra set go with REQ_AUDITION, which tells this request
        // apart from a save.
        mTextToVoiceModel.requestAddTask(
            mTextToVoiceModel.getPre100Text(text, mExtraList),
            mExtraList,
            TextToVoiceModel.REQ_AUDITION
        )
    }

    private fun onPlayStateChange(state: PlayState) {
        // The pause icon shows only while playing; every other state hides it.
        mBinding.imgPause.visibility = if (state == PlayState.STATE_PLAYING) View.VISIBLE else View.GONE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only an OK result that carries a text material bean replaces the text; a cancel
            // leaves text and extras as they were.
            11000 -> if (resultCode == Activity.RESULT_OK) {
                (data?.getSerializableExtra("key.result") as? TextMaterialResult.DataBean.TextMaterialBean)?.let {
                    mExtraList.clear()
                    mBinding.editText.setText(it.content)
                }
            }
            // Refreshes the labels whatever the result code, so a cancelled return just redraws
            // them.
            11001, 11002 -> showVoiceSettings()
            11003 -> if (resultCode == Activity.RESULT_OK && data != null) {
                @Suppress("UNCHECKED_CAST")
                val extraList = data.getSerializableExtra("extraList") as? HashSet<FileExtra>
                // The returned set replaces the old one; if the cast fails the extras end up empty
                // while the returned text is still set.
                mExtraList.clear()
                extraList?.let { mExtraList.addAll(it) }
                mBinding.editText.setText(data.getStringExtra("text") ?: "")
                val cursor = data.getIntExtra("cursor", 0)
                // The returned cursor is clamped to the new text: 50 with a 20-character text puts
                // it at 20, and a negative value at 0.
                mBinding.editText.setSelection(cursor.coerceIn(0, inputText().length))
            }
            // No result code check: any return that carries a SoundEffect is inserted.
            11004 -> (data?.getSerializableExtra("sound_effect") as? SoundEffect)?.let {
                // The effect goes in at the cursor as an extra that carries its sound link.
                val cursor = mBinding.editText.selectionStart.coerceAtLeast(0)
                val content = "[${it.name}]"
                // Example: an effect named Rain inserts "[Rain]" at the cursor; the brackets keep
                // any punctuation in the name out of the batch pause rule.
                mExtraList.add(FileExtra(content, "", it.urlwav, cursor))
                mBinding.editText.text?.insert(cursor, content)
            }
        }
    }

    /**
     * Receives the finished file's path; the toast shows the location saveAudioFile returns.
     */
    override fun onTextToVoiceModelComplete(outputFilePath: String) {
        // into the library's audio folder and the media store, as the other audio tools save theirs
        ToastUtils2.showToast("已保存到 ${AudioSaveLibUtils.saveAudioFile(File(outputFilePath), "文字转语音", false)}")
    }

    override fun onTextToVoiceModelCancel() {
    }

    override fun onTextToVoiceModelFail(msg: String) {
        ToastUtils2.showToast(msg)
    }

    override fun onTextToVoiceModelAuditionComplete(playUrl: String) {
        // The URL plays through mMp3Player, whose state callback then shows the pause icon.
        mMp3Player.playVoice(playUrl)
    }

    override fun onDestroy() {
        // Player and model are released before super.onDestroy.
        mMp3Player.release()
        mTextToVoiceModel.onDestroy()
        super.onDestroy()
    }

    companion object {
        /**
         * 保存：整段文字合成后下载到音乐目录。
         */
        @JvmStatic
        fun convertIfTextPresent(activity: TextToVoiceActivity) {
            // Blank input, spaces only included, shows a hint and stops before any request.
            val text = activity.inputText()
            if (text.isBlank()) {
                ToastUtils2.showToast(activity.getString(R.string.please_input_text))
                return
            }
            // Ignored while the model reports a request in progress, as in audition.
            if (activity.mTextToVoiceModel.isRequesting()) return
            if (!FeatureFlags.isFeatureThree()) {
                // Without full access the task carries previewLen:30, so only the first 30 s are
                // saved: the user saves that or opens the cashier.
                TextToVoiceVipDialog(activity)
                    .setContent(activity.getString(R.string.text_to_voice_vip_content))
                    .setLeftBtnText(activity.getString(R.string.text_to_voice_vip_save_preview))
                    .setRightBtnText(activity.getString(R.string.text_to_voice_vip_open))
                    .setCallback(0, object : TextToVoiceVipDialog.TextToVoiceVipCallback {
                        // The left button goes on to save with the same text.
                        override fun onClickTextToVoiceVipLeftBtn(type: Int) = save(activity, text)

                        override fun onClickTextToVoiceVipRightBtn(type: Int) =
                            RouteNavigator.openCashier(activity, "文字转语音", "文字转语音")
                    }).show()
                return
            }
            // With the flag on, saving starts at once with no dialog.
            save(activity, text)
        }

        private fun save(activity: TextToVoiceActivity, text: String) {
            // Any audition still playing is stopped before the save request.
            activity.mMp3Player.stop()
            // The title bar text names the file; blank or null falls back to a name ending in the
            // current time in milliseconds.
            val name = activity.mBinding.titleLayout.titleBarText.text?.toString()
                ?.takeIf { it.isNotBlank() } ?: "文字转语音_${System.currentTimeMillis()}"
            // The enum name is lowercased, so a format named MP3 gives the extension mp3.
            val format = ProfileTextToVoiceConfig.getInstance().outputFormat.name.lowercase()
            // the download writes into the music folder, which may not exist yet
            StoragePaths.ensureDirectories(activity)
            // Set before the request that follows so the save has its path, such as the music
            // folder plus "my title.mp3".
            activity.mTextToVoiceModel.setOutputFile("${StoragePaths.getMusicDir()}${File.separator}$name.$format")
            // The full text, not the first 100 characters, goes with REQ_SAVE.
            activity.mTextToVoiceModel.requestAddTask(text, activity.mExtraList, TextToVoiceModel.REQ_SAVE)
        }

        /**
         * 导入文档先要所有文件访问权限（Android 11 起），再要读取文件的权限。
         */
        @JvmStatic
        fun requestStorageManagerAccess(activity: TextToVoiceActivity) {
            // On Android 11 and up without all-files access, the special request comes first;
            // otherwise this goes straight to the read permission.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
                PermissionHelper.requestSimple(activity, "", TextToVoiceCallbackTwo(activity))
            } else {
                requestAudioFilePermission(activity)
            }
        }

        @JvmStatic
        fun requestAudioFilePermission(activity: TextToVoiceActivity) {
            PermissionHelper.requestWithOptions(activity, true, false, true, "1", TextToVoiceCallbackFour(activity))
        }

        @JvmStatic
        fun openFileSelectPage(activity: TextToVoiceActivity) {
            // Started without a request code; the converted text comes back through onResume
            // instead.
            activity.startActivity(Intent(activity, FileSelectActivity::class.java))
        }
    }
}
