// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a picture drawn over an export.
package com.alvaza.models;

public class Watermark {
    public static final int MODE_DEFAULT = 0;

    private String path;

    public Watermark(String path) {
        this.path = path;
    }

    public String getPath() { return path; }
}
