package com.pelvovik.model;

/**
 * A feature switch from the server: the feature's name and its status (1 on).
 */
public class FunctionInfo {

    private final String name;
    private final int status;

    public FunctionInfo(String name, int status) {
        this.name = name;
        this.status = status;
    }

    public String getName() {
        return name;
    }

    public boolean enable() {
        return status == 1;
    }
}
