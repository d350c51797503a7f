/*
 * Lists the device's images and videos in a grid for selection, optionally limited to one bucket.
 * loadMedias runs getMediaList on a pool thread, which reads media through ImageManager into
 * mVideoPhotos. It then posts MSG_NOTIFY to a main-looper handler that copies that list into the
 * adapter. mMediaLoading also works as a cancel flag: back, pause and view destruction clear it,
 * which ends the scan loop, and onResume restarts a load cut short by a pause. Taps toggle
 * selection through the host activity, which must implement IMediaSelector, IStateCallBack and
 * MediaListAdapter.IAdapterListener.
 */
package com.pelvovik.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.activity.ExtPhotoActivity;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.adapter.MediaListAdapters;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.listener.IMediaSelector;
import com.pelvovik.listener.IStateCallBack;
import com.pelvovik.model.ImageItem;
import com.pelvovik.utils.AlbumThreadPoolUtils;
import com.pelvovik.utils.helper.VideoHelper;
import com.alvaza.base.cache.GalleryImageFetcher;
import com.alvaza.base.cache.ImageCache;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.IVideo;
import com.alvaza.base.gallery.ImageManager;

import java.util.ArrayList;

public class VideoPhotoSelectFragment extends BaseV4Fragment {

    private GalleryImageFetcher mGifVideoThumbnail;

    private ArrayList<ImageItem> mVideoPhotos = new ArrayList<ImageItem>();

    private RecyclerView rvVideosSelector;

    private RelativeLayout mRlNos;

    private IImageList mIlVideos;

    private MediaListAdapters mAdapter;
    /**
     * Both flags are volatile because the pool thread sets them while main-thread callbacks clear
     * mMediaLoading to cancel a scan.
     */
    private volatile boolean mMediaLoading = false;
    private volatile boolean mMediaLoaded = false;
    /**
     * Set in onPause when a scan was running, so that onResume knows to start it again.
     */
    private boolean mReloadOnResume = false;
    private String mLoadPath;
    private final int MSG_NOTIFY = 106;

    private IMediaSelector mMediaSelector;
    private MediaListAdapter.IAdapterListener mIAdapterListener;
    private IStateCallBack mStateCallBack;
    protected boolean isPad = false;

