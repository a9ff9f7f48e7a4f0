/*
 * One match row for list and live views: teams, league, period, scores, cards, status and ids,
 * plus the client-side isSelected and newType fields. Sorting uses newType in descending order.
 * Equality checks only gsm_match_id, status and score, so a changed score or status makes two
 * snapshots of the same match unequal.
 */
package com.braravex.deepcube.live.bean;

import androidx.annotation.NonNull;

import com.braravex.commonlib.Bean.BaseBean;
import com.braravex.deepcube.util.MyDateUtils;

/**
 * 比赛Bean
 */
public class MatchBean extends BaseBean implements Comparable {

    //默认数据为不选中
    public boolean isSelected = false;

    public static final int FAV_TYPE = 100;

    /*
     * 我的
     * 1.“滚球-我的”按照直播状态排列（未开赛>直播中>已结束），直播状态相同按照开赛时间排序
     * 2.“实时比分-我的”按开赛时间排列
     * 我的置顶之后
     * 1.滚球或我的 直播中>未开赛>已结束
     * 2.比分 进行中>完场>未开赛
     */
    public int newType;     //排序用，在compareTo()中按降序比较
    public int fav;         //是否是收藏
    public String match_time;
    public int minute;
    public int minute_extra;
    public String score;
    public String score_2;
    public String score_3;
    public String score_4;
    public String home_name;
    public String away_name;
    public int gsm_league_id; //联赛ID
    public String league_name; //联赛名称
    public String match_period; //比赛阶段     示例：1，2（上下半场），OT1：加时赛上半场,OT2:加时赛下半场，PenaltiesHome：点球  GR：比赛结束


    public String title;     //滚球不能点击状态的 标题，点击跳转直播
    public int hscore;
    public int ascore;
    public int half_hscore;
    public int half_ascore;
    public int status;   //状态，0：未开赛，1：完场，2中断，3取消，4进行中',
    public int home_team_id;
    public int away_team_id;
    public int home_team_rc;
    public int away_team_rc;
    public int home_team_yc;
    public int away_team_yc;

    public int gsm_match_id; //比赛唯一ID
    public String mofang_url;   //带模仿分析
    public String bg;   //页面背景图

    public MatchBean() {
    }

    /**
     * Builds a bean keyed only by gsm_match_id; its score stays null, so equals on it against
     * another instance returns false through the catch.
     */
    public MatchBean(int gsm_match_id) {
        this.gsm_match_id = gsm_match_id;
    }

    /**
     * Reformats match_time from the pattern yyyy-MM-dd HH:mm:ss to MM-dd HH:mm through
     * MyDateUtils.
     */
    public String getStartTime() {
        return MyDateUtils.getStringDate2StringFormat(match_time, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm");
    }

    /**
     * Descending by newType: 3 against 1 gives 1 - 3 = -2, so the higher newType sorts first; an
     * argument that is not a MatchBean throws ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return ((MatchBean) o).newType - this.newType;
    }

    //比较基本数据
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Any exception, such as a NullPointerException when this score is null, is printed and
        // turned into false.
        try {
            if (o == null || getClass() != o.getClass())
                return false;
            MatchBean matchBean = (MatchBean) o;
            if (this.gsm_match_id == matchBean.gsm_match_id &&
                    this.status == matchBean.status &&
                    this.score.equals(matchBean.score)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
