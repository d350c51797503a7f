/*
 * Identifies which of the app's pages is meant, with a default value.
 */
package com.solnero.androidvideochanger.record.enums;

public enum EnPage {
    DEFAULT_PAGE,
    MAIN_FRAGMENT_PAGE,
    FILE_FRAGMENT_PAGE
}
