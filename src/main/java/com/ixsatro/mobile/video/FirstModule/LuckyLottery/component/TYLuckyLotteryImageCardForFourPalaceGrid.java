/*
 * Builds a video card inside a fixed frame: a cropped cover image, a bottom shadow strip, a
 * centred play icon, a one-line title with an optional tag badge, a duration label and a hot-count
 * row. init creates every child once from the frame's width and height. setCardInfo later fills or
 * hides those children for each item. startLoadingState swaps the play icon for a loading
 * animation. Taps climb the parent chain to the nearest view that implements RSClickInterface.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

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

import androidx.annotation.NonNull;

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

public class TYLuckyLotteryImageCardForFourPalaceGrid extends FrameLayout {

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;
    private FrameLayout bshadow;//背景阴影层
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    private TYPStartPlayLoadingView startPlayLoadingView;   // 启动播放加载动画
    /**
     * Card size in screen units. init reads its width and height to place every child, so both
     * constructors store it before calling init.
     */
    public RSRect frame;
    public int mleft = 0;

    public TYLuckyLotteryImageCardForFourPalaceGrid(@NonNull Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    /**
     * Works like the first constructor, except that a false isSetLayout leaves layout params to
     * the parent. A null Boolean throws on unboxing.
     */
    public TYLuckyLotteryImageCardForFourPalaceGrid(@NonNull Context context, RSRect frame, Boolean isSetLayout) {
        super(context);
        this.frame = frame;
        if (isSetLayout) {
            setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    public void init(Context context) {
        // Taps on the card outside any clickable child go to onImageClick. imgView fills the card
        // and has its own listener, so taps on the picture go to onPlayBtnClick instead.
        setOnClickListener((v)->onImageClick(v));

        // Children draw in the order they are added. The image is the base layer, and the shadow,
        // loading view, play icon and text layers lie over it.
        RSRect frame = new RSRect(0, 0, this.frame.width, this.frame.height, false);
        imgView = RSUIFactory.image(context, frame, "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);

        imgView.setOnClickListener((v)->onPlayBtnClick(v));

        FrameLayout tLayout = new FrameLayout(context);
        tLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, this.frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        tLayout.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        int bh = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // A strip SCREEN_VALUE(56) tall sits at the bottom edge and fades from clear to dark, so
        // the white time and hot labels stay readable on bright covers.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, this.frame.height - bh, this.frame.width, bh, false)));
        bshadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000")));
        addView(bshadow);

        // 启动播放动画
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        // Fills the card and starts hidden. startLoadingState shows it in place of the play icon.
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(GONE);
        addView(startPlayLoadingView);

        int bsize = RSScreenUtils.SCREEN_VALUE(44);
        // Centres the icon. If SCREEN_VALUE(44) gives 44 and the frame is 400x225, the icon's
        // top-left is 400/2-22=178 and 225/2-22=90.
        playIcon = RSUIFactory.image(context, new RSRect(this.frame.width / 2 - (bsize / 2), this.frame.height / 2 - (bsize / 2), bsize, bsize, false), "", R.mipmap.ic_play_logo_small);
        addView(playIcon);
        playIcon.setOnClickListener((v)->onPlayBtnClick(v));

        tagIcon = RSUIFactory.image(context, null, "", 0);
        // The badge height is fixed and its width follows the loaded picture. The badge stays
        // hidden until setCardInfo receives a tag URL.
        FrameLayout.LayoutParams tagParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        tagParams.gravity = Gravity.END;
        tagIcon.setLayoutParams(tagParams);
        tagIcon.setVisibility(GONE);

        LinearLayout titleLayout = new LinearLayout(getContext());
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleLayout.setLayoutParams(titleParams);
        titleLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(titleLayout);

        int md = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 30, Color.WHITE);
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        titleTextParams.leftMargin = md;
        titleTextParams.rightMargin = md;
        titleTextParams.topMargin = md;
        titLab.setLayoutParams(titleTextParams);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        // One line only: a long title ends in an ellipsis rather than pushing the tag badge or
        // wrapping over the image.
        titLab.setMaxLines(1);
        // titleTextParams is the same object already given to titLab, so setting the weight after
        // setLayoutParams still takes effect.
        titleTextParams.weight = 1;
        titleLayout.addView(titLab);
        titleLayout.addView(tagIcon);

        int h = RSScreenUtils.SCREEN_VALUE(48);
        // Right-aligned in a box SCREEN_VALUE(100) wide that starts SCREEN_VALUE(112) from the
        // right edge, which leaves a margin of about 12 units. Its top is SCREEN_VALUE(38) above
        // the bottom edge, inside the shadow strip.
        timeLab = RSUIFactory.textView(context, new RSRect(this.frame.width - RSScreenUtils.SCREEN_VALUE(112), this.frame.height - RSScreenUtils.SCREEN_VALUE(38), RSScreenUtils.SCREEN_VALUE(100), RSScreenUtils.SCREEN_VALUE(22), false), "", Typeface.DEFAULT, 20, Color.WHITE);
        timeLab.setGravity(Gravity.END);
        addView(timeLab);

        LinearLayout infoLayout = new LinearLayout(context);
        // Starts at the same height as timeLab, so the hot icon and count share one row with the
        // duration on the opposite side.
        infoLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, this.frame.height - RSScreenUtils.SCREEN_VALUE(38), LayoutParams.WRAP_CONTENT, h, false)));
        infoLayout.setOrientation(LinearLayout.HORIZONTAL);
        infoLayout.setGravity(Gravity.START);
        addView(infoLayout);

        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));

        // Hidden until setCardInfo gets a non-empty hot count.
        hotIcon = RSUIFactory.image(context, null, "", R.mipmap.icon_hot_new);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(8, 2, -2, -2));
        hotIcon.setVisibility(GONE);
        infoLayout.addView(hotIcon);

        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        infoLayout.addView(hotLab);
    }

    /**
     * 设置播放图标隐藏
     *
     * @param hid 是否隐藏
     */
    public void setPlayIconHidden(boolean hid) {
        playIcon.setVisibility(hid ? GONE : VISIBLE);
    }

    /**
     * Fills the card for one item. colType decides whether the play icon shows. Each optional
     * string that is null or empty hides its view, so a reused card carries nothing over from the
     * previous item.
     */
    public void setCardInfo(String title, boolean colType, boolean timeType, String hotCount, String typeTag, String tag, String timeLong, String image) {
        playIcon.setVisibility(colType ? VISIBLE : GONE);

        titLab.setText(title);

        if (typeTag != null && typeTag.length() > 0) {
            typeIcon.setImageUrl(typeTag);
            typeIcon.setVisibility(VISIBLE);
        } else {
            typeIcon.setVisibility(View.GONE);
        }

        if (tag != null && tag.length() > 0) {
            Log.i("---------", "setCardInfo: " + tag);
            tagIcon.setImageUrl(tag);
            tagIcon.setVisibility(VISIBLE);
        } else {
            tagIcon.setVisibility(View.GONE);
        }

        // One value controls both the hot icon and its count label, so the two always appear or
        // disappear together.
        if (hotCount != null && hotCount.length() > 0) {
            hotIcon.setVisibility(VISIBLE);
            hotLab.setVisibility(VISIBLE);
            hotLab.setText(hotCount);
        } else {
            hotIcon.setVisibility(GONE);
            hotLab.setVisibility(View.GONE);
        }

        timeLab.setText(timeLong);

        imgView.setImageUrl(image);
    }

    /**
     * Reached from taps on imgView and playIcon. It acts only when the parent walk returns an
     * interface.
     */
    public void onPlayBtnClick(View v) {
        RSClickInterface ci = getRSClickInterface(v);
        if (ci != null) ci.onPlayBtnClick(v);
    }

    public boolean isClickInterface(View v) {
        return v != null && v.getParent() != null && v.getParent() instanceof RSClickInterface;
    }

    /**
     * Climbs parents until it finds a view whose parent implements RSClickInterface. That parent's
     * onPlayBtnClick is called with this card, not with the tapped view. A chain that ends in a
     * non-View parent yields null.
     */
    public RSClickInterface getRSClickInterface(View v) {
        if (!isClickInterface(v)) {
            if (v.getParent() instanceof View) {
                View pv = (View) v.getParent();
                if (pv == null) return null;
                return getRSClickInterface(pv);
            }
            return null;
        } else {
            ((RSClickInterface) v.getParent()).onPlayBtnClick(this);
        }
        return null;
    }

    public void onImageClick(View v) {
        RSClickInterface ci = getRSClickInterface(v);
        if (ci != null) ci.onImageClick();
    }

    /**
     * 启动加载状态
     *
     * @param is 开关
     */
    public void startLoadingState(boolean is) {
        // Shows the loading animation in place of the play icon, or the reverse. Turning it off
        // makes the play icon visible even if setCardInfo or setPlayIconHidden had hidden it.
        if (is) {
            playIcon.setVisibility(GONE);
            startPlayLoadingView.setVisibility(VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        } else {
            playIcon.setVisibility(VISIBLE);
            startPlayLoadingView.setVisibility(GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    //隐藏阴影
    public void hideBottomBg() {
        if (bshadow != null) {
            bshadow.setVisibility(GONE);
        }
    }
}
