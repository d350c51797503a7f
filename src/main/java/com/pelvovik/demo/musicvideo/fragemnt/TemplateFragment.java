/*
 * Lists the app's exported videos by file name in a plain ListView. loadWorks reads the save
 * folder from the SDK export config and queries the media store for that folder on a pool thread.
 * onEnd then swaps the results into mWorks and the adapter together. A tap looks up the item by
 * position in mWorks and passes it to the host activity when the host implements IAdapterListener.
 */
package com.pelvovik.demo.musicvideo.fragemnt;

import android.content.ContentResolver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelvovik.R;
import com.pelvovik.adapter.MediaListAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.ImageItem;
import com.alvaza.base.gallery.IImage;
import com.alvaza.base.gallery.IImageList;
import com.alvaza.base.gallery.ImageManager;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.io.File;
import java.util.ArrayList;

/**
 * The works tab of SelectMusicActivity: the videos exported into the app's save folder; a tap
 * hands the video to the host's IAdapterListener.
 */
public class TemplateFragment extends BaseFragment {

    public static TemplateFragment newInstance() {
        return new TemplateFragment();
    }

    /**
     * Runs parallel to the adapter's names: row n of the list view is item n of mWorks, so both
     * are replaced together in onEnd.
     */
    private final ArrayList<ImageItem> mWorks = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_demo_music_works, container, false);
        ListView listView = $(R.id.lvWorks);
        // Starts empty; the names arrive when loadWorks ends.
        mAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Hosts without IAdapterListener get no callback, so the tap is ignored.
            if (getActivity() instanceof MediaListAdapter.IAdapterListener) {
                ((MediaListAdapter.IAdapterListener) getActivity()).onAdd(mWorks.get(position), false);
            }
        });
        loadWorks();
        return mRoot;
    }

    private void loadWorks() {
        // Read on the calling thread along with the resolver, so the background step needs no
        // fragment state.
        String dir = SdkEntry.getSdkService().getExportConfig().videoSaveDir;
        ContentResolver resolver = mContext.getContentResolver();
        ThreadPoolUtils.execute(new ThreadPoolUtils.ThreadPoolRunnable() {
            final ArrayList<ImageItem> works = new ArrayList<>();

            @Override
            public void onBackground() {
                // No configured save folder means nothing to list; onEnd then shows the empty
                // text.
                if (TextUtils.isEmpty(dir)) {
                    return;
                }
                ImageManager.ImageListParam param = ImageManager.allMedia(false, true);
                // The bucket is narrowed to the save folder's absolute path, so only media stored
                // there are listed.
                param.mBucketId = new File(dir).getAbsolutePath();
                IImageList list = ImageManager.makeImageList(resolver, param);
                if (list == null) {
                    return;
                }
                for (int i = 0; i < list.getCount(); i++) {
                    IImage media = list.getImageAt(i);
                    // Invalid or missing entries are skipped, which keeps mWorks free of items the
                    // host cannot use.
                    if (media != null && media.isValid()) {
                        works.add(new ImageItem(media));
                    }
                }
                // The list is closed once it has been read; it is not kept past the background
                // step.
                list.close();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // No adapter means the view was never built, so there is nothing to fill.
                if (mAdapter == null) {
                    return;
                }
                mWorks.clear();
                mWorks.addAll(works);
                mAdapter.clear();
                for (ImageItem item : works) {
                    // Only the file name is shown; the full item stays in mWorks for the tap.
                    mAdapter.add(new File(item.image.getDataPath()).getName());
                }
                $(R.id.tvEmpty).setVisibility(works.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
