/*
 * Shows one category's media items in a five-column grid and reports load results and item taps to
 * an OnSelectionListener. newInstance puts the data URL and the ISortApi category into the
 * arguments, and onAttach reads them back. onCreateView inflates the layout and calls init, which
 * starts the load through SortModelEx; the DataCallBack fills MediaDataAdapter. onDestroy releases
 * both the adapter and the model. The listener must be set before the load finishes, or the result
 * is still shown but nobody is told.
 */
package com.pelvovik.demo.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.demo.live.adapter.MediaDataAdapter;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.SysAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class MediaItemFragment extends BaseFragment {

    private static final String DATA_URL = "data_url";
    private static final String SORT_API = "sort_api";

    public interface OnSelectionListener {
        /**
         * A null message means the load succeeded, and a non-null message carries the error.
         */
        void onLoadFinished(String errorMsg);

        void onItemClick(int position, Object obj,
                         ISortApi sortApi);
    }

    private ISortApi mSortApi;

    private SortModelEx mSortModel;
    private MediaDataAdapter mMediaDataAdapter;
    private RecyclerView mRvData;
    private String mDataUrl;

    private void init() {
        mRvData = $(R.id.rv_data);
        loadData();
    }

    private void loadData() {
        // The callback runs only after getMediaList below is called, and by then mMediaDataAdapter
        // exists. Keep the adapter creation ahead of that request.
        mSortModel = new SortModelEx(getContext(), null, mDataUrl, "scale", new SortModel.DataCallBack() {
            @Override
            public void onData(List list, String o) {
                SysAlertDialog.cancelLoadingDialog();
                // A null or empty result still reaches the adapter as an empty list and is
                // reported as success. Elements of the raw list are taken as ISortApi without a
                // check.
                List<ISortApi> data = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    data.addAll(list);
                }
                mMediaDataAdapter.addDataAll(data, -1);

                if (mListener != null) {
                    mListener.onLoadFinished(null);
                }
            }

            @Override
            public void onFailed(String errorMsg) {
                if (mListener != null) {
                    mListener.onLoadFinished(errorMsg);
                }
            }
        });

        mMediaDataAdapter = new MediaDataAdapter(mContext, Glide.with(this));
        mMediaDataAdapter.setOnItemClickListener((position, obj) -> {
            if (mListener != null) {
                mListener.onItemClick(position, obj, mSortApi);
            }
        });
        // mSortApi is dereferenced here, so the fragment must be created through newInstance with
        // a non-null sortApi.
        mSortModel.getMediaList(mSortApi.getId());
        mRvData.setLayoutManager(new GridLayoutManager(getContext(), 5, RecyclerView.VERTICAL, false));
        mRvData.setAdapter(mMediaDataAdapter);
    }

    public static MediaItemFragment newInstance(String dataUrl, ISortApi sortApi) {
        MediaItemFragment fragment = new MediaItemFragment();
        Bundle args = new Bundle();
        args.putString(DATA_URL, dataUrl);
        args.putParcelable(SORT_API, sortApi);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        mHideFragment = false;
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mDataUrl = args.getString(DATA_URL);

            mSortApi = args.getParcelable(SORT_API);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_edit_data_selection,
                container, false);
        // init runs only after mRoot is assigned, because it looks up rv_data through $.
        init();
        return mRoot;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These null checks cover a fragment destroyed before onCreateView ever ran.
        if (mMediaDataAdapter != null) {
            mMediaDataAdapter.closeDown();
        }
        if (mSortModel != null) {
            mSortModel.recycle();
        }
    }


    public void scrollToPosition(int index) {
        // mRvData is null until onCreateView has run, so earlier calls are ignored.
        if (mRvData != null) {
            mRvData.scrollToPosition(index);
        }
    }

    public void scrollToPositionLast() {
        // Scrolls to the last item; with 12 items it scrolls to index 11. An empty adapter gives
        // -1, and calling this before onCreateView fails because the adapter is not yet created.
        scrollToPosition(mMediaDataAdapter.getItemCount() - 1);
    }

    private OnSelectionListener mListener;

    public void setListener(OnSelectionListener listener) {
        mListener = listener;
    }
}
