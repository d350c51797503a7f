/*
 * Item decoration that, for each view carrying a tag, casts the tag to int and logs the exception
 * message when the cast fails, such as for a non-Integer tag; offsets are left unchanged.
 */
package com.solnero.androidvideochanger.home;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alvaza.base.lib.utils.LogUtil;

public class HomeItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (view.getTag() != null) {
            try{
                int adProduct = (int) view.getTag();
            }catch (Exception e) {
                LogUtil.e("HomeItemDecoration", e.getMessage());
            }
        }



    }
}
