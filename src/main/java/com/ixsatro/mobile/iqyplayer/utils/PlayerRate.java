/*
 * Describes one selectable stream quality. It holds a raw rate code in rt plus frame rate, bitrate
 * level, HDR type, VIP flags and URL or description data. Instances come from the two-argument
 * constructor or are filled field by field, as PlayerRateFactory does. compareTo then ranks them
 * by mapped level, frame rate, bitrate level and HDR type. The bitrate level is mirrored in the
 * extendInfo JSON under "bitrate_level", and setBitrateLevel and setExtendInfo keep the two in
 * step.
 */
package com.ixsatro.mobile.iqyplayer.utils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 码率对象
 *
 */
public class PlayerRate extends RateConstants implements Comparable<PlayerRate>, Serializable {

    private static final long serialVersionUID = -4283227144802523828L;
    public static final int TYPE_FREE = 0;
    public static final int TYPE_VIP = 1;    //VIP码率

    public static final int FAST_SWITCH_MODE = 1;

    public static final int RATE_LEVEL_NORMAL = 200;
    public static final int RATE_LEVEL_MIDDLE = 300;
    public static final int RATE_LEVEL_HIGH = 500;
    public static final int RATE_LEVEL_1080 = 600;
    /**
     * RATE_LEVEL_108050 and RATE_LEVEL_HDR share 610, and compareTo treats 610 only as 1080 at 60
     * frames; both 4K names below share 800.
     */
    public static final int RATE_LEVEL_108050 = 610;
    public static final int RATE_LEVEL_HDR = 610;
    public static final int RATE_LEVEL_4K = 800;
    public static final int RATE_LEVEL_4K_50 = 800;

    public static final int FRAME_RATE_60 = 60;
    public static final int FRAME_RATE_90 = 90;
    public static final int FRAME_RATE_120 = 120;
    /**
     * PlayerRateFactory substitutes this when it is given a frame rate of zero or less.
     */
    public static final int NORMAL_FRAME_RATE = 25;


    /**
     * Set by the two-argument constructor; compareTo ranks this and any other value of zero or
     * less after every positive HDR type.
     */
    public static final int HDR_TYPE_DEFAULT = -1;
    public static final int HDR_TYPE_DOLBY_VISION = 1;
    public static final int HDR_TYPE_HDR10 = 2;
    // EDR
    public static final int HDR_TYPE_EDR = 4;
    // CUVA
    public static final int HDR_TYPE_CUVA = 100;


    public static final int FORMAT_360 = 360;
    public static final int FORMAT_480 = 480;
    public static final int FORMAT_720 = 720;
    public static final int FORMAT_1080 = 1080;
    public static final int FORMAT_108050 = 108050;
    public static final int FORMAT_108060 = 108060;
    public static final int FORMAT_4K = 400000;

    /**
     * compareTo looks this up in the BitRateConstants table before ranking, while equals, hashCode
     * and is1080P use it raw.
     */
    public int rt = 0;//码率
    /**
     * The constructor and setS keep this in step with mType, but setType leaves it unchanged.
     */
    public boolean isVipBitStream = false; //是否是VIP码率
    private int audioTrackType;
    private String url;
    private String vid;
    private String desc;
    private String simpleDesc;
    private long len;
    private int frameRate = 0;
    /**
     * Defaults to 100 in the two-argument constructor and when extendInfo is cleared.
     */
    private int bitrateLevel;
    private int hdrType;
    private int mType;
    private int[] mVut;
    private int[] mUt;
    private long videoSize;
    private String extendInfo;
    private String mTsiHdrType;
    private boolean isLocalSavedBitRate;
    private int mSwitchMode;
    /**
     * -1 means a free stream and setS derives the VIP flag and type from it; the no-argument
     * constructor leaves it 0.
     */
    private int mS;

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public int[] getVut() {
        return mVut;
    }

    public void setVut(int[] vut) {
        mVut = vut;
    }

    public int[] getUt() {
        return mUt;
    }

    public void setUt(int[] ut) {
        mUt = ut;
    }

    private int[] mVipTypes;

    public int[] getVipTypes() {
        return mVipTypes;
    }

    public void setVipTypes(int[] vipTypes) {
        mVipTypes = vipTypes;
    }

    public boolean isLocalSavedBitRate() {
        return isLocalSavedBitRate;
    }

    public void setLocalSavedBitRate(boolean localSavedBitRate) {
        isLocalSavedBitRate = localSavedBitRate;
    }

    private int mCtype;

    public int getCtype() {
        return mCtype;
    }

    public void setCtype(int ctype) {
        mCtype = ctype;
    }

