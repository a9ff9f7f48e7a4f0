/*
 * Holds recommended team, player and league lists under retData and turns them into flat section
 * lists for display. adapterBaseData builds one ExclusiveData section per non-null list, in team,
 * player, league order. adapterNoExclusiveData puts a placeholder row before that result and flags
 * the first real section. The no-argument overloads pass false, so their sections get an empty
 * jumpUrl.
 */
package com.ixsatro.mobile.video.exclusive.entity;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveRecommendEntity extends SSBaseEntity {

    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * The three lists are filled independently. A null list drops its section from the adapter
     * output, while an empty but non-null list still produces a section.
     */
    public static class RetData {
        private List<ExclusiveItemEntity> league;
        private List<ExclusiveItemEntity> team;
        private List<ExclusiveItemEntity> player;

        public List<ExclusiveItemEntity> getLeague() {
            return league;
        }

        public void setLeague(List<ExclusiveItemEntity> league) {
            this.league = league;
        }

        public List<ExclusiveItemEntity> getTeam() {
            return team;
        }

        public void setTeam(List<ExclusiveItemEntity> team) {
            this.team = team;
        }

        public List<ExclusiveItemEntity> getPlayer() {
            return player;
        }

        public void setPlayer(List<ExclusiveItemEntity> player) {
            this.player = player;
        }
    }

    /**
     * One display section. itemType selects the row kind, type carries the same code as the
     * ExclusiveTabEntity TYPE_ constants, and isFirst is set only by adapterNoExclusiveData.
     */
    public static class ExclusiveData{
        private int itemType;
        private String title;
        private String jumpUrl;
        private List<ExclusiveItemEntity> data;
        private boolean isFirst;
        private String type;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public boolean isFirst() {
            return isFirst;
        }

        public void setFirst(boolean first) {
            isFirst = first;
        }

        public List<ExclusiveItemEntity> getData() {
            return data;
        }

        public void setData(List<ExclusiveItemEntity> data) {
            this.data = data;
        }
    }

    /**
     * Returns false whatever retData holds.
     */
    public boolean hasExclusive() {
        return false;
    }

    public List<ExclusiveData> adapterNoExclusiveData() {
        return adapterNoExclusiveData(false);
    }

    /**
     * Example: with team and league present and player null, the result is [placeholder, team,
     * league], with team marked first. When there is nothing to show, the result is only the
     * placeholder and no flag is set, because the size check fails.
     */
    public List<ExclusiveData> adapterNoExclusiveData(boolean noTitleJumpUrl) {
        List<ExclusiveData> list = adapterBaseData(noTitleJumpUrl);
        ExclusiveData emptyData = new ExclusiveData();
        emptyData.setItemType(4097);
        list.add(0, emptyData);
        if (list.size() > 1) {
            list.get(1).setFirst(true);
        }
        return list;
    }

    public List<ExclusiveData> adapterBaseData() {
        return adapterBaseData(false);
    }

    /**
     * Returns a new mutable ArrayList on each call, which is what lets adapterNoExclusiveData
     * insert at index 0.
     */
    public List<ExclusiveData> adapterBaseData(boolean noTitleJumpUrl) {
        List<ExclusiveData> list = new ArrayList<>();
        // A response where isOK() reports false, or one with no retData, yields an empty list
        // rather than null.
        if (!isOK() || retData == null) {
            return list;
        }

        // Section order is fixed here as team, player, league, whatever the field order in
        // RetData. Titles come from string resources through the application instance.
        if (retData.getTeam() != null) {
            ExclusiveData teamData = new ExclusiveData();
            teamData.setTitle(SSApplication.getInstance().getString(R.string.hot_team));
            teamData.setItemType(4099);
            teamData.setType("2");
            teamData.setData(retData.getTeam());
            // noTitleJumpUrl picks the literal "-1" over an empty string, and the same choice
            // repeats for every section.
            teamData.setJumpUrl(noTitleJumpUrl ? "-1" : "");
            list.add(teamData);
        }

        if (retData.getPlayer() != null) {
            ExclusiveData playerData = new ExclusiveData();
            playerData.setTitle(SSApplication.getInstance().getString(R.string.hot_player));
            playerData.setItemType(4099);
            playerData.setType("3");
            playerData.setData(retData.getPlayer());
            playerData.setJumpUrl(noTitleJumpUrl ? "-1" : "");
            list.add(playerData);
        }

        if (retData.getLeague() != null) {
            ExclusiveData leagueData = new ExclusiveData();
            leagueData.setTitle(SSApplication.getInstance().getString(R.string.hot_league));
            leagueData.setItemType(4099);
            leagueData.setType("1");
            leagueData.setData(retData.getLeague());
            leagueData.setJumpUrl(noTitleJumpUrl ? "-1" : "");
            list.add(leagueData);
        }
        return list;
    }
}
