package org.velreren.video.qyskin.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;

import com.velreren.baselib.utils.calc.ColorUtil;
import com.velreren.switcher.SwitchCenter;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.taskmanager.Task;
import org.velreren.video.qyskin.QYSkinManager;
import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinScope;

public class SkinUtils {

    private static final String TAG = "SkinUtils";

    private SkinUtils() {
    }

    public static final int LOAD_GRAY_SKIN_FROM_HOME = 1;
    public static final int LOAD_GRAY_SKIN_FROM_PLAYER = 2;

    public static boolean isSearchTopHomeUI() {
        return true;
    }



    /**
     * 创建 StateListDrawable
     * @param normal 默认
     * @param selected 选中
     * @return StateListDrawable
     */
    public static StateListDrawable createStateListDrawable(
            @NonNull Drawable normal, @NonNull Drawable selected) {
        StateListDrawable drawable = new StateListDrawable();
        // StateListDrawable picks the first state set that matches, so selected and pressed are
        // added before the empty set. An empty set matches every state, and adding it first would
        // hide the other two.
        drawable.addState(new int[] {android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{android.R.attr.state_pressed}, selected);
        drawable.addState(new int[] {}, normal);
        return drawable;
    }

    /**
     * 创建 ColorStateList
     * @param normal 默认
     * @param selected 选中
     * @return ColorStateList
     */
    public static ColorStateList createColorStateList(
            @ColorInt int normal, @ColorInt int selected) {
        // ColorStateList also takes the first matching entry, so the empty catch-all state must
        // stay last. Checked and selected both map to the selected color.
        int[][] states = new int[][] {
                new int[] {android.R.attr.state_checked},
                new int[] {android.R.attr.state_selected},
                new int[] {}
        };
        int[] colors = new int[] {selected, selected, normal};
        return new ColorStateList(states, colors);
    }

    /**
     * 创建 GradientDrawable
     * @param color1 起始颜色值
     * @param color2 结束颜色值
     * @return Drawable
     */
    public static GradientDrawable createGradientDrawable(int color1, int color2) {
        // Defaults to a top-to-bottom gradient.
        return createGradientDrawable(color1, color2, GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * 创建 GradientDrawable
     * @param color1 起始颜色值
     * @param color2 结束颜色值
     * @param orientation 渐变的方向
     * @return Drawable
     */
    public static GradientDrawable createGradientDrawable(
            int color1, int color2, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(
                orientation, new int[] { color1, color2 });
        // Only linear gradients are built here. The two colors run from color1 to color2 along the
        // given orientation.
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }

    /**
     * 设置背景颜色
     * @param view 需要设置背景色的 View
     * @param colorStr String 类型颜色值，例如 "#ffff"
     * @param def 预期颜色未能正确解析时使用的 Int 类型颜色值
     */
    public static void setBackgroundColor(View view, String colorStr, @ColorInt int def) {
        // ColorUtil.parseColor returns def when colorStr cannot be parsed, so a bad skin value
        // still gives a defined color.
        setBackgroundColor(view, ColorUtil.parseColor(colorStr, def));
    }

    /**
     * 设置背景颜色
     * @param view 需要设置背景色的 View
     * @param colorStr String 类型颜色值，例如 "#ffff"
     */
    public static void setBackgroundColor(View view, String colorStr) {
        // White is the fallback when the string does not parse.
        setBackgroundColor(view, colorStr, Color.WHITE);
    }

    /**
     * 设置背景颜色
     * @param view 需要设置背景色的 View
     * @param color 预期的 Int 类型颜色值，例如 0xffff
     */
    public static void setBackgroundColor(View view, @ColorInt int color) {
        // A null view is ignored, so callers can pass views that are not laid out yet.
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /**
     * 设置背景图片
     * @param view 需要设置背景图的 View
     * @param drawable 目标 Drawable 对象
     */
    public static void setBackgroundDrawable(View view, Drawable drawable) {
        // A null drawable leaves the current background in place instead of clearing it.
        if (view != null && drawable != null) {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * 为指定的 TextView 设置字体颜色
     * @param textView 需要设置字体颜色的 TextView
     * @param colorStr String 类型颜色值，例如 "#ffff"
     * @param def 预期颜色未能正确解析时使用的 Int 类型颜色值
     */
    public static void setTextColor(TextView textView, String colorStr, @ColorInt int def) {
        if (textView != null) {
            textView.setTextColor(ColorUtil.parseColor(colorStr, def));
        }
    }

    /**
     * 为指定的 TextView 设置字体颜色
     * @param textView 需要设置字体颜色的 TextView
     * @param colorStr String 类型颜色值，例如 "#ffff"
     */
    public static void setTextColor(TextView textView, String colorStr) {
        setTextColor(textView, colorStr, Color.WHITE);
    }

    /**
     * 为指定的 ImageView 设置图片
     * @param imageView ImageView
     * @param drawable Drawable
     */
    public static void setImageDrawable(ImageView imageView, Drawable drawable) {
        if (imageView != null && drawable != null) {
            imageView.setImageDrawable(drawable);
        }
    }

    /**
     * 为指定的背景 View 设置颜色以达到换肤目的
     * @param view 需要设置颜色的背景 View
     * @param colorStr String 类型颜色值，例如 "#ffff"
     * @param def 预期颜色未能正确解析时使用的 Int 类型颜色值
     */
    public static void setBgDrawableColor(View view, String colorStr, @ColorInt int def) {
        // This overload does not check view for null and throws if it is null. Only a
        // LayerDrawable whose first layer is a GradientDrawable, or a plain GradientDrawable, is
        // recolored. Any other background is left unchanged.
        if (view.getBackground() instanceof LayerDrawable) {
            // mutate() gives this view its own drawable state, so setting the color does not
            // change other views that share the same resource.
            LayerDrawable layerDrawable =
                    (LayerDrawable) view.getBackground().mutate();
            if (layerDrawable.getDrawable(0) instanceof GradientDrawable) {
                GradientDrawable drawable =
                        (GradientDrawable) layerDrawable.getDrawable(0);
                drawable.setColor(ColorUtil.parseColor(colorStr, def));
            }
        } else if (view.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable =
                    (GradientDrawable) view.getBackground().mutate();
            drawable.setColor(ColorUtil.parseColor(colorStr, def));
        }
    }

    /**
     * 为指定的背景 View 设置颜色以达到换肤目的
     * @param view 需要设置颜色的背景 View
     * @param colorStr String 类型颜色值，例如 "#ffff"
     */
    public static void setBgDrawableColor(View view, String colorStr) {
        setBgDrawableColor(view, colorStr, Color.WHITE);
    }
    
    /**
     * 为指定的 Drawable 对象设置颜色的值
     * @param view View
     * @param drawable Drawable
     * @param colorStr String 类型颜色值，例如 "#ffff"
     * @param def 预期颜色未能正确解析时使用的 Int 类型颜色值
     */
    public static void setBgDrawableColor(
            View view, Drawable drawable, String colorStr, @ColorInt int def) {
        GradientDrawable childDrawable = null;
        // Same rule as the view overload, but it works on the given drawable. The view argument is
        // not used.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable.mutate();
            if (layerDrawable.getDrawable(0) instanceof GradientDrawable) {
                childDrawable = (GradientDrawable) layerDrawable.getDrawable(0);
            }
        } else if (drawable instanceof GradientDrawable) {
            childDrawable = (GradientDrawable) drawable.mutate();
        }
        // Nothing happens when the drawable is neither a gradient nor a layer list that starts
        // with one.
        if (childDrawable != null) {
            childDrawable.setColor(ColorUtil.parseColor(colorStr, def));
        }
    }

    /**
     * 为指定的 Drawable 对象设置颜色的值
     * @param view View
     * @param drawable Drawable
     * @param colorStr String 类型颜色值，例如 "#ffff"
     */
    public static void setBgDrawableColor(View view, Drawable drawable, String colorStr) {
        setBgDrawableColor(view, drawable, colorStr, Color.WHITE);
    }

    /**
     * 返回一个 Tintable Drawable
     * @param drawable 原始未加 tint 的 Drawable
     * @param colors 给定的颜色状态列表
     * @return Tintable Drawable
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // wrap() may return a different object than it was given. Callers must use the returned
        // drawable, or the tint is lost.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }
    
    /**
     * 为 View 背景色的改变创建一个 ValueAnimator
     * @param oldTopColor 旧的背景渐变色
     * @param oldBottomColor 旧的背景渐变色
     * @param newTopColor 新的背景渐变色
     * @param newBottomColor 新的背景渐变色
     * @param view 需要绘制渐变色的 View
     * @return ValueAnimator
     */
    public static ValueAnimator createGradientBgAnimator(
            @ColorInt int oldTopColor, @ColorInt int oldBottomColor,
            @ColorInt int newTopColor, @ColorInt int newBottomColor,
            View view) {
        // The new colors are captured so the final two-color gradient can be set when the
        // animation ends.
        int newStartColor = newTopColor, newEndColor = newBottomColor;
        // One median color stands in for each two-color gradient, because the animator below only
        // moves between single colors. It fades from the median of the old colors to the median of
        // the new ones.
        final int startColor = ColorUtil.getMedianColor(oldTopColor, oldBottomColor);
        final int endColor = ColorUtil.getMedianColor(newTopColor, newBottomColor);
        ValueAnimator animator = createGradientBgAnimator(startColor, endColor, view);
        // A flat color is shown while the animation runs. Only at the end is the real new gradient
        // put in as the background.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) {
                    view.setBackgroundDrawable(createGradientDrawable(
                            newStartColor, newEndColor));
                }
            }
        });
        // Sets again the 300 ms duration that the inner overload already applies.
        animator.setDuration(300L);
        return animator;
    }

    /**
     * 为 View 背景色的改变创建一个 ValueAnimator
     * @param startColor 背景色的起始值
     * @param endColor 背景色的结束值
     * @param view 需要绘制渐变色的 View
     * @return ValueAnimator
     */
    public static ValueAnimator createGradientBgAnimator(
            @ColorInt int startColor, @ColorInt int endColor, View view) {
        ValueAnimator animator = new ValueAnimator();
        // ArgbEvaluator blends each ARGB channel separately. Without it, the animator would
        // interpolate the raw ints and pass through unrelated colors.
        animator.setIntValues(startColor, endColor);
        animator.setEvaluator(new ArgbEvaluator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame replaces the whole background with a flat color, so any existing
                // background drawable is dropped.
                final int newColor = (int) animation.getAnimatedValue();
                if (view != null) {
                    view.setBackgroundColor(newColor);
                }
            }
        });
        animator.setDuration(300L);
        return animator;
    }

    /**
     * 根据给定的 PrioritySkin 设置 Icon 图标
     * @param imageView ImageView
     * @param skin PrioritySkin
     * @param skinKey Key
     */
    public static void setIconDrawable(ImageView imageView, PrioritySkin skin, String skinKey) {
        // skin and imageView must not be null here. setImageDrawable tolerates a null view, but
        // the next call does not.
        setImageDrawable(imageView, skin.getSkinDrawable(skinKey));
        imageView.setBackgroundResource(isLightStyleSkin(skin) ?
                R.drawable.title_bar_back_bg_light : R.drawable.title_bar_back_bg_dark);
    }

    public static boolean isLightStyleSkin(PrioritySkin skin) {
        // A skin counts as light either because of its id or because its config flag isLightSkin
        // is "1". A null skin is never light.
        return skin != null
                && ("jingdianban_update".equals(skin.getSkinId())
                || "1".equals(skin.getSkinConfigValue("isLightSkin")));
    }

    /**
     * 根据皮肤配置判断是否使用深色状态栏
     * @return true 为深色状态栏，false 为浅色
     */
    public static boolean isDarkStatusBar() {
        PrioritySkin globalSkin = QYSkinManager.getInstance()
                .getSkin(SkinScope.SCOPE_ALL);
        // A dark status bar is used only when the global skin exists and its blackStatusBar flag
        // is "1".
        return globalSkin != null && "1"
                .equals(globalSkin.getSkinConfigValue("blackStatusBar"));
    }

    /**
     * 根据开关配置为 Activity 加载灰色皮肤
     * @param activity 目标 Activity
     * @param from HOME OR PLAYER
     */
    public static void loadGraySkin( final Activity activity, final int from) {
        // The task runs off the main thread. The layer change itself is posted back to the decor
        // view so it happens on the UI thread.
        Task loadSkin = new Task(TAG) {
            @Override
            public void doTask() {
                // The activity may finish before the task runs. In that case nothing is applied.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                String json = SwitchCenter.reader().getValueForMQiyiAndroidTech("load_gray_skin");
                DebugLog.d(TAG, "loadGraySkin json : " + json);
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    final double saturation = jsonObj.optDouble("saturation");
                    boolean apply_player = jsonObj.optBoolean("apply_player", false);
                    boolean apply_home = jsonObj.optBoolean("apply_home", false);
                    // optDouble 在缺少该字段时返回 NaN
                    if (Double.isNaN(saturation) || saturation < 0 || saturation > 1) {
                        return;
                    }
                    // Player callers need apply_player to be true. Home callers need apply_home.
                    // Any other from value applies whenever saturation is valid.
                    if (from == LOAD_GRAY_SKIN_FROM_PLAYER && !apply_player) {
                        return;
                    }
                    if (from != LOAD_GRAY_SKIN_FROM_HOME || apply_home) {
                        final Paint paint = new Paint();
                        ColorMatrix cm = new ColorMatrix();
                        // Saturation 0 renders the whole window in gray, and 1 leaves the colors
                        // unchanged. Values outside this range were rejected above.
                        cm.setSaturation((float) saturation);
                        paint.setColorFilter(new ColorMatrixColorFilter(cm));
                        activity.getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                // A hardware layer with a color-filtered Paint applies the filter
                                // to the whole decor view, so every child window view is drawn
                                // desaturated.
                                activity.getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        loadSkin.postAsync();
    }


}
