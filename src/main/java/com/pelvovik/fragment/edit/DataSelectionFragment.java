/*
 * Shows one category of downloadable styles or effects as a grid and reports a pick only once its
 * file is local. onAttach reads the category, source URL, resource type and column count from the
 * arguments. onCreateView asks SortModelEx for the category's items; when data arrives it fills
 * mList, refreshes DataAdapter and passes the list up through onData. A tap goes through onDown,
 * which downloads the file and, for effects, unpacks and registers it before onClickItem reports
 * the position, item and category. The host can also check, find and scroll to items by position
 * or id.
 */
package com.pelvovik.fragment.edit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.downfile.utils.DownLoadUtils;
import com.alvaza.base.downfile.utils.IDownListener;
import com.alvaza.base.lib.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.BaseRVAdapter;
import com.pelvovik.manager.EffectManager;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.StyleInfo;
import com.pelvovik.mvp.model.SortModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of an editor's resource pager: the resources of one category in a grid. A resource is
 * downloaded before its click is reported.
 */
public class DataSelectionFragment extends BaseFragment {
    private static final String PARAM_SORT = "param_sort";
    private static final String PARAM_POSITION = "param_position";
    private static final String PARAM_DATA_URL = "param_data_url";
    private static final String PARAM_TYPE = "param_type";
    private static final String PARAM_COUNT = "param_count";

    /**
     * Category of this page; its id selects which items SortModelEx fetches.
     */
    private ISortApi mSortApi;
    /**
     * This page's index in the pager, echoed back in onData.
     */
    private int mPosition;
    private String mDataUrl;
    /**
     * Resource type key: "specialeffects" selects the effect list, and the value also names the
     * download folder.
     */
    private String mType;
    /**
     * Grid column count, 4 unless the arguments give one.
     */
    private int mCount = 4;
    private OnSelectionListener mListener;
    private SortModelEx mSortModel;
    private RecyclerView mRvData;
    private DataAdapter mAdapter;
    /**
     * Items of the category as SortModelEx delivers them; DataAdapter casts each one to StyleInfo.
     */
    private final ArrayList<Object> mList = new ArrayList<>();

    public static DataSelectionFragment newInstance(ISortApi sortApi, int position, String dataUrl, String type, int count) {
        DataSelectionFragment fragment = new DataSelectionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(PARAM_SORT, sortApi);
        bundle.putInt(PARAM_POSITION, position);
        bundle.putString(PARAM_DATA_URL, dataUrl);
        bundle.putString(PARAM_TYPE, type);
        bundle.putInt(PARAM_COUNT, count);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Arguments are read in onAttach, so they are in place before onCreateView uses them.
        Bundle args = getArguments();
        if (args != null) {
            mSortApi = args.getParcelable(PARAM_SORT);
            mPosition = args.getInt(PARAM_POSITION);
            mDataUrl = args.getString(PARAM_DATA_URL);
            mType = args.getString(PARAM_TYPE);
            mCount = args.getInt(PARAM_COUNT, 4);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_data_selection, container, false);
        mRvData = $(R.id.rv_data);
        mRvData.setLayoutManager(new GridLayoutManager(mContext, mCount, RecyclerView.VERTICAL, false));
        mAdapter = new DataAdapter();
        mRvData.setAdapter(mAdapter);
        // The data callback replaces the whole list each time it is called, and failures only show
        // a toast.
        mSortModel = new SortModelEx(mContext, null, mDataUrl, mType, new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String url) {
                mList.clear();
                mList.addAll(list);
                mAdapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onData(mPosition, mList);
                }
            }

