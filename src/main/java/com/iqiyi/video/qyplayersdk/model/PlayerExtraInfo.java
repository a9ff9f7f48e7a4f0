/*
 * Holds a set of playback parameters that can only be filled through the nested Builder, since the
 * only constructor takes one. The constructor copies every Builder field, and the class has
 * getters but no setters, so values are fixed after build except for the contents of the extra
 * map. Builder.copyFrom loads all eighteen values of an existing instance into a builder, so a
 * caller can change a few and build a new instance.
 */
package com.iqiyi.video.qyplayersdk.model;

import java.io.Serializable;
import java.util.HashMap;

public class PlayerExtraInfo implements Serializable {
    private static final long serialVersionUID = 7590588229984728616L;
    /**
     * The constructor assigns every field, so these initializers never survive; the effective
     * defaults are the Builder's.
     */
    private int mCupidSource = 0;
    private int saveRcTime;
    private final int playAddressType;
    // v_random, full-url will be init when pass to player
    private final String playAddress;

    // s_random
    private final String videoName;

    private final String sigt;

    private int businessType;
    private String tm;
    private boolean mIsSaveRc = true;
    private String authKey;
    private String kFrom;
    private String extendInfo;
    private String plistId;

    private String mPremiumVideo;
    private int mStartPlayTime;
    private int mRcCheckPolicy;

    private boolean mIsNeedUploadVV = true;

    /**
     * Holds the Builder's HashMap itself, not a copy, so entries added through getExtraMap are
     * seen by the Builder and by any instance built from it or copied with copyFrom.
     */
    private HashMap<String, String> extraMap = new HashMap<>();

    /**
     * Reads the builder's fields directly, so a null builder throws NullPointerException. Building
     * twice from one Builder gives two instances that share one extraMap.
     */
    public PlayerExtraInfo(final PlayerExtraInfo.Builder builder) {
        this.playAddress = builder.playAddress;
        this.playAddressType = builder.playAddressType;
        this.videoName = builder.videoName;
        this.sigt = builder.sigt;
        this.mCupidSource = builder.cupidSource;
        this.mIsSaveRc = builder.isSaveRc;
        this.businessType = builder.businessType;
        this.saveRcTime = builder.saveRcTime;
        this.mIsNeedUploadVV = builder.isNeedUploadVV;
        this.tm = builder.tm;
        this.authKey = builder.authKey;
        this.plistId = builder.plistId;
        this.kFrom = builder.kFrom;
        this.extendInfo = builder.extendInfo;
        this.mStartPlayTime = builder.startPlayTime;
        this.mRcCheckPolicy = builder.rcCheckPolicy;
        this.mPremiumVideo = builder.premiumVideo;
        this.extraMap = builder.extraMap;
    }

    // Same to PlayAddressUtils.TYPE_**, // Do NOT changed it!
    public int getPlayAddressType() {
        return playAddressType;
    }

