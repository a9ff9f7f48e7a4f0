/*
 * Holds one list entry's data as a plain serializable bean: many private String fields with plain
 * getters and setters, plus three nested bean types for jump-ad copy text, sharing settings and a
 * list of video URLs. No method computes, validates or converts anything, and each getter returns
 * exactly what was last set. Every field of the outer class has no initializer, so it reads as
 * null until a setter fills it. Because the outer class and all three nested classes implement
 * Serializable, a whole instance, with its nested beans and list, can be written and read as one
 * Java-serialization object graph.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
 * removing or retyping a field therefore changes it, and instances serialized before the change
 * fail to deserialize with InvalidClassException.
 */
public class HFJJNewsModel implements Serializable {

    private String channelId;

    /**
     * Stored apart from numarticleid below, since the names differ in spelling and case. Setting
     * one never fills the other, so a reader must use the same accessor that the producer used.
     */
    private String nuarticleID;
    /**
     * Null until setJumpAdCopy is called; the nested type must stay Serializable, or writing this
     * model throws NotSerializableException.
     */
    private JumpAdCopyBean jumpAdCopy;
    /**
     * Null until setShare is called. The "1" defaults inside ShareBean only exist once a ShareBean
     * object is actually created and stored here.
     */
    private ShareBean share;
    /**
     * Independent of userheadpic further down: the two names differ only in case and are two
     * separate fields with separate accessors.
     */
    private String userHeadPic;
    /**
     * Likewise kept apart from sportname; a value written through setSportName is not visible
     * through getSportname.
     */
    private String sportName;
    private String list_type;
    private String name;
    private String sportname;
    private String userheadpic;
    private String new_vc2type;
    private String strategy;
    /**
     * Declared as the List interface, so the list actually stored must itself be serializable
     * (ArrayList is), and so must every element, for this model to serialize.
     */
    private List<VideoUrlListBean> video_url_list;
    private String new_version_action;
    private String new_version_type;
    /**
     * These three right flags are Strings, not booleans, so a check must compare text; "1" and
     * "true" are different values to equals.
     */
    private String isSingleRight;
    private String isPublicRight;
    private String isSpecificRight;

    private String vc2displaymode;

    private String display_model;

    private String numarticleid;
    /**
     * Kept as text, so sorting on it compares characters: "10" sorts before "9" because '1'
     * precedes '9'. Parse it to a number first when numeric order is needed.
     */
    private String numsort;

    private String vc2brieftitle;

    /**
     * As text, this needs Integer.parseInt before any arithmetic. parseInt throws
     * NumberFormatException on null, "" or values such as "1.2k", so parsing code must guard for
     * those.
     */
    private String numclick;//点击量
    private String inum;
    private String vc2source;
    private String vc2summary;
    private String vc2keyword;
    private String vc2title;
    private String vc2video;
    private String vc2picurl;
    private String vc2thumbpicurl;
    private String vc2thumbpicurl_icon;
    private String vc2thumbpicurl2;
    private String vc2thumbpicurl3;
    private String logo_url;
    private String logo_position;
    private String vc2timelen;
    private String vc2topicpicurl;
    private String vc2clickgourl;

    private String vc2keywordname;

    private String publish_time;
    private String create_time;

    private String qipuid;
    private String videotime;
    /**
     * Same handling as numclick: a String that may be null, so parse with a guard before treating
     * it as a count.
     */
    private String comment_number;//评论数
    private String iqiyibackpicurl;
    private String iqiyibackvideoh5url;
    private String iqiyibackvideopcurl;
    private String iqiyipayflag;
    private String is1080pay;
    private String iscash;
    private String uploadiqiyiflag;
    private String expertnewstime;
    private String indexrightmessagetime;
    private String datcreate;
    private String datpublist;
    private String numkeywordid;
    private String is_have_logo;
    private String datpublistime;
    private String is_upload_tv_iqiyi;

