/*
 * Shows a picture on a QiyiDraweeView that follows the current skin. Attributes give a skin image
 * key, one or more pipe-separated tint color keys, a default image and a click-state flag, and
 * apply dispatches on the skin type. The theme path tries the skin image first and then each tint
 * key in order. The operation path tries only the tint keys, prefixed with the key stored by
 * update. Both paths fall back to the default image.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

import java.util.regex.Pattern;

import org.velreren.basecore.widget.QiyiDraweeView;
import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinRenovator;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.utils.SkinUtils;
import org.velreren.video.qyskin.utils.SkinViewUtils;

@SuppressWarnings("unused")
public class SkinDraweeView extends QiyiDraweeView implements ISkinView, ISkinRenovator {

    protected String mSkinImageSrcKey;
    protected String mSkinTintDrawableColorKey;
    protected String[] mSkinTintColorKeyList;
    /**
     * This is the source that tint lookups recolor, while mDefaultSrc is a separate instance built
     * from its constant state and shown by applyDefaultSkin.
     */
    protected Drawable mSrcDrawable;

    protected boolean mHasClickState;//是否有点按态
    private String mPrefixKey = "";//匹配类型前缀
    protected Drawable mDefaultSrc;//默认资源图

    /**
     * These constructors only delegate to the parent, so the skin attributes are read only when
     * the parent calls the overridden init.
     */
    public SkinDraweeView(Context context) {
        super(context);
    }

    public SkinDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public SkinDraweeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public SkinDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    /**
     * Chains to the parent's init before reading the SkinDraweeView attributes. skinImageSrc wins
     * over skinImage whenever it is non-empty. The tint string is split on a quoted pipe because a
     * bare | as a regex matches the empty string; for example "a|b" becomes ["a", "b"].
     */
    @Override
    protected void init(Context context, AttributeSet attrs) {
        super.init(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinDraweeView);
        String themeSkinSrcKey = typedArray.getString(R.styleable.SkinDraweeView_skinImage);
        String skinImageSrc = typedArray.getString(R.styleable.SkinDraweeView_skinImageSrc);
        mSkinImageSrcKey = TextUtils.isEmpty(skinImageSrc) ? themeSkinSrcKey : skinImageSrc;

        mSkinTintDrawableColorKey = typedArray.getString(R.styleable.SkinDraweeView_skinTintDrawableColor);
        if(!TextUtils.isEmpty(mSkinTintDrawableColorKey)){
            mSkinTintColorKeyList = mSkinTintDrawableColorKey.split(Pattern.quote("|"));
        }

        mSrcDrawable = typedArray.getDrawable(R.styleable.SkinDraweeView_defaultImage);//初始化转为默认图
        if(mSrcDrawable!=null && mSrcDrawable.getConstantState()!=null){
            mDefaultSrc = mSrcDrawable.getConstantState().newDrawable();//此处做缓存,每次都是新的Drawable
        }

        mHasClickState = typedArray.getBoolean(R.styleable.SkinDraweeView_hasClickState, false);
        typedArray.recycle();
    }

    /**
     * The prefix is stored before apply so the operation path uses it, and it persists for later
     * apply calls. The result is always true.
     */
    @Override
    public boolean update(String lastPrefixKey, PrioritySkin skin) {
        mPrefixKey = lastPrefixKey;
        apply(skin);

        return true;
    }

    @Override
    public void apply(PrioritySkin skin) {
        // A null skin, or a type outside the three cases, leaves the current image in place.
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
     * The image key is used unprefixed. A hit is shown with the click-state flag and with the
     * skin's light-style flag.
     */
    protected void applyThemeSkin(@NonNull PrioritySkin skin){
        //匹配按钮自身的主题皮肤key
        if(!TextUtils.isEmpty(mSkinImageSrcKey)){
            Drawable drawable = SkinViewUtils.getSkinImage(skin, mSkinImageSrcKey);
            if(drawable!=null){
                SkinViewUtils.setSkinImageDrawable(this, drawable, mHasClickState, SkinUtils.isLightStyleSkin(skin));
                return;
            }
        }

        //有skinTint命中皮肤自身默认色则设置（做图替换）
        if(mSkinTintColorKeyList != null){
            for(String tintKey :mSkinTintColorKeyList){
                if(!TextUtils.isEmpty(tintKey) && mSrcDrawable!=null) {
                    boolean success = false;
                    Drawable drawable = SkinViewUtils.getSkinTintDrawable(skin, mSrcDrawable, tintKey);
                    if(drawable !=null){
                        SkinViewUtils.setSkinImageDrawable(this, drawable, mHasClickState, SkinUtils.isLightStyleSkin(skin));
                        success = true;
                    }

                    if(success){
                        return;
                    }
                }
            }
        }

        applyDefaultSkin();
    }

    /**
     * Only tint keys are tried here, each behind the prefix: prefix "home" with key "tint" looks
     * up "home_tint", and with the initial empty prefix the lookup key is "_tint".
     */
    protected void applyOperationSkin(@NonNull PrioritySkin skin){
        //按前缀匹配染色key
        if(mSkinTintColorKeyList != null){
            for(String tintKey :mSkinTintColorKeyList){
                if(!TextUtils.isEmpty(tintKey) && mSrcDrawable!=null){
                    boolean success = false;
                    Drawable drawable = SkinViewUtils.getSkinTintDrawable(skin, mSrcDrawable, mPrefixKey+"_"+tintKey);
                    if(drawable !=null){
                        SkinViewUtils.setSkinImageDrawable(this, drawable, mHasClickState, SkinUtils.isLightStyleSkin(skin));
                        success = true;
                    }

                    if(success){
                        return;
                    }
                }
            }
        }

        applyDefaultSkin();
    }

    //当前View是否设置可见
    private boolean isVisible(){
        return getVisibility() == VISIBLE;
    }

    /**
     * Without a default image nothing is set, so the image from the previous skin stays visible.
     * The light-style flag is always false on this path.
     */
    protected void applyDefaultSkin(){
        //有设置默认图drawable使用drawable
        if (mDefaultSrc != null) {
            SkinViewUtils.setSkinImageDrawable(this, mDefaultSrc, mHasClickState, false);
        }
    }

    public void setSkinImageSrcKey(String themeSkinSrcKey) {
        mSkinImageSrcKey = themeSkinSrcKey;
    }

    /**
     * Null or empty input leaves the previous split list in place, so the earlier tint keys stay
     * active. No setter reapplies the skin.
     */
    public void setSkinTintDrawableColorKey(String skinSrcKey) {
        mSkinTintDrawableColorKey = skinSrcKey;
        if(!TextUtils.isEmpty(mSkinTintDrawableColorKey)){
            mSkinTintColorKeyList = mSkinTintDrawableColorKey.split(Pattern.quote("|"));
        }
    }

    /**
     * mSrcDrawable always changes, so tint lookups use the new drawable, but mDefaultSrc keeps its
     * old value when the drawable has no constant state.
     */
    public void setDefaultSrc(@NonNull Drawable defaultSrc) {
        mSrcDrawable = defaultSrc;
        if(mSrcDrawable.getConstantState()!=null){
            mDefaultSrc = mSrcDrawable.getConstantState().newDrawable();//此处做缓存,每次都是新的Drawable
        }
    }
}
