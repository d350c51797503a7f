/*
 * Lets the user pick a music file for the editor, either from a list of the device's music or from
 * the system file picker. onCreateView reads the close-on-add flag and an optional authorization
 * text from the arguments, fills mSoundList through loadMusic and shows the titles in a ListView.
 * A picked row, or a picker result that readSound turns into a readable path, goes to onAddMusic,
 * which reports it and, when so configured, asks the host to close the panel. The picker result
 * arrives only if the host activity forwards onActivityResult with REQUEST_LOCAL_MUSIC.
 */
package com.pelvovik.fragment.edit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.model.SoundInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Music picker of the editor: lists the music on the device; "local music" opens the system picker
 * through the host activity (request REQUEST_LOCAL_MUSIC, which the host passes back to
 * onActivityResult). The chosen music goes to the host as a SoundInfo (onAddMusic).
 */
public class MusicFragment extends BaseFragment implements View.OnClickListener {

    /**
     * The request code the host activities forward to onActivityResult.
     */
    private static final int REQUEST_LOCAL_MUSIC = 617;

    /**
     * Device music in title order; row i of the list view shows mSoundList.get(i).
     */
    private final ArrayList<SoundInfo> mSoundList = new ArrayList<>();
    private OnMusicListener mListener;
    /**
     * True: the panel closes itself (onCancel) after a music is added.
     */
    private boolean mCloseOnAdd = false;

    public static MusicFragment newInstance(String soundTypeUrl, String soundUrl, String cloudAuthorizationInfo) {
        // Same as the full form with closeOnAdd set to false.
        return newInstance(soundTypeUrl, soundUrl, cloudAuthorizationInfo, false);
    }

    /**
     * soundTypeUrl and soundUrl are kept as arguments (the online sound lists); the panel lists
     * the device's music.
     */
    public static MusicFragment newInstance(String soundTypeUrl, String soundUrl, String cloudAuthorizationInfo,
                                            boolean closeOnAdd) {
        Bundle args = new Bundle();
        args.putString("soundTypeUrl", soundTypeUrl);
        args.putString("soundUrl", soundUrl);
        args.putString("cloudAuthorizationInfo", cloudAuthorizationInfo);
        args.putBoolean("closeOnAdd", closeOnAdd);
        MusicFragment fragment = new MusicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setMusicListener(OnMusicListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.vemultitrack_fragment_music, container, false);
        Bundle arguments = getArguments();
        String authorization = null;
        if (arguments != null) {
            mCloseOnAdd = arguments.getBoolean("closeOnAdd");
            authorization = arguments.getString("cloudAuthorizationInfo");
        }
        TextView tvAuthorization = $(R.id.tv_authorization);
        // An absent or empty text hides the authorization line.
        if (TextUtils.isEmpty(authorization)) {
            tvAuthorization.setVisibility(View.GONE);
        } else {
            tvAuthorization.setText(authorization);
        }
        $(R.id.img_close).setOnClickListener(this);
        $(R.id.tv_local_music).setOnClickListener(this);
        ListView lvMusic = $(R.id.lv_music);
        // tv_empty is shown when no music is found.
        lvMusic.setEmptyView($(R.id.tv_empty));
        // Queried on the main thread each time the view is built; the names list below is built in
        // the same order, so list positions map straight to mSoundList.
        loadMusic(mContext, mSoundList);
        ArrayList<String> names = new ArrayList<>();
        for (SoundInfo info : mSoundList) {
            names.add(info.getName());
        }
        lvMusic.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, names));
        lvMusic.setOnItemClickListener((parent, view, position, id) -> onAddMusic(mSoundList.get(position)));
        return mRoot;
    }

    /**
     * Reads the device's music (title and file) from the media store into list.
     */
    public static void loadMusic(Context context, ArrayList<SoundInfo> list) {
        list.clear();
        String[] projection = {MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA};
        // Only rows flagged as music are read, sorted by title; the projection order makes the
        // title column 0 and the path column 1.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE)) {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(1);
                    // Rows whose path is null or whose file is gone are skipped, so every entry
                    // has a file on disk at load time.
                    if (path != null && new File(path).exists()) {
                        SoundInfo info = new SoundInfo();
                        info.setName(cursor.getString(0));
                        info.setPath(path);
                        list.add(info);
                    }
                }
            }
        } catch (SecurityException e) {
            // Without read permission the list stays empty rather than failing.
            e.printStackTrace();
        }
    }

    private void onAddMusic(SoundInfo info) {
        // Nothing happens without a listener, and the close request always follows the add.
        if (mListener != null) {
            mListener.onAddMusic(info);
            if (mCloseOnAdd) {
                mListener.onCancel();
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.img_close) {
            if (mListener != null) {
                mListener.onCancel();
            }
        } else if (v.getId() == R.id.tv_local_music) {
            // Accepts any audio type, limited to content that can be opened as a stream.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            // Started from the activity, which hands the result back to onActivityResult.
            requireActivity().startActivityForResult(intent, REQUEST_LOCAL_MUSIC);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled picks and results without a URI.
        if (requestCode != REQUEST_LOCAL_MUSIC || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null) {
            return;
        }
        SoundInfo info = readSound(data.getData());
        if (info != null) {
            onAddMusic(info);
        }
    }

    /**
     * The picked music as a SoundInfo: its file path from the media store, else a copy of its
     * content in the cache directory.
     */
    private SoundInfo readSound(Uri uri) {
        String name = null;
        String path = null;
        // Queries every column of the picked URI; DISPLAY_NAME and DATA are each read only if the
        // provider has that column.
        try (Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameColumn >= 0) {
                    name = cursor.getString(nameColumn);
                }
                int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataColumn >= 0) {
                    path = cursor.getString(dataColumn);
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // A file URI gives its path directly, replacing anything the query found.
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        }
        // Falls back to copying when no path is known or the file cannot be read, as with a
        // content URI from a document provider.
        if (path == null || !new File(path).canRead()) {
            // The copy keeps the display name's extension, so song.m4a gives music_<millis>.m4a; a
            // name without a dot, or no name at all, gives .mp3.
            File file = new File(mContext.getCacheDir(), "music_" + System.currentTimeMillis()
                    + (name != null && name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".mp3"));
            try (InputStream in = mContext.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(file)) {
                if (in == null) {
                    // If the resolver returns no stream, no music is reported.
                    return null;
                }
                byte[] buffer = new byte[8192];
                int length;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // A failed copy reports nothing.
                return null;
            }
            path = file.getAbsolutePath();
        }
        SoundInfo info = new SoundInfo();
        // Without a display name the file's own name is used, for example music_<millis>.mp3 for a
        // copy.
        info.setName(name != null ? name : new File(path).getName());
        info.setPath(path);
        return info;
    }

    public interface OnMusicListener {
        /**
         * Called by the close button and, when closeOnAdd is set, after each add.
         */
        void onCancel();

        void onAddMusic(SoundInfo sound);
    }
}
