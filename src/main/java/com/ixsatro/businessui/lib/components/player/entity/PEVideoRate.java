/*
 * Models one player bit rate for the rate panel and supplies static helpers for its display
 * titles. The live conversion turns a PEPlayerRate into a rate and then matches it against a
 * line's clarities, attaching a PEClarity and a free-login flag. The title helpers try the 4K
 * clarity title first, then the attached clarity's title (the HDR form when isHdr is true), then
 * getDescription, and end with an empty string.
 */
package com.ixsatro.businessui.lib.components.player.entity;

import com.ixsatro.appbusinessui.lib.components.player.panel.rate.IqiyiVideoRate;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsatro.base.lib.utils.PECollectionUtils;
import com.ixsatro.base.lib.utils.PEStringUtils;
import com.ixsatro.ui.util.PESpanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base rate model whose getters return fixed defaults (e.g. rate -1, bid 0, frame rate 25);
 * toVideoRate always produces the IqiyiVideoRate subclass.
 */
public class PEVideoRate {
    /**
     * Attached by toVideoRate(playerRate, line) when a line clarity's bid matches; subtitle, tags,
     * background picture and the non-4K titles all read it.
     */
    private PEClarity clarity;
    /**
     * PEVideoRateInfo.toVideoList sets this on the placeholder rates it puts at the front of the
     * list; a non-empty title here wins over every other title source.
     */
    private PEClarity clarity4k;
    private boolean isLiveRate;

    public static String getConfigTitleCompact(PEVideoRate rate){
        if(rate != null && rate.getClarity4k() != null && !TextUtils.isEmpty(rate.getClarity4k().getITitle())){
            return rate.getClarity4k().getITitle();
        }
        // A null rate gives "" at each step; a null or empty clarity title falls through to
        // getDescription, and a null description ends as "".
        String desc = rate != null ? (rate.clarity != null ? (rate.isHdr() ? rate.clarity.getIHdrTitle() : rate.clarity.getITitle()) : "") : "";
        if(TextUtils.isEmpty(desc)){
            desc = rate != null ? rate.getDescription() : "";
        }
        return desc != null ? desc : "";
    }

    public static PEVideoRate toVideoRate(PEPlayerRate playerRate){
        return playerRate != null ? new IqiyiVideoRate(playerRate) : null;
    }

    /**
     * The returned list is new and never null. A null input element becomes a null output element,
     * because toVideoRate maps null to null.
     */
    public static List<PEVideoRate> toVideoRates(List<PEPlayerRate> playerRates){
        List<PEVideoRate> videoRates = new ArrayList<>();
        if(PECollectionUtils.INSTANCE.isEmpty(playerRates)) return videoRates;
        for (PEPlayerRate rate : playerRates){
            videoRates.add(toVideoRate(rate));
        }
        return videoRates;
    }

    /**
     * 生成直播码率Model
     * @param playerRate
     * @param line
     * @return
     */
    public static PEVideoRate toVideoRate(PEPlayerRate playerRate, PELineData line){
        PEVideoRate rate = toVideoRate(playerRate);
        if(rate instanceof IqiyiVideoRate){
            if(line != null && !PECollectionUtils.INSTANCE.isEmpty(line.getClarities())){
                IqiyiVideoRate iqyVideoRate = (IqiyiVideoRate) rate;
                // The loop does not stop at a match, so when several clarities share the adjusted
                // bid, the last one is kept.
                for (PEClarity clarity : line.getClarities()){
                    if(clarity == null) continue;
                    if(getRateBid(playerRate, rate) == clarity.getBid()){
                        iqyVideoRate.setClarity(clarity);
                    }
                    if(IqiyiVideoRate.sport2IQiYiRate(clarity.getBid(), 0) == iqyVideoRate.getRate()){
                        iqyVideoRate.setFreeLogin(clarity.isFreeLogin());
                    }
                }
            }
        }
        // The flag is set even when line is null or has no clarities, so every non-null result of
        // this method is marked live.
        if (rate != null) {
            rate.isLiveRate = true;
        }
        return rate;
    }

    /**
     * Only bid 600 is remapped, by frame rate: 50 or 60 becomes 610, 90 becomes 612, 120 becomes
     * 613. For example, bid 600 at 60 fps matches a clarity with bid 610, while bid 600 at 25 fps,
     * or any other bid, stays as it is.
     */
    private static int getRateBid(PEPlayerRate playerRate, PEVideoRate rate){
        int bid = rate.getBid();
        if(bid == 600){
            if(playerRate.getFrameRate() == 50 || playerRate.getFrameRate() == 60){
                bid = 610;
            }else if(playerRate.getFrameRate() == 90){
                bid = 612;
            }else if(playerRate.getFrameRate() == 120){
                bid = 613;
            }
        }
        return bid;
    }

