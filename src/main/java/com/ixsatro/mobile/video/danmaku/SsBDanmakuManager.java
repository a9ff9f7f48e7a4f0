/*
 * Hosts a DanmakuView inside a caller's FrameLayout and drives it through a DanmuController that
 * receives each barrage. The constructor adds the view, creates the controller, then applies the
 * config's size and style; both config setters return early until the view and controller exist.
 * Playback and activity callbacks become pause or resume calls on the view. onActivityDestroyed
 * releases the view and sets it to null, after which isValid is false. Sent beans either take an
 * avatar path through Glide or go straight to the controller as text.
 */
package com.ixsatro.mobile.video.danmaku;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ixsatro.business.entity.barrage.TYVartyBarrageBean;
import com.ixsatro.mobile.video.danmu.DanmuController;
import com.ixsatro.mobile.video.danmu.PlayerHelper;
import com.ixsatro.mobile.video.matchvideomodule.entity.BarrageConfigEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.ui.widget.DanmakuView;

public class SsBDanmakuManager implements IDanmakuSsDanmakuManager {

    /**
     * Set to null by onActivityDestroyed; the lifecycle, pause and resume methods check for that
     * before each call.
     */
    private DanmakuView mDanmakuView;
    /**
     * Last config passed to either config setter, stored even when null or when the manager is
     * invalid; sendDanmu reads its barrage size for avatar icons.
     */
    private BarrageConfigEntity mBarrageConfigEntity;
    private FrameLayout mDanmakuViewRoot;

    private DanmuController mDanmuController;

    /**
     * Keeps instances from being created without a root layout.
     */
    private SsBDanmakuManager() {
    }

