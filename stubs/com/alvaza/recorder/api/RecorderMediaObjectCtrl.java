// Stand-in for the AlvaZa editing engine SDK (com.alvaza): controls a media item shown over the camera picture.
package com.alvaza.recorder.api;

public class RecorderMediaObjectCtrl {
}
