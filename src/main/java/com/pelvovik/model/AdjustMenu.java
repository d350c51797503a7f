package com.pelvovik.model;

/**
 * One row of the adjust panel: the mark that says which value it sets, the name shown and the
 * current value.
 */
public class AdjustMenu {
    private final String mark;
    private final String name;
    private float value;

    public AdjustMenu(String mark, String name, float value) {
        this.mark = mark;
        this.name = name;
        this.value = value;
    }

    public String getMark() {
        return mark;
    }

    public String getName() {
        return name;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "AdjustMenu{mark='" + mark + "', name='" + name + "', value=" + value + '}';
    }
}
