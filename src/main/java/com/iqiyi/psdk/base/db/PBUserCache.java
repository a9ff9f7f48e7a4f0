/*
 * Implements UserCache on top of PBUserTable for reads and writes. load returns the stored user
 * as-is when its status is LOGIN. Otherwise it returns a new logged-out UserInfo that keeps only
 * the account, last icon, area code, phone and email. save writes two copies that share one
 * timestamp: a JSON map through PBUserSpStore on a background task, and the table row through a
 * queued database task. hasAnotherCache is set at construction and passed to PBUserTable on both
 * paths.
 */
package com.iqiyi.psdk.base.db;

import android.os.Looper;

import com.iqiyi.passportsdk.external.UserCache;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.psdk.base.biztrace.PBLoginRecord;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.wrapper.async.PbAsyncUtils;

import java.util.HashMap;

import org.velreren.basecore.db.AbstractTask;
import org.velreren.basecore.db.DbOperationWrapper;

public class PBUserCache implements UserCache {

    private static final String TAG = "PBUserCache-->";
    private static final String PSDK_RPAGE = "psdk_db";
    /**
     * Never changed after construction; its effect lies entirely inside PBUserTable.
     */
    private boolean hasAnotherCache;

    public PBUserCache() {
        this.hasAnotherCache = false;
    }

    public PBUserCache(boolean hasAnotherCache) {
        this.hasAnotherCache = hasAnotherCache;
    }

    @Override
    public UserInfo load() {
        // The start pingback is sent on every load, before the outcome is known.
        PBLoginStatistics.sendLoginStartPingbackNew(PSDK_RPAGE, "photlogin");

        UserInfo latestActiveUser = PBUserTable.getLatestActiveUser(hasAnotherCache);
        if (latestActiveUser.getUserStatus() == UserInfo.USER_STATUS.LOGIN) {
            PBLog.d(TAG, "user is login");
            if (latestActiveUser.getLoginResponse() != null) {
                // Copies the stored cookie into auth so the returned user carries it; skipped when
                // no login response was persisted.
                latestActiveUser.setAuth(latestActiveUser.getLoginResponse().cookie_qencry);
            }
            return latestActiveUser;
        } else {
            PBLog.d(TAG, "user is logout");
            // A fresh object, so any field not copied below is absent from the logged-out result.
            UserInfo userInfo = new UserInfo();
            userInfo.setUserAccount(latestActiveUser.getUserAccount());
            userInfo.setLastIcon(latestActiveUser.getLastIcon());
            userInfo.setAreaCode(latestActiveUser.getAreaCode());
            userInfo.setUserPhoneNum(latestActiveUser.getUserPhoneNum());
            userInfo.setUserEmail(latestActiveUser.getUserEmail());
            // An empty LoginResponse instead of null, so getLoginResponse() returns an object on
            // this path too.
            userInfo.setLoginResponse(new UserInfo.LoginResponse());
            // The preference flag says the last session ended logged in, but the table says logged
            // out. The mismatch is recorded as DB_ERROR and the flag is reset, so later loads do
            // not report it again until it is set once more.
            if (PBSpUtil.isLastUserLogin()) {
                PBLoginRecord.getInstance().setResultMsg("DB_ERROR",
                        "lastLogin_nowLogout", PSDK_RPAGE);
                PBLoginStatistics.sendHotLoginFailedPingback("HotLogin");
                // 重置lastLoginStatus
                PBSpUtil.setUserLoginStatus(false);
            }
            return userInfo;
        }
    }

    @Override
    public void save(UserInfo value) {
        // 记录保存时间戳，随数据一起写入
        long time = System.currentTimeMillis();
        PBLog.d(TAG, "save start time is " + time);
        // 保存到SP
        if (value != null) {
            // Builds and writes the preference copy off the calling thread; 10000 is passed
            // unchanged to asyncPostPriority. A null user skips only this copy: save_ below still
            // runs with null.
            PbAsyncUtils.asyncPostPriority(()-> {
                HashMap<String, String> userAsHashMap = PBUserTable.userInfoToMap(value);
                PBLog.d(TAG, "save sp now and time is " + time);
                PBUserSpStore.saveUserInfo(userAsHashMap);
            }, 10000);
        }

        // myLooper() is null on a thread without a message loop. In that case save_ is posted to
        // the UI handler; otherwise it runs directly. Either way the table write itself is queued
        // by DbOperationWrapper.
        if (Looper.myLooper() == null) {
            PBUtils.sUIHandler.post(()-> save_(value, time));
        } else {
            save_(value, time);
        }
    }

    /**
     * Passes the timestamp taken in save, so the table row and the preference copy carry the same
     * value.
     */
    private void save_(final UserInfo user, final long time) {
        DbOperationWrapper.addDBTask(new AbstractTask(null) {
            @Override
            protected void doInBackground() {
                PBUserTable.saveOrUpdate(user, hasAnotherCache, time);
            }
        });
    }
}
