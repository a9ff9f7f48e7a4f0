/*
 * Live matches grouped by league: each MatchListBean pairs a title with its list of MatchBean
 * entries.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

/**
 * 正在进行的比赛，按联赛分组
 */
public class GoingMatchBean extends BaseBean {

    public List<MatchListBean> match_list;

    public static class MatchListBean {
        public String title;
        public List<MatchBean> list;
    }

}
