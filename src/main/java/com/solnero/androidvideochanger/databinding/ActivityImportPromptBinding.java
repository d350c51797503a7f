/*
 * Wraps the import-prompt layout. bind looks up each required child by id, stops at the first one
 * that is missing and throws with that id's resource name; otherwise it builds the binding from
 * the found views. The title bar is an included layout, so its view is wrapped in its own
 * LayoutEditTitleBarBinding. Both inflate overloads hand the inflated root to bind, so every
 * instance comes through the same lookups.
 */
package com.solnero.androidvideochanger.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solnero.androidvideochanger.R;

/**
 * Instances come only from bind through the private constructor, after each looked-up view has
 * been checked for null.
 */
public final class ActivityImportPromptBinding implements ViewBinding {

    /**
     * The view given to bind, cast to LinearLayoutCompat; getRoot returns it.
     */
    @NonNull
    private final LinearLayoutCompat mRootView;

    @NonNull
    public final View mDivideView;

    /**
     * Exposes the included title bar as a nested binding rather than as a bare view, so its
     * children are reached through that binding.
     */
    @NonNull
    public final LayoutEditTitleBarBinding mTitleBar;

    @NonNull
    public final TextView mTvContent1_1;

    @NonNull
    public final TextView mTvContent12_2;

    @NonNull
    public final TextView mTvContent1_3;

    @NonNull
    public final TextView mTvContent2_1;

    @NonNull
    public final TextView mTvContent2_3;

    @NonNull
    public final TextView mTvTitle1_3;

    private ActivityImportPromptBinding(@NonNull LinearLayoutCompat rootView,
                                        @NonNull View divideView, @NonNull ImageView ivContent1_1,
                                        @NonNull ImageView ivContent1_2, @NonNull ImageView ivContent1_3,
                                        @NonNull ImageView ivContent2_1, @NonNull ImageView ivContent2_2,
                                        @NonNull ImageView ivContent2_3, @NonNull ImageView ivTip,
                                        @NonNull LayoutEditTitleBarBinding titleBar, @NonNull TextView tvContent1_1,
                                        @NonNull TextView tvContent1_2, @NonNull TextView tvContent12_2,
                                        @NonNull TextView tvContent1_3, @NonNull TextView tvContent2_1,
                                        @NonNull TextView tvContent2_3, @NonNull TextView tvMainTitle1,
                                        @NonNull TextView tvMainTitle2, @NonNull TextView tvTitle1_1,
                                        @NonNull TextView tvTitle1_2, @NonNull TextView tvTitle1_3,
                                        @NonNull TextView tvTitle2_1, @NonNull TextView tvTitle2_2,
                                        @NonNull TextView tvTitle2_3, @NonNull TextView tvWarmTips,
                                        @NonNull TextView tvWarmTipsContent) {
        this.mRootView = rootView;
        this.mDivideView = divideView;
        this.mTitleBar = titleBar;
        this.mTvContent1_1 = tvContent1_1;
        this.mTvContent12_2 = tvContent12_2;
        this.mTvContent1_3 = tvContent1_3;
        this.mTvContent2_1 = tvContent2_1;
        this.mTvContent2_3 = tvContent2_3;
        this.mTvTitle1_3 = tvWarmTipsContent;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return this.mRootView;
    }

