/*
 * Settings screen for recording options: sound effect, noise suppression, audio source, watermark,
 * border, and an area capture. onCreate loads the option labels and lists, then the update*Text
 * methods show each value read from RecorderConfig2. Each click handler opens a ListDialog checked
 * at the stored value. Its selection callback writes RecorderConfig2 and refreshes the label; for
 * effect and audio source it also pushes the change to ScreenRecordManager while SdkEntry2 reports
 * recording. Audio choices past the first need a microphone request (602). Crop needs the overlay
 * permission (601), then storage and audio permissions (702), before SdkEntry2.startCaptureArea.
 */
package com.sr.uisdk;

import overlay.DeviceCapability;
import overlay.FloatWindowHelper;
import overlay.MiuiPermission;

import app.dialog.ListDialog;
import app.recorder.MediaUtils;
import app.recorder.OptionLists;
import app.recorder.PermissionHelper;
import app.recorder.PermissionManager;
import app.recorder.RecorderConfig2;
import app.screenrecord.SdkEntry2;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import app.recorder.EffectItem;
import app.recorder.NsItem;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sr.core.ScreenRecordManager;
import com.sr.uisdk.widget.FloatCropWindow;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import com.solnero.androidvideochanger.R;

public class SRVipActivity extends BaseActivity {

    private TextView effectValueView;

    private TextView nsValueView;

    private TextView audioValueView;

    private TextView osdValueView;

    private TextView borderValueView;

    /**
     * Labels loaded in onCreate; an option's position in each array is the dialog index the
     * selection callbacks decode.
     */
    private String[] audioSources;

    private String[] watermarkOptions;

    private String[] borderOptions;

    /**
     * Built in onCreate by OptionLists; the stored effect and noise values are used directly as
     * indices into these lists.
     */
    private List<EffectItem> effectItems;
    private List<NsItem> nsItems;
    /**
     * Holds the chosen audio option while request 602 is in flight. onRequestPermissionsResult
     * applies it on grant and resets it to 0 on denial.
     */
    private int pendingAudioChoice = 0;

    private void showCropWindow() {
        // The crop window hands its Context and selected RectF to requestStoragePermissions, which
        // carries the rect through to the capture.
        new FloatCropWindow(this, this::requestStoragePermissions)
                .show();
    }

    private void onCropPermissionResult(RectF rectF, int code) {
        // Only result code 0 starts the area capture; any other code leaves the selection unused.
        if (code == 0) {
            SdkEntry2.startCaptureArea(this, rectF);
        }
    }

    private void updateBorderText() {
        boolean removeBorder = RecorderConfig2.isRemoveBorder();
        // Stored flag to label: remove=true gives i=1 and label 0, false gives label 1. This is
        // the same index order onBorderSelected decodes.
        int i = removeBorder ? 1 : 0;
        borderValueView.setText(borderOptions[i ^ 1]);
    }

    private void updateOsdText() {
        // Only a stored 1 shows label 1; any other stored value shows label 0.
        if (RecorderConfig2.getOsd() == 1) {
            osdValueView.setText(watermarkOptions[1]);
        } else {
            osdValueView.setText(watermarkOptions[0]);
        }
    }

