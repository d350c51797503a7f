/*
 * Shows flower-text styles in a grid that starts with a "none" cell, and reports picks through
 * FlowerListener. onCreateView picks the pad or phone layout and column count. init then builds
 * the grid, requests the list with getFlower("0"), and on data puts the none cell first and
 * rechecks the remembered flower. setCheck can be called before or after the data arrives: it
 * stores the flower, applies it if the grid exists, and onData applies it again. A tap on position
 * 0 reports null; a tap on any other position reports the tapped Flower.
 */
package com.pelvovik.fragment.subtitle;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.pelvovik.R;
import com.pelvovik.adapter.FlowerAdapter;
import com.pelvovik.api.SdkEntry;
import com.pelvovik.fragment.edit.BaseFragment;
import com.pelvovik.model.SortModelEx;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.ui.loading.CustomLoadingView;

import java.util.ArrayList;
import java.util.List;

/**
 * 花字
 */
public class SubtitleFlowerFragment extends BaseFragment {
    private static final String PARAM_TYPE_URL = "param_typeUrl";
    private static final String PARAM_SUB_URL = "param_subUrl";
    private String mTypeUrl;
    private String mDataUrl;
    private SortModelEx mSortModel;
    private FlowerListener mFlowerListener;
    private FlowerAdapter mFlowerAdapter;
    private CustomLoadingView mLoadingView;
    private RecyclerView mRvFlower;
    private Flower mFlower;

    public static SubtitleFlowerFragment newInstance(String typeUrl, String subUrl) {
        SubtitleFlowerFragment fragment = new SubtitleFlowerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE_URL, typeUrl);
        bundle.putString(PARAM_SUB_URL, subUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            mTypeUrl = args.getString(PARAM_TYPE_URL);
            mDataUrl = args.getString(PARAM_SUB_URL);
        }
    }

    /**
     * Grid column count; it must be set before init, because the GridLayoutManager reads it once
     * when it is created.
     */
    private  int count = 4;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        boolean isPad = SdkEntry.getSdkService().getUIConfig().isPad();
        if (isPad) {
            count = 5;
            mRoot = inflater.inflate(R.layout.fragment_edit_pad_subtitle_flower, container, false);
        } else {
            count = 4;
            mRoot = inflater.inflate(R.layout.fragment_edit_subtitle_flower, container, false);
        }
        init();
        return mRoot;
    }

    private void init() {
        mRvFlower = $(R.id.rv_flower_text);
        mLoadingView = $(R.id.loading);
        Context context = getContext();
        if (context != null) {
            mLoadingView.setBackground(ContextCompat.getColor(context, R.color.fragment_bg));
        }
        mLoadingView.setHideCancel(true);
        // Retry from the error view repeats the same request; it returns false only when no model
        // exists yet.
        mLoadingView.setListener(new CustomLoadingView.OnCustomLoadingListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public boolean reloadLoading() {
                if (mSortModel != null) {
                    mSortModel.getFlower("0");
                    return true;
                }
                return false;
            }
        });
        mRvFlower.setLayoutManager(new GridLayoutManager(mContext, count, RecyclerView.VERTICAL, false));
        mFlowerAdapter = new FlowerAdapter(mContext, Glide.with(this));
        mRvFlower.setAdapter(mFlowerAdapter);
        // Position 0 is the none cell added in onData, so it is reported as null rather than cast.
        mFlowerAdapter.setOnItemClickListener((position, obj) -> {
            if (position == 0) {
                mFlowerListener.onSelect(null);
            } else {
                mFlowerListener.onSelect((Flower) obj);
            }
        });
        mSortModel = new SortModelEx(context, mTypeUrl, mDataUrl, "flower", new SortModel.DataCallBack() {

            @Override
            public void onData(List temp, String url) {
                if (temp != null) {
                    // A new list holds the none cell at index 0, so fetched items shift by one:
                    // the first fetched flower sits at position 1.
                    List list = new ArrayList<>();
                    list.add(new Flower(R.drawable.none_gray));
                    list.addAll(temp);
                    mFlowerAdapter.addAll(list, 0);
                    mLoadingView.setVisibility(View.GONE);
                    // Reapplies the stored flower now that items exist, because an earlier
                    // setCheck may have run against an empty adapter.
                    setCheck(mFlower);
                } else {
                    // A null list shows the error view, and the retry listener can then request
                    // the data again.
                    mLoadingView.loadError();
                }
            }
            @Override
            public void onFailed(String error) {
                mLoadingView.loadError(error);
            }
        });
        mSortModel.getFlower("0");
    }

    @Override
    public int onBackPressed() {
        return -1;
    }

    /**
     * Stores the flower even before the grid is built, so onData can apply it later; null checks
     * the none cell at index 0.
     */
    public void setCheck(Flower flower) {
        mFlower = flower;
        if (mFlowerAdapter == null || mRvFlower == null) {
            return;
        }
        if (flower == null) {
            mFlowerAdapter.setIndex(0);
        } else {
            mFlowerAdapter.setCheckItem(flower.getId());
        }
        // Scrolls to whatever index the adapter reports as checked after the update above.
        mRvFlower.scrollToPosition(mFlowerAdapter.getChecked());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFlowerAdapter != null) {
            mFlowerAdapter.closeDown();
        }
    }

    public void setListener(FlowerListener listener) {
        mFlowerListener = listener;
    }

    public interface FlowerListener {
        void onSelect(Flower info);
    }
}
