/*
 * One match event as received: when it happened (minute, second, match_period), the player and
 * team as numeric ids, the running score as an EventScoreBean, the team names and the competition.
 * toString prints every field plus the msg inherited from BaseBean, and nests the score and
 * competition through their own toString.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class EventBean extends BaseBean {

    public int owner;
    public String type;
    public int minute;
    public int second;
    public int player;
    public int team;
    public String extrainfo;
    public String match_period;
    public EventScoreBean score;
    public String home_name;
    public String away_name;
    public int event_id;
    public CompetitionBean competition;

    @Override
    public String toString() {
        return "EventBean{" +
                "owner=" + owner +
                ", type='" + type + '\'' +
                ", minute=" + minute +
                ", second=" + second +
                ", player=" + player +
                ", team=" + team +
                ", extrainfo='" + extrainfo + '\'' +
                ", match_period='" + match_period + '\'' +
                ", score=" + score +
                ", home_name='" + home_name + '\'' +
                ", away_name='" + away_name + '\'' +
                ", event_id=" + event_id +
                ", competition=" + competition +
                ",msg=" + msg +
                '}';
    }
}
