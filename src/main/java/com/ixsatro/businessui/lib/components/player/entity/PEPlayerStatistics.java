/*
 * Holds the statistics parameters for one playback. Objects are made only through the nested
 * Builder, because the constructor is private. Callers set values with the chainable setters, or
 * seed the builder from an existing instance with copyFrom, then call build. build copies each
 * builder field into the new object at that moment, so later builder changes do not reach objects
 * already built. The object has only getters, but its two string maps are held and returned by
 * reference. The builder, the instances it builds and instances copied from them may therefore
 * share the same HashMap.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.base.lib.utils.PECollectionUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PEPlayerStatistics implements Serializable {
    private static final long serialVersionUID = -1443911153417020907L;
    /**
     * The constructor overwrites this initializer; the effective default comes from
     * Builder.isNeedUploadVV, which is also true.
     */
    private boolean isNeedUploadVV = true;// 是否需要播放埋点
    private final int fromType;
    private final int fromSubType;
    private final int categoryId;
    private final String leafCategoryId;
    private final String cardInfo;
    private final String fromCategoryId;
    private final String albumExtInfo;
    private final String bstp;
    private final String ysData;
    private final String statExt;
    /**
     * Taken by reference from the builder and null when never set; changing its contents affects
     * every builder and instance holding the same map.
     */
    private final HashMap<String, String> mVV2Map;
    private final HashMap<String, String> mVV2BizNewMap;
    /**
     * Set from Builder.preTime, which stays 0 unless preTime or copyFrom sets it.
     */
    private long mPreTime = 0l;
    private String fv;
    /**
     * Filled from the builder's isfun, which is set through isFun and read back by copyFrom
     * through getIsfan.
     */
    private final String isfan;
    private final String uploadUserId;

    /**
     * The builder is neither reset nor locked, so it can build again, and its later setter calls
     * never change the references this instance holds.
     */
    private PEPlayerStatistics(Builder builder) {
        this.isNeedUploadVV = builder.isNeedUploadVV;
        this.fromType = builder.fromType;
        this.fromSubType = builder.fromSubType;
        this.categoryId = builder.categoryId;
        this.leafCategoryId = builder.leafCategoryId;
        this.cardInfo = builder.cardInfo;
        this.fromCategoryId = builder.fromCategoryId;
        this.albumExtInfo = builder.albumExtInfo;
        this.bstp = builder.bstp;
        this.ysData = builder.ysData;
        this.fv = builder.fv;
        this.isfan = builder.isfun;
        this.statExt = builder.statExt;
        this.mVV2Map = builder.vv2Map;
        this.uploadUserId = builder.uploadUserId;
        this.mVV2BizNewMap = builder.vv2BizNewMap;

        this.mPreTime = builder.preTime;
    }

    public boolean isNeedUploadVV() {
        return isNeedUploadVV;
    }

    public int getFromType() {
        return fromType;
    }

    public int getFromSubType() {
        return fromSubType;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getLeafCategoryId() {
        return leafCategoryId;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getFromCategoryId() {
        return fromCategoryId;
    }

    public String getAlbumExtInfo() {
        return albumExtInfo;
    }

    public String getBstp() {
        return bstp;
    }

    public String getYsData() {
        return ysData;
    }

    public String getFv() {
        return fv;
    }

    public String getIsfan() {
        return isfan;
    }

    public String getStatExt() {
        return statExt;
    }

    public HashMap<String, String> getVV2Map() {
        return mVV2Map;
    }


    public String getUploadUserId() {
        return uploadUserId;
    }

    public HashMap<String, String> getVV2BizNewMap(){
        return mVV2BizNewMap;
    }

    public long getPreTime() {
        return mPreTime;
    }

    @Override
    public String toString() {
        // Only part of the state is printed: bstp, ysData, fv, isfan, uploadUserId, the upload
        // flag and both maps are left out.
        return "PlayerStatistics{" +
                "fromType='" + fromType + '\'' +
                ", fromSubType='" + fromSubType + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", leafCategoryId='" + leafCategoryId + '\'' +
                ", cardInfo=" + cardInfo +
                ", fromCategoryId=" + fromCategoryId +
                ", albumExtInfo=" + albumExtInfo +
                ", statExt=" + statExt +
                ", preTime=" + mPreTime +
                '}';
    }

    /**
     * Unset values are 0 for the ints and preTime, null for the strings and maps, and true for
     * isNeedUploadVV; every setter returns this builder for chaining.
     */
    public static final class Builder {
        private boolean isNeedUploadVV = true;
        private int fromType;
        private int fromSubType;
        private int categoryId;
        private String leafCategoryId;
        private String cardInfo;
        private String fromCategoryId;
        private String albumExtInfo;
        private String bstp;
        private String ysData;
        private long preTime;
        private String fv;
        private String statExt;
        private HashMap<String, String> vv2Map;
        private String isfun;
        private String uploadUserId;
        private HashMap<String, String> vv2BizNewMap;

        /**
         * A null source leaves the builder unchanged. The maps are copied as references, not
         * duplicated; a later merge copies the map first, so it does not write into the source's.
         */
        public final Builder copyFrom(PEPlayerStatistics statistics) {
            if (statistics == null) return this;
            // Fields are taken over one by one, but vv2BizNewMap goes through the merging setter.
            // If this builder already holds a non-empty biz map, the source's entries are added to
            // a copy of it, and a null source map then makes putAll throw NullPointerException.
            return isNeedUploadVV(statistics.isNeedUploadVV())
                    .fromType(statistics.getFromType())
                    .fromSubType(statistics.getFromSubType())
                    .categoryId(statistics.getCategoryId())
                    .leafCategoryId(statistics.getLeafCategoryId())
                    .cardInfo(statistics.getCardInfo())
                    .fromCategoryId(statistics.getFromCategoryId())
                    .albumExtInfo(statistics.getAlbumExtInfo())
                    .bstp(statistics.getBstp())
                    .ys(statistics.getYsData())
                    .fv(statistics.getFv())
                    .isFun(statistics.getIsfan())
                    .statExt(statistics.getStatExt())
                    .vv2Map(statistics.getVV2Map())
                    .vv2BizNewMap(statistics.getVV2BizNewMap())
                    .uploadUserId(statistics.getUploadUserId())
                    .preTime(statistics.getPreTime());
        }

        public final Builder isNeedUploadVV(boolean isNeedUploadVV) {
            this.isNeedUploadVV = isNeedUploadVV;
            return this;
        }

        public final Builder fromType(int fromType) {
            this.fromType = fromType;
            return this;
        }

        public final Builder fromSubType(int fromSubType) {
            this.fromSubType = fromSubType;
            return this;
        }

        public final Builder categoryId(int categoryId) {
            this.categoryId = categoryId;
            return this;
        }

        public final Builder leafCategoryId(String leafCategoryId) {
            this.leafCategoryId = leafCategoryId;
            return this;
        }

        public final Builder cardInfo(String cardInfo) {
            this.cardInfo = cardInfo;
            return this;
        }

        public final Builder fromCategoryId(String fromCategoryId) {
            this.fromCategoryId = fromCategoryId;
            return this;
        }

        public final Builder albumExtInfo(String albumExtInfo) {
            this.albumExtInfo = albumExtInfo;
            return this;
        }

        public final Builder bstp(String bstp) {
            this.bstp = bstp;
            return this;
        }

        public final Builder ys(String ysData) {
            this.ysData = ysData;
            return this;
        }

        public final Builder fv(String fv) {
            this.fv = fv;
            return this;
        }

        public Builder isFun(String isfun) {
            this.isfun = isfun;
            return this;
        }

        public Builder statExt(String statExt) {
            this.statExt = statExt;
            return this;
        }

        /**
         * Plain replacement, unlike mergeVV2Map: the previous map is dropped, and null clears it.
         */
        public Builder vv2Map(HashMap<String, String> vv2Map) {
            this.vv2Map = vv2Map;
            return this;
        }

        /**
         * An empty or absent current map is replaced by the argument itself; otherwise the
         * argument's entries overwrite matching keys in a copy of the existing map, which may be
         * shared with another instance.
         */
        public Builder mergeVV2Map(HashMap<String, String> vv2Map) {
            // For example, a current {a=1, b=2} merged with {b=3, c=4} becomes a new map {a=1,
            // b=3, c=4}, while the old map keeps {a=1, b=2}. A null argument on a non-empty
            // current map makes putAll throw NullPointerException.
            if (PECollectionUtils.INSTANCE.isEmpty(this.vv2Map)) {
                this.vv2Map = vv2Map;
            } else {
                this.vv2Map = new HashMap<>(this.vv2Map);
                this.vv2Map.putAll(vv2Map);
            }
            return this;
        }

        /**
         * Works like mergeVV2Map rather than like vv2Map: repeated calls accumulate keys, and no
         * call can remove entries once the map is non-empty. A null argument at that point throws
         * NullPointerException from putAll.
         */
        public Builder vv2BizNewMap(HashMap<String, String> vv2BizNewMap){
            if (PECollectionUtils.INSTANCE.isEmpty(this.vv2BizNewMap)) {
                this.vv2BizNewMap = vv2BizNewMap;
            } else {
                this.vv2BizNewMap = new HashMap<>(this.vv2BizNewMap);
                this.vv2BizNewMap.putAll(vv2BizNewMap);
            }
            return this;
        }

        public Builder uploadUserId(String userId) {
            this.uploadUserId = userId;
            return this;
        }

        public Builder preTime(long preTime) {
            this.preTime = preTime;
            return this;
        }

        /**
         * Each call makes a new instance from the builder's current values; instances from the
         * same builder share its map references.
         */
        public PEPlayerStatistics build() {
            return new PEPlayerStatistics(this);
        }

    }
}
