/*
 * A feed card that shows one article: a right-aligned 16:9 thumbnail with a play-time row over it,
 * a title, a comment and like count, a tag image and a play icon. The constructor sizes the
 * thumbnail once from the screen width. bindData fills the card from the block's content getters;
 * on click it records the article in CacheUtils, opens it through SSOpen and posts an event.
 * bindDataForLike reads the block's plain fields, hides the play icon, and on click opens
 * block.uriAndroid through RSRouter. Inside MainActivity, both binds grey the title when
 * CacheUtils has a record for the article.
 */
package com.ixsatro.mobile.video.searchmodule.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;
import com.ixsatro.mobile.video.searchmodule.activity.SearchResultActivity;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.GlideCircleTransformGroup;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

public class SearchInformationView extends BaseFrameLayout {
    private Context mContext;
    private View itemView;
    private View view_f;
    private ImageView mDvAvSmall;
    private SimpleDraweeView mSdTagView;
    private DinProTextView mDtvAvSmallDuration;
    private RelativeLayout mRlRow1PlayTime;
    private LinearLayout mIcPlay;
    private DinProTextView mTvAvSmallTitle;
    private TextView mTvAvSmallCommentCount;

    private int mSmallImgWidth;
    private int mSmallImgHeight;

    public SearchInformationView(Context context) {
        this(context, null);
    }

    public SearchInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        inflateView();

