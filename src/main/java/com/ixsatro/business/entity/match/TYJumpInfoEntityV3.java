/*
 * Extends TYJumpInfoEntityV2 with six more string targets for the small-window variant, keeping
 * all inherited fields and the Serializable contract.
 */
package com.ixsatro.business.entity.match;

/**
 * TYMatchAllRoomInfoBean declares its jumpInfo as TYJumpInfoEntityV2, so an instance of this class
 * stored there must be cast back to reach these getters.
 */
public class TYJumpInfoEntityV3 extends TYJumpInfoEntityV2 {
    /**
     * Each small-window field is independent of its full-size counterpart in TYJumpInfoEntityV2:
     * an unset ixsatroAndroidPreUri reads as null, not as ixsatroAndroidUri.
     */
    private String iqiyiH5Pre; // 小窗H5
    private String iqiyiPCPre; // 小窗PC
    private String ixsatroAndroidPreUri; // 小窗Android
    private String ixsatroH5Pre; // 小窗H5
    private String ixsatroIOSPreUri; // 小窗IOS
    private String ixsatroPCPre; // 小窗PC

    public String getIqiyiH5Pre() {
        return iqiyiH5Pre;
    }

    public void setIqiyiH5Pre(String iqiyiH5Pre) {
        this.iqiyiH5Pre = iqiyiH5Pre;
    }

    public String getIqiyiPCPre() {
        return iqiyiPCPre;
    }

    public void setIqiyiPCPre(String iqiyiPCPre) {
        this.iqiyiPCPre = iqiyiPCPre;
    }

    public String getIxsatroAndroidPreUri() {
        return ixsatroAndroidPreUri;
    }

    public void setIxsatroAndroidPreUri(String ixsatroAndroidPreUri) {
        this.ixsatroAndroidPreUri = ixsatroAndroidPreUri;
    }

    public String getIxsatroH5Pre() {
        return ixsatroH5Pre;
    }

    public void setIxsatroH5Pre(String ixsatroH5Pre) {
        this.ixsatroH5Pre = ixsatroH5Pre;
    }

    public String getIxsatroIOSPreUri() {
        return ixsatroIOSPreUri;
    }

    public void setIxsatroIOSPreUri(String ixsatroIOSPreUri) {
        this.ixsatroIOSPreUri = ixsatroIOSPreUri;
    }

    public String getIxsatroPCPre() {
        return ixsatroPCPre;
    }

    public void setIxsatroPCPre(String ixsatroPCPre) {
        this.ixsatroPCPre = ixsatroPCPre;
    }
}
