/*
 * Builds and shows the package's dialogs and toasts. Confirm dialogs are MessageDialog instances
 * set up by createMessageDialog, and list dialogs are ListDialog instances. Progress uses one
 * shared ProgressDialog2 held in static fields, created on demand and cleared by dismissProgress.
 * For toasts, showToastAsync hands a ToastTask to ThreadPoolUtils, and the task posts a
 * ToastRunnable to mainHandler. The runnable then holds toastLock while it fills the cached Toast
 * in toastRef through showToast and showCustomToast, and shows it.
 */
package ui.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.lang.ref.SoftReference;

import com.solnero.androidvideochanger.R;

public class DialogUtils {

    /**
     * Bound to the main looper, so ToastTask moves toast work onto the UI thread whichever thread
     * runs it.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One Toast that later toasts reuse with a new view. It is null until the first showToast, and
     * once the collector clears it ToastRunnable builds a fresh one.
     */
    static SoftReference<Toast> toastRef = null;
    static final Object toastLock = new Object();

    /**
     * ListDialog calls this only from its own cancel button, after cancel(). Back press and
     * outside touches do not reach it.
     */
    public interface Cancellable{
        void cancel();
    }

    public static Dialog showConfirmDialog(Context context, String title, String message,
                                           String PositiveButton,DialogInterface.OnClickListener listenerOK,
                                           String NegativeButton, DialogInterface.OnClickListener listenerCancel) {
        // title must not be null, since equals is called on it. The dialog is always cancelable
        // and has no cancel listener.
        Dialog confirmDlg = createMessageDialog(context,title.equals("")?"":title, message,
                PositiveButton, listenerOK,
                NegativeButton, listenerCancel,
                true, null);
        // A failed show() is only printed, and the dialog is still returned.
        try {
            confirmDlg.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return confirmDlg;
    }

    public static Dialog showListDialog(Context context, String title,
                                        CharSequence[] items, final DialogInterface.OnClickListener listener,
                                        Cancellable cancellable) {
        Dialog listDlg = new ListDialog(context, title, items, listener);
        ((ListDialog)listDlg).setCancelListener(cancellable);
        listDlg.setCancelable(true);
        listDlg.setCanceledOnTouchOutside(true);
        listDlg.show();
        return listDlg;
    }

    /**
     * The Toast is not shown here; ToastRunnable shows it. toastRef must be set before
     * showCustomToast runs, because showCustomToast calls back into this method while toastRef is
     * null, so this order ends that round trip after one pass.
     */
    @SuppressLint("ShowToast")
    static void showToast(Context context, String title, String message, int duration) {
        Toast tmpToast;
        try {
            tmpToast = Toast.makeText(context, message, duration);
            toastRef = new SoftReference<Toast>(tmpToast);
            DialogUtils.showCustomToast(context, title, message, duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Dialog createMessageDialog(Context context, String title, String message,
                                             String PositiveButton, DialogInterface.OnClickListener listenerOK,
                                             String NegativeButton, DialogInterface.OnClickListener listenerCancel,
                                             boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        MessageDialog dialog = new MessageDialog(context);
        dialog.setTitleText(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(PositiveButton, listenerOK);
        dialog.setNegativeButton(NegativeButton, listenerCancel);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(onCancelListener);
        return dialog;
    }

    private static ProgressDialog2 progressDialog;
    private static Context progressContext;

    /**
     * Exceptions from cancel() are ignored, and both fields are cleared anyway, so the next
     * showProgressDialog builds a new dialog.
     */
    public static synchronized void dismissProgress() {
        if (progressDialog != null) {
            try{
                progressDialog.cancel();
            }catch (Exception e){}
            progressDialog = null;
            progressContext = null;
        }
    }

    public static void showToastAsync(Context context, String title, String msg, int duration) {
        ThreadPoolUtils.executeEx(new ToastTask(context, title, msg, duration));
    }

    public static void showToastResAsync(Context context, int titleRes, int msgRes, int duration) {
        // A resource id of 0 becomes an empty string, and showCustomToast hides the title view for
        // it. For example, titleRes 0 with a real msgRes gives a toast with only a message.
        showToastAsync(context, titleRes==0?"":context.getString(titleRes),
                msgRes==0?"":context.getString(msgRes),
                duration);
    }

    public static ProgressDialog2 showProgress(Context context, String message) {
        // The listener clears the shared dialog when it is canceled, so the next call builds a
        // fresh one instead of showing the canceled instance again.
        return showProgressDialog(context, message, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                DialogUtils.dismissProgress();
            }
        });
    }

    public static ProgressDialog2 showProgressDialog(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // While a dialog exists for the same context, the message, cancelable flag and listener
        // of later calls are ignored, and the existing dialog is shown again.
        if (progressDialog != null && progressContext != context) {
            // Contexts are compared by reference, so a dialog made for another context is torn
            // down first.
            dismissProgress();
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog2(context, R.style.dialogNoDim);
            progressContext = context;
            progressDialog.setMessage(message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(cancelable);
            progressDialog.setOnCancelListener(onCancelListener);
            progressDialog.setCloseHidden(true);
        }

        try {
            if (progressDialog != null) {
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progressDialog;
    }

    /**
     * 显示自定义有标题的提示信息
     */

    static void showCustomToast(Context context, String title, String message, int duration){
        // The view is inflated anew on each call and replaces the cached Toast's view. If toastRef
        // is still null, showToast creates and stores the Toast and then calls back here, and that
        // second pass applies the view. The caller shows the Toast afterwards.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        String text = message;
        View myView = inflater.inflate(R.layout.vepubtemprom_auto_hide_dialog, null);
        TextView tvToast = (TextView) myView.findViewById(R.id.tvMessage);
        tvToast.setText(text);
        TextView tvTitl = (TextView) myView.findViewById(R.id.tvTitle);
        if(!TextUtils.isEmpty(title)) {
            tvTitl.setText(title);
        }else{
            tvTitl.setVisibility(View.GONE);
        }

        if(toastRef == null){
            showToast(context, title, message, duration);
        }else {
            // The Toast is centered with no offset and given the requested duration, which
            // replaces the one set by makeText.
            toastRef.get().setView(myView); // 设置
            toastRef.get().setGravity(Gravity.CENTER, 0, 0);//设置全屏居中
            toastRef.get().setDuration(duration);
        }
    }
}
