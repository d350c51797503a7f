/*
 * Describes one title bar entry and relays its callbacks to another listener. Instances are built
 * in stages: newBuilder() leads to withText for a plain entry, or withLevel then withText for one
 * with a level. withOptions adds a subtitle and a position before build. After building, setStyle
 * and setLeftIcon can be chained, and setListener attaches the listener that receives forwarded
 * callbacks. When callbacks arrive, the item overwrites its own text or level.
 */
package com.telrolin.frame.widget.title;

import android.view.View;
import android.widget.RelativeLayout;

public class TitleItem implements TitleBar.TitleListener {

    public static Builder newBuilder(){
        return new Builder();
    }
    /**
     * Starts as the builder's level; later holds the last index passed to onIndexSelected.
     */
    private int                         level;
    private String title;
    private int gravity;
    private String                      text;
    private String                      description;
    private View                        view;
    private RelativeLayout.LayoutParams layoutParams;
    private int maxLines;
    private int position;
    private String subtitle;
    private TitleBar.TitleStyle         style;
    /**
     * Optional. While null, callbacks only update this item's own fields.
     */
    private TitleBar.TitleListener listener;
    private int leftIcon;
    public int getLevel() {
        return level;
    }

    public String getDescription() {
        return description;
    }

    public TitleBar.TitleStyle getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public int getGravity() {
        return gravity;
    }

    public View getView() {
        return view;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public void onTextChanged(String text) {
        // Forwarding happens before storing. A listener that calls getText() inside the callback
        // still sees the previous text.
        if(listener!=null){
            listener.onTextChanged(text);
        }
        this.text = text;
    }

    @Override
    public void onIndexSelected(int index) {
        if(listener!=null){
            listener.onIndexSelected(index);
        }
        // The selected index replaces level, so getLevel() reports the latest selection rather
        // than the built value.
        this.level = index;
    }

    /**
     * Package-private, so only code in this package can attach the downstream listener. A second
     * call replaces the first listener.
     */
    void setListener(TitleBar.TitleListener listener) {
        this.listener = listener;
    }

    /**
     * Returns this so that style and left icon can be chained after build(), since no builder
     * stage sets them.
     */
    public TitleItem setStyle(TitleBar.TitleStyle style) {
        this.style = style;
        return this;
    }

    /** Icon of the back button on the left of the title bar; 0 keeps the bar's own. */
    public TitleItem setLeftIcon(int leftIcon) {
        this.leftIcon = leftIcon;
        return this;
    }

    public int getLeftIcon() {
        return leftIcon;
    }

    public RelativeLayout.LayoutParams getLayoutParams() {
        return layoutParams;
    }

    /**
     * Private, so instances come only from the nested builders. The parameter order differs from
     * the field order, so builder calls must pass arguments in exactly this order.
     */
    private TitleItem(int level, String title, int gravity, String text, View view, RelativeLayout.LayoutParams layoutParams, int position, String subtitle, int maxLines, String description) {
        this.level = level;
        this.title = title;
        this.gravity = gravity;
        this.text = text;
        this.view = view;
        this.position = position;
        this.subtitle = subtitle;
        this.maxLines = maxLines;
        this.description = description;
        this.layoutParams = layoutParams;
    }

    public final static class Builder {

        public static final class TextBuilder {

            private String text;
            private String title;
            private int level;
            private int gravity;
            private View view;
            private RelativeLayout.LayoutParams layoutParams;

            public TextBuilder(int level, String title, int gravity, String text) {
                this.level = level;
                this.title = title;
                this.gravity = gravity;
                this.text = text;
            }

            public TitleItem build(){
                // Options a TextBuilder does not carry get defaults: position 0, subtitle null,
                // maxLines 0, description null.
                return new TitleItem(level, title, gravity, text, view, layoutParams, 0, null, 0, null);
            }

            /**
             * Copies everything collected so far into a DetailBuilder and adds the subtitle and
             * position.
             */
            public DetailBuilder withOptions(String subtitle, int position) {
                return new DetailBuilder(level, title, gravity, text, view, layoutParams, position, subtitle);
            }

        }

        public static final class DetailBuilder {

            private String                      text;
            private String                      title;
            private int                         level;
            private int                         gravity;
            private View                        view;
            private RelativeLayout.LayoutParams layoutParams;
            private int position;
            private String subtitle;
            public DetailBuilder(int level, String title, int gravity, String text, View view, RelativeLayout.LayoutParams layoutParams, int position, String subtitle) {
                this.level = level;
                this.title = title;
                this.gravity = gravity;
                this.text = text;
                this.view = view;
                this.position = position;
                this.subtitle = subtitle;
                this.layoutParams = layoutParams;
            }

            public TitleItem build() {
                // Example: newBuilder().withLevel(2).withText("a").withOptions("s", 1).build()
                // gives level 2, null title, gravity 0, text "a", position 1, subtitle "s",
                // maxLines 0 and null description.
                return new TitleItem(level, title, gravity, text, view, layoutParams, position, subtitle, 0, null);
            }
        }

        public static final class LevelBuilder {
            private int level;
            private String title;

            public LevelBuilder(int level, String title) {
                this.level = level;
                this.title = title;
            }

            /**
             * Keeps the level and title from this stage; gravity is fixed at 0.
             */
            public TextBuilder withText(String text) {
                return new TextBuilder(level, title, 0, text);
            }

        }

        /**
         * Entry point without a level: level 0, null title and gravity 0.
         */
        public TextBuilder withText(String text) {
            return new TextBuilder(0, null, 0, text);
        }

        public LevelBuilder withLevel(int level) {
            // The title starts null; only LevelBuilder's public constructor accepts one directly.
            return new LevelBuilder(level, null);
        }

    }
}
