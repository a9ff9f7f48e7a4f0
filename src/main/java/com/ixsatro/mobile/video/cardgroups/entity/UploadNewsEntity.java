/*
 * Serializable holder for the fields of a feed item's feedback or click report, read by
 * BaseFrameLayout.uploadNewsClickEvent. Every field is a string; nfbtype starts as "1" and all
 * others as null until set. Two event-code constants sit alongside the fields.
 */
package com.ixsatro.mobile.video.cardgroups.entity;

import java.io.Serializable;

/**
 * Plain getters and setters with no checks, so any field may be left null and passed on to the
 * report as null.
 */
public class UploadNewsEntity implements Serializable {
    private String list_type;//列表类型 对应channelbk的payload 若是最热时，上传“0”


    /**
     * Description: nfbtype 1:不喜欢 2:看过了 3:内容不好
     */
    private String nfbtype = "1";
    private String act;//点击区域（视频点1，文章点2，头图点3，操作区的插图点4，标题点5）
    private String page;//用户刷新后，本地在当前列表方向的位置编号
    private String resid;//页面的资源位
    private String chid;//频道id
    private String bknum;//数据对应在服务器的资源位
    private String bkid;//此处上传数据的bkid，非频道id（当后台取用首页的信息流时，此处显示数据对应的bkid，当后台取，视频或关注中的图文信息时，此处需标准为“special”，表示数据非从首页资源位获取，而是视频或关注中的专用资源）
    private String bty;//此处上传数据的类型
    private String ctnum;//数据来源数目编号（服务器，由车换起的数据，编号为1；由本地缓存中加载的数据，编号为2）
    private String cont;//点击item对应的id
    private String cttp;
    private String abtest;

    /**
     * Read as the last argument of uploadNewsClickEvent, after abtest.
     */
    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    private String reason;//不喜欢 的埋点 a1 内容不感兴趣 a2相同内容或者已经看过 a3 违规或不适合

    /**
     * nfbtype is kept here but neither read by uploadNewsClickEvent nor printed by toString.
     */
    public String getNfbtype() {
        return nfbtype;
    }

    public void setNfbtype(String nfbtype) {
        this.nfbtype = nfbtype;
    }


    /**
     * trackid is printed by toString but not sent by uploadNewsClickEvent.
     */
    private String trackid;//用户每次拉流获取后台数据时，获取的trackid，不会改变


    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public String getChid() {
        return chid;
    }

    public void setChid(String chid) {
        this.chid = chid;
    }

    public String getBknum() {
        return bknum;
    }

    public void setBknum(String bknum) {
        this.bknum = bknum;
    }

    public String getBkid() {
        return bkid;
    }

    public void setBkid(String bkid) {
        this.bkid = bkid;
    }

    public String getBty() {
        return bty;
    }

    public void setBty(String bty) {
        this.bty = bty;
    }

    public String getCtnum() {
        return ctnum;
    }

    public void setCtnum(String ctnum) {
        this.ctnum = ctnum;
    }

    public String getCont() {
        return cont;
    }

    public void setCont(String cont) {
        this.cont = cont;
    }

    public String getCttp() {
        return cttp;
    }

    public void setCttp(String cttp) {
        this.cttp = cttp;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    public String getTrackid() {
        return trackid;
    }

    public void setTrackid(String trackid) {
        this.trackid = trackid;
    }

    /**
     * Lists every field except nfbtype and reason, so log lines show neither the feedback kind nor
     * its reason.
     */
    @Override
    public String toString() {
        return "UploadNewsEntity{" +
                "list_type='" + list_type + '\'' +
                ", page='" + page + '\'' +
                ", resid='" + resid + '\'' +
                ", chid='" + chid + '\'' +
                ", bknum='" + bknum + '\'' +
                ", bkid='" + bkid + '\'' +
                ", bty='" + bty + '\'' +
                ", ctnum='" + ctnum + '\'' +
                ", cont='" + cont + '\'' +
                ", cttp='" + cttp + '\'' +
                ", abtest='" + abtest + '\'' +
                ", trackid='" + trackid + '\'' +
                ", act='" + act + '\'' +
                '}';
    }

    /**
     * Kept as strings because the report calls in BaseFrameLayout take every argument as a string.
     */
    public static final String COMM_TAB_EVENT_CODE = "2011"; //事件编码 - 点击模块（视频tab、资讯tab下插入的模块点击、超话、小视频点击）
    public static final String REPORT_EVENT_CODE_VIDEO_OVERVIEW_CLICK = "3030";//视频一览Tab点击
}
