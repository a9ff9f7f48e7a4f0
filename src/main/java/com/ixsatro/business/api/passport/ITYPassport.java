/*
 * User-account queries the host implements: login state and basic profile fields.
 */
package com.ixsatro.business.api.passport;

public interface ITYPassport {

    boolean isLogin();

    String getUid();

    String getAvatarUrl();

    String getNickName();
}
