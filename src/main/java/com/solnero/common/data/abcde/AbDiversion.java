package com.solnero.common.data.abcde;

/**
 * The A/B test group this install belongs to; "A" until a group is assigned.
 */
public class AbDiversion {
    public static String abTaskName = "A";
}
