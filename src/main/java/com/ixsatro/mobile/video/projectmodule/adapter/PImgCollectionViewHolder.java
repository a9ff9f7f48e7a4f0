/*
 * Binds one project-module list entry to a gallery card with a picture-count tag and a bottom row
 * of type, first keyword and comment count. bindView caches the child views and must run before
 * bindData. When the entry has an article, bindData fills the card from it and, once layout has
 * run, resizes the thumbnails so all three share the first one's width at a 4:3 ratio. A click
 * reports the click with the project page code and block number from the constructor, then opens
 * content built from the entry and its article.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewHolder;
import com.ixsatro.mobile.video.projectmodule.ProjectInfoBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.UploadUtil;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * <p class="note">Title:  图集.横构</p>
 */
public class PImgCollectionViewHolder extends BaseViewHolder<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {
    /**
     * Gallery card that shows three thumbnails side by side. The whole card is bound only when the
     * entry has an article. Without one, the title, thumbnails and click listener are cleared.
     */
    private static final String TAG = "PImgCollectionViewHolder";
    /**
     * Project id from the constructor; used only to look up the page code sent with click reports.
     */
    private String mProjectId = "";
    /**
     * Passed unchanged as the second argument of the click report.
     */
    private String BKNUM = "";

    private TextView mTvTitle;
    private SimpleDraweeView mImgOne;
    private SimpleDraweeView mImgTwo;
    private SimpleDraweeView mImgThree;
    private ImageView mImgNumTag;
    private TextView mTvSmallNum;
    private RelativeLayout mLayoutBottom;
    private TextView mTvType;
    private View mViewDivider;
    private TextView mTvKeyword;
    private View mViewDot;
    private TextView mTvComment;

    public PImgCollectionViewHolder(View itemView, String projectId, String bknum) {
        super(itemView);
        mProjectId = projectId;
        BKNUM = bknum;
    }

    @Override
    public void bindView(View itemVew) {
        // Reads from the holder's itemView field, not the parameter; bindData dereferences every
        // view found here.
        mTvTitle = itemView.findViewById(R.id.txt_title);
        mImgOne = itemView.findViewById(R.id.sdv_i_small_thumb1);
        mImgTwo = itemView.findViewById(R.id.sdv_i_small_thumb2);
        mImgThree = itemView.findViewById(R.id.sdv_i_small_thumb3);
        mImgNumTag = itemView.findViewById(R.id.img_num_tag);
        mTvSmallNum = itemView.findViewById(R.id.dtv_i_small_num);
        mLayoutBottom = itemView.findViewById(R.id.include_state);
        mTvType = itemView.findViewById(R.id.tv_type);
        mViewDivider = itemView.findViewById(R.id.view_divider);
        mTvKeyword = itemView.findViewById(R.id.tv_keyword);
        mViewDot = itemView.findViewById(R.id.view_dot);
        mTvComment = itemView.findViewById(R.id.tv_comment);
    }

