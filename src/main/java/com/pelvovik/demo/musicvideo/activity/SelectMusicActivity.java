/*
 * Lets the user pick a video whose audio becomes the music track of a music-video edit. Two
 * fragments, a music picker and a template list, share one container; switching hides the current
 * one and then shows or adds the other, and the music picker is shown first. When a media item
 * arrives through onAdd, its file is opened as a MediaObject. If it has audio, a SoundInfo
 * covering its whole length goes to EditMusicVideoActivity and this screen closes. The remaining
 * overridden callbacks do nothing or return false or 0.
 */
package com.pelvovik.demo.musicvideo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.pelvovik.R;
import com.pelvovik.activity.BaseActivity;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.demo.musicvideo.fragemnt.MusicFragment;
import com.pelvovik.demo.musicvideo.fragemnt.TemplateFragment;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.model.ImageItem;
import com.pelvovik.model.SoundInfo;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.models.MediaObject;

public class SelectMusicActivity extends BaseActivity implements IMediaSelector, IStateCallBack, MediaListAdapter.IAdapterListener {
    private LinearLayout mLlFragment;
    private ImageView mBack;
    private TextView mAddMaterial;
    private TextView mImportWorks;
    /**
     * Both fragments are created lazily and then reused, so switching back shows the same instance
     * with its state intact.
     */
    private MusicFragment mMusicFragment;
    private TemplateFragment mTemplateFragment;
    /**
     * The fragment currently shown; changeFragment hides it before showing the next one.
     */
    private BaseFragment mBaseFragmnet;
    private FragmentManager mManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_music);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Each chosen item is turned into a music track at once; isAdd is not consulted.
     */
    @Override
    public void onAdd(ImageItem item, boolean isAdd) {
        Log.e(TAG, "item===>: " + item.image.getDataPath());
        extractMusic(item);
    }

    @Override
    public boolean isAppend() {
        return false;
    }

    @Override
    public int getNum() {
        return 0;
    }

    @Override
    public int addMediaItem(ImageItem item, boolean isBtn) {
        return 0;
    }

    @Override
    public boolean isShowAddBtn() {
        return false;
    }

    @Override
    public boolean isHideText() {
        return false;
    }

    @Override
    public void onImport(boolean isImport) {

    }

    @Override
    public void onEdit(int position) {

    }

    @Override
    public void onLongView(ImageItem item, MotionEvent motionEvent, int[] location) {

    }

    @Override
    public void onRefreshCount() {

    }


    private void initView() {
        mBack = $(R.id.ivClose);
        mAddMaterial = $(R.id.tvAddMaterial);
        mImportWorks = $(R.id.tvImportWorks);
        mLlFragment = $(R.id.ll_fragment);
        mManager = getSupportFragmentManager();
        onClick();
        // Shows the music picker as the starting page.
        onMaterial();
    }

    private void onClick() {
        mBack.setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mAddMaterial.setOnClickListener(v -> {
            onMaterial();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mImportWorks.setOnClickListener(v -> {
            onImportWorks();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onImportWorks() {
        if (mTemplateFragment == null) {
            mTemplateFragment = TemplateFragment.newInstance();
        }
        changeFragment(mTemplateFragment, false);
    }

    private void onMaterial() {
        if (mMusicFragment == null) {
            mMusicFragment = MusicFragment.newInstance();
        }
        changeFragment(mMusicFragment, false);
    }

    /**
     * Hiding the old fragment and showing the new one happen in separate transactions;
     * commitAllowingStateLoss lets them run even after state is saved, but the change may be lost
     * on restore. Adding only when the fragment is not yet added keeps one instance of each in the
     * container, and re-selecting the current fragment just hides and shows it again.
     */
    private void changeFragment(BaseFragment fragmnet, boolean playAnim) {
        if (fragmnet == null) return;
        if (mBaseFragmnet != null) {
            mManager.beginTransaction()
                    .hide(mBaseFragmnet)
                    .commitAllowingStateLoss();
        }

        if (!fragmnet.isAdded()) {
            mManager.beginTransaction()
                    .add(R.id.ll_fragment, fragmnet)
                    .show(fragmnet)
                    .commitAllowingStateLoss();
        } else {
            mManager.beginTransaction()
                    .show(fragmnet)
                    .commitAllowingStateLoss();
        }
        mLlFragment.setVisibility(View.VISIBLE);
        // The slide-in plays only when requested; the container is made visible either way.
        if (playAnim) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
            mLlFragment.startAnimation(animation);
        }
        mBaseFragmnet = fragmnet;
    }

    private void extractMusic(ImageItem imageItem) {
        if (imageItem == null) {
            return;
        }
        try {
            // The MediaObject constructor throws InvalidArgumentException for files it cannot
            // open, and that case is reported with the same no-audio message.
            MediaObject mediaObject = new MediaObject(imageItem.image.getDataPath());
            String path = mediaObject.getMediaPath();
            if (!mediaObject.isHasAudio()) {
                onToast(getString(R.string.video_no_audio));
                return;
            }
            // The name is the part after the last slash, so /sdcard/a/clip.mp4 gives clip.mp4; a
            // path without a slash is used whole, because lastIndexOf returns -1 and the substring
            // starts at 0.
            String name = path.substring(path.lastIndexOf("/") + 1);
            SoundInfo item = new SoundInfo();
            /**
             * 音乐名
             */
            item.setName(name);
            // The trim range spans the whole file, from 0 to the media duration converted by
            // Utils.s2ms.
            item.setTrimStart(0);
            item.setTrimEnd(Utils.s2ms(mediaObject.getDuration()));
            item.setId(Utils.getId());
            item.setPath(path);
            EditMusicVideoActivity.onMusic(this, item);
            // The activity finishes after handing off, so leaving the editor does not return here.
            finish();

        } catch (InvalidArgumentException e) {
            e.printStackTrace();
            onToast(getString(R.string.video_no_audio));
        }
    }

    /**
     * The context must be an Activity, since it is cast before starting; any other Context throws
     * a ClassCastException.
     */
    public static void onSelectMusic(Context context) {
        Intent intent = new Intent(context, SelectMusicActivity.class);
        ((Activity) context).startActivity(intent);
    }
}
