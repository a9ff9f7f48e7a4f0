/*
 * Immutable snapshot of an ad state change, made through the nested Builder. Callers chain setters
 * for type, state, category, clear flag and extras, then call build, which copies each builder
 * field into a final field. Ints left unset stay -1 and the extras default to an empty map, so a
 * state built with no setters reads as type -1 and state -1. toString renders the type and state
 * through the QYAdType and QYAdState name lookups.
 */
package com.iqiyi.video.qyplayersdk.cupid.entity;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.iqiyi.video.qyplayersdk.cupid.constant.QYAdState;
import com.iqiyi.video.qyplayersdk.cupid.constant.QYAdType;

public class CupidAdState {
    private final int mAdType;
    private final int mAdCategory;
    private final int mAdState;
    private final boolean mIsClearAd;
    /**
     * The builder's map is taken by reference, not copied. Changes made through getAdExtra, or
     * through the map passed to the builder, show up in this state even though the field is final.
     */
    private final ArrayMap<String, Object> mAdExtra;

    private CupidAdState(@NonNull Builder builder) {
        mAdType = builder.adType;
        mAdState = builder.adState;
        mAdCategory = builder.adCategory;
        mIsClearAd = builder.isClearAd;
        mAdExtra = builder.adExtra;
    }

    public int getAdType() {
        return mAdType;
    }

    public int getAdState() {
        return mAdState;
    }

    public int getAdCategory() {
        return mAdCategory;
    }

    public boolean isClearAd() {
        return mIsClearAd;
    }

    public ArrayMap<String, Object> getAdExtra() {
        return mAdExtra;
    }

    @NonNull
    @Override
    public String toString() {
        // With the name lookups, a -1 type prints as AD_UNKNOWN and a -1 state as an empty string.
        return "CupidAdState{" +
                "mAdType=" + QYAdType.adTypeToString(mAdType) +
                ", mAdState=" + QYAdState.adStateToString(mAdState) +
                ", mIsClearAd=" + mIsClearAd +
                ", mAdCategory=" + mAdCategory +
                ", mAdExtra=" + mAdExtra +
                '}';
    }

    public static class Builder {
        private int adType = -1;
        private int adState = -1;
        private int adCategory = -1;
        private boolean isClearAd = false;
        private ArrayMap<String, Object> adExtra = new ArrayMap<>();

        // 广告类型，见 QYAdType
        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        // 广告状态，见 QYAdState
        public Builder adState(int adState) {
            this.adState = adState;
            return this;
        }

        // 广告类别
        public Builder adCategory(int adCategory) {
            this.adCategory = adCategory;
            return this;
        }

        // 是否清除广告
        public Builder isClearAd(boolean isClearAd) {
            this.isClearAd = isClearAd;
            return this;
        }

        // 额外参数
        public Builder adExtra(ArrayMap<String, Object> adExtra) {
            // Passing null replaces the default empty map, and the built state then returns null
            // from getAdExtra.
            this.adExtra = adExtra;
            return this;
        }

        public CupidAdState build() {
            return new CupidAdState(this);
        }
    }
}
