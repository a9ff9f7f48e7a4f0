/*
 * Holds the data for one match room and adds a little logic on top of it. Most members only store
 * and return values. getNarratorNum counts the non-empty narrator names and keeps the count in
 * narratorNum. getInsertPos turns the stored 1-based position into a 0-based index.
 * isPayTypeMatchRoom tests the pay type string, and isShowAudio combines the isShowAudio flag with
 * a device check made through the host API. Many flags are kept as strings, so callers compare
 * them as text. Because of the narrator count cache, the order of setter and getter calls matters.
 */
package com.ixsatro.business.lib.match.entity;

import android.text.TextUtils;

import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.business.lib.api.PEBusinessLib;

import java.util.List;

public class PEMatchRoomInfoEntity {
    /**
     * The room id, language and pay type come as strings; of the three, only the pay type is read
     * by logic in this class, in isPayTypeMatchRoom.
     */
    private String              matchRoomId;
    private String              matchRoomlang;
    private String              matchRoomPayType;

    private String              url;
    private String              type;//"2"--比赛  其他的暂无区分
    private String              title;
    /**
     * Kept as the list reference it was given, and the getter hands back that same list, so
     * changes made through either side show up in both.
     */
    private List<String>        lineInfos;
    private String              qipuId;
    /**
     * isScheduleShow, like isDefault, isTrySee and isLogin, is a string, so any check on it has to
     * compare text.
     */
    private String              isScheduleShow;
    private String              isDefault; //默认选中
    private String              language; //0 中文 1  English
    /**
     * A primitive, so it reads false until setCanSee is called.
     */
    private boolean             canSee;//是否可以观看
    private String              trySeeWay;//"0":开始后试看;"1"-开始前试看


    //更新调取播放服务后数据
    private String              iqyMarkerPic;//水印

    //列表数据因为请求合并后数据
    private String              order;//排序
    private String              isTrySee;//是否能试看
    private String              livingText; //进行中
    private String              livedText; //直播已结束
    private String              unStartedText; //未开始主标题
    private String              livingIcon;
    private String              livedIcon;
    private String              unStartedIcon;
    private String              cardText1;//标签1
    private String              cardText2;//标签2
    private String              jumpText;//引导按钮
    private String              waterMark;//最新水印

    private String              promptIcon;//节目提示
    private String              promptText;

    /**
     * Stored as given, 1-based; only getInsertPos reads it, and it subtracts one.
     */
    private int                 insertPos;
    private long                delayPlayTimestamp;

    private String              overlayText1;
    private String              overlayText2;
    private String              overlayText3;

    //竖屏视频底部下雨关键字
    private String              screenText;
    private String              isLogin;

    private String              buttonPic;
    private String              buttonJumpUri;
    private int                 category;


    //直播间新增解说逻辑
    private int        isShowAudio;
    private String     unStartAudioText;
    private String     audioIcon;
    private String     startAudioText;
    /**
     * Cache for getNarratorNum: a positive value is returned as it is, while 0 or less makes the
     * next call count again from the three names.
     */
    private int        narratorNum = 0;
    /**
     * Only the three name fields decide the narrator count; the picture fields play no part in it.
     */
    private String     narrator1Name;
    private String     narrator1Pic;
    private String     narrator2Name;
    private String     narrator2Pic;
    private String     narrator3Name;
    private String     narrator3Pic;

    private String     startRightText1;//直播 竖版右下角角标
    private String     startRightText2;//回放（赛后） 竖版右下角角标
    private String     startRightText3;//多机位 竖版右下角角标


    private PEJumpInfoEntity jumpInfo;

