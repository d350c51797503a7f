// Stand-in for the AlvaZa editing engine SDK (com.alvaza): an AE (After Effects) template fragment and its layers.
package com.alvaza.models;

public class AEFragmentInfo {
    public interface LayerInfo {
        String getName();

        String getRefId();

        String getPath();

        void setPath(String path);
    }
}
