// Stand-in for the AlvaZa editing engine SDK (com.alvaza): the kind of a media item.
package com.alvaza.models;

public enum MediaType {
    MEDIA_VIDEO_TYPE,
    MEDIA_IMAGE_TYPE
}
