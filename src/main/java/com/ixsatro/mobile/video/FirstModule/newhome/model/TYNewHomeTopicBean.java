/*
 * Plain serializable holder for one home-page topic item; Gson fills its public fields straight
 * from a JSON object in the topic model, covering ids, publisher data, score and the home-display
 * settings.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import java.io.Serializable;

public class TYNewHomeTopicBean implements Serializable {
    /** 文章相关id */
    public String id;
    public String articleId;
    //type: type为新闻类型,qipuid为话题和比赛, focusId为关注类型
    public int type;
    public String qipuid;
    public String focusId;
    public int focusType;
    public String focusName;
    public String focusLogo;
    public String content;
    public String title;
    public String publishNickName;
    public String publishUserId;
    public String publishTime;
    public String score;
    public String publisher;
    public String jumpUrl;
    /** 是否在首页展示 */
    public String isHomeDisplayIqy;   // 1-是 0-否
    /** 是否在首页展示排序  值越小越在前 -1不展示 */
    public int homeDisplaySortIqy;
    /** 首页有效期开始时间 */
    public String expireTimeIqy;
    /** 首页有效期时长 单位：天  常用 1天、5天、30天 */
    public int effectiveDayIqy ;

}
