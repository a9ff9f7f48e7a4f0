package com.ixsatro.mobile.video.activity.settings.entity;

/**
 * One system permission on the permissions page: what it is for, whether it is granted, and the
 * page that explains it.
 */
public class PermissionEntity {
    /**
     * type is a fixed key such as "CAMERA"; name and desc are the shown texts; url is the page
     * that explains it.
     */
    private String type;
    private String name;
    private String desc;
    private boolean granted;
    private String url;

    /**
     * There are no setters: a changed state means building a new entity.
     */
    public PermissionEntity(String type, String name, String desc, boolean granted, String url) {
        this.type = type;
        this.name = name;
        this.desc = desc;
        this.granted = granted;
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isGranted() {
        return granted;
    }

    public String getUrl() {
        return url;
    }
}
