package com.pelvovik.model;

/**
 * What an effect was picked from, kept as the engine effect's tag: the pip it sits on, the
 * effect's number, its category and its resource id.
 */
public class EffectsTag {

    private final int pipId;
    private final int nId;
    private final String category;
    private final String resourceId;

    public EffectsTag(int pipId, int nId, String category, String resourceId) {
        this.pipId = pipId;
        this.nId = nId;
        this.category = category;
        this.resourceId = resourceId;
    }

    public int getPipId() {
        return pipId;
    }

    public int getNId() {
        return nId;
    }

    public String getCategory() {
        return category;
    }

    public String getResourceId() {
        return resourceId;
    }
}
