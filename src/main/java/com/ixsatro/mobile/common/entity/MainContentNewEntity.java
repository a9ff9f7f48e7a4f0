package com.ixsatro.mobile.common.entity;

import com.alibaba.fastjson.JSON;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Response wrapper for the feed; retData stays null when the reply has no such object, so check it
 * before reading blocks.
 */
public class MainContentNewEntity extends SSBaseEntity implements Serializable {
    /**
     * Holds the blocks and the show array; nothing here fills in defaults.
     */
    private RetData retData;

    public RetData getRetData() {
        return retData;
    }

    public void setRetData(RetData retData) {
        this.retData = retData;
    }

    /**
     * The recommended-match items of a block as matches, field by field of the same name.
     */
    public static List<MatchEntity.Match> coverMatchList(List<Content> contents) {
        // A new list is built on every call, so callers may change it without touching the block's
        // own data.
        List<MatchEntity.Match> matches = new ArrayList<>();
        // A null input gives an empty list rather than null, so callers can iterate the result
        // without a check.
        if (contents != null) {
            for (Content content : contents) {
                // Each item goes out to JSON and back as a Match, so only properties with the same
                // JSON name in both classes carry over. Renaming one side silently leaves that
                // Match field at its default. The result holds new objects that are not linked to
                // the Content items. Null elements are not skipped.
                matches.add(JSON.parseObject(JSON.toJSONString(content), MatchEntity.Match.class));
            }
        }
        return matches;
    }

    /**
     * One section of the feed as the server sends it. The snake_case names mirror the JSON keys,
     * so renaming a field with its getter and setter changes which key it binds to.
     */
    public static class Block implements Serializable {
        private String background_color;
        private boolean showBack;
        private String list_type;
        private String show_title;
        private String display_model;
        /**
         * Already typed as matches. The Content items in list need coverMatchList before they can
         * be used the same way.
         */
        private List<MatchEntity.Match> match;
        private String inum;
        private String name;
        private String new_version_action;
        /**
         * An int, so a missing key reads as 0 rather than null.
         */
        private int res_style;
        /**
         * Raw items of the block. Null when the key is absent, not empty.
         */
        private List<Content> list;
        private Today_msg today_msg;
        private String vc2title;
        private String vc2keywordname;
        private String vc2picurl;
        private String vc2keyword;
        private String comment_number;
        private String tag_bg_ixsatro;
        private String tag_ixsatro;
        private String numarticleid;
        private String datcreate;
        private String new_version_type;
        private String vc2clickgourl;
        public String mDataTag;
        private String sub_title;
        private String more_button_text;
        /**
         * Absent in the JSON means false, the primitive default.
         */
        private boolean readed;
        private String more_jump_type;
        private String more_button_url;
        private String res_id;
        private String vc2thumbpicurl;
        private String vc2timelen;
        private String create_time;
        private String vc2thumbpicurl2;
        private String vc2thumbpicurl3;
        /**
         * Absent in the JSON means false, the primitive default.
         */
        private boolean topNews;
        public String dataReportBlock;
        /**
         * Absent in the JSON means 0.
         */
        private int mergeType;
        private String vc2type;
        public String s23Str;
        private String qipuid;
        /**
         * An int despite the "is" prefix; its accessors are getIsInterval and setIsInterval.
         */
        public int isInterval;
        private String like_number;
        public String blockStr;
        /**
         * Share details for the block, held as a FeedShareInfo.
         */
        public FeedShareInfo share;
        private SearchResultTopItemEntity searchResultTopItemEntity;
        public String artId;
        public String commentNum;
        public String uriAndroid;
        public String icon;
        public String title;
        public String likeNum;

        public String getBackground_color() {
            return background_color;
        }

        public void setBackground_color(String background_color) {
            this.background_color = background_color;
        }

        public boolean isShowBack() {
            return showBack;
        }

        public void setShowBack(boolean showBack) {
            this.showBack = showBack;
        }

        public String getList_type() {
            return list_type;
        }

        public void setList_type(String list_type) {
            this.list_type = list_type;
        }

        public String getShow_title() {
            return show_title;
        }

        public void setShow_title(String show_title) {
            this.show_title = show_title;
        }

        public String getDisplay_model() {
            return display_model;
        }

        public void setDisplay_model(String display_model) {
            this.display_model = display_model;
        }

        public List<MatchEntity.Match> getMatch() {
            return match;
        }

        public void setMatch(List<MatchEntity.Match> match) {
            this.match = match;
        }

        public String getInum() {
            return inum;
        }

