/*
 * Overlays logo watermarks on a player surface in one of two modes. In single mode the inflated
 * mark_sdv view shows one watermark. In list mode each watermark gets its own added view, cached
 * under a url_position key along with its position, so repeated calls reuse views and only add or
 * remove the difference. caculateSize derives the container padding and watermark height from the
 * WatermarkSize strategy picked by setSizeType; it reruns on layout changes, configuration changes
 * and ratio or type updates, after which gravity and margins are re-applied. Showing one mode
 * hides or clears the other.
 */
package com.ixsatro.businessui.lib.components.player.watermarker;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.facebook.imagepipeline.image.ImageInfo;
import com.ixsatro.base.lib.utils.PEExceptionUtils;
import com.ixsatro.business.lib.match.entity.WatermarkEntity;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PERatioSizeSimpleDraweeView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class WatermarkLayer extends FrameLayout {


    /**
     * Width-to-height ratio handed to loadImageForFitWidth for every watermark image.
     */
    private static final float WH_RATIO_DEF = 7F;
    /**
     * Edge margin in dp beside the top offset; at 0 the watermarks sit against the container's
     * padding edge.
     */
    private static final int PADDING_DP = 0;

    /**
     * Fixed heights used by setWatermarkSize, picked by orientation; caculateSize replaces them
     * with the strategy height once the container has a size.
     */
    private static final int LANDSCAPE_HEIGHT_DP = 20;

    private static final int PORTRAIT_HEIGHT_DP = 14;

    private PERatioSizeSimpleDraweeView mark_sdv;

    /**
     * Arguments of the last single-mode call, used to skip identical repeats; list mode resets
     * both to null so the next single call always applies.
     */
    private String mPosition,mUrl;
    /**
     * Passed to the strategy's caculate; the default 16/9 is about 1.78.
     */
    private float mWidthRatio = (16f / 9f);
    /**
     * Set by setMarginTop: added to the top margin of top-anchored watermarks and compared with
     * the strategy's top padding in caculateSize.
     */
    private int fixTopMargin = 0;
    /**
     * List-mode views by generateUniqueKey; the same url at two positions gives two entries and
     * two views.
     */
    private Map<String, PERatioSizeSimpleDraweeView> watermarkViewCache = new HashMap<>();
    private Map<String, String> imageLoadCache = new HashMap<>();
    /**
     * Position string last applied to each keyed view, reused to re-place views after layout or
     * configuration changes.
     */
    private Map<String, String> watermarkPositionCache = new HashMap<>();

    /**
     * Chosen by setSizeType; when null, caculateSize falls back to the default type.
     */
    private WatermarkSize screenType;
    public WatermarkLayer(Context context) {
        super(context);
        initView(context);
    }

    public WatermarkLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public WatermarkLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Size types accepted by setSizeType; source retention makes this a compile-time check only.
     */
    @IntDef(value = {TYPE.SIZE_TYPE_DEFAULT,
            TYPE.SIZE_TYPE_IMMERSION_PORT_FULLSCREEN,
            TYPE.SIZE_TYPE_ANCHOR_LIVE_FULLSCREEN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TYPE {
        int SIZE_TYPE_DEFAULT = 0;
        int SIZE_TYPE_IMMERSION_PORT_FULLSCREEN =1;
        int SIZE_TYPE_ANCHOR_LIVE_FULLSCREEN =2;
    }

    public static final int VIDEO_TYPE_DEF = 0x0;
    public static final int VIDEO_TYPE_PORT_FULL_VIDEO = 0x1;
    private int mVideoType;

    /**
     * Runs from every constructor: with clipping off, watermarks can draw outside the bounds, and
     * the inflated view's params become the template that list-mode views copy.
     */
    private void initView(Context context) {
        setClipChildren(false);
        setClipToPadding(false);
        View view = LayoutInflater.from(context).inflate(R.layout.pe_view_player_watermark, this, true);
        mark_sdv = view.findViewById(R.id.mark_sdv);
        defaultParams =  (LayoutParams) mark_sdv.getLayoutParams();
        mark_sdv.setVisibility(GONE);
    }

    /**
     * dp 2 px
     *
     * @param dp
     * @return px
     */
    private int dp2px(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 14 dp at density 2.625 is
        // 36.75, plus 0.5 gives 37.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    private void supportStatusBar() {
        if(VIDEO_TYPE_PORT_FULL_VIDEO == mVideoType) {
            if("ELE-AL00".equals(Build.MODEL) || "PEPM00".equals(Build.MODEL)) {
                setBackgroundColor( 0x1000000);
            }
        }

    }
    public void setVideoType(int type) {
        mVideoType = type;
    }
    /**
     * 设置距离顶部距离
     * @param margin
     */
    public void setMarginTop(int margin) {
        // Only stores the value; it takes effect on the next positioning or caculateSize call.
        fixTopMargin = margin;
    }

    @Deprecated
    public void refreshHeightPersent() {
        // Only requests a layout; onLayout then recalculates if the bounds actually changed.
        requestLayout();
    }

    /**
     * 显示水印，可以显示多个
     */
    public void showWatermark(List<WatermarkEntity> entities) {
        // Clearing the single-mode state hides mark_sdv and makes the next single-mode call run
        // even with the same arguments.
        this.mPosition = null;
        this.mUrl = null;
        if (mark_sdv != null) {
            mark_sdv.setVisibility(GONE);
        }
        if (entities == null || entities.isEmpty()) {
            // 如果没有水印数据，清除所有水印
            clearAllWatermarks();
            return;
        }

        // 收集当前需要显示的所有水印
        Map<String, WatermarkEntity> validWatermarks = new HashMap<>();

        for (WatermarkEntity entity : entities) {
            // An entry is kept only when isHaveLogo is exactly "1" and both url and position are
            // non-empty; a later entry with the same key replaces an earlier one.
            if (!"1".equals(entity.isHaveLogo)) {
                continue;
            }
            if(TextUtils.isEmpty(entity.logoUrl)||TextUtils.isEmpty(entity.logoPosition))
            {
                continue;
            }
            validWatermarks.put(generateUniqueKey(entity.logoUrl,entity.logoPosition), entity);
        }

        // 删除不再需要的水印视图
        for (String key : watermarkViewCache.keySet()) {
            // Views whose key is gone are detached here, and their map entries are dropped just
            // after, because removing them during this keySet iteration would throw
            // ConcurrentModificationException.
            if (!validWatermarks.containsKey(key)) {
                PERatioSizeSimpleDraweeView view = watermarkViewCache.get(key);
                removeView(view);
            }
        }

        // retainAll on the key set view removes those entries from the map itself.
        watermarkViewCache.keySet().retainAll(validWatermarks.keySet());

        // 创建或复用水印视图
        for (Map.Entry<String, WatermarkEntity> entry : validWatermarks.entrySet()) {
            String key = entry.getKey();
            WatermarkEntity newObj = entry.getValue();

            PERatioSizeSimpleDraweeView existingView = watermarkViewCache.get(key);

            // 如果视图不存在，创建新的
            if (existingView == null) {
                // New views copy defaultParams so each one has its own params to change, and they
                // take mark_sdv's scale type.
                existingView = new PERatioSizeSimpleDraweeView(getContext());
                existingView.setLayoutParams(new FrameLayout.LayoutParams(defaultParams));
                existingView.setScaleType(mark_sdv.getScaleType());
                addView(existingView);
                watermarkViewCache.put(key, existingView);
            }

            // 更新位置
            watermarkPositionCache.put(key,newObj.logoPosition);
            setPositionType(existingView, newObj.logoPosition);

            // 设置尺寸
            setWatermarkSize(existingView);

            // 加载图片
            loadWatermarkImage(existingView, newObj.logoUrl);

            // 确保显示
            existingView.setVisibility(VISIBLE);
        }
    // Before the first measure both sizes are 0 and this returns at once, leaving the dp heights;
    // otherwise every list view gets the strategy height.
    caculateSize(getMeasuredWidth(), getMeasuredHeight());
        // 更新所有现有视图的位置
        for (Map.Entry<String, PERatioSizeSimpleDraweeView> entry : watermarkViewCache.entrySet()) {
            final String libKey =  entry.getKey();
            PERatioSizeSimpleDraweeView view = entry.getValue();

            final String pst = watermarkPositionCache.get(libKey);
            if(pst!=null)
                setPositionType(view, pst);
        }
    }



    /**
     * 加载水印图片
     */
    private void loadWatermarkImage(final PERatioSizeSimpleDraweeView view, final String url) {
        // An empty url hides the view instead of loading.
        if (TextUtils.isEmpty(url)) {
            view.setVisibility(GONE);
            return;
        }

        // The listener records the url once loading ends, whether it succeeded or failed.
        view.loadImageForFitWidth(url, 0, 0, WH_RATIO_DEF, new PESimpleDraweeView.ControllerListenerAdapter() {

            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                imageLoadCache.put(url,url);
            }
            @Override
            public void onFailure(String id, Throwable throwable) {
               super.onFailure(id, throwable);
                imageLoadCache.put(url,url);
            }
        });
    }

    /**
     * 生成唯一键
     */
    private String generateUniqueKey(String url, String position) {
        // Example: "a.png" at position "2" gives "a.png_2".
        return url + "_" + position;
    }

    /**
     * 清除所有水印
     */
    private void clearAllWatermarks() {
        // Removes list-mode views only; mark_sdv stays attached and its visibility is set by the
        // callers.
        for (PERatioSizeSimpleDraweeView view : watermarkViewCache.values()) {
            removeView(view);
        }
        watermarkViewCache.clear();
        imageLoadCache.clear();
        watermarkPositionCache.clear();
    }
    /**
     * 设置水印位置
     * @param $
     */
    private void setPositionType(PERatioSizeSimpleDraweeView mark_sdv, String $) {
        // Positions are 1 top-left, 2 top-right, 3 bottom-left and 4 bottom-right. A non-numeric
        // string is logged and becomes 0, and like any other unlisted number it falls to
        // top-right. Only the top positions add fixTopMargin.
        FrameLayout.LayoutParams layoutParams = (LayoutParams) mark_sdv.getLayoutParams();

        if (layoutParams == null) {
            // Falls back to a copy of the template when the view has no params yet.
            layoutParams = new FrameLayout.LayoutParams(defaultParams);
        }
        int type = 0;
        try {
            type = Integer.parseInt($);
        } catch (Exception e) {
            PEExceptionUtils.INSTANCE.printStackTrace(e);
        }

        int padding = dp2px(PADDING_DP);

        int gravity = Gravity.END|Gravity.TOP;
        switch (type) {
            case 1:
                gravity = Gravity.START | Gravity.TOP;
                layoutParams.setMargins(padding, fixTopMargin + padding, 0, 0);
                break;
            case 3:
                gravity = Gravity.START | Gravity.BOTTOM;
                layoutParams.setMargins(padding, 0, 0, padding);
                break;
            case 4:
                gravity = Gravity.END | Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, padding, padding);
                break;
            case 2:
            default:
                gravity = Gravity.END | Gravity.TOP;
                layoutParams.setMargins(0, fixTopMargin + padding, padding, 0);
                break;

        }
        layoutParams.gravity = gravity;

        mark_sdv.setLayoutParams(layoutParams);

    }

    /**
     * @param view
     */
    private void setWatermarkSize(PERatioSizeSimpleDraweeView view) {
        FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(defaultParams);
        }
        // In portrait at density 3, 14 dp gives 42 px; width follows the image content.
        layoutParams.height = dp2px(isPortScreen() ? PORTRAIT_HEIGHT_DP : LANDSCAPE_HEIGHT_DP);
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 显示水印
     */
    public void showWatermark(String position, String url) {

        // Skips identical repeats so the image is not reloaded; Objects.equals treats two nulls as
        // equal.
        if(Objects.equals(position,this.mPosition)&&Objects.equals(url,this.mUrl))
        {
            return;
        }
        this.mPosition = position;
        this.mUrl = url;
        // Switching to single mode first removes every list-mode view.
        clearAllWatermarks();
        mark_sdv.setVisibility(VISIBLE);
        setPositionType(mark_sdv, position);
        setWatermarkSize(mark_sdv);

        // Position and size are still applied for an empty url, but the view stays hidden.
        if(TextUtils.isEmpty(url))
        {
            mark_sdv.setVisibility(GONE);
            return;
        }
        loadWatermarkImage(mark_sdv,url);

    }

    private void setPositionType(String $) {
        setPositionType(mark_sdv, $);
    }

    public void setWidthRatio(float mWidthRatio) {
        this.mWidthRatio = mWidthRatio;
        // Recalculates right away from the measured size; the loop then gives list views the fixed
        // dp height, which they keep until the next caculateSize.
        caculateSize(getMeasuredWidth(), getMeasuredHeight());
        for (PERatioSizeSimpleDraweeView view : watermarkViewCache.values()) {
            setWatermarkSize(view);
        }
    }

    public void setSizeType(@TYPE int type) {
        // An immersion type stores null here, so caculateSize later switches to the default
        // strategy.
        screenType = WatermarkSizeFactory.getWatermarkSize(type);
        caculateSize(getMeasuredWidth(), getMeasuredHeight());
        for (PERatioSizeSimpleDraweeView view : watermarkViewCache.values()) {
            setWatermarkSize(view);
        }
    }

    private void caculateSize(int width, int height) {
        // Returns only when both sizes are non-positive; one positive dimension is enough to
        // proceed.
        if (width <= 0 && height <= 0) return;
        if (screenType == null) {
            screenType = WatermarkSizeFactory.getWatermarkSize(TYPE.SIZE_TYPE_DEFAULT);
        }
        screenType.caculate(getContext(), width, height, mWidthRatio);
        int wh = screenType.getWatermarkHeight();

        int topPadding;

        int topDef = screenType.getTopPadding();
        // In portrait, with a top offset larger than the default padding, the padding follows the
        // view's screen position. With fixTopMargin 100, the view at screen y 60 and a default of
        // 20, a non-positive fix gives max(20, 40) = 40, and a fix of 8 gives 108.
        if (fixTopMargin > 0 && fixTopMargin > topDef && isPortScreen()) {
            int[] location = new int[2];
            getLocationOnScreen(location);

            if (screenType.getTBFix() <= 0) {
                topPadding = Math.max(topDef, fixTopMargin - location[1]);
            } else {
                topPadding = fixTopMargin + screenType.getTBFix();
            }

        } else {
            topPadding = topDef + screenType.getTBFix();
        }
        int leftPadding = screenType.getLeftPadding();
        int rightPadding = screenType.getRightPadding();
        int bottomPadding = screenType.getBottomPadding();
        // FrameLayout places children inside this padding, so it shifts every watermark on top of
        // its own margins.
        setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        // mark_sdv and every list view get the strategy height, and setLayoutParams runs only when
        // the height differs, which avoids needless layout requests.
        if (mark_sdv != null && mark_sdv.getLayoutParams().height != wh) {
            FrameLayout.LayoutParams layoutParams = (LayoutParams) mark_sdv.getLayoutParams();
            layoutParams.height = wh;
            mark_sdv.setLayoutParams(layoutParams);
        }
        for (PERatioSizeSimpleDraweeView view : watermarkViewCache.values()) {

            FrameLayout.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
            if (layoutParams.height != wh) {
                layoutParams.height = wh;
                view.setLayoutParams(layoutParams);
            }

        }
    }

    /**
     * Template params captured from mark_sdv in initView; release sets them to null.
     */
    private FrameLayout.LayoutParams defaultParams;


    private boolean isPortScreen() {
        Configuration cfg = getResources().getConfiguration();
        // Any orientation other than portrait is treated as landscape.
        return cfg != null && cfg.orientation == Configuration.ORIENTATION_PORTRAIT;//竖屏
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 等待布局完成后再重新计算尺寸和位置
        post(new Runnable() {
            @Override
            public void run() {
                caculateSize(getMeasuredWidth(), getMeasuredHeight());
                for (Map.Entry<String, PERatioSizeSimpleDraweeView> entry : watermarkViewCache.entrySet()) {
                    final String libKey =  entry.getKey();
                    PERatioSizeSimpleDraweeView view = entry.getValue();
                    // Runs after caculateSize, so on this path list views end with the
                    // orientation's dp height.
                    setWatermarkSize(view);
                    final String pst = watermarkPositionCache.get(libKey);
                    // 重新设置位置
                    if(pst!=null)
                        setPositionType(view, pst);
                }
            }
        });
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recalculates only when the bounds changed, and uses the laid-out size rather than the
        // measured one.
        if (changed) {
            caculateSize(getWidth(), getHeight());
            for (Map.Entry<String, PERatioSizeSimpleDraweeView> entry : watermarkViewCache.entrySet()) {
                final String libKey =  entry.getKey();
                PERatioSizeSimpleDraweeView view = entry.getValue();
                final String pst = watermarkPositionCache.get(libKey);
                // 重新设置位置
                if(pst!=null)
                    setPositionType(view, pst);
            }
        }
    }

    /**
     * 清除水印
     */
    public void release() {
        clearAllWatermarks();
        imageLoadCache.clear();
        // With mark_sdv null, caculateSize skips it from here on.
        mark_sdv = null;
        defaultParams = null;

    }
}
