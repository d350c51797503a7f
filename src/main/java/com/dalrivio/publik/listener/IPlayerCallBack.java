package com.dalrivio.publik.listener;

/**
 * The player position (ms) a panel reads from its screen.
 */
public interface IPlayerCallBack {

    int getPlayerProgress();
}
