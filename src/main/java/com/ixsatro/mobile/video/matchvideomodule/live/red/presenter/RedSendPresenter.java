/*
 * Creates red packets for a match and reads the user's balance for the send screen. sendCardPing
 * unpacks a RedConfigBean into senRed with redType 1. senRed shows a loading dialog, posts a JSON
 * body built from stored user data and its arguments, and dismisses the dialog when the reply or
 * failure arrives. The view hears of a send only through sendSuccess; other outcomes show a toast.
 * getUserBalance is a separate GET whose parsed total goes to setUserBalance.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

import android.app.Dialog;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.live.red.RedConfigBean;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.DialogUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 发送红包
 */
public class RedSendPresenter extends BasePresenter<RedSendView> {

    private Context context;
    /**
     * Held in a field so the request callbacks and the catch block can dismiss it. Each senRed
     * call creates a new one.
     */
    private Dialog dialog;

    public RedSendPresenter(Context context, RedSendView mvpView) {
        super(mvpView);
        this.context = context;
    }

    /**
     * 按红包配置发送红包
     *
     * @param camp       红包类型
     * @param fromUserCamp 本人所属阵营
     * @param matchId      赛事id
     * @param roomId       直播间id
     * @param leagueType   联赛
     */
    public void sendCardPing(String camp, String campName, String campIcon, String fromUserCamp, RedConfigBean redConfigBean, String matchId, String roomId, String leagueType) {
        // A null config sends nothing and shows no dialog or message.
        if (redConfigBean==null)return;
        // The config's redContent becomes both the name and the content of the packet, and redType
        // is fixed at 1.
        senRed(camp, campName, campIcon, fromUserCamp, redConfigBean.redContent, redConfigBean.money, redConfigBean.count, 1, matchId, roomId, leagueType);
    }

    /**
     * 发送红包
     *
     * @param camp         红包类型
     * @param fromUserCamp 本人所属阵营
     * @param money        金额
     * @param matchId      赛事id
     * @param roomId       直播间id
     * @param leagueType   联赛
     */
    public void senRed(String camp, String campName, String campIcon, String fromUserCamp, String redContent, String money, String count,
                       int redType, String matchId, String roomId, String leagueType) {
        JSONObject params = null;
        try {
            // The dialog is shown before the body is built, which is why the catch block must
            // dismiss it if building or posting throws.
            dialog = DialogUtil.createLoadingPage(context, "");
            dialog.show();
            params = new JSONObject();
            params.put("fromUid", SSPreference.getInstance().getUserId());
            params.put("fromNickName", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            params.put("fromAvatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            params.put("fromUserLevel", UIHelper.getVipLive());
            params.put("redCamp", Utils.parseNull(camp));

            // For the all camp, name and icon are sent as empty strings whatever the caller
            // passed.
            if ("all".equals(camp)) {
                params.put("redCampName", "");
                params.put("redCampIcon", "");
            } else {
                params.put("redCampName", Utils.parseNull(campName));
                params.put("redCampIcon", Utils.parseNull(campIcon));
            }

            params.put("fromUserCamp", Utils.parseNull(fromUserCamp));
            params.put("redName", Utils.parseNull(redContent));
            params.put("content", Utils.parseNull(redContent));
            // Amount and count go out as the strings the caller gave, after parseNull.
            params.put("redAmount", Utils.parseNull(money));
            params.put("redCount", Utils.parseNull(count));
            params.put("redType", redType);
            params.put("matchId", Utils.parseNull(matchId));
            params.put("roomId", Utils.parseNull(roomId));
            params.put("leagueType", Utils.parseNull(leagueType));
            params.put("fromDeviceType", "android");
            params.put("channel", 1);
            // The three image fields are always sent empty from here.
            params.put("redFlowImg", "");
            params.put("redUngrabImg", "");
            params.put("redGrabImg", "");
            params.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            params.put("fromDeviceId", SSApp.getInstance().getDeviceID());
            params.put("isPkg", TencentLiveIMManager.getInstance().getIsPkg());
            HttpUtils.httpPost("https://red.videoapp.example/createRed", params, new HttpUtils.RequestCallBack<SSBaseEntity>() {
                @Override
                public Class getClassType() {
                    return SSBaseEntity.class;
                }

                @Override
                public void onSuccess(SSBaseEntity ssBaseEntity) {
                    // Returns before touching the dialog or the view once the context counts as
                    // destroyed.
                    if (Utils.isDestroyContext(context)) return;
                    if (dialog != null) {
                        dialog.dismiss();
                    }

                    if (ssBaseEntity == null || ssBaseEntity.isOK()) {
                        if (mvpView != null) {
                            mvpView.sendSuccess();
                        }
                    } else {
                        // A non-OK reply shows the server's message, and the view gets no
                        // sendSuccess.
                        ToastUtil.showShortToast(ssBaseEntity.getResMessage());
                    }

                }

                @Override
                public void onFailure(String error) {
                    if (Utils.isDestroyContext(context)) return;
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // Transport failures use the generic red_send_error text rather than a server
                    // message.
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_send_error));
                }
            });
        } catch (Exception e) {
            // This path runs on the calling thread before any reply, so it dismisses without the
            // destroyed-context check the callbacks use.
            if (dialog != null) {
                dialog.dismiss();
            }
            ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_send_error));
        }
    }

    public void getUserBalance() {
        String url = "https://task.videoapp.example/task_api/score/getTotal?userId={userId}&type={type}";
        // Fills the {userId} and {type} placeholders by plain string replacement; type is always 2
        // here.
        url = url.replace("{userId}", SSPreference.getInstance().getUserId()).replace("{type}", "2");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public Class getClassType() {
                return PayGoldTotalEntity.class;
            }

            @Override
            public void onSuccess(PayGoldTotalEntity payGoldTotalEntity) {
                if (mvpView != null && payGoldTotalEntity != null && payGoldTotalEntity.getRetData() != null) {
                    // The total is converted with Utils.parseDouble before it reaches the view.
                    double d = Utils.parseDouble(payGoldTotalEntity.getRetData().getTotal());
                    mvpView.setUserBalance(d);
                }
            }

            // Balance failures are ignored, so the view keeps whatever balance it showed before.
            @Override
            public void onFailure(String s) {

            }
        });
    }
}
