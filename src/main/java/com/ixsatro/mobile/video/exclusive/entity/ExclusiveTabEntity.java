/*
 * Describes selectable tabs as a name plus a type code and builds tab lists through the nested
 * Factory. createTopTab returns team, player and league in that order. createOptionsTab returns a
 * subset that depends on the chosen type code and, for the player code, on a flag. The type codes
 * match those ExclusiveRecommendEntity writes into its sections.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveTabEntity {

    /**
     * Type codes are String constants, so they can serve as case labels in the createOptionsTab
     * switch.
     */
    public static final String TYPE_TEAM_INT = "2";
    public static final String NAME_TEAM = "球队";

    public static final String TYPE_PLAYER_INT = "3";
    public static final String NAME_PLAYER = "运动员";

    public static final String TYPE_LEAGUE_INT = "1";
    public static final String NAME_LEAGUE = "联赛";

    private String name;
    private String type;
    /**
     * Fixed text shared by every instance and returned as-is by getSelectedName; neither
     * constructor changes it.
     */
    private final String selectedName = "请选择";

    public ExclusiveTabEntity() {
    }

    public ExclusiveTabEntity(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectedName() {
        return selectedName;
    }

    public static class Factory {

        public static List<ExclusiveTabEntity> createTopTab() {
            ExclusiveTabEntity team = new ExclusiveTabEntity(NAME_TEAM, TYPE_TEAM_INT);
            ExclusiveTabEntity player = new ExclusiveTabEntity(NAME_PLAYER, TYPE_PLAYER_INT);
            ExclusiveTabEntity league = new ExclusiveTabEntity(NAME_LEAGUE, TYPE_LEAGUE_INT);
            List<ExclusiveTabEntity> list = new ArrayList<>();
            list.add(team);
            list.add(player);
            list.add(league);
            return list;
        }

        /**
         * League is first whenever the list is non-empty. Example: ("3", true) gives [league,
         * team, player], ("3", false) gives [league, player], and "2" gives [league, team]
         * whatever the flag. An unknown code returns an empty list, and a null type throws
         * NullPointerException at the switch.
         */
        public static List<ExclusiveTabEntity> createOptionsTab(String type, boolean selectedPlayer) {
            List<ExclusiveTabEntity> list = new ArrayList<>();
            switch (type) {
                case TYPE_PLAYER_INT:
                    ExclusiveTabEntity ExclusiveTabEntity = new ExclusiveTabEntity(NAME_LEAGUE, TYPE_LEAGUE_INT);
                    ExclusiveTabEntity ExclusiveTabEntity1 = new ExclusiveTabEntity(NAME_PLAYER, TYPE_PLAYER_INT);
                    list.add(ExclusiveTabEntity);
                    // selectedPlayer only matters for the player code, where it inserts the team
                    // tab between league and player.
                    if (selectedPlayer) {
                        list.add(new ExclusiveTabEntity(NAME_TEAM, TYPE_TEAM_INT));
                    }
                    list.add(ExclusiveTabEntity1);
                    break;
                case TYPE_TEAM_INT:
                    ExclusiveTabEntity ExclusiveTabEntity2 = new ExclusiveTabEntity(NAME_LEAGUE, TYPE_LEAGUE_INT);
                    ExclusiveTabEntity ExclusiveTabEntity3 = new ExclusiveTabEntity(NAME_TEAM, TYPE_TEAM_INT);
                    list.add(ExclusiveTabEntity2);
                    list.add(ExclusiveTabEntity3);
                    break;
                case TYPE_LEAGUE_INT:
                    list.add(new ExclusiveTabEntity(NAME_LEAGUE, TYPE_LEAGUE_INT));
                    break;
            }
            return list;
        }
    }
}
