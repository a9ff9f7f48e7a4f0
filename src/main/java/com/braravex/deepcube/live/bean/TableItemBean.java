/*
 * One table row that serves both player lists and standings: rank, club, shirt number, name,
 * position, appearances and playing time.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

public class TableItemBean extends BaseBean {

    public int idx;//球队排名
    public String club;         //球队名
    public int number;         //球员号码
    public String name;         //名字
    public String pos;         //位置
    public String league;         //上场联赛次数
    public String time;         //上场时间

}
