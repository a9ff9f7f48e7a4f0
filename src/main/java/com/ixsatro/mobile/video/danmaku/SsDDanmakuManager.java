/*
 * Embeds a DanmakuView rendering engine in a host FrameLayout and drives its controller from
 * activity lifecycle and player callbacks. The constructor adds the view to the container, sets
 * scroll buffering and line count, applies size and style settings, and registers a draw-item
 * factory. Playback events become controller pause or start-at-position calls, and error and
 * seek-done also clear the items on screen. Incoming barrage beans are turned by DanmakuDataParser
 * into text items, or into image items once Glide has loaded the sender avatar. mDefLineCounts,
 * set by the size config, is the line count restored in landscape.
 */
package com.ixsatro.mobile.video.danmaku;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bytedance.danmaku.render.engine.DanmakuView;
import com.bytedance.danmaku.render.engine.control.DanmakuController;
import com.bytedance.danmaku.render.engine.data.DanmakuData;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.danmaku.lib.data.AdvancedDanmakuFactory;
import com.ixsatro.mobile.video.danmu.PlayerHelper;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

public class SsDDanmakuManager implements IDanmakuSsDanmakuManager {

    /**
     * Caller-supplied container; its context is used for dp-to-px conversion and for Glide loads.
     */
    private FrameLayout mDanmakuViewRoot;
    /**
     * Set in the constructor and nulled in onActivityDestroyed; the lifecycle methods and isValid
     * test it for that reason.
     */
    private DanmakuView mDanmakuView;
    private DanmakuController mDanmuController;
    /**
     * Holds the latest BarrageConfigEntity, which sendDanmu reads back to size avatar icons.
     */
    private DanmakuDataParser mDanmakuDataParser;
    /**
     * Landscape line count chosen by setDanmakuSizeByConfig, 4 for a half area and 10 for full; it
     * keeps its default 0 until a valid config is applied.
     */
    private int mDefLineCounts;
    /**
     * Last whole video second seen by onVideoProgressChanged.
     */
    private long mLastVideoProgress;

    private SsDDanmakuManager() {
    }

