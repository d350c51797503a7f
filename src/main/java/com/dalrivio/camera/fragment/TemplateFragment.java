/*
 * Shows template categories as a horizontal strip kept in step with a pager holding one
 * RecorderTempFragment per category, and prepares an initial AE template for recording. Loading
 * runs in a chain: the sort model delivers the categories, then the first category's items; the
 * first item is parsed from its local zip on a background thread, downloaded when it has no data
 * path, then loaded through RecorderAETemplateUtils and applied. Applying turns segmentation on or
 * off and reports duration, icon and particle loading to the host's TemplateListener.
 * mCurrentAEInfo holds the template in progress and is shared by the loaders, the page callbacks,
 * getMusic and segmentation.
 */
package com.dalrivio.camera.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.alvaza.Music;
import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.camera.R;
import com.dalrivio.camera.adapter.SortAdapter;
import com.dalrivio.camera.api.SdkEntry;
import com.dalrivio.camera.api.manager.NetWorkConfiguration;
import com.dalrivio.camera.base.BaseFragment;
import com.elvivik.allcommon.manager.WrapContentLinearLayoutManager;
import com.dalrivio.camera.model.AESortModel;
import com.dalrivio.camera.model.AETemplateInfo;
import com.dalrivio.camera.model.BeautyModel;
import com.pelvovik.model.ISortApi;
import com.dalrivio.camera.model.PreProcessInfo;
import com.dalrivio.publik.mvp.model.SortModel;
import com.dalrivio.camera.ui.ExtViewPager;
import com.dalrivio.camera.utils.AETemplateUtils;
import com.dalrivio.camera.utils.RecorderAETemplateUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class TemplateFragment extends BaseFragment {
    /**
     * Identifiers passed to setEnabled and limited to these values by the Name annotation; resetUI
     * passes NAME_ALL.
     */
    public static final int NAME_ALL = 0;
    public static final int NAME_BACK = 1;
    public static final int NAME_SWITCH_CAMERA = 2;
    public static final int NAME_DELAY = 3;
    public static final int NAME_FLASH = 4;
    public static final int NAME_FILTER = 5;
    public static final int NAME_MUSIC = 6;
    public static final int NAME_SETTING = 7;
    public static final int NAME_FULL_SCREEN = 8;
    public static final int NAME_BEAUTIFY = 9;
    public static final int NAME_TEMPLATE = 10;
    private static final String TAG = "TemplateFragment";
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String CONFIGURATION = "configuration";
    private static final String AE_TEMPLATE_INFO = "aetemplateinfo";
    private ImageView mIvVoice;
    private AudioManager mAudioManager;
    /**
     * Replaced by the parsed version once a zip is available on disk; read by getMusic,
     * startSegmentation and initAETemp.
     */
    private AETemplateInfo mCurrentAEInfo;
    private RecyclerView mRvSort;
    private ExtViewPager mViewPager;
    private SortAdapter mSortAdapter;
    private NetWorkConfiguration mUIConfig;
    private View mRoot;
    private FragmentManager mFragmentManager;
    private TemplateListener mTemplateListener;
    private AESortModel mSortModel;
    private DataPageAdapter pageAdapter;
    /**
     * Index i here matches pager page i and strip item i; index 0 is a synthetic entry that is not
     * in the server list.
     */
    private ArrayList<ISortApi> mSortList = new ArrayList<>();
    private String mTypeUrl;
    private String mDataUrl;
    /**
     * Together with mFirstDownUrl, records where the initial template came from, so the download
     * callback can refresh page 0 with this sort id.
     */
    private String mFirstSortId;
    private String mFirstDownUrl;
    private boolean mMute = false;
    /**
     * Set once in onCreate; while true, initAETemp substitutes mAETemplateInfo for the
     * automatically chosen template.
     */
    private boolean mIsSameStyle;
    private AETemplateInfo mAETemplateInfo;

    /**
     * info may be null, which leaves mIsSameStyle false.
     */
    public static TemplateFragment newInstance(NetWorkConfiguration configuration, AETemplateInfo info) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CONFIGURATION, configuration);
        bundle.putParcelable(AE_TEMPLATE_INFO, info);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUIConfig = getArguments().getParcelable(CONFIGURATION);
        mAETemplateInfo = getArguments().getParcelable(AE_TEMPLATE_INFO);
        // Later calls to setAETemplateInfo change the preset but not this flag.
        mIsSameStyle = mAETemplateInfo != null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vecamera_preview_template_layout, container, false);
        mFragmentManager = getChildFragmentManager();
        // mUIConfig is dereferenced without a check, so the configuration argument must be
        // present.
        mTypeUrl = mUIConfig.mTypeUrl;
        mDataUrl = mUIConfig.mAppDataUrl;
        // initView and loadSort both look up views through mRoot, so inflation must come first.
        initView();
        loadSort();
        setEnabled(NAME_MUSIC, SdkEntry.getSdkService().getCameraConfig().enablePlayMusic);
        return mRoot;
    }

    private View byId(int id) {
        return mRoot.findViewById(id);

    }

    private void initView() {
        mRvSort = (RecyclerView) byId(R.id.rv_sort);
        mViewPager = (ExtViewPager) byId(R.id.view_pager_temp);
        mAudioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        mIvVoice = (ImageView) byId(R.id.btnVoiceSwitch);
        mIvVoice.setOnClickListener(v -> {
            mMute = !mMute;
            setMusicStreamMute();
        });
        byId(R.id.btnTempClose).setOnClickListener(v -> {
            if (mTemplateListener != null)
                mTemplateListener.onSure();
        });
    }

    private void loadSort() {
        mSortAdapter = new SortAdapter(getContext(), Glide.with(this));
        mRvSort.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,
                false));
        mRvSort.setAdapter(mSortAdapter);
        // Clicking a strip item moves the pager; the page listener in initViewPager moves the
        // strip back, so the two stay in sync.
        mSortAdapter.setOnItemClickListener((position, data) -> {
            mViewPager.setCurrentItem(position);
        });
        // getApiSort triggers onSort, which requests the first real category; that result arrives
        // in onData. onSuccess and onFailed are ignored.
        mSortModel = new AESortModel(new SortModel.SortAndDataCallBack() {
            @Override
            public void onSort(ArrayList<ISortApi> list) {
                if (list != null && list.size() > 0) {
                    mSortList.clear();
                    // A leading entry with an empty id and a fixed label goes at index 0, so
                    // server category k becomes page k+1.
                    ISortApi allSortApi = new ISortApi("", "全部");
                    mSortList.add(allSortApi);
                    mSortList.addAll(list);
                    initViewPager();
                    // Uses the server list, not mSortList, so the initial template comes from the
                    // first real category rather than the synthetic entry.
                    mSortModel.getRecorderAE(list.get(0).getId());
                }
            }

            @Override
            public void onSuccess(List list) {
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onData(final List list, final String sortId) {
                // Only the first item of the category becomes the initial template.
                if (list != null && list.size() > 0) {
                    mFirstSortId = sortId;
                    mCurrentAEInfo = (AETemplateInfo) list.get(0);
                    mFirstDownUrl = mCurrentAEInfo.getUrl();
                    loadInitAETemplate();
                }
            }
        }, mTypeUrl, mDataUrl, "recorderAE");
        mSortModel.getApiSort();
    }

    private void loadInitAETemplate() {
        ThreadPoolUtils.executeEx(new ThreadPoolUtils.ThreadPoolRunnable() {
            @Override
            public void onBackground() {
                // Keeps the list entry so its metadata can be copied even after mCurrentAEInfo is
                // replaced.
                final AETemplateInfo tmp = mCurrentAEInfo;
                final String localPath = RecorderTempFragment.getAEFilePath(tmp);
                File file = new File(localPath);
                // When nothing is cached, mCurrentAEInfo stays the list entry and initAETemp
                // decides from its data path whether to download.
                if (file.exists()) {
                    try {
                        AETemplateInfo info = AETemplateUtils.parseAE(localPath);
                        if (info != null) {
                            // The parsed info lacks the list metadata, so name, icon, URL and
                            // update time are copied over and the zip path is set.
                            info.setName(tmp.getName());
                            info.setIconPath(tmp.getIconPath());
                            info.setZipFile(localPath);
                            info.setUrl(tmp.getUrl());
                            info.setUpdatetime(tmp.getUpdatetime());
                            mCurrentAEInfo = info;
                        }
                    } catch (JSONException | IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onEnd() {
                initAETemp();
            }
        });
    }

    /**
     * Same parse-and-copy as the background loader; returns null when parsing yields nothing or
     * throws.
     */
    static AETemplateInfo initNextAETemplate(String localPath, AETemplateInfo tmp) {
        try {
            AETemplateInfo mCurrentAEInfo = AETemplateUtils.parseAE(localPath);
            if (mCurrentAEInfo != null) {
                mCurrentAEInfo.setName(tmp.getName());
                mCurrentAEInfo.setIconPath(tmp.getIconPath());
                mCurrentAEInfo.setZipFile(localPath);
                mCurrentAEInfo.setUrl(tmp.getUrl());
                mCurrentAEInfo.setUpdatetime(tmp.getUpdatetime());
                return mCurrentAEInfo;
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initViewPager() {
        mSortAdapter.addAll(mSortList, 0);
        pageAdapter = new DataPageAdapter(mFragmentManager);
        mViewPager.setAdapter(pageAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mSortAdapter.setCurrent(position);
                mRvSort.scrollToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Equal to the page count, so with 6 pages every page stays within the offscreen range and
        // none is destroyed.
        mViewPager.setOffscreenPageLimit(pageAdapter.getCount());
    }

    private void loadParticle() {
        if (mTemplateListener != null)
            mTemplateListener.loadParticle();
    }

    public void setAETemplateInfo(AETemplateInfo info) {
        mAETemplateInfo = info;
    }

    /**
     * With no template it only loads particles. With no data path it downloads (silently giving up
     * when checkNetworkInfo returns 0), parses the file and calls itself again; a null parse sets
     * mCurrentAEInfo to null, so the re-entry only loads particles. Otherwise the template is
     * loaded and applied.
     */
    public void initAETemp() {
        if (mCurrentAEInfo == null) {
            loadParticle();
            return;
        }
        // The preset wins over whatever template onData or a download produced.
        if (mIsSameStyle && mAETemplateInfo != null) {
            mCurrentAEInfo = mAETemplateInfo;
        }
        if (TextUtils.isEmpty(mCurrentAEInfo.getDataPath())) {
            if (CoreUtils.checkNetworkInfo(getContext()) == 0) {
                return;
            }
            final AETemplateInfo tmp = mCurrentAEInfo;
            final String localPath = RecorderTempFragment.getAEFilePath(mCurrentAEInfo);
            // The download id comes from the URL's hash, so the same URL always maps to the same
            // id.
            DownLoadUtils downLoadUtils = new DownLoadUtils(getContext(), mCurrentAEInfo.getUrl().hashCode(), mCurrentAEInfo.getUrl(), localPath);
            downLoadUtils.DownFile(new IDownListener() {
                @Override
                public void Finished(long id, String path) {
                    File file = new File(localPath);
                    // Only the download of the initial template refreshes page 0, using the sort
                    // id saved in onData.
                    if (TextUtils.equals(mFirstDownUrl, tmp.getUrl()) && pageAdapter != null
                            && pageAdapter.fragments.size() > 0) {
                        pageAdapter.fragments.get(0).updateItem(mFirstSortId);
                    }
                    if (file.exists()) {
                        mCurrentAEInfo = initNextAETemplate(file.getAbsolutePath(), tmp);
                        // If the preset itself was downloaded, it is replaced by the parsed copy;
                        // otherwise the same-style branch would restore the unparsed preset and
                        // start another download.
                        if (tmp == mAETemplateInfo && mCurrentAEInfo != null) {
                            mAETemplateInfo = mCurrentAEInfo;
                        }
                        initAETemp();
                    }
                }

                @Override
                public void onProgress(long id, int progress) {
                }

                @Override
                public void onFailed(long id, int error) {
                }

                @Override
                public void Canceled(long id) {
                }
            });
        } else {
            // Load failures are ignored; only a completed load reaches apply.
            RecorderAETemplateUtils.load(mCurrentAEInfo, new RecorderAETemplateUtils.LoadListener() {
                @Override
                public void onLoadFailed(String err) {

                }

                @Override
                public void onLoadComplete(AETemplateInfo info) {
                    apply(info);
                }
            });
        }
    }

    public void setTemplateListener(TemplateListener listener) {
        mTemplateListener = listener;
    }

    /**
     * Starting a recording clears the loaded template by loading null; any other call prepares the
     * current template again through initAETemp.
     */
    public void pause(boolean isStartRecord) {
        if (isStartRecord) {
            RecorderAETemplateUtils.load(null, null);
        } else {
            initAETemp();
        }
    }

    public void resetUI() {
        setEnabled(NAME_ALL, true);
    }

    public void setEnabled(int name, boolean isEnable) {
    }

    /**
     * onPause and onResume forward the lifecycle to the host's beauty model when a listener is
     * set.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mTemplateListener != null)
            mTemplateListener.getBeautyModel().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mTemplateListener != null)
            mTemplateListener.getBeautyModel().onResume();
    }

    /**
     * Resets mMute to false before setMusicStreamMute, so the music stream is unmuted and the icon
     * reset, and clears the preset template.
     */
    public void release() {
        if (mTemplateListener != null)
            mTemplateListener.getBeautyModel().release();
        RecorderAETemplateUtils.recycle();
        stopSegmentation();
        mMute = false;
        setMusicStreamMute();
        mAETemplateInfo = null;
    }

    /**
     * Returns null when no template has been chosen.
     */
    public Music getMusic() {
        if (mCurrentAEInfo != null) {
            return mCurrentAEInfo.getMusic();
        }
        return null;
    }

    /**
     * Segmentation is set first, then the host gets the template's duration limit and icon, and
     * finally particles load.
     */
    private void apply(AETemplateInfo info) {
        startSegmentation();

        if (mTemplateListener != null) {
            mTemplateListener.setRecordVideoMaxTime(info.getDurationMs());
            mTemplateListener.setTempBtn(info.getIconPath());
        }
        loadParticle();
    }

    /**
     * Applies mMute to the system music stream and switches the voice icon to match.
     */
    private synchronized void setMusicStreamMute() {
        if (mAudioManager != null)
            mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, mMute);
        mIvVoice.setImageResource(mMute ? R.drawable.vecamera_recorder_voice_no : R.drawable.vecamera_recorder_voice);
    }

    private void stopSegmentation() {
        mTemplateListener.getBeautyModel().stopSegmentation();

    }

    /**
     * Segmentation runs only when the first pre-process entry is a segment; an empty or null list
     * stops it. For example, entries [segment, other] start it, while [other, segment] stop it.
     */
    private void startSegmentation() {
        List<PreProcessInfo> processInfoList = mCurrentAEInfo.getProcessInfoList();
        if (null != processInfoList && processInfoList.size() > 0 && processInfoList.get(0).isSegment()) {
            mTemplateListener.getBeautyModel().startSegmentation();
        } else {
            stopSegmentation();
        }
    }

    /**
     * Source-retained, so it only lets tools check which int values callers pass.
     */
    @IntDef(value = {NAME_ALL, NAME_BACK, NAME_SWITCH_CAMERA, NAME_DELAY, NAME_FLASH, NAME_FILTER, NAME_MUSIC, NAME_SETTING, NAME_FULL_SCREEN, NAME_BEAUTIFY, NAME_TEMPLATE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Name {

    }

    /**
     * Host callbacks: duration limit, template button icon, particle loading, the shared
     * BeautyModel and the close button's confirmation.
     */
    public interface TemplateListener {
        void setRecordVideoMaxTime(int ms);

        void setTempBtn(String path);

        void loadParticle();

        void onVolume();

        BeautyModel getBeautyModel();

        void onSure();
    }

    /**
     * Builds all pages eagerly in its constructor, one RecorderTempFragment per mSortList entry,
     * so fragments and mSortList share indices.
     */
    private class DataPageAdapter extends FragmentPagerAdapter {
        private ArrayList<RecorderTempFragment> fragments = new ArrayList<>();

        DataPageAdapter(FragmentManager fm) {
            super(fm);
            for (int i = 0; i < mSortList.size(); i++) {
                RecorderTempFragment fragment = RecorderTempFragment.newInstance(mDataUrl, mSortList.get(i).getId());
                // A pick on any page becomes the current template, is applied, and its name is
                // passed to clearChecked on every page.
                fragment.setListener((info, name) -> {
                    mCurrentAEInfo = info;
                    apply(mCurrentAEInfo);
                    clearChecked(name);
                });
                fragments.add(fragment);
            }
        }

        private void clearChecked(String name) {
            for (RecorderTempFragment fragment : fragments) {
                fragment.clearChecked(name);
            }
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from mSortList, so page 0 shows the fixed label of the synthetic entry.
            return mSortList.get(position).getName();
        }
    }
}
