/*
 * Fills rows of the related-content list from RelatedArticleListBean entries through the
 * CommonAdapter convert callback. Each bind sets the title, cover, benefit marker, hot count, play
 * icon with duration, and sport tag, and hides or clears each optional part when its bean or value
 * is missing. A row click routes to the entry's jump URI with report parameters added, posts a
 * click event, and closes the current activity when the entry's type is "V". getRecommendVideo
 * scans the same data for the first entry of type "V".
 */
package com.ixsatro.mobile.video.videomodule.view.adaper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.UIHelper;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RelateNewContinuousAdapter extends CommonAdapter<RelatedArticleListBean> {

    /**
     * Every row uses the item_video_recommend layout, and the list becomes the data the base
     * adapter binds and that getRecommendVideo scans.
     */
    public RelateNewContinuousAdapter(List<RelatedArticleListBean> list, Context context) {
        super(context, R.layout.item_video_recommend, list);
    }

    @Override
    public void convert(ViewHolder holder, RelatedArticleListBean article, int position){
        CommonBaseInfoBean commonBaseInfo = article.getCommonBaseInfo();
        PicInfoBean picInfoBean = article.getPicInfo();
        SpecialBaseInfoBean specialBaseInfoBean = article.getSpecialBaseInfo();
        OtherInfoBean otherInfoBean = article.getOtherInfo();
        final JumpInfoBean jumpInfoBean = article.getJumpInfo();

        //标题
        if (specialBaseInfoBean != null) {
            // A missing bean and an empty title both give an empty string, so a reused row never
            // shows an older title.
            holder.setText(R.id.tv_av_small_title, StringUtils.defaultIfEmpty(specialBaseInfoBean.getTitle(), ""));
        } else {
            holder.setText(R.id.tv_av_small_title, "");
        }

        SimpleDraweeView dvAvSmall = (SimpleDraweeView) holder.getView(R.id.dv_av_small);//视频展位图
        //封面
        if (picInfoBean != null){
            // With no picture bean, both the cover and the benefit marker keep whatever a reused
            // row showed before.
            dvAvSmall.setImageURI(picInfoBean.getRecommendPicOrigin());
            //权益标识显示
            SimpleDraweeView benefitView = (SimpleDraweeView) holder.getView(R.id.simpleBenifitView);
            String customTypeMarker;
            // The pay marker wins when it is non-empty; otherwise the custom marker is loaded.
            if (!TextUtils.isEmpty(picInfoBean.getPayTypeMarker())) {
                //收费显示pay type marker
                customTypeMarker = picInfoBean.getPayTypeMarker();
            } else {
                customTypeMarker = picInfoBean.getCustomTypeMarker();
            }
            if (GlideImageUtils.isContextValid(mContext)) {
                Glide.with(mContext)
                        .load(customTypeMarker)
                        .into(benefitView);
            }
        }

        //热度显示
        if (otherInfoBean != null){
            String hotNum = otherInfoBean.getHotNum();
            // The hot label shows only when the value is non-empty and parses to a positive
            // number; the parsed value is used only for that check, and the displayed count comes
            // from Utils.getWhichCount.
            if (!TextUtils.isEmpty(hotNum) && Utils.parseInt(hotNum) > 0) {
                holder.setVisible(R.id.txt_hot, true);
                String hotText;
                hotText = Utils.getWhichCount(hotNum) + "热度";
                holder.setText(R.id.txt_hot, hotText);
            } else {
                holder.setVisible(R.id.txt_hot, false);
            }
        }else {
            holder.setVisible(R.id.txt_hot, false);
        }

        //设置点击事件(跳转)
        holder.getConvertView().setOnClickListener(v -> {
            // Nothing happens on click unless both the common info and the jump info exist.
            if (commonBaseInfo != null && jumpInfoBean != null) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext),
                        IxsaTroReportParamUtils.addJumpUriParams(jumpInfoBean.getIxsatroAndroidUri(),
                                "text." + commonBaseInfo.getValue(),
                                "relevant-information"));
                // For value "123" at position 0 this builds
                // "&page=video.123&act=3030&block=relevant-information&rseat=1&cont=123", and the
                // source parameters are appended before posting; rseat counts from 1.
                String reportUrl = "&page=" + "video." + commonBaseInfo.getValue() + "&act=3030&block=relevant-information&rseat=" +
                        (position + 1) + "&cont=" + commonBaseInfo.getValue();
                RSDataPost.shared().addEvent(reportUrl + BaseActivity.getSourceParams(mContext));
                // Routing happens first, and only "V" entries (case-insensitive) then finish the
                // activity found from the context, when one is found.
                if ("V".equalsIgnoreCase(commonBaseInfo.getType())) {
                    Activity activity = Utils.scanForActivity(mContext);
                    if (activity != null){
                        activity.finish();
                    }
                }
            }
        });

        // If the common info is missing, the play icon and duration keep their previous
        // visibility.
        if (commonBaseInfo != null) {
            if ("V".equalsIgnoreCase(commonBaseInfo.getType())){
                holder.setVisible(R.id.ic_play,true);  //显示播放按钮
                holder.setVisible(R.id.dtv_av_small_duration,true); //显示时长
                holder.setText(R.id.dtv_av_small_duration, specialBaseInfoBean != null
                        ? StringUtils.defaultIfEmpty(specialBaseInfoBean.getPlayTime(), "") : "");
            }else {
                holder.setVisible(R.id.ic_play,false);
                holder.setVisible(R.id.dtv_av_small_duration,false);
            }
        }

        //体育号标签
        SportNumberInfoBean sportNumberInfoBean = article.getSportNumberInfo();
        // Without sport info the name and icon are hidden and the text is cleared, so a reused row
        // shows no old sport tag.
        if (sportNumberInfoBean != null){
            holder.setVisible(R.id.tv_video_sport_name, true);
            holder.setVisible(R.id.iv_video_sport_icon, true);
            holder.setText(R.id.tv_video_sport_name, StringUtils.defaultIfEmpty(sportNumberInfoBean.getSportName(), ""));
            UIHelper.setSportTagUi(
                    (TextView) holder.getView(R.id.tv_video_sport_name), sportNumberInfoBean ,16);
        }else{
            holder.setVisible(R.id.tv_video_sport_name, false);
            holder.setVisible(R.id.iv_video_sport_icon, false);
            holder.setText(R.id.tv_video_sport_name, "");
        }
    }

    /**
     * Returns the first entry whose type is "V" in list order, skipping entries with no common
     * info; returns null for a null or empty list or when no entry matches.
     */
    public RelatedArticleListBean getRecommendVideo() {
        List<RelatedArticleListBean> list = getDatas();
        if (list == null || list.isEmpty()) {
            return null;
        }

        for (RelatedArticleListBean articles : list) {
            CommonBaseInfoBean commonBaseInfoBean = articles.getCommonBaseInfo();
            if (commonBaseInfoBean == null){
                continue;
            }
            String type = commonBaseInfoBean.getType();
            if ("V".equalsIgnoreCase(type)){
                return articles;
            }
        }
        return null;
    }
}
