// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.internal.editor.modal;

public class VisualM {
    public static class FilterExt {
    }

    public enum AnimationType {
    }
}
