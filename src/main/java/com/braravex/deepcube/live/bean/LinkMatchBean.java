package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

/*
 * 全文直播，文字解说，赛况连接到比赛
 * 赛况
 * matchInfo:比分数据
 * tip：赛况
 * guide：推荐语
 * 文字
 * matchInfo：比分数据
 * event：事件
 * 直播
 * matchInfo：比分数据
 * tip：赛况
 * guide：推荐语
 * 全文
 * matchInfo：比分数据
 * event：事件
 * tip：赛况
 * guide：推荐语
 */
public class LinkMatchBean extends BaseBean {
    /**
     * Fields that are not in the chosen view's list stay null.
     */
    public MatchBean matchInfo;
    public LinkMatchGuideBean tip;
    public LinkMatchGuideBean guide;
    public List<EventBean> event;
    public String channel;  //频道
    public int channel_id;
    /**
     * Collection ID that groups related pushes.
     */
    public int ssid;   //集合ID ssid
}
