/*
 * Base AlertDialog that keeps the context it was built with and collects Rx subscriptions that
 * subclasses add and remove. It also offers window helpers for full-screen, full-width,
 * bottom-aligned, outside-touch and animated layouts. Each helper does nothing while the dialog
 * has no window. show() ignores any exception thrown while the dialog is displayed, so callers get
 * no error when display fails.
 */
package com.solnero.androidvideochanger.record.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.solnero.androidvideochanger.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class LbBaseDialog : AlertDialog {

  @JvmField
  protected var mContext: Context
  /**
   * Holds subscriptions registered by subclasses. clear() disposes all of them, and the container
   * can still take new subscriptions afterwards.
   */
  private val compositeDisposable: CompositeDisposable = CompositeDisposable()

  constructor(context: Context) : super(context) {
    mContext = context
  }

  constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    mContext = context
  }

  protected constructor(
    context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?
  ) : super(context, cancelable, cancelListener) {
    mContext = context
  }

  protected fun addSubscribe(disposable: Disposable?) {
    // A null argument throws NullPointerException at the !! before it reaches the container.
    compositeDisposable.add(disposable!!)
  }

  fun clearSubscribe() {
    compositeDisposable.clear()
  }

  protected fun removeSubscribe(disposable: Disposable?) {
    // CompositeDisposable.remove also disposes the subscription it removes. A null argument throws
    // at the !!.
    compositeDisposable.remove(disposable!!)
  }

  protected open fun setFullScreenProgressDialog() {
    window?.apply {
      setBackgroundDrawableResource(R.color.dialog_record_background)
      // Stretches the window to the full screen in both directions, over the dialog background
      // colour.
      setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      )
    }
  }

  protected open fun setFullWidthScreen() {
    window?.apply {
      // Full width, with the height fitted to the content.
      setLayout(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )
    }
  }

  protected fun setOutSideClickable() {
    //设置点击外部传递事件
    window?.apply {
      // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the windows behind it.
      // FLAG_WATCH_OUTSIDE_TOUCH also sends this dialog ACTION_OUTSIDE for those touches.
      setFlags(
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
      )
      setFlags(
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
      )
    }

  }

  protected open fun setBottomDialog() {
    window?.setGravity(Gravity.BOTTOM)
  }

  /**
   * 设置默认的进入退出动画
   */
  protected open fun setDefaultDialogAnim() {
    window?.setWindowAnimations(R.style.DialogAnimations)
  }

  /**
   * 忽略显示时抛出的异常
   */
  override fun show() {
    try {
      super.show()
    } catch (e: Exception) {

    }
  }
}
