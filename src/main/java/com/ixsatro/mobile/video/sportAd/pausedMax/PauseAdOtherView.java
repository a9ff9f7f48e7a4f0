/*
 * Shows one content state at a time for a paused, maximized ad: nothing, a gradient background, a
 * default background image, a downloaded image or GIF, a Lottie animation, or an inflated custom
 * layout with icon, title and button. Every show method first records its url in mCurrentUrl and
 * clears the children. Asynchronous loads compare their own url against mCurrentUrl when they
 * finish, so a load started by an earlier call adds nothing. After a load succeeds, the listener
 * gets onResourceLoaded and the finished view is attached. A tap on a clickable child reports the
 * stored area type. The custom layout is sized by screen class and orientation in refreshUI, which
 * runs again on configuration changes.
 */
package com.ixsatro.mobile.video.sportAd.pausedMax;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.matchvideomodule.variety.interfaces.IUnifiedRouterInterface;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.ResUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.widget.ShapeDrawable;

import java.io.File;
import java.util.Objects;

/**
 * 暂停最大化 - icon、锁定区域 锁定通用视图
 */
public class PauseAdOtherView extends FrameLayout implements View.OnClickListener {
    /**
     * Shared by the default background image state and the downloaded image/GIF state; its scale
     * type always follows mScaleType.
     */
    private ImageView mSimpleDraweeView;
    private LottieAnimationView mLottieAnimationView;
    private View mDefaultBgView;
    /**
     * Url of the most recent show call, or null for states without one; async callbacks drop their
     * result unless their url still equals this value.
     */
    private String mCurrentUrl;
    private PauseAdOtherListener mListener;
    private ImageView.ScaleType mScaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * Custom layout, inflated on first use in showCustomView and reused afterwards.
     */
    private View mCustomBinding;
    /**
     * Returned unchanged through onAdClick; this class never interprets it, and it defaults to 0.
     */
    private int mAreaType = 0;
    /**
     * These four are looked up from mCustomBinding on every showCustomView call, so they are null
     * until the custom style is first shown.
     */
    private CardView mCvIconClip;
    private ImageView mIvIcon;
    private TextView mTvName;
    private PauseAdCustomBtn mPauseAdCustomBtn;

    public PauseAdOtherView(Context context) {
        this(context, null);
    }

    public PauseAdOtherView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseAdOtherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Builds the three reusable children but attaches none of them; each show method decides which
     * one to add.
     */
    private void init() {
        {
            mSimpleDraweeView = new ImageView(getContext());
            mSimpleDraweeView.setScaleType(mScaleType);
        }
        {
            mLottieAnimationView = new LottieAnimationView(getContext());
            // The animation loops until cancelAnimation, which showLottieStyle calls before
            // switching urls.
            mLottieAnimationView.setRepeatCount(ValueAnimator.INFINITE);
        }
        {
            {
                mDefaultBgView = new View(getContext());
                ShapeDrawable shapeDrawable = new ShapeDrawable();
                // The color and position arrays both have seven entries and pair by index;
                // positions rise from 0 to 1.
                shapeDrawable.setLinearGradient(new RectF(1, 0, 0, 1), new int[]{
                        0xFF013016,
                        0xFF0A1D37,
                        0xFF032B1F,
                        0xFF012B16,
                        0xFF012916,
                        0xFF011D37,
                        0xFF241137
                }, new float[]{
                        0, 0.17f, 0.35f, 0.6f, 0.8f, 0.89f, 1f
                });
                mDefaultBgView.setBackground(shapeDrawable);
            }
        }
    }

    /**
     * 设置ScaleType
     */
    public void setScaleType(ImageView.ScaleType scaleType) {
        mScaleType = scaleType;
        if (mSimpleDraweeView != null) {
            // Applies the new type at once; later image loads reuse the same view, so it keeps
            // this type.
            mSimpleDraweeView.setScaleType(mScaleType);
        }
    }

    // 设置区域类型
    public void setAreaType(int areaType) {
        mAreaType = areaType;
    }

    /**
     * 设置点击监听
     */
    public void setPauseAdOtherListener(PauseAdOtherListener listener) {
        this.mListener = listener;
        if (mListener != null) {
            // Clicks are wired only while a listener exists; passing null detaches them again.
            mLottieAnimationView.setOnClickListener(this);
            mSimpleDraweeView.setOnClickListener(this);
        } else {
            mLottieAnimationView.setOnClickListener(null);
            mSimpleDraweeView.setOnClickListener(null);
        }
        // If the custom layout is not inflated yet this does nothing, and showCustomView applies
        // the same rule once it inflates it.
        updateCustomBindingClickListener();
    }

