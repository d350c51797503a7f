package app.recorder;

import com.srcore.api.MusicFilterType;

/**
 * One voice effect of the recorder: its label and the filter it applies.
 */
public class EffectItem {
    private final String name;
    private final MusicFilterType filterType;

    public EffectItem(String name, MusicFilterType filterType) {
        this.name = name;
        this.filterType = filterType;
    }

    public String getName() {
        return name;
    }

    public MusicFilterType getFilterType() {
        return filterType;
    }
}
