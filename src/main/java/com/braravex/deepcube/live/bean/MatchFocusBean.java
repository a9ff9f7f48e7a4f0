/*
 * Pre-match focus data: the team names, InfoBean intel items, recent form for each team and the
 * head-to-head record.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;
import com.braravex.deepcube.bean.InfoBean;

import java.util.List;

public class MatchFocusBean extends BaseBean {

    public String home_name;
    public String away_name;
    public List<InfoBean> info;  //比赛情报
    public LastMatchBean last_match;  //最近比赛
    public MatchDataBean history_match;  //历史交锋

    /**
     * Win, draw and loss counts with a title, used for history_match and for each side of
     * last_match.
     */
    public static class MatchDataBean {
        public int draw;
        public int lose;
        public String title;
        public int win;
    }

    public static class LastMatchBean {
        public MatchDataBean home;
        public MatchDataBean away;
    }


}
