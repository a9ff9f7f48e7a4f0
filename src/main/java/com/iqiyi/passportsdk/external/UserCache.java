package com.iqiyi.passportsdk.external;

import com.iqiyi.passportsdk.model.UserInfo;

/**
 * Where the current user is kept between runs.
 */
public interface UserCache {

    /**
     * This can be called before any save, so an implementation decides what to return when nothing
     * is stored.
     */
    UserInfo load();

    void save(UserInfo user);
}
