/*
 * Mutable holder for the fields of one ad pingback, filled through setters and read back through
 * getters when it is reported. Its int constants fall into three groups: pingback types, click
 * areas and sub types. Each group is paired with a source-retained IntDef annotation for lint
 * checking.
 */
package com.ixsatro.businessui.lib.components.player.ad.statistic;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IxsatroAdPingbackModel {

    private String logStr;
    private String block;

    private String rseat;
    private String aid;

    /**
     * 广告文字 c1
     * c1=0--banner/刷新位 1--动图 2--文字/刷新位用
     */
    private String c1;

    /**
     * 广告文字 qpid：c2
     */
    private String qpid;

    /**
     * 上报类型
     */
    private int pingbackType;


    /**
     * Defaults to 0 until setClientType is called.
     */
    private int clientType = 0;

    //android 广告位置 position 2--底部 1--顶部
    private int position = 0;

    public String getLogStr() {
        return logStr;
    }

    public void setLogStr(String logStr) {
        this.logStr = logStr;
    }

    public String getBlock() {
        return block;
    }

    public void setBlock(String block) {
        this.block = block;
    }

    public String getRseat() {
        return rseat;
    }

    public void setRseat(String rseat) {
        this.rseat = rseat;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String c1) {
        this.c1 = c1;
    }

    public String getQpid() {
        return qpid;
    }

    public void setQpid(String qpid) {
        this.qpid = qpid;
    }

    public int getPingbackType() {
        return pingbackType;
    }

    public void setPingbackType(int pingbackType) {
        this.pingbackType = pingbackType;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Matches the value 1 = top noted on the position field; the X and Y floats beside it are
     * plain 0.2f values that this class does not use itself.
     */
    public static final int POSITION_TOP = 1;
    public static final float POSITION_TOP_X = 0.2f;
    public static final float POSITION_TOP_Y = 0.2f;


    /**
     * Values for pingbackType; the field starts at 0, which is neither of them, until
     * setPingbackType is called.
     */
    public static final int AD_PINGBACK_TYPE_SHOW = 1;

    public static final int AD_PINGBACK_TYPE_CLICK = 2;

    /**
     * SOURCE retention keeps the annotation for compile-time lint only, and it is gone at runtime.
     * Because setPingbackType takes a plain int, setPingbackType(3) compiles and is stored
     * unchanged.
     */
    @IntDef({AD_PINGBACK_TYPE_SHOW, AD_PINGBACK_TYPE_CLICK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdPingbackType {
    }

    /**
     * 10-点按钮触发点击 11-关闭按钮 20-飘窗标题点击 21-描述点击 22-优惠券头部点击
     */
    public static final int AD_CLICK_AREA_DETAIL = 10;
    public static final int AD_CLICK_AREA_SKIP_OR_CLOSE = 11;
    public static final int AD_CLICK_AREA_TITLE = 20;
    public static final int AD_CLICK_AREA_DES = 21;
    public static final int AD_CLICK_AREA_HEAD = 22;

    @IntDef({AD_CLICK_AREA_DETAIL, AD_CLICK_AREA_SKIP_OR_CLOSE, AD_CLICK_AREA_TITLE, AD_CLICK_AREA_DES, AD_CLICK_AREA_HEAD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdClickArea {
    }

    /**
     * 竖屏沙盒ad_type说明，默认100
     */
    public static final int AD_SUB_TYPE_DEFAULT = 100;
    /**
     * The viewpoint variants follow the default 100 as 101, 102 and 103.
     */
    public static final int AD_SUB_TYPE_VIEWPOINT_PANEL = 101;
    public static final int AD_SUB_TYPE_VIEWPOINT_LIST = 102;
    public static final int AD_SUB_TYPE_VIEWPOINT_ENTRY = 103;

    /**
     * Same source-only check as the other two annotations, covering 100 through 103.
     */
    @IntDef({AD_SUB_TYPE_DEFAULT, AD_SUB_TYPE_VIEWPOINT_PANEL, AD_SUB_TYPE_VIEWPOINT_LIST, AD_SUB_TYPE_VIEWPOINT_ENTRY})
    @Retention(RetentionPolicy.SOURCE)
    public @interface AdSubType {
    }
}