    public void setJumpInfo(PEJumpInfoEntity jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public PEJumpInfoEntity getJumpInfo() {
        return jumpInfo;
    }

    /**
     * Returns the cached count when it is above 0. Otherwise it counts again, adding one for each
     * of narrator1Name, narrator2Name and narrator3Name that TextUtils.isEmpty finds neither null
     * nor empty. The names need not fill the slots in order: with narrator1Name "A", narrator2Name
     * null and narrator3Name "C" the result is 2. Once a positive count is stored, later calls to
     * the name setters do not change it; calling setNarratorNum(0) forces a fresh count on the
     * next call.
     */
    public int getNarratorNum() {
        if (narratorNum > 0){
            return narratorNum;
        }
        // Starting from zero here also discards a negative value passed to setNarratorNum, so the
        // count is never built on top of it.
        narratorNum = 0;
        if(!TextUtils.isEmpty(narrator1Name)){
            narratorNum++;
        }
        if(!TextUtils.isEmpty(narrator2Name)){
            narratorNum++;
        }
        if(!TextUtils.isEmpty(narrator3Name)){
            narratorNum++;
        }
        // With no names the result is 0, which is not treated as cached, so every later call
        // counts again.
        return narratorNum;
    }

    /**
     * A positive value set here overrides the name-based count even when it differs from the
     * number of names: 3 with only one name set still returns 3.
     */
    public void setNarratorNum(int narratorNum) {
        this.narratorNum = narratorNum;
    }

    public String getMatchRoomId() {
        return matchRoomId;
    }

    public void setMatchRoomId(String matchRoomId) {
        this.matchRoomId = matchRoomId;
    }

    public String getNarrator1Name() {
        return narrator1Name;
    }

    public void setNarrator1Name(String narrator1Name) {
        this.narrator1Name = narrator1Name;
    }

    public String getNarrator1Pic() {
        return narrator1Pic;
    }

    public void setNarrator1Pic(String narrator1Pic) {
        this.narrator1Pic = narrator1Pic;
    }

    public String getNarrator2Name() {
        return narrator2Name;
    }

    public void setNarrator2Name(String narrator2Name) {
        this.narrator2Name = narrator2Name;
    }

    public String getNarrator2Pic() {
        return narrator2Pic;
    }

    public void setNarrator2Pic(String narrator2Pic) {
        this.narrator2Pic = narrator2Pic;
    }

    public String getNarrator3Name() {
        return narrator3Name;
    }

    public void setNarrator3Name(String narrator3Name) {
        this.narrator3Name = narrator3Name;
    }

    public String getNarrator3Pic() {
        return narrator3Pic;
    }

    public void setNarrator3Pic(String narrator3Pic) {
        this.narrator3Pic = narrator3Pic;
    }

    public String getMatchRoomlang() {
        return matchRoomlang;
    }

    public void setMatchRoomlang(String matchRoomlang) {
        this.matchRoomlang = matchRoomlang;
    }

    /**
     * 0：官方免费（免费赛事间为官方赛事赛事时，取值为1）
     * 1：vip会员（会员赛事间为APP vip会员赛事的赛事间）
     * 2：官方付费（付费赛事间为官方赛事的赛事间）
     * 3：PPV（点播的赛事间）
     * 4：PPV会员
     */
    public String getMatchRoomPayType() {
        return matchRoomPayType;
    }

    /**
     * True only for the exact string "1"; null, "0" and the other listed codes such as "3" all
     * give false, and the value is neither trimmed nor parsed.
     */
    public boolean isPayTypeMatchRoom(){
        return "1".equals(matchRoomPayType);
    }

    public void setMatchRoomPayType(String matchRoomPayType) {
        this.matchRoomPayType = matchRoomPayType;
    }

    /**
     * 串联直播间使用，横屏可能存在多直播间
     * "0"：实际为0 的赛事 ；
     * "1"：直播多赛程主赛事间 ；
     * "2"：多直播间主赛事 ；
     * "":其他情况
     */
    private String room;

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }



    /**
     * 字段值(string)
     * 表示是否为默认选中(reviewShow为0并且该字段为1的赛程,播放默认选中),
     * 当自动播放串联直播间(third_page_auto=1)时才生效
     */
    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    /**
     * "0"  默认页面     "1" 横屏视频
     */
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQipuId() {
        return qipuId;
    }

