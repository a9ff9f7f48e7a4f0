/*
 * Shows red packets from live messages one at a time in a card placed over rl_live_base, and
 * closes the card after a configured time. addRedPacket queues a packet and, if the queue was
 * empty, sends START_SHOW to MyHandler. Each START_SHOW re-posts itself one second later and then
 * calls showNextRedPacket. That method closes the current card and shows the next queued packet.
 * When the queue is empty, it starts a one-shot Timer instead, and the Timer's task closes the
 * card on the UI thread. The AtomicBoolean isShow marks whether this one-second loop is running,
 * and isSchdule marks whether a close timer is pending.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ixsatro.mobile.common.entity.RedConfig;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.red.view.ShowRedHintBase;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class RedShowControl {
    private static final String TAG = RedShowControl.class.getSimpleName();
    /**
     * The what code of the self-repeating handler message. While it keeps being re-posted, the
     * queue advances one packet per second.
     */
    private final static int START_SHOW = 6001;
    //礼物队列
    private RedPacketQueueHelper redPacketQueueHelper;
    //View层面示意装备条
    private ShowRedHintBase showRedHintView;
    //动画
    private Animation animationStart;
    /**
     * Set only while a close is pending after the queue drains. cancelSchdule sets it back to
     * null.
     */
    public Timer mAnimScheduleTimer;
    private AnimTimerTask mAnimTimerTask;
    private RedConfig redConfig;
    //当前是否可以领取用于判断是否展示文案
    private boolean isCanRed = false;
    //当前是否展示
    private AtomicBoolean isHint = new AtomicBoolean(false);
    //当前最底部开启的是否显示
    private AtomicBoolean isShow = new AtomicBoolean(false);
    //竖屏在新版本播放
    private RelativeLayout rl_live_base;
    private Context context;
    //多屏控制
    private boolean isDoubleScreen;
    //周期时间
    private int SHOW_INTERVAL = 5000;

    private MyHandler handler;

    /**
     * True from startTimer until cancelSchdule. It stops showNextRedPacket from scheduling a
     * second close timer.
     */
    public boolean isSchdule = false;

    /**
     * MyHandler uses the no-argument Handler constructor, so it is bound to the Looper of the
     * thread that builds this object. The card view is created later, on the first show.
     */
    public RedShowControl(RelativeLayout rl_live_base, Context context, RedConfig redConfig) {
        Logcat.d(TAG, "创建当前类");
        this.rl_live_base = rl_live_base;
        this.context = context;
        redPacketQueueHelper = new RedPacketQueueHelper();
        this.redConfig = redConfig;
        handler = new MyHandler(this);
    }

    /**
     * Drops only the packets still waiting. A card already on screen and any pending close timer
     * are left as they are.
     */
    public void clearRedList() {
        if (redPacketQueueHelper != null) {
            redPacketQueueHelper.clear();
        }
    }

    public void closeRedOpen() {
        if (showRedHintView != null) {
            showRedHintView.closeRedOpen();
        }
    }

    /**
     * 将礼物增加到队列中去
     *
     * @param liveMessageEntity
     */
    public synchronized void addRedPacket(LiveMessageEntity liveMessageEntity) {
        String str = "增加到队列";
        Logcat.d(TAG, str);
        Logcat.d("多线程", str);
        if (redPacketQueueHelper != null) {
            RedPacketBean redBean = new RedPacketBean();
            redBean.liveMessageEntity = liveMessageEntity;
            // Past the queue's cap, the packet is dropped without notice.
            redPacketQueueHelper.addBeanLimit(redBean);
            if (redPacketQueueHelper != null) {
                int size = redPacketQueueHelper.getSize();
                // Example: the queue is empty and the loop is idle, so the first add gives size 1,
                // the CAS succeeds and START_SHOW goes out at once. A second add before the
                // handler runs gives size 2 and sends nothing, because the pending loop will reach
                // it. A re-post already scheduled is removed first, so only one START_SHOW is
                // queued.
                if (size == 1 && isShow.compareAndSet(false, true) && handler != null) {
                    Logcat.d(TAG, "只有一条消息-----");
                    handler.removeMessages(START_SHOW);
                    handler.sendEmptyMessage(START_SHOW);
                }
            }
        }
    }

    /**
     * 展示红包的封装
     *
     * @param redPacketBean
     */
    private synchronized void showRedPacket(RedPacketBean redPacketBean) {
        redPacketBean.isShow = true;
        //先播放,为了取红包消息中的详细信息
        Logcat.d(TAG, "开始播放");
        // Runs before the orientation checks, so the duration is still picked when the packet ends
        // up hidden in double-screen mode.
        setRedShowTime(redPacketBean);
        //需要展示横屏和竖屏的现实 竖屏显示在新版本里面
        if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            showRedHint(redPacketBean, true);
            return;
        }
        // In landscape double-screen mode an existing card is hidden and this packet, already
        // taken from the queue, is not shown. If no card has been created yet, the landscape path
        // below still runs.
        if (isDoubleScreen) {
            if (showRedHintView != null) {
                showRedHintView.setVisibility(View.GONE);
                return;
            }
        }
        showRedHintL(redPacketBean, false);
    }

    /**
     * 设置红包展示时长
     *
     * @param redPacketBean
     */
    private void setRedShowTime(RedPacketBean redPacketBean) {
        //校验一下数据合法行
        if (redConfig != null && redPacketBean != null && redPacketBean.liveMessageEntity != null && redPacketBean.liveMessageEntity.getRed_packet() != null) {
            //获得和接收区间
            double countCondition = Utils.parseDouble(redConfig.red_show_time_amount);
            // Example: with red_show_time_amount "10" and red_amount "20", the gt branch is taken,
            // and red_show_time_gt 8 gives SHOW_INTERVAL 8000 ms.
            double count = Utils.parseDouble(redPacketBean.liveMessageEntity.getRed_packet().red_amount);
            //展示的时间
            int time_gt = redConfig.red_show_time_gt;
            int time_lt = redConfig.red_show_time_lt;
            if (count >= countCondition) {
                // A zero duration keeps the previous SHOW_INTERVAL. The value can then carry over
                // from an earlier packet or stay at the 5000 ms default.
                if (time_gt == 0) {
                    return;
                }
                //如果大于某个值则走这个
                SHOW_INTERVAL = time_gt * 1000;
            } else {
                if (time_lt == 0) {
                    return;
                }
                //如果小于某个值的话
                SHOW_INTERVAL = time_lt * 1000;
            }
        }
        // Also reached when the config or the packet fields are missing, and in that case
        // SHOW_INTERVAL is unchanged.
        Logcat.d(TAG, "当前红包展示毫秒=" + SHOW_INTERVAL);
    }

    /**
     * 设置红包展示
     *
     * @param redPacketBean
     */
    private void showRedHint(RedPacketBean redPacketBean, boolean isPortrait) {
        //validate
        if (rl_live_base == null) {
            return;
        }
        //当前没有一样的才加载
        createHintView();
        // createHintView has to run first, because setLayoutParamP casts the view's current
        // params, which createHintView sets as RelativeLayout.LayoutParams.
        setLayoutParamP();
        //初始化portrait
        if (showRedHintView != null) {
            //加载第一个布个
            showRedHintView.onShow(redPacketBean, isPortrait, isCanRed);
            playShowHintAnim(R.anim.anim_come_in);
        }
    }

    //设置展示的位置
    private void setLayoutParamP() {
        if (showRedHintView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showRedHintView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // Clears any left-alignment rule so that only the right and bottom rules place the
            // card.
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            params.bottomMargin = ScreenUtils.dip2px(context, 49);
            params.rightMargin = ScreenUtils.dip2px(context, 10);
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.leftMargin = 0;
            showRedHintView.setLayoutParams(params);
        }
    }

    private void createHintView() {
        if (showRedHintView == null) {
            // Built once and reused for every later packet. If rl_live_base already holds a view
            // with this tag, the new view is not added to the layout.
            showRedHintView = new ShowRedHintBase(context);
            RelativeLayout.LayoutParams dialogParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            showRedHintView.setLayoutParams(dialogParams);
            View viewWithTag = rl_live_base.findViewWithTag("ShowRedHintView");
            if (viewWithTag == null) {
                showRedHintView.setTag("ShowRedHintView");
                rl_live_base.addView(showRedHintView);
            }
        }
    }

    //礼物开始动画
    private synchronized void playShowHintAnim(int animId) {
        //这个地方加载动画
        if (animationStart == null) {
            // Cached until closeRedP or onDestroy clears it, so animId takes effect only on the
            // first call after a close.
            animationStart = AnimationUtils.loadAnimation(context, animId);
        }
        showRedHintView.startAnimation(animationStart);
    }

    /**
     * 开启定时器
     */
    private void startTimer() {
        Logcat.d(TAG, "开始计时");
        // At most one close timer can be pending at a time.
        if (!isSchdule) {
            isSchdule = true;
            mAnimScheduleTimer = new Timer();
            mAnimTimerTask = new AnimTimerTask();
            // A one-shot schedule that fires once, after SHOW_INTERVAL ms, on the Timer's own
            // background thread.
            mAnimScheduleTimer.schedule(mAnimTimerTask, SHOW_INTERVAL);
        }
    }

    /**
     * 关闭红包动画和移除消息的显示
     */
    private void closeRedP() {
        //cancel animation;
        if (animationStart != null) {
            animationStart.cancel();
            animationStart = null;
        }
        if (showRedHintView != null) {
            // The animation is cleared before onClose so that a running entry animation does not
            // go on after the card closes.
            showRedHintView.clearAnimation();
        }
        //然后loadNextGitft---关闭红包
        if (showRedHintView != null) {
            showRedHintView.onClose();
        }
        //关闭定时任务
        cancelSchdule();
    }

    /**
     * 关闭定时任务
     */
    public void cancelSchdule() {
        Logcat.d(TAG, "关闭红包展示倒计时");
        // The references are set to null after cancelling because a cancelled Timer cannot
        // schedule again. startTimer therefore always builds a new one.
        isSchdule = false;
        if (mAnimTimerTask != null) {
            mAnimTimerTask.cancel();
        }
        if (mAnimScheduleTimer != null) {
            mAnimScheduleTimer.cancel();
            mAnimScheduleTimer.purge();
        }
        mAnimTimerTask = null;
        mAnimScheduleTimer = null;
    }

    //定时器任务到了展示下一个的事件
    public class AnimTimerTask extends TimerTask {
        @Override
        public void run() {
            // The Timer thread is not the main thread, so the view work is posted through
            // runOnUiThread of the activity found from context.
            Utils.scanForActivity(context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Logcat.d(TAG, "展示时间到");
                    //关闭当前显示的全部
                    cancelSchdule();
                    closeRedP();
                }
            });
        }
    }

    //设置下一个礼物显示
    public void setNextRedPacket() {
        Logcat.d(TAG, "打开后关闭");
        // Only closes the current card. The next packet still comes from the handler's one-second
        // loop.
        closeRedP();
    }

    /**
     * showRedPacket
     */
    private void showNextRedPacket() {
        //有礼物正在显示中--------等待
        isShow.compareAndSet(false, true);
        Logcat.d(TAG, "播放下一个showNextRedPacket");
        if (redPacketQueueHelper != null) {
            //获取队列中一个礼物data
            final RedPacketBean redBean = redPacketQueueHelper.poll();
            if (redBean != null) {
                Logcat.d(TAG, "队列中还有红包，关闭当前");
                // Closing first cancels any pending close timer and takes down the current card
                // before the next one replaces it.
                deleteRed();
                Logcat.d("多线程", "播放下一个");
                showRedPacket(redBean);
            } else {
                // The queue is empty. Clearing the flag lets the next addRedPacket restart the
                // loop at once.
                isShow.compareAndSet(true, false);
                //如果没打开，开启定时任务到时后关闭
                if (showRedHintView != null && showRedHintView.isShow() && !isSchdule) {
                    Logcat.d(TAG, "没有更多红包了,开启定时任务");
                    startTimer();
                    if (handler != null) {
                        handler.removeMessages(START_SHOW);
                    }
                }
            }
        }
    }

    /**
     * 展示下个红包需要关闭当前的血包
     */
    public void deleteRed() {
        //当前红包的卡片没打开
        if (showRedHintView != null && showRedHintView.isShow()) {
            // isHint is never reset, so the change toast appears at most once for the life of this
            // object, and only in portrait.
            if (isHint.compareAndSet(false, true)) {
                if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    ToastUtil.showCommonToastNew(context.getString(R.string.red_change_hint));
                }
            }
        }
        closeRedP();
    }

    /**
     * 横屏的红包版本显示
     */
    private void showRedHintL(RedPacketBean redPacketBean, boolean isPortrait) {
        //validate
        if (rl_live_base == null) {
            return;
        }
        //当前没有一样的才加载
        createHintView();
        setLayoutParamL();
        //初始化landscape
        if (showRedHintView != null) {
            //加载第一个布个
            showRedHintView.onShow(redPacketBean, isPortrait, isCanRed);
            playShowHintAnim(R.anim.anim_come_in);
        }
    }

    private void setLayoutParamL() {
        if (showRedHintView != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) showRedHintView.getLayoutParams();
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            // Landscape uses a fixed 137 by 48 dp card, set higher and further from the right edge
            // than in portrait.
            params.bottomMargin = ScreenUtils.dip2px(context, 156);
            params.rightMargin = ScreenUtils.dip2px(context, 69);
            params.width = ScreenUtils.dip2px(context, 137);
            params.height = ScreenUtils.dip2px(context, 48);
            params.leftMargin = 0;
            showRedHintView.setLayoutParams(params);
        }
    }

    //横竖屏切换方向
    public void onConfigurationChanged(Configuration newConfig) {
        Logcat.d(TAG, "横竖屏切换啦=" + newConfig.orientation);
        // Only a card that is still open is re-laid out. A closed card picks up the right layout
        // on its next show.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logcat.d(TAG, "切换到竖屏，修改为竖屏布局");
            if (showRedHintView != null && showRedHintView.isShow()) {
                setLayoutParamP();
                showRedHintView.setScreenShow(true);
            }
        } else {
            Logcat.d(TAG, "切换到横屏，修改为横屏布局");
            if (showRedHintView != null && showRedHintView.isShow()) {
                setLayoutParamL();
                showRedHintView.setScreenShow(false);
            }
        }
    }

    public void onDestroy() {
        if (animationStart != null) {
            animationStart.cancel();
        }
        animationStart = null;
        if (showRedHintView != null) {
            showRedHintView.clearAnimation();
            showRedHintView.onClose();
        }
        showRedHintView = null;
        // After this the handler and the queue are null, so later addRedPacket calls do nothing
        // and no START_SHOW can run.
        cancelSchdule();
        if (redPacketQueueHelper != null) {
            redPacketQueueHelper.clear();
        }
        redPacketQueueHelper = null;
        if (handler != null) {
            handler.removeMessages(START_SHOW);
            handler = null;
        }
    }

    /**
     * The parameter shadows the isShow field. False turns on double-screen mode and hides the
     * card. True turns it off and shows the card again only if it is still open.
     */
    public void showOrHide(boolean isShow) {
        if (!isShow) {
            isDoubleScreen = true;
        } else {
            isDoubleScreen = false;
        }
        Logcat.d(TAG, "showOrHide是否多屏模式=" + isDoubleScreen);
        if (!isShow) {
            if (showRedHintView != null) {
                showRedHintView.setVisibility(View.GONE);
            }
        } else {
            if (showRedHintView != null && showRedHintView.isShow()) {
                showRedHintView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 是否可领取
     * @param canRed
     */
    public void setCanRed(boolean canRed) {
        isCanRed = canRed;
    }

    public boolean isOpenRed(){
        if (showRedHintView!=null){
            return showRedHintView.isOpenRed();
        }
        return false;
    }

    private static class MyHandler extends Handler {
        /**
         * The weak reference lets the control be collected while messages are still queued.
         * handleMessage then returns without doing anything.
         */
        WeakReference<RedShowControl> weakReference;


        public MyHandler(RedShowControl redShowControl) {
            weakReference = new WeakReference<>(redShowControl);
        }

        @Override
        public void handleMessage(Message msg) {
            RedShowControl redShowControl = weakReference.get();
            if (redShowControl == null) {
                return;
            }
            if (msg.what == START_SHOW) {
                Logcat.d(TAG, "动画展示结束,播放下一个");
                if (redShowControl != null) {
                    //防止动画结束没结束并退出动画仍然播放，多线程需要进行二次做延时处理
                    if (redShowControl.handler != null) {
                        redShowControl.handler.removeMessages(START_SHOW);
                        redShowControl.handler.sendEmptyMessageDelayed(START_SHOW, 1000);
                    }
                    //立即展示
                    redShowControl.showNextRedPacket();
                }
            }
        }
    }
}
