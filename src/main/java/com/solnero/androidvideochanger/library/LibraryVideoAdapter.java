/*
 * Binds library video items to list rows and runs each action a row offers: a tap on the row plays
 * the video, and the row's More menu can play, open in another app, save to the phone, rename,
 * copy the path or delete. Saving runs MediaFileHelper.saveAndScanFile on an IO scheduler through
 * RxJava, but non-VIP users get an export limit popup instead. Deleting goes through a
 * confirmation dialog, removes the item along with its file or conversion task, and runs the
 * Action listener once the list is empty.
 */
package com.solnero.androidvideochanger.library;

import app.callback2.Action;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.FileProvider;

import app.analytics.FileHelper;
import app.analytics.SensorsReporter;
import app.analytics.TimeFormat;
import app.ralletia.RouteNavigator;
import app.dialog3.BottomListDialog;
import app.dialog3.ConvertExportPopup;
import app.recycler.BaseDbAdapter;
import app.toast.ClickGuard;
import app.toast.ToastUtils2;
import rxutil.SchedulerUtils;

import com.bravotra.loginandpaylib.LoginManager;
import com.bravotra.loginandpaylib.config.VipType;
import com.solnero.androidvideochanger.R;
import com.solnero.androidvideochanger.convert.ConvertVideoManager;
import com.solnero.androidvideochanger.data.VideoData;
import com.solnero.androidvideochanger.databinding.VmConvertVideoBinding;
import com.solnero.androidvideochanger.pop.AlertDialog;
import com.solnero.common.utils.MediaFileHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

public class LibraryVideoAdapter extends BaseDbAdapter<VideoData, VmConvertVideoBinding> {
    /**
     * Runs after a confirmed delete leaves the adapter empty; when it is null, nothing is
     * notified.
     */
    private Action listener;

    public LibraryVideoAdapter(Action listener) {
        this.listener = listener;
    }

    /**
     * Passes the path to MediaFileHelper.saveAndScanFile with the adapter's context and returns
     * its result. It runs inside convertVideo's map step, so any exception it throws reaches the
     * Rx error consumer instead of the caller.
     */
    private String exportFile(String path) throws Exception {
        return MediaFileHelper.saveAndScanFile(context, path);
    }

    /**
     * Payload bind refreshes only the progress button text, so a progress of 42 shows "42%" while
     * the background and click listener from the last full bind stay as they are.
     */
    @Override
    protected void bindItemWithPayloads(VmConvertVideoBinding binding, VideoData item, int position, int viewType, List<Object> payloads) {
        binding.progressButton.setText(item.getProgress() + "%");
    }

