/*
 * A centred dialog that is configured through a Builder and built only when show() is called. Each
 * setter writes into one AlertParams object, and apply() then inflates the layout into a fresh
 * dialog. It shows whichever buttons have text, then fills the body with the first of these that
 * is set: a message, an editable text, or a list of items. A list is drawn by MenuAdapter, which
 * shares the checked-items array with AlertParams, so item clicks and row rendering read the same
 * flags. Dismissing the dialog hides any soft keyboard that the edit field raised.
 */
package com.solnero.androidvideochanger.pop

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.toast.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solnero.androidvideochanger.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.alvaza.base.lib.utils.CoreUtils

/**
 * 居中的弹窗
 */
class AlertDialog private constructor(context: Context) : Dialog(context, R.style.dialog) {

    /**
     * Set by AlertParams.apply(); nested classes can reach these private fields.
     */
    private var title: CharSequence? = null
    private var message: CharSequence? = null

    /**
     * These views are cached by setContentView() from the inflated layout and stay null until it
     * runs. Any call that uses them before then, such as setTitle() or getButton(), has no effect
     * or returns null.
     */
    private var titleView: TextView? = null
    private var sureButton: TextView? = null
    private var cancelButton: TextView? = null
    private var messageView: TextView? = null
    var editText: EditText? = null
        private set
    private var contentLayout: FrameLayout? = null

    /**
     * Maps the public alignment choice to an android.view.Gravity value. apply() writes that value
     * to the message view only.
     */
    enum class Gr(val rgb: Int) {
        CENTER(android.view.Gravity.CENTER),
        START(android.view.Gravity.START),
        END(android.view.Gravity.END),
        BOTTOM(android.view.Gravity.BOTTOM)
    }

    /**
     * Uses the edit field's window token to close the soft keyboard before the dialog goes away.
     * If there is no edit field, a null token is passed.
     */
    override fun dismiss() {
        val im = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        im.hideSoftInputFromWindow(this.editText?.windowToken, 0)
        super.dismiss()
    }

    /**
     * Setters only record values in params and return this for chaining. No dialog exists until
     * show().
     */
    class Builder(context: Context) {

        private val params = AlertParams(context)

        /**
         * 设置数据对齐方式
         */
        fun setGravity(gr: Gr): Builder {
            // Defaults to Gr.START when this is never called.
            params.gravity = gr
            return this
        }

        fun setTitle(title: CharSequence?): Builder {
            params.title = title
            return this
        }

        fun setTitle(@StringRes title: Int): Builder {
            params.title = params.context.getText(title)
            return this
        }

        fun setMessage(message: CharSequence?): Builder {
            params.message = message
            return this
        }

        fun setMessage(@StringRes message: Int): Builder {
            params.message = params.context.getText(message)
            return this
        }

        fun setEditText(editTextContent: CharSequence?, hint: CharSequence?): Builder {
            params.editTextContent = editTextContent
            params.hint = hint
            return this
        }

        fun setCancelable(cancelable: Boolean): Builder {
            params.cancelable = cancelable
            return this
        }

        /**
         * Shortcut that labels the positive button with R.string.sure. The positive click only
         * invokes the listener and does not dismiss, so the listener must close the dialog itself.
         */
        fun setPositiveButton(listener: DialogInterface.OnClickListener): Builder {
            setPositiveButton(R.string.sure, listener)
            return this
        }

        /**
         * Adds a negative button labelled R.string.cancel whose click dismisses the dialog and
         * then reports it to the auto-track helper.
         */
        fun setCancelButton(): Builder {
            setNegativeButton(R.string.cancel) { dialog, which ->
                dismissOnClick(dialog, which)
            }
            return this
        }

        fun setNegativeButton(
            negativeButtonText: CharSequence,
            onCancel: DialogInterface.OnClickListener
        ): Builder {
            params.negativeButtonText = negativeButtonText
            params.negativeListener = onCancel
            return this
        }

