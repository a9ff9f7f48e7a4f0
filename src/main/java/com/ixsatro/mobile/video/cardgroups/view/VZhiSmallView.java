/*
 * Binds one video list block into a small-thumbnail card. The constructor inflates the layout,
 * caches its child views, then sizes the thumbnail to a third of the usable screen width and lays
 * the duration row over the thumbnail's bottom edge. bindData chooses the image URL, fills the
 * title, duration, first keyword and comment count, and lets BaseViewUtils decide the play icon.
 * Title highlighting and the creation time are applied only in SearchResultActivity, and
 * read-state coloring only in MainActivity. A whole-card click marks the block read in CacheUtils,
 * opens it through SSOpen and posts an analytics event.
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
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.searchmodule.activity.SearchResultActivity;
import com.ixsatro.mobile.video.searchmodule.utils.Utils;
import com.ixsatro.mobile.video.utils.FrescoParamUtils;
import com.ixsatro.mobile.video.utils.FrescoUtils;
import com.ixsatro.mobile.video.utils.NewsUtils;
import com.ixsatro.mobile.video.utils.SSOpen;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.view.DinProTextView;

/**
 * 视频列表-小图（视知，数字媒体）
 */

public class VZhiSmallView extends BaseFrameLayout {

    private Context mContext;
    private SimpleDraweeView mDvAvSmall;
    private DinProTextView mDtvAvSmallDuration;
    private RelativeLayout mRlRow1PlayTime;
    private DinProTextView mTvAvSmallTitle;
    private TextView mTvAvSmallType;
    private View mVerticleDivider;
    private TextView mTvAvSmallStatus;
    private TextView mTvAvSmallCommentCount;
    private SimpleDraweeView mSdTagView;
    private LinearLayout mIcPlay;
    private int mSmallImgWidth;
    private int mSmallImgHeight;
    private View mTxtDian;
    private TextView mTxtCreateTime;
    /**
     * Holds what inflate returns when this card is the root, which is the card itself, so the
     * click listener set on it covers the whole card.
     */
    private View itemView;

    public VZhiSmallView(Context context) {
        this(context,null);
    }

