package com.dalrivio.publik.ui;

/**
 * Where an item of an edit sits on the timeline (start and end in ms) and the id that names it.
 */
public class SubInfo {

    private final int start;
    private final int end;
    private final int id;

    public SubInfo(int start, int end, int id) {
        this.start = start;
        this.end = end;
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
