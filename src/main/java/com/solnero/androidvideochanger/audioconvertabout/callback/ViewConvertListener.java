/*
 * An abstract callback that a dialog hands its view holder and itself to, so that a subclass wires
 * up only its own views and events. It is Parcelable, yet writeToParcel writes nothing and reading
 * it back builds a fresh instance.
 */
package com.solnero.androidvideochanger.audioconvertabout.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.solnero.androidvideochanger.audioconvertabout.dialog.BaseDialog2;
import com.solnero.androidvideochanger.audioconvertabout.dialog.ViewHolder;

/**
 * 布局转换回调
 *
 */

public abstract class ViewConvertListener implements Parcelable {

    /**
     * 回调函数 只需要处理自己的事件即可
     *
     * @param holder view
     */
    public abstract void convertView(ViewHolder holder, final BaseDialog2 dialog);

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public ViewConvertListener() {
    }

    protected ViewConvertListener(Parcel in) {
    }

    public static final Creator<ViewConvertListener> CREATOR = new Creator<ViewConvertListener>() {
        @Override
        public ViewConvertListener createFromParcel(Parcel source) {
            // The restored listener is an anonymous subclass with an empty convertView, so after
            // unparceling the dialog's views get no handlers.
            return new ViewConvertListener(source) {
                @Override
                public void convertView(ViewHolder holder, BaseDialog2 dialog) {

                }
            };
        }

        @Override
        public ViewConvertListener[] newArray(int size) {
            return new ViewConvertListener[size];
        }
    };
}
