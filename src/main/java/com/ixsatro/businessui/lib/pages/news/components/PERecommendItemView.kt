/*
 * Shows one recommended item as a card with a poster, a title, a duration with a play icon, and
 * image tags at the poster's top corners. The constructor inflates the layout once and caches its
 * child views. setData then fills every cached view from a PERelatedRecMatchEntity. Each text,
 * image and visibility is reset on every call, so a reused view shows nothing left from an earlier
 * item.
 */
package com.ixsatro.businessui.lib.pages.news.components

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixsatro.appbusinessui.lib.R
import com.ixsatro.business.lib.match.entity.PEPicInfoV2Entity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView
import com.ixsatro.ui.widget.PEIconFontView
import com.ixsatro.ui.widget.PETextView
import java.util.Locale

/**
 * Creating the view from code or from XML both run init, so the child views are ready before
 * setData is first called.
 */
class PERecommendItemView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    private lateinit var mPosterImg: PESizeSimpleDraweeView //封面
    private lateinit var mTagImg: PESizeSimpleDraweeView //封面右上角的标签
    private lateinit var mTimeView: PETextView //视频时长
    private lateinit var mPlayImg: PEIconFontView //播放的icon
    private lateinit var mTitleView: PETextView //标题
    private lateinit var mLeftTag: PESizeSimpleDraweeView //封面左上角的标签
    private var mData: PERelatedRecMatchEntity? = null

    init {
        initView()
    }

    /**
     * Inflating with attachToRoot true adds the layout under this LinearLayout, so the
     * findViewById calls below search inside it; every lateinit field must be set here before
     * setData touches it.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(
                R.layout.pe_item_news_recommend_video,
                this,
                true
        )

        mPosterImg = findViewById(R.id.image_news_recommend_video_poster)
        mTagImg = findViewById(R.id.image_news_recommend_video_tag_right)
        mTimeView = findViewById(R.id.tv_news_recommend_video_time)
        mPlayImg = findViewById(R.id.iv_news_recommend_video_play)
        mTitleView = findViewById(R.id.tv_news_recommend_video_title)
        mLeftTag=findViewById(R.id.tv_news_recommend_left_tag)

    }

    fun setData(t: PERelatedRecMatchEntity) {
        mData=t

        val specialBaseInfo = t.specialBaseInfo
        if (null != specialBaseInfo) {
            // A null title or playTime becomes an empty string, so the views never keep the
            // previous item's text.
            mTitleView.text = if (specialBaseInfo.title != null) specialBaseInfo.title else ""
            mTimeView.text  = if (specialBaseInfo.playTime != null) specialBaseInfo.playTime else ""
        }else{
            mTitleView.text ="";
            mTimeView.text ="";
        }

        val picInfo = t.picInfo
        if (!TextUtils.isEmpty(picInfo?.recommendPic1)) {
            mPosterImg.setImageURI(picInfo?.recommendPic1)
        } else {
            // An empty URI replaces the previous poster instead of leaving it on screen.
            mPosterImg.setImageURI("")
        }

        // 只有视频类型才显示时长和播放图标
        mTimeView.visibility = View.GONE
        mPlayImg.visibility = View.GONE
        // The type is compared case-insensitively, so "v" or "V" shows the duration and play icon;
        // a null commonBaseInfo or type leaves both hidden.
        val type = t.commonBaseInfo?.type?.uppercase(Locale.ROOT)
        if (type == "V") {
            mTimeView.visibility = View.VISIBLE
            mPlayImg.visibility = View.VISIBLE
        }

        // Both corner tags start hidden and are shown only when their marker string is non-empty.
        mTagImg.visibility=View.GONE
        mLeftTag.visibility=View.GONE
        // PEPicInfoV2Entity picks each marker image URI from picInfoV2 and picInfo; the left tag
        // gets the content-type marker and the right tag the pay or custom marker.
        var contentTypeMarker=PEPicInfoV2Entity.getContentTypeMarker(t.picInfoV2,t.picInfo);
        var payTypeMarker=PEPicInfoV2Entity.getPayOrCustomTypeMarker(t.picInfoV2,t.picInfo);
        if(!TextUtils.isEmpty(contentTypeMarker)){
            mLeftTag.visibility=View.VISIBLE;
            mLeftTag.setImageURI(contentTypeMarker)
        }
        if(!TextUtils.isEmpty(payTypeMarker)){
            mTagImg.visibility=View.VISIBLE;
            mTagImg.setImageURI(payTypeMarker)
        }

    }

}
