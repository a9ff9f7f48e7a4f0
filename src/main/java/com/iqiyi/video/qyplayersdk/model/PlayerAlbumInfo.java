/*
 * Holds one album's descriptive and status data for the player as a serializable value object. Its
 * constructor is private, so every instance comes from the nested Builder. A caller sets fields on
 * a Builder, often seeded with from() to copy an existing album, and then calls build(), which
 * copies every builder field into a new instance in one pass. After that, the danmu role type and
 * the logo-hidden list are the only values that setters can change; everything else is read
 * through getters. Effective defaults therefore come from the Builder's initializers, since the
 * constructor overwrites this class's own field initializers.
 */
package com.iqiyi.video.qyplayersdk.model;

import com.iqiyi.video.qyplayersdk.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class PlayerAlbumInfo implements Serializable {
    /**
     * The value is fixed explicitly, so the serialized form stays matched to this number. Changing
     * it makes previously serialized instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1359086560488752009L;

    /**
     * Serves as the default availability status in both this class and the Builder. An album whose
     * builder never calls availableStatus() reports 1.
     */
    public static final int ALBUM_ON_LINE = 1;

    private String id;
    private String playPid;
    /**
     * The constructor replaces this -1, like the ones on pc and ctype. The Builder also starts
     * these at -1, so a field that was never set still reads -1 after build().
     */
    private int cid = -1;
    private int pc = -1;
    private String title;
    private String desc;
    /**
     * The constructor reassigns this empty default from plist_id, which the Builder also starts at
     * "". It is null only if plistId(null) was called.
     */
    private String plistId = "";
    private String tvfcs;
    private int ctype = -1;

    private int playStatus;

    private String liveSubState = "";

    /**
     * The constructor always overwrites this true with the Builder's value, and the Builder starts
     * at false. An album built without calling isShowWaterMark(true) therefore reports false.
     */
    private boolean isShowWaterMark = true;

    @Deprecated
    private int waterMarkPosition = 1;
    /**
     * Holds whatever list reference the Builder had. It is null when logoHiddenList() was never
     * called, and it may be the same list object held by other albums or builders.
     */
    private ArrayList<String> logoHiddenList;
    private int language;
    private String coAlbumId;
    private boolean isBlk;
    private int totalTvs;
    private boolean isSolo;

    private String pidStr;
    private String year;
    private String qiyiYear;
    private String cnYear;
    private String duration;
    private boolean isQiyiPro;
    // 专辑内容类型
    private int tvct;
    /**
     * This initializer is overwritten by the constructor, but the Builder uses the same
     * ALBUM_ON_LINE default, so the result matches.
     */
    private int availableStatus = ALBUM_ON_LINE;
    private String v2Img;
    private String audioModeAlbumImg;
    private String desktopImg;
    // 已出视频个数
    private int ps;
    // 总视频个数
    private int tPc;
    private String img;
    private String sourceText;
    private String score;
    private long liveStartTime;
    private String upderid;
    private String vv;
    private boolean isExclusivePlay;
    private String shareV2Img;
    // 剧集短标题
    private String shortTitle;
    private String flowBgImg;
    private int gift = 0;
    private int danmuRoleType;
    private String tag;
    /**
     * The Builder also starts full_mark at true, so the flag stays true unless fullMark(false) is
     * called before build().
     */
    private boolean fullMark = true;
    private String scoreFloatControl;
    private String scoreFloatFlag;
    private int autoSkip;
    private int albumAdExchange;
    private int pCid;

    /**
     * Copies each builder field by plain assignment with no checks, so nulls and -1 sentinels pass
     * through unchanged. The list is stored by reference, not copied. Because the constructor is
     * private, it is reached only through Builder.build().
     */
    private PlayerAlbumInfo(Builder builder) { // NOSONAR
        id = builder.id;
        playPid = builder.playPid;
        cid = builder.cid;
        pc = builder.pc;
        title = builder.title;
        desc = builder.desc;
        plistId = builder.plist_id;
        tvfcs = builder.tvfcs;
        ctype = builder.ctype;
        playStatus = builder.play_status;
        liveSubState = builder.live_sub_state;
        isShowWaterMark = builder.isShowWaterMark;
        // The deprecated position comes from the builder's logo_position, which starts at 1, not
        // from a field with a matching name.
        waterMarkPosition = builder.logo_position;
        logoHiddenList = builder.logoHiddenList;
        language = builder.language;
        coAlbumId = builder.co_album_id;
        isBlk = builder.blk;

        // Several builder fields fill album fields of a different name: tvs to totalTvs here, clm
        // to sourceText, is_zb to isExclusivePlay, sht_t to shortTitle, is_gift to gift, danmuType
        // to danmuRoleType and p_cid to pCid. Keep each pair in step when renaming either side.
        totalTvs = builder.tvs;
        isSolo = builder.solo;
        pidStr = builder.pidStr;
        year = builder.year;
        qiyiYear = builder.qiyi_year;
        cnYear = builder.cn_year;
        duration = builder.duration;
        isQiyiPro = builder.qiyi_pro;
        tvct = builder.tvct;
        availableStatus = builder.availableStatus;
        v2Img = builder.v2_img;
        audioModeAlbumImg = builder.audioMode_album_img;
        desktopImg = builder.desktop_img;
        ps = builder.p_s;
        tPc = builder.t_pc;
        img = builder.img;
        sourceText = builder.clm;
        score = builder.score;
        liveStartTime = builder.live_start_time;
        upderid = builder.upderid;
        vv = builder.vv;
        isExclusivePlay = builder.is_zb;
        shareV2Img = builder.share_v2_img;
        shortTitle = builder.sht_t;
        flowBgImg = builder.flow_bg_img;
        gift = builder.is_gift;
        danmuRoleType = builder.danmuType;
        tag = builder.tag;
        fullMark = builder.full_mark;
        scoreFloatControl = builder.scoreFloatControl;
        scoreFloatFlag = builder.scoreFloatFlag;
        autoSkip = builder.autoSkip;
        albumAdExchange = builder.albumAdExchange;
        pCid = builder.p_cid;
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

    /**
     * get pid
     *
     * @return pidStr parsed as an int, 0 by default
     * @see PlayerAlbumInfo#getPidStr()
     **/
    @Deprecated
    public int getPid() {
        // Builder.pid(int) discards its argument, so pidStr is the only input here. For example, a
        // builder given pidStr("12") produces an album whose getPid() returns 12.
        return StringUtils.parseInt(pidStr, 0);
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
     * get album content type
     *
     * @return album content type
     **/
    public int getTvType() {
        // Returns the value set through Builder.tvType(), which the builder stores as tvct.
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

    /**
     * get the number of episodes that have been aired
     */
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

    public String getFlowBgImg() {
        return flowBgImg;
    }

    public int getGift() {
        return gift;
    }

    public int getDanmuRoleType() {
        return danmuRoleType;
    }

    /**
     * This is one of only two setters on a built album, and it changes only this instance. An
     * album built earlier from the same Builder or via from() keeps its old value because the int
     * was copied.
     */
    public void setDanmuRoleType(int danmuRoleType) {
        this.danmuRoleType = danmuRoleType;
    }

    public String getTag() {
        return tag;
    }

    public ArrayList<String> getLogo_hidden() {
        // Returns the internal list itself, not a copy. Changes made through it are seen by this
        // album and by any album or builder holding the same list.
        return logoHiddenList;
    }

    public void setLogo_hidden(ArrayList<String> logo_hidden) {
        // Replaces the reference without copying, and null is accepted. Other albums that shared
        // the previous list keep that list.
        this.logoHiddenList = logo_hidden;
    }

    public boolean getFullMarkFlag() {
        // Reads true unless the builder was given fullMark(false), since both the Builder and the
        // field start at true.
        return fullMark;
    }

    public int getAvailableStatus() {
        return availableStatus;
    }

    public String getScoreFloatControl() {
        return scoreFloatControl;
    }

    public String getScoreFloatFlag() {
        return scoreFloatFlag;
    }

    public int getAutoSkip() {
        return autoSkip;
    }

    public int getAlbumAdExchange() {
        return albumAdExchange;
    }

    public int getpCid() {
        return pCid;
    }

    /**
     * The Builder is mutable and reusable, because build() does not reset its state. Several
     * build() calls give separate albums with equal values that share one logoHiddenList instance.
     * Each setter returns this for chaining, and the last call for a field wins.
     */
    public static class Builder {
        /**
         * id, playPid, plist_id and live_sub_state start as empty strings, while the other String
         * fields start null. An album built without setting them reports "" and null respectively.
         */
        private String id = "";
        private String playPid = "";
        private int cid = -1;
        private int pc = -1;
        private String title;
        private String desc;
        private String plist_id = "";
        private String tvfcs;
        private int ctype = -1;

        private int play_status;
        private String live_sub_state = "";
        /**
         * This flag starts false, unlike the album field's true initializer, and it is the value
         * that build() carries over.
         */
        private boolean isShowWaterMark;
        private int language;
        private String co_album_id;
        private boolean blk;
        private int tvs;
        private boolean solo;
        private String pidStr;
        private String year;
        private String qiyi_year;
        private String cn_year;
        private String duration;
        private boolean qiyi_pro;
        private int tvct;
        /**
         * Unset albums default to ALBUM_ON_LINE, so callers only need availableStatus() for other
         * states.
         */
        private int availableStatus = ALBUM_ON_LINE;
        private String v2_img;
        private String audioMode_album_img;
        private String desktop_img;
        private int p_s;
        private int t_pc;
        private String img;
        private String clm;
        private String score;
        private long live_start_time;
        private String upderid;
        private String vv;
        private boolean is_zb;
        private String share_v2_img;
        // 剧集短标题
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

        /**
         * Feeds the deprecated waterMarkPosition and defaults to 1 when neither
         * waterMarkPosition() nor from() sets it.
         */
        private int logo_position = 1;
        private ArrayList<String> logoHiddenList;

        /**
         * Copies the fields from an existing album, overwriting anything set before this call. The
         * logoHiddenList is taken by reference, so the source album and this builder share it.
         */
        public Builder from(PlayerAlbumInfo albumInfo) {
            // Calls a setter for every builder field, so from(album).build() yields an album with
            // equal values. A field added to the class must also be copied here, or builders
            // seeded from an album reset it to the builder default. A null album throws
            // NullPointerException on the first getter.
            this.albumId(albumInfo.getId());
            this.cId(albumInfo.getCid());
            this._pc(albumInfo.getPc());
            this.title(albumInfo.getTitle());
            this.desc(albumInfo.getDesc());
            this.plistId(albumInfo.getPlistId());
            this.tvfcs(albumInfo.getTvfcs());
            this.ctype(albumInfo.getCtype());
            this.playStatus(albumInfo.getPlayStatus());
            this.liveSubState(albumInfo.getLiveSubState());
            this.language(albumInfo.getLanguage());
            this.coAlbumId(albumInfo.getCoAlbumId());
            this.isBlk(albumInfo.isBlk());
            this.totalTvs(albumInfo.getTotalTvs());
            this.isSolo(albumInfo.isSolo());
            this.pidStr(albumInfo.getPidStr());
            this.year(albumInfo.getYear());
            this.qyYear(albumInfo.getQiyiYear());
            this.cnYear(albumInfo.getCnYear());
            this.duration(albumInfo.getDuration());
            this.tvType(albumInfo.getTvType());
            this.v2Img(albumInfo.getV2Img());
            this.audioModeAlbumImg(albumInfo.getAudioModeAlbumImg());
            this.desktopImg(albumInfo.getDesktopImg());
            this.ps(albumInfo.getPs());
            this.tPc(albumInfo.getTPc());
            this.img(albumInfo.getImg());
            this.sourceText(albumInfo.getSourceText());
            this.score(albumInfo.getScore());
            this.liveStartTime(albumInfo.getLiveStartTime());
            this.upderid(albumInfo.getUpderid());
            this.vv(albumInfo.getVv());
            this.shareV2Img(albumInfo.getShareV2Img());
            this.shortTitle(albumInfo.getShortTitle());
            this.flowBgImg(albumInfo.getFlowBgImg());
            this.gift(albumInfo.getGift());
            this.setDanmuType(albumInfo.getDanmuRoleType());
            this.tag(albumInfo.getTag());
            this.fullMark(albumInfo.getFullMarkFlag());
            this.availableStatus(albumInfo.getAvailableStatus());
            // The copy order does not matter, because each setter writes a distinct field. playPid
            // can sit late in the list without affecting anything else.
            this.playPid(albumInfo.getPlayPid());
            this.scoreFloatControl(albumInfo.getScoreFloatControl());
            this.scoreFloatFlag(albumInfo.getScoreFloatFlag());
            this.autoSkip(albumInfo.getAutoSkip());
            this.albumAdExchange(albumInfo.getAlbumAdExchange());
            this.pCid(albumInfo.getpCid());
            this.isShowWaterMark(albumInfo.isShowWaterMark());
            this.waterMarkPosition(albumInfo.getWaterMarkPosition());
            // The list is shared with the source album, so a later change through either one's
            // getLogo_hidden() list shows in the other and in the new album.
            this.logoHiddenList(albumInfo.getLogo_hidden());
            this.isQiyiPro(albumInfo.isQiyiPro());
            this.isExclusivePlay(albumInfo.isExclusivePlay());
            return this;
        }

        public Builder albumId(String val) {
            this.id = val;
            return this;
        }

        public Builder playPid(String val) {
            this.playPid = val;
            return this;
        }

        public Builder cId(int val) {
            this.cid = val;
            return this;
        }

        public Builder _pc(int val) {
            this.pc = val;
            return this;
        }

        public Builder title(String val) {
            this.title = val;
            return this;
        }

        public Builder desc(String val) {
            this.desc = val;
            return this;
        }

        public Builder plistId(String val) {
            this.plist_id = val;
            return this;
        }

        public Builder tvfcs(String val) {
            this.tvfcs = val;
            return this;
        }

        public Builder ctype(int val) {
            this.ctype = val;
            return this;
        }

        public Builder playStatus(int val) {
            this.play_status = val;
            return this;
        }

        public Builder liveSubState(String val) {
            this.live_sub_state = val;
            return this;
        }

        public Builder isShowWaterMark(boolean val) {
            this.isShowWaterMark = val;
            return this;
        }

        public Builder language(int val) {
            this.language = val;
            return this;
        }

        public Builder coAlbumId(String val) {
            this.co_album_id = val;
            return this;
        }

        public Builder isBlk(boolean val) {
            this.blk = val;
            return this;
        }

        public Builder totalTvs(int val) {
            this.tvs = val;
            return this;
        }

        public Builder isSolo(boolean val) {
            this.solo = val;
            return this;
        }

        /**
         * needless to set pid
         **/
        @Deprecated
        public Builder pid(int val) {
            // Returns this without storing the value. getPid() therefore depends solely on
            // pidStr(), and a chain that calls pid(5) alone leaves getPid() at its default.
            return this;
        }

        public Builder pidStr(String val) {
            this.pidStr = val;
            return this;
        }

        public Builder year(String val) {
            this.year = val;
            return this;
        }

        public Builder qyYear(String val) {
            this.qiyi_year = val;
            return this;
        }

        public Builder cnYear(String val) {
            this.cn_year = val;
            return this;
        }

        public Builder duration(String val) {
            this.duration = val;
            return this;
        }

        public Builder isQiyiPro(boolean val) {
            this.qiyi_pro = val;
            return this;
        }

        public Builder tvType(int val) {
            this.tvct = val;
            return this;
        }

        /**
         * This overrides the ALBUM_ON_LINE default and passes the value through unchanged, so any
         * int is accepted.
         */
        public Builder availableStatus(int val) {
            this.availableStatus = val;
            return this;
        }

        public Builder v2Img(String val) {
            this.v2_img = val;
            return this;
        }

        public Builder audioModeAlbumImg(String val) {
            this.audioMode_album_img = val;
            return this;
        }

        public Builder desktopImg(String val) {
            this.desktop_img = val;
            return this;
        }

        public Builder ps(int val) {
            this.p_s = val;
            return this;
        }

        public Builder tPc(int val) {
            this.t_pc = val;
            return this;
        }

        public Builder img(String val) {
            this.img = val;
            return this;
        }

        /**
         * Stores the value in clm, which the album exposes as getSourceText().
         */
        public Builder sourceText(String val) {
            this.clm = val;
            return this;
        }

        public Builder score(String val) {
            this.score = val;
            return this;
        }

        public Builder liveStartTime(long val) {
            this.live_start_time = val;
            return this;
        }

        public Builder upderid(String val) {
            this.upderid = val;
            return this;
        }

        public Builder vv(String val) {
            this.vv = val;
            return this;
        }

        /**
         * Stores the value in is_zb, which becomes the album's isExclusivePlay flag.
         */
        public Builder isExclusivePlay(boolean val) {
            this.is_zb = val;
            return this;
        }

        public Builder shareV2Img(String val) {
            this.share_v2_img = val;
            return this;
        }

        public Builder shortTitle(String val) {
            this.sht_t = val;
            return this;
        }

        public Builder flowBgImg(String val) {
            this.flow_bg_img = val;
            return this;
        }

        /**
         * Stores the value in logo_position, which the constructor copies into waterMarkPosition.
         */
        public Builder waterMarkPosition(int val) {
            this.logo_position = val;
            return this;
        }

        public Builder gift(int val) {
            this.is_gift = val;
            return this;
        }

        public Builder setDanmuType(int val) {
            this.danmuType = val;
            return this;
        }

        public Builder tag(String val) {
            this.tag = val;
            return this;
        }

        public Builder logoHiddenList(ArrayList<String>  logoHiddenList) {
            // The list is kept by reference. Mutating it after build() changes every album built
            // from this builder while it held the list.
            this.logoHiddenList = logoHiddenList;
            return this;
        }

        public Builder fullMark(boolean val) {
            this.full_mark = val;
            return this;
        }

        public Builder scoreFloatControl(String val) {
            this.scoreFloatControl = val;
            return this;
        }

        public Builder scoreFloatFlag(String val) {
            this.scoreFloatFlag = val;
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

        public Builder pCid(int pCid) {
            this.p_cid = pCid;
            return this;
        }

        /**
         * This is the Builder's only read accessor. It returns the value from setDanmuType() or
         * from(), or 0 if neither was called.
         */
        public int getDanmuType() {
            return danmuType;
        }

        public PlayerAlbumInfo build() {
            // Each call creates a new album from the builder's current state. The builder remains
            // usable, so further setter calls affect only later builds.
            return new PlayerAlbumInfo(this);
        }
    }
}
