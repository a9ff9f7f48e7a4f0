/*
 * Decides whether a calling app may use this component by matching its package name and signature
 * against the authorized-caller list held by SignChecker. checkCallerPackageSign resolves the
 * caller, either as passed in or from the current Binder calling uid, reads its signature through
 * SignChecker.getPackageSign, then scans the list. isAuthorized does the same match for a name and
 * signature the caller already supplies.
 */
package com.iqiyi.passportsdk.interflow.safe;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.text.TextUtils;

import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.psdk.base.utils.PBLog;

public class QYSignChecker {
    /**
     * Sentinel compared by equals: passing this string in place of a package name makes the check
     * resolve the caller from Binder.
     */
    private static final String FLAG_GET_PACKAGE_NAME_FROM_BINDER = "FLAG_GET_PACKAGE_NAME_FROM_BINDER";

    /**
     * Always resolves the caller from the Binder calling uid, so it is meaningful only while
     * handling an incoming Binder call.
     */
    public static boolean checkCallerPackageSign(Context context) {
        return checkCallerPackageSign(context, FLAG_GET_PACKAGE_NAME_FROM_BINDER);
    }

    public static boolean checkCallerPackageSign(Context context, String callerPackageName) {
        if (context == null) {
            return false;
        }
        //调试
        if (SignChecker.isSkipCheckSign()){
            return true;
        }

        // Loads the stored lists unless already loaded, even when a caller was added at run time.
        SignChecker.getAuthLists();

        //加载缓存后仍为空，不允许调用，返回false
        if (SignChecker.AUTHORIZED_CALLERS.isEmpty()) {
            PBLog.d("SignChecker: ", "checkCallerPackageSign:empty");
            return false;
        }

        //如果调用端传入的是这个标志，就去自动获取调用端包名。
        if (FLAG_GET_PACKAGE_NAME_FROM_BINDER.equals(callerPackageName)) {
            callerPackageName = getCallerPackageName(context);
        }
        if (TextUtils.isEmpty(callerPackageName)) {
            return false;
        }
        //获取调用方的包名之后，获取调用方的包签名，与缓存中的进行比对。
        String callerPackageSign = SignChecker.getPackageSign(context, callerPackageName);
        PBLog.d("SignChecker: ", "callerPackageName:%s callerPackageSign:%s", callerPackageName, callerPackageSign);
        if (TextUtils.isEmpty(callerPackageSign)) {
            return false;
        }

        // Both the package name and the signature must match the same entry, so a known package
        // with a different signature is rejected. Null entries are skipped.
        for (int i = 0; i < SignChecker.AUTHORIZED_CALLERS.size(); i++) {
            String packageName = SignChecker.AUTHORIZED_CALLERS.keyAt(i);
            CallerInfo callerInfo = SignChecker.AUTHORIZED_CALLERS.valueAt(i);
            if (callerInfo != null) {
                if (callerPackageName.equals(packageName) && callerPackageSign.equals(callerInfo.sign)) {
                    return true;
                }
            }
        }

        PBLog.d("SignChecker: ", "callerPackageSign is not in iqiyi app");

        return false;
    }

    /**
     * 获取调用者的包名，注意，Binder的调用也可以被用于跨进程的调用，因此这个方法的使用一定要区分Binder的调用场景
     */
    public static String getCallerPackageName(Context cxt) {
        PackageManager pm = cxt.getPackageManager();
        // Outside a Binder transaction, getCallingUid returns this process's own uid. Apps sharing
        // a uid yield several packages, and only the first is used.
        String[] packages = pm.getPackagesForUid(Binder.getCallingUid());
        String callerPackageName = null;
        if (packages != null && packages.length > 0) {
            callerPackageName = packages[0];
        }
        PBLog.d("SignChecker: ", "getCallerPackageName: %s", callerPackageName);
        return callerPackageName;
    }

    /**
     * 用于远程调用的时候，获取包是否已经授权
     *
     * @param callerPackageName
     * @param callerPackageSign
     */
    public static boolean isAuthorized(String callerPackageName, String callerPackageSign) {
        if (TextUtils.isEmpty(callerPackageName) || TextUtils.isEmpty(callerPackageSign)) {
            return false;
        }

        // Unlike checkCallerPackageSign, this never consults the skip-check switch or an
        // empty-list guard. A missing package simply gives a null lookup and false.
        CallerInfo callerInfo = SignChecker.getAuthLists().get(callerPackageName);
        return callerInfo != null && callerPackageSign.equals(callerInfo.sign);
    }
}
