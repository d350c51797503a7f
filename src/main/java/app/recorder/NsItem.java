package app.recorder;

/**
 * One noise-suppression choice of the recorder: its label and level (-1 is off).
 */
public class NsItem {
    private final String name;
    private final int level;

    public NsItem(String name, int level) {
        this.name = name;
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }
}
