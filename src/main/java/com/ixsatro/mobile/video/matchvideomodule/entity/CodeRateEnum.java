/*
 * Maps format strings to fixed rows of string parameters; get() looks a row up by its format text.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

public enum CodeRateEnum {

    /**
     * Each row holds format, bid, fr, fr2 and dynamicRange in that order; only Rate_108060 has a
     * dynamicRange other than "-1".
     */
    Rate_360("360","200","25","25","-1"),
    Rate_480("480","300","25","25","-1"),
    Rate_720("720","500","25","25","-1"),
    Rate_1080("1080","600","25","25","-1"),
    Rate_108050("108050","600","60","50","-1"),
    Rate_108060("108060","600","60","60","2"),
    Rate_400000("400000","800","25","25","-1"),
    ;

    private String format;
    private String bid;
    private String fr;
    private String fr2;
    private String dynamicRange;

    CodeRateEnum(String format,String bid,String fr,String fr2,String dynamicRange){
        this.format = format;
        this.bid = bid;
        this.fr = fr;
        this.fr2 = fr2;
        this.dynamicRange = dynamicRange;
    }

    /**
     * Needs an exact string match with a constant's format; an unknown string returns null, and a
     * null argument throws NullPointerException from the switch.
     */
    public static CodeRateEnum get(String format){

        switch (format){
            case "360":
                return Rate_360;
            case "480":
                return Rate_480;
            case "720":
                return Rate_720;
            case "1080":
                return Rate_1080;
            case "108050":
                return Rate_108050;
            case "108060":
                return Rate_108060;
            case "400000":
                return Rate_400000;
        }
        return null;
    }

    public String getFormat() {
        return format;
    }

    public String getBid() {
        return bid;
    }

    public String getFr() {
        return fr;
    }

    public String getFr2() {
        return fr2;
    }

    public String getDynamicRange() {
        return dynamicRange;
    }
}
