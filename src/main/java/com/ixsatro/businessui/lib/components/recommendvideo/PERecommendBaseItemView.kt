/*
 * 推荐视频条目的基础布局. It is a LinearLayout holding a poster view and a title, and it is filled from
 * several entity types. Subclasses supply the layout id and assign mTitleView and mPosterView in
 * findView, which runs inside the constructor, so every setter here assumes both views are set.
 * Each set*Data method maps its entity to the poster's setData arguments (hint text, cover, video
 * flag, left marker, right marker) and to the title text.
 */
package com.ixsatro.businessui.lib.components.recommendvideo

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.ixsatro.base.lib.utils.PEColorUtils
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean
import com.ixsatro.business.lib.demand.entity.PESeriesGagsVideoInfoEntity
import com.ixsatro.business.lib.match.entity.PEPicInfoEntity
import com.ixsatro.business.lib.match.entity.PEPicInfoV2Entity
import com.ixsatro.business.lib.newsinfo.entity.PERelatedRecMatchEntity
import com.ixsatro.ui.lib.R
import com.ixsatro.ui.widget.PETextView
import java.util.Locale

/**
 * 推荐视频基础布局
 */
abstract class PERecommendBaseItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, ) : LinearLayout(context, attrs, defStyleAttr) {

    protected lateinit var mTitleView: PETextView
    protected lateinit var mPosterView: PERecommendVideoPosterView
    /**
     * Set by setPlayModel and never cleared in this class. It decides the title color when the
     * item stops being the current one.
     */
    private var mIsPlayMode = false

    /**
     * Runs during construction, before any subclass property initializers. A findView override
     * therefore must not depend on fields that the subclass initializes itself.
     */
    init {
        initView()
    }

    abstract fun getLayoutId():Int
    /**
     * 初始化布局
     */
    abstract fun findView()

    private fun initView(){
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        findView()
    }

     open fun setAutoFontSize(flag : Boolean){
        mTitleView.setAutoFontSize(flag)
        mPosterView.setAutoFontSize(flag)
    }
    open fun setPlayModel(){
        mIsPlayMode = true
        mTitleView.setTextColor(ContextCompat.getColor(this.context, R.color.pec340900))
    }
    open fun setRecData(entity : PERelatedRecMatchEntity){
        // A type of "v" or "V" counts as video because the value is uppercased with Locale.ROOT.
        // Only video items show the play time, and all other items get an empty hint.
        val isVideo = entity.commonBaseInfo?.type?.uppercase(Locale.ROOT) == "V"
        val duration = if (isVideo) entity.specialBaseInfo?.playTime?:"" else ""
        val cover = entity.picInfo?.recommendPic1
        mPosterView.setData(duration,cover?:"",isVideo,
            PEPicInfoV2Entity.getContentTypeMarker(entity.picInfoV2,entity.picInfo),
            PEPicInfoV2Entity.getPayOrCustomTypeMarker(entity.picInfoV2,entity.picInfo))
        mTitleView.setText(entity.specialBaseInfo?.title?:"")
    }
    open fun setPlayData(entity : PEDemandCommItemBean){
        val duration = entity.specialBaseInfo?.playTime?:""
        val cover = entity.picInfo?.recommendPic1
        mPosterView.setData(duration,cover?:"",false,
            PEPicInfoV2Entity.getContentTypeMarker(entity.picInfoV2,entity.picInfo),
            PEPicInfoV2Entity.getPayOrCustomTypeMarker(entity.picInfoV2,entity.picInfo))
        mTitleView.setText(entity.specialBaseInfo?.title?:"")
    }