    /**
     * The view must be added to the container and the controller fetched before the size config
     * runs, because that method needs isValid and a FrameLayout parent.
     */
    public SsDDanmakuManager(FrameLayout danmakuView, BarrageConfigEntity barrageConfigEntity, PlayerHelper playerHelper) {
        mDanmakuDataParser = new DanmakuDataParser();
        mDanmakuViewRoot = danmakuView;
        mDanmakuView = new DanmakuView(danmakuView.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mDanmakuView.setLayoutParams(layoutParams);
        danmakuView.addView(mDanmakuView);
        mDanmuController = mDanmakuView.getController();
        //屏幕尺寸
        setDanmakuSizeByConfig(barrageConfigEntity);
        //缓冲数据
        mDanmuController.getConfig().getScroll().setBufferMaxTime(120 * 1000L);
        mDanmuController.getConfig().getScroll().setBufferSize(600);
        // Runs after the size config, so the starting line count is 2 (the portrait value), while
        // mDefLineCounts holds 4 or 10 for landscape.
        mDanmuController.getConfig().getScroll().setLineCount(2);
        setDanmakuStyleByConfig(barrageConfigEntity);
        mDanmuController.registerDrawItemFactory(new AdvancedDanmakuFactory(danmakuView.getContext()));
        mDanmuController.addEventListener(danmakuEvent -> danmakuEvent.getWhat());
    }

    @Override
    public void onActivityResumed(long curPos, boolean playing) {
        if (mDanmakuView != null) {
            if (playing) {
                resume(curPos);
            }
        }
    }

    @Override
    public void onActivityPaused() {
        if (mDanmakuView != null) {
            mDanmuController.pause();
        }
    }

    @Override
    public void onActivityDestroyed() {
        if (mDanmakuView != null) {
            mDanmuController.stop();
            mDanmakuView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mDanmuController.getConfig().getScroll().setLineCount(2);
        } else {
            mDanmuController.getConfig().getScroll().setLineCount(mDefLineCounts);
        }
    }

    @Override
    public void pause() {
        if (mDanmuController != null) {
            mDanmuController.pause();
        }
    }

    @Override
    public void resume(long curPos) {
        if (mDanmuController != null) {
            mDanmuController.start(curPos);
        }
    }

    @Override
    public boolean isValid() {
        return mDanmakuView != null && mDanmuController != null;
    }

    @Override
    public void hide() {
        mDanmakuView.setVisibility(View.GONE);
    }

    @Override
    public void clear() {

    }

    @Override
    public void show() {
        mDanmakuView.setVisibility(View.VISIBLE);
    }

    @Override
    public void seekTo(long pos) {
        resume(pos);
    }

    @Override
    public View getDanmuView() {
        return mDanmakuView;
    }

    @Override
    public boolean isShown() {
        return mDanmakuView.isShown();
    }

    @Override
    public void setDanmakuStyleByConfig(BarrageConfigEntity barrageConfigEntity) {
        mDanmakuDataParser.setBarrageConfigEntity(barrageConfigEntity);
        if (isValid() && barrageConfigEntity != null) {
            hide();
            setTextSize(barrageConfigEntity.getBarrageSize());
            setAlpha(((float) barrageConfigEntity.getBarrageAlpha()) / 100);
            show();
        }
    }

    @Override
    public void setDanmakuSizeByConfig(BarrageConfigEntity barrageConfigEntity) {
        //弹幕布局高度
        mDanmakuDataParser.setBarrageConfigEntity(barrageConfigEntity);
        if (isValid() && getDanmuView().getParent() instanceof FrameLayout && barrageConfigEntity != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getDanmuView().getLayoutParams();
            if (barrageConfigEntity.getBarrageArea() == 1) {
                layoutParams.height = barrageConfigEntity.getBarrageHalfHeight();
                layoutParams.gravity = Gravity.TOP;
                mDefLineCounts = 4;
                mDanmuController.getConfig().getScroll().setLineCount(mDefLineCounts);
            } else if (barrageConfigEntity.getBarrageArea() == 2) {
                layoutParams.height = barrageConfigEntity.getBarrageHalfHeight();
                layoutParams.gravity = Gravity.BOTTOM;
                mDefLineCounts = 4;
                mDanmuController.getConfig().getScroll().setLineCount(mDefLineCounts);
            } else {
                layoutParams.height = barrageConfigEntity.getBarrageFullHeight();
                layoutParams.gravity = Gravity.TOP;
                mDefLineCounts = 10;
                mDanmuController.getConfig().getScroll().setLineCount(mDefLineCounts);
            }
            getDanmuView().setLayoutParams(layoutParams);
        }
    }

    @Override
    public void sendDanmu(TYVartyBarrageBean barrageBean) {
        if (!TextUtils.equals("1", barrageBean.getType())) {
            return;
        }
        if (StringUtils.isEmpty(barrageBean.getAvatarUrl())) {
            DanmakuData danmakuData = mDanmakuDataParser.parseTxt(barrageBean);
            if (danmakuData != null) {
                mDanmuController.addFakeData(danmakuData);
            }
        } else {
            final int iconSize = ScreenUtils.dip2px(mDanmakuViewRoot.getContext(), mDanmakuDataParser.getBarrageConfigEntity() == null ? 15 : mDanmakuDataParser.getBarrageConfigEntity().getBarrageSize());
            if (CommonUtils.isActivityValid(mDanmakuViewRoot.getContext())) {
                Glide.with(mDanmakuViewRoot.getContext()).asBitmap().load(barrageBean.getAvatarUrl()).override(iconSize, iconSize).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        // Runs when the load finishes, so image items can be added after text
                        // items that were sent later.
                        mDanmuController.addFakeData(mDanmakuDataParser.parseImg(barrageBean, resource, iconSize, iconSize));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        sendDanmu(barrageBean);
                    }
                });
            }
        }
    }

    @Override
    public void sendDanmu(List<TYVartyBarrageBean> barrageBeans, int position) {
        for (TYVartyBarrageBean tyVartyBarrageBean : barrageBeans) {
            sendDanmu(tyVartyBarrageBean);
        }
    }

    @Override
    public void clearDanmakusOnScreen() {
        mDanmuController.clear(1001);
    }

    @Override
    public boolean onVideoProgressChanged(int position) {
        int curPos = position / 1000;
        if (mLastVideoProgress == curPos) {
            return false;
        }
        mLastVideoProgress = curPos;
        return true;
    }

    private void setTextSize(int textSize) {
        // The config gives the size in dp; the engine gets pixels.
        mDanmuController.getConfig().getText().setSize(ScreenUtils.dip2px(mDanmakuViewRoot.getContext(), textSize));
    }

    private void setAlpha(float alpha) {
        // Maps the 0–1 fraction to 0–255, so 0.5 gives 127.
        mDanmuController.getConfig().getCommon().setAlpha((int) (alpha * 255));
    }

    @Override
    public void prepare() {
        pause();
    }

    @Override
    public void onRenderStart(long curPos) {
        resume(curPos);
    }

    @Override
    public void onEnd() {

    }

    @Override
    public void onError() {
        clearDanmakusOnScreen();
        pause();
    }

    @Override
    public void onBufferStart() {
        pause();
    }

    @Override
    public void onBufferEnd(long curPos) {
        resume(curPos);
    }

    @Override
    public void onVideoPaused() {
        pause();
    }

    @Override
    public void onVideoResumed(long curPos) {
        resume(curPos);
    }

    @Override
    public void onSeekDone(long curPos) {
        clearDanmakusOnScreen();
        resume(curPos);
    }
}
