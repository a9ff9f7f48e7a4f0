/*
 * Fetches the current user's point total over HTTP and hands the parsed result to up to two
 * receivers: the owning activity, when it is a LiveVideoActivity, and a registered listener. Both
 * fields are read inside the callback when the response arrives, so the constructor and
 * setListener must run before loadAiDou for the result to reach them. Failures are only logged and
 * reach neither receiver.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.wx.PayGoldTotalEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.net.HttpUtils;

public class GiftPresenter {
    private OnAiDouLoadListener mListener;
    private BaseLiveVideoActivity liveVideoActivity;

    public GiftPresenter(BaseLiveVideoActivity liveVideoActivity) {
        this.liveVideoActivity = liveVideoActivity;
    }

    /**
     * With this constructor the activity stays null, so results reach only the listener.
     */
    public GiftPresenter() {
    }

    public void setListener(OnAiDouLoadListener listener) {
        this.mListener = listener;
    }

    public void loadAiDou() {
        // The user id comes from stored preferences and type is fixed at 2; both are put into the
        // query template by plain text replacement.
        String url = "https://task.example/task_api/score/getTotal?userId={userId}&type={type}".replace("{userId}", SSPreference.getInstance().getUserId()).replace("{type}", "2");
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<PayGoldTotalEntity>() {
            @Override
            public void onSuccess(PayGoldTotalEntity entity) {
                // Only the LiveVideoActivity subtype receives setTotal; any other
                // BaseLiveVideoActivity subclass is skipped here but the listener is still
                // notified.
                if (liveVideoActivity != null && liveVideoActivity instanceof LiveVideoActivity) {
                    ((LiveVideoActivity) liveVideoActivity).setTotal(entity);
                }
                if (mListener != null) {
                    mListener.setTotalAiDou(entity);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                Logcat.e("获取爱豆", "onFailure,error=" + errorMsg);
            }

            @Override
            public Class getClassType() {
                // Matches the callback's generic parameter, so the response is handed back as a
                // PayGoldTotalEntity.
                return PayGoldTotalEntity.class;
            }
        });
    }

    public interface OnAiDouLoadListener {
        void setTotalAiDou(PayGoldTotalEntity entity);
    }
}
