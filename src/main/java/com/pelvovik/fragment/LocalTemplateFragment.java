package com.pelvovik.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.activity.TemplateDetailActivity;
import com.pelvovik.adapter.BasePageAdapter;
import com.pelvovik.adapter.TemplateAdapter;
import com.pelvovik.base.BaseV4Fragment;
import com.pelvovik.model.template.TemplateShowInfo;
import com.alvaza.base.lib.utils.FileUtils;

import java.util.ArrayList;

/**
 * One tab of the local templates: the templates of the list given, in a grid. A tap on the mine
 * tab (type 0) is reported to the listener; on the downloaded tab (type 1) it opens the template's
 * detail screen for a result and is reported too. In edit mode a tap deletes the template.
 */
public class LocalTemplateFragment extends BaseV4Fragment {
    private static final String PARAM_TYPE = "param_type";
    // The host screen passes this request's result up (TemplateLocalActivity.CODE_DETAIL).
    private static final int CODE_DETAIL = 200;
    private final ArrayList<TemplateShowInfo> mList = new ArrayList<>();
    private ArrayList<TemplateShowInfo> mSource;
    private int mType;
    private boolean mIsEdit;
    private TemplateAdapter mAdapter;
    private OnLocalTemplateListener mListener;

    /**
     * @param list the templates shown; the tab keeps the caller's list itself
     * @param type 0 mine, 1 downloaded
     */
    public static LocalTemplateFragment newInstance(ArrayList<TemplateShowInfo> list, int type) {
        LocalTemplateFragment fragment = new LocalTemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_TYPE, type);
        fragment.setArguments(bundle);
        fragment.mSource = list;
        return fragment;
    }

    public void setListener(OnLocalTemplateListener listener) {
        mListener = listener;
    }

    public void setEdit(boolean edit) {
        mIsEdit = edit;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_local_template, container, false);
        if (getArguments() != null) {
            mType = getArguments().getInt(PARAM_TYPE);
        }
        if (mSource != null) {
            mList.clear();
            mList.addAll(mSource);
        }
        RecyclerView recyclerView = $(R.id.recyclerView);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new TemplateAdapter(getContext(), Glide.with(this));
        mAdapter.setListener(new TemplateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TemplateShowInfo info) {
                if (mIsEdit) {
                    onDelete(position);
                    return;
                }
                if (mType == 1) {
                    TemplateDetailActivity.newInstance(requireActivity(), mList, position, false, CODE_DETAIL);
                }
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }

            @Override
            public void onDelete(int position) {
                if (position < 0 || position >= mList.size()) {
                    return;
                }
                TemplateShowInfo info = mList.remove(position);
                if (mSource != null) {
                    mSource.remove(info);
                }
                if (info.isExists()) {
                    FileUtils.deleteAll(info.getLocalPath());
                }
                mAdapter.setList(mList, BasePageAdapter.FootLoading.LOADING_END);
            }
        });
        recyclerView.setAdapter(mAdapter);
        mAdapter.setList(mList, BasePageAdapter.FootLoading.LOADING_END);
        return mRoot;
    }

    public interface OnLocalTemplateListener {
        void onItemClick(int position);
    }
}
