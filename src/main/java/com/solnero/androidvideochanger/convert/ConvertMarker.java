/*
 * Empty marker interface; it declares no methods and adds no behavior.
 */
package com.solnero.androidvideochanger.convert;

public interface ConvertMarker {
}
