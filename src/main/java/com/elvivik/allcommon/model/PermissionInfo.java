package com.elvivik.allcommon.model;

/**
 * One permission to explain before asking: its icon, name and why it is needed.
 */
public class PermissionInfo {
    private final int icon;
    private final String permission;
    private final String name;
    private final String explain;

    public PermissionInfo(int icon, String permission, String name, String explain) {
        this.icon = icon;
        this.permission = permission;
        this.name = name;
        this.explain = explain;
    }

    public int getIcon() {
        return icon;
    }

    public String getPermission() {
        return permission;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }
}
