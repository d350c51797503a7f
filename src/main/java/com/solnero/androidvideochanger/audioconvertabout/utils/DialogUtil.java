/*
 * Dialog helpers. It dismisses a framework Dialog or a DialogFragment while tolerating null and
 * discarding any exception from dismiss. It builds and immediately shows a DefaultTipDialog with
 * given text. It also clears window flags so a dialog window can receive soft-keyboard input.
 */
package com.solnero.androidvideochanger.audioconvertabout.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.solnero.androidvideochanger.audioconvertabout.dialog.DefaultTipDialog;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DialogUtil {
    private DialogUtil() {
    }

    /**
     * 安全的dismiss dialog，防止dismiss时dialog已销毁或未初始化导致的空指针异常
     */
    public static void safeDismissDialog(@Nullable DialogFragment dialog) {
        if (dialog != null) {
            try {
                // Any exception thrown here is dropped, so the caller gets no sign that the dialog
                // may still be showing.
                dialog.dismiss();
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * 安全的dismissDialog，防止dismiss时dialog已销毁或未初始化导致的空指针异常
     */
    public static void safeDismissDialog(@Nullable Dialog dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignore) {

            }
        }
    }

    /**
     * @param content 提示文字
     * @return 创建好的dialog
     * @description 较多场景下使用的默认提示对话框
     */
    public static DefaultTipDialog showTipsDialog(@NotNull Activity activity, @NotNull String content) {
        // The dialog is shown before it is returned, so the caller only keeps the reference for
        // later dismissal or tweaks.
        DefaultTipDialog defaultTipDialog = new DefaultTipDialog(activity);
        defaultTipDialog.setContent(content).show();
        return defaultTipDialog;
    }

    public static void fixSoftInputNotShow(@Nullable Window dialogWindow) {
        if (null == dialogWindow) {
            return;
        }
        int flagAlt = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
        int flagNotFocus = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // Both flags are cleared in one call by OR-ing their bits; a null window is skipped above.
        dialogWindow.clearFlags(flagAlt | flagNotFocus);
    }
}
