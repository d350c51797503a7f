/*
 * Runs a screen-recording control screen: it inflates a layout and binds the mute, orientation,
 * quality, float-window, start, pause and stop controls to RecorderConfig2, SdkEntry2,
 * ScreenRecordManager and FloatWindowManager, then shows recording state on those views. Starting
 * a recording goes through a chain of permission steps (notification, then audio) before
 * SdkEntry2.startCapture is called. Overlay, storage and camera permissions are requested with
 * integer request codes. Their results come back through onActivityResult or
 * onRequestPermissionsResult, which dispatch on those codes. Recording progress arrives as local
 * broadcasts, received between onViewCreated and onDestroyView, and the receiver updates fields
 * such as recordSeconds and progressDialog.
 */
package com.sr.uisdk.fragment;

import overlay.DeviceCapability;
import overlay.FloatWindowHelper;
import overlay.MiuiPermission;

import popup.OrientationSelector;
import popup.QualitySelector;
import popup.SelectionListener;

import util.TimeFormatter;

import app.recorder.FloatWindowManager;
import app.recorder.MediaFileUtils;
import app.recorder.MediaUtils;
import app.recorder.PermissionHelper;
import app.recorder.PermissionManager;
import app.recorder.RecordHelper;
import app.recorder.RecorderConfig2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.ReadyCallback;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sr.core.ScreenRecordManager;
import com.sr.uisdk.SRVipActivity;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.screenrecord.SdkEntry2;

import com.solnero.androidvideochanger.R;

public class RecordFragment extends BaseFragment {

    /**
     * Whether showMainLayout should turn the float window on. init resets it and sets it from
     * FloatWindowManager only when overlay permission is granted; the 603 activity result sets it
     * from the permission check.
     */
    private boolean floatWindowShown = false;
    private TextView sdSizeText;
    private TextView orientationText;
    private TextView qualityText;
    private TextView durationText;
    private TextView stopButton;
    private TextView pauseText;
    private Switch floatSwitch;
    private Switch muteSwitch;


    /**
     * Told once all storage permissions (codes 602 and 607) or all code-101 runtime permissions
     * come back granted. The null checks make those paths do nothing when no callback is set.
     */
    private ReadyCallback readyCallback;





