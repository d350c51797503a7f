package com.pelvovik.mvp.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alvaza.base.lib.utils.ThreadPoolUtils;
import com.google.gson.Gson;
import com.pelvovik.model.ISortApi;
import com.pelvovik.model.template.TemplateShowInfo;
import com.pelvovik.utils.ModeDataUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads from the resource server, off the main thread, the categories of one resource type
 * (getApiSort) and the pages of templates of a category or a search (getTemplate). Answers come
 * on the main thread; after recycle() none come.
 */
public class SortModel {

    protected final Context mContext;
    protected final String mTypeUrl;
    protected final String mDataUrl;
    protected final String mType;
    protected final Object mCallBack;
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected volatile boolean mRecycled;

    public SortModel(Context context, String typeUrl, String dataUrl, String type, SortCallBack callBack) {
        this(context, typeUrl, dataUrl, type, (Object) callBack);
    }

    public SortModel(Context context, String typeUrl, String dataUrl, String type, PageCallBack<?> callBack) {
        this(context, typeUrl, dataUrl, type, (Object) callBack);
    }

    protected SortModel(Context context, String typeUrl, String dataUrl, String type, Object callBack) {
        mContext = context;
        mTypeUrl = typeUrl;
        mDataUrl = dataUrl;
        mType = type;
        mCallBack = callBack;
    }

    /**
     * The categories of this model's type, to a SortCallBack.
     */
    public void getApiSort() {
        ThreadPoolUtils.execute(() -> {
            JSONArray array = dataArray(ModeDataUtils.getModeData(mTypeUrl, mType));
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
     * One page of templates of type: of category idOrName, or, when search, whose name holds
     * idOrName. To a PageCallBack with the page read and the last page there is.
     */
    @SuppressWarnings("unchecked")
    public void getTemplate(String idOrName, String type, boolean search, int page) {
        ThreadPoolUtils.execute(() -> {
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            params.put("page", page);
            params.put(search ? "name" : "category", idOrName == null ? "" : idOrName);
            String text = ModeDataUtils.post(mDataUrl, params);
            try {
                JSONObject obj = TextUtils.isEmpty(text) ? null : new JSONObject(text);
                if (obj == null || obj.optInt("code", -1) != 0) {
                    postFailed(obj == null ? "template" : obj.optString("msg"));
                    return;
                }
                // data is either the list itself or a page holding it.
                JSONObject pageObj = obj.optJSONObject("data");
                JSONArray array = pageObj != null ? pageObj.optJSONArray("data") : obj.optJSONArray("data");
                int currentPage = pageObj != null ? pageObj.optInt("current_page", page) : page;
                int lastPage = pageObj != null ? pageObj.optInt("last_page", page) : page;
                List<TemplateShowInfo> list = new ArrayList<>();
                Gson gson = new Gson();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            list.add(gson.fromJson(item.toString(), TemplateShowInfo.class));
                        }
                    }
                }
                post(() -> ((PageCallBack<TemplateShowInfo>) mCallBack).onData(list, idOrName, currentPage, lastPage));
            } catch (JSONException e) {
                postFailed(e.getMessage());
            }
        });
    }

    /**
     * No answer is given after this.
     */
    public void recycle() {
        mRecycled = true;
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The data array of a server answer whose code is 0, else null.
     */
    protected static JSONArray dataArray(String text) {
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

    protected void post(Runnable runnable) {
        mHandler.post(() -> {
            if (!mRecycled) {
                runnable.run();
            }
        });
    }

    protected void postFailed(String msg) {
        post(() -> {
            if (mCallBack instanceof SortCallBack) {
                ((SortCallBack) mCallBack).onFailed(msg);
            } else if (mCallBack instanceof PageCallBack) {
                ((PageCallBack<?>) mCallBack).onFailed(msg);
            } else if (mCallBack instanceof DataCallBack) {
                ((DataCallBack) mCallBack).onFailed(msg);
            }
        });
    }

    public interface SortCallBack {
        void onSort(ArrayList<ISortApi> list);

        void onFailed(String msg);
    }

    /**
     * The resources of one category (url: where they were read).
     */
    public interface DataCallBack {
        void onData(List list, String url);

        void onFailed(String msg);
    }

    public interface PageCallBack<T> {
        void onData(List<T> list, String keyCode, int currentPage, int lastPage);

        void onFailed(String msg);
    }
}
