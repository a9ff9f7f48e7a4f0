/*
 * Response body whose retData is a list of sections, each pairing a subTitle and subType with one
 * Datas block. Datas uses one shape for every section: scores and names, replay videos, articles,
 * stat rows and match events. Any field missing from a section's payload stays null, so readers
 * check each list before use.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.module;

import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.ClarityEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;

import java.io.Serializable;
import java.util.List;

public class MatchOutsEntity extends SSBaseEntity implements Serializable {
    public List<RetData> retData;

    /**
     * One section; subType is a String, so callers compare it as text to decide how to read data.
     */
    public static class RetData {
        public String subTitle;

        public String subType;

        public Datas data;
    }

    public static class Datas {
        /**
         * home_club_name and homeTeamName, like their guest counterparts, are separate fields with
         * no link between them here.
         */
        public String home_club_name;
        public String home_club_score;
        public String guest_club_name;
        public String guest_club_score;
        public String league_title;
        public String state;
        public String live_match_info;

        public String list_match_info;

        public String psHome;

        public String psAway;

        public String homeTeamName;

        public String guestTeamName;

        /**
         * Replay entries shown for the section; null when the payload has none.
         */
        public List<BackVideo> video_list;
        public List<ArticleEntity.Article> article;

        public String title;


        public List<Stat> stat;

        public List<Events> events;
    }

    /**
     * One replay item. Every value, including times and flags, is a String, so any ordering by
     * time needs parsing first.
     */
    public static class BackVideo {
        public String qipuid;
        public String numarticleid;
        public String content;
        public String publish_time;
        public String vc2topicpicurl;

        public String vc2thumbpicurl;
        public String vc2thumbpicurl2;
        public String vc2thumbpicurl3;
        public String vc2source;
        public String indexrightmessagetime;
        public String expertnewstime;
        public String datpublistime;
        public String datpublist;
        public String videotime;
        public String vc2title;
        public String vc2keywordname;
        public String vc2summary;
        public String vc2brieftitle;
        public String iscash;
        public String ssportspayflag;
        public String vc2timelen;
        public String vc2type;

        /**
         * 是否有该频道备用logo标识：1：有  0：无
         */
        public String is_have_logo;
        /**
         * logo位置 1:左上角  2：右上角  3:左下角 4：右下角
         */
        public String logo_position;
        /**
         * 台标url
         */
        public String logo_url;
        /**
         * 角标背景标识
         */
        public String tag_bg_ixsatro;
        /**
         * 角标文案标识
         */
        public String tag_ixsatro;

        public ShareEntity share;
        /**
         *  集合标清，高清，超清视频地址
         */
        public List<ClarityEntity> video_url_list;
    }

    /**
     * One statistic row pairing a name with the home and guest values, both kept as text.
     */
    public static class Stat {
        public String name;
        public String home_data;
        public String guest_data;
    }

    /**
     * One match event. The upper-case field names are used as they stand, and the event time is a
     * String.
     */
    public static class Events {
        //事件ID
        public String NUMEVENTID;
        //比赛ID
        public String NUMMATCHID;
        //事件时间
        public String NUMEVENTTIME;
        //事件对应的队ID
        public String NUMTEAMID;
        //相关球员名字
        public String VC2MEMBERNAME;
        //事件名称
        public String VC2XYYEVENTNAME;
        //相关球员ID
        public String VC2MEMBERID;

    }
}
