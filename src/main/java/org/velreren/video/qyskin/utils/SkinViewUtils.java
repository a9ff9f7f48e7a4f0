package org.velreren.video.qyskin.utils;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velreren.baselib.utils.calc.ColorUtil;

import java.util.Map;

import org.velreren.basecore.imageloader.AbstractImageLoader;
import org.velreren.basecore.imageloader.ImageLoader;
import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.PrioritySkin;

/**
 * Title: SkinViewUtils
 * Description: 工具类主要用于在 View 中进行换肤逻辑编写时避免大量非必要代码，欢迎持续增补
 */
public final class SkinViewUtils {

    /**
     * 获取某个皮肤中的图片
     * @param skin PrioritySkin
     * @param imageKey 皮肤图片的 KEY
     */
    public static Drawable getSkinImage(@NonNull PrioritySkin skin, String imageKey) {
        return skin.getSkinDrawable(imageKey);
    }

    /**
     * 获得某个皮肤中带有 tint 处理的 Drawable
     * @param skin PrioritySkin，一般是用户选择的皮肤
     * @param tintImg 用于产生 tint 效果的图片
     * @param tintColor 皮肤中用于产生 tint 的颜色
     */
    public static Drawable getSkinTintDrawable(
            @NonNull PrioritySkin skin, Drawable tintImg, String tintColor) {
        // The color key is looked up in the skin. The drawable key is not.
        String color = skin.getSkinColor(tintColor);
        // 有些图片的颜色 Key 很奇葩，特此対现次特殊情况做额外处理
        if (TextUtils.isEmpty(color)
                && TextUtils.equals(tintColor, "qylogo_p")) {
            // Only for qylogo_p, a missing color falls back to opaque white. Other keys with no
            // color return null.
            color = "#FFFFFFFF";
        }
        Drawable tintDrawable = null;
        // Returns null when there is no color or no image. Callers must handle null.
        if (!TextUtils.isEmpty(color) && tintImg != null) {
            int intColor = ColorUtil.parseColor(color);
            // The image is mutated before tinting, so other users of the same drawable are not
            // tinted too.
            tintDrawable = SkinUtils.tintDrawable(tintImg.mutate(), ColorStateList.valueOf(intColor));
        }
        return tintDrawable;
    }

    /**
     * 设置某个皮肤中的图片
     * @param imageView ImageView
     * @param image Image Drawable
     * @param hasBg 是否带背景
     * @param lightBg 是亮色背景还是暗色背景
     */
    public static void setSkinImageDrawable(ImageView imageView, @NonNull Drawable image,
                                            boolean hasBg, boolean lightBg) {
        if (imageView != null) {
            // image must not be null. A null imageView is ignored.
            imageView.setImageDrawable(image);
            if (hasBg) {
                imageView.setBackgroundResource(lightBg ?
                        R.drawable.title_bar_back_bg_light
                        : R.drawable.title_bar_back_bg_dark);
            }
        }
    }

    /**
     * 获取某个皮肤中指定标识的渐变的背景 Drawable
     * @param skin 需要获取背景色的皮肤
     * @param bgKey 背景色的标识
     */
    public static Drawable getBgSkinImage(@NonNull PrioritySkin skin, String bgKey) {
        return skin.getSkinDrawable(bgKey);
    }

    /**
     * load bg skin url，由于使用地方会考虑是否使用渐变色，如果使用渐变色则网络加载失败
     * 就不能使用渐变色，所以这里将渐变色 defaultDrawable 作为参数传入，加载失败的情况下只使用
     * defaultDrawable。
     * @param skin The PrioritySkin that want to get the bg skin image.
     * @param skinKey The key that used to get the corresponding image from skin.
     * @param defaultDrawable Fall back drawable used when load image failed.
     * @param view The View to set the bg drawable.
     */
    public static boolean loadBgSkinImageUrl(
            @NonNull PrioritySkin skin, @NonNull View view,
            String skinKey, @Nullable Drawable defaultDrawable) {
        // The skin config value for skinKey is read as an image URL.
        String iconSkinImageURL = skin.getSkinConfigValue(skinKey);
        boolean result = false;
        if (!TextUtils.isEmpty(iconSkinImageURL)) {
            // True only means a load was started. The image may still fail and fall back to
            // defaultDrawable later in the callback.
            result = true;

            ImageLoader.loadImage(
                    view.getContext(),
                    iconSkinImageURL,
                    new AbstractImageLoader.ImageListener() {
                        @Override
                        public void onSuccessResponse(Bitmap bitmap, String url) {
                            // A null bitmap on success is handled like a failure. If
                            // defaultDrawable is also null, the background stays as it was.
                            if (bitmap != null) {
                                view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                            } else if (defaultDrawable != null) {
                                view.setBackgroundDrawable(defaultDrawable);
                            }
                        }

                        @Override
                        public void onErrorResponse(int httpCode) {
                            if (defaultDrawable != null) {
                                view.setBackgroundDrawable(defaultDrawable);
                            }
                        }
                    }
            );
        }

        return result;
    }

