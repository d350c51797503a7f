// Stand-in for the AlvaZa editing engine SDK (com.alvaza): registers custom effects. An effect is a
// folder holding its config.json; each one registered gets the next id. The stand-in has no renderer
// to run them, so colour and duration stay 0.
package com.alvaza;

import com.alvaza.models.customfilter.IEffect;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class AlvaZaHelper {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    /** The registered effect, or null when the path holds no effect. */
    public static IEffect registerEffect(String path) {
        if (path == null || !new File(path, "config.json").isFile()) {
            return null;
        }
        int id = NEXT_ID.getAndIncrement();
        return new IEffect() {
            @Override
            public int getId() {
                return id;
            }

            @Override
            public int getColor() {
                return 0;
            }

            @Override
            public float getDuration() {
                return 0;
            }
        };
    }
}
