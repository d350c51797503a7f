/*
 * Shows a small centered dialog with a message, a CircleProgressBar and a close image that cancels
 * it unless hidden. Setters store their values and push them to the views once onCreate has made
 * the views, so they work before or after the first show. setCloseHidden is read only in onCreate,
 * so it must be called before the first show.
 */
package ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravotra.vecameravideochanger.ui.CircleProgressBar;

import app.res.DimenIds;
import com.solnero.androidvideochanger.R;

public class ProgressDialog2 extends Dialog {

    /**
     * Upper bound for setProgress; no method in this class changes it.
     */
    private int max = 100;//最大进度
    private int progress = 0;//当前进度

    private boolean indeterminate; //是否为不确定进度

    private boolean closeHidden;
    private String message;//文字提示
    private TextView messageView;
    private CircleProgressBar progressBar;
    private ImageView closeButton;
    /**
     * A close tap cancels the dialog, so any OnCancelListener runs.
     */
    private View.OnClickListener closeListener = v -> cancel();


public ProgressDialog2  (Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setMessage(String msg) {
        this.message = msg;
        if (messageView != null) {
            messageView.setText(msg);
            messageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        }
    }

    public void setIndeterminate(boolean mIndeterminate) {
        this.indeterminate = mIndeterminate;
        if(progressBar != null){
            progressBar.setIndeterminate(mIndeterminate);
        }
    }

    public void setCloseHidden(boolean hidden) {
        closeHidden = hidden;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.vepubtemprom_ve_progress_dialog, null);
        messageView = (TextView) contentView.findViewById(R.id.tvMessage);

        closeButton = (ImageView) contentView.findViewById(R.id.imgclose);
        if (closeHidden) {
            closeButton.setVisibility(View.GONE);
        } else {
            closeButton.setOnClickListener(closeListener);
            closeButton.setVisibility(View.VISIBLE);
        }

        progressBar =  contentView.findViewById(R.id.pbProgress);
        setMessage(message);
        setContentView(contentView);
        setIndeterminate(indeterminate);
        // Progress is pushed only in determinate mode; the bar got its mode on the line above.
        if (!indeterminate) {
            setProgress(progress);
        }
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // A fixed window size from the DimenIds.dp_161 and dp_138 dimensions, applied through
        // onWindowAttributesChanged.
        lp.width = (int) getContext().getResources().getDimension(DimenIds.dp_161);
        lp.height = (int) getContext().getResources().getDimension(DimenIds.dp_138);
        this.onWindowAttributesChanged(lp);

    }

    public void setProgress(int progress) {
        // The value is clamped into 0..max, so 150 becomes 100 and -5 becomes 0. The bar is
        // updated only after onCreate.
        this.progress = Math.max(0, Math.min(max, progress));
        if (progressBar != null) {
            progressBar.setMax(max);
            progressBar.setProgress(this.progress);
        }
    }

}
