/*
 * Sort orders for the file list, each with a stable integer code from 1 to 8; getEnum turns a
 * stored code back into a constant, and getValue gives the code.
 */
package com.solnero.androidvideochanger.videoselect.scan.bean;

public enum EnFileSortStyle {
    CREATE_TIME_ASC(1),
    CREATE_TIME_DESC(2),
    VIDEO_LENGTH_ASC(3),
    VIDEO_LENGTH_DESC(4),
    FILE_SIZE_ASC(5),
    FILE_SIZE_DESC(6),
    FILE_NAME_ASC(7),
    FILE_NAME_DESC(8);

    private final int value;

    /**
     * Compares the code with each constant in declaration order. Any code outside 1 to 8, such as
     * 0 or 9, returns CREATE_TIME_DESC, not the first constant, so callers always get a usable
     * order.
     */
    public static EnFileSortStyle getEnum(int value) {
        EnFileSortStyle enFileSortStyle = CREATE_TIME_ASC;
        if (value == enFileSortStyle.value) {
            return enFileSortStyle;
        }
        EnFileSortStyle enFileSortStyle2 = CREATE_TIME_DESC;
        if (value == enFileSortStyle2.value) {
            return enFileSortStyle2;
        }
        EnFileSortStyle enFileSortStyle3 = VIDEO_LENGTH_ASC;
        if (value == enFileSortStyle3.value) {
            return enFileSortStyle3;
        }
        EnFileSortStyle enFileSortStyle4 = VIDEO_LENGTH_DESC;
        if (value == enFileSortStyle4.value) {
            return enFileSortStyle4;
        }
        EnFileSortStyle enFileSortStyle5 = FILE_SIZE_ASC;
        if (value == enFileSortStyle5.value) {
            return enFileSortStyle5;
        }
        EnFileSortStyle enFileSortStyle6 = FILE_SIZE_DESC;
        if (value == enFileSortStyle6.value) {
            return enFileSortStyle6;
        }
        EnFileSortStyle enFileSortStyle7 = FILE_NAME_ASC;
        if (value == enFileSortStyle7.value) {
            return enFileSortStyle7;
        }
        EnFileSortStyle enFileSortStyle8 = FILE_NAME_DESC;
        // Last check: 8 gives FILE_NAME_DESC, and any unmatched code falls back to
        // CREATE_TIME_DESC.
        return value == enFileSortStyle8.value ? enFileSortStyle8 : enFileSortStyle2;
    }

    private EnFileSortStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
