/*
 * Builds a video card in code, sized to frame. It stacks a cover image, top and bottom gradient
 * shadows, a loading overlay, a centred play button, a title row with a tag icon, and a bottom row
 * with type icon, hot icon/label and time label. setCardInfo fills these views, and its isDSPAD
 * overload also hides the shadows and swaps the placeholder image per page. Taps are routed by
 * walking up the parent chain to the first RSClickInterface container. startLoadingState swaps the
 * play button for the TYPStartPlayLoadingView animation. frame must be set before init, because
 * every child's position is computed from it.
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
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;

public class TYNewHomeImageCard extends FrameLayout {

    /**
     * frame is assigned before init because init reads frame.width and frame.height for every
     * child.
     */
    public TYNewHomeImageCard(Context context, RSRect _frame) {
        super(context);
        frame = _frame;
        setLayoutParams(RSEngine.getFrame(_frame));
        init(context);
    }

    /**
     * When isNeedSetSize is false, the caller supplies layout params. A null Boolean would fail at
     * unboxing.
     */
    public TYNewHomeImageCard(Context context, RSRect _frame,Boolean isNeedSetSize) {
        super(context);
        frame = _frame;
        if (isNeedSetSize) {
            setLayoutParams(RSEngine.getFrame(_frame));
        }
        init(context);
    }

    public RSImage imgView = null;//展示图
    public RSImage playIcon = null;//播放图标
    public RSImage hotIcon = null;//热度
    public RSImage typeIcon = null;//视频类型
    public RSImage tagIcon = null;//水印
    public TextView titLab = null;//标题
    public TextView timeLab = null;//时间
    public TextView hotLab = null;//热度值

    public RSRect frame = null;//大小区域

    public int mUsedBy;
    public int mleft = 0;
    private TYPStartPlayLoadingView startPlayLoadingView;
    private FrameLayout tshadow;
    private FrameLayout bshadow;

    /**
     * Children are added in z-order: cover at the bottom, then shadows, loading overlay, play
     * button, title row and bottom row. The card itself routes taps to onImageClick, while taps on
     * the cover go to onPlayBtnClick.
     */
    public void init(Context context) {
        setOnClickListener(v -> onImageClick(v));
        setBackgroundColor(Color.WHITE);
        //图片
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);
        imgView.setOnClickListener(v -> {
            onPlayBtnClick(v);
        });

        //图片上层阴影
        tshadow = new FrameLayout(context);
        // Top gradient runs from semi-transparent black to transparent, keeping the white title
        // readable over bright covers.
        tshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        tshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(tshadow);

        //图片底部阴影
        int bh = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // Sits flush with the bottom edge. For example, with frame.height 400 and bh 56, it spans
        // 344 to 400.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - bh, frame.width, bh, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        addView(bshadow);

        //加载动画
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(GONE);
        addView(startPlayLoadingView);


        //播放按钮
        int ss = RSScreenUtils.SCREEN_VALUE(64);
        // Centred on the cover. For example, with width 640 and ss 64, the left edge is 320 - 32 =
        // 288.
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - ss / 2, frame.height / 2 - ss / 2, ss, ss, false), "", R.mipmap.ic_play_logo);
        addView(playIcon);
        playIcon.setOnClickListener(v -> {
            onPlayBtnClick(v);
        });

        //视频角标
        tagIcon = RSUIFactory.image(context, null, "", 0);
        LayoutParams tag_lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tag_lp.gravity = Gravity.END;
        tagIcon.setLayoutParams(tag_lp);
        tagIcon.setVisibility(GONE);

        LinearLayout titleFrame = new LinearLayout(getContext());
        titleFrame.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        titleFrame.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleFrame);

        int mg = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.WHITE);
        LinearLayout.LayoutParams mlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mlp.leftMargin = mg;
        mlp.rightMargin = mg;
        mlp.topMargin = mg;
        titLab.setLayoutParams(mlp);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        titLab.setMaxLines(2);
        // Set after setLayoutParams, but mlp is the same object already attached to titLab, so the
        // weight still applies at measure time.
        mlp.weight = 1;
        titleFrame.addView(titLab);
        titleFrame.addView(tagIcon);

        int visH = RSScreenUtils.SCREEN_VALUE(52);
        LinearLayout visFrame = new LinearLayout(context);
        // Row placed near the bottom and pinned there with Gravity.BOTTOM; it holds type, hot and
        // time items left to right.
        LayoutParams vflp = RSEngine.getFrame(new RSRect(0, frame.height - RSScreenUtils.SCREEN_VALUE(38), ViewGroup.LayoutParams.MATCH_PARENT, visH, false));
        vflp.gravity = Gravity.BOTTOM;
        visFrame.setLayoutParams(vflp);
        visFrame.setOrientation(LinearLayout.HORIZONTAL);
        visFrame.setGravity(Gravity.START);
        addView(visFrame);

        //视频类型角标
        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));
        visFrame.addView(typeIcon);

        //热
        hotIcon = RSUIFactory.image(context, null, "", R.mipmap.icon_hot_new);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(16, 2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        hotIcon.setVisibility(GONE);
        visFrame.addView(hotIcon);

        //热度
        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        visFrame.addView(hotLab);

        //时间
        timeLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        // Zero width with weight 1 takes the remaining space, and END gravity pushes the time text
        // to the right edge.
        LinearLayout.LayoutParams txlp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
        txlp.weight = 1;
        txlp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        txlp.gravity = Gravity.END;
        timeLab.setLayoutParams(txlp);
        timeLab.setGravity(Gravity.END);
        visFrame.addView(timeLab);

        // Theme colours are applied once, at construction.
        setThemeColors();
    }

    private void setThemeColors() {
        // Only recolours when theme data is initialised and getFrom is non-zero. parseRgba falls
        // back to white when the head colour cannot be used.
        if (TYTopicThemeUtils.getInstance().isDataInited()&&TYTopicThemeUtils.getInstance().getFrom()!= 0) {
            try{
                int topColor=  ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(),ContextCompat.getColor(getContext(), R.color.white));
                titLab.setTextColor(topColor);
                hotLab.setTextColor(topColor);
                timeLab.setTextColor(topColor);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }



    public void setPlayIconHidden(boolean hidden) {
        playIcon.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    //degs:图片url;title:标题;type:播放时长;playIcon:是否有播放按钮;watching:谁在看;
    public void setCardInfo(String title, boolean playIcon, boolean watching, String heartText, String typeIcon, String tagIcon, String type, String degs, boolean isDSPAD, String page) {
        if (isDSPAD) {
            if (tshadow != null) {
                tshadow.setVisibility(View.GONE);
            }
            if (bshadow != null) {
                bshadow.setVisibility(View.GONE);
            }
            if (imgView != null) {
                if ("home".equals(page)) {
                    imgView.setImageResource(R.drawable.def_icon_16_9_dsp);
                } else if ("video".equals(page)) {
                    imgView.setImageResource(R.drawable.default_big_img_dark);
                }
            }
        }
        setCardInfo(title, playIcon, watching, heartText, typeIcon, tagIcon, type, degs);
    }

        //degs:图片url;title:标题;type:播放时长;playIcon:是否有播放按钮;watching:谁在看;
    public void setCardInfo(String title, boolean playIcon, boolean watching, String heartText, String typeIcon, String tagIcon, String type, String degs) {
        // The parameters shadow the fields of the same names, so the fields must be reached
        // through this.
        this.playIcon.setVisibility(playIcon ? View.VISIBLE : View.GONE);
        titLab.setText(title);

        // A null or empty URL hides the icon instead of leaving a previous card's image visible.
        if (typeIcon != null && typeIcon.length() > 0) {
            this.typeIcon.setImageUrl(typeIcon);
            this.typeIcon.setVisibility(View.VISIBLE);
        } else {
            this.typeIcon.setVisibility(View.GONE);
        }
        if (tagIcon != null && tagIcon.length() > 0) {
            Log.i("---------", "setCardInfo: "+tagIcon);
            this.tagIcon.setImageUrl(tagIcon);
            this.tagIcon.setVisibility(VISIBLE);
        }else{
            this.tagIcon.setVisibility(GONE);
        }

        // The hot icon and label are shown or hidden together, depending on whether heartText is
        // present.
        if (heartText != null && heartText.length() > 0) {
            hotIcon.setVisibility(View.VISIBLE);
            hotLab.setVisibility(View.VISIBLE);
            hotLab.setText(heartText);
        } else {
            hotIcon.setVisibility(View.GONE);
            hotLab.setVisibility(View.GONE);
        }
        timeLab.setText(type);
        // With an empty degs, nothing is loaded and the cover keeps whatever image it already had.
        if (!TextUtils.isEmpty(degs)) {
            GlideUtils.loadImage(getContext(), degs, imgView);
        }
    }


    //播放按钮
    public void onPlayBtnClick(View v) {
        // Uses the same parent walk as getRSClickInterface below.
        RSClickInterface mClickInterface = getRSClickInterface(v);
        if (mClickInterface != null)
            mClickInterface.onPlayBtnClick(v);
    }

    public boolean isClickInterface(View v) {
        if (v != null &&
                v.getParent() != null &&
                v.getParent() instanceof RSClickInterface)
            return true;
        return false;
    }

    /**
     * Recurses up from v. At the first view whose parent implements RSClickInterface, it calls
     * that parent's onPlayBtnClick with this card and returns null. It also returns null when the
     * chain reaches a parent that is not a View.
     */
    public RSClickInterface getRSClickInterface(View v) {
        if (!isClickInterface(v)) {
            if (!(v.getParent() instanceof View)) return null;
            View pa = (View) v.getParent();
            if (pa == null) return null;
            return getRSClickInterface(pa);
        }
        ((RSClickInterface) v.getParent()).onPlayBtnClick(this);
        return null;
    }

    //图片
    public void onImageClick(View v) {
        RSClickInterface mClickInterface = getRSClickInterface(v);
        if (mClickInterface != null)
            mClickInterface.onImageClick();
    }

    /**
     * Starting hides the play button and runs the loading bar; stopping reverses both, so the two
     * never show at once.
     */
    public void startLoadingState(boolean isStart) {
        if (isStart) {
            playIcon.setVisibility(View.GONE);
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            playIcon.setVisibility(VISIBLE);
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    /**
     * Hides the bottom gradient only; the top gradient is unchanged.
     */
    public void hideBottomBg() {
        if (bshadow != null) {
            bshadow.setVisibility(View.GONE);
        }
    }
}