        fun setNegativeButton(
            @StringRes negativeButtonText: Int,
            onCancel: DialogInterface.OnClickListener?
        ): Builder {
            params.negativeButtonText = params.context.getText(negativeButtonText)
            params.negativeListener = onCancel
            return this
        }

        fun setPositiveButton(
            @StringRes positiveButtonText: Int,
            onCollect: DialogInterface.OnClickListener
        ): Builder {
            params.positiveButtonText = params.context.getText(positiveButtonText)
            params.positiveListener = onCollect
            return this
        }

        fun setPositiveButton(
            positiveButtonText: CharSequence,
            onCollect: DialogInterface.OnClickListener
        ): Builder {
            params.positiveButtonText = positiveButtonText
            params.positiveListener = onCollect
            return this
        }

        /**
         * The order matters: apply() must run first so that the content view and cached child
         * views exist before listeners and the window width are set. The width is taken from
         * CoreUtils.dip2px for 272.
         */
        private fun createDialog(): AlertDialog {
            val dialog = AlertDialog(params.context)
            params.apply(dialog)

            dialog.setCancelable(params.cancelable)

            dialog.setOnCancelListener(params.onCancelListener)
            dialog.setOnDismissListener(params.dismissListener)
            val width = dialog.window?.attributes
            width?.width = CoreUtils.dip2px(params.context, 272f)

            // The key listener is attached only when one was supplied.
            if (null != params.onKeyListener) {
                dialog.setOnKeyListener(params.onKeyListener)
            }
            return dialog
        }

        @SensorsDataInstrumented
        private fun dismissOnClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        }

        /**
         * Focus and the keyboard are requested after show(), once the window exists. The check is
         * on editTextContent alone, so it runs whenever edit content was given.
         */
        fun show(): AlertDialog {
            val dialog = createDialog()
            dialog.show()
            if (params.editTextContent != null) {
                dialog.editText?.let {
                    KeyboardUtils.requestFocusAndShowKeyboard(it)
                }
            }
            return dialog
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Every time a content view is set, the child views are re-resolved by id. An id missing from
     * the layout leaves that field null.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        titleView = view.findViewById(R.id.tv_title)
        messageView = view.findViewById(R.id.tv_content)
        cancelButton = view.findViewById(R.id.btn_cancel)
        sureButton = view.findViewById(R.id.btn_sure)
        editText = view.findViewById(R.id.et_content)
        contentLayout = view.findViewById(R.id.fl_content)
    }

    /**
     * Writes only to the cached title view; it does nothing before setContentView().
     */
    override fun setTitle(title: CharSequence?) {
        titleView?.text = title
    }

    /**
     * Matches DialogInterface.BUTTON_POSITIVE (-1) and BUTTON_NEGATIVE (-2). Any other value
     * yields null.
     */
    fun getButton(which: Int): TextView? {
        return when (which) {
            -1 -> sureButton
            -2 -> cancelButton
            else -> null
        }
    }

    /**
     * Holds every Builder choice and turns them into views in apply(). Fields that are never set
     * keep their defaults, for example cancelable = true and gravity = START.
     */
    class AlertParams(val context: Context) {
        /** 标题 */
        var title: CharSequence? = null
        /** 正面按钮标题 */
        var positiveButtonText: CharSequence? = null
        /** 反面按钮标题 */
        var negativeButtonText: CharSequence? = null
        /** 是否可以取消 */
        var cancelable = true
        /** 正、反面监听 */
        var negativeListener: DialogInterface.OnClickListener? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var onCancelListener: DialogInterface.OnCancelListener? = null
        var dismissListener: DialogInterface.OnDismissListener? = null
        var onKeyListener: DialogInterface.OnKeyListener? = null

        var message: CharSequence? = null

        /** 是否为单选 */
        var singleChoice = false

        /** 是否为多选 */
        var multiChoice = false
        var editTextContent: CharSequence? = null
        var hint: CharSequence? = null

        var positiveIcon: Drawable? = null
        var negativeIcon: Drawable? = null

        var gravity = Gr.START

