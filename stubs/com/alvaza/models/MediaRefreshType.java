// Stand-in for the AlvaZa editing engine SDK (com.alvaza): what part of a media item a refresh updates.
package com.alvaza.models;

public enum MediaRefreshType {
    ALL,
    POSITION
}
