/*
 * Renders a configurable button whose look is chosen by integer type, variant, size, shape, icon
 * position and display mode settings. Those settings come from XML attributes in the constructor
 * or from a style set in bindStyle. Both paths end in onInitView, which fills the m-prefixed color
 * and dimension fields through initBaseColor and initSize and then applies them to the view,
 * background, text view and icon. The public setters change one setting and re-run only the
 * matching part: initSize plus updateSomeViewSize for dimensions, or initBaseColor plus
 * updateSomeViewColor for colors. Touches toggle a pressed flag that either repaints an overlay in
 * onDraw (fill type) or recolors text and icon (other types), and icon-type buttons can widen
 * their hit area through a touch delegate on the parent.
 */
package com.velreren.qyui.component

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.collection.SparseArrayCompat
import androidx.core.graphics.ColorUtils

import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.velreren.qyui.component.attr.AbsQYCAttrSet
import com.velreren.qyui.component.attr.QYCTextMode
import com.velreren.qyui.component.font.FontUtils
import com.velreren.qyui.component.token.UIColor
import com.velreren.qyui.component.token.UIGradient
import com.velreren.qyui.component.token.UIToken
import com.velreren.qyui.style.component.IQYControlButton
import com.velreren.qyui.style.unit.Sizing
import com.velreren.qyui.utils.ImagePostProcessor
import com.velreren.qyui.utils.QYCBitmapUtils
import com.velreren.qyui.utils.loadImagePostProcessor
import com.velreren.qyui.utils.QYCShapeHelper
import com.velreren.qyui.utils.QYCTouchDelegate
import com.velreren.qyui.widget.QYCCombinedTextView

import org.velreren.basecore.imageloader.ImageLoader

/**
 * Type 0 is a filled button, 1 a text button and 2 an icon-only button, matching the fill, text
 * and icon names mapped in bindStyle. The same numeric codes drive every when-branch below.
 */
open class QYControlButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : QYCCombinedTextView(context, attrs), IQYControlButton {

    // 面板及Icon颜色
    private var mBgColor: Any? = UIToken.qy_ali_color_gradient_brand
    /**
     * Press tint: drawn as an overlay across the whole button for type 0, composited over the text
     * color for type 1, and used directly as the icon color for type 2.
     */
    private var mPressColor: UIColor = UIToken.qy_ali_color_feedback_press
    private var mTextColor: UIColor = UIToken.qy_ali_color_text_anti
    /**
     * Holds either a UIColor, applied as a SRC_IN color filter, or a UIGradient, which switches
     * icon loading to bitmap post-processing and clears the filter. The background color field
     * above likewise takes a UIGradient, a UIColor or null, where null leaves the view without a
     * background.
     */
    private var mIconColor: Any? = UIToken.qy_ali_color_icon_anti

    /**
     * Like mVariant, mSizes, mShape and mIconPosition, this is changed by a setter that returns
     * early when the value is unchanged, so setting the same value again never re-applies styles.
     */
    protected open var mType: Int = 0
    protected var mVariant: Int = 0
    protected var mSizes: Int = 1
    private var mHasIcon: Boolean = false
    protected var mQyBtnIconRes: Drawable? = null
    protected var mQyBtnIconUrl: String? = null
    private var mDisabled: Boolean = false
    private var mCompleted: Boolean = false
    protected var mStatic: Boolean = false
    /**
     * Passed to QYCTextMode.getShowMode whenever mStatic is false; bindStyle maps light to 0, dark
     * to 1 and anything else to 2.
     */
    protected var mMode: Int = 2

    //膜
    private var mForeground: Drawable? = null
    /**
     * True between ACTION_DOWN and ACTION_UP or ACTION_CANCEL while the view is enabled, clickable
     * and has a click listener; it can also be preset from the qyBtnPress attribute.
     */
    private var mQyBtnPress = false

    /**
     * 1 gives rounded corners and 0 square ones, as used by getQyRadius and the square/round
     * mapping in bindStyle.
     */
    private var mShape: Int = 1
    /**
     * 0 puts the icon margin on the icon's right and uses orientation 0; any other value uses
     * orientation 1, and the value 1 moves the margin to the left.
     */
    private var mIconPosition: Int = 0


    //按钮圆角
    protected var mBtnRadius = 0f

    /**
     * These defaults match the fill type at size 1. initSize overwrites them, so they only last
     * when the type or size code matches no branch there.
     */
    protected var mIconSize: Float = Sizing.obtain(UIToken.qy_ali_width_icon_m).size
    protected var mIconPadding: Float = Sizing.obtain("4px").size
    protected var mBtnMinHeight: Float = Sizing.obtain("64px").size
    protected var mBtnMinW: Float = Sizing.obtain("168px").size
    protected var mBtnPaddingLR: Float = Sizing.obtain("24px").size

    //按钮字号设置
    protected var mBtnTextSize = FontUtils.getQyTextSize(10, 0)

    /**
     * Created only in onAttachedToWindow, and only for buttons whose getTouchDelegateRect is
     * non-null; until then updateTouchDelegate does nothing.
     */
    private var mQYCTouchDelegate: QYCTouchDelegate? = null

    /**
     * A single GradientDrawable per button, which getQyBgDrawable mutates on every color update
     * rather than replacing it.
     */
    private var mBgDrawable: GradientDrawable? = null

