package com.pelvovik.utils.helper;

import com.dalrivio.publik.utils.Utils;
import com.pelvovik.model.EffectFilterInfo;
import com.pelvovik.model.EffectsTag;
import com.pelvovik.model.ExtEffectInfo;
import com.alvaza.models.MediaObject;

/**
 * Keeps an effect's EffectsTag: the pip it sits on, its number, the category it was picked from
 * and its resource.
 */
public class EffectTagHelper {

    /**
     * Tags the effect with the category and resource it was picked from. An effect that already
     * has a tag keeps its number.
     */
    public static void initEffectTag(ExtEffectInfo info, String category, EffectFilterInfo filterInfo) {
        if (info == null) {
            return;
        }
        EffectsTag old = (EffectsTag) info.getTag();
        int nId = old != null ? old.getNId() : Utils.getId();
        MediaObject pip = info.getPIPMediaobject();
        String resourceId = filterInfo != null ? filterInfo.getFile() : (old != null ? old.getResourceId() : null);
        info.setTag(new EffectsTag(pip != null ? pip.getId() : -1, nId, category, resourceId));
    }

    /**
     * The effect's resource changed: the tag takes the new one and keeps its category.
     */
    public static void initEffectTag(ExtEffectInfo info, EffectFilterInfo filterInfo) {
        if (info == null) {
            return;
        }
        EffectsTag old = (EffectsTag) info.getTag();
        initEffectTag(info, old != null ? old.getCategory() : null, filterInfo);
    }
}
