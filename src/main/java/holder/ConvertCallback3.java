package holder;

import android.view.View;

/** One page view of the banner, with its view type and the page it last showed (-1: none yet). */
public class ConvertCallback3 {
    private final View view;
    private final int viewType;
    private int position = -1;

    public ConvertCallback3(View view, int viewType) {
        this.view = view;
        this.viewType = viewType;
    }

    public View getView() {
        return view;
    }

    public int getViewType() {
        return viewType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
