/*
 * Wraps a PEPlayerRate as a PEVideoRate so the player rate panel can display and compare it.
 * Display text comes from a bid-to-label table, with the HDR tag and a high frame rate added on a
 * second line; bids missing from the table fall back to the wrapped rate's own text. getBid first
 * converts the raw bid through the host player API, so table lookups use the converted bid. The
 * isFreeLogin flag is set from outside and makes rates with different flags never compare as
 * equal.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.rate;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoRate;

/**
 * 爱奇艺码率适配器
 * 为爱奇艺播放器提供的适配器类
 */
public class IqiyiVideoRate extends PEVideoRate {
    /**
     * Separators that getSimpleDesc uses to build a two-line title: a line break, the frame-rate
     * suffix character, and a space between the HDR tag and the frame rate.
     */
    private static final char ENTER_TXT = '\n';
    private static final char FRAME_TXT = '\u5e27';
    private static final char SPACE_TXT = ' ';
    /**
     * Keyed by the converted bid from getBid, and several bids share one label. SparseArray.get
     * returns null for an unlisted bid, which sends getSimpleDesc to its fallback.
     */
    private static final SparseArray<String> RATE_TITLE =
            new SparseArray<String>() {
                {
                    put(100,"360P");
                    put(200,"360P");
                    put(300,"480P");
                    put(500,"720P");
                    put(590,"720P");
                    put(600,"1080P");
                    put(610,"1080P");
                    put(612,"1080P");
                    put(613,"1080P");
                    put(660,"1080P");
                    put(670,"1080P");
                    put(690,"1080P");
                    put(700,"2K");
                    put(790,"2K");
                    put(800,"4K");
                    put(1001,"8K");
                }
            };

    private PEPlayerRate mRate;
    /**
     * Defaults to false until setFreeLogin is called, and compareTo and compareWithBidAndFr check
     * it before comparing anything else.
     */
    private boolean isFreeLogin;
    public IqiyiVideoRate(PEPlayerRate rate) {
        mRate = rate;
    }

    public void setFreeLogin(boolean freeLogin) {
        isFreeLogin = freeLogin;
    }

    @Override
    public Object getData() {
        return mRate;
    }


    @Override
    public String getDescription() {
        String desc = mRate.getDescription();
        // The HDR tag is appended after a single space, so a description "X" becomes "X <tag>".
        if (isHdr()) {
            desc = desc + " " + getHdrTag();
        }
        return desc;
    }

    @Override
    public String getSimpleDesc() {
        // An unlisted bid gives null here, so the rate's own simple description is used, with the
        // HDR tag appended the same way as in getDescription.
        String title = RATE_TITLE.get(getBid());
        if (TextUtils.isEmpty(title)) {
            String desc = mRate.getSimpleDesc();
            if (isHdr()) {
                desc = desc + " " + getHdrTag();
            }
            return desc;
        }
        StringBuilder drawTitle = new StringBuilder(title);
        boolean isHdr = isHdr();
        // Only 50 frames per second or more counts as a high frame rate worth showing.
        boolean is50Fr = getFrameRate() >= 50;
        // With bid 600, HDR and 60 fps the result is "1080P", a line break, then the HDR tag, a
        // space, "60" and the suffix. With neither HDR nor a high frame rate it is just "1080P".
        if (isHdr || is50Fr) {
            drawTitle.append(ENTER_TXT);
            if (isHdr && is50Fr) {
                drawTitle.append(getHdrTag()).append(SPACE_TXT).append(getFrameRate()).append(FRAME_TXT);
            } else if (isHdr) {
                drawTitle.append(getHdrTag());
            } else {
                drawTitle.append(getFrameRate()).append(FRAME_TXT);
            }
        }
        return drawTitle.toString();
    }

    @Override
    public int getFrameRate() {
        return mRate.getFrameRate();
    }

    @Override
    public boolean isVipBitStream() {
        return mRate.isVipBitStream;
    }

    @Override
    public int getRate() {
        return mRate.getRate();
    }

    @Override
    public int compareTo(PEVideoRate o) {
        // Returns 1 for a null argument and for differing free-login flags, whichever side is
        // which. Otherwise it delegates to PEPlayerRate.compareTo, passing null when the other
        // rate does not wrap a PEPlayerRate.
        if (o == null) {
            return 1;
        }
        if (isFreeLogin != o.isFreeLogin()) {
            return 1;
        }
        PEPlayerRate other = o.getData() instanceof PEPlayerRate ?
                (PEPlayerRate) o.getData() : null;

        return mRate.compareTo(other);
    }

    @Override
    public boolean compareWithBidAndFr(PEVideoRate o) {
        if (o == null) {
            return false;
        }
        if (isFreeLogin != o.isFreeLogin()) {
            return false;
        }
        PEPlayerRate other = o.getData() instanceof PEPlayerRate ?
                (PEPlayerRate) o.getData() : null;
        int bid = mRate.getBid();
        int fr = mRate.getFrameRate();
        if (other != null) {
            return bid == other.getBid() && fr == other.getFrameRate();
        }
        return false;
    }

    @Override
    public String toJsonString() {
        return mRate == null ? null : mRate.toJsonString();
    }

    @Override
    public int[] getUt() {
        return mRate == null ? null : mRate.getUt();
    }

    @Override
    public boolean isSportVip() {
        // True only when the first vut entry is 14 or 18. A null mRate, or a null or empty vut,
        // gives false.
        boolean isSportVip = false;
        if (mRate != null) {
            int[] vut = mRate.getVut();
            if (vut != null && vut.length > 0) {
                isSportVip = vut[0] == 14 || vut[0] == 18;
            }
        }
        return isSportVip;
    }

    @Override
    public int getS() {
        return mRate == null ? 0 : mRate.getS();
    }

    @Override
    public boolean isHdr() {
        return mRate != null && mRate.isSupportHdr();
    }

    @Override
    public boolean isFreeLogin() {
        return isFreeLogin;
    }

    @Override
    public boolean isLoginRate() {
        return isLoginBid(mRate.getBid());
    }

    @Override
    public boolean isLine2() {
        return false;
    }

    @Override
    public int getBid() {
        // Converts the raw bid using the rate's rt field. Every lookup in RATE_TITLE goes through
        // this value.
        return sport2IQiYiRate(mRate.rt, mRate.getBid());
    }

    /**
     * Returns the part of the description that follows the simple description. For example, "HD
     * 720P" with "HD" gives indexOf 0 plus length 2, so the result is " 720P". An equal or shorter
     * description is returned whole, and a null rate or any empty text gives "".
     */
    public static String getRateProgressive(PEPlayerRate playerRate) {
        if (playerRate == null) {
            return "";
        }

        String description = playerRate.getDescription();
        String simpleDesc = playerRate.getSimpleDesc();

        if (!TextUtils.isEmpty(description) && !TextUtils.isEmpty(simpleDesc)) {
            if (description.length() > simpleDesc.length()) {
                //截去简单描述及其之前的部分
                return description.substring(description.indexOf(simpleDesc) + simpleDesc.length());
            } else {
                return description;
            }
        }
        return "";
    }

    /**
     * Depends on the PEBusinessUILib singleton's host API and its player API being available when
     * this is called.
     */
    public static int sport2IQiYiRate(int rt, int sportRate) {
        //rt、bid
        return PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi().sport2IQYRate(rt, sportRate);
    }

}
