// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a view that turns its content with the device orientation.
package com.alvaza.base.lib.ui;

public interface Rotatable {
    void setOrientation(int degrees);
}
