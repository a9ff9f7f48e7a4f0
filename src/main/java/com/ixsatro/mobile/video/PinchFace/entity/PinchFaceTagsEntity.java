/*
 * Describes one tab for the tab layout: the title comes from name and the image from logo.
 */
package com.ixsatro.mobile.video.PinchFace.entity;

import com.flyco.tablayout.listener.PECustomTabEntity;

import java.io.Serializable;

public class PinchFaceTagsEntity implements Serializable, PECustomTabEntity {

    public String type;
    public String name;
    public String logo;
    public String url;

    /**
     * Both fields are public and keep these defaults until assigned.
     */
    public boolean isNew = false;
    public int reviewShow = - 1;

    @Override
    public String getTabTitle() {
        return name;
    }

    @Override
    public String getTabImage() {
        return logo;
    }

    @Override
    public String getTabRightTopImage() {
        // Returns an empty string rather than null.
        return "";
    }

    @Override
    public int getTabSelectedIcon() {
        // Both icon getters return 0, which is not a valid Android resource id.
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

}
