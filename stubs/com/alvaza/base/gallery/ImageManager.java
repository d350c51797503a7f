// Stand-in for the AlvaZa editing engine SDK (com.alvaza): TODO
package com.alvaza.base.gallery;

public class ImageManager {
    public static class ImageListParam {
    }
}
