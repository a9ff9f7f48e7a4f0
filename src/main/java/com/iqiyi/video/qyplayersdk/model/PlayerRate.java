/*
 * Models one playable stream option, identified by resolution code rt, frame rate, bitrate tier
 * and HDR type, together with delivery, size and entitlement data. compareTo maps rt through a
 * codec-to-rate table and folds the high-frame-rate codes 610/612/613 into 600 plus a frame rate.
 * It then orders by rate, frame rate, tier and HDR type, with higher rates first. equals and
 * hashCode use the same four attributes but compare rt directly, without the table. The JSON
 * string extendInfo is kept in step with bitrateLevel: setExtendInfo reads bitrate level, vid,
 * file type and make version out of it, and setBitrateLevel writes the level back into it. setS
 * derives the VIP flag and the type from one value.
 */
package com.iqiyi.video.qyplayersdk.model;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.iqiyi.video.qyplayersdk.constants.RateConstants;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  播放器清晰度信息
 */
public class PlayerRate extends RateConstants implements Comparable<PlayerRate>, Serializable {

    /**
     * An explicit serialVersionUID keeps serialized instances readable across compatible changes
     * to this class.
     */
    private static final long serialVersionUID = -4283227144802523828L;

    public static final int FAST_SWITCH_MODE = 1;
    /**
     * 自动降码率
     */
    public static final int AUTO_RATE_CHANGE_MODE = 11;

    public static final int HDR_TYPE_DOLBY_VISION = 1;
    public static final int HDR_TYPE_HDR10 = 2; //HDR普通
    public static final int HDR_TYPE_EDR = 4;   //EDR
    public static final int HDR_TYPE_SDR_10 = 7;//SDR 10bit
    public static final int HDR_TYPE_CUVA = 100;//中广联
    public static final int HDR_TYPE_CUVA_SDR = 101;//中广联SDR
    public static final int HDR_TYPE_CUVA_EDR = 102;//中广联EDR
    public static final int HDR_TYPE_DEFAULT = -1;//无HDR

    public static final int NORMAL_FRAME_RATE = 25;
    public static final int FRAME_RATE_50 = 50;
    public static final int FRAME_RATE_60 = 60;
    public static final int FRAME_RATE_90 = 90;
    public static final int FRAME_RATE_120 = 120;

    /**
     * Defaults to 25 fps. compareTo may substitute 60/90/120 in its local copy for codes
     * 610/612/613, but it never changes this field.
     */
    private int frameRate = NORMAL_FRAME_RATE;
    public static final int RATE_LEVEL_NORMAL = 100;
    public static final int RATE_LEVEL_MIDDLE = 200;
    public static final int RATE_LEVEL_HIGH = 300;

    /**
     * 码率信息
     */
    public int bid;
    /**
     * Starts at RATE_LEVEL_NORMAL (100) and is changed by setBitrateLevel, or by setExtendInfo
     * when the JSON holds "bitrate_level".
     */
    private int bitrateLevel = RATE_LEVEL_NORMAL;

    private String url;
    private String vid;
    private String makeVersion;
    private int zqyhFromType = 0;
    private int hdrType = HDR_TYPE_DEFAULT;//HDR TYPE
    /**
     * -1 is the non-VIP marker that setS checks.
     */
    private int mS = -1;
    private boolean mIsm;
    private boolean mIsZQYH;
    private long len;
    private long videoSize;
    private int audioTrackType;
    private String extendInfo;
    private String mTsiHdrType;//HDR TYPE
    private int mSwitchMode;//切换方式 0 表示不允许快速切换，1表示支持同机位快速切换
    private String mSwitchParams;//快速切换参数
    private boolean mIsRestricted;//是否受限
    private String mCopyRightName;
    private int mChangeRateMode;//码率变化方式
    private int mTrySeeTime = 0;

    private int mCid;
    private int[] mVut;
    private int[] mUt;
    private int[] mVipTypes;

    private int mCtype = -1;

    private String fileType; //zqyh use
    private boolean isLocalSavedBitRate =false;//是否是本地已经下载缓存的码率
    public boolean isVipBitStream;            // 是否为vip码流

    /**
     * 视频分辨标识
     */
    public int rt;

    /*
     * Rate type. {@link PlayerRate#TYPE_FREE} is free. {@link PlayerRate#TYPE_VIP} is vip.
     * {@link PlayerRate#TYPE_TRY_SEE} is try see. {@link PlayerRate#TYPE_LIMIT_TREE} is limit.
     */

    // free
    public static final int TYPE_FREE = 0;
    // vip
    public static final int TYPE_VIP = 1;
    // try
    public static final int TYPE_TRY_SEE = 2;
    // limit
    public static final int TYPE_LIMIT_TREE = 3;

