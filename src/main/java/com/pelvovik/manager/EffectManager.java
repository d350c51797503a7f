/*
 * Keeps a process-wide registry of custom effects, along with the labels and animated parameters
 * shown for them. init() loads every stored EffectFilterInfo and registers each one's local path
 * with AlvaZaHelper. It writes the returned id, color and duration back onto the info, and records
 * the id under the MD5 hash of the info's file so getRegistered can find it later; the loaded list
 * then backs getRegisterFilterInfo. getParamList parses an effect folder's config.json into
 * keyframed UniformParam lists, and getShowName turns a uniform's parameter name into a Chinese or
 * English label. fixEffect is a static helper that strips unresolved effects before attaching them
 * to a MediaObject.
 */
package com.pelvovik.manager;

import android.text.TextUtils;

import com.pelvovik.database.EffectData;
import com.pelvovik.model.EffectFilterInfo;
import com.dalrivio.publik.utils.PathUtils;
import com.alvaza.AlvaZaHelper;
import com.alvaza.base.http.MD5;
import com.alvaza.base.net.JSONObjectEx;
import com.alvaza.models.EffectInfo;
import com.alvaza.models.MediaObject;
import com.alvaza.models.UniformParam;
import com.alvaza.models.customfilter.IEffect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Obtain it through getInstance(); the constructor only fills the label tables, so init() must run
 * before getRegistered or getRegisterFilterInfo can return anything.
 */
public class EffectManager {

    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EffectManager instance = null;

    /**
     * Maps the MD5 hash of an effect file to its registered filter id; add never stores 0, so
     * getRegistered can use 0 to mean not found.
     */
    private final HashMap<String, Integer> mRegisteredData = new HashMap<>();
    /**
     * Parameter name to Chinese display label; several names share one label, for example speed
     * and adjustSpeed.
     */
    private final HashMap<String, String> mNameMap = new HashMap<>();
    /**
     * Parameter name to English display label, read by getShowName when isZimu is true; it holds
     * the same keys as mNameMap.
     */
    private final HashMap<String, String> mNameMap_E = new HashMap<>();

    /**
     * Removes every entry whose filter id is -1 from effectInfos itself, so the caller's list is
     * changed in place. The filtered list is attached to mediaObject only when something remains;
     * with a null or empty input, or when every entry is -1, mediaObject is left untouched.
     * Example: ids [3, -1, 5] leave [3, 5], and that list is set.
     */
    public static void fixEffect(MediaObject mediaObject, ArrayList<EffectInfo> effectInfos) {
        ArrayList<EffectInfo> infoArrayList = effectInfos;
        if (infoArrayList != null && infoArrayList.size() > 0) {

            for (int i = 0; i < infoArrayList.size(); i++) {
                EffectInfo info = infoArrayList.get(i);
                if (info.getFilterId() == -1) {
                    infoArrayList.remove(info);
                    // stay on the same index, the next element has moved here
                    i--;
                }
            }
            if (infoArrayList.size() > 0) {
                mediaObject.setEffectInfos(infoArrayList);
            }
        }
    }

