/*
 * Shows one pause-ad presentation at a time as the only child of this FrameLayout: a loaded image,
 * a blurred background image, a looping Lottie animation, a custom icon, name and button layout, a
 * gradient placeholder, or nothing. Each show method stores the requested URL in mCurrentUrl and
 * clears the children when that URL changes. Each asynchronous load checks its own URL against
 * mCurrentUrl before touching views, so only the latest request is shown. The listener hears when
 * an image, Lottie or custom resource is ready, and clicks from the custom button are forwarded to
 * it. refreshUI re-sizes the custom layout for landscape or pad, and runs again on configuration
 * and size changes.
 */
package com.ixsatro.appbusinessui.lib.components.player.ad.max;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.ixsatro.appbusinessui.lib.databinding.PePauseAdCustomStyleBinding;
import com.ixsatro.base.lib.utils.PEScreenUtils;
import com.ixsatro.base.lib.utils.thread.PECommonThread;
import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.businessui.lib.PEBusinessUILib;
import com.ixsatro.businessui.lib.components.player.ad.entity.AdPauseOverlayDataEntity;
import com.ixsatro.businessui.lib.components.player.ad.max.IPauseAdCustomBtnClickListener;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.lib.R;
import com.ixsatro.ui.util.PEFrescoUtils;
import com.ixsatro.ui.widget.PEShapeDrawable;

import java.util.Objects;

/**
 * 暂停广告 - 'MAX标准暂停广告'或'其他'场景时使用的控件
 * 这里为自定义的一些view
 */
public class PauseAdOtherView extends FrameLayout implements IPauseAdCustomBtnClickListener {

    /**
     * Holds images for showImageStyle and uses mScaleType; it is created once and re-added on each
     * successful load.
     */
    private PESimpleDraweeView mSimpleDraweeView;
    private PESimpleDraweeView mBgImageView;
    private LottieAnimationView mLottieAnimationView;
    private View mDefaultBgView;//无数据时的空背景色

    /**
     * Marks the latest request; every load callback compares its own URL with this and does
     * nothing on a mismatch. showNotData and showDefaultBgColor set it to null, which makes any
     * pending callback stale.
     */
    private String mCurrentUrl;
    private PauseAdOtherView.PauseAdOtherListener mListener;

    /**
     * Applied to mSimpleDraweeView in init and again whenever setScaleType is called.
     */
    private ScalingUtils.ScaleType mScaleType = ScalingUtils.ScaleType.FIT_CENTER;

    /**
     * Blur result of the last finished showBlurImage load; it is reused only while its URL equals
     * both mBlurUrlCache and the requested URL and it has not been recycled.
     */
    private Bitmap mBlurBitmapCache;
    private String mBlurUrlCache;

    /**
     * Inflated on first use in showCustomView; refreshUI does nothing while it is null.
     */
    private PePauseAdCustomStyleBinding mCustomBinding;

    public PauseAdOtherView(@NonNull Context context) {
        this(context, null);
    }

    public PauseAdOtherView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PauseAdOtherView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Creates the child views but attaches none; each show method adds the one it needs after
     * removeAllViews.
     */
    private void init() {
        mSimpleDraweeView = new PESimpleDraweeView(getContext());
        mSimpleDraweeView.getHierarchy().setActualImageScaleType(mScaleType);
        mSimpleDraweeView.setAutoPlay(true);

        mLottieAnimationView = new LottieAnimationView(getContext());
        mLottieAnimationView.setRepeatCount(LottieDrawable.INFINITE);

        mDefaultBgView = new View(getContext());
        PEShapeDrawable bgDrawable = new PEShapeDrawable();
        // The seven colors pair by index with the seven stops, which run from 0 to 1, so both
        // arrays must keep the same length.
        bgDrawable.setLinearGradient(new RectF(1, 0, 0, 1),
            new int[]{0xFF013016, 0xFF0A1D37, 0xFF032B1F, 0xFF012B16, 0xFF012916, 0xFF011D37, 0xFF241137},
            new float[]{0, 0.17f, 0.35f, 0.6f, 0.8f, 0.89f, 1});
        mDefaultBgView.setBackground(bgDrawable);

        mBgImageView = new PESimpleDraweeView(getContext());
        mBgImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 设置展示区域scaletype
     */
    public void setScaleType(ScalingUtils.ScaleType scaleType) {
        mScaleType = scaleType;
        // init assigns this view during construction, so the check only guards calls made before
        // that point.
        if (mSimpleDraweeView != null) {
            mSimpleDraweeView.getHierarchy().setActualImageScaleType(mScaleType);
        }
    }

    public void setPauseAdOtherListener(PauseAdOtherListener listener) {
        mListener = listener;
    }

    /**
     * 显示无数据时的空页面
     */
    public void showNotData() {
        // Clearing the URL also cancels, in effect, any pending callback, because none will match
        // null.
        mCurrentUrl = null;
        removeAllViews();
    }

    /**
     * 显示无数据时的默认背景颜色
     */
    public void showDefaultBgColor() {
        mCurrentUrl = null;
        removeAllViews();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mDefaultBgView, layoutParams);
    }

