package com.pelvovik.model;

import android.content.Context;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.google.gson.Gson;
import com.pelvovik.model.flower.Flower;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SortModel of the editor's resource pages: categories of at least a resource version, and the
 * resources of one category.
 */
public class SortModelEx extends SortModel {

    public SortModelEx(Context context, String typeUrl, String dataUrl, String type, SortCallBack callBack) {
        super(context, typeUrl, dataUrl, type, callBack);
    }

    public SortModelEx(Context context, String typeUrl, String dataUrl, String type, DataCallBack callBack) {
        super(context, typeUrl, dataUrl, type, (Object) callBack);
    }

    /**
     * The categories of this model's type for resources of version minVer and up, to a
     * SortCallBack.
     */
    public void getApiSort(int minVer) {
        ThreadPoolUtils.execute(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("type", mType);
            params.put("ver", minVer);
            JSONArray array = dataArray(ModeDataUtils.post(mTypeUrl, params));
            if (array == null) {
                postFailed("sort");
                return;
            }
            ArrayList<ISortApi> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(new ISortApi(item.optString("id"), item.optString("name")));
                }
            }
            post(() -> ((SortCallBack) mCallBack).onSort(list));
        });
    }

    /**
     * The flower-text styles of a category, to a DataCallBack.
     */
    public void getFlower(String category) {
        getList(category, Flower.class);
    }

    /**
     * The caption styles of a category, to a DataCallBack.
     */
    public void getStyle(String category) {
        getList(category, StyleInfo.class);
    }

    /**
     * The special effects of a category, as EffectFilterInfo, to a DataCallBack.
     */
    public void getEffect(String category) {
        getList(category, EffectFilterInfo.class);
    }

    /**
     * The media (backgrounds) of a category, as StyleInfo, to a DataCallBack.
     */
    public void getMediaList(String category) {
        getList(category, StyleInfo.class);
    }

    /**
     * The resources of a category read as itemClass.
     */
    private void getList(String category, Class<?> itemClass) {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = dataArray(ModeDataUtils.getModeData(mDataUrl, mType, category));
            if (array == null) {
                postFailed(mType);
                return;
            }
            ArrayList<Object> list = new ArrayList<>();
            Gson gson = new Gson();
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(gson.fromJson(item.toString(), itemClass));
                }
            }
            post(() -> ((DataCallBack) mCallBack).onData(list, mDataUrl));
        });
    }
}
