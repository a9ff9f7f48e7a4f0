package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Response holding the team icon, the membership and its tickets.
 */
public class MemberShipTicketEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    /**
     * Every field is a string as sent, including deadline and couponType, so ordering by deadline
     * needs parsing first.
     */
    public static class TicketBean implements Serializable {
        private String deadline;
        private String couponType;
        private String pckName;
        private String teamId;
        private String shortName;

        public String getDeadline() {
            return deadline;
        }

        public void setDeadline(String deadline) {
            this.deadline = deadline;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getPckName() {
            return pckName;
        }

        public void setPckName(String pckName) {
            this.pckName = pckName;
        }

        public String getTeamId() {
            return teamId;
        }

        public void setTeamId(String teamId) {
            this.teamId = teamId;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

    }

    public static class RetDataBean implements Serializable {
        /**
         * Null when the reply has no team_info object.
         */
        private Team_info team_info;
        /**
         * Read from its own key, separate from the tickets list, so the two can differ.
         */
        private Vip vip;
        private List<TicketBean> tickets;

        public Team_info getTeam_info() {
            return team_info;
        }

        public void setTeam_info(Team_info team_info) {
            this.team_info = team_info;
        }

        public Vip getVip() {
            return vip;
        }

        public void setVip(Vip vip) {
            this.vip = vip;
        }

        public List<TicketBean> getTickets() {
            return tickets;
        }

        public void setTickets(List<TicketBean> tickets) {
            this.tickets = tickets;
        }

        public static class Team_info implements Serializable {
            private String team_icon;

            public String getTeam_icon() {
                return team_icon;
            }

            public void setTeam_icon(String team_icon) {
                this.team_icon = team_icon;
            }

        }

        /** The membership itself, listed first among the tickets (couponType "vip"). */
        public static class Vip extends TicketBean {
        }

    }
}
