/*
 * A base activity that relays activity results, back presses and non-volume key presses to a
 * ViewCallbackEmitter, and handles the volume keys itself by changing the music stream volume. In
 * onCreate it attaches the result launcher, registers itself as a lifecycle observer, fills a
 * CompositeDisposable from registerViewEvents and applies the window style while immersiveMode is
 * true. onDestroy clears those disposables, releases the DialogReleaser and dismisses the progress
 * dialog before calling super, so subclass subscriptions end while the activity still exists.
 */
package com.solnero.androidvideochanger.record

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import com.solnero.androidvideochanger.record.dialog.DefaultTipDialog2
import com.solnero.androidvideochanger.record.utils.ActivityResult2
import com.solnero.androidvideochanger.record.utils.ActivityResultLauncher
import com.solnero.androidvideochanger.record.utils.DialogReleaser
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.KeyDownResult
import com.solnero.androidvideochanger.record.utils.LbProgressDialogC
import com.solnero.androidvideochanger.record.utils.ViewCallbackEmitter
import com.solnero.androidvideochanger.record.utils.WindowHelper
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList

abstract class LbBaseActivity : FragmentActivity(),LifecycleObserver{
    private var progressDialog : LbProgressDialogC? = null

    init {
        ArrayList<Any>()
    }

    private val disposables = CompositeDisposable()
    private val viewCallbackEmitter = ViewCallbackEmitter()
    /**
     * Calls bindLifecycle with this activity's lifecycle on every call and returns what it
     * returns, so subclasses reach the emitter only through this binding call.
     */
    protected fun getViewCallbackEmitter() : ViewCallbackEmitter{
        return viewCallbackEmitter.bindLifecycle(lifecycle)
    }
    private val eventHelper = DialogReleaser()
    private var immersiveMode = true
    /**
     * Only onCreate calls this, after the lifecycle observer is added, so registerViewEvents runs
     * once for each onCreate.
     */
    private fun subscribeToEventBus(){
        // clear runs before add so subclasses' registerViewEvents result is added after it.
        disposables.clear()
        disposables.add(registerViewEvents())
    }
    /**
     * The default returns an empty composite. Subclasses override it to return their own
     * subscriptions, which onDestroy then clears.
     */
    protected open fun registerViewEvents() : CompositeDisposable = CompositeDisposable()

    /**
     * The launcher is created on first access. In the normal order that access is the attach call
     * in onCreate, so getResultLauncher called before onCreate would get a launcher that is not
     * yet attached.
     */
    private val launcherLazy = lazy { ActivityResultLauncher() }
    private val launcher by launcherLazy
    public fun getResultLauncher() = launcher

    protected fun showDialog(dialog : DefaultTipDialog2?){
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Listeners get the request code, result code and data together in one ActivityResult2,
        // after the fragment dispatch done by super.
        viewCallbackEmitter.dispatchCallback(ViewCallbackEmitter.ViewCallback.ON_ACTIVITY_RESULT , ActivityResult2(requestCode,resultCode,data))
    }
    override fun onBackPressed() {
        // Listeners always get ON_BACK_PRESS; the default back handling runs only if
        // isCallbackIntercepted returns false.
        viewCallbackEmitter.dispatchCallback(ViewCallbackEmitter.ViewCallback.ON_BACK_PRESS,null)
        if (!viewCallbackEmitter.isCallbackIntercepted(ViewCallbackEmitter.ViewCallback.ON_BACK_PRESS)){
            super.onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher is attached before subscribeToEventBus, so subclass code in
        // registerViewEvents can already use getResultLauncher.
        launcher.attach(this)
        lifecycle.addObserver(this)
        subscribeToEventBus()
        if (immersiveMode){
            WindowHelper.applyWindowStyle(window)
        }
    }
    override fun onDestroy() {
        // Clearing happens before super.onDestroy, so no subscription outlives the activity's
        // destroyed state.
        disposables.clear()
        eventHelper.release()
        DialogUtil2.dismissDialog(progressDialog)
        super.onDestroy()
    }
    protected open fun showToast(msg : String?){
        // A null or empty message shows no toast.
        if (TextUtils.isEmpty(msg)){
            return
        }
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show()
    }

    // 音量键直接调节媒体音量，其他按键分发给监听者
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Both volume keys return true, so the default key handling never runs for them and
        // ON_KEY_DOWN is not dispatched for them. FLAG_SHOW_UI shows the system volume panel. If
        // the audio service is null, the key is still consumed.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                // 增加音量的逻辑
                val audio = getSystemService(Context.AUDIO_SERVICE)
                if (audio != null) {
                    (audio as AudioManager).adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI
                    )
                } // 显示音量调节界面
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                // 减小音量的逻辑
                val audio = getSystemService(Context.AUDIO_SERVICE)
                if (audio != null) {
                    (audio as AudioManager).adjustStreamVolume(
                        AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI
                    )
                } // 显示音量调节界面
                return true
            }
            else -> {
                // Listeners are told first, but the return value comes only from super, so a
                // listener cannot mark the key as handled.
                viewCallbackEmitter.dispatchCallback(ViewCallbackEmitter.ViewCallback.ON_KEY_DOWN,KeyDownResult(keyCode,event))
                return super.onKeyDown(keyCode, event);
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }
    override fun onPause() {

        super.onPause()
    }
}
