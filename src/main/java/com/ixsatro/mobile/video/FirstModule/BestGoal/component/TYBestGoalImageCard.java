/*
 * Builds a large highlight card from plain views: a cover image filling the frame, a bottom
 * gradient, a hidden loading overlay, a centred play icon, a title row with a tag icon, and a
 * bottom row with source icon, hot icon and label, and duration. init positions every child from
 * the frame, so each constructor stores the frame before calling init. setCardInfo fills the views
 * afterwards. Taps on the card, cover or play icon search up the parent chain for the first
 * RSClickInterface and forward the tap to it. startLoadingState sets isLoading, which the card and
 * cover listeners check before forwarding.
 */
package com.ixsatro.mobile.video.FirstModule.BestGoal.component;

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

/**
 * 集锦大图卡片
 */
public class TYBestGoalImageCard extends FrameLayout {

    /**
     * Size and position of the card; init reads its width and height to place the cover, the
     * shadow, the play icon and the bottom row.
     */
    public RSRect frame;

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;

    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;

    private TYPStartPlayLoadingView startPlayLoadingView;
    private FrameLayout bshadow;


    public int mleft = 0;

    /**
     * Written only by startLoadingState. While it is true, taps on the card and the cover image
     * are dropped; the play icon's listener does not check it.
     */
    boolean isLoading = false;

    public TYBestGoalImageCard(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        this.setLayoutParams(RSEngine.getFrame(this.frame));
        init(context);
    }


    /**
     * When bl is false no layout params are applied, so the caller must set them. Because bl is a
     * boxed Boolean, passing null throws a NullPointerException on unboxing.
     */
    public TYBestGoalImageCard(Context context, RSRect frame, Boolean bl) {
        super(context);
        this.frame = frame;
        if (bl) {
            this.setLayoutParams(RSEngine.getFrame(this.frame));
        }
        init(context);
    }

