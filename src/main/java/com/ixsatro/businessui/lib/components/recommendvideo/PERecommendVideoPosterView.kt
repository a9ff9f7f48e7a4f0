/*
 * Builds the cover of a recommended-video card: a poster image, optional duration text, left and
 * right tag images, a play icon and an animated now-playing hint, all inflated from one layout
 * into this LinearLayout. setData hides every optional element and then shows only those whose
 * input is non-empty, and it records whether the item is a video. setCurrentPlaying reads that
 * flag, so setData should run for an item before its playing state is set.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ixsatro.base.lib.utils.PEScreenUtils
import com.ixsatro.businessui.lib.R
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView
import com.ixsatro.ui.util.PEFrescoUtils
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PETextView

/**
 * 推荐视频卡片封面图
 */
public class PERecommendVideoPosterView @JvmOverloads constructor(
    context: Context,
attrs: AttributeSet? = null,
defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var mPosterImg: PESizeSimpleDraweeView
    private lateinit var mTagImg: PESizeSimpleDraweeView
    private lateinit var mTimeView: PETextView
    private lateinit var mPlayImg: PEIconFontView
    private lateinit var mPlayHintView: PERecommendPlayingHintView
    private lateinit var mLeftTag: PESizeSimpleDraweeView
    /**
     * Set by setData so that setCurrentPlaying toggles the play icon only for video items; it
     * stays true until setData passes false.
     */
    private var mIsVideo: Boolean = true

    init {
        initView()
    }

    private fun initView() {
        // attachToRoot is true, so the layout's views become children of this view, and all
        // lateinit fields are bound from init before any public method can run.
        LayoutInflater.from(context).inflate(R.layout.pe_recommend_video_poster, this, true)
        mPosterImg = findViewById(R.id.image_news_recommend_video_poster)
        mTagImg = findViewById(R.id.image_news_recommend_video_tag_right)
        mTimeView = findViewById(R.id.tv_news_recommend_video_time)
        mPlayImg = findViewById(R.id.iv_news_recommend_video_play)
        mLeftTag = findViewById(R.id.tv_news_recommend_left_tag)
        mPlayHintView = findViewById(R.id.tv_news_recommend_play_hint)
    }

    fun setAutoFontSize(useAutoFontSize: Boolean) {
        mTimeView.setAutoFontSize(useAutoFontSize)
        mPlayImg.setAutoFontSize(useAutoFontSize)
        mPlayHintView.setAutoFontSize(useAutoFontSize)
        mLeftTag.setAutoFontSize(useAutoFontSize)
        mTagImg.setAutoFontSize(useAutoFontSize)
    }

    /**
     * Each optional view is hidden first and shown again only on non-empty input, so a reused view
     * never keeps the previous item's time text, play icon or tags.
     */
    fun setData(
        timeText: String = "",
        posterUrl: String? = "",
        isVideo: Boolean = true,
        leftTagUrl: String? = "",
        rightTagUrl: String? = ""
    ) {
        mTimeView.visibility = GONE
        if (!TextUtils.isEmpty(timeText)) {
            mTimeView.text = timeText
            mTimeView.visibility = VISIBLE
        }
        if (!TextUtils.isEmpty(posterUrl)) {
            mPosterImg.setImageURI(posterUrl)
        } else {
            mPosterImg.setImageURI("")
        }
        mPlayImg.visibility = GONE
        mIsVideo = isVideo
        if (isVideo) {
            mPlayImg.visibility = VISIBLE
        }
        mTagImg.visibility = GONE
        mLeftTag.visibility = GONE
        if (!TextUtils.isEmpty(leftTagUrl)) {
            mLeftTag.visibility = VISIBLE
            // The tag image gets 17 dp converted to pixels as its size, the same value as the
            // right tag.
            PEFrescoUtils.loadImageAdaptiveWidthAndHeight(mLeftTag, leftTagUrl, PEScreenUtils.dip2px(context, 17))
        } else {
            mLeftTag.visibility = GONE
        }
        if (!TextUtils.isEmpty(rightTagUrl)) {
            mTagImg.visibility = VISIBLE
            PEFrescoUtils.loadImageAdaptiveWidthAndHeight(mTagImg, rightTagUrl, PEScreenUtils.dip2px(context, 17))
        } else {
            mTagImg.visibility = GONE
        }
    }

    /**
     * The hint is shown and animated only while playing. For video items the play icon is the
     * hint's opposite: isPlaying true hides the icon and false shows it. Non-video items keep the
     * icon hidden as setData left it.
     */
    fun setCurrentPlaying(isPlaying: Boolean) {
        if (isPlaying) {
            mPlayHintView.visibility = VISIBLE
            mPlayHintView.startAnim()
        } else {
            mPlayHintView.visibility = GONE
            mPlayHintView.stopAnim()
        }
        if (mIsVideo) {
            if (isPlaying) {
                mPlayImg.visibility = GONE
            } else {
                mPlayImg.visibility = VISIBLE
            }
        }
    }

    fun setCurrentPlayingHintText(text: String) {
        mPlayHintView.setTitle(text)
    }

}
