/*
 * Four public flags record whether a VIP card and a package card are held and whether each has
 * expired, and are combined into one "all held cards expired" check.
 */
package com.ixsatro.mobile.video.usermodule.adapter;

public class CardListExpiredEntity {
    public boolean isHadVip;
    public boolean isHadPkg;
    public boolean isVipExpired;
    public boolean isPkgExpired;

    /**
     * 卡券已过期
     */
    public boolean isAllExpired() {
       return isHasAllAndExpire() || isHasOneAndExpire();
    }

    // 有两个卡券都过期的情况
    public boolean isHasAllAndExpire() {
        return isHadVip && isVipExpired && isHadPkg && isPkgExpired;
    }

    //只有一个卡券过期的情况
    public boolean isHasOneAndExpire() {
        // True only if exactly one card is held and it has expired; holding neither card gives
        // false.
        return (isHadVip && isVipExpired && !isHadPkg)
                || (isHadPkg && isPkgExpired && !isHadVip);
    }

}
