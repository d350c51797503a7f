package com.solnero.androidvideochanger.home;

import com.solnero.androidvideochanger.main.App;

/**
 * One tile of the tool grids: its title (read from a string resource, and compared with string
 * resources when it is clicked), its icon, the media type its permission request asks for ("1"
 * audio, "2" images and video) and an optional action run instead of the title dispatch.
 */
public class ToolItem {

    private final String title;
    private final int iconRes;
    private final String type;
    private final ContextClickListener action;

    public ToolItem(int titleRes) {
        this(titleRes, 0, "2", null);
    }

    public ToolItem(int titleRes, int iconRes, String type, ContextClickListener action) {
        this.title = App.getInstance().getString(titleRes);
        this.iconRes = iconRes;
        this.type = type;
        this.action = action;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getType() {
        return type;
    }

    public ContextClickListener getAction() {
        return action;
    }
}
