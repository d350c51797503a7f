// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.models.template;

public class TitleClip {
    public static class TitleKeyframe {
    }

    public static class TitleAnimation {
    }

    public static class TitleItem {
    }
}
