/*
 * Shared precompiled regexes for digit runs and decimal-like digit strings.
 */
package com.renvonex.marketing.widget;

import java.util.regex.Pattern;

class NumberPatterns {
    final static Pattern digitsPattern = Pattern.compile("\\d+");
    final static Pattern decimalPattern = Pattern.compile("\\d+\\.*\\d*");
}
