/*
 * The public field lets callers replace the text after construction.
 */
package model;

/**
 * 文字持有类
 */
public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
