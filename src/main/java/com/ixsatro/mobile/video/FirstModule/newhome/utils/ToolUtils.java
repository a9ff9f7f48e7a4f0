/*
 * Helpers for ad clicks: dspJump reads the page_key query parameter of the jump URI through
 * comparePageKey. For "ad_download_apk" it opens the ad's app by deeplink when the package is
 * installed, or shows a download dialog when it is not. Any other URI is routed with report
 * parameters appended.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.router.ShopAppUtil;
import com.ixsatro.mobile.video.FirstModule.CustomWidget.feedback.ADDownLoadApkDialog;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYDspAdModel;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.Set;

/**
 * 一些工具方法,优雅的条件判断等...
 */
public class ToolUtils {

    public static boolean comparePageKey(String jumpUri, final String pageKey) {

        if (!TextUtils.isEmpty(jumpUri) && !TextUtils.isEmpty(pageKey) && jumpUri != null) {

            try {

                Uri uri = Uri.parse(jumpUri);

                String toCompare = "";
                if (jumpUri.contains("://")) {
                    Set<String> queryParameterNames = uri.getQueryParameterNames();
                    if (queryParameterNames != null) {
                        for (String str : queryParameterNames) {
                            String value = uri.getQueryParameter(str);
                            if (str.equals("page_key")) {
                                if ("h5_auto".equals(value)) {
                                    value = "h5";
                                }

                                toCompare = value;
                            }
                        }
                    }

                    // With no page_key, toCompare stays empty, and since pageKey is non-empty this
                    // comparison then fails.
                    if (pageKey.equals(toCompare)) {
                        return true;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return false;
    }


    /**
     * 广告点击下载或者启动第三方应用
     * @param mContext
     * @param mData
     * @param fromSource
     */
    public static void dspDownLoadOrJump(Context mContext, SportAdEntity.Information mData, String fromSource){

        // A null ad entry is ignored; otherwise the installed-package check picks between deeplink
        // and download dialog.
        if (mData == null) {
            return;
        }
        if (ShopAppUtil.checkPackage(mContext, mData.getPkg())) {

            ShopAppUtil.openRealThirdApp(mContext, mData.getDeeplink());

        } else {
            ADDownLoadApkDialog.create(mContext, mData, fromSource);
        }

    }

    /**
     * dsp广告点击跳转
     * @param mContext
     * @param item
     * @param bi
     * @param report_id
     */
    public static void dspJump(Context mContext, TYDspAdModel item, String bi, String report_id){

        // item itself must be non-null; an empty jumpUri makes the click do nothing.
        if (!TextUtils.isEmpty(item.jumpUri)) {
            if (ToolUtils.comparePageKey(item.jumpUri, "ad_download_apk")) {
                ToolUtils.dspDownLoadOrJump(mContext, item.information, item.fromSource);
            } else {
                // Report ids are appended to the URI before routing, and the activity is resolved
                // from the context.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(item.jumpUri, bi, report_id));
            }
        }

    }

}
