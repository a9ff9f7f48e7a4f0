/*
 * Skins the background of a RelativeLayout from a PrioritySkin. init reads a default background
 * colour and drawable plus up to six skin keys from XML. apply sends a theme skin through image,
 * gradient, tinted drawable and plain colour, and an operation skin through URL image, gradient,
 * tinted drawable and plain colour. Each step ends the chain once it sets a background, and the
 * default background ends it when none does. Operation keys are the plain keys prefixed with
 * mPrefixKey and an underscore, which update sets before applying, and gradient drawables pass
 * through a small per-view cache.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinRenovator;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.utils.SkinViewUtils;

public class SkinRelativeLayout extends RelativeLayout implements ISkinView, ISkinRenovator {
    /**
     * Skin keys read from XML or set through the setters; an empty or null key skips the step that
     * uses it.
     */
    protected String mSkinBgColorKey;
    protected String mSkinGradientStartColorKey;
    protected String mSkinGradientEndColorKey;
    protected String mSkinBgImageKey;
    protected String mSkinBgImageUrlKey;
    protected String mSkinBgDrawableColorKey;

    /**
     * mBgDrawable is the drawable handed to the tinting step, while mDefaultBgDrawable is a
     * separate instance made from its constant state and kept untinted for applyDefaultSkin.
     */
    protected Drawable mDefaultBgDrawable;
    protected Drawable mBgDrawable;
    protected int mDefaultBgColor = 0xFF_FF_FF_FF;

    /**
     * Empty until update sets it, so operation keys before then start with a bare underscore, e.g.
     * "_bg".
     */
    private String mPrefixKey = "";

    /**
     * Passed to every gradient lookup on both the theme and the operation path, so gradient
     * drawables can be reused across applies.
     */
    private Map<String, Drawable> mSkinDrawableCache = new HashMap<>(4);

    public SkinRelativeLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public SkinRelativeLayout(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinRelativeLayout);
        mDefaultBgColor = a.getColor(R.styleable.SkinRelativeLayout_defaultBackgroundColor, 0xFF_FF_FF_FF);
        mBgDrawable = a.getDrawable(R.styleable.SkinRelativeLayout_defaultBackgroundDrawable);
        // newDrawable gives a separate instance, so tinting mBgDrawable later does not change the
        // default; a drawable without a constant state leaves mDefaultBgDrawable null, and the
        // default path then uses the colour.
        if (mBgDrawable != null && mBgDrawable.getConstantState() != null) {
            mDefaultBgDrawable = mBgDrawable.getConstantState().newDrawable();
        }

        mSkinBgColorKey = a.getString(R.styleable.SkinRelativeLayout_skinBackgroundColor);
        mSkinGradientStartColorKey = a.getString(R.styleable.SkinRelativeLayout_skinGradientStartColor);
        mSkinGradientEndColorKey = a.getString(R.styleable.SkinRelativeLayout_skinGradientEndColor);
        mSkinBgImageKey = a.getString(R.styleable.SkinRelativeLayout_skinBackgroundImage);
        mSkinBgImageUrlKey = a.getString(R.styleable.SkinRelativeLayout_skinBackgroundImageUrl);
        mSkinBgDrawableColorKey = a.getString(R.styleable.SkinRelativeLayout_skinBackgroundDrawableColor);
        a.recycle();
    }

    @Override
    public void apply(PrioritySkin prioritySkin) {
        if (prioritySkin == null) {
            return;
        }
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
        }
    }

    protected void applyThemeSkin(@NonNull PrioritySkin prioritySkin) {
        // 1.设置背景图片
        if (!TextUtils.isEmpty(mSkinBgImageKey)) {
            Drawable skinImage = SkinViewUtils.getBgSkinImage(prioritySkin, mSkinBgImageKey);
            if (skinImage != null) {
                setBackgroundDrawable(skinImage);
                // Any non-null image ends the chain, so gradient or colour keys set alongside an
                // image key are not used for this skin.
                return;
            }
        }

        // 2. 渐变色渲染
        if (!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)) {
            Drawable drawable = SkinViewUtils.getBgGradientSkinColor(prioritySkin, mSkinDrawableCache,
                    mSkinGradientStartColorKey, mSkinGradientEndColorKey);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }

        // 3. 带背景色drawable着色
        if (!TextUtils.isEmpty(mSkinBgDrawableColorKey) &&
                SkinViewUtils.setBgDrawableSkinColor(prioritySkin, this, mBgDrawable, mSkinBgDrawableColorKey)) {
         return;
        }

        // 4. 纯色背景色渲染
        if (!TextUtils.isEmpty(mSkinBgColorKey) &&
                SkinViewUtils.setBgSkinColor(prioritySkin, this, mSkinBgColorKey)) {
            return;
        }

        // 其余情况，默认UI渲染
        applyDefaultSkin();
    }

    protected void applyOperationSkin(@NonNull PrioritySkin prioritySkin) {
        // Computed first so the URL image load has a background to pass as its default; the
        // gradient step below asks for the same two keys again through the shared cache.
        Drawable defaultBgDrawable = getBackupBgDrawable(prioritySkin);

        // 1. 背景色图片渲染
        if (!TextUtils.isEmpty(mSkinBgImageUrlKey) &&
                SkinViewUtils.loadBgSkinImageUrl(prioritySkin, this, mPrefixKey + "_" + mSkinBgImageUrlKey, defaultBgDrawable)) {
            return;
        }

        // 2. 渐变背景色渲染
        if (!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)) {
            Drawable drawable = SkinViewUtils.getBgGradientSkinColor(prioritySkin, mSkinDrawableCache,
                    mPrefixKey + "_" + mSkinGradientStartColorKey, mPrefixKey + "_" + mSkinGradientEndColorKey);
            if (drawable != null) {
                setBackgroundDrawable(drawable);
                return;
            }
        }

        // 3. 背景色着色
        if (!TextUtils.isEmpty(mSkinBgDrawableColorKey) &&
                SkinViewUtils.setBgDrawableSkinColor(prioritySkin, this, mBgDrawable, mPrefixKey + "_" + mSkinBgDrawableColorKey)) {
            return;
        }

        // 4. 纯色背景色渲染
        if (!TextUtils.isEmpty(mSkinBgColorKey) &&
                SkinViewUtils.setBgSkinColor(prioritySkin, this, mPrefixKey + "_" + mSkinBgColorKey)) {
            return;
        }

        // 其余情况，默认UI渲染
        applyDefaultSkin();
    }

    /**
     * Returns the gradient for the prefixed start and end keys, or null when either key is empty.
     */
    private Drawable getBackupBgDrawable(PrioritySkin prioritySkin) {
        if (!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)) {
            return SkinViewUtils.getBgGradientSkinColor(prioritySkin, mSkinDrawableCache,
                    mPrefixKey + "_" + mSkinGradientStartColorKey, mPrefixKey + "_" + mSkinGradientEndColorKey);
        }


        return null;
    }

    protected void applyDefaultSkin() {
        // A default drawable wins over the default colour whenever one was given in XML or through
        // setDefaultBgDrawable.
        if (mDefaultBgDrawable != null) {
            setBackgroundDrawable(mDefaultBgDrawable);
        } else {
            setBackgroundColor(mDefaultBgColor);
        }
    }

    @Override
    public boolean update(String prefixKey, PrioritySkin skin) {
        // The prefix stays stored after the call, so later apply calls with an operation skin keep
        // using it; the result is true on every call.
        mPrefixKey = prefixKey;
        apply(skin);
        return true;
    }

    public void setDefaultBgColor(@ColorInt int bgColor) {
        this.mDefaultBgColor = bgColor;
    }

    public void setDefaultBgDrawable(@NonNull Drawable bgDrawable) {
        this.mBgDrawable = bgDrawable;
        // Without a constant state only mBgDrawable changes, and mDefaultBgDrawable keeps any
        // earlier value.
        if (bgDrawable.getConstantState() != null) {
            mDefaultBgDrawable = bgDrawable.getConstantState().newDrawable();
        }
    }

    public void setSkinBgColorKey(String skinBgColorKey) {
        this.mSkinBgColorKey = skinBgColorKey;
    }

    public void setSkinGradientStartColorKey(String skinGradientStartColorKey) {
        this.mSkinGradientStartColorKey = skinGradientStartColorKey;
    }

    public void setSkinGradientEndColorKey(String skinGradientEndColorKey) {
        this.mSkinGradientEndColorKey = skinGradientEndColorKey;
    }

    public void setSkinBgImageKey(String skinBgImageKey) {
        this.mSkinBgImageKey = skinBgImageKey;
    }

    public void setSkinBgImageUrlKey(String skinBgImageUrlKey) {
        this.mSkinBgImageUrlKey = skinBgImageUrlKey;
    }

    public void setSkinBgDrawableColorKey(String skinBgDrawableColorKey) {
        this.mSkinBgDrawableColorKey = skinBgDrawableColorKey;
    }
}
