package com.telrolin.frame.widget.title;

/**
 * The callbacks a title bar gives its items, and the page that styles them.
 */
public final class TitleBar {
    private TitleBar() {
    }

    public interface TitleListener {
        void onTextChanged(String text);

        void onIndexSelected(int index);
    }

    /**
     * The page a title item belongs to.
     */
    public interface TitleStyle {
    }
}
