/*
 * A LinearLayout that shows an optional icon and an optional text label side by side or stacked,
 * configured from styled XML attributes or from setters. Construction reads the attributes into
 * fields, creates the text view only for non-empty text and the icon only when a drawable is set,
 * then applies gravity. The fields hold the pending configuration: setters store a value and push
 * it into a child only if that child already exists, and child creation copies the stored fields
 * into the new view. The icon's side is kept in mIconOrientation and enforced through child index
 * and layout orientation in addIconView. Replacing or moving the icon raises a flag that is read
 * only through its getter.
 */
package com.velreren.qyui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.velreren.qyui.component.R;
import com.velreren.qyui.view.AutoResizeImageView;
import com.velreren.qyui.view.QyUiTextView;

/**
 * 图标与文字的组合控件，受layout_gravity(全局)和textLayout_gravity(组件内部)控制
 */
public class QYCCombinedTextView extends LinearLayout{
    /**
     * Defaults to true, and initTextView pushes only a false value into a new text view.
     */
    protected boolean mIncludePad = true;
    /**
     * Forwarded to AutoResizeImageView.setShowDeed only when it is 1 or 2; other values leave the
     * view as built.
     */
    protected int mLeftShowDeed = 0;
    /**
     * A value of 1 makes onCreateIconView build a plain ImageView; any other value, including the
     * default 0, builds an AutoResizeImageView.
     */
    protected int mIconViewType = 0;
    // icon view 是否变化
    private boolean mIsIconViewTypeChanged = false;
    /**
     * Fallback for the icon width and height attributes when they are absent.
     */
    int mDefaultSize = ViewGroup.LayoutParams.WRAP_CONTENT;

    public boolean isIconViewTypeChanged() {
        return mIsIconViewTypeChanged;
    }

    public void setIconViewTypeChanged(boolean iconViewTypeChanged) {
         this.mIsIconViewTypeChanged = iconViewTypeChanged;
    }

    /**
     * Values for mIconOrientation: LEFT and TOP place the icon before the text, RIGHT and BOTTOM
     * after it, and LEFT/RIGHT switch the layout to horizontal while TOP/BOTTOM switch it to
     * vertical.
     */
    public class IconOrientation {
        public static final int ICON_LEFT = 0;
        public static final int ICON_RIGHT = 1;
        public static final int ICON_TOP = 2;
        public static final int ICON_BOTTOM = 3;
    }

    public QYCCombinedTextView(Context context) {
        this(context, null);
    }

    public QYCCombinedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initView runs after super, so getOrientation inside readAttributeSet already reflects the
     * orientation LinearLayout parsed from the same attributes.
     */
    public QYCCombinedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * The text view is created before the icon, so initTextLayout finds no icon and puts the text
     * at index 0; addIconView then slots the icon at 0 or 1. With null attrs, text stays empty and
     * the drawable null, so only gravity is applied.
     */
    protected void initView(Context context, AttributeSet attrs) {
        if(attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.QYCCombinedTextView);
            try {
                readAttributeSet(array);
            }finally {
                if(array != null) {
                    array.recycle();
                }
            }
        }

        // getString can leave text null, which TextUtils.isEmpty treats as empty.
        if(!TextUtils.isEmpty(text)) {
            initTextView();
        }

        if(mIconDrawable != null) {
            initIcon();
        }