    /**
     * Accessors here neither trim, default nor validate; a null or empty field comes back
     * unchanged.
     */
    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    public String getIqiyibackpicurl() {
        return iqiyibackpicurl;
    }

    public void setIqiyibackpicurl(String iqiyibackpicurl) {
        this.iqiyibackpicurl = iqiyibackpicurl;
    }

    public String getIqiyibackvideoh5url() {
        return iqiyibackvideoh5url;
    }

    public void setIqiyibackvideoh5url(String iqiyibackvideoh5url) {
        this.iqiyibackvideoh5url = iqiyibackvideoh5url;
    }

    public String getIqiyibackvideopcurl() {
        return iqiyibackvideopcurl;
    }

    public void setIqiyibackvideopcurl(String iqiyibackvideopcurl) {
        this.iqiyibackvideopcurl = iqiyibackvideopcurl;
    }

    public String getIqiyipayflag() {
        return iqiyipayflag;
    }

    public void setIqiyipayflag(String iqiyipayflag) {
        this.iqiyipayflag = iqiyipayflag;
    }

    public String getIs1080pay() {
        return is1080pay;
    }

    public void setIs1080pay(String is1080pay) {
        this.is1080pay = is1080pay;
    }

    public String getIscash() {
        return iscash;
    }

    public void setIscash(String iscash) {
        this.iscash = iscash;
    }

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    public String getUploadiqiyiflag() {
        return uploadiqiyiflag;
    }

