// Stand-in for the AlvaZa editing engine SDK (com.alvaza): one layer of an AE template fragment.
package com.alvaza.models.internal;

import com.alvaza.models.AEFragmentInfo;

public class LayerInfoImpl implements AEFragmentInfo.LayerInfo {
    private final String name;
    private final String refId;
    private String path;

    public LayerInfoImpl(String name, String refId) {
        this.name = name;
        this.refId = refId;
    }

    @Override
    public String getName() { return name; }

    @Override
    public String getRefId() { return refId; }

    @Override
    public String getPath() { return path; }

    @Override
    public void setPath(String path) { this.path = path; }
}
