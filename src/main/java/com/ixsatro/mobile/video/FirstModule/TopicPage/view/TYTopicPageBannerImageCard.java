/*
 * Builds a banner image card in code as a FrameLayout sized from an RSRect frame. init stacks a
 * full-size image, a hidden loading overlay, a centered play button, a top bar with a custom tag
 * icon, a bottom-aligned single-line title and a bottom row of type icon, hot icon, hot count and
 * duration. setCardInfo fills text and images and shows or hides each optional badge from its
 * argument, while startLoadingState toggles the loading animation. Play-button clicks go to the
 * nearest ancestor implementing RSClickInterface, found by walking up the View parents. Both
 * constructors assign frame before init, which reads its width and height.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;

public class TYTopicPageBannerImageCard  extends FrameLayout {
    /**
     * Every size and position in init is computed from this frame, so it must be set before init
     * runs.
     */
    public RSRect frame;

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;//热门角标
    public RSImage typeIcon = null;//类型角标
    public RSImage tagIcon = null;// 自定义活动标签
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    private FrameLayout bshadow ;
    private TYPStartPlayLoadingView startPlayLoadingView;

    public int mleft = 0;
    /**
     * Holds the last value passed to startLoadingState.
     */
    boolean isLoading = false;//是否正在加载状态

    /**
     * Sets the layout params from frame, then builds the children; frame must not be null.
     */
    public TYTopicPageBannerImageCard(Context context,RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(this.frame));
        init(context);
    }

    /**
     * isSetLayout is unboxed, so a null value throws; when it is false the caller supplies layout
     * params later, as TYTopicPageBannerItem does.
     */
    public TYTopicPageBannerImageCard(Context context, RSRect frame,Boolean isSetLayout) {
        super(context);
        this.frame = frame;
        if (isSetLayout)
            this.setLayoutParams(RSEngine.getFrame(this.frame));
        init(context);
    }

    //初始化实例变量
    public void init(Context context){
        this.setBackgroundColor(Color.WHITE);

        // The image fills the whole frame and shows the 16:9 default drawable until a URL is
        // loaded.
        imgView = RSUIFactory.image(context,new RSRect(0,0,this.frame.width,this.frame.height,false),"", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(imgView);
        FrameLayout gradientLayout = new FrameLayout(context);
        gradientLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,this.frame.width,RSScreenUtils.SCREEN_VALUE(180),false)));
        gradientLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"),Color.parseColor("#00000000")));
        int bheight = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0,this.frame.height-bheight,this.frame.width,bheight,false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"),Color.parseColor("#99000000")));
        // The loading view is added after the image so it draws above it, filling the parent; it
        // stays hidden until startLoadingState(true).
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(GONE);
        this.addView(startPlayLoadingView);
        //播放按钮
        int iconSize = RSScreenUtils.SCREEN_VALUE(80);
        // Centers the icon with integer math: for a frame 600 wide and an 80 icon, x = 300 - 40 =
        // 260, and y is computed the same way from the height.
        playIcon = RSUIFactory.image(context,new RSRect(this.frame.width/2-iconSize/2,this.frame.height/2-iconSize/2,iconSize,iconSize,false),"",R.drawable.flp_play_icon);
        this.addView(playIcon);
        playIcon.setVisibility(GONE);

        // The icon itself is the starting point for the upward search for an RSClickInterface.
        playIcon.setOnClickListener(v -> {
            onPlayBtnClick(v);
        });

        //角标放右上角
        tagIcon = RSUIFactory.image(context,null,"",0);
        // Gives the tag a scaled height of 32 and a wrapped width, with a top margin of 20 and end
        // gravity.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32)
        );
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        layoutParams.gravity = Gravity.END;
        tagIcon.setLayoutParams(layoutParams);

        tagIcon.setVisibility(GONE);
        // A full-width horizontal bar along the top edge that holds the custom tag icon.
        LinearLayout topBar = new LinearLayout(getContext());
        topBar.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT ,
                FrameLayout.LayoutParams.WRAP_CONTENT
        ));
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        int marginDp = 24;
        this.addView(topBar);
        //添加角标
        RSScreenUtils.SCREEN_VALUE(16);
        topBar.addView(tagIcon);

        // The cast requires RSUIFactory.textView to return FrameLayout params. The title then
        // wraps its height and sits at the bottom with scaled margins of 24 on the left, right and
        // bottom.
        titLab = RSUIFactory.textView(context,new RSRect(0,0,702,0),"", TYFont.shared().regular,32,Color.WHITE);
        FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) titLab.getLayoutParams();
        layoutParams1.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams1.gravity = Gravity.BOTTOM;
        layoutParams1.rightMargin =   RSScreenUtils.SCREEN_VALUE(marginDp);
        layoutParams1.leftMargin =   RSScreenUtils.SCREEN_VALUE(marginDp);
        layoutParams1.bottomMargin =   RSScreenUtils.SCREEN_VALUE(marginDp);
        titLab.setLayoutParams(layoutParams1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        // Long titles are cut to one line with an ellipsis at the end.
        titLab.setSingleLine();
        this.addView(titLab);
        //最下面一行，放类型角标，热门，时长
        int bardHeight = RSScreenUtils.SCREEN_VALUE(52);
        LinearLayout bar = new LinearLayout(context);
        // The row is given a y of frame height minus scaled 38, a height of scaled 52 and bottom
        // gravity, and it holds the type icon, the hot icon, the hot count and the duration.
        FrameLayout.LayoutParams ff = RSEngine.getFrame(new RSRect(0,this.frame.height - RSScreenUtils.SCREEN_VALUE(38),FrameLayout.LayoutParams.MATCH_PARENT,bardHeight,false));
        ff.gravity = Gravity.BOTTOM;
        bar.setLayoutParams(ff);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.START);
        this.addView(bar);

        typeIcon  = RSUIFactory.image(context,null,"",0);
        // The type badge has a fixed size of 72 by 32 and stays hidden unless setCardInfo receives
        // a type URL.
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72,32));
        bar.addView(typeIcon);
        hotIcon = RSUIFactory.image(context,null,"",R.drawable.icon_hot);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(16,2,-2,-2));
        hotIcon.setVisibility(GONE);
        bar.addView(hotIcon);

        hotLab = RSUIFactory.textView(context,null,"",Typeface.DEFAULT,22,Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0,6,true));
        bar.addView(hotLab);

        timeLab = RSUIFactory.textView(context,null,"",Typeface.DEFAULT,26,Color.WHITE);
        // With zero width and weight 1, the duration takes all width left in the row after the
        // badges; end gravity pushes its text right, 32 scaled from the edge.
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParam.weight = 1;
        layoutParam.rightMargin =   RSScreenUtils.SCREEN_VALUE(32);
        layoutParam.gravity = Gravity.END;
        timeLab.setLayoutParams(layoutParam);
        timeLab.setGravity(Gravity.END);
        bar.addView(timeLab);
    }

    /**
     * True hides the play button and false shows it; init starts it hidden.
     */
    public void setPlayIconHidden(boolean isHidden){
        playIcon.setVisibility(isHidden ? GONE : VISIBLE);
    }

    /*
    title
    能否播放
    是否收藏
    热门角标，nullable
    LB角标，null代表没有
    自定义logo，null代表没有
    时长
    图片地址
    评分
     */
    public void setCardInfo(String title,boolean canPlay,boolean isCollection,String hotCount,String typeTagUrl ,String tagUrl,String videoDur,String imageUrl,String score) {
        // Each optional badge (type URL, tag URL, hot count) is shown only when its string is
        // non-null and non-empty, and hidden otherwise. Title, duration and image are set without
        // checks. An exception is printed and swallowed, so views updated before it keep their new
        // state.
        try {
            titLab.setText(title);
            if (typeTagUrl!= null && typeTagUrl.length() > 0){
                typeIcon.setImageUrl(typeTagUrl);
                typeIcon.setVisibility(VISIBLE);
            }else {
                typeIcon.setVisibility(GONE);
            }
            if (tagUrl!= null && tagUrl.length() > 0){
                Log.i("---------", "setCardInfo: "+tagUrl);
                tagIcon.setImageUrl(tagUrl);
                tagIcon.setVisibility(VISIBLE);
            }else {
                tagIcon.setVisibility(GONE);
            }
            if (hotCount != null && hotCount.length() > 0){
                hotIcon.setVisibility(VISIBLE);
                hotLab.setVisibility(VISIBLE);
                hotLab.setText(hotCount);
            }else {
                hotIcon.setVisibility(GONE);
                hotLab.setVisibility(GONE);
            }
            timeLab.setText(videoDur);
            imgView.setImageUrl(imageUrl);
        }catch (Exception ea){
            ea.printStackTrace();
        }

    }

    public void setCardInfo(String title,boolean canPlay,boolean isCollection,String hotCount,String typeTagUrl ,String tagUrl,String videoDur,String imageUrl,String score,String artId) {
        // Updates the views exactly as the nine-argument form does.
        try {
            titLab.setText(title);
            if (typeTagUrl!= null && typeTagUrl.length() > 0){
                typeIcon.setImageUrl(typeTagUrl);
                typeIcon.setVisibility(VISIBLE);
            }else {
                typeIcon.setVisibility(GONE);
            }
            if (tagUrl!= null && tagUrl.length() > 0){
                Log.i("---------", "setCardInfo: "+tagUrl);
                tagIcon.setImageUrl(tagUrl);
                tagIcon.setVisibility(VISIBLE);
            }else {
                tagIcon.setVisibility(GONE);
            }
            if (hotCount != null && hotCount.length() > 0){
                hotIcon.setVisibility(VISIBLE);
                hotLab.setVisibility(VISIBLE);
                hotLab.setText(hotCount);
            }else {
                hotIcon.setVisibility(GONE);
                hotLab.setVisibility(GONE);
            }
            timeLab.setText(videoDur);
            imgView.setImageUrl(imageUrl);
        }catch (Exception ea){
            ea.printStackTrace();
        }

    }

    public void onPlayBtnClick(View view){
        // Passes this card, not the clicked view, to the interface that is found; when no ancestor
        // implements it, the click does nothing.
        RSClickInterface itf = getRSClickInterface(view);
        if (itf != null){
            itf.onPlayBtnClick(this);
        }

    }

    public boolean isClickInterface(View view){
        // Only the direct parent is checked here; getRSClickInterface does the climbing.
        if (view != null && view.getParent() != null && view.getParent() instanceof RSClickInterface){
            return true;
        }
        return false;
    }

    /**
     * When the direct parent implements RSClickInterface, that parent is returned. Otherwise the
     * search recurses up through View parents and stops at a non-View parent.
     */
    public RSClickInterface getRSClickInterface(View view){

        if (isClickInterface(view)){
            return (RSClickInterface) view.getParent();
        } else {
            // A detached view has a null parent, which fails this instanceof check, so the search
            // ends with null.
            if (!(view.getParent() instanceof  View)){
                return null;
            }
            //没找到接口，再遍历父view，知道找到或者到顶部退出
            View pview = (View)view.getParent();
            if  (pview == null){
                return null;
            }
            return getRSClickInterface(pview);
        }
    }

    public void onImageClick(View view){
        // Uses the same ancestor search as the play button, but calls onImageClick with no
        // arguments.
        RSClickInterface itf = getRSClickInterface(view);
        if (itf != null){
            itf.onImageClick();
        }

    }



    /**
     * True shows the overlay and starts its animation; false hides it and stops the animation.
     */
    public void startLoadingState(boolean isLoad){
        this.isLoading = isLoad;
        if (isLoad) {
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        }else {
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }

    }

    public void hideBottomBg(){
        // bshadow is guarded against null before it is hidden.
        if (bshadow != null){
            bshadow.setVisibility(GONE);
        }
    }
}
