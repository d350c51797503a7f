// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza;

public class PlayerControl {
    public interface PlayerListener {
    }
}
