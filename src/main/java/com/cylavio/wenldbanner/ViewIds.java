/*
 * Holds fixed integer view identifiers that other code refers to by name.
 */
package com.cylavio.wenldbanner;

public final class ViewIds {

  public static final int tag = 2131299848;

  public static final int vp_cylavio_banner = 2131300883;
}