    /**
     * 显示图片
     */
    public boolean showImageStyle(String url) {

        // A repeated non-empty URL keeps the current children, so a second call for the same image
        // does not blank the view while the pre-download runs again.
        if (TextUtils.isEmpty(url) || !Objects.equals(mCurrentUrl, url)) {
            mCurrentUrl = url;
            removeAllViews();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Example: a request for "a" followed by one for "b" leaves mCurrentUrl at "b", so the
        // late callback for "a" returns without touching views.
        PEFrescoUtils.INSTANCE.preDownImage(url, (cacheUrl, bitmap) -> {

            if (!Objects.equals(mCurrentUrl, url)) {
                return;
            }

            if (mListener != null) {
                mListener.onResourceLoaded();
            }

            // The drawee may already be a child from an earlier callback, and addView fails for a
            // view that already has a parent, so everything is removed first.
            removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mSimpleDraweeView, layoutParams);
            mSimpleDraweeView.loadImage(url, 0, 0, null);
        });

        // True means only that a load was started; the image appears later, in the callback.
        return true;
    }

    /**
     * 显示背景模糊图
     */
    public void showBlurImage(String url) {

        // There are three cases. A new or empty URL resets the view and falls through to a reload.
        // The same URL with a usable cache re-shows the cached blur at once. The same URL without
        // a cache falls through to a reload.
        if (TextUtils.isEmpty(url) || !Objects.equals(mCurrentUrl, url)) {
            mCurrentUrl = url;
            removeAllViews();

        } else if (Objects.equals(mBlurUrlCache, url)
            && mBlurBitmapCache != null && !mBlurBitmapCache.isRecycled()) {

            removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mBgImageView, layoutParams);
            mBgImageView.setImageBitmap(mBlurBitmapCache);
            return;
        }

        // The old blur is recycled before a new one is built; the branch above has already
        // returned in the one case where it could be reused.
        if (mBlurBitmapCache != null && !mBlurBitmapCache.isRecycled()) {
            mBlurBitmapCache.recycle();
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }

