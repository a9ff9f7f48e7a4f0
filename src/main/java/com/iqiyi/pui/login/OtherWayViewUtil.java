/*
 * Static checks that decide which third-party login and account-import options are offered. Each
 * check combines sdkLogin switches reached through PL.client() with ThirdLoginStrategy flags. Some
 * also check whether WeChat is installed, or what the stored third-import string from PBSpUtil
 * contains. The full QQ and Weibo checks accept either an SDK path or a web path. The Lite
 * variants require the SDK path. The conditions use short-circuit evaluation, so later calls are
 * skipped once the result is known.
 */
package com.iqiyi.pui.login;

import android.content.Context;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.bean.ThirdLoginStrategy;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.base.utils.PackageUtils;

public class OtherWayViewUtil {

    public static boolean showWeixin(Context context, boolean check) {
        if ((!PL.client().sdkLogin().isWxLoginEnable() || !ThirdLoginStrategy.showWxSdkLogin())) {
            return false;
        } else {
            // With check true, the app must also be installed. With check false, only the switches
            // decide.
            if (check) {
                return PackageUtils.isWechatInstalled(context);
            } else {
                return true;
            }
        }
    }

    public static boolean showQQ(Context context) {
        // && binds tighter than ||, so this hides QQ when login is disabled, or when the SDK path
        // (strategy flag plus isQQSdkEnable) is unavailable and web login is also off. For
        // example, with the SDK unavailable but web login on, the method returns true.
        if (!PL.client().sdkLogin().isQQLoginEnable() || (!ThirdLoginStrategy.showQQSdkLogin() || !PL.client().sdkLogin().isQQSdkEnable(context)) && !ThirdLoginStrategy.showQQWebLogin()) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean showQQLite(Context context) {
        // Unlike showQQ, web login is ignored here: all three SDK conditions must hold.
        if (!PL.client().sdkLogin().isQQLoginEnable() || !ThirdLoginStrategy.showQQSdkLogin() || !PL.client().sdkLogin().isQQSdkEnable(context)) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean showWeibo(Context context) {
        // Same precedence as showQQ: Weibo shows when login is enabled and either the SDK path or
        // web login is allowed.
        if (!PL.client().sdkLogin().isWeiboLoginEnable() || (!ThirdLoginStrategy.showWbSdkSdkLogin() || !PL.client().sdkLogin().isWeiboSdkEnable(context)) && !ThirdLoginStrategy.showWbWebLogin()) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean showWeiboLite(Context context) {
        // Needs the Weibo SDK path and ignores the web flag.
        if (!PL.client().sdkLogin().isWeiboLoginEnable() || !ThirdLoginStrategy.showWbSdkSdkLogin() || !PL.client().sdkLogin().isWeiboSdkEnable(context)) {
            return false;
        } else {
            return true;
        }

    }

    public static boolean showQQImportInfo(Context context) {
        // Requires all three: not hidden, the stored import info names qq, and the QQ SDK is
        // enabled.
        return !PL.client().sdkLogin().hideQQImportInfo() && matchQQCloudControl() && PL.client().sdkLogin().isQQSdkEnable(context);
    }

    public static boolean showWxImportInfo(Context context) {
        return !PL.client().sdkLogin().hideWxImportInfo() && matchWeiXinCloudControl() && PackageUtils.isWechatInstalled(context);
    }

    public static boolean showQQImportAccount(Context context) {
        return !PL.client().sdkLogin().hideQQImportAccount() && PL.client().sdkLogin().isQQSdkEnable(context);
    }

    public static boolean showWxImportAccount(Context context) {
        return !PL.client().sdkLogin().hideWxImportAccount() && PackageUtils.isWechatInstalled(context);
    }

    public static boolean matchWeiXinCloudControl() {
        String thirdImportInfo = PBSpUtil.getThirdImportInfo();
        // An empty value, as judged by PBUtils.isEmpty, returns false. Otherwise a case-sensitive
        // substring test decides, so "wechat" anywhere in the string matches.
        if (!PBUtils.isEmpty(thirdImportInfo)) {
            if (thirdImportInfo.contains("wechat")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public static boolean matchQQCloudControl() {
        String thirdImportInfo = PBSpUtil.getThirdImportInfo();
        if (!PBUtils.isEmpty(thirdImportInfo)) {
            // Substring match as well, so any occurrence of "qq" in the stored value counts.
            if (thirdImportInfo.contains("qq")) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

}
