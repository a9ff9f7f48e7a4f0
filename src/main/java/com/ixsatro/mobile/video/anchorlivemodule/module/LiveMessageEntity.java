/*
 * Holds one live-room message as a mutable bean that JSON parsing fills through its fields and
 * accessors. Fields for many message kinds sit side by side in one flat class: images and video,
 * sports animations, match and activity cards, emoticons, red packets and anchor queries. Almost
 * every member is a plain getter and setter with no checks, so any field is null, 0 or false when
 * its key was absent. Equality and hashing use a fixed set of 26 fields on the sender, text,
 * styling, emoticon and nested payloads. Two countdown timestamps are skipped by parsing and set
 * by the caller; the remaining-time getters compare them with the clock in whole seconds.
 */
package com.ixsatro.mobile.video.anchorlivemodule.module;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRRankListEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.CallResultEntity;
import com.ixsatro.mobile.video.utils.BusinessLogicUtil;

import java.util.List;
import java.util.Objects;

/**
 * Instances are mutable yet define value equality, so a message used as a HashSet element or
 * HashMap key must not have any of its 26 compared fields changed while stored. Otherwise its hash
 * no longer matches its bucket and lookups and removals miss it.
 */
public class LiveMessageEntity {

    /**
     * Public and also reachable through isSelf() and setSelf(); it starts false and is one of the
     * compared fields. Two messages that match in every other way still differ when only one is
     * marked as the viewer's own.
     */
    public boolean isSelf = false;

    /**
     * Not part of equals or hashCode, so it can be flipped while the message sits in a hash-based
     * collection without losing the entry.
     */
    private boolean hasReport;

    /**
     * Typed as CharSequence rather than String, so it can carry styled text as well as plain. It
     * is outside equality and hashing, so filling it in later does not change how the message
     * compares.
     */
    private CharSequence localTips;
    /**
     * Stored as text rather than a boolean; its accessors do no conversion, so callers compare the
     * raw string.
     */
    private String living;
    private String sender_id;//现场 主播id
    /**
     * The int that selects the message kind; 0 when the key is absent. It is both compared in
     * equals and printed first by toString.
     */
    private int type;
    private String text;
    /**
     * Both gradient colour strings take part in equality, so the same winning text with different
     * colours counts as a different message.
     */
    private String winningImBgColorStart;//获奖im背景色
    private String winningImBgColorEnd;//获奖im背景色
    /**
     * Compared in equals and hashed, unlike most image and URL fields below.
     */
    private String icon;
    /**
     * One of the compared fields; kept as a raw string with no colour parsing in this class.
     */
    private String dm_color;
    /**
     * Flag kept as a string, not a boolean, and compared in equals; any conversion is left to the
     * reader.
     */
    private String is_fictitious;
    /**
     * Compared in equals and hashed together with is_full and dm_color, the last three checks of
     * the equality chain.
     */
    private String notice_text;
    /**
     * String flag that takes part in equality; this class gives it no meaning beyond storing it.
     */
    private String is_full;
    private String articleid;
    /**
     * Upper-case field name with lower-case accessors getLoop and setLoop; the setter can assign
     * without this. because its parameter name differs in case.
     */
    private int Loop;
    /**
     * Plain int with no range check; left at 0 when the key is missing.
     */
    private int template;


    // 图片视频专用字段
    private int width;//图片视频真实宽度
    private int height;//图片视频真实高度
    /**
     * Kept as text, not as a number, so any ratio arithmetic first needs a parse by whoever reads
     * it.
     */
    private String scale;//图片视频比例
    /**
     * A single string, not a list type, despite holding several images; splitting it is up to the
     * caller. image3 further down is stored the same way.
     */
    private String image2;//图片视频图像列表

    /**
     * An int flag, so absence reads as 0 rather than false.
     */
    private int isSystem;//是否是系统消息
    /**
     * Set locally rather than expected from the server; an int flag defaulting to 0.
     */
    private int isOnlyVerticalDisplay;//本地增加竖屏展示
    //动画专用字段
    private String score;//动画比分
    /**
     * Plain int with no unit enforced here; 0 when absent.
     */
    private int duration;
    /**
     * Compared with List equality in equals, which walks both lists in order and relies on each
     * RedMessageEntity's own equals; a null list equals only another null list.
     */
    private List<RedMessageEntity> rich_text;//分段渲染文字

    /**
     * Plain accessor; template carries no checks, so unknown values pass straight through to
     * whoever renders the message.
     */
    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

    public boolean isHasReport() {
        return hasReport;
    }

    public void setHasReport(boolean hasReport) {
        this.hasReport = hasReport;
    }

    public CharSequence getLocalTips() {
        return localTips;
    }

    public void setLocalTips(CharSequence localTips) {
        this.localTips = localTips;
    }

    public String getLiving() {
        return living;
    }

    public void setLiving(String living) {
        this.living = living;
    }

    public String getWinningImBgColorStart() {
        return winningImBgColorStart;
    }

    public void setWinningImBgColorStart(String winningImBgColorStart) {
        this.winningImBgColorStart = winningImBgColorStart;
    }

    public String getWinningImBgColorEnd() {
        return winningImBgColorEnd;
    }

    public void setWinningImBgColorEnd(String winningImBgColorEnd) {
        this.winningImBgColorEnd = winningImBgColorEnd;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * hd_text is declared below its accessors, which Java permits; it is still one of the fields
     * compared in equals and hashed.
     */
    public String getHd_text() {
        return hd_text;
    }

    public void setHd_text(String hd_text) {
        this.hd_text = hd_text;
    }

    /**
     * Part of the 26 compared fields despite sitting among the display fields.
     */
    private String hd_text;//动画描述字段

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }

