/*
 * Binds the big-image row (key 14) for one project list item. It draws the title over a gradient
 * and shows a play badge when the jump type is a video. The badge's visibility also chooses the
 * cover URL through getPic_url_convert. When an article is attached, duration, tag image and
 * like/comment counters are filled, with the counters delegated to ProjectAdapter.setZanNum;
 * otherwise they are cleared and hidden. Tapping the row posts a report event and then calls
 * ProjectAdapter.jumpContent.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * @Detail 大图
 */
public class ProjectBigViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private static final String TAG = ProjectBigViewDelegate.class.getSimpleName();

    private Context mContext;
    private String sourceParams;
    private ProjectAdapter projectAdapter;
    private String mProjectId;

    /**
     * The adapter reference is needed so article rows can reuse its setZanNum logic.
     */
    public ProjectBigViewDelegate(Context mContext, String mProjectId, String sourceParams, ProjectAdapter projectAdapter) {
        this.mContext = mContext;
        this.mProjectId = mProjectId;
        this.sourceParams = sourceParams;
        this.projectAdapter = projectAdapter;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.project_big_compilation;
    }

    @Override
    public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        Logcat.d(TAG, "大图" + item.getRes_content_style());
        // Claims only items that getItemType maps to TYPE_BIG_IMG, i.e. res_content_style 1.
        return ProjectAdapter.getItemType(item) == ProjectAdapter.TYPE_BIG_IMG;
    }

    @Override
    public void convert(ViewHolder holder, final ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, final int position) {
        FrameLayout frameLayout = (FrameLayout) holder.getView(R.id.fl_project_bg);
        // The backdrop fades from partly transparent black at the top to fully transparent at the
        // bottom, which keeps the title readable over the cover.
        frameLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        holder.setText(R.id.tv_collection_title, listEntity.getTitle());

        ImageView iv_collection_play = (ImageView) holder.getView(R.id.iv_collection_play);
        // Visibility must be set before the URL is chosen, because the next call passes whether
        // the badge is visible to getPic_url_convert.
        iv_collection_play.setVisibility(Utils.isVideo(listEntity.getJump_type()) ? View.VISIBLE : View.GONE);
        SimpleDraweeView iv_collection_bg = (SimpleDraweeView) holder.getView(R.id.iv_collection_bg);

        String mImgUrl = listEntity.getPic_url_convert(iv_collection_play.getVisibility() == View.VISIBLE);
        Logcat.e(TAG, "大图缩略图 --->> " + listEntity.getTitle() + "  url = " + mImgUrl);
        iv_collection_bg.setImageURI(mImgUrl);

        final ProjectArticleBean article = listEntity.getArticle();

        if (article != null) {
            holder.setText(R.id.tv_collection_duration, article.getVc2timelen());
            SimpleDraweeView iv_tag = (SimpleDraweeView) holder.getView(R.id.iv_collection_tag);
            if (article.getTag_ixsatro() != null) {
                ViewGroup.LayoutParams layoutParams = iv_tag.getLayoutParams();
                // Tag width follows the tag text length: 4 characters use dimen_51, 3 use
                // dimen_40, and any other length uses dimen_30. A null tag text leaves the width
                // as it was, but the tag image is still set.
                if (article.getTag_ixsatro().length() == 4) {
                    layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_51);
                } else if (article.getTag_ixsatro().length() == 3) {
                    layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_40);
                } else {
                    layoutParams.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30);
                }
                iv_tag.setLayoutParams(layoutParams);
            }
            iv_tag.setImageURI(Utils.getImgUrl(article.getTag_bg_ixsatro()));
            projectAdapter.setZanNum(holder, article, "A", mProjectId);

            holder.setVisible(R.id.include_state, true);
        } else {
            // Rows are recycled, so duration and tag image are cleared here, and the state area is
            // hidden so that a previous article's values do not remain.
            holder.setText(R.id.tv_collection_duration, "");
            ((SimpleDraweeView) holder.getView(R.id.iv_collection_tag)).setImageURI((String) null);
            holder.setVisible(R.id.include_state, false);
        }

        // The play icon is always set to the same drawable at 40dp square; its visibility was
        // decided earlier from the jump type.
        holder.setImageResource(R.id.iv_collection_play, R.drawable.btn_play_2x);
        ImageView iv_sub = (ImageView) holder.getView(R.id.iv_collection_play);
        iv_sub.getLayoutParams().width = ScreenUtils.dip2px(mContext, 40);
        iv_sub.getLayoutParams().height = ScreenUtils.dip2px(mContext, 40);


        holder.getConvertView().setOnClickListener(view -> {

            // The report uses a 1-based rank (position 0 is sent as "1") and an empty content id
            // when no article is attached; navigation happens after the event is queued.
            String contentId = article != null ? article.getNumarticleid() : "";

            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(Reporter.getProjectPageCode(mProjectId), "main_body", String.valueOf(position + 1), contentId, sourceParams));

            ProjectAdapter.jumpContent(mContext, listEntity, mProjectId);
        });
    }
}
