/*
 * Wraps one inflated item view and caches its child views by id in a SparseArray, so each child is
 * normally searched for once. Every setter goes through getView and then applies one property to
 * the child it finds.
 */
package com.solnero.androidvideochanger.audioconvertabout.dialog;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

public class ViewHolder {
    /**
     * 存放item的控件
     */
    private SparseArray<View> views;
    /**
     * 当前控件的item
     */
    private View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<>();
    }

    public static ViewHolder create(View convertView) {
        return new ViewHolder(convertView);
    }

    /**
     * 获取当前item的view
     */
    public View getConvertView() {
        return convertView;
    }
    /**
     * 通过view的id来获取控件
     */
    public <T extends View> T getView(int viewId) {
        // A cache hit returns at once, and a miss searches convertView and stores the result. A
        // null result is stored too but reads back as null, so that lookup repeats. The cast is
        // unchecked, so asking for the wrong view type fails where the result is used as that
        // type.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public void setBackgroundColor(int viewId,int color){
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }

    public void setBackgroundResource(int viewId,int color){
        // The int goes to setBackgroundResource, so it must be a resource id, not a color value.
        View view = getView(viewId);
        view.setBackgroundResource(color);
    }
    /**
     * 给一个控件设置点击事件
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    /**
     * 设置文本内容
     */
    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }
    public void setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
    }
    /**
     * 设置文本内容
     */
    public void setText(int viewId, int strId) {
        // strId is a string resource id, whereas setText(int, String) above takes literal text.
        TextView tv = getView(viewId);
        tv.setText(strId);
    }
}