    public int getLoop() {
        return Loop;
    }

    public void setLoop(int loop) {
        Loop = loop;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Separate from image, image2 and image3; each is a distinct key with no fallback between them
     * in this class.
     */
    private String img;

    /**
     * Platform-specific landing address kept apart from uri and uri_android; this class never
     * picks between them.
     */
    private String landurl_android;

    /**
     * Defaults to false when the key is missing.
     */
    private boolean switchAble;

    public String getLandurl_android() {
        return landurl_android;
    }

    public void setLandurl_android(String landurl_android) {
        this.landurl_android = landurl_android;
    }

    public boolean isSwitchAble() {
        return switchAble;
    }

    public void setSwitchAble(boolean switchAble) {
        this.switchAble = switchAble;
    }

    /**
     * Neither count is compared in equals, so a message whose like totals change keeps the same
     * hash.
     */
    private int likeNum;
    private int notLikeNum;

    /**
     * title and desc are outside equality and hashing.
     */
    private String title;
    private String desc;


    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getImage3() {
        return image3;
    }

    public void setImage3(String image3) {
        this.image3 = image3;
    }

    /**
     * Declared after its accessors; stored as one string like image2.
     */
    private String image3;//图片视频图像列表

    //足球动画专用字段
    private String goalPic;//动画图片
    private String goalDesc;//动画描述字段

    private String image;
    private String image_land;
    private String uri;
    private String uri_android;
    /**
     * An int, so an absent key reads as 0 rather than null.
     */
    private int force;

    /**
     * Status and its description stay strings, so numeric status codes arrive as text.
     */
    private String status;
    private String statusDesc;
    private String url;
    private String cover;
    private String cardid;
    /**
     * Stored as a string rather than a number, so no overflow or parse happens here.
     */
    private String vv;
    private String keyId;
    /**
     * Both flags default to false, so an advert badge or close control is off unless the payload
     * turns it on.
     */
    private boolean needAdBadge;
    private boolean closeAble;
    /**
     * The setter stores the caller's list reference and the getter returns it, so later changes to
     * that list show through this message.
     */
    private List<String> userIds;

    public String getNikename() {
        return nikename;
    }

    public void setNikename(String nikename) {
        this.nikename = nikename;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    private String nikename;
    private String uid;
    /**
     * subId also exists inside MessageExtra; the two are separate fields and neither is compared
     * in equality.
     */
    private String subId;//互动字段

    //足球卡片专用字段
    private String json_url;//足球卡片地址

    /**
     * Holds result objects from CallResultEntity directly; null when the key is absent, not an
     * empty list.
     */
    private List<CallResultEntity.Result> calls;//摇号结果列表

    //自定义直播间消息专用字段
    private MessageExtra extra;

    //排球动画专用字段
    @JSONField(name = "homeCountList")
    private List<Long> homeCountList;
    /**
     * The explicit JSON names on this annotation and on homeCountList match the field names, so
     * renaming either field in Java does not change the key read from JSON.
     */
    @JSONField(name = "guestCountList")
    private List<Long> guestCountList;
    /**
     * The annotated name fixes the JSON key for the interval regardless of the Java field name; 0
     * when absent.
     */
    @JSONField(name = "animationInterval")
    private int animationInterval;//排球动画间隔时间

    /**
     * logo and bigLogo are independent strings with no fallback between them.
     */
    private String logo;
    private String bigLogo;


    //比赛提醒消息专用字段
    private String matchDesc;
    /**
     * Camel-case h5Uri is a separate field from h5_uri further down, with its own accessor pair,
     * so each JSON key fills only its own field.
     */
    private String h5Uri;
    /**
     * Time length and sign-up end time are strings, so no time parsing happens in this class.
     */
    private String timeLength;
    private String signUpEndTime;
    /**
     * Raw JSON text stored as a string, not a parsed object; decoding it is left to the caller.
     */
    private String signUpJson;

    //pc直播 报名信息
    private String matchId;


    /**
     * Kept apart from waveTeam and waveNamesUrl; nothing here links them.
     */
    private String waveText;

    /**
     * Accessors are named getcIds and setcIds with a lower-case c after get and set.
     */
    private String cIds;//推送链接ID

    /**
     * Plain URL string; no loading or validation happens here.
     */
    private String backgroudPicUrl;//直播间入场背景图

    /**
     * Outside equality and hashing, like the other id fields.
     */
    private String rid;

    /**
     * streamerId, groupType and roomId are plain strings, none of them compared in equals.
     */
    private String streamerId;
    private String groupType;

    private String roomId;

    public String getRoomId() {
        return roomId;
    }


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStreamerId() {
        return streamerId;
    }

    public void setStreamerId(String streamerId) {
        this.streamerId = streamerId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }


    public String getBgPic() {
        return bgPic;
    }

    public void setBgPic(String bgPic) {
        this.bgPic = bgPic;
    }

    /**
     * Declared after its accessors; a plain string outside equality.
     */
    private String bgPic;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    /**
     * activityId and the activity fields below are not compared, so updating an activity banner on
     * a stored message keeps its hash.
     */
    private String activityId;
    private String activityBottomPic;//底部活动
    private int activityDisplayTime;//消失时间 秒
    /**
     * Stored as given; its getter is declared after its setter, which has no effect on behaviour.
     */
    private String activityJumpUri;//活动跳转页面

    /**
     * Holds the list reference as given, with no copy in the setter or getter.
     */
    private List<InteractionCardInfo> cardList;

    public List<InteractionCardInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<InteractionCardInfo> cardList) {
        this.cardList = cardList;
    }

    public String getActivityBottomPic() {
        return activityBottomPic;
    }

    public void setActivityBottomPic(String activityBottomPic) {
        this.activityBottomPic = activityBottomPic;
    }

    public int getActivityDisplayTime() {
        return activityDisplayTime;
    }

    public void setActivityDisplayTime(int activityDisplayTime) {
        this.activityDisplayTime = activityDisplayTime;
    }

    public void setActivityJumpUri(String activityJumpUri) {
        this.activityJumpUri = activityJumpUri;
    }

    public String getActivityJumpUri() {
        return activityJumpUri;
    }

    //pc直播 报名信息
    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getBackgroudPicUrl() {
        return backgroudPicUrl;
    }

    public void setBackgroudPicUrl(String backgroudPicUrl) {
        this.backgroudPicUrl = backgroudPicUrl;
    }

    /**
     * A single string URL; no size data comes with it.
     */
    private String coverImage;//象棋直播卡片小图标

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getGoalDesc() {
        return goalDesc;
    }

    public void setGoalDesc(String goalDesc) {
        this.goalDesc = goalDesc;
    }

    /**
     * Independent of goalPic and stepAnimationUrl; nothing here chooses among them.
     */
    private String gifUrl;//足球gif图

    public String getGifUrl() {
        return gifUrl;
    }

    public void setGifUrl(String gifUrl) {
        this.gifUrl = gifUrl;
    }

    /**
     * Plain int; 0 when absent.
     */
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Version text is stored as-is and never compared or parsed in this class.
     */
    private String version;


    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getMatchDesc() {
        return matchDesc;
    }

    public void setMatchDesc(String matchDesc) {
        this.matchDesc = matchDesc;
    }

    /**
     * None of the four score fields is compared in equals, so score updates leave equality and
     * hash unchanged.
     */
    private int homeTeamScore;//主队积分
    private int homeTeamPsScore;//主队比分
    private int guestTeamScore;//客队积分
    private int guestTeamPsScore;//客队比分

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getNotLikeNum() {
        return notLikeNum;
    }

    public void setNotLikeNum(int notLikeNum) {
        this.notLikeNum = notLikeNum;
    }

    /**
     * msgId is outside equals, so two messages with different ids but identical compared content
     * are equal; deduplicating by equals would merge them.
     */
    private String msgId;
    /**
     * These top-level orig fields are separate from the orig fields of MessageExtra; neither set
     * takes part in equality.
     */
    private String origMsgId;
    private String origText;
    private String origUserId;
    private String origContent;
    private String origNickName;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getOrigMsgId() {
        return origMsgId;
    }

    public void setOrigMsgId(String origMsgId) {
        this.origMsgId = origMsgId;
    }

    public String getOrigText() {
        return origText;
    }

    public void setOrigText(String origText) {
        this.origText = origText;
    }

    public String getOrigUserId() {
        return origUserId;
    }

    public void setOrigUserId(String origUserId) {
        this.origUserId = origUserId;
    }

    public String getOrigContent() {
        return origContent;
    }

    public void setOrigContent(String origContent) {
        this.origContent = origContent;
    }

    public String getOrigNickName() {
        return origNickName;
    }

    public void setOrigNickName(String origNickName) {
        this.origNickName = origNickName;
    }

    /**
     * target_uid and target_camp are both compared, so the same text aimed at another user or camp
     * is a different message.
     */
    private String target_uid;
    private String target_camp;
    private String dm_text;
    /**
     * Compared with RedPackageEntity's own equals, so how two packets match depends on that class.
     */
    private RedPackageEntity red_packet;
    /**
     * Compared with TargetMessageBean.equals, which checks all 11 of its fields.
     */
    private TargetMessageBean target_message;
    /**
     * emoticonType and expressionId are ints, emoticonId a string; all three and the expression
     * strings are compared, so any change in the chosen emoticon makes messages unequal.
     */
    private int emoticonType;
    private String expressionGifUrl;//大表情
    private String expressionPreviewPic;//表情预览图
    private String expressionName;
    private int expressionId;
    private String emoticonId;
    /**
     * An int with no range check; 0 when absent.
     */
    private int sizeType;//私聊消息中图片大小

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    /**
     * A string kind, separate from the int type and rawType; nothing here keeps them consistent.
     */
    private String display_type;//展示类型

    //赛事卡片字段

    private long total;   //进度条 动画文字部分 总数量
    private String totalText;  //进度条 动画文字部分 文案

    /**
     * A plain int; this class does not decrement it.
     */
    private int countDown;    //直播间赛事卡片倒计时
    /**
     * durationPop is independent of duration and the durationBegin/End pair.
     */
    private int durationPop;
    private String beginCountDownColor;
    private String endCountDownColor;
    private String winAnimationUrl;


    /**
     * The colour and button text fields are stored as raw strings with no parsing or fallback
     * here.
     */
    private String totalColor;  //卡片仅显示情况下进度条文字颜色
    private String buttonTextColor;   //按钮文字颜色
    private String buttonColor;    //按钮背景色
    private String buttonText1;  //按钮文字1
    private String buttonText2; //按钮文字2

    private String actionUrl;   //跳转链接
    private String noticePic;  //公告图片
    /**
     * Width and height are plain ints defaulting to 0, so a reader that divides by them must
     * handle the missing case.
     */
    private int noticeWidth;  //公告图片宽度
    private int noticeHeight;  //公告图片高度
    private int noticeTime;   //公告图片停留时间
    private int noticeDelay;   //公告图片展现时间
    /**
     * The wave fields are plain values with no unit enforced in this class.
     */
    private int waveDelay;     //欢喜波浪出现时间
    private int waveTotal;      //欢喜波浪点赞
    private String waveTeam;    //欢喜波浪队名
    private int waveTime;      //欢喜波浪跳动时间
    private String waveNamesUrl;   //用户昵称列表
    private int animationDelay;
    private String animationId;
    /**
     * durationBegin and durationEnd come from JSON; the TimeStamp fields below are the ones the
     * remaining-time getters use.
     */
    private int durationBegin;// 竞猜开启时间
    private int durationEnd;

    // 本地计算的时间戳，不参与解析
    @JSONField(deserialize = false)
    private long durationBeginTimeStamp;
    /**
     * These two timestamps are read by getDurationBeginOper and getDurationEndOper against the
     * clock in seconds, so callers must store epoch seconds. Left unset they stay 0, which gives a
     * large negative remaining time.
     */
    @JSONField(deserialize = false)
    private long durationEndTimeStamp;

    //足球动画字段
    private String headPic;//动画头像
    private String homeColor;//主队颜色
    private String guestColor;//客队颜色

    /**
     * Plain int; 0 when absent.
     */
    private int step;//射门间隔值

    private int actionInterval;//动画累计间隔

    /**
     * Stored as text though named as a time, so no arithmetic happens here.
     */
    private String animationTime;//累计停留时间

    private String animationName;//名字

    private String animationColor;//数字颜色

    private String animationTitle;//标题内容

    private String stepAnimationUrl;//射门动画url


    /**
     * A second int kind kept apart from type; only type is compared in equals and printed by
     * toString.
     */
    private int rawType;
    //主播专有
    private String query_url;
    private String query_params;
    private String h5_uri;

    /**
     * Leaves every field at its default of null, 0 or false; isSelf is also explicitly false.
     */
    public LiveMessageEntity() {

    }


    public String getSender_id() {
        return sender_id;
    }

    /**
     * Changing sender_id changes the hash, so don't call this while the message is held in a
     * hash-based collection.
     */
    public void setSender_id(String sender_id) {
        this.sender_id = sender_id;
    }

    public int getType() {
        return type;
    }

    /**
     * type is compared and hashed, so the same rule about hashed collections applies to this
     * setter.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    /**
     * Text is compared and hashed; updating it on a stored message breaks lookups by hash.
     */
    public void setText(String text) {
        this.text = text;
    }

    public MessageExtra getExtra() {
        return extra;
    }

    /**
     * The MessageExtra reference is stored as given; changes to the shared object also change this
     * message's equality and hash.
     */
    public void setExtra(MessageExtra extra) {
        this.extra = extra;
    }

    public String getTarget_uid() {
        return target_uid;
    }

    public void setTarget_uid(String target_uid) {
        this.target_uid = target_uid;
    }

    public String getTarget_camp() {
        return target_camp;
    }

    public void setTarget_camp(String target_camp) {
        this.target_camp = target_camp;
    }


    /**
     * Stores the list reference directly; later changes to that list change this message's hash
     * too.
     */
    public void setRich_text(List<RedMessageEntity> rich_text) {
        this.rich_text = rich_text;
    }

    public String getH5_uri() {
        return h5_uri;
    }

    public void setH5_uri(String h5_uri) {
        this.h5_uri = h5_uri;
    }

    public String getQuery_url() {
        return query_url;
    }

    public void setQuery_url(String query_url) {
        this.query_url = query_url;
    }

    public String getQuery_params() {
        return query_params;
    }

    public void setQuery_params(String query_params) {
        this.query_params = query_params;
    }

    public List<RedMessageEntity> getRich_text() {
        return rich_text;
    }

    public String getDm_text() {
        return dm_text;
    }

    public void setDm_text(String dm_text) {
        this.dm_text = dm_text;
    }

    public RedPackageEntity getRed_packet() {
        return red_packet;
    }

    /**
     * Stores the given packet reference; its own equality feeds into this message's equality.
     */
    public void setRed_packet(RedPackageEntity red_packet) {
        this.red_packet = red_packet;
    }


    public TargetMessageBean getTarget_message() {
        return target_message;
    }

    /**
     * The bean is shared, not copied, so editing it after storing alters this message's hash.
     */
    public void setTarget_message(TargetMessageBean target_message) {
        this.target_message = target_message;
    }

    public String getGoalPic() {
        return goalPic;
    }

    public void setGoalPic(String goalPic) {
        this.goalPic = goalPic;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }

    public String getcIds() {
        return cIds;
    }

    public void setcIds(String cIds) {
        this.cIds = cIds;
    }

    public List<CallResultEntity.Result> getCalls() {
        return calls;
    }

    public void setCalls(List<CallResultEntity.Result> calls) {
        this.calls = calls;
    }

    public int getHomeTeamScore() {
        return homeTeamScore;
    }

    public void setHomeTeamScore(int homeTeamScore) {
        this.homeTeamScore = homeTeamScore;
    }

    public int getHomeTeamPsScore() {
        return homeTeamPsScore;
    }

    public void setHomeTeamPsScore(int homeTeamPsScore) {
        this.homeTeamPsScore = homeTeamPsScore;
    }

    public int getGuestTeamScore() {
        return guestTeamScore;
    }

    public void setGuestTeamScore(int guestTeamScore) {
        this.guestTeamScore = guestTeamScore;
    }

    public int getGuestTeamPsScore() {
        return guestTeamPsScore;
    }

    public void setGuestTeamPsScore(int guestTeamPsScore) {
        this.guestTeamPsScore = guestTeamPsScore;
    }

    public int getEmoticonType() {
        return emoticonType;
    }

    public void setEmoticonType(int emoticonType) {
        this.emoticonType = emoticonType;
    }

    public String getExpressionGifUrl() {
        return expressionGifUrl;
    }

    public void setExpressionGifUrl(String expressionGifUrl) {
        this.expressionGifUrl = expressionGifUrl;
    }

    public String getExpressionPreviewPic() {
        return expressionPreviewPic;
    }

    public void setExpressionPreviewPic(String expressionPreviewPic) {
        this.expressionPreviewPic = expressionPreviewPic;
    }

    public String getExpressionName() {
        return expressionName;
    }

    public void setExpressionName(String expressionName) {
        this.expressionName = expressionName;
    }

    public int getExpressionId() {
        return expressionId;
    }

    public void setExpressionId(int expressionId) {
        this.expressionId = expressionId;
    }

    public String getEmoticonId() {
        return emoticonId;
    }

    public void setEmoticonId(String emoticonId) {
        this.emoticonId = emoticonId;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
    }

    /**
     * Reads the same public field that callers can also access directly.
     */
    public boolean isSelf() {
        return isSelf;
    }

    /**
     * isSelf is compared and hashed, so flipping it on a stored message has the same effect as
     * changing any other compared field.
     */
    public void setSelf(boolean self) {
        isSelf = self;
    }

    public String getIs_fictitious() {
        return is_fictitious;
    }

    public void setIs_fictitious(String is_fictitious) {
        this.is_fictitious = is_fictitious;
    }

    public String getNotice_text() {
        return notice_text;
    }

    public void setNotice_text(String notice_text) {
        this.notice_text = notice_text;
    }

    public String getDm_color() {
        return dm_color;
    }

    public void setDm_color(String dm_color) {
        this.dm_color = dm_color;
    }

    public String getIs_full() {
        return is_full;
    }

    public void setIs_full(String is_full) {
        this.is_full = is_full;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getCardid() {
        return cardid;
    }

    public void setCardid(String cardid) {
        this.cardid = cardid;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getVv() {
        return vv;
    }

    public void setVv(String vv) {
        this.vv = vv;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public int getForce() {
        return force;
    }

    public void setForce(int force) {
        this.force = force;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_land() {
        return image_land;
    }

    public void setImage_land(String image_land) {
        this.image_land = image_land;
    }

    public String getUri_android() {
        return uri_android;
    }

    public void setUri_android(String uri_android) {
        this.uri_android = uri_android;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isNeedAdBadge() {
        return needAdBadge;
    }

    public void setNeedAdBadge(boolean needAdBadge) {
        this.needAdBadge = needAdBadge;
    }

    public boolean isCloseAble() {
        return closeAble;
    }

    public void setCloseAble(boolean closeAble) {
        this.closeAble = closeAble;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

    public int getDurationPop() {
        return durationPop;
    }

    public void setDurationPop(int durationPop) {
        this.durationPop = durationPop;
    }

    public String getBeginCountDownColor() {
        return beginCountDownColor;
    }

    public void setBeginCountDownColor(String beginCountDownColor) {
        this.beginCountDownColor = beginCountDownColor;
    }

    public String getEndCountDownColor() {
        return endCountDownColor;
    }

    public void setEndCountDownColor(String endCountDownColor) {
        this.endCountDownColor = endCountDownColor;
    }

    public String getWinAnimationUrl() {
        return winAnimationUrl;
    }

    public void setWinAnimationUrl(String winAnimationUrl) {
        this.winAnimationUrl = winAnimationUrl;
    }

    public String getWaveText() {
        return waveText;
    }

    public void setWaveText(String waveText) {
        this.waveText = waveText;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public String getTotalText() {
        return totalText;
    }

    public void setTotalText(String totalText) {
        this.totalText = totalText;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getTotalColor() {
        return totalColor;
    }

    public void setTotalColor(String totalColor) {
        this.totalColor = totalColor;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    public String getButtonText1() {
        return buttonText1;
    }

    public void setButtonText1(String buttonText1) {
        this.buttonText1 = buttonText1;
    }

    public String getButtonText2() {
        return buttonText2;
    }

    public void setButtonText2(String buttonText2) {
        this.buttonText2 = buttonText2;
    }

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getNoticePic() {
        return noticePic;
    }

    public void setNoticePic(String noticePic) {
        this.noticePic = noticePic;
    }

    public int getNoticeWidth() {
        return noticeWidth;
    }

    public void setNoticeWidth(int noticeWidth) {
        this.noticeWidth = noticeWidth;
    }

    public int getNoticeHeight() {
        return noticeHeight;
    }

    public void setNoticeHeight(int noticeHeight) {
        this.noticeHeight = noticeHeight;
    }

    public int getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(int noticeTime) {
        this.noticeTime = noticeTime;
    }

    public int getNoticeDelay() {
        return noticeDelay;
    }

    public void setNoticeDelay(int noticeDelay) {
        this.noticeDelay = noticeDelay;
    }

    public int getWaveDelay() {
        return waveDelay;
    }

    public void setWaveDelay(int waveDelay) {
        this.waveDelay = waveDelay;
    }

    public int getWaveTotal() {
        return waveTotal;
    }

    public void setWaveTotal(int waveTotal) {
        this.waveTotal = waveTotal;
    }

    public String getWaveTeam() {
        return waveTeam;
    }

    public void setWaveTeam(String waveTeam) {
        this.waveTeam = waveTeam;
    }

    public int getWaveTime() {
        return waveTime;
    }

    public void setWaveTime(int waveTime) {
        this.waveTime = waveTime;
    }

    public String getWaveNamesUrl() {
        return waveNamesUrl;
    }

    public void setWaveNamesUrl(String waveNamesUrl) {
        this.waveNamesUrl = waveNamesUrl;
    }

    public int getAnimationDelay() {
        return animationDelay;
    }

    public void setAnimationDelay(int animationDelay) {
        this.animationDelay = animationDelay;
    }

    public String getAnimationId() {
        return animationId;
    }

    public void setAnimationId(String animationId) {
        this.animationId = animationId;
    }

    public int getDurationBegin() {
        return durationBegin;
    }

    public void setDurationBegin(int durationBegin) {
        this.durationBegin = durationBegin;
    }

    public int getDurationEnd() {
        return durationEnd;
    }

    public void setDurationEnd(int durationEnd) {
        this.durationEnd = durationEnd;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getHomeColor() {
        return homeColor;
    }

    public void setHomeColor(String homeColor) {
        this.homeColor = homeColor;
    }

    public String getGuestColor() {
        return guestColor;
    }

    public void setGuestColor(String guestColor) {
        this.guestColor = guestColor;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getActionInterval() {
        return actionInterval;
    }

    public void setActionInterval(int actionInterval) {
        this.actionInterval = actionInterval;
    }

    public String getAnimationTime() {
        return animationTime;
    }

    public void setAnimationTime(String animationTime) {
        this.animationTime = animationTime;
    }

    public String getAnimationName() {
        return animationName;
    }

    public void setAnimationName(String animationName) {
        this.animationName = animationName;
    }

    public String getAnimationColor() {
        return animationColor;
    }

    public void setAnimationColor(String animationColor) {
        this.animationColor = animationColor;
    }

    public String getAnimationTitle() {
        return animationTitle;
    }

    public void setAnimationTitle(String animationTitle) {
        this.animationTitle = animationTitle;
    }

    public String getStepAnimationUrl() {
        return stepAnimationUrl;
    }

    public void setStepAnimationUrl(String stepAnimationUrl) {
        this.stepAnimationUrl = stepAnimationUrl;
    }

    public List<Long> getHomeCountList() {
        return homeCountList;
    }

    public void setHomeCountList(List<Long> homeCountList) {
        this.homeCountList = homeCountList;
    }

    public List<Long> getGuestCountList() {
        return guestCountList;
    }

    public void setGuestCountList(List<Long> guestCountList) {
        this.guestCountList = guestCountList;
    }

    public int getAnimationInterval() {
        return animationInterval;
    }

    public void setAnimationInterval(int animationInterval) {
        this.animationInterval = animationInterval;
    }

    @Override
    public boolean equals(Object o) {
        // A reference to itself matches at once without walking the 26 comparisons.
        if (this == o) return true;
        // instanceof gives false for null, and also admits subclasses, which then compare only on
        // these fields.
        if (!(o instanceof LiveMessageEntity)) return false;
        LiveMessageEntity entity = (LiveMessageEntity) o;
        // Returns true only when all 26 fields match: primitives by !=, objects by Objects.equals,
        // where two nulls count as equal and a null never equals a non-null value.
        return !(type != entity.type || isSelf != entity.isSelf || emoticonType != entity.emoticonType ||
                expressionId != entity.expressionId ||
                !Objects.equals(sender_id, entity.sender_id) || !Objects.equals(text, entity.text)
                || !Objects.equals(icon, entity.icon) || !Objects.equals(winningImBgColorStart, entity.winningImBgColorStart)
                || !Objects.equals(winningImBgColorEnd, entity.winningImBgColorEnd) ||
                !Objects.equals(hd_text, entity.hd_text) || !Objects.equals(extra, entity.extra) ||
                !Objects.equals(target_uid, entity.target_uid) || !Objects.equals(target_camp, entity.target_camp) ||
                !Objects.equals(rich_text, entity.rich_text) ||
                !Objects.equals(dm_text, entity.dm_text) || !Objects.equals(red_packet, entity.red_packet)
                || !Objects.equals(target_message, entity.target_message) || !Objects.equals(expressionGifUrl, entity.expressionGifUrl)
                || !Objects.equals(expressionPreviewPic, entity.expressionPreviewPic) || !Objects.equals(expressionName, entity.expressionName)
                || !Objects.equals(emoticonId, entity.emoticonId) || !Objects.equals(roundKey, entity.roundKey) || !Objects.equals(is_fictitious, entity.is_fictitious) ||
                !Objects.equals(notice_text, entity.notice_text) || !Objects.equals(dm_color, entity.dm_color)
                || !Objects.equals(is_full, entity.is_full));
    }

    @Override
    public int hashCode() {
        // Hashes the same 26 fields that equals compares, so equal messages always hash alike;
        // adding a field to one method without the other breaks that.
        return Objects.hash(sender_id, type, text, icon, winningImBgColorStart, winningImBgColorEnd, hd_text, isSelf, extra,
                target_uid, target_camp, rich_text, dm_text, red_packet, target_message, emoticonType, expressionGifUrl,
                expressionPreviewPic, expressionName, expressionId, emoticonId, roundKey, is_fictitious, notice_text, dm_color, is_full);
    }

    @Override
    public String toString() {
        // Prints expressionName under the label "image"; a message of type 3 with text "hi" and no
        // expression prints "type: 3 text: hi image: null".
        return "type: " + type +
                " text: " + text +
                " image: " + expressionName;
    }

    //红包消息

    private String roundKey;

    /**
     * roundKey is declared after equals and hashCode but is still one of their compared fields.
     */
    public String getRoundKey() {
        return roundKey;
    }

    /**
     * Changing the round key changes equality and hash, so the hashed-collection rule applies here
     * as well.
     */
    public void setRoundKey(String roundKey) {
        this.roundKey = roundKey;
    }

    public int getRawType() {
        return rawType;
    }

    public void setRawType(int rawType) {
        this.rawType = rawType;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public int getIsOnlyVerticalDisplay() {
        return isOnlyVerticalDisplay;
    }

    public void setIsOnlyVerticalDisplay(int isOnlyVerticalDisplay) {
        this.isOnlyVerticalDisplay = isOnlyVerticalDisplay;
    }

    public List<ILRRankListEntity.TopList> getTopList() {
        return topList;
    }

    public void setTopList(List<ILRRankListEntity.TopList> topList) {
        this.topList = topList;
    }

    /**
     * Holds ranking entries from ILRRankListEntity as given, outside equality.
     */
    private List<ILRRankListEntity.TopList> topList;

    public int getLikeNums() {
        return likeNums;
    }

    public void setLikeNums(int likeNums) {
        this.likeNums = likeNums;
    }

    public int getCurNums() {
        return curNums;
    }

    public void setCurNums(int curNums) {
        this.curNums = curNums;
    }

    /**
     * curNums and likeNums are separate from likeNum and notLikeNum; each JSON key fills only its
     * own field.
     */
    private int curNums;
    private int likeNums;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public long getStaySeconds() {
        return staySeconds;
    }

    public void setStaySeconds(long staySeconds) {
        this.staySeconds = staySeconds;
    }

    public String getFudaiId() {
        return fudaiId;
    }

    public void setFudaiId(String fudaiId) {
        this.fudaiId = fudaiId;
    }

    private String id;
    /**
     * A long rather than an int, unlike most other durations here; 0 when absent.
     */
    private long staySeconds;
    /**
     * Outside equality, like id and staySeconds.
     */
    private String fudaiId;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBigLogo() {
        return bigLogo;
    }

    public void setBigLogo(String bigLogo) {
        this.bigLogo = bigLogo;
    }


    public String getH5Uri() {
        return h5Uri;
    }

    public void setH5Uri(String h5Uri) {
        this.h5Uri = h5Uri;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public void setSignUpEndTime(String signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
    }

    public String getSignUpJson() {
        return signUpJson;
    }

    public void setSignUpJson(String signUpJson) {
        this.signUpJson = signUpJson;
    }

    public String getJson_url() {
        return json_url;
    }

    public void setJson_url(String json_url) {
        this.json_url = json_url;
    }

    /**
     * Checks only durationEnd; a missing key leaves it 0 and gives false, as does any negative
     * value, while durationBegin is not looked at.
     */
    public boolean isEncouragementDurationValid() {
        return getDurationEnd() > 0;
    }

    public long getDurationBeginTimeStamp() {
        return durationBeginTimeStamp;
    }

    /**
     * Stores the value unchanged, so the caller must pass epoch seconds for getDurationBeginOper
     * to give sensible results.
     */
    public void setDurationBeginTimeStamp(long durationBeginOpr) {
        this.durationBeginTimeStamp = durationBeginOpr;
    }

    // 距开始剩余秒数
    public long getDurationBeginOper() {
        // Subtracts the current epoch seconds, truncated from milliseconds by integer division.
        // With a stored 5060 and a clock of 5000999 ms, now is 5000 and the result is 60; once the
        // moment has passed the result turns negative, since nothing here clamps it.
        return durationBeginTimeStamp - System.currentTimeMillis() / 1000;
    }

    // 距结束剩余秒数
    public long getDurationEndOper() {
        // Same arithmetic as the begin getter but against the end timestamp; with 0 stored, the
        // result is minus the current epoch seconds.
        return durationEndTimeStamp - System.currentTimeMillis() / 1000;
    }

    public long getDurationEndTimeStamp() {
        return durationEndTimeStamp;
    }

    /**
     * Stores the value unchanged; like the begin setter it must get epoch seconds to match the
     * getters.
     */
    public void setDurationEndTimeStamp(long durationEndOpr) {
        this.durationEndTimeStamp = durationEndOpr;
    }

    /**
     * Describes a message's gift target; every field, including counts such as sendNums and
     * callNumbers, is a string, so no numbers are parsed here.
     */
    public static class TargetMessageBean {
        private String callNumbers;
        private String giftId;
        private String giftName;
        private String previewImage;
        private String sendMsgContent;
        private String sendNums;
        private String showSize;
        private String targetId;
        private String targetImg;
        private String targetName;
        private String targetType;

        public String getCallNumbers() {
            return callNumbers;
        }

        public void setCallNumbers(String callNumbers) {
            this.callNumbers = callNumbers;
        }

        public String getSendMsgContent() {
            return sendMsgContent;
        }

        public void setSendMsgContent(String sendMsgContent) {
            this.sendMsgContent = sendMsgContent;
        }

        public String getTargetName() {
            return targetName;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public String getPreviewImage() {
            return previewImage;
        }

        public void setPreviewImage(String previewImage) {
            this.previewImage = previewImage;
        }

        public String getTargetImg() {
            return targetImg;
        }

        public void setTargetImg(String targetImg) {
            this.targetImg = targetImg;
        }

        public String getGiftId() {
            return giftId;
        }

        public void setGiftId(String giftId) {
            this.giftId = giftId;
        }

        public String getShowSize() {
            return showSize;
        }

        public void setShowSize(String showSize) {
            this.showSize = showSize;
        }

        public String getTargetId() {
            return targetId;
        }

        public void setTargetId(String targetId) {
            this.targetId = targetId;
        }

        public String getGiftName() {
            return giftName;
        }

        public void setGiftName(String giftName) {
            this.giftName = giftName;
        }

        public String getTargetType() {
            return targetType;
        }

        public void setTargetType(String targetType) {
            this.targetType = targetType;
        }

        public String getSendNums() {
            return sendNums;
        }

        public void setSendNums(String sendNums) {
            this.sendNums = sendNums;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof TargetMessageBean)) return false;
            TargetMessageBean bean = (TargetMessageBean) o;
            // Compares all 11 fields with Objects.equals, so two beans match only when every field
            // is equal or null on both sides.
            return !(!Objects.equals(giftId, bean.giftId) || !Objects.equals(showSize, bean.showSize)
                    || !Objects.equals(targetId, bean.targetId) || !Objects.equals(giftName, bean.giftName)
                    || !Objects.equals(targetType, bean.targetType) || !Objects.equals(sendNums, bean.sendNums)
                    || !Objects.equals(targetName, bean.targetName) || !Objects.equals(previewImage, bean.previewImage)
                    || !Objects.equals(targetImg, bean.targetImg)
                    || !Objects.equals(sendMsgContent, bean.sendMsgContent)
                    || !Objects.equals(callNumbers, bean.callNumbers));
        }

        @Override
        public int hashCode() {
            // Hashes the same 11 fields that equals checks, keeping equal beans on equal hashes.
            return Objects.hash(giftId, showSize, targetId, giftName, targetType, sendNums, targetName, previewImage,
                    targetImg, sendMsgContent, callNumbers);
        }
    }

    /**
     * Carries the sender's profile for a message; its equality covers 11 of its 17 fields and
     * leaves out the five orig fields and subId.
     */
    public static class MessageExtra {
        private String avatar;
        private String camp;
        private String isPkg;
        private String nick_name;
        private String origContent;
        private String origMsgId;
        private String origNickName;
        private String origUserId;
        private String origUserPic;
        private String sender_id;
        private String subId;
        private String supportTeamId;
        private String supportTeamName;
        private String type;
        private String uid;
        private String user_level;
        private String user_level_plus;

        public String getOrigContent() {
            return origContent;
        }

        public void setOrigContent(String origContent) {
            this.origContent = origContent;
        }

        public String getOrigMsgId() {
            return origMsgId;
        }

        public void setOrigMsgId(String origMsgId) {
            this.origMsgId = origMsgId;
        }

        public String getOrigUserId() {
            return origUserId;
        }

        public void setOrigUserId(String origUserId) {
            this.origUserId = origUserId;
        }

        public String getOrigNickName() {
            return origNickName;
        }

        public void setOrigNickName(String origNickName) {
            this.origNickName = origNickName;
        }

        /**
         * Hands origNickName to BusinessLogicUtil, unlike getLimitLengthNickName, which cuts its
         * name here; the result depends entirely on that helper.
         */
        public String getLimitLengthOrigNickName() {
            return BusinessLogicUtil.getLimitLengthOrigNickName(origNickName);
        }

        public String getOrigUserPic() {
            return origUserPic;
        }

        public void setOrigUserPic(String origUserPic) {
            this.origUserPic = origUserPic;
        }

        public String getSupportTeamId() {
            return supportTeamId;
        }

        public void setSupportTeamId(String supportTeamId) {
            this.supportTeamId = supportTeamId;
        }

        public String getSupportTeamName() {
            return supportTeamName;
        }

        public void setSupportTeamName(String supportTeamName) {
            this.supportTeamName = supportTeamName;
        }

        public String getSender_id() {
            return sender_id;
        }

        public void setSender_id(String sender_id) {
            this.sender_id = sender_id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick_name() {
            return nick_name;
        }

        // 昵称超过8个字符时截断并加省略号
        public String getLimitLengthNickName() {
            String nick_name = this.nick_name;
            // null gives null and a name of up to 8 characters comes back unchanged. "abcdefghij"
            // (10) becomes "abcdefgh...", 11 characters long. Length counts UTF-16 code units, not
            // visible characters.
            return nick_name == null ? null
                    : nick_name.length() <= 8 ? this.nick_name : this.nick_name.substring(0, 8) + "...";
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUser_level() {
            return user_level;
        }

        public void setUser_level(String user_level) {
            this.user_level = user_level;
        }

        public String getCamp() {
            return camp;
        }

        public void setCamp(String camp) {
            this.camp = camp;
        }

        public String getUser_level_plus() {
            return user_level_plus;
        }

        public void setUser_level_plus(String user_level_plus) {
            this.user_level_plus = user_level_plus;
        }

        /**
         * isPkg is a string, not a boolean, and is one of the compared fields.
         */
        public void setIsPkg(String isPkg) {
            this.isPkg = isPkg;
        }

        public String getIsPkg() {
            return isPkg;
        }

        public String getSubId() {
            return subId;
        }

        public void setSubId(String subId) {
            this.subId = subId;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof MessageExtra)) return false;
            MessageExtra extra = (MessageExtra) o;
            // Two extras that differ only in orig fields or subId compare equal, and through
            // LiveMessageEntity.equals so do the messages holding them.
            return !(!Objects.equals(isPkg, extra.isPkg) || !Objects.equals(uid, extra.uid)
                    || !Objects.equals(nick_name, extra.nick_name) || !Objects.equals(avatar, extra.avatar)
                    || !Objects.equals(user_level, extra.user_level)
                    || !Objects.equals(user_level_plus, extra.user_level_plus) || !Objects.equals(camp, extra.camp)
                    || !Objects.equals(supportTeamId, extra.supportTeamId)
                    || !Objects.equals(supportTeamName, extra.supportTeamName)
                    || !Objects.equals(sender_id, extra.sender_id) || !Objects.equals(type, extra.type));
        }

        @Override
        public int hashCode() {
            // Hashes the same 11 fields equals compares, so the excluded orig fields and subId
            // never affect the hash.
            return Objects.hash(uid, nick_name, avatar, user_level, user_level_plus, camp, supportTeamId,
                    supportTeamName, sender_id, type, isPkg);
        }
    }

}
