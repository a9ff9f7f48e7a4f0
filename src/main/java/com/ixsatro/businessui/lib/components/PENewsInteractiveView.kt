/*
 * Article interaction bar that inflates pe_layout_news_interactive into itself, keeps references
 * to its child views and starts with the buttons shown and the back icon hidden. Callers push
 * state in through the setters, which turn counts into labels and flags into icon glyphs and
 * colors. Taps on each button are passed to an optional lambda.
 */
package com.ixsatro.businessui.lib.components

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.base.lib.utils.PENumberUtils
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.ui.lib.PEUILib
import com.ixsatro.ui.lib.host.PEFontChangerContract
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PEScreenItemFrameLayout
import com.ixsatro.ui.widget.PETextView

/**
 * 资讯交互区域，包含评论、点赞、收藏、分享按钮及返回按钮
 */
class PENewsInteractiveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    PEScreenItemFrameLayout(context, attrs, defStyle) {


    /**
     * Each callback stays null until its setter is called, so taps before that do nothing, and
     * setting it again replaces the earlier lambda.
     */
    private var mOnDiscussClickListener: (() -> Unit)? = null
    private var mOnLikeClickListener: (() -> Unit)? = null
    private var mOnFavoriteClickListener: (() -> Unit)? = null
    private var mOnShareClickListener: (() -> Unit)? = null
    private var mOnBackClickListener: (() -> Unit)? = null

    private lateinit var mLayoutRoot: FrameLayout
    private lateinit var mButtonsLayout: View
    private lateinit var mBackImg: PEIconFontView
    private lateinit var mLayoutDisCuss: View
    private lateinit var mLayoutLike: View
    private lateinit var mLayoutFavorite: View
    private lateinit var mLayoutShare: View
    private lateinit var mDiscussTextView: PETextView
    private lateinit var mLikeTextView: PETextView
    private lateinit var mFavoriteTextView: PETextView
    private lateinit var mShareTextView: PETextView

    private lateinit var mDiscussImg: PEIconFontView
    private lateinit var mLikeImg: PEIconFontView
    private lateinit var mFavoriteImg: PEIconFontView
    private lateinit var mShareImg: PEIconFontView
    private var mIsLike = false
    private var mIsFavorite = false


    /**
     * Runs during construction, so all lateinit view references are assigned before a caller can
     * use any public setter.
     */
    init {
        initView()
    }

    private fun initView() {
        // Inflation must come first and attaches to this layout, because the findViewById lookups
        // below search this view's own children.
        LayoutInflater.from(context).inflate(R.layout.pe_layout_news_interactive, this, true)
        mLayoutRoot = findViewById(R.id.lay_root)
        mButtonsLayout = findViewById(R.id.layout_interactive_buttons)
        mBackImg = findViewById(R.id.iv_back)
        mLayoutDisCuss = findViewById(R.id.layout_discuss)
        mLayoutLike = findViewById(R.id.layout_like)
        mLayoutFavorite = findViewById(R.id.layout_favorite)
        mLayoutShare = findViewById(R.id.layout_share)
        mDiscussTextView = findViewById(R.id.tv_discuss)
        mLikeTextView = findViewById(R.id.tv_like)
        mFavoriteTextView = findViewById(R.id.tv_favorite)
        mShareTextView = findViewById(R.id.tv_share)
        mDiscussImg = findViewById(R.id.iv_discuss)
        mLikeImg = findViewById(R.id.iv_like)
        mFavoriteImg = findViewById(R.id.iv_favorite)
        mShareImg = findViewById(R.id.iv_share)
        // Clicks are taken on each button's layout container, and on the back icon itself.
        mLayoutDisCuss.setOnClickListener { notifyDiscussClick() }
        mLayoutLike.setOnClickListener { notifyLikeClick() }
        mLayoutFavorite.setOnClickListener { notifyFavoriteClick() }
        mLayoutShare.setOnClickListener { notifyShareClick() }
        mBackImg.setOnClickListener { notifyBackClick() }
        showInteractiveButtons()
        setNewsInteractiveBackgroundCorner()
    }

    /**
     * Corner radius follows the font size type: LARGE gives 31 dp, ELDER shares EXTRALARGE's 34,
     * and any unlisted type falls back to 28 before dip2px converts it. A background that is not a
     * GradientDrawable is left unchanged. Because this is only called from initView, font changes
     * made later are not applied.
     */
    private fun setNewsInteractiveBackgroundCorner() {
        if (mLayoutRoot.background is GradientDrawable) {
            val gradientDrawable = mLayoutRoot.background as GradientDrawable
            val flCornerSize = when (PEUILib.getFontChanger().fontType) {
                PEFontChangerContract.FontSizeType.STANDARD -> 28
                PEFontChangerContract.FontSizeType.LARGE -> 31
                PEFontChangerContract.FontSizeType.EXTRALARGE, PEFontChangerContract.FontSizeType.ELDER -> 34
                PEFontChangerContract.FontSizeType.SUPERLARGE -> 36
                else -> 28
            }
            gradientDrawable.cornerRadius = PEScreenUtils.dip2px(context, flCornerSize).toFloat()
        }
    }

