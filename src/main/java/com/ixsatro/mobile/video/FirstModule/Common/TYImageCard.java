/*
 * Builds a fixed-size video card from the RSRect passed in: a center-cropped cover, dark gradients
 * at the top and bottom, a centered play icon over a hidden loading overlay, a title row with a
 * tag icon, a duration label at the bottom right and a bottom-left row with a type icon and heat
 * text. The constructors store the frame before calling init, which positions every child from
 * that frame's width and height. setCardInfo fills the views and hides each optional icon whose
 * string is null or empty. startLoadingState swaps the play icon for the loading animation. Taps
 * on the card, cover or play icon are passed up the view tree to the nearest ancestor that
 * implements RSClickInterface.
 */
package com.ixsatro.mobile.video.FirstModule.Common;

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
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.R;

public class TYImageCard extends FrameLayout {
    private FrameLayout bshadow;//遮罩层
    public RSImage imgView = null;              //图片
    public RSImage playIcon = null;             //播放
    public RSImage hotIcon = null;              //热度图标
    public RSImage typeIcon = null;             //类型
    public RSImage tagIcon = null;                  //标签
    public TextView titLab = null;              //标题
    public TextView timeLab = null;             //时长
    public TextView hotLab = null;              //热度
    /**
     * Read by init for every child position, so it must be assigned before init runs; replacing it
     * later moves nothing.
     */
    public RSRect frame;                        //整体布局大小
    public int mleft = 0;                       //左右间距
    /**
     * Added as GONE and shown only through startLoadingState.
     */
    private TYPStartPlayLoadingView startPlayLoadingView;              //播放icon上加一个loading动画

    public TYImageCard(Context context, RSRect rect) {
        super(context);
        frame = rect;
        setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    /**
     * Lets the caller skip applying rect as this card's layout params, while the children are
     * still positioned from rect. A null isSetLayout throws when it is unboxed.
     */
    public TYImageCard(Context context, RSRect rect, Boolean isSetLayout) {
        super(context);
        frame = rect;
        if (isSetLayout) setLayoutParams(RSEngine.getFrame(rect));
        init(context);
    }

    public void init(Context context) {

        // A tap on the card body reaches onImageClick with the card as the view. The cover and
        // play icon set their own listeners below, so taps on them go to onPlayBtnClick instead.
        setOnClickListener(v -> onImageClick(v));
        setBackgroundColor(Color.WHITE);

        //图片
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Added first so every later child, including the gradients and labels, draws on top of
        // the cover.
        addView(imgView);

        imgView.setOnClickListener(v -> onPlayBtnClick(v));

        //上方遮罩渐变
        FrameLayout headerShaow = new FrameLayout(context);
        // A 180-unit strip that darkens from the top edge downward, behind the white title text.
        headerShaow.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        headerShaow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(headerShaow);


        //下方遮罩渐变
        int bbbHei = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // Placed at y = height - bbbHei so its lower edge meets the card's bottom; for a 388-pixel
        // frame and a 56-pixel strip it spans 332 to 388.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - bbbHei, frame.width, bbbHei, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        addView(bshadow);

        //开始播放时的加载动画
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        // Fills the whole card. Because of the add order it draws above the gradients and below
        // the play icon.
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(GONE);
        addView(startPlayLoadingView);

        //播放icon
        int pIconWid = RSScreenUtils.SCREEN_VALUE(64);
        // Centers the square icon; for a 690x388 frame and a 64-pixel icon, x = 345 - 32 = 313 and
        // y = 194 - 32 = 162.
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - (pIconWid / 2), frame.height / 2 - (pIconWid / 2), pIconWid, pIconWid, false), "", R.mipmap.ic_play_logo);
        addView(playIcon);

        playIcon.setOnClickListener(v -> onPlayBtnClick(v));

