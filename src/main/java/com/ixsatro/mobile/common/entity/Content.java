/*
 * Holds one content record as a flat set of mostly text fields, a few int and boolean fields, and
 * three public fields without accessors; almost every method just stores or returns one field. The
 * record can nest: match and article point to further Content objects, and RedirectBuyBean and
 * ShareBean hold purchase and share settings. Only two groups of methods do more. The type getters
 * resolve raw strings through MainContentEntity.Type, falling back from new_version_type to
 * new_vc2type to vc2type. The push-id accessors turn null into an empty string. The class declares
 * no serialVersionUID, so Java serialization derives one from the class shape, and any change to
 * the members changes it.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * 这个类比较杂,现在已经包含以下几个类型的实体
 * 1.Content首页列表中的实体(作为集锦详情中的推荐列表,专题列表item,视频tv页面list集合视频实体等等)
 * 2.focusmap焦点图类型实体
 * 3.articledetail文章详情明细实体
 */
public class Content implements Serializable {

    /**
     * Returns the purchase redirect bean as stored, with no copy. It is null on a new object until
     * setRedirectBuyBean is called, so callers must check for null before reading productId or
     * price from it.
     */
    public RedirectBuyBean getRedirectBuyBean() {
        return redirectBuyBean;
    }

    /**
     * Returns uploadId exactly as stored by setUploadId; a new object returns null here because
     * the field has no initializer.
     */
    public String getUploadId() {
        return uploadId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    /**
     * Returns the raw renderType text as given to the setter; nothing here parses or checks it, so
     * callers that branch on it must handle null and unexpected values themselves.
     */
    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    /**
     * Returns portraitUrl as stored, with no default; it is null until setPortraitUrl runs.
     */
    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    /**
     * 点击返回地址 发帖用
     *
     * @return
     */
    public String getClickThrowUrl() {
        return clickThrowUrl;
    }

    public void setClickThrowUrl(String clickThrowUrl) {
        this.clickThrowUrl = clickThrowUrl;
    }

    /**
     * 点击返回类型 发帖用
     *
     * @return
     */
    public String getClickThrowType() {
        return clickThrowType;
    }

    public void setClickThrowType(String clickThrowType) {
        this.clickThrowType = clickThrowType;
    }

    /**
     * Returns the nested Content held as this record's match. That object may carry its own match
     * and article, so code that walks the chain must stop at null rather than assume a fixed
     * depth.
     */
    public Content getMatch() {
        return match;
    }

    /**
     * Stores the given reference itself, not a copy, so later changes made through the caller's
     * object also show through getMatch, and serializing this record also writes the whole nested
     * object.
     */
    public void setMatch(Content match) {
        this.match = match;
    }

    /**
     * Nested Content reference. It is serializable only because Content itself implements
     * Serializable; a null value is simply written as null.
     */
    private Content match;     //推荐视频增加赛事属性

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Plain URL field with no default; getUrl returns null until setUrl has been called.
     */
    private String url; //焦点图带参数跳转原生和appH5使用的url


    /**
     * Primitive boolean, so a new object reports false through isAiqiAd until setAiqiAd(true) is
     * called.
     */
    private boolean aiqiAd;//新增字段，识别是否是爱奇艺的广告
    /**
     * Under JavaBeans naming, the accessors isReaded and setReaded expose this field as the
     * property readed, not isReaded. Any tool that maps by property name and any tool that maps by
     * field name will therefore use different keys.
     */
    private boolean isReaded;//是否已读，爱奇艺广告用到
    /**
     * Same naming pattern as isReaded: the accessors are isUpdate and setUpdate, so the bean
     * property is update while the field is isUpdate. The default is false.
     */
    private boolean isUpdate;//数据是否更新，爱奇艺UI需要更新，使用该字段

    public boolean isAiqiAd() {
        return aiqiAd;
    }

    public void setAiqiAd(boolean aiqiAd) {
        this.aiqiAd = aiqiAd;
    }

    /**
     * Returns the isReaded flag directly; it is false on a new object.
     */
    public boolean isReaded() {
        return isReaded;
    }

    /**
     * The parameter is named readed, and the assignment writes the isReaded field directly, so no
     * this-qualifier is needed here.
     */
    public void setReaded(boolean readed) {
        isReaded = readed;
    }

    //	新增标题样式
    private String res_content_show_name; //showname:内容 focus：焦点 hot：热点 msg：文字  hotfocus热点+焦点

    /**
     * Returns the raw show-name style string; the values listed on the field are not checked
     * anywhere in this class, so any text, including null, comes back unchanged.
     */
    public String getRes_content_show_name() {
        return res_content_show_name;
    }

    /**
     * Returns isUpdate as stored; it is false until setUpdate(true) runs.
     */
    public boolean isUpdate() {
        return isUpdate;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setRes_content_show_name(String res_content_show_name) {
        this.res_content_show_name = res_content_show_name;
    }

    /**
     * The explicit 0 matches the int default, so a record whose position was never set reports 0
     * from getCur_position.
     */
    private int cur_position = 0;//爱奇艺播放视频的history

    /**
     * Returns the stored position as an int with no range check; negative values pass through
     * unchanged.
     */
    public int getCur_position() {
        return cur_position;
    }

    public void setCur_position(int cur_position) {
        this.cur_position = cur_position;
    }

    /**
     * Stored as a String; nothing here checks it is non-empty or numeric.
     */
    private String qipuid;//爱奇艺视频id标识爱奇艺视频

    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    //爱奇艺视频leftview字段
    private String tag_iqiyi;//嗨翻天标签图片  焦点区
    private String tag_ixsatro;// 嗨翻天标签图片  热点区
    private String ixsatro_pic;// 嗨翻天正片
    private String iqiyibackvideopcurl;// 爱奇艺PC端视频地址
    private String iqiyibackvideoh5url;//爱奇艺h5端视频地址
    private String ssportspayflag;// 付费标志  热点区
    private String iqiyipayflag;// 付费标志  焦点区
    private String uploadiqiyiflag;//是否为爱奇艺上传视频
    private String iscash;// 现金券
    private String iqiyibackpicurl; // 爱奇艺视频封面图
    private String iqiyi_pic;// 焦点区和热点区都是下方的长条图
    private String tag_bg_iqiyi; //焦点区角标颜色
    private String tag_bg_ixsatro; //热点区角标颜色

    /**
     * Returns the seek position as an int; it is 0 on a new object because the field is never
     * initialised explicitly.
     */
    public int getSeekToPosition() {
        return seekToPosition;
    }

    public void setSeekToPosition(int seekToPosition) {
        this.seekToPosition = seekToPosition;
    }


    /**
     * Primitive int, so the default is 0 rather than null. Callers cannot tell an unset position
     * from a position of 0.
     */
    private int seekToPosition;//精彩推荐视频滑动到的时间

    /**
     * Resolves the type in up to three steps. First it maps new_version_type; if that yields
     * UNKOWN it asks getNew_vc2type, which maps new_vc2type; if that is also UNKOWN it falls to
     * getVc2type, which maps vc2type with no further fallback. Example: if new_version_type and
     * new_vc2type both map to UNKOWN and vc2type maps to some known type T, the result is T. If
     * all three map to UNKOWN, the result is UNKOWN.
     */
    public MainContentEntity.Type getNew_version_type() {
        // The lookup runs on every call and is not cached, so a later setNew_version_type,
        // setNew_vc2type or setVc2type changes what the next call returns.
        MainContentEntity.Type value = MainContentEntity.Type.get(new_version_type);
        // Compared with ==, so the fallback is taken only when Type.get returns that exact UNKOWN
        // object; any other result, whatever its meaning, is returned as is.
        if (MainContentEntity.Type.UNKOWN == value) {
            // Delegates rather than mapping vc2type here, so the middle step and its own fallback
            // stay in one place, getNew_vc2type.
            return getNew_vc2type();
        }
        return value;
    }

    /**
     * Stores the raw string only. The mapping to a Type happens later in getNew_version_type, so
     * an unrecognised value is accepted here and only shows up as a fallback when read.
     */
    public void setNew_version_type(String new_version_type) {
        this.new_version_type = new_version_type;
    }

    /**
     * First field consulted by getNew_version_type; there is no plain String getter for it, so
     * callers only ever see the resolved Type.
     */
    private String new_version_type; //拼图遗产， 后面操作这个type来源对应点击跳转

    /**
     * Middle link of the type fallback chain. It is written only through setNew_vc2type and read
     * only through getNew_vc2type, which returns a resolved Type rather than this string.
     */
    private String new_vc2type;

    /**
     * The date and time fields below are kept as raw Strings, so no parsing or timezone handling
     * happens in this class; callers that need a number or a date must convert the value and
     * handle null or malformed text.
     */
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

    public String getNumarticleid() {
        return numarticleid;
    }

    public void setNumarticleid(String numarticleid) {
        this.numarticleid = numarticleid;
    }

    /**
     * Initialised to an empty string so a new object already satisfies the non-null rule that the
     * getter and setter keep.
     */
    private String lsPushId = ""; //push的id

    /**
     * Always returns a non-null String: the stored value, or "" when the field is null. Callers
     * can therefore call string methods on the result without a null check.
     */
    public String getLsPushId() {
        // Guards the case where the field is null despite the initializer and setter, for example
        // after a field is written directly rather than through setLsPushId.
        if (lsPushId == null) {
            return "";
        }
        return lsPushId;
    }

    /**
     * Normalises null to "" before storing, so setLsPushId(null) followed by getLsPushId() returns
     * "" rather than null.
     */
    public void setLsPushId(String lsPushId) {
        // Reassigns the parameter, not the field; the field is written once, on the next line,
        // with the normalised value.
        if (lsPushId == null) {
            lsPushId = "";
        }
        this.lsPushId = lsPushId;
    }

    /**
     * The click count is a String, not a number. Code that sorts or sums counts must parse it and
     * deal with null or non-numeric text.
     */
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

    public String getNumsort() {
        return numsort;
    }

    public void setNumsort(String numsort) {
        this.numsort = numsort;
    }

    /**
     * Returns the short title as stored; there is no fallback to vc2title when it is null.
     */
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

    public String getVc2keywordname() {
        return vc2keywordname;
    }

    public void setVc2keywordname(String vc2keywordname) {
        this.vc2keywordname = vc2keywordname;
    }

    public String getVc2summary() {
        return vc2summary;
    }

    public void setVc2summary(String vc2summary) {
        this.vc2summary = vc2summary;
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
     * Last step of the type fallback chain. It maps vc2type with no further fallback, so it may
     * itself return UNKOWN, and getNew_version_type and getNew_vc2type then return UNKOWN as well.
     */
    public MainContentEntity.Type getVc2type() {
        return MainContentEntity.Type.get(vc2type);
    }

    /**
     * Middle step. It maps new_vc2type and, only when the lookup returns UNKOWN, defers to
     * getVc2type. getNew_version_type calls this when its own field maps to UNKOWN, so a change
     * here alters both getters.
     */
    public MainContentEntity.Type getNew_vc2type() {
        MainContentEntity.Type value = MainContentEntity.Type.get(new_vc2type);
        // Same identity test as in getNew_version_type; any result other than the UNKOWN object
        // stops the fallback here.
        if (MainContentEntity.Type.UNKOWN == value) {
            return getVc2type();
        }
        return value;
    }

    /**
     * Writing vc2type can change the result of all three type getters, because it is the final
     * fallback for both chained lookups.
     */
    public void setVc2type(String vc2type) {
        this.vc2type = vc2type;
    }

    public String getVc2video() {
        return vc2video;
    }

    public void setVc2video(String vc2video) {
        this.vc2video = vc2video;
    }

    /**
     * Two alternative video URL fields are kept side by side; nothing here chooses between them,
     * so the caller decides which one to play.
     */
    public String getVc2videourltelecom() {
        return vc2videourltelecom;
    }

    public void setVc2videourltelecom(String vc2videourltelecom) {
        this.vc2videourltelecom = vc2videourltelecom;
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

    public String getComment_number() {
        return comment_number;
    }

    public void setComment_number(String comment_number) {
        this.comment_number = comment_number;
    }

    /**
     * Returns the stored cover picture URL unchanged; it is null until its setter runs.
     */
    public String getIqiyibackpicurl() {
        return iqiyibackpicurl;
    }

    public void setIqiyibackpicurl(String iqiyibackpicurl) {
        this.iqiyibackpicurl = iqiyibackpicurl;
    }

    public String getIqiyi_pic() {
        return iqiyi_pic;
    }

    public void setIqiyi_pic(String iqiyi_pic) {
        this.iqiyi_pic = iqiyi_pic;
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

    /**
     * Flag kept as text, like the other pay flags, so comparisons must be string comparisons, not
     * boolean tests.
     */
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

    public String getIxsatro_pic() {
        return ixsatro_pic;
    }

    public void setIxsatro_pic(String ixsatro_pic) {
        this.ixsatro_pic = ixsatro_pic;
    }

    public String getSsportspayflag() {
        return ssportspayflag;
    }

    public void setSsportspayflag(String ssportspayflag) {
        this.ssportspayflag = ssportspayflag;
    }

    public String getTag_bg_iqiyi() {
        return tag_bg_iqiyi;
    }

    public void setTag_bg_iqiyi(String tag_bg_iqiyi) {
        this.tag_bg_iqiyi = tag_bg_iqiyi;
    }

    public String getTag_bg_ixsatro() {
        return tag_bg_ixsatro;
    }

    public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
        this.tag_bg_ixsatro = tag_bg_ixsatro;
    }

    public String getTag_iqiyi() {
        return tag_iqiyi;
    }

    public void setTag_iqiyi(String tag_iqiyi) {
        this.tag_iqiyi = tag_iqiyi;
    }

    public String getTag_ixsatro() {
        return tag_ixsatro;
    }

    public void setTag_ixsatro(String tag_ixsatro) {
        this.tag_ixsatro = tag_ixsatro;
    }

    public String getUploadiqiyiflag() {
        return uploadiqiyiflag;
    }

    public void setUploadiqiyiflag(String uploadiqiyiflag) {
        this.uploadiqiyiflag = uploadiqiyiflag;
    }

    /**
     * Returns the display mode string without validation; callers must treat unknown or null
     * values themselves.
     */
    public String getVc2displaymode() {
        return vc2displaymode;
    }

    public void setVc2displaymode(String vc2displaymode) {
        this.vc2displaymode = vc2displaymode;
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

    public String getVc2picurl() {
        return vc2picurl;
    }

    public void setVc2picurl(String vc2picurl) {
        this.vc2picurl = vc2picurl;
    }

    /**
     * Returns the stored click-through URL; nothing here checks its format.
     */
    public String getVc2clickgourl() {
        return vc2clickgourl;
    }

    public void setVc2clickgourl(String vc2clickgourl) {
        this.vc2clickgourl = vc2clickgourl;
    }

    public String getInum() {
        return inum;
    }

    public void setInum(String inum) {
        this.inum = inum;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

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

    /**
     * The only way to set new_vc2type. Its value is read back only as a resolved Type, through
     * getNew_vc2type and indirectly getNew_version_type.
     */
    public void setNew_vc2type(String new_vc2type) {
        this.new_vc2type = new_vc2type;
    }

    /**
     * The three rights getters return text flags; the field comments give 0 and 1 as the expected
     * values, but nothing here enforces them, so null or other text passes through.
     */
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

    public String getDisplay_model() {
        return display_model;
    }

    public void setDisplay_model(String display_model) {
        this.display_model = display_model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getIs_tv_ixsatro() {
        return is_tv_ixsatro;
    }

    public void setIs_tv_ixsatro(String is_tv_ixsatro) {
        this.is_tv_ixsatro = is_tv_ixsatro;
    }

    public String getPublicright() {
        return publicright;
    }

    public void setPublicright(String publicright) {
        this.publicright = publicright;
    }

    public String getTv_album_id() {
        return tv_album_id;
    }

    public void setTv_album_id(String tv_album_id) {
        this.tv_album_id = tv_album_id;
    }

    /**
     * Uses the fully qualified name of the nested ShareBean class, which is the same type as the
     * share field. It returns null until setShare has been called.
     */
    public com.ixsatro.mobile.common.entity.Content.ShareBean getShare() {

        return share;
    }

    /**
     * Stores the reference given, so the caller and this record share one ShareBean; changing its
     * flags afterwards is visible here too.
     */
    public void setShare(com.ixsatro.mobile.common.entity.Content.ShareBean share) {
        this.share = share;
    }

    public String getJump_url() {
        return jump_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    /**
     * Returns the style as an int; an unset record gives 0, which cannot be told apart from an
     * explicit style 0.
     */
    public int getRes_content_style() {
        return res_content_style;
    }

    public void setRes_content_style(int res_content_style) {
        this.res_content_style = res_content_style;
    }

    public String getIs_ad() {
        return is_ad;
    }

    public void setIs_ad(String is_ad) {
        this.is_ad = is_ad;
    }

    public String getRes_id() {
        return res_id;
    }

    public void setRes_id(String res_id) {
        this.res_id = res_id;
    }

    /**
     * Returns id as stored. This record also has idX, res_id, articleId and numarticleid, and each
     * is returned separately with no link between them.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns sort as an int defaulting to 0, separate from the String fields numsort and sortNum,
     * which this class does not keep in step with it.
     */
    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getJump_type() {
        return jump_type;
    }

    public void setJump_type(String jump_type) {
        this.jump_type = jump_type;
    }

    public String getJump_uri() {
        return jump_uri;
    }

    public void setJump_uri(String jump_uri) {
        this.jump_uri = jump_uri;
    }

    /**
     * Returns the nested article record, a full Content of its own; its fields are independent of
     * this object's fields of the same name.
     */
    public Content getArticle() {
        return article;
    }

    /**
     * Stores the reference without copying, so this record and the caller share the nested article
     * object.
     */
    public void setArticle(Content article) {
        this.article = article;
    }

    public String getIdX() {
        return idX;
    }

    public void setIdX(String idX) {
        this.idX = idX;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getRoundId() {
        return roundId;
    }

    public void setRoundId(String roundId) {
        this.roundId = roundId;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public String getGuestTeamId() {
        return guestTeamId;
    }

    public void setGuestTeamId(String guestTeamId) {
        this.guestTeamId = guestTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public String getGuestTeamName() {
        return guestTeamName;
    }

    public void setGuestTeamName(String guestTeamName) {
        this.guestTeamName = guestTeamName;
    }

    public String getHomeTeamNameEn() {
        return homeTeamNameEn;
    }

    public void setHomeTeamNameEn(String homeTeamNameEn) {
        this.homeTeamNameEn = homeTeamNameEn;
    }

    public String getGuestTeamNameEn() {
        return guestTeamNameEn;
    }

    public void setGuestTeamNameEn(String guestTeamNameEn) {
        this.guestTeamNameEn = guestTeamNameEn;
    }

    public String getMatchStartTime() {
        return matchStartTime;
    }

    public void setMatchStartTime(String matchStartTime) {
        this.matchStartTime = matchStartTime;
    }

    public String getMatchStartTimeV2() {
        return matchStartTimeV2;
    }

    public void setMatchStartTimeV2(String matchStartTimeV2) {
        this.matchStartTimeV2 = matchStartTimeV2;
    }

    public String getHomePicUrl() {
        return homePicUrl;
    }

    public void setHomePicUrl(String homePicUrl) {
        this.homePicUrl = homePicUrl;
    }

    public String getGuestPicUrl() {
        return guestPicUrl;
    }

    public void setGuestPicUrl(String guestPicUrl) {
        this.guestPicUrl = guestPicUrl;
    }

    public String getQuality() {
        return quality;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getNarrator() {
        return narrator;
    }

    public void setNarrator(String narrator) {
        this.narrator = narrator;
    }

    public String getIsCanLive() {
        return isCanLive;
    }

    public void setIsCanLive(String isCanLive) {
        this.isCanLive = isCanLive;
    }

    public String getIsMemberPrivileges() {
        return isMemberPrivileges;
    }

    public void setIsMemberPrivileges(String isMemberPrivileges) {
        this.isMemberPrivileges = isMemberPrivileges;
    }

    public String getCanBuy() {
        return canBuy;
    }

    public void setCanBuy(String canBuy) {
        this.canBuy = canBuy;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    /**
     * Returns the raw state text. The field comments list the expected values, but no mapping or
     * check happens here, so the caller must compare strings and handle unknown states.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNewState() {
        return newState;
    }

    public void setNewState(String newState) {
        this.newState = newState;
    }

    /**
     * The play time is kept as text, so any ticking or formatting is done by the caller.
     */
    public String getNewPlayTime() {
        return newPlayTime;
    }

    public void setNewPlayTime(String newPlayTime) {
        this.newPlayTime = newPlayTime;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Scores are Strings, so an empty or null score is possible; callers doing arithmetic must
     * parse them first.
     */
    public String getHome_club_score() {
        return home_club_score;
    }

    public void setHome_club_score(String home_club_score) {
        this.home_club_score = home_club_score;
    }

    public String getGuest_club_score() {
        return guest_club_score;
    }

    public void setGuest_club_score(String guest_club_score) {
        this.guest_club_score = guest_club_score;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    /**
     * Returns isPlay as an int defaulting to 0; unlike most flags here it is numeric, so callers
     * compare numbers, not strings.
     */
    public int getIsPlay() {
        return isPlay;
    }

    public void setIsPlay(int isPlay) {
        this.isPlay = isPlay;
    }

    public String getIs_eng() {
        return is_eng;
    }

    public void setIs_eng(String is_eng) {
        this.is_eng = is_eng;
    }

    public String getIs_yue() {
        return is_yue;
    }

    public void setIs_yue(String is_yue) {
        this.is_yue = is_yue;
    }

    public String getIsPrefix() {
        return isPrefix;
    }

    public void setIsPrefix(String isPrefix) {
        this.isPrefix = isPrefix;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(String matchInfo) {
        this.matchInfo = matchInfo;
    }

    public String getLeagueid() {
        return leagueid;
    }

    public void setLeagueid(String leagueid) {
        this.leagueid = leagueid;
    }

    public String getLeagueChname() {
        return leagueChname;
    }

    public void setLeagueChname(String leagueChname) {
        this.leagueChname = leagueChname;
    }

    public String getLeagueEnname() {
        return leagueEnname;
    }

    public void setLeagueEnname(String leagueEnname) {
        this.leagueEnname = leagueEnname;
    }

    public String getLevelname() {
        return levelname;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public String getLevelId() {
        return levelId;
    }

    public void setLevelId(String levelId) {
        this.levelId = levelId;
    }

    public String getIsBigClubs() {
        return isBigClubs;
    }

    public void setIsBigClubs(String isBigClubs) {
        this.isBigClubs = isBigClubs;
    }

    public String getIsRecommendApp() {
        return isRecommendApp;
    }

    public void setIsRecommendApp(String isRecommendApp) {
        this.isRecommendApp = isRecommendApp;
    }

    public String getIsRecommendAppHomepage() {
        return isRecommendAppHomepage;
    }

    public void setIsRecommendAppHomepage(String isRecommendAppHomepage) {
        this.isRecommendAppHomepage = isRecommendAppHomepage;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getVedioType() {
        return vedioType;
    }

    public void setVedioType(String vedioType) {
        this.vedioType = vedioType;
    }

    public String getProductNowPrice() {
        return productNowPrice;
    }

    public void setProductNowPrice(String productNowPrice) {
        this.productNowPrice = productNowPrice;
    }

    public String getIsGuess() {
        return isGuess;
    }

    public void setIsGuess(String isGuess) {
        this.isGuess = isGuess;
    }

    public String getMatch_narrator() {
        return match_narrator;
    }

    public void setMatch_narrator(String match_narrator) {
        this.match_narrator = match_narrator;
    }

    public String getVc2time_state() {
        return vc2time_state;
    }

    public void setVc2time_state(String vc2time_state) {
        this.vc2time_state = vc2time_state;
    }

    /**
     * The two advertisement display and id pairs are independent fields, and nothing here requires
     * an id to be present when its display flag is set.
     */
    public String getAd1_display() {
        return ad1_display;
    }

    public void setAd1_display(String ad1_display) {
        this.ad1_display = ad1_display;
    }

    public String getAd1_id() {
        return ad1_id;
    }

    public void setAd1_id(String ad1_id) {
        this.ad1_id = ad1_id;
    }

    public String getAd2_display() {
        return ad2_display;
    }

    public void setAd2_display(String ad2_display) {
        this.ad2_display = ad2_display;
    }

    public String getAd2_id() {
        return ad2_id;
    }

    public void setAd2_id(String ad2_id) {
        this.ad2_id = ad2_id;
    }

    /**
     * Four parallel identifier fields with no shared logic; each getter returns only its own
     * field.
     */
    public String getGuid1() {
        return guid1;
    }

    public void setGuid1(String guid1) {
        this.guid1 = guid1;
    }

    public String getGuid2() {
        return guid2;
    }

    public void setGuid2(String guid2) {
        this.guid2 = guid2;
    }

    public String getGuid3() {
        return guid3;
    }

    public void setGuid3(String guid3) {
        this.guid3 = guid3;
    }

    public String getGuid4() {
        return guid4;
    }

    public void setGuid4(String guid4) {
        this.guid4 = guid4;
    }

    public String getLeague_type() {
        return league_type;
    }

    public void setLeague_type(String league_type) {
        this.league_type = league_type;
    }

    public String getIs_ixsatro() {
        return is_ixsatro;
    }

    public void setIs_ixsatro(String is_ixsatro) {
        this.is_ixsatro = is_ixsatro;
    }

    public String getIs_iqiyi() {
        return is_iqiyi;
    }

    public void setIs_iqiyi(String is_iqiyi) {
        this.is_iqiyi = is_iqiyi;
    }

    public String getOpta_id() {
        return opta_id;
    }

    public void setOpta_id(String opta_id) {
        this.opta_id = opta_id;
    }

    public String getField_name() {
        return field_name;
    }

    public void setField_name(String field_name) {
        this.field_name = field_name;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getRound_ch_name() {
        return round_ch_name;
    }

    public void setRound_ch_name(String round_ch_name) {
        this.round_ch_name = round_ch_name;
    }

    public String getMatch_type() {
        return match_type;
    }

    public void setMatch_type(String match_type) {
        this.match_type = match_type;
    }

    public String getList_match_info() {
        return list_match_info;
    }

    public void setList_match_info(String list_match_info) {
        this.list_match_info = list_match_info;
    }

    public String getLive_match_info() {
        return live_match_info;
    }

    public void setLive_match_info(String live_match_info) {
        this.live_match_info = live_match_info;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getHot_ixsatro() {
        return hot_ixsatro;
    }

    public void setHot_ixsatro(String hot_ixsatro) {
        this.hot_ixsatro = hot_ixsatro;
    }

    public String getHot_iqiyi() {
        return hot_iqiyi;
    }

    public void setHot_iqiyi(String hot_iqiyi) {
        this.hot_iqiyi = hot_iqiyi;
    }

    /**
     * Returns the transparency as an int with no range check; an unset record gives 0.
     */
    public int getLogo_transparency() {
        return logo_transparency;
    }

    public void setLogo_transparency(int logo_transparency) {
        this.logo_transparency = logo_transparency;
    }

    public String getIsIosNewVersion() {
        return isIosNewVersion;
    }

    public void setIsIosNewVersion(String isIosNewVersion) {
        this.isIosNewVersion = isIosNewVersion;
    }

    public String getIsAndroidNewVersion() {
        return isAndroidNewVersion;
    }

    public void setIsAndroidNewVersion(String isAndroidNewVersion) {
        this.isAndroidNewVersion = isAndroidNewVersion;
    }

    public String getChat_room_id() {
        return chat_room_id;
    }

    public void setChat_room_id(String chat_room_id) {
        this.chat_room_id = chat_room_id;
    }

    public String getHome_ps_score() {
        return home_ps_score;
    }

    public void setHome_ps_score(String home_ps_score) {
        this.home_ps_score = home_ps_score;
    }

    public String getGuest_ps_score() {
        return guest_ps_score;
    }

    public void setGuest_ps_score(String guest_ps_score) {
        this.guest_ps_score = guest_ps_score;
    }

    public String getCommentary() {
        return commentary;
    }

    public void setCommentary(String commentary) {
        this.commentary = commentary;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getLeague_title() {
        return league_title;
    }

    public void setLeague_title(String league_title) {
        this.league_title = league_title;
    }

    public String getTime_title() {
        return time_title;
    }

    public void setTime_title(String time_title) {
        this.time_title = time_title;
    }

    public String getMatch_desc() {
        return match_desc;
    }

    public void setMatch_desc(String match_desc) {
        this.match_desc = match_desc;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getHasMatchVideo() {
        return hasMatchVideo;
    }

    public void setHasMatchVideo(String hasMatchVideo) {
        this.hasMatchVideo = hasMatchVideo;
    }

    /**
     * Numeric logo position, stored separately from the String logo_position; the setters do not
     * keep the two in step.
     */
    public int getLogo_positionX() {
        return logo_positionX;
    }

    public void setLogo_positionX(int logo_positionX) {
        this.logo_positionX = logo_positionX;
    }

    /**
     * The setter comes before the getter here; both work on orderItemId with no conversion.
     */
    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    /**
     * Plain boolean setter; a new object reports false through getRedirect until this is called.
     */
    public void setRedirect(boolean redirect) {
        this.redirect = redirect;
    }

    /**
     * Uses the get prefix instead of is for a boolean; JavaBeans introspection accepts both, so
     * the property is still named redirect.
     */
    public boolean getRedirect() {
        return redirect;
    }

    //相关性文章
    private String articleId_review;
    /**
     * Review and highlight ids and URLs are stored in separate fields, and nothing here derives a
     * URL from its id.
     */
    private String articleId_review_url;
    private String articleId_highlight;
    private String articleId_highlight_url;
    /**
     * Kept apart from jump_type, and neither setter updates the other.
     */
    private String jump_type_copy;
    private String tag_font_bg;
    private String selectRoom; // 免费球竞直播房间数据 4
    private String tag_bg; // 免费球竞直播房间数据 6


    public String getArticleId_review() {
        return articleId_review;
    }

    public void setArticleId_review(String articleId_review) {
        this.articleId_review = articleId_review;
    }

    public String getArticleId_review_url() {
        return articleId_review_url;
    }

    public void setArticleId_review_url(String articleId_review_url) {
        this.articleId_review_url = articleId_review_url;
    }

    public String getArticleId_highlight() {
        return articleId_highlight;
    }

    public void setArticleId_highlight(String articleId_highlight) {
        this.articleId_highlight = articleId_highlight;
    }

    public String getArticleId_highlight_url() {
        return articleId_highlight_url;
    }

    public void setArticleId_highlight_url(String articleId_highlight_url) {
        this.articleId_highlight_url = articleId_highlight_url;
    }

    public String getJump_type_copy() {
        return jump_type_copy;
    }

    public void setJump_type_copy(String jump_type_copy) {
        this.jump_type_copy = jump_type_copy;
    }

    public String getSelectRoom() {
        return selectRoom;
    }

    public void setSelectRoom(String selectRoom) {
        this.selectRoom = selectRoom;
    }

    public String getTag_bg() {
        return tag_bg;
    }

    public void setTag_bg(String tag_bg) {
        this.tag_bg = tag_bg;
    }

    public String getTag_font_bg() {
        return tag_font_bg;
    }

    public void setTag_font_bg(String tag_font_bg) {
        this.tag_font_bg = tag_font_bg;
    }

    /**
     * Stores the given bean by reference; passing null clears it, after which getRedirectBuyBean
     * returns null.
     */
    public void setRedirectBuyBean(RedirectBuyBean redirectBuyBean) {
        this.redirectBuyBean = redirectBuyBean;
    }

    //赛前预告tag添加飞标签内容
    private RedirectBuyBean redirectBuyBean;

    /**
     * Must implement Serializable because Content holds it as a field. Without it, serializing a
     * Content whose redirectBuyBean is non-null would throw NotSerializableException.
     */
    public static class RedirectBuyBean implements Serializable {
        /**
         * All four fields are Strings with no defaults, so a new bean reports null for each, price
         * included, which is text rather than a number.
         */
        private String productId;
        private String fast_buy;
        private String price;
        private String productName;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getFast_buy() {
            return fast_buy;
        }

        public void setFast_buy(String fast_buy) {
            this.fast_buy = fast_buy;
        }

        /**
         * Returns the price text unchanged; any currency formatting or numeric parsing is left to
         * the caller.
         */
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }

    /**
     * Field declared after its accessors; like the other late declarations, it is null until set.
     */
    private String portraitUrl; // 用户头像, 发帖贴吧专用

    private String renderType; // 是否是纯文本直播

    private String uploadId; //上传视频string

    /**
     * clickThrowUrl and clickThrowType are independent fields with no shared validation.
     */
    private String clickThrowUrl;

    private String clickThrowType;

    // ai奇迹广告id
    private String aiqiyi_ad_id;


    /**
     * Returns the stored advertisement id unchanged; it is null on a new object.
     */
    public String getAiqiyi_ad_id() {
        return aiqiyi_ad_id;
    }

    public void setAiqiyi_ad_id(String aiqiyi_ad_id) {
        this.aiqiyi_ad_id = aiqiyi_ad_id;
    }

    private String guest_club_score;//客队统计
    private String home_club_score;//主队统计
    private String comment_number;//赛况评论数量
    private String match_type;
    /**
     * Held as one String; any splitting into parts happens in calling code, not here.
     */
    private String list_match_info; //赛事日历赛事以 | 分开
    private String live_match_info;//赛事情页面的赛事时间显示格式
    private String sortNum;
    private String hot_ixsatro;
    private String hot_iqiyi;
    private String isIosNewVersion;//是否iOS新版
    private String isAndroidNewVersion;//是否Android新版
    /**
     * A String id, so the value 0 described on the field arrives as the text "0" and must be
     * compared as a string.
     */
    private String chat_room_id;//聊天室标识 0：无 其它id对应显示的聊天室主题

    private String guest_ps_score;//客队点球比分
    private String home_ps_score;//主队点球比分

    private String commentary;//网络直播 TAB名称，兼容以前  - 解说直播
    private String time_stamp;
    private String league_title;//  所属赛事字段
    private String time_title;// 比赛时间 2018-2-17 0:00
    /**
     * Holds a nested ShareBean reference with no initializer, so getShare returns null until
     * setShare runs.
     */
    private ShareBean share;
    private String match_desc; // 比分情况描述
    private String hasMatchVideo;
    private String publish_time;//  发布时间
    private String create_time;//文章专题创建时间标识
    private String inum;
    private String album_id;
    private String list_type;//哪种标签列表
    private String name;
    private String display_model;//专辑类型
    private String isSingleRight;//是否是单场权益0非1是 (1)
    private String isPublicRight;//是否是公共权益 0非 1是（1)
    private String isSpecificRight;//是否是指定用户权益0非 1是（1)
    private String new_version_action; //投票积分添加接口
    private String is_tv_ixsatro;
    private String publicright;
    private String tv_album_id;
    private String jump_url;
    /**
     * Primitive int; a missing style reads as 0.
     */
    private int res_content_style;
    private String is_ad;
    private String res_id;
    private String id;
    /**
     * Primitive int sort key, default 0, separate from the String sort fields numsort and sortNum.
     */
    private int sort;
    private String title; //  title
    private String pic_url; //热点详情广告布局显示的图片
    private String jump_type; //广告跳转类型  1 URL 2 活动编码
    private String jump_uri;  //广告跳转url ，id
    /**
     * Self-referencing field; together with match it allows one Content to carry nested records to
     * any depth.
     */
    private Content article;
    private String idX;
    private String matchId;
    private String roundId;
    private String homeTeamId;
    private String guestTeamId;
    private String homeTeamName;
    private String guestTeamName;
    private String homeTeamNameEn;
    private String guestTeamNameEn;
    private String matchStartTime;
    private String matchStartTimeV2;
    private String homePicUrl;
    private String guestPicUrl;
    private String quality;//是否是高清 1（可用） 0（不可用）
    private String price;//价格
    private String narrator;//当前播放的主播
    private String isCanLive;//是否可以直播 1（可用） 0（不可用）
    private String isMemberPrivileges;//是否是会员权益 1（可用） 0（不可用）
    private String canBuy;//是否可以购买的字段 1（可用） 0（不可用）
    /**
     * The delay is text holding milliseconds, so callers must parse it and guard against null or
     * non-numeric input before scheduling with it.
     */
    private String delay;//延迟时间 字符串 毫秒
    private String state;//比赛状态 enum(CANCELLED:取消  PLAYING:直播中  PLAYED:已结束 playing playing_coming:    即将直播 post postponed:   延期 cancel terminated:  中断 close waitting  standby未开始 backlight 回看 live)
    private String newState;//比赛状态 enum(CANCELLED:取消  PLAYING:直播中  PLAYED:已结束 playing playing_coming:    即将直播 post postponed:   延期 cancel terminated:  中断 close waitting  standby未开始 backlight 回看 live)
    private String newPlayTime;//比赛状态处于直播中时 实时更新的比赛时间
    private String pid;//主播视频pid
    /**
     * Primitive int flag with default 0.
     */
    private int isPlay;
    private String is_eng;
    private String is_yue;
    private String isPrefix;
    private String isRecommend;
    private String matchInfo;
    private String leagueid;
    private String leagueChname;
    private String leagueEnname;
    private String levelname;
    private String levelId;
    private String isBigClubs;
    private String isRecommendApp;
    private String isRecommendAppHomepage;
    private String tag;
    private String vedioType;
    private String productNowPrice;
    private String isGuess;
    private String match_narrator;
    private String vc2time_state;
    private int logo_transparency;
    private String isDefault;
    private int logo_positionX;
    /**
     * Primitive boolean read through getRedirect; default false.
     */
    private boolean redirect;
    private String vc2brieftitle;//简略titile
    private String vc2keyword;//关键字
    private String vc2keywordname;// 关键字名
    private String vc2summary;//文章摘要
    private String vc2thumbpicurl;//缩略图
    private String vc2timelen;//视频时长
    private String vc2title;
    private String vc2type;//1: 视频;2:图片3:文章4:直播5:专题6艾奇迹7爱奇艺专辑
    private String vc2video;
    private String vc2videourltelecom;
    private String vc2videourlunited;
    private String articleId;//文章详情id
    private String playTime;//赛况运行时间
    private String videotime;// 赛事视频时长
    private String datcreate;//：5888,
    private String datpublist;//：1519372800,
    private String datpublistime;//：1519379167,
    private String expertnewstime;//11511916830,
    private String indexrightmessagetime;//11511916830,
    private String is_have_logo;//：是否有logo位置（1：是 2：否）
    private String logo_position;//：1】是左上角，2是右上角，3是左下角，4是右下角，None是无角标
    private String logo_url;//：“20171115/07waiLzJCwN2M4wRUMAs”，
    private String numarticleid;//：1，
    private String numclick;//：10871
    private String numkeywordid;
    private String numsort;//：“27
    private String ad1_display;//gif首次展示
    private String ad1_id;//gif地址
    private String ad2_display;//图片首次展示
    private String ad2_id;//图片地址
    private String guid1;
    private String guid2;
    private String guid3;
    private String guid4;
    private String league_type;//赛事名称类型，
    private String is_ixsatro;//  是ssports播放器还是其它第三方播放器
    private String is_iqiyi;//1: 爱奇艺2:ssportds 3:暴风影音
    private String opta_id;// 这个据说是聊天回话时的 id
    private String field_name;// 主场地名称
    private String group_name;// 赛事分组 名称
    private String round_ch_name;// 赛事分组 名称 round_a
    private String vc2thumbpicurl_icon;
    private String vc2thumbpicurl2;
    private String vc2thumbpicurl3;
    private String vc2topicpicurl;
    private String vc2picurl;
    private String vc2clickgourl;
    private String vc2displaymode;
    /**
     * Public fields with no accessors, read and written directly. Being non-transient, they are
     * included when the object is serialized.
     */
    public String s2; //统计分享频道
    public String s23Str; //统计分享页面
    public String s3;
    private String vc2source;
    private String is1080pay;
    private String orderItemId;

    /**
     * Must implement Serializable for the same reason as RedirectBuyBean: Content holds it in the
     * share field and is itself serialized.
     */
    public static class ShareBean implements Serializable {

        /**
         * Each of the six channel flags starts at "1" when the bean is built with its constructor,
         * so a channel counts as enabled until a setter changes it.
         */
        private String isCopyLink = "1";
        private String isQQFriend = "1";
        private String isQQZone = "1";
        private String isWeibo = "1";
        private String isWeixinCircle = "1";
        private String isWeixinFriend = "1";
        /**
         * The URL, icon, title and description fields have no defaults and read null until set.
         */
        private String share_new_url;
        private String share_icon;
        private String share_title;
        private String share_desc;
        private String share_url;
        /**
         * Primitive int share type, 0 on a new bean, and not validated here.
         */
        private int share_type;

        /**
         * Returns the stored flag, which is "1" on a new bean, not null like the other String
         * fields.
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

        public String getShare_new_url() {
            return share_new_url;
        }

        public void setShare_new_url(String share_new_url) {
            this.share_new_url = share_new_url;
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

        /**
         * Returns the share type as an int; 0 both when unset and when set to 0.
         */
        public int getShare_type() {
            return share_type;
        }

        public void setShare_type(int share_type) {
            this.share_type = share_type;
        }
    }
}
