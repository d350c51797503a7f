/*
 * Holds the online-voice state for a text-to-speech panel as LiveData that the UI observes:
 * whether the feature is enabled, the main category list, the extra language category list and the
 * voices of the chosen category. checkEnable and loadData fetch on a thread pool and post their
 * results back with postValue. loadSort and loadMore hand the request to SortModel and reuse the
 * list already posted when it is non-empty. Voice lists are cached per category in a map that both
 * the UI thread and worker threads touch, so every access synchronizes on the map itself.
 */
package com.pelvovik.fragment.subtitle.tts;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.pelvovik.R;
import com.pelvovik.api.SdkEntry;
import com.dalrivio.api.manager.UIConfiguration;
import com.pelvovik.model.FunctionInfo;
import com.pelvovik.model.ISortApi;
import com.pelvovik.mvp.model.SortModel;
import com.pelvovik.utils.ModeDataUtils;
import com.alvaza.base.lib.utils.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EdgeTTSViewModel extends ViewModel {
    /**
     * Id of the extra "default" category that loadMore puts first in the language list.
     */
    public static final String DEFAULT_SORT_ID = "default_sort_id";

    private static final String TAG = "EdgeTTSViewModel";
    private MutableLiveData<List<ISortApi>> mSortList = new MutableLiveData<>();
    private MutableLiveData<List<ItemVoice>> mItemList = new MutableLiveData<>();
    /**
     * Cache key is the category id joined to its name, e.g. id "12" and name "English" give
     * "12English".
     */
    private HashMap<String, List<ItemVoice>> mHashMap = new HashMap<>();
    private MutableLiveData<List<ISortApi>> mMoreSortList = new MutableLiveData<>();

    private MutableLiveData<Boolean> mTTSStatusLiveData = new MutableLiveData<>();

    /**
     * Posts false at once when no check URL is configured. Otherwise it fetches on the pool and
     * posts true only if the response has code 0 and a "data" entry named "edge_tts" whose
     * FunctionInfo reports enabled. An empty response, a parse error or a missing entry all end in
     * false.
     */
    public void checkEnable() {
        String functionCheckUrl = SdkEntry.getSdkService().getUIConfig().mFunctionCheckUrl;
        if (TextUtils.isEmpty(functionCheckUrl)) {
            mTTSStatusLiveData.postValue(false);
            return;
        }
        ThreadPoolUtils.executeEx(() -> {
            List<FunctionInfo> functionInfoDataList = null;
            String modeData = ModeDataUtils.getModeData(functionCheckUrl, "edge_tts");
            if (!TextUtils.isEmpty(modeData)) {
                // The list is only created for a non-empty response; a null list makes the private
                // overload return false.
                functionInfoDataList = new ArrayList<>();
                try {
                    JSONObject obj = new JSONObject(modeData);
                    int code = obj.optInt("code");
                    if (code == 0) {
                        JSONArray array = obj.optJSONArray("data");
                        if (array != null && array.length() > 0) {
                            int size = array.length();
                            for (int index = 0; index < size; index++) {
                                JSONObject item = array.getJSONObject(index);
                                // A non-object entry makes getJSONObject throw into the catch
                                // below, and the entries added before it are still checked.
                                functionInfoDataList.add(new FunctionInfo(item.optString("name"), item.optInt("status")));
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "checkEnable: " + e.getMessage());
                }
            }
            boolean isEnable = checkEnable(functionInfoDataList, "edge_tts");
            mTTSStatusLiveData.postValue(isEnable);
        });

    }

    public MutableLiveData<List<ItemVoice>> getItemList() {
        return mItemList;
    }

    public MutableLiveData<List<ISortApi>> getMoreSortList() {
        return mMoreSortList;
    }

    public MutableLiveData<List<ISortApi>> getSortList() {
        return mSortList;
    }

    public MutableLiveData<Boolean> getTTSStatusLiveData() {
        return mTTSStatusLiveData;
    }

    /**
     * Posts the cached voices when the category already has a non-empty list. Otherwise it fetches
     * from the effect URL with resType and the category id, builds one ItemVoice per "data" entry
     * that has an "extra" object, caches the result and posts it. A cached empty list counts as a
     * miss and is fetched again.
     */
    public void loadData(ISortApi sort, String resType) {
        String sortKey = sort.getId() + sort.getName();
        List<ItemVoice> list;
        synchronized (mHashMap) {
            list = mHashMap.get(sortKey);
        }
        // Two calls for the same key before the first fetch ends each start a fetch, and the later
        // put replaces the earlier list.
        if (list == null || list.size() == 0) {
            ThreadPoolUtils.execute(() -> {
                List<ItemVoice> voices = new ArrayList<>();
                String modeData = ModeDataUtils.getModeData(SdkEntry.getSdkService().getUIConfig().mEffectUrl, resType, sort.getId());
                if (!TextUtils.isEmpty(modeData)) {
                    try {
                        JSONObject obj = new JSONObject(modeData);
                        int code = obj.optInt("code");
                        if (code == 0) {
                            JSONArray array = obj.optJSONArray("data");
                            if (array != null && array.length() > 0) {
                                int size = array.length();
                                for (int index = 0; index < size; index++) {
                                    JSONObject item = array.getJSONObject(index);
                                    if (item != null) {
                                        JSONObject extra = item.optJSONObject("extra");
                                        if (extra != null) {
                                            String name = item.optString("name");
                                            String friendlyName = null;
                                            // Voices whose lower-cased Locale does not contain
                                            // "zh" (such as "en-US") get a display name cut from
                                            // FriendlyName; the others keep the "name" field.
                                            if (!extra.optString("Locale").toLowerCase().contains("zh")) {
                                                String fullName = extra.optString("FriendlyName");
                                                if (!TextUtils.isEmpty(fullName)) {
                                                    // Keep the part of FriendlyName from index 9 up to "Online"
                                                    int start = 9;
                                                    int end = fullName.indexOf("Online");
                                                    // When "Online" is missing, indexOf gives -1, the
                                                    // check fails and the "name" field is kept; if
                                                    // "Online" is found at index 20, characters 9 to 19
                                                    // become the name.
                                                    if (start < end && end < fullName.length()) {
                                                        friendlyName = fullName.substring(start, end);
                                                    }
                                                }
                                            }
                                            if (!TextUtils.isEmpty(friendlyName)) {
                                                name = friendlyName;
                                            }

                                            // The display name goes into the title, while
                                            // ShortName and Locale come from the "extra" object.
                                            voices.add(new ItemVoice(name, extra.optString("ShortName"), extra.optString("Locale")));
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "loadData: " + e.getMessage());
                    }
                    // Written even after a parse error, so the cache then holds the voices parsed
                    // before it; an empty response is not cached, so the next call fetches again.
                    synchronized (mHashMap) {
                        mHashMap.put(sortKey, voices);
                    }
                }
                // Posted on every path, so observers get a list that may be empty but is never
                // null.
                mItemList.postValue(voices);
            });
        } else {
            mItemList.postValue(list);
        }
    }

    /**
     * Reuses the current language list if it is non-empty; otherwise it requests the
     * "edge_tts_language" categories. On success the default entry with DEFAULT_SORT_ID and a
     * localized label is put first; on failure null is posted, and the next call retries.
     */
    public void loadMore(Context context) {
        // getValue only shows values already dispatched, so a post still pending is not seen and a
        // quick second call can start another request.
        List<ISortApi> list = mMoreSortList.getValue();
        if (list == null || list.size() == 0) {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            new SortModel(context, config.mResTypeUrl, config.mEffectUrl, "edge_tts_language", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String s) {
                    mMoreSortList.postValue(null);
                }

                @Override
                public void onSort(ArrayList<ISortApi> list) {
                    List<ISortApi> sorts = new ArrayList<>();
                    sorts.add(new ISortApi(DEFAULT_SORT_ID, context.getString(R.string.vemultitrack_default)));
                    sorts.addAll(list);
                    mMoreSortList.postValue(sorts);
                }
            }).getApiSort();
        } else {
            mMoreSortList.postValue(list);
        }
    }

    /**
     * Same cache-or-fetch pattern as loadMore for the "edge_tts" categories, without an added
     * default entry; a failure posts null, and the next call retries.
     */
    public void loadSort(Context context) {
        List<ISortApi> list = mSortList.getValue();
        if (list == null || list.size() == 0) {
            UIConfiguration config = SdkEntry.getSdkService().getUIConfig();
            new SortModel(context, config.mResTypeUrl, config.mEffectUrl, "edge_tts", new SortModel.SortCallBack() {
                @Override
                public void onFailed(String s) {
                    mSortList.postValue(null);
                }

                @Override
                public void onSort(ArrayList<ISortApi> list) {
                    mSortList.postValue(list);
                }
            }).getApiSort();
        } else {
            mSortList.postValue(list);
        }
    }

    /**
     * Returns enable() of the first entry whose name matches; a null list, an empty name or no
     * match all give false.
     */
    private boolean checkEnable(List<FunctionInfo> mList, String name) {
        if (mList != null && !TextUtils.isEmpty(name)) {
            for (FunctionInfo info : mList) {
                if (TextUtils.equals(info.getName(), name)) {
                    return info.enable();
                }
            }
        }
        return false;
    }
}
