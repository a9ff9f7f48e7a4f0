/*
 * Keeps a ConstraintLayout's background in step with the current skin. XML attributes or setters
 * supply a default color or drawable and a set of skin keys, and apply routes the skin by its type
 * to a theme, operation or default path. The theme and operation paths walk the same fallback
 * chain: image, two-color gradient, tinted drawable, plain color, then the defaults. Each path
 * stops at the first step that sets a background. The operation path looks up each key behind the
 * prefix stored by update, and it loads a URL image instead of a local one, handing the loader a
 * gradient as a backup drawable.
 */
package org.velreren.video.qyskin.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.HashMap;
import java.util.Map;

import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinRenovator;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.utils.SkinViewUtils;

public class SkinConstraintLayout extends ConstraintLayout implements ISkinView, ISkinRenovator {

    /**
     * Used by applyDefaultSkin only when there is no default drawable; init replaces it with the
     * XML value, which is white when the attribute is absent.
     */
    protected int mDefaultBgColor = Color.WHITE;
    /**
     * mBgDrawable is the instance given to the tint step, and mDefaultBgDrawable is a separate
     * instance built from its constant state for restoring the default. If the drawable has no
     * constant state, the copy stays null and the default falls back to mDefaultBgColor.
     */
    protected Drawable mDefaultBgDrawable;
    protected Drawable mBgDrawable;

    /**
     * A null or empty key skips its step in both skin paths. The operation path joins each key to
     * mPrefixKey with an underscore.
     */
    protected String mSkinBgColorKey;
    protected String mSkinGradientStartColorKey;
    protected String mSkinGradientEndColorKey;
    protected String mSkinBgImageKey;
    protected String mSkinBgImageUrlKey;
    protected String mSkinBgDrawableColorKey;

    //匹配类型前缀
    private String mPrefixKey = "";

    //背景渐变色drawable缓存
    private Map<String, Drawable> mSkinDrawableCache = new HashMap<>(4);

    public SkinConstraintLayout(Context context) {
        super(context);
        init(context, null);
    }

    public SkinConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SkinConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Every constructor calls this after super. The attributes come from the SkinRelativeLayout
     * styleable, and the array is recycled after the last read, so it must not be used afterwards.
     */
    protected void init(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinRelativeLayout);
        mDefaultBgColor = typedArray.getColor(R.styleable.SkinRelativeLayout_defaultBackgroundColor, Color.WHITE);
        mBgDrawable = typedArray.getDrawable(R.styleable.SkinRelativeLayout_defaultBackgroundDrawable);
        if(mBgDrawable!=null && mBgDrawable.getConstantState()!=null){
            mDefaultBgDrawable = mBgDrawable.getConstantState().newDrawable();
        }

