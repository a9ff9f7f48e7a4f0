/*
 * Renders one card from a content block as a title above three equal-width thumbnails, with an
 * optional row of labels (type name, first keyword, comment count, picture count) and separators.
 * The constructor chain inflates the layout and sizes the three images once. bindData reads only
 * the first entry of the block's list and that entry's article, fills the views and installs a
 * click handler. The handler reads the content and mArticle fields when tapped, not values
 * captured at bind time, so a later bindData changes what a tap opens. A tap marks the article as
 * read in CacheUtils, and the next bind then greys the title.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class VFreeImageView extends BaseFrameLayout {
    private Context mContext;
    private View rl_play_time;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private View mTxtDian;
    private View mVerticleDivider;
    private TextView mTvAvSmallType;
    private View itemView;
    private ImageView image1;
    private ImageView image2;
    private ImageView image3;
    private TextView title;
    private TextView num;
    private Content article;
    private int smallImgWidth;
    private int smallImgHeight;
    private int iSmallImgWidth = 0;
    private int iSmallImgHeight = 0;
    /**
     * Assigned only when a bound entry has a non-null article and never reset, so it keeps the
     * earlier article across binds that have none.
     */
    private Content mArticle;
    private Content content;

    public VFreeImageView(Context context) {
        this(context, null);
    }

    public VFreeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_v_free_small_img, this);
        image1 = (ImageView) findViewById(R.id.sdv_i_small_thumb1);
        image2 = (ImageView) findViewById(R.id.sdv_i_small_thumb2);
        image3 = (ImageView) findViewById(R.id.sdv_i_small_thumb3);
        title = (TextView) findViewById(R.id.txt_title);
        num = (TextView) findViewById(R.id.dtv_i_small_num);
        rl_play_time = findViewById(R.id.rl_play_time);
        mTvAvSmallType = (TextView) findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView) findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView) findViewById(R.id.tv_av_small_comment_count);
        mTxtDian = findViewById(R.id.tv_dian);
        // Three thumbnails share the screen width minus 16dp margins on both sides and two 4dp
        // gaps. For example, on a 1080px screen where 16dp is 48px and 4dp is 12px, (1080 - 96 -
        // 24) / 3 = 320px wide, and the next line gives 320 * 2 / 3 = 213px high with integer
        // division.
        smallImgWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 16) * 2 - ScreenUtils.dip2px(mContext, 4) * 2) / 3;
        smallImgHeight = smallImgWidth * 2 / 3;
        // The inflated layout's own params objects are changed in place rather than replaced, so
        // any other settings from the XML stay.
        ViewGroup.LayoutParams layoutParams = image1.getLayoutParams();
        layoutParams.width = smallImgWidth;
        layoutParams.height = smallImgHeight;
        ViewGroup.LayoutParams layoutParams1 = image2.getLayoutParams();
        layoutParams1.width = smallImgWidth;
        layoutParams1.height = smallImgHeight;
        ViewGroup.LayoutParams layoutParams2 = image3.getLayoutParams();
        layoutParams2.width = smallImgWidth;
        layoutParams2.height = smallImgHeight;
    }

    public void bindData(final MainContentNewEntity.Block block) {
        List<Content> list = block.getList();
        // This default color stays only when the list is empty or the first entry has no article;
        // otherwise the read-state color below replaces it.
        title.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        if (list != null && list.size() > 0) {
            content = list.get(0);
            article = content.getArticle();
            // With an empty title there is no else branch, so the view keeps whatever text an
            // earlier bind left.
            if (!TextUtils.isEmpty(content.getTitle())) {
                title.setText(content.getTitle());
            }
            if (TextUtils.isEmpty(content.getRes_content_show_name())) {
                mTvAvSmallType.setVisibility(GONE);
            } else {
                mTvAvSmallType.setVisibility(VISIBLE);
                mTvAvSmallType.setText(content.getRes_content_show_name());
            }
            if (article != null) {
                mArticle = article;
                String iSmallThumb1 = article.getVc2thumbpicurl();
                String iSmallThumb2 = article.getVc2thumbpicurl2();
                String iSmallThumb3 = article.getVc2thumbpicurl3();
                GlideUtils.loadImage(getContext(), iSmallThumb1, image1);
                GlideUtils.loadImage(getContext(), iSmallThumb2, image2);
                GlideUtils.loadImage(getContext(), iSmallThumb3, image3);
                // The picture count appears only when inum is non-empty and the entry's style
                // equals 4. For example, inum "12" with style 4 shows "12" plus the suffix, and
                // any other style hides it.
                if (!TextUtils.isEmpty(article.getInum()) && 4 == content.getRes_content_style()) {
                    num.setVisibility(VISIBLE);
                    num.setText(article.getInum() + "图");
                } else {
                    num.setVisibility(GONE);
                }
                if (TextUtils.isEmpty(article.getVc2keyword())) {
                    mTvAvSmallStatus.setVisibility(GONE);
                } else {
                    mTvAvSmallStatus.setVisibility(VISIBLE);
                    // Only the first comma-separated keyword is shown, e.g. "a,b" shows "a".
                    mTvAvSmallStatus.setText(article.getVc2keyword().split(",")[0]);
                }
                // A count of "0" is handled like a missing one and hides the label.
                if (TextUtils.isEmpty(article.getComment_number()) || "0".equals(article.getComment_number())) {
                    mTvAvSmallCommentCount.setVisibility(GONE);
                } else {
                    mTvAvSmallCommentCount.setVisibility(VISIBLE);
                    mTvAvSmallCommentCount.setText(article.getComment_number() + "评");
                }
                // The divider sits after the type label, so it is visible only when the type label
                // is and at least one of the keyword or non-zero comment count labels is. These
                // conditions mirror the visibility checks above.
                if (!TextUtils.isEmpty(content.getRes_content_show_name()) && (!TextUtils.isEmpty(article.getVc2keyword()) || (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number())))) {
                    mVerticleDivider.setVisibility(VISIBLE);
                } else {
                    mVerticleDivider.setVisibility(GONE);
                }
                // The dot separates keyword and comment count, so both must be visible.
                if (!TextUtils.isEmpty(article.getVc2keyword()) && (!TextUtils.isEmpty(article.getComment_number()) && !"0".equals(article.getComment_number()))) {
                    mTxtDian.setVisibility(VISIBLE);
                } else {
                    mTxtDian.setVisibility(GONE);
                }
                // Read state is keyed by res_id concatenated with create_time, the same key the
                // click handler stores.
                if (CacheUtils.get(mArticle.getRes_id() + mArticle.getCreate_time())) {
                    title.setTextColor(mContext.getResources().getColor(R.color.color_999));
                } else {
                    title.setTextColor(mContext.getResources().getColor(R.color.color_34343));
                }
                BaseViewUtils.showTitleView(mContext, title, block.getShow_title(), content.getTitle(), block.getBackground_color());
            }
        }

        // setOnClickListener replaces any listener from an earlier bind. A tap does nothing while
        // mArticle is still null.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mArticle != null) {
                    CacheUtils.put(mArticle.getRes_id() + mArticle.getCreate_time(), true);
                    // The entry's jump type, url and uri are written onto the article object
                    // itself, which is what navigation receives.
                    mArticle.setNew_version_type(content.getJump_type());
                    mArticle.setNumarticleid(content.getJump_url());
                    mArticle.setUploadId(content.getId());
                    mArticle.setNew_version_action(content.getJump_url());
                    mArticle.setNumarticleid(content.getJump_url());
                    mArticle.setJump_type(content.getJump_type());
                    mArticle.setJump_url(content.getJump_url());
                    mArticle.setJump_uri(content.getJump_uri());
                    dataUpLoad(content);
                    // If intentToJumpUri returns false, SSOpen opens the article instead.
                    if (!BaseViewUtils.intentToJumpUri(mContext, mArticle)) {
                        SSOpen.OpenContent.open(mContext, mArticle);
                    }
                }
            }
        });

    }
}
