/*
 * Describes one skin: its id, local path, checksum, download link, validity window, whether it is
 * a global theme, and whether it is free or for VIP users. It is a plain holder; only the free and
 * VIP checks combine fields.
 */
package org.velreren.video.qyskin;

import androidx.annotation.Keep;

@Keep
public class QYSkin {

    /**
     * Both times start at -1 until a setter supplies a value.
     */
    private long mStartTime = -1L; // 皮肤生效时间
    private long mEndTime = -1L; // 皮肤失效时间
    private String mSkinId; // 皮肤id
    private String mSkinPath; // 皮肤路径
    private String mSkinCrc; // 皮肤校验值
    private String mDownloadUrl; // 皮肤下载链接
    private boolean mIsFree; // 是否是免费皮肤
    private String mFreeType; //皮肤类型
    private boolean mIsTheme = false; // 是否是全局皮肤

    public QYSkin(String skinId, String skinPath, String downloadUrl,
                  boolean isTheme) {
        this.mSkinId = skinId;
        this.mSkinPath = skinPath;
        this.mDownloadUrl = downloadUrl;
        this.mIsTheme = isTheme;
    }

    public String getSkinId() {
        return mSkinId;
    }

    public String getSkinPath() {
        return mSkinPath;
    }

    public void setSkinPath(String skinPath) {
        this.mSkinPath = skinPath;
    }

    public String getSkinCrc() {
        return mSkinCrc;
    }

    public void setSkinCrc(String skinCrc) {
        this.mSkinCrc = skinCrc;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.mDownloadUrl = downloadUrl;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        this.mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        this.mEndTime = endTime;
    }

    /**
     * When mFreeType is null the boolean mIsFree decides; otherwise only "0" counts as free.
     */
    public boolean isFree() {
        //如果存在免费/vip皮肤的区别，那么根据新的免费类型字段决定是否是免费皮肤
        return mFreeType == null ? mIsFree : "0".equals(mFreeType);
    }

    public boolean isVipSkin() {
        // Once a free type is set, only "1" counts as VIP, so a free type of "2" makes both isFree
        // and isVipSkin false. Without a free type the two checks always give opposite results.
        return mFreeType == null ? !mIsFree : "1".equals(mFreeType);
    }

    public void setFree(boolean isFree) {
        this.mIsFree = isFree;
    }

    public boolean isTheme() {
        return mIsTheme;
    }

    public void setTheme(boolean isTheme) {
        this.mIsTheme = isTheme;
    }

    public String getFreeType() {
        return mFreeType;
    }

    public void setFreeType(String freeType) {
        mFreeType = freeType;
    }

    @Override
    public String toString() {
        // mFreeType is not part of this text, so a logged skin shows mIsFree even when the free
        // type overrides it.
        return "QYSkin{" +
                "mSkinId='" + mSkinId + '\'' +
                ", mSkinPath='" + mSkinPath + '\'' +
                ", mSkinCrc='" + mSkinCrc + '\'' +
                ", mDownloadUrl='" + mDownloadUrl + '\'' +
                ", mStartTime=" + mStartTime +
                ", mEndTime=" + mEndTime +
                ", mIsFree=" + mIsFree +
                ", mIsTheme=" + mIsTheme +
                '}';
    }
}
