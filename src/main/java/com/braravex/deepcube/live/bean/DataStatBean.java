/*
 * One row of a home-versus-away statistic: a title, the display value for each side and each
 * side's share, ordered by the sort field.
 */
package com.braravex.deepcube.live.bean;

import androidx.annotation.NonNull;

import com.braravex.commonlib.Bean.BaseBean;

public class DataStatBean extends BaseBean implements Comparable {
    public int sort;    //排序用
    public String item;   //title
    public String home_team_name;   //主队名
    public String away_team_name;   //客队名

    public String home;
    public String away;
    public double home_rate;    //主队占比
    public double away_rate;    //客队占比

    public DataStatBean() {
    }

    /**
     * The team name fields are not set here and stay null.
     */
    public DataStatBean(int sort, String item, String home, String away, double home_rate, double away_rate) {
        this.sort = sort;
        this.item = item;
        this.home = home;
        this.away = away;
        this.home_rate = home_rate;
        this.away_rate = away_rate;
    }

    /**
     * Ascending by sort, computed by subtraction: sort 2 against 5 gives -3, so 2 comes first; an
     * argument that is not a DataStatBean makes the cast throw ClassCastException.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        return sort - ((DataStatBean) o).sort;
    }
}
