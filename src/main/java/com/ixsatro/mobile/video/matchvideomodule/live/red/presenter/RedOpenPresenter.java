/*
 * Grabs a red packet for the signed-in user and fetches an ad creative for the red-packet cover,
 * reporting both back to a RedOpenView. openRed builds a JSON body from stored user preferences
 * and the caller's camp and match id, posts it, and routes the outcome to openSuccess or
 * openError. Each error path in openRed also shows a short toast. getADData asks SportAdUtils for
 * the cover placement and hands the first creative's title, first image and impression list to
 * showAd. Every view call is guarded by a null check on mvpView, and openRed's callbacks stop
 * early once the Context counts as destroyed.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedResultEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 红包打开
 */
public class RedOpenPresenter extends BasePresenter<RedOpenView> {

    /**
     * Used only by the openRed callbacks to test whether the screen is gone before the view or a
     * toast is touched.
     */
    private Context context;

    public RedOpenPresenter(Context context, RedOpenView mvpView) {
        super(mvpView);
        this.context = context;
    }

    /**
     * Sends one grab request for the packet with the given id. fromUserCamp and matchId pass
     * through Utils.parseNull, and the sign field is derived from the user id alone.
     */
    public void openRed(String id, String fromUserCamp, String matchId) {
        try {
            JSONObject params = new JSONObject();
            params.put("fatherRedId", id);
            params.put("grabUid", SSPreference.getInstance().getUserId());
            params.put("grabNickName", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            params.put("grabAvatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            params.put("grabUserLevel", UIHelper.getVipLive());
            params.put("grabUserCamp", Utils.parseNull(fromUserCamp));
            params.put("matchId", Utils.parseNull(matchId));
            params.put("grabDeviceId", SSApp.getInstance().getDeviceID());
            params.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            HttpUtils.httpPost("https://red.videoapp.example/grabRed", params, new HttpUtils.RequestCallBack<RedResultEntity>() {
                @Override
                public Class getClassType() {
                    return RedResultEntity.class;
                }

                @Override
                public void onSuccess(RedResultEntity ssBaseEntity) {
                    // Drops the reply once Utils.isDestroyContext reports the context as
                    // destroyed, so neither the view nor a toast is touched afterwards.
                    if (Utils.isDestroyContext(context)) return;
                    // There are three outcomes. If the body and resData are present but the status
                    // is not OK, the server's own message is shown. An OK body goes to
                    // openSuccess. A missing body or missing resData falls to the generic
                    // red_open_error string.
                    if (ssBaseEntity != null && ssBaseEntity.resData != null) {
                        if (!ssBaseEntity.isOK()) {
                            if (mvpView != null) {
                                mvpView.openError();
                            }
                            ToastUtil.showShortToast(ssBaseEntity.getResMessage());
                            return;
                        }
                        if (mvpView != null) {
                            mvpView.openSuccess(ssBaseEntity);
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.openError();
                        }
                        ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_open_error));
                    }
                }

                @Override
                public void onFailure(String error) {
                    // A network or parse failure gets the same generic error string as the
                    // missing-data branch.
                    if (Utils.isDestroyContext(context)) return;

                    if (mvpView != null) {
                        mvpView.openError();
                    }
                    ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_open_error));
                }
            });
        } catch (Exception e) {
            // An exception while building or posting the request is reported like a failed reply,
            // so the view is not left waiting on a call that never started.
            if (mvpView != null) {
                mvpView.openError();
            }
            ToastUtil.showShortToast(SSApplication.mSSAphoneApp.getString(R.string.red_open_error));
        }
    }

    public void getADData(String matchId) {
        // Builds the ad query for the liveredcover placement, keyed by this match id.
        Map<String, String> url = SportAdUtils.generateParams("liveredcover", matchId, "0", "2");
        SportAdUtils.reqSportAd(url, new SportAdUtils.ADCallBack<SportAdEntity>() {
            @Override
            public void onGetADSuccess(SportAdEntity sportAdEntity) {
                // Each level from the entity down to the creative is null-checked. Only the first
                // ad and its first image are used; with no image, the view still gets the title
                // and an empty imgUrl.
                if (sportAdEntity != null && sportAdEntity.isOK() && sportAdEntity.getRetData() != null) {
                    List<SportAdEntity.RetDataBean.AdmBean> adm = sportAdEntity.getRetData().getAdm();
                    if (adm != null && adm.size() > 0) {
                        SportAdEntity.RetDataBean.AdmBean.CreativeBean creative = adm.get(0).getCreative();
                        if (creative != null) {
                            List<String> img = creative.getImg();
                            String title = creative.getTitle();
                            String imgUrl = "";
                            if (img != null && img.size() > 0) {
                                imgUrl = img.get(0);
                            }
                            if (mvpView != null) {
                                mvpView.showAd(title, imgUrl, creative.getImp());
                            }
                        }
                    }
                }
            }

            // Ad failures are ignored, so in that case the view never receives showAd.
            @Override
            public void onGetADFailure(String s) {

            }
        });
    }
}
