package app.image.gif;

import androidx.annotation.ColorInt;

/**
 * 针对GIF动图每一帧设置该属性
 * @see GifInfo
 */
class GifFrame {
    /** 图像帧块大小*/
    int blockSize;
    /** 图像帧缓存偏移值*/
    int bufferOffset;
    /**
     * Frame position and size within the image, in pixels.
     */
    int left, top, width, height;
    /** 图像处理方法 */
    int disposalMethod;
    boolean interlaced, transparent;
    /** 延迟*/
    int delay;
    /** 局部颜色表*/
    @ColorInt int[] localColorTable;

}
