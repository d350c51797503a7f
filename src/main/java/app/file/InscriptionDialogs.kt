/*
 * Builds three dialogs from inflated layouts and wires each row or button through
 * setOnNotQuickClick to a top-level handler. Every handler dismisses the dialog, may run a
 * caller's callback, and reports the click to SensorsDataAutoTrackHelper. The
 * showInscriptionDialog handlers dismiss before running the callback, while the save and edit
 * handlers run the callback first and dismiss after. Window gravity and width are set only after
 * show(), through the dialog's window.
 */
package app.file

import android.app.Activity
import android.view.Display
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.viewutil.setOnNotQuickClick
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.solnero.androidvideochanger.R
import dialog.AppDialog as InscriptionDialog

object InscriptionDialogs {
    /**
     * 显示选择弹窗
     *
     * @param activity   activity
     * @param inscription 点击回调
     */
    fun showInscriptionDialog(
        activity: Activity,
        inscription: () -> Unit,
        suspension: () -> Unit,
        shooting: () -> Unit,
    ) {
        // 创建一个InscriptionDialog对象，并设置其样式
        val dialog = InscriptionDialog(activity, R.style.dialog_style)
        // 获取对话框的布局
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_inscription_module, null)
        // 获取对话框中的控件
        val tvCancel: AppCompatTextView = view.findViewById(R.id.tv_cancel)
        // findViewById returns a platform type, so if the layout lacks one of these ids, the null
        // fails at this assignment to a non-null type.
        val llInscription: LinearLayout = view.findViewById(R.id.ll_inscription)
        val llSuspension: LinearLayout = view.findViewById(R.id.ll_suspension)
        val llShooting: LinearLayout = view.findViewById(R.id.ll_shooting)
        // 设置控件的点击监听器
        tvCancel.setOnNotQuickClick { onInscriptionCancelClick(dialog, it) }
        // The three options dismiss first and then invoke their callback, so a callback that opens
        // another dialog does so after this one is closed.
        llInscription.setOnNotQuickClick {
            onInscriptionClick(
                dialog, inscription, it
            )
        }
        llSuspension.setOnNotQuickClick {
            onSuspensionClick(
                dialog, suspension, it
            )
        }
        llShooting.setOnNotQuickClick { onShootingClick(dialog, shooting, it) }
        // 设置对话框的布局
        dialog.setContentView(view)
        // Gravity and width are applied to the already-shown window below, and window!! throws if
        // the dialog has none.
        dialog.show()
        dialog.window!!.setGravity(Gravity.CENTER)
        val windowManager: WindowManager = activity.windowManager
        val display: Display = windowManager.defaultDisplay
        // 获取窗口的属性
        val lp: WindowManager.LayoutParams = dialog.window!!.attributes
        // 设置窗口的宽度为屏幕的80%
        lp.width = (display.width * 0.8).toInt()
        // Reassigning attributes pushes the changed width to the window. With a 1080-pixel
        // display, 1080 * 0.8 = 864.0, which truncates to 864.
        dialog.window!!.attributes = lp
    }

    /**
     * 保存 弹窗
     */
    fun showSaveDialog(
        activity: Activity,
        inscription: () -> Unit,
        suspension: () -> Unit,
        shooting: () -> Unit,
        back: () -> Unit,
    ) {
        // 创建一个InscriptionDialog对象，并设置其样式
        val dialog = InscriptionDialog(activity, R.style.dialog_style)
        // 获取对话框的布局
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_save_lines, null)
        // 获取对话框中的控件
        val ivClose: AppCompatImageView = view.findViewById(R.id.iv_close)
        val tvBack: AppCompatTextView = view.findViewById(R.id.tv_back)
        val llInscription: LinearLayout = view.findViewById(R.id.ll_inscription)
        val llSuspension: LinearLayout = view.findViewById(R.id.ll_suspension)
        val llShooting: LinearLayout = view.findViewById(R.id.ll_shooting)
        // 设置控件的点击监听器
        ivClose.setOnNotQuickClick { onSaveCloseClick(dialog, it) }
        // Unlike the other dialog, every save handler runs its callback before dismissing. The
        // back text has its own callback, while the close icon only dismisses.
        tvBack.setOnNotQuickClick { onSaveBackClick(back, dialog, it) }
        llInscription.setOnNotQuickClick {
            onSaveInscriptionClick(
                inscription, dialog, it
            )
        }
        llSuspension.setOnNotQuickClick {
            onSaveSuspensionClick(
                suspension, dialog, it
            )
        }
        llShooting.setOnNotQuickClick {
            onSaveShootingClick(shooting, dialog, it)
        }
        // 设置对话框的布局
        dialog.setContentView(view)
        // As above, gravity and width are set after show(). The closing setCancelable(false)
        // leaves closing to the five wired views.
        dialog.show()
        // 设置对话框的位置
        dialog.window!!.setGravity(Gravity.CENTER)
        // 获取窗口管理器
        val manager = activity.windowManager
        // 获取窗口的显示对象
        val display = manager.defaultDisplay
        // 获取窗口的属性
        val params = dialog.window!!.attributes
        // 设置窗口的宽度为屏幕的80%
        params.width = (display.width * 0.8).toInt()
        // 设置窗口的属性
        dialog.window!!.attributes = params
        // 设置对话框的取消属性
        dialog.setCancelable(false)
    }

    /**
     * 编辑/删除 弹窗
     */
    fun showEditDialog(
        activity: Activity,
        edit: () -> Unit,
        delete: () -> Unit,
    ) {
        // 创建一个InscriptionDialog对象，并设置其样式
        val dialog = InscriptionDialog(activity, R.style.dialog_style_bottom)
        // 获取对话框的布局
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_edit_inscription, null)
        // 获取对话框中的控件
        val tvCancel: AppCompatTextView = view.findViewById(R.id.tv_cancel)
        val llEdit: LinearLayout = view.findViewById(R.id.ll_edit)
        val llDelete: LinearLayout = view.findViewById(R.id.ll_delete)
        // 设置控件的点击监听器
        tvCancel.setOnNotQuickClick { onEditCancelClick(dialog, it) }
        // Edit and delete run their callback before dismissing, while cancel only dismisses.
        llEdit.setOnNotQuickClick { onEditClick(edit, dialog, it) }
        llDelete.setOnNotQuickClick { onDeleteClick(delete, dialog, it) }
        // 设置对话框的布局
        dialog.setContentView(view)
        // The bottom-styled dialog is pinned to the bottom and stretched to the full display
        // width, for example 1080 pixels on a 1080-wide display.
        dialog.show()
        // 设置对话框的位置
        dialog.window!!.setGravity(Gravity.BOTTOM)
        // 获取窗口管理器
        val manager = activity.windowManager
        // 获取窗口的显示对象
        val display = manager.defaultDisplay
        // 获取窗口的属性
        val params = dialog.window!!.attributes
        // 设置窗口的宽度为屏幕的宽度
        params.width = display.width
        // 设置窗口的属性
        dialog.window!!.attributes = params
    }
}

