package com.iqiyi.passportsdk.bean;

import androidx.annotation.NonNull;

/**
 * What the login page shows for a given entry (rpage + block): a title (type 1) or a picture
 * (type 2) in light and dark variants, and which users it is for.
 */
public class UnderTakeInfo {
    public int type;
    public String title = "";
    public String url = "";
    public String dark_url = "";
    public String urlPhone = "";
    public String urlPhoneDark = "";
    public String urlQuick = "";
    public String urlQuickDark = "";
    public String userScope = "";

    @NonNull
    @Override
    public String toString() {
        // The dark, phone and quick addresses are left out of this text.
        return "UnderTakeInfo{type=" + type + ", title=" + title + ", url=" + url + ", userScope="
                + userScope + "}";
    }
}