    public int getHdrType() {
        return hdrType;
    }

    /**
     * Assigns the field first, then merges the value into extendInfo and keeps its other keys. For
     * example, extendInfo {"a":1} with setBitrateLevel(300) ends up holding both a and
     * bitrate_level 300. If extendInfo is not valid JSON, the exception is printed and extendInfo
     * stays as it was, though the field already has the new value.
     */
    public void setBitrateLevel(int bitrateLevel) {
        this.bitrateLevel = bitrateLevel;
        try {
            JSONObject jsonObject = null;
            if (TextUtils.isEmpty(extendInfo)) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(extendInfo);
            }
            jsonObject.put("bitrate_level", bitrateLevel);
            extendInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setRt(int rt) {
        this.rt = rt;
    }

    public int getBitrateLevel() {
        return bitrateLevel;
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

    public void setTsiHdrType(String tsiHdrType) {
        mTsiHdrType = tsiHdrType;
    }

    public int getSwitchMode() {
        return mSwitchMode;
    }

    public void setSwitchMode(int switchMode) {
        mSwitchMode = switchMode;
    }

    /**
     * Stores the string as given, then derives bitrateLevel from it. Null or empty resets the
     * level to 100, and a bitrate_level key sets it, giving 100 if that value is not an int. Valid
     * JSON without the key, or unparsable text, leaves the level unchanged.
     */
    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
        if (TextUtils.isEmpty(extendInfo)) {
            bitrateLevel = 100;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(extendInfo);
                if (jsonObject.has("bitrate_level")) {
                    bitrateLevel = jsonObject.optInt("bitrate_level", 100);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //  基于原始码率对客户端定义的码率进行排序
    @Override
    public int compareTo(PlayerRate o) {
        // A null argument ranks this rate as greater.
        if (o == null) {
            return 1;
        }
        // Suffix 1 is the other rate and suffix 2 is this one.
        int rtLevel1 = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(o.rt);
        int rtLevel2 = BitRateConstants.V_CTRL_CODEC_RATE_TO_BIGCORE_RATE.get(this.rt);
        int frameLevel1 = o.frameRate;
        int frameLevel2 = this.frameRate;
        int bitrateLevel1 = o.bitrateLevel;
        int bitrateLevel2 = this.bitrateLevel;
        int hdrLevel1 = o.hdrType;
        int hdrLevel2 = this.hdrType;
        // Moving HDR types of zero or less to Integer.MAX_VALUE puts them last. The final
        // subtraction then cannot overflow, because both sides lie between 1 and MAX_VALUE.
        if (hdrLevel1 <= 0) {
            hdrLevel1 = Integer.MAX_VALUE;
        }
        if (hdrLevel2 <= 0) {
            hdrLevel2 = Integer.MAX_VALUE;
        }
        // Levels 610, 612 and 613 fold into 1080 with frame rates 60, 90 and 120, replacing the
        // stored frameRate. For example, a 610 entry ties on level with a 600 entry that has frame
        // rate 25, and 60 - 25 = 35 then sorts the 610 entry ahead.
        if (rtLevel1 == RATE_LEVEL_108050) {
            rtLevel1 = RATE_LEVEL_1080;
            frameLevel1 = FRAME_RATE_60;
        } else if (rtLevel1 == 612) {
            rtLevel1 = RATE_LEVEL_1080;
            frameLevel1 = FRAME_RATE_90;
        } else if (rtLevel1 == 613) {
            rtLevel1 = RATE_LEVEL_1080;
            frameLevel1 = FRAME_RATE_120;
        }
        if (rtLevel2 == RATE_LEVEL_108050) {
            rtLevel2 = RATE_LEVEL_1080;
            frameLevel2 = FRAME_RATE_60;
        } else if (rtLevel2 == 612) {
            rtLevel2 = RATE_LEVEL_1080;
            frameLevel2 = FRAME_RATE_90;
        } else if (rtLevel2 == 613) {
            rtLevel2 = RATE_LEVEL_1080;
            frameLevel2 = FRAME_RATE_120;
        }
        // Each of these steps subtracts this rate's value from the other's. A higher level, frame
        // rate or bitrate level therefore gives a negative result, and an ascending sort lists the
        // best rate first.
        if (rtLevel1 != rtLevel2) {
            return rtLevel1 - rtLevel2;
        }
        if (frameLevel1 != frameLevel2) {
            return frameLevel1 - frameLevel2;
        }
        if (bitrateLevel1 != bitrateLevel2) {
            return bitrateLevel1 - bitrateLevel2;
        }
        // Here this is subtracted the other way round, so the smaller positive HDR type comes
        // first: Dolby Vision (1), then HDR10 (2), then EDR (4).
        return hdrLevel2 - hdrLevel1;
    }

    public PlayerRate(int rate) {
        this(rate, TYPE_FREE);
    }

    /**
     * Sets defaults that the no-argument constructor skips: bitrate level 100, HDR type -1, and -1
     * for mS and mCtype. Any type other than TYPE_VIP marks the rate as not VIP but is still
     * stored in mType.
     */
    public PlayerRate(int rate, int type) {
        bitrateLevel = 100;
        hdrType = HDR_TYPE_DEFAULT;
        mS = -1;
        mCtype = -1;
        rt = rate;
        isVipBitStream = type == TYPE_VIP;
        mType = type;
    }

    /**
     * Leaves every field at its Java default, so bitrateLevel, hdrType and mS are 0 until set.
     */
    public PlayerRate() {
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getRate() {
        return rt;
    }

    public String getMp4Url() {
        return url;
    }

    public PlayerRate setMp4Url(String url) {
        this.url = url;
        return this;
    }

    public String getVid() {
        return vid;
    }


    public PlayerRate setVid(String vid) {
        this.vid = vid;
        return this;

    }

    public long getLength() {
        return len;
    }

    public PlayerRate setLength(long length) {
        this.len = length;
        return this;

    }

    public String getDescription() {
        return desc;
    }

    public PlayerRate setDescription(String description) {
        this.desc = description;
        return this;

    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public PlayerRate setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
        return this;

    }

    public int getAudioTrackType() {
        return audioTrackType;
    }

    public PlayerRate setAudioTrackType(int audioTrackType) {
        this.audioTrackType = audioTrackType;
        return this;

    }

    //是否支持杜比
    public boolean isSupportDolbyVision() {
        return hdrType == HDR_TYPE_DOLBY_VISION;
    }

    //是否支持HDR
    public boolean isSupportHdr() {
        return hdrType == HDR_TYPE_HDR10;
    }

    //是否支持EDR
    public boolean isSupportEdr() {
        return hdrType == HDR_TYPE_EDR;
    }

    //判断码率是否为1080;杜比除外
    public boolean is1080P() {
        // Compares the raw code against RATE_TS_1080 (512), not a level.
        return getRate() == RATE_TS_1080 && !isSupportDolbyVision();
    }

    public int getS() {
        return mS;
    }

    /**
     * Any value other than -1 marks the rate as VIP with type 1 (TYPE_VIP), and -1 marks it free
     * with type 0.
     */
    public void setS(int s) {
        mS = s;
        isVipBitStream = mS != -1;
        mType = mS != -1 ? 1 : 0;
    }

    @Override
    // 根据码率，帧率，bl，hdr值判断是否一致
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PlayerRate playerRate = (PlayerRate) o;

        if (rt != playerRate.rt) return false;
        if (frameRate != playerRate.frameRate) return false;
        if (bitrateLevel != playerRate.bitrateLevel) return false;
        return hdrType == playerRate.hdrType;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal rates hash alike.
        int result = rt;
        result = 31 * result + frameRate;
        result = 31 * result + bitrateLevel;
        result = 31 * result + hdrType;
        return result;
    }

    /**
     * extendInfo is appended without quotes, so the result is only valid JSON when it holds a
     * JSON value or is null.
     */
    public String toJsonString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{\"rt\":").append(rt);
        // JSONObject.quote escapes the text, and null fields are written as the JSON literal null.
        sb.append(",\"desc\":").append(desc == null ? "null" : JSONObject.quote(desc));
        sb.append(",\"simpleDesc\":").append(simpleDesc == null ? "null" : JSONObject.quote(simpleDesc));
        sb.append(",\"mType\":").append(mType);
        sb.append(",\"hdrType\":").append(hdrType);
        sb.append(",\"frameRate\":").append(frameRate);
        sb.append(",\"bitrateLevel\":").append(bitrateLevel);
        sb.append(",\"extendInfo\":").append(extendInfo);
        // Arrays.toString writes an int array as [1, 2] and a null array as null, both readable as
        // JSON.
        sb.append(",\"mVut\":").append(Arrays.toString(mVut));
        sb.append(",\"mUt\":").append(Arrays.toString(mUt));
        sb.append(",\"mS\":").append(mS);
        sb.append(",\"mCtype\":").append(mCtype);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public String toString() {
        // The trailing newline puts each rate on its own line when several are concatenated.
        return "PlayerRate{" +
                "rt=" + rt +
                ", br=" + bitrateLevel +
                ", fr=" + frameRate +
                ", hdrType=" + hdrType +
                ", mS=" + mS +
                '}' + "\n";
    }
}