    /**
     * Created on first use. onSizeChanged, onDraw, attach, detach and updateBgShape all go through
     * this getter, so they share one helper.
     */
    private fun getMImageShapeHelper(): QYCShapeHelper? {
        if (mImageShapeHelper == null) {
            mImageShapeHelper = QYCShapeHelper();
        }
        return mImageShapeHelper;
    }
    /**
     * Declared above the init block, so its null initializer runs before onInitView and does not
     * discard a helper created there.
     */
    private var mImageShapeHelper: QYCShapeHelper? = null;


    /**
     * Reused by getTouchDelegateRect, so every rect it returns is this same instance.
     */
    private val mTouchRect = Rect()

    /**
     * Creates the drawable on the first call and returns the stored field, so every caller gets
     * the same instance.
     */
    private fun getMBgDrawable(): GradientDrawable? {
        if (mBgDrawable == null) {
            mBgDrawable = GradientDrawable();
        }
        return mBgDrawable;
    }

    companion object {
        /**
         * Shared by all buttons in the process: one corner treatment and a pool of shape models
         * keyed by the integer part of the corner radius.
         */
        private val mRoundedCornerTreatment = RoundedCornerTreatment();
        private val mPool = SparseArrayCompat<ShapeAppearanceModel>();
    }

    /**
     * Runs after the superclass constructor and after the property initializers declared above it.
     * Attributes must be read first because onInitView derives everything from the fields they
     * fill.
     */
    init {
        readAttributeSet(context, attrs)
        onInitView()
    }

    /**
     * This initializer is declared after the init block, so it runs after onInitView. A processor
     * created during construction is reset to null here and rebuilt on next use.
     */
    private var mImagePostProcessor: ImagePostProcessor? = null
    /**
     * Lazily builds one processor per button that reads mIconColor, mStatic and mMode when it
     * runs, so later color or mode changes affect later loads.
     */
    private fun getMImagePostProcessor(): ImagePostProcessor? {
        if (mImagePostProcessor == null) {
            mImagePostProcessor = object : ImagePostProcessor {
                override fun process(bitmap: Bitmap): Bitmap? {
                    // Only a UIGradient icon color produces a processed bitmap, tinted by
                    // QYCBitmapUtils.processImageGradientHint in the current mode.
                    mIconColor?.let { iconColor ->
                        (iconColor as? UIGradient)?.let { gradient ->
                            return QYCBitmapUtils.processImageGradientHint(bitmap, gradient, if (mStatic) QYCTextMode.STATIC else QYCTextMode.getShowMode(
                                mMode
                            ))
                        }
                    }
                    // Null is returned for a solid or null icon color; loadIcon takes this path
                    // only when the color is a gradient.
                    return null
                }
            }
        }
        return mImagePostProcessor;
    }

    /**
     * Applies every setting from scratch; it is called from the constructor and again from
     * bindStyle. Colors and sizes must be derived before they are applied, and the icon
     * orientation and size must be set before initIcon and the margin pass.
     */
    protected fun onInitView() {
        gravity = Gravity.CENTER
        setLayerType(LAYER_TYPE_HARDWARE, null)

        // mStatic overrides mMode, so a static button keeps the STATIC colors whatever the display
        // mode.
        val mode = if (mStatic) QYCTextMode.STATIC else QYCTextMode.getShowMode(mMode)
        initBaseColor(mType, mVariant, mCompleted)
        initSize(mType, mSizes, mIconPosition)
        // Radius comes from size and shape: size 2 with shape 1 gives the 12px value, and shape 0
        // gives 0. Types 1 and 2 have a null mBgColor, so their background becomes null.
        background = getQyBgDrawable(this.mBgColor, getQyRadius(mSizes, mShape), mode)
        // Disabled only lowers alpha; isEnabled is left as is.
        updateDisableState(mDisabled)
        textView?.let {
            it.setTextColor(getTextColor(mode))
            it.typeface = FontUtils.getTypeface(it.context, 1)
            it.setLines(1)
            it.ellipsize = TextUtils.TruncateAt.END
        }
        // Minimum size and padding come from initSize; for the icon type all of them are 0 except
        // the minimum height.
        minimumHeight = mBtnMinHeight.toInt()
        minimumWidth = mBtnMinW.toInt()

        val paddingLR = mBtnPaddingLR.toInt()
        setPadding(paddingLR, 0, paddingLR, 0)
        //文字大小按设计稿
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize)

        updateBgShape(mShape, mSizes)
        iconHeight = mIconSize.toInt()
        iconWidth = mIconSize.toInt()
        // Calls the superclass setter directly: 0 for icon position 0, 1 for anything else.
        super.setIconOrientation(if (mIconPosition != 0) 1 else 0)
        initIcon()

