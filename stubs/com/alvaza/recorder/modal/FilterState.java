// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the filters set on a beauty frame: skin, face, lookup and tone filters and the chain built from them.
package com.alvaza.recorder.modal;

import com.alvaza.models.VisualFilterConfig;

import java.util.ArrayList;
import java.util.List;

public class FilterState {
    public VisualFilterConfig config;
    public VisualFilterConfig.SkinBeauty skinBeauty;
    public VisualFilterConfig.FaceAdjustment faceAdjustment;
    public VisualFilterConfig.FaceAdjustmentExtra faceAdjustmentExtra;
    public List<VisualFilterConfig> toneList;
    public final List<VisualFilterConfig> filters = new ArrayList<>();
}
