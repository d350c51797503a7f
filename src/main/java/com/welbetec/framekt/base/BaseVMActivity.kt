/*
 * Base activity that builds a screen in a fixed order in onCreate. It first passes the subclass's
 * ViewModel to setViewModel, then inflates the layout through data binding or as a plain content
 * view. It can then make the status bar transparent over the content, and finally calls
 * initListeners, initView and initData in that order.
 */
package com.welbetec.framekt.base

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
    private val hideStatusBarEnabled: Boolean = true // 默认隐藏状态栏
) : AppCompatActivity() {

    /**
     * Assigned only when useDataBinding is true; reading it otherwise throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DB // DataBinding 绑定对象

    abstract fun getLayoutId(): Int? // 抽象方法获取布局ID

    abstract fun getViewModel(): VM? // 抽象方法获取ViewModel实例

    /** 处理沉浸式状态栏 */
    protected fun hideStatusBar() {
            val sdkInt: Int = Build.VERSION.SDK_INT
            if (sdkInt >= 21) {
                //5.0及以上版本使用这种方式，设置状态栏为透明色
                val window = window
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

                // Lays content out behind the status bar and asks for dark status-bar icons, a
                // flag honoured only from API 23.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

                window.statusBarColor = Color.TRANSPARENT
            } else if (sdkInt >= 19) {
                //4.4以上版本沉浸式
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (getViewModel() != null) {
            setViewModel(getViewModel()!!)
        }

        if (useDataBinding) {
            // With data binding the layout id must not be null, or the !! throws; the lifecycle
            // owner lets LiveData bound in the layout update its views.
            mBinding = DataBindingUtil.setContentView(this, getLayoutId()!!) // 使用DataBinding设置布局
            mBinding.setLifecycleOwner(this) // 设置DataBinding的生命周期为当前Activity
        } else {
            // Here a null id is allowed and leaves no content view set.
            getLayoutId()?.let { setContentView(it) } // 设置普通布局
        }

        if (hideStatusBarEnabled) {
            hideStatusBar() // 处理沉浸式状态栏
        }

        initListeners() // 初始化监听器
        initView(savedInstanceState) // 初始化视图
        initData(savedInstanceState) // 初始化数据
    }

    open fun initListeners() {} // 默认初始化监听器实现

    abstract fun initView(savedInstanceState: Bundle?) // 抽象方法初始化视图
    open fun initData(savedInstanceState: Bundle?) {} // 默认初始化数据实现

    fun setViewModel(viewModel: VM) {
    }

}
