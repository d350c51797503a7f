// Stand-in for the screen-recorder SDK (com.srcore): what a capture reports to its caller.
package com.srcore.api;

import java.util.List;

public interface StateListener {
    String getClipPath();

    void onFailed(int code, String msg);

    void onGetData(byte[] data, int size);

    void onGetRecordStatus(int duration);

    void onPushFailed();

    void onRecordBegin();

    void onSuccess(List<String> files);
}
