package com.dalrivio.camera.model;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.dalrivio.publik.mvp.model.SortModel;
import com.pelvovik.model.ISortApi;
import com.pelvovik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads from the resource server, off the main thread, the categories of the recorder's AE
 * templates (getApiSort) and the templates of one category (getRecorderAE). Answers come on the
 * main thread; a server that cannot be read answers onFailed.
 */
public class AESortModel {

    private final SortModel.SortAndDataCallBack mCallBack;
    private final String mTypeUrl;
    private final String mDataUrl;
    private final String mType;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public AESortModel(SortModel.SortAndDataCallBack callBack, String typeUrl, String dataUrl, String type) {
        mCallBack = callBack;
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
    }

    /**
     * The categories of this model's type, to onSort.
     */
    public void getApiSort() {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = dataArray(ModeDataUtils.getModeData(mTypeUrl, mType));
            if (array == null) {
                mHandler.post(mCallBack::onFailed);
                return;
            }
            ArrayList<ISortApi> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new ISortApi(item.optString("id"), item.optString("name")));
                }
            }
            mHandler.post(() -> mCallBack.onSort(list));
        });
    }

    /**
     * The templates of the category sortId (not yet downloaded: no data path), to onData with
     * sortId.
     */
    public void getRecorderAE(String sortId) {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = dataArray(ModeDataUtils.getModeData(mDataUrl, mType, sortId));
            if (array == null) {
                mHandler.post(mCallBack::onFailed);
                return;
            }
            List<AETemplateInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    AETemplateInfo info = new AETemplateInfo();
                    info.setName(item.optString("name"));
                    info.setIconPath(item.optString("cover"));
                    info.setUrl(item.optString("file"));
                    info.setUpdatetime(item.optString("updatetime"));
                    list.add(info);
                }
            }
            mHandler.post(() -> mCallBack.onData(list, sortId));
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
}
