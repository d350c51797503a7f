/*
 * Wires four share buttons in an activity's layout to send a single file either to a chosen app,
 * through an explicit component, or to the system share sheet. The constructor attaches the click
 * listeners, and init stores the file path that every listener reads at click time. So init must
 * run before a button is tapped, or the share gets a null path. Both share routes do the same
 * steps. They resolve the path to an absolute file path, reduce its MIME type to a wildcard
 * family, build a Share2 request with a file Uri and start it. Any exception is caught and only
 * printed.
 */
package com.dalrivio.publik.utils.share;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.R;
import com.dalrivio.publik.utils.UriUtils;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.share.FileUtil;
import com.pelvovik.utils.share.Share2;

import java.io.File;

public class ShareHelper {
    private static final String TAG = "ShareHelper";
    /**
     * Holds the activity passed in, used for package checks, string lookup, toasts and building
     * share requests.
     */
    private Context mContext;
    /**
     * Set by init and read inside every click listener, so a later init changes what the next
     * click shares.
     */
    private String mPath;

    public ShareHelper(Activity context) {
        this.mContext = context;
        // This button's presence gates all the wiring; the other three buttons are then looked up
        // without a null check, so a layout holding shareDy must hold them too.
        View view = context.findViewById(R.id.shareDy);

        if (view != null) {
            view.setOnClickListener(v -> {
                // Reads mPath when the button is clicked, not when the listener is created.
                share2Platform(mPath, "com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.share.SystemShareActivity", R.string.vepub_share_dy_title);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            context.findViewById(R.id.shareQQ).setOnClickListener(v -> {
                share2Platform(mPath, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", R.string.vepub_share_qq);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            context.findViewById(R.id.shareWecaht).setOnClickListener(v -> {
                share2Platform(mPath, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", R.string.vepub_share_wechat);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            context.findViewById(R.id.shareOther).setOnClickListener(v -> {
                // No target component is given, so the system lets the user pick the receiving
                // app.
                share2Sys(mPath);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

        }
    }

    private String getShareType(String path) {
        String fileType = FileUtils.getMimeType(path);
        String type;
        if (fileType.startsWith("video")) {
            type = "video/*";
        } else if (fileType.startsWith("image")) {
            type = "image/*";
        } else if (fileType.startsWith("audio")) {
            type = "audio/*";
        } else {
            type = "*/*";
        }
        return type;
    }

    /**
     * 检查apk是否安装
     */
    private static boolean isAppInstalled(Context paramContext, String packageName) {
        //获取PackageManager对象
        PackageManager pm = paramContext.getPackageManager();
        // A NameNotFoundException from getPackageInfo means the package is not installed.
        try {
            //若没有抛出异常则apk存在，反之不存在
            pm.getPackageInfo(packageName, 256);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Must be called before any share button is tapped; it can be called again to switch the file.
     */
    public void init(String path) {
        mPath = path;
    }

    /**
     * 分享到平台
     */
    private void share2Platform(String path, String packageName, String launcherActivityName, int name) {

        try {
            // Checking first lets the user see a toast instead of having a launch to a missing
            // component fail inside the catch.
            if (isAppInstalled(mContext, packageName)) {
                // The resolved path feeds both the MIME lookup and the File that FileUtil turns
                // into a shareable Uri.
                String sourcePath = UriUtils.getAbsolutePath(mContext, path);
                String type = getShareType(sourcePath);
                Share2.Builder builder =
                        new Share2.Builder(mContext)
                                .setContentType(type)
                                .setShareFileUri(FileUtil.getFileUri(mContext, type, new File(sourcePath)))
                                .setShareToComponent(packageName, launcherActivityName)
                                .setTitle(mContext.getString(R.string.vepub_share_video_title));
                Share2 share2 = builder.build();

                share2.shareBySystem();
            } else {
                // The platform's display name comes from the string resource passed by the
                // listener and is formatted into the message.
                Utils.autoToastNormal(mContext, mContext.getString(R.string.vepub_share_plat_not_found, mContext.getString(name)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 系统分享
     */
    private void share2Sys(String path) {
        try {

            // Same resolution and type steps as share2Platform, but there is no install check or
            // target component.
            String sourcePath = UriUtils.getAbsolutePath(mContext, path);
            String type = getShareType(sourcePath);

            Share2.Builder builder =
                    new Share2.Builder(mContext)
                            .setContentType(type)
                            .setShareFileUri(FileUtil.getFileUri(mContext, type, new File(sourcePath)))
                            .setTitle(mContext.getString(R.string.vepub_share_video_title));
            Share2 share2 = builder.build();
            share2.shareBySystem();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
