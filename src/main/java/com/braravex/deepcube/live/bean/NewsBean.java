/*
 * One news item: its id, title, picture list, single picture, link, big-picture flag and rank.
 */
package com.braravex.deepcube.live.bean;

import com.braravex.commonlib.Bean.BaseBean;

import java.util.List;

public class NewsBean extends BaseBean {

    public int news_id;
    public String title;
    public List<String> pics;   //图片
    public String pic;   //图片
    public String link;
    public int is_big_pic;
    public int rank;

}
