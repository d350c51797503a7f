/*
 * Launches the media picker for the template currently held by TemplateManager, or goes straight
 * to TemplateUseActivity when it has no replaceable slots. It finishes once a result arrives,
 * unless the picker returned enough media to continue to the editor.
 */
package com.pelvovik.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dalrivio.publik.SelectMediaActivity;
import com.pelvovik.R;
import com.pelvovik.manager.TemplateManager;
import com.pelvovik.model.template.LockingType;
import com.pelvovik.model.template.ReplaceMedia;

import java.util.ArrayList;
import java.util.List;

/**
* 导入时的视频列表
 *
 */
public class TemplateExtActivity extends BaseActivity {
    private static final int CODE_MEDIA_SELECT = 300;
    private static final int CODE_EDIT = 301;
    private final ArrayList<ReplaceMedia> mReplaceMediaList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_template_ext);

        //选择资源
        mReplaceMediaList.clear();
        List<ReplaceMedia> list = TemplateManager.getInstance().getReplaceMediaList();
        // The slot list is reloaded even after recreation, so the size check in onActivityResult
        // still has its reference count.
        mReplaceMediaList.addAll(list);
        // After recreation the picker was already launched, so it is not launched a second time.
        if (savedInstanceState != null) {
            return;
        }
        if (mReplaceMediaList.size() > 0) {
            int videoNum = 0;
            int imageNum = 0;
            int otherNum = 0;
            for (ReplaceMedia replaceMedia : mReplaceMediaList) {
                LockingType type = replaceMedia.getLockingType();
                if (type == LockingType.LockingImage) {
                    imageNum++;
                } else if (type == LockingType.LockingVideo) {
                    videoNum++;
                } else {
                    otherNum++;
                }
            }
            //只出现了视频
            if (videoNum > 0 && imageNum == 0 && otherNum == 0) {
                SelectMediaActivity.templateEdit(this, 1, mReplaceMediaList,
                        CODE_MEDIA_SELECT);
            } else if (videoNum == 0 && imageNum > 0 && otherNum == 0) {
                //只出现了图片
                SelectMediaActivity.templateEdit(this, 2, mReplaceMediaList,
                        CODE_MEDIA_SELECT);
            } else {
                //混合
                SelectMediaActivity.templateEdit(this, 0, mReplaceMediaList,
                        CODE_MEDIA_SELECT);
            }
        } else {
            onEdit();
        }
    }


    private void onEdit() {
        TemplateUseActivity.newInstance(this, CODE_EDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_MEDIA_SELECT) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<ReplaceMedia> mediaList = data.getParcelableArrayListExtra("extra_media_list");
                    // Only a list with at least one item per slot moves on to the editor; the
                    // return keeps this screen open for the CODE_EDIT result.
                    if (mediaList != null && mediaList.size() >= mReplaceMediaList.size()) {
                        TemplateManager.getInstance().setMediaList(mediaList);
                        onEdit();
                        return;
                    }
                }
            }
        } else {
            // Any other request code forwards an OK result that has data to the caller.
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    setResult(RESULT_OK, data);
                }
            }
        }
        // Every path that reaches here closes the screen with a fade, including a cancelled or
        // short picker result.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        finish();
    }
}
