/*
 * Shows a modal progress dialog for one draft export and reacts to how it ends. onExportStart
 * inflates the progress view and the dialog, and onExporting updates the bar. onExportEnd
 * dismisses the dialog. On success it offers to share or delete the exported file, on failure it
 * shows a warning toast, and on cancel it stays silent. setOutputPath must be called before a
 * successful export ends, because that path is parsed as a URI. Delete removes the draft through
 * the SDK and asks the adapter listener to refresh.
 */
package BelvoLin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.library.DraftListAdapter;
import com.pelvovik.api.IShortVideoInfo;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.handler.ExportHandler;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.BaseVirtual;
import com.alvaza.listener.ExportListener;

import app.toast.ToastUtils2;
import util.UriPathResolver;

/**
 * 导出监听
 */
public class ExportProgressListener implements ExportListener {


    private Context context;
    private ProgressBar progressBar;
    private TextView titleView;
    /**
     * Set by setOutputPath and read only when onExportEnd reports success.
     */
    private String outputPath;
    private IShortVideoInfo videoInfo;

    /**
     * May be null; delete then skips the refresh.
     */
    private DraftListAdapter.DraftActionListener listener;

    public ExportProgressListener(Context context, IShortVideoInfo videoInfo, DraftListAdapter.DraftActionListener listener) {
        this.context = context;
        this.videoInfo = videoInfo;
        this.listener = listener;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    /**
     * Created in onExportStart, so onExportEnd relies on the start callback having come first.
     */
    private AlertDialog progressDialog;

    /**
     * Does nothing until onExportStart has created the bar. Always returns true.
     */
    @Override
    public boolean onExporting(int total, int progress) {
        if (progressBar != null) {
            progressBar.setMax(progress);
            progressBar.setProgress(total);
        }
        return true;
    }

    @Override
    public void onExportEnd(int result, int method, String lastOutput) {
        progressDialog.dismiss();
        // Any result at or above RESULT_SUCCESS counts as success. Below it, only the cancel code
        // is silent.
        if (result >= BaseVirtual.RESULT_SUCCESS) {
            // The path is resolved once, before the dialog is built, so the share button receives
            // the resolved path rather than the URI string.
            String path = UriPathResolver.getPath(context, Uri.parse(outputPath));
            new AlertDialog.Builder(context)
                    .setMessage(R.string.draft_dialog_title_release)
                    .setNegativeButton(R.string.share, (dialog, which) -> {
                        onShareClicked(path, dialog, which);
                    })
                    .setPositiveButton(R.string.delete, (dialog, which) -> {
                        onDeleteClicked(dialog, which);
                    }).create().show();
        } else if (result != BaseVirtual.WHAT_EXPORT_CANCEL) {
            ToastUtils2.showWarningToastRes(R.string.exportFailed);
        }
    }

    @Override
    public void onExportStart() {
        View progess = LayoutInflater.from(context).inflate(R.layout.progress_view, null);
        titleView = progess.findViewById(R.id.tvTitle);
        titleView.setText(com.dalrivio.publik.R.string.exporting);
        progressBar = progess.findViewById(R.id.pbCompress);
        // The cancel button stops the export, and touches outside the dialog do not dismiss it.
        progressDialog = new AlertDialog.Builder(context).setView(progess).setNegativeButton(com.dalrivio.lite.R.string.cancel, (dialog, which) -> onCancelClicked(dialog, which)).show();
        progressDialog.setCanceledOnTouchOutside(false);
    }

    @SensorsDataInstrumented
    private static void onCancelClicked(DialogInterface dialog, int which) {
        // Cancels through the SDK's current export handler. If there is none, nothing is
        // cancelled, but the click is still tracked.
        ExportHandler handler = SdkEntry.mExportHandler;
        if (handler != null) {
            handler.cancelExport();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    @SensorsDataInstrumented
    private void onDeleteClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        // If deleteDraft returns false, a warning is shown and the list is left as is. If it
        // returns true, the list is refreshed through the listener.
        if (!SdkEntry.deleteDraft(context, videoInfo)) {
            ToastUtils2.showWarningToastRes(R.string.rd_delete_failed);
        } else {
            if (listener != null) {
                listener.refresh();
            }
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


    @SensorsDataInstrumented
    private void onShareClicked(String path, DialogInterface dialog, int which) {
        dialog.dismiss();
        ShareLauncher.shareFile(context, path);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

}