        mSkinBgColorKey = typedArray.getString(R.styleable.SkinRelativeLayout_skinBackgroundColor);
        mSkinGradientStartColorKey = typedArray.getString(R.styleable.SkinRelativeLayout_skinGradientStartColor);
        mSkinGradientEndColorKey = typedArray.getString(R.styleable.SkinRelativeLayout_skinGradientEndColor);
        mSkinBgImageKey = typedArray.getString(R.styleable.SkinRelativeLayout_skinBackgroundImage);
        mSkinBgImageUrlKey = typedArray.getString(R.styleable.SkinRelativeLayout_skinBackgroundImageUrl);
        mSkinBgDrawableColorKey = typedArray.getString(R.styleable.SkinRelativeLayout_skinBackgroundDrawableColor);
        typedArray.recycle();
    }

    @Override
    public void apply(PrioritySkin skin) {
        // A null skin leaves the background as it is, and so does any skin type outside the three
        // cases below.
        if (skin == null) {
            return;
        }
        switch (skin.getSkinType()){
            case TYPE_THEME:
                applyThemeSkin(skin);
                break;
            case TYPE_OPERATION:
                applyOperationSkin(skin);
                break;
            case TYPE_DEFAULT:
                applyDefaultSkin();
                break;
        }
    }

    /**
     * Keys are used exactly as stored, without mPrefixKey. A step that is configured but yields
     * nothing falls through to the next one, and the defaults are restored only when every step is
     * skipped or fails.
     */
    protected void applyThemeSkin(@NonNull PrioritySkin skin){
        //背景图优先
        if(!TextUtils.isEmpty(mSkinBgImageKey)){
            Drawable bgDrawable = SkinViewUtils.getBgSkinImage(skin, mSkinBgImageKey);
            if(bgDrawable!=null){
                setBackgroundDrawable(bgDrawable);
                return;
            }
        }

        //背景渐变色
        if(!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)){
            Drawable drawable = SkinViewUtils.getBgGradientSkinColor(skin, mSkinDrawableCache, mSkinGradientStartColorKey, mSkinGradientEndColorKey);
            if(drawable!=null){
                setBackgroundDrawable(drawable);
                return;
            }
        }

        //背景染色drawable
        if(!TextUtils.isEmpty(mSkinBgDrawableColorKey)){
            // The helper receives mBgDrawable rather than the default copy, and a false result
            // moves on to the plain-color step.
            boolean success = SkinViewUtils.setBgDrawableSkinColor(skin, this, mBgDrawable, mSkinBgDrawableColorKey);
            if(success){
                return;
            }
        }

        //背景纯色
        if(!TextUtils.isEmpty(mSkinBgColorKey)){
            boolean success = SkinViewUtils.setBgSkinColor(skin, this, mSkinBgColorKey);
            if(success){
                return;
            }
        }

        applyDefaultSkin();
    }

    /**
     * Keys carry the prefix: prefix "home" with key "bg" looks up "home_bg", and with the initial
     * empty prefix the lookup key is "_bg". The local image key is not consulted here; the URL key
     * takes its place.
     */
    protected void applyOperationSkin(@NonNull PrioritySkin skin){
        // This runs before the URL check, so the gradient lookup happens even when no URL key is
        // set. It is null unless both gradient keys are set and the lookup returns a drawable.
        Drawable backupDrawable = getBackupBgDrawable(skin);//背景渐变兜底获取： 设置网络图时预设置兜底的渐变色drawable
        //背景单图优先
        if (!TextUtils.isEmpty(mSkinBgImageUrlKey)) {
            // A false result moves on to the gradient step, which repeats the same prefixed
            // gradient lookup.
            if(SkinViewUtils.loadBgSkinImageUrl(skin, this, mPrefixKey+"_"+mSkinBgImageUrlKey, backupDrawable)){
                return;
            }
        }
        //背景渐变色
        if(!TextUtils.isEmpty(mSkinGradientStartColorKey) && !TextUtils.isEmpty(mSkinGradientEndColorKey)){
            Drawable drawable = SkinViewUtils.getBgGradientSkinColor(skin, mSkinDrawableCache, mPrefixKey+"_"+mSkinGradientStartColorKey, mPrefixKey+"_"+mSkinGradientEndColorKey);
            if(drawable!=null){
                setBackgroundDrawable(drawable);
                return;
            }
        }

        //背景染色drawable
        if(!TextUtils.isEmpty(mSkinBgDrawableColorKey)) {
            if(SkinViewUtils.setBgDrawableSkinColor(skin, this, mBgDrawable, mPrefixKey+"_"+mSkinBgDrawableColorKey)){
                return;
            }
        }

        //背景纯色
        if(!TextUtils.isEmpty(mSkinBgColorKey)) {
            if(SkinViewUtils.setBgSkinColor(skin, this, mPrefixKey+"_"+mSkinBgColorKey)){
                return;
            }
        }

        applyDefaultSkin();
    }

    /**
     * 设置网络背景图时预设置兜底的drawable
     */
    private Drawable getBackupBgDrawable(PrioritySkin skin){
        Drawable backupDrawable = null;
        // The keys are built the same way as in the operation gradient step, so the backup matches
        // what that step would set.
        if(!TextUtils.isEmpty(mSkinGradientStartColorKey)&&!TextUtils.isEmpty(mSkinGradientEndColorKey)){
            backupDrawable = SkinViewUtils.getBgGradientSkinColor(skin, mSkinDrawableCache, mPrefixKey+"_"+mSkinGradientStartColorKey, mPrefixKey+"_"+mSkinGradientEndColorKey);
        }
        return backupDrawable;
    }

    /**
     * Prefers the constant-state copy of the XML or setter drawable and otherwise paints the
     * default color, so this always sets some background.
     */
    protected void applyDefaultSkin(){
        //有设置背景drawable使用drawable
        if(mDefaultBgDrawable != null) {
            setBackgroundDrawable(mDefaultBgDrawable);
        }else {
            setBackgroundColor(mDefaultBgColor);
        }
    }

    /**
     * The prefix is stored before applying so that the operation path builds its keys from it. It
     * stays in place for later apply calls, and the result is always true.
     */
    @Override
    public boolean update(String prefixKey, PrioritySkin skin) {
        mPrefixKey = prefixKey;
        apply(skin);
        return true;
    }

    /**
     * This and the key setters only store a value; the background changes on the next apply or
     * update.
     */
    public void setDefaultBgColor(@ColorInt int defaultBgColor) {
        mDefaultBgColor = defaultBgColor;
    }

    /**
     * When the drawable has no constant state, mBgDrawable still changes but mDefaultBgDrawable
     * keeps its earlier value, which may be null.
     */
    public void setDefaultBgDrawable(@NonNull Drawable drawable) {
        mBgDrawable = drawable;
        if(mBgDrawable.getConstantState()!=null){
            mDefaultBgDrawable = mBgDrawable.getConstantState().newDrawable();//此处做缓存,每次都是新的Drawable
        }
    }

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
}