    public SsBDanmakuManager(FrameLayout danmakuViewRoot, BarrageConfigEntity barrageSettingConfig, PlayerHelper playerHelper) {
        mDanmakuViewRoot = danmakuViewRoot;
        // The view fills the root at first; setDanmakuSizeByConfig below replaces its height and
        // gravity.
        mDanmakuView = new DanmakuView(mDanmakuViewRoot.getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mDanmakuView.setLayoutParams(layoutParams);
        mDanmakuViewRoot.addView(mDanmakuView);
        mDanmuController=new DanmuController(mDanmakuViewRoot.getContext(), mDanmakuView, null);
        mDanmuController.setScrollSpeedFactor(1.5f);
        // Runs after the controller exists, since isValid needs it; otherwise the sizing is skipped.
        setDanmakuSizeByConfig(barrageSettingConfig);

        // With a non-null config this hides, restyles and shows the view, so it starts visible and
        // empty.
        setDanmakuStyleByConfig(barrageSettingConfig);
    }

    @Override
    public void prepare() {
        pause();
    }

    @Override
    public void onRenderStart(long curPos) {
        resume(curPos);
    }

    /**
     * Playback end neither pauses nor clears the view.
     */
    @Override
    public void onEnd() {

    }

    @Override
    public void onError() {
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
        resume(curPos);
    }

    /**
     * A view the user left paused stays paused: resuming needs the activity to be playing and the
     * view to be both prepared and paused.
     */
    @Override
    public void onActivityResumed(long curPos, boolean isActivityPlaying) {
        //需要判断是否需要恢复弹幕
        if (null != mDanmakuView && isActivityPlaying && mDanmakuView.isPrepared() && mDanmakuView.isPaused()) {
            mDanmakuView.resume();
        }
    }

    @Override
    public void onActivityPaused() {
        // Unlike pause(), this also needs the view to be prepared.
        if (null != mDanmakuView && mDanmakuView.isPrepared()) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void onActivityDestroyed() {
        if (null != mDanmakuView) {
            // The screen and the queue are cleared before release, and the field is then nulled so
            // the null-checked calls skip it.
            mDanmakuView.clearDanmakusOnScreen();
            mDanmakuView.clear();
            mDanmakuView.release();
            mDanmakuView = null;
        }
    }

    @Override
    public void pause() {
        if (null != mDanmakuView) {
            mDanmakuView.pause();
        }
    }

    @Override
    public void resume(long curPos) {
        if (null != mDanmakuView) {
            mDanmakuView.resume();
        }
    }

    @Override
    public boolean onVideoProgressChanged(int currentPosition) {
        return true;
    }

    @Override
    public boolean isValid() {
        return mDanmakuView != null && mDanmuController != null;
    }

    @Override
    public void hide() {
        // Clearing before hiding means a later show starts empty; GONE also drops the view from
        // layout.
        clearDanmakusOnScreen();
        clear();
        mDanmakuView.hide();
        mDanmakuView.setVisibility(View.GONE);
    }

    @Override
    public void show() {
        mDanmakuView.show();
        mDanmakuView.setVisibility(View.VISIBLE);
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
    public void setDanmakuStyleByConfig(BarrageConfigEntity barrageSettingConfig) {
        mBarrageConfigEntity = barrageSettingConfig;
        if (!isValid()) {
            return;
        }

        if (barrageSettingConfig == null) {
            return;
        }

        // The restyle runs on a hidden, cleared view, and show() at the end brings it back. The
        // alpha below is a percentage: the float cast keeps 80 from becoming 80/100 = 0 in integer
        // division and gives 0.8f.
        hide();

        //弹幕大小
        setTextSize(barrageSettingConfig.getBarrageSize());

        //透明度(0~1f)
        setAlpha(((float)barrageSettingConfig.getBarrageAlpha())/100);

        //最大行数
        clearDanmakusOnScreen();
        clear();
        // Areas 1 and 2 are the half-height areas that setDanmakuSizeByConfig places at the top
        // and the bottom.
        if (barrageSettingConfig.getBarrageArea() == 1 || barrageSettingConfig.getBarrageArea() == 2) {
            setMaximumLines(6);
        } else {
            //上下半屏以外的区域都是12行
            setMaximumLines(12);
        }

        show();

    }

    @Override
    public void setDanmakuSizeByConfig(BarrageConfigEntity barrageSettingConfig) {
        mBarrageConfigEntity = barrageSettingConfig;
        // The FrameLayout parent check makes the cast to FrameLayout.LayoutParams below valid.
        if (!isValid() || !(getDanmuView().getParent() instanceof FrameLayout) || barrageSettingConfig == null) {
            return;
        }

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getDanmuView().getLayoutParams();
        if (barrageSettingConfig.getBarrageArea() == 1) {
            layoutParams.height = barrageSettingConfig.getBarrageHalfHeight();
            layoutParams.gravity = Gravity.TOP;
            setOnDanmakuClickListener(null,0,0);
        } else if (barrageSettingConfig.getBarrageArea() == 2) {
            layoutParams.height = barrageSettingConfig.getBarrageHalfHeight();
            layoutParams.gravity = Gravity.BOTTOM;
            // Only the bottom area passes the half height as the y offset, beside a null listener;
            // the other branches pass 0.
            setOnDanmakuClickListener(null,0,barrageSettingConfig.getBarrageHalfHeight());
        } else {
            // Any area other than 1 or 2, including 0, gets the full height aligned to the top.
            layoutParams.height = barrageSettingConfig.getBarrageFullHeight();
            layoutParams.gravity = Gravity.TOP;
            setOnDanmakuClickListener(null,0,0);
        }
        getDanmuView().setLayoutParams(layoutParams);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void sendDanmu(final TYVartyBarrageBean barrageBean) {
        if (barrageBean == null) {
            return;
        }

        // Only station "3" beans with an avatar URL take the icon path; a station "3" bean without
        // one is sent as plain text.
        if (TextUtils.equals("3", barrageBean.getStation())&&!StringUtils.isEmpty(barrageBean.getAvatarUrl())){
            // The icon edge is the barrage size taken as dp, or 15 dp when no config is stored.
            final int iconSize=ScreenUtils.dip2px(mDanmakuViewRoot.getContext(),mBarrageConfigEntity==null?15:mBarrageConfigEntity.getBarrageSize());
            // When the activity is not valid the bean is dropped, with no fallback to text.
            if(CommonUtils.isActivityValid(mDanmakuViewRoot.getContext())){
                Glide.with(mDanmakuViewRoot.getContext()).load(barrageBean.getAvatarUrl()).override(iconSize, iconSize).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // The barrage is added only when Glide delivers the image, so it may
                        // appear after beans sent later; the bounds make the drawable an iconSize
                        // square.
                        resource.setBounds(0, 0, iconSize ,iconSize);
                        mDanmuController.addBDDanmu(barrageBean, resource, 3200);
                    }
                });
            }
        }else{
            mDanmuController.addDanmu(barrageBean, 1200);
        }

    }

    @Override
    public void sendDanmu(List<TYVartyBarrageBean> currentBeanList, int i) {
        if (CommonUtils.isListEmpty(currentBeanList)) {
            return;
        }

        // Each bean goes through the single-bean sendDanmu, so null entries are skipped.
        for (TYVartyBarrageBean barrageBean: currentBeanList) {
            sendDanmu(barrageBean);
        }
    }

    public void setOnDanmakuClickListener(final IDanmakuView.OnDanmakuClickListener listener, float xOff, float yOff){
        mDanmakuView.setOnDanmakuClickListener(listener,xOff,yOff);
    }

    private void setTextSize(int size) {
        mDanmuController.setTextSize(size);
    }
    private void setAlpha(float alpha) {
        mDanmakuView.setAlpha(alpha);
    }

    @Override
    public void clearDanmakusOnScreen() {
        mDanmakuView.clearDanmakusOnScreen();
    }

    @Override
    public void clear() {
        mDanmakuView.clear();
    }

    private void setMaximumLines(int maxLineLanHalf) {
        mDanmuController.setMaximumLines(maxLineLanHalf);
    }

    @Override
    public void seekTo(long pos) {

    }
}
