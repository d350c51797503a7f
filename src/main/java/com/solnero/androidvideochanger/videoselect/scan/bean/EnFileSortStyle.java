package com.solnero.androidvideochanger.videoselect.scan.bean;

public enum EnFileSortStyle {
    /**
     * The ints 1 to 8 are what getEnum matches, so changing one changes which constant a given int
     * maps to.
     */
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
     * Any value outside 1 to 8, including 0 or negatives, falls back to CREATE_TIME_DESC rather
     * than the first constant.
     */
    public static EnFileSortStyle getEnum(int i) {
        EnFileSortStyle enFileSortStyle = CREATE_TIME_ASC;
        if (i == enFileSortStyle.value) {
            return enFileSortStyle;
        }
        EnFileSortStyle enFileSortStyle2 = CREATE_TIME_DESC;
        if (i == enFileSortStyle2.value) {
            return enFileSortStyle2;
        }
        EnFileSortStyle enFileSortStyle3 = VIDEO_LENGTH_ASC;
        if (i == enFileSortStyle3.value) {
            return enFileSortStyle3;
        }
        EnFileSortStyle enFileSortStyle4 = VIDEO_LENGTH_DESC;
        if (i == enFileSortStyle4.value) {
            return enFileSortStyle4;
        }
        EnFileSortStyle enFileSortStyle5 = FILE_SIZE_ASC;
        if (i == enFileSortStyle5.value) {
            return enFileSortStyle5;
        }
        EnFileSortStyle enFileSortStyle6 = FILE_SIZE_DESC;
        if (i == enFileSortStyle6.value) {
            return enFileSortStyle6;
        }
        EnFileSortStyle enFileSortStyle7 = FILE_NAME_ASC;
        if (i == enFileSortStyle7.value) {
            return enFileSortStyle7;
        }
        EnFileSortStyle enFileSortStyle8 = FILE_NAME_DESC;
        return i == enFileSortStyle8.value ? enFileSortStyle8 : enFileSortStyle2;
    }

    private EnFileSortStyle(int i) {
        this.value = i;
    }

    public int getValue() {
        return this.value;
    }
}
