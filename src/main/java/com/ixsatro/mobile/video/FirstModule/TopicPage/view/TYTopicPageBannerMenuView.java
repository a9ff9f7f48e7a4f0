/*
 * Builds a video banner overlay in code and lets callers drive its state. The overlay holds a
 * gradient top bar with a title, a bottom row with a playing indicator and a remaining-time label,
 * a mute button, a thin progress bar, a live logo, a placeable logo image and two watermark slots.
 * Every constructor runs init, which creates all children once, and the order of the addView calls
 * sets their stacking order. Callers then push data in: refDur for time and progress, setTitle and
 * showTitleAnim for the title, and setWatermarkList for watermarks. resetMenu and destroy stop the
 * running animations.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.typlayers.components.TYProgressView;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.video.FirstModule.entity.WatermarkEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * Each child view is created once in init and kept in a field, so the setters below only change
 * visibility, text, bitmaps or layout params.
 */
public class TYTopicPageBannerMenuView extends FrameLayout {


    private TextView titlab = null;
    private TextView durlab = null;
    private TYPVolumeAnim animImage = null;
    private ImageView muteImage = null;
    /**
     * Public so callers can attach their own click handling; init makes it clickable and puts the
     * mute icon inside it.
     */
    public FrameLayout muteBtn = null;
    /**
     * Holds the single pending or running title fade. clearAnim cancels it and sets it to null
     * before a new one is made, so two fades never drive the title at once.
     */
    private ValueAnimator anim = null;

    private Bitmap muteBtm = null;
    private Bitmap unmuteBtm = null;
    private TYProgressView progess = null;
    private RSImage liveLogo = null;
    private RSImage syImage = null;

    /**
     * Slots for the first and second watermark. They are added last in init, and
     * setWatermarkLayout moves the live logo above them afterwards.
     */
    private ImageView mIvWatermark1, mIvWatermark2;

