package com.iqiyi.passportsdk.model;

import java.io.Serializable;

/**
 * A third-party account bound to the user: its type, its user id and name there, and the access
 * token the bind answered.
 */
public class SNSBindInfo implements Serializable {
    /**
     * The fixed id keeps serialized copies readable after fields are added; renaming a field drops
     * its stored value.
     */
    private static final long serialVersionUID = 1L;
    private int snstype;
    /**
     * Strings start as "", but the setters accept null.
     */
    private String ouid = "";
    private String uname = "";
    private String atoken = "";

    public int getSnstype() {
        return snstype;
    }

    public void setSnstype(int snstype) {
        this.snstype = snstype;
    }

    public String getOuid() {
        return ouid;
    }

    public void setOuid(String ouid) {
        this.ouid = ouid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAtoken() {
        return atoken;
    }

    public void setAtoken(String atoken) {
        this.atoken = atoken;
    }
}
