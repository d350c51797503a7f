package com.dalrivio.publik.mvp.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.model.IStyle;
import com.pelvovik.model.ISortApi;
import com.pelvovik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads from the resource server, off the main thread, the styles of one resource type (the
 * backgrounds of a category). Answers come on the main thread.
 */
public class SortModel {

    private final SortAndDataCallBack mCallBack;
    private final String mDataUrl;
    private final String mType;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SortModel(SortAndDataCallBack callBack, String typeUrl, String dataUrl, String type) {
        mCallBack = callBack;
        mDataUrl = dataUrl;
        mType = type;
    }

    /**
     * The backgrounds of the category, to onData with the url they were read from; the list is
     * empty when the server gave none (or could not be read).
     */
    public void getBackgroundData(String category) {
        ThreadPoolUtils.execute(() -> {
            List<IStyle> list = new ArrayList<>();
            JSONArray array = dataArray(ModeDataUtils.getModeData(mDataUrl, mType, category));
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    if (item != null) {
                        IStyle style = new IStyle();
                        style.setName(item.optString("name"));
                        style.setCover(item.optString("cover"));
                        style.setUrl(item.optString("file"));
                        list.add(style);
                    }
                }
            }
            mHandler.post(() -> mCallBack.onData(list, mDataUrl));
        });
    }

    /**
     * The data array of a server answer whose code is 0, else null.
     */
    private static JSONArray dataArray(String text) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(text);
            return obj.optInt("code", -1) == 0 ? obj.optJSONArray("data") : null;
        } catch (JSONException e) {
            return null;
        }
    }

    public interface SortAndDataCallBack {
        void onSort(ArrayList<ISortApi> temp);

        void onSuccess(List temp);

        void onFailed();

        /**
         * The styles read (url: where they were read).
         */
        void onData(List temp, String url);
    }
}