            @Override
            public void onFailed(String msg) {
                onToast(msg);
            }
        });
        // Any other type value loads the style list.
        if ("specialeffects".equals(mType)) {
            mSortModel.getEffect(mSortApi.getId());
        } else {
            mSortModel.getStyle(mSortApi.getId());
        }
        return mRoot;
    }

    public Object getObject(int position) {
        // Out-of-range positions, including -1, yield null instead of throwing.
        return position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    /**
     * Index of the resource of this id, or -1.
     */
    public int getPosition(String resourceId) {
        for (int i = 0; i < mList.size(); i++) {
            Object item = mList.get(i);
            // Only StyleInfo items are matched, and a null id never matches, so it leads to -1.
            if (item instanceof StyleInfo && resourceId != null && resourceId.equals(((StyleInfo) item).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Checks the resource at position (-1: none).
     */
    public void setChecked(int position) {
        if (mAdapter != null) {
            mAdapter.setChecked(position);
        }
    }

    public void scrollToPosition(int position) {
        if (mRvData != null) {
            mRvData.scrollToPosition(position);
        }
    }

    /**
     * Downloads the resource at position (when not yet there), then reports it clicked.
     */
    public void onDown(int position) {
        Object item = getObject(position);
        // A null item from an out-of-range position also stops here.
        if (!(item instanceof StyleInfo)) {
            return;
        }
        StyleInfo info = (StyleInfo) item;
        // Items that are already local are reported at once without a download.
        if (info.isdownloaded) {
            onClickItem(position);
            return;
        }
        String name = new File(info.getFile()).getName();
        File file = new File(new File(mContext.getFilesDir(), mType), info.getId() + "_" + name);
        // Creates the type folder on first use, because the download writes straight to that path.
        file.getParentFile().mkdirs();
        new DownLoadUtils(mContext, position, info.getFile(), file.getAbsolutePath()).DownFile(new IDownListener() {
            @Override
            public void Finished(long id, String path) {
                if (info instanceof EffectFilterInfo) {
                    // An effect is unpacked, then registered with the engine under its file key.
                    try {
                        // Unpacks into a sibling named <path>_unzip and continues with that folder
                        // as the local path; an unpack failure is handled like a cancelled
                        // download.
                        path = FileUtils.unzip(path, path + "_unzip");
                    } catch (IOException e) {
                        Canceled(id);
                        return;
                    }
                }
                info.setLocalPath(path);
                // Registration runs only if EffectManager.init accepts the effect.
                if (info instanceof EffectFilterInfo && EffectManager.getInstance().init((EffectFilterInfo) info)) {
                    EffectManager.getInstance().add(info.getFile(), ((EffectFilterInfo) info).getCoreFilterId());
                }
                // The download may finish after the fragment has left its activity; in that case
                // the local path is still stored but no click is reported.
                if (isAdded()) {
                    onClickItem(position);
                }
            }

            @Override
            public void Canceled(long id) {
                // The toast needs a context, so it is shown only while the fragment is attached.
                if (isAdded()) {
                    onToast(R.string.loading_error);
                }
            }
        });
    }

    private void onClickItem(int position) {
        if (mListener != null) {
            // getObject is read again here, so the item reported is whatever sits at that position
            // now.
            mListener.onItemClick(position, getObject(position), mSortApi);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSortModel != null) {
            // Releases the model created in onCreateView.
            mSortModel.recycle();
        }
    }

    public interface OnSelectionListener {
        /**
         * The resources of the page at position are read.
         */
        void onData(int position, ArrayList data);

        void onItemClick(int position, Object obj, ISortApi sortApi);
    }

    private class DataAdapter extends BaseRVAdapter<DataHolder> {

        @NonNull
        @Override
        public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new DataHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_selection, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull DataHolder holder, int position) {
            // Every item is drawn as a StyleInfo, using its cover image and name.
            StyleInfo info = (StyleInfo) mList.get(position);
            Glide.with(DataSelectionFragment.this).load(info.getCover()).into(holder.mIvCover);
            holder.mTvName.setText(info.getName());
            // lastCheck, held by BaseRVAdapter, decides which cover is drawn selected.
            holder.mIvCover.setSelected(position == lastCheck);
            // The click reads the holder's current position, then goes through the download path
            // of onDown.
            holder.itemView.setOnClickListener(v -> onDown(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private static class DataHolder extends RecyclerView.ViewHolder {
        final ImageView mIvCover;
        final TextView mTvName;

        DataHolder(@NonNull View itemView) {
            super(itemView);
            mIvCover = itemView.findViewById(R.id.iv_cover);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
