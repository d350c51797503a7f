/*
 * Shared base for the app's screens: it routes ActivityEvents callbacks (dialogs, toasts,
 * navigation, finishing) to framework calls and bridges EventBus messages to subclasses. onCreate
 * runs the startup steps in order: the optional init-done registration, self-observation of the
 * lifecycle, the view-event subscriptions, then the transparent status bar. Back presses, key
 * presses and legacy activity results are first broadcast through a ViewCallbackEmitter, and a
 * back press can be intercepted there. Rx subscriptions and the loading dialog are tied to the
 * activity and released in onDestroy.
 */
package com.solnero.androidvideochanger.audioconvertabout.base

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.ColorInt
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import app.broadcast.UseCaseStore
import app.toast.ToastUtils2
import com.solnero.androidvideochanger.audioconvertabout.configs.ProfileApp
import com.solnero.androidvideochanger.audioconvertabout.dialog.DefaultTipDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.DialogEvent
import com.solnero.androidvideochanger.audioconvertabout.dialog.OkCancelDialog
import com.solnero.androidvideochanger.audioconvertabout.dialog.ProgressDialogE
import com.solnero.androidvideochanger.audioconvertabout.enums.ActivityEvents
import com.solnero.androidvideochanger.audioconvertabout.enums.AppInitDoneUseCase
import com.solnero.androidvideochanger.audioconvertabout.eventbus.SolneRoEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.DialogDismissEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.FinishActivityEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.PermissionEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.StartActivityEvent
import com.solnero.androidvideochanger.audioconvertabout.eventbus.events.ToastEvent
import com.solnero.androidvideochanger.audioconvertabout.utils.TitleBarUtil
import com.solnero.androidvideochanger.audioconvertabout.viewmodel.HdBaseViewModel
import com.solnero.androidvideochanger.record.utils.ActivityResult2
import com.solnero.androidvideochanger.record.utils.DialogReleaser
import com.solnero.androidvideochanger.record.utils.DialogUtil2
import com.solnero.androidvideochanger.record.utils.KeyDownResult
import com.solnero.androidvideochanger.record.utils.ViewCallbackEmitter
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : FragmentActivity(), LifecycleObserver, ActivityEvents {
    protected val profileApp by lazy { ProfileApp.getInstance() }
    protected val transientDataProvider: UseCaseStore by lazy { UseCaseStore.instance }

    protected var mIsForegroundRunning = false

    protected var mDefaultTipDialog: DefaultTipDialog? = null
    /**
     * Registered in a field initializer so registration happens during construction, before the
     * activity is started, as the AndroidX result API requires; each result is passed to whatever
     * callback launcher stored last.
     */
    protected val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { resultCallback?.invoke(it) }
    /**
     * Holds one callback only, so a second launcher call before the first result arrives replaces
     * it and the first result goes to the newer callback.
     */
    private var resultCallback: ((ActivityResult) -> Unit)? = null
    /**
     * Dialogs created by showDialog are added here so dismissDialog can close all of them
     * together.
     */
    private val dialogList = mutableListOf<Dialog>()
    /**
     * Holds the disposables added through subscribeOnLifecycle and the set returned by
     * registerViewEvents; onDestroy calls clear on it.
     */
    private val lifecycleSubscriptions = CompositeDisposable()
    private val viewCallbackEmitter = ViewCallbackEmitter()

    protected val mProgressDefaultModel: DialogReleaser by lazy { DialogReleaser() }
    private val loadingDialog: ProgressDialogE by lazy { ProgressDialogE(this) }
    var mLimitDialog: OkCancelDialog? = null
    var tipsDialog: DefaultTipDialog? = null

    /**
     * Read once in onCreate, so a subclass must set it before onCreate runs for the change to
     * apply.
     */
    protected var enableTransparentTitleBar: Boolean = true
    protected val audioManager: AudioManager by lazy { getSystemService(Context.AUDIO_SERVICE) as AudioManager }

    /**
     * When this returns true, onCreate registers an AppInitDoneUseCase(false) in the UseCaseStore;
     * subclasses return false to skip that.
     */
    open fun checkAppInitDone() = true

    open fun enableScreenFit(): Boolean = true

    protected open fun initRequest() {
    }

    protected open fun initData() {
    }

    protected open fun initView() {
    }

    /**
     * Receives every SolneRoEvent delivered to onMessage, which happens only after the subclass
     * calls registerEventBus.
     */
    protected open fun onXEventRecv(event: SolneRoEvent<*>) {}


    private fun subscribeToEventBus() {
        // Runs from onCreate; registerViewEvents is the subclass hook whose result is passed to
        // add.
        lifecycleSubscriptions.clear()
        lifecycleSubscriptions.add(registerViewEvents())
    }

    /**
     * CompositeDisposable.clear disposes every held subscription but leaves the container usable
     * for later add calls.
     */
    fun clearDispose() {
        lifecycleSubscriptions.clear()
    }


    override fun dismissDialog(dialogDismissEvent: DialogDismissEvent) {
        dialogList.forEach { it: Dialog -> DialogUtil2.dismissDialog(it) }
    }

    fun dismissLoading() {

        // While finishing, this returns early and leaves the dialog to the dismiss call in
        // onDestroy.
        if (isFinishing) return
        DialogUtil2.dismissDialog(loadingDialog)
    }

    override fun finishActivity(finishActivityEvent: FinishActivityEvent) {
        finish()
    }

    /**
     * Binds the emitter to this activity's lifecycle on every call before handing it out.
     */
    protected fun getViewCallbackEmitter(): ViewCallbackEmitter {
        return viewCallbackEmitter.bindLifecycle(this.lifecycle)
    }

    protected fun launcher(input: Intent, resultCallback: (ActivityResult) -> Unit) {
        this.resultCallback = resultCallback
        activityResultLauncher.launch(input)
    }


    /**
     * True only between onResume and onPause.
     */
    fun mIsForegroundRunning() = mIsForegroundRunning

    fun <T> observe(livedata: LiveData<T>, call: (T) -> Unit) {
        livedata.observe(this) { call(it) }
    }

    /**
     * Maps the view model's loading flag to showLoading or dismissLoading, and shows its text or
     * resource toasts; all observers are tied to this activity's lifecycle.
     */
    fun <VM : HdBaseViewModel> observe(viewmodel: VM) {
        viewmodel.dialogLoading.observe(this) {
            if (it) showLoading()
            else dismissLoading()
        }
        viewmodel.toastMessage.observe(this) {
            ToastUtils2.showToast(it)
        }
        viewmodel.toastMessageRes.observe(this) {
            ToastUtils2.showToastRes(it)
        }
    }


    /**
     * Legacy results, such as those from startActivity with isStartActivityForResult, are
     * forwarded as ActivityResult2 to view-callback listeners; results from activityResultLauncher
     * arrive through resultCallback instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        viewCallbackEmitter.dispatchCallback(ViewCallbackEmitter.ViewCallback.ON_ACTIVITY_RESULT, ActivityResult2(requestCode, resultCode, data))
    }

    override fun onBackPressed() {
        val callback: ViewCallbackEmitter.ViewCallback = ViewCallbackEmitter.ViewCallback.ON_BACK_PRESS
        viewCallbackEmitter.dispatchCallback(callback, null)
        // The ON_BACK_PRESS callback is always dispatched first; default back handling runs only
        // when isCallbackIntercepted returns false.
        if (!viewCallbackEmitter.isCallbackIntercepted(callback)) super.onBackPressed()
    }


    /**
     * Subclasses should call super first, because the ordering here sets up the lifecycle observer
     * and view-event subscriptions before any subclass view code runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (checkAppInitDone()) {
            transientDataProvider.register(AppInitDoneUseCase(false))
        }
        lifecycle.addObserver(this)
        subscribeToEventBus()
        if (enableTransparentTitleBar) {
            TitleBarUtil.setStatusBarTransparent(this.window)
        }
    }

    /**
     * Subscriptions are cleared and the loading dialog dismissed before super.onDestroy, so no Rx
     * callback or dialog touches the activity after it is torn down.
     */
    override fun onDestroy() {
        lifecycleSubscriptions.clear()
        mProgressDefaultModel.release()
        DialogUtil2.dismissDialog(loadingDialog)
        super.onDestroy()
    }

    /**
     * Calls the framework back handling directly, skipping the ON_BACK_PRESS dispatch and any
     * interception by listeners.
     */
    open fun onExitPress() {
        super.onBackPressed()
    }

    // Volume keys adjust the media stream directly; other keys are forwarded to the view callbacks.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        // Returning true for volume keys consumes them, so the system does not apply its own
        // volume change as well; for other keys listeners are only notified and cannot stop the
        // default handling, unlike ON_BACK_PRESS.
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                audioManager.adjustStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI
                )
                return true
            }
            else -> {
                viewCallbackEmitter.dispatchCallback(ViewCallbackEmitter.ViewCallback.ON_KEY_DOWN, KeyDownResult(keyCode, event))
                return super.onKeyDown(keyCode, event)
            }
        }
    }

    /**
     * Delivered on the main thread, so onXEventRecv overrides may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessage(event: SolneRoEvent<*>) {
        onXEventRecv(event)
    }

    override fun onPause() {
        super.onPause()
        mIsForegroundRunning = false
    }

    override fun onResume() {
        super.onResume()
        mIsForegroundRunning = true
    }


    override fun permissionCheck(permissionEvent: PermissionEvent) {

        val permissions = permissionEvent.permissions
    }


    fun postSolneRoEvent(event: SolneRoEvent<*>) {
        EventBus.getDefault().post(event)
    }

    protected fun postStickySolneRoEvent(event: SolneRoEvent<*>) {
        EventBus.getDefault().postSticky(event)
    }

    /**
     * The isRegistered check makes repeated calls harmless; unregisterEventBus has the same guard
     * for the reverse case.
     */
    protected fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Subclasses return their view subscriptions here; the base class adds the returned set to
     * lifecycleSubscriptions so onDestroy disposes it.
     */
    protected open fun registerViewEvents(): CompositeDisposable {
        return CompositeDisposable()
    }

    /**
     * The string is returned under the extra key "key.result" in an otherwise empty Intent.
     */
    fun setActivityResult(resultCode: Int, string: String) {
        val data = Intent()
        data.putExtra("key.result", string)
        setResult(resultCode, data)
    }

    fun setNavigationBarColor(@ColorInt color: Int) {
        // navigationBarColor exists only from API 21, so older devices keep the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.navigationBarColor = color
        }
    }

    override fun showDialog(dialogEvent: DialogEvent) {
        val dialog = OkCancelDialog(this)
        dialogList.add(dialog)
        // An empty title is set explicitly to the empty string; the other texts are set only when
        // non-empty, so the dialog keeps its own defaults otherwise.
        if (TextUtils.isEmpty(dialogEvent.title)) dialog.setTitle("")
        else dialog.setTitle(dialogEvent.title)
        if (!TextUtils.isEmpty(dialogEvent.content)) {
            dialog.setContent(dialogEvent.content)
        }
        if (!TextUtils.isEmpty(dialogEvent.leftBtnText)) {
            dialog.setLeftBtnText(dialogEvent.leftBtnText)
        }
        // A colour of -1 means the dialog's default right-button colour is kept.
        if (dialogEvent.color != -1) {
            dialog.setRightBtnColor(dialogEvent.color)
        }
        if (!TextUtils.isEmpty(dialogEvent.rightBtnText)) {
            dialog.setRightBtnText(dialogEvent.rightBtnText)
        }
        dialog.setCanceledOnTouchOutside(dialogEvent.cancelOnTouchOutside)
        val callback = dialogEvent.callback
        if (callback != null) {
            dialog.setCallback(callback)
        }
        // Every call builds a new OkCancelDialog, so two DialogEvents produce two separate
        // dialogs, both tracked in dialogList.
        DialogUtil2.showDialogIfActive(dialog, this)
    }

    fun showLoading() {
        if (isFinishing) return
        DialogUtil2.showDialogIfActive(loadingDialog, this)
    }

    override fun showToast(event: ToastEvent) {
        // A non-zero messageId takes priority; for example, messageId 0 with message "Saved" shows
        // the text, while any resource id ignores the text.
        if (event.messageId != 0) ToastUtils2.showToastRes(event.messageId)
        else ToastUtils2.showToast(event.message)
    }

    override fun startActivity(event: StartActivityEvent) {
        // External launches do nothing when the intent is null, and an ActivityNotFoundException
        // is caught, so a missing target app fails silently.
        if (event.isLaunchingExternalApplication) {
            try {
                val intent = event.intent
                if (intent != null) {
                    startActivity(intent)
                }
            } catch (ignored: ActivityNotFoundException) {
            }
        } else if (event.isStartActivityForResult) {
            // For results, a supplied intent wins; otherwise an explicit intent to
            // event.startActivity is built, and the result comes back through onActivityResult
            // with event.requestCode.
            if (event.intent == null) startActivityForResult(Intent(this, event.startActivity), event.requestCode)
            else startActivityForResult(event.intent!!, event.requestCode)
        } else {
            // The plain path always builds an explicit intent from event.startActivity and ignores
            // event.intent.
            startActivity(Intent(this, event.startActivity))
        }
    }

    /**
     * Added subscriptions stay alive until clearDispose, onDestroy or unsubscribeOnLifecycle.
     */
    fun subscribeOnLifecycle(disposable: Disposable) {
        lifecycleSubscriptions.add(disposable)
    }

    protected fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * In RxJava 2, CompositeDisposable.remove also disposes the subscription when it is in the
     * set, so this both detaches and cancels it.
     */
    fun unsubscribeOnLifecycle(disposable: Disposable) {
        lifecycleSubscriptions.remove(disposable)
    }
}
