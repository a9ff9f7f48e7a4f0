/*
 * Builds a thumbnail card with a full-frame picture, a bottom gradient strip, a centred play
 * button that a loading spinner can replace, a title row with an optional corner tag, a duration
 * label at bottom right and an optional hot count at bottom left. init places every child from the
 * RSRect given at construction, so frame must be assigned before init runs. setCardInfo fills the
 * views for one item and shows or hides each from whether its string is non-empty. Taps on the
 * card or the picture walk up the parent chain looking for an ancestor that implements
 * RSClickInterface.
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
import com.ixsatro.mobile.video.FirstModule.Common.TYPStartPlayLoadingView;
import com.ixsatro.mobile.video.FirstModule.RSClickInterface;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ColorUtils;

/**
 * Children are laid out mostly at absolute offsets derived from frame, so resizing the card after
 * init does not move them.
 */
public class TYTopicPageImageCardForFourPalaceGrid extends FrameLayout {

    /**
     * Kept as a field so hideBottomBg can hide the strip after init has added it.
     */
    private FrameLayout bshadow;
    /**
     * Card size; init reads its width and height for nearly every child rectangle.
     */
    public RSRect frame;

    public TYTopicPageImageCardForFourPalaceGrid(Context context, RSRect frame) {
        super(context);
        this.frame = frame;
        setLayoutParams(RSEngine.getFrame(frame));
        init(context);
    }

    public TYTopicPageImageCardForFourPalaceGrid(Context context, RSRect frame, Boolean isLayout) {
        super(context);
        this.frame = frame;
        // Layout params are applied only when isLayout is true, leaving them to the caller
        // otherwise; a null Boolean throws NullPointerException on unboxing.
        if (isLayout) {
            setLayoutParams(RSEngine.getFrame(frame));
        }
        init(context);
    }

    public RSImage imgView = null;
    public RSImage playIcon = null;
    public RSImage hotIcon = null;
    public RSImage typeIcon = null;
    public RSImage tagIcon = null;
    public TextView titLab = null;
    public TextView timeLab = null;
    public TextView hotLab = null;
    public int mleft = 0;
    private TYPStartPlayLoadingView startPlayLoadingView;

    public void init(Context context)
    {
        // Taps on the card background go to the image path, but the picture below gets its own
        // listener, so taps on the picture take the play path instead.
        setOnClickListener(v -> onImageClick(v));
        imgView = RSUIFactory.image(context, new RSRect(0, 0, frame.width, frame.height, false), "", R.drawable.def_icon_16_9_big);
        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imgView);
        imgView.setOnClickListener(v -> onPlayBtnClick(v));

