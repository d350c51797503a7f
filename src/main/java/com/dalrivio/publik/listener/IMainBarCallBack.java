package com.dalrivio.publik.listener;

/**
 * A panel shows or hides the screen's title bar.
 */
public interface IMainBarCallBack {

    void onTitleBar(boolean show);
}
