/*
 * Shows a two-part card. The first list item goes into a nested VFreeImageOrSmallView placed in a
 * container. The second item, when present, is shown as a large video cover with title, duration,
 * status, comment count and tag. The inherited block and postion must be set before bindData,
 * because the nested view receives those fields rather than bindData's argument. Clicks on the
 * root or on the title record read state, report the item through dataUpLoad, and build a
 * navigation Content. That Content is handled by URI if possible; otherwise it goes to the
 * OnClickVideoListener given through setVideoListener.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;

public class VFreeTwoSmallAndBigView extends BaseFrameLayout {

    private ViewGroup mContaner;
    private View mViewRoot;
    private TextView mTvVBigTitle;
    private SimpleDraweeView mSdvVBigVideo;
    private LinearLayout mIcBigPlay;
    private RelativeLayout mVideoLl;
    private RelativeLayout mVideoInfoRl;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTime;
    private RelativeLayout mRlPlayBigTime;
    private TextView mTvAvBigType;
    private View mVerticleBigDivider;
    private TextView mTvAvBigStatus;
    private TextView mTvAvBigCommentCount;
    private int mSmallImgHeight;
    private Context mContext;
    /**
     * Detail record for the large item. It is rebound per bind and read again by both click
     * listeners when they fire.
     */
    private Content mArticle;
    private View mTxtBigDian;
    private View mTxtDian;
    /**
     * Receives the navigation Content when jump-by-URI does not handle a click. While it is null,
     * such clicks only record read state and upload.
     */
    private Interfaces.OnClickVideoListener videoListener;

    /**
     * Exposes the video_ll layout of the large item to callers.
     */
    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    public VFreeTwoSmallAndBigView(Context context) {
        this(context, null);
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    public VFreeTwoSmallAndBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VFreeTwoSmallAndBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        inflateView();
        mSmallImgHeight = (int) mContext.getResources().getDimension(R.dimen.item_av_small_image_height);
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_item_two_small_and_big, this);
        mTvVBigTitle = (TextView) findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = (SimpleDraweeView) findViewById(R.id.sdv_v_big_video);
        mIcBigPlay = (LinearLayout) findViewById(R.id.ic_big_play);

        mSimpleVBenifitViewBig = (SimpleDraweeView) findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = (TextView) findViewById(R.id.tv_v_big_time);
        mRlPlayBigTime = (RelativeLayout) findViewById(R.id.rl_play_big_time);

        mVideoInfoRl = findViewById(R.id.video_info_rl);
        mVideoLl = findViewById(R.id.video_ll);
        mTvAvBigType = findViewById(R.id.tv_av_big_type);
        mVerticleBigDivider = findViewById(R.id.verticle_big_divider);
        mTvAvBigStatus = findViewById(R.id.tv_av_big_status);
        mTvAvBigCommentCount = findViewById(R.id.tv_av_big_comment_count);
        mViewRoot = findViewById(R.id.view_layout);
        mTxtDian = findViewById(R.id.tv_dian);
        mTxtBigDian = findViewById(R.id.tv_big_dian);

        mContaner = findViewById(R.id.containner);
    }

    public void bindData(MainContentNewEntity.Block block) {
        // The block's list must hold at least one item; otherwise get(0) throws.
        Content smallContent = block.getList().get(0);
        bindAvSmall(smallContent);
        // A single-item block binds only the nested small part and leaves the large views
        // untouched.
        if (block.getList().size() > 1) {
            Content bigContent = block.getList().get(1);
            bindBigView(bigContent);
        }
    }

    private void bindBigView(final Content mBigContent) {

        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        mTvVBigTitle.setText(mBigContent.getTitle());
        mArticle = mBigContent.getArticle();
        // As in the small card, live jump types take their meta fields from the match record
        // instead of the article. The jump type must be non-null.
        if ("new_living".equals(mBigContent.getJump_type().toLowerCase()) || "new_lived".equals(mBigContent.getJump_type().toLowerCase())) {
            mArticle = mBigContent.getMatch();
        }
        if (TextUtils.isEmpty(mBigContent.getRes_content_show_name())) {
            mTvAvBigType.setVisibility(View.GONE);
        } else {
            mTvAvBigType.setVisibility(View.VISIBLE);
            mTvAvBigType.setText(mBigContent.getRes_content_show_name());
        }
        if (mArticle != null) {
            if (TextUtils.isEmpty(mArticle.getVc2keyword())) {
                mTvAvBigStatus.setVisibility(View.GONE);
            } else {
                mTvAvBigStatus.setVisibility(View.VISIBLE);
                mTvAvBigStatus.setText(mArticle.getVc2keyword().split(",")[0]);
            }
            // Unlike the small card, the duration views are hidden explicitly here whenever
            // vc2timelen is empty.
            if (TextUtils.isEmpty(mArticle.getVc2timelen())) {
                mRlPlayBigTime.setVisibility(View.GONE);
                mTvVBigTime.setVisibility(View.GONE);
            } else {
                mRlPlayBigTime.setVisibility(View.VISIBLE);
                mTvVBigTime.setVisibility(View.VISIBLE);
                mTvVBigTime.setText(mArticle.getVc2timelen());
            }

            // The divider follows the type label only if a status or a non-zero comment count
            // comes after it.
            if (!TextUtils.isEmpty(mBigContent.getRes_content_show_name()) && (!TextUtils.isEmpty(mArticle.getVc2keyword()) || (!TextUtils.isEmpty(mArticle.getComment_number()) && !"0".equals(mArticle.getComment_number())))) {
                mVerticleBigDivider.setVisibility(View.VISIBLE);
            } else {
                mVerticleBigDivider.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(mArticle.getVc2keyword()) && !TextUtils.isEmpty(mArticle.getComment_number()) && !"0".equals(mArticle.getComment_number())) {
                mTxtBigDian.setVisibility(View.VISIBLE);
            } else {
                mTxtBigDian.setVisibility(View.GONE);
            }
            // This check hides the count only when it is empty. A value of "0" still shows, as
            // "0评".
            if (TextUtils.isEmpty(mArticle.getComment_number())) {
                mTvAvBigCommentCount.setVisibility(View.GONE);
            } else {
                mTvAvBigCommentCount.setVisibility(View.VISIBLE);
                mTvAvBigCommentCount.setText(mArticle.getComment_number() + "评");
            }
            FrescoParamUtils.getInstance().loadFrescoPic(mContext, mSimpleVBenifitViewBig, mArticle.getTag_bg_ixsatro(), mArticle.getTag_ixsatro());
        }

        // This must run before the cover load. The play icon's resulting visibility selects the
        // picture variant passed to convertPicUrl: 1 when the icon is visible, 2 otherwise.
        BaseViewUtils.showPlayIcon(mBigContent.getJump_type(), mIcBigPlay);
        // The cover is requested at full screen width and at the height already set in the cover's
        // layout params.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(
                mIcBigPlay.getVisibility() == View.VISIBLE ? 1 : 2, mBigContent.getPic_url()), ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);

        // The large item's read key is res id concatenated with create time, which differs from
        // the small card's res id plus jump url. The root click listener writes this same key.
        if (CacheUtils.get(mBigContent.getRes_id() + mBigContent.getCreate_time())) {
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));  //已读
        } else {
            mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));  //未读
        }
        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Besides the cache entry, the bound model is also flagged as read.
                mBigContent.setReaded(true);
                //已读记录
                CacheUtils.put(mBigContent.getRes_id() + mBigContent.getCreate_time(), true);

                Content content = new Content();
                content.setLeague_type(mArticle == null ? "" : mArticle.getLeague_type());
                content.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                content.setNew_version_action(mBigContent.getJump_url());
                content.setNumarticleid(mBigContent.getJump_url());
                content.setJump_uri(mBigContent.getJump_uri());
                content.setVc2clickgourl(mBigContent.getJump_url());
                content.setVc2title(mBigContent.getTitle());
                dataUpLoad(mBigContent);
                if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                    if (videoListener != null) {
                        videoListener.onVideoClick(content);
                    }
                }
            }
        });
        // The title click records its read flag under the numarticleid string rather than the res
        // id and create time key. Otherwise it builds the same navigation Content as the root
        // click.
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(mBigContent.getNumarticleid() + "", true);
                Content content = new Content();
                content.setLeague_type(mArticle == null ? "" : mArticle.getLeague_type());
                content.setNew_version_type(mBigContent.getJump_type().toLowerCase());
                content.setNumarticleid(mBigContent.getJump_url());
                content.setNew_version_action(mBigContent.getJump_url());
                content.setVc2clickgourl(mBigContent.getJump_url());
                content.setVc2title(mBigContent.getTitle());
                content.setJump_uri(mBigContent.getJump_uri());
                dataUpLoad(mBigContent);
                if (!BaseViewUtils.intentToJumpUri(mContext, content)) {
                    if (videoListener != null) {
                        videoListener.onVideoClick(content);
                    }
                }

            }
        });
    }

    /**
     * The parameter is the first list item. The block and postion handed on are this view's
     * inherited fields.
     */
    private void bindAvSmall(final Content mSmallContent) {

        // A new nested view is created on every bind. Removing all views first keeps the container
        // at a single child.
        VFreeImageOrSmallView imageOrSmallView = new VFreeImageOrSmallView(mContext);
        imageOrSmallView.setBlock(block);
        imageOrSmallView.setPostion(postion);
        imageOrSmallView.bindData(block, mSmallContent);
        mContaner.removeAllViews();
        mContaner.addView(imageOrSmallView);
    }
}