    public static final int OPEN_LOCAL_ZQYH = 2;
    private int mType;
    private String desc;
    private String simpleDesc;

    @Deprecated
    public PlayerRate() {
        //no parameter construction.
    }

    public PlayerRate(int rt) {
        this(rt, TYPE_FREE);
    }

    /**
     * isVipBitStream is true only for TYPE_VIP. TYPE_TRY_SEE and TYPE_LIMIT_TREE leave it false,
     * even though they are not free.
     */
    public PlayerRate(int rt, int type) {
        this.rt = rt;
        this.isVipBitStream = (type == TYPE_VIP);
        this.mType = type;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public int[] getVut() {
        return mVut;
    }

    public void setVut(int[] mVut) {
        this.mVut = mVut;
    }

    public int[] getUt() {
        return mUt;
    }

    public void setUt(int[] mUt) {
        this.mUt = mUt;
    }

    public int[] getVipTypes() {
        return mVipTypes;
    }

    public void setVipTypes(int[] mVipTypes) {
        this.mVipTypes = mVipTypes;
    }

    public boolean isLocalSavedBitRate() {
        return isLocalSavedBitRate;
    }

    public void setLocalSavedBitRate(boolean isDownloadBitRate) {
        this.isLocalSavedBitRate = isDownloadBitRate;
    }

    public int getCtype() {
        return mCtype;
    }

    public void setCtype(int mCtype) {
        this.mCtype = mCtype;
    }

    public int getTrySeeTime() {
        return mTrySeeTime;
    }

    public void setTrySeeTime(int mTrySeeTime) {
        this.mTrySeeTime = mTrySeeTime;
    }

    public int getCid() {
        return mCid;
    }

    public void setCid(int mCid) {
        this.mCid = mCid;
    }

    public int getHdrType() {
        return hdrType;
    }

    public void setBitrateLevel(int bitrateLevel) {
        // The field is set before the JSON work, so the level changes even if extendInfo cannot be
        // parsed. The level is merged into existing JSON and other keys are kept. An empty
        // extendInfo becomes {"bitrate_level":200} for a level of 200.
        this.bitrateLevel = bitrateLevel;
        try {
            JSONObject obj;
            if (TextUtils.isEmpty(this.extendInfo)) {
                obj = new JSONObject();
            } else {
                obj = new JSONObject(this.extendInfo);
            }
            obj.put("bitrate_level", bitrateLevel);
            this.extendInfo = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setZqyhFromType(int zqyhFromType) {
        this.zqyhFromType = zqyhFromType;
    }
    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getBitrateLevel() {
        return this.bitrateLevel;
    }

    public String getFileType() {
        return fileType;
    }

    public void setMakeVersion(String makeVersion) {
        this.makeVersion = makeVersion;
    }

    public String getMakeVersion() {
        return makeVersion;
    }

    public int getZqyhFromType() {
        return zqyhFromType;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setHdrType(int hdrType) {
        this.hdrType = hdrType;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getTsiHdrType() {
        return mTsiHdrType;
    }

    public void setTsiHdrType(String mHdrType) {
        this.mTsiHdrType = mHdrType;
    }

    public int getSwitchMode() {
        return mSwitchMode;
    }

    public void setSwitchMode(int switchMode) {
        this.mSwitchMode = switchMode;
    }

    public String getSwitchParams() {
        return mSwitchParams;
    }

    public void setSwitchParams(String switchParams) {
        this.mSwitchParams = switchParams;
    }

    public boolean isRestricted() {
        return mIsRestricted;
    }

    public void setRestricted(boolean isRestricted) {
        this.mIsRestricted = isRestricted;
    }

    public String getCopyRightName() {
        return mCopyRightName;
    }

    public void setCopyRightName(String copyRightName) {
        this.mCopyRightName = copyRightName;
    }

    public int getChangeRateMode() {
        return mChangeRateMode;
    }

    public void setChangeRateMode(int changeRateMode) {
        this.mChangeRateMode = changeRateMode;
    }

    public int getBid() {
        return this.bid;
    }

    public void setBid(int biteRate) {
        this.bid = biteRate;
    }

    /**
     * 设置扩展信息，内置json
     * @param extendInfo
     */
    public void setExtendInfo(String extendInfo) {
        // The raw string is stored first. A null or empty value resets the level to 100. Keys that
        // are missing leave their fields as they were: {"vid":"a"} changes vid but keeps the
        // previous bitrateLevel. Text that does not parse as JSON is stored, but none of the
        // fields are updated.
        this.extendInfo = extendInfo;
        if (TextUtils.isEmpty(this.extendInfo)) {
            this.bitrateLevel = RATE_LEVEL_NORMAL;
        } else {
            try {
                JSONObject content = new JSONObject(this.extendInfo);
                if (content.has("bitrate_level")) {
                    // optInt falls back to 100 if "bitrate_level" is present but not numeric.
                    this.bitrateLevel = content.optInt("bitrate_level", RATE_LEVEL_NORMAL);
                }

                if(content.has("vid")) {
                    this.vid=content.optString("vid");
                }

                if (content.has("ft")) {
                    this.fileType=content.optString("ft");
                }

                if (content.has("mver")) {
                    this.makeVersion = content.optString("mver");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int compareTo(PlayerRate o) {
        if (null == o) {
            return 1;
        }
        // SparseIntArray.get returns 0 for a key that is not in the table. Two unmapped rt values
        // therefore tie on rate, and the comparison moves on to frame rate.
        SparseIntArray array = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE;
        int otherRate = o.rt;
        int myRate = this.rt;
        otherRate = array.get(otherRate);
        myRate = array.get(myRate);
        int otherFrameRate = o.frameRate;
        int myFrameRate = this.frameRate;
        int otherBitRateLevel = o.bitrateLevel;
        int myBitRateLevel = this.bitrateLevel;
        // A non-positive HDR type, such as the default -1, becomes Integer.MAX_VALUE, so a stream
        // without HDR sorts after any real HDR type.
        int otherHdrType = o.hdrType > 0 ? o.hdrType : Integer.MAX_VALUE;
        int myHdrType = this.hdrType > 0 ? this.hdrType : Integer.MAX_VALUE;

        //610/612/613 折算为码率600并带上对应帧率
        if (otherRate == 610) {
            otherRate = 600;
            otherFrameRate = 60;
        } else if (otherRate == 612) {
            otherRate = 600;
            otherFrameRate = 90;
        } else if (otherRate == 613) {
            otherRate = 600;
            otherFrameRate = 120;
        }
        if (myRate == 610) {
            myRate = 600;
            myFrameRate = 60;
        } else if (myRate == 612) {
            myRate = 600;
            myFrameRate = 90;
        } else if (myRate == 613) {
            myRate = 600;
            myFrameRate = 120;
        }

        // Each step subtracts this from other, so an ascending sort puts higher rates, frame rates
        // and tiers first. Example: if this maps to 610 it becomes 600 at 60 fps; against other at
        // 600/25 fps the rates tie and 25-60 = -35, so this comes first. The HDR step is reversed,
        // so smaller codes come first: Dolby Vision (1), then HDR10 (2), then no HDR.
        return otherRate != myRate ? otherRate - myRate :
                //相同码率比较帧率
                otherFrameRate != myFrameRate ? otherFrameRate - myFrameRate :
                //相同码率帧率比较档次.
                otherBitRateLevel != myBitRateLevel ? otherBitRateLevel - myBitRateLevel :
                //最后比较HDR类型
                myHdrType - otherHdrType;
    }

    /**
     * 码率类型
     * @return
     */
    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    /**
     * 视频分辨标识
     *
     * @return
     */
    public int getRate() {
        return this.rt;
    }

    /**
     * mp4地址
     *
     * @return
     */
    public String getMp4Url() {
        return this.url;
    }

    /**
     *  设置mp4地址
     *
     * @return
     */
    public PlayerRate setMp4Url(String url){
        this.url=url;
        return this;
    }

    /**
     * 视频id
     *
     * @return
     */
    public String getVid() {
        return this.vid;
    }

    /**
     * 设置视频id
     *
     * @return
     */
    public PlayerRate setVid(String vid){
        this.vid=vid;
        return this;
    }


    /**
     * 视频大小
     *
     * @return
     */
    public long getLength() {
        return this.len;
    }

    /**
     * 设置视频大小
     *
     * @return
     */
    public PlayerRate setLength(long length) {
        this.len = length;
        return this;
    }

    /**
     *  码率描述
     *
     * @return
     */
    public String getDescription() {
        return this.desc;
    }

    /**
     * 设置码率描述
     *
     * @return
     */
    public PlayerRate setDescription(String text) {
        this.desc = text;
        return this;
    }

    /**
     *  简单码率描述
     *
     * @return
     */
    public String getSimpleDesc() {
        return this.simpleDesc;
    }


    /**
     * 设置简单码率描述
     *
     * @return
     */
    public PlayerRate setSimpleDesc(String text) {
        this.simpleDesc = text;
        return this;
    }

    public int getAudioTrackType() {
        return this.audioTrackType;
    }

    public PlayerRate setAudioTrackType(int audioTrackType) {
        this.audioTrackType = audioTrackType;
        return this;
    }

    /**
     * True only for HDR_TYPE_DOLBY_VISION.
     */
    public boolean isSupportDolbyVision() {
        return hdrType == HDR_TYPE_DOLBY_VISION;
    }

    /**
     * Checks only HDR10. The CUVA types and SDR 10-bit do not count.
     */
    public boolean isSupportHdr() {
        return hdrType == HDR_TYPE_HDR10;
    }

    /**
     * Both plain EDR and CUVA EDR count as EDR here.
     */
    public boolean isSupportEdr() {
        return hdrType == HDR_TYPE_EDR || hdrType == HDR_TYPE_CUVA_EDR;
    }

    /**
     * 是否为1080P普码流
     * rt = 512 &&  不包含 dolby vision
     *
     * @return
     */
    public boolean is1080P() {
        return getRate() == 512 && !isSupportDolbyVision();
    }

    public int getS() {
        return mS;
    }

    /**
     * This overrides any type set earlier. -1 gives TYPE_FREE with isVipBitStream false, and any
     * other value gives TYPE_VIP with isVipBitStream true. For example, setS(-1) after new
     * PlayerRate(rt, TYPE_TRY_SEE) leaves the type at 0.
     */
    public void setS(int s) {
        mS = s;
        isVipBitStream = mS == -1 ? false : true;
        mType = mS == -1 ? 0 : 1;
    }

    public boolean isIsm() {
        return mIsm;
    }

    public void setIsIsm(boolean isIsm) {
        mIsm = isIsm;
    }

    public boolean getIsZQYH() {
        return mIsZQYH;
    }

    public void setIsZQYH(boolean mIsZQYH) {
        this.mIsZQYH = mIsZQYH;
    }

    @Override
    public boolean equals(Object o) {
        // Two rates are equal when raw rt, frame rate, bitrate level and HDR type all match. bid,
        // type, urls and entitlement data are ignored, so two streams that differ only in those
        // fields collapse together in a set.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlayerRate rate = (PlayerRate) o;
        if (rt != rate.rt) return false;
        if (frameRate != rate.frameRate) return false;
        if (bitrateLevel != rate.bitrateLevel) return false;
        return hdrType == rate.hdrType;
    }

    @Override
    public int hashCode() {
        // The hash is built from exactly the fields equals compares, combined with the usual 31
        // multiplier, so equal objects give equal hashes.
        int result = rt;
        result = 31 * result + frameRate;
        result = 31 * result + bitrateLevel;
        result = 31 * result + hdrType;
        return result;
    }

    /**
     * extendInfo is concatenated without quotes or escaping, so the output is valid JSON only
     * when extendInfo holds a JSON value or is null.
     */
    public String toJsonString(){

        // Strings go through JSONObject.quote, or become the literal null. The int arrays go
        // through Arrays.toString, which yields either a bracketed list like [1, 2] or null.
        StringBuilder sb=new StringBuilder();
        sb.append("{");
        sb.append("\"rt\":"+this.rt+",");
        sb.append("\"desc\":"+(this.desc == null ? "null" : JSONObject.quote(this.desc))+",");
        sb.append("\"simpleDesc\":"+(this.simpleDesc == null ? "null" : JSONObject.quote(this.simpleDesc))+",");
        sb.append("\"mType\":"+this.mType+",");
        sb.append("\"hdrType\":"+this.hdrType+",");
        sb.append("\"frameRate\":"+this.frameRate+",");
        sb.append("\"bitrateLevel\":"+this.bitrateLevel+",");
        sb.append("\"extendInfo\":"+this.extendInfo+",");
        sb.append("\"mVut\":"+Arrays.toString(this.mVut)+",");
        sb.append("\"mUt\":"+Arrays.toString(this.mUt)+",");

        sb.append("\"mS\":"+this.mS+",");
        sb.append("\"mCtype\":"+this.mCtype+",");
        sb.append("\"mIsRestricted\":"+this.mIsRestricted+",");
        sb.append("\"mIsZQYH\":"+this.mIsZQYH);
        sb.append("}");

        return sb.toString();
    }

    @Override
    public String toString() {
        // A compact form for logs that shortens bitrateLevel to br and frameRate to fr, and
        // includes bid, zqyhFromType and the TSI HDR type, which toJsonString leaves out.
        final StringBuilder sb = new StringBuilder("PlayerRate{");
        sb.append("rt=").append(rt);
        sb.append(", br=").append(bitrateLevel);
        sb.append(", fr=").append(frameRate);
        sb.append(", hdrType=").append(hdrType);
        sb.append(", bid=").append(bid);
        sb.append(", mS=").append(mS);
        sb.append(", mIsRestricted=").append(mIsRestricted);
        sb.append(", zqyhFromType=").append(zqyhFromType);
        sb.append(", mIsZQYH=").append(mIsZQYH);
        sb.append(", mTsiHdrType=").append(mTsiHdrType);
        sb.append('}');
        return sb.toString();
    }
}