    public String getPlayAddress() {
        return playAddress;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getSigt() {
        return sigt;
    }

    public int getCupidSource() {
        return mCupidSource;
    }

    public boolean isSaveRc() {
        return mIsSaveRc;
    }

    public int getBusinessType() {
        return businessType;
    }

    public int getSaveRcTime() {
        return saveRcTime;
    }

    public boolean isNeedUploadVV() {
        return mIsNeedUploadVV;
    }

    public String getTm() {
        return tm;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public String getAuthKey() {
        return authKey;
    }

    public String getkFrom() {
        return kFrom;
    }

    public int getStartPlayTime() {
        return mStartPlayTime;
    }

    public int getRcCheckPolicy() {
        return mRcCheckPolicy;
    }

    public String getPremiumVideo() {
        return mPremiumVideo;
    }

    public String getPlistId() {
        return plistId;
    }

    public HashMap<String, String> getExtraMap() {
        // May return null if the Builder was given null through extraMap.
        return extraMap;
    }

    /**
     * Each setter assigns one field and returns this so calls can chain. Unset ints are 0, unset
     * strings are null, and extraMap starts as an empty map.
     */
    public static class Builder {
        private int cupidSource;
        private int saveRcTime;
        private String extendInfo;

        private String kFrom;
        private int playAddressType;
        // v_random, full-url will be init when pass to player
        private String playAddress;
        // s_random
        private String videoName;
        private String sigt;

        private int businessType;
        private String tm;

        /**
         * Defaults to true, so a builder that never calls saveRc yields isSaveRc() true;
         * isNeedUploadVV below works the same way.
         */
        private boolean isSaveRc = true;

        private String authKey;

        private boolean isNeedUploadVV = true;

        private int startPlayTime;

        private int rcCheckPolicy;
        private String premiumVideo;

        private String plistId;

        private HashMap<String, String> extraMap = new HashMap<>();

        public PlayerExtraInfo.Builder kFrom(final String kFrom) {
            this.kFrom = kFrom;
            return this;
        }

        // copy from 从已有的PlayerExtraInfo复制
        public PlayerExtraInfo.Builder copyFrom(final PlayerExtraInfo other) {
            // Runs this builder's own setters, which overwrite every field, including any set
            // earlier, so call copyFrom first and the setters for differing values after it.
            // extraMap is passed by reference, so the new instance shares the map of other. A null
            // other throws NullPointerException.
            playAddress(other.getPlayAddress());
            playAddressType(other.getPlayAddressType());
            videoName(other.getVideoName());
            sigt(other.getSigt());
            cupidSource(other.getCupidSource());
            saveRc(other.isSaveRc());
            businessType(other.getBusinessType());
            saveRcTime(other.getSaveRcTime());
            isNeedUploadVV(other.isNeedUploadVV());
            tm(other.getTm());
            authKey(other.getAuthKey());
            kFrom(other.getkFrom());
            extendInfo(other.getExtendInfo());
            startPlayTime(other.getStartPlayTime());
            rcCheckPolicy(other.getRcCheckPolicy());
            premiumVideo(other.getPremiumVideo());
            plistId(other.getPlistId());
            extraMap(other.getExtraMap());

            return this;
        }

        public PlayerExtraInfo.Builder extendInfo(final String extendInfo) {
            this.extendInfo = extendInfo;
            return this;
        }

        public PlayerExtraInfo.Builder playAddress(final String playAddress) {
            this.playAddress = playAddress;
            return this;
        }

        // playAddressType must pass with same type to playAddress
        public PlayerExtraInfo.Builder playAddressType(final int playAddressType) {
            this.playAddressType = playAddressType;
            return this;
        }

        public PlayerExtraInfo.Builder videoName(final String videoName) {
            this.videoName = videoName;
            return this;
        }

        public PlayerExtraInfo.Builder sigt(final String sigt) {
            this.sigt = sigt;
            return this;
        }

        //cupid交互时，带回该参数
        public PlayerExtraInfo.Builder cupidSource(final int cupidSource) {
            this.cupidSource = cupidSource;
            return this;
        }

        public PlayerExtraInfo.Builder tm(final String tm) {
            this.tm = tm;
            return this;
        }

        //cupid trans：authKey
        public PlayerExtraInfo.Builder authKey(final String authKey) {
            this.authKey = authKey;
            return this;
        }

        public PlayerExtraInfo.Builder saveRc(final boolean isSaveRc) {
            this.isSaveRc = isSaveRc;
            return this;
        }

        public PlayerExtraInfo.Builder businessType(final int businessType) {
            this.businessType = businessType;
            return this;
        }

        public PlayerExtraInfo.Builder saveRcTime(final int saveRcTime) {
            this.saveRcTime = saveRcTime;
            return this;
        }

        public PlayerExtraInfo.Builder isNeedUploadVV(final boolean is) {
            this.isNeedUploadVV = is;
            return this;
        }

        public PlayerExtraInfo.Builder startPlayTime(final int startPlayTime) {
            this.startPlayTime = startPlayTime;
            return this;
        }

        public PlayerExtraInfo.Builder rcCheckPolicy(final int rcCheckPolicy) {
            this.rcCheckPolicy = rcCheckPolicy;
            return this;
        }

        public PlayerExtraInfo.Builder premiumVideo(final String premiumVideo) {
            this.premiumVideo = premiumVideo;
            return this;
        }

        public PlayerExtraInfo.Builder plistId(final String plistId) {
            this.plistId = plistId;
            return this;
        }

        public PlayerExtraInfo.Builder extraMap(final HashMap<String, String> extraMap) {
            // Stores the given map without copying; passing null makes the built instance's
            // getExtraMap return null.
            this.extraMap = extraMap;
            return this;
        }

        public PlayerExtraInfo build() {
            // The builder stays usable after this, and later setter calls don't change instances
            // already built, apart from the shared extraMap.
            return new PlayerExtraInfo(this);
        }
    }
}
