/*
 * Starts with an empty list whose empty text doubles as an import button that opens the system
 * content picker for audio. Each picked file is resolved to a path, measured, and put at the top
 * of mImportList. The whole list is then handed to the adapter with the first row checked.
 */
package com.pelvovik.demo.music;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.pelvovik.R;
import com.pelvovik.model.ICategoryApi;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.dalrivio.publik.utils.UriUtils;
import com.dalrivio.publik.utils.Utils;
import com.alvaza.BaseVirtual;
import com.alvaza.Music;
import com.alvaza.base.lib.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * Imports music files chosen in the system's file picker; the imported files are listed and the
 * newest one is checked.
 */
public class MusicImportFragment extends MusicBaseFragment {

    public static MusicImportFragment newInstance() {
        return new MusicImportFragment();
    }

    /**
     * Kept here because addDataAll replaces the adapter's list; earlier imports survive only
     * through this list.
     */
    private final ArrayList<ICategoryApi> mImportList = new ArrayList<>();

    /**
     * Registered as a field so that it exists before the fragment is created, as the activity
     * result API requires.
     */
    private final ActivityResultLauncher<String> mPicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), this::onImport);

    @Override
    public void initView(View root) {
        initRecycler();
        initSelected();
        loadingVisible(false);
        musicEmpty(true);
        TextView empty = $(R.id.tvEmpty);
        empty.setText(R.string.demo_music_import);
        empty.setOnClickListener(v -> {
            mPicker.launch("audio/*");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void onImport(Uri uri) {
        if (uri == null || getContext() == null) {
            // GetContent delivers null when the picker is closed without a choice.
            return;
        }
        String path = UriUtils.getAbsolutePath(getContext(), uri);
        if (!FileUtils.isExist(path)) {
            return;
        }
        Music music = BaseVirtual.createMusic(path);
        ICategoryApi info = new ICategoryApi();
        info.setId(path);
        info.setName(new File(path).getName());
        info.setLocalPath(path);
        // The intrinsic duration is in seconds; s2ms turns it into the milliseconds the adapter
        // formats.
        info.setDuration(Utils.s2ms(music.getIntrinsicDuration()));
        mImportList.add(0, info);
        mMusicAdapter.addDataAll(mImportList);
        // addDataAll cleared the check, so the new file at position 0 is checked afterwards, and
        // the mask is lifted so that Next works at once.
        mMusicAdapter.setChecked(0);
        $(R.id.mask).setVisibility(View.GONE);
        musicEmpty(false);
    }
}