    public void setQipuId(String qipuId) {
        this.qipuId = qipuId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public List<String> getLineInfos() {
        return lineInfos;
    }

    public void setLineInfos(List<String> lineInfos) {
        this.lineInfos = lineInfos;
    }

    public String getIsScheduleShow() {
        return isScheduleShow;
    }

    public void setIsScheduleShow(String isScheduleShow) {
        this.isScheduleShow = isScheduleShow;
    }

    /**
     * 0：中文
     * 1：English
     * 不传或其他：使用右下角sports账号发表评论的语言
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public boolean isCanSee() {
        return canSee;
    }

    public void setCanSee(boolean canSee) {
        this.canSee = canSee;
    }

    public String getIqyMarkerPic() {
        return iqyMarkerPic;
    }

    public void setIqyMarkerPic(String iqyMarkerPic) {
        this.iqyMarkerPic = iqyMarkerPic;
    }

    public String getTrySeeWay() {
        return trySeeWay;
    }

    public void setTrySeeWay(String trySeeWay) {
        this.trySeeWay = trySeeWay;
    }

    public String getIsTrySee() {
        return isTrySee;
    }

    public void setIsTrySee(String isTrySee) {
        this.isTrySee = isTrySee;
    }

    public String getUnStartedText() {
        return unStartedText;
    }

    public void setUnStartedText(String unStartedText) {
        this.unStartedText = unStartedText;
    }

    public String getLivingText() {
        return livingText;
    }

    public void setLivingText(String livingText) {
        this.livingText = livingText;
    }

    public String getLivedText() {
        return livedText;
    }

    public void setLivedText(String livedText) {
        this.livedText = livedText;
    }

    public String getUnStartedIcon() {
        return unStartedIcon;
    }

    public void setUnStartedIcon(String unStartedIcon) {
        this.unStartedIcon = unStartedIcon;
    }

    public String getLivingIcon() {
        return livingIcon;
    }

    public void setLivingIcon(String livingIcon) {
        this.livingIcon = livingIcon;
    }

    public String getLivedIcon() {
        return livedIcon;
    }

    public void setLivedIcon(String livedIcon) {
        this.livedIcon = livedIcon;
    }

    public String getCardText1() {
        return cardText1;
    }

    public void setCardText1(String cardText1) {
        this.cardText1 = cardText1;
    }

    public String getCardText2() {
        return cardText2;
    }

    public void setCardText2(String cardText2) {
        this.cardText2 = cardText2;
    }

    public String getJumpText() {
        return jumpText;
    }

    public void setJumpText(String jumpText) {
        this.jumpText = jumpText;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }

    public String getPromptIcon() {
        return promptIcon;
    }

    public void setPromptIcon(String promptIcon) {
        this.promptIcon = promptIcon;
    }

    public String getPromptText() {
        return promptText;
    }

    public void setPromptText(String promptText) {
        this.promptText = promptText;
    }

    /**
     * 赛程下标，从 1 开始
     */
    public int getInsertPos() {
        // Turns the stored 1-based position into a 0-based index: a stored 3 returns 2. When
        // insertPos was never set it is 0, so this returns -1, and a caller using the result as a
        // list index gets -1.
        return insertPos - 1;
    }

    /**
     * Takes the 1-based value; passing a 0-based index here would make the getter return one less
     * than intended.
     */
    public void setInsertPos(int insertPos) {
        this.insertPos = insertPos;
    }

    public long getDelayPlayTimestamp() {
        return delayPlayTimestamp;
    }

    public void setDelayPlayTimestamp(long delayPlayTimestamp) {
        this.delayPlayTimestamp = delayPlayTimestamp;
    }

    public String getOverlayText1() {
        return overlayText1;
    }

    public void setOverlayText1(String overlayText1) {
        this.overlayText1 = overlayText1;
    }

    public String getOverlayText2() {
        return overlayText2;
    }

    public void setOverlayText2(String overlayText2) {
        this.overlayText2 = overlayText2;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getScreenText() {
        return screenText;
    }

    public void setScreenText(String screenText) {
        this.screenText = screenText;
    }

    public String getOverlayText3() {
        return overlayText3;
    }

    public void setOverlayText3(String overlayText3) {
        this.overlayText3 = overlayText3;
    }

    public String getButtonPic() {
        return buttonPic;
    }

    public void setButtonPic(String buttonPic) {
        this.buttonPic = buttonPic;
    }

    public String getButtonJumpUri() {
        return buttonJumpUri;
    }

    public void setButtonJumpUri(String buttonJumpUri) {
        this.buttonJumpUri = buttonJumpUri;
    }

    public int getIsShowAudio() {
        return isShowAudio;
    }

    /**
     * The && is evaluated left to right and stops early, so when the flag is not 1 the device
     * check is never made and the host API is only consulted for rooms that ask for audio.
     */
    public boolean isShowAudio() {
        return getIsShowAudio() == 1 && audioSupportDevice();
    }

    /**
     * 是否支持解说切换设备
     */
    private boolean audioSupportDevice() {
        // Pad devices reported by the host API are ruled out first, before the fold check that
        // needs the app context.
        if (PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()){
            return false;
        }
        // Fold devices are ruled out as well, using the app context from the host API; both checks
        // run again on every call, since nothing is cached.
        if (PEDeviceUtils.INSTANCE.isFoldDevice(PEBusinessLib.INSTANCE.getHostApi().getAppContext())) {
            return false;
        }
        // Any device that passes both checks counts as supporting the audio switch.
        return true;
    }

    public void setIsShowAudio(int isShowAudio) {
        this.isShowAudio = isShowAudio;
    }

    public String getUnStartAudioText() {
        return unStartAudioText;
    }

    public void setUnStartAudioText(String unStartAudioText) {
        this.unStartAudioText = unStartAudioText;
    }

    public String getAudioIcon() {
        return audioIcon;
    }

    public void setAudioIcon(String audioIcon) {
        this.audioIcon = audioIcon;
    }

    public String getStartAudioText() {
        return startAudioText;
    }

    public void setStartAudioText(String startAudioText) {
        this.startAudioText = startAudioText;
    }

    public String getStartRightText1() {
        return startRightText1;
    }

    public void setStartRightText1(String startRightText1) {
        this.startRightText1 = startRightText1;
    }

    public String getStartRightText2() {
        return startRightText2;
    }

    public void setStartRightText2(String startRightText2) {
        this.startRightText2 = startRightText2;
    }

    public String getStartRightText3() {
        return startRightText3;
    }

    public void setStartRightText3(String startRightText3) {
        this.startRightText3 = startRightText3;
    }
}
