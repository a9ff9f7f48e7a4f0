/*
 * Sends a report about a user or content item to the server, and for some report types shows a
 * toast with the result. toReport turns a ReportUserEntity into request parameters plus the
 * current user id and issues one GET. Its callback then uses isNotInterrupt to decide whether to
 * toast.
 */
package com.ixsatro.mobile.video.worldCup.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.worldCup.entity.ReportUserEntity;

public class LIReportPresenter {
    /**
     * Values for rtype. Only the first three make the callbacks show a toast; the others report
     * silently.
     */
    public static final int REPORT_TYPE_COMMENT = 1;
    public static final int REPORT_TYPE_UGC = 2;
    public static final int REPORT_TYPE_COMMENT_SPECIAL = 3;
    public static final int REPORT_TYPE_COMMENT_ACTION= 101;
    public static final int REPORT_TYPE_IN_ROOM= 100;
    public static final int REPORT_TYPE_QUITE_ROOM= 104;
    public static final int REPORT_TYPE_GIFT= 102;
    public static final int REPORT_TYPE_PRAISE= 103;

    public void toReport(final ReportUserEntity reportUserEntity) {
        JSONObject jsonObject = new JSONObject();
        // The reporting user's id always comes from stored preferences, not from the entity.
        jsonObject.put("uid", SSPreference.getInstance().getUserId());
        jsonObject.put("rnick", reportUserEntity.getRnick());
        jsonObject.put("ruid", reportUserEntity.getRuid());
        jsonObject.put("rtype", reportUserEntity.getRtype());

        // Optional fields are added only when non-null and non-empty, so the server never receives
        // them as empty strings.
        if(!TextUtils.isEmpty(reportUserEntity.getRtext())){
            jsonObject.put("rtext", reportUserEntity.getRtext());
        }
        if(!TextUtils.isEmpty(reportUserEntity.getMatchid())){
            jsonObject.put("matchid", reportUserEntity.getMatchid());
        }
        if(!TextUtils.isEmpty(reportUserEntity.getLiveid())){
            jsonObject.put("liveid", reportUserEntity.getLiveid());
        }
        if(!TextUtils.isEmpty(reportUserEntity.getUgcid())){
            jsonObject.put("ugcid", reportUserEntity.getUgcid());
        }

        if(!TextUtils.isEmpty(reportUserEntity.getGiftid())){
            jsonObject.put("giftid", reportUserEntity.getGiftid());
        }


        HttpUtils.httpGet("https://show.media-platform.example/biz/ugclive/report", jsonObject, new HttpUtils.RequestCallBack<SSBaseEntity>() {
            @Override
            public void onSuccess(SSBaseEntity sSBaseEntity) {
                // This unbraced if guards the whole try block, so for silent types the response is
                // not even inspected.
                if (isNotInterrupt(reportUserEntity.getRtype()))
                try {
                    if(sSBaseEntity.isOK()){
                        ToastUtil.showToast("举报成功");
                    }else {
                        ToastUtil.showToast("举报失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(String s) {
                Logcat.i("------------", s);
                // A failure is always logged, but the toast still follows the same type rule as on
                // success.
                if (isNotInterrupt(reportUserEntity.getRtype()))
                ToastUtil.showToast("举报失败");
            }


            @Override
            public Class getClassType() {
                return SSBaseEntity.class;
            }
        });
    }

    // only user-initiated reports show a result toast
    private boolean isNotInterrupt(int rType){
        // Example: rtype 2 returns true and toasts, while rtype 102 returns false.
        return REPORT_TYPE_COMMENT == rType||REPORT_TYPE_UGC == rType|| REPORT_TYPE_COMMENT_SPECIAL ==  rType;
    }
}
