/*
 * Collects the statistics values that travel with a playback: source type and subtype, category
 * ids, card and album text, two string maps and a time value. Instances come only from the nested
 * Builder through a private constructor, and no setters exist, so values stay as built. The
 * Builder can start from an existing instance with copyFrom. Its two map methods merge into a map
 * it already holds instead of replacing it, so map ownership is the part to watch when changing
 * this code.
 */
package com.iqiyi.video.qyplayersdk.player.data.model;

import com.iqiyi.video.qyplayersdk.util.CollectionUtils;

import java.io.Serializable;
import java.util.HashMap;

public class PlayerStatistics implements Serializable {

    /**
     * A fixed value, so serialized instances stay readable as long as it is kept and the fields
     * remain compatible.
     */
    private static final long serialVersionUID = -1443911153417020907L;
    /**
     * The constructor overwrites this initializer, so the effective default comes from the
     * builder, which also starts at true.
     */
    private boolean isNeedUploadVV = true;
    private final int fromType;
    private final int fromSubType;
    private final int categoryId;
    private final String leafCategoryId;
    private final String cardInfo;
    private final String fromCategoryId;
    private final String albumExtInfo;
    private final String bstp;
    private final String ysData;
    private String fv;
    private final String isfan;
    private final String statExt;
    /**
     * Holds the very HashMap the builder had, with no copy, and that map may also belong to the
     * instance the builder was copied from.
     */
    private final HashMap<String, String> mVV2Map;
    private final String uploadUserId;
    private final HashMap<String, String> mVV2BizNewMap;
    private long mPreTime = 0L;

    /**
     * Private, so build is the only way in. Every field is read from the builder, and the
     * builder's isfun value lands in isfan.
     */
    private PlayerStatistics(Builder builder) {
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

    public HashMap<String, String> getVV2BizNewMap() {
        return mVV2BizNewMap;
    }

    public long getPreTime() {
        return mPreTime;
    }

    @Override
    public String toString() {
        // Prints only the type and category values, card and album text, statExt and preTime.
        // bstp, ysData, fv, isfan, uploadUserId, isNeedUploadVV and both maps are left out.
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

    public final static class Builder {
        /**
         * Starts true, so isNeedUploadVV() on a built instance returns true unless
         * isNeedUploadVV(false) was called.
         */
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
        private String fv;
        private String isfun;
        private String statExt;
        private HashMap<String, String> vv2Map;
        private String uploadUserId;
        private HashMap<String, String> vv2BizNewMap;
        private long preTime;

        public final Builder copyFrom(PlayerStatistics statistics) {
            // Returns the builder unchanged when statistics is null.
            if (statistics == null) {
                return this;
            }

            // Copies every field. vv2Map replaces the builder's map, but vv2BizNewMap merges: on a
            // builder whose biz map CollectionUtils.isEmpty reports empty, the source's map object
            // itself is taken, otherwise the source's entries are added to the map already held.
            // Either way the maps end up shared by reference with statistics.
            return this.isNeedUploadVV(statistics.isNeedUploadVV())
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

        public Builder isFun(String isFun) {
            this.isfun = isFun;
            return this;
        }

        public Builder statExt(String statExt) {
            this.statExt = statExt;
            return this;
        }

        public Builder vv2Map(HashMap<String, String> vv2Map) {
            this.vv2Map = vv2Map;
            return this;
        }

        public Builder mergeVV2Map(HashMap<String, String> otherVv2Map) {
            // When the held map is reported empty, otherVv2Map itself is adopted; otherwise its
            // entries are copied in, and equal keys are overwritten. Example: held {a=1} and other
            // {a=2, b=3} give {a=2, b=3} in the builder's own map.
            if (CollectionUtils.isEmpty(vv2Map)) {
                this.vv2Map = otherVv2Map;
            } else {
                // Mutates the held map in place, which may be a map shared with a PlayerStatistics
                // built earlier or copied from. otherVv2Map must be non-null on this path, because
                // HashMap.putAll throws NullPointerException for null.
                vv2Map.putAll(otherVv2Map);
            }
            return this;
        }

        public Builder vv2BizNewMap(HashMap<String, String> vv2BizNewMap) {
            // Merges like mergeVV2Map even though it is shaped like a setter. The first call, with
            // the held map reported empty, stores the given map; a later call copies entries into
            // the held map, so calls with {x=1} and then {y=2} leave {x=1, y=2}. The same non-null
            // rule applies on the merge path.
            if (CollectionUtils.isEmpty(this.vv2BizNewMap)) {
                this.vv2BizNewMap = vv2BizNewMap;
            } else {
                this.vv2BizNewMap.putAll(vv2BizNewMap);
            }
            return this;
        }

        public Builder uploadUserId(String uploadUserId) {
            this.uploadUserId = uploadUserId;
            return this;
        }

        public Builder preTime(long preTime) {
            this.preTime = preTime;
            return this;
        }

        public PlayerStatistics build() {
            // Each call creates a new instance but passes on the same map references, so instances
            // built from one builder share their maps.
            return new PlayerStatistics(this);
        }
    }
}