    /**
     * 获取背景渐变的颜色，使用上下渐变（TOP --> BOTTOM）
     * @param skin 需要获取的背景色
     * @param cache 保存背景的容器
     * @param topColorKey 上方渐变色对应的 Key
     * @param bottomColorKey 下方渐变色对应的 Key
     */
    public static Drawable getBgGradientSkinColor(@NonNull PrioritySkin skin,
                                              @Nullable Map<String, Drawable> cache,
                                              String topColorKey, String bottomColorKey) {
        return getBgGradientSkinColor(skin, cache, topColorKey, bottomColorKey,
                GradientDrawable.Orientation.TOP_BOTTOM);
    }

    /**
     * 获取背景渐变的颜色
     * @param skin 需要获取的背景色
     * @param cache 保存背景的容器
     * @param color1Key 渐变色1对应的 Key
     * @param color2Key 渐变色2对应的 Key
     * @param orientation 渐变的方向
     */
    public static Drawable getBgGradientSkinColor(@NonNull PrioritySkin skin,
                                                  @Nullable Map<String, Drawable> cache,
                                                  String color1Key, String color2Key,
                                                  GradientDrawable.Orientation orientation) {
        Drawable bgDrawable = null;

        String color1 = skin.getSkinColor(color1Key);
        String color2 = skin.getSkinColor(color2Key);
        // Both colors must be present, or null is returned and nothing is cached.
        if (!TextUtils.isEmpty(color1) && !TextUtils.isEmpty(color2)) {
            // 构造生成一个 Key
            String cacheKey = color1 + "#" + color2 + "#" + orientation.ordinal();
            // Cached drawables are shared objects. Mutating one changes every view that got it
            // from this cache.
            if (cache != null && cache.containsKey(cacheKey)) { // From cache
                bgDrawable = cache.get(cacheKey);
            } else {
                bgDrawable = SkinUtils.createGradientDrawable(
                        ColorUtil.parseColor(color1), ColorUtil.parseColor(color2), orientation);
                if (cache != null && bgDrawable != null) {
                    cache.put(cacheKey, bgDrawable);
                }
            }
        }

        return bgDrawable;
    }

    /**
     * 根据皮肤配置设置渐变背景色
     * @param skin 需要设置的颜色
     * @param view 预期渲染背景色的 View
     * @param bgDrawable 渐变背景的 Drawable 对象
     * @param bgColorKey 背景色对应的 Key
     * @return 渲染是否成功
     */
    public static boolean setBgDrawableSkinColor(@NonNull PrioritySkin skin, @NonNull View view,
                                                 Drawable bgDrawable, String bgColorKey) {
        boolean result = false;
        if (bgDrawable != null) {
            String color = skin.getSkinColor(bgColorKey);
            if (!TextUtils.isEmpty(color)) {
                // True means a color was found. It does not guarantee the drawable was
                // recolorable.
                result = true;
                // The color goes into the given drawable before it is set on the view. The
                // drawable's GradientDrawable is mutated and then recolored.
                SkinUtils.setBgDrawableColor(view, bgDrawable, color);
                view.setBackgroundDrawable(bgDrawable);
            }
        }
        return result;
    }

    /**
     * 根据皮肤配置设置背景色
     * @param skin PrioritySkin
     * @param view 预期渲染背景色的 View
     * @param bgColorKey 背景色对应的 Key
     * @return 渲染是否成功
     */
    public static boolean setBgSkinColor(@NonNull PrioritySkin skin,
                                         @NonNull View view, String bgColorKey) {
        boolean result = false;
        String color = skin.getSkinColor(bgColorKey);
        // An empty color leaves the view as it is and returns false.
        if (!TextUtils.isEmpty(color)) {
            result = true;
            SkinUtils.setBackgroundColor(view, color);
        }
        return result;
    }
}