        PEFrescoUtils.INSTANCE.loadImage(url, new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap sourceBitmap) {
                // The loader owns the bitmap only for this callback, so a copy is handed on.
                Bitmap bitmap = (sourceBitmap != null && !sourceBitmap.isRecycled())
                    ? sourceBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
                // The blur is computed inside the PECommonThread task, and the view's own post
                // then returns to the view's thread before views are changed.
                PECommonThread.post(() -> {
                    if (bitmap != null && !bitmap.isRecycled()) {

                        // The longest side is scaled down to 100 px and never up. For example,
                        // 1920x1080 gives a scale of 100/1920 ≈ 0.052, about 100x56, before the
                        // blur with radius 18. For 80x60, max(80, 100) = 100 gives a scale of 1.
                        int screenWidth = 100;
                        float scale = (float) screenWidth / Math.max(Math.max(bitmap.getWidth(), bitmap.getHeight()), screenWidth);

                        Bitmap blurBitmap = PEBusinessUILib.INSTANCE.getHostApi().getPlayerApi()
                            .blurScaledBitmap(getContext(), bitmap, scale, 18);

                        post(() -> {

                            // The check runs after the blur finishes, because the URL may have
                            // changed while the blur was being computed.
                            if (!Objects.equals(mCurrentUrl, url)) {
                                return;
                            }

                            // The cache is written only for the current URL, so a stale result
                            // never replaces it.
                            mBlurUrlCache = url;
                            mBlurBitmapCache = blurBitmap;

                            removeAllViews();
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            addView(mBgImageView, layoutParams);
                            mBgImageView.setImageBitmap(blurBitmap);
                        });
                    }
                });
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // A failed load clears the view only if this URL is still the one requested.
                if (!Objects.equals(mCurrentUrl, url)) {
                    return;
                }
                showNotData();
            }
        });
    }

    /**
     * 显示lottie
     */
    public boolean showLottieStyle(String url) {

        if (TextUtils.isEmpty(url) || !Objects.equals(mCurrentUrl, url)) {
            mCurrentUrl = url;
            removeAllViews();
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Stops the earlier animation before a new URL is loaded into the same view.
        mLottieAnimationView.cancelAnimation();
        // Earlier listeners are removed first, since a cached url loads at once, so only one
        // listener is registered; the url check keeps it from acting for a stale url.
        mLottieAnimationView.removeAllLottieOnCompositionLoadedListener();
        mLottieAnimationView.setAnimationFromUrl(url);
        mLottieAnimationView.addLottieOnCompositionLoadedListener(composition -> {

            if (!Objects.equals(mCurrentUrl, url)) {
                return;
            }

            if (mListener != null) {
                mListener.onResourceLoaded();
            }

            removeAllViews();
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(mLottieAnimationView, layoutParams);
            // This loops without end, because init set the repeat count to INFINITE.
            mLottieAnimationView.playAnimation();
        });

        return true;
    }

    /**
     * MAX自定义样式
     */
    public boolean showCustomStyle(AdPauseOverlayDataEntity.AdsData data) {
        // Uses getAppIcon when PEBusinessLib.INSTANCE.isAiqiyi() is true and getSubMaterialImgUrl
        // otherwise; the URL stays null when data or its creative object is missing.
        String url = null;
        if (data != null && data.getCreativeObject() != null) {
            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                url = data.getCreativeObject().getAppIcon();
            } else {
                url = data.getCreativeObject().getSubMaterialImgUrl();
            }
        }
        if (TextUtils.isEmpty(url) || !Objects.equals(mCurrentUrl, url)) {
            mCurrentUrl = url;
            removeAllViews();
        }

        // With no URL, the custom layout is still shown at once with the icon hidden, yet the
        // method returns false and the listener is not called.
        if (TextUtils.isEmpty(mCurrentUrl)) {
            showCustomView(data);
            return false;
        }

        // The URL is captured in a local so the callback can compare it with whatever mCurrentUrl
        // holds when the callback runs.
        String _url = mCurrentUrl;
        PEFrescoUtils.INSTANCE.preDownImage(_url, (cacheUrl, bitmap) -> {
            if (!Objects.equals(mCurrentUrl, _url)) {
                return;
            }
            if (mListener != null) {
                mListener.onResourceLoaded();
            }
            // showCustomView reads mCurrentUrl, which equals _url here because of the check above.
            showCustomView(data);
        });
        return true;
    }

    /**
     * 显示自定义view
     */
    private void showCustomView(AdPauseOverlayDataEntity.AdsData data) {
        // The binding is inflated with no parent and reused on every call; only its views'
        // contents change.
        if (mCustomBinding == null) {
            mCustomBinding = PePauseAdCustomStyleBinding.inflate(LayoutInflater.from(getContext()));
        }

        if (!TextUtils.isEmpty(mCurrentUrl)) {
            mCustomBinding.ivIcon.setVisibility(VISIBLE);
            mCustomBinding.ivIcon.setImageURI(mCurrentUrl);
        } else {
            // INVISIBLE keeps the icon's space, so the name and button keep their positions when
            // there is no URL.
            mCustomBinding.ivIcon.setVisibility(INVISIBLE);
        }

        // Passing this as the click listener routes the button's clicks through onResourceClicked
        // to mListener.
        mCustomBinding.customBtn.setAdData(data, this);

        String name = "";
        if (data != null) {
            if (PEBusinessLib.INSTANCE.isAiqiyi()) {
                if (data.getCreativeObject() != null) {
                    name = data.getCreativeObject().getAppName();
                }
            } else {
                name = data.getTitle();
            }
        }

        mCustomBinding.tvName.setText(name);

        // Detaches the reused root if it is already attached, so the addView below does not fail
        // for a view that has a parent.
        removeAllViews();

        // Sizes and weights are set before the root is attached, so its first layout already uses
        // them.
        refreshUI();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mCustomBinding.getRoot(), layoutParams);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshUI();
    }

    /**
     * Adjusts text size, icon size and corner radius, button visibility, and the weights of the
     * four spacer views, depending on screen orientation and pad device; it is safe to call at any
     * time because of the null check.
     */
    public void refreshUI() {

        if (mCustomBinding == null) {
            return;
        }

        boolean isLandscape = PEScreenUtils.INSTANCE.isScreenLanscape(getContext());

        LinearLayout.LayoutParams topLayoutParams1 = (LinearLayout.LayoutParams) mCustomBinding.vIconTop.getLayoutParams();
        LinearLayout.LayoutParams topLayoutParams2 = (LinearLayout.LayoutParams) mCustomBinding.vNameTop.getLayoutParams();
        LinearLayout.LayoutParams topLayoutParams3 = (LinearLayout.LayoutParams) mCustomBinding.vBtnTop.getLayoutParams();
        LinearLayout.LayoutParams bottomLayoutParams1 = (LinearLayout.LayoutParams) mCustomBinding.vBtnBottom.getLayoutParams();

        RoundingParams roundingParams = null;

        // The landscape phone weights are 16/12/21/13 and the pad weights are 16/4/7/13 for icon,
        // name, button top and button bottom. Portrait phone uses 19/9/15/0 with the button gone.
        if (isLandscape || PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) {

            mCustomBinding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16.0f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCustomBinding.ivIcon.getLayoutParams();
            layoutParams.width = layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp57);
            mCustomBinding.ivIcon.setLayoutParams(layoutParams);
            // The existing RoundingParams is changed in place and passed back at the end of the
            // method, because the hierarchy applies it only through setRoundingParams; a null
            // value is passed through unchanged.
            roundingParams = mCustomBinding.ivIcon.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setCornersRadius(getResources().getDimensionPixelSize(R.dimen.dp17));
            }
            mCustomBinding.customBtn.setVisibility(VISIBLE);

            topLayoutParams1.weight = 16;
            topLayoutParams2.weight = PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice() ? 4 : 12;
            topLayoutParams3.weight = PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice() ? 7 : 21;

            bottomLayoutParams1.weight = 13;

        } else {

            mCustomBinding.tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11.0f);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mCustomBinding.ivIcon.getLayoutParams();
            layoutParams.width = layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dp35);
            mCustomBinding.ivIcon.setLayoutParams(layoutParams);
            roundingParams = mCustomBinding.ivIcon.getHierarchy().getRoundingParams();
            if (roundingParams != null) {
                roundingParams.setCornersRadius(getResources().getDimensionPixelSize(R.dimen.dp10));
            }
            mCustomBinding.customBtn.setVisibility(GONE);

            topLayoutParams1.weight = 19;
            topLayoutParams2.weight = 9;
            topLayoutParams3.weight = 15;

            // The bottom spacer gets no share of the leftover height while the button is gone.
            bottomLayoutParams1.weight = 0;
        }

        // Re-applies the rounding and requests a fresh layout so the new icon size and radius take
        // effect.
        mCustomBinding.ivIcon.getHierarchy().setRoundingParams(roundingParams);
        mCustomBinding.ivIcon.requestLayout();
        mCustomBinding.ivIcon.invalidate();

        // The spacer params were changed in place, and setLayoutParams is what makes the new
        // weights take effect.
        mCustomBinding.vIconTop.setLayoutParams(topLayoutParams1);
        mCustomBinding.vNameTop.setLayoutParams(topLayoutParams2);
        mCustomBinding.vBtnTop.setLayoutParams(topLayoutParams3);

        mCustomBinding.vBtnBottom.setLayoutParams(bottomLayoutParams1);
    }

    /**
     * Size changes can come from orientation or window resizing, so the custom layout is re-fitted
     * here as well.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshUI();
    }

    /**
     * Called by customBtn, which was registered with this view in showCustomView; the event is
     * dropped when no listener is set.
     */
    @Override
    public void onResourceClicked(String clickUrl, AdPauseOverlayDataEntity.AdsData adsData) {
        //自定义样式点击调用
        if (mListener != null) {
            mListener.onResourceClicked(clickUrl, adsData);
        }
    }

    /**
     * onResourceLoaded is called only from the image, Lottie and custom-style callbacks, after the
     * stale-URL check; the blur path never calls it.
     */
    public interface PauseAdOtherListener {
        //广告资源加载完成监听
        void onResourceLoaded();

        //广告资源点击
        void onResourceClicked(String clickUrl, AdPauseOverlayDataEntity.AdsData adsData);
    }
}
