/*
 * Shows two views switched by radio buttons: a list of online songs filled by loadCloud, and a
 * child MusicLocalFragment created on the first switch to local. loadCloud fetches and parses the
 * server answers on a pool thread, builds parallel lists of MusicData and download addresses, and
 * posts them to onCloudLoaded on the main thread. onCloudLoaded replaces mCloudList, mCloudUrls
 * and the adapter rows together. A tapped row's position indexes both lists; onCloudPick downloads
 * the song to the file path already stored in its MusicData before passing it on. One download at
 * a time is tracked in mDownLoad, and it is cancelled when another pick starts or the view is
 * destroyed.
 */
package com.dalrivio.camera.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownFileListener;
import com.alvaza.base.http.MD5;
import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.camera.R;
import com.dalrivio.camera.base.BaseFragment;
import com.dalrivio.camera.model.MusicData;
import com.pelvovik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The recorder's music panel: the online songs (categories from the type address, songs of each
 * from the sound address; a song is downloaded when picked) and the device's music
 * (MusicLocalFragment). The picked music goes to the host (OnMusicListener.onMusic); sure and back
 * close the panel (onSure).
 */
public class MusicFragment extends BaseFragment {

    /**
     * Data type passed with every ModeDataUtils request.
     */
    private static final String TYPE_MUSIC = "music";

    private OnMusicListener mListener;
    /**
     * Parallel to mCloudUrls and to the adapter rows: index i in each refers to the same song.
     */
    private final List<MusicData> mCloudList = new ArrayList<>();
    /**
     * The file address of each entry of mCloudList.
     */
    private final List<String> mCloudUrls = new ArrayList<>();
    /**
     * Holds only the song names, in mCloudList order.
     */
    private ArrayAdapter<String> mCloudAdapter;
    /**
     * The download in progress, if any; cleared when it finishes or when the view is destroyed.
     */
    private DownLoadUtils mDownLoad;

