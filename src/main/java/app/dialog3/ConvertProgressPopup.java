/*
 * Drives a progress dialog for a batch of videos: the constructor shows the first video's
 * progress, and callers push each update through setCurrentVideo, which refreshes the bar and the
 * position label. It then uses the video's status code to switch the dialog between its
 * in-progress layout and a result layout. The result layout reuses the same two buttons, and
 * onClick decides what to do by comparing each button's current text with string resources. So the
 * labels set in setCurrentVideo and showStopState are what route clicks to the close-and-navigate
 * helpers. The converting flag freezes progress redraws while the stop prompt is visible, and
 * cancelable gates the back key once a result is shown.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.ralletia.RouteNavigator;

import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertMarker;
import com.solnero.androidvideochanger.convert.ConvertVideoManager;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.databinding.PopConvertProgressBinding;
import com.solnero.sensors.bean.HdClickType;
import com.telrolin.frame.widget.popup.BaseDialog3;
import com.alvaza.base.lib.utils.CoreUtils;

import app.analytics.SensorsReporter;
import app.analytics.VideoCompare;

import java.util.ArrayList;
import java.util.List;

import model.EmptyMarker;

import event.EventBus2;

public class ConvertProgressPopup extends BaseDialog3<PopConvertProgressBinding> implements View.OnClickListener {
    /**
     * Set true once a result layout is shown; the key listener lets the back key dismiss the
     * dialog only while this is true.
     */
    public boolean cancelable;
    /**
     * Picks the analytics title in onClick and is passed on to the video selection screen, which
     * is reopened only for values 0 and 1.
     */
    public int mode = 0;
    /**
     * Videos whose update carried status 7. Its size is compared with videos.size() to choose
     * between the partial and failure layouts, and modifyParamsAndClose hands it to the convert
     * screen.
     */
    private List<VideoData> finishedVideos;
    /**
     * The whole batch in order. Its last element decides when a status 4 or 7 update ends the
     * batch, and its size is the denominator of the position label.
     */
    private List<VideoData> videos;
    /**
     * Latest video from the constructor or setCurrentVideo; onClick ignores clicks while it is
     * null, and the cancel branch redraws progress from it.
     */
    private VideoData currentVideo;
    /**
     * True while the stop prompt from showStopState is visible; progress, label and the
     * default-status layout are not redrawn until the cancel branch clears it.
     */
    private boolean converting;
    /**
     * Analytics page title, overwritten on each click from mode; a mode other than 0, 1 or 2 keeps
     * the previous value.
     */
    private String title = "视频格式转换";

    /**
     * Needs a non-empty list because it reads element 0. The label starts at position 1 of
     * videos.size(), for example 1/3 for three videos.
     */
    public ConvertProgressPopup(final Context context, List<VideoData> videos, ConvertMarker ignored) {
        super(context, LayoutInflater.from(context).inflate(R.layout.pop_convert_progress, null), false);
        // Routes the layout's clickable views to onClick.
        binding.setClickListener(this);

        finishedVideos = new ArrayList<>();
        this.videos = videos;
        currentVideo = videos.get(0);
        binding.vipText.setText("正在转换" + "第" + "1/" + videos.size() + "个文件");
        binding.progressBar.setProgress(currentVideo.getProgress());
        binding.completeText.setText(currentVideo.getProgress() + "%");
    }

    /**
     * Puts the success or failure icon at the start of the given text view.
     */
    private void setResultIcon(TextView view, boolean success) {
        Drawable drawable;
        if (success) {
            drawable = context.getResources().getDrawable(R.drawable.icon_convert_success);
        } else {
            drawable = context.getResources().getDrawable(R.drawable.icon_convert_fail);
        }
        // setCompoundDrawables does not size the drawable, so bounds are set to its minimum size
        // first or it would draw with empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * Opens the home route; lookVideoAndClose calls it on a 200 ms delay.
     */
    private void openResultPage() {
        RouteNavigator.openHomeHidden(context);
    }

    /**
     * Reopens video selection for modes 0 and 1, finishes the host when the context is an
     * Activity, then dismisses the dialog.
     */
    private void continueAndClose() {
        if (mode == 0 || mode == 1) {
            RouteNavigator.openVideoSelect(context, mode);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        dismiss();
    }

    /**
     * Does the same steps as continueAndClose and is reached from the change-video label.
     */
    private void changeVideoAndClose() {
        if (mode == 0 || mode == 1) {
            RouteNavigator.openVideoSelect(context, mode);
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        dismiss();
    }

    /**
     * Turns the in-progress layout into a stop confirmation: the left button becomes cancel and
     * the right becomes stop. Setting converting stops incoming updates from redrawing progress;
     * the cancel branch in onClick undoes this.
     */
    private void showStopState() {
        converting = true;
        binding.confirmButton.setVisibility(View.VISIBLE);
        binding.retryButton.setText(com.dalrivio.lite.R.string.cancel);
        binding.confirmButton.setText(R.string.stop_convert);
        binding.retryButton.setTextColor(ContextCompat.getColor(context, com.pelvovik.R.color.blue_02));
        binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white));
        binding.completeLayout.setVisibility(View.VISIBLE);

        binding.stateText.setText(R.string.stop_convert_tip);
        binding.buttonLayout.setVisibility(View.GONE);
        binding.cancelButton.setVisibility(View.GONE);
        binding.ingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Called from showPopup after show. The back key is consumed and dismisses only when
     * cancelable is true; otherwise returning false leaves it to default handling.
     */
    private void bindKeyListener() {
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK && cancelable) {
                    dialogInterface.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Posts an EmptyMarker event, finishes the host Activity and schedules the home route 200 ms
     * later, then dismisses.
     */
    private void lookVideoAndClose() {
        EventBus2.getDefault().post(new EmptyMarker());
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // A no-argument Handler binds to the calling thread's looper, so this must run on a thread
        // that has one, such as the UI thread.
        new Handler().postDelayed(() -> {
            openResultPage();
        }, 200);

        dismiss();
    }

    /**
     * Opens the convert screen with the recorded videos; the cast holds because the constructor
     * creates finishedVideos as an ArrayList.
     */
    private void modifyParamsAndClose() {
        RouteNavigator.openConvertVideo(context, (ArrayList<VideoData>) finishedVideos, 0);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        dismiss();
    }

    /**
     * Entry point for progress updates. Bar, percent text and label are refreshed only when the
     * stop prompt is hidden, but the status switch runs either way, so a result can replace the
     * stop prompt.
     */
    public void setCurrentVideo(VideoData video) {
        currentVideo = video;
        if (!converting) {
            binding.progressBar.setProgress(video.getProgress());
            binding.completeText.setText(video.getProgress() + "%");
            // Finds the video's 1-based position: the index is incremented before formatting, so a
            // match at index 1 of 3 prints 2/3.
            for (int i = 0; i < videos.size(); i++) {
                if (VideoCompare.isSameVideo(videos.get(i), video)) {
                    i++;
                    binding.vipText.setText("正在转换" + "第" + i + "/" + videos.size() + "个文件");
                }
            }
        }
        switch (video.getStatus()) {
            // Status 5 closes the dialog if it is open.
            case 5:
                if (this.isShowing())
                    dismiss();
                break;
            // Status 7 records the video, but only an update for the batch's last video picks a
            // result layout; earlier ones just break.
            case 7:
                finishedVideos.add(video);
                if (!VideoCompare.isSameVideo(videos.get(videos.size() - 1), video)) {
                    break;
                }
                // If fewer are recorded than queued, for example 2 of 3, the partial layout offers
                // look and remodify. If every video was recorded, for example 3 of 3, the failure
                // layout offers change video and remodify.
                if (finishedVideos.size() < videos.size()) {
                    binding.confirmButton.setVisibility(View.VISIBLE);
                    binding.retryButton.setText(R.string.remodify_pamars);
                    // Direction type 1 gives the audio label and any other value the video label;
                    // onClick treats both labels alike.
                    if (video.getDirectionType() == 1) {
                        binding.confirmButton.setText(R.string.look_audio);
                    } else {
                        binding.confirmButton.setText(R.string.look_video);
                    }

                    binding.progressText.setText(R.string.suggest_other_remodify);
                    binding.retryButton.setTextColor(ContextCompat.getColor(context, com.pelvovik.R.color.blue_02));
                    binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    binding.completeLayout.setVisibility(View.VISIBLE);

                    binding.stateText.setText(R.string.part_convert_success);
                    setResultIcon(binding.stateText, true);
                    binding.buttonLayout.setVisibility(View.GONE);
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.ingLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.confirmButton.setVisibility(View.VISIBLE);
                    binding.retryButton.setText(R.string.remodify_pamars);
                    binding.confirmButton.setText(R.string.change_video);
                    binding.progressText.setText(R.string.suggest_remodify);
                    binding.retryButton.setTextColor(ContextCompat.getColor(context, com.pelvovik.R.color.blue_02));
                    binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    binding.completeLayout.setVisibility(View.VISIBLE);

                    binding.stateText.setText(R.string.convert_fail);

                    setResultIcon(binding.stateText, false);

                    binding.buttonLayout.setVisibility(View.GONE);
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.ingLayout.setVisibility(View.VISIBLE);
                }
                // A result is showing, so the back key may now dismiss.
                cancelable = true;
                break;
            // Status 6 dismisses and resets the layout to the button row with the progress and
            // complete sections hidden.
            case 6:
                dismiss();
                binding.completeLayout.setVisibility(View.GONE);
                binding.buttonLayout.setVisibility(View.VISIBLE);
                binding.cancelButton.setVisibility(View.GONE);
                binding.ingLayout.setVisibility(View.GONE);
                break;
            // Status 4 is handled only for the last video. Here finishedVideos holds the status-7
            // entries, so an empty list gives the success layout, a count below the batch size the
            // partial layout, and otherwise the failure layout.
            case 4:
                if (!VideoCompare.isSameVideo(videos.get(videos.size() - 1), video)) {
                    break;
                }
                if (finishedVideos.isEmpty()) {
                    binding.confirmButton.setVisibility(View.VISIBLE);
                    // The look label goes on retryButton here, while the partial branch puts it on
                    // confirmButton; onClick matches it by text on either button.
                    if (video.getDirectionType() == 1) {
                        binding.retryButton.setText(R.string.look_audio);
                        binding.progressText.setText(R.string.audio_had_save);
                    } else {
                        binding.retryButton.setText(R.string.look_video);
                        binding.progressText.setText(R.string.video_had_save_photo);
                    }

                    binding.confirmButton.setText(R.string.continue_to_transform);

                    binding.retryButton.setTextColor(ContextCompat.getColor(context, com.pelvovik.R.color.blue_02));
                    binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    binding.completeLayout.setVisibility(View.VISIBLE);

                    binding.stateText.setText(R.string.convert_success);
                    setResultIcon(binding.stateText, true);

                    binding.buttonLayout.setVisibility(View.GONE);
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.ingLayout.setVisibility(View.VISIBLE);
                } else if (finishedVideos.size() < videos.size()) {
                    binding.confirmButton.setVisibility(View.VISIBLE);
                    binding.retryButton.setText(R.string.remodify_pamars);
                    if (video.getDirectionType() == 1) {
                        binding.confirmButton.setText(R.string.look_audio);
                    } else {
                        binding.confirmButton.setText(R.string.look_video);
                    }

                    binding.progressText.setText(R.string.suggest_other_remodify);
                    binding.retryButton.setTextColor(ContextCompat.getColor(context, com.pelvovik.R.color.blue_02));
                    binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    binding.completeLayout.setVisibility(View.VISIBLE);

                    binding.stateText.setText(R.string.part_convert_success);
                    setResultIcon(binding.stateText, true);
                    binding.buttonLayout.setVisibility(View.GONE);
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.ingLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.confirmButton.setVisibility(View.VISIBLE);
                    binding.retryButton.setText(R.string.remodify_pamars);
                    binding.confirmButton.setText(R.string.change_video);
                    binding.progressText.setText(R.string.suggest_remodify);
                    binding.retryButton.setTextColor(ContextCompat.getColor(context, com.pelvovik.R.color.blue_02));
                    binding.confirmButton.setTextColor(ContextCompat.getColor(context, R.color.white));
                    binding.completeLayout.setVisibility(View.VISIBLE);

                    binding.stateText.setText(R.string.convert_fail);

                    setResultIcon(binding.stateText, false);

                    binding.buttonLayout.setVisibility(View.GONE);
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.ingLayout.setVisibility(View.VISIBLE);
                }
                cancelable = true;
                break;
            // Any other status shows the in-progress layout with its button row, unless the stop
            // prompt is visible.
            default:
                if (!converting) {
                    binding.completeLayout.setVisibility(View.GONE);
                    binding.buttonLayout.setVisibility(View.VISIBLE);
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.ingLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    /**
     * Shows the dialog 280 dp wide with wrapping height and attaches the back-key handler; a
     * dialog that is already showing is left alone.
     */
    public void showPopup() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.getWindow().setLayout(CoreUtils.dip2px(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            bindKeyListener();
        }
    }

    @Override
    public void onClick(View v) {
        if (currentVideo == null) {
            return;
        }
        switch (mode) {
            case 0:
                title = "视频格式转换";
                break;
            case 1:
                title = "音频提取";
                break;
            case 2:
                title = "m3u8转MP4";
                break;
        }
        switch (v.getId()) {
            case R.id.btn_right:
                Button btnRight = (Button) v;
                // Right button: look labels open the result route, continue and change video
                // reopen selection, and stop cancels every task through ConvertVideoManager.
                if (btnRight.getText().toString().equals(context.getString(R.string.look_video)) || btnRight.getText().toString().equals(context.getString(R.string.look_audio))) {
                    lookVideoAndClose();
                    SensorsReporter.trackClick(title, "部分成功", "查看视频", HdClickType.Button);
                } else if (btnRight.getText().toString().equals(context.getString(R.string.continue_to_transform))) {
                    SensorsReporter.trackClick(title, "转换成功", "继续转换", HdClickType.Button);
                    continueAndClose();
                } else if (btnRight.getText().toString().equals(context.getString(R.string.change_video))) {
                    SensorsReporter.trackClick(title, "转换失败", "更换视频", HdClickType.Button);
                    changeVideoAndClose();
                } else if (btnRight.getText().toString().equals(context.getString(R.string.stop_convert))) {
                    SensorsReporter.trackClick(title, "", "停止转换", HdClickType.Button);
                    ConvertVideoManager.cancelAllTask();
                    dialog.dismiss();
                } else {
                    // Any other text on the right button goes home and dismisses.
                    RouteNavigator.openHome(context);
                    dismiss();
                }
                break;
            case R.id.btn_left:
                Button button = (Button) v;
                // Left button: a remodify click is reported as partial when some videos are not in
                // finishedVideos and as failure otherwise, before the convert screen reopens.
                if (button.getText().toString().equals(context.getString(R.string.look_video)) || button.getText().toString().equals(context.getString(R.string.look_audio))) {
                    lookVideoAndClose();
                    SensorsReporter.trackClick(title, "转换成功", "查看视频", HdClickType.Button);
                } else if (button.getText().toString().equals(context.getString(R.string.remodify_pamars))) {
                    if (videos.size() > finishedVideos.size()) {
                        SensorsReporter.trackClick(title, "部分成功", "修改参数", HdClickType.Button);
                    } else {
                        SensorsReporter.trackClick(title, "转换失败", "修改参数", HdClickType.Button);
                    }
                    modifyParamsAndClose();
                } else if (button.getText().toString().equals(context.getString(com.dalrivio.lite.R.string.cancel))) {
                    // Cancel leaves the stop prompt by clearing converting, redrawing progress
                    // from currentVideo and restoring the in-progress layout with confirm hidden.
                    converting = false;
                    binding.progressBar.setProgress(currentVideo.getProgress());
                    binding.completeText.setText(currentVideo.getProgress() + "%");
                    for (int i = 0; i < videos.size(); i++) {
                        if (VideoCompare.isSameVideo(videos.get(i), currentVideo)) {
                            i++;
                            binding.vipText.setText("正在转换" + "第" + i + "/" + videos.size() + "个文件");
                        }
                    }
                    binding.completeLayout.setVisibility(View.GONE);
                    binding.buttonLayout.setVisibility(View.VISIBLE);
                    binding.cancelButton.setVisibility(View.GONE);
                    binding.ingLayout.setVisibility(View.VISIBLE);
                    binding.confirmButton.setVisibility(View.GONE);

                    // This label matches none of the branches above, so the next left click falls
                    // through to showStopState again.
                    binding.retryButton.setText(R.string.stopping_convert);
                } else {
                    showStopState();
                }


                break;
            case R.id.btn_dismiss:
                // Dismisses, then reopens selection and finishes the host as continueAndClose
                // does.
                dismiss();
                continueAndClose();
                break;
            default:
                break;
        }
    }
}
