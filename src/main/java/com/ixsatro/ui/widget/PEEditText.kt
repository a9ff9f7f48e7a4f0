/*
 * EditText that reads a style token, an optional custom typeface and a set of scaled text sizes
 * from XML, then hands those sizes to PETextView.AppFont.setTextSize. getAttrs runs once from the
 * initializer and collects the sizes into fields before onSizeChanged passes them on. A back key
 * released while the soft keyboard is up is reported to an optional OnBackListener without
 * consuming the event.
 */
package com.ixsatro.ui.widget

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.lib.host.PEFontChangerContract

open class PEEditText (context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
    : EditText(context, attrs, defStyleAttr, defStyleRes){

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : this(context, attrs, defStyle, 0)

    var mStyleToken = 0
    /**
     * Text size in pixels present when getAttrs runs; the other sizes are 0 when their XML
     * attribute is absent.
     */
    var mTextSizeStander = 0f
    var mTextSizeLarge = 0f
    var mTextSizeExtLarge = 0f
    var mTextSizeElder = 0f
    var mTextSizeSuperLarge = 0f

    protected var CUSTOM_TYPEFACE: Typeface? = null

    protected var CUSTOM_TYPEFACE_NAME: String? = null

    private var listener : OnBackListener? = null
    private var scaleSizeInfo: PEScaleSizeInfo? = null


    /**
     * getAttrs is open and runs here, so an override in a subclass runs before that subclass's own
     * property initializers.
     */
    init {
        getAttrs(context, attrs)
    }

    public fun setOnBackListener(listener : OnBackListener?){
        this.listener = listener
    }


    open fun getAttrs(context: Context, attrs: AttributeSet?) {
        // The XML text size, or the default one without attrs, is kept as the standard size that
        // the scale sizes are chosen from.
        mTextSizeStander = getTextSize()
        attrs?.let {
            val array = context.obtainStyledAttributes(it, R.styleable.peView)
            // Keeps the current token, 0 by default, when peToken is absent.
            mStyleToken = array.getInt(R.styleable.peView_peToken, mStyleToken)
            array.recycle()
            val fontArray = context.obtainStyledAttributes(it, R.styleable.AppFontTextView)
            val textFace = fontArray.getString(R.styleable.AppFontTextView_textFace)
            mTextSizeLarge = fontArray.getDimension(R.styleable.AppFontTextView_textSizeLarge, 0f)
            mTextSizeExtLarge = fontArray.getDimension(R.styleable.AppFontTextView_textSizeExtLarge, 0f)
            mTextSizeElder = fontArray.getDimension(R.styleable.AppFontTextView_textSizeElder, 0f)
            mTextSizeSuperLarge = fontArray.getDimension(R.styleable.AppFontTextView_textSizeSuperLarge, 0f)
            fontArray.recycle()
            // A null or empty textFace leaves the custom typeface unset; the short codes b, r, m,
            // l and cb all load the IQYHT_BOLD_FONT asset.
            if (!(textFace == null || TextUtils.isEmpty(textFace))) {
                if (textFace == "b") {
                    CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
                    CUSTOM_TYPEFACE = Typeface.createFromAsset(getContext().assets, PEFontChangerContract.Fonts.IQYHT_BOLD_FONT);
                } else if (textFace == "r") {
                    CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
                    CUSTOM_TYPEFACE = Typeface.createFromAsset(getContext().assets, PEFontChangerContract.Fonts.IQYHT_BOLD_FONT);
                } else if (textFace == "m") {
                    CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
                    CUSTOM_TYPEFACE = Typeface.createFromAsset(getContext().assets, PEFontChangerContract.Fonts.IQYHT_BOLD_FONT);
                } else if (textFace == "l") {
                    CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
                    CUSTOM_TYPEFACE = Typeface.createFromAsset(getContext().assets, PEFontChangerContract.Fonts.IQYHT_BOLD_FONT);
                } else if ("cb" == textFace) {
                    CUSTOM_TYPEFACE_NAME = "IQYHT-Bold"
                    CUSTOM_TYPEFACE = Typeface.createFromAsset(getContext().assets, PEFontChangerContract.Fonts.IQYHT_BOLD_FONT);
                } else if (!TextUtils.isEmpty(textFace)) {
                    // Any other value is treated as an asset font path
                    CUSTOM_TYPEFACE_NAME = "otherName"
                    CUSTOM_TYPEFACE = Typeface.createFromAsset(getContext().assets, textFace);
                }
            }
            // The elder size falls back to the extra-large size when not given, so both are 0 only
            // if neither attribute is set.
            if (mTextSizeElder == 0f){
                mTextSizeElder = mTextSizeExtLarge
            }
        }

        scaleSizeInfo = PEScaleSize.getAttrs(context, attrs, 0, 0)
        onSizeChanged()
    }

    /**
     * Returning false never consumes the key, so the back press still reaches the input method and
     * normal handling; only the release, not the press, notifies the listener.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP){
            listener?.onBack(this)
        }
        return false
    }

    /**
     * A private helper distinct from View.onSizeChanged(w, h, oldw, oldh) and run only from
     * getAttrs; the elder size is not among the sizes it passes.
     */
    private fun onSizeChanged() {
        PETextView.AppFont.setTextSize(this, mTextSizeStander, mTextSizeLarge, mTextSizeExtLarge, mTextSizeSuperLarge, 0)
    }

    interface OnBackListener {
        fun onBack(textView: TextView)
    }

}
