/*
 * Holds one fudai record as eight string fields with plain getters and setters; nothing converts
 * or checks them.
 */
package com.ixsatro.mobile.video.matchvideomodule.entity;

public class FudaiEntry {
    /**
     * Snake-case name, unlike the other fields; its accessors keep that spelling as
     * getDisplay_type and setDisplay_type.
     */
    private String display_type;
    private String fudaiId;
    private String logo;
    private String bigLogo;
    private String h5Uri;
    /**
     * Time length and sign-up end time are strings, so any numeric or date handling is left to the
     * reader.
     */
    private String timeLength;
    private String signUpEndTime;
    /**
     * Held as raw text; this class does not parse it.
     */
    private String signUpJson;

    public String getDisplay_type() {
        return display_type;
    }

    public void setDisplay_type(String display_type) {
        this.display_type = display_type;
    }

    public String getFudaiId() {
        return fudaiId;
    }

    public void setFudaiId(String fudaiId) {
        this.fudaiId = fudaiId;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBigLogo() {
        return bigLogo;
    }

    public void setBigLogo(String bigLogo) {
        this.bigLogo = bigLogo;
    }

    public String getH5Uri() {
        return h5Uri;
    }

    public void setH5Uri(String h5Uri) {
        this.h5Uri = h5Uri;
    }

    public String getTimeLength() {
        return timeLength;
    }

    public void setTimeLength(String timeLength) {
        this.timeLength = timeLength;
    }

    public String getSignUpEndTime() {
        return signUpEndTime;
    }

    public void setSignUpEndTime(String signUpEndTime) {
        this.signUpEndTime = signUpEndTime;
    }

    public String getSignUpJson() {
        return signUpJson;
    }

    public void setSignUpJson(String signUpJson) {
        this.signUpJson = signUpJson;
    }
}
