package com.iqiyi.passportsdk.bean;

import java.util.List;

/**
 * A third-party account (by login type) and whether it is bound to the user; the last list read
 * and the tokens of a bind/unbind that needs the phone verified.
 */
public class BindInfo {
    /**
     * modifyState edits the entries of this list in place, so everyone holding the list sees the
     * change.
     */
    public static List<BindInfo> sBindInfos;
    public static String sBindToken = "";
    public static String sUnBindToken = "";

    public int type;
    public boolean isBind;
    public String nickname = "";

    /** Marks the third-party account of the type as bound or not in the last list read. */
    public static void modifyState(int type, boolean isBind) {
        // The field is read once, so the null check and the loop use the same list.
        List<BindInfo> infos = sBindInfos;
        if (infos == null) {
            return;
        }
        for (BindInfo info : infos) {
            if (info != null && info.type == type) {
                info.isBind = isBind;
                // Every entry of the type is changed, not just the first. Unbinding clears the
                // nickname; binding keeps the old one.
                if (!isBind) {
                    info.nickname = "";
                }
            }
        }
    }
}
