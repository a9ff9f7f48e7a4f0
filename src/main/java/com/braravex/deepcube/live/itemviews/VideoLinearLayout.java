/*
 * Shows one video push item: a header row with optional title text, the media title, and a 16:9
 * cover image sized to the screen width. setData fills these from a LiveVideoBean once
 * onFinishInflate has bound the child views. Taps on the cover or the play icon post that same
 * bean on the default EventBus.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.commonlib.util.GlideImageUtil;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

/**
 * description:视频推送样式
 */
public class VideoLinearLayout extends LinearLayout{

    private TextView tvTopInfo;
    private TextView tvTitle;
    private LinearLayout llVideoTab;
    private ImageView ivVideo;

    private ImageView ivVideoPlay;


    public VideoLinearLayout(Context context) {
        this(context,null);
    }

    public VideoLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VideoLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views are looked up here, so calling setData before inflation finishes would hit
        // null fields.
        tvTopInfo= (TextView) findViewById(R.id.tvTopInfo);
        tvTitle= (TextView) findViewById(R.id.tvTitle);
        llVideoTab= (LinearLayout) findViewById(R.id.llVideoTab);
        ivVideo= (ImageView) findViewById(R.id.ivVideo);
        ivVideoPlay= (ImageView) findViewById(R.id.ivVideoPlay);
    }

    public void setData(LiveVideoBean liveVideoBean){
        setTopTips(liveVideoBean.title);
        if (!TextUtils.isEmpty(liveVideoBean.media_title)){
            tvTitle.setText(liveVideoBean.media_title);
        }else{
            // Cleared explicitly so text from an earlier setData call on this view does not stay.
            tvTitle.setText("");
        }
        //16:9
        //根据屏幕宽度，计算视频的宽高
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) ivVideo.getLayoutParams();
        // The layout-params cast above needs ivVideo's parent to be a RelativeLayout. Width is
        // screen width minus 30dp, and height uses integer division: on a 1080px screen where 30dp
        // converts to 90px, the cover is 990 wide and 990*9/16=556 high.
        int viewWidth=DeviceUtil.getScreenPixelsWidth(getContext())- DeviceUtil.dip2px(getContext(),30);
        int viewHeight=viewWidth*9/16;
        layoutParams.width=viewWidth;
        layoutParams.height=viewHeight;
        ivVideo.setLayoutParams(layoutParams);
        // Only the first link's compressed image is used; with a null or empty link list the
        // loading placeholder is shown instead.
        if (liveVideoBean.link!=null&&liveVideoBean.link.size()>0) {
            GlideImageUtil.getInstance().glideCircleLoadImageNoStyle(getContext(), liveVideoBean.link.get(0).compress_img,
                    ivVideo, R.drawable.cubee_aiball_icon_loading_pic);
        }else{
            ivVideo.setImageResource(R.drawable.cubee_aiball_icon_loading_pic);
        }

        // Each view gets its own listener holding this bean, so a later setData call replaces both
        // click targets.
        ivVideo.setOnClickListener(new MyVideoListener(liveVideoBean));
        ivVideoPlay.setOnClickListener(new MyVideoListener(liveVideoBean));


    }

    /**
     * The tab row is made visible in both branches; only the info text is hidden when tips is null
     * or empty.
     */
    private void setTopTips(String tips){
        if (TextUtils.isEmpty(tips)){
            llVideoTab.setVisibility(VISIBLE);
            tvTopInfo.setVisibility(GONE);
        }else{
            llVideoTab.setVisibility(VISIBLE);
            tvTopInfo.setVisibility(VISIBLE);
            tvTopInfo.setText(tips);
        }
    }
    private class MyVideoListener implements View.OnClickListener {
        LiveVideoBean mLiveVideoBean;
        public MyVideoListener(LiveVideoBean liveVideoBean) {
            mLiveVideoBean=liveVideoBean;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(mLiveVideoBean);
        }
    }
}
