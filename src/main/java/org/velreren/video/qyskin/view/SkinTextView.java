/*
 * Applies skin colours to a TextView's text and, optionally, tints its background. init reads the
 * text colour key, default colour, default background drawable and background colour key from XML.
 * apply routes a theme skin to the plain keys, an operation skin to keys prefixed with mPrefixKey
 * and an underscore, and a default skin to the stored defaults. update sets the prefix and applies
 * in one call.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinRenovator;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.utils.SkinUtils;
import org.velreren.video.qyskin.utils.SkinViewUtils;

public class SkinTextView extends TextView implements ISkinView, ISkinRenovator {
    protected String mSkinColorKey;
    protected int mDefaultColor;
    /**
     * Separate instance made from mBgDrawable's constant state in init, so tinting mBgDrawable
     * leaves it unchanged for applyDefaultSkin.
     */
    protected Drawable mDefaultBgDrawable;
    protected Drawable mBgDrawable;
    protected String mSkinBgColorKey;

    private String mPrefixKey = "";

    public SkinTextView(Context context) {
        super(context);
        // Set before init, which overwrites it with the XML defaultColor or the same fallback.
        mDefaultColor = 0xFF_FF_FF_FF;
        init(context, null);
    }

    public SkinTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDefaultColor = 0xFF_FF_FF_FF;
        init(context, attrs);
    }

    public SkinTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDefaultColor = 0xFF_FF_FF_FF;
        init(context, attrs);
    }

    @TargetApi(21)
    public SkinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDefaultColor = 0xFF_FF_FF_FF;
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinTextView);
        mSkinColorKey = a.getString(R.styleable.SkinTextView_skinColor);
        mDefaultColor = a.getColor(R.styleable.SkinTextView_defaultColor, 0xFF_FF_FF_FF);
        mBgDrawable = a.getDrawable(R.styleable.SkinTextView_defaultBackgroundDrawable);

        if (mBgDrawable != null && mBgDrawable.getConstantState() != null) {
            mDefaultBgDrawable = mBgDrawable.getConstantState().newDrawable();
        }
        mSkinBgColorKey = a.getString(R.styleable.SkinTextView_skinBackgroundColor);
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
        // mDefaultColor is handed to setTextColor as the fallback for the skin colour string.
        SkinUtils.setTextColor(this, prioritySkin.getSkinColor(mSkinColorKey), mDefaultColor);
        if (!TextUtils.isEmpty(mSkinBgColorKey)) {
            // The helper's result is ignored, so when no tint is applied the background keeps
            // whatever it showed before.
            SkinViewUtils.setBgDrawableSkinColor(prioritySkin, this, mBgDrawable, mSkinBgColorKey);
        }
    }

    protected void applyOperationSkin(@NonNull PrioritySkin prioritySkin) {
        // String concatenation turns a null key into "null", e.g. prefix "home" with no skinColor
        // attribute gives "home_null".
        SkinUtils.setTextColor(this, prioritySkin.getSkinColor(mPrefixKey + "_" + mSkinColorKey), mDefaultColor);
        if (!TextUtils.isEmpty(mSkinBgColorKey)) {
            SkinViewUtils.setBgDrawableSkinColor(prioritySkin, this, mBgDrawable, mPrefixKey + "_" + mSkinBgColorKey);
        }
    }

    protected void applyDefaultSkin() {
        setTextColor(mDefaultColor);
        // Without a default drawable the background is left as it is, so a tint from an earlier
        // skin stays.
        if (mDefaultBgDrawable != null) {
            setBackgroundDrawable(mDefaultBgDrawable);
        }
    }

    @Override
    public boolean update(String prefixKey, PrioritySkin skin) {
        mPrefixKey = prefixKey;
        apply(skin);
        return true;
    }

    public void setSkinColorKey(String skinColorKey) {
        this.mSkinColorKey = skinColorKey;
    }

    public void setDefaultColor(int defaultColor) {
        this.mDefaultColor = defaultColor;
    }

    public void setDefaultBackgroundDrawable(Drawable bgDrawable) {
        // Stored as given, without the constant-state copy that init makes, so passing the same
        // object to setSkinBackgroundDrawable lets a later tint change the default too.
        this.mDefaultBgDrawable = bgDrawable;
    }

    public void setSkinBackgroundDrawable(Drawable bgDrawable) {
        this.mBgDrawable = bgDrawable;
    }

    public void setPrefixKey(String prefixKey) {
        // Only stores the prefix, which takes effect on the next apply with an operation skin.
        this.mPrefixKey = prefixKey;
    }

    public void setSkinBgColorKey(String skinBgColorKey) {
        this.mSkinBgColorKey = skinBgColorKey;
    }
}
