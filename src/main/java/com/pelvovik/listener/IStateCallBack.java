package com.pelvovik.listener;

/**
 * State the media picker pages read from their host.
 */
public interface IStateCallBack {

    boolean isHideText();
}