    public static String getLiveRateListTitle(PEVideoRate rate){
        if(rate != null && rate.getClarity4k() != null && !TextUtils.isEmpty(rate.getClarity4k().getITitle())){
            return rate.getClarity4k().getITitle();
        }
        // Same fallback order as getConfigTitleCompact, but it reads the second title forms, HDR
        // or plain, from the attached clarity.
        String desc = rate != null ? (rate.clarity != null ? (rate.isHdr() ? rate.clarity.getHdrTitle2() : rate.clarity.getTitle2()) : "") : "";
        if(TextUtils.isEmpty(desc)){
            desc = rate != null ? rate.getDescription() : "";
        }
        return desc != null ? desc : "";
    }

    /**
     * 从全标题（即分辨率+码率标签）中截取分辨率名称
     * @param title
     * @return
     */
    public static String getSimpleTitleFromFullTitle(String title){
        // "  1080P HDR" splits into ["", "", "1080P", "HDR"] and returns "1080P"; null, empty or
        // all-space input returns null.
        if(!TextUtils.isEmpty(title)){
            String[] split = title.split(" ");
            if(split != null && split.length >= 1){
                for (int i = 0; i < split.length; i++) {
                    if(!TextUtils.isEmpty(split[i])){
                        return split[i];
                    }
                }
            }
        }
        return null;
    }

    /**
     * 为 “480P\n原画” 形式的分辨率描述设置字号，使用时需要设置MaxLines为2, MaxEms
     * @param rate
     * @param textView
     * @return
     */
    public static CharSequence getSimpleTitleCompact(PEVideoRate rate, TextView textView){
        if(rate == null) return "";
        String simpleDesc = rate.getSimpleDesc();
        if(simpleDesc == null) return "";
        SpannableStringBuilder spn = new SpannableStringBuilder(simpleDesc);
        // Only a newline after the first character splits the text; with the newline at index 0 or
        // absent, the whole string is judged as one part.
        int blankIndex = simpleDesc.indexOf('\n');
        if(blankIndex > 0){
            //设置字体大小
            if(PEStringUtils.INSTANCE.isNumberAndChar(simpleDesc.substring(0, blankIndex))){
                // Sizes derive from the TextView's text size in pixels, truncated to int: at 40 px
                // the first part gets 44 and the rest 32. textView must be non-null whenever a
                // span is applied.
                PESpanUtils.setTextSizeSpan(spn, 0, blankIndex, (int) (textView.getTextSize() * 1.1f), false);
            }
            // This span starts at the newline itself, so the line break and the text after it are
            // drawn at 0.8 times the size.
            PESpanUtils.setTextSizeSpan(spn, blankIndex, spn.length(), (int) (textView.getTextSize() * 0.8f), false);
        } else if(PEStringUtils.INSTANCE.isNumberAndChar(simpleDesc)){
            PESpanUtils.setTextSizeSpan(spn, 0, simpleDesc.length(), (int) (textView.getTextSize() * 1.1f), false);
        }
        return spn;
    }

    public PEClarity getClarity4k() {
        return clarity4k;
    }

    public void setClarity4k(PEClarity clarity4k) {
        this.clarity4k = clarity4k;
    }

    public boolean isHdr(){
        return false;
    }

    public String getSubTitle() {
        if (clarity != null) return clarity.getISubTitle();
        return "";
    }

    public List<String> getTags(){
        if(clarity != null) return isHdr()? clarity.getHdrTags(): clarity.getTags();
        return null;
    }

    public String getHdrTag(){
        return "HDR";
    }

    public String getBgPic(){
        return clarity != null ? clarity.getBgPic() : null;
    }

    public PEVideoRate() {
    }

    public boolean isSportVip(){
        return false;
    }

    public boolean isVipBitStream(){
        return false;
    }

    protected boolean isLoginBid(int bid){
        return (bid == 600 || bid == 660 || bid == 670 || bid == 690 || bid == 800);
    }
    
    public boolean isLoginRate(){
        return false;
    }

    public boolean isFreeLogin() {
        return false;
    }

    public Object getData(){
        return null;
    }

    public String getSimpleDesc(){
        return null;
    }

    public String getDescription(){
        return null;
    }

    public boolean isLine2(){
        return false;
    }

    public int compareTo(PEVideoRate o){
        return -1;
    }

    public int getRate(){
        return -1;
    }

    public int getS(){
        return -1;
    }

    public int getBid(){
        return 0;
    }

    public int[] getUt(){
        return null;
    }

    public int getFrameRate(){
        return 25;
    }

    public boolean compareWithBidAndFr(PEVideoRate o) {
        return false;
    }

    public String toJsonString(){
        return null;
    }

    public void setClarity(PEClarity clarity) {
        this.clarity = clarity;
    }

    /**
     * The field starts false, and toVideoRate(playerRate, line) switches it on for each rate it
     * returns.
     */
    public boolean isLiveRate() {
        return isLiveRate;
    }

    public void setLiveRate(boolean liveRate) {
        isLiveRate = liveRate;
    }
}
