package com.pelvovik.model;

/**
 * One category of a sorted list (a language, a template group ...): its id and shown name.
 */
public class ISortApi {

    private String id;
    private String name;

    public ISortApi(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
