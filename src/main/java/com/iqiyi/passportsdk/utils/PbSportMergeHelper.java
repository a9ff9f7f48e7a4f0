package com.iqiyi.passportsdk.utils;

import com.iqiyi.passportsdk.bean.SportMergeBean;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.login.PBLoginFlow;

import org.json.JSONObject;

/**
 * The sports app's accounts: whether this is the sports app (its logins also need the sports
 * auth cookie), and the merge the server offers when a phone has both kinds of account.
 */
public class PbSportMergeHelper {
    /** The family's sports app. */
    static final String SPORT_APP_PACKAGE = "com.ixsatro.mobile.video";

    /**
     * False when the SDK has no application yet, so calls made before setup treat the app as not
     * the sports app.
     */
    public static boolean isSportApp() {
        return PB.app() != null && SPORT_APP_PACKAGE.equals(PB.app().getPackageName());
    }

    /** Keeps the merge offer of an answer (code P02040) for the merge page. */
    public static void parseSportMergeMsg(JSONObject data, String phone, String areaCode) {
        // A null answer returns before anything is set, so an offer kept earlier stays in the
        // flow.
        if (data == null) {
            return;
        }
        SportMergeBean bean = new SportMergeBean();
        bean.mergeConfirmToken = data.optString("merge_confirm_token");
        bean.mergeConfirmType = data.optInt("merge_confirm_type");
        bean.loginType = data.optInt("login_type");
        // The service id is 1 when the answer leaves it out. The other fields fall back to 0 or an
        // empty string.
        bean.serviceId = data.optInt("serviceId", 1);
        bean.requestType = data.optInt("requestType");
        bean.authCode = data.optString("authcode");
        bean.cellPhoneNum = data.optString("cellphoneNumber");
        bean.areaCode = data.optString("area_code");
        bean.userEnterPhoneNum = phone == null ? "" : phone;
        bean.userEnterAreaCode = areaCode == null ? "" : areaCode;
        PBLoginFlow.get().setSportMergeBean(bean);
    }
}
