/*
 * Mutable integer width and height with public fields, getters, an in-place setter and a toString
 * such as "Size w:1920,h:1080".
 */
package app.recorder;

public class Size2
{
    public int width,height;

    public Size2(int w, int h)
    {
        width = w;
        height = h;
    }

    public void setSize(int w, int h)
    {
        width = w;
        height = h;
    }

    public int getHeight()
    {
        return height;

    }

    public int getWidth()
    {
        return width;

    }

    @Override public String toString()
    {
        return "Size w:" + width+ ",h:" + height;
    }

}
