/*
 * Provides an abstract fragment base that inflates a data-binding layout, obtains a ViewModel
 * scoped to the fragment and runs the subclass setup hooks. onCreateView inflates the binding.
 * onViewCreated then creates the ViewModel, ties the binding to the view lifecycle, and calls
 * initView, bindEvent and initData in that order. Lifecycle and visibility callbacks are also
 * forwarded to FragmentTrackHelper for analytics.
 */
package com.solnero.common.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.solnero.androidvideochanger.main.App
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.lang.reflect.ParameterizedType

abstract class BaseMVVMFragment<VDB : ViewDataBinding, VM : ViewModel> : Fragment() {

    lateinit var mVDB: VDB

    lateinit var mVM: VM

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mVDB = DataBindingUtil.inflate<VDB>(inflater, getLayoutId(), container, false)
        return mVDB.root
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mVM = providerViewModel()
        // The view's lifecycle owner, not the fragment, so binding observers stop when the view is
        // destroyed even while the fragment lives on.
        mVDB.lifecycleOwner = viewLifecycleOwner
        initView(savedInstanceState)
        bindEvent()
        initData(savedInstanceState)
        // Reported only after the subclass hooks have finished their setup.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    open fun provideViewModelFactory(): ViewModelProvider.Factory =
        ViewModelProvider.AndroidViewModelFactory(App.getInstance()!!)

    // Resolves the ViewModel class from the second type argument of the generic superclass.
    open fun providerViewModel(): VM {
        var cls: Class<*> = this::class.java
        // Same walk as in the activity base: it climbs to the nearest parameterized superclass and
        // takes type argument 1 as the ViewModel.
        while (cls.genericSuperclass !is ParameterizedType && cls.genericSuperclass is Class<*>) {
            cls = cls.genericSuperclass as Class<*>
        }
        val findResult = cls.genericSuperclass as ParameterizedType
        @Suppress("UNCHECKED_CAST")
        val vmClazz =
            findResult.actualTypeArguments[1] as Class<VM>
        // Passing this scopes the ViewModel to the fragment, so sibling fragments in the same
        // activity get separate instances.
        return ViewModelProvider(this, provideViewModelFactory())[vmClazz]
    }

    protected fun setStatusBarColor(statusColor: String) {
        // Changes the host activity's window and so the whole screen; requireActivity throws if
        // the fragment is not attached.
        val window: Window = requireActivity().window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.parseColor(statusColor)
    }

    protected abstract fun initView(savedInstanceState: Bundle?)

    open fun bindEvent() {}

    open fun initData(savedInstanceState: Bundle?) {}

    abstract fun getLayoutId(): Int

    protected open fun hideStatusBar() {
        // Starts at API 21 and always asks for dark icons; the light-status-bar flag has no effect
        // below API 23.
        if (Build.VERSION.SDK_INT >= 21) {
            val window = requireActivity().window
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= 19) {
            requireActivity().window
                .addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    /**
     * Each of these overrides calls super first and then reports the same event to
     * FragmentTrackHelper.
     */
    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