    public void init(Context context) {

        // Card-level taps go to onImageClick, while taps on the cover go to onPlayBtnClick. The
        // cover spans the whole frame and has its own listener, so taps landing on it are handled
        // there instead.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading) {
                    onImageClick(v);
                }
            }
        });

        //容器的背景色
        this.setBackgroundColor(Color.WHITE);

        //默认图片
        imgView = RSUIFactory.image(context, new RSRect(0, 0, this.frame.width, this.frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.addView(imgView);

        //图片点击事件
        imgView.setOnClickListener(v -> {
            if (!isLoading) {
                onPlayBtnClick(v);
            }
        });

        //底部阴影
        int bsh = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, this.frame.height - bsh, this.frame.width, bsh, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        this.addView(bshadow);


        //视频加载框
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        // The overlay fills the card. A FrameLayout draws children in the order they are added, so
        // the overlay sits above the cover and shadow but below the play icon, which is added
        // later.
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(View.GONE);
        this.addView(startPlayLoadingView);

        //播放小icon
        int psize = RSScreenUtils.SCREEN_VALUE(80);
        playIcon = RSUIFactory.image(context, new RSRect(this.frame.width / 2 - psize / 2, this.frame.height / 2 - psize / 2, psize, psize, false), "", R.drawable.flp_play_icon);
        this.addView(playIcon);

        //播放按钮点击事件
        playIcon.setOnClickListener(view -> onPlayBtnClick(view));

        //标签icon
        tagIcon = RSUIFactory.image(context, null, "", 0);
        LayoutParams tagParam = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagParam.topMargin = RSScreenUtils.SCREEN_VALUE(20);
        tagParam.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagParam);
        tagIcon.setVisibility(View.GONE);

        //标题
        LinearLayout titChat = new LinearLayout(this.getContext());
        titChat.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titChat.setOrientation(LinearLayout.HORIZONTAL);

        this.addView(titChat);

        int margin = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 32, Color.WHITE);
        LinearLayout.LayoutParams titParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titParam.leftMargin = margin;
        titParam.rightMargin = margin;
        titParam.topMargin = margin;
        titLab.setLayoutParams(titParam);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1f);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        // The weight is set after setLayoutParams but on the same params object, so it still
        // applies at layout. With MATCH_PARENT and weight 1, titLab takes the row width left over
        // after tagIcon.
        titParam.weight = 1;

        titChat.addView(titLab);
        titChat.addView(tagIcon);

        //底部
        int bh = RSScreenUtils.SCREEN_VALUE(52);
        LinearLayout botLine = new LinearLayout(context);
        LayoutParams bottomParam = RSEngine.getFrame(new RSRect(0, this.frame.height - RSScreenUtils.SCREEN_VALUE(38), LayoutParams.MATCH_PARENT, bh, false));
        bottomParam.gravity = Gravity.BOTTOM;
        botLine.setLayoutParams(bottomParam);
        botLine.setOrientation(LinearLayout.HORIZONTAL);
        botLine.setGravity(Gravity.START); //水平居左
        this.addView(botLine);

        //集锦来源图标
        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        botLine.addView(typeIcon);

        //hotIcon
        hotIcon = RSUIFactory.image(context, null, "", R.drawable.icon_hot);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(16, 2, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        hotIcon.setVisibility(View.GONE);
        botLine.addView(hotIcon);

        //Hotlab
        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        botLine.addView(hotLab);

        //时长标签
        timeLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 26, Color.WHITE);
        // Zero width with weight 1 gives timeLab whatever width remains after the source and hot
        // items. With END gravity and a right margin, the duration therefore stays at the right
        // end whether or not those items are shown.
        LinearLayout.LayoutParams ltl = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        ltl.weight = 1;
        ltl.rightMargin = RSScreenUtils.SCREEN_VALUE(32);
        ltl.gravity = Gravity.END;
        timeLab.setLayoutParams(ltl);
        timeLab.setGravity(Gravity.END);
        botLine.addView(timeLab);
    }

    //隐藏或显示播放按钮
    public void setPlayIconHidden(boolean isHidden) {
        playIcon.setVisibility(isHidden ? GONE : View.VISIBLE);
    }

    //设置视频基本信息
    public void setCardInfo(String tit, boolean isShowPlayBtn, boolean isShowAllScreen, String hotstr, String originpath, String poil, String timelab, String iconPath, String isVertical) {

        try {
            //是否显示播放按钮
            playIcon.setVisibility(isShowPlayBtn ? View.VISIBLE : View.GONE);

            titLab.setText(tit);

            if (originpath != null && originpath.length() > 0) {
                typeIcon.setImageUrl(originpath);
                typeIcon.setVisibility(View.VISIBLE);
            } else {
                typeIcon.setVisibility(View.GONE);
            }

            if (poil != null && poil.length() > 0) {
                Log.i("---------", "setCardInfo: " + poil);
                tagIcon.setImageUrl(poil);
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
            imgView.setImageUrl(iconPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置视频基本信息
    public void setCardInfo(String tit, boolean isShowPlayBtn, boolean isShowAllScreen, String hotstr, String originpath, String poil, String timelab, String iconPath, String isVertical,String sid) {

        try {
            //是否显示播放按钮
            playIcon.setVisibility(isShowPlayBtn ? View.VISIBLE : View.GONE);

            titLab.setText(tit);

            if (originpath != null && originpath.length() > 0) {
                typeIcon.setImageUrl(originpath);
                typeIcon.setVisibility(View.VISIBLE);
            } else {
                typeIcon.setVisibility(View.GONE);
            }

            if (poil != null && poil.length() > 0) {
                Log.i("---------", "setCardInfo: " + poil);
                tagIcon.setImageUrl(poil);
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
            imgView.setImageUrl(iconPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards the tapped view to the nearest ancestor that implements RSClickInterface. Nothing
     * happens if no ancestor implements it.
     */
    public void onPlayBtnClick(View v) {
        RSClickInterface rsClickInterface = getRSClickInterface(v);

        if (rsClickInterface != null) {
            rsClickInterface.onPlayBtnClick(v);
        }
    }

    /**
     * Checks only the direct parent of v, and returns false when v is null or has no parent.
     */
    public boolean isClickInterface(View v) {
        if (v != null && v.getParent() != null && v.getParent() instanceof RSClickInterface) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Walks up the parent chain from v and returns the first parent that implements
     * RSClickInterface. When no such parent is found up to a non-View parent, it returns null.
     */
    public RSClickInterface getRSClickInterface(View v) {
        // The card itself extends only FrameLayout, so a tap on imgView or playIcon moves past the
        // card to its own parents. The search stops at the first non-View parent, such as the view
        // root.
        boolean is = isClickInterface(v);

        if (is) {
            return (RSClickInterface) v.getParent();
        } else {
            if (v.getParent() instanceof View) {
                View pv = (View) v.getParent();
                if (pv != null) {
                    return getRSClickInterface(pv);
                } else {
                    return null;
                }
            } else {
                return null;
            }


        }
    }

    /**
     * Uses the same ancestor lookup as onPlayBtnClick, but calls onImageClick without passing the
     * view.
     */
    public void onImageClick(View v) {
        RSClickInterface rsClickInterface = getRSClickInterface(v);

        if (rsClickInterface != null) {
            rsClickInterface.onImageClick();
        }
    }

    /**
     * Passing true hides the play icon, shows and animates the overlay, and blocks card and cover
     * taps. Passing false reverses this and makes the play icon visible even if setCardInfo had
     * hidden it.
     */
    public void startLoadingState(boolean bl) {
        isLoading = bl;
        if (bl) {
            playIcon.setVisibility(View.GONE);
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            playIcon.setVisibility(View.VISIBLE);
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    public void hideBottomBg() {
        if (bshadow != null) {
            bshadow.setVisibility(GONE);
        }
    }
}
