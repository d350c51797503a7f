package com.dalrivio.publik.utils;

/**
 * A screen that holds the edit's settings.
 */
public interface IParamHandler {

    IParamData getParamData();
}