        /** 列表 */
        var items: Array<CharSequence>? = null

        /** 多选 */
        var checkedItems: BooleanArray? = null

        /** 列表的 item 点击监听 */
        var itemListener: DialogInterface.OnClickListener? = null

        /**
         * Inflating and setting the root first fills the dialog's cached views. Every later step
         * writes through those possibly null references.
         */
        fun apply(dialog: AlertDialog) {
            val root = View.inflate(context, R.layout.dialog_alert, null)
            dialog.setContentView(root)

            dialog.title = title
            dialog.titleView?.text = title
            dialog.messageView?.gravity = this.gravity.rgb
            // A button is configured only when its text is non-null. When only the positive button
            // has text, its left edge is constrained to the parent's left.
            if (positiveButtonText != null) {
                dialog.sureButton?.let {
                    it.visibility = View.VISIBLE
                    it.text = positiveButtonText
                    it.setOnClickListener { v ->
                        onPositiveClick(dialog, v)
                    }
                    positiveIcon?.apply {
                        it.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
                    }
                    if (negativeButtonText == null) {
                        (it.layoutParams as ConstraintLayout.LayoutParams).leftToLeft =
                            ConstraintSet.PARENT_ID
                    }
                }
            }
            // Mirrors the positive branch: with no positive text, the negative button's right edge
            // is constrained to the parent's right.
            if (negativeButtonText != null) {
                dialog.cancelButton?.let {
                    it.visibility = View.VISIBLE
                    it.text = negativeButtonText
                    it.setOnClickListener { v ->
                        onNegativeClick(dialog, v)
                    }
                    negativeIcon?.apply {
                        it.setCompoundDrawablesWithIntrinsicBounds(this, null, null, null)
                    }
                    if (positiveButtonText == null) {
                        (it.layoutParams as ConstraintLayout.LayoutParams).rightToRight =
                            ConstraintSet.PARENT_ID
                    }
                }
            }
            when {
                message != null -> {
                    dialog.message = message
                    dialog.messageView?.visibility = View.VISIBLE
                    dialog.messageView?.text = message
                }
                editTextContent != null -> {
                    dialog.editText?.let {
                        it.setText(editTextContent)
                        // Puts the caret at the end of the text; for "abc" the selection is 3.
                        it.setSelection(editTextContent?.length ?: 0)
                        it.visibility = View.VISIBLE
                        it.hint = hint
                    }
                }
                items != null -> {
                    setupListView(dialog)
                }
            }
        }

        /**
         * Builds a RecyclerView list inside the dialog's content frame. This runs only when items
         * is non-null, which makes the !! reads below hold.
         */
        private fun setupListView(dialog: AlertDialog) {
            val recyclerView = RecyclerView(context)
            // Single choice takes precedence when both flags are true.
            val mode = when {
                singleChoice -> ListView.CHOICE_MODE_SINGLE
                multiChoice -> ListView.CHOICE_MODE_MULTIPLE
                else -> ListView.CHOICE_MODE_NONE
            }
            // When there are no buttons, the content frame's bottom margin is zeroed as well (see
            // below). The start and end margins are zeroed in every case, so the list spans the
            // dialog's full width.
            val showDivider = positiveButtonText != null || negativeButtonText != null
            val menuAdapter = MenuAdapter(items!!, mode, showDivider)
            // Creates all-false flags sized to the items, such as three items giving [false,
            // false, false]. The same array object is handed to the adapter, so later toggles are
            // visible to it.
            if (checkedItems == null) {
                checkedItems = BooleanArray(items!!.size)
            }
            menuAdapter.setCheckedItems(checkedItems)
            menuAdapter.setOnItemClickListener { adapter, _, position ->
                onItemClick(menuAdapter, dialog, adapter, position)
            }
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = menuAdapter
            recyclerView.overScrollMode = RecyclerView.OVER_SCROLL_NEVER
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            dialog.contentLayout?.addView(recyclerView, layoutParams)
            val contentLayoutParams =
                dialog.contentLayout?.layoutParams as ConstraintLayout.LayoutParams
            contentLayoutParams.marginStart = 0
            contentLayoutParams.marginEnd = 0
            contentLayoutParams.leftMargin = 0
            contentLayoutParams.rightMargin = 0
            if (!showDivider) {
                contentLayoutParams.bottomMargin = 0
            }
        }