    /**
     * Sizes go through RSScreenUtils.SCREEN_VALUE, so every size here is a design value scaled to
     * the screen. Children are drawn in the order they are added: the gradient bar first, then the
     * title, bottom row, mute button, progress bar, live logo, logo image and watermarks on top.
     * vcolor is passed only to the playing indicator.
     */
    public void init(Context ctx, int vcolor) {

        FrameLayout topMenu = new FrameLayout(ctx);
        topMenu.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(120)));
        // Vertical gradient from translucent black to transparent, so the white title stays
        // readable over bright video.
        topMenu.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(topMenu);

        titlab = RSUIFactory.textView(ctx, null, "", TYFont.shared().medium, 32, Color.parseColor("#ffffff"));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(100));
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        titlab.setLayoutParams(lp);
        titlab.setGravity(Gravity.TOP);
        // The title box is 100 scaled units tall with top gravity. Two lines is the most it shows.
        titlab.setMaxLines(2);
        addView(titlab);

        muteBtm = RSEngine.loadAssetImage(ctx, "flp_mute_icon.png");
        unmuteBtm = RSEngine.loadAssetImage(ctx, "flp_un_mute_icon.png");

        LinearLayout bottomMenu = new LinearLayout(ctx);
        LayoutParams lp0 = new LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(52));
        lp0.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        lp0.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        lp0.bottomMargin = RSScreenUtils.SCREEN_VALUE(6);
        // The bottom row is pinned to the bottom edge. It holds the playing indicator, then the
        // remaining-time label, from the start side.
        lp0.gravity = Gravity.BOTTOM;
        bottomMenu.setLayoutParams(lp0);
        addView(bottomMenu);
        bottomMenu.setOrientation(LinearLayout.HORIZONTAL);
        bottomMenu.setGravity(Gravity.START);

        animImage = new TYPVolumeAnim(ctx, vcolor);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
        lp1.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        lp1.topMargin = RSScreenUtils.SCREEN_VALUE(4);
        animImage.setLayoutParams(lp1);
        bottomMenu.addView(animImage);


        durlab = RSUIFactory.textView(ctx, null, "", Typeface.DEFAULT, 26, Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp2.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        durlab.setLayoutParams(lp2);
        bottomMenu.addView(durlab);

        muteBtn = new FrameLayout(ctx);
        LayoutParams lp_1 = new LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
        lp_1.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        // The mute button sits on the right, centred vertically over the whole banner rather than
        // inside the bottom row.
        lp_1.gravity = (Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        muteBtn.setLayoutParams(lp_1);
        muteBtn.setClickable(true);
        addView(muteBtn);

        muteImage = new ImageView(ctx);
        // The mute bitmap is the initial icon. setMuteState and setUnMuteState swap between the
        // two bitmaps loaded just above.
        muteImage.setImageBitmap(muteBtm);
        muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 60, 60)));
        muteBtn.addView(muteImage);

        progess = new TYProgressView(ctx, Color.parseColor("#b2232323"), Color.parseColor("#00DA61"), Color.parseColor("#64D147"));
        LayoutParams lp00 = new LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(4));
        lp00.gravity = Gravity.BOTTOM;
        progess.setLayoutParams(lp00);
        addView(progess);

        liveLogo = RSUIFactory.image(ctx, new RSRect(20, 248, 98, 40), "", R.mipmap.ic_banner_live_logo);
        // Hidden until showLiveLogo(true).
        liveLogo.setVisibility(GONE);
        addView(liveLogo);

        syImage = RSUIFactory.image(ctx, null, "", -1);
        LayoutParams lp_2 = new LayoutParams(RSScreenUtils.SCREEN_VALUE(132), RSScreenUtils.SCREEN_VALUE(20));
        lp_2.bottomMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp_2.topMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp_2.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
        lp_2.rightMargin = RSScreenUtils.SCREEN_VALUE(14);
        syImage.setLayoutParams(lp_2);
        syImage.setVisibility(VISIBLE);
        addView(syImage);

        mIvWatermark1 = new ImageView(getContext());
        mIvWatermark2 = new ImageView(getContext());
        addView(mIvWatermark1);
        addView(mIvWatermark2);
    }

    /**
     * The constructors without a colour argument pass white as the indicator colour.
     */
    public TYTopicPageBannerMenuView(Context context) {
        super(context);
        init(context, Color.parseColor("#ffffff"));
    }

    public TYTopicPageBannerMenuView(Context context, int vcolor) {
        super(context);
        init(context, vcolor);
    }

    public TYTopicPageBannerMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, Color.parseColor("#ffffff"));
    }

    public TYTopicPageBannerMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, Color.parseColor("#ffffff"));
    }

    /**
     * Live and progress are mutually exclusive here. Showing the live logo hides the playing
     * indicator and the progress bar, and hiding it shows both again.
     */
    public void showLiveLogo(boolean s) {
        if (this.liveLogo != null) {
            this.liveLogo.setVisibility(s ? VISIBLE : GONE);
            this.showOrHidePlayintAnim(!s);
        }

        if (this.progess != null) {
            this.progess.setVisibility(s ? GONE : VISIBLE);
        }
    }

    public void showProgressView(boolean s) {
        if (this.progess != null) {
            this.progess.setVisibility(s ? VISIBLE : GONE);
        }
    }

    /**
     * An empty URL or a missing view leaves everything unchanged. Otherwise the logo is loaded and
     * placed by position: 1 top-start, 2 top-end, 3 bottom-start, 4 bottom-end. Any other value
     * keeps FrameLayout's default top-start placement. Gravity is written after setLayoutParams,
     * but it goes into the same params object, so the view still receives it.
     */
    public void showSyLogo(int position, String syUrl) {
        if (syImage != null && !TextUtils.isEmpty(syUrl)) {
            GlideUtils.loadImage(getContext(), syUrl, syImage);

            syImage.setVisibility(VISIBLE);
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(132), RSScreenUtils.SCREEN_VALUE(20));
            lp1.bottomMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp1.topMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp1.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp1.rightMargin = RSScreenUtils.SCREEN_VALUE(14);
            syImage.setLayoutParams(lp1);


            switch (position) {
                case 1:
                    lp1.gravity = Gravity.START;
                    break;
                case 2:
                    lp1.gravity = Gravity.END;
                    break;
                case 3:
                    lp1.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 4:
                    lp1.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
            }
        }

    }

    /**
     * @param watermarks 可以有两张水印图片
     */
    public void setWatermarkList(List<WatermarkEntity.WatermarkBean> watermarks) {
        // An empty list hides both slots and returns before the loop.
        if (CommonUtils.isListEmpty(watermarks)) {
            if (null != mIvWatermark1) {
                mIvWatermark1.setVisibility(GONE);
            }
            if (null != mIvWatermark2) {
                mIvWatermark2.setVisibility(GONE);
            }
            return;
        }

        // Only entries whose isHaveLogo is "1" fill a slot: index 0 fills slot one and index 1
        // fills slot two. Other entries at those indexes hide their slot. A null entry is skipped,
        // so its slot keeps its previous state.
        for (int index = 0; index < watermarks.size(); index++) {
            WatermarkEntity.WatermarkBean watermarkBean = watermarks.get(index);
            if (null == watermarkBean) {
                continue;
            }

            String isHaveLogo = watermarkBean.isHaveLogo;
            if ("1".equals(isHaveLogo)) {
                if (index == 0) {
                    setWatermark(mIvWatermark1, watermarkBean);
                }

                if (index == 1) {
                    setWatermark(mIvWatermark2, watermarkBean);
                }

                // This check sits inside the "1" branch, so the loop stops at the first "1" entry
                // past index 1. Entries that are not "1" at index 2 or later are simply passed
                // over.
                if (index > 1) {
                    break;
                }

            } else if (index == 0) {
                // No null check is needed here, because init always creates both watermark views.
                mIvWatermark1.setVisibility(GONE);
            } else if (index == 1) {
                mIvWatermark2.setVisibility(GONE);
            }
        }

        // With one entry the second slot is always hidden, so a second watermark from an earlier,
        // longer list does not remain.
        if (watermarks.size() == 1 && null != mIvWatermark2) {
            mIvWatermark2.setVisibility(GONE);
        }

    }

    /**
     * An empty logo URL hides the slot. Otherwise the watermark height is a fixed fraction of this
     * view's height, and the width keeps the logo's aspect ratio. For example, a 600 px tall
     * banner and a 200×100 logo give a height of about 39.8 and a width of about 79.6, truncated
     * to 79×39 in setWatermarkLayout.
     */
    public void setWatermark(final ImageView mIvWatermark, final WatermarkEntity.WatermarkBean watermarkBean) {
        final int position = Utils.parseInt(watermarkBean.logoPosition);
        final String imgUrl = watermarkBean.logoUrl;
        if (StringUtils.isEmpty(imgUrl) && null != mIvWatermark) {
            mIvWatermark.setVisibility(GONE);
            return;
        }
        final int logoWidth = watermarkBean.logoWidth;
        final int logoHeight = watermarkBean.logoHeight;

        float width = 0;
        float height = 0;

        // Before the first layout, getHeight returns 0 and would give a zero-sized watermark. In
        // that case the computation is deferred to the next global layout.
        if (getWidth() > 0 && getHeight() > 0) {
            height = getHeight() * 0.06635071f;
            width = height * ((float) logoWidth / (float) logoHeight);
            setWatermarkLayout(mIvWatermark, position, imgUrl, width, height);
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself on its first call, so it sizes the watermark
                        // only once. Builds older than Jelly Bean only have the older method name.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    float height = getHeight() * 0.06635071f;
                    float width = height * ((float) logoWidth / (float) logoHeight);
                    setWatermarkLayout(mIvWatermark, position, imgUrl, width, height);
                }
            });
        }
    }

    /**
     * Uses the same 14-unit margins and the same 1 to 4 position mapping as showSyLogo. Glide
     * loads the image only when GlideImageUtils reports the context as usable. Any exception is
     * printed and otherwise ignored.
     */
    public void setWatermarkLayout(ImageView mIvWatermark, int position, String imgUrl, float width, float height) {
        try {
            FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams((int) width, (int) height);
            lp1.bottomMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp1.topMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp1.leftMargin = RSScreenUtils.SCREEN_VALUE(14);
            lp1.rightMargin = RSScreenUtils.SCREEN_VALUE(14);

            switch (position) {
                case 1:
                    lp1.gravity = Gravity.START;
                    break;
                case 2:
                    lp1.gravity = Gravity.END;
                    break;
                case 3:
                    lp1.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 4:
                    lp1.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
            }

            mIvWatermark.setVisibility(VISIBLE);
            mIvWatermark.setLayoutParams(lp1);
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(imgUrl)
                        .into(mIvWatermark);
            }
            //将直播logo图片移到最上层
            removeView(liveLogo);
            // Re-adding the live logo makes it the last child, so it draws above the watermarks.
            // addView keeps the layout params it already has.
            addView(liveLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTitle(String tit) {
        if (this.titlab != null) {
            this.titlab.setText(tit);
        }
    }

    public void showMuteImage(boolean show) {
        if (this.muteImage != null) {
            this.muteImage.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows the title at full opacity, waits 3000 ms, then fades it to transparent over 500 ms.
     * clearAnim also stops the playing indicator, so calling this halts that animation as well.
     */
    public void showTitleAnim() {
        this.titlab.setAlpha(1.0f);

        this.clearAnim();

        this.anim = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.anim.setDuration(500);
        this.anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    float f = (float) valueAnimator.getAnimatedValue();
                    titlab.setAlpha(1.0f - f);
                    // Sets the final frame to exactly 0 so the title ends fully hidden.
                    if (f == 1.0f) {
                        titlab.setAlpha(0.0f);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        this.anim.setStartDelay(3000);
        this.anim.start();

    }

    /**
     * Removing the update listeners after cancel means a cancelled fade can no longer change the
     * title's alpha.
     */
    public void clearAnim() {

        if (this.anim != null) {
            this.anim.cancel();
            this.anim.removeAllUpdateListeners();
            this.anim = null;
        }

        if (this.animImage != null) {
            this.animImage.stopAnim();
        }
    }

    /**
     * Returns the banner to a blank state. The fade is cancelled, the title is made opaque and
     * emptied, the time label is cleared, and the indicator is reset.
     */
    public void resetMenu() {
        this.clearAnim();
        this.titlab.setAlpha(1.0f);
        this.titlab.setText("");
        this.durlab.setText("");
        this.animImage.resetAnim();
    }

    public void startPlayintAnim() {
        this.animImage.startAnim();
    }

    public void showOrHidePlayintAnim(boolean isAnim) {
        this.animImage.setVisibility(isAnim ? View.VISIBLE : View.GONE);
    }

    public void stopPlayintAnim() {
        this.animImage.stopAnim();
    }

    public void setMuteState() {
        this.muteImage.setImageBitmap(this.muteBtm);
    }

    public void setUnMuteState() {
        this.muteImage.setImageBitmap(this.unmuteBtm);
    }

    /**
     * The label shows the remaining time, tot minus ms, clamped to the range 0 to tot. For
     * example, ms 15000 and tot 60000 show 45000 and set progress to 0.25. When ms is past tot,
     * the label shows 0; a negative ms shows tot. The percent itself is not clamped, and a tot of
     * 0 makes the float division give NaN or Infinity.
     */
    public void refDur(int ms, int tot) {

        int l = tot - ms;
        if (l < 0) {
            l = 0;
        }
        if (l > tot) {
            l = tot;
        }

        this.durlab.setText(RSEngine.getDurString(l));
        this.progess.setPercent((ms + 0.0f) / tot);
    }

    /**
     * Teardown only stops the title fade and the playing indicator. The child views stay attached.
     */
    public void destroy() {

        this.clearAnim();
    }
}