    public LibraryVideoAdapter setListener(Action listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The positive button's lambda captures data, so confirming deletes exactly the item the
     * dialog was opened for; cancelling only closes the dialog.
     */
    public void showDeleteDialog(VideoData data) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.delete_file_prompt)
                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> onDeleteCancelled(dialogInterface, which))
                .setPositiveButton(R.string.delete, (dialogInterface, which) -> onDeleteConfirmed(data, dialogInterface, which))
                .show();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(0xFF333333);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(0xFF999999);
    }

    /**
     * The only-item case is tested first because a single row is both first and last. With three
     * items, position 0 gets the first background, 2 the last and 1 the normal one.
     */
    @Override
    protected void bindItem(VmConvertVideoBinding binding, VideoData item, int position, int type) {
        binding.setVideoData(item);
        if (getDataSize() == 1) {
            binding.rootLayout.setBackgroundResource(R.drawable.selector_draft_only_item_bg);
        } else if (position == 0) {
            binding.rootLayout.setBackgroundResource(R.drawable.selector_draft_first_item_bg);
        } else if (position == getDataSize() - 1) {
            binding.rootLayout.setBackgroundResource(R.drawable.selector_draft_last_item_bg);
        } else {
            binding.rootLayout.setBackgroundResource(R.drawable.selector_draft_normal_item_bg);
        }
        // A new listener is built on each bind so that it holds the current position, which
        // renameVideo later passes to notifyItemChangedAt.
        binding.setClickListener(new ItemClickListener(position, item));
    }

    /**
     * The path is mapped through exportFile on the scheduler from SchedulerUtils.ioScheduler, with
     * success going to showSaveSuccess and errors to logError. The Disposable is not kept, hence
     * the CheckResult suppression.
     */
    @SuppressLint("CheckResult")
    private void convertVideo(String path) {
        io.reactivex.Flowable.just(path)
                .map(path1 -> exportFile(path1))
                .compose(SchedulerUtils.ioScheduler())
                .subscribe(path1 -> showSaveSuccess(path1),
                        throwable -> logError(throwable));
    }

    private static void logError(Throwable throwable) throws Exception {
    }

    private static void showSaveSuccess(String path) throws Exception {
        ToastUtils2.showToastResId(R.string.save_succeed);
    }

    /**
     * The item leaves the adapter before its data is removed, and size() is read after that
     * removal, so deleting the last item runs the listener.
     */
    @SensorsDataInstrumented
    private void onDeleteConfirmed(VideoData data, DialogInterface dialog, int which) {
        removeItem(data);
        // Status 4 items are deleted as files on disk; items with any other status are handed to
        // ConvertVideoManager.deleteTask instead.
        if (data.getStatus() == 4) {
            FileHelper.deleteFile(data.getPath());
        } else {
            ConvertVideoManager.deleteTask(data);
        }
        dialog.dismiss();
        if (size() == 0 && listener != null) {
            listener.execute();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Needs no adapter state, so it is static: it only closes the dialog and reports the tap.
     */
    @SensorsDataInstrumented
    private static void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    private class ItemClickListener implements View.OnClickListener {
        private final int position;
        private final VideoData video;

        private ItemClickListener(int position, VideoData video) {
            this.position = position;
            this.video = video;
        }

        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // While ClickGuard reports clicks disabled the tap does nothing, but it is still
            // reported to analytics before returning.
            if (!ClickGuard.isEnabled()) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            switch (v.getId()) {
                case R.id.btn_more:
                    // The strings follow the order the index switch below expects, from 0 play to
                    // 5 delete; reordering them means reordering the cases.
                    BottomListDialog dialog = new BottomListDialog(context, context.getString(R.string.play),
                            context.getString(R.string.open_in_other_applications),
                            context.getString(R.string.save_phone),
                            context.getString(R.string.rename),
                            context.getString(R.string.copy_path), context.getString(R.string.delete));
                    dialog.setTitleText(video.getName()).setListener(new BottomListDialog.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(BottomListDialog dialog, int index) {
                            // The menu closes before any chosen action runs, including actions
                            // that open another dialog.
                            dialog.dismiss();
                            switch (index) {
                                case 0:
                                    RouteNavigator.openPlayer(context, video.getPath());
                                    break;
                                case 1:
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        Uri contentUri = FileProvider.getUriForFile(context, "com.solnero.androidvideochanger.fileProvider", new File(video.getPath()));
                                        intent.setDataAndType(contentUri, "video/*");
                                    } else {
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.setDataAndType(Uri.parse("file://" + video.getPath()), "video/*");
                                    }
                                    context.startActivity(intent);
                                    break;
                                case 2:
                                    // Users with no user value or with VipType.NONE see the export
                                    // limit popup, whose callback may open the cashier; any other
                                    // VIP type saves straight away.
                                    if (LoginManager.getInstance().getUserLiveData().getValue() == null || LoginManager.getInstance().getUserLiveData().getValue().getVipType() == VipType.NONE) {
                                        ConvertExportPopup exportPopup = new ConvertExportPopup(context, () -> {
                                            showFormatLimitDialog();
                                        });
                                        exportPopup.showDialog();
                                        SensorsReporter.trackPageView("格式转换_限制弹窗");
                                    } else {
                                        convertVideo(video.getPath());
                                    }
                                    break;
                                case 3:
                                    // DialogHelper receives the current path and hands the name
                                    // the user enters to renameVideo.
                                    DialogHelper.INSTANCE.showRenameDialog(context, video.getPath(), str -> renameVideo(str));
                                    break;
                                case 4:
                                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the full path as plain text under the clip label
                                    // "path".
                                    clipboard.setPrimaryClip(ClipData.newPlainText("path", video.getPath()));
                                    break;
                                case 5:
                                    showDeleteDialog(video);
                                    break;
                                default:
                                    break;
                            }
                        }

                        // A null or empty result from FileHelper.renameFile counts as failure. On
                        // success the item takes the new path and the name newName plus a dot plus
                        // its thumbnail value, and only this row is redrawn.
                        private void renameVideo(String newName) {
                            String renameFile = FileHelper.renameFile(video.getPath(), newName);
                            if (TextUtils.isEmpty(renameFile)) {
                                ToastUtils2.showWarningToastRes(R.string.after_failure);
                            } else {
                                ToastUtils2.showToastResId(R.string.after_a_successful);
                                video.setPath(renameFile);
                                video.setName(newName + "." + video.getThumbnail());
                                notifyItemChangedAt(position);
                            }
                        }

                        // The cashier opens only when the user's VIP type is NONE and
                        // TimeFormat.shouldRefresh() returns true; otherwise the popup callback
                        // ends here.
                        private void showFormatLimitDialog() {
                            //会员不弹
                            if(LoginManager.getInstance().getUserLiveData().getValue().getVipType() == VipType.NONE && TimeFormat.shouldRefresh()){
                                RouteNavigator.openCashier(context, "格式转换_限制弹窗", "视频格式转换");
                            }
                        }
                    }).show();
                    break;
                // A tap on the row body plays the video directly, skipping the menu.
                case R.id.main:
                    RouteNavigator.openPlayer(context, video.getPath());
                    break;
                default:
                    break;
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    @Override
    protected boolean isEmptyItem(VideoData item, int position) {
        return item == null;
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.vm_convert_video;
    }
}