        public void setInum(String inum) {
            this.inum = inum;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNew_version_action() {
            return new_version_action;
        }

        public void setNew_version_action(String new_version_action) {
            this.new_version_action = new_version_action;
        }

        public int getRes_style() {
            return res_style;
        }

        public void setRes_style(int res_style) {
            this.res_style = res_style;
        }

        public List<Content> getList() {
            return list;
        }

        public void setList(List<Content> list) {
            this.list = list;
        }

        public Today_msg getToday_msg() {
            return today_msg;
        }

        public void setToday_msg(Today_msg today_msg) {
            this.today_msg = today_msg;
        }

        public String getVc2title() {
            return vc2title;
        }

        public void setVc2title(String vc2title) {
            this.vc2title = vc2title;
        }

        public String getVc2keywordname() {
            return vc2keywordname;
        }

        public void setVc2keywordname(String vc2keywordname) {
            this.vc2keywordname = vc2keywordname;
        }

        public String getVc2picurl() {
            return vc2picurl;
        }

        public void setVc2picurl(String vc2picurl) {
            this.vc2picurl = vc2picurl;
        }

        public String getVc2keyword() {
            return vc2keyword;
        }

        public void setVc2keyword(String vc2keyword) {
            this.vc2keyword = vc2keyword;
        }

        public String getComment_number() {
            return comment_number;
        }

        public void setComment_number(String comment_number) {
            this.comment_number = comment_number;
        }

        public String getTag_bg_ixsatro() {
            return tag_bg_ixsatro;
        }

        public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
            this.tag_bg_ixsatro = tag_bg_ixsatro;
        }

        public String getTag_ixsatro() {
            return tag_ixsatro;
        }

        public void setTag_ixsatro(String tag_ixsatro) {
            this.tag_ixsatro = tag_ixsatro;
        }

        public String getNumarticleid() {
            return numarticleid;
        }

        public void setNumarticleid(String numarticleid) {
            this.numarticleid = numarticleid;
        }

        public String getDatcreate() {
            return datcreate;
        }

        public void setDatcreate(String datcreate) {
            this.datcreate = datcreate;
        }

        public String getNew_version_type() {
            return new_version_type;
        }

        public void setNew_version_type(String new_version_type) {
            this.new_version_type = new_version_type;
        }

        public String getVc2clickgourl() {
            return vc2clickgourl;
        }

        public void setVc2clickgourl(String vc2clickgourl) {
            this.vc2clickgourl = vc2clickgourl;
        }

        public String getMDataTag() {
            return mDataTag;
        }

        public void setMDataTag(String mDataTag) {
            this.mDataTag = mDataTag;
        }

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public String getMore_button_text() {
            return more_button_text;
        }

        public void setMore_button_text(String more_button_text) {
            this.more_button_text = more_button_text;
        }

        /**
         * Uses a "get" prefix for a boolean; both this and setReaded name the same property,
         * readed.
         */
        public boolean getReaded() {
            return readed;
        }

        public void setReaded(boolean readed) {
            this.readed = readed;
        }

        public String getMore_jump_type() {
            return more_jump_type;
        }

        public void setMore_jump_type(String more_jump_type) {
            this.more_jump_type = more_jump_type;
        }

        public String getMore_button_url() {
            return more_button_url;
        }

        public void setMore_button_url(String more_button_url) {
            this.more_button_url = more_button_url;
        }

        public String getRes_id() {
            return res_id;
        }

        public void setRes_id(String res_id) {
            this.res_id = res_id;
        }

        public String getVc2thumbpicurl() {
            return vc2thumbpicurl;
        }

        public void setVc2thumbpicurl(String vc2thumbpicurl) {
            this.vc2thumbpicurl = vc2thumbpicurl;
        }

        public String getVc2timelen() {
            return vc2timelen;
        }

