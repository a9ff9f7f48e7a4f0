/*
 * Sends two coupon requests for video pages through SSDas: one fetching the coupon count for an
 * article, one exchanging a coupon for a video. Both send the user id stored in SSPreference.
 * Results go to the VideoCommonListener given at construction, and every callback checks it for
 * null. An exception thrown while issuing either request is printed and swallowed, so the listener
 * hears nothing in that case.
 */
package com.ixsatro.mobile.video.videomodule.presenter;

import android.text.TextUtils;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;

/**
 * 视频界面 播放界面 使用的一些公共接口
 */
public class VideoCommonPresenter {

    private VideoCommonListener videoCommonListener;

    public VideoCommonPresenter(VideoCommonListener videoCommonListener) {
        this.videoCommonListener = videoCommonListener;
    }

    /**
     *  请求单资讯兑换界面数据
     * @param articleId
     */
    public void getCouponCount(String articleId) {
        // The count request also sends a fixed terminal value "7"; the exchange request sends only
        // user and article ids.
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", articleId)
                .put("terminal", "7");
        try {
            SSDas.getInstance().get(SSDasReq.USER_COUPON_COUNT, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    // The entity is cast and passed on without an isOK or null check; the listener
                    // decides what the count means.
                    UserCouponCountEntity couponEntity = (UserCouponCountEntity) sresp.getEntity();
                    if(videoCommonListener!=null){
                        videoCommonListener.onGetCouponCountSuccess(couponEntity);
                    }
                }

                // A failed count request is ignored, so the listener gets no callback.
                @Override
                public void onFailed(EResp eresp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  请求单资讯兑换功能
     * @param videoId
     */
    public void reqCouponChange(String videoId) {
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID))
                .put("articleId", videoId);
        try {
            SSDas.getInstance().get(SSDasReq.USER_VIDEO_COUPON_EXCHAGE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp sresp) {
                    SSBaseEntity couponEntity = (SSBaseEntity) sresp.getEntity();
                    // A response that is not OK becomes exchangeFail with the server message, or
                    // with the fixed retry text when that message is empty.
                    if (couponEntity.isOK()) {
                        if(videoCommonListener!=null){
                            videoCommonListener.exchangeSuccess();
                        }
                    } else {
                        if(videoCommonListener!=null){
                            if (TextUtils.isEmpty(couponEntity.getResMessage())) {
                                videoCommonListener.exchangeFail("兑换失败，请稍后重试");
                            } else {
                                videoCommonListener.exchangeFail(couponEntity.getResMessage());
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eresp) {
                    if(videoCommonListener!=null){
                        // Transport failures use the same fallback text when the error message is
                        // empty.
                        if (TextUtils.isEmpty(eresp.getErrMsg())) {
                            videoCommonListener.exchangeFail("兑换失败，请稍后重试");
                        } else {
                            videoCommonListener.exchangeFail(eresp.getErrMsg());
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callbacks for both requests; exchangeSuccess and exchangeFail come only from
     * reqCouponChange, and onGetCouponCountSuccess only from getCouponCount.
     */
    public interface VideoCommonListener{
        /**
         * 兑换成功
         */
        void exchangeSuccess();

        /**
         * 兑换失败
         * @param msg
         */
        void exchangeFail(String msg);

        /**
         * 兑换券获取成功
         * @param countEntity
         */
        void onGetCouponCountSuccess(UserCouponCountEntity countEntity);
    }


}
