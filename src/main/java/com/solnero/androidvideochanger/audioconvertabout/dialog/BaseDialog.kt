/*
 * Base AlertDialog that keeps its context and offers window helpers for subclasses to call from
 * onCreate: full width, bottom gravity, animation, full-screen background and pass-through outside
 * touches. It also collects RxJava subscriptions in one CompositeDisposable that subclasses add
 * to, remove from and clear. show is overridden so a failure to show is logged instead of thrown.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AlertDialog

import com.solnero.androidvideochanger.R

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 对话框基类.
 */
abstract class BaseDialog : AlertDialog {
    @JvmField
    protected var mContext: Context
    /**
     * Holds subscriptions registered through addSubscribe until clearSubscribe disposes them.
     */
    private val compositeDisposable = CompositeDisposable()

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        mContext = context
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?,
    ) : super(context, cancelable, cancelListener) {
        mContext = context
    }

    /**
     * FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach windows behind it, and
     * FLAG_WATCH_OUTSIDE_TOUCH still reports them to the dialog as ACTION_OUTSIDE events; setFlags
     * with the same value as mask sets just that bit.
     */
    protected fun setOutSideClickable() {
        window?.apply {
            setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL)
            setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        }
    }

    protected open fun setFullWidthScreen() {
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    protected open fun setDefaultDialogAnim() {
        window?.setWindowAnimations(R.style.DialogAnimations)
    }

    /**
     * Covers the whole screen with the dialog_audio_background colour behind the content.
     */
    protected open fun setFullScreenProgressDialog() {
        window?.setBackgroundDrawableResource(R.color.dialog_audio_background)
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }

    protected open fun setBottomDialog() {
        window?.setGravity(Gravity.BOTTOM)
    }

    /**
     * A null argument fails here with a NullPointerException from !! rather than being ignored.
     */
    protected fun addSubscribe(d: Disposable?) {
        compositeDisposable.add(d!!)
    }

    protected fun removeSubscribe(d: Disposable?) {
        compositeDisposable.remove(d!!)
    }

    /**
     * CompositeDisposable.clear disposes every held subscription but leaves the container usable
     * for later additions.
     */
    fun clearSubscribe() {
        compositeDisposable.clear()
    }

    /**
     * Exceptions from super.show, for example when the host window is gone, are caught and logged,
     * so a caller gets no signal that the dialog did not appear.
     */
    override fun show() {
        try {
            Log.d("BaseDialog", "show ${this::class.java.simpleName}")
            super.show()
        } catch (e: Exception) {
            Log.e("BaseDialog", "show ${e.message}")
        }
    }
}
