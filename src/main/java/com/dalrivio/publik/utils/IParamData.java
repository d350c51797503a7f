package com.dalrivio.publik.utils;

/**
 * The edit's settings a screen shares with its panels: length (ms) and picked filter.
 */
public interface IParamData {

    int getDuration();

    int getFilterIndex();
}