        FrameLayout tshadow = new FrameLayout(context);
        tshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, frame.width, RSScreenUtils.SCREEN_VALUE(180), false)));
        GradientDrawable bgDrawable = RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000"));
        tshadow.setBackground(bgDrawable);
        int bShadowHeight = RSScreenUtils.SCREEN_VALUE(56);
        bshadow = new FrameLayout(context);
        // The strip hugs the bottom edge: with a frame height of 300 and SCREEN_VALUE(56) giving
        // 56, it spans y 244 to 300.
        bshadow.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - bShadowHeight, frame.width, bShadowHeight, false)));
        // Fades from fully transparent to about 60 percent black (alpha 0x99), so white text over
        // the bottom stays readable.
        GradientDrawable bshadowBgDrawable = RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#99000000"));
        bshadow.setBackground(bshadowBgDrawable);
        addView(bshadow);

        // Fills the card and stays hidden until startLoadingState(true); it is added before
        // playIcon, so the icon draws above it.
        startPlayLoadingView = new TYPStartPlayLoadingView(context);
        startPlayLoadingView.setLayoutParams(RSEngine.getParentSize());
        startPlayLoadingView.setVisibility(View.GONE);
        addView(startPlayLoadingView);

        //播放按钮
        int playWidth = RSScreenUtils.SCREEN_VALUE(44);
        // Centred with integer division: for a width of 548 and a playWidth of 44, x is 274 - 22 =
        // 252.
        playIcon = RSUIFactory.image(context, new RSRect(frame.width / 2 - playWidth / 2, frame.height / 2 - playWidth / 2, playWidth, playWidth, false), "", R.mipmap.ic_play_logo_small);
        addView(playIcon);
        playIcon.setOnClickListener(v -> onPlayBtnClick(v));

        tagIcon = RSUIFactory.image(context,null,"",0);
        FrameLayout.LayoutParams tParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,RSScreenUtils.SCREEN_VALUE(32));
        tParam.gravity = Gravity.END;
        tagIcon.setLayoutParams(tParam);
        // Shown only when setCardInfo receives a non-empty tagUrl.
        tagIcon.setVisibility(GONE);//默认不显示

        // Title row across the top; the title takes the free width and the tag icon sits to its
        // right.
        LinearLayout textLayout = new LinearLayout(getContext());
        textLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
        textLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(textLayout);

        //标题
        int leftInset = RSScreenUtils.SCREEN_VALUE(16);
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 32, Color.WHITE);
        LinearLayout.LayoutParams tParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        tParams.leftMargin = leftInset;
        tParams.rightMargin = leftInset;
        tParams.topMargin = leftInset;
        titLab.setLayoutParams(tParams);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8),1.0f);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        // Titles longer than two lines end in an ellipsis.
        titLab.setMaxLines(2);

        // Weight is set on the same params object the title already holds, so it still applies
        // when the row is laid out.
        tParams.weight = 1;
        textLayout.addView(titLab);
        //角标
        textLayout.addView(tagIcon);

        int bottomHeight = RSScreenUtils.SCREEN_VALUE(48);

        //时间
        timeLab = RSUIFactory.textView(context, new RSRect(frame.width - RSScreenUtils.SCREEN_VALUE(112), frame.height - RSScreenUtils.SCREEN_VALUE(38), RSScreenUtils.SCREEN_VALUE(100), RSScreenUtils.SCREEN_VALUE(28), false), "", Typeface.DEFAULT, 20, Color.WHITE);
        timeLab.setGravity(Gravity.END);
        addView(timeLab);

        LinearLayout bottomLayout = new LinearLayout(context);
        // Starts at the same y as the duration label, so the hot count and duration share one
        // bottom line.
        bottomLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, frame.height - RSScreenUtils.SCREEN_VALUE(38), ViewGroup.LayoutParams.WRAP_CONTENT, bottomHeight, false)));
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.START);
        addView(bottomLayout);

        typeIcon = RSUIFactory.image(context, null, "", 0);
        typeIcon.setLayoutParams(RSEngine.getLinearSize(72, 32));

        //火 + 浏览量
        hotIcon = RSUIFactory.image(context, null, "", R.mipmap.icon_hot_new);
        hotIcon.setLayoutParams(RSEngine.getLinearFrame(8, 2, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Hidden until setCardInfo gets a non-empty hotCount.
        hotIcon.setVisibility(GONE);
        bottomLayout.addView(hotIcon);

        hotLab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 22, Color.WHITE);
        hotLab.setLayoutParams(RSEngine.getLinearContentSize(0, 6, true));
        bottomLayout.addView(hotLab);

        // The theme colour is read only here, at construction.
        setThemeColors();
    }

    public void setPlayIconHidden(boolean isHidden)
    {
        playIcon.setVisibility(isHidden ? GONE :VISIBLE);
    }

    /**
     * hasPlay drives both the play icon and the duration label; a null or empty typeUrl, tagUrl or
     * hotCount hides the matching views, so a reused card shows nothing stale, e.g. hotCount ""
     * hides both the flame icon and its label.
     */
    public void setCardInfo(String barTitle, boolean hasPlay,boolean showTypeTag, String hotCount,String typeUrl,String tagUrl, String videoDuration, String imgUrl)
    {
        playIcon.setVisibility(hasPlay ? VISIBLE :GONE);
        titLab.setText(barTitle);
        if (typeUrl != null && typeUrl.length() > 0)
        {
            typeIcon.setImageUrl(typeUrl);
            typeIcon.setVisibility(VISIBLE);
        }else {
            typeIcon.setVisibility(GONE);
        }
        if (tagUrl != null && tagUrl.length() > 0){
            Log.i("---------", "setCardInfo: " + tagUrl);
            tagIcon.setImageUrl(tagUrl);
            tagIcon.setVisibility(VISIBLE);
        }else {
            tagIcon.setVisibility(GONE);
        }
        if (hotCount != null && hotCount.length() > 0)
        {
            hotIcon.setVisibility(VISIBLE);
            hotLab.setVisibility(VISIBLE);
            hotLab.setText(hotCount);
        } else
        {
            hotIcon.setVisibility(GONE);
            hotLab.setVisibility(GONE);
        }
        timeLab.setText(videoDuration);
        timeLab.setVisibility(hasPlay ? VISIBLE : GONE);
        imgView.setImageUrl(imgUrl);
    }

    /**
     * Asks getRSClickInterface for a handler and forwards the tap only if it returns one.
     */
    public void onPlayBtnClick(View view)
    {
        RSClickInterface clickInterface = getRSClickInterface(view);
        if (clickInterface != null)
        {
            clickInterface.onPlayBtnClick(view);
        }
    }

    /**
     * True only when the direct parent implements RSClickInterface; it does not look further up.
     */
    public boolean isClickInterface(View view)
    {
        return view != null && view.getParent() != null && view.getParent() instanceof RSClickInterface;
    }

    /**
     * Recurses upward one parent at a time; at the first ancestor that implements RSClickInterface
     * it calls that ancestor's onPlayBtnClick with this card and then returns null, so the lookup
     * itself delivers the play tap.
     */
    public RSClickInterface getRSClickInterface(View view)
    {
        if (isClickInterface(view))
        {
            RSClickInterface button = (RSClickInterface)view.getParent();
            button.onPlayBtnClick(this);
        } else
        {
            // instanceof is false for null too, so the walk ends both at a view with no parent and
            // at a window root that is not a View.
            if (!(view.getParent() instanceof View)) {
                return null;
            }
            View parentView = (View)view.getParent();
            if (parentView == null)
                return null;
            return getRSClickInterface(parentView);
        }
        return null;
    }

    /**
     * Uses the same parent walk as the play path, so the ancestor's onPlayBtnClick fires during
     * the lookup.
     */
    public void onImageClick(View view)
    {
        RSClickInterface clickInterface = getRSClickInterface(view);
        if (clickInterface != null)
        {
            clickInterface.onImageClick();
        }
    }

    /**
     * true swaps the play icon for the spinner and starts its animation; false stops it and makes
     * the play icon visible whatever setCardInfo or setPlayIconHidden had set.
     */
    public void startLoadingState(boolean show)
    {
        if (show)
        {
            playIcon.setVisibility(View.GONE);
            startPlayLoadingView.setVisibility(View.VISIBLE);
            startPlayLoadingView.startLoadingAnim();
        }
        else
        {
            playIcon.setVisibility(View.VISIBLE);
            startPlayLoadingView.setVisibility(View.GONE);
            startPlayLoadingView.stopLoadingAnim();
        }
    }

    public void hideBottomBg() {
        if (bshadow != null) {
            bshadow.setVisibility(View.GONE);
        }
    }


    /**
     * 设置主题颜色
     */
    private void setThemeColors() {
        // The title keeps its white default unless theme data has been loaded.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            // 设置标题颜色
            try {
            // parseRgba falls back to the white resource colour; any exception is printed and the
            // title keeps its current colour.
            int titleTextColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
            titLab.setTextColor(titleTextColor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
