// Stand-in for the AlvaZa editing engine SDK (com.alvaza): draws extra content over each recorded frame.
package com.alvaza.listener;

public interface ExtraDrawFrameListener {
}
