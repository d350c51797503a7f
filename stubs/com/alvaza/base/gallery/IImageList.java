// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a list of media store items over an open cursor.
package com.alvaza.base.gallery;

public interface IImageList {
    int getCount();

    IImage getImageAt(int index);

    void close();
}