/**
 * Runs the callback, then dismisses, then reports the click. If the callback throws, the dialog
 * stays open and nothing is tracked.
 */
@SensorsDataInstrumented
private fun onSaveSuspensionClick(
    suspension: () -> Unit,
    dialog: InscriptionDialog,
    it: View
) {
    suspension.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * Same order as the suspension handler: callback, dismiss, then tracking.
 */
@SensorsDataInstrumented
private fun onSaveShootingClick(
    shooting: () -> Unit,
    dialog: InscriptionDialog,
    it: View
) {
    shooting.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * The back callback runs before the dialog closes, as in the other save handlers.
 */
@SensorsDataInstrumented
private fun onSaveBackClick(
    back: () -> Unit,
    dialog: InscriptionDialog,
    it: View
) {
    back.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * Callback, dismiss, tracking: the same sequence as the other save options.
 */
@SensorsDataInstrumented
private fun onSaveInscriptionClick(
    inscription: () -> Unit,
    dialog: InscriptionDialog,
    it: View
) {
    inscription.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 关闭弹窗
 */
@SensorsDataInstrumented
private fun onSaveCloseClick(
    dialog: InscriptionDialog,
    it: View
) {
    // Only dismisses, with no caller callback, unlike the back text.
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * Cancel in the edit dialog only dismisses and reports the click.
 */
@SensorsDataInstrumented
private fun onEditCancelClick(
    dialog: InscriptionDialog,
    v: View
) {
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
}

/**
 * The delete callback runs before dismissal, so an exception from it skips both dismiss and
 * tracking.
 */
@SensorsDataInstrumented
private fun onDeleteClick(
    delete: () -> Unit,
    dialog: InscriptionDialog,
    it: View
) {
    delete.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

@SensorsDataInstrumented
private fun onEditClick(
    edit: () -> Unit,
    dialog: InscriptionDialog,
    it: View
) {
    edit.invoke()
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * Dismisses before invoking the callback, the reverse of the save dialog's order, so the callback
 * runs with this dialog already closed.
 */
@SensorsDataInstrumented
private fun onSuspensionClick(
    dialog: InscriptionDialog,
    suspension: () -> Unit,
    it: View
) {
    dialog.dismiss()
    suspension.invoke()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * Same dismiss-then-callback order as the suspension option above.
 */
@SensorsDataInstrumented
private fun onShootingClick(
    dialog: InscriptionDialog,
    shooting: () -> Unit,
    it: View
) {
    dialog.dismiss()
    shooting.invoke()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * Takes a nullable view and passes it to tracking unchanged, dismissing before the callback like
 * the other two options here.
 */
@SensorsDataInstrumented
private fun onInscriptionClick(
    dialog: InscriptionDialog,
    inscription: () -> Unit,
    it: View?
) {
    dialog.dismiss()
    inscription.invoke()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 取消
 *
 * @param dialog 弹窗
 * @param it     view
 */
@SensorsDataInstrumented
private fun onInscriptionCancelClick(
    dialog: InscriptionDialog,
    it: View?
) {
    // Dismisses without any callback, then reports the click.
    dialog.dismiss()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}
