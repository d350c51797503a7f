/*
 * A PagerAdapter whose overrides describe an empty pager: getCount returns zero, and
 * isViewFromObject matches no view to any page object.
 */
package com.telrolin.frame.widget.page.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public class TestAdapter extends PagerAdapter {

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The base implementation returns POSITION_UNCHANGED, so notifyDataSetChanged leaves
        // existing pages where they are.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return false;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

    }
}
