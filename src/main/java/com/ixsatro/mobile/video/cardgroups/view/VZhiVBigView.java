/*
 * Binds one feed block to a large-video card. The three-argument constructor inflates
 * cardgroup_v_big into this layout and caches its child views. bindData then fills the title,
 * thumbnail, keyword, comment count, duration and tag image from the block, toggling each view's
 * visibility. Inside MainActivity the title color follows a read flag that CacheUtils keeps under
 * the article id concatenated with the create-time value; tapping the card root or the title sets
 * that flag, opens the content through SSOpen and posts a tracking event.
 */
package com.ixsatro.mobile.video.cardgroups.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.interfaces.Interfaces;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;

/***
 * 大视频样式
 */

public class VZhiVBigView extends BaseFrameLayout {
    private Context mContext;
    //视频标题
    private TextView mTvVBigTitle;
    //视频缩略图
    private SimpleDraweeView mSdvVBigVideo;
    //视频播放图片
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    //视频播放时长
    private TextView mTvVBigTime;
    private RelativeLayout mRlPlayTime;
    private RelativeLayout mVideoInfoRl;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private TextView tv_av_small_comment_count;
    private TextView tv_av_small_status;
    private TextView label;
    private View mViewRoot;
    private TextView mTxtCreateTime;
    private RelativeLayout mVideoLl;
    private View mTxtDian;
    private Interfaces.OnClickVideoListener videoListener;
    private Content mContent;
    private Content article;

    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }


    public VZhiVBigView(Context context) {
        this(context, null);
    }

    public VZhiVBigView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so each instance is inflated and its views are looked up
     * before bindData can be called.
     */
    public VZhiVBigView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        inflateView();
    }

    private void inflateView() {
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_v_big, this);
        mTvVBigTitle = findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo = findViewById(R.id.sdv_v_big_video);
        mIcPlay = findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig=findViewById(R.id.simpleVBenifitViewBig);
        mTvVBigTime = findViewById(R.id.tv_v_big_time);
        mRlPlayTime = findViewById(R.id.rl_play_time);
        mVideoInfoRl = findViewById(R.id.video_info_rl);
        mVideoLl = findViewById(R.id.video_ll);
        mTvAvSmallType = findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = findViewById(R.id.tv_av_small_comment_count);
        // Several pairs of fields resolve to the same ids: mTvAvSmallCommentCount with
        // tv_av_small_comment_count, mTvAvSmallStatus with tv_av_small_status, and label with
        // mTvAvSmallType. A write through either name changes the same widget.
        tv_av_small_comment_count = findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_status = findViewById(R.id.tv_av_small_status);
        label = findViewById(R.id.tv_av_small_type);
        mViewRoot = findViewById(R.id.view_layout);
        mTxtDian = findViewById(R.id.tv_dian);
        mTxtCreateTime = findViewById(R.id.txt_create_time);
        // Runs after all lookups, because it receives the already resolved mVideoLl container.
        resizeVideoLayout(mVideoLl);
    }

    public void bindData(final MainContentNewEntity.Block data, int position) {
        // Resets the title to the default color first, so a reused card outside MainActivity does
        // not keep the color from an earlier item.
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        BaseViewUtils.showTitleView(mContext, mTvVBigTitle,
                data.getShow_title(), data.getVc2title(), data.getBackground_color());
        // The keyword block below writes to the same status view, so it decides the final
        // visibility and text set here from the keyword name.
        if (TextUtils.isEmpty(data.getVc2keywordname())) {
            mTvAvSmallStatus.setVisibility(View.GONE);
        } else {
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            mTvAvSmallStatus.setText(data.getVc2keywordname());
        }
        // The thumbnail is requested at full screen width and at the view's current layout height,
        // after the URL passes through NewsUtils.convertPicUrl with the argument 1.
        FrescoUtils.loadImageURI(mSdvVBigVideo, NewsUtils.convertPicUrl(1, data.getVc2picurl()), ScreenUtils.getScreenWidth(mContext), mSdvVBigVideo.getLayoutParams().height);
        label.setVisibility(View.GONE);
        if (TextUtils.isEmpty(data.getVc2keyword())) {
            tv_av_small_status.setVisibility(GONE);
        } else {
            tv_av_small_status.setVisibility(VISIBLE);
            // Only the first comma-separated keyword is shown, so "a,b" gives "a". When the whole
            // keyword string contains <em>, that first piece goes through Utils.getHighLightText
            // instead of being set as plain text.
            String splitStr = data.getVc2keyword().split(",")[0];
            if (data.getVc2keyword().contains("<em>")) {
                tv_av_small_status.setText(Utils.getHighLightText(mContext, splitStr));
            } else {
                tv_av_small_status.setText(splitStr);
            }
        }
        // An empty count or exactly "0" hides the view; "12" is shown as 12评.
        if (TextUtils.isEmpty(data.getComment_number()) || "0".equals(data.getComment_number())) {
            tv_av_small_comment_count.setVisibility(GONE);
        } else {
            tv_av_small_comment_count.setVisibility(VISIBLE);
            tv_av_small_comment_count.setText(data.getComment_number() + "评");

        }
        mVerticleDivider.setVisibility(GONE);
        mIcPlay.setVisibility(View.VISIBLE);
        // The duration container and its text are shown or hidden together.
        if (TextUtils.isEmpty(data.getVc2timelen())) {
            mRlPlayTime.setVisibility(View.GONE);
            mTvVBigTime.setVisibility(GONE);
        } else {
            mRlPlayTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setVisibility(View.VISIBLE);
            mTvVBigTime.setText(data.getVc2timelen());
        }
        FrescoParamUtils.getInstance().loadFrescoPic(mContext,  mSimpleVBenifitViewBig, data.getTag_bg_ixsatro(), data.getTag_ixsatro());

        // The dot is visible only when the keyword and a nonzero comment count are both shown,
        // reusing the two conditions above.
        if (!TextUtils.isEmpty(data.getVc2keyword()) && !TextUtils.isEmpty(data.getComment_number()) && !"0".equals(data.getComment_number())) {
            mTxtDian.setVisibility(View.VISIBLE);
        } else {
            mTxtDian.setVisibility(GONE);
        }

        // Only MainActivity applies the read or unread title color; elsewhere the title keeps the
        // default set at the top of this method.
        if (mContext instanceof MainActivity) {
            if (CacheUtils.get(data.getNumarticleid() + data.getDatcreate())) {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            } else {
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        // The read flag is stored before opening, under the same key checked above, so it is kept
        // even if opening throws. The event string is mDataTag with each "2011" replaced by
        // "3030", followed by BaseActivity's source parameters.
        mViewRoot.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(data.getNumarticleid() + data.getDatcreate(), true);
                Content content = new Content();
                content.setNumarticleid(data.getNumarticleid() + "");
                content.setNew_version_type(data.getNew_version_type());
                content.setVc2title(data.getVc2title());
                content.setVc2clickgourl(data.getVc2clickgourl());
                content.setTitle(data.getVc2title());
                SSOpen.OpenContent.open(mContext, content);
                content.setJump_type(data.getNew_version_type());
                RSDataPost.shared().addEvent(data.mDataTag.replace("2011", "3030") + BaseActivity.getSourceParams(mContext));
            }
        });

        // The title has its own handler that does the same marking, opening and tracking as the
        // root handler, so a change to one needs the matching change in the other.
        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CacheUtils.put(data.getNumarticleid() + data.getDatcreate(), true);
                Content content = new Content();
                content.setNumarticleid(data.getNumarticleid() + "");
                content.setNew_version_type(data.getNew_version_type());
                content.setVc2title(data.getVc2title());
                content.setVc2clickgourl(data.getVc2clickgourl());
                content.setVc2title(data.getVc2title());
                SSOpen.OpenContent.open(mContext, content);
                content.setJump_type(data.getNew_version_type());
                RSDataPost.shared().addEvent(data.mDataTag.replace("2011", "3030") + BaseActivity.getSourceParams(mContext));
            }
        });
    }
}