    private int nFunction;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each cast throws ClassCastException if the host activity lacks that interface.
        mMediaSelector = (IMediaSelector) context;
        mStateCallBack = (IStateCallBack) context;
        mIAdapterListener = (MediaListAdapter.IAdapterListener) context;
    }

    public void onBackPressed() {
        cancelLoadPhotos();
    }

    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Hides the progress bar, then, under the list's lock, hands the collected items
                // to the adapter or shows the empty view when there are none.
                case MSG_NOTIFY:
                    findViewById(R.id.pbProgress).setVisibility(View.GONE);
                    synchronized (mVideoPhotos) {
                    if (mVideoPhotos.size() > 0) {
                        if (mAdapter != null) {
                            mAdapter.addAll(mVideoPhotos);
                            mRlNos.setVisibility(View.GONE);
                        }
                    } else
                        mRlNos.setVisibility(View.VISIBLE);
                    }
                default:
            }
        }
    };

    public void cancelLoadPhotos() {
        mMediaLoading = false;
    }

    public VideoPhotoSelectFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageName = getString(R.string.select_media_title_all);
        // Done in onCreate because onCreateView passes the fetcher to the adapter, and the fetcher
        // is only built while an activity is attached.
        initImageFetcher();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            mRoot = inflater.inflate(R.layout.pad_video_photo_select_layout, container, false);
        } else {
            mRoot = inflater.inflate(R.layout.video_photo_select_layout, container, false);
        }
        nFunction = SdkEntry.getSdkService().getUIConfig().getEditMode();
        rvVideosSelector = $(R.id.rvVideosSelector);

        mRlNos = $(R.id.rlNoVideos);
        mAdapter = new MediaListAdapters(getActivity(), mGifVideoThumbnail, true);
        mAdapter.setIAdapterListener((MediaListAdapter.IAdapterListener) getActivity());
        mAdapter.setListener(new MediaListAdapter.ClickListener() {
            @Override
            public void onAdd(int position, boolean isAppend) {
                mIAdapterListener.onAdd((ImageItem) mAdapter.getItem(position), isAppend);
            }

            @Override
            public void onLongView(int position, MotionEvent event, int scope[]) {
                mIAdapterListener.onLongView((ImageItem) mAdapter.getItem(position), event, scope);
            }
        });
        rvVideosSelector.setAdapter(mAdapter);
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mIlVideos != null) { // cursor close
            mIlVideos.close();
            mIlVideos = null;
        }
        if (mAdapter != null)
            mAdapter.recycle();
        if (null != mGifVideoThumbnail) {
            mGifVideoThumbnail.cleanUpCache();
            mGifVideoThumbnail = null;
        }
        // With the field null, the pool thread's null checks skip posting once the fragment is
        // destroyed.
        mHandler = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag ends a running scan loop, and the pending notifies are dropped so none
        // reaches a view that is gone.
        mMediaLoading = false;
        mHandler.removeMessages(MSG_NOTIFY);
        mHandler.removeCallbacksAndMessages(null);
    }

    public void onIImageItemClick(int position) {
        // Position 0 opens the text picture screen with request code 105 when the host is
        // appending and text is not hidden; any other case toggles the tapped item's selection.
        if (position == 0 && mIAdapterListener.isAppend() && !mStateCallBack.isHideText()) {
            ExtPhotoActivity.onTextPic(getActivity(), 105);
        } else if (mAdapter.getCount() > 0) {
            ImageItem item = (ImageItem) mAdapter.getItem(position);
            item.selected = !item.selected;
            // Result codes: 0 redraws the grid, 2 undoes the toggle, and 1 starts an import. The
            // selection count is refreshed after every result.
            int nCode = mMediaSelector.addMediaItem(item, true);
            if (nCode == 0)
                mAdapter.notifyDataSetChanged();
            else if (nCode == 2) {
                item.selected = !item.selected;
            } else if (nCode == 1) {
                mMediaSelector.onImport(true);
            }
            mMediaSelector.onRefreshCount();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Whether a scan was under way is recorded before cancelling it, since cancelLoadPhotos
        // clears that flag.
        mReloadOnResume = mMediaLoading;
        cancelLoadPhotos();
        if (null != mGifVideoThumbnail) {
            // The fetcher is told to drop pending work early and its cache is flushed while the
            // fragment is paused.
            mGifVideoThumbnail.setPauseWork(false);
            mGifVideoThumbnail.setExitTasksEarly(true);
            mGifVideoThumbnail.flushCache();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mGifVideoThumbnail) {
            mGifVideoThumbnail.setExitTasksEarly(false);
        }
        // A load cancelled by onPause sends no notify, so it starts again here.
        if (mReloadOnResume) {
            mReloadOnResume = false;
            // A scan that finished before the pause needs no restart.
            if (!mMediaLoaded)
                loadMedias(mLoadPath);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any restart left from a pause is cleared, because onStart decides here whether to load.
        mReloadOnResume = false;
        // Reuses a fully read list instead of querying again.
        if (mMediaLoaded && mVideoPhotos.size() > 0) {
            mAdapter.addAll(mVideoPhotos);
        } else
            loadMedias();
    }

    public void refresh() {
        loadMedias();
    }

    public void resetAdapter() {
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
    }

    /**
     * A notify still queued for the previous folder is removed before scanning the new one.
     */
    public void setDirectory(final String Path) {
        if (mHandler != null) {
            mHandler.removeMessages(MSG_NOTIFY);
        }
        loadMedias(Path);
    }

    public void loadMedias() {
        loadMedias(null);
    }

    private void loadMedias(final String path) {
        // Kept so that onResume can repeat the scan for the same folder.
        mLoadPath = path;
        AlbumThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                getMediaList(path);
                // The field is copied to a local because onDestroy can null it on the main thread
                // between the check and the send.
                Handler handler = mHandler;
                if (mMediaLoaded && handler != null)
                    handler.sendEmptyMessage(MSG_NOTIFY);
            }
        });
    }

    private void getMediaList(String path) {

        // Only one scan runs at a time: a call made while another runs returns at once, and each
        // new scan resets mMediaLoaded to false.
        synchronized (this) {
            if (mMediaLoading)
                return;
            mMediaLoading = true;
            mMediaLoaded = false;
        }

        synchronized (mVideoPhotos) {
            mVideoPhotos.clear();
        }

        // The previous cursor is closed before a new list is queried.
        if (mIlVideos != null) {
            mIlVideos.close();
            mIlVideos = null;
        }
        ImageManager.ImageListParam param = ImageManager.allMedia(true, true);
        // A null or empty path scans all media; any other path becomes the bucket id.
        if (!TextUtils.isEmpty(path)) {
            param.mBucketId = path;
        }
        Activity activity = getActivity();
        if (activity != null) {
            ContentResolver cr = activity.getContentResolver();

            mIlVideos = ImageManager.makeImageList(cr, param);
        }

        if (mIlVideos != null) {
            refreshGridViewData();
            mIlVideos.close();
        }

        // A cancelled scan has mMediaLoading cleared, so mMediaLoaded stays false and no notify is
        // sent. A scan that was not cancelled is announced as complete.
        mMediaLoaded = mMediaLoading;
        Handler handler = mHandler;
        if (mMediaLoaded && handler != null) { // load completed
            handler.removeMessages(MSG_NOTIFY);
            handler.sendEmptyMessage(MSG_NOTIFY);
        }

        // The flag is released last, so the next scan can start only after this one has posted its
        // result.
        synchronized (this) {
            mMediaLoading = false;
        }
    }

    private void initImageFetcher() {
        if (getActivity() == null)
            return;
        int width = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_width);
        int height = getResources().getDimensionPixelSize(R.dimen.video_list_grid_item_height);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(),
                "video_thumbnails");
        cacheParams.setMemCacheSizePercent(0.15f); // Set memory cache to 15% of app memory

        // The ImageFetcher takes care of loading images into our ImageView children asynchronously
        mGifVideoThumbnail = new GalleryImageFetcher(getActivity(), width, height);
        mGifVideoThumbnail.setLoadingImage(R.drawable.ve_default);
        mGifVideoThumbnail.addImageCache(getActivity(), cacheParams);
    }

    private void refreshGridViewData() {
        if (mGifVideoThumbnail == null) {
            return;
        }
        // Clears the early-exit flag that onPause sets, so thumbnails load during this scan.
        mGifVideoThumbnail.setExitTasksEarly(false);

        int nCount = mIlVideos.getCount();

        // The loop also stops as soon as mMediaLoading is cleared by a cancel.
        for (int nIndex = 0; nIndex < nCount && mMediaLoading; nIndex++) {
            IImage media = null;
            try {
                media = mIlVideos.getImageAt(nIndex);
            } catch (Exception e) {
                // A failure reading one entry is logged, and that entry is skipped by the null
                // check below.
                e.printStackTrace();
            }
            if (null == media || TextUtils.isEmpty(media.getDataPath()) || !media.isValid())
                continue;

            // 视频需不短于 1.5 秒，模板模式下排除 webm
            boolean bWebmOK = !(media instanceof IVideo) || ((((IVideo) media).getDuration() >= 1500L) && !(nFunction == 3
                    && VideoHelper.isWebm(media.getMimeType())));
            if (bWebmOK) {
                synchronized (mVideoPhotos) {
                    mVideoPhotos.add(new ImageItem(media));
                }
                Handler handler = mHandler;
                // When the entry at cursor index 80 is accepted, a notify shows the items gathered
                // so far. The index counts skipped entries too, and no early notify is sent if
                // that entry was rejected.
                if (nIndex == 80 && handler != null) {
                    handler.removeMessages(MSG_NOTIFY);
                    handler.sendEmptyMessage(MSG_NOTIFY);
                }
            }
        }
    }

}