    public void setUploadiqiyiflag(String uploadiqiyiflag) {
        this.uploadiqiyiflag = uploadiqiyiflag;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * Reads only nuarticleID; getNumarticleid reads a different field and can return a different
     * value for the same entry.
     */
    public String getNuarticleID() {
        return nuarticleID;
    }

    public void setNuarticleID(String nuarticleID) {
        this.nuarticleID = nuarticleID;
    }

    public String getStrategy() {
        return strategy;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public String getDatcreate() {
        return datcreate;
    }

    public void setDatcreate(String datcreate) {
        this.datcreate = datcreate;
    }

    public String getDatpublist() {
        return datpublist;
    }

    public void setDatpublist(String datpublist) {
        this.datpublist = datpublist;
    }

    public String getDatpublistime() {
        return datpublistime;
    }

    public void setDatpublistime(String datpublistime) {
        this.datpublistime = datpublistime;
    }

    public String getExpertnewstime() {
        return expertnewstime;
    }

    public void setExpertnewstime(String expertnewstime) {
        this.expertnewstime = expertnewstime;
    }

    public String getIndexrightmessagetime() {
        return indexrightmessagetime;
    }

    public void setIndexrightmessagetime(String indexrightmessagetime) {
        this.indexrightmessagetime = indexrightmessagetime;
    }

    public String getIs_have_logo() {
        return is_have_logo;
    }

    public void setIs_have_logo(String is_have_logo) {
        this.is_have_logo = is_have_logo;
    }

    /**
     * Reads a field declared further down the class. Java resolves fields by name across the whole
     * class body, so the declaration order has no effect here.
     */
    public String getIs_tv_ixsatro() {
        return is_tv_ixsatro;
    }

    public void setIs_tv_ixsatro(String is_tv_ixsatro) {
        this.is_tv_ixsatro = is_tv_ixsatro;
    }

    public String getIs_upload_tv_iqiyi() {
        return is_upload_tv_iqiyi;
    }

    public void setIs_upload_tv_iqiyi(String is_upload_tv_iqiyi) {
        this.is_upload_tv_iqiyi = is_upload_tv_iqiyi;
    }

    /**
     * Declared after its accessors. Moving it changes nothing at runtime but does alter the class
     * shape that the derived serialization id is computed from.
     */
    private String is_tv_ixsatro;

    public String getLogo_position() {
        return logo_position;
    }

    public void setLogo_position(String logo_position) {
        this.logo_position = logo_position;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    /**
     * Counterpart of getNuarticleID; both can be set on one instance with unrelated values.
     */
    public String getNumarticleid() {
        return numarticleid;
    }

    public void setNumarticleid(String numarticleid) {
        this.numarticleid = numarticleid;
    }

    public String getNumclick() {
        return numclick;
    }

    public void setNumclick(String numclick) {
        this.numclick = numclick;
    }

    public String getNumkeywordid() {
        return numkeywordid;
    }

    public void setNumkeywordid(String numkeywordid) {
        this.numkeywordid = numkeywordid;
    }

    /**
     * Returns the sort value as raw text; see the field note for why string order and numeric
     * order differ.
     */
    public String getNumsort() {
        return numsort;
    }

    public void setNumsort(String numsort) {
        this.numsort = numsort;
    }

    public String getVc2brieftitle() {
        return vc2brieftitle;
    }

    public void setVc2brieftitle(String vc2brieftitle) {
        this.vc2brieftitle = vc2brieftitle;
    }

    public String getVc2keyword() {
        return vc2keyword;
    }

    public void setVc2keyword(String vc2keyword) {
        this.vc2keyword = vc2keyword;
    }

    public String getVc2picurl() {
        return vc2picurl;
    }

    public void setVc2picurl(String vc2picurl) {
        this.vc2picurl = vc2picurl;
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

    public String getVc2title() {
        return vc2title;
    }

    public void setVc2title(String vc2title) {
        this.vc2title = vc2title;
    }

    /**
     * Backed by vc2type declared near the end of the class; it is unrelated to new_vc2type, which
     * has its own getter.
     */
    public String getVc2type() {
        return vc2type;
    }

    public void setVc2type(String vc2type) {
        this.vc2type = vc2type;
    }

    public String getVc2videourlunited() {
        return vc2videourlunited;
    }

    public void setVc2videourlunited(String vc2videourlunited) {
        this.vc2videourlunited = vc2videourlunited;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getVc2thumbpicurl_icon() {
        return vc2thumbpicurl_icon;
    }

    public void setVc2thumbpicurl_icon(String vc2thumbpicurl_icon) {
        this.vc2thumbpicurl_icon = vc2thumbpicurl_icon;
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

    public String getVc2topicpicurl() {
        return vc2topicpicurl;
    }

    public void setVc2topicpicurl(String vc2topicpicurl) {
        this.vc2topicpicurl = vc2topicpicurl;
    }

    public String getVc2clickgourl() {
        return vc2clickgourl;
    }

    public void setVc2clickgourl(String vc2clickgourl) {
        this.vc2clickgourl = vc2clickgourl;
    }

    public String getVc2videourltelecom() {
        return vc2videourltelecom;
    }

    public void setVc2videourltelecom(String vc2videourltelecom) {
        this.vc2videourltelecom = vc2videourltelecom;
    }

    public String getVc2keywordname() {
        return vc2keywordname;
    }

    public void setVc2keywordname(String vc2keywordname) {
        this.vc2keywordname = vc2keywordname;
    }

    public String getInum() {
        return inum;
    }

    public void setInum(String inum) {
        this.inum = inum;
    }

    public String getVc2summary() {
        return vc2summary;
    }

    public void setVc2summary(String vc2summary) {
        this.vc2summary = vc2summary;
    }

    public String getVc2video() {
        return vc2video;
    }

    public void setVc2video(String vc2video) {
        this.vc2video = vc2video;
    }

    /**
     * album_id, like the tag and picture fields next to it, is declared after its accessors in the
     * block below.
     */
    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public String getSsportspayflag() {
        return ssportspayflag;
    }

    public void setSsportspayflag(String ssportspayflag) {
        this.ssportspayflag = ssportspayflag;
    }

    public String getIxsatro_pic() {
        return ixsatro_pic;
    }

    public void setIxsatro_pic(String ixsatro_pic) {
        this.ixsatro_pic = ixsatro_pic;
    }

    public String getIqiyi_pic() {
        return iqiyi_pic;
    }

    public void setIqiyi_pic(String iqiyi_pic) {
        this.iqiyi_pic = iqiyi_pic;
    }

    public String getTag_ixsatro() {
        return tag_ixsatro;
    }

    public void setTag_ixsatro(String tag_ixsatro) {
        this.tag_ixsatro = tag_ixsatro;
    }

    public String getTag_iqiyi() {
        return tag_iqiyi;
    }

    public void setTag_iqiyi(String tag_iqiyi) {
        this.tag_iqiyi = tag_iqiyi;
    }

    public String getTag_bg_ixsatro() {
        return tag_bg_ixsatro;
    }

    public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
        this.tag_bg_ixsatro = tag_bg_ixsatro;
    }

    public String getTag_bg_iqiyi() {
        return tag_bg_iqiyi;
    }

    public void setTag_bg_iqiyi(String tag_bg_iqiyi) {
        this.tag_bg_iqiyi = tag_bg_iqiyi;
    }

    /**
     * Fields in this block sit after the methods that use them, which Java allows. Being private
     * and non-transient, they are serialized along with the rest.
     */
    private String ssportspayflag;
    private String ixsatro_pic;
    private String album_id;
    private String iqiyi_pic;
    private String tag_ixsatro;
    private String tag_iqiyi;
    private String tag_bg_ixsatro;
    private String tag_bg_iqiyi;
    /**
     * Separate from new_vc2type; writing one leaves the other as it was.
     */
    private String vc2type;
    private String vc2videourltelecom;
    private String vc2videourlunited;

    public String getVc2source() {
        return vc2source;
    }

    public void setVc2source(String vc2source) {
        this.vc2source = vc2source;
    }

    public String getNew_version_action() {
        return new_version_action;
    }

    public void setNew_version_action(String new_version_action) {
        this.new_version_action = new_version_action;
    }

    public String getNew_vc2type() {
        return new_vc2type;
    }

    public void setNew_vc2type(String new_vc2type) {
        this.new_vc2type = new_vc2type;
    }

    public String getNew_version_type() {
        return new_version_type;
    }

    public void setNew_version_type(String new_version_type) {
        this.new_version_type = new_version_type;
    }

    public String getIsSingleRight() {
        return isSingleRight;
    }

    public void setIsSingleRight(String isSingleRight) {
        this.isSingleRight = isSingleRight;
    }

    public String getIsPublicRight() {
        return isPublicRight;
    }

    public void setIsPublicRight(String isPublicRight) {
        this.isPublicRight = isPublicRight;
    }

    public String getIsSpecificRight() {
        return isSpecificRight;
    }

    public void setIsSpecificRight(String isSpecificRight) {
        this.isSpecificRight = isSpecificRight;
    }

    public String getVc2displaymode() {
        return vc2displaymode;
    }

    public void setVc2displaymode(String vc2displaymode) {
        this.vc2displaymode = vc2displaymode;
    }

    public String getDisplay_model() {
        return display_model;
    }

    public void setDisplay_model(String display_model) {
        this.display_model = display_model;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through the returned bean show
     * up in this model.
     */
    public JumpAdCopyBean getJumpAdCopy() {
        return jumpAdCopy;
    }

    public void setJumpAdCopy(JumpAdCopyBean jumpAdCopy) {
        this.jumpAdCopy = jumpAdCopy;
    }

    /**
     * Null unless a ShareBean was set. Callers that read share flags must check for null first, or
     * the flag lookup throws NullPointerException.
     */
    public ShareBean getShare() {
        return share;
    }

    public void setShare(ShareBean share) {
        this.share = share;
    }

    /**
     * Reads userHeadPic only; getUserheadpic reads the lower-case field and may hold a different
     * URL or none at all.
     */
    public String getUserHeadPic() {
        return userHeadPic;
    }

    public void setUserHeadPic(String userHeadPic) {
        this.userHeadPic = userHeadPic;
    }

    /**
     * Pairs with getSportname: same idea, two fields, no syncing between them.
     */
    public String getSportName() {
        return sportName;
    }

    public void setSportName(String sportName) {
        this.sportName = sportName;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSportname() {
        return sportname;
    }

    public void setSportname(String sportname) {
        this.sportname = sportname;
    }

    /**
     * Lower-case twin of getUserHeadPic, backed by its own field.
     */
    public String getUserheadpic() {
        return userheadpic;
    }

    public void setUserheadpic(String userheadpic) {
        this.userheadpic = userheadpic;
    }

    /**
     * Returns the stored list reference, so adding or removing items through it changes this
     * model's list directly; the result is null if nothing was set.
     */
    public List<VideoUrlListBean> getVideo_url_list() {
        return video_url_list;
    }

    /**
     * Stores the caller's list without copying, so the caller and this model share one list
     * afterward.
     */
    public void setVideo_url_list(List<VideoUrlListBean> video_url_list) {
        this.video_url_list = video_url_list;
    }

    /**
     * Static nested, so it holds no reference to an outer model and can be created, passed around
     * or serialized on its own. It carries four independent copy strings, all null until set.
     */
    public static class JumpAdCopyBean implements Serializable {
        private String copy_ios;
        private String copy_android;
        private String copy_pc;
        private String copy_vip;

        public String getCopy_ios() {
            return copy_ios;
        }

        public void setCopy_ios(String copy_ios) {
            this.copy_ios = copy_ios;
        }

        public String getCopy_android() {
            return copy_android;
        }

        public void setCopy_android(String copy_android) {
            this.copy_android = copy_android;
        }

        public String getCopy_pc() {
            return copy_pc;
        }

        public void setCopy_pc(String copy_pc) {
            this.copy_pc = copy_pc;
        }

        public String getCopy_vip() {
            return copy_vip;
        }

        public void setCopy_vip(String copy_vip) {
            this.copy_vip = copy_vip;
        }
    }

    /**
     * Static nested bean for sharing settings. The six is-flags start at "1" when the bean is
     * built through its constructor, and the other String fields start null.
     */
    public static class ShareBean implements Serializable {
        /**
         * Field initializers run only on construction. Java deserialization of this Serializable
         * class skips them and restores whatever values were written to the stream, including
         * null.
         */
        private String isCopyLink = "1";
        private String isQQFriend = "1";
        private String isQQZone = "1";
        private String isWeibo = "1";
        private String isWeixinCircle = "1";
        private String isWeixinFriend = "1";

        private String share_icon;
        private String share_title;
        private String share_desc;
        private String share_url;
        private String share_new_url;
        private String share_weibo_url;
        /**
         * A primitive int, so an unset share type reads as 0 rather than null; 0 therefore cannot
         * be told apart from an explicit 0.
         */
        private int share_type;

        /**
         * Returns the flag as text. A fresh bean yields "1", but after setIsCopyLink(null) it
         * yields null, so compare with "1".equals(...) to avoid a NullPointerException.
         */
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

        /**
         * Returns 0 for a bean whose share type was never set, since int fields default to 0.
         */
        public int getShare_type() {
            return share_type;
        }

        /**
         * Takes any int; no range check is made here, so every caller's value is stored as is.
         */
        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }


    }

    /**
     * Static nested bean for one entry of video_url_list. All five fields are plain Strings, null
     * until set, with no link to the outer model.
     */
    public static class VideoUrlListBean implements Serializable {
        /**
         * Pay flag kept as text, so a check compares strings; null means it was never set.
         */
        private String isPay;
        private String url;
        private String format;
        /**
         * Stored as text like the other flags; no default is given, so an unset value reads as
         * null.
         */
        private String auto;
        private String title;//标题

        public String getIsPay() {
            return isPay;
        }

        public void setIsPay(String isPay) {
            this.isPay = isPay;
        }

        /**
         * Returns the URL exactly as set, with no parsing or checking of its format.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFormat() {
            return format;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        /**
         * Returns the raw auto value; callers decide how to read it, since this bean never
         * converts it.
         */
        public String getAuto() {
            return auto;
        }

        public void setAuto(String auto) {
            this.auto = auto;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }
}
