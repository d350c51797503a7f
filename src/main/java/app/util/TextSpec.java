/*
 * Built from a text and its start and end times; it exposes no members.
 */
package app.util;

public class TextSpec {
    public TextSpec(String text, float startTime, float endTime) {}
}
