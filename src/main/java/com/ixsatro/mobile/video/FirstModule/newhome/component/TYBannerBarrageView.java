/*
 * Shows a one-line danmaku strip over a banner and cycles through the banner's barrage entries.
 * setData copies the entries into the view's list and starts a main-thread Runnable that adds one
 * entry every 1500 ms, wrapping around the list by index; an empty list stops the loop instead.
 * Entries with an icon are added only after Glide has loaded the icon, so they arrive
 * asynchronously. stopKeyEventDanmu, also reached through destroy, cancels the loop, resets the
 * index and clears the screen.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.BarrageInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.danmu.TopicPageDanmuController;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.ui.widget.DanmakuView;

public class TYBannerBarrageView extends FrameLayout {

    private String uri;
    private Runnable mRunnable;
    private TopicPageDanmuController mDanmuController;
    private DanmakuView danmakuView;
    private FrameLayout fl_danmu_root = null;
    /**
     * setData clears and refills this same list object, and the running loop reads it on each
     * tick.
     */
    private List<BarrageInfoBean> list = new ArrayList<>();

    public TYBannerBarrageView(Context context) {
        super(context);
        init(context);
    }

    public TYBannerBarrageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYBannerBarrageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View root = inflater.inflate(R.layout.item_home_barrage_view, null);
        this.addView(root);

        fl_danmu_root = root.findViewById(R.id.fl_danmu_root);

        initDm(context);
    }

    private void initDm(Context context) {
        // If creating the DanmakuView or its controller throws, the exception is printed and the
        // fields may stay null, which the null checks on danmakuView below allow for.
        try {
            danmakuView = new DanmakuView(context);
            danmakuView.setLayoutParams(RSEngine.getFrame(0, 24, 750, 300, true));
            addView(danmakuView);

            mDanmuController = new TopicPageDanmuController(context, danmakuView, null);
            mDanmuController.setMaximumLines(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setData(TYRecBannerModel bannerModel){
        if (!CommonUtils.isListEmpty(bannerModel.barrageInfoBeans)){
            list.clear();
            list.addAll(bannerModel.barrageInfoBeans);
            addKeyEventDanmu(1,list);
        } else {
            stopKeyEventDanmu();
        }
    }


    public void addKeyEventDanmu(int c, List<BarrageInfoBean> list) {
        if (CommonUtils.isListEmpty(list)) {
            Logcat.e("执行动画=弹幕开始", "22222");
            return;
        }

        // Removing the previous Runnable first keeps a single loop running when setData is called
        // again.
        if (mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }

        Logcat.e("执行动画=弹幕开始", "44444");
        if (danmakuView != null) {
            Logcat.e("执行动画=弹幕开始", "显示显示");
            danmakuView.show();
        }

        mRunnable = new Runnable() {
            @Override
            public void run() {
                // Example with three entries: ticks with i = 0, 1, 2, 3 add entries 0, 1, 2, 0. i
                // is not reset here, so new data continues from the current count modulo the new
                // size.
                if (!CommonUtils.isListEmpty(list)) {
                    if (list.size() > 0) {
                        Logcat.e("执行动画=弹幕开始", "66666,i=" + i);
                        addBDDanmu(list.get(i % list.size()), i);
                        i++;
                        // Re-posting itself makes the loop repeat until removeCallbacks cancels
                        // it.
                        mHandler.postDelayed(mRunnable, 1500);
                    }
                }
            }
        };

        // The first entry is added right away on the main thread, without the 1500 ms delay.
        mHandler.post(mRunnable);
    }

    /**
     * Tick counter for the loop; only stopKeyEventDanmu sets it back to 0.
     */
    private int i = 0;

    private Handler mHandler = new Handler(Looper.getMainLooper());
    public void addBDDanmu(final BarrageInfoBean barrageInfoBean, final int i) {
        // Nothing is added while the hosting MainActivity is not valid.
        if (!CommonUtils.isActivityValid((MainActivity) Utils.scanForActivity(getContext()))) {
            return;
        }

        if (getContext() != null) {
            // Icon size is 15 dp in pixels, used both to request the image and to set its bounds.
            final int iconSize = ScreenUtils.dip2px(getContext(), 15);
            if (TextUtils.isEmpty(barrageInfoBean.icon)) {
                mDanmuController.addBDDanmu(barrageInfoBean, null, i);
            } else {
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide
                            .with(getContext())
                            .load(barrageInfoBean.icon)
                            .override(iconSize, iconSize)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    // A drawable has empty bounds until they are set, so they are
                                    // set before it is handed to the controller.
                                    resource.setBounds(0, 0, iconSize, iconSize);

                                    // If the icon load fails this callback does not run, and the
                                    // entry is not added.
                                    mDanmuController.addBDDanmu(barrageInfoBean, resource,i);
                                }
                            });

                }
            }
        }
    }


    public void stopKeyEventDanmu() {
        try {
            if (mRunnable != null) {
                Logcat.e("执行动画=弹幕开始", "mRunnable=" + mRunnable.toString());
                i = 0;
                mHandler.removeCallbacks(mRunnable);
            }

            if (danmakuView != null) {
                Logcat.e("执行动画=弹幕开始", "关闭2222");
                // Clears the entries already on screen, not only later ones, before hiding the
                // view.
                danmakuView.clearDanmakusOnScreen();
                danmakuView.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void destroy(){
        stopKeyEventDanmu();
    }
}
