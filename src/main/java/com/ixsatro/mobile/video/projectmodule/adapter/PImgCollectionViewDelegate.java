/*
 * Renders project list entries of item type 16 or 17 as a row of three images with a title and an
 * optional picture-count tag; it works as one delegate inside ProjectAdapter. convert relies on
 * ProjectAdapter.setZanNum and ProjectAdapter.jumpContent, and it resets every field when the
 * entry has no article so recycled views show nothing stale. A tap on the row posts a "main_body"
 * report with the 1-based position and the article id, then jumps through the adapter.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.adapter.base.ItemViewDelegate;
import com.ixsatro.mobile.video.adapter.base.ViewHolder;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class PImgCollectionViewDelegate implements ItemViewDelegate<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {

    private static final String TAG = "ProjectBigViewDelegate";

    private String mProjectId;
    private Context mContext;
    private String sourceParams;
    private ProjectAdapter projectAdapter;

    public PImgCollectionViewDelegate(Context context, String projectID, String sourceParams, ProjectAdapter projectAdapter) {
        mContext = context;
        mProjectId = projectID;
        this.sourceParams = sourceParams;
        this.projectAdapter = projectAdapter;
    }

    @Override
    public boolean isForViewType(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity item, int position) {
        Logcat.d(TAG, "图集" + item.getRes_content_style());
        // Both type values come from ProjectAdapter.getItemType, so this check and the adapter
        // must agree on them.
        return ProjectAdapter.getItemType(item) == 16 || ProjectAdapter.getItemType(item) == 17;
    }

    @Override
    public void convert(ViewHolder holder, ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, int position) {
        ProjectArticleBean article = listEntity.getArticle();
        // An item without an article shows only its title, with empty images, counts and no click
        // action.
        if (article == null) {
            holder.setText(R.id.txt_title, listEntity.getTitle());
            ((ImageView) holder.getView(R.id.sdv_i_small_thumb1)).setImageURI(null);
            ((ImageView) holder.getView(R.id.sdv_i_small_thumb2)).setImageURI(null);
            ((ImageView) holder.getView(R.id.sdv_i_small_thumb3)).setImageURI(null);
            holder.setText(R.id.tv_collection_zan, "");
            holder.setText(R.id.tv_collection_comment, "");
            holder.setText(R.id.dtv_i_small_num, "");
            // Clearing the listeners stops a recycled view from acting on a previous item.
            holder.getView(R.id.ll_collection_zan).setOnClickListener(null);
            holder.getView(R.id.ll_collection_comment).setOnClickListener(null);
            holder.getConvertView().setOnClickListener(null);
            return;
        }

        projectAdapter.setZanNum(holder, article, "A", mProjectId);

        holder.setText(R.id.txt_title, listEntity.getTitle());

        // 加载图片
        ImageView mImgOne = (ImageView) holder.getView(R.id.sdv_i_small_thumb1);
        ImageView mImgTwo = (ImageView) holder.getView(R.id.sdv_i_small_thumb2);
        ImageView mImgThree = (ImageView) holder.getView(R.id.sdv_i_small_thumb3);

        // Sizing is posted so it runs after layout, when the first image has a real width; before
        // layout, getWidth returns 0.
        mImgOne.post(new Runnable() {
            @Override
            public void run() {
                int imageW = mImgOne.getWidth();
                // Height is two thirds of the width, so 300 px wide gives 200 px high; all three
                // images take the first image's size.
                int imageH = imageW * 2 / 3;

                LinearLayout.LayoutParams layoutParamsOne = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParamsOne.width = imageW;
                layoutParamsOne.height = imageH;
                mImgOne.setLayoutParams(layoutParamsOne);

                // One LayoutParams object is shared by the second and third images, and its
                // dimen_5 left margin spaces each of them from the image before it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.width = imageW;
                layoutParams.height = imageH;
                layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_5);
                mImgTwo.setLayoutParams(layoutParams);
                mImgThree.setLayoutParams(layoutParams);
            }
        });

        // The loads start immediately, each URL passed through Utils.getImgUrl, while the sizing
        // above waits for layout.
        mImgOne.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl())));
        mImgTwo.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl2())));
        mImgThree.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl3())));

        ImageView img_num_tag = (ImageView) holder.getView(R.id.img_num_tag);
        // The tag and count are hidden when the count is empty or the content style is 2.
        // Otherwise inum "12" shows as "12图".
        if (TextUtils.isEmpty(article.getInum()) || listEntity.getRes_content_style() == 2) {
            img_num_tag.setVisibility(View.GONE);
            holder.setText(R.id.dtv_i_small_num, "");
        } else {
            img_num_tag.setVisibility(View.VISIBLE);
            holder.setText(R.id.dtv_i_small_num, String.format("%s图", article.getInum()));

            // The tag's drawable is tinted #9d9d9d through Utils.tintDrawable and set back on the
            // view.
            Drawable swipeTagDrawable = img_num_tag.getDrawable();
            ColorStateList tagColorStateList = ColorStateList.valueOf(Color.parseColor("#9d9d9d"));
            Drawable newTagDrawable = Utils.tintDrawable(swipeTagDrawable, tagColorStateList);

            img_num_tag.setImageDrawable(newTagDrawable);
        }

        holder.getConvertView().setOnClickListener(view -> {
            // The null case returned earlier, so article is non-null here and the report carries
            // its id; the event is posted before jumpContent runs.
            String userID = article != null ? article.getNumarticleid() : "";

            RSDataPost.shared().addEvent(
                    IxsaTroReportParamUtils.getDataPostCommonParam(
                            Reporter.getProjectPageCode(mProjectId),
                            "main_body", String.valueOf(position + 1),
                            userID, sourceParams)
            );

            ProjectAdapter.jumpContent(mContext, listEntity, mProjectId);
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.project_img_collection_item_layout;
    }
}