    private void updateCustomBindingClickListener() {
        // 自定义视图仅在有监听时响应点击
        if (mCustomBinding != null) {
            mCustomBinding.setOnClickListener(mListener == null ? null : this);
        }
    }

    /**
     * 展示无数据状态
     */
    public void showNotData() {
        // Clearing the url makes any pending image, Lottie or icon load compare unequal (url vs
        // null) and discard its result.
        mCurrentUrl = null;
        removeAllViews();
    }

    /**
     * 展示默认背景色
     */
    public void showDefaultBgColor() {
        mCurrentUrl = null;
        removeAllViews();
        // The gradient view fills this view completely.
        addView(mDefaultBgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 展示默认背景图片
     */
    public void showDefaultBgImg() {
        mCurrentUrl = null;
        removeAllViews();
        // The default image is set as the background. Any image drawable or pending load left by an
        // earlier image style is cleared first so nothing covers it.
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).clear(mSimpleDraweeView);
        }
        mSimpleDraweeView.setImageDrawable(null);
        mSimpleDraweeView.setBackgroundResource(R.drawable.bg_ad_pause_max_bg);
        addView(mSimpleDraweeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 展示图片样式，资源下载完成后才显示
     *
     * @return url 为空时返回 false
     */
    public boolean showImageStyle(String url, int ctype) {
        // Set before the empty check, so even an empty url cancels earlier loads: after
        // showImageStyle("a") then showImageStyle(""), the "a" callback sees "" and skips.
        mCurrentUrl = url;
        removeAllViews();
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Downloads to a file first and shows nothing until onResourceReady; on failure the view
        // stays empty and the listener is not told.
        Glide.with(getContext()).downloadOnly().addListener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                Logcat.d("PauseMaxAD", "showImageStyle onLoadFailed");
                // Returning false leaves Glide's default handling in place.
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                // Skips results for a url that has since been replaced by a later show call.
                if (!Objects.equals(mCurrentUrl, url)) {
                    Logcat.d("PauseMaxAD", "showImageStyle onResourceReady same url " + url + " mCurrentUrl " + mCurrentUrl);
                    return false;
                }
                if (mListener != null) {
                    mListener.onResourceLoaded();
                } else {
                    Logcat.d("PauseMaxAD", "showImageStyle onResourceReady listener is null");
                }
                // Clearing again matters when the same url was requested twice: both callbacks
                // pass the url check, and addView throws if mSimpleDraweeView already has a
                // parent.
                removeAllViews();
                addView(mSimpleDraweeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                // ctype 3 decodes the file as an animated GIF; every other value loads it as an
                // ordinary image.
                if (ctype == 3) {
                    //gif
                    if (GlideImageUtils.isContextValid(getContext())) {
                        Glide.with(getContext()).asGif().load(resource).into(mSimpleDraweeView);
                    }
                } else if (ctype == 2) {
                    if (GlideImageUtils.isContextValid(getContext())) {
                        Glide.with(getContext()).load(resource).into(mSimpleDraweeView);
                    }
                } else {
                    if (GlideImageUtils.isContextValid(getContext())) {
                        Glide.with(getContext()).load(resource).into(mSimpleDraweeView);
                    }
                }

                Logcat.d("PauseMaxAD", "showImageStyle onResourceReady " + url);
                return false;
            }
        }).load(url).preload();
        // True means the download was started, not that it finished.
        return true;
    }

