package com.ixsatro.mobile.video.data.entity;

import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.util.List;

/**
 * Basketball standings response: the sections in display order (sort: "list", "listKnockoutTable"), the group tables and the knockout bracket.
 */
public class BasketballScoreRankingEntity extends SSBaseEntity {
    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    public static class RetDataDTO {
        /**
         * Section keys in display order, e.g. ["listKnockoutTable", "list"] puts the bracket above
         * the group tables.
         */
        private List<String> sort;
        /**
         * May be null when the competition has no knockout stage sent.
         */
        private ListKnockoutTableEntity listKnockoutTable;
        /**
         * Group tables in the order received, each a name and its rows.
         */
        private List<ListDTO> list;

        public List<String> getSort() {
            return sort;
        }

        public void setSort(List<String> sort) {
            this.sort = sort;
        }

        public ListKnockoutTableEntity getListKnockoutTable() {
            return listKnockoutTable;
        }

        public void setListKnockoutTable(ListKnockoutTableEntity listKnockoutTable) {
            this.listKnockoutTable = listKnockoutTable;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        /**
         * One group table: its heading name and its rows in rank order as sent.
         */
        public static class ListDTO {
            private String name;
            private List<RankListDTO> rankList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<RankListDTO> getRankList() {
                return rankList;
            }

            public void setRankList(List<RankListDTO> rankList) {
                this.rankList = rankList;
            }
        }
    }
}