    open fun setAlbumData(entity : PERelatedRecMatchEntity){
        // The hint is the article count followed by the suffix, so 12 gives "12视频". A null
        // commonBaseInfo, or a count of 0 or less, gives "".
        val playCount: String = if (entity.commonBaseInfo != null && entity.commonBaseInfo!!.articleCount > 0) {
            entity.commonBaseInfo!!.articleCount.toString() + "视频"
        } else {
            ""
        }
        val cover = entity.picInfo?.recommendPic1
        mPosterView.setData(playCount,cover?:"",false,"","")
        mTitleView.setText(entity.specialBaseInfo?.title?:"")
    }

    open fun setFinishedAlbumData(entity : PERelatedRecMatchEntity){
        val duration = entity.specialBaseInfo?.playTime?:""
        val cover = entity.picInfo?.recommendPic1
        mPosterView.setData(duration,cover?:"",false,"",PEPicInfoV2Entity.getPayOrCustomTypeMarker(entity.picInfoV2,entity.picInfo))
        mTitleView.setText(entity.specialBaseInfo?.title?:"")
        mTitleView.setTextColor(PEColorUtils.getColorRes(context,R.color.pec010001))
        // Finished albums allow up to three title lines, ending in an ellipsis. These settings
        // stay on the view if it is reused.
        mTitleView.maxLines = 3
        mTitleView.ellipsize = TextUtils.TruncateAt.END
    }

    enum class SeriesVideoType{
        TYPE_VIDEO,//单片视频
        TYPE_KD,//看点
        TYPE_GAGS,//拍案
        TYPE_ANCHOR//主播
    }

    open fun setSeriesData(entity : PESeriesGagsVideoInfoEntity,type : SeriesVideoType){
        // The hint source depends on the type: TYPE_VIDEO uses periodName, TYPE_KD and TYPE_GAGS
        // use timelen, and TYPE_ANCHOR uses subTitle. A null value becomes "".
        val playTimeHints = when(type){
            SeriesVideoType.TYPE_VIDEO -> {
                entity.periodName?:""
            }
            SeriesVideoType.TYPE_KD,SeriesVideoType.TYPE_GAGS -> {
                entity.timelen?:""
            }
            SeriesVideoType.TYPE_ANCHOR -> {
                entity.subTitle?:""
            }
        }
        val isVideo = when(type){
            SeriesVideoType.TYPE_VIDEO,SeriesVideoType.TYPE_KD, SeriesVideoType.TYPE_GAGS -> {
                entity.type?.uppercase(Locale.ROOT) == "V"
            }
            // Anchor items are always marked as video, whatever entity.type holds.
            SeriesVideoType.TYPE_ANCHOR ->true
        }

        val cover = entity.pic
        mPosterView.setData(playTimeHints,cover?:"",isVideo,"",getRightTagUrl(entity.picMarkerInfo))
        mTitleView.setText(entity.title?:"")
    }

    /**
     * Prefers payTypeMarker and falls back to customTypeMarker when that is null or empty. For
     * example, a pay marker of "" and a custom marker of "x" gives "x". A null picInfo gives "".
     */
    private fun getRightTagUrl(picInfo : PEPicInfoEntity?) : String{
        if (picInfo != null){
            var url = picInfo.payTypeMarker
            if (TextUtils.isEmpty(url)){
                url = picInfo.customTypeMarker
            }
            return url?:""
        }
        return ""
    }

    fun setCurrentPlayingHintText(text : String){
        mPosterView.setCurrentPlayingHintText(text)
    }

    open fun setCurrentPlaying(flag : Boolean){
        mPosterView.setCurrentPlaying(flag)
        // A playing item uses pec000200. Otherwise the color depends on setPlayModel: pec340900 if
        // it was called, pec010100 if not.
        if (flag){
            mTitleView.setTextColor(ContextCompat.getColor(this.context, R.color.pec000200))
        } else {
            if (mIsPlayMode){
                mTitleView.setTextColor(ContextCompat.getColor(this.context, R.color.pec340900))
            }else{
                mTitleView.setTextColor(ContextCompat.getColor(this.context, R.color.pec010100))
            }

        }
    }

}
