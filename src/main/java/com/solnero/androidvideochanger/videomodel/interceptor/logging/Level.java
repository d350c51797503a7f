/*
 * Integer logging-detail constants, rising from NONE (0) to BODY (3).
 */
package com.solnero.androidvideochanger.videomodel.interceptor.logging;

public interface Level {
    int NONE = 0;
    int BASIC = 1;
    int HEADERS = 2;
    int BODY = 3;
}
