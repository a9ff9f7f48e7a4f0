/*
 * Checks whether a match has a stored reservation alarm and fetches a match's reservation poster.
 * reqPoster posts the match id, fixed os and platform values and the user's id and avatar to the
 * poster endpoint. It then downloads the returned share image with Glide, bypassing both caches,
 * saves it to a file and passes the path to the view. The isLoading flag drops calls made while a
 * request is in flight. It is cleared when the HTTP callback returns or when the id fails to
 * parse, not when the image is saved.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.graphics.Bitmap;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.entity.ReservationPosterEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.BitmapUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

/**
 * 描述：预约海报 Presenter
 */
public class ReservationPosterPresenter {

    /**
     * Built once in the constructor over the alarm DAO; isReserved is its only reader here.
     */
    private final AlarmUtil alarmUtil;

    private boolean isLoading;

    public ReservationPosterPresenter() {
        // The alarm DAO comes from the shared Db instance, and the helper gets the application
        // instance as its context.
        AlarmDao alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(SSApplication.getInstance(), alarmDao);
    }

    /**
     * 是否已预约
     *
     * @param matchId 赛事 ID
     */
    public boolean isReserved(String matchId, boolean isDelayLiving) {
        // A delayed-live reservation is keyed by the match id plus "_isDelay", e.g. match 123
        // checks "123_isDelay" and a normal one checks "123", so the two are separate.
        if (isDelayLiving) {
            return alarmUtil.isExitAlarm(matchId + "_isDelay");
        }
        return alarmUtil.isExitAlarm(matchId);
    }

    /**
     * 请求预约海报
     *
     * @param matchId 赛事 ID
     * @param iReservationPosterView 接口回调 View
     */
    public void reqPoster(final String matchId, final IReservationPosterView iReservationPosterView) {
        // A null view or a request already running returns at once, with no network call and no
        // callback.
        if (iReservationPosterView == null || isLoading) {
            return;
        }
        isLoading = true;
        try {
            JSONObject object = new JSONObject();
            object.put("os", 1);
            object.put("platform", 1);
            // A non-numeric or null id throws NumberFormatException here, e.g. "12a"; the catch
            // clears isLoading so later calls are not blocked forever.
            object.put("matchId", Integer.parseInt(matchId));
            // Logged-out users still send the userId and avatar keys, as empty strings.
            if (LoginUtils.isLogin()) {
                object.put("userId", SSPreference.getInstance().getUserId());
                object.put("avatar", SSPreference.getInstance().getUserAvatar());
            } else {
                object.put("userId", "");
                object.put("avatar", "");
            }

            HttpUtils.httpPost(AppUrl.RESERVATION_POSTER, object, new HttpUtils.RequestCallBack<ReservationPosterEntity>() {
                @Override
                public void onSuccess(ReservationPosterEntity reservationPosterEntity) {
                    // The download starts only for an OK response that has retData and a non-empty
                    // share URL, and only while the view reports its activity valid; otherwise the
                    // request ends with no callback to the view.
                    if (reservationPosterEntity != null && reservationPosterEntity.isOK() &&
                            reservationPosterEntity.getRetData() != null && !StringUtils.isEmpty(reservationPosterEntity.getRetData().getShare()) &&
                            iReservationPosterView.isActivityValid()) {

                        // Glide is bound to the application, so this load follows the app's
                        // lifecycle rather than a screen's.
                        Glide.with(SSApplication.getInstance())
                                .asBitmap()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)//不做硬盘缓存
                                .skipMemoryCache(true)//不做内存缓存
                                .load(reservationPosterEntity.getRetData().getShare())
                                .into(new SimpleTarget<Bitmap>() {
                                    @Override
                                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                        // The millisecond timestamp makes each saved poster's file
                                        // name different between calls.
                                        String imagePath = BitmapUtils.saveShareImage(resource, "video_reservation_temp_cache" + System.currentTimeMillis(), true, true);
                                        iReservationPosterView.onReqReservationPosterSuccess(matchId, imagePath);
                                    }
                                });
                    }
                    // Runs right after the asynchronous image load is started, so a new reqPoster
                    // may begin before this poster's file path is delivered.
                    isLoading = false;
                }

                @Override
                public void onFailure(String s) {
                    isLoading = false;
                }

                @Override
                public Class getClassType() {
                    return ReservationPosterEntity.class;
                }
            });
        } catch (NumberFormatException e) {
            e.printStackTrace();
            isLoading = false;
        }
    }

    /**
     * isActivityValid is checked once, before the download; onReqReservationPosterSuccess receives
     * the match id and the saved file's path.
     */
    public interface IReservationPosterView {
        void onReqReservationPosterSuccess(String matchId, String filePath);
        boolean isActivityValid();
    }
}