        // Created here but added to topLay after the title, so it follows the title in that row;
        // it stays hidden until setCardInfo gets a tag URL.
        tagIcon = RSUIFactory.image(context,null,"",0);
        FrameLayout.LayoutParams tagTypeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagTypeParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        tagTypeParams.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagTypeParams);
        tagIcon.setVisibility(View.GONE);


        //顶部布局
        LinearLayout topLay = new LinearLayout(getContext());
        topLay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        topLay.setOrientation(LinearLayout.HORIZONTAL);
        addView(topLay);

        //标题信息
        int tips = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.WHITE);
        LinearLayout.LayoutParams titLabParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titLabParams.leftMargin = tips;
        titLabParams.rightMargin = tips;
        titLabParams.topMargin = tips;
        titLab.setLayoutParams(titLabParams);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        // Setting this after setLayoutParams still works, because the title holds this same params
        // object and reads the weight on the next layout pass.
        titLabParams.weight = 1;
        topLay.addView(titLab);
        topLay.addView(tagIcon);

        //底部区域
        int tabHei = RSScreenUtils.SCREEN_VALUE(48);

        //时长
        timeLab = RSUIFactory.textView(context, new RSRect(frame.width - RSScreenUtils.SCREEN_VALUE(112), frame.height - RSScreenUtils.SCREEN_VALUE(38),
                RSScreenUtils.SCREEN_VALUE(100), RSScreenUtils.SCREEN_VALUE(28), false), "", Typeface.DEFAULT, 20, Color.WHITE);
        // The label box runs from width - 112 to width - 12 and its text is right-aligned, so the
        // duration ends 12 units from the right edge.
        timeLab.setGravity(Gravity.END);
        addView(timeLab);

        //底部线性布局
        LinearLayout tabLay = new LinearLayout(context);
        // Starts at the same vertical offset as timeLab, so the icons and heat text line up with
        // the duration on the bottom strip.
        tabLay.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - RSScreenUtils.SCREEN_VALUE(38), LayoutParams.WRAP_CONTENT, tabHei, false)));
        tabLay.setOrientation(LinearLayout.HORIZONTAL);
        tabLay.setGravity(Gravity.START);
        addView(tabLay);

        //图标
        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        tabLay.addView(typeIcon);

        //热度图标
        hotIcon = RSUIFactory.image(context, null, "", R.drawable.icon_hot);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(8, 2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Stays hidden until setCardInfo receives a non-empty hotStr.
        hotIcon.setVisibility(GONE);
        tabLay.addView(hotIcon);

        //热度
        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        tabLay.addView(hotLab);
    }

    /**
     * 设置可播放图标的显隐
     *
     * @param isHidden
     */
    public void setPlayIconHidden(boolean isHidden) {
        // setCardInfo's isPlay and startLoadingState also set this icon, so whichever of them runs
        // last wins.
        playIcon.setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }


    /**
     * 设置卡片数据
     *
     * @param titStr   标题
     * @param isPlay   是否可播放
     * @param isHot    是否热门
     * @param hotStr   文本热度内容
     * @param typeUrl  类型图标
     * @param tagUrl   标签图标
     * @param timeStr  时长
     * @param coverUrl 封面图url
     */
    public void setCardInfo(String titStr, boolean isPlay, boolean isHot, String hotStr, String typeUrl,String tagUrl, String timeStr, String coverUrl) {

        // Each call sets or toggles every field view, so a reused card keeps no icon or text from
        // the previous item.
        playIcon.setVisibility(isPlay ? VISIBLE : GONE);
        titLab.setText(titStr);

        if (typeUrl != null && typeUrl.length() > 0) {
            typeIcon.setImageUrl(typeUrl);
            typeIcon.setVisibility(VISIBLE);
        } else {
            typeIcon.setVisibility(GONE);
        }


        if (tagUrl != null && tagUrl.length() > 0){  //标签
            Log.i("---------","setCardInfo: "+tagUrl);
            tagIcon.setImageUrl(tagUrl);
            tagIcon.setVisibility(VISIBLE);
        }else {
            tagIcon.setVisibility(GONE);
        }

        // The heat icon and its text share one condition: an empty hotStr hides both, and a
        // non-empty one shows both.
        if (hotStr != null && hotStr.length() > 0) {
            hotIcon.setVisibility(VISIBLE);
            hotLab.setVisibility(VISIBLE);
            hotLab.setText(hotStr);
        } else {
            hotIcon.setVisibility(GONE);
            hotLab.setVisibility(GONE);
        }
        timeLab.setText(timeStr);

            // Unlike the icons, the cover is loaded on every call with no check on coverUrl.
            imgView.setImageUrl(coverUrl);

    }
    /**
     * Receives taps on the cover and the play icon. The lookup walks up from the tapped view and
     * itself calls onPlayBtnClick on the nearest RSClickInterface ancestor, passing this card
     * rather than the tapped child.
     */
    public void onPlayBtnClick(View v) {

        RSClickInterface rsc = getRSClickInterface(v);
        if (rsc != null) {
            rsc.onPlayBtnClick(v);
        }
    }

    /**
     * True only when the direct parent implements RSClickInterface. Higher ancestors are reached
     * by the recursion in getRSClickInterface, and a detached view gives false.
     */
    public boolean isClickInterface(View child) {

        if (child == null || child.getParent() == null) return false;

        if (child.getParent() instanceof RSClickInterface) {
            return true;
        }

        return false;
    }


    /**
     * Moves up one parent per call. At the first parent that implements RSClickInterface it
     * delivers onPlayBtnClick(this) there. If the chain reaches a parent that is not a View, such
     * as the view root, it stops.
     */
    public RSClickInterface getRSClickInterface(View v) {

        boolean result = isClickInterface(v);

        // For a tap on playIcon, the first check looks at this card as the parent, then recurses
        // to the card's parent, and so on upward.
        if (result == true) {
            ((RSClickInterface) v.getParent()).onPlayBtnClick(this);
        } else {

            if (!(v.getParent() instanceof View)) {
                return null;
            }

            View p = (View) v.getParent();

            if (p == null) {
                return null;
            }

            return getRSClickInterface(p);
        }

        return null;
    }


    /**
     * Used for taps on the card body; the lookup it calls also delivers onPlayBtnClick to the
     * matching ancestor.
     */
    public void onImageClick(View v) {

        RSClickInterface rsc = getRSClickInterface(v);
        if (rsc != null) {
            rsc.onImageClick();
        }
    }

    /**
     * 播放按钮加载动画
     * @param isLoad
     */
    public void startLoadingState(boolean isLoad){
        // Passing false shows the play icon even if setCardInfo hid it with isPlay false.
        if (isLoad){
            playIcon.setVisibility(View.GONE);
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        }else {
            playIcon.setVisibility(View.VISIBLE);
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * 隐藏底部阴影
     */
    public void hideBottomBg(){
        // Only hides the gradient; nothing here makes it visible again.
        if (bshadow != null){
            bshadow.setVisibility(View.GONE);
        }
    }
}
