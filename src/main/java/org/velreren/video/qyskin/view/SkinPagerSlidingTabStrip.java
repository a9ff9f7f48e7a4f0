/*
 * Keeps the tab text colours and indicator colour of a sliding tab strip in step with the current
 * skin. The style attributes read in init supply three skin colour keys plus default colours.
 * apply then routes a PrioritySkin by its type: a theme skin looks its colours up by those keys,
 * and a default skin restores the stored defaults. The operation path does nothing, so an
 * operation skin leaves whatever colours were set before. The setters change only the stored
 * defaults, which take effect on the next theme or default apply.
 */
package org.velreren.video.qyskin.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.velreren.baselib.utils.calc.ColorUtil;

import org.velreren.basecore.widget.PagerSlidingTabStrip;
import org.velreren.video.qyskin.R;
import org.velreren.video.qyskin.base.ISkinView;
import org.velreren.video.qyskin.base.PrioritySkin;
import org.velreren.video.qyskin.config.SkinType;
import org.velreren.video.qyskin.utils.SkinUtils;

public class SkinPagerSlidingTabStrip extends PagerSlidingTabStrip implements ISkinView {
    /**
     * Skin colour keys read from the layout attributes, null when the attribute is absent, and
     * passed to getSkinColor as they stand.
     */
    private String mTabTextColorKey;
    private String mTabTextColorSelectedKey;
    private String mIndicatorColorKey;

    private ColorStateList mDefaultTabTextColor;
    private int mDefaultIndicatorColor;

    public SkinPagerSlidingTabStrip(Context context) {
        super(context);

        // Unlike the other constructors, this one overwrites both defaults unconditionally, so any
        // default values stored earlier are replaced here.
        mDefaultTabTextColor = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
        mDefaultIndicatorColor = 0xFF0BBE06;
    }

    public SkinPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Fills the tab_color list only when init found no defaultTabTextColor attribute, so a
        // list given in XML is kept.
        if (mDefaultTabTextColor == null) {
            mDefaultTabTextColor = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
        }
    }

    public SkinPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (mDefaultTabTextColor == null) {
            mDefaultTabTextColor = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
        }
    }

    @TargetApi(21)
    public SkinPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        if (mDefaultTabTextColor == null) {
            mDefaultTabTextColor = ContextCompat.getColorStateList(getContext(), R.color.tab_color);
        }
    }

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super.init(context, attrs, defStyleAttr, defStyleRes);
        // Runs from the super constructor, before this class's constructor body. The constructors
        // that take attrs keep the defaults read here and use the tab_color list only when no
        // default text colour is set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SkinPagerSlidingTabStrip);
        mTabTextColorKey = a.getString(R.styleable.SkinPagerSlidingTabStrip_themeSkinTabTextColorKey);
        mTabTextColorSelectedKey = a.getString(R.styleable.SkinPagerSlidingTabStrip_themeSkinTabTextColorSelectedKey);
        mIndicatorColorKey = a.getString(R.styleable.SkinPagerSlidingTabStrip_themeSkinIndicatorColorKey);


        mDefaultTabTextColor = a.getColorStateList(R.styleable.SkinPagerSlidingTabStrip_defaultTabTextColor);
        mDefaultIndicatorColor = a.getColor(R.styleable.SkinPagerSlidingTabStrip_defaultIndicatorColor, 0xFF0BBE06);
        a.recycle();
    }

    public void setDefaultTabTextColor(ColorStateList color) {
        mDefaultTabTextColor = color;
    }

    public void setDefaultIndicatorColor(int color) {
        mDefaultIndicatorColor = color;
    }

    @Override
    public void apply(PrioritySkin prioritySkin) {
        if (prioritySkin == null) {
            return;
        }
        // Any type not named in the switch leaves the tab strip unchanged.
        SkinType skinType = prioritySkin.getSkinType();
        switch (skinType) {
            case TYPE_THEME:
                applyThemeSkin(prioritySkin);
                break;
            case TYPE_OPERATION:
                applyOperationSkin(prioritySkin);
                break;
            case TYPE_DEFAULT:
                applyDefaultSkin(prioritySkin);
                break;
        }
    }

    protected void applyThemeSkin(@NonNull PrioritySkin prioritySkin) {
        // Turns the gradient indicator off so the solid skin colour shows; applyDefaultSkin never
        // turns it back on, so it stays off after a later default skin.
        setEnableIndicatorGradientColor(false);

        String tabTextColorNormal = prioritySkin.getSkinColor(mTabTextColorKey);
        String tabTextColorSelected = prioritySkin.getSkinColor(mTabTextColorSelectedKey);

        // Both the normal and the selected colour must be present; if either is missing the whole
        // default list is used, so a skin never mixes one skin colour with a default one.
        if (!TextUtils.isEmpty(tabTextColorNormal) && !TextUtils.isEmpty(tabTextColorSelected)) {
            int color1 = ColorUtil.parseColor(tabTextColorNormal);
            int color2 = ColorUtil.parseColor(tabTextColorSelected);
            ColorStateList colorStateList = SkinUtils.createColorStateList(color1, color2);
            setTabTextColor(colorStateList);
        } else {
            setTabTextColor(mDefaultTabTextColor);
        }

        String indicatorColor = prioritySkin.getSkinColor(mIndicatorColorKey);
        // mDefaultIndicatorColor is handed to parseColor as the fallback for this colour string,
        // the same default that applyDefaultSkin sets.
        setIndicatorColor(ColorUtil.parseColor(indicatorColor, mDefaultIndicatorColor));
    }

    protected void applyOperationSkin(@NonNull PrioritySkin prioritySkin) {

    }

    protected void applyDefaultSkin(@NonNull PrioritySkin prioritySkin) {
        // Uses the defaults as they stand now, so values changed through the setters take effect
        // here.
        setTabTextColor(mDefaultTabTextColor);
        setIndicatorColor(mDefaultIndicatorColor);
    }
}
