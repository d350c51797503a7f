// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a visual that blends a foreground over a background element.
package com.alvaza.internal.editor.modal;

public class BlendVisualM extends VisualM {
    private final int kind;
    private final int traitStatus;
    private int background;
    private int foreground;

    public BlendVisualM(int kind, int traitStatus) {
        this.kind = kind;
        this.traitStatus = traitStatus;
    }

    public void setBackground(int id) { background = id; }

    public void setForeground(int id) { foreground = id; }
}