    @Override
    public void bindData(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, int position) {
        // The article decides which branch runs; every thumbnail URL, the keyword, the comment
        // count and the picture count come from it.
        ProjectArticleBean article = listEntity.getArticle();

        if (article != null) {
            mTvTitle.setText(listEntity.getTitle());

            // Posted so that getWidth reads the first thumbnail's laid-out width rather than 0
            // before layout. Height is width * 3 / 4 in integer math, so 300 gives 225 and 301
            // also gives 225.
            mImgOne.post(new Runnable() {
                @Override
                public void run() {
                    int width = mImgOne.getWidth();
                    int height = width * 3 / 4;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width = width;
                    lp.height = height;
                    mImgOne.setLayoutParams(lp);

                    // A fresh params object adds a dimen_5 left margin as the gap. The second and
                    // third thumbnails share this one object, so they get the same size and
                    // margin.
                    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp.width = width;
                    lp.height = height;
                    lp.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_5);
                    mImgTwo.setLayoutParams(lp);
                    mImgThree.setLayoutParams(lp);
                }
            });
            // Each thumbnail URL passes through Utils.getImgUrl before it is parsed into a Uri.
            mImgOne.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl())));
            mImgTwo.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl2())));
            mImgThree.setImageURI(Uri.parse(Utils.getImgUrl(article.getVc2thumbpicurl3())));

            //底部
            String type = listEntity.getRes_content_show_name();
            if (TextUtils.isEmpty(type)) {
                mTvType.setText("");
                // The divider is only ever hidden in this method; an empty type or an empty
                // keyword each hides it.
                mViewDivider.setVisibility(View.GONE);
            } else {
                mTvType.setText(type);
            }

            //关键字
            String keyword = Utils.getFirstKeyword(article.getVc2keyword());
            // An empty keyword is checked with isEmpty here, so null and "" are treated alike.
            if (TextUtils.isEmpty(keyword)) {
                mTvKeyword.setText("");
                mViewDivider.setVisibility(View.GONE);
            } else {
                mTvKeyword.setText(keyword);
            }

            //评论
            String commentNumber = article.getComment_number();
            // INVISIBLE keeps the comment view's space in the row, while the dot is removed with
            // GONE. A missing count and "0" both mean no comments.
            if (TextUtils.isEmpty(commentNumber) || "0".equals(commentNumber)) {
                mTvComment.setVisibility(View.INVISIBLE);
                mViewDot.setVisibility(View.GONE);
            } else {
                mTvComment.setVisibility(View.VISIBLE);
                mTvComment.setText(String.format("%s评", commentNumber));
                // The dot shows only when a comment count is present and type or keyword is
                // non-empty. For example, type "" with keyword "goal" and count "3" gives "3评"
                // with a dot.
                mViewDot.setVisibility(TextUtils.isEmpty(type) && TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
            }

            // The picture count tag is hidden when the count is missing or when the style is 2.
            // The count text is cleared in that branch.
            if (TextUtils.isEmpty(article.getInum()) || listEntity.getRes_content_style() == 2) {
                mImgNumTag.setVisibility(View.GONE);
                mTvSmallNum.setText("");
            } else {
                mImgNumTag.setVisibility(View.VISIBLE);
                // A count of "8" renders as "8图". The tag's current drawable is tinted grey on
                // every bind.
                mTvSmallNum.setText(String.format("%s图", article.getInum()));
                Drawable drawable = mImgNumTag.getDrawable();
                mImgNumTag.setImageDrawable(Utils.tintDrawable(drawable, ColorStateList.valueOf(Color.parseColor("#9d9d9d"))));
            }
            // A new listener is set on each bind, so the captured entry and position match the
            // current binding.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logcat.e(TAG, "" + PSmallViewHolder.class.getSimpleName() + " ----->> 跳转：" + listEntity.getJump_type());
                    Content content = new Content();
                    content.setNew_version_type(listEntity.getJump_type());
                    // These defaults come from the entry's jump data; when an article exists, its
                    // id and title replace the jump URL and entry title.
                    content.setNumarticleid(listEntity.getJump_url());
                    content.setVc2title(listEntity.getTitle());
                    content.setVc2clickgourl(listEntity.getJump_url());
                    content.setNew_version_action(listEntity.getJump_url());
                    ProjectArticleBean article = listEntity.getArticle();
                    if (article != null) {
                        content.setNumarticleid(article.getNumarticleid());
                        content.setVc2title(article.getVc2title());
                    }
                    //设置联赛id
                    MatchEntity.Match match = listEntity.getMatch();
                    if (match != null) {
                        content.setLeague_type(match.getLeague_type());
                    }

                    // The click is reported before the content opens; position is the one captured
                    // at bind time, sent as a string.
                    UploadUtil.getInstance().specialClick(Reporter.getProjectPageCode(mProjectId), BKNUM, listEntity.getBkid(), "4", "" + position, listEntity.getJump_url(), listEntity.getJump_type());

                    SSOpen.OpenContent.open(mContext, content);
                }
            });
        } else {
            // Clears the title and all three thumbnails and drops the click listener, so a
            // recycled holder shows no image or action from an earlier entry.
            mTvTitle.setText("");
            mImgOne.setImageURI((Uri) null);
            mImgTwo.setImageURI((Uri) null);
            mImgThree.setImageURI((Uri) null);
            itemView.setOnClickListener(null);
        }
    }


}
