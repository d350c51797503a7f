/*
 * Drop-down menu for one draft video: the caller sets the video info and list position through
 * chained setters, then shows it under a view with the background dimmed. Each menu click closes
 * the popup and, if ClickGuard allows it and both video and adapter are set, forwards the video
 * and position to the matching DraftListAdapter method.
 */
package app.dialog3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.databinding.PopDraftEditBinding;
import com.solnero.androidvideochanger.library.DraftListAdapter;
import com.pelvovik.api.IShortVideoInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telrolin.frame.widget.popup.BindingPopup;

import app.toast.ClickGuard;

public class DraftEditPopup extends BindingPopup<PopDraftEditBinding> implements View.OnClickListener {
    @Nullable
    private IShortVideoInfo videoInfo;
    @Nullable
    private DraftListAdapter callback;

    /**
     * Defaults to 0 when setPosition is never called, so it has to be set along with the video
     * info.
     */
    private int position;

    public DraftEditPopup(Context context, @NonNull DraftListAdapter callback) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_draft_edit, null));
        this.callback = callback;
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mDataBinding.setClickListener(this);
    }


    public DraftEditPopup setVideoInfo(@Nullable IShortVideoInfo videoInfo) {
        this.videoInfo = videoInfo;
        return this;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissing first means every click closes the menu, even when the guard or a missing
        // video stops the action.
        dismiss();
        if(!ClickGuard.isAllowed()){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        if (videoInfo == null || callback == null){
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_publish:
                callback.onEditClick(videoInfo,position);
                break;
            case com.dalrivio.lite.R.id.btn_edit:
                callback.onItemClick(videoInfo, position);
                break;
            case R.id.btn_delete:
                callback.showDeleteDialog(videoInfo, position);
                break;
            case R.id.rl_root:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showDropDown(View view) {
        // Dims the window behind to 0.6 alpha before anchoring the menu directly below the view.
        backgroundAlpha(0.6f);
        showAsDropDown(view, 0, 0);
    }
    public DraftEditPopup setPosition(int position) {
        this.position = position;
        return this;
    }
    /**
     * x and y shift the menu from the view's bottom-left corner, in pixels.
     */
    public void showDropDown(View view, int x, int y) {
        backgroundAlpha(0.6f);
        showAsDropDown(view, x, y);
    }
}
