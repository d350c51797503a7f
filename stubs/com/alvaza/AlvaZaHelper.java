// Stand-in for the AlvaZa editing engine SDK (com.alvaza): registers custom effects; the stand-in has no renderer to run them, so none is registered.
package com.alvaza;

import com.alvaza.models.customfilter.IEffect;

public class AlvaZaHelper {
    /** Null: the effect could not be registered. */
    public static IEffect registerEffect(String path) {
        return null;
    }
}
