/*
 * Lists share targets, each pairing an icon resource, a display label and a short type key, and
 * toPlatform turns a key back into its constant.
 */
package com.ixsatro.businessui.lib.components.share;

import com.ixsatro.businessui.lib.R;

public enum PESharePlatform {

    /**
     * Constructor arguments are icon id, label, then type key; toPlatform must know every key here
     * for the round trip to work.
     */
    wx(R.mipmap.pe_share_login_wx_dark_new,"微信好友","wechat"),
    wxpyq(R.mipmap.pe_share_login_pyq_dark_new,"朋友圈","wechatpyq"),
    qq(R.mipmap.pe_share_login_qq_dark_new,"QQ","qq"),
    qzone(R.mipmap.pe_share_login_qzone_dark_new,"QQ空间","qqsp"),
    wb(R.mipmap.pe_share_login_sina_dark_new,"微博","xlwb"),
    zfb(R.mipmap.pe_share_login_zfb_dark_new,"支付宝","zfb"),
    copylike(R.mipmap.pe_share_login_link_dark_new,"复制链接","link");


    private String platformName;
    private String platformType;
    private int platformIconId;

    PESharePlatform(int iconId,String name,String type) {
        this.platformIconId = iconId;
        this.platformName = name;
        this.platformType = type;
    }

    public int getPlatformIconId() {
        return platformIconId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public String getPlatformType(){
        return platformType;
    }

    /**
     * Keys must match exactly, so "WeChat" returns null like any unknown key; a null key throws
     * NullPointerException because a String switch calls hashCode first.
     */
    public static PESharePlatform toPlatform(String type){
        switch (type) {
            case "wechat":
                return wx;
            case "wechatpyq":
                return wxpyq;
            case "qq":
                return qq;
            case "qqsp":
                return qzone;
            case "zfb":
                return zfb;
            case "xlwb":
                return wb;
            case "link":
                return copylike;
        }
        return null;
    }
}
