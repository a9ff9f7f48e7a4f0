/*
 * Shows a banner telling the viewer they have gained watch rights for a paid match. The banner
 * slides in, stays for five seconds, then slides out, and the whole layout is hidden. The layout
 * registers itself as the listener of LiveEquityAnimationUtils: the in-end callback schedules the
 * out animation, and the out-end callback sets GONE. hideAnimLayout dismisses the banner early, at
 * most once per second.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.LiveEquityAnimationUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;

/**
 * 功能说明:权益获取动画类
 * <p>
 */
public class LiveEquityAnimLayout extends FrameLayout implements LiveEquityAnimationUtils.OnAnimationEndListener {

    private LinearLayout ll_root;
    private TextView tv_msg;
    private LiveEquityAnimationUtils animationUtils;
    /**
     * Time of the last accepted hide request, in milliseconds. Starting at 0 means the first call
     * always passes the one-second check.
     */
    private long oldTime = 0;

    public LiveEquityAnimLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveEquityAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveEquityAnimLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_has_equity_anim, this);
        ll_root = root.findViewById(R.id.ll_root);
        tv_msg = root.findViewById(R.id.tv_msg);
        animationUtils = new LiveEquityAnimationUtils();
        animationUtils.listener = this;
    }


    /**
     * Sets no text and does not change visibility, so it relies on earlier state and on the layout
     * already being visible.
     */
    public void startAnim() {
        animationUtils.animateViewIn(ll_root);
    }

    public void startAnim(String playStatus, long startPlayTime) {
        try {
            setVisibility(VISIBLE);
            // A status of "1" shows the "enjoy the live match" text. Any other value, including
            // null, shows the formatted start time instead.
            if ("1".equals(playStatus)) {
                tv_msg.setText("恭喜您已获得本场付费比赛的观看权益，请欣赏精彩比赛直播");
            } else {
                String timeType = TimeUtils.convertLongToTarget(startPlayTime, TimeUtils.FORMAT_MM_DD_HH_MM_4);
                tv_msg.setText("恭喜您已获得本场付费比赛的观看权益，开赛时间：" + timeType + "，敬请期待！");
            }
            animationUtils.animateViewIn(ll_root);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAnimationInStart(View target) {

    }

    @Override
    public void onAnimationOutStart(View target) {

    }

    @Override
    public void onAnimationInEnd(View target) {
        // Posted with a 5000 ms delay and never cancelled, so an early hideAnimLayout does not
        // stop this later animateViewOut.
        Dispatcher.getMainHandler().postDelayed(() -> animationUtils.animateViewOut(target, true), 5000);
    }

    public void hideAnimLayout() {
        if (animationUtils != null && ll_root != null) {
            long currentTimeMillis = System.currentTimeMillis();
            // For example, calls at 10000 ms and 10600 ms: the second call is ignored, because 600
            // is not greater than 1000.
            if (currentTimeMillis - oldTime > 1000) {
                oldTime = currentTimeMillis;
                animationUtils.animateViewOut(ll_root, true);
            }
        }
    }

    @Override
    public void onAnimationOutEnd(View target) {
        // Hides the whole layout. startAnim(String, long) makes it VISIBLE again.
        setVisibility(GONE);
    }
}
