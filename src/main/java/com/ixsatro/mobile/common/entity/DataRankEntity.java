/*
 * Holds a ranking page as three nested levels: a titled list of ListRankModule levels, each with a
 * level name, an id and its ListRankTableEntry sub-groups, and each sub-group with a title and its
 * MatchDataEntity.Rank rows. Only getters and setters are present. Lists are stored by reference
 * and stay null until set, so callers walking the levels need null checks.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

public class DataRankEntity extends SSBaseEntity implements Serializable{

    private String listRankTitle;
	private List<ListRankModule> listRank;

    public String getListRankTitle() {
        return listRankTitle;
    }

    public void setListRankTitle(String listRankTitle) {
        this.listRankTitle = listRankTitle;
    }

    public List<ListRankModule> getListRank() {
		return listRank;
	}

	public void setListRank(List<ListRankModule> listRank) {
		this.listRank = listRank;
	}

	/**
	 * One level of the ranking. levelId and levelName are both strings and are set independently.
	 */
	public static class ListRankModule implements Serializable{
		private String levelName;
		private String levelId;
		private List<ListRankTableEntry> listRankTable;

		public String getLevelId() {
			return levelId;
		}

		public void setLevelId(String levelId) {
			this.levelId = levelId;
		}

		public String getLevelName() {
			return levelName;
		}

		public void setLevelName(String levelName) {
			this.levelName = levelName;
		}

		public List<ListRankTableEntry> getListRankTable() {
			return listRankTable;
		}

		public void setListRankTable(List<ListRankTableEntry> listRankTable) {
			this.listRankTable = listRankTable;
		}
	}
	
	/**
	 * A titled sub-group within a level. Its rows reuse MatchDataEntity.Rank, the same type
	 * ScoreEntry carries in DataEntity.
	 */
	public static class ListRankTableEntry implements Serializable {
        private String subGroupTitle;
		private List<MatchDataEntity.Rank> subListRankTable;
        public String getSubGroupTitle() {
            return subGroupTitle;
        }

        public void setSubGroupTitle(String subGroupTitle) {
            this.subGroupTitle = subGroupTitle;
        }

        public List<MatchDataEntity.Rank> getSubListRankTable() {
            return subListRankTable;
        }

        public void setSubListRankTable(List<MatchDataEntity.Rank> subListRankTable) {
            this.subListRankTable = subListRankTable;
        }
    }
}
