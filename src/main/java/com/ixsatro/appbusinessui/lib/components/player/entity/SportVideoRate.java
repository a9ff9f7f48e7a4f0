/*
 * Adapts a sports stream rate option to PEVideoRate. It is built from a bid, rate type, stream
 * URL, short and full descriptions, and VIP and free-login flags. getData returns the URL, getRate
 * and getRateType both return the rate type, and compareTo orders SportVideoRate instances by that
 * type. Both description getters append the HDR tag when isHdr reports true.
 */
package com.ixsatro.appbusinessui.lib.components.player.entity;

import android.text.TextUtils;

import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

public class SportVideoRate extends PEVideoRate {

    private int mBid;
    private int mRateType;
    private String mSimpleDesc;
    private String mDesc;
    private String url;

    private boolean mIsVip;
    private boolean isFreeLogin;
    /**
     * Position set by the caller through setIndex; 0 until then.
     */
    private int mIndex;

    private boolean mHdr;

    public SportVideoRate(int bid, int rate, String url, String simpleDescription, String description, boolean isVip, boolean isFreeLogin) {
        this.mBid = bid;
        this.mRateType = rate;
        this.url = url;
        this.mSimpleDesc = simpleDescription;
        this.mDesc = description;
        this.mIsVip = isVip;
        this.isFreeLogin = isFreeLogin;
    }

    @Override
    public int getBid() {
        return mBid;
    }

    public void setBid(int mBid) {
        this.mBid = mBid;
    }

    public int getRateType() {
        return mRateType;
    }

    @Override
    public Object getData() {
        return url;
    }

    /**
     * When isHdr is true, appends a space and getHdrTag() to mDesc, so a description "1080P"
     * becomes "1080P " followed by the tag.
     */
    @Override
    public String getDescription() {
        String desc = mDesc;
        return isHdr() ? desc + " " + getHdrTag() : desc;
    }

    /**
     * Uses mSimpleDesc unless it is null or empty. Otherwise it derives a short title from
     * getDescription() with the inherited getSimpleTitleFromFullTitle, then appends the HDR tag
     * when isHdr is true.
     */
    @Override
    public String getSimpleDesc() {
        String desc = mSimpleDesc;
        if(TextUtils.isEmpty(desc)) {
            desc = getSimpleTitleFromFullTitle(getDescription());
        }
        return isHdr() ? desc + " " + getHdrTag() : desc;
    }

    @Override
    public int getFrameRate() {
        return super.getFrameRate();
    }

    @Override
    public boolean isVipBitStream() {
        return mIsVip;
    }

    @Override
    public int getRate() {
        return mRateType;
    }

    /**
     * Returns the difference of rate types; for example, 4 against 2 gives 2, so this rate sorts
     * after the other. Any other PEVideoRate subclass, or null, yields 1, which also places this
     * instance after it.
     */
    @Override
    public int compareTo(PEVideoRate rate) {
        if(rate instanceof SportVideoRate) {
            return mRateType - ((SportVideoRate)rate).getRateType();
        }
        return 1;
    }

    @Override
    public int getS() {
        return 0;
    }

    @Override
    public int[] getUt() {
        return null;
    }

    @Override
    public String toJsonString() {
        return null;
    }

    @Override
    public boolean compareWithBidAndFr(PEVideoRate rate) {
        return false;
    }

    /**
     * Same answer as isVipBitStream, the isVip flag given to the constructor.
     */
    @Override
    public boolean isSportVip() {
        return  isVipBitStream();
    }

    @Override
    public boolean isHdr() {
        return mHdr;
    }

    @Override
    public boolean isFreeLogin() {
        return isFreeLogin;
    }

    /**
     * Delegates to the inherited isLoginBid with mBid, so calling setBid changes this result.
     */
    @Override
    public boolean isLoginRate() {
        return isLoginBid(mBid);
    }

    @Override
    public boolean isLine2() {
        return true;
    }

    public int getIndex() {
        return mIndex;
    }

    public void setIndex(int mIndex) {
        this.mIndex = mIndex;
    }

}