        public void setVc2timelen(String vc2timelen) {
            this.vc2timelen = vc2timelen;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getVc2thumbpicurl2() {
            return vc2thumbpicurl2;
        }

        public void setVc2thumbpicurl2(String vc2thumbpicurl2) {
            this.vc2thumbpicurl2 = vc2thumbpicurl2;
        }

        public String getVc2thumbpicurl3() {
            return vc2thumbpicurl3;
        }

        public void setVc2thumbpicurl3(String vc2thumbpicurl3) {
            this.vc2thumbpicurl3 = vc2thumbpicurl3;
        }

        public boolean isTopNews() {
            return topNews;
        }

        public void setTopNews(boolean topNews) {
            this.topNews = topNews;
        }

        public String getDataReportBlock() {
            return dataReportBlock;
        }

        public void setDataReportBlock(String dataReportBlock) {
            this.dataReportBlock = dataReportBlock;
        }

        public int getMergeType() {
            return mergeType;
        }

        public void setMergeType(int mergeType) {
            this.mergeType = mergeType;
        }

        public String getVc2type() {
            return vc2type;
        }

        public void setVc2type(String vc2type) {
            this.vc2type = vc2type;
        }

        public String getS23Str() {
            return s23Str;
        }

        public void setS23Str(String s23Str) {
            this.s23Str = s23Str;
        }

        public String getQipuid() {
            return qipuid;
        }

        public void setQipuid(String qipuid) {
            this.qipuid = qipuid;
        }

        public int getIsInterval() {
            return isInterval;
        }

        public void setIsInterval(int isInterval) {
            this.isInterval = isInterval;
        }

        public String getLike_number() {
            return like_number;
        }

        public void setLike_number(String like_number) {
            this.like_number = like_number;
        }

        public String getBlockStr() {
            return blockStr;
        }

        public void setBlockStr(String blockStr) {
            this.blockStr = blockStr;
        }

        public FeedShareInfo getShare() {
            return share;
        }

        public void setShare(FeedShareInfo share) {
            this.share = share;
        }

        public SearchResultTopItemEntity getSearchResultTopItemEntity() {
            return searchResultTopItemEntity;
        }

        public void setSearchResultTopItemEntity(SearchResultTopItemEntity searchResultTopItemEntity) {
            this.searchResultTopItemEntity = searchResultTopItemEntity;
        }

        public String getArtId() {
            return artId;
        }

        public void setArtId(String artId) {
            this.artId = artId;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getUriAndroid() {
            return uriAndroid;
        }

        public void setUriAndroid(String uriAndroid) {
            this.uriAndroid = uriAndroid;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLikeNum() {
            return likeNum;
        }

        public void setLikeNum(String likeNum) {
            this.likeNum = likeNum;
        }

        private String mChannel;

        /**
         * The accessors keep a lowercase "m" after get/set, unlike getMDataTag. Change both
         * together or the pair stops naming one property.
         */
        public String getmChannel() {
            return mChannel;
        }

        public void setmChannel(String mChannel) {
            this.mChannel = mChannel;
        }

        /**
         * Holds two strings, msg and today, carried as received without parsing.
         */
        public static class Today_msg implements Serializable {
            private String msg;
            private String today;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public String getToday() {
                return today;
            }

            public void setToday(String today) {
                this.today = today;
            }

        }

    }

    /**
     * Top level of the feed payload. Every field may be null when the server omits it.
     */
    public static class RetData implements Serializable {
        /**
         * Boxed Integers, so single entries can be null as well as the whole array.
         */
        private Integer[] show;
        private List<Block> list;
        /**
         * The search's strategy tag, sent back with the result reports.
         */
        private String strategy;
        /**
         * The matches a search found, shown as their own block.
         */
        private List<MatchEntity.Match> match;

        public String getStrategy() {
            return strategy;
        }

        public void setStrategy(String strategy) {
            this.strategy = strategy;
        }

        public List<MatchEntity.Match> getMatch() {
            return match;
        }

        public void setMatch(List<MatchEntity.Match> match) {
            this.match = match;
        }

        /**
         * Returns the stored array itself, so writes into it change this object.
         */
        public Integer[] getShow() {
            return show;
        }

        public void setShow(Integer[] show) {
            this.show = show;
        }

        /**
         * May be null; callers must not assume an empty list.
         */
        public List<Block> getList() {
            return list;
        }

        public void setList(List<Block> list) {
            this.list = list;
        }


        /** the feed's channel, as the server resolved it */
        private String channelId;

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }
    }

    /**
     * Share options for a feed item. The is* flags are Strings, not booleans, so they hold
     * whatever text the server sends and must be compared as text.
     */
    public static class FeedShareInfo implements Serializable {
        public String share_icon;
        public String share_title;
        public String share_desc;
        public String share_url;
        public String share_new_url;
        /**
         * A separate link kept apart from share_url and share_new_url; none of them falls back to
         * another here.
         */
        public String share_weibo_url;
        public String share_type;
        public String isCopyLink;
        public String isQQFriend;
        public String isQQZone;
        public String isWeibo;
        public String isWeixinCircle;
        public String isWeixinFriend;

        public String getShare_icon() {
            return share_icon;
        }

        public void setShare_icon(String share_icon) {
            this.share_icon = share_icon;
        }

        public String getShare_title() {
            return share_title;
        }

        public void setShare_title(String share_title) {
            this.share_title = share_title;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public void setShare_desc(String share_desc) {
            this.share_desc = share_desc;
        }

        public String getShare_url() {
            return share_url;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }

        public String getShare_new_url() {
            return share_new_url;
        }

        public void setShare_new_url(String share_new_url) {
            this.share_new_url = share_new_url;
        }

        public String getShare_weibo_url() {
            return share_weibo_url;
        }

        public void setShare_weibo_url(String share_weibo_url) {
            this.share_weibo_url = share_weibo_url;
        }

        public String getShare_type() {
            return share_type;
        }

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public String getIsCopyLink() {
            return isCopyLink;
        }

        public void setIsCopyLink(String isCopyLink) {
            this.isCopyLink = isCopyLink;
        }

        public String getIsQQFriend() {
            return isQQFriend;
        }

        public void setIsQQFriend(String isQQFriend) {
            this.isQQFriend = isQQFriend;
        }

        public String getIsQQZone() {
            return isQQZone;
        }

        public void setIsQQZone(String isQQZone) {
            this.isQQZone = isQQZone;
        }

        public String getIsWeibo() {
            return isWeibo;
        }

        public void setIsWeibo(String isWeibo) {
            this.isWeibo = isWeibo;
        }

        public String getIsWeixinCircle() {
            return isWeixinCircle;
        }

        public void setIsWeixinCircle(String isWeixinCircle) {
            this.isWeixinCircle = isWeixinCircle;
        }

        public String getIsWeixinFriend() {
            return isWeixinFriend;
        }

        public void setIsWeixinFriend(String isWeixinFriend) {
            this.isWeixinFriend = isWeixinFriend;
        }

    }
}
