/*
 * Network entity wrapping one list of DynamicTabInfo; the setter stores the reference given and
 * the getter returns it, or null if none was set.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

public class TabListV2 implements IPEEntity {
    private List<DynamicTabInfo> defaultTabList;

    public List<DynamicTabInfo> getDefaultTabList() {
        return defaultTabList;
    }

    public void setDefaultTabList(List<DynamicTabInfo> defaultTabList) {
        this.defaultTabList = defaultTabList;
    }
}
