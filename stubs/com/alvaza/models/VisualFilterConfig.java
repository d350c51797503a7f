// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.models;

public class VisualFilterConfig {
    public static class SkinBeauty {
    }

    public static class FaceAdjustment {
    }

    public static class FaceAdjustmentExtra {
    }
}
