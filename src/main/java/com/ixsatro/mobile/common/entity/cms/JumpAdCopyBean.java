/*
 * Holds four copy strings, one for each suffix: pc, android, ios and vip. Each is set and read on
 * its own with no fallback to another, and any unset entry reads null.
 */
package com.ixsatro.mobile.common.entity.cms;

import java.io.Serializable;

public class JumpAdCopyBean implements Serializable {

    /**
     * The underscore names carry over into the bean property names, such as copy_pc, through the
     * accessors.
     */
    private String copy_pc;
    private String copy_android;
    private String copy_ios;
    private String copy_vip;

    public String getCopy_pc() {
        return copy_pc;
    }

    public void setCopy_pc(String copy_pc) {
        this.copy_pc = copy_pc;
    }

    public String getCopy_android() {
        return copy_android;
    }

    public void setCopy_android(String copy_android) {
        this.copy_android = copy_android;
    }

    public String getCopy_ios() {
        return copy_ios;
    }

    public void setCopy_ios(String copy_ios) {
        this.copy_ios = copy_ios;
    }

    public String getCopy_vip() {
        return copy_vip;
    }

    public void setCopy_vip(String copy_vip) {
        this.copy_vip = copy_vip;
    }
}
