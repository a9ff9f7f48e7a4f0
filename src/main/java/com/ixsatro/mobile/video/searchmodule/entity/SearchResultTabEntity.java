/*
 * Adapts a plain title and icon pair to the tab layout's PECustomTabEntity interface, so search
 * result tabs can be built from parsed data.
 */
package com.ixsatro.mobile.video.searchmodule.entity;

import com.flyco.tablayout.listener.PECustomTabEntity;

import java.io.Serializable;

public class SearchResultTabEntity implements PECustomTabEntity, Serializable {
    public String title;
    public String icon;

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public String getTabImage() {
        return icon;
    }

    @Override
    public String getTabRightTopImage() {
        // This and the two icon ids below return fixed values (an empty string and 0), so only the
        // title and icon vary from tab to tab.
        return "";
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }
}
