/*
 * Provides an abstract activity base that sets a data-binding layout, obtains a ViewModel and then
 * runs the subclass setup hooks in a fixed order. onCreate sets the content view through
 * DataBinding only when getLayoutId is non-null. It then creates the ViewModel from the subclass's
 * second generic type argument, styles the status bar, and calls initView, bindEvent and initData.
 * One lazily created ProgressDialog is shared by the show and dismiss helpers and is dismissed in
 * onDestroy.
 */
package com.solnero.common.base

import android.app.ProgressDialog
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.graphics.util.DensityUtils
import app.toast.StringResources
import app.toast.ToastUtils2
import com.pelvovik.R
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMActivity<VDB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {
    lateinit var mVM: VM
    lateinit var mVDB: VDB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRunning = true
        val dataBinding: VDB? = providerViewDataBinding()
        // With a null layout id no content view is set and mVDB stays uninitialized, so reading it
        // throws UninitializedPropertyAccessException.
        if (dataBinding != null) {
            mVDB = dataBinding
            // Lets LiveData expressions in the layout observe this activity's lifecycle.
            mVDB.setLifecycleOwner(this)
        }
        // The ViewModel is created after the layout, so initView can use both mVDB and mVM.
        mVM = providerViewModel()
        this.hideStatusBar()
        initView(savedInstanceState)
        bindEvent()
        initData(savedInstanceState)
    }

    /**
     * True from onCreate and each onResume until onDestroy; onPause and onStop never clear it, so
     * it marks "not yet destroyed" rather than "visible".
     */
    protected var isRunning = false

    override fun finish() {
        super.finish()
        // Runs after every finish, including calls made by subclasses, so each exit uses the
        // left-in/right-out animation.
        overridePendingTransition(
            R.anim.left_in,
            R.anim.right_out
        )
    }

    override fun getResources(): Resources {
        // Every resource lookup, including the framework's, gets whatever DensityUtils.adapt
        // returns for the base resources.
        return DensityUtils.adapt(super.getResources())
    }

    // Resolves the ViewModel class from the second type argument of the generic superclass.
    open fun providerViewModel(): VM {
        var cls: Class<*> = this::class.java
        // Climbs from the runtime class to the nearest parameterized superclass: for Bar : Foo,
        // where Foo : BaseMVVMActivity<FooBinding, FooVM>, it moves once from Bar to Foo.
        while (cls.genericSuperclass !is ParameterizedType && cls.genericSuperclass is Class<*>) {
            cls = cls.genericSuperclass as Class<*>
        }
        // If the walk ends without a parameterized superclass, this cast throws at runtime.
        val findResult = cls.genericSuperclass as ParameterizedType
        @Suppress("UNCHECKED_CAST")
        val vmClazz =
            findResult.actualTypeArguments[1] as Class<VM>
        // ViewModelProvider keys the instance by class, so the same ViewModel survives
        // configuration changes of this activity.
        return ViewModelProvider(this, provideViewModelFactory())[vmClazz]
    }

    /**
     * AndroidViewModelFactory builds ViewModels that have a no-argument constructor or one taking
     * the Application; override this for any other constructor.
     */
    open fun provideViewModelFactory(): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory(application)

    open fun providerViewDataBinding(): VDB? {
        val layoutId = getLayoutId()
        return layoutId?.let { DataBindingUtil.setContentView<VDB>(this, layoutId) }
    }

    /**
     * statusColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other string
     * makes it throw IllegalArgumentException.
     */
    protected open fun setStatusBarColor(statusColor: String) {
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor(statusColor)
    }

    override fun onDestroy() {
        // Dismissed before super.onDestroy so the dialog does not outlive the activity's window.
        mProgressDialog?.dismiss()
        super.onDestroy()
        isRunning = false
    }

    override fun onResume() {
        super.onResume()
        isRunning = true
    }

    protected abstract fun initView(savedInstanceState: Bundle?)

    open fun bindEvent() {}

    open fun initData(savedInstanceState: Bundle?) {}

    abstract fun getLayoutId(): Int?

    protected open fun hideStatusBar() {
        // From API 23 the bar turns transparent with content drawn beneath it, using dark icons
        // unless isDarkStatusBar is true; on API 19 to 22 only the translucent flag is set.
        if (Build.VERSION.SDK_INT >= 23) {
            val window = window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            if (isDarkStatusBar()) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Subclasses return true to leave out the light-status-bar flag, keeping light icons over dark
     * content.
     */
    protected open fun isDarkStatusBar(): Boolean {
        return false
    }

    private var mProgressDialog: ProgressDialog? = null
    open fun showProgress() {
        showProgressWithMessage(StringResources.getStringById(R.string.common_wait))
    }

    open fun showProgressWithMessage(message: String?) {
        var message = message
        // A null or empty message falls back to the common wait string.
        if (TextUtils.isEmpty(message)) {
            message = StringResources.getStringById(R.string.common_wait)
        }
        if (mProgressDialog == null) {
            // Created indeterminate and not cancelable; later calls reuse this instance and reshow
            // it if hidden.
            mProgressDialog = ProgressDialog.show(this, null, message, true, false)
        } else {
            mProgressDialog!!.setMessage(message)
            if (mProgressDialog!!.isShowing == false) mProgressDialog!!.show()
        }
        mProgressDialog?.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    }

    /**
     * The percentage is added only when a dialog already exists: a first call shows "Saving", a
     * later call with ("Saving", 40) shows "Saving (40%)".
     */
    open fun showProgressWithProMessage(message: String, progress: Int) {
        var message = message
        if (TextUtils.isEmpty(message)) {
            message = StringResources.getStringById(R.string.common_wait)
        }
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog.show(this, null, message, true, false)
        } else {
            mProgressDialog!!.setMessage("$message ($progress%)")
            if (!mProgressDialog!!.isShowing()) {
                mProgressDialog!!.show()
            }
        }
    }

    open fun dissmissProgress() {
        dissmissWithTip(null)
    }

    /**
     * Only hides the dialog, so the next show call reuses it; a non-empty result also appears as a
     * warning toast.
     */
    open fun dissmissWithTip(result: String?) {
        if (mProgressDialog != null) {
            if (mProgressDialog!!.isShowing()) mProgressDialog!!.dismiss()
        }
        if (!TextUtils.isEmpty(result)) {
            ToastUtils2.showWarningToast(result)
        }
    }

}
