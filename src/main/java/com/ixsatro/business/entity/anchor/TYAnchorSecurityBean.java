/*
 * Holds a playback response: size, text, id strings, an except-times value and the list of stream
 * lines. getLowLine and getHightLine each scan lines in order and return the first one whose
 * platType equals LINE_TYPE_LOW or LINE_TYPE_HIGHT, or null when the list is null, empty or has no
 * match. The nested annotation groups live state codes as strings.
 */
package com.ixsatro.business.entity.anchor;

import com.ixsatro.business.entity.ITYEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Iterator;
import java.util.List;

public class TYAnchorSecurityBean implements ITYEntity {

    /**
     * Compared with a line's platType; the constant sits on the left of equals, so a null platType
     * simply fails to match.
     */
    public static final String LINE_TYPE_LOW = "00";    // 低清线路
    public static final String LINE_TYPE_HIGHT = "01";  // 高清线路

    /**
     * Private, so these state codes can only be named inside this class.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface LiveState {

        /**
         * 主播无推流
         */
        String STEAM_NOPUSH = "0";

        /**赛事已开始*/
        String LIVE_STARTED = "1";

        /**
         * 比赛已结束
         */
        String LIVE_FINISH = "2";

        /**
         * 主播重置流
         */
        String STREAM_RESET = "3";

        /**
         * 主播在推流
         */
        String STREAM_PUSHING = "4";
    }

    private int height;

    private String ixsatro;

    private String adText;

    private int width;

    private String put;

    /**
     * A long, unlike the int width and height.
     */
    private long exceptTimes;

    private String qiyi;

    private List<TYAnchorLinesBean> lines;



    public long getExceptTimes() {
        return exceptTimes;
    }

    public void setExceptTimes(long exceptTimes) {
        this.exceptTimes = exceptTimes;
    }

    public List<TYAnchorLinesBean> getLines() {
        return lines;
    }

    /**
     * Example: platType values "01", "00", "00" return the second line, and the later duplicate is
     * never reached. Each element must be non-null, because getPlatType is called on every line
     * visited.
     */
    public TYAnchorLinesBean getLowLine() {
        List<TYAnchorLinesBean> lines = this.lines;
        if (lines != null && !lines.isEmpty()) {
            Iterator<TYAnchorLinesBean> iterator = lines.iterator();
            while (iterator.hasNext()) {
                TYAnchorLinesBean lineEntity = iterator.next();
                if (LINE_TYPE_LOW.equals(lineEntity.getPlatType())) {
                    return lineEntity;
                }
            }
        }

        return null;
    }

    /**
     * Runs the same scan as getLowLine with the high code; for "00", "01" it returns the second
     * line, and for a list holding only "00" it returns null.
     */
    public TYAnchorLinesBean getHightLine() {
        List<TYAnchorLinesBean> lines = this.lines;
        if (lines != null && !lines.isEmpty()) {
            Iterator<TYAnchorLinesBean> iterator = lines.iterator();
            while (iterator.hasNext()) {
                TYAnchorLinesBean lineEntity = iterator.next();
                if (LINE_TYPE_HIGHT.equals(lineEntity.getPlatType())) {
                    return lineEntity;
                }
            }
        }

        return null;
    }

    public void setLines(List<TYAnchorLinesBean> lines) {
        this.lines = lines;
    }

    public String getPut() {
        return put;
    }

    public void setPut(String put) {
        this.put = put;
    }

    public String getQiyi() {
        return qiyi;
    }

    public void setQiyi(String qiyi) {
        this.qiyi = qiyi;
    }

    public String getIxsatro() {
        return ixsatro;
    }

    public void setIxsatro(String ixsatro) {
        this.ixsatro = ixsatro;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }


    /**
     * 用户id
     */
    private String openId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