    /**
     * Flips the stored mute flag. While a recording runs, the new value is also pushed to
     * ScreenRecordManager so the live capture follows it; otherwise it only applies to the next
     * capture.
     */
    @SensorsDataInstrumented
    private void onMuteClick(View v) {
        RecorderConfig2.setMuted(!RecorderConfig2.isMuted());
        if (SdkEntry2.isRecording()) {
            ScreenRecordManager.setMuted(getContext(), RecorderConfig2.isMuted());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Kept as a field so init can attach the same listener instance to the mute switch.
     */
    private View.OnClickListener muteClickListener = v -> {
        onMuteClick(v);
    };

    /**
     * Shared by the orientation and quality rows. The view id picks which popup opens, and any
     * other id does nothing.
     */
    @SensorsDataInstrumented
    private void onOptionClick(View view) {

        // Recording parameters are locked while a capture runs, so the user gets a toast instead
        // of a menu.
        if (SdkEntry2.isRecording()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            int id = view.getId();
            if (id == R.id.orientationLayout) {
                showOrientationMenu();
            } else if (id == R.id.qualityLayout) {
                showQualityMenu();
            }
        }


        // Tracking runs on both branches, including the blocked one.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * One listener instance serves both setting rows; onOptionClick tells them apart by id.
     */
    private View.OnClickListener settingClickListener = v -> {
        onOptionClick(v);
    };

    @SensorsDataInstrumented
    private void onBackClick(View v) {
        getActivity().onBackPressed();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The result of this request is read back in onActivityResult, where codes 600, 601 and 603
     * each re-check the overlay grant themselves.
     */
    private void requestPermissionAt(int requestCode) {
        PermissionManager.getInstance().requestPermission(getContext(), requestCode);
    }

    /**
     * Builds the fragment with an empty arguments bundle; all state comes from RecorderConfig2 and
     * the recording managers instead.
     */
    public static RecordFragment newInstance() {
        Bundle args = new Bundle();
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called when the float switch is turned on. Without overlay permission it opens the
     * explanation dialog with code 600 and flips the switch back. Once onResume has attached the
     * change listener, that setChecked(false) re-enters onFloatSwitchChanged and calls release on
     * FloatWindowManager.
     */
    @SuppressLint("NewApi")
    private void enableFloatWindow() {
        if (!PermissionManager.getInstance().isPermissionGranted(getContext())) {
            showOverlayPermissionDialog(600);
            floatSwitch.setChecked(false);
        } else {
            floatSwitch.setChecked(true);
            FloatWindowManager.getInstance().init(getContext());
        }
    }

    private void openVip() {
        // Code 604 has no branch in onActivityResult, so whatever this activity returns is
        // ignored.
        startActivityForResult(new Intent(getContext(), SRVipActivity.class), 604);
    }

    private void onPermissionsReady() {
        if (readyCallback != null) {
            readyCallback.onReady();
        }
    }

    /**
     * Runs from onCreateView right after rootView is inflated, because every $ lookup and view
     * field below depends on the new view tree. It must finish before onResume, which assumes
     * floatSwitch and sdSizeText are set.
     */
    private void init() {
        sdSizeText = (TextView) $(R.id.tvSdSize);
        muteSwitch = (Switch) $(R.id.ivMute);
        muteSwitch.setChecked(RecorderConfig2.isMuted());
        muteSwitch.setOnClickListener(muteClickListener);

        durationText = (TextView) $(R.id.tvRecordDuration);
        orientationText = (TextView) $(R.id.tvOrientation);
        qualityText = (TextView) $(R.id.tvQuality);
        $(R.id.btnLeft).setOnClickListener(v -> onBackClick(v));

        $(R.id.startRecord).setOnClickListener(v -> onStartClick(v));
        floatSwitch = (Switch) $(R.id.swFloatWind);


        $(R.id.orientationLayout).setOnClickListener(settingClickListener);
        $(R.id.qualityLayout).setOnClickListener(settingClickListener);
        refreshOrientationText();

        stopButton = (TextView) $(R.id.ivStop);
        stopButton.setOnClickListener(
                v -> {
                    SdkEntry2.stopRecording(getContext());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
        pauseText = (TextView) $(R.id.ivPause);
        pauseText.setOnClickListener(v -> onPauseClick(v));

        // When the view is rebuilt during a capture, the elapsed seconds come from RecordHelper
        // and the recording layout is shown again, instead of waiting for the next status
        // broadcast.
        if (ScreenRecordManager.isRecording()) {
            recordSeconds = RecordHelper.getInstance().getRecordStatus();
            refreshDurationText();
            showRecordingUi();
        }

        // Below API 23, or without overlay permission, the flag stays false, so showMainLayout
        // leaves the switch unchecked.
        floatWindowShown = false;
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permissionGranted = PermissionManager.getInstance().isPermissionGranted(getContext());
            if (permissionGranted) {
                floatWindowShown = FloatWindowManager.getInstance().isShown();
            }
        }

        // Also triggers the storage permission request on M and later, whose result reaches
        // readyCallback through code 602.
        showMainLayout();

        $(R.id.btnWmPermission).setOnClickListener(v -> onWatermarkClick(v));

        $(R.id.ivVip).setOnClickListener(v -> onVipClick(v));

        refreshOrientationText();

        refreshQualityText();
    }

    @SensorsDataInstrumented
    private void onVipClick(View v) {
        openVip();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    private void onWatermarkClick(View v) {
        requestPermissionAt(603);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called from init and again after a 603 result grants overlay permission. It swaps to the
     * main layout and brings the float window in line with floatWindowShown.
     */
    private void showMainLayout() {
        $(R.id.frameLayout).setVisibility(View.GONE);
        $(R.id.mainLayout).setVisibility(View.VISIBLE);
        if (CoreUtils.hasM()) {
            requestStoragePermission();
        }


        // During init the change listener is not attached yet (onResume attaches it), so this only
        // sets the visual state. The branch below creates the window when it is expected but not
        // showing.
        floatSwitch.setChecked(floatWindowShown);
        if (floatWindowShown) {
            if (!FloatWindowManager.getInstance().isShown()) {
                FloatWindowManager.getInstance().init(getContext());
            }
        }


    }

    /**
     * Swaps to the in-progress controls and syncs the pause label, so a paused capture restored in
     * init shows "resume".
     */
    private void showRecordingUi() {
        $(R.id.recStartLayout).setVisibility(View.GONE);
        $(R.id.recStartIngLayout).setVisibility(View.VISIBLE);
        updatePauseButton();
    }

    /**
     * Zeroes the counter before swapping layouts, so the next capture's display starts from 0
     * rather than the last value.
     */
    private void resetRecordUi() {
        recordSeconds = 0;
        refreshDurationText();
        $(R.id.recStartLayout).setVisibility(View.VISIBLE);
        $(R.id.recStartIngLayout).setVisibility(View.GONE);
    }

    /**
     * Toggles pause and resume only during a capture. The button is refreshed at once instead of
     * waiting for the action_record_pause broadcast, which refreshes it too.
     */
    @SensorsDataInstrumented
    private void onPauseClick(View v) {
        if (ScreenRecordManager.isRecording()) {
            if (ScreenRecordManager.isPaused()) {
                SdkEntry2.resumeRecording(getContext());
            } else {
                SdkEntry2.pauseRecording(getContext());
            }

            updatePauseButton();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Label and top drawable both come from isPaused: a paused capture shows the resume text and
     * icon, a running one shows pause.
     */
    private void updatePauseButton() {
        pauseText.setText(ScreenRecordManager.isPaused()
                ? R.string.sr_record_resume : R.string.sr_record_pause);
        pauseText.setCompoundDrawablesWithIntrinsicBounds(0, ScreenRecordManager.isPaused() ? R.drawable.sr_main_resume : R.drawable.sr_main_pause, 0, 0);
    }

    /**
     * Target of the float switch's change listener. Turning it on may still end unchecked if
     * overlay permission is missing.
     */
    private void setFloatWindowEnabled(boolean open) {
        if (open) {
            enableFloatWindow();
        } else {
            FloatWindowManager.getInstance().release();
        }

    }

    /**
     * Elapsed seconds shown in durationText. It is set by action_record_status broadcasts,
     * restored from RecordHelper in init and zeroed by resetRecordUi.
     */
    private int recordSeconds = 0;

    private void refreshDurationText() {
        durationText.setText(TimeFormatter.formatDuration(recordSeconds, false, true));
    }

    /**
     * Both figures are the MediaUtils result divided by 1024f, so 5120 becomes 5.0. If the
     * fragment has no activity they stay 0 and the text shows zeros. Runs on every onResume.
     */
    private void updateStorageText() {
        float freeSpace = 0;
        float totalSpace = 0;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            freeSpace = MediaUtils.getAvailableSpaceMb(MediaFileUtils.getBaseDir()) / 1024f;
            totalSpace = MediaUtils.getTotalSpaceMb(MediaFileUtils.getBaseDir()) / 1024f;
        }
        sdSizeText.setText(getString(R.string.sr_sd_size, freeSpace, totalSpace));
    }

    /**
     * Maps the stored orientation 0, 1 or 2 to its label. Any other value leaves the previous text
     * in place.
     */
    private void refreshOrientationText() {
        int orientation = RecorderConfig2.getOrientation();
        if (orientation == 0) {
            orientationText.setText(R.string.sr_orientation_auto);
        } else if (orientation == 1) {
            orientationText.setText(R.string.sr_orientation_landscape);
        } else if (orientation == 2) {
            orientationText.setText(R.string.sr_orientation_portrait);
        }
    }

    /**
     * Same mapping for quality values 0 to 2. Unknown values keep the current label.
     */
    private void refreshQualityText() {
        int quality = RecorderConfig2.getQuality();
        if (quality == 0) {
            qualityText.setText(R.string.select_sr_size_h);
        } else if (quality == 1) {
            qualityText.setText(R.string.select_sr_size_x);
        } else if (quality == 2) {
            qualityText.setText(R.string.select_sr_size_xx);
        }
    }

    /**
     * The row's end drawable switches to sr_close while the popup is open. The change callback
     * refreshes the label and restores sr_open.
     */
    private void showQualityMenu() {
        qualityText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        QualitySelector qualitySelector = new QualitySelector(getActivity(), new SelectionListener() {
            @Override
            public void onChanged() {
                refreshQualityText();
                qualityText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
            }
        });
        qualitySelector.show(qualityText);
    }

    /**
     * Non-null only between the process-start and process-end broadcasts. Progress updates
     * arriving outside that window are dropped.
     */
    private ProgressDialog progressDialog;

    /**
     * Mirrors showQualityMenu, using a method reference for the change callback.
     */
    private void showOrientationMenu() {
        orientationText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_close, 0);
        OrientationSelector orientationSelector = new OrientationSelector(getActivity(), this::onOrientationChanged);
        orientationSelector.show(orientationText);
    }

    private void onOrientationChanged() {
        refreshOrientationText();
        orientationText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.sr_open, 0);
    }

    /**
     * Negative button of the overlay dialog: only a toast, and the switch stays as
     * enableFloatWindow left it.
     */
    @SensorsDataInstrumented
    private void onNoFloatPermission(DialogInterface dialog, int which) {
        onToast(getString(R.string.sr_no_float_permission));
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }


    /**
     * Forwards the dialog's request code, so the grant result lands on the matching
     * onActivityResult branch.
     */
    @SensorsDataInstrumented
    private void onOverlayDialogOk(int requestCode, DialogInterface dialog, int which) {
        requestPermissionAt(requestCode);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * The requestCode passes through unchanged to the positive button. enableFloatWindow uses 600
     * here.
     */
    private void showOverlayPermissionDialog(int requestCode) {
        int msgId = R.string.float_button_dialog;
        // On vendor ROMs detected by DeviceCapability whose own overlay check still fails, a
        // different explanation text is shown.
        if ((DeviceCapability.isMiuiRom() && !MiuiPermission.canDrawOverlays(getContext())) || (DeviceCapability.isHuaweiDevice() && !FloatWindowHelper.hasFloatPermission(getContext()))) {
            msgId = R.string.float_bg_button_dialog;
        }
        showConfirmDialog(
                msgId,
                (dialog, which) -> onOverlayDialogOk(requestCode, dialog, which),
                (dialog, which) -> {
                    onNoFloatPermission(dialog, which);
                });
    }

    /**
     * Cancelling the camera rationale only records the click; no capture is launched.
     */
    @SensorsDataInstrumented
    private static void onCameraCancel(DialogInterface dialog, int which) {

        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Opens the app settings page with code 606. On return, onActivityResult re-checks the camera
     * grant before launching capture.
     */
    @SensorsDataInstrumented
    private void onCameraSettingsClick(DialogInterface dialog, int which) {
        MediaUtils.openAppSettings(getContext(), getContext().getPackageName(), 606);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Opens the app settings page with code 607. On return, onActivityResult re-checks the storage
     * grant.
     */
    @SensorsDataInstrumented
    private void onStorageSettingsClick(DialogInterface dialog, int which) {
        MediaUtils.openAppSettings(getContext(), getContext().getPackageName(), 607);
        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Cancelling the storage rationale only records the click; readyCallback is not told.
     */
    @SensorsDataInstrumented
    private static void onStorageCancel(DialogInterface dialog, int which) {

        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
    }

    /**
     * Last step of the start chain before SdkEntry2.startCapture.
     */
    private void requestAudioPermission() {
        // Without an audio source (or before runtime permissions) capture starts directly
        if (RecorderConfig2.getAudioSource() == -1 || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SdkEntry2.startCapture(getContext());
            return;
        }

        // Code 101 with a callback: a result code of 0 starts capture, and any other code leaves
        // the capture unstarted.
        PermissionHelper.checkAndRequestPermissions(getActivity(), 101,
                code -> {
                    onAudioPermissionResult(code);
                }, Manifest.permission.RECORD_AUDIO);

    }

    private void onAudioPermissionResult(int code) {
        if (code == 0) {
            SdkEntry2.startCapture(getContext());
        }
    }

    /**
     * On API 33 and later, audio is requested only when the notification step returned 0. Below
     * 33, the chain goes on whatever the code.
     */
    private void onStartPermissionResult(int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (code == 0) {
                requestAudioPermission();
            }
        } else {
            requestAudioPermission();
        }
    }

    /**
     * Start button handler; the RecordHelper guard in startRecord blocks a double start.
     */
    @SensorsDataInstrumented
    private void onStartClick(View v) {
        startRecord();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Picks storage permissions by API level: WRITE below 29, nothing on 33+ when the app targets
     * 33+, READ otherwise (29 to 32, or 33+ with a lower target).
     */
    private List<String> getStoragePermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT < 29) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (Build.VERSION.SDK_INT >= 33 && CoreUtils.getAppTargetApi() >= 33) {
            // No storage permission is requested on API 33+ when the app targets API 33+
        } else {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        return permissions;
    }

    /**
     * Holds CAMERA only when it is still missing. An empty list therefore means granted or pre-M,
     * which is how the 606 result handler reads it.
     */
    private List<String> getCameraPermissions() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)) {
            permissions.add(Manifest.permission.CAMERA);
        }
        return permissions;
    }

    /**
     * Nothing is requested when the list is empty. The answer arrives as code 605 in
     * onRequestPermissionsResult.
     */
    private void requestCameraPermission() {
        List<String> cameraPermissions = getCameraPermissions();
        if (cameraPermissions.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().requestPermissions(cameraPermissions.toArray(new String[cameraPermissions.size()]), 605);
        }
    }

    /**
     * The answer arrives as code 602 in onRequestPermissionsResult; with an empty list no dialog
     * appears.
     */
    private void requestStoragePermission() {
        List<String> storagePermissions = getStoragePermissions();
        if (storagePermissions.size() > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().requestPermissions(storagePermissions.toArray(new String[storagePermissions.size()]), 602);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Back from app settings for the camera: capture launches only if nothing is missing now.
        if (requestCode == 606) {
            if (getCameraPermissions().isEmpty()) {
                SdkEntry2.launchCapture(getContext());
            } else {
                onToast(getString(R.string.permission_camera_error));
            }
        } else if (requestCode == 607) {
            // Rebuilds the list of storage permissions still denied after returning from settings.
            List<String> storagePermissions = new ArrayList<>();
            for (String permission : getStoragePermissions()) {
                if (ContextCompat.checkSelfPermission(getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    storagePermissions.add(permission);
                }
            }
            // Nothing missing means storage is ready. If the first missing entry is a storage
            // permission, the user is told and the host activity closes.
            if (storagePermissions.isEmpty()) {
                onPermissionsReady();
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(storagePermissions.get(0))
                    || Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(storagePermissions.get(0))) {
                onToast(getString(R.string.permission_write_exteranal_error));
                getActivity().finish();
            } else if (Manifest.permission.RECORD_AUDIO.equals(storagePermissions.get(0))) {
                onToast(getString(R.string.permission_audio_error));
            }
        } else if (requestCode == 603) {
            // Overlay grant from the watermark button (603): on success the flag is set and
            // showMainLayout brings up the window.
            if (!PermissionManager.getInstance().isPermissionGranted(getContext())) {
                onToast(R.string.permission_failed);
                floatWindowShown = false;
            } else {
                floatWindowShown = true;
                showMainLayout();
            }
        } else if (requestCode == 600) {
            // Result of the float switch's dialog (600): the switch mirrors the outcome, and the
            // window starts only when permission is granted.
            if (!PermissionManager.getInstance().isPermissionGranted(getContext())) {
                onToast(R.string.permission_failed);
                if (floatSwitch != null) {
                    floatSwitch.setChecked(false);
                }
            } else {
                if (floatSwitch != null) {
                    floatSwitch.setChecked(true);
                }
                FloatWindowManager.getInstance().init(getContext());
            }
        } else if (requestCode == 601) {
            // Code 601 also restarts the recording after the window is set up.
            if (!PermissionManager.getInstance().isPermissionGranted(getContext())) {
                onToast(R.string.permission_failed);
            } else {
                if (floatSwitch != null) {
                    floatSwitch.setChecked(true);
                }
                FloatWindowManager.getInstance().init(getContext());
                startRecord();
            }
        } else if (requestCode == 101 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_DENIED) {
            // Back from settings with code 101 while notifications are still denied on API 33+:
            // only a toast, no retry.
            onToast(R.string.sr_post_notifications);
        } else if (requestCode == 101) {
            // Otherwise code 101 retries startRecord, which returns early if RecordHelper reports
            // a capture already running.
            startRecord();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Logs every permission result at error level, whatever its code.
        Log.e("RecordFragment", "onRequestPermissionsResult: " + requestCode + " " + Arrays.toString(permissions) + " " + Arrays.toString(grantResults));
        switch (requestCode) {
            case 602:
                // Any denial shows a rationale whose positive button opens settings with 607. An
                // empty grantResults array skips the loop and counts as all granted.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        String message = MediaUtils.buildPermissionMessage(getContext(), permissions);
                        showAlertDialog(message, getString(R.string.sr_sure), (dialog, which) -> onStorageSettingsClick(dialog, which), getString(R.string.sr_cancel), (dialog, which) -> onStorageCancel(dialog, which));
                        return;
                    }
                }
                onPermissionsReady();
                break;
            case 605:
                // Same pattern for the camera; full grant launches capture directly.
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        String message = MediaUtils.buildPermissionMessage(getContext(), permissions);
                        showAlertDialog(message, getString(R.string.sr_sure), (dialog, which) -> onCameraSettingsClick(dialog, which), getString(R.string.sr_cancel), (dialog, which) -> onCameraCancel(dialog, which));
                        return;
                    }
                }
                SdkEntry2.launchCapture(getContext());
                break;
            case 101:
                // Any denied permission closes the host activity; the toast appears only when
                // RECORD_AUDIO is the one denied.
                for (int index = 0; index < grantResults.length; index++) {
                    if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                        if (permissions[index].equals(Manifest.permission.RECORD_AUDIO)) {
                            onToast(getString(R.string.permission_audio_error));
                        }
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        return;
                    }
                }
                if (readyCallback != null) {
                    readyCallback.onReady();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is inherited state that init's $ lookups and the broadcast receiver's null
        // check rely on.
        rootView = inflater.inflate(R.layout.sr_fragment_record_layout, container, false);
        init();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Revoked overlay permission means a still-visible float window is released before the
        // switch is synced.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = PermissionManager.getInstance().isPermissionGranted(getContext());
            if (!granted) {
                // The overlay permission was revoked while the float window is still shown
                if (FloatWindowManager.getInstance().isShown()) {
                    FloatWindowManager.getInstance().release();
                }
            }
        }
        // The switch is synced before the listener is attached. On the first resume after view
        // creation no listener exists yet, so the sync cannot toggle the window.
        if (floatSwitch != null) {
            floatSwitch.setChecked(FloatWindowManager.getInstance().isShown());
            floatSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onFloatSwitchChanged(buttonView, isChecked));
        }
        updateStorageText();
    }

    @SensorsDataInstrumented
    private void onFloatSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        setFloatWindowEnabled(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    /**
     * Entry to the start chain: notification check with code 101, then onStartPermissionResult,
     * then requestAudioPermission, then startCapture. An already-running capture is only logged.
     */
    private void startRecord() {
        if (RecordHelper.getInstance().isRecording()) {
            Log.e("RecordFragment", "startRecord: xxx");
        } else {
            LogUtil.i("RecordFragment", "startRecord: " + this);
            MediaUtils.checkNotificationPermission(getActivity(), 101, code -> {
                onStartPermissionResult(code);
            });
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Unregistering first keeps the one receiver instance from being registered twice when the
        // view is recreated.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recordReceiver);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_record_begin");
        intentFilter.addAction("action_record_end");
        intentFilter.addAction("action_record_end_process_start");
        intentFilter.addAction("action_record_end_process_end");
        intentFilter.addAction("action_record_end_process_progress");
        intentFilter.addAction("action_record_status");
        intentFilter.addAction("action_record_failed");
        intentFilter.addAction("action_record_pause");
        intentFilter.addAction("action_camera_permission");

        LocalBroadcastManager.getInstance(getContext()).registerReceiver(recordReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Paired with onViewCreated, so broadcasts stop reaching a fragment whose views are gone.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(recordReceiver);
    }

    // Reacts to the recording state broadcasts
    private BroadcastReceiver recordReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Tracking hook runs before the action is read, for every broadcast including ignored
            // ones.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            // Broadcasts that arrive while no view exists are dropped with a log line.
            if (rootView == null) {
                Log.e("RecordFragment", "onReceive: root is null ");
                return;
            }
            // A camera request from the recorder goes through code 605; a full grant then launches
            // capture.
            if ("action_camera_permission".equals(action)) {

                requestCameraPermission();
            } else if ("action_record_begin".endsWith(action)) {
                showRecordingUi();
            } else if ("action_record_end".endsWith(action)) {
                // The finished file paths are only logged; the UI just returns to the idle layout.
                ArrayList<String> filePaths = intent.getStringArrayListExtra("intent_extra_end");
                LogUtil.i("RecordFragment", "onReceive: " + filePaths);
                resetRecordUi();
            } else if ("action_record_end_process_start".endsWith(action)) {
                // Opens the conversion dialog at 0%; later progress broadcasts update this
                // instance.
                progressDialog = showProgressDialog(getString(R.string.sr_convert_video_notification, "0%"));
            } else if ("action_record_end_process_progress".endsWith(action)) {
                // The extra is a fraction: 0.42 becomes progressInt 42, shown as "42%".
                float progress = intent.getFloatExtra("intent_extra_progress", 0);
                if (progressDialog != null) {
                    int progressInt = (int) (progress * 100);
                    progressDialog.setProgress(progressInt);
                    progressDialog.setMessage(getString(R.string.sr_convert_video_notification, progressInt + "%"));
                }

            } else if ("action_record_end_process_end".endsWith(action)) {
                // Clearing the field makes stray progress broadcasts after the end do nothing.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            } else if ("action_record_pause".endsWith(action)) {
                updatePauseButton();
            } else if ("action_record_failed".endsWith(action)) {
                // Failure codes: -2 shows the duplicate toast without resetting the UI; -14 logs
                // the message and resets silently. Any other code resets and toasts the code
                // unless it is -5, so -3 shows "Record failed! code :-3！".
                int extraCode = intent.getIntExtra("intent_extra_failed_code", 0);
                if (extraCode == -2) {
                    onToast(R.string.sr_duplicate_record);
                } else if (extraCode == -14) {
                    String extraErrMsg = intent.getStringExtra("intent_extra_failed_msg");
                    Log.e("RecordFragment", "onReceive: " + extraErrMsg);
                    resetRecordUi();
                } else {
                    resetRecordUi();
                    if (extraCode != -5) {
                        onToast(String.format("Record failed! code :%d！", extraCode));
                    }
                }
            } else if ("action_record_status".endsWith(action)) {
                // Status broadcasts reuse the intent_extra_progress key but carry whole elapsed
                // seconds as an int.
                recordSeconds = intent.getIntExtra("intent_extra_progress", 0);
                refreshDurationText();
            }
        }
    };
}