        // The width is a third of the screen after 16dp on each side and 4dp twice. For example,
        // on a 1080px screen where dip2px gives 48 and 12: (1080-96-24)/3 = 320 wide, and 320*9/16
        // = 180 high.
        int mVideoItemHorizentolWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 16) * 2 - ScreenUtils.dip2px(mContext, 4) * 2) / 3;
        mSmallImgHeight = mVideoItemHorizentolWidth * 9 / 16;


        RelativeLayout.LayoutParams imgparams = new RelativeLayout.LayoutParams(mVideoItemHorizentolWidth, mSmallImgHeight);
        imgparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDvAvSmall.setLayoutParams(imgparams);

        // Matches the thumbnail's width and its bottom, left and right edges, so the play-time row
        // lies over the lower edge of the image.
        RelativeLayout.LayoutParams timeparams = new RelativeLayout.LayoutParams(mVideoItemHorizentolWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
        timeparams.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.dv_av_small);
        timeparams.addRule(RelativeLayout.ALIGN_LEFT, R.id.dv_av_small);
        timeparams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.dv_av_small);
        timeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRlRow1PlayTime.setLayoutParams(timeparams);
    }

    private void inflateView() {
        // Inflating with this as root attaches the layout and returns this, so itemView is the
        // card itself and its click listener covers the whole card.
        itemView=LayoutInflater.from(mContext).inflate(R.layout.item_feed_information,this);
        view_f= this.findViewById(R.id.view_f);
        mDvAvSmall= this.findViewById(R.id.dv_av_small);
        mSdTagView= this.findViewById(R.id.sd_tag_view);
        mDtvAvSmallDuration= this.findViewById(R.id.dtv_av_small_duration);
        mRlRow1PlayTime= this.findViewById(R.id.rl_row1_play_time);
        mIcPlay= this.findViewById(R.id.ic_play);
        mTvAvSmallTitle= this.findViewById(R.id.tv_av_small_title);
        mTvAvSmallCommentCount= this.findViewById(R.id.tv_av_small_comment_count);
    }

    public void bindData(final MainContentNewEntity.Block block, int position) {
        // view_f is shown only when isInterval is 0.
        view_f.setVisibility(block.isInterval == 0 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(block.getVc2picurl())) {
            // The check is case-sensitive. Only a vc2picurl ending in one of these four extensions
            // is converted with type 1. Any other value, and an empty vc2picurl, fall back to
            // vc2thumbpicurl loaded without conversion.
            if (block.getVc2picurl().endsWith(".jpg") || block.getVc2picurl().endsWith(".jpeg") || block.getVc2picurl().endsWith(".png") || block.getVc2picurl().endsWith(".gif")) {
                String contentImg = block.getVc2picurl();
                // Every branch uses the same 4-radius rounded transform and the same placeholder
                // and error drawable, so a failed load shows the default image.
                RequestBuilder<Drawable> imgRequest = Glide.with(mContext).load(NewsUtils.convertPicUrl(1, contentImg)).transform(new GlideCircleTransformGroup.GlideRoundTransform(mContext, 4)).placeholder(R.drawable.default_small_3_2_img).error(R.drawable.default_small_3_2_img);
                imgRequest.into(mDvAvSmall);
            } else {
                String contentImg = block.getVc2thumbpicurl();
                RequestBuilder<Drawable> imgRequest = Glide.with(mContext).load(contentImg).transform(new GlideCircleTransformGroup.GlideRoundTransform(mContext, 4)).placeholder(R.drawable.default_small_3_2_img).error(R.drawable.default_small_3_2_img);
                imgRequest.into(mDvAvSmall);
            }
        } else {
            String contentImg = block.getVc2thumbpicurl();
            RequestBuilder<Drawable> imgRequest = Glide.with(mContext).load(contentImg).transform(new GlideCircleTransformGroup.GlideRoundTransform(mContext, 4)).placeholder(R.drawable.default_small_3_2_img).error(R.drawable.default_small_3_2_img);
            imgRequest.into(mDvAvSmall);
        }

        Logcat.e("-----------", NewsUtils.convertPicUrl(3, block.getVc2thumbpicurl()));


        if (TextUtils.isEmpty(block.getVc2title())) {
            mTvAvSmallTitle.setVisibility(View.GONE);
        } else {
            mTvAvSmallTitle.setVisibility(View.VISIBLE);
            // The title is highlighted only when the card sits in one of the two search
            // activities; elsewhere it is plain text.
            if ((mContext instanceof NewSearchActivity) || (mContext instanceof SearchResultActivity)) {
                mTvAvSmallTitle.setText(Utils.getHighLightTextForSearch(mContext, block.getVc2title()));
            } else {
                mTvAvSmallTitle.setText(block.getVc2title());
            }
        }

        String like_number = block.getLike_number();
        // Empty and "0" both count as absent. Comment "3" with like "7" gives "3评 7赞", comment "5"
        // with like "0" gives "5评", and both absent hide the line.
        boolean likeEmpty = TextUtils.isEmpty(like_number) || "0".equals(like_number);
        boolean displayLike = !likeEmpty;

        String commentNum = block.getComment_number();
        boolean commentEmpty = TextUtils.isEmpty(commentNum) || "0".equals(commentNum);
        boolean displayComment = !commentEmpty;


        if (likeEmpty && commentEmpty) {
            mTvAvSmallCommentCount.setVisibility(View.GONE);
        } else {
            mTvAvSmallCommentCount.setVisibility(View.VISIBLE);
            String text = "";

            if (displayLike && displayComment) {
                text = block.getComment_number() + "评 " + like_number + "赞";
            } else {
                // Reached only when exactly one count is present, so no like means the comment
                // count is the one to show.
                if (!displayLike) {
                    text = block.getComment_number() + "评";
                } else {
                    text = like_number + "赞";
                }
            }

            mTvAvSmallCommentCount.setText(text);
        }

        FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSdTagView, block.getTag_bg_ixsatro(), block.getTag_ixsatro());

        //更改文字颜色标记
        if (mContext instanceof MainActivity) {

            // The key joins the article id and its creation value. The click handler writes the
            // same key, so a clicked card is drawn in color_999 on its next bind in MainActivity.
            if (CacheUtils.get(block.getNumarticleid() + block.getDatcreate())) {
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        //播放图标
        BaseViewUtils.showPlayIcon(block.getNew_version_type(), mIcPlay);

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // Marks the article before opening it, so the greyed title holds even if opening
                // leaves this screen.
                CacheUtils.put(block.getNumarticleid() + block.getDatcreate(), true);

                Content content = new Content();
                content.setNew_version_type(block.getNew_version_type());
                content.setNumarticleid(block.getNumarticleid());
                content.setNew_version_action(block.getNew_version_action());
                content.setVc2title(block.getVc2title());
                // Gives the opened content a fixed suffix that marks it as opened from a search
                // result feed article.
                content.s23Str = "&s2=search_result&s3=result_feed_article";
                SSOpen.OpenContent.open(mContext, content);

                content.setJump_type(block.getNew_version_type());
                // String.replace swaps every "2011" in the tag for "3030", then the block's own
                // s23Str is appended.
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011", "3030") + block.s23Str);

            }
        });

    }

    /**
     * Unlike bindData, the thumbnail is always icon converted with type 3 and loaded without the
     * rounded transform. view_f visibility is not set here, so a reused card keeps its last state.
     */
    public void bindDataForLike(final MainContentNewEntity.Block block, int position) {
        String contentImg = block.icon;
        GlideUtils.loadImage(mContext, NewsUtils.convertPicUrl(3, contentImg), mDvAvSmall, R.drawable.default_small_3_2_img);

        Logcat.e("-----------", NewsUtils.convertPicUrl(3, block.getVc2thumbpicurl()));


        if (TextUtils.isEmpty(block.title)) {
            mTvAvSmallTitle.setVisibility(View.GONE);
        } else {
            mTvAvSmallTitle.setVisibility(View.VISIBLE);
            if ((mContext instanceof NewSearchActivity) || (mContext instanceof SearchResultActivity)) {
                mTvAvSmallTitle.setText(Utils.getHighLightTextForSearch(mContext, block.title));
            } else {
                mTvAvSmallTitle.setText(block.title);
            }
        }

        String like_number = block.likeNum;
        boolean likeEmpty = TextUtils.isEmpty(like_number) || "0".equals(like_number);
        boolean displayLike = !likeEmpty;//如果不为空或者0，全都算喜欢

        String commentNum = block.commentNum;
        boolean commentEmpty = TextUtils.isEmpty(commentNum) || "0".equals(commentNum);
        boolean displayComment = !commentEmpty;//如果不为空或者0，全都算评论过


        if (likeEmpty && commentEmpty) {
            mTvAvSmallCommentCount.setVisibility(View.GONE);
        } else {
            mTvAvSmallCommentCount.setVisibility(View.VISIBLE);
            String text = "";

            if (displayLike && displayComment) {
                text = block.commentNum + "评 " + like_number + "赞";
            } else {
                if (!displayLike) {
                    text = block.commentNum + "评";
                } else {
                    text = like_number + "赞";
                }
            }

            mTvAvSmallCommentCount.setText(text);
        }

        FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSdTagView, block.getTag_bg_ixsatro(), block.getTag_ixsatro());

        //更改文字颜色标记
        if (mContext instanceof MainActivity) {

            if (CacheUtils.get(block.getNumarticleid() + block.getDatcreate())) {
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        // Always hidden here, while bindData lets showPlayIcon decide from the content type.
        mIcPlay.setVisibility(GONE);//不会有播放按钮

        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // scanForActivity gets an activity from the context before routing. The uri gets
                // the "search_result" source and the block's blockStr added as jump parameters.
                RSRouter.shared().jumpToWithUri(com.ixsatro.mobile.video.utils.Utils.scanForActivity(mContext), IxsaTroReportParamUtils.addJumpUriParams(block.uriAndroid, "search_result", block.blockStr));
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011", "3030")+block.s23Str );
            }
        });
    }
}
