/*
 * Wires four share buttons in an activity so that each sends the file last given to init either to
 * a fixed app activity or to the system chooser. The click handlers read mPath when a button is
 * clicked, so they use whatever path init stored most recently. Each share resolves the path to an
 * absolute file, picks a MIME wildcard from its type, and builds a file Uri with FileUtil for a
 * Share2 request. Any exception raised along the way is printed and ends in an unknown-error
 * toast.
 */
package com.pelvovik.utils.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.pelvovik.R;
import com.dalrivio.publik.utils.Utils;
import com.pelvovik.utils.share.FileUtil;
import com.pelvovik.utils.share.Share2;
import com.alvaza.base.lib.utils.FileUtils;
import com.dalrivio.publik.utils.UriUtils;

import java.io.File;

public class ShareHelper {

    private static final String TAG = "ShareHelper";

    /**
     * Holds the activity passed to the constructor and is used for every package lookup, string
     * and toast.
     */
    private Context mContext;
    private String mPath;

    public ShareHelper(Activity activity){
        mContext = activity;

        // Each platform button passes a package name, a target activity class and a string
        // resource naming the app for the not-installed message.
        activity.findViewById(R.id.shareDy).setOnClickListener(v -> {
            share2Platform(mPath, "com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.share.SystemShareActivity", R.string.vemultitrack_share_dy_title);
        });



        activity.findViewById(R.id.shareQQ).setOnClickListener(v -> {
            share2Platform(mPath, "com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity", R.string.vemultitrack_share_qq);
        });
        activity.findViewById(R.id.shareWecaht).setOnClickListener(v -> {
            share2Platform(mPath, "com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI", R.string.vemultitrack_share_wechat);
        });



        // No component is set here, so the user chooses the receiving app.
        activity.findViewById(R.id.shareOther).setOnClickListener(v -> {
            share2Sys(mPath);
        });

    }

    // 检测路径是属于哪种文件;
    private String getShareType(String path) {
        // Called only inside the share methods' try blocks, so any exception thrown here ends in
        // the unknown-error toast.
        String fileType = FileUtils.getMimeType(path);
        String shareType = "*/*";
        if(fileType.startsWith("video")){
            shareType = "video/*";
        }else if(fileType.startsWith("image")){
            shareType = "image/*";
        }else if(fileType.startsWith("audio")){
            shareType = "audio/*";
        }
        return shareType;
    }

    /**
     * 判断是否安装某个应用
     * @param context
     * @param packageName
     * @return
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        boolean isInstalled = false;
        PackageManager packageManager = context.getPackageManager();
        try {
            // Only whether the lookup throws matters, and NameNotFoundException leaves isInstalled
            // false.
            packageManager.getPackageInfo(packageName, PackageManager.GET_GIDS);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return isInstalled;
    }

    private void share2Platform(String path, String platform, String activity, int resId){
        // Any failure is printed and the user is told that sharing failed.
        try {
            if(isAppInstalled(mContext, platform)){
                String realPath = UriUtils.getAbsolutePath(mContext, path);
                String type = getShareType(realPath);
                File videoFile = new File(realPath);
                // setShareToComponent sends the intent straight to the given package and activity
                // instead of a chooser.
                new Share2.Builder(mContext).setContentType(type).setShareFileUri(FileUtil.getFileUri(mContext, type, videoFile)).setShareToComponent(platform, activity).setTitle(mContext.getString(R.string.vemultitrack_share_video_title)).build().shareBySystem();
            }else{
                // The app name from resId is formatted into the not-found message.
                String msg = mContext.getString(R.string.vemultitrack_share_plat_not_found, mContext.getString(resId));
                Utils.autoToastNormal(mContext, msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utils.autoToastNormal(mContext, R.string.unknown_mistake);
        }
    }

    /**带跳转选择页，用户手动选择*/
    private void share2Sys(String path){
        try {
            String realPath = UriUtils.getAbsolutePath(mContext, path);
            String type = getShareType(realPath);
            File videoFile = new File(realPath);
            new Share2.Builder(mContext).setContentType(type).setShareFileUri(FileUtil.getFileUri(mContext, type, videoFile)).setTitle(mContext.getString(R.string.vemultitrack_share_video_title)).build().shareBySystem();
        } catch (Exception e) {
            e.printStackTrace();
            Utils.autoToastNormal(mContext, R.string.unknown_mistake);
        }
    }

    /**
     * May be called again at any time to change which file the buttons share.
     */
    public void init(String path){
        mPath = path;
    }
}