        /**
         * Single choice marks the row and reports its position without dismissing. Multi choice
         * flips that position's flag in the shared array and calls no listener. Plain lists
         * dismiss first and then report the position.
         */
        private fun onItemClick(
            menuAdapter: MenuAdapter,
            dialog: AlertDialog,
            adapter: BaseQuickAdapter<*, *>,
            position: Int
        ) {
            when {
                singleChoice -> {
                    menuAdapter.setSelectedPosition(position)
                    itemListener?.onClick(dialog, position)
                }
                multiChoice -> {
                    checkedItems!![position] = !checkedItems!![position]
                }
                else -> {
                    dialog.dismiss()
                    itemListener?.onClick(dialog, position)
                }
            }
        }

        /**
         * The listener receives BUTTON_POSITIVE, then the clicked view is passed to the auto-track
         * helper.
         */
        @SensorsDataInstrumented
        private fun onPositiveClick(dialog: AlertDialog, v: View) {
            positiveListener?.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @SensorsDataInstrumented
        private fun onNegativeClick(dialog: AlertDialog, v: View) {
            negativeListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }

    /**
     * Renders the item labels. In single mode a row is selected when it equals selectedPosition;
     * in every other mode it follows the shared checkedItems flags.
     */
    class MenuAdapter(
        menus: Array<CharSequence>,
        private val mode: Int,
        showDivider: Boolean
    ) :
        BaseQuickAdapter<CharSequence?, BaseViewHolder>(R.layout.item_center_menu, menus.toMutableList()) {

        /**
         * A value of -1 means no row is selected in single mode.
         */
        private var selectedPosition = -1
        private var checkedItems: BooleanArray? = null

        /**
         * notifyDataSetChanged() redraws every row so that the previously selected row loses its
         * highlight.
         */
        fun setSelectedPosition(selectedPosition: Int) {
            this.selectedPosition = selectedPosition
            notifyDataSetChanged()
        }

        override fun convert(holder: BaseViewHolder, item: CharSequence?) {
            val tvName = holder.getView<TextView>(R.id.tv_name)
            tvName.text = item
            when (mode) {
                ListView.CHOICE_MODE_SINGLE -> {
                    tvName.isSelected = holder.adapterPosition == selectedPosition
                }
                else -> {
                    // With a null array, or in plain mode where the flags stay false, rows render
                    // unselected.
                    tvName.isSelected = checkedItems?.get(holder.adapterPosition) ?: false
                }
            }
            // Hides the divider on the last row only: with four items, position 3 hides it and
            // positions 0 to 2 show it.
            if (holder.adapterPosition == itemCount - 1) {
                holder.setVisible(R.id.divider, false)
            } else {
                holder.setVisible(R.id.divider, true)
            }
        }

        fun setCheckedItems(checkedItems: BooleanArray?) {
            this.checkedItems = checkedItems
            notifyDataSetChanged()
        }

        /**
         * Both choice modes left-align the label and add the same radio selector drawable on its
         * right. The selected state set in convert() drives that drawable, while plain mode keeps
         * the layout's defaults.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            when (mode) {
                ListView.CHOICE_MODE_SINGLE -> {
                    val drawable = context.getDrawable(R.drawable.selector_ic_radio)
                    val tvName = holder.getView<TextView>(R.id.tv_name)
                    tvName.gravity = Gravity.START
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
                ListView.CHOICE_MODE_MULTIPLE -> {
                    val drawable = context.getDrawable(R.drawable.selector_ic_radio)
                    val tvName = holder.getView<TextView>(R.id.tv_name)
                    tvName.gravity = Gravity.START
                    tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                }
            }
            return holder
        }
    }

}
