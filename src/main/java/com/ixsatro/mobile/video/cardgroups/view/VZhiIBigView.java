/*
 * Binds one video list block into a large-image card. The constructor inflates a fixed layout once
 * and caches its child views in fields, and bindData then fills them from a
 * MainContentNewEntity.Block. bindData sets the title, keyword, comment count and tag image, and
 * hides the play icon and duration row. Inside MainActivity it also colors the title by a read
 * flag that CacheUtils keeps under the article id joined with the creation time. Clicking the
 * image or the title marks the block read, opens it through SSOpen and posts an analytics event
 * built from the block's data tag. bindData may run many times on one instance, so its branches
 * set visibility both ways.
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

/**
 * 视频列表-大图（视知，数字媒体）
 */

public class VZhiIBigView extends BaseFrameLayout
{

    /**
     * Context the card was created with. It is used for inflation, resources and screen width, and
     * its type decides whether read-state title coloring applies.
     */
    private Context mContext;

    private TextView mTvVBigTitle;//标题
    private SimpleDraweeView mSdvVBigVideo;//视频图片
    private LinearLayout mIcPlay;
    private SimpleDraweeView mSimpleVBenifitViewBig;
    private TextView mTvVBigTime;//时间
    private RelativeLayout mRlPlayTime;//视频时间
    private RelativeLayout mVideoInfoRl;//视频所有时间其他
    private TextView mTvAvSmallType;//视频类型
    private View mVerticleDivider;//竖线
    private TextView mTvAvSmallStatus;//视频状态
    private TextView mTvAvSmallCommentCount;//视频评论数
    private RelativeLayout mVideoLl;//视频条目根
    /**
     * Looked up by the same id as mTvAvSmallType, so both fields point at one view, which bindData
     * always hides.
     */
    private TextView label;

    /**
     * Uses the same ids as mTvAvSmallCommentCount and mTvAvSmallStatus, so each pair is one view
     * and the last write in bindData decides what it shows.
     */
    private TextView tv_av_small_comment_count;
    private TextView tv_av_small_status;
    private TextView mTxtCreateTime;

    public RelativeLayout getmVideoLl() {
        return mVideoLl;
    }

    public void setVideoListener(Interfaces.OnClickVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    private Interfaces.OnClickVideoListener videoListener;

    /**
     * Dot separator between keyword and comment count. bindData shows it only when both of them
     * are shown.
     */
    private View mTxtBigDian;

    public VZhiIBigView(Context context) {
        this(context,null);
    }

    public VZhiIBigView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated and the children are looked
     * up once per instance.
     */
    public VZhiIBigView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        inflateView();
    }


    private void inflateView() {

        // Inflates into this card itself, so the findViewById calls below search this card's own
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.cardgroup_v_big,this);

        mTvVBigTitle=(TextView)findViewById(R.id.tv_v_big_title);
        mSdvVBigVideo=(SimpleDraweeView)findViewById(R.id.sdv_v_big_video);
        mIcPlay= (LinearLayout) findViewById(R.id.ic_play);
        mSimpleVBenifitViewBig = (SimpleDraweeView)findViewById(R.id.simpleVBenifitViewBig);

        mTvVBigTime=(TextView)findViewById(R.id.tv_v_big_time);
        mRlPlayTime=(RelativeLayout)findViewById(R.id.rl_play_time);

        mVideoInfoRl=(RelativeLayout)findViewById(R.id.video_info_rl);
        mVideoLl=(RelativeLayout)findViewById(R.id.video_ll);

        mTvAvSmallType=(TextView)findViewById(R.id.tv_av_small_type);
        mVerticleDivider= findViewById(R.id.verticle_divider);
        mTvAvSmallStatus=(TextView)findViewById(R.id.tv_av_small_status);
        mTvAvSmallCommentCount=(TextView)findViewById(R.id.tv_av_small_comment_count);


        tv_av_small_comment_count = (TextView) findViewById(R.id.tv_av_small_comment_count);
        tv_av_small_status = (TextView) findViewById(R.id.tv_av_small_status);

        label = (TextView) findViewById(R.id.tv_av_small_type);