        initIconMarginAndSize(mSizes, mIconPosition)
        renderIconView(mode)
        // A true qyBtnIcon attribute alone shows the icon slot even without a drawable or URL, and
        // either source forces mHasIcon on. A drawable wins over a URL in loadIcon.
        if (mHasIcon || mQyBtnIconRes != null || mQyBtnIconUrl != null) {
            mHasIcon = true
            loadIcon()
        } else {
            hideIcon()
        }
        // The icon type shows no text; the text view is hidden even if text was set.
        if (mType == 2) {
            hideTextView()
        }
        //添加触摸热区
        updateTouchDelegate(getTouchDelegateRect())
    }

    /**
     * A type change affects both dimensions and colors, so both are derived again and applied. The
     * touch delegate is refreshed because its rect depends on type and minimum height.
     */
    override fun setQyType(type: Int) {
        if (mType != type) {
            mType = type
            initSize(mType, mSizes, mIconPosition)
            initBaseColor(mType, mVariant, mCompleted)
            updateSomeViewSize()
            updateSomeViewColor()
            updateTouchDelegate(getTouchDelegateRect())
        }
    }

    /**
     * Variant affects only colors; dimensions stay as they are.
     */
    override fun setQyVariant(variant: Int) {
        if (mVariant != variant) {
            mVariant = variant
            initBaseColor(mType, mVariant, mCompleted)
            updateSomeViewColor()
        }
    }

    /**
     * Only the shape helper's clip radius is refreshed here; the background drawable's corner
     * radius is recomputed the next time updateSomeViewColor or onInitView runs.
     */
    override fun setQyShape(shape: Int) {
        if (mShape != shape) {
            mShape = shape
            updateBgShape(shape, mSizes)
        }
    }

    /**
     * Only dimensions are applied again; colors and the touch delegate are left as they are.
     */
    override fun setSizes(size: Int) {
        if (mSizes != size) {
            mSizes = size
            initSize(mType, mSizes, mIconPosition)
            updateSomeViewSize()
        }
    }


    /**
     * Turning the icon on only shows and initializes the slot. No drawable or URL is loaded here;
     * that happens through the icon setters or onInitView.
     */
    override fun setQyIcon(hasIcon: Boolean) {
        if (mHasIcon != hasIcon) {
            mHasIcon = hasIcon
            if (!hasIcon) {
                hideIcon()
            } else {
                showIcon()
                initIcon()
            }
        }
    }

    /**
     * A null drawable hides the icon view but keeps mHasIcon and any earlier drawable, so a later
     * onInitView, such as from bindStyle, shows that drawable again.
     */
    override fun setQyBtnIconRes(icon: Drawable?) {
        if (icon != null) {
            mQyBtnIconRes = icon
            mHasIcon = true
            showIcon()
            initIcon()
            mQyBtnIconRes?.let {
                super.setIcon(it)
            }
        } else {
            hideIcon()
        }
    }

    /**
     * A null or empty URL hides the icon the same way. Otherwise the URL is stored so onInitView
     * can reload it, and it is loaded now.
     */
    override fun setQyBtnIconUrl(iconUrl: String?) {
        if (!TextUtils.isEmpty(iconUrl)) {
            mQyBtnIconUrl = iconUrl
            mHasIcon = true
            showIcon()
            initIcon()
            loadIcon(mQyBtnIconUrl)
        } else {
            hideIcon()
        }
    }

    /**
     * The drawable comes first: a URL is loaded only when no drawable is set.
     */
    private fun loadIcon() {
        if (mQyBtnIconRes != null) {
            super.setIcon(mQyBtnIconRes!!)
        } else if (mQyBtnIconUrl != null) {
            loadIcon(mQyBtnIconUrl)
        }
    }

    /**
     * Does nothing if the icon view does not exist yet.
     */
    private fun loadIcon(iconUrl: String?) {
        if (null != iconUrl && null != mIconView) {
            var iurl: String = iconUrl
            // 非网络地址按资源名加载
            if (!iurl.startsWith("http")) {
                // A URL that does not start with http, a test that also matches https, is treated
                // as a resource name and wrapped in a URI with the res scheme.
                iurl = Uri.Builder().scheme("res").path(iurl).build().toString()
            }
            // A gradient icon color needs the bitmap itself recolored, so the post-processor path
            // is used; solid colors are applied later as a color filter by renderIconView.
            if (isPostProcessImage()) {
                loadImagePostProcessor(mIconView!!, iurl, getMImagePostProcessor())
            } else {
                // The URL is stored as the view's tag before the view is handed to ImageLoader.
                mIconView?.tag = iurl
                ImageLoader.loadImage(mIconView)
            }
        }
    }

    /**
     * Decides both the loading path in loadIcon and whether renderIconView sets or clears the
     * color filter.
     */
    private fun isPostProcessImage(): Boolean {
        return mIconColor is UIGradient
    }

    /**
     * At sizes 1 and 2, text and fill buttons pick a smaller icon for any position other than 0.
     * Sizes are therefore derived again before the icon dimensions, orientation and margins are
     * applied.
     */
    override fun setQyIconPosition(iconPos: Int) {
        if (mIconPosition != iconPos) {
            mIconPosition = iconPos
            initSize(mType, mSizes, mIconPosition)
            iconHeight = mIconSize.toInt()
            iconWidth = mIconSize.toInt()
            setIconOrientation(if (mIconPosition == 0) 0 else 1)
            initIcon()
            initIconMarginAndSize(mSizes, mIconPosition)
        }
    }

    override fun setQyDisabled(disable: Boolean) {
        if (mDisabled != disable) {
            mDisabled = disable
            updateDisableState(disable)
        }
    }

    /**
     * Completed changes colors for the fill and icon types; initBaseColor ignores it for the text
     * type.
     */
    override fun setQyCompleted(complete: Boolean) {
        if (mCompleted != complete) {
            mCompleted = complete;
            initBaseColor(mType, mVariant, mCompleted);
            updateSomeViewColor();
        }
    }

    /**
     * The parameter shadows the field, hence this.mStatic.
     */
    override fun setQyStatic(mStatic: Boolean) {
        if (this.mStatic != mStatic) {
            this.mStatic = mStatic
            updateSomeViewColor()
        }
    }

    override fun setQyMode(mode: Int) {
        if (mMode != mode) {
            mMode = mode;
            updateSomeViewColor();
        }
    }

    /**
     * Reapplies the mode-dependent colors: the background drawable, the text color and, for
     * buttons with an icon, the icon's filter.
     */
    private fun updateSomeViewColor() {
        val mode = if (mStatic) QYCTextMode.STATIC else QYCTextMode.getShowMode(mMode)
        background = getQyBgDrawable(this.mBgColor, getQyRadius(mSizes, mShape), mode)
        textView?.setTextColor(getTextColor(mode))
        if (mHasIcon) {
            initIcon()
            renderIconView(mode)
        }
    }

    /**
     * A pressed text-type button composites the press color over the text color, not the icon
     * color; a pressed icon-type button uses the press color alone. Otherwise a UIGradient icon
     * color yields 0, which renderIconView does not apply because it clears the filter for
     * gradients.
     */
    private fun getIconColor(mode: QYCTextMode): Int {
        return if (mType == 1 && mQyBtnPress) {
            ColorUtils.compositeColors(mPressColor.getColor(mode), mTextColor.getColor(mode))
        } else if (mType == 2 && mQyBtnPress) {
            mPressColor.getColor(mode)
        } else {
            (mIconColor as? UIColor)?.getColor(mode) ?: 0
        }
    }

    /**
     * Only the text type changes its text color on press; fill-type press feedback comes from the
     * overlay in onDraw.
     */
    private fun getTextColor(mode: QYCTextMode): Int {
        return if (mType == 1 && mQyBtnPress) {
            ColorUtils.compositeColors(mPressColor.getColor(mode), mTextColor.getColor(mode))
        } else {
            mTextColor.getColor(mode)
        }
    }

    /**
     * Repeats the sizing part of onInitView, without the background, colors or text-view setup.
     */
    private fun updateSomeViewSize() {
        minimumHeight = mBtnMinHeight.toInt()
        minimumWidth = mBtnMinW.toInt()
        val paddingLR = mBtnPaddingLR.toInt()
        setPadding(paddingLR, 0, paddingLR, 0)
        //文字大小按设计稿
        textView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBtnTextSize)
        updateBgShape(mShape, mSizes)
        iconHeight = mIconSize.toInt()
        iconWidth = mIconSize.toInt()
        initIcon()
        initIconMarginAndSize(mSizes, mIconPosition)
    }

    /**
     * Sets background, text and icon colors from type, variant and completed state. Unmatched type
     * or variant codes leave the previous colors in place. Type 2 has a variant 3 that the other
     * types lack, and type 1 has no completed branch.
     */
    private fun initBaseColor(type: Int = 0, variant: Int = 0, completed: Boolean = false) {
        when (type) {
            0 -> {
                if (completed) {
                    mBgColor = UIToken.qy_ali_color_opaque_fill_weak
                    mTextColor = UIToken.qy_ali_color_text_secondary
                    mIconColor = UIToken.qy_ali_color_icon_secondary
                } else {
                    when (variant) {
                        0 -> {
                            mBgColor = UIToken.qy_ali_color_gradient_brand
                            mTextColor = UIToken.qy_ali_color_text_anti
                            mIconColor = UIToken.qy_ali_color_icon_anti
                        }
                        1 -> {
                            mBgColor = UIToken.qy_ali_color_brand_1
                            mTextColor = UIToken.qy_ali_color_brand_3
                            mIconColor = UIToken.qy_ali_color_brand_2
                        }
                        2 -> {
                            mBgColor = UIToken.qy_ali_color_opaque_fill_weak
                            mTextColor = UIToken.qy_ali_color_text_primary
                            mIconColor = UIToken.qy_ali_color_icon_primary
                        }
                    }
                }
            }
            // Text buttons get no background.
            1 -> {
                when (variant) {
                    0 -> {
                        mBgColor = null
                        mTextColor = UIToken.qy_ali_color_brand_3
                        mIconColor = UIToken.qy_ali_color_brand_2
                    }
                    1 -> {
                        mBgColor = null
                        mTextColor = UIToken.qy_ali_color_text_primary
                        mIconColor = UIToken.qy_ali_color_icon_primary
                    }
                    2 -> {
                        mBgColor = null
                        mTextColor = UIToken.qy_ali_color_text_secondary
                        mIconColor = UIToken.qy_ali_color_icon_secondary
                    }
                }
            }
            // For icon buttons, completed and variant 3 use the brand gradient as the icon color,
            // so their icons load through the post-processor.
            2 -> {
                if (completed) {
                    mBgColor = null
                    mTextColor = UIToken.qy_ali_color_text_secondary
                    mIconColor = UIToken.qy_ali_color_gradient_brand
                } else {
                    when (variant) {
                        0 -> {
                            mBgColor = null
                            mTextColor = UIToken.qy_ali_color_brand_3
                            mIconColor = UIToken.qy_ali_color_icon_primary
                        }
                        1 -> {
                            mBgColor = null
                            mTextColor = UIToken.qy_ali_color_text_primary
                            mIconColor = UIToken.qy_ali_color_icon_secondary
                        }
                        2 -> {
                            mBgColor = null
                            mTextColor = UIToken.qy_ali_color_text_secondary
                            mIconColor = UIToken.qy_ali_color_icon_tertiary
                        }
                        3 -> {
                            mBgColor = null
                            mTextColor = UIToken.qy_ali_color_text_secondary
                            mIconColor = UIToken.qy_ali_color_gradient_brand
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the shared drawable set up for the given color. A UIGradient keeps its own
     * orientation and stops; a UIColor becomes a two-stop gradient of one color, so both cases use
     * the same drawable. Any other value, including null, returns null.
     */
    private fun getQyBgDrawable(bgColor: Any?, radius: Float, mode: QYCTextMode): Drawable? {
        if (bgColor is UIGradient) {
            getMBgDrawable()?.let { _bgDrawable ->
                _bgDrawable.orientation = (bgColor as UIGradient).getAngleOrientation()
                // Each stop is resolved in the current mode.
                _bgDrawable.colors = bgColor.colors.map { it.getColor(mode) }.toIntArray()
                _bgDrawable.cornerRadius = radius
            }
            return getMBgDrawable()
        } else if (bgColor is UIColor) {
            getMBgDrawable()?.let { _bgDrawable ->
                _bgDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
                val color = bgColor.getColor(mode)
                // Two equal stops make the gradient drawable render a flat color.
                _bgDrawable.colors = intArrayOf(color, color)
                _bgDrawable.cornerRadius = radius
            }
            return getMBgDrawable()
        }
        return null
    }

    /**
     * Radius of a round shape by size: 0 gives 8px, 1 gives 10px, 2 and 3 give 12px, and any other
     * size falls back to 10px. A square shape always gets 0.
     */
    private fun getQyRadius(btnSize: Int, shape: Int): Float {
        return if (shape == 1) {
            when (btnSize) {
                0 -> Sizing.obtain("8px").size
                1 -> Sizing.obtain("10px").size
                2, 3 -> Sizing.obtain("12px").size
                else -> Sizing.obtain("10px").size
            }
        } else {
            0f
        }
    }

    private fun updateDisableState(disable: Boolean) {
        alpha = if (disable) 0.6f else 1f
    }

    /**
     * Press tracking runs only for enabled, clickable views with a click listener. The event is
     * always passed on to the superclass, so clicks still fire. Other actions such as ACTION_MOVE
     * leave the pressed state unchanged.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled && isClickable && hasOnClickListeners()) {
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    setIsPressed(true)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    setIsPressed(false)
                }
            }
        }
        return super.onTouchEvent(event)
    }


    /**
     * Keeps the shape helper in step with the view size.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        getMImageShapeHelper()?.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The overlay is drawn after the content and only for pressed fill buttons. It is a
     * transparent ColorDrawable whose SRC_OVER filter paints the press color across the full
     * bounds. The shape helper draws afterwards on every frame.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (mQyBtnPress && canvas != null && mType == 0) {
            if (mForeground == null) {
                mForeground = ColorDrawable(Color.TRANSPARENT)
            }
            mForeground?.let { foreground ->
                val mode = if (mStatic) QYCTextMode.STATIC else QYCTextMode.getShowMode(mMode)

                foreground.setColorFilter(mPressColor.getColor(mode), PorterDuff.Mode.SRC_OVER)
                foreground.setBounds(0, 0, width, height)
                foreground.draw(canvas)
            }
        }
        canvas?.let {
            getMImageShapeHelper()?.onDraw(it);
        }
    }

    /**
     * A layout width above zero, an exact size rather than MATCH_PARENT or WRAP_CONTENT, replaces
     * the minimum width before measuring: width 200 with minimum 168 sets the minimum to 200. That
     * value stays until onInitView or a size change applies mBtnMinW again.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        layoutParams?.apply {
            if (width > 0 && width != minimumWidth) {
                minimumWidth = width
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        getMImageShapeHelper()?.onDetachedFromWindow(this)
    }

    /**
     * Installs a new QYCTouchDelegate on the parent only when this button needs a larger hit area.
     * It replaces any touch delegate the parent already had, and the button then registers its
     * rect with it.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        getMImageShapeHelper()?.onAttachedToWindow(this)

        parent?.let {
            ((it as? ViewGroup)?.let { viewGroup ->
                getTouchDelegateRect()?.let {
                    val touchDelegate = QYCTouchDelegate(viewGroup)
                    this.mQYCTouchDelegate = touchDelegate
                    viewGroup.touchDelegate = touchDelegate
                    updateTouchDelegate(getTouchDelegateRect())
                }
            })
        }

    }

    /**
     * Only icon buttons get extra hit area: the 60px value minus the minimum height, on every
     * side. Size 1, with its 36px minimum height, yields the difference of the 60px and 36px
     * values. Heights reaching 60px and all other types return null.
     */
    private fun getTouchDelegateRect(): Rect? {
        if (mType == 2) {
            val spSize = (Sizing.obtain("60px").size - mBtnMinHeight).toInt()
            if (spSize > 0) {
                mTouchRect.left = spSize
                mTouchRect.top = spSize
                mTouchRect.right = spSize
                mTouchRect.bottom = spSize
                return mTouchRect
            }
        }
        return null
    }

    /**
     * Repeated events with the same state are ignored, so only real transitions repaint.
     */
    private fun setIsPressed(pressed: Boolean) {
        if (mQyBtnPress != pressed) {
            mQyBtnPress = pressed
            postUpdateState()
        }
    }

    /**
     * Fill buttons only repaint, so onDraw adds or drops the overlay. Other types recolor text and
     * icon; for the icon type that changes only the icon, since its text is hidden.
     */
    private fun postUpdateState() {
        if (mType == 0) {
            invalidate()
        } else {
            val mode = if (mStatic) QYCTextMode.STATIC else QYCTextMode.getShowMode(mMode)
            if (mQyBtnPress) {
                updatePressColor(mode)
            } else {
                textView?.setTextColor(getTextColor(mode))
                renderIconView(mode)
            }
        }
    }

    /**
     * The icon is recolored inside the text view block, so it is skipped when there is no text
     * view.
     */
    private fun updatePressColor(mode: QYCTextMode) {
        textView?.apply {
            setTextColor(getTextColor(mode))
            renderIconView(mode)
        }
    }

    /**
     * 渲染iconView
     */
    private fun renderIconView(mode: QYCTextMode) {
        // Gradient icons are already tinted in the bitmap, so any filter is cleared; solid colors
        // tint through SRC_IN, which keeps the icon's own alpha.
        mIconView?.apply {
            if (!isPostProcessImage()) {
                setColorFilter(getIconColor(mode), PorterDuff.Mode.SRC_IN)
            } else {
                clearColorFilter()
            }
        }
    }

    /**
     * Open so subclasses can read their own attributes. Missing attributes keep the current field
     * values, except the icon and disabled flags, which default to false, and the drawable and
     * URL, which become null. Runs from the init block before onInitView.
     */
    open fun readAttributeSet(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.QYControlButton)
            try {
                mType = ta.getInt(R.styleable.QYControlButton_qyBtnType, mType)
                mVariant = ta.getInt(R.styleable.QYControlButton_qyBtnVariant, mVariant)
                mShape = ta.getInt(R.styleable.QYControlButton_qyBtnShape, mShape)
                mSizes = ta.getInt(R.styleable.QYControlButton_qyBtnSize, mSizes)
                mHasIcon = ta.getBoolean(R.styleable.QYControlButton_qyBtnIcon, false)
                mDisabled = ta.getBoolean(R.styleable.QYControlButton_qyBtnDisabled, false)
                mIconPosition = ta.getInt(R.styleable.QYControlButton_qyBtnIconPosition, mIconPosition)
                mQyBtnIconRes = ta.getDrawable(R.styleable.QYControlButton_qyBtnIconRes)
                mQyBtnIconUrl = ta.getString(R.styleable.QYControlButton_qyBtnIconUrl)
                mCompleted = ta.getBoolean(R.styleable.QYControlButton_qyBtnCompleted, mCompleted)
                mQyBtnPress = ta.getBoolean(R.styleable.QYControlButton_qyBtnPress, mQyBtnPress)
                mStatic = ta.getBoolean(R.styleable.QYControlButton_qyBtnStatic, mStatic)
                mMode = ta.getInt(R.styleable.QYControlButton_qyMode, mMode)
            } finally {
                // Recycled in finally so the array is returned even if a read throws.
                ta.recycle()
            }
        }
    }

    /**
     * QYControlIcon skips clipping entirely. Otherwise the helper is reset to no rounding and
     * given the size radius only for round fill buttons, so text and icon buttons are never
     * clipped round.
     */
    private fun updateBgShape(shape: Int, size: Int) {
        if (this is QYControlIcon) {
            return;
        }
        getMImageShapeHelper()?.setMIncludePadding(true);
        getMImageShapeHelper()?.init(this);
        getMImageShapeHelper()?.setMRound(0f);
        if (1 == shape
            && mType == 0
        ) {
            getMImageShapeHelper()?.setMRound(getQyRadius(size, shape));
        }
        // The model comes from the shared pool, keyed by the helper's current radius.
        getMImageShapeHelper()?.setShapeAppearanceModel(obtain(getMImageShapeHelper()?.getMRound() ?: 0f));
    }


    /**
     * Keys on the integer part of the radius, so radii such as 10.2 and 10.7 share one model whose
     * corner size is that of the first caller.
     */
    private fun obtain(size: Float): ShapeAppearanceModel {
        val key = size.toInt();
        var shapeAppearanceModel = mPool.get(key);
        if (shapeAppearanceModel == null) {
            val cornerSize = AbsoluteCornerSize(size);
            shapeAppearanceModel = ShapeAppearanceModel.Builder().setTopLeftCorner(mRoundedCornerTreatment).setTopLeftCornerSize(cornerSize).setTopRightCorner(mRoundedCornerTreatment).setTopRightCornerSize(cornerSize).setBottomLeftCorner(mRoundedCornerTreatment).setBottomLeftCornerSize(cornerSize).setBottomRightCorner(mRoundedCornerTreatment).setBottomRightCornerSize(cornerSize).build();
            mPool.put(key, shapeAppearanceModel);
        }
        return shapeAppearanceModel;
    }


    /**
     * Runs initSize again first so mIconSize and mIconPadding match the given size and position.
     * The icon's layout params are then rewritten only when the size or the margin on the text
     * side differs, since assigning layoutParams requests a new layout.
     */
    private fun initIconMarginAndSize(mQYCButtonSize: Int, mIconPosition: Int) {
        mIconView?.let { icon ->
            initSize(mType, mQYCButtonSize, mIconPosition);
            val iconSize = mIconSize.toInt();
            val params = mIconView?.layoutParams ?: null;
            if (params == null || params.width != iconSize || params.height != iconSize || (params is ViewGroup.MarginLayoutParams && ((mIconPosition == 0 && (params as ViewGroup.MarginLayoutParams).rightMargin != mIconPadding.toInt()) || (mIconPosition == 1 && (params as ViewGroup.MarginLayoutParams).leftMargin != mIconPadding.toInt())))) {
                (params ?: LinearLayout.LayoutParams(iconSize, iconSize)).apply {
                    height = iconSize;
                    width = iconSize;
                    if (this is ViewGroup.MarginLayoutParams) {
                        when (mIconPosition) {
                            0 -> {
                                (this as ViewGroup.MarginLayoutParams).rightMargin = mIconPadding.toInt();
                                (this as ViewGroup.MarginLayoutParams).leftMargin = 0;
                            }
                            1 -> {
                                (this as ViewGroup.MarginLayoutParams).rightMargin = 0;
                                (this as ViewGroup.MarginLayoutParams).leftMargin = mIconPadding.toInt();
                            }
                        }
                    }
                    // Reassigned even when the existing params object was changed in place, so the
                    // view picks up the new values.
                    icon.layoutParams = this;
                }
            }
        }
    }

    /**
     * 初始化标准Button样式
     */
    private fun initSize(qyBtnType: Int, size: Int, iconPos: Int) {
        // Type codes outside 0 to 2 leave the size fields untouched; the icon width and height
        // fields are synced to mIconSize in every case.
        when (qyBtnType) {
            0 -> initFillStyleSize(size, iconPos)
            1 -> initTextStyleSize(size, iconPos)
            2 -> initIconStyleSize(size, iconPos)
        }
        mIconWidth = mIconSize.toInt()
        mIconHeight = mIconSize.toInt()
    }

    /**
     * Open for subclasses. Icon buttons have no text size, padding, margin or minimum width, and
     * the icon size equals the minimum height, so size 3 uses 44px for both. Size 6 uses the xs
     * icon token with a 24px height, and unknown sizes use the m token with 36px.
     */
    open fun initIconStyleSize(size: Int, iconPos: Int) {
        mIconPadding = 0f
        iconMargin = 0
        when (size) {
            0 -> {
                mIconSize = Sizing.obtain("24px").size
                mBtnMinHeight = Sizing.obtain("24px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            1 -> {
                mIconSize = Sizing.obtain("36px").size
                mBtnMinHeight = Sizing.obtain("36px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            2 -> {
                mIconSize = Sizing.obtain("40px").size
                mBtnMinHeight = Sizing.obtain("40px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            3 -> {
                mIconSize = Sizing.obtain("44px").size
                mBtnMinHeight = Sizing.obtain("44px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            4 -> {
                mIconSize = Sizing.obtain("52px").size
                mBtnMinHeight = Sizing.obtain("52px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            5 -> {
                mIconSize = Sizing.obtain("72px").size
                mBtnMinHeight = Sizing.obtain("72px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            6 -> {
                mIconSize = Sizing.obtain(UIToken.qy_ali_width_icon_xs).size
                mBtnMinHeight = Sizing.obtain("24px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            7 -> {
                mIconSize = Sizing.obtain("28px").size
                mBtnMinHeight = Sizing.obtain("28px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            else -> {
                mIconSize = Sizing.obtain(UIToken.qy_ali_width_icon_m).size
                mBtnMinHeight = Sizing.obtain("36px").size
                mBtnTextSize = 0f
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
        }
    }

    /**
     * Text buttons have no padding, minimum width or radius, and sizes 2 and 3 also drop the
     * minimum height. Codes outside 0 to 3 leave the previous values.
     */
    private fun initTextStyleSize(size: Int, iconPos: Int) {
        mIconPadding = Sizing.obtain("4px").size
        iconMargin = mIconPadding.toInt()
        when (size) {
            3 -> {
                mIconSize = Sizing.obtain(UIToken.qy_ali_width_icon_m).size
                mBtnMinHeight = 0f
                mBtnTextSize = FontUtils.getQyTextSize(11, 0, false)
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            1 -> {
                mIconSize = Sizing.obtain(if (iconPos == 0) UIToken.qy_ali_width_icon_m else UIToken.qy_ali_width_icon_xs).size
                mBtnMinHeight = Sizing.obtain("36px").size
                mBtnTextSize = FontUtils.getQyTextSize(10, 0, false)
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            2 -> {
                mIconSize = Sizing.obtain(if (iconPos == 0) UIToken.qy_ali_width_icon_m else UIToken.qy_ali_width_icon_xs).size
                mBtnMinHeight = 0f
                mBtnTextSize = FontUtils.getQyTextSize(10, 0, false)
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
            0 -> {
                mIconSize = Sizing.obtain(UIToken.qy_ali_width_icon_xs).size
                mBtnMinHeight = Sizing.obtain("26px").size
                mBtnTextSize = FontUtils.getQyTextSize(9, 0, false)
                mBtnPaddingLR = 0f
                mBtnRadius = 0f
                mBtnMinW = 0f
            }
        }
    }

    /**
     * Fill buttons scale height, width, padding, font and radius together: size 2 gives a 72px
     * height, a 168px minimum width and a 12px radius. Codes outside 0 to 3 leave the previous
     * values, so xxlarge and larger keep whatever was set before.
     */
    private fun initFillStyleSize(size: Int, iconPos: Int) {
        mIconPadding = Sizing.obtain("4px").size
        iconMargin = mIconPadding.toInt()
        when (size) {
            3 -> {
                mIconSize = Sizing.obtain(UIToken.qy_ali_width_icon_m).size
                mBtnMinHeight = Sizing.obtain("84px").size
                mBtnPaddingLR = Sizing.obtain("24px").size
                mBtnMinW = Sizing.obtain("184px").size
                mBtnTextSize = FontUtils.getQyTextSize(11, 0, false)
                mBtnRadius = Sizing.obtain("12px").size
            }
            1 -> {
                mIconSize = Sizing.obtain(if (iconPos == 0) UIToken.qy_ali_width_icon_m else UIToken.qy_ali_width_icon_xs).size
                mBtnMinHeight = Sizing.obtain("64px").size
                mBtnPaddingLR = Sizing.obtain("24px").size
                mBtnMinW = Sizing.obtain("168px").size
                mBtnTextSize = FontUtils.getQyTextSize(10, 0, false)
                mBtnRadius = Sizing.obtain("10px").size
            }
            2 -> {
                mIconSize = Sizing.obtain(if (iconPos == 0) UIToken.qy_ali_width_icon_m else UIToken.qy_ali_width_icon_xs).size
                mBtnMinHeight = Sizing.obtain("72px").size
                mBtnPaddingLR = Sizing.obtain("24px").size
                mBtnMinW = Sizing.obtain("168px").size
                mBtnTextSize = FontUtils.getQyTextSize(10, 0, false)
                mBtnRadius = Sizing.obtain("12px").size
            }
            0 -> {
                mIconSize = Sizing.obtain(UIToken.qy_ali_width_icon_xs).size
                mBtnMinHeight = Sizing.obtain("48px").size
                mBtnPaddingLR = Sizing.obtain("20px").size
                mBtnMinW = Sizing.obtain("144px").size
                mBtnTextSize = FontUtils.getQyTextSize(9, 0, false)
                mBtnRadius = Sizing.obtain("8px").size
            }
        }
    }

    /**
     * Maps style names to the numeric codes, falling back to fill, primary, round, medium, left
     * and mode 2 for missing or unknown names, then runs onInitView again. The icon drawable and
     * URL are not reset here, so ones set earlier are shown again.
     */
    override fun bindStyle(styleSet: AbsQYCAttrSet?) {
        styleSet?.apply {
            mType = when (this.qycType?.qycAttribute) {
                "fill" -> 0
                "text" -> 1
                "icon" -> 2
                else -> 0
            }
            mVariant = when (this.qycVariant?.qycAttribute) {
                "primary" -> 0
                "secondary" -> 1
                "tertiary" -> 2
                else -> 0
            }
            mShape =
                when (this.qycShape?.qycAttribute) {
                    "square" -> 0
                    "round" -> 1
                    else -> 1
                }
            mSizes =
                when (this.qycSizes?.qycAttribute) {
                    "small" -> 0
                    "medium" -> 1
                    "large" -> 2
                    "xlarge" -> 3
                    "xxlarge" -> 4
                    "xxxlarge" -> 5
                    "xsmall" -> 6
                    "small2" -> 7
                    else -> 1
                }
            // toBoolean gives true only for the text true in any letter case; anything else is
            // false.
            mHasIcon = this.qycIcon?.qycAttribute?.toBoolean() ?: false
            mDisabled = this.qycDisabled?.qycAttribute?.toBoolean() ?: false
            mIconPosition = when (this.qycIconPosition?.qycAttribute) {
                "left" -> 0
                "right" -> 1
                else -> 0
            }
            mCompleted = this.qycCompleted?.qycAttribute?.toBoolean() ?: false
            mStatic = this.qycStatic?.qycAttribute?.toBoolean() ?: false
            mMode = when (this.qycMode?.qycAttribute) {
                "light" -> 0
                "dark" -> 1
                else -> 2
            }
            // A static style forces mode 3, though color lookups use QYCTextMode.STATIC directly
            // whenever mStatic is set.
            if (mStatic) {
                mMode = 3
            }
            onInitView()
        }
    }

    override fun getView(): ViewGroup {
        return this
    }

    /**
     * Acts only when both a rect and a delegate exist, passing this view and the four rect values
     * to addDelegateItem.
     */
    private fun updateTouchDelegate(rect: Rect?) {
        if (rect != null && mQYCTouchDelegate != null) {
            mQYCTouchDelegate?.addDelegateItem(this, rect.left, rect.top, rect.right, rect.bottom)
        }
    }
}
