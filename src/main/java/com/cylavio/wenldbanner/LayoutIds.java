/*
 * Holds fixed integer layout identifiers that other code refers to by name.
 */
package com.cylavio.wenldbanner;

public final class LayoutIds {

  public static final int default_indicator = 2131493015;

  public static final int cylavio_banner = 2131494129;
}
