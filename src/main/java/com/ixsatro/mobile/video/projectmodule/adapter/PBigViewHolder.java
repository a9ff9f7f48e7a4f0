/*
 * Binds one project-module list entry to a large-image card. The card shows the title, a cover
 * image with a play icon for video jump types, the duration, a tag image sized by the tag text
 * length, and a bottom row of type, first keyword and comment count. bindView caches the child
 * views and must run before bindData, which writes to all of them. The bottom row draws on the
 * entry and its article and collapses when it would be empty. A click is reported with the project
 * page code and block number from the constructor, then opens the content built from the entry.
 */
package com.ixsatro.mobile.video.projectmodule.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.ixsatro.mobile.video.view.DinProTextView;

/**
 * <p class="note">Title:  v_大图</p>
 */
public class PBigViewHolder extends BaseViewHolder<ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity> {
    private static final String TAG = "PBigViewHolder";
    /**
     * Project id from the constructor; used only to look up the page code sent with click reports.
     */
    private String mProjectId = "";
    /**
     * Passed unchanged as the second argument of the click report.
     */
    private String BKNUM = "";

    private DinProTextView mTvVBigTitle;
    private SimpleDraweeView mSdvVBigVideo;
    private LinearLayout mIcPlay;
    private TextView mTvVBigTime;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvType;
    private View mViewDivider;
    private TextView mTvKeyword;
    private View mViewDot;
    private TextView mTvComment;
    private LinearLayout mLayoutBottom;

    public PBigViewHolder(View itemView, String projectId, String bknum) {
        super(itemView);
        mProjectId = projectId;
        BKNUM = bknum;
    }

    @Override
    public void bindView(View itemVew) {
        // Reads from the holder's itemView field, not the parameter.
        mTvVBigTitle = itemView.findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = itemView.findViewById(R.id.sdv_v_big_video);
        mIcPlay = itemView.findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = itemView.findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = itemView.findViewById(R.id.tv_v_big_time);
        mTvType = itemView.findViewById(R.id.tv_type);
        mViewDivider = itemView.findViewById(R.id.view_divider);
        mTvKeyword = itemView.findViewById(R.id.tv_keyword);
        mViewDot = itemView.findViewById(R.id.view_dot);
        mTvComment = itemView.findViewById(R.id.tv_comment);
        mLayoutBottom = itemView.findViewById(R.id.include_state);
    }

    @Override
    public void bindData(ProjectInfoBean.RetDataEntity.Resource_infoEntity.Module_listEntity.ListEntity listEntity, int position) {
        mTvVBigTitle.setText(listEntity.getTitle());
        // Visibility is set before the URL is read because the next line passes whether the icon
        // is visible, that is whether Utils.isVideo accepts the jump type, as the argument to
        // getPic_url_convert.
        mIcPlay.setVisibility(Utils.isVideo(listEntity.getJump_type()) ? View.VISIBLE : View.GONE);
        String pic_url_convert = listEntity.getPic_url_convert(mIcPlay.getVisibility() == View.VISIBLE);
        Logcat.e(TAG, "大图缩略图 --->> " + listEntity.getTitle() + "  url = " + pic_url_convert);
        mSdvVBigVideo.setImageURI(pic_url_convert);

        //底部
        String type = listEntity.getRes_content_show_name();
        // Reset to visible on every bind because a recycled holder may have hidden it for an
        // earlier entry; the branches below hide it again only when nothing is left to show.
        mLayoutBottom.setVisibility(View.VISIBLE);
        // An empty type hides the divider. The divider's visibility is only ever set to GONE in this
        // method and never restored, so a recycled holder keeps a divider that an earlier entry hid.
        if (TextUtils.isEmpty(type)) {
            mTvType.setText("");
            mViewDivider.setVisibility(View.GONE);
        } else {
            mTvType.setText(type);
        }


        ProjectArticleBean article = listEntity.getArticle();
        if (article != null) {
            mTvVBigTime.setText(article.getVc2timelen());
            if (article.getTag_ixsatro() != null) {
                ViewGroup.LayoutParams lp = mSimpleVBenifitViewBig.getLayoutParams();
                // Tag width follows the tag text length: 4 characters gives dimen_51, 3 gives
                // dimen_40, and any other length, including 0 or 5, gives dimen_30. A null tag
                // skips this block and leaves the width from the previous bind.
                if (article.getTag_ixsatro().length() == 4) {
                    lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_51);
                } else if (article.getTag_ixsatro().length() == 3) {
                    lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_40);
                } else {
                    lp.width = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_30);
                }
                mSimpleVBenifitViewBig.setLayoutParams(lp);
            }
            mSimpleVBenifitViewBig.setImageURI(Utils.getImgUrl(article.getTag_bg_ixsatro()));

            //关键字
            String keyword = Utils.getFirstKeyword(article.getVc2keyword());
            // Only a null keyword hides the dot and divider here; an empty string is set as the
            // text and leaves their visibility as it was.
            if (keyword == null) {
                mTvKeyword.setText("");
                mViewDot.setVisibility(View.GONE);
                mViewDivider.setVisibility(View.GONE);
            } else {
                mTvKeyword.setText(keyword);
            }
            //评论
            String commentNumber = article.getComment_number();
            // A missing count and "0" both mean no comments. Otherwise "12" renders as "12评", and
            // the dot shows only if type or keyword is non-empty. For example, with type and
            // keyword both empty, no dot is shown.
            if (TextUtils.isEmpty(commentNumber) || "0".equals(commentNumber)) {
                mTvComment.setText("");
                mViewDot.setVisibility(View.GONE);
            } else {
                mTvComment.setText(String.format("%s评", commentNumber));
                mViewDot.setVisibility(TextUtils.isEmpty(type) && TextUtils.isEmpty(keyword) ? View.GONE : View.VISIBLE);
            }
            // The bottom row collapses only when keyword, comment count and type are all empty;
            // any one of them keeps it visible.
            if (TextUtils.isEmpty(keyword) && (TextUtils.isEmpty(commentNumber) || "0".equals(commentNumber)) && TextUtils.isEmpty(type)) {
                mLayoutBottom.setVisibility(View.GONE);
            }
        } else {
            // Without an article there is no duration, tag, keyword or comment, so the bottom row
            // stays visible only if the type is non-empty.
            mTvVBigTime.setText("");
            mSimpleVBenifitViewBig.setImageURI((String) null);
            //关键字
            mTvKeyword.setText("");
            mViewDot.setVisibility(View.GONE);
            mViewDivider.setVisibility(View.GONE);
            if (TextUtils.isEmpty(type)) {
                mLayoutBottom.setVisibility(View.GONE);
            }
        }

        // A new listener is set on each bind, so the captured entry and position always match the
        // current binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logcat.e(TAG, "" + PBigViewHolder.class.getSimpleName() + " ----->> 跳转：" + listEntity.getJump_type());
                Content content = new Content();
                content.setNew_version_type(listEntity.getJump_type());
                // These defaults come from the entry's jump data; when an article exists, its id
                // and title replace the jump URL and entry title set here.
                content.setNumarticleid(listEntity.getJump_url());
                content.setVc2clickgourl(listEntity.getJump_url());
                content.setVc2title(listEntity.getTitle());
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

                content.setSeekToPosition(0);

                // The click is reported before the content opens; position is the one captured at
                // bind time, sent as a string.
                UploadUtil.getInstance().specialClick(Reporter.getProjectPageCode(mProjectId), BKNUM, listEntity.getBkid(), "4", "" + position, listEntity.getJump_url(), listEntity.getJump_type());
                SSOpen.OpenContent.open(mContext, content);
            }
        });
    }
}
