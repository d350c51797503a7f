package com.pelvovik.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.elvivik.allcommon.model.PermissionInfo;
import com.elvivik.allcommon.utils.PermissionHelper;
import com.elvivik.allcommon.utils.PermissionXXAllCommonUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.pelvovik.utils.DateTimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the editor's screens: $ finds a view of the content, onToast shows a short message,
 * changeFragment shows a fragment in a container, checkPermission asks for media access.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(@IdRes int id) {
        return (T) findViewById(id);
    }

    protected void onToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void onToast(@StringRes int msgId) {
        onToast(getString(msgId));
    }

    /** Asks for the media permissions; onPermissionsSuccess runs once they are granted. */
    protected void checkPermission() {
        PermissionHelper.requestWithOptions(this, true, false, false, "2", this::onPermissionsSuccess);
    }

    /**
     * Asks for the permissions listed (shown with their explanations) that are not granted yet;
     * onPermissionsSuccess runs once all are granted. finish: a refusal closes the screen.
     */
    protected void checkPermission(ArrayList<PermissionInfo> list, boolean finish) {
        ArrayList<PermissionInfo> missing = new ArrayList<>();
        for (PermissionInfo info : list) {
            if (ContextCompat.checkSelfPermission(this, info.getPermission()) != PackageManager.PERMISSION_GRANTED) {
                missing.add(info);
            }
        }
        PermissionXXAllCommonUtils.INSTANCE.requestPermissions(this, missing, "2", new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean all) {
                if (all) {
                    onPermissionsSuccess();
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean never) {
                if (finish) {
                    finish();
                }
            }
        });
    }

    protected void onPermissionsSuccess() {
    }

    /** A time in ms as the editor shows it, e.g. 01:05. */
    protected String getTime(int ms) {
        return DateTimeUtils.stringForTime(ms);
    }

    protected void changeFragment(@IdRes int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment)
                .commitAllowingStateLoss();
    }
}
