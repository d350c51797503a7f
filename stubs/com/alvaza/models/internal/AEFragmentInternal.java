// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an AE template fragment read from its JSON file: prepare() reads the layers ("layers": name "nm", asset "refId").
package com.alvaza.models.internal;

import com.alvaza.base.lib.utils.FileUtils;
import com.alvaza.models.AEFragmentInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class AEFragmentInternal extends AEFragmentInfo {
    private final String jsonPath;
    private final List<LayerInfoImpl> layers = new ArrayList<>();

    public AEFragmentInternal(String jsonPath) {
        this.jsonPath = jsonPath;
    }

    public void prepare() {
        layers.clear();
        String text = FileUtils.readTxtFile(jsonPath);
        if (text == null) {
            return;
        }
        try {
            JSONArray array = new JSONObject(text).optJSONArray("layers");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject layer = array.optJSONObject(i);
                if (layer != null && layer.has("refId")) {
                    layers.add(new LayerInfoImpl(layer.optString("nm"), layer.optString("refId")));
                }
            }
        } catch (JSONException e) {
            layers.clear();
        }
    }

    public List<LayerInfoImpl> getLayers() {
        return layers;
    }
}
