/*
 * Sets up an activity in a fixed order: ViewModel first, then the content view (through data
 * binding or a plain layout), then the optional transparent status bar. After that it calls the
 * bindViewModel, initView and initData hooks. Because the hooks come last, subclasses can rely on
 * mViewModel and mBinding inside them, as long as those were set.
 */
package com.solnero.androidvideochanger.recorde.base

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel

abstract class BaseVMActivity<VM : ViewModel, DB : ViewDataBinding>(
    private val useDataBinding: Boolean = true,
    private val hideStatusBarEnabled: Boolean = true
) : AppCompatActivity() {

    /**
     * Assigned only when useDataBinding is true; otherwise reading it or binding throws.
     */
    lateinit var mBinding: DB

    val binding: DB get() = mBinding

    lateinit var mViewModel: VM
    /**
     * From Lollipop on, the layout draws under a transparent status bar and asks for dark icons;
     * KitKat falls back to a translucent bar.
     */
    protected fun hideStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

            if (createViewModel() != null) {
                mViewModel = createViewModel()!!
            }

        if(useDataBinding){
            // With data binding on, getLayoutId must not return null, or the !! throws.
            mBinding = DataBindingUtil.setContentView(this, getLayoutId()!!)
            // Lets LiveData used in layout expressions update the views while the activity is
            // active.
            mBinding.lifecycleOwner = this
        }else{
            // A null layout id leaves the activity without a content view.
            getLayoutId()?.run {
                setContentView(this)
            }
        }

        if (hideStatusBarEnabled) {
            hideStatusBar()
        }

        bindViewModel()
        initView(savedInstanceState)
        initData(savedInstanceState)

    }

    open fun bindViewModel() {}

    abstract fun getLayoutId(): Int?

    abstract fun createViewModel(): VM?

    abstract fun initView(savedInstanceState: Bundle?)

    open fun initData(savedInstanceState: Bundle?) {}

}
