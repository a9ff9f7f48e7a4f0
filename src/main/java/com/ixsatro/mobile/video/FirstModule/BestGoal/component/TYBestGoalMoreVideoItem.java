/*
 * Displays one video entry in the horizontal "more highlights" list, built from an inflated XML
 * layout. init inflates the layout, looks up the child views and applies the bottom gradient.
 * setCardInfo fills the views, loads images through GlideUtils, and stores a jump URI and an
 * analytics event string. Tapping ll_more_match routes to the stored URI and posts the stored
 * event, so setCardInfo must run first; otherwise both values are still null when tapped.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 更多精彩横向滚动中的视频条目
 */
public class TYBestGoalMoreVideoItem extends FrameLayout {

    public RSRect frame;

    public ImageView imgView = null;
    public ImageView playIcon = null;
    public ImageView hotIcon = null;
    public ImageView typeIcon = null;
    public ImageView tagIcon = null;
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    public LinearLayout ll_bshadow = null;
    public LinearLayout ll_more_match = null;


    /**
     * Left offset of this item inside the scroll row. TYBestGoalMoreVideoScrollCell writes it
     * while building the row and reads it to decide which items are on screen.
     */
    public int mleft = 0;
    private FrameLayout bshadow;
    private TYPStartPlayLoadingView startPlayLoadingView;

    /**
     * Set by setCardInfo and read by the ll_more_match click listener.
     */
    private String jumpUri;
    private String clickDataPostString;

    public TYBestGoalMoreVideoItem(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(this.frame));
        init(context);
    }


    /**
     * When bl is false the caller supplies the layout params. A null bl throws a
     * NullPointerException on unboxing.
     */
    public TYBestGoalMoreVideoItem(Context context, RSRect frame, Boolean bl) {
        super(context);
        this.frame = frame;
        if (bl) {
            this.setLayoutParams(RSEngine.getFrame(this.frame));
        }
        init(context);
    }

    public void init(Context context) {
        // Inflating with a null root drops the layout_* attributes of the XML root. addView then
        // gives the inflated view the FrameLayout default params, which match the parent in both
        // directions.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_best_goal_video, null);
        this.addView(rootView);

        ll_more_match = rootView.findViewById(R.id.ll_more_match);
        imgView = rootView.findViewById(R.id.iv_imgView);
        playIcon = rootView.findViewById(R.id.iv_playIcon);
        hotIcon = rootView.findViewById(R.id.iv_hotIcon);
        typeIcon = rootView.findViewById(R.id.iv_typeIcon);
        tagIcon = rootView.findViewById(R.id.iv_tagIcon);
        titLab = rootView.findViewById(R.id.tv_titLab);
        timeLab = rootView.findViewById(R.id.tv_timeLab);
        hotLab = rootView.findViewById(R.id.tv_hotLab);
        ll_bshadow = rootView.findViewById(R.id.ll_bshadow);

        // Uses the same transparent-to-60%-black gradient as the big image card.
        ll_bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));

        ll_more_match.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resolves the Activity from the context and adds the "home" and "all_match_list"
                // report parameters to the URI. The click event is posted after routing.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(context), IxsaTroReportParamUtils.addJumpUriParams(jumpUri, "home", "all_match_list"));
                RSDataPost.shared().addEvent(clickDataPostString);
            }
        });

    }

    //设置视频基本信息
    public void setCardInfo(String tit, boolean isShowPlayBtn, boolean isShowAllScreen, String hotstr, String originpath, String poil, String timelab, String iconPath, String jumpUri, String clickDataPostString) {
        //跳转路径
        this.jumpUri = jumpUri;
        this.clickDataPostString = clickDataPostString;

        //显示播放按钮
        playIcon.setVisibility(isShowPlayBtn ? View.VISIBLE : View.GONE);
        titLab.setText(tit);

        if (originpath != null && originpath.length() > 0) {
            GlideUtils.loadImage(getContext(), originpath, typeIcon);
            typeIcon.setVisibility(View.VISIBLE);
        } else {
            typeIcon.setVisibility(View.GONE);
        }

        if (poil != null && poil.length() > 0) {
            Log.i("---------", "setCardInfo: " + poil);
            GlideUtils.loadImage(getContext(), poil, tagIcon);
            tagIcon.setVisibility(View.VISIBLE);
        } else {
            tagIcon.setVisibility(View.GONE);
        }

        if (hotstr != null && hotstr.length() > 0) {
            hotIcon.setVisibility(View.VISIBLE);
            hotLab.setVisibility(View.VISIBLE);
            hotLab.setText(hotstr);
        } else {
            hotIcon.setVisibility(View.GONE);
            hotLab.setVisibility(View.GONE);
        }
        timeLab.setText(timelab);

        // The cover URL is passed to GlideUtils without a null or empty check.
        GlideUtils.loadImage(getContext(), iconPath, imgView);

    }
}
