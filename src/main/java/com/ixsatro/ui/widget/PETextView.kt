/*
 * A TextView subclass that reads layout attributes to choose a typeface, per-mode text sizes, one
 * compound image with its size and side, and pressed or selected tint colors. Every size change
 * goes through onSizeChanged into AppFont, which picks a pixel size from the global font mode of
 * PEUILib's font changer. If no size is configured for that mode, AppFont adds a fixed resource
 * step to the standard size instead. onDraw can paint the text with a cached LinearGradient built
 * from textColors, and marquee mode makes the view report focus. onMeasure can enlarge the
 * measured size through PEScaleSize.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView

import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.lib.host.PEFontChangerContract
import com.ixsatro.ui.lib.host.PEFontChangerContract.FontSizeType
import com.ixsatro.ui.lib.host.PEFontChangerContract.FontSizeType.ELDER
import com.ixsatro.ui.lib.host.PEFontChangerContract.FontSizeType.EXTRALARGE
import com.ixsatro.ui.lib.host.PEFontChangerContract.FontSizeType.LARGE
import com.ixsatro.ui.lib.host.PEFontChangerContract.FontSizeType.SUPERLARGE

open class PETextView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
		defStyleRes: Int = 0) : TextView(context, attrs, defStyleAttr, defStyleRes) {

	companion object {
		/**
		 * Zero means "not configured". AppFont.getModeSize treats a zero mode size as a signal to
		 * derive the size from the standard one.
		 */
		const val TEXT_SIZE_AUTO = 0
		/**
		 * These values match the imageLocation attribute values that drawPicture switches on.
		 */
		private const val LEFT = 0
		private const val TOP = 1
		private const val RIGHT = 2
		private const val BOTTOM = 3
	}

	// Hook called as the last step of getAttrs, after sizes and the image are applied. Because it
	// runs from the init block, an override sees subclass properties that are not yet initialized.
	open fun onPEStyleToken(token: Int) {

	}

	/**
	 * 颜色数组
	 */
	private var textColors: IntArray? = null

	fun getTextColors_2(): IntArray? {
		return textColors
	}

	// Nulling textShader makes the next onDraw rebuild the gradient from the new colors.
	fun setTextColors(textColors: IntArray?) {
		this.textColors = textColors
		textShader = null
		invalidate()
	}

	// The gradient cached by onDraw, valid for cacheTextColorW by cacheTextColorH. Setting it to
	// null forces a rebuild.
	public var textShader: Shader? = null
	/**
	 * 颜色值渐变
	 */
	public var textColorPositions: FloatArray? = null

	// When true (the attribute default), CUSTOM_TYPEFACE is applied in getAttrs. When false, it is
	// only stored.
	protected var textFontFlag = false

	public var mStyleToken = 0
	// Pixel sizes for each font mode. For any of them, 0 lets AppFont fall back to the standard
	// size plus steps.
	public var mTextSizeStander = TEXT_SIZE_AUTO.toFloat()
	public var mTextSizeLarge = TEXT_SIZE_AUTO.toFloat()
	public var mTextSizeExtLarge = TEXT_SIZE_AUTO.toFloat()
	public var mTextSizeElder = TEXT_SIZE_AUTO.toFloat()
	public var mTextSizeSuperLarge = TEXT_SIZE_AUTO.toFloat()

	protected var useAutoFontSize: Boolean = true

	protected var CUSTOM_TYPEFACE: Typeface? = null

	protected var CUSTOM_TYPEFACE_NAME: String? = null

	private var isSelect: Boolean = false

	private var scaleSizeInfo: PEScaleSizeInfo? = null

	// Reads four styleable groups in turn, recycling each TypedArray before obtaining the next.
	// The order of the closing calls matters: scaleSizeInfo must be set before drawPicture,
	// because getRealBitmap reads it.
	open fun getAttrs(context: Context, attrs: AttributeSet?) {
		if (attrs != null) {
			var ta: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.peView)
			mStyleToken = ta.getInt(R.styleable.peView_peToken, mStyleToken)
			ta.recycle()
			ta = context.obtainStyledAttributes(attrs, R.styleable.AppFontTextView)
			val nativeStyle = ta.getString(R.styleable.AppFontTextView_textFace)
			textFontFlag = ta.getBoolean(R.styleable.AppFontTextView_text_font_style_all, true)
			useAutoFontSize = ta.getBoolean(R.styleable.AppFontTextView_useAutoFontSize, true)
			// textSize is already in pixels, set by TextView from android:textSize before this
			// runs.
			mTextSizeStander = this.textSize
			mTextSizeLarge = ta.getDimension(R.styleable.AppFontTextView_textSizeLarge, 0f)
			mTextSizeExtLarge = ta.getDimension(R.styleable.AppFontTextView_textSizeExtLarge, 0f)
			mTextSizeElder = ta.getDimension(R.styleable.AppFontTextView_textSizeElder, 0f)
			mTextSizeSuperLarge = ta.getDimension(R.styleable.AppFontTextView_textSizeSuperLarge, 0f)
			ta.recycle()
			ta = context.obtainStyledAttributes(attrs, R.styleable.MoreTextView)
			var ILocation: Int
			var ImageSrc: Int
			var w = 0.0f
			var h = 0.0f
			val num = ta.indexCount

			// getIndex walks only the attributes actually present in the layout, so absent ones
			// keep their field defaults.
			for (j in 0 until num) {
				ILocation = ta.getIndex(j)
				if (ILocation == R.styleable.MoreTextView_imageWidth) {
					// The fallback is applyDimension of 0 sp, which is always 0 px.
					w = ta.getDimensionPixelSize(ILocation, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0f,
							resources.displayMetrics).toInt()).toFloat()
					mImageWidth = w.toInt()
				} else if (ILocation == R.styleable.MoreTextView_imageHeight) {
					h = ta.getDimensionPixelSize(ILocation, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 0f,
							resources.displayMetrics).toInt()).toFloat()
					mImageHight = h.toInt()
				} else if (ILocation == R.styleable.MoreTextView_drawable_src) {
					ImageSrc = ta.getResourceId(ILocation, 0)
					// The bitmap is held only until drawPicture turns it into mDrawable.
					mImage = BitmapFactory.decodeResource(resources, ImageSrc)
				} else if (ILocation == R.styleable.MoreTextView_imageLocation) {
					mImageLocation = ta.getInt(ILocation, 0)
				}
			}
			ta.recycle()
			ta = context.obtainStyledAttributes(attrs, R.styleable.DrawableState)
			mPressedFilterColor = ta.getColor(R.styleable.DrawableState_pressedFilterColor, mPressedFilterColor)
			mSelectedFilterColor = ta.getColor(R.styleable.DrawableState_pressedFilterColor, mSelectedFilterColor)
			// The size to restore when the pressed or selected state ends.
			mNormalTextSize = mTextSizeStander
			mPressedTextSize = ta.getDimension(R.styleable.DrawableState_pressedTextSize, 0f)
			ta.recycle()
			// The codes "b", "r", "m", "l" and "cb" map to bundled font assets. Any other
			// non-empty value is used directly as an asset path, and Typeface.createFromAsset
			// throws if that asset does not exist.
			if (!TextUtils.isEmpty(nativeStyle)) {
				if (nativeStyle == "b") {
					CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
					CUSTOM_TYPEFACE = Typeface.createFromAsset(this.context.assets, PEFontChangerContract.Fonts.IQYHT_BOLD_FONT)
				} else if (nativeStyle == "r") {
					CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
					CUSTOM_TYPEFACE = Typeface.createFromAsset(this.context.assets, PEFontChangerContract.Fonts.IQYHT_REGULAR_FONT)
				} else if (nativeStyle == "m") {
					CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
					CUSTOM_TYPEFACE = Typeface.createFromAsset(this.context.assets, PEFontChangerContract.Fonts.IQYHT_MEDIUM_FONT)
				} else if (nativeStyle == "l") {
					CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
					CUSTOM_TYPEFACE = Typeface.createFromAsset(this.context.assets, PEFontChangerContract.Fonts.IQYHT_REGULAR_FONT)
				} else if ("cb" == nativeStyle) {
					CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
					CUSTOM_TYPEFACE = Typeface.createFromAsset(this.context.assets, PEFontChangerContract.Fonts.IQYHT_REGULAR_FONT)
				} else if (!TextUtils.isEmpty(nativeStyle)) {
					CUSTOM_TYPEFACE_NAME = "otherName"
					CUSTOM_TYPEFACE = Typeface.createFromAsset(this.context.assets, nativeStyle)
				}
			}
			if (textFontFlag && CUSTOM_TYPEFACE != null) {
				setTypeface(CUSTOM_TYPEFACE)
			}
			// With no elder size configured, elder reuses the extra-large size.
			if (mTextSizeElder == 0f) {
				mTextSizeElder = mTextSizeExtLarge
			}
		} else {
			// Without attributes only the standard size is captured. The mode sizes stay 0, so
			// every mode is derived by steps.
			mTextSizeStander = this.textSize
		}
		scaleSizeInfo = PEScaleSize.getAttrs(context, attrs, 0, 0)
		// drawPicture runs before onSizeChanged, and onPEStyleToken runs last so it sees the final
		// drawable and size.
		drawPicture()
		onSizeChanged()
		onPEStyleToken(mStyleToken)
	}

	// Reapplies the size at once, either through the mode lookup or as the raw standard size.
	open fun setAutoFontSize(autoSize: Boolean) {
		useAutoFontSize = autoSize
		onSizeChanged()
	}

	/**
	 * DrawableLeft和DrawableRight
	 */
	private var mImageWidth: Int = 0
	private var mImageHight: Int = 0
	private var mImage: Bitmap? = null
	private var mDrawable: Drawable? = null
	private var mImageLocation: Int = 0

	private var recycleEnable = true
	// Runs once per decoded bitmap. It builds mDrawable, attaches it, then drops mImage, so a
	// later call without a new bitmap leaves the existing drawable untouched.
	private fun drawPicture() {
		//如果存在图片
		if (mImage != null && !mImage!!.isRecycled) {
			// Scaling happens only when both width and height were given. Otherwise the bitmap is
			// used at its own size.
			if (mImageHight != 0 && mImageWidth != 0) {
				val srcBitmap = mImage
				val returnBitmap = getRealBitmap(srcBitmap!!)
				mDrawable = BitmapDrawable(resources, returnBitmap)
				// Bitmap.createBitmap may return the source itself when no change is needed.
				// Recycling is skipped in that case so the drawable's bitmap stays usable.
				if (recycleEnable && returnBitmap !== srcBitmap) {
					srcBitmap.recycle()
				}
			} else {
				mDrawable = BitmapDrawable(resources, mImage)
			}
			//图片放置的位置： 0、左边； 1、上边； 2、右边； 3、下边
			when (mImageLocation) {
				LEFT //放在左边
				-> {
					setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null)
				}
				TOP //放置在上边
				-> {
					setCompoundDrawablesWithIntrinsicBounds(null, mDrawable, null, null)
				}
				RIGHT //放置在右边
				-> {
					setCompoundDrawablesWithIntrinsicBounds(null, null, mDrawable, null)
				}
				BOTTOM //放置在下边
				-> {
					setCompoundDrawablesWithIntrinsicBounds(null, null, null, mDrawable)
				}
				else -> {
				}
			}

		}
		mImage = null
	}

	/**
	 * 按下用到的颜色过滤器
	 */
	private var mPressedColorFilter: PorterDuffColorFilter? = null

	/**
	 * 按下时候滤镜的颜色
	 */
	private var mPressedFilterColor: Int = 0

	/**
	 * 选择用到的颜色过滤器
	 */
	private var mSelectedColorFilter: PorterDuffColorFilter? = null

	/**
	 * 选择时候滤镜的颜色
	 */
	private var mSelectedFilterColor: Int = 0
	private var mNormalTextSize: Float = 0.toFloat()
	private var mPressedTextSize: Float = 0.toFloat()

	/**
	 * 设置按下的颜色过滤器
	 */
	fun setColorFilter() {
		// An ARGB color with alpha 0x66. It is used for both the pressed and the selected tint.
		setmPressedColorFilter(0x66000000)
	}

	fun setmPressedColorFilter(pressedColor: Int) {
		mPressedFilterColor = pressedColor
		mSelectedFilterColor = pressedColor
	}

	// Tints both the compound image and the text paint with SRC_ATOP while pressed. Releasing
	// clears both filters outright. The size swap is skipped while setSelectTextSize has selection
	// sizing on.
	override fun setPressed(pressed: Boolean) {
		super.setPressed(pressed)
		if (mPressedFilterColor != 0 && mDrawable != null) {
			if (pressed) {
				if (mPressedColorFilter == null) {
					mPressedColorFilter = PorterDuffColorFilter(mPressedFilterColor, PorterDuff.Mode.SRC_ATOP)
				}
				mDrawable!!.setColorFilter(mPressedColorFilter)
				paint.colorFilter = mPressedColorFilter
			} else {
				mDrawable!!.colorFilter = null
				paint.colorFilter = null
			}
		}
		// For example, a pressed size of 40 px and a normal size of 32 px: pressing sets the
		// standard size to 40, and releasing restores 32, each applied through onSizeChanged.
		if (mPressedTextSize > 0 && !isSelect) {
			mTextSizeStander = if (pressed) mPressedTextSize else mNormalTextSize
			onSizeChanged()
		}
	}

	// Sizes are in pixels. The standard mode gets size, and the larger modes get size+2. For
	// example, 30 gives 30 px normally and 32 px in LARGE, EXTRALARGE, ELDER or SUPERLARGE.
	// Disabling it restores the stored sizes.
	fun setSelectTextSize(enable:Boolean,size:Int){
		isSelect = enable
		if (isSelect) {
			AppFont.setTextSize(this, size.toFloat(), (size+2).toFloat(), (size+2).toFloat(), (size+2).toFloat(), TypedValue.COMPLEX_UNIT_PX)
		} else {
			onSizeChanged()
		}
	}


	// Unlike setPressed, this tints the text even when there is no image. It also swaps the size
	// regardless of isSelect.
	override fun setSelected(selected: Boolean) {
		super.setSelected(selected)
		if (mSelectedFilterColor != 0) {
			if (selected) {
				if (mSelectedColorFilter == null) {
					mSelectedColorFilter = PorterDuffColorFilter(mSelectedFilterColor, PorterDuff.Mode.SRC_ATOP)
				}
				if (mDrawable != null) {
					mDrawable!!.setColorFilter(mSelectedColorFilter)
				}
				paint.colorFilter = mSelectedColorFilter
			} else {
				if (mDrawable != null) {
					mDrawable!!.colorFilter = null
				}
				paint.colorFilter = null
			}
		}
		if (mPressedTextSize > 0) {
			mTextSizeStander = if (selected) mPressedTextSize else mNormalTextSize
			onSizeChanged()
		}
	}

	// Each scale factor is the target size divided by the bitmap size, times the PEScaleSize
	// factor. For example, a target width of 48 with a 96 px bitmap and a factor of 1 gives sx =
	// 0.5. The factor is used only when scaleSizeInfo is set, and a non-positive factor is treated
	// as 1.
	private fun getRealBitmap(sourceBitmap: Bitmap): Bitmap {
		val initW = sourceBitmap.width
		val initH = sourceBitmap.height
		val scaleSize: Float = scaleSizeInfo?.let {
			PEScaleSize.getAddSize(PEScaleSize.getDefSizeScaleInfo(context))
		} ?: 1f
		val scale = if (scaleSize <= 0) 1f else scaleSize
		// Determine how much to scale: the dimension requested, divided by the original
		// dimension.
		val sx = mImageWidth.toFloat() / initW * scale
		val sy = mImageHight.toFloat() / initH * scale
		// Create a Matrix for the scaling and add the scaling data
		val matrix = Matrix()
		matrix.postScale(sx, sy)
		// The final true enables bilinear filtering while scaling.
		return Bitmap.createBitmap(sourceBitmap, 0, 0, initW, initH, matrix, true)
	}

	// Central path for applying size. With auto sizing off, font modes are ignored and the
	// standard pixel size is used as is.
	private fun onSizeChanged() {
		PELogUtils.d("testfont", "testfont onSizeChanged 1 useAutoFontSize=$useAutoFontSize")
		if (useAutoFontSize) {
			AppFont.setTextSize(this, mTextSizeStander, mTextSizeLarge, mTextSizeExtLarge, mTextSizeSuperLarge, TypedValue.COMPLEX_UNIT_PX)
		} else {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSizeStander)
		}
	}

	// Holds process-wide step sizes, loaded from resources on first use and shared by every view.
	object AppFont {
		private var sTextSize22: Float = 0.0f
		private var sTextSize42: Float = 0.0f
		private var sTextSizeDiff4: Float = 0.0f

		private fun init(ctx: Context) {
			// A loaded value is positive, so this check makes loading happen once. Later contexts
			// reuse the first context's values.
			if (sTextSize22 > 0) {
				return
			}
			ctx.resources.run {
				sTextSizeDiff4 = getDimension(R.dimen.sp2)
				sTextSize22 = getDimension(R.dimen.sp11)
				sTextSize42 = getDimension(R.dimen.sp21)
				PELogUtils.d("testfont", "testfont getModeSize init sTextSize22=$sTextSize22 sTextSize42=$sTextSize42 sTextSizeDiff4=$sTextSizeDiff4")
			}
		}

		/**
		 * Skips setTextSize when the computed size already equals the current one.
		 */
		fun setTextSize(tv: TextView?, standerSize: Float,
						largeSize: Float, extLargeSize: Float, extSuperLargeSize: Float,
						unit: Int) {
			PELogUtils.d("testfont", "testfont setTextSize 1 standerSize=$standerSize, largeSize=$largeSize, extLargeSize=$extLargeSize, extSuperLargeSize=$extSuperLargeSize, unit=$unit")
			if (tv == null) {
				return
			}
			val newSize = getModeSize(tv.context, standerSize, largeSize, extLargeSize, extSuperLargeSize, unit)
			if (tv.textSize != newSize) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
			}
		}

		/**
		 * Always derives the size by steps from the current global font mode.
		 */
		fun setTextSize(tv: TextView?, standerSize: Float) {
			if (tv == null) {
				return
			}
			PELogUtils.d("testfont", "testfont setTextSize 2 standerSize=$standerSize")
			val newSize = getModeSize(tv.context, standerSize, PEUILib.getFontChanger().fontType)
			if (tv.textSize != newSize) {
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, newSize)
			}
		}

		/**
		 * Picks the configured size for the current mode (ELDER shares the extra-large value) and
		 * converts it with unit. For example, in LARGE mode with largeSize 36 and PX, the result
		 * is 36. With largeSize 0, it is the standard size plus one step.
		 */
		fun getModeSize(ctx: Context, standerSize: Float,
						largeSize: Float, extLargeSize: Float, extSuperLargeSize: Float,
						unit: Int): Float {
			PELogUtils.d("testfont", "testfont getModeSize 2 standerSize=$standerSize largeSize=$largeSize extLargeSize=$extLargeSize extSuperLargeSize=$extSuperLargeSize unit=$unit")
			val fontType = PEUILib.getFontChanger().fontType
			val tempSize: Float
			tempSize = when (fontType) {
				LARGE -> largeSize
				EXTRALARGE, ELDER -> extLargeSize
				SUPERLARGE -> extSuperLargeSize
				else -> standerSize
			}
			// Zero means this mode has no configured size. The standard size is converted first,
			// then stepped.
			return if (tempSize == 0F) {
				getModeSize(ctx,
						TypedValue.applyDimension(unit, standerSize, ctx.resources.displayMetrics),
						fontType)
			} else {
				TypedValue.applyDimension(unit, tempSize, ctx.resources.displayMetrics)
			}
		}

		/**
		 * Adds one resource step (the sp2 dimension, in px) per level: one for LARGE, two for
		 * EXTRALARGE or ELDER, three for SUPERLARGE. For example, if the step is d px, a 32 px
		 * standard size becomes 32 + 3d in SUPERLARGE.
		 */
		fun getModeSize(ctx: Context, standerSize: Float,
								fontSizeType: FontSizeType): Float {
			PELogUtils.d("testfont", "testfont getModeSize 1 standerSize=$standerSize fontSizeType=$fontSizeType")
			init(ctx)
			var newSize = standerSize
			when (fontSizeType) {
				LARGE -> newSize = standerSize + sTextSizeDiff4
				EXTRALARGE, ELDER -> newSize = standerSize + sTextSizeDiff4 + sTextSizeDiff4
				SUPERLARGE -> newSize = standerSize + sTextSizeDiff4 + sTextSizeDiff4 + sTextSizeDiff4
				else -> {
				}
			}
			return newSize
		}
	}

	/**
	 * 设置滚动
	 */
	fun setMarqueeEnable(enable: Boolean) {
		// MARQUEE scrolls the text and END truncates it with an ellipsis. Passing the new flag to
		// onWindowFocusChanged makes TextView re-evaluate its marquee immediately.
		if (isMarqueeEnable != enable) {
			isMarqueeEnable = enable
			ellipsize = if (isMarqueeEnable) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
			onWindowFocusChanged(isMarqueeEnable)
		}
	}

	/**
	 * 设置滚动
	 */
	private var isMarqueeEnable: Boolean = false
	fun isMarqueeEnable()=isMarqueeEnable

	/**
	 * 开启滚动时视为已获得焦点
	 */
	override fun isFocused(): Boolean {
		// TextView runs a marquee only for a focused or selected view, so focus is reported from
		// the marquee flag alone and the real focus is ignored.
		return isMarqueeEnable
	}

	override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
		// While the marquee is on, TextView is always told the view gained focus, so losing focus
		// does not stop scrolling.
		super.onFocusChanged(isMarqueeEnable || focused, direction, previouslyFocusedRect)
	}

	override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
		super.onWindowFocusChanged(isMarqueeEnable || hasWindowFocus)
	}

	// "b" picks the bold asset and any other name picks medium. CUSTOM_TYPEFACE is not updated.
	fun setTypefaceBase(typefaceName: String) {
		if (typefaceName == "b") {
			setTypeface(Typeface.createFromAsset(context.assets, PEFontChangerContract.Fonts.IQYHT_BOLD_FONT))
		} else {
			setTypeface(Typeface.createFromAsset(context.assets, PEFontChangerContract.Fonts.IQYHT_MEDIUM_FONT))
		}

	}

	/**
	 * 强制字体大小
	 */
	fun setForceFontSize(fontSize: Int) {

		// All mode sizes are set equal and nonzero, so every font mode resolves to exactly
		// fontSize px with no steps.
		mTextSizeStander = fontSize.toFloat()
		mTextSizeLarge = fontSize.toFloat()
		mTextSizeExtLarge = fontSize.toFloat()
		mTextSizeSuperLarge = fontSize.toFloat()
		AppFont.setTextSize(this, mTextSizeStander, mTextSizeLarge, mTextSizeExtLarge, mTextSizeSuperLarge, TypedValue.COMPLEX_UNIT_PX)
	}

	/**
	 * 新设置字号
	 */
	fun setFontSize(fontSize: Int) {

		// Only the standard size changes. Modes with their own configured sizes keep them.
		mTextSizeStander = fontSize.toFloat()
		AppFont.setTextSize(this, mTextSizeStander, mTextSizeLarge, mTextSizeExtLarge, mTextSizeSuperLarge, TypedValue.COMPLEX_UNIT_PX)
	}

	// LinearGradient requires at least two colors and, when positions are given, the same number
	// of positions as colors. Otherwise it throws at the next onDraw.
	fun setTextColor(triple: FloatArray, vararg colors: Int) {
		textColorPositions = triple
		textColors = colors
		textShader = null
		invalidate()
	}

	// An empty color array makes onDraw drop the shader, so the plain color list is drawn instead
	// of the gradient.
	override fun setTextColor(colorStateList: ColorStateList) {
		setTextColor(floatArrayOf(), *intArrayOf())
		textColorPositions = null
		super.setTextColor(colorStateList)
	}

	// Leaves any gradient in place, and an active shader still replaces this color when drawing.
	// setTextColorAndClearFloatArray drops the gradient first.
	override fun setTextColor(color: Int) {
		super.setTextColor(color)
	}

	fun setTextColorAndClearFloatArray(color: Int) {
		setTextColor(floatArrayOf(), *intArrayOf())
		textColorPositions = null
		super.setTextColor(color)
	}


	// The view size the cached shader was built for.
	public var cacheTextColorW: Int = 0
	public var cacheTextColorH: Int = 0

	// The gradient runs diagonally from the top-left to the bottom-right of the whole view and
	// repeats beyond it. It is rebuilt only when the size changes or the cache was cleared. The
	// paint's shader is reassigned on every draw, so null removes any earlier gradient.
	override fun onDraw(canvas: Canvas) {
		val w = width
		val h = height
		// 宽高变化时重新生成渐变
		if (textColors != null) {
			if (textColors!!.isNotEmpty()) {
				if (textShader == null || cacheTextColorW != w || cacheTextColorH != h) {
					cacheTextColorW = w
					cacheTextColorH = h
					textShader = LinearGradient(0f, 0f, w.toFloat(), h.toFloat(), textColors!!, textColorPositions, Shader.TileMode.REPEAT)
				}
			} else {
				textShader = null
			}
		} else {
			textShader = null
		}
		paint.shader = textShader
		super.onDraw(canvas)
	}

	fun setPEScaleInfo(scaleSizeInfo: PEScaleSizeInfo) {
		this.scaleSizeInfo = scaleSizeInfo
		// Only triggers a new measure pass. The already-scaled image is not rebuilt.
		requestLayout()
	}


	fun setUnderlineText(value: String) {
		// 设置下划线
		val content = SpannableString(value)
		val span = UnderlineSpan()
		// The span covers the whole string. An empty string gets a zero-length span.
		content.setSpan(span, 0, value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
		text = content
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		// After the normal measure, each measured dimension is passed through PEScaleSize with
		// this view's scale info. The result is stored only if either dimension changed.
		scaleSizeInfo?.run {
			val addSizeW = PEScaleSize.getSize(context, measuredWidth, this.width)
			val addSizeH = PEScaleSize.getSize(context, measuredHeight, this.height)
			if (addSizeW != measuredWidth || addSizeH != measuredHeight) {
				setMeasuredDimension(addSizeW, addSizeH)
			}
		}

	}

	// Kotlin runs initializers in textual order, so this block must stay below every property
	// initializer. Otherwise those initializers would overwrite what getAttrs sets.
	init {
		getAttrs(context, attrs)
	}
}
