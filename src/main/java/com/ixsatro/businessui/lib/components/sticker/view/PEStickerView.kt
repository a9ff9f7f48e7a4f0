/*
 * Shows a sticker preview by stacking a Lottie animation view and a Fresco drawee view at full
 * size, keeping only one of them visible. setEmoticonWithUrl picks the content. A non-empty
 * emoticon URL is played as an animation. Otherwise a valid preview image URL is loaded into the
 * drawee view, and anything else puts a placeholder resource on the Lottie view.
 */
package com.ixsatro.businessui.lib.components.sticker.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.airbnb.lottie.LottieOnCompositionLoadedListener
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.ixsatro.base.lib.utils.PELogUtils
import com.ixsatro.base.lib.utils.PEStringUtils
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView
import com.ixsatro.ui.widget.PELottieAnimationView
import com.ixsatro.ui.widget.PEScreenItemFrameLayout

class PEStickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PEScreenItemFrameLayout(context, attrs, defStyle) {

    var lvLottiePreview: PELottieAnimationView? = null

    var ivPreview: PESizeSimpleDraweeView? = null

    init {
        lvLottiePreview = PELottieAnimationView(context)
        ivPreview = PESizeSimpleDraweeView(context)
        lvLottiePreview?.visibility = View.GONE
        ivPreview?.visibility = View.GONE

        // Both children share one match-parent LayoutParams, so they overlap; ivPreview is added
        // last and draws above the Lottie view.
        val l = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        addView(lvLottiePreview, l)
        addView(ivPreview, l)
    }

    /**
     * 设置表情预览
     * @param previewImgUrl String? 图片预览地址
     * @param emoticonUrl String? 表情包地址
     * @param listener LottieOnCompositionLoadedListener? 加载监听
     */
    fun setEmoticonWithUrl(
        previewImgUrl: String?,
        emoticonUrl: String?,
        listener: LottieOnCompositionLoadedListener?
    ) {
        PELogUtils.e(
            "Sticker_BIZ",
            "setEmoticonWithUrl: img $previewImgUrl emoticon $emoticonUrl"
        )
        // Listeners are replaced only when one is passed; a null listener leaves any earlier
        // listeners attached to the Lottie view.
        listener?.let {
            lvLottiePreview?.apply {
                this.removeAllLottieOnCompositionLoadedListener()
                this.addLottieOnCompositionLoadedListener(listener)
            }
        }

        if (!TextUtils.isEmpty(emoticonUrl)) {
            lvLottiePreview?.setAnimationFromUrl(emoticonUrl)
            lvLottiePreview?.playAnimation()
            showContentView(true)
        } else {
            // When no animation will load, the listener is called at once with a null composition,
            // so a caller waiting on it still gets a callback.
            listener?.onCompositionLoaded(null)
            if (!PEStringUtils.isEmpty(previewImgUrl) && PEStringUtils.isValidUrl(previewImgUrl!!)) {
                // The hierarchy is rebuilt on every image load: it shows light gray while loading
                // and red on failure.
                val hierarchy = GenericDraweeHierarchyBuilder(resources)
                    .setPlaceholderImage(ColorDrawable(Color.LTGRAY))
                    .setFailureImage(ColorDrawable(Color.RED))
                    .build()
                ivPreview?.hierarchy = hierarchy
                ivPreview?.setImageURI(previewImgUrl)

                showContentView(false)
            } else {
                // If neither URL is usable, the placeholder resource goes on the Lottie view, and
                // that view is the one shown.
                lvLottiePreview?.setImageResource(getEmoticonPlaceHolder())
                showContentView(true)
            }
            PELogUtils.e(
                "Sticker_BIZ",
                "setEmoticonWithUrl: show image"
            )
        }

        // The whole view is made visible on every call, whichever branch ran.
        setVisibility(View.VISIBLE)
    }

    fun getEmoticonPlaceHolder(): Int {
        return 0
    }

    /**
     * Switches the two children between VISIBLE and GONE, so only one takes layout space.
     */
    private fun showContentView(isLottie: Boolean) {
        if (isLottie) {
            lvLottiePreview?.visibility = View.VISIBLE
            ivPreview?.visibility = View.GONE
        } else {
            lvLottiePreview?.visibility = View.GONE
            ivPreview?.visibility = View.VISIBLE
        }
    }

    fun removeAllLottieOnCompositionLoadedListener() {
        lvLottiePreview?.removeAllLottieOnCompositionLoadedListener()
    }

}
