/*
 * Mutable holder for one footer state code, which starts at 5 until it is set.
 */
package app.adapter;

public class LoadState
{
    private int state;

    public LoadState() {
        setState(5);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }


}
