/*
 * Keeps an ImageView's picture in step with the current skin. XML or setters supply a skin image
 * key, pipe-separated tint color keys, a default image and a click-state flag. apply dispatches on
 * the skin type: the theme path tries the skin image and then each tint key, the operation path
 * tries only the prefixed tint keys, and both fall back to the default image. The prefix comes
 * from update or setPrefixKey and stays until it is replaced.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.regex.Pattern;

import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinRenovator;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.utils.SkinUtils;
import org.velreren.video.qyskin.utils.SkinViewUtils;

@SuppressWarnings("unused")
public class SkinImageView extends ImageView implements ISkinView, ISkinRenovator {

    protected String mSkinImageSrcKey;
    protected String mSkinTintDrawableColorKey;
    protected String[] mSkinTintColorKeyList;
    /**
     * This is the source recolored by tint lookups, and mDefaultSrc is a separate instance built
     * from its constant state for applyDefaultSkin.
     */
    protected Drawable mSrcDrawable;

    protected boolean mHasClickState = false;//是否有点按态
    private String mPrefixKey = "";//匹配类型前缀
    protected Drawable mDefaultSrc;

    /**
     * Every constructor calls init after super, so the attributes are read once the ImageView is
     * built.
     */
    public SkinImageView(Context context) {
        super(context);
        init(context, null);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(21)
    public SkinImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * 得到默认的XML值
     */
    protected void init(Context context, AttributeSet attrs) {
        // A NullPointerException anywhere in the read is caught and dropped. Fields assigned
        // before it keep their new values, and the rest keep their defaults.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SkinImageView);
            String themeSkinSrcKey = typedArray.getString(R.styleable.SkinImageView_themeSkinSrcKey);
            String skinImageSrc = typedArray.getString(R.styleable.SkinImageView_skinImageSrc);
            // skinImageSrc overrides themeSkinSrcKey whenever it is non-empty.
            mSkinImageSrcKey = TextUtils.isEmpty(skinImageSrc) ? themeSkinSrcKey : skinImageSrc;

            mSkinTintDrawableColorKey = typedArray.getString(R.styleable.SkinImageView_skinTintDrawableColor);
            if(!TextUtils.isEmpty(mSkinTintDrawableColorKey)){
                // The pipe is quoted because a bare | as a regex matches the empty string; "a|b"
                // becomes ["a", "b"].
                mSkinTintColorKeyList = mSkinTintDrawableColorKey.split(Pattern.quote("|"));
            }

            mSrcDrawable = typedArray.getDrawable(R.styleable.SkinImageView_defaultSrc);//初始化转为默认图
            if(mSrcDrawable!=null && mSrcDrawable.getConstantState()!=null){
                mDefaultSrc = mSrcDrawable.getConstantState().newDrawable();//此处做缓存,每次都是新的Drawable
            }

            mHasClickState = typedArray.getBoolean(R.styleable.SkinImageView_hasClickState, false);
            typedArray.recycle();
        } catch (NullPointerException ignored) { }
    }

    @Override
    public void apply(PrioritySkin skin) {
        // A null skin, or a type outside the three cases, changes nothing.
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
     * The image key is used without the prefix. A hit is displayed with the click-state flag and
     * the skin's light-style flag, and the method returns at once.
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
            // Keys are tried in list order and the first one that yields a drawable is shown.
            // Empty entries are skipped, and nothing here runs without a source drawable.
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
     * Prefixed tint keys only: prefix "home" with key "tint" looks up "home_tint", and with the
     * initial empty prefix the lookup key is "_tint".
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
     * With no default image nothing is set, so the image from the earlier skin remains. The
     * light-style flag is always false here.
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
     * Null or empty input leaves the earlier split list in place, so the old tint keys keep being
     * tried.
     */
    public void setSkinTintDrawableColorKey(String skinSrcKey) {
        mSkinTintDrawableColorKey = skinSrcKey;
        if(!TextUtils.isEmpty(mSkinTintDrawableColorKey)){
            mSkinTintColorKeyList = mSkinTintDrawableColorKey.split(Pattern.quote("|"));
        }
    }

    /**
     * Writes the same field as setSkinImageSrcKey.
     */
    public void setThemeSkinSrcKey(String themeSkinSrcKey) {
        mSkinImageSrcKey = themeSkinSrcKey;
    }

    /**
     * If the drawable has no constant state, mDefaultSrc keeps its earlier value, while
     * mSrcDrawable still takes the new one.
     */
    public void setDefaultSrc(@NonNull Drawable defaultSrc) {
        mSrcDrawable = defaultSrc;
        if(mSrcDrawable !=null && mSrcDrawable.getConstantState()!=null){
            mDefaultSrc = mSrcDrawable.getConstantState().newDrawable();//此处做缓存,每次都是新的Drawable
        }
    }

    /**
     * This prefix takes effect on the next operation-type apply, and update overwrites it.
     */
    public void setPrefixKey(String prefixKey) {
        mPrefixKey = prefixKey;
    }

    /**
     * The flag is only stored and is used the next time an image is set.
     */
    public void setClickState(boolean hasClickState){
        mHasClickState = hasClickState;
    }

    /**
     * The prefix is stored before apply so the operation path builds its keys from it. The result
     * is always true.
     */
    @Override
    public boolean update(String lastPrefixKey, PrioritySkin skin) {
        mPrefixKey = lastPrefixKey;
        apply(skin);
        return true;
    }
}
