/*
 * Album data handed to the player, built only through the nested Builder. The private constructor
 * copies each Builder field into its album field, so callers set values on a Builder and call
 * build(). To change an existing album, Builder.from(album) loads all its values, later setter
 * calls override some of them, and build() returns a new instance. On the album itself only the
 * danmu role type and the logo-hidden list have setters. Several names differ between Builder and
 * album, so a new field needs four edits: album field, Builder field, constructor copy and from().
 */
package com.ixsatro.business.lib.match.entity;

import com.ixsatro.base.lib.utils.PENumberUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerAlbumInfo implements Serializable {
    /**
     * With the version fixed, streams written before a field was added still load. A field absent
     * from the stream gets the Java default (null, 0 or false), not the initializer written here,
     * because deserialization does not run these initializers.
     */
    private static final long serialVersionUID = 1359086560488752009L;

    private String id;
    private String playPid;
    private int cid;
    private int pc;
    private String title;
    private String desc;
    private String plistId;
    private String tvfcs;
    private int ctype;
    private int playStatus;
    private String liveSubState;
    /**
     * The constructor assigns every field, so initializer values here and on the fields below
     * never survive a build() and the effective defaults are the Builder's. For this flag that
     * means false unless isShowWaterMark(true) is called, despite the true written here.
     */
    private boolean isShowWaterMark = true;
    /**
     * 0:关闭;1:右上角;2:左上角
     *
     */
    @Deprecated
    private int waterMarkPosition = 1;
    private int language;
    private String coAlbumId;
    private boolean isBlk;
    private int totalTvs;
    private boolean isSolo;
    /**
     * The only pid value the album keeps; getPid derives its int from this text on each call.
     */
    private String pidStr;
    private String year;
    private String qiyiYear;
    private String cnYear;
    private String duration;
    private boolean isQiyiPro;
    /**
     * Filled from the Builder's tvType and returned by getTvType.
     */
    private int tvct;
    private String v2Img;
    private String audioModeAlbumImg;
    private String desktopImg;
    private int ps;
    private int tPc;
    private String img;
    private String sourceText;
    private String score;
    private long liveStartTime;
    private String upderid;
    private String vv;
    private boolean isExclusivePlay;
    private String shareV2Img;
    private String shortTitle;
    private String flowBgImg;
    private int gift = 0;//是否送礼 1:开启送礼，0：关闭送礼（默认为关闭）
    private int danmuRoleType;

    private String tag;
    /**
     * The list is the same object the Builder held. getLogo_hidden returns it without copying, so
     * a caller that edits it changes this album and any album built from it through from().
     */
    private ArrayList<String> logoHiddenList;
    private boolean fullMark = true;//是否全屏播放

    private int availableStatus = 1;//剧集可用状态

    private String scoreFloatControl;//浮层路口显隐控制字段
    private String scoreFloatFlag;//浮层路口显示图片

    //广告相关字段
    private int autoSkip;//片头是否支持跳过
    private int albumAdExchange;//是否交换了片头片尾的广告位置
    private int pCid;//版权ID

    /**
     * Equals the default availableStatus in the Builder, so an album built without calling
     * availableStatus(...) reports this value.
     */
    public static final int ALBUM_ON_LINE = 1;

    /**
     * Reached only through Builder.build(). It assigns all fifty-one fields, mapping Builder names
     * to album names; for example plist_id becomes plistId, is_zb becomes isExclusivePlay, sht_t
     * becomes shortTitle, danmuType becomes danmuRoleType and p_s becomes ps.
     */
    private PlayerAlbumInfo(Builder builder) {
        this.id = builder.id;
        this.playPid = builder.playPid;
        this.cid = builder.cid;
        this.pc = builder.pc;
        this.title = builder.title;
        this.desc = builder.desc;
        this.plistId = builder.plist_id;
        this.tvfcs = builder.tvfcs;
        this.ctype = builder.ctype;
        this.playStatus = builder.play_status;
        this.liveSubState = builder.live_sub_state;
        this.isShowWaterMark = builder.isShowWaterMark;
        // The Builder keeps this value as logo_position, default 1.
        this.waterMarkPosition = builder.logo_position;
        // Reference copy: the built album and the Builder share one list.
        this.logoHiddenList = builder.logoHiddenList;
        this.language = builder.language;
        this.coAlbumId = builder.co_album_id;
        this.isBlk = builder.blk;
        this.totalTvs = builder.totalTvs;
        this.isSolo = builder.solo;
        this.pidStr = builder.pidStr;
        this.year = builder.year;
        this.qiyiYear = builder.qiyi_year;
        this.cnYear = builder.cn_year;
        this.duration = builder.duration;
        this.isQiyiPro = builder.qiyi_pro;
        // tvType in the Builder lands in tvct here.
        this.tvct = builder.tvType;
        this.availableStatus = builder.availableStatus;
        this.v2Img = builder.v2_img;
        this.audioModeAlbumImg = builder.audioMode_album_img;

        this.desktopImg = builder.desktop_img;
        this.ps = builder.p_s;
        this.tPc = builder.t_pc;
        this.img = builder.img;
        this.sourceText = builder.sourceText;
        this.score = builder.score;
        this.liveStartTime = builder.live_start_time;

        this.upderid = builder.upderid;
        this.vv = builder.vv;
        // The Builder's is_zb feeds this flag.
        this.isExclusivePlay = builder.is_zb;
        this.shareV2Img = builder.share_v2_img;
        this.shortTitle = builder.sht_t;
        this.flowBgImg = builder.flow_bg_img;
        // The Builder's is_gift, default 0, lands here.
        this.gift = builder.is_gift;
        this.danmuRoleType = builder.danmuType;
        this.tag = builder.tag;
        this.fullMark = builder.full_mark;
        this.scoreFloatControl = builder.scoreFloatControl;
        this.scoreFloatFlag = builder.scoreFloatFlag;

        this.autoSkip = builder.autoSkip;
        this.albumAdExchange = builder.albumAdExchange;
        this.pCid = builder.p_cid;
    }

    public String getId() {
        return id;
    }

    public String getPlayPid() {
        return playPid;
    }

    public int getCid() {
        return cid;
    }

    public int getPc() {
        return pc;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPlistId() {
        return plistId;
    }

    public String getTvfcs() {
        return tvfcs;
    }

    public int getCtype() {
        return ctype;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public String getLiveSubState() {
        return liveSubState;
    }

    public boolean isShowWaterMark() {
        return isShowWaterMark;
    }

    /**
     * 0:关闭;1:右上角;2:左上角
     */
    public int getWaterMarkPosition() {
        return waterMarkPosition;
    }

    public int getLanguage() {
        return language;
    }

    public String getCoAlbumId() {
        return coAlbumId;
    }

    public boolean isBlk() {
        return isBlk;
    }

    public int getTotalTvs() {
        return totalTvs;
    }

    public boolean isSolo() {
        return isSolo;
    }

    @Deprecated
    public int getPid() {
        // Not stored. It is parsed from pidStr through PENumberUtils.INSTANCE on every call, so
        // what a null or non-numeric pidStr yields is decided by that helper.
        return PENumberUtils.INSTANCE.parseInt(pidStr);
    }

    public String getPidStr() {
        return pidStr;
    }

    public String getYear() {
        return year;
    }

    public String getQiyiYear() {
        return qiyiYear;
    }

    public String getCnYear() {
        return cnYear;
    }

    public String getDuration() {
        return duration;
    }

    public boolean isQiyiPro() {
        return isQiyiPro;
    }

    /**
     * Returns tvct, the value set with Builder.tvType.
     */
    public int getTvType() {
        return tvct;
    }

    public String getV2Img() {
        return v2Img;
    }

    public String getAudioModeAlbumImg() {
        return audioModeAlbumImg;
    }

    public String getDesktopImg() {
        return desktopImg;
    }

    public int getPs() {
        return ps;
    }

    public int getTPc() {
        return tPc;
    }

    public String getImg() {
        return img;
    }

    public String getSourceText() {
        return sourceText;
    }

    public String getScore() {
        return score;
    }

    public long getLiveStartTime() {
        return liveStartTime;
    }

    public String getUpderid() {
        return upderid;
    }

    public String getVv() {
        return vv;
    }

    public boolean isExclusivePlay() {
        return isExclusivePlay;
    }

    public String getShareV2Img() {
        return shareV2Img;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    /**
     * 流式全屏播放的背景图
     */
    public String getFlowBgImg() {
        return flowBgImg;
    }

    /**
     * 是否开启送礼
     */
    public int getGift() {
        return gift;
    }

    /**
     * 0为游客模式，1为用户模式
     */
    public int getDanmuRoleType() {
        return danmuRoleType;
    }

    /**
     * One of two in-place setters, so the change is seen by every holder of this instance, unlike
     * values changed through Builder.from(...).build(), which produce a separate album.
     */
    public void setDanmuRoleType(int danmuRoleType) {
        this.danmuRoleType = danmuRoleType;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Returns the stored list itself, or null if none was given to the Builder or the setter.
     */
    public  ArrayList<String> getLogo_hidden() {
        return logoHiddenList;
    }

    /**
     * Replaces the list reference; a Builder or album that shared the old list keeps the old one.
     */
    public void setLogo_hidden(ArrayList<String> logoHiddenList) {
        this.logoHiddenList = logoHiddenList;
    }

    /**
     * true代表全屏播放剧集
     * false代表非全屏播放剧集
     */
    public boolean getFullMarkFlag() {
        // True unless the Builder's fullMark(false) was called, because the Builder defaults
        // full_mark to true.
        return fullMark;
    }

    /**
     * 是否可播
     */
    public int getAvailableStatus() {
        return availableStatus;
    }

    /**
     * 浮层路口显隐控制
     */
    public String getScoreFloatControl() {
        return scoreFloatControl;
    }

    /**
     * 浮层图
     */
    public String getScoreFloatFlag() {
        return scoreFloatFlag;
    }

    /**
     * 片头是否支持跳过
     */
    public int getAutoSkip() {
        return autoSkip;
    }

    /**
     * 是否交换了片头片尾的广告位置
     */
    public int getAlbumAdExchange() {
        return albumAdExchange;
    }

    public int getpCid() {
        return pCid;
    }

    /**
     * Collects values through chained setters that each return this, then build() turns them into
     * an album. The defaults are empty strings for id, playPid, plist_id and live_sub_state; -1
     * for cid, pc and ctype; 1 for logo_position and availableStatus; true for full_mark. Every
     * other field starts null, 0 or false.
     */
    public static class Builder {
        /**
         * These four start as "" rather than null, so an album built without setting them returns
         * an empty string from its getter.
         */
        private String id = "";
        private String playPid = "";
        /**
         * cid, pc and ctype start at -1, so an album built without them reports -1 rather than 0.
         */
        private int cid = -1;
        private int pc = -1;
        private String title;
        private String desc;
        private String plist_id = "";
        private String tvfcs;
        private int ctype = -1;
        private int play_status;
        private String live_sub_state = "";
        private boolean isShowWaterMark;
        private int logo_position = 1;
        private ArrayList<String> logoHiddenList;
        private int language;
        private String co_album_id;
        private boolean blk;
        private int totalTvs;
        private boolean solo;
        private String pidStr;
        private String year;
        private String qiyi_year;
        private String cn_year;
        private String duration;
        private boolean qiyi_pro;
        private int tvType;
        private int availableStatus = 1;
        private String v2_img;
        private String audioMode_album_img;

        private String desktop_img;
        private int p_s;
        private int t_pc;
        private String img;
        private String sourceText;
        private String score;
        private long live_start_time;

        private String upderid;
        private String vv;
        private boolean is_zb;
        private String share_v2_img;
        private String sht_t;
        private String flow_bg_img;
        private int is_gift = 0;
        private int danmuType;
        private String tag;
        private boolean full_mark = true;

        private String scoreFloatControl;
        private String scoreFloatFlag;

        private int autoSkip;
        private int albumAdExchange;
        private int p_cid;

        public Builder() {}

        /**
         * Copies the fields from an existing album. The logoHiddenList is taken by reference, so
         * the source album and this builder share it.
         */
        public Builder from(PlayerAlbumInfo playerAlbumInfo) {
            // Overwrites every Builder field, including any set earlier, so from() must come first
            // in the chain. For example, new Builder().title("A").from(album) ends with the
            // album's title, while new Builder().from(album).title("A") ends with "A".
            return albumId(playerAlbumInfo.getId())
                    .cId(playerAlbumInfo.getCid())
                    ._pc(playerAlbumInfo.getPc())
                    .title(playerAlbumInfo.getTitle())
                    .desc(playerAlbumInfo.getDesc())
                    .plistId(playerAlbumInfo.getPlistId())
                    .tvfcs(playerAlbumInfo.getTvfcs())
                    .ctype(playerAlbumInfo.getCtype())
                    .playStatus(playerAlbumInfo.getPlayStatus())
                    .liveSubState(playerAlbumInfo.getLiveSubState())
                    .language(playerAlbumInfo.getLanguage())
                    .coAlbumId(playerAlbumInfo.getCoAlbumId())
                    .isBlk(playerAlbumInfo.isBlk())
                    .totalTvs(playerAlbumInfo.getTotalTvs())
                    .isSolo(playerAlbumInfo.isSolo())
                    .pidStr(playerAlbumInfo.getPidStr())
                    .year(playerAlbumInfo.getYear())
                    .qyYear(playerAlbumInfo.getQiyiYear())
                    .cnYear(playerAlbumInfo.getCnYear())
                    .duration(playerAlbumInfo.getDuration())
                    .tvType(playerAlbumInfo.getTvType())
                    .v2Img(playerAlbumInfo.getV2Img())
                    .audioModeAlbumImg(playerAlbumInfo.getAudioModeAlbumImg())

                    .desktopImg(playerAlbumInfo.getDesktopImg())
                    .ps(playerAlbumInfo.getPs())
                    .tPc(playerAlbumInfo.getTPc())
                    .img(playerAlbumInfo.getImg())
                    .sourceText(playerAlbumInfo.getSourceText())
                    .score(playerAlbumInfo.getScore())
                    .liveStartTime(playerAlbumInfo.getLiveStartTime())

                    .upderid(playerAlbumInfo.getUpderid())
                    .vv(playerAlbumInfo.getVv())

                    .shareV2Img(playerAlbumInfo.getShareV2Img())
                    .shortTitle(playerAlbumInfo.getShortTitle())
                    .flowBgImg(playerAlbumInfo.getFlowBgImg())
                    .gift(playerAlbumInfo.getGift())
                    .setDanmuType(playerAlbumInfo.getDanmuRoleType())
                    .tag(playerAlbumInfo.getTag())
                    .fullMark(playerAlbumInfo.getFullMarkFlag())
                    .availableStatus(playerAlbumInfo.getAvailableStatus())
                    .playPid(playerAlbumInfo.getPlayPid())
                    .scoreFloatControl(playerAlbumInfo.getScoreFloatControl())
                    .scoreFloatFlag(playerAlbumInfo.getScoreFloatFlag())
                    .autoSkip(playerAlbumInfo.getAutoSkip())
                    .albumAdExchange(playerAlbumInfo.getAlbumAdExchange())
                    .pCid(playerAlbumInfo.getpCid())
                    .isShowWaterMark(playerAlbumInfo.isShowWaterMark())
                    .waterMarkPosition(playerAlbumInfo.getWaterMarkPosition())
                    .logoHiddenList(playerAlbumInfo.getLogo_hidden())
                    .isQiyiPro(playerAlbumInfo.isQiyiPro())
                    .isExclusivePlay(playerAlbumInfo.isExclusivePlay())
                    ;
        }

        /**
         * Stores into the Builder's id field, which becomes getId() on the album.
         */
        public Builder albumId(String albumId) {
            this.id = albumId;
            return this;
        }

        public Builder playPid(String playPid) {
            this.playPid = playPid;
            return this;
        }

        public Builder cId(int cId) {
            this.cid = cId;
            return this;
        }

        /**
         * Sets pc; the leading underscore is only part of the method name.
         */
        public Builder _pc(int pc) {
            this.pc = pc;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder desc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder plistId(String plistId) {
            this.plist_id = plistId;
            return this;
        }

        public Builder tvfcs(String tvfcs) {
            this.tvfcs = tvfcs;
            return this;
        }

        public Builder ctype(int ctype) {
            this.ctype = ctype;
            return this;
        }

        public Builder playStatus(int playStatus) {
            this.play_status = playStatus;
            return this;
        }

        public Builder liveSubState(String liveSubState) {
            this.live_sub_state = liveSubState;
            return this;
        }

        public Builder isShowWaterMark(boolean isShowWaterMark) {
            this.isShowWaterMark = isShowWaterMark;
            return this;
        }

        @Deprecated
        public Builder pid(int pid) {
            return this;
        }

        public Builder language(int language) {
            this.language = language;
            return this;
        }

        public Builder coAlbumId(String coAlbumId) {
            this.co_album_id = coAlbumId;
            return this;
        }

        public Builder isBlk(boolean isBlk) {
            this.blk = isBlk;
            return this;
        }

        public Builder totalTvs(int totalTvs) {
            this.totalTvs = totalTvs;
            return this;
        }

        public Builder isSolo(boolean isSolo) {
            this.solo = isSolo;
            return this;
        }

        public Builder pidStr(String pidStr) {
            this.pidStr = pidStr;
            return this;
        }

        public Builder year(String year) {
            this.year = year;
            return this;
        }

        /**
         * Stores into qiyi_year, which the album returns from getQiyiYear.
         */
        public Builder qyYear(String qiyiYear) {
            this.qiyi_year = qiyiYear;
            return this;
        }

        public Builder cnYear(String cnYear) {
            this.cn_year = cnYear;
            return this;
        }

        public Builder duration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder isQiyiPro(boolean isQiyiPro) {
            this.qiyi_pro = isQiyiPro;
            return this;
        }

        /**
         * Stored as tvType here and as tvct on the album.
         */
        public Builder tvType(int tvType) {
            this.tvType = tvType;
            return this;
        }

        public Builder availableStatus(int availableStatus) {
            this.availableStatus = availableStatus;
            return this;
        }

        public Builder v2Img(String v2Img) {
            this.v2_img = v2Img;
            return this;
        }

        public Builder audioModeAlbumImg(String audioModeAlbumImg) {
            this.audioMode_album_img = audioModeAlbumImg;
            return this;
        }


        public Builder desktopImg(String desktopImg) {
            this.desktop_img = desktopImg;
            return this;
        }

        public Builder ps(int ps) {
            this.p_s = ps;
            return this;
        }

        public Builder tPc(int tPc) {
            this.t_pc = tPc;
            return this;
        }

        public Builder img(String img) {
            this.img = img;
            return this;
        }

        public Builder sourceText(String sourceText) {
            this.sourceText = sourceText;
            return this;
        }

        public Builder score(String score) {
            this.score = score;
            return this;
        }

        public Builder liveStartTime(long liveStartTime) {
            this.live_start_time = liveStartTime;
            return this;
        }

        public Builder upderid(String upderid) {
            this.upderid = upderid;
            return this;
        }

        public Builder vv(String vv) {
            this.vv = vv;
            return this;
        }

        /**
         * Kept in is_zb until build() copies it to isExclusivePlay.
         */
        public Builder isExclusivePlay(boolean isExclusivePlay) {
            this.is_zb = isExclusivePlay;
            return this;
        }

        public Builder shareV2Img(String shareV2Img) {
            this.share_v2_img = shareV2Img;
            return this;
        }


        public Builder shortTitle(String shortTitle) {
            this.sht_t = shortTitle;
            return this;
        }

        public Builder flowBgImg(String flowBgImg) {
            this.flow_bg_img = flowBgImg;
            return this;
        }

        /**
         * Kept in logo_position, which defaults to 1 when this is never called; the album returns
         * it from getWaterMarkPosition.
         */
        public Builder waterMarkPosition(int waterMarkPosition) {
            this.logo_position = waterMarkPosition;
            return this;
        }

        public Builder gift(int is_gift) {
            this.is_gift = is_gift;
            return this;
        }

        /**
         * Despite the set prefix, it returns the Builder so it chains like the others; the album
         * reads the value back with getDanmuRoleType.
         */
        public Builder setDanmuType(int danmuType) {
            this.danmuType = danmuType;
            return this;
        }

        /**
         * The only getter on the Builder; it reads the pending value before build() is called.
         */
        public int getDanmuType() {
            return danmuType;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Keeps the given reference, so later edits to the caller's list also reach the album
         * built from this Builder.
         */
        public Builder logoHiddenList(ArrayList<String> logoHiddenList) {
            this.logoHiddenList = logoHiddenList;
            return this;
        }

        /**
         * Overrides the default of true; from() copies the source album's value here.
         */
        public Builder fullMark(boolean full_mark) {
            this.full_mark = full_mark;
            return this;
        }

        public Builder scoreFloatControl(String scoreFloatControl) {
            this.scoreFloatControl = scoreFloatControl;
            return this;
        }

        public Builder scoreFloatFlag(String scoreFloatFlag) {
            this.scoreFloatFlag = scoreFloatFlag;
            return this;
        }
        public Builder autoSkip(int autoSkip) {
            this.autoSkip = autoSkip;
            return this;
        }
        public Builder albumAdExchange(int albumAdExchange) {
            this.albumAdExchange = albumAdExchange;
            return this;
        }
        public Builder pCid(int p_cid) {
            this.p_cid = p_cid;
            return this;
        }


        /**
         * Each call creates a new album from the Builder's current values and leaves the Builder
         * unchanged. It can be called again, and every album built this way shares the same
         * logoHiddenList.
         */
        public PlayerAlbumInfo build() {
            return new PlayerAlbumInfo(this);
        }
    }
}
