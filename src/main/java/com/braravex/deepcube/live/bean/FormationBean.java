/*
 * Lineup data for one match: the raw starter and bench lists, each team's formation as integer
 * lists, each team's players grouped into nested lists (home_format, away_format), substitutions
 * and a player bean. isHome and type are flags for display logic that sit beside the received
 * fields.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class FormationBean extends BaseBean implements Cloneable {

    //逻辑数据
    public boolean isHome;
    public int type = 0; //类型 1球员 2换人

    public String home_name;      //主队名称
    public String away_name;      //客队名称

    public String home_team_id;
    public String away_team_id;
    public String coach_team_h;
    public String coach_team_a;

    public List<Integer> home_formation;
    public List<Integer> away_formation;

    public ArrayList<FormatBean> lineups_home;     //主队首发球员
    public ArrayList<FormatBean> lineups_away;   //客队首发球员
    public ArrayList<FormatBean> lineups_bench;     //替补

    public ArrayList<ArrayList<FormatBean>> home_format;    //  主队 排序后的球员
    public ArrayList<ArrayList<FormatBean>> away_format;    //  客队 排序后的球员
    public SubstituBean substitutions;
    public FormationPlayerBean player;

    /**
     * Delegates to super.clone() and copies no list or nested bean itself, so the copy shares them
     * with the original unless the caller replaces them. It returns null only when super.clone()
     * throws, after printing the stack trace.
     */
    @Override
    public Object clone() {
        FormationBean format = null;
        try {
            format = (FormationBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return format;
    }
}