    @NonNull
    public static ActivityImportPromptBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImportPromptBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed to the inflater even when attaching, so the call returns the layout's
        // own root rather than the parent. bind can then cast that root, and the view is attached
        // separately by addView below.
        View root = inflater.inflate(R.layout.activity_import_prompt, parent, false);
        if (attachToParent) {
            // attachToParent requires a non-null parent; with a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImportPromptBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a break it names the view
        // that was not found.
        int id;
        // The labeled block lets each failed lookup jump straight to the error path below with a
        // single break instead of nested ifs.
        missingId: {
            id = R.id.divide_view;
            // findChildViewById searches below the root, so an id carried by the root view itself
            // does not satisfy the lookup.
            View divideView = ViewBindings.findChildViewById(rootView, id);
            if (divideView == null) {
                break missingId;
            }

            id = R.id.iv_content1_1;
            ImageView ivContent1_1 = ViewBindings.findChildViewById(rootView, id);
            if (ivContent1_1 == null) {
                break missingId;
            }

            id = R.id.iv_content1_2;
            ImageView ivContent1_2 = ViewBindings.findChildViewById(rootView, id);
            if (ivContent1_2 == null) {
                break missingId;
            }

            id = R.id.iv_content1_3;
            ImageView ivContent1_3 = ViewBindings.findChildViewById(rootView, id);
            if (ivContent1_3 == null) {
                break missingId;
            }

            id = R.id.iv_content2_1;
            ImageView ivContent2_1 = ViewBindings.findChildViewById(rootView, id);
            if (ivContent2_1 == null) {
                break missingId;
            }

            id = R.id.iv_content2_2;
            ImageView ivContent2_2 = ViewBindings.findChildViewById(rootView, id);
            if (ivContent2_2 == null) {
                break missingId;
            }

            id = R.id.iv_content2_3;
            ImageView ivContent2_3 = ViewBindings.findChildViewById(rootView, id);
            if (ivContent2_3 == null) {
                break missingId;
            }

            id = R.id.iv_tip;
            ImageView ivTip = ViewBindings.findChildViewById(rootView, id);
            if (ivTip == null) {
                break missingId;
            }

            // The title bar is first looked up as a plain View; it is bound as its own layout only
            // once it has been found.
            id = R.id.title_bar;
            View titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }
            // The included layout is bound as soon as its view is found, before the text view
            // lookups that follow.
            LayoutEditTitleBarBinding binding_titleBar = LayoutEditTitleBarBinding.bind(titleBar);

            id = R.id.tv_content1_1;
            TextView tvContent1_1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1_1 == null) {
                break missingId;
            }

            id = R.id.tv_content1_2;
            TextView tvContent1_2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1_2 == null) {
                break missingId;
            }

            id = R.id.tv_content12_2;
            TextView tvContent12_2 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent12_2 == null) {
                break missingId;
            }

            id = R.id.tv_content1_3;
            TextView tvContent1_3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent1_3 == null) {
                break missingId;
            }

            id = R.id.tv_content2_1;
            TextView tvContent2_1 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2_1 == null) {
                break missingId;
            }

            id = R.id.tv_content2_3;
            TextView tvContent2_3 = ViewBindings.findChildViewById(rootView, id);
            if (tvContent2_3 == null) {
                break missingId;
            }

            id = R.id.tv_main_title1;
            TextView tvMainTitle1 = ViewBindings.findChildViewById(rootView, id);
            if (tvMainTitle1 == null) {
                break missingId;
            }

            id = R.id.tv_main_title2;
            TextView tvMainTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvMainTitle2 == null) {
                break missingId;
            }

            id = R.id.tv_title1_1;
            TextView tvTitle1_1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1_1 == null) {
                break missingId;
            }

            id = R.id.tv_title1_2;
            TextView tvTitle1_2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1_2 == null) {
                break missingId;
            }

            id = R.id.tv_title1_3;
            TextView tvTitle1_3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle1_3 == null) {
                break missingId;
            }

            id = R.id.tv_title2_1;
            TextView tvTitle2_1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2_1 == null) {
                break missingId;
            }

            id = R.id.tv_title2_2;
            TextView tvTitle2_2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2_2 == null) {
                break missingId;
            }

            id = R.id.tv_title2_3;
            TextView tvTitle2_3 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2_3 == null) {
                break missingId;
            }

            id = R.id.tv_warm_tips;
            TextView tvWarmTips = ViewBindings.findChildViewById(rootView, id);
            if (tvWarmTips == null) {
                break missingId;
            }

            // The last check: reaching the constructor means every lookup from divide_view onward
            // found a view.
            id = R.id.tv_warm_tips_content;
            TextView tvWarmTipsContent = ViewBindings.findChildViewById(rootView, id);
            if (tvWarmTipsContent == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayoutCompat; a different root type
            // throws ClassCastException here.
            return new ActivityImportPromptBinding((LinearLayoutCompat) rootView, divideView,
                    ivContent1_1, ivContent1_2, ivContent1_3, ivContent2_1, ivContent2_2, ivContent2_3,
                    ivTip, binding_titleBar, tvContent1_1, tvContent1_2, tvContent12_2, tvContent1_3,
                    tvContent2_1, tvContent2_3, tvMainTitle1, tvMainTitle2, tvTitle1_1, tvTitle1_2,
                    tvTitle1_3, tvTitle2_1, tvTitle2_2, tvTitle2_3, tvWarmTips, tvWarmTipsContent);
        }
        // Example: if tv_title2_1 is absent, id was set to R.id.tv_title2_1 just before the break,
        // so its full resource name, in the package:id/tv_title2_1 form, goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException at bind time rather than later at a
        // field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
