/*
 * Popup window that hosts a RainViewBase and forwards show, countdown, pause and resume calls to
 * it. It registers itself as that view's listener in initView, so the view can close it. Every
 * dismissal, including a close requested by the view, tears down the rain view and then notifies
 * the RainListener.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.redrain.overlay;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.overlay.BasePopWindow;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainListener;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainViewBase;
import com.ixsatro.mobile.video.matchvideomodule.live.redrain.RainViewBaseListener;
import com.ixsatro.mobile.video.utils.Utils;

public class RedRainPop extends BasePopWindow implements RainViewBaseListener {
    private RainViewBase rainViewBase; //提前广告和红雨view
    private RainListener rainListener; //抢红包关闭监听

    public RedRainPop(Context context, RainListener rainListener) {
        super(context);
        this.rainListener = rainListener;
    }

    @Override
    public int getLayoutID() {
        return R.layout.pop_red_rain;
    }

    @Override
    public void initView(View view) {
        // The layout must hold a RainViewBase under this id, or the cast fails.
        rainViewBase = (RainViewBase) view.findViewById(R.id.fl_rain_advance);
        rainViewBase.setRainViewBaseListener(this);
        setVideoHeight(view.findViewById(R.id.v_red_bg));
    }


    public void showRain(View view, RainEntity rainEntity, boolean isAdvance, String currentInjury) {
        // The popup is shown at the bottom before the view is configured. The injury string is
        // converted with Utils.parseInt before it is passed on.
        super.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        if (null != rainViewBase) {
            rainViewBase.setAdvance(isAdvance);
            rainViewBase.showRain(rainEntity, Utils.parseInt(currentInjury));
        }
    }

    public boolean isShowRain() {
        // Before initView has bound the view, this reports false.
        if (null != rainViewBase) {
            return rainViewBase.isShowRain();
        }
        return false;
    }

    public boolean isShowAdvanceView() {
        return rainViewBase != null && rainViewBase.isShowAdvanceView();
    }

    @Override
    public void dismiss() {
        // Order: close the window, destroy the rain view, then tell the listener the rain ended.
        // Any subclass that overrides this must keep the onExitRain call.
        super.dismiss();
        if (null != rainViewBase) {
            rainViewBase.onDestroy();
        }
        if (null != rainListener) {
            rainListener.onExitRain();
        }
    }

    @Override
    public void close() {
        // The view's close request goes through dismiss, so it gets the same teardown and listener
        // callback.
        dismiss();
    }

    @Override
    public void startReinAnim() {

    }

    /**
     * 开启倒计时
     */
    public void startCountdown(RainEntity rainEntity, int duration) {
        if (null != rainViewBase) {
            // The entity is set before the countdown starts, so the view already holds it when
            // counting begins.
            rainViewBase.setRainEntity(rainEntity);
            rainViewBase.startCountdown(duration);
        }
    }


    /**
     * 暂停红雨界面
     */
    public void pauseRain() {
        if (null != rainViewBase) {
            rainViewBase.pauseRain();
        }
    }

    /**
     * 恢复红雨界面
     */
    public void restartRain() {
        if (null != rainViewBase) {
            rainViewBase.restartRain();
        }
    }

    @Override
    public void setShowRain(boolean isRain) {

    }
}