        initGravity();
    }

    /**
     * Builds the icon only when none exists or its kind disagrees with isLottieIcon, so repeated
     * calls from getIconView, setIcon and setIconTextMargin do nothing once a matching icon
     * exists; it also builds one when mIconDrawable is null.
     */
    public void initIcon() {
        if (mIconView == null || shouldRecreateIconView()) {
            // 移除已有的ImageView
            if(mIconView != null) {
                removeView(mIconView);
                // 如果存在，可能是ImageView变化
                setIconViewTypeChanged(true);
            }

            mIconView = onCreateIconView();
            mIconView.setImageDrawable(mIconDrawable);
            // Layout params come from the stored size, weight and margin, so setters called
            // earlier take effect here.
            setShowDeed(mLeftShowDeed, mIconView);
            LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(mIconWidth, mIconHeight);
            layoutParams.weight = iconWeight;
            setIconMargin(layoutParams);
            mIconView.setLayoutParams(layoutParams);
            // The new view is not yet a child (index -1), so LEFT/TOP add it at 0, and
            // RIGHT/BOTTOM add it at 1 when a text view exists and at 0 otherwise.
            addIconView(mIconView, mIconOrientation);
        }
    }

    /**
     * With isLottieIcon returning false here, this is true only when the current icon is a
     * LottieAnimationView; a subclass returning true makes any non-Lottie icon get rebuilt.
     */
    private boolean shouldRecreateIconView() {
        return (isLottieIcon() && !(mIconView instanceof LottieAnimationView)) ||
            (!isLottieIcon() && mIconView instanceof LottieAnimationView);
    }

    /**
     * Sets gravity on this container only; the text view's own gravity is set once, in
     * initTextView.
     */
    private void initGravity() {
        setGravity(mapGravity(mTextLayoutGravity));
    }

    protected int mIconWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int mIconHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * Applied on the icon's side that faces the text, so 8 px with ICON_TOP becomes an 8 px bottom
     * margin.
     */
    protected int iconMargin = 0; //文字和图标距离
    /**
     * Read from attributes with a default of 0.
     */
    private float iconWeight;
    protected ImageView mIconView;
    // the orientation of ImageView on TextView
    private int mIconOrientation;
    private Drawable mIconDrawable = null;
    private CharSequence text = "";
    // text
    protected TextView mTextView;
    /**
     * Zero means unset: initTextView skips color 0, so that value reaches the text view only
     * through setTextColor.
     */
    protected int textColor = 0;
    /**
     * -1 means unset; only positive sizes are applied, in pixels.
     */
    protected float textSize = -1;
    private float textWeight;

    protected boolean mSingleLine = false;
    /**
     * The -1 defaults mean unset for the line, length, ems and ellipsize limits.
     */
    protected int mMaxLines = -1;
    protected int mLines = -1;
    protected int mMaxLength = -1;
    protected int mEllipsize = -1;
    protected int mMaxEms = -1;
    /**
     * The default 4 maps to Gravity.CENTER_VERTICAL in mapGravity.
     */
    protected int mTextLayoutGravity = 4; // 文字控件布局时，相对自身gravity

    public void setIconWidth(int iconWidth) {
        this.mIconWidth = iconWidth;
        if(mIconView != null) {
            // Edits the existing params in place without requesting layout, so the width shows on
            // the next layout pass.
            mIconView.getLayoutParams().width = iconWidth;
        }
    }

    public int getIconWidth() {
        return mIconWidth;
    }

    public int getIconHeight() {
        return mIconHeight;
    }

    public void setIconHeight(int iconHeight) {
        this.mIconHeight = iconHeight;
        if(mIconView != null) {
            mIconView.getLayoutParams().height = iconHeight;
        }
    }

    /**
     * initIcon builds the icon even for a null drawable, and the second setImageDrawable covers an
     * existing icon that initIcon left untouched.
     */
    public void setIcon(Drawable iconDrawable) {
        this.mIconDrawable = iconDrawable;
        initIcon();
        if(mIconView != null) {
            mIconView.setImageDrawable(iconDrawable);
        }
    }

    protected void readAttributeSet(TypedArray array) {
        if(array == null) {
            return ;
        }
        textColor = array.getColor(R.styleable.QYCCombinedTextView_qytext_color, 0);
        // The -1 default keeps textSize at its unset value when the attribute is missing.
        textSize = (float) array.getDimensionPixelSize(R.styleable.QYCCombinedTextView_qytext_size, -1);
        textWeight = array.getFloat(R.styleable.QYCCombinedTextView_qytext_weight, 0f);
        iconWeight = array.getFloat(R.styleable.QYCCombinedTextView_qyicon_weight, 0f);
        // The icon side follows the container orientation at parse time: horizontal gives left,
        // vertical gives top.
        if(getOrientation() == LinearLayout.HORIZONTAL) {
            mIconOrientation = IconOrientation.ICON_LEFT;
        }else if(getOrientation() == LinearLayout.VERTICAL) {
            mIconOrientation = IconOrientation.ICON_TOP;
        }

        mIconDrawable = array.getDrawable(R.styleable.QYCCombinedTextView_qyicon);
        mIconWidth = array.getDimensionPixelSize(R.styleable.QYCCombinedTextView_qyicon_width, mDefaultSize);
        mIconHeight = array.getDimensionPixelSize(R.styleable.QYCCombinedTextView_qyicon_height, mDefaultSize);
        mIconViewType = array.getInteger(R.styleable.QYCCombinedTextView_qyicon_view, 0);

        iconMargin = array.getDimensionPixelSize(R.styleable.QYCCombinedTextView_qyicon_text_margin, 0);
        text = array.getString(R.styleable.QYCCombinedTextView_qytext);

        mSingleLine = array.getBoolean(R.styleable.QYCCombinedTextView_qytext_singleLine, false);
        mIncludePad = array.getBoolean(R.styleable.QYCCombinedTextView_qytext_includeFontPadding, mIncludePad);
        mMaxLines = array.getInteger(R.styleable.QYCCombinedTextView_qytext_maxLines, -1);
        mLines = array.getInteger(R.styleable.QYCCombinedTextView_qytext_lines, -1);
        mMaxLength = array.getInteger(R.styleable.QYCCombinedTextView_qytext_maxLength, -1);
        mMaxEms = array.getInteger(R.styleable.QYCCombinedTextView_qytext_maxEms, -1);
        // A missing ellipsize attribute reads as 0, not -1, so the automatic END ellipsis in
        // initTextView does not apply to views inflated from XML.
        mEllipsize = array.getInteger(R.styleable.QYCCombinedTextView_qytext_ellipsize, 0);

        mTextLayoutGravity = array.getInteger(R.styleable.QYCCombinedTextView_qytext_gravity, 4);
        mLeftShowDeed = array.getInteger(R.styleable.QYCCombinedTextView_qyicon_showDeed, 0);
    }

    public void setSingleLine(boolean singleLine) {
        this.mSingleLine = singleLine;
        if(mTextView != null) {
            mTextView.setSingleLine(singleLine);
        }
    }

    /**
     * Unlike initView, any non-null text creates the text view, so setText("") adds an empty
     * label, while setText(null) creates nothing.
     */
    public void setText(CharSequence text) {
        this.text = text;
        if(text != null) {
            initTextView();
        }
        if(mTextView != null) {
            mTextView.setText(text);
        }
    }

    /**
     * The size is not stored, so a text view created later does not receive it.
     */
    public void setTextSize(float textSize) {
        if(mTextView != null) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        if(mTextView != null) {
            mTextView.setTextColor(textColor);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Set a flag to use font padding in text view.
     * If true was set, font padding may increase vertical metrics.
     * If false is set, font padding is removed from vertical metrics and TextView will
     * calculate text locations as if there were no font padding.
     *
     * This value should be true for most cases, but if using font padding for calculating text
     * locations and vertical alignment of multiple TextView objects, vertical alignment and/or
     * vertical positions of the objects may be incorrect.
     *
     * The default value is true.
     *
     * @param includeFontPadding {@code true} if there is the extra top and/or bottom padding in order
     * to take care of large ascent and/or descent, {@code false} otherwise
     *
     * @see TextView#getIncludeFontPadding()
     */
    public void setIncludeFontPadding(boolean includeFontPadding) {
        this.mIncludePad = includeFontPadding;
        if(mTextView != null) {
            mTextView.setIncludeFontPadding(mIncludePad);
        }
    }

    /**
     * The comparison guards only the assignment; initGravity runs in every case and updates only
     * the container.
     */
    public void setTextLayoutGravity(int mTextLayoutGravity) {
        if (mTextLayoutGravity != this.mTextLayoutGravity) {
            this.mTextLayoutGravity = mTextLayoutGravity;
        }
        initGravity();
    }

    /**
     * Creates the icon if needed, then writes leftMargin whatever the icon side; for ICON_LEFT the
     * rightMargin set when the icon was first built stays in place too.
     */
    public void setIconTextMargin(int iconMargin) {
        if (this.iconMargin != iconMargin) {
            this.iconMargin = iconMargin;
            initIcon();
            LayoutParams params = (LayoutParams) mIconView.getLayoutParams();
            params.leftMargin = this.iconMargin;
            mIconView.setLayoutParams(params);
        }
    }

    // 默认是0.0f
    public void setTextLayoutWeight(int textWeight) {
        // The int argument is compared as a float, and the weight is stored even without a text
        // view so initTextLayout can apply it later.
        if (Float.compare(this.textWeight, textWeight) == 0) {
            return;
        }
        this.textWeight = textWeight;
        if (mTextView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) mTextView.getLayoutParams();
        if(params == null) {
            params = generateDefaultLayoutParams();
        }
        params.weight = textWeight;
        mTextView.setLayoutParams(params);
    }

    // 默认是0.0f
    public void setIconLayoutWeight(int iconWeight) {
        // The weight is stored even without an icon so initIcon can apply it later.
        if (Float.compare(this.iconWeight, iconWeight) == 0) {
            return;
        }

        this.iconWeight = iconWeight;
        if (mIconView == null) {
            return;
        }
        LayoutParams params = (LayoutParams) mIconView.getLayoutParams();
        if(params == null) {
            params = generateDefaultLayoutParams();
        }
        params.weight = iconWeight;
        mIconView.setLayoutParams(params);
    }

    /**
     * Creates the icon on demand, so the result is never null.
     */
    public ImageView getIconView() {
        initIcon();
        return mIconView;
    }

    private void setIconMargin(LayoutParams layoutParams) {
        // A zero margin is skipped, leaving the params' existing margins.
        if(iconMargin != 0x00 && layoutParams != null) {
            switch (mIconOrientation) {
                case IconOrientation.ICON_LEFT:
                    layoutParams.rightMargin = iconMargin;
                    break;
                case IconOrientation.ICON_TOP:
                    layoutParams.bottomMargin = iconMargin;
                    break;
                case IconOrientation.ICON_RIGHT:
                    layoutParams.leftMargin = iconMargin;
                    break;
                case IconOrientation.ICON_BOTTOM:
                    layoutParams.topMargin = iconMargin;
                    break;
                default:
                    break;
            }
        }
    }

    protected ImageView onCreateIconView() {
        if (mIconViewType == 1) {
            return new ImageView(getContext());
        }

        AutoResizeImageView iconView = new AutoResizeImageView(getContext());
        setShowDeed(mLeftShowDeed, iconView);
        return iconView;
    }

    @Override
    public void requestLayout() {
        super.requestLayout();
    }

    /**
     * @see AutoResizeImageView
     */
    protected void setShowDeed(int showDeed, ImageView iconView) {
        if (iconView instanceof AutoResizeImageView) {
            switch (showDeed) {
                case 1: {
                    ((AutoResizeImageView) iconView).setShowDeed(1);
                    break;
                }
                case 2: {
                    ((AutoResizeImageView) iconView).setShowDeed(2);
                    break;
                }
            }
        }
    }


    /**
     * Creates the text view on demand, so the result is never null.
     */
    public TextView getTextView() {
        initTextView();
        return mTextView;
    }

    private void initTextView() {
        // Creates the view once; later calls return without changes.
        if (mTextView == null) {
            mTextView = onCreateTextView();
            initTextLayout(mTextView);
            initTextView(mTextView);
        }
    }

    /**
     * Puts the text at 0 when there is no icon or the icon goes right/bottom, and at 1 when a
     * left/top icon already sits at index 0.
     */
    private void initTextLayout(TextView textView) {

        LayoutParams layoutParams = new LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.weight = textWeight;

        if(mIconView == null) {
            addView(textView, 0, layoutParams);
            return;
        }

        switch (mIconOrientation) {
            case IconOrientation.ICON_BOTTOM:
            case IconOrientation.ICON_RIGHT: {
                addView(textView, 0, layoutParams);
                break;
            }

            case IconOrientation.ICON_LEFT:
            case IconOrientation.ICON_TOP:
            default: {
                if(indexOfChild(mIconView) == 0) {
                    addView(textView, 1, layoutParams);
                }else {
                    addView(textView, 0, layoutParams);
                }
                break;
            }
        }
    }

    protected TextView onCreateTextView() {
        return new QyUiTextView(getContext());
    }

    /**
     * Copies the stored configuration into the new view, skipping each field that still holds its
     * unset value.
     */
    protected void initTextView(TextView textView) {
        if(!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if(textColor != 0) {
            textView.setTextColor(textColor);
        }
        if(textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if(mSingleLine) {
            textView.setSingleLine();
        }
        if(!mIncludePad) {
            textView.setIncludeFontPadding(mIncludePad);
        }
        if(mLines > 0) {
            textView.setLines(mLines);
        }
        if(mMaxLines > 0) {
            textView.setMaxLines(mMaxLines);
        }
        // A maxLength of 0 passes this check and limits the text to zero characters; setFilters
        // replaces any filters the view already had.
        if(mMaxLength >= 0) {
            textView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
        }
        if(mMaxEms >= 0) {
            textView.setMaxEms(mMaxEms);
        }

        // Only single-line text with no key listener and an unset ellipsize gets END, and since
        // the field is updated, getEllipsize then returns 3.
        if(mSingleLine && textView.getKeyListener() == null && mEllipsize < 0) {
            mEllipsize = 3; // EllipsizeType.END;
        }
        setTextEllipsize(textView, mEllipsize);

        textView.setGravity(mapGravity(mTextLayoutGravity));
    }

    /**
     * Uses mTextView directly; setEllipsize checks it for null before calling here.
     */
    void setTextEllipsize(int ellipsize) {
        setTextEllipsize(mTextView, ellipsize);
    }

    /**
     * Values outside 1 to 4, including 0, leave the current truncation untouched rather than
     * clearing it.
     */
    void setTextEllipsize(TextView textView, int ellipsize) {
        switch (ellipsize) {
            case 1: { // EllipsizeType.START
                textView.setEllipsize(TextUtils.TruncateAt.START);
                break;
            }
            case 2: { // EllipsizeType.MIDDLE
                textView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                break;
            }
            case 3: { // EllipsizeType.END
                textView.setEllipsize(TextUtils.TruncateAt.END);
                break;
            }
            case 4: {
                textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                break;
            }
        }
    }

    /**
     * The visibility checks skip redundant setVisibility calls; missing children are ignored.
     */
    public void hideIcon() {
        if(mIconView != null && mIconView.getVisibility() != GONE) {
            mIconView.setVisibility(View.GONE);
        }
    }

    public void showIcon() {
        if(mIconView != null && mIconView.getVisibility() != VISIBLE) {
            mIconView.setVisibility(View.VISIBLE);
        }
    }

    public void hideTextView() {
        if(mTextView != null && mTextView.getVisibility() != View.GONE) {
            mTextView.setVisibility(View.GONE);
        }
    }

    public boolean isTextVisible() {
        if(mTextView != null && mTextView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public boolean isIconViewVisible() {
        if(mIconView != null && mIconView.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    public void setEllipsize(int mEllipsize) {
        this.mEllipsize = mEllipsize;
        if (mTextView != null) {
            setTextEllipsize(mEllipsize);
        }
    }

    /**
     * getIconView may first build and place the icon using the old side; the move then uses the
     * new one. For example, with icon at 0 and text at 1, switching LEFT to RIGHT removes the
     * icon, the text drops to 0, and the icon is re-added at 1.
     */
    public void setIconOrientation(int orientation) {
        if(orientation == mIconOrientation) {
            return;
        }
        addIconView(getIconView(), orientation);
        mIconOrientation = orientation;
    }

    /**
     * LEFT/TOP force the icon to index 0. RIGHT/BOTTOM force index 1 when text exists; without
     * text, a detached icon is added at 0 and an attached one stays. The layout orientation is set
     * even when nothing moves.
     */
    private void addIconView(ImageView iconView, int orientation) {
        int index = indexOfChild(iconView);
        switch (orientation) {
            case IconOrientation.ICON_LEFT:
                setOrientation(HORIZONTAL);
                if(index != 0) {
                    removeView(iconView);
                    addView(iconView, 0);
                    setIconViewTypeChanged(true);
                }
                break;
            case IconOrientation.ICON_TOP:
                setOrientation(VERTICAL);
                if(index != 0) {
                    removeView(iconView);
                    addView(iconView, 0);
                    setIconViewTypeChanged(true);
                }
                break;
            case IconOrientation.ICON_RIGHT:
                setOrientation(HORIZONTAL);
                if(index != 1) {
                    if (mTextView != null) {
                        removeView(iconView);
                        addView(iconView, 1);
                        setIconViewTypeChanged(true);
                    } else if (index == -1) {
                        addView(iconView, 0);
                    }
                }
                break;
            case IconOrientation.ICON_BOTTOM:
                setOrientation(VERTICAL);
                if(index != 1) {
                    if (mTextView != null) {
                        removeView(iconView);
                        addView(iconView, 1);
                        setIconViewTypeChanged(true);
                    } else if (index == -1) {
                        addView(iconView, 0);
                    }
                }
                break;
        }
    }

    public int getMaxEms() {
        return mMaxEms;
    }

    public int getEllipsize() {
        return mEllipsize;
    }

    public float getTextLayoutWeight() {
        return textWeight;
    }

    /**
     * Hook read by shouldRecreateIconView; returns false here.
     */
    public boolean isLottieIcon() {
        return false;
    }

    /**
     * A negative value is stored but not pushed to the text view.
     */
    public void setMaxEms(int mMaxEms) {
        this.mMaxEms = mMaxEms;
        if(mTextView!=null&&mMaxEms>=0) {
            mTextView.setMaxEms(mMaxEms);
        }
    }

    /**
     * Non-positive or unchanged values are ignored, so this cannot clear a limit.
     */
    public void setMaxLines(int mMaxLines) {
        if(mMaxLines <= 0 || this.mMaxLines == mMaxLines) {
            return;
        }
        this.mMaxLines = mMaxLines;
        if(mTextView != null) {
            mTextView.setMaxLines(mMaxLines);
        }
    }

    /**
     * Maps attribute codes to Gravity flags; unlisted codes, such as 0 or 1, give NO_GRAVITY.
     */
    private int mapGravity(int gravity) {
        switch (gravity) {
            case 2: // center
                return Gravity.CENTER;
            case 5: // 水平左
                return Gravity.LEFT;
            case 3: // 水平中央
                return Gravity.CENTER_HORIZONTAL;
            case 6: // 水平右
                return Gravity.RIGHT;
            case 4: // 垂直中央
                return Gravity.CENTER_VERTICAL;
            default:
                return Gravity.NO_GRAVITY;
        }
    }

    public ViewGroup getView() {
        return this;
    }
}
