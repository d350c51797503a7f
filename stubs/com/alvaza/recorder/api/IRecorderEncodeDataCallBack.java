// Stand-in for the AlvaZa editing engine SDK (com.alvaza): receives the encoded data of a recording.
package com.alvaza.recorder.api;

public interface IRecorderEncodeDataCallBack {
}
