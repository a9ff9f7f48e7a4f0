/*
 * Turns a tap on a knockout matchup into navigation plus a click event. jumpPage checks the
 * matchup, then either sends a single match through jumpForSingle or opens the multi-match dialog.
 * In both cases it posts an event keyed by the first match's NUMMATCHID. jumpForSingle uses the
 * match status and the isCanBuy flag to choose between the live URI, the pre URI and a toast, and
 * it finishes a ZoomPanActivity host before routing. All of this work uses the Context passed to
 * the most recent getInstance call.
 */
package com.ixsatro.mobile.video.data.widges;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.entity.cms.DataMatchInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.video.activity.ZoomPanActivity;
import com.ixsatro.mobile.video.data.utils.KnockoutAgainstDialogUtil;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class KnockoutAgainstUtils {
    private static KnockoutAgainstUtils instance;
    /**
     * Shared by every caller, and each getInstance call replaces it, so dialogs, routing and
     * finishPage act on the Context of whoever called getInstance last.
     */
    private static Context mContext;

    public static KnockoutAgainstUtils getInstance(Context context) {
        // Assigned before the null check, so the current caller's Context is stored even when the
        // instance already exists.
        mContext = context;
        if (instance == null) {
            instance = new KnockoutAgainstUtils();
        }
        return instance;
    }

    public void jumpPage(ListKnockoutTableEntity.MatchUpEntity matchUpEntity) {
        if (matchUpEntity == null) {//错误数据不进行跳转
            return;
        }
        List<ListKnockoutTableEntity.MatchEntity> matchList = matchUpEntity.getMatchList();
        if (CommonUtils.isListEmpty(matchList)) {//数据为空不进行跳转
            return;
        }
        // Exactly one match goes straight to its page; two or more open the picker dialog with
        // mode 1.
        int size = matchList.size();
        if (size == 1) {
            jumpForSingle(matchList);//单弹窗跳转接口
            try {
                // A non-empty specialClickUploadStr replaces the default page, block, act and chid
                // fields, and rseat and cont are appended in both cases. The try/catch keeps a
                // failure while building the event (for example a null first match) from escaping,
                // and navigation has already run by then.
                if (TextUtils.isEmpty(matchUpEntity.specialClickUploadStr)) {
                    RSDataPost.shared().addEvent("&page=" + "data.chid" + "&block=score&rseat=match&act=3030&cont=" + matchUpEntity.getMatchList().get(0).getNUMMATCHID() + "&chid=" + matchUpEntity.chId);//单弹框跳转
                } else {
                    RSDataPost.shared().addEvent(matchUpEntity.specialClickUploadStr + "&rseat=match&cont=" + matchUpEntity.getMatchList().get(0).getNUMMATCHID());//单弹框跳转
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            KnockoutAgainstDialogUtil.againstPlanDialog(mContext, matchUpEntity,1);//多弹窗跳转
            try {
                if (TextUtils.isEmpty(matchUpEntity.specialClickUploadStr)) {
                    RSDataPost.shared().addEvent("&page=" + "data.chid" + "&block=score&rseat=more&act=3030&cont=" + matchUpEntity.getMatchList().get(0).getNUMMATCHID() + "&chid=" + matchUpEntity.chId);//多弹框跳转
                } else {
                    RSDataPost.shared().addEvent(matchUpEntity.specialClickUploadStr + "&rseat=more&cont=" + matchUpEntity.getMatchList().get(0).getNUMMATCHID());//多弹框跳转
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Closes the host only when it is a ZoomPanActivity; any other Context is left open.
     */
    private void finishPage(){
        if(mContext instanceof ZoomPanActivity){
            ((ZoomPanActivity) mContext).finish();
        }
    }

    //单弹框跳转接口
    public void jumpForSingle(List<ListKnockoutTableEntity.MatchEntity> matchList) {

        try {
            ListKnockoutTableEntity.MatchEntity matchEntity = matchList.get(0);
            DataMatchInfoBean matchInfo = matchEntity.getMatchInfo();//数据类
            String isCanBuy = matchInfo.getMatchBaseInfo().getIsCanBuy();
            JumpInfoBean jumpInfo = matchInfo.getJumpInfo();
            String ixsatroAndroidPreUri = jumpInfo.getIxsatroAndroidPreUri();//预热
            // The live URI is read only when the status is not "P" and isCanBuy is "1"; otherwise
            // it stays empty. For example, isCanBuy "0" with a non-empty pre URI ends up routing
            // to the pre URI below.
            String ixsatroAndroidUri = "";
            if (!"P".equals(matchEntity.getVC2STATUS())&&"1".equals(isCanBuy)) {
                ixsatroAndroidUri = jumpInfo.getIxsatroAndroidUri();//直播
            }
            // Status "P" never uses the live URI. With isCanBuy "0" and a pre URI it routes there,
            // otherwise it shows the postponed toast, and either way it returns before the checks
            // below.
            if ("P".equals(matchEntity.getVC2STATUS())) {//延期
                if ("0".equals(isCanBuy) && !TextUtils.isEmpty(ixsatroAndroidPreUri)) {//有预热跳预热
                    // finishPage runs first, then an Activity is resolved from mContext and the
                    // URI is passed through addJumpUriParams with "data.chid" and "data_taotai"
                    // before the route.
                    finishPage();
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidPreUri, "data.chid", "data_taotai"));
                } else {
                    ToastUtil.showShortToast("比赛已延期");
                }
                return;
            }
            // An empty live URI or the value "-2" counts as having no live target. It falls back
            // to the same pre-URI rule, and otherwise to the not-started toast.
            if (TextUtils.isEmpty(ixsatroAndroidUri) || ixsatroAndroidUri.equals("-2")) {
                if ("0".equals(isCanBuy) && !TextUtils.isEmpty(ixsatroAndroidPreUri)) {
                    finishPage();
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidPreUri, "data.chid", "data_taotai"));
                } else {
                    ToastUtil.showShortToast("比赛未开始");
                }
            } else {
                finishPage();
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(ixsatroAndroidUri, "data.chid", "data_taotai"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
