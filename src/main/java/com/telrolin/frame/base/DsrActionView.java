/*
 * Icon, text and button view bound through data binding, with setters that return this so callers
 * can chain them, as BaseFragment's error view does.
 */
package com.telrolin.frame.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;

import com.telrolin.frame.databinding.AppActionViewBinding;

import com.solnero.androidvideochanger.R;

public class DsrActionView extends LinearLayout {
    protected AppActionViewBinding binding;

    public DsrActionView(Context context) {
        super(context);
        // The layout is inflated unattached, then added with MATCH_PARENT both ways, so it fills
        // this view.
        View rootView = LayoutInflater.from(context).inflate(R.layout.app_action_view, this, false);
        addView(rootView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        binding = DataBindingUtil.bind(rootView);
    }

    /**
     * Forces the text visible, undoing an earlier hide by setActionTextOrHide.
     */
    public DsrActionView setActionText(@StringRes int text) {
        binding.actionText.setText(text);
        binding.actionText.setVisibility(VISIBLE);
        return this;
    }

    /**
     * Only the text and click listener change; the button's visibility is left as it is.
     */
    public DsrActionView setButton(@StringRes int text, OnClickListener clickListener) {
        binding.actionButton.setText(text);
        binding.actionButton.setOnClickListener(clickListener);
        return this;
    }


    public DsrActionView setActionIcon(@DrawableRes int actionIcon) {
        binding.actionIcon.setImageResource(actionIcon);
        return this;
    }

    public DsrActionView setActionTextOrHide(String text) {
        // TextUtils.isEmpty is true for both null and an empty string, and either hides the text
        // view; the text is assigned in both cases.
        if (TextUtils.isEmpty(text)) {
            binding.actionText.setVisibility(GONE);
        } else {
            binding.actionText.setVisibility(VISIBLE);
        }
        binding.actionText.setText(text);

        return this;
    }
}
