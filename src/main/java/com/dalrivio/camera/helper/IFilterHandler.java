package com.dalrivio.camera.helper;

import com.alvaza.models.VisualFilterConfig;

/**
 * Takes the filter that the filter panel picks and its strength, for the recorder's preview.
 */
public interface IFilterHandler {

    void changeFilterLookup(VisualFilterConfig vfc, int index, String pic);

    void changeFilterValue(float value);
}
