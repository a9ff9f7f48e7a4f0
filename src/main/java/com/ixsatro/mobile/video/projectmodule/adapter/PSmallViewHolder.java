/*
 * Binds one entry of a topic module to a row with a small thumbnail, a title and a bottom bar
 * showing a type label, a first keyword, a comment count and a tag image. The constructor fixes
 * the thumbnail size once. bindView looks up the child views, and bindData depends on those
 * lookups having run first. bindData fills the row for each entry, resetting or hiding parts so
 * that a reused holder does not keep the previous entry's values. It also installs a click
 * listener that builds a Content, reports the click with the stored project id and BKNUM, and
 * opens the content.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.DinProTextView;

import org.apache.commons.lang3.StringUtils;

/**
 * ProjectModelSmallViewHolder
 */
public class PSmallViewHolder extends BaseViewHolder<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private final static String TAG = "PSmallViewHolder";
    private DinProTextView duration;
    private SimpleDraweeView image;
    private TextView title;
    private LinearLayout ic_play;
    private TextView mTvType; // 视频类型
    private View mViewDivider; // 分割线
    private TextView mTvKeyword; // 一级关键词
    private View mViewDot; // 圆点
    private TextView mTvComment; // 评论数
    private RelativeLayout mLayoutBottom;
    private String mProjectId = "";
    private String BKNUM = "";

    private int mSmallImgHeight;
    private int mSmallImgWidth;
    private SimpleDraweeView simpleBenifitViewAvSmall;

    public PSmallViewHolder(View itemView, String projectId, String bknum) {
        super(itemView);
        mProjectId = projectId;
        mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
        // Width is derived from the dimen height at a fixed ratio, for example a height of 90 px
        // gives 90 * 1.777 = 159.93, which is cast to 159 px.
        mSmallImgWidth = (int) (mSmallImgHeight * 1.777);
        BKNUM = bknum;
    }

    @Override
    public void bindView(View itemVew) {
        image = (SimpleDraweeView) itemView.findViewById(R.id.dv_av_small);
        duration = (DinProTextView) itemView.findViewById(R.id.dtv_av_small_duration);
        title = (TextView) itemView.findViewById(R.id.tv_av_small_title);
        ic_play = (LinearLayout) itemView.findViewById(R.id.ic_play);

        mTvType = (TextView) itemView.findViewById(R.id.tv_type);
        mViewDivider = itemView.findViewById(R.id.view_divider);
        mTvKeyword = (TextView) itemView.findViewById(R.id.tv_keyword);
        mViewDot = itemView.findViewById(R.id.view_dot);
        mTvComment = (TextView) itemView.findViewById(R.id.tv_comment);
        simpleBenifitViewAvSmall= (SimpleDraweeView) itemView.findViewById(R.id.sd_tag_view);
        mLayoutBottom = (RelativeLayout) itemVew.findViewById(R.id.layout_bottom);
    }

    @Override
    public void bindData(final ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity block, final int position) {
        // A null title becomes an empty string, so the previous entry's title is always
        // overwritten.
        title.setText(StringUtils.defaultIfEmpty(block.getTitle(), ""));

        String type = block.getRes_content_show_name();
        if (TextUtils.isEmpty(type)) {
            mTvType.setText("");
            mViewDivider.setVisibility(View.GONE);
        } else {
            mTvType.setText(type);
        }

        // This must run before the thumbnail URL is chosen below, because that choice reads this
        // visibility.
        ic_play.setVisibility(Utils.isVideo(block.getJump_type()) ? View.VISIBLE : View.GONE);

        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = mSmallImgWidth;
        params.height = mSmallImgHeight;

        // The URL variant depends on whether the entry shows the play icon, that is, whether
        // Utils.isVideo accepted its jump type.
        String pic_url_convert = block.getPic_url_convert(ic_play.getVisibility() == View.VISIBLE);
        Logcat.e(TAG, "小图缩略图 --->> " + block.getTitle() + "  url = " + pic_url_convert);
        // The image is requested at the precomputed width and height rather than at the view's
        // measured size.
        FrescoUtils.loadImageURI(image, Utils.getImgUrl(pic_url_convert), mSmallImgWidth, mSmallImgHeight, true );

        // 设置时长、关键词、评论数
        ProjectArticleBean article = block.getArticle();
        if (article != null) {
            duration.setText(article.getVc2timelen());
            // The null check is on the iqiyi tag, but the width is chosen by the length of the
            // ixsatro tag. A null ixsatro tag would throw here.
            if (article.getTag_iqiyi()!=null) {
                ViewGroup.LayoutParams layoutParams = simpleBenifitViewAvSmall.getLayoutParams();
                // The tag width steps down with the tag text length: 4 characters use dimen_51, 3
                // use dimen_40, and any other length uses dimen_30.
                if (article.getTag_ixsatro().length() == 4) {
                    layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_51);
                } else if (article.getTag_ixsatro().length() ==3) {
                    layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_40);
                } else {
                    layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30);
                }
                simpleBenifitViewAvSmall.setLayoutParams(layoutParams);
            }
            // The tag background is set whether or not the width block above ran.
            simpleBenifitViewAvSmall.setImageURI(Utils.getImgUrl(article.getTag_bg_ixsatro()));
            // Only the first keyword that Utils.getFirstKeyword extracts from vc2keyword is shown.
            String keyword = Utils.getFirstKeyword(article.getVc2keyword());
            if (TextUtils.isEmpty(keyword)) {
                mTvKeyword.setText("");
                mViewDot.setVisibility(View.GONE);
                mViewDivider.setVisibility(View.GONE);
            } else {
                mTvKeyword.setText(keyword);
            }

            String commentNumber = article.getComment_number();
            // A count of "0" is treated the same as a missing count, so the row shows nothing
            // rather than zero comments.
            if (TextUtils.isEmpty(commentNumber) || "0".equals(commentNumber)) {
                mTvComment.setText("");
                mViewDot.setVisibility(View.GONE);
            } else {
                // For example, a count of "12" is shown as "12评".
                mTvComment.setText(String.format("%s评", commentNumber));

                // The dot separates the count from the text before it, so it shows only when a
                // type or a keyword precedes it. This runs after the keyword branch and can make
                // the dot visible again, for example with type "X", no keyword and "5" comments.
                mViewDot.setVisibility(TextUtils.isEmpty(type) && TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
            }
            // The bottom bar is hidden only when type, keyword and comment count are all absent.
            // Otherwise it is made VISIBLE again for a reused holder.
            if (TextUtils.isEmpty(keyword) && (TextUtils.isEmpty(commentNumber) || "0".equals(commentNumber)) && TextUtils.isEmpty(type)) {
                mLayoutBottom.setVisibility(View.GONE);
            } else {
                mLayoutBottom.setVisibility(View.VISIBLE);
            }
        } else {
            // With no article, every article-driven view is cleared so that the reused holder
            // shows none of the previous entry's duration, tag, keyword or dot.
            duration.setText("");
            simpleBenifitViewAvSmall.setImageURI((String) null);
            mTvKeyword.setText("");
            mViewDot.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);

            // Only the type can still fill the bottom bar here, so its presence alone decides
            // visibility.
            if (TextUtils.isEmpty(type)) {
                mLayoutBottom.setVisibility(View.GONE);
            } else {
                mLayoutBottom.setVisibility(View.VISIBLE);
            }
        }

        // A new listener replaces the old one on each bind. It captures this block and position,
        // so clicks always refer to the entry that was bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Logcat.e(TAG, "专题页小图跳转 ----->> 跳转：" + block.getJump_type());
                Content content = new Content();
                content.setNew_version_type(block.getJump_type());
                // The jump URL fills the article id, the click URL and the action alike, and the
                // article values below may replace the id and title.
                content.setNumarticleid(block.getJump_url());
                content.setVc2clickgourl(block.getJump_url());
                content.setVc2title(block.getTitle());
                content.setNew_version_action(block.getJump_url());

                ProjectArticleBean article = block.getArticle();
                if (article != null) {
                    // When an article exists, its id and title take priority over the block's jump
                    // URL and title.
                    content.setNumarticleid(article.getNumarticleid());
                    content.setVc2title(article.getVc2title());
                }
                MatchEntity.Match match = block.getMatch();
                if (match != null) {
                    content.setLeague_type(match.getLeague_type());
                }

                // The position is turned into a string by concatenation before it is passed to the
                // report call.
                UploadUtil.getInstance().specialClick(Reporter.getProjectPageCode(mProjectId), BKNUM, block.getBkid(), "4", position + "", block.getJump_url(), block.getJump_type());

                SSOpen.OpenContent.open(mContext, content);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }
}
