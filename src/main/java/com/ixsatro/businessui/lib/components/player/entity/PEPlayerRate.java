package com.ixsatro.businessui.lib.components.player.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One bit rate (definition) of a video as the player reports it: rt is the player's rate code, bid
 * the business rate id, s the VIP flag of the stream (-1 for a free stream).
 */
public class PEPlayerRate implements Comparable<PEPlayerRate>, Serializable {
    public static final int TYPE_FREE = 0;
    public static final int TYPE_VIP = 1;
    public static final int HDR_TYPE_HDR10 = 2;

    public int bid;
    public int rt;
    /**
     * This field is public and is also set by the two-argument constructor and setmS; whichever
     * ran last decides it.
     */
    public boolean isVipBitStream;
    private int mS = -1;
    /**
     * These defaults (25, -1, 100) take part in compareTo, equals and hashCode.
     */
    private int frameRate = 25;
    private int hdrType = -1;
    private int bitrateLevel = 100;
    private int[] mVut;
    private int[] mUt;
    private String desc;
    private String simpleDesc;
    private String url;
    private long len;

    public PEPlayerRate() {
    }

    /**
     * Any type other than TYPE_VIP makes a free rate.
     */
    public PEPlayerRate(int rt, int type) {
        this.rt = rt;
        this.isVipBitStream = type == TYPE_VIP;
    }

    public int getRate() {
        return rt;
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public int getS() {
        return mS;
    }

    /** -1 marks a free stream; any other value a VIP one. */
    public void setmS(int s) {
        mS = s;
        isVipBitStream = s != -1;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public int getHdrType() {
        return hdrType;
    }

    public void setHdrType(int hdrType) {
        this.hdrType = hdrType;
    }

    /** Bids 600 to 699 are the 1080P streams. */
    public boolean is1080P() {
        return bid >= 600 && bid < 700;
    }

    public boolean isSupportHdr() {
        return hdrType == HDR_TYPE_HDR10;
    }

    public int getBitrateLevel() {
        return bitrateLevel;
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

    public String getDescription() {
        return desc;
    }

    public PEPlayerRate setDescription(String desc) {
        this.desc = desc;
        return this;
    }

    public String getSimpleDesc() {
        return simpleDesc;
    }

    public PEPlayerRate setSimpleDesc(String simpleDesc) {
        this.simpleDesc = simpleDesc;
        return this;
    }

    public String getMp4Url() {
        return url;
    }

    public PEPlayerRate setMp4Url(String url) {
        this.url = url;
        return this;
    }

    public long getLength() {
        return len;
    }

    /** Higher rates sort first; equal rates by frame rate, then bit rate level, then HDR before none. */
    @Override
    public int compareTo(PEPlayerRate o) {
        // A null argument gives 1 instead of an exception.
        if (o == null) return 1;
        // Rates sort in descending order. With rt 600 here and 300 there this returns -300, so
        // this rate sorts first.
        if (o.rt != rt) return o.rt - rt;
        if (o.frameRate != frameRate) return o.frameRate - frameRate;
        if (o.bitrateLevel != bitrateLevel) return o.bitrateLevel - bitrateLevel;
        // An hdrType of 0 or below counts as Integer.MAX_VALUE, so HDR10 (2) sorts before no HDR
        // (-1).
        int mine = hdrType > 0 ? hdrType : Integer.MAX_VALUE;
        int other = o.hdrType > 0 ? o.hdrType : Integer.MAX_VALUE;
        return Integer.compare(mine, other);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PEPlayerRate)) return false;
        PEPlayerRate r = (PEPlayerRate) o;
        // bid, s, description and url are not compared. Rates with the same rt, frame rate, level
        // and HDR type are equal even with different bids, matching compareTo returning 0.
        return rt == r.rt && frameRate == r.frameRate && bitrateLevel == r.bitrateLevel && hdrType == r.hdrType;
    }

    @Override
    public int hashCode() {
        // This uses the same four fields as equals, so equal rates hash alike.
        return ((rt * 31 + frameRate) * 31 + bitrateLevel) * 31 + hdrType;
    }

    /** JSON that Gson reads back into an equal rate (the player reports rate changes this way). */
    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
