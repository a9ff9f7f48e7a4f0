/*
 * Holds one topic or vote entry as Strings with getters and setters, including numeric-looking
 * settings such as showType, popTime, popNumTimes and staySeconds that are never parsed here. The
 * TYPE_ constants give the codes that type is compared against, but the setter accepts any string.
 * The public isReport field has no accessor and is not set in this class, so it starts false and
 * callers change it directly.
 */
package com.ixsatro.business.entity.recbiz.vote;

import com.ixsatro.business.entity.ITYEntity;

public class TopicVoteEntry implements ITYEntity {

    /**
     * The four codes mix letters and digits and are all Strings, so compare type with equals; a
     * null type matches none of them.
     */
    public static final String TYPE_TOPIC = "H";
    public static final String TYPE_VOTE = "T";

    /**
     * 视频 置顶帖爱奇艺帖
     */
    public static final String TYPE_VIDEO_TOPIC = "4";

    /**
     * 视频 置顶投票贴爱奇艺帖
     */
    public static final String TYPE_VIDEO_VOTE = "5";

    /**
     * type : H/T/4/5
     * <p>
     * typeValue : 如果为H则取focusId
     * <p>
     * 置顶投票贴爱奇艺帖也显示投票贴
     * <p>
     * likeCnt : 投票贴时存在此字段
     * <p>
     * <p>
     * 以下A B C D字段在 爱奇艺置顶投票爱奇艺帖中为空
     * <p>
     * title : 贴子标题
     * subTitle : 贴子子标题
     * ====以上字段A====
     * focusId : 焦点图ID
     * ====以上字段B====
     * discussPic : 讨论贴图片 对于loby和视频的切换页面传递使用
     * imPic : IM切换图片
     * ====以上字段C====
     * playPic : 点播页切换图片
     * showType : 数字 1:只展示IM入口 2：只展示点播入口 3：IM入口和点播入口都放
     * ====以上字段D====
     * iqiyiMsgCount : 爱奇艺实时弹幕数量  0：不出爱奇艺实时弹幕弹框  大于0： 要展示弹幕弹框
     * popTime : 数字 循环去取弹幕数据的间隔 单位s(秒)
     * popNumTimes : 数字  重复取几次弹幕数据
     * staySeconds : 数字 弹幕在时间轴停留的时间 单位s(秒)
     * qipuid : qipuid 弹幕数据的参数（每条回调数据都带qipuid，取最后一条的qipuid作为下次请求数据的参数）
     * dmTextColor: 弹幕颜色
     */

    /**
     * 贴子类型
     */
    private String type;

    /**
     * 贴Id
     */
    private String articleId;

    /**
     * 如果为H则取focusId
     */
    private String typeValue;

    /**
     * 投票贴时存在此字段
     */
    private String likeCnt;

    /**
     * 贴子标题
     */
    private String title;

    /**
     * 贴子子标题
     */
    private String subTitle;

    /**
     * 以下为焦点图相关信息
     * 焦点图id
     */
    private String focusId;

    /**
     * 讨论贴使用PIC
     */
    private String discussPic;

    /**
     * IM切换图
     */
    private String imPic;

    /**
     * 点播切换图
     */
    private String playPic;

    /**
     * 1:只展示IM入口 2：只展示点播入口 3：IM入口和点播入口都放
     */
    private String showType;

    /**
     * 爱奇艺评论条数
     */
    private String iqiyiMsgCount;

    /**
     * 接口轮询时间
     */
    private String popTime;

    /**
     * 接口循环次数
     */
    private String popNumTimes;

    /**
     * 弹幕停留时间
     */
    private String staySeconds;
    /**
     * 爱奇艺接口传参
     */
    private String qipuid;

    /*================= 弹幕配置 ===================*/
    /**
     * 弹幕文字颜色
     */
    private String dmTextColor;

    /**
     * 弹幕底色
     */
    private String dmBottomColor;

    /*=================== 图标 ========================*/
    private String icon;

    /*================= 用于逻辑标记 ===============*/
    public boolean isReport; //标记是否上报

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Returns the raw code, possibly null, with no check against the TYPE_ constants.
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returned unchanged; nothing in this class switches to focusId for type H, so reading focusId
     * in that case is left to callers.
     */
    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }

    /**
     * A String, so a vote count must be parsed by the caller; null until set.
     */
    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getFocusId() {
        return focusId;
    }

    public void setFocusId(String focusId) {
        this.focusId = focusId;
    }

    public String getDiscussPic() {
        return discussPic;
    }

    public void setDiscussPic(String discussPic) {
        this.discussPic = discussPic;
    }

    public String getImPic() {
        return imPic;
    }

    public void setImPic(String imPic) {
        this.imPic = imPic;
    }

    public String getPlayPic() {
        return playPic;
    }

    public void setPlayPic(String playPic) {
        this.playPic = playPic;
    }

    /**
     * Stored as the raw String, so callers comparing against 1, 2 or 3 must use "1", "2", "3" or
     * parse it first.
     */
    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    /**
     * A String; turning it into a number for a greater-than-zero test happens outside this class,
     * and null or non-numeric text must be handled there.
     */
    public String getIqiyiMsgCount() {
        return iqiyiMsgCount;
    }

    public void setIqiyiMsgCount(String iqiyiMsgCount) {
        this.iqiyiMsgCount = iqiyiMsgCount;
    }

    /**
     * Neither popTime nor popNumTimes gets a default here, so an absent value reads as null, not
     * 0.
     */
    public String getPopTime() {
        return popTime;
    }

    public void setPopTime(String popTime) {
        this.popTime = popTime;
    }

    public String getPopNumTimes() {
        return popNumTimes;
    }

    public void setPopNumTimes(String popNumTimes) {
        this.popNumTimes = popNumTimes;
    }

    public String getStaySeconds() {
        return staySeconds;
    }

    public void setStaySeconds(String staySeconds) {
        this.staySeconds = staySeconds;
    }

    /**
     * Replaced wholesale by setQipuid; keeping the last received value for the next request is up
     * to whoever calls the setter.
     */
    public String getQipuid() {
        return qipuid;
    }

    public void setQipuid(String qipuid) {
        this.qipuid = qipuid;
    }

    /**
     * Color strings are returned exactly as stored, with no format check or fallback color.
     */
    public String getDmTextColor() {
        return dmTextColor;
    }

    public void setDmTextColor(String dmTextColor) {
        this.dmTextColor = dmTextColor;
    }

    public String getDmBottomColor() {
        return dmBottomColor;
    }

    public void setDmBottomColor(String dmBottomColor) {
        this.dmBottomColor = dmBottomColor;
    }

    /**
     * Raw icon string, null until set.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