    @SensorsDataInstrumented
    private void onEffectSelected(DialogInterface dialogInterface, int i) {
        RecorderConfig2.setEffect(i);
        updateEffectText();
        if (SdkEntry2.isRecording()) {
            // Effect is the only option here, besides audio source, applied live while recording;
            // the index picks the item whose filter type is sent.
            ScreenRecordManager.setMusicFilter(this, effectItems.get(i).getFilterType());
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    private void updateNsText() {
        // The stored noise level indexes nsItems directly, so it must stay within the list's size.
        nsValueView.setText(nsItems.get(RecorderConfig2.getNoiseSuppression()).getName());
    }

    @SensorsDataInstrumented
    private void onOsdSelected(DialogInterface dialogInterface, int i) {
        // Indices other than 0 and 1 leave the stored watermark and its label unchanged.
        if (i == 0) {
            RecorderConfig2.setOsd(0);
            updateOsdText();
        } else if (i == 1) {
            RecorderConfig2.setOsd(1);
            updateOsdText();
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    @SensorsDataInstrumented
    private void onBorderSelected(DialogInterface dialogInterface, int i) {
        // Index 0 means remove the border; the label is refreshed even when the index matched
        // neither branch.
        if (i == 0) {
            RecorderConfig2.setRemoveBorder(true);
        } else if (i == 1) {
            RecorderConfig2.setRemoveBorder(false);
        }
        updateBorderText();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    private void showPermissionDialog(int requestCode) {
        int floatButtonRes = R.string.float_button_dialog;
        // Because && binds tighter than ||, the background-permission text is chosen when either
        // check pairs a device condition with a missing background permission.
        if (DeviceCapability.isMiui() && !MiuiPermission.hasBackgroundPermission(this)
                || DeviceCapability.needsBackgroundCheck() && !FloatWindowHelper.hasBackgroundPermission(this)) {
            floatButtonRes = R.string.float_bg_button_dialog;
        }

        // Confirming requests the overlay permission with the caller's code, so the result comes
        // back to onActivityResult. Declining only shows a toast.
        showConfirmDialog(floatButtonRes, (dialogInterface, i) -> {
            requestFloatPermission(requestCode);
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        }, (dialogInterface, i) -> {
            onToast(getString(R.string.sr_no_float_permission));
            SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
        });
    }

    @SensorsDataInstrumented
    private void onAudioSelected(DialogInterface dialogInterface, int option) {
        // Option 0 needs no microphone and applies at once. Other options wait for RECORD_AUDIO:
        // the PermissionHelper callback applies them on code 0, and the same choice is kept in
        // pendingAudioChoice for the 602 result path.
        if (option == 0) {
            applyAudioSource(option);
        } else {
            pendingAudioChoice = option;
            PermissionHelper.checkAndRequestPermissions(this, 602, code -> {
                onRecordPermissionResult(option, code);
            }, Manifest.permission.RECORD_AUDIO);
        }
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, option);
    }

    private void applyAudioSource(int selection) {
        // Dialog index to stored source: 0→-1, 1→0, 2→1, anything else→2. For example, picking
        // entry 2 stores 1.
        if (selection == 0) {
            RecorderConfig2.setAudioSource(-1);
        } else if (selection == 1) {
            RecorderConfig2.setAudioSource(0);
        } else if (selection == 2) {
            RecorderConfig2.setAudioSource(1);
        } else {
            RecorderConfig2.setAudioSource(2);
        }

        updateAudioText();
        if (SdkEntry2.isRecording()) {
            // While recording, the stored value is converted by MediaUtils before the live update.
            ScreenRecordManager.setAudioSource(this,
                    MediaUtils.toMediaStoreType(RecorderConfig2.getAudioSource()));
        }
    }

    private void updateAudioText() {
        int audioSource = RecorderConfig2.getAudioSource();
        // The inverse of applyAudioSource: the stored value plus one gives the label index, and
        // any unrecognised value shows label 0.
        if (audioSource == 2) {
            audioValueView.setText(audioSources[3]);
        } else if (audioSource == 1) {
            audioValueView.setText(audioSources[2]);
        } else if (audioSource == 0) {
            audioValueView.setText(audioSources[1]);
        } else {
            audioValueView.setText(audioSources[0]);
        }
    }

    private void updateEffectText() {
        effectValueView.setText(effectItems.get(RecorderConfig2.getEffect()).getName());
    }

    @SensorsDataInstrumented
    private static void invokeNegative(DialogInterface.OnClickListener listener,
                                       DialogInterface dialogInterface, int i) {
        // Dismisses before the listener runs, so the listener never acts on a dialog that is still
        // showing.
        dialogInterface.dismiss();
        listener.onClick(dialogInterface, i);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    private void onRecordPermissionResult(int option, int code) {
        // The microphone choice is stored only on code 0; otherwise the previous source stays.
        if (code == 0) {
            applyAudioSource(option);
        }
    }

    private void requestFloatPermission(int i) {
        PermissionManager.getInstance().requestPermission(this, i);
    }

    @SensorsDataInstrumented
    private void onNsSelected(DialogInterface dialogInterface, int i) {
        RecorderConfig2.setNoiseSuppression(i);
        updateNsText();
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the overlay request (601) is handled. The grant is read back from PermissionManager
        // and resultCode is ignored. On success nothing further happens, so the crop button must
        // be tapped again.
        if (requestCode != 601) {
            return;
        }
        if (!PermissionManager.getInstance().isPermissionGranted(this)) {
            onToast(R.string.permission_failed);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sr_activity_vip_layout);
        StatusBarUtil.setImmersiveStatusBar(this, false);
        // Arrays, views and option lists must all be set before the update*Text calls below, which
        // index into them.
        audioSources = getResources().getStringArray(R.array.sr_audiosource);
        watermarkOptions = getResources().getStringArray(R.array.sr_watermark);
        borderOptions = getResources().getStringArray(R.array.sr_border);
        effectValueView = findViewById(R.id.tvEffectValue);
        nsValueView = findViewById(R.id.tvNsValue);
        audioValueView = findViewById(R.id.tvAudioValue);
        osdValueView = findViewById(R.id.tvOsdValue);
        borderValueView = findViewById(R.id.tvBorderValue);
        effectItems = OptionLists.getEffectItems(this);
        nsItems = OptionLists.getNoiseLevelItems(this);
        updateEffectText();
        updateNsText();
        updateAudioText();
        updateOsdText();
        updateBorderText();

        findViewById(R.id.btnLeft).setOnClickListener(v -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public void onAudioClick(View view) {
        String[] sources;
        // Below API 29 only labels 0 and 1 are offered, so the dialog can only return indices 0 or
        // 1.
        boolean fullSources = Build.VERSION.SDK_INT >= 29;
        if (fullSources) {
            sources = audioSources;
        } else {
            sources = new String[2];
            sources[0] = audioSources[0];
            sources[1] = audioSources[1];
        }

        // Stored values -1..2 become checked indices 0..3; for example, a stored 0 checks entry 1.
        int checked = RecorderConfig2.getAudioSource() + 1;
        new ListDialog(this, "", sources, checked, this::onAudioSelected).show();
    }

    public void onBorderClick(View view) {
        if (SdkEntry2.isRecording()) {
            onToast(R.string.sr_recording_cannot_update_param);
            return;
        }

        boolean removeBorder = RecorderConfig2.isRemoveBorder();
        // The flag is mapped the same way as in updateBorderText: removing the border checks entry
        // 0.
        new ListDialog(this, "", borderOptions, !removeBorder ? 1 : 0, this::onBorderSelected)
                .show();
    }

    public void onCropClick(View view) {
        if (SdkEntry2.isRecording()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            // From API 23 the overlay permission is checked first. Without it, the dialog is shown
            // with code 601 and the crop window is not opened in this call.
            int requestFloatCode = 601;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!PermissionManager.getInstance().isPermissionGranted(this)) {
                    showPermissionDialog(requestFloatCode);
                    return;
                }
            }
            showCropWindow();
        }
    }

    public void onEffectClick(View view) {
        String[] items = new String[effectItems.size()];
        for (int i = 0; i < effectItems.size(); i++) {
            items[i] = effectItems.get(i).getName();
        }

        // Unlike noise, watermark and border, the effect dialog opens even while recording.
        new ListDialog(this, "", items, RecorderConfig2.getEffect(), this::onEffectSelected).show();
    }

    public void onNsClick(View view) {
        if (SdkEntry2.isRecording()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            String[] items = new String[nsItems.size()];
            for (int i = 0; i < nsItems.size(); i++) {
                items[i] = nsItems.get(i).getName();
            }
            new ListDialog(this, "", items, RecorderConfig2.getNoiseSuppression(), this::onNsSelected).show();
        }
    }

    public void onOsdClick(View view) {
        if (SdkEntry2.isRecording()) {
            onToast(R.string.sr_recording_cannot_update_param);
        } else {
            new ListDialog(this, "", watermarkOptions, RecorderConfig2.getOsd(), this::onOsdSelected)
                    .show();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Scans results until the first denial and shows a toast only if the denied one is
        // RECORD_AUDIO. An empty grantResults exits the loop at once with granted still true, so
        // the pending choice is applied.
        if (requestCode == 602) {
            int i = 0;
            boolean granted = true;
            while (true) {
                if (i >= grantResults.length) {
                    break;
                } else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                        onToast(getString(R.string.permission_audio_error));
                    }
                    break;
                } else {
                    i++;
                }
            }

            if (!granted) {
                pendingAudioChoice = 0;
            } else {
                applyAudioSource(pendingAudioChoice);
            }
        }
    }

    private void requestStoragePermissions(Context context,RectF rectF) {
        List<String> requestPermissions = new ArrayList<>();
        // Storage permission depends on the API level: WRITE below API 29, none when both the
        // device and the app target are API 33 or higher, READ otherwise.
        if (Build.VERSION.SDK_INT < 29) { //Build.VERSION_CODES.Q
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (Build.VERSION.SDK_INT >= 33 && CoreUtils.getAppTargetApi() >= 33) {
            // do nothing
        } else {
            requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        // The microphone is requested for any audio source except -1, the value of the first audio
        // option.
        if (RecorderConfig2.getAudioSource() != -1) {
            requestPermissions.add(Manifest.permission.RECORD_AUDIO);
        }
        // Request 702; the lambda carries the crop rect so the capture starts with the area the
        // user chose.
        PermissionHelper.checkAndRequestPermissions(this, 702,
                result -> onCropPermissionResult(rectF, result),
                requestPermissions.toArray(new String[requestPermissions.size()]));
    }

    @SensorsDataInstrumented
    private static void invokePositive(DialogInterface.OnClickListener listener, DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        listener.onClick(dialogInterface, i);
        SensorsDataAutoTrackHelper.trackDialog(dialogInterface, i);
    }

    private void showConfirmDialog(@StringRes int content,
                                   DialogInterface.OnClickListener positiveListener,
                                   DialogInterface.OnClickListener negativeListener) {
        buildConfirmDialog(content, R.string.dialog_pos, positiveListener, R.string.dialog_neg,
                negativeListener);
    }

    private void buildConfirmDialog(@StringRes int content,
                                    @StringRes int positiveText,
                                    DialogInterface.OnClickListener positiveListener,
                                    @StringRes int negativeText,
                                    DialogInterface.OnClickListener negativeListener) {
        // With no cancel, no outside-touch dismissal and a fixed Material dialog theme, the user
        // must press one of the two buttons.
        final AlertDialog dialog = new AlertDialog.Builder(this,
                android.R.style.Theme_Material_Light_Dialog_NoActionBar)
                .setMessage(content)
                .setPositiveButton(positiveText,
                        (dialogInterface, i) -> invokePositive(positiveListener, dialogInterface, i))
                .setNegativeButton(negativeText,
                        (dialogInterface, i) -> invokeNegative(negativeListener, dialogInterface, i))
                .setCancelable(false)
                .show();
        dialog.setCanceledOnTouchOutside(false);
    }
}
