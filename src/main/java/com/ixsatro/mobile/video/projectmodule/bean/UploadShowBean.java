/*
 * Collects twelve short String values and renders them through toString as a flat JSON object with
 * a fixed key order. Every field starts as the empty string, so an untouched instance renders each
 * key with an empty value. The other methods are plain getters and setters.
 */
package com.ixsatro.mobile.video.projectmodule.bean;

import java.io.Serializable;

public class UploadShowBean implements Serializable {

    /**
     * Defaults are "" rather than null; a setter given null stores it, and toString then prints
     * the text null inside quotes.
     */
    private String page = "";
    private String act = "";
    private String resid = "";
    private String chid = "";
    private String bknum = "";
    private String bkid = "";
    private String bty = "";
    private String ctnum = "";
    private String cont = "";
    private String cttp = "";
    private String actid = "";
    private String abtest = "";

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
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

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getAbtest() {
        return abtest;
    }

    public void setAbtest(String abtest) {
        this.abtest = abtest;
    }

    /**
     * Keys match the field names in declaration order, and each value is concatenated verbatim
     * between quotes with no escaping, so the output is valid JSON only if no value contains a
     * quote, backslash or control character. Example: page "home" and act "tap" with the rest
     * unset gives {"page":"home","act":"tap","resid":"", and so on up to ,"abtest":""}.
     */
    @Override
    public String toString() {
        return "{" +
                "\"page\":\"" + page + "\"" +
                ",\"act\":\"" + act + "\"" +
                ",\"resid\":\"" + resid + "\"" +
                ",\"chid\":\"" + chid + "\"" +
                ",\"bknum\":\"" + bknum + "\"" +
                ",\"bkid\":\"" + bkid + "\"" +
                ",\"bty\":\"" + bty + "\"" +
                ",\"ctnum\":\"" + ctnum + "\"" +
                ",\"cont\":\"" + cont + "\"" +
                ",\"cttp\":\"" + cttp + "\"" +
                ",\"actid\":\"" + actid + "\"" +
                ",\"abtest\":\"" + abtest + "\"" +
                '}';
    }
}