    /**
     * Like is always hidden and favorite shows only for video. The width comes from dp200 for
     * video or dp144 for news and is written into the existing layout params.
     */
    fun setAQYUI(isVideo: Boolean = false) {
        mLayoutLike.visibility = View.GONE
        if (isVideo) {
            // 爱奇艺视频类型，显示：[评论][收藏][分享]
            mLayoutFavorite.visibility = View.VISIBLE
        } else {
            // 爱奇艺资讯类型，显示：[评论][分享]
            mLayoutFavorite.visibility = View.GONE
        }
        mButtonsLayout.layoutParams.width = resources.getDimension(
            if (isVideo)
                com.ixsatro.ui.lib.R.dimen.dp200
            else
                com.ixsatro.ui.lib.R.dimen.dp144
        ).toInt()
    }

    /**
     * The two modes exclude each other: each one shows either the button bar or the back icon and
     * hides the other.
     */
    fun showInteractiveButtons() {
        mButtonsLayout.visibility = View.VISIBLE
        mBackImg.visibility = View.GONE
    }

    fun showBackButton() {
        mBackImg.visibility = View.VISIBLE
        mButtonsLayout.visibility = View.GONE
    }

    /**
     * A count above zero is formatted by handleLikeAndDiscussCount. Zero or a negative count shows
     * the write-comment prompt instead: 0 gives the prompt, while 5 gives the formatted count.
     */
    fun setDiscussNum(num: Int) {
        mDiscussTextView.text = if (0 < num) {
            PENumberUtils.handleLikeAndDiscussCount(num)
        } else {
            getContext().getString(R.string.pe_news_interactive_write_comment)
        }
    }

    /**
     * Stores the flag, switches the icon glyph between its liked and unliked forms, and applies
     * the matching color style.
     */
    fun setLike(isLike: Boolean) {
        mIsLike = isLike
        mLikeImg.text = if (isLike) "\ue94e" else "\ue948"
        if (isLike) setSelectedIconColor(mLikeImg) else setUnSelectedIconColor(mLikeImg)
    }

    /**
     * Follows the same rule as setDiscussNum, using the like label as the fallback for counts of
     * zero or less.
     */
    fun setLikeNum(num: Int) {
        mLikeTextView.text =
            if (0 < num) {
                PENumberUtils.handleLikeAndDiscussCount(num)
            } else {
                getContext().getString(R.string.pe_news_interactive_like)
            }
    }

    /**
     * Also overwrites mFavoriteTextView with the done label or the plain label, so whichever of
     * this and setFavoriteNum runs last decides that text.
     */
    fun setFavorite(isFavorite: Boolean) {
        mIsFavorite = isFavorite
        mFavoriteImg.text = if (isFavorite) "\ue910" else "\ue911"

        if (isFavorite) {
            setSelectedIconColor(mFavoriteImg)
            mFavoriteTextView.text =
                getContext().getString(R.string.pe_news_interactive_favorite_done)
        } else {
            setUnSelectedIconColor(mFavoriteImg)
            mFavoriteTextView.text = getContext().getString(R.string.pe_news_interactive_favorite)
        }
    }

    /**
     * Passes three stop positions and three resolved colors to the icon, and the last two colors
     * are the same.
     */
    private fun setSelectedIconColor(peIconFontView: PEIconFontView) {
        peIconFontView.setTextColor(
            floatArrayOf(0f, 0.5f, 1.0f),
            geCurColor(com.ixsatro.ui.lib.R.color.pec000300),
            geCurColor(com.ixsatro.ui.lib.R.color.pec000400),
            geCurColor(com.ixsatro.ui.lib.R.color.pec000400)
        )
    }

    /**
     * Sets one flat color and clears the stop array that setSelectedIconColor left behind.
     */
    private fun setUnSelectedIconColor(peIconFontView: PEIconFontView) {
        peIconFontView.setTextColorAndClearFloatArray(geCurColor(com.ixsatro.ui.lib.R.color.pec020600))
    }

    /**
     * A count of zero or less falls back to the plain favorite label, even when the item is marked
     * as favorited.
     */
    fun setFavoriteNum(num: Int) {
        mFavoriteTextView.text = if (0 < num)
            PENumberUtils.handleLikeAndDiscussCount(num)
        else
            getContext().getString(R.string.pe_news_interactive_favorite)
    }

    fun setShareNum(num: Int) {
        mShareTextView.text = if (0 < num) {
            PENumberUtils.handleLikeAndDiscussCount(num)
        } else {
            getContext().getString(R.string.pe_news_interactive_share)
        }
    }

    private fun geCurColor(color: Int): Int {
        return ContextCompat.getColor(context, color)
    }

    /**
     * Each notify method passes a tap on only if the matching lambda has been set.
     */
    private fun notifyDiscussClick() {
        mOnDiscussClickListener?.invoke()
    }

    private fun notifyLikeClick() {
        mOnLikeClickListener?.invoke()
    }

    private fun notifyFavoriteClick() {
        mOnFavoriteClickListener?.invoke()
    }

    private fun notifyShareClick() {
        mOnShareClickListener?.invoke()
    }

    private fun notifyBackClick() {
        mOnBackClickListener?.invoke()
    }

    fun setOnDiscussClickListener(listener: () -> Unit) {
        mOnDiscussClickListener = listener
    }

    fun setOnLikeClickListener(listener: () -> Unit) {
        mOnLikeClickListener = listener
    }

    fun setOnFavoriteClickListener(listener: () -> Unit) {
        mOnFavoriteClickListener = listener
    }

    fun setOnShareClickListener(listener: () -> Unit) {
        mOnShareClickListener = listener
    }

    fun setOnBackClickListener(listener: () -> Unit) {
        mOnBackClickListener = listener
    }

}
