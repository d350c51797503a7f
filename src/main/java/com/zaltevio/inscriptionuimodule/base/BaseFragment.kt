/*
 * Generic fragment base that inherits the inflate, binding and tracking flow of BaseVMFragment,
 * with onActivityCreated only delegating upward.
 */
package com.zaltevio.inscriptionuimodule.base

import android.os.Bundle

import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class BaseFragment<VM : ViewModel, DB : ViewDataBinding>(useDataBinding: Boolean = true) : BaseVMFragment<VM,DB>() {

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

}