    /**
     * Filter infos loaded by init(); setFilterList replaces it by reference, and
     * getRegisterFilterInfo searches it.
     */
    private List<EffectFilterInfo> mFilterList = new ArrayList<>();

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * that both passed the first check from building two instances.
     */
    public static EffectManager getInstance() {
        if (instance == null) {
            synchronized (EffectManager.class) {
                if (instance == null) {
                    instance = new EffectManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that instances come only from getInstance; fills both label tables with matching
     * keys, one map per language.
     */
    private EffectManager() {
        mNameMap.put("adjustSpeed", "速度");
        mNameMap.put("speed", "速度");
        mNameMap.put("rateintensity", "速率");
        mNameMap.put("alphaFactor", "透明度");
        mNameMap.put("minAlpha", "透明度");
        mNameMap.put("alpha", "透明度");
        mNameMap.put("param_3d_color_offset", "颜色偏移");
        mNameMap.put("colorOffset", "颜色偏移");
        mNameMap.put("colOffset", "颜色偏移");
        mNameMap.put("colorV", "颜色");
        mNameMap.put("chromaticIntensity", "色度");
        mNameMap.put("adjustColor", "颜色");
        mNameMap.put("adjustSize", "大小");
        mNameMap.put("size", "大小");
        mNameMap.put("sizeIntensity", "大小");
        mNameMap.put("blendAdjustSize", "大小");
        mNameMap.put("adjustRange", "范围");
        mNameMap.put("range", "范围");
        mNameMap.put("scopeintensity", "范围");
        mNameMap.put("adjustIntensity", "强度");
        mNameMap.put("intensity", "强度");
        mNameMap.put("adjustRotate", "旋转");
        mNameMap.put("rotateIntensity", "旋转");
        mNameMap.put("adjustFilter", "滤镜");
        mNameMap.put("filterIntensity", "滤镜");
        mNameMap.put("filterAlpha", "过滤");
        mNameMap.put("soft", "柔软");
        mNameMap.put("blurSize", "模糊");
        mNameMap.put("blurStep", "模糊");
        mNameMap.put("distortion", "失真");
        mNameMap.put("adjustShake", "抖动");
        mNameMap.put("CameraScale", "相机");
        mNameMap.put("strength", "力量");
        mNameMap.put("scale", "缩放");
        mNameMap.put("region", "区域");
        mNameMap.put("edgeIntensity", "边缘");
        mNameMap.put("numberIntensity", "数量");
        mNameMap.put("shiftH", "水平位移");
        mNameMap.put("shiftV", "垂直位移");
        mNameMap.put("adjustShift", "位移");
        mNameMap.put("fRadius", "半径");
        mNameMap.put("radius", "半径");
        mNameMap.put("texelWidthOffset", "对焦速度");
        mNameMap.put("texelHeightOffset", "模糊强度");
        mNameMap.put("rangeIntensity", "范围");
        mNameMap.put("fullBlendTexSize", "大小");


        mNameMap_E.put("adjustSpeed", "Speed");
        mNameMap_E.put("speed", "Speed");
        mNameMap_E.put("rateintensity", "Speed");
        mNameMap_E.put("alphaFactor", "Transparency");
        mNameMap_E.put("minAlpha", "Transparency");
        mNameMap_E.put("alpha", "Transparency");
        mNameMap_E.put("param_3d_color_offset", "Color Offset");
        mNameMap_E.put("colorOffset", "Color Offset");
        mNameMap_E.put("colOffset", "Color Offset");
        mNameMap_E.put("colorV", "Color");
        mNameMap_E.put("chromaticIntensity", "Chroma");
        mNameMap_E.put("adjustColor", "Color");
        mNameMap_E.put("adjustSize", "Size");
        mNameMap_E.put("size", "Size");
        mNameMap_E.put("sizeIntensity", "Size");
        mNameMap_E.put("blendAdjustSize", "Size");
        mNameMap_E.put("adjustRange", "Range");
        mNameMap_E.put("range", "Range");
        mNameMap_E.put("scopeintensity", "Range");
        mNameMap_E.put("adjustIntensity", "Intensity");
        mNameMap_E.put("intensity", "Intensity");
        mNameMap_E.put("adjustRotate", "Rotate");
        mNameMap_E.put("rotateIntensity", "Rotate");
        mNameMap_E.put("adjustFilter", "Filter");
        mNameMap_E.put("filterIntensity", "Filter");
        mNameMap_E.put("filterAlpha", "Filter");
        mNameMap_E.put("soft", "Soft");
        mNameMap_E.put("blurSize", "Blur");
        mNameMap_E.put("blurStep", "Blur");
        mNameMap_E.put("distortion", "Distortion");
        mNameMap_E.put("adjustShake", "Shake");
        mNameMap_E.put("CameraScale", "Camera");
        mNameMap_E.put("strength", "Strength");
        mNameMap_E.put("scale", "Scale");
        mNameMap_E.put("region", "Region");
        mNameMap_E.put("edgeIntensity", "Edge");
        mNameMap_E.put("numberIntensity", "Number");
        mNameMap_E.put("shiftH", "ShiftH");
        mNameMap_E.put("shiftV", "ShiftV");
        mNameMap_E.put("adjustShift", "Shift");
        mNameMap_E.put("fRadius", "Radius");
        mNameMap_E.put("radius", "Radius");
        mNameMap_E.put("texelWidthOffset", "Horizontal blur");
        mNameMap_E.put("texelHeightOffset", "Vertical blur");
        mNameMap_E.put("rangeIntensity", "Range");
        mNameMap_E.put("fullBlendTexSize", "Size");
    }

    /**
     * Reads the uniform parameters from config.json under the given path.
     **/
    public ArrayList<UniformParam> getParamList(String path) {

        // Returns null when path is empty or readFile gives empty text; otherwise the result is a
        // list that may be empty. Parameters come first from the top-level uniformParams array and
        // then from each entry of the effect array, and the first occurrence of a name wins. Only
        // the float and floatArray types are read; any other type is skipped.
        if (!TextUtils.isEmpty(path)) {
            String json = PathUtils.readFile(path, "config.json");
            if (!TextUtils.isEmpty(json)) {
                try {
                    ArrayList<UniformParam> list = new ArrayList<>();

                    // A JSONException that escapes the loops, such as one from parsing the text,
                    // makes the method return null rather than a partial list.
                    JSONObjectEx jsonObject = new JSONObjectEx(json);
                    JSONArray params = jsonObject.optJSONArray("uniformParams");

                    if (params != null) {
                        for (int i = 0; i < params.length(); i++) {
                            // For float, each keyframe contributes one Frame(time, value).
                            String type = params.optJSONObject(i).optString("type");
                            if ("float".equals(type)) {
                                String paramName = params.optJSONObject(i).optString("paramName");
                                // hasParam only checks params already added, so a same-named param
                                // that produced no frames does not block a later one.
                                if (hasParam(list, paramName)) {
                                    continue;
                                }
                                JSONArray frameArr = params.optJSONObject(i).optJSONArray("frameArray");
                                if (frameArr != null) {
                                    UniformParam uniformParam_floRadius = new UniformParam(paramName, type);
                                    for (int j = 0; j < frameArr.length(); j++) {
                                        try {
                                            JSONObject json1 = frameArr.optJSONObject(j);
                                            // getDouble throws JSONException when value is not a
                                            // number, for example an array, which sends control to
                                            // the fallback below; a missing time becomes NaN
                                            // through optDouble.
                                            double value = json1.getDouble("value");
                                            float time = (float) json1.optDouble("time");
                                            uniformParam_floRadius.addFrame(new UniformParam.Frame(time, (float) value));
                                        } catch (JSONException e) {
                                            // value may be given as a one-element array
                                            JSONObject json1 = frameArr.optJSONObject(j);
                                            JSONArray strings = json1.optJSONArray("value");
                                            // Example: {"time":0.5,"value":[0.8]} adds Frame(0.5,
                                            // 0.8), while an array of any other length adds
                                            // nothing for this keyframe. The stack trace below is
                                            // printed even when the fallback succeeds.
                                            if (strings != null && strings.length() == 1) {
                                                try {
                                                    uniformParam_floRadius.addFrame(new UniformParam.Frame((float) json1.optDouble("time"), (float) strings.optDouble(0)));
                                                } catch (NumberFormatException numberFormatException) {
                                                    numberFormatException.printStackTrace();
                                                }
                                            }
                                            e.printStackTrace();
                                        }
                                    }

                                    // Only params with at least one frame are kept.
                                    if (uniformParam_floRadius.getFrameArray().size() > 0) {
                                        list.add(uniformParam_floRadius);
                                    }
                                }
                            } else if ("floatArray".equals(type)) {
                                // floatArray values must hold exactly two numbers, and each
                                // becomes its own Frame with the shared time, so one keyframe
                                // yields two frames. Example: {"time":1,"value":[0.3,0.7]} adds
                                // Frame(1, 0.3) and then Frame(1, 0.7), while a three-number value
                                // adds nothing.
                                String paramName = params.optJSONObject(i).optString("paramName");
                                if (hasParam(list, paramName)) {
                                    continue;
                                }
                                JSONArray frameArr = params.optJSONObject(i).optJSONArray("frameArray");
                                if (frameArr != null) {
                                    UniformParam uniformParamFA = new UniformParam(paramName, type);
                                    for (int j = 0; j < frameArr.length(); j++) {
                                        JSONObject json1 = frameArr.optJSONObject(j);
                                        float[] mTouchPoint = initUniformValueFloatArr(json1.optJSONArray("value"));
                                        if (mTouchPoint != null && mTouchPoint.length == 2) {
                                            float time = (float) json1.optDouble("time");
                                            for (float aMTouchPoint : mTouchPoint) {
                                                uniformParamFA.addFrame(new UniformParam.Frame(time, aMTouchPoint));
                                            }
                                        }
                                    }

                                    if (uniformParamFA.getFrameArray().size() > 0) {
                                        list.add(uniformParamFA);
                                    }
                                }
                            }
                        }
                    }

                    // This second pass repeats the float and floatArray parsing for each nested
                    // effect. hasParam also sees names from the top-level pass, so a nested param
                    // whose name was already added is ignored.
                    JSONArray effectInfos = jsonObject.optJSONArray("effect");
                    if (effectInfos != null) {
                        for (int i = 0; i < effectInfos.length(); i++) {
                            // params is reused to hold each effect entry's own uniformParams
                            // array.
                            params = effectInfos.optJSONObject(i).optJSONArray("uniformParams");
                            if (params != null) {
                                for (int j = 0; j < params.length(); j++) {
                                    String type = params.optJSONObject(j).optString("type");
                                    if ("float".equals(type)) {
                                        String paramName = params.optJSONObject(j).optString("paramName");
                                        if (hasParam(list, paramName)) {
                                            continue;
                                        }
                                        JSONArray frameArr = params.optJSONObject(j).optJSONArray("frameArray");
                                        if (frameArr != null) {
                                            UniformParam uniformParam_floRadius = new UniformParam(paramName, type);
                                            for (int t = 0; t < frameArr.length(); t++) {
                                                try {
                                                    JSONObject json1 = frameArr.optJSONObject(t);
                                                    double value = json1.getDouble("value");
                                                    float time = (float) json1.optDouble("time");
                                                    uniformParam_floRadius.addFrame(new UniformParam.Frame(time, (float) value));
                                                } catch (JSONException e) {
                                                    // value may be given as a one-element array
                                                    JSONObject json1 = frameArr.optJSONObject(t);
                                                    JSONArray strings = json1.optJSONArray("value");
                                                    if (strings != null && strings.length() == 1) {
                                                        try {
                                                            uniformParam_floRadius.addFrame(new UniformParam.Frame((float) json1.optDouble("time"), (float) strings.optDouble(0)));
                                                        } catch (NumberFormatException numberFormatException) {
                                                            numberFormatException.printStackTrace();
                                                        }
                                                    }
                                                    e.printStackTrace();
                                                }
                                            }

                                            if (uniformParam_floRadius.getFrameArray().size() > 0) {
                                                list.add(uniformParam_floRadius);
                                            }
                                        }
                                    } else if ("floatArray".equals(type)) {
                                        String paramName = params.optJSONObject(j).optString("paramName");
                                        if (hasParam(list, paramName)) {
                                            continue;
                                        }
                                        JSONArray frameArr = params.optJSONObject(j).optJSONArray("frameArray");
                                        if (frameArr != null) {
                                            UniformParam uniformParamFA = new UniformParam(paramName, type);
                                            for (int t = 0; t < frameArr.length(); t++) {
                                                JSONObject json1 = frameArr.optJSONObject(t);
                                                float[] mTouchPoint = initUniformValueFloatArr(json1.optJSONArray("value"));
                                                if (mTouchPoint != null && mTouchPoint.length == 2) {
                                                    float time = (float) json1.optDouble("time");
                                                    for (float aMTouchPoint : mTouchPoint) {
                                                        uniformParamFA.addFrame(new UniformParam.Frame(time, aMTouchPoint));
                                                    }
                                                }
                                            }
                                            if (uniformParamFA.getFrameArray().size() > 0) {
                                                list.add(uniformParamFA);
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }

                    // Reached even when nothing was parsed, so a readable file with no usable
                    // params yields an empty list, not null.
                    return list;
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Returns null for a null array. If an element cannot be read as a double, the array already
     * allocated is returned with that slot and every later one left at 0; for example, [1.5, "x"]
     * gives [1.5, 0].
     */
    private float[] initUniformValueFloatArr(JSONArray uniformValue) {
        float[] floatValue = null;
        if (uniformValue != null) {
            try {
                int vlen = uniformValue.length();
                floatValue = new float[vlen];
                for (int i = 0; i < vlen; i++) {
                    floatValue[i] = (float) uniformValue.getDouble(i);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return floatValue;
    }

    /**
     * Linear scan for an exact, case-sensitive name match among the params added so far.
     */
    private boolean hasParam(ArrayList<UniformParam> list, String paramName) {
        for (UniformParam uniformParam : list) {
            if (uniformParam.getParamName().equals(paramName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the registry and the filter list object currently held. Because setFilterList stores
     * its argument by reference, this empties the list that was last passed in.
     */
    private void recycle() {
        mRegisteredData.clear();
        mFilterList.clear();
    }

    /**
     * Stores value under the MD5 hash of key, overwriting any earlier value for the same key. A
     * zero value or an empty key is ignored, which keeps 0 free to mean not registered.
     */
    public void add(String key, int value) {
        if (value != 0 && !TextUtils.isEmpty(key)) {
            mRegisteredData.put(MD5.getMD5(key), value);
        }
    }

    /**
     * Hashes key the same way add does and scans the entries for that hash; returns 0 when key is
     * empty or no entry matches.
     */
    public int getRegistered(String key) {
        if (!TextUtils.isEmpty(key)) {
            key = MD5.getMD5(key);
            for (Map.Entry<String, Integer> entry : mRegisteredData.entrySet()) {
                if (entry.getKey().equals(key)) {
                    Integer integer = entry.getValue();
                    if (integer != null) {
                        return integer;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * isZimu true reads the English table and false reads the Chinese one. A name missing from the
     * chosen table is returned unchanged: getShowName("speed", true) gives Speed, while an unknown
     * name comes back as is.
     */
    public String getShowName(String paramName, boolean isZimu) {
        String name;
        if (isZimu) {
            name = mNameMap_E.get(paramName);
        } else {
            name = mNameMap.get(paramName);
        }
        if (TextUtils.isEmpty(name)) {
            return paramName;
        } else {
            return name;
        }
    }

    /**
     * Rebuilds all state from EffectData; recycle runs first so that effects dropped from storage
     * leave no stale ids. Each info is registered before add, so add receives the id just
     * assigned. If registration fails, the info keeps its earlier id, and add skips an id of 0.
     * With a null or empty query result the manager stays cleared and mFilterList is not replaced.
     */
    public void init() {
        recycle();
        List<EffectFilterInfo> list = EffectData.getInstance().queryAll();
        if (list != null && list.size() > 0) {
            for (int i = 0, count = list.size(); i < count; i++) {
                EffectFilterInfo effectFilterInfo = list.get(i);
                init(effectFilterInfo);
                add(effectFilterInfo.getFile(), effectFilterInfo.getCoreFilterId());
            }

            // The queried list is stored as is, to be searched later by getRegisterFilterInfo.
            setFilterList(list);
        }
    }

    /**
     * Keeps the reference, so later changes to filterList are visible to getRegisterFilterInfo,
     * and recycle clears this same list.
     */
    public synchronized void setFilterList(List<EffectFilterInfo> filterList) {
        this.mFilterList = filterList;
    }

    /**
     * Linear search that returns the first info whose core filter id matches, or null when none
     * does.
     */
    public EffectFilterInfo getRegisterFilterInfo(int coreFilterId) {
        for (int i = 0, count = mFilterList.size(); i < count; i++) {
            EffectFilterInfo effectFilterInfo = mFilterList.get(i);

            if (effectFilterInfo.getCoreFilterId() == coreFilterId) {
                return effectFilterInfo;
            }
        }
        return null;
    }

    /**
     * Registers the effect at the info's local path; on success it copies the returned id, color
     * and duration onto info and returns true. Returns false and leaves info unchanged when info
     * is null or registerEffect returns null.
     */
    public boolean init(EffectFilterInfo info) {
        if (info == null) {
            return false;
        }

        IEffect effect = AlvaZaHelper.registerEffect(info.getLocalPath());
        if (effect != null) {
            info.setCoreFilterId(effect.getId());
            info.setColor(effect.getColor());
            info.setDuration(effect.getDuration());
            return true;
        }
        return false;
    }
}
