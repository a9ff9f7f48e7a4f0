/*
 * Shows a short streamer status line. In the living style it has a circular avatar, a running
 * volume animation and a coloured background with rounded bottom corners; in the idle style it
 * shows only the text on a different colour. The view starts hidden. bind shows it for a non-empty
 * description and applies one of the two styles, while an empty description hides it. pauseAnim
 * and resumeAnim let the owner stop and restart the animation, and resumeAnim only restarts it
 * when both this view and the animation are visible.
 */
package com.ixsatro.businessui.lib.pages.schedule.widget

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixsatro.ui.fresco.PESimpleDraweeView
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.util.PEFrescoUtils
import com.ixsatro.ui.widget.PEPVolumeAnim
import com.ixsatro.ui.widget.PETextView

class PEStreamerTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val avatarView: PESimpleDraweeView
    private val textView: PETextView
    private val volumeAnim: PEPVolumeAnim

    init {
        orientation = HORIZONTAL
        // Not clickable or focusable, so touches on the tip are not consumed here and reach the
        // parent.
        isClickable = false
        isFocusable = false
        // 4dp of horizontal and 2dp of vertical padding, taken from the ui library's dimens.
        val h = resources.getDimensionPixelSize(R.dimen.dp4)
        val v = resources.getDimensionPixelSize(R.dimen.dp2)
        setPadding(h, v, h, v)

        // attachToRoot is true, so the inflated avatar, text and animation become direct children
        // of this LinearLayout.
        LayoutInflater.from(context).inflate(com.ixsatro.businessui.lib.R.layout.pe_view_streamer_tip, this, true)
        avatarView = findViewById(com.ixsatro.businessui.lib.R.id.streamer_tip_avatar)
        textView = findViewById(com.ixsatro.businessui.lib.R.id.streamer_tip_text)
        volumeAnim = findViewById(com.ixsatro.businessui.lib.R.id.streamer_tip_anim)

        avatarView.setCircle(true)
        // Hidden until bind receives a non-empty description.
        visibility = GONE
    }

    fun bind(desc: String?, isLiving: Boolean, avatarUrl: String?) {
        // Both a null and an empty description hide the view.
        if (TextUtils.isEmpty(desc)) {
            hide()
            return
        }
        visibility = VISIBLE
        textView.text = desc
        // Each style sets the visibility of the avatar and the animation itself, so switching from
        // living to idle on a later bind removes both.
        if (isLiving) applyLivingStyle(avatarUrl) else applyIdleStyle()
    }

    fun hide() {
        // Stops the animation before hiding, so it does not keep running while the view is gone.
        pauseAnim()
        visibility = GONE
    }

    fun pauseAnim() {
        volumeAnim.stopAnim()
    }

    fun resumeAnim() {
        // After hide or the idle style, the animation is GONE and this call does nothing; only a
        // living bind makes resume effective.
        if (visibility == VISIBLE && volumeAnim.visibility == VISIBLE) {
            volumeAnim.startAnim()
        }
    }

    private fun applyIdleStyle() {
        avatarView.visibility = GONE
        volumeAnim.stopAnim()
        volumeAnim.visibility = GONE
        textView.setTextColor(ContextCompat.getColor(context, R.color.pec130100))
        background = buildBackground(R.color.pec130000)
    }

    private fun applyLivingStyle(avatarUrl: String?) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.pec140100))
        background = buildBackground(R.color.pec120000)

        if (TextUtils.isEmpty(avatarUrl)) {
            avatarView.visibility = GONE
        } else {
            avatarView.visibility = VISIBLE
            // The image is requested at the avatar's layout-param size from the inflated layout.
            PEFrescoUtils.loadImageURI(
                avatarView,
                avatarUrl,
                avatarView.layoutParams.width,
                avatarView.layoutParams.height,
                true, null, true, 0f, 0
            )
        }

        val animColor = ContextCompat.getColor(context, R.color.pec140100)
        volumeAnim.visibility = VISIBLE
        volumeAnim.setPEColor(animColor)
        volumeAnim.startAnim()
    }

    private fun buildBackground(colorRes: Int): GradientDrawable {
        // getDimension returns the dp4 radius already converted to pixels as a float.
        val radius = resources.getDimension(R.dimen.dp4)
        return GradientDrawable().apply {
            setColor(ContextCompat.getColor(context, colorRes))
            // only the bottom corners are rounded
            cornerRadii = floatArrayOf(
                0f, 0f,
                0f, 0f,
                radius, radius,
                radius, radius
            )
        }
    }

    companion object {
        const val STATUS_LIVING = "1"
        const val STATUS_ENDED = "2"
    }
}