        mTxtBigDian = findViewById(R.id.tv_dian);
        mTxtCreateTime = (TextView) findViewById(R.id.txt_create_time);

    }

    public void bindData(final MainContentNewEntity.Block block,int position){
        // Resets the title to the default color first, so a reused card does not keep the gray of
        // an earlier read block. The MainActivity check below may replace this color.
        mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.mine_item_text_color));
        BaseViewUtils.showTitleView(mContext,mTvVBigTitle,block.getShow_title(),block.getVc2title(),block.getBackground_color());

        // Fills the status view from the keyword name. The keyword branch below writes the same
        // view through tv_av_small_status: if vc2keyword is set, its first item replaces this
        // text, and if it is empty, the view ends up hidden.
        if(TextUtils.isEmpty(block.getVc2keywordname())){
            mTvAvSmallStatus.setVisibility(View.GONE);
        }else{
            mTvAvSmallStatus.setVisibility(View.VISIBLE);
            mTvAvSmallStatus.setText(block.getVc2keywordname());
        }

        // Converts the picture URL with mode 2 and requests it at the full screen width and at the
        // height the layout gives the image view.
        String url = NewsUtils.convertPicUrl(2,block.getVc2picurl());
        FrescoUtils.loadImageURI(mSdvVBigVideo, url,ScreenUtils.getScreenWidth(mContext),mSdvVBigVideo.getLayoutParams().height);

        label.setVisibility(View.GONE);

        if(TextUtils.isEmpty(block.getVc2keyword())){
            tv_av_small_status.setVisibility(View.GONE);
        }else{
            tv_av_small_status.setVisibility(View.VISIBLE);
            // Only the first comma-separated keyword is shown. The <em> check looks at the whole
            // string, so "a,<em>b</em>" still sends "a" through the highlighter.
            String[] material = block.getVc2keyword().split(",");
            String vc2keyword = material[0];

            if(block.getVc2keyword().contains("<em>")){
                tv_av_small_status.setText(Utils.getHighLightText(mContext,vc2keyword));
            }else{
                tv_av_small_status.setText(vc2keyword);
            }
        }

        // An empty or "0" count hides the view, while "12" is shown as "12评".
        if(TextUtils.isEmpty(block.getComment_number()) || "0".equals(block.getComment_number()))
        {
            tv_av_small_comment_count.setVisibility(View.GONE);
        }else{
            tv_av_small_comment_count.setVisibility(View.VISIBLE);
            tv_av_small_comment_count.setText(block.getComment_number() + "评");
        }

        // Large cards always hide the divider, the play icon and the duration row.
        mVerticleDivider.setVisibility(View.GONE);
        mIcPlay.setVisibility(View.GONE);
        mRlPlayTime.setVisibility(View.GONE);

        // Combines the keyword test with the comment-count test above, so the dot appears only
        // between two shown items.
        if(!TextUtils.isEmpty(block.getVc2keyword()) && !TextUtils.isEmpty(block.getComment_number()) && !"0".equals(block.getComment_number()) ){
            mTxtBigDian.setVisibility(View.VISIBLE);
        }else{
            mTxtBigDian.setVisibility(View.GONE);
        }

        FrescoParamUtils.getInstance().loadFrescoPic(mContext,mSimpleVBenifitViewBig,block.getTag_bg_ixsatro(),block.getTag_ixsatro());

        // Read state affects the title color only inside MainActivity. The key is the article id
        // joined with the creation time, so id 123 with time "t" gives the key "123t".
        if (mContext instanceof MainActivity) {
            if(CacheUtils.get(block.getNumarticleid()+block.getDatcreate())){
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_999));
            }else{
                mTvVBigTitle.setTextColor(mContext.getResources().getColor(R.color.color_34343));
            }
        }

        mSdvVBigVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the block read before opening it, so its title turns gray the next time it
                // is bound in MainActivity.
                CacheUtils.put(block.getNumarticleid()+block.getDatcreate(),true);
                Content content = new Content();
                content.setNumarticleid(block.getNumarticleid() + "");
                content.setNew_version_type(block.getNew_version_type());
                content.setVc2title(block.getVc2title());
                content.setVc2clickgourl(block.getVc2clickgourl());
                content.setVc2title(block.getVc2title());
                SSOpen.OpenContent.open(mContext, content);
                content.setJump_type(block.getNew_version_type());
                // The event tag is the block's data tag with every "2011" replaced by "3030",
                // followed by the host's source params.
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011","3030")+ BaseActivity.getSourceParams(mContext));
            }
        });

        mTvVBigTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title click follows the same steps as the image click but never sets a jump
                // type on the Content.
                CacheUtils.put(block.getNumarticleid()+block.getDatcreate(), true);
                Content content = new Content();
                content.setNumarticleid(block.getNumarticleid() + "");
                content.setNew_version_type(block.getNew_version_type());
                content.setVc2title(block.getVc2title());
                content.setVc2clickgourl(block.getVc2clickgourl());
                SSOpen.OpenContent.open(mContext, content);
                RSDataPost.shared().addEvent(block.mDataTag.replace("2011","3030")+ BaseActivity.getSourceParams(mContext));
            }
        });
    }



}
