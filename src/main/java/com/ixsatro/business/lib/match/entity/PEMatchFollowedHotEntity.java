/*
 * Nests public data fields three levels deep: retData holds two seconds strings and a list of
 * tabs, and each tab holds a name, a description, a type, a more link made of a title and a uri,
 * and a list of PEMatchFollowTagEntity groups.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

public class PEMatchFollowedHotEntity extends IPEBaseEntity {

    public RetData retData;

    public static class RetData implements IPEEntity {
        public String clickLivingMatchTabSeconds;
        public String leaveLivingMatchTabSeconds;
        /**
         * Holds the tabs in the order they were filled in; the list is null when never set.
         */
        public List<TabsEntity> tabs;
    }

    public static class TabsEntity implements IPEEntity {
        public String    tabDesc;
        public String    tabName;
        public MoreLinkEntity moreLink;
        public String tabType;
        public List<PEMatchFollowTagEntity> groups;

    }

    public static class MoreLinkEntity implements IPEEntity {
        public String title;
        public String uri;
    }

}
