/*
 * Binds each related-article row: the title is grey if the article is in the read-record table, a
 * fixed 16:9 thumbnail loads through Fresco, and the row shows time, heat count and a marker badge
 * loaded through Glide. A tap routes to the article's jump URI and posts a click event. The
 * adapter's context must be a NewsInfoActivity, because the click handler casts to it to read the
 * current article id.
 */
package com.ixsatro.mobile.video.newsdetailmodule.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.NewsRecordDao;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RelatedArticleListBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.adapter.base.CommonAdapter;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class RelateNewsInfoAdapter extends CommonAdapter<RelatedArticleListBean> {

    /**
     * Opened once per adapter; exist() is checked with each row's common base info value to decide
     * whether the title is greyed.
     */
    private final NewsRecordDao dao = (NewsRecordDao) Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD);
    private int smallImgHeight, smallImgWidth;

    public RelateNewsInfoAdapter(List<RelatedArticleListBean> datas, Context mContext) {
        super(mContext, R.layout.item_new_info_recycle_layout, datas);
        smallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height_old);
        // Multiplying before dividing keeps precision: a height of 100 px gives 1600 / 9 = 177 px
        // width after integer truncation.
        smallImgWidth = smallImgHeight * 16 / 9;
    }

    @Override
    public void convert(ViewHolder holder, final RelatedArticleListBean bean, final int position) {
        final CommonBaseInfoBean commonBaseInfo = bean.getCommonBaseInfo();
        final PicInfoBean picInfo = bean.getPicInfo();
        final SpecialBaseInfoBean specialBaseInfo = bean.getSpecialBaseInfo();
        final JumpInfoBean jumpInfo = bean.getJumpInfo();
        OtherInfoBean otherInfo = bean.getOtherInfo();
        // Every sub-bean used below is dereferenced without a null check, so each row must carry
        // all of them.
        final String id = commonBaseInfo.getValue();
        if (dao.exist(id)) {
            holder.setTextColor(R.id.tv_av_small_title, Color.GRAY);
        } else {
            holder.setTextColor(R.id.tv_av_small_title, mContext.getResources().getColor(R.color.mine_item_text_color));
        }
        holder.setText(R.id.tv_av_small_title, StringUtils.defaultIfEmpty(specialBaseInfo.getTitle(), ""));
        SimpleDraweeView simpleDraweeView = (SimpleDraweeView) holder.getView(R.id.dv_av_small);
        // The sizes are written into the view's existing layout params object.
        ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
        layoutParams.width = smallImgWidth;
        layoutParams.height = smallImgHeight;
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(picInfo.getRecommendPicOrigin())
                .setAutoPlayAnimations(true)
                .build();
        simpleDraweeView.setController(controller);
        // If reading the publish time throws, the play time is shown instead.
        try {
            holder.setText(R.id.tv_av_small_time, StringUtils.defaultIfEmpty(specialBaseInfo.getPublishTime(), ""));
        } catch (Exception e) {
            holder.setText(R.id.tv_av_small_time, StringUtils.defaultIfEmpty(specialBaseInfo.getPlayTime(), ""));
        }

        String hotNum = otherInfo.getHotNum();
        if (TextUtils.isEmpty(hotNum)) {
            holder.setVisible(R.id.txt_hot, false);
        } else {
            holder.setVisible(R.id.txt_hot, true);
            // The formatted count is followed by the suffix "热度" (heat).
            holder.setText(R.id.txt_hot, Utils.getWhichCount(hotNum) + "热度");
        }

        SimpleDraweeView mBenifitView = (SimpleDraweeView) holder.getView(R.id.simpleBenifitView);
        String typeMarker = "";
        // A pay marker takes priority; the custom marker is used only when the pay marker is
        // empty.
        if (!TextUtils.isEmpty(picInfo.getPayTypeMarker())) {
            typeMarker = picInfo.getPayTypeMarker();
        } else {
            typeMarker = picInfo.getCustomTypeMarker();
        }
        // Glide is skipped when the context is no longer valid.
        if (GlideImageUtils.isContextValid(mContext)) {
            Glide.with(mContext)
                    .load(typeMarker)
                    .into(mBenifitView);
        }

        holder.getConvertView().setOnClickListener(view -> {
            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(jumpInfo.getIxsatroAndroidUri(), "text." + ((NewsInfoActivity)mContext).articleid, "relevant-information") );
            StringBuilder sb = new StringBuilder();
            // For position 0, article 55 and content 99 this builds
            // "&page=text.55&act=3030&block=relevant-information&rseat=1&cont=99", then the source
            // params are added; rseat is 1-based.
            sb.append("&page=").append("text.").append(((NewsInfoActivity) Utils.scanForActivity(mContext)).articleid).append("&act=3030").append("&block=relevant-information").append("&rseat=").append(position + 1).append("&cont=").append(commonBaseInfo.getValue());
            RSDataPost.shared().addEvent(sb.toString() + BaseActivity.getSourceParams(mContext));
        });
    }
}
