package com.ixsatro.mobile.common.entity.live;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Line-up reply for one match. Check each level from retData down to lineup for null before
 * reading a team.
 */
public class GameLineEntity extends SSBaseEntity implements Serializable {
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public static class RetDataBean implements Serializable {
        private LineupBean lineup;

        public LineupBean getLineup() {
            return lineup;
        }

        public void setLineup(LineupBean lineup) {
            this.lineup = lineup;
        }

        /** The line-ups of both teams and the referee. */
        public static class LineupBean implements Serializable {
            private HomeTeamBean homeTeam;
            private GuestTeamBean guestTeam;
            private ReferenceInfoBean refereeInfo;

            public HomeTeamBean getHomeTeam() {
                return homeTeam;
            }

            public void setHomeTeam(HomeTeamBean homeTeam) {
                this.homeTeam = homeTeam;
            }

            public GuestTeamBean getGuestTeam() {
                return guestTeam;
            }

            public void setGuestTeam(GuestTeamBean guestTeam) {
                this.guestTeam = guestTeam;
            }

            public ReferenceInfoBean getRefereeInfo() {
                return refereeInfo;
            }

            public void setRefereeInfo(ReferenceInfoBean refereeInfo) {
                this.refereeInfo = refereeInfo;
            }

            /** One team: its formation, players on the pitch and the bench. */
            public static class TeamBean implements Serializable {
                /**
                 * The team id is a string, so compare ids with equals, not ==.
                 */
                private String numteamId;
                private String vc2teamName;
                private String vc2teamLogoUrl;
                private String vc2lineup;
                /**
                 * Starters and bench share this list. Split them by each player's first flag, not
                 * by position in the list.
                 */
                private List<Vc2stationBean> vc2station;

                public String getNumteamId() {
                    return numteamId;
                }

                public void setNumteamId(String numteamId) {
                    this.numteamId = numteamId;
                }

                public String getVc2teamName() {
                    return vc2teamName;
                }

                public void setVc2teamName(String vc2teamName) {
                    this.vc2teamName = vc2teamName;
                }

                public String getVc2teamLogoUrl() {
                    return vc2teamLogoUrl;
                }

                public void setVc2teamLogoUrl(String vc2teamLogoUrl) {
                    this.vc2teamLogoUrl = vc2teamLogoUrl;
                }

                public String getVc2lineup() {
                    return vc2lineup;
                }

                public void setVc2lineup(String vc2lineup) {
                    this.vc2lineup = vc2lineup;
                }

                public List<Vc2stationBean> getVc2station() {
                    return vc2station;
                }

                public void setVc2station(List<Vc2stationBean> vc2station) {
                    this.vc2station = vc2station;
                }
            }

            /**
             * Home and guest beans add nothing to TeamBean and differ only in type, so code
             * drawing one team can take a TeamBean for either side.
             */
            public static class HomeTeamBean extends TeamBean {
            }

            public static class GuestTeamBean extends TeamBean {
            }

            public static class ReferenceInfoBean implements Serializable {
                private String refereeName;

                public String getRefereeName() {
                    return refereeName;
                }

                public void setRefereeName(String refereeName) {
                    this.refereeName = refereeName;
                }
            }

            /** A player; x and y place him on the pitch in percent, first is 1 for the starting eleven and 0 for the bench. */
            public static class Vc2stationBean implements Serializable {
                private String id;
                private String name;
                private String logo;
                /**
                 * The shirt number is text, so parse it before sorting; as strings "10" sorts
                 * before "9".
                 */
                private String shirt_number;
                private String position;
                private String team_id;
                /**
                 * x and y are percentages from 0 to 100. For example, x=50, y=25 on a 400 by 600
                 * pitch view places the player at 200, 150.
                 */
                private int x;
                private int y;
                /**
                 * Defaults to 0, so a player whose flag was never set counts as a bench player.
                 */
                private int first;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public String getShirt_number() {
                    return shirt_number;
                }

                public void setShirt_number(String shirt_number) {
                    this.shirt_number = shirt_number;
                }

                public String getPosition() {
                    return position;
                }

                public void setPosition(String position) {
                    this.position = position;
                }

                public String getTeam_id() {
                    return team_id;
                }

                public void setTeam_id(String team_id) {
                    this.team_id = team_id;
                }

                public int getX() {
                    return x;
                }

                public void setX(int x) {
                    this.x = x;
                }

                public int getY() {
                    return y;
                }

                public void setY(int y) {
                    this.y = y;
                }

                public int getFirst() {
                    return first;
                }

                public void setFirst(int first) {
                    this.first = first;
                }
            }
        }
    }
}
