/*
 * Drives a text-to-speech voice picker. The view model supplies language sorts, voices and extra
 * languages, which fill two RecyclerViews. The chosen voice renders the callback's text into a
 * temporary mp3, which is cached by text and voice and then played. A language click reloads
 * voices through the view model, whose item-list observer refills the voice adapter, and a voice
 * click calls apply, which synthesizes or reuses a file and then calls play. Shared state: mPath
 * (current audio), mLastPath (audio from restore), mHashMap (cache) and mList (generated files,
 * deleted in release). save turns mPath into a standalone file at the chosen speed.
 */
package com.pelvovik.fragment.subtitle.tts;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvovik.R;
import com.pelvovik.adapter.LanguageAdapter;
import com.pelvovik.adapter.VoiceAdapter;
import com.pelvovik.listener.OnItemClickListener;
import com.pelvovik.model.ISortApi;
import com.dalrivio.publik.utils.PathUtils;
import com.dalrivio.publik.utils.Utils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.PlayerControl;
import com.alvaza.VirtualAudio;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.LogUtil;
import com.alvaza.exception.InvalidArgumentException;
import com.alvaza.listener.ExportListener;
import com.alvaza.models.AudioConfig;
import com.alvaza.tts.TTSService;
import com.alvaza.tts.model.SSML;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EdgeTTSHandler extends TTSHandler {

    /**
     * The sort whose voices are listed; its id is written into the TTS item when a voice is
     * applied.
     */
    private ISortApi mSSortApi;
    private RecyclerView rvSort, rvData;

    private VoiceAdapter mVoiceAdapter;
    private LanguageAdapter mLanguageAdapter;

    private ViewStub mStubAdjust, mStubMore;
    /**
     * mPath is the audio for the current voice, and null means none is ready. mLastPath is the
     * file handed to restore, and play falls back to it while mPath is empty.
     */
    private String mLastPath, mPath;
    private EdgeTTSViewModel mViewModel;
    private Fragment mFragment;
    /**
     * The key includes the text, so editing the text makes every cached entry miss.
     */
    private HashMap<String, ItemCache> mHashMap;
    private View mAdjustLayout, mMoreLayout;
    private VirtualAudio virtualAudio;

    private String tmpSortId;
    private String locale;
    /**
     * Non-null while the language list shows a single language picked from the extra list. A
     * language click then reloads voices with the "edge_tts_language" type instead of indexing
     * into the main sort list.
     */
    private ISortApi mMoreSort;

    private View mRoot;
    /**
     * Set to null by release; a synthesis that finishes later sees null and deletes its own file.
     */
    private List<String> mList;
    private ImageView ivMore;
    private LanguageMoreHandler mLanguageMoreHandler;

    public EdgeTTSHandler(Fragment fragment, View root, Callback callback) {
        super(fragment.requireContext(), callback);
        this.mFragment = fragment;
        mHashMap = new HashMap<>();
        mList = new ArrayList<>();
        mRoot = root;

        mViewModel = new ViewModelProvider(fragment).get(EdgeTTSViewModel.class);

        // Once the type is already "edge_tts", restore(null) reselects the saved sort. The
        // constructor sets that type at its end, so later emissions take this path; otherwise the
        // first sort is selected.
        mViewModel.getSortList().observe(fragment, values -> {
            if (values != null && values.size() > 0) {
                if ("edge_tts".equals(mCallback.getTTSType())) {//恢复。
                    restore(null);
                } else
                    prepareSortList(values, 0);
            }
        });


        mViewModel.getItemList().observe(fragment, values -> {
            // Passing the current short name lets the adapter mark that voice as checked. Keeping
            // its position in nLast means a second tap on it opens the adjust panel instead of
            // resynthesizing.
            mVoiceAdapter.addAll(values, mItemVoice != null ? mItemVoice.getShortName() : null);
            nLast = mVoiceAdapter.getChecked();
        });

        mViewModel.getMoreSortList().observe(fragment, values -> {
            if (values != null && !values.isEmpty()) {
                // The more button appears only when at least one extra language exists.
                ivMore.setVisibility(View.VISIBLE);
            } else ivMore.setVisibility(View.GONE);
        });

        initView();
        initAdapter();
        mViewModel.checkEnable();

        mViewModel.loadSort(mContext);
        mViewModel.loadMore(mContext);

        mCallback.setTTSType("edge_tts");
    }


    private ItemVoice mItemVoice;

    /**
     * A cache hit needs a stored path whose file still exists; otherwise the file is synthesized
     * again. With no network connection it only shows a toast and leaves mPath null.
     */
    private void apply(ItemVoice itemVoice) {
        ItemCache cache = mHashMap.get(getKey(itemVoice.getShortName()));
        if (cache == null || TextUtils.isEmpty(cache.getPath())
                || !FileUtils.isExist(cache.getPath())) {
            mPath = null;
            if (CoreUtils.checkNetworkInfo(mContext) == 0) {
                Utils.autoToastNormal(mContext, R.string.please_check_network);
                return;
            }

            // Copied into locals that onSuccess reads later, so a newer apply before the callback
            // cannot overwrite them.
            tmpSortId = null == mSSortApi ? null : mSSortApi.getId();
            final String sortId = tmpSortId;

            // Every synthesis writes to a fresh temp file, so earlier cached files are never
            // overwritten.
            final String path = PathUtils.getTempFileNameForSdcard("temp_tts", "mp3");
            final String content = mCallback.getText();

            TTSService edgeTTS = TTSService.builder().outPath(path).build();
            SSML ssml = SSML.builder()
                    .synthesisText(content).voice(itemVoice.getShortName(), itemVoice.getLocale()).build();

            locale = itemVoice.getLocale();
            final String voiceLocale = locale;

            edgeTTS.sendText(ssml, new com.alvaza.tts.Callback() {
                @Override
                public void onFailed(com.alvaza.tts.constant.Error error, String s) {
                    Log.e(TAG, "onFailed: " + error + " ," + s);
                    // Errors are kept in mError and toasted only while the fragment is visible.
                    if (!mFragment.isHidden()) {
                        mError = error;
                        EdgeHelper.ttsFailedToast(mContext, mError);
                    }
                }

                @Override
                public void onSuccess(String file, String shortName) {
                    LogUtil.i(TAG, "onSuccess: src:" + mCallback.getTTSItem());
                    if (null == mList) {
                        new File(file).delete();
                        return;
                    }
                    if (!mFragment.isHidden()) {
                        // The result is cached even when the user has since moved to another
                        // voice, so returning to this voice reuses the file.
                        ItemCache cache2 = new ItemCache(file, sortId, shortName, voiceLocale);
                        mHashMap.put(getKey(shortName), cache2);
                        mList.add(file);
                        // Only the most recently chosen voice becomes current.
                        if (itemVoice == mItemVoice) {
                            mCallback.getTTSItem().setTTS(cache2.getSortId(), cache2.getShortName(), cache2.getLocale());
                            mPath = file;
                            play();
                        }
                    }
                }
            }, itemVoice.getShortName());
            return;
        }
        // Cache hit: the TTS item is updated and playback starts without any network request.
        mPath = cache.getPath();
        tmpSortId = null == mSSortApi ? null : mSSortApi.getId();
        locale = itemVoice.getLocale();
        mCallback.getTTSItem().setTTS(tmpSortId, itemVoice.getShortName(), locale);
        play();
    }

    /**
     * For text "Hi" and short name "X" the key is "Hi_X".
     */
    private String getKey(String shortName) {
        return mCallback.getText() + "_" + shortName;
    }

    private void initAdapter() {
        mLanguageAdapter = new LanguageAdapter(mContext);
        rvSort.setAdapter(mLanguageAdapter);

        mLanguageAdapter.setOnItemClickListener((OnItemClickListener<String>) (position, value) -> {
            if (null != mMoreSort) {
                mSSortApi = mMoreSort;
                mViewModel.loadData(mMoreSort, "edge_tts_language");
            } else {
                // The adapter position indexes straight into the view model's sort list, which the
                // adapter mirrors by name.
                mSSortApi = mViewModel.getSortList().getValue().get(position);
                mViewModel.loadData(mSSortApi, "edge_tts");
            }
            onGoneAdjust();
        });

        mVoiceAdapter = new VoiceAdapter(mContext);
        rvData.setAdapter(mVoiceAdapter);
        mVoiceAdapter.setOnItemClickListener((OnItemClickListener<ItemVoice>) (position, itemVoice) -> {
            mItemVoice = itemVoice;
            // Tapping the already-selected voice opens speed adjustment; tapping another voice
            // applies it and closes the adjust panel.
            if (nLast == position) {
                onAdjust();
            } else {
                apply(itemVoice);
                onGoneAdjust();
            }
            nLast = position;
        });
    }

    private void initView() {
        rvSort = mRoot.findViewById(R.id.rvSort);
        rvData = mRoot.findViewById(R.id.rvData);


        ivMore = mRoot.findViewById(R.id.ivMore);
        ivMore.setOnClickListener(v -> {
            onMore();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Returns -1 when it hid the adjust panel and 0 when nothing was open; onBackPressed returns
     * this to its caller.
     */
    private int onGoneAdjust() {
        if (null == mAdjustLayout || mAdjustLayout.getVisibility() != View.VISIBLE)
            return 0;
        mStubAdjust.setVisibility(View.GONE);
        return -1;
    }

    private int nLast = -1;

    /**
     * The previous player is stopped and discarded, so each call starts a fresh VirtualAudio.
     */
    private void play() {
        stop();
        virtualAudio = new VirtualAudio(mContext);
        loadAudio(virtualAudio);
        virtualAudio.setOnPlaybackListener(new PlayerControl.PlayerListener() {
            @Override
            public void onPlayerPrepared() {
                LogUtil.d(TAG, "onPlayerPrepared: " + virtualAudio.getDuration());
            }

            @Override
            public void onGetCurrentPosition(float v) {

            }

            @Override
            public void onPlayerCompletion() {
                LogUtil.d(TAG, "onPlayerCompletion: " + virtualAudio.getDuration());
            }
        });
        virtualAudio.build();
        virtualAudio.start();
    }

    private void stop() {
        if (null != virtualAudio) {
            virtualAudio.stop();
            virtualAudio.reset();
            virtualAudio = null;
        }
    }

    private void loadAudio(VirtualAudio virtualAudio) {
        Music music;
        // With no current path but a restored one, the restored file plays without the speed
        // setting. Otherwise mPath plays at the TTS item's speed.
        if (TextUtils.isEmpty(mPath) && !TextUtils.isEmpty(mLastPath))
            music = BaseVirtual.createMusic(mLastPath);
        else {
            music = BaseVirtual.createMusic(mPath);
            music.setSpeed(mCallback.getTTSItem().getSpeed(), true);
        }
        try {
            virtualAudio.addMusic(music);
        } catch (InvalidArgumentException e) {
            // The checked exception is rethrown unchecked, so a rejected file surfaces as a crash
            // in play or save.
            throw new RuntimeException(e);
        }
    }

    private com.alvaza.tts.constant.Error mError;
    private static final String TAG = "EdgeTTSHandler";

    private void onAdjust() {
        // The stub inflates only on first use, but the reset and next listeners are rebound on
        // every call.
        if (null == mStubAdjust) {
            mStubAdjust = mRoot.findViewById(R.id.vStubEdgeAdjust);
            mAdjustLayout = mStubAdjust.inflate();
        } else
            mStubAdjust.setVisibility(View.VISIBLE);

        initAdjust(mRoot, false);
        mRoot.findViewById(R.id.btnReset).setOnClickListener((v) -> {
            reset();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mRoot.findViewById(R.id.ivNext).setOnClickListener((v) -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onMore() {
        onGoneAdjust();
        if (null == mStubMore) {
            mStubMore = mRoot.findViewById(R.id.vStubMoreLayout);
            mMoreLayout = mStubMore.inflate();
        } else
            mStubMore.setVisibility(View.VISIBLE);

        // A new handler is built on each open with the extra-language list as it is now.
        mLanguageMoreHandler = new LanguageMoreHandler(mRoot, mViewModel.getMoreSortList().getValue()
                , new LanguageMoreHandler.Callback() {
            @Override
            public void cancel() {
                onBackPressed();
            }

            @Override
            public ISortApi getCurrent() {
                return mSSortApi;
            }

            @Override
            public void onItem(int position, ISortApi selectItem) {
                onBackPressed();
                mSSortApi = selectItem;
                // The "default_sort_id" entry returns to the full sort list. Any other entry shows
                // only that language's name and loads its voices.
                if ("default_sort_id".equals(selectItem.getId())) {
                    List<ISortApi> values = mViewModel.getSortList().getValue();
                    if (values != null && values.size() > 0)
                        prepareSortList(values, 0);
                } else {
                    List<String> sortListResult = new ArrayList<>();
                    sortListResult.add(selectItem.getName());
                    mLanguageAdapter.addAll(sortListResult);
                    mMoreSort = selectItem;
                    mViewModel.loadData(selectItem, "edge_tts_language");
                }
            }
        });


    }

    /**
     * The index is clamped: with 5 sorts, -1 or 7 becomes 0. Clearing mMoreSort makes language
     * clicks index the main list again.
     */
    private void prepareSortList(List<ISortApi> sortList, int nIndex) {
        List<String> sortListResult = new ArrayList<>();
        for (ISortApi value : sortList) {
            sortListResult.add(value.getName());
        }
        mLanguageAdapter.addAll(sortListResult);
        mMoreSort = null;


        if (sortList.size() > 0) {
            nIndex = nIndex < 0 || nIndex >= sortList.size() ? 0 : nIndex;
            mSSortApi = sortList.get(nIndex);
            mViewModel.loadData(mSSortApi, "edge_tts");
        }
    }

    /**
     * Closes the extra-language panel first, then the adjust panel. Returns -1 when a panel was
     * closed and 0 when there was none to close.
     */
    public int onBackPressed() {
        if (null != mMoreLayout && mMoreLayout.getVisibility() == View.VISIBLE) {
            if (null != mLanguageMoreHandler) {
                mLanguageMoreHandler.onBackPressed();
            }

            mStubMore.setVisibility(View.GONE);
            return -1;
        }
        return onGoneAdjust();
    }

    public void preview() {
        // With no audio yet for the chosen voice it synthesizes; otherwise it replays the current
        // or restored file.
        if (TextUtils.isEmpty(mPath) && null != mItemVoice) {
            apply(mItemVoice);
        } else if (!TextUtils.isEmpty(mLastPath)) {
            play();
        } else {
            play();
        }
    }

    @Override
    public void release() {
        // Every generated file is deleted, and mList becomes null so later synthesis results are
        // deleted on arrival.
        stop();
        if (null != mList) {
            for (String s : mList) {
                File file = new File(s);
                if (file.exists())
                    file.delete();
            }
            mList.clear();
            mList = null;
        }
        mHashMap.clear();
    }

    public void restore(String oldPath) {
        // An empty old path forces the type to "edge_tts". Clearing mPath makes playback use the
        // restored file until a voice is applied.
        if (TextUtils.isEmpty(oldPath))
            mCallback.setTTSType("edge_tts");
        mLastPath = oldPath;
        String type = mCallback.getTTSType();
        mPath = null;
        if (!TextUtils.isEmpty(oldPath)) {
            play();
        }

        if ("edge_tts".equals(type)) {
            List<ISortApi> values = mViewModel.getSortList().getValue();

            if (values != null) {
                // A sort id that is not found gives -1, which prepareSortList turns into the first
                // sort.
                int nIndex = getIndex(values, mCallback.getTTSSortId());

                // The placeholder carries only the saved short name, so the voice observer can
                // mark that voice checked once voices load.
                mItemVoice = new ItemVoice("", mCallback.getTTSShortName(), "");

                prepareSortList(values, nIndex);
            }
        } else if ("edge_tts_language".equals(type)) {
            List<ISortApi> values = mViewModel.getMoreSortList().getValue();

            if (values != null) {
                int nIndex = getIndex(values, mCallback.getTTSSortId());

                // Unlike the main list, a saved extra-language id that is not found leaves the
                // lists unchanged.
                if (nIndex < 0 || nIndex >= values.size())
                    return;
                ISortApi sortApi = values.get(nIndex);
                List<String> sortListResult = new ArrayList<>();
                sortListResult.add(sortApi.getName());
                mLanguageAdapter.addAll(sortListResult);
                mItemVoice = new ItemVoice("", mCallback.getTTSShortName(), "");
                mMoreSort = sortApi;
                mViewModel.loadData(sortApi, "edge_tts_language");
            }
        }
    }

    /**
     * Linear search by id; returns -1 for a null list or when no id matches.
     */
    private int getIndex(List<ISortApi> values, String value) {
        if (null != values) {
            int nIndex = 0;
            for (ISortApi item : values) {
                if (TextUtils.equals(item.getId(), value)) {
                    return nIndex;
                }
                ++nIndex;
            }
        }
        return -1;
    }

    public interface SaveCallback {
        void onResult(String path);
    }

    /**
     * Reports null when no audio has been produced. At speed 1.0 the file is copied as it is; any
     * other speed is re-encoded through an export.
     */
    public void save(SaveCallback callback) {
        if (TextUtils.isEmpty(mPath)) {
            callback.onResult(null);
        } else {
            final String path = PathUtils.getTempFileNameForSdcard("tts", "mp3");
            if (mCallback.getTTSItem().getSpeed() == 1.0f) {
                FileUtils.syncCopyFile(new File(mPath), new File(path), null);
                callback.onResult(path);
            } else {
                // The preview player is stopped before a separate VirtualAudio is built for the
                // export.
                stop();
                final VirtualAudio virtualAudio = new VirtualAudio(mContext);
                loadAudio(virtualAudio);
                AudioConfig audioConfig = new AudioConfig();
                audioConfig.setAudioEncodingParameters(2, 44100, 128000);
                virtualAudio.export(mContext, path, audioConfig, new ExportListener() {
                    @Override
                    public void onExportStart() {

                    }

                    @Override
                    public boolean onExporting(int progress, int total) {
                        return true;
                    }

                    @Override
                    public void onExportEnd(int resultCode, int errCode, String errDescription) {
                        // Any result code at or above RESULT_SUCCESS counts as success; otherwise
                        // the error is logged and null is reported.
                        if (resultCode >= BaseVirtual.RESULT_SUCCESS)
                            callback.onResult(path);
                        else {
                            Log.e(TAG, "onExportEnd: " + resultCode + " >" + errCode + " >" + errDescription);
                            callback.onResult(null);
                        }
                        // The export player is reset only after the caller has been given its
                        // result.
                        virtualAudio.reset();
                    }
                });
            }

        }
    }
}
