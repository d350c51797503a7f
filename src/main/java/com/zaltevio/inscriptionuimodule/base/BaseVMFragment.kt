/*
 * Template fragment base. onCreateView inflates getLayoutId() through data binding, storing
 * binding, or by plain inflation. onViewCreated then fetches the view model, binds the view
 * lifecycle, and runs initView, initData and initListeners in that order before the analytics
 * helper records the view. Resume, pause, hidden changes and visibility hints are each passed to
 * the same helper after the superclass call. Subclasses supply the layout id, view model and
 * initView.
 */
package com.zaltevio.inscriptionuimodule.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class BaseVMFragment<VM : ViewModel, DB : ViewDataBinding>(private val useDataBinding: Boolean = true) : Fragment() {

    /**
     * This is set only in onCreateView when useDataBinding is true. Reading it earlier, or in
     * non-binding mode, throws UninitializedPropertyAccessException.
     */
    lateinit var binding:DB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val oldView: View
        if (useDataBinding) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself.
            binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
            oldView = binding.root
        } else {
            oldView = inflater.inflate(getLayoutId(), container, false)
        }

        return oldView
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // getViewModel is called twice here, and a null result skips setViewModel entirely.
        if (getViewModel() != null) {
            val model = getViewModel()
            setViewModel(model!!)
        }
        if (useDataBinding) {
            // The fragment's view lifecycle is the lifecycle owner, so LiveData bound in the layout
            // updates only while the view is active.
            binding.lifecycleOwner = viewLifecycleOwner
        }
        // The hooks run after lifecycleOwner is set, so anything bound in initView already follows
        // the view lifecycle.
        initView(savedInstanceState)
        initData()
        initListeners()
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Return null when the screen has no view model.
     */
    abstract fun getViewModel(): VM?

    open fun initListeners() {}


    abstract fun getLayoutId(): Int

    open fun initData() {}

    abstract fun initView(savedInstanceState: Bundle?)

    protected fun setViewModel(vm: VM) {
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
