/*
 * Static helpers that navigate a PUIPageActivity, either to a page registered under a numeric id
 * or to the account management web page in PWebViewActivity with a localized title. A null
 * activity makes either helper do nothing.
 */
package com.iqiyi.pexui;

import com.iqiyi.psdk.exui.R;

import org.velreren.android.video.ui.account.base.PUIPageActivity;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;

public class PageJumpHelper {
    public static void openPageById(PUIPageActivity activity, int targetPageId) {
        if (activity == null) {
          return;
        }
        activity.openUIPage(targetPageId);
    }

    private static final String ACCOUNT_MANAGE_URL = "https://www.portal.example/mobile/accountManagement.html";
    public static void openAccountManageH5(PUIPageActivity activity) {
        if (activity == null) {
            return;
        }
        PWebViewActivity.start(activity, ACCOUNT_MANAGE_URL, 0x04, activity.getString(R.string.psdk_relate_account_manage));

    }



}