    public VZhiSmallView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VZhiSmallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        inflateView();
        // a third of the screen width minus the side and gap margins
        int imgWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext,16)*2 - ScreenUtils.dip2px(mContext,4)*2)/3;
        // Must run after inflateView, because it sets layout params on views found there. The
        // height is two thirds of the width in integer math: with a 1080-px screen where dip2px
        // returns 48 and 12, the width is (1080-96-24)/3 = 320 and the height is 213.
        mSmallImgHeight = imgWidth*2/3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, mSmallImgHeight);
        // Pins the thumbnail to the right edge of its RelativeLayout parent.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mDvAvSmall.setLayoutParams(params);

        // Gives the duration row the thumbnail's width and aligns it to the thumbnail's bottom,
        // left and right edges, so it sits over the lower strip of the image.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(imgWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_BOTTOM,R.id.dv_av_small);
        params2.addRule(RelativeLayout.ALIGN_LEFT,R.id.dv_av_small);
        params2.addRule(RelativeLayout.ALIGN_RIGHT,R.id.dv_av_small);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        mRlRow1PlayTime.setLayoutParams(params2);

    }

    private void inflateView() {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.cardgroup_item_av_small,this);

        mTxtCreateTime = (TextView) findViewById(R.id.txt_create_time);
        mDvAvSmall = (SimpleDraweeView) findViewById(R.id.dv_av_small);
        mSdTagView = (SimpleDraweeView) findViewById(R.id.sd_tag_view);
        mDtvAvSmallDuration = (DinProTextView) findViewById(R.id.dtv_av_small_duration);
        mRlRow1PlayTime = (RelativeLayout) findViewById(R.id.rl_row1_play_time);
        mIcPlay = (LinearLayout) findViewById(R.id.ic_play);
        mTvAvSmallTitle = (DinProTextView) findViewById(R.id.tv_av_small_title);
        mTvAvSmallType = (TextView) findViewById(R.id.tv_av_small_type);
        mVerticleDivider = findViewById(R.id.verticle_divider);
        mTvAvSmallStatus = (TextView) findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount = (TextView) findViewById(R.id.tv_av_small_comment_count);
        mTxtDian = findViewById(R.id.tv_dian);
    }

    public void bindData(final MainContentNewEntity.Block block, int position){

        String URL = "";
        // An empty picurl falls back to the thumbnail URL unchanged. A picurl ending in .jpg,
        // .jpeg, .png or .gif is converted with mode 3. Any other picurl also uses the thumbnail,
        // including ".JPG", because endsWith is case-sensitive.
        if (TextUtils.isEmpty(block.getVc2picurl())) {
            URL = block.getVc2thumbpicurl();
            FrescoUtils.loadImageURI(mDvAvSmall, URL, mSmallImgWidth, mSmallImgHeight, true);
        } else {
            if (block.getVc2picurl().endsWith(".jpg") ||
                    block.getVc2picurl().endsWith(".jpeg") ||
                    block.getVc2picurl().endsWith(".png") ||
                    block.getVc2picurl().endsWith(".gif")
                    ) {  //判断是否以常用图片格式做为结尾
                URL = block.getVc2picurl();
                URL = NewsUtils.convertPicUrl(3,URL);
                FrescoUtils.loadImageURI(mDvAvSmall, URL, mSmallImgWidth, mSmallImgHeight, true);
            } else {
                URL = block.getVc2thumbpicurl();
                FrescoUtils.loadImageURI(mDvAvSmall, URL, mSmallImgWidth, mSmallImgHeight, true);
            }
        }

        Logcat.e("-----------",NewsUtils.convertPicUrl(3,block.getVc2thumbpicurl()));

        if(TextUtils.isEmpty(block.getVc2title())){
            mTvAvSmallTitle.setVisibility(View.GONE);
        }else{
            mTvAvSmallTitle.setVisibility(View.VISIBLE);
            // Titles go through the highlighter only in SearchResultActivity. Everywhere else the
            // text is set as it is.
            if(mContext instanceof SearchResultActivity){
                mTvAvSmallTitle.setText(Utils.getHighLightText(mContext,block.getVc2title()));
            }else{
                mTvAvSmallTitle.setText(block.getVc2title());
            }
        }

        mTvAvSmallType.setVisibility(View.GONE);

        // The duration row and its text are shown or hidden together, and an empty time length
        // hides both.
        if(TextUtils.isEmpty(block.getVc2timelen())){
            mRlRow1PlayTime.setVisibility(View.GONE);
            mDtvAvSmallDuration.setVisibility(View.GONE);
        }else{
            mRlRow1PlayTime.setVisibility(View.VISIBLE);
            mDtvAvSmallDuration.setVisibility(View.VISIBLE);
            mDtvAvSmallDuration.setText(block.getVc2timelen());
        }

        if(TextUtils.isEmpty(block.getVc2keyword())){
            mTvAvSmallStatus.setVisibility(View.GONE);
        }else{
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            // Shows only the first comma-separated keyword, while the <em> test is made on the
            // whole keyword string.
            String[] material = block.getVc2keyword().split(",");
            String vc2keyword = material[0];

            if(block.getVc2keyword().contains("<em>")){
                mTvAvSmallStatus.setText(Utils.getHighLightText(mContext,vc2keyword));
            }else{
                mTvAvSmallStatus.setText(vc2keyword);
            }
        }

        mVerticleDivider.setVisibility(View.GONE);

        // An empty or "0" count hides the view, and any other value gets "评" appended, so "5"
        // becomes "5评".
        if(TextUtils.isEmpty(block.getComment_number()) || "0".equals(block.getComment_number())){
            mTvAvSmallCommentCount.setVisibility(View.GONE);
        }else{
            mTvAvSmallCommentCount.setVisibility(View.VISIBLE);
            mTvAvSmallCommentCount.setText(block.getComment_number()+"评");
        }

        // The dot appears only when the keyword and a nonzero comment count are both shown.
        if (!TextUtils.isEmpty(block.getVc2keyword()) && !TextUtils.isEmpty(block.getComment_number()) &&  !"0".equals(block.getComment_number()))   {
            mTxtDian.setVisibility(View.VISIBLE);
        }else{
            mTxtDian.setVisibility(View.GONE);
        }

        FrescoParamUtils.getInstance().loadFrescoPic(mContext,mSdTagView,block.getTag_bg_ixsatro(),block.getTag_ixsatro());

        // The read key is the article id joined with the creation time, the same key the click
        // handler writes, so a clicked block turns gray on its next bind here.
        if (mContext instanceof MainActivity) {

            if(CacheUtils.get(block.getNumarticleid()+block.getDatcreate())){
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }else{
                mTvAvSmallTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        // Play-icon visibility is left to BaseViewUtils, based on the block's version type.
        BaseViewUtils.showPlayIcon(block.getNew_version_type(),mIcPlay);

        // The listener is replaced on each bind, so it always refers to the current block. Unlike
        // the large card, the event tag gets "2011" replaced by "3030" but no source params
        // appended.
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                CacheUtils.put(block.getNumarticleid()+block.getDatcreate(), true);
                Content content = new Content();
                content.setNew_version_type(block.getNew_version_type());
                content.setNumarticleid(block.getNumarticleid());
                content.setNew_version_action(block.getNew_version_action());
                content.setVc2title(block.getVc2title());

                SSOpen.OpenContent.open(mContext, content);
                content.setJump_type(block.getNew_version_type());
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011","3030"));
            }
        });

        // The creation time is set only on the search results screen. Elsewhere this view's
        // visibility is not touched and stays as the layout or an earlier bind left it.
        if(mContext instanceof SearchResultActivity){
            String datcreate = block.getDatcreate();
            if(!TextUtils.isEmpty(datcreate)){
                mTxtCreateTime.setVisibility(View.VISIBLE);
                mTxtCreateTime.setText(datcreate);
            }else{
                mTxtCreateTime.setVisibility(View.GONE);
            }
        }
    }
}