    /**
     * 展示 Lottie 动画样式，加载完成后才显示并播放
     *
     * @return url 为空时返回 false
     */
    public boolean showLottieStyle(String url) {
        Logcat.e("PauseMaxAD", "showLottieStyle");
        mCurrentUrl = url;
        removeAllViews();

        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Stops any animation still playing from an earlier url before the new one loads.
        mLottieAnimationView.cancelAnimation();
        // Listeners from earlier calls are removed first, since a cached url loads at once, so
        // only this call's listener acts.
        mLottieAnimationView.removeAllLottieOnCompositionLoadedListener();
        mLottieAnimationView.setAnimationFromUrl(url);
        mLottieAnimationView.addLottieOnCompositionLoadedListener(lottieComposition -> {
            // Same stale-url check as the image style; the listener stays attached, but it only
            // acts while its url is current.
            if (!Objects.equals(mCurrentUrl, url)) {
                return;
            }
            if (mListener != null) {
                mListener.onResourceLoaded();
            }
            // Removes any earlier copy of the Lottie view so it is never added twice.
            removeAllViews();
            addView(mLottieAnimationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Plays with the infinite repeat count set in init.
            mLottieAnimationView.playAnimation();
        });
        return true;
    }

    /**
     * 展示自定义样式
     *
     * @return 没有图标地址时返回 false
     */
    public boolean showCustomStyle(SportAdEntity.RetDataBean.AdmBean.CreativeBean pauseMaxAdBean, IUnifiedRouterInterface iUnifiedRouterInterface) {
        Logcat.e("PauseMaxAD", "showCustomStyle");
        if (pauseMaxAdBean != null) {
            // The custom style tracks the bean's sub-material image url, which serves as the icon.
            mCurrentUrl = pauseMaxAdBean.getSubMaterialImgUrl();
        } else {
            mCurrentUrl = null;
        }
        removeAllViews();
        // With no icon url, the layout is shown at once with the icon hidden, the method returns
        // false and onResourceLoaded is not called.
        if (TextUtils.isEmpty(mCurrentUrl)) {
            showCustomView(pauseMaxAdBean, iUnifiedRouterInterface);
            return false;
        }
        String iconUrl = mCurrentUrl;
        // If the context check fails, nothing loads and nothing is shown, yet the method still
        // returns true.
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext()).downloadOnly().addListener(new RequestListener<File>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                    // Drops the result if another show call replaced the icon url meanwhile.
                    if (!Objects.equals(mCurrentUrl, iconUrl)) {
                        return false;
                    }
                    if (mListener != null) {
                        mListener.onResourceLoaded();
                    }
                    // Builds the layout, which loads the same url again into the icon view.
                    showCustomView(pauseMaxAdBean, iUnifiedRouterInterface);
                    return false;
                }
            }).load(iconUrl).preload();
        }
        return true;
    }

    /**
     * Inflates the custom layout once, fills icon, title and button, sizes it through refreshUI,
     * and attaches it as the only child.
     */
    private void showCustomView(SportAdEntity.RetDataBean.AdmBean.CreativeBean pauseMaxAdBean, IUnifiedRouterInterface iUnifiedRouterInterface) {
        Logcat.e("PauseMaxAD", "showCustomView");
        if (mCustomBinding == null) {
            // Inflated with attachToRoot false so its parameters resolve against this FrameLayout;
            // it is attached explicitly at the end.
            mCustomBinding = LayoutInflater.from(getContext()).inflate(R.layout.layout_pause_ad_custom, this, false);
            // Gives the new layout the click behavior that matches the current listener.
            updateCustomBindingClickListener();
            Logcat.e("PauseMaxAD", "showCustomView mCustomBinding is null");
        }

        mCvIconClip = mCustomBinding.findViewById(R.id.cv_icon_clip);
        mIvIcon = mCustomBinding.findViewById(R.id.iv_icon);
        mTvName = mCustomBinding.findViewById(R.id.tv_name);
        mPauseAdCustomBtn = mCustomBinding.findViewById(R.id.custom_btn);
        // The height is changed in place without setLayoutParams; it takes effect in the layout
        // pass that follows the addView below.
        ViewGroup.LayoutParams pauseAdCustomBtnLp = mPauseAdCustomBtn.getLayoutParams();
        if (!RSScreenUtils.isLargeScreen) {
            pauseAdCustomBtnLp.height = RSScreenUtils.SCREEN_VALUE(60);
        } else {
            pauseAdCustomBtnLp.height = ScreenUtils.dip2px(getContext(), 30);
        }

        {
            // At this point mCurrentUrl is the icon url set by showCustomStyle.
            if (!TextUtils.isEmpty(mCurrentUrl)) {
                mIvIcon.setVisibility(VISIBLE);
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext())
                            .load(mCurrentUrl)
                            .placeholder(R.mipmap.ic_emoticon_place_holder_new)
                            .error(R.mipmap.ic_emoticon_place_holder_new)
                            .into(mIvIcon);
                }
            } else {
                // INVISIBLE keeps the icon's space, so the title and button do not shift.
                mIvIcon.setVisibility(INVISIBLE);
            }
        }
        mPauseAdCustomBtn.setAdData(pauseMaxAdBean);
        mPauseAdCustomBtn.setIUnifiedRouterInterface(iUnifiedRouterInterface);

        {
            // A null bean shows an empty title.
            String adName = "";
            if (pauseMaxAdBean != null) {
                adName = pauseMaxAdBean.getTitle();
            }
            mTvName.setText(adName);
        }

        removeAllViews();
        // Sizing runs before the layout is attached, so it appears with its final dimensions.
        refreshUI();
        addView(mCustomBinding, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-sizes the custom layout after rotation; before the first inflation refreshUI returns
        // at once.
        refreshUI();
    }

    /**
     * Chooses sizes by RSScreenUtils.isLargeScreen and the global
     * SSApplication.sScreenOrientation, not by the Configuration passed in. Portrait uses a larger
     * icon, a 17dp corner and a visible button; landscape uses a smaller icon, a 10dp corner and
     * hides the button.
     */
    private void refreshUI() {
        if (mCustomBinding == null) {
            return;
        }
        if (RSScreenUtils.isLargeScreen) {
            refreshLargeScreenUI();
            return;
        }
        boolean isPortrait = SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(32));
            {
                ViewGroup.LayoutParams layoutParams = mCvIconClip.getLayoutParams();
                // The cast requires cv_icon_clip's parent to give MarginLayoutParams; any other
                // type throws ClassCastException.
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                // The icon is square, 114 scaled units per side in portrait against 70 in
                // landscape.
                int w = RSScreenUtils.SCREEN_VALUE(114);
                layoutParams.width = w;
                layoutParams.height = w;

                int margin = RSScreenUtils.SCREEN_VALUE(32);
                mlp.topMargin = margin;
                margin = RSScreenUtils.SCREEN_VALUE(24);
                mlp.bottomMargin = margin;
                // Re-setting the same params object requests a layout so the new size and margins
                // apply.
                mCvIconClip.setLayoutParams(layoutParams);
                mCvIconClip.setRadius(ScreenUtils.dip2px(getContext(), 17));
                mPauseAdCustomBtn.setVisibility(VISIBLE);
                Logcat.d("PauseMaxAD", "PauseAdOtherView refreshUI " + 0 + " iconSize " + w);
            }
        } else {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE(22));
            {
                ViewGroup.LayoutParams layoutParams = mCvIconClip.getLayoutParams();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                int w = RSScreenUtils.SCREEN_VALUE(70);
                layoutParams.width = w;
                layoutParams.height = w;
                int margin = RSScreenUtils.SCREEN_VALUE(38);
                mlp.topMargin = margin;
                margin = RSScreenUtils.SCREEN_VALUE(18);
                mlp.bottomMargin = margin;
                mCvIconClip.setLayoutParams(layoutParams);
                Logcat.d("PauseMaxAD", "PauseAdOtherView refreshUI " + 1 + " iconSize " + w);
                mCvIconClip.setRadius(ScreenUtils.dip2px(getContext(), 10));
                mPauseAdCustomBtn.setVisibility(GONE);
            }
        }
    }

    /**
     * Large screens use dip text sizes and dimension resources instead of the
     * RSScreenUtils.SCREEN_VALUE scaling.
     */
    private void refreshLargeScreenUI() {
        boolean isPortrait = SSApplication.sScreenOrientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPortrait) {
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            {
                ViewGroup.LayoutParams layoutParams = mCvIconClip.getLayoutParams();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                int w = ResUtil.getDimenPx(R.dimen.dimen_57);
                layoutParams.width = w;
                layoutParams.height = w;

                int margin = ResUtil.getDimenPx(R.dimen.dimen_14);
                mlp.topMargin = margin;
                margin = ResUtil.getDimenPx(R.dimen.dimen_10);
                mlp.bottomMargin = margin;
                mCvIconClip.setLayoutParams(layoutParams);
                mCvIconClip.setRadius(ScreenUtils.dip2px(getContext(), 17));
                mPauseAdCustomBtn.setVisibility(VISIBLE);
                Logcat.d("PauseMaxAD", "PauseAdOtherView refreshUI " + 0 + " iconSize " + w);
            }
        } else {
            // Landscape text on large screens is 11dip against 16dip in portrait.
            mTvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
            {
                ViewGroup.LayoutParams layoutParams = mCvIconClip.getLayoutParams();
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                int w = ResUtil.getDimenPx(R.dimen.dimen_35);
                layoutParams.width = w;
                layoutParams.height = w;
                int margin = ResUtil.getDimenPx(R.dimen.dimen_19);
                mlp.topMargin = margin;
                margin = ResUtil.getDimenPx(R.dimen.dimen_9);
                mlp.bottomMargin = margin;
                mCvIconClip.setLayoutParams(layoutParams);
                Logcat.d("PauseMaxAD", "PauseAdOtherView refreshUI " + 1 + " iconSize " + w);
                mCvIconClip.setRadius(ScreenUtils.dip2px(getContext(), 10));
                mPauseAdCustomBtn.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable child reports the same callback, with this view rather than the clicked
        // child and the stored area type.
        if (mListener != null) {
            mListener.onAdClick(this, mAreaType);
        }
    }

    /**
     * 点击回调
     */
    public interface PauseAdOtherListener {
        void onAdClick(View view, int areaType);

        void onResourceLoaded();
    }
}
