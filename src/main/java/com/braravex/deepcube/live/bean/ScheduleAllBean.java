/*
 * Schedule data held either as league groups or as a flat match list with a message.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class ScheduleAllBean extends BaseBean {

    public List<ScheuleLeguaeBean> scheuleLeguaeBeans;

    public ScheduleAllBean() {
    }

    /**
     * Sets only msg and matchs, leaving scheuleLeguaeBeans null.
     */
    public ScheduleAllBean(String msg, List<MatchBean> matchs) {
        this.msg = msg;
        this.matchs = matchs;
    }

    public String msg;
    public List<MatchBean> matchs;

}
