/*
 * Reskins a plain View's background from a PrioritySkin, using key names taken from XML attributes
 * or from setters. apply dispatches on the skin type. The theme and operation paths each try an
 * image, a gradient, a recolored drawable and a solid color in that order, and fall back to the
 * default background or color. Operation lookups prefix every key with mPrefixKey and "_", and
 * update sets that prefix before applying. The view tag and mLastMatchSkinType record which path
 * was finally taken.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinRenovator;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.utils.SkinViewUtils;

public class SkinView extends View implements ISkinView, ISkinRenovator {
    /**
     * -1 as an ARGB int is opaque white; it is used when no default drawable copy exists.
     */
    protected int mDefaultBgColor = -1;
    /**
     * A new instance made from mBgDrawable's constant state, restored by applyDefaultSkin.
     */
    protected Drawable mDefaultBgDrawable;
    /**
     * The drawable handed to setBgDrawableSkinColor for recoloring by the skin.
     */
    protected Drawable mBgDrawable;
    protected String mSkinBgColorKey;
    protected String mSkinGradientStartColorKey;
    protected String mSkinGradientEndColorKey;
    protected String mSkinGradientDirectionKey;
    protected String mSkinBgImageKey;
    protected String mSkinBgImageUrlKey;
    protected String mSkinBgDrawableColorKey;
    /**
     * With the empty default, operation keys become "_" plus the key. For example, "bg" is looked
     * up as "_bg".
     */
    protected String mPrefixKey = "";
    /**
     * Gradient drawables are cached here by SkinViewUtils across skin applications.
     */
    private Map<String,Drawable> mSkinDrawableCache = new HashMap<>(4);

    protected SkinType mLastMatchSkinType = SkinType.TYPE_DEFAULT;

    public SkinView(Context context) {
        super(context);
        init(context, null);
    }

    public SkinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SkinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public SkinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * All constructors route through here. Attributes missing from XML, or a null attrs from the
     * one-argument constructor, leave the color at -1 and the keys null. recycle is required after
     * reading.
     */
    protected void init(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SkinView);
        mDefaultBgColor = array.getColor(R.styleable.SkinView_defaultBackgroundColor, -1);
        mBgDrawable = array.getDrawable(R.styleable.SkinView_defaultBackgroundDrawable);
        // A drawable without a constant state gets no default copy, so applyDefaultSkin uses
        // mDefaultBgColor instead.
        if (mBgDrawable != null && mBgDrawable.getConstantState() != null) {
            mDefaultBgDrawable = mBgDrawable.getConstantState().newDrawable();
        }
        mSkinBgColorKey = array.getString(R.styleable.SkinView_skinBackgroundColor);
        mSkinGradientStartColorKey = array.getString(R.styleable.SkinView_skinGradientStartColor);
        mSkinGradientEndColorKey = array.getString(R.styleable.SkinView_skinGradientEndColor);
        mSkinGradientDirectionKey = array.getString(R.styleable.SkinView_skinGradientDirection);
        mSkinBgImageKey = array.getString(R.styleable.SkinView_skinBackgroundImage);
        mSkinBgImageUrlKey = array.getString(R.styleable.SkinView_skinBackgroundImageUrl);
        mSkinBgDrawableColorKey = array.getString(R.styleable.SkinView_skinBackgroundDrawableColor);
        array.recycle();
    }

    /**
     * 换肤
     * @param prioritySkin
     */
    @Override
    public void apply(PrioritySkin prioritySkin) {
        if (prioritySkin == null) {
            return;
        }
        // The tag is set before dispatch, so unhandled types are recorded too. applyDefaultSkin
        // overwrites it with TYPE_DEFAULT.
        setTag(prioritySkin.getSkinType());
        SkinType skinType = prioritySkin.getSkinType();
        switch (skinType) {
            case TYPE_THEME:
                applyThemeSkin(prioritySkin);
                break;
            case TYPE_OPERATION:
                applyOperationSkin(prioritySkin);
                break;
            case TYPE_DEFAULT:
                applyDefaultSkin();
                break;
            default:
                break;
        }
    }

    /**
     * 主题优先级换肤方式
     * 1. 切换成图片
     * 2. 切换成渐变色
     * 3. 渐变drawable切换成纯色drawable
     * 4. 纯色
     * @param prioritySkin
     */
    protected void applyThemeSkin(@NonNull PrioritySkin prioritySkin) {
        // Each step runs only if its key is set, and returns as soon as it produces a background.
        // Theme keys are used without mPrefixKey. If every step fails, applyDefaultSkin resets
        // mLastMatchSkinType to TYPE_DEFAULT.
        mLastMatchSkinType = SkinType.TYPE_THEME;
        if (!TextUtils.isEmpty(mSkinBgImageKey)) {
            Drawable drawable = SkinViewUtils.getBgSkinImage(prioritySkin, mSkinBgImageKey);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }
        if (!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)) {
            // Uses the overload without an orientation argument, unlike the operation path.
            Drawable drawable = SkinViewUtils.getBgGradientSkinColor(prioritySkin, mSkinDrawableCache, mSkinGradientStartColorKey, mSkinGradientEndColorKey);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }
        if (!TextUtils.isEmpty(mSkinBgDrawableColorKey)) {
            if (SkinViewUtils.setBgDrawableSkinColor(prioritySkin, this, mBgDrawable, mSkinBgDrawableColorKey)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(mSkinBgColorKey)) {
            if (SkinViewUtils.setBgSkinColor(prioritySkin, this, mSkinBgColorKey)) {
                return;
            }
        }
        applyDefaultSkin();
    }

    /**
     * 运营优先级换肤方式
     * 1. 切换成网络图片
     * 2. 切换成渐变色
     * 3. 渐变drawable切换成纯色drawable
     * 4. 纯色
     * @param prioritySkin
     */
    protected void applyOperationSkin(@NonNull PrioritySkin prioritySkin) {
        mLastMatchSkinType = SkinType.TYPE_OPERATION;
        // Computed up front and handed to the URL loader; it is null unless both gradient keys are
        // set.
        Drawable defaultDrawable = getBackupBgDrawable(prioritySkin);
        if (!TextUtils.isEmpty(mSkinBgImageUrlKey)) {
            // Keys are joined as prefix, "_", key. For example, prefix "home" and key "bg_url"
            // give "home_bg_url".
            if (SkinViewUtils.loadBgSkinImageUrl(prioritySkin, this, mPrefixKey + "_" + mSkinBgImageUrlKey, defaultDrawable)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)) {
            // TOP_BOTTOM is used unless a direction key is set and its config value is "0".
            GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
            if (!TextUtils.isEmpty(mSkinGradientDirectionKey)) {
                orientation = getGradientOrientation(prioritySkin, mPrefixKey + "_" + mSkinGradientDirectionKey);
            }
            Drawable drawable = SkinViewUtils.getBgGradientSkinColor(prioritySkin, mSkinDrawableCache, mPrefixKey + "_" + mSkinGradientStartColorKey, mPrefixKey + "_" + mSkinGradientEndColorKey, orientation);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }
        if (!TextUtils.isEmpty(mSkinBgDrawableColorKey)) {
            if (SkinViewUtils.setBgDrawableSkinColor(prioritySkin, this, mBgDrawable, mPrefixKey + "_" + mSkinBgDrawableColorKey)) {
                return;
            }
        }
        if (!TextUtils.isEmpty(mSkinBgColorKey)) {
            if (SkinViewUtils.setBgSkinColor(prioritySkin, this, mPrefixKey + "_" + mSkinBgColorKey)) {
                return;
            }
        }
        applyDefaultSkin();
    }

    private GradientDrawable.Orientation getGradientOrientation(PrioritySkin prioritySkin, String keyValue) {
        // Any other value, including null, gives TOP_BOTTOM.
        if ("0".equals(prioritySkin.getSkinConfigValue(keyValue))) {
            return GradientDrawable.Orientation.LEFT_RIGHT;
        }
        return GradientDrawable.Orientation.TOP_BOTTOM;
    }

    /**
     * Builds the same prefixed gradient as the operation path's gradient step, but through the
     * overload without orientation.
     */
    private Drawable getBackupBgDrawable(PrioritySkin prioritySkin) {
        if (!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)) {
            Drawable drawable = SkinViewUtils.getBgGradientSkinColor(prioritySkin, mSkinDrawableCache, mPrefixKey + "_" + mSkinGradientStartColorKey, mPrefixKey + "_" + mSkinGradientEndColorKey);
            return drawable;
        }
        return null;
    }

    /**
     * Also the final fallback of both skin paths; the saved drawable copy takes precedence over
     * the color.
     */
    protected void applyDefaultSkin() {
        mLastMatchSkinType = SkinType.TYPE_DEFAULT;
        setTag(SkinType.TYPE_DEFAULT);
        if (mDefaultBgDrawable != null) {
            setBackgroundDrawable(mDefaultBgDrawable);
        } else {
            setBackgroundColor(mDefaultBgColor);
        }
    }

    /**
     * 换肤接口-多组件换肤
     * @param prefixKey 组件自己的prefixKey，用作皮肤配置key的前缀
     * @param prioritySkin 皮肤
     * @return 始终为true
     */
    @Override
    public boolean update(String prefixKey, PrioritySkin prioritySkin) {
        // The prefix persists, so later apply calls on the operation path also use it.
        mPrefixKey = prefixKey;
        apply(prioritySkin);
        return true;
    }

    public void setDefaultBgColor(@ColorInt int defaultBgColor) {
        mDefaultBgColor = defaultBgColor;
    }

    /**
     * The argument becomes the drawable recolored by skins. If it has no constant state,
     * mDefaultBgDrawable keeps its previous value.
     */
    public void setDefaultBgDrawable(@NonNull Drawable defaultBgDrawable) {
        mBgDrawable = defaultBgDrawable;
        if (defaultBgDrawable.getConstantState() != null) {
            mDefaultBgDrawable = defaultBgDrawable.getConstantState().newDrawable();
        }
    }

    /**
     * Key setters only store values; they take effect on the next apply.
     */
    public void setSkinBgColorKey(String skinBgColorKey) {
        mSkinBgColorKey = skinBgColorKey;
    }

    public void setSkinGradientStartColorKey(String skinGradientStartColorKey) {
        mSkinGradientStartColorKey = skinGradientStartColorKey;
    }

    public void setSkinGradientEndColorKey(String skinGradientEndColorKey) {
        mSkinGradientEndColorKey = skinGradientEndColorKey;
    }

    public void setSkinBgImageKey(String skinBgImageKey) {
        mSkinBgImageKey = skinBgImageKey;
    }

    public void setSkinBgImageUrlKey(String skinBgImageUrlKey) {
        mSkinBgImageUrlKey = skinBgImageUrlKey;
    }

    public void setSkinBgDrawableColorKey(String skinBgDrawableColorKey) {
        mSkinBgDrawableColorKey = skinBgDrawableColorKey;
    }

    public String getSkinBgDrawableColorKey() {
        // A missing key is returned as an empty string, never null.
        if (mSkinBgDrawableColorKey == null) {
            return "";
        }
        return mSkinBgDrawableColorKey;
    }

    /**
     * 设置Key前缀
     * @param prefixKey
     */
    public void setPrefixKey(String prefixKey) {
        mPrefixKey = prefixKey;
    }

    /**
     * 获取前缀
     * @return
     */
    public String getPrefixKey() {
        if (mPrefixKey == null) {
            return "";
        }
        return mPrefixKey;
    }

    /**
     * 获取最近一次换肤类型
     * @return
     */
    public SkinType getLastMatchSkinType() {
        // Holds TYPE_DEFAULT until the first apply, and also whenever a skin path fell back to the
        // default.
        return mLastMatchSkinType;
    }
}
