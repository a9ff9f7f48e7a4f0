/*
 * Plain data holder grouping a league note, an Html bean, a mofang_url string and three integer
 * fields.
 */
package com.braravex.deepcube.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class LeagueNoteRequestBean extends BaseBean{
    public LeagueNote league_note;
    public Html html;
    public String mofang_url;
    public int hall_id;
    public int br_status;
    public int pre_time;
}
