/*
 * Wraps the switch-login helper's stored user records: it adds logout records, lists up to
 * MAX_USER users that still hold a token, and removes a record by uid.
 */
package com.iqiyi.passportsdk.utils;

import com.iqiyi.passportsdk.bean.PsdkLoginInfoBean;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PsdkSwitchLoginHelper;
import com.velreren.baselib.utils.CollectionUtils;
import com.velreren.baselib.utils.StringUtils;

import java.util.Iterator;
import java.util.List;

public class NoValidateUserManager {
    public static void addToList(PsdkLoginInfoBean infoBean, boolean needResort) {
        PsdkSwitchLoginHelper.Companion.addLogoutRecord(infoBean, needResort);
    }

    /**
     * Drops entries with an empty token from the helper's ordered list through its iterator, then
     * keeps the first MAX_USER. For example, five entries with one empty token leave four, which
     * are cut to three. The trimmed result is a subList view of that list.
     */
    public static List<PsdkLoginInfoBean> getUserData() {
        List<PsdkLoginInfoBean> userList = PsdkSwitchLoginHelper.Companion.getUserListByOrder();
        for (Iterator<PsdkLoginInfoBean> iterator = userList.iterator(); iterator.hasNext(); ) {
            PsdkLoginInfoBean infoBean = iterator.next();
            if (StringUtils.isEmpty(infoBean.getUserToken())) {
                iterator.remove();
            }
        }
        if (!CollectionUtils.isEmptyList(userList) && userList.size() > MAX_USER) {
            userList = userList.subList(0, MAX_USER);
        }
        return userList;
    }

    /**
     * An empty uid is ignored.
     */
    public static void removeInfoByUid(String uid) {
        if (PBUtils.isEmpty(uid)) {
            return;
        }
        PsdkSwitchLoginHelper.Companion.removeInfoByUid(uid);
    }

    public static final int MAX_USER = 3;
}
