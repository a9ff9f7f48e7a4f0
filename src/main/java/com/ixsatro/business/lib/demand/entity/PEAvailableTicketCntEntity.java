/*
 * Response entity for an available-ticket count whose payload may arrive under either retData or
 * resData. getValidRetData prefers retData and falls back to resData.
 * RetData.getAvailableTicketCnt prefers a positive count over availableTicketCnt.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

public class PEAvailableTicketCntEntity extends IPEBaseEntity {
    private RetData retData;
    private RetData resData;
    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    public RetData getResData() {
        return resData;
    }

    public void setResData(RetData resData) {
        this.resData = resData;
    }

    /**
     * Returns null when both fields are absent, so callers must check before reading the count.
     */
    public RetData getValidRetData() {
        return retData != null ? retData : resData;
    }

    public static class RetData {
        private int count;
        private String rightsDays;
        private int availableTicketCnt;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getRightsDays() {
            return rightsDays;
        }

        public void setRightsDays(String rightsDays) {
            this.rightsDays = rightsDays;
        }

        public int getAvailableTicketCnt() {
            // For example, count 3 gives 3, while count 0 or -1 with availableTicketCnt 5 gives 5.
            return count > 0 ? count : availableTicketCnt;
        }

        public void setAvailableTicketCnt(int availableTicketCnt) {
            this.availableTicketCnt = availableTicketCnt;
        }
    }
}
