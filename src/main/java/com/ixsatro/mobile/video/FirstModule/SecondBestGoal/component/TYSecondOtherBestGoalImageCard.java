/*
 * Builds a self-contained video card: a cover image filling the given RSRect, gradient shadows at
 * top and bottom, a centred play button, a title row with an optional tag icon, and a bottom row
 * with type icon, hotness and duration. The constructor stores the frame and then calls init,
 * which sizes the children from that frame, so the frame must be set first. setCardInfo fills the
 * children and records canPlay, which startLoadingState reads later to decide whether the play
 * button returns when loading ends. Taps on the card, the cover or the play button walk up the
 * view parents to find an RSClickInterface and notify it.
 */
package com.ixsatro.mobile.video.FirstModule.SecondBestGoal.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYSecondOtherBestGoalImageCard extends FrameLayout {
    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    public int mleft = 0;
    /**
     * Mirrors the last argument passed to startLoadingState; only that method writes it.
     */
    boolean isLoading = false;

    /**
     * Card geometry from the constructor; init reads its width and height to place the cover,
     * shadows, play button and bottom row, so it must be assigned before init runs.
     */
    public RSRect frame;
    /**
     * Kept as a field so hideBottomBg can reach the bottom gradient after init.
     */
    private FrameLayout bshadow;
    private TYPStartPlayLoadingView startPlayLoadingView;
    /**
     * Last canPlay given to setCardInfo; it is false until then, so ending a loading state before
     * any data is set leaves the play button hidden.
     */
    private boolean canPlay;

    /**
     * Applies the frame as this view's layout params, then builds the children.
     */
    public TYSecondOtherBestGoalImageCard(Context context,
                                          RSRect rsRect) {
        super(context);
        this.frame = rsRect;
        setLayoutParams(RSEngine.getFrame(rsRect));
        init(context);
    }

    /**
     * Like the two-argument constructor, but layout params are applied only when isLayout is true,
     * leaving sizing to the parent otherwise; a null isLayout throws NullPointerException when
     * unboxed.
     */
    public TYSecondOtherBestGoalImageCard(Context context,
                                          RSRect rsRect, Boolean isLayout) {
        super(context);
        this.frame = rsRect;
        if (isLayout) {
            setLayoutParams(RSEngine.getFrame(rsRect));
        }
        init(context);
    }

    public void init(Context context) {
        // Whole-card taps go to onImageClick, while the cover and play button have their own
        // listeners that go to onPlayBtnClick.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onImageClick(view);
            }
        });
        setBackgroundColor(Color.WHITE);
        //创建图片图片控件
        imgView = RSUIFactory.image(context,
                new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Children draw in the order they are added, so the cover sits lowest and the shadows,
        // loading view, play button and text rows layer above it.
        addView(imgView);
        imgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onPlayBtnClick(view);
            }
        });

        // Top shadow: a strip 180 scaled units high that fades from translucent to transparent
        // downwards, behind the title text.
        FrameLayout fshadow = new FrameLayout(context);
        fshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0,
                frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        fshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99323F45"), Color.parseColor("#00323F45")));
        addView(fshadow);

        int bgshadow = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // Anchored by subtracting its height from the card height; for a frame 340 high and a
        // scaled value of 56 it starts at y = 284.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - bgshadow,
                frame.width, bgshadow, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00323F45"), Color.parseColor("#99323F45")));
        addView(bshadow);

        //创建控件
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        // Fills the card and stays hidden until startLoadingState(true).
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(View.GONE);
        addView(startPlayLoadingView);

        int playicon = RSScreenUtils.SCREEN_VALUE(64);
        //播放按钮图标
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - playicon / 2, frame.height / 2 - playicon / 2, playicon, playicon, false), "", R.mipmap.ic_play_logo);
        addView(playIcon);
        playIcon.setOnClickListener(view -> {
            onPlayBtnClick(view);
        });

        // Not added to the card directly; it goes after the title in the top row below, with a
        // fixed scaled height and END gravity.
        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams tagLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagLayoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        tagLayoutParams.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagLayoutParams);
        tagIcon.setVisibility(View.GONE);


        LinearLayout ft = new LinearLayout(getContext());
        ft.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ft.setOrientation(LinearLayout.HORIZONTAL);
        addView(ft);

        //标题
        int mg = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.WHITE);
        LinearLayout.LayoutParams titLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titLayoutParams.leftMargin = mg;
        titLayoutParams.rightMargin = mg;
        titLayoutParams.topMargin = mg;
        titLab.setLayoutParams(titLayoutParams);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1f);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        // Set after setLayoutParams, but on the same params object, so the weight still applies;
        // it lets the title fill the row and leaves the tag icon at the end.
        titLayoutParams.weight = 1;
        ft.addView(titLab);
        ft.addView(tagIcon);

        int lfHeight = RSScreenUtils.SCREEN_VALUE(52);

        LinearLayout lf = new LinearLayout(context);
        // Bottom row for type icon, hotness and duration, held to the card bottom by gravity.
        FrameLayout.LayoutParams lfLayoutParams = RSEngine.getFrame(new RSRect(0, frame.height - RSScreenUtils.SCREEN_VALUE(38), -1, lfHeight, false));
        lfLayoutParams.gravity = Gravity.BOTTOM;
        lf.setLayoutParams(lfLayoutParams);
        lf.setOrientation(LinearLayout.HORIZONTAL);
        lf.setGravity(Gravity.START);
        addView(lf);


        typeIcon = RSUIFactory.image(context, null, "", 0);
        // Fixed 72 by 32 slot; setCardInfo shows it only when a tag image URL is given.
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        lf.addView(typeIcon);

        hotIcon = RSUIFactory.image(context, null, "", R.drawable.icon_hot);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(16, 2, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        hotIcon.setVisibility(View.GONE);
        lf.addView(hotIcon);

        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        lf.addView(hotLab);


        timeLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 20, Color.WHITE);
        // Zero width with weight 1 gives the duration all remaining space in the row, and END
        // gravity pushes its text to the right edge, 12 scaled units in.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        layoutParams.gravity = Gravity.END;
        timeLab.setLayoutParams(layoutParams);
        timeLab.setGravity(Gravity.END);
        lf.addView(timeLab);
    }


    /**
     * Sets visibility directly without touching canPlay, so a later startLoadingState(false) can
     * override it.
     */
    public void setPlayIconHidden(boolean isHidden) {
        playIcon.setVisibility(isHidden ? GONE : VISIBLE);
    }


    /**
     * 设置组件数据
     */
    public void setCardInfo(String tit, boolean canPlay, boolean calaned, String hots, String tagImgUrl, String iconUrl, String timeStr, String imgUrl, String score) {

        // All steps share one try block, so an exception stops the update part way and leaves
        // earlier children already changed; null or empty tag, icon and hotness strings hide their
        // views instead of showing blanks.
        try {
            this.canPlay = canPlay;
            playIcon.setVisibility(canPlay ? VISIBLE : GONE);
            //标题
            titLab.setText(tit);
            // tagImgUrl feeds typeIcon in the bottom row, while iconUrl below feeds tagIcon in the
            // title row.
            if (null != tagImgUrl && tagImgUrl.length() > 0) {
                typeIcon.setImageUrl(tagImgUrl);
                typeIcon.setVisibility(VISIBLE);
            } else {
                typeIcon.setVisibility(GONE);
            }
            //图标
            if (null != iconUrl && iconUrl.length() > 0) {
                Log.i("---------", "setCardInfo: "+iconUrl);
                tagIcon.setImageUrl(iconUrl);
                tagIcon.setVisibility(VISIBLE);
            } else {
                tagIcon.setVisibility(GONE);
            }

            //热度
            if (null != hots && hots.length() > 0) {
                hotIcon.setVisibility(VISIBLE);
                hotLab.setVisibility(VISIBLE);
                hotLab.setText(hots);
            } else {
                hotIcon.setVisibility(GONE);
                hotLab.setVisibility(GONE);
            }
            //时间
            timeLab.setText(timeStr);
            // This overload loads the cover through GlideUtils.
            GlideUtils.loadImage(getContext(),imgUrl,imgView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置组件数据
     */
    public void setCardInfo(String tit, boolean canPlay, boolean calaned, String hots, String tagImgUrl, String iconUrl, String timeStr, String imgUrl, String score, String artId) {

        try {
            this.canPlay = canPlay;
            playIcon.setVisibility(canPlay ? VISIBLE : GONE);
            //标题
            titLab.setText(tit);
            if (null != tagImgUrl && tagImgUrl.length() > 0) {
                typeIcon.setImageUrl(tagImgUrl);
                typeIcon.setVisibility(VISIBLE);
            } else {
                typeIcon.setVisibility(GONE);
            }
            //图标
            if (null != iconUrl && iconUrl.length() > 0) {
                Log.i("---------", "setCardInfo: "+iconUrl);
                tagIcon.setImageUrl(iconUrl);
                tagIcon.setVisibility(VISIBLE);
            } else {
                tagIcon.setVisibility(GONE);
            }

            //热度
            if (null != hots && hots.length() > 0) {
                hotIcon.setVisibility(VISIBLE);
                hotLab.setVisibility(VISIBLE);
                hotLab.setText(hots);
            } else {
                hotIcon.setVisibility(GONE);
                hotLab.setVisibility(GONE);
            }
            //时间
            timeLab.setText(timeStr);
            // This overload passes the cover URL to RSImage.setImageUrl instead of GlideUtils.
            imgView.setImageUrl(imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Starts the parent-chain search from the tapped view; the ancestor is notified inside
     * getRSClickInterface.
     */
    public void onPlayBtnClick(View view) {
        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if (rsClickInterface != null) {
            rsClickInterface.onPlayBtnClick(view);
        }
    }

    /**
     * True only when the view's direct parent implements RSClickInterface; a null view or a
     * detached view gives false.
     */
    public boolean isClickInterface(View view) {
        if (view == null) {
            return false;
        }
        if (view.getParent() == null) {
            return false;
        }
        if (view.getParent() instanceof RSClickInterface) {
            return true;
        }
        return false;
    }

    /**
     * Climbs one parent at a time until a view's parent implements RSClickInterface, then calls
     * that parent's onPlayBtnClick with this card as argument. Each branch, the recursive one
     * included, ends by returning null, so the notification a tap produces is the call made here.
     * When the chain reaches a parent that is not a View it stops with null.
     */
    public RSClickInterface getRSClickInterface(View view) {
        if (!isClickInterface(view)) {
            if (!(view.getParent() instanceof View)) {
                return null;
            }
            View tempView = (View) view.getParent();
            if (tempView == null) {
                return null;
            }
            return getRSClickInterface(tempView);
        } else {
            RSClickInterface rsClickInterface = (RSClickInterface) view.getParent();
            rsClickInterface.onPlayBtnClick(this);
        }
        return null;
    }

    /**
     * Uses the same lookup as onPlayBtnClick, so a card tap also ends in the ancestor's
     * onPlayBtnClick call made inside getRSClickInterface.
     */
    public void onImageClick(View view) {
        RSClickInterface rsClickInterface = getRSClickInterface(view);
        if (rsClickInterface != null) {
            rsClickInterface.onImageClick();
        }
    }

    //开始加载进度
    public void startLoadingState(boolean isShow) {
        isLoading = isShow;

        if (isShow) {
            playIcon.setVisibility(GONE);
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            playIcon.setVisibility(!canPlay ? GONE:  VISIBLE);
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * Hides only the bottom gradient; nothing in this class shows it again.
     */
    public void hideBottomBg() {
        if(bshadow != null){
            bshadow.setVisibility(View.GONE);
        }
    }
}
