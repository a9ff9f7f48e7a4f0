/*
 * Binds the small-image row (key 13) for a project list item. The constructor derives one cover
 * size from the screen width, and each bind forces the cover to that size and loads the image at
 * it through FrescoUtils. A video jump type shows a 30dp play badge and also chooses the cover
 * URL. Article data fills duration, tag and like/comment counters via ProjectAdapter.setZanNum;
 * without an article these are hidden. A tap reports the item and opens it through
 * ProjectAdapter.jumpContent.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;

/**
 * @Detail 小图，封面宽高比 3:2，宽度为屏宽减去边距后的三分之一
 */
public class ProjectSmallViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private static final String TAG = ProjectSmallViewDelegate.class.getSimpleName();

    private Context mContext;
    private String sourceParams;
    private ProjectAdapter projectAdapter;
    private String mProjectId;
    /**
     * Computed once in the constructor from the screen width, so every small row shares the same
     * cover size.
     */
    private int mSmallImgWidth;
    private int mSmallImgHeight;

    public ProjectSmallViewDelegate(Context mContext, String mProjectId, String sourceParams, ProjectAdapter projectAdapter) {
        this.mContext = mContext;
        this.mProjectId = mProjectId;
        this.sourceParams = sourceParams;
        int screenSize = ScreenUtils.getScreenWidth(mContext);
        int imgPaddingSize = ScreenUtils.dip2px(mContext, 30);
        // Integer division throughout. For example, a 1080 px screen at density 3 gives 90 px of
        // padding, (1080 - 90) / 3 = 330 px wide, and 330 * 2 / 3 = 220 px high.
        mSmallImgWidth = (screenSize - imgPaddingSize) / 3;
        mSmallImgHeight = mSmallImgWidth * 2 / 3;
        this.projectAdapter = projectAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.project_small_collection;
    }

    @Override
    public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        Logcat.d(TAG, "小图" + item.getRes_content_style());
        // Style 2 items with three or more images map to TYPE_IMG_THREE and are not taken here.
        return ProjectAdapter.getItemType(item) == ProjectAdapter.TYPE_SMALL_IMG;
    }

    @Override
    public void convert(ViewHolder holder, final ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, final int position) {

        // A null or empty title is shown as an empty string.
        String title = StringUtils.defaultIfEmpty(listEntity.getTitle(), "");
        holder.setText(R.id.tv_collection_title, title);

        ImageView iv_collection_play = (ImageView) holder.getView(R.id.iv_collection_play);
        iv_collection_play.setVisibility(Utils.isVideo(listEntity.getJump_type()) ? View.VISIBLE : View.GONE);
        SimpleDraweeView iv_collection_bg = (SimpleDraweeView) holder.getView(R.id.iv_collection_bg);
        // The cover is forced to the precomputed size on every bind, so recycled views cannot keep
        // another size.
        ViewGroup.LayoutParams layoutParams = iv_collection_bg.getLayoutParams();
        layoutParams.width = mSmallImgWidth;
        layoutParams.height = mSmallImgHeight;
        iv_collection_bg.setLayoutParams(layoutParams);
        String mImgUrl = listEntity.getPic_url_convert(iv_collection_play.getVisibility() == View.VISIBLE);
        Logcat.e(TAG, "小图缩略图 --->> " + listEntity.getTitle() + "  url = " + mImgUrl);
        // The same width and height are passed to the loader, so the image is requested at the
        // displayed size.
        FrescoUtils.loadImageURI(iv_collection_bg, Utils.getImgUrl(mImgUrl), mSmallImgWidth, mSmallImgHeight, true);

        final ProjectArticleBean article = listEntity.getArticle();

        if (article != null) {

            // Duration is visible only when the article supplies a non-empty length.
            if (!TextUtils.isEmpty(article.getVc2timelen())) {
                holder.setVisible(R.id.tv_collection_duration, true);
                holder.setText(R.id.tv_collection_duration, article.getVc2timelen());
            } else {
                holder.setVisible(R.id.tv_collection_duration, false);
            }
            SimpleDraweeView iv_tag = (SimpleDraweeView) holder.getView(R.id.iv_collection_tag);
            // Same width rule as the big-image row: 4 characters use dimen_51, 3 use dimen_40, and
            // any other length uses dimen_30.
            if (article.getTag_ixsatro() != null) {
                ViewGroup.LayoutParams layoutParams1 = iv_tag.getLayoutParams();
                if (article.getTag_ixsatro().length() == 4) {
                    layoutParams1.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_51);
                } else if (article.getTag_ixsatro().length() == 3) {
                    layoutParams1.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_40);
                } else {
                    layoutParams1.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30);
                }
                iv_tag.setLayoutParams(layoutParams1);
            }
            iv_tag.setImageURI(Utils.getImgUrl(article.getTag_bg_ixsatro()));
            holder.setVisible(R.id.ll_product_zan, true);
            projectAdapter.setZanNum(holder, article, "A", mProjectId);
        } else {
            // Without an article, the like/comment area and the duration are hidden and the tag
            // image is cleared, so a recycled row shows no stale article data.
            holder.setVisible(R.id.ll_product_zan, false);
            // 不显示点赞评论 时间长度也隐藏
            holder.setVisible(R.id.tv_collection_duration, false);
            ((SimpleDraweeView) holder.getView(R.id.iv_collection_tag)).setImageURI((String) null);
        }
        // The badge is first reset to wrap_content and then given 30dp in each direction on the
        // same params object, so it ends up 30dp square.
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) iv_collection_play.getLayoutParams();
        layoutParams1.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams1.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv_collection_play.setLayoutParams(layoutParams1);
        holder.setImageResource(R.id.iv_collection_play, R.drawable.btn_play_2x);
        ImageView iv_sub = (ImageView) holder.getView(R.id.iv_collection_play);
        iv_sub.getLayoutParams().width = ScreenUtils.dip2px(mContext, 30);
        iv_sub.getLayoutParams().height = ScreenUtils.dip2px(mContext, 30);
        holder.getConvertView().setOnClickListener(view -> {

            // The report uses a 1-based rank and an empty id when there is no article, matching
            // the big-image row, before jumpContent opens the item.
            String contentId = article != null ? article.getNumarticleid() : "";
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(Reporter.getProjectPageCode(mProjectId), "main_body", String.valueOf(position + 1), contentId, sourceParams));

            ProjectAdapter.jumpContent(mContext, listEntity, mProjectId);
        });
    }
}
