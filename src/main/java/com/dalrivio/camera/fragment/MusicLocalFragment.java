/*
 * Shows the device's local audio in a ListView, lets the user pick a track or import one through
 * the document picker, and passes the chosen path to the selection listener. onResume starts
 * getMusic once per created view. getMusic scans on a pool thread into the shared list: a header
 * node first, then one node per file that still exists. It then posts NOTIFY so the handler pushes
 * the list into the adapter and toggles the empty view. mScanning and mRescanPending merge
 * overlapping scan requests. A granted permission request also triggers a rescan.
 */
package com.dalrivio.camera.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.alvaza.base.lib.utils.CoreUtils;
import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.camera.R;
import com.dalrivio.camera.adapter.LocalMusicAdapter;
import com.dalrivio.camera.base.BaseFragment;
import com.dalrivio.camera.model.MusicData;
import com.dalrivio.camera.model.MusicItem;
import com.dalrivio.camera.model.MusicItems;
import com.dalrivio.camera.utils.UriUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MusicLocalFragment extends BaseFragment {

    /**
     * Filled by the worker thread during a scan and read by the NOTIFY handler afterwards; index 0
     * is always the section header.
     */
    private final ArrayList<LocalMusicAdapter.TreeNode> list = new ArrayList<LocalMusicAdapter.TreeNode>();
    private ListView mListView;
    private MusicItems mAllLocalMusicItems;
    private LocalMusicAdapter mMusicAdapter;
    /**
     * Path handed to the adapter as the current selection; it is reset to empty when the file no
     * longer exists.
     */
    private String mLastMusic = "";
    private String mLocalMusic = null;
    private CloudSoundFragment.OnSelectionListener mSelectListener;
    /**
     * Written by the worker thread; each scan resets both counters, and the header's section
     * position ends up as 2.
     */
    private int mSectionPosition = 0;
    private int mListPosition = 0;
    private ActivityResultLauncher<String[]> mMusicContracts;

    private ActivityResultLauncher mLauncher;
    protected boolean mIsLazyLoaded = false;
    /**
     * mScanning is true from the start of getMusic until NOTIFY is handled; a getMusic call in
     * that window only sets mRescanPending.
     */
    private boolean mScanning = false;
    private boolean mRescanPending = false;
    private final int CLEAR = 1;
    private final int NOTIFY = 2;
    /**
     * Bound to the looper of the thread that constructs the fragment, so CLEAR and NOTIFY run
     * there rather than on the scanning thread.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case CLEAR:
                    mMusicAdapter.clear();
                    break;
                case NOTIFY:

                    //关闭自动播放模式
                    mMusicAdapter.setCanAutoPlay(false);
                    // Clearing a vanished path stops the adapter from marking a track that was
                    // deleted since it was last chosen.
                    if (!TextUtils.isEmpty(mLastMusic)) {
                        if (!new File(mLastMusic).exists())
                            mLastMusic = "";
                    }
                    mMusicAdapter.replace(list, mLastMusic);
                    mMusicAdapter.setListView(mListView);
                    // A size of 1 means only the header node was added, so no tracks were found
                    // and the empty-state view is shown.
                    if (list.size() <= 1) {
                        mRoot.findViewById(R.id.rl_none_music).setVisibility(View.VISIBLE);
                    } else {
                        mRoot.findViewById(R.id.rl_none_music).setVisibility(View.GONE);
                    }
                    // The flag is released only after the adapter has the new list; a request that
                    // arrived mid-scan then runs exactly one fresh scan.
                    mScanning = false;
                    if (mRescanPending) {
                        mRescanPending = false;
                        getMusic();
                    }
                    break;
            }
            return false;
        }
    });

    private Runnable mRunnable = () -> checkPermissionImp();
    private boolean bChecked = false;

    /**
     * let check permission
     */
    private void checkPermissionImp() {
        // bChecked limits the request to once per fragment instance; below Android M permissions
        // are granted at install, so nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !bChecked) {
            bChecked = true;
            List<String> permissions = new ArrayList<>();
            // On API 33+ with a 33+ target, the storage permission is replaced by media
            // permissions; video is also requested because the scan takes audio from videos as
            // well.
            if (Build.VERSION.SDK_INT >= 33 && CoreUtils.getAppTargetApi() >= 33) {
                if (getActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_AUDIO) != PackageManager.PERMISSION_GRANTED)
                    permissions.add(android.Manifest.permission.READ_MEDIA_AUDIO);
                if (getActivity().checkSelfPermission(android.Manifest.permission.READ_MEDIA_VIDEO) != PackageManager.PERMISSION_GRANTED)
                    permissions.add(android.Manifest.permission.READ_MEDIA_VIDEO);
            } else {
                if (getActivity().checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                    permissions.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            // Only missing permissions are requested; if all are already held, the launcher is not
            // used and no rescan happens here.
            if (!permissions.isEmpty()) {
                mLauncher.launch(permissions.toArray(new String[permissions.size()]));
            }
        }
    }

    /**
     * 获取权限后，继续执行操作
     */
    private void doNext() {
        getMusic();
    }

    /**
     * 根据Uri 解析音频文件路径并选中
     */
    private void fixPath(Uri uri) {
        // Fallback resolution for content URIs; an empty result shows an error toast instead of
        // selecting anything.
        String path = UriUtils.getFilePathFromContentUri(getContext(), uri, "audio");
        if (!TextUtils.isEmpty(path)) {
            onSelect(path);
        } else {
            Toast.makeText(getContext(), getString(R.string.error_parsing), Toast.LENGTH_SHORT).show();
        }
    }

    private void getMusic() {
        if (mScanning) {
            mRescanPending = true;
            return;
        }
        mScanning = true;
        // CLEAR is queued before the worker's NOTIFY, so the adapter is emptied before the new
        // list replaces it.
        mHandler.sendEmptyMessage(CLEAR);
        list.clear();
        ThreadPoolUtils.executeEx(new Runnable() {

            @Override
            public void run() {

                mSectionPosition = 0;
                mListPosition = 0;

                // The two increments make the header's section position 2; the header takes list
                // position 0, and the tracks take 1, 2, and so on.
                mSectionPosition++;
                mSectionPosition++;
                LocalMusicAdapter.TreeNode sectionNode = new LocalMusicAdapter.TreeNode();
                sectionNode.childs = null;
                sectionNode.type = 1;
                sectionNode.text = mLocalMusic;
                sectionNode.tag = 2;
                sectionNode.sectionPosition = mSectionPosition;
                sectionNode.listPosition = mListPosition++;
                if (mMusicAdapter != null)
                    mMusicAdapter.addTreeNode(sectionNode);
                list.add(sectionNode);

                // The finally block guarantees NOTIFY even if the scan throws; without it
                // mScanning would stay true and every later getMusic would only set the pending
                // flag.
                try {
                    scanLoadMusic(1, null);
                } finally {
                    mHandler.sendEmptyMessage(NOTIFY);
                }
            }
        });
    }

    private void init() {
        Context context = getContext();
        mListView = (ListView) $(R.id.expandable_mymusic);
        mListView.setOnItemClickListener((parent, view, position, id) -> {

            mMusicAdapter.onItemClick(view, position, false);

            // When the tapped row is the last visible one and not the adapter's final row, the
            // list scrolls to that position so the row comes fully into view.
            int last = mListView.getLastVisiblePosition();
            if (position == last) {
                if (position < mMusicAdapter.getCount() - 1) {
                    mListView.post(() -> mListView.smoothScrollToPosition(position));
                }
            }

            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });

        mMusicAdapter = new LocalMusicAdapter(context);

        if (mSelectListener != null)
            mMusicAdapter.setSoundListener(mSelectListener);
        mListView.setAdapter(mMusicAdapter);
        // When CoreUtils.hasKitKat() is false the import button is hidden, because the document
        // picker contract cannot be offered.
        if (!CoreUtils.hasKitKat()) {
            $(R.id.btnImport).setVisibility(View.GONE);
        } else {
            $(R.id.btnImport).setOnClickListener((View v) -> {
                if (mMusicContracts != null) {
                    // The picker is limited to audio MIME types; its result is handled by the
                    // callback registered in onCreate.
                    mMusicContracts.launch(new String[]{"audio/*"});
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }

    private void onSelect(String path) {

        // Wraps the path in MusicData and hands it to the listener set by setListener.
        MusicData musicPath = new MusicData(path);
        mSelectListener.onSelection(musicPath);
    }

    /**
     * 查询手机内所有音频和视频内的音频 (本地提取音乐)
     *
     * @param type 扫描类型。
     */
    private void scanLoadMusic(int type, ArrayList<String> fliters) {
        mAllLocalMusicItems.loadMusicItems(type, fliters);

        // When a missing item is removed, remove(i--) steps the index back. For example, after
        // removing index 3, i becomes 2 and then 3 again, so the item that shifted into slot 3 is
        // still checked.
        for (int i = 0; i < mAllLocalMusicItems.size(); i++) {
            MusicItem item = mAllLocalMusicItems.get(i);
            File file;
            String path = item.getPath();
            // Content URIs are first mapped to a file-system path so the existence check and the
            // absolute path below work on a real file.
            if (path.startsWith("content")) {
                file = new File(com.alvaza.utils.UriUtils.getUriLegacyPath(getContext(), Uri.parse(path)));
            } else {
                file = new File(item.getPath());
            }
            if (!file.exists()) {
                file.delete();
                mAllLocalMusicItems.remove(i--);
                continue;
            }

            // The node stores the absolute file path, not the URI, so a selection always refers to
            // a file.
            MusicData musicItem = new MusicData(file.getAbsolutePath());
            musicItem.setDuration(item.getDuration());
            musicItem.setName(item.getTitle());
            final LocalMusicAdapter.TreeNode node = new LocalMusicAdapter.TreeNode();
            node.childs = musicItem;
            node.tag = 2;
            node.type = 0;
            node.sectionPosition = mSectionPosition;
            // List positions continue from the header's, so the tracks are numbered consecutively
            // after it.
            node.listPosition = mListPosition++;
            if (mMusicAdapter != null)
                mMusicAdapter.addTreeNode(node);
            list.add(node);
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = "LocalMusicFragment";
        mLocalMusic = getString(R.string.vecamera_local_music);

        // Registered in onCreate, before the fragment starts, as the Activity Result API requires.
        // The direct path is tried first; an empty or missing path, or an exception, falls back to
        // fixPath.
        mMusicContracts = registerForActivityResult(new ActivityResultContracts.OpenDocument(), uri -> {
            Context context = getContext();
            if (uri != null && mSelectListener != null && context != null) {
                try {
                    String path = UriUtils.getAbsolutePath(context, uri);

                    if (!TextUtils.isEmpty(path) && FileUtils.isExist(path)) {
                        onSelect(path);
                    } else {
                        // 根据Uri 返回音频文件的绝对路径
                        fixPath(uri);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onCreate: " + e.getMessage());
                    fixPath(uri);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAllLocalMusicItems = new MusicItems(getContext());
        mRoot = inflater.inflate(R.layout.vecamera_local_music, container, false);
        // isGranted ends true only if every requested permission was granted. An empty result map
        // leaves it false, so no scan runs.
        mLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), results -> {

            boolean isGranted = false;
            Set<Map.Entry<String, Boolean>> entries = results.entrySet();
            if (entries != null) {
                for (Map.Entry<String, Boolean> entry : entries) {
                    isGranted = entry.getValue();
                    if (!isGranted)
                        break;
                }
            } else {
                return;
            }
            //所有授权处理完成
            if (isGranted) {
                doNext();
            }

        });
        // init runs after mRoot is inflated because it looks up views through $() and wires the
        // adapter.
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwards the lifecycle to the adapter, matching the onStart, onPause and onStop
        // forwarding below.
        mMusicAdapter.onDestroy();
        // Drops any queued CLEAR or NOTIFY message and any pending permission check, so none of
        // them runs against a destroyed fragment.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Asks an in-progress load to stop. Resetting mIsLazyLoaded makes the next onResume rescan
        // for the new view.
        if (mAllLocalMusicItems != null)
            mAllLocalMusicItems.setIsCancel(true);
        mIsLazyLoaded = false;
    }

    @Override
    public void onPause() {
        if (mMusicAdapter != null)
            mMusicAdapter.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scan runs on the first resume after each view creation, not on every resume.
        if (!mIsLazyLoaded) {
            mIsLazyLoaded = true;
            getMusic();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mMusicAdapter.onStart();
    }

    /**
     * 检测
     */
    public void postCheck() {
        // Removing the runnable before posting collapses repeated calls into one queued check, run
        // on the handler's thread.
        mHandler.removeCallbacks(mRunnable);
        mHandler.postDelayed(mRunnable, 0);
    }

    @Override
    public void onStop() {
        mMusicAdapter.onStop();
        super.onStop();
    }

    /**
     * 设置选择监听
     */
    public void setListener(CloudSoundFragment.OnSelectionListener listener) {
        // The adapter receives the listener only if it is set before init runs in onCreateView;
        // onSelect uses whatever value is set at selection time.
        mSelectListener = listener;
    }
}
