// Stand-in for the AlvaZa editing engine SDK (com.alvaza): a custom effect registered with the engine.
package com.alvaza.models.customfilter;

public interface IEffect {
    int getId();

    int getColor();

    float getDuration();
}
