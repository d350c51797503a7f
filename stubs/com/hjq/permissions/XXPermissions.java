// Replacement for XXPermissions: checks and requests Android runtime permissions (and all-files access) through a headless fragment.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        this.permissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public XXPermissions permission(List<String> permissions) {
        this.permissions.addAll(permissions);
        return this;
    }

    /**
     * Asks for the permissions not yet granted; the callback gets the outcome. Needs a
     * FragmentActivity (or a context wrapping one).
     */
    public void request(OnPermissionCallback callback) {
        List<String> wanted = new ArrayList<>(permissions);
        if (isGranted(context, wanted)) {
            callback.onGranted(wanted, true);
            return;
        }
        FragmentActivity activity = findActivity(context);
        if (activity == null) {
            throw new IllegalArgumentException("XXPermissions needs a FragmentActivity context");
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = wanted;
        fragment.callback = callback;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
    }

    private static FragmentActivity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        for (String permission : permissions) {
            if (!isGranted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static boolean isGranted(Context context, String permission) {
        // Before Android 11 this stub counts all-files access as granted, whereas XXPermissions
        // then checks the read and write external storage permissions instead.
        if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.R || Environment.isExternalStorageManager();
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Denied, and the system would no longer show its prompt for it. */
    public static boolean isDoNotAskAgainPermissions(Activity activity, String permission) {
        return isDoNotAskAgainPermissions(activity, Collections.singletonList(permission));
    }

    public static boolean isDoNotAskAgainPermissions(Activity activity, List<String> permissions) {
        for (String permission : permissions) {
            if (Manifest.permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                continue;
            }
            if (!isGranted(activity, permission) && !activity.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the settings page where the user can grant the permissions by hand. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        Uri packageUri = Uri.fromParts("package", activity.getPackageName(), null);
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
        }
        activity.startActivity(intent);
    }

    /** Runs one request for its activity and removes itself when the answer is in. */
    public static final class RequestFragment extends Fragment {
        static final String TAG = "XXPermissions.RequestFragment";
        private static final int REQUEST_RUNTIME = 1024;
        private static final int REQUEST_ALL_FILES = 1025;
        List<String> permissions = Collections.emptyList();
        OnPermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system without its request: nothing to answer.
                finish();
                return;
            }
            if (permissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE)
                    && !isGranted(requireContext(), Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.fromParts("package", requireContext().getPackageName(), null));
                startActivityForResult(intent, REQUEST_ALL_FILES);
            } else {
                requestRuntime();
            }
        }

        private void requestRuntime() {
            List<String> runtime = new ArrayList<>(permissions);
            runtime.remove(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            if (runtime.isEmpty()) {
                deliver();
            } else {
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_ALL_FILES) {
                requestRuntime();
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, names, grantResults);
            if (requestCode == REQUEST_RUNTIME) {
                deliver();
            }
        }

        private void deliver() {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            for (String permission : permissions) {
                (isGranted(requireContext(), permission) ? granted : denied).add(permission);
            }
            OnPermissionCallback result = callback;
            Activity activity = requireActivity();
            finish();
            if (!granted.isEmpty()) {
                result.onGranted(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                result.onDenied(denied, isDoNotAskAgainPermissions(activity, denied));
            }
        }

        private void finish() {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
