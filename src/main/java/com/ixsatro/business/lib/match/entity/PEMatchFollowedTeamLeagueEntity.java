/*
 * Models a tree of public fields: retData lists sport categories, each category lists tabs, each
 * tab lists groups, and each group lists PEMatchFollowTagEntity items. Every level repeats the
 * same six tagLevel int fields, which read 0 when never set, next to its own titles and types. No
 * method here walks or checks the tree, so any list at any level may be null.
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.IPEEntity;

import java.util.List;

public class PEMatchFollowedTeamLeagueEntity extends IPEBaseEntity {

    public RetData retData;

    public static class RetData implements IPEEntity {

        public List<SportCategoriesEntity> sportCategories;
        public String clickLivingMatchTabSeconds;
        public String leaveLivingMatchTabSeconds;
    }

    /**
     * Top level of the tree. Its tabs type is written with the outer class name; it is this file's
     * TabsEntity, not the one in PEMatchFollowedHotEntity.
     */
    public static class SportCategoriesEntity implements IPEEntity {
        public int      tagLevel1;
        public int      tagLevel1Index;
        public int      tagLevel2;
        public int      tagLevel2Index;
        public int      tagLevel3;
        public int      tagLevel3Index;
        public String leagueTitle;
        public String leagueType;
        public List<PEMatchFollowedTeamLeagueEntity.TabsEntity> tabs;
    }

    public static class TabsEntity implements IPEEntity {
 
        public int      tagLevel1;
        public int      tagLevel1Index;
        public int      tagLevel2;
        public int      tagLevel2Index;
        public int      tagLevel3;
        public int      tagLevel3Index;
        public String tabName;
        public String listType;
        public String tabType;
        public List<GroupsEntity> groups;

    }

    /**
     * Leaf level of the tree; items holds the PEMatchFollowTagEntity entries, while title and
     * initial are plain strings.
     */
    public static class GroupsEntity implements IPEEntity {
        public int      tagLevel1;
        public int      tagLevel1Index;
        public int      tagLevel2;
        public int      tagLevel2Index;
        public int      tagLevel3;
        public int      tagLevel3Index;
        public String title;
        public String initial;
        public List<PEMatchFollowTagEntity> items;
    }

}