    public static MusicFragment newInstance(String typeUrl, String soundUrl) {
        Bundle args = new Bundle();
        args.putString("typeUrl", typeUrl);
        args.putString("soundUrl", soundUrl);
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMusicListener(OnMusicListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vecamera_fragment_music, container, false);
        // Sure hands closing to the host.
        $(R.id.tvMusicSure).setOnClickListener(v -> onSure());
        ListView lvCloud = $(R.id.lvCloudMusic);
        mCloudAdapter = new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_1, new ArrayList<>());
        lvCloud.setAdapter(mCloudAdapter);
        lvCloud.setOnItemClickListener((parent, view, position, id) -> onCloudPick(position));
        $(R.id.rbCloudMusic).setOnClickListener(v -> showLocal(false));
        $(R.id.rbLocalMusic).setOnClickListener(v -> showLocal(true));
        ((RadioButton) $(R.id.rbCloudMusic)).setChecked(true);
        showLocal(false);
        // Reloaded on every view creation; the result replaces the lists when it arrives.
        loadCloud();
        return mRoot;
    }

    private void showLocal(boolean local) {
        $(R.id.lvCloudMusic).setVisibility(local ? View.GONE : View.VISIBLE);
        // The empty message shows only on the online page and only while no song is listed; before
        // the first load finishes, it keeps the layout's own text.
        $(R.id.tvCloudMusicEmpty).setVisibility(!local && mCloudList.isEmpty() ? View.VISIBLE : View.GONE);
        $(R.id.flLocalMusic).setVisibility(local ? View.VISIBLE : View.GONE);
        // The child is created once and found again by container id on later switches, so its
        // state is kept.
        if (local && getChildFragmentManager().findFragmentById(R.id.flLocalMusic) == null) {
            MusicLocalFragment fragment = new MusicLocalFragment();
            // Local picks reach the host through the same onMusic path as online ones.
            fragment.setListener(this::onMusic);
            // commitNow attaches the child before postCheck is called on it.
            getChildFragmentManager().beginTransaction().replace(R.id.flLocalMusic, fragment).commitNow();
            // Asks for the media permissions the device's music needs.
            fragment.postCheck();
        }
    }

    /**
     * Reads the online songs off the main thread: the songs of every category of the type address
     * (or of the sound address alone when it lists no category).
     */
    private void loadCloud() {
        Bundle args = getArguments();
        String typeUrl = args != null ? args.getString("typeUrl") : null;
        String soundUrl = args != null ? args.getString("soundUrl") : null;
        // Read on the main thread before the pool task, since requireContext throws once the
        // fragment is detached.
        File musicDir = requireContext().getExternalFilesDir("music");
        ThreadPoolUtils.execute(() -> {
            List<MusicData> list = new ArrayList<>();
            List<String> urls = new ArrayList<>();
            // The type address lists categories; each category's id then queries the sound
            // address.
            JSONArray sorts = dataArray(ModeDataUtils.getModeData(typeUrl, TYPE_MUSIC));
            // A failed, malformed or empty category answer makes the sound address be queried
            // once, without a category.
            if (sorts == null || sorts.length() == 0) {
                readSounds(ModeDataUtils.getModeData(soundUrl, TYPE_MUSIC), musicDir, list, urls);
            } else {
                for (int i = 0; i < sorts.length(); i++) {
                    JSONObject sort = sorts.optJSONObject(i);
                    if (sort != null) {
                        readSounds(ModeDataUtils.getModeData(soundUrl, TYPE_MUSIC, sort.optString("id")), musicDir, list, urls);
                    }
                }
            }
            // A null root drops the results; onCloudLoaded still checks isAdded, since the
            // fragment may have left by the time the post runs.
            View root = mRoot;
            if (root != null) {
                // post runs the update on the main thread, where the adapter may be touched.
                root.post(() -> onCloudLoaded(list, urls));
            }
        });
    }

    /**
     * Adds the songs of a server answer (name, file, duration in seconds); a song's path is where
     * it is kept (in musicDir) once downloaded.
     */
    private void readSounds(String text, File musicDir, List<MusicData> list, List<String> urls) {
        JSONArray array = dataArray(text);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Entries without a file address are skipped, so both lists keep the same length.
            if (item != null && !TextUtils.isEmpty(item.optString("file"))) {
                String url = item.optString("file");
                // The file name is the MD5 of the address, so the same song always maps to the
                // same file and a later pick finds it downloaded.
                MusicData data = new MusicData(new File(musicDir, MD5.getMD5(url)).getAbsolutePath());
                data.setName(item.optString("name"));
                // For example, a duration of 12.5 becomes 12500 ms; a missing duration gives 0.
                data.setDuration((long) (item.optDouble("duration", 0) * 1000));
                list.add(data);
                urls.add(url);
            }
        }
    }

    /**
     * The data array of a server answer whose code is 0, else null.
     */
    private static JSONArray dataArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(text);
            // A missing code reads as -1 and rejects the answer; code 0 without a data array also
            // gives null.
            return obj.optInt("code", -1) == 0 ? obj.optJSONArray("data") : null;
        } catch (JSONException e) {
            return null;
        }
    }

    private void onCloudLoaded(List<MusicData> list, List<String> urls) {
        // The pool task may finish after the fragment has left its activity.
        if (!isAdded()) {
            return;
        }
        mCloudList.clear();
        mCloudList.addAll(list);
        mCloudUrls.clear();
        mCloudUrls.addAll(urls);
        mCloudAdapter.clear();
        for (MusicData data : mCloudList) {
            mCloudAdapter.add(data.getName());
        }
        TextView tvEmpty = $(R.id.tvCloudMusicEmpty);
        tvEmpty.setText(R.string.demo_music_empty);
        // Shown only when the list is empty and the online page is the visible one.
        tvEmpty.setVisibility(mCloudList.isEmpty() && $(R.id.lvCloudMusic).getVisibility() == View.VISIBLE
                ? View.VISIBLE : View.GONE);
    }

    /**
     * A picked online song: used at once when downloaded before, else after its download.
     */
    private void onCloudPick(int position) {
        MusicData data = mCloudList.get(position);
        // Any existing file at the path counts as downloaded.
        if (new File(data.getPath()).exists()) {
            onMusic(data);
            return;
        }
        if (mDownLoad != null) {
            // A new pick cancels the previous download, so at most one is tracked.
            mDownLoad.setCancel();
        }
        String url = mCloudUrls.get(position);
        // The address's hash serves as the download id.
        mDownLoad = new DownLoadUtils(requireContext(), url.hashCode(), url, data.getPath());
        mDownLoad.DownFile(new IDownFileListener() {
            @Override
            public void Finished(long id, String path) {
                // Cleared so that onDestroyView does not cancel a finished download.
                mDownLoad = null;
                // The download may end after the fragment is detached; then the song is not passed
                // on.
                if (isAdded()) {
                    onMusic(data);
                }
            }

            @Override
            public void onProgress(long id, int progress) {
            }

            @Override
            public void Canceled(long id) {
            }
        });
    }

    private void onMusic(MusicData data) {
        if (mListener != null) {
            mListener.onMusic(data);
        }
    }

    private void onSure() {
        if (mListener != null) {
            mListener.onSure();
        }
    }

    /**
     * Back while the panel shows closes it.
     */
    @Override
    public int onBackPressed() {
        onSure();
        // Nonzero, unlike the base class's 0, so closing is left to the onSure call just made.
        return 1;
    }

    @Override
    public void onDestroyView() {
        // Cancelling with the view keeps Finished from firing for a panel that is gone.
        if (mDownLoad != null) {
            mDownLoad.setCancel();
            mDownLoad = null;
        }
        super.onDestroyView();
    }

    public interface OnMusicListener {
        void onMusic(MusicData musicData);

        void onSure();
    }
}
