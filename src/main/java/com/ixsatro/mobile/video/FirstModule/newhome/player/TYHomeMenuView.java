/*
 * Builds the overlay drawn over a home-page list video: a dark top gradient with a two-line title,
 * a bottom row with a volume animation and a remaining-time label, a mute button, a thin progress
 * bar, and up to two watermark images. Most child views are created in init, which every
 * constructor calls, and are held in fields that outside code drives through setTitle, refDur, the
 * mute-state methods and the animation methods. Watermarks size themselves from this view's
 * height, waiting for a layout pass when the view has no size yet. They then re-add the title and
 * bottom row so those draw above the logo. resetMenu and destroy cancel the pending title fade.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.player;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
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
import com.velvirel.typlayers.components.TYProgressView;
import com.velvirel.typlayers.listplayer.TYPVolumeAnim;
import com.ixsatro.mobile.video.FirstModule.entity.WatermarkEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

/**
 * Child order decides drawing order here, because a FrameLayout draws later children on top; the
 * watermark methods rely on this when they re-add views.
 */
public class TYHomeMenuView extends FrameLayout {
    private TextView titlab = null;
    public TextView durlab = null;
    public TYPVolumeAnim animImage = null;
    private ImageView muteImage = null;
    public FrameLayout muteBtn = null;
    private ValueAnimator anim = null;
    private Bitmap muteBtm = null;
    private Bitmap unmuteBtm = null;
    private TYProgressView progess = null;
    private LinearLayout ll;
    /**
     * Used only by the single-watermark setWatermark(int, String); the two-slot path uses
     * mIvWatermark1 and mIvWatermark2.
     */
    private ImageView mIvWatermark;
    //视频停止播放时，不显示动画
    private boolean mIsHideAnimImage;
    private ImageView mIvWatermark1;
    private ImageView mIvWatermark2;


    /**
     * White is the default tint for the volume animation; only the second constructor lets a
     * caller choose it.
     */
    public TYHomeMenuView(Context context) {
        super(context);
        init(context, Color.parseColor("#ffffff"));
    }

    public TYHomeMenuView(Context context, int vcolor) {
        super(context);
        init(context, vcolor);
    }

    public TYHomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, Color.parseColor("#ffffff"));
    }

    public TYHomeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, Color.parseColor("#ffffff"));
    }

    /**
     * Adds children in this order: gradient, title, bottom row, mute button, progress bar, then
     * the two watermark slots, which end up on top.
     */
    public void init(Context context, int vcolor) {

        FrameLayout topbg = new FrameLayout(context);
        topbg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(120)));

        // Top-to-bottom fade from translucent black to fully transparent behind the title area.
        topbg.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#99000000"), Color.parseColor("#00000000")));
        addView(topbg);
        titlab = RSUIFactory.textView(context, null, "", TYFont.shared().medium, 28, Color.parseColor("#ffffff"));
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(100));
        titleParams.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        titleParams.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        titleParams.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        titlab.setLayoutParams(titleParams);
        titlab.setGravity(Gravity.TOP);
        // Long titles wrap to at most two lines within the 100-unit-high frame.
        titlab.setMaxLines(2);
        addView(titlab);
        // Both bitmaps load once here; setMuteState and setUnMuteState only swap which one
        // muteImage shows.
        muteBtm = RSEngine.loadAssetImage(context, "flp_mute_icon.png");
        unmuteBtm = RSEngine.loadAssetImage(context, "flp_un_mute_icon.png");

        ll = new LinearLayout(context);
        LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(52));
        llp.leftMargin = RSScreenUtils.SCREEN_VALUE(12);
        llp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        llp.bottomMargin = RSScreenUtils.SCREEN_VALUE(6);
        llp.gravity = Gravity.BOTTOM;
        ll.setLayoutParams(llp);
        addView(ll);

        ll.setOrientation(LinearLayout.HORIZONTAL);
        // Right-aligned, so the volume animation and duration label sit together at the right end
        // of the bottom row.
        ll.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        animImage = new TYPVolumeAnim(context, vcolor);
        LinearLayout.LayoutParams animlp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(22), RSScreenUtils.SCREEN_VALUE(22));
        animlp.rightMargin = RSScreenUtils.SCREEN_VALUE(10);
        animImage.setLayoutParams(animlp);
        ll.addView(animImage);

        durlab = RSUIFactory.textView(context, null, "", Typeface.DEFAULT, 20, Color.parseColor("#ffffff"));
        LinearLayout.LayoutParams durlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        durlp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        durlab.setLayoutParams(durlp);
        ll.addView(durlab);


        muteBtn = new FrameLayout(context);
        LayoutParams mutelp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(60), RSScreenUtils.SCREEN_VALUE(60));
        mutelp.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        // Centered vertically in the whole overlay at the right edge, not placed inside the bottom
        // row.
        mutelp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        muteBtn.setLayoutParams(mutelp);
        muteBtn.setClickable(true);
        addView(muteBtn);
        muteImage = new ImageView(context);
        // The muted icon shows first; setUnMuteState switches it.
        muteImage.setImageBitmap(muteBtm);
        muteImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 60, 60)));
        muteBtn.addView(muteImage);
        progess = new TYProgressView(context, Color.parseColor("#b2232323"), Color.parseColor("#00DA61"), Color.parseColor("#64D147"));
        FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(4));
        plp.gravity = Gravity.BOTTOM;
        progess.setLayoutParams(plp);
        addView(progess);

        // Added last, so both slots draw above everything added before them; until
        // setWatermarkLayout runs they keep the default wrap-content params.
        mIvWatermark1 = new ImageView(getContext());
        mIvWatermark2 = new ImageView(getContext());
        addView(mIvWatermark1);
        addView(mIvWatermark2);
    }

    public void setTitle(String tit) {
        if (titlab != null) {
            titlab.setText(tit);
        }
    }

    /**
     * Only the first two entries are used: index 0 fills slot 1 and index 1 fills slot 2. A null
     * or empty list hides both slots.
     */
    public void setWatermarkList(List<WatermarkEntity.WatermarkBean> logoInfoList) {

        if (CommonUtils.isListEmpty(logoInfoList)) {
            if (mIvWatermark1 != null) {
                mIvWatermark1.setVisibility(GONE);
            }
            if (mIvWatermark2 != null) {
                mIvWatermark2.setVisibility(GONE);
            }
            return;
        }
           
        for (int i = 0; i < logoInfoList.size(); i++) {
            WatermarkEntity.WatermarkBean watermarkBean = logoInfoList.get(i);
            // Only entries with isHaveLogo "1" show; other entries hide that slot.
            if (watermarkBean != null && "1".equals(watermarkBean.isHaveLogo)) {  // 1-有水印  0-无水印，返回的原图地址
                if (i == 0) {
                    setWatermark(mIvWatermark1, watermarkBean);
                }
                if (i == 1) {
                    setWatermark(mIvWatermark2, watermarkBean);
                }
            } else if (i == 0 && mIvWatermark1 != null) {
                mIvWatermark1.setVisibility(GONE);
            } else if (i == 1 && mIvWatermark2 != null) {
                mIvWatermark2.setVisibility(GONE);
            }

            //最多2张
            if (i > 1) {
                // Stops once i reaches 2; that pass matches neither slot, so entries from index 2
                // on change nothing.
                break;
            }
        }
        // With a one-entry list the loop never touches slot 2, so it is hidden here; otherwise it
        // would keep whatever an earlier call showed.
        if (logoInfoList.size() == 1 && mIvWatermark2 != null) {
            mIvWatermark2.setVisibility(GONE);
        }
    }

    /**
     * The logo height is 0.06635071 of this view's height, and the width keeps the logo's aspect
     * ratio. For example, a view 422 pixels high gives a height of about 28, and a 100x50 logo
     * then gets a width of about 56.
     */
    public void setWatermark(ImageView mIvWatermark, WatermarkEntity.WatermarkBean watermarkBean) {
        final int position = Utils.parseInt(watermarkBean.logoPosition);   //1:左上角,2:右上角,3:左下角,4:右下角
        final String imgUrl = watermarkBean.logoUrl;
        if (StringUtils.isEmpty(imgUrl) && mIvWatermark != null) {
            mIvWatermark.setVisibility(GONE);
            return;
        }
        //设定水印大小
        final int logoWidth = watermarkBean.logoWidth;
        final int logoHeight = watermarkBean.logoHeight;

        // If the view is already measured, the logo is sized now; otherwise the listener below
        // waits for the next layout pass.
        if (getWidth() > 0 && getHeight() > 0) {
            float logoViewHeight = getHeight() * 0.06635071f;
            float logoViewWidth = logoViewHeight * ((float) logoWidth / logoHeight);
            setWatermarkLayout(mIvWatermark, position, imgUrl, logoViewWidth, logoViewHeight);
            return;
        }
        // 尚未完成布局时，等布局完成后再计算水印大小
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    // Removed first so the callback runs only once per setWatermark call; the
                    // non-deprecated remove method exists only from API 16, so older devices use
                    // the old name.
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                float logoViewHeight = getHeight() * 0.06635071f;
                float logoViewWidth = logoViewHeight * ((float) logoWidth / logoHeight);

                setWatermarkLayout(mIvWatermark, position, imgUrl, logoViewWidth, logoViewHeight);
            }
        });
    }

    /**
     * All four margins are 14 scaled units, so the logo sits 14 units in from whichever corner the
     * gravity picks.
     */
    public void setWatermarkLayout(ImageView mIvWatermark, final int position, String imgUrl, float logoViewWidth,
                                   float logoViewHeight) {
        try {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) logoViewWidth, (int) logoViewHeight);
            params.bottomMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
            params.topMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
            params.leftMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
            params.rightMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
            // A position outside 1 to 4 leaves the gravity unset, and FrameLayout then places the
            // logo at the top-left.
            switch (position) {
                case 1:
                    params.gravity = Gravity.START;
                    break;
                case 2:
                    params.gravity = Gravity.END;
                    break;
                case 3:
                    params.gravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case 4:
                    params.gravity = Gravity.BOTTOM | Gravity.END;
                    break;
            }

            mIvWatermark.setVisibility(VISIBLE);
            mIvWatermark.setLayoutParams(params);
            // The image load is skipped when the context check fails, but the slot is still made
            // visible at its size.
            if (GlideImageUtils.isContextValid(getContext())) {
                Glide.with(getContext())
                        .load(imgUrl)
                        .into(mIvWatermark);

            }
            //水印其他控件
            removeView(titlab);
            // Removing and re-adding moves the title and bottom row to the end of the child list,
            // so they draw over the watermark; the mute button and progress bar stay below it.
            addView(titlab);
            removeView(ll);
            addView(ll);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Older single-watermark path; each call replaces the previous view with a new one at index
     * 2.
     */
    public void setWatermark(int position, String imgUrl) {
        if (StringUtils.isEmpty(imgUrl) && mIvWatermark != null) {
            mIvWatermark.setVisibility(GONE);
            return;
        }
        if (mIvWatermark != null) {
            removeView(mIvWatermark);
        }
        mIvWatermark = new ImageView(getContext());

        // Unlike the two-slot path, the height is a fixed 20 scaled units and the width follows
        // the image.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(20));
        params.bottomMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
        params.topMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
        params.leftMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(18 - 4);
        switch (position) {
            case 1:
                params.gravity = Gravity.START;
                break;
            case 2:
                params.gravity = Gravity.END;
                break;
            case 3:
                params.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case 4:
                params.gravity = Gravity.BOTTOM | Gravity.END;
                break;
        }
        mIvWatermark.setVisibility(VISIBLE);
        mIvWatermark.setLayoutParams(params);
        // Inserted at child index 2; with the order init sets up, that places it after the
        // gradient and title and below the bottom row and every child added after it.
        addView(mIvWatermark, 2);
        if (GlideImageUtils.isContextValid(getContext())) {
            Glide.with(getContext())
                    .load(imgUrl)
                    .into(mIvWatermark);

        }
    }


    //动画3秒后开始
    public void showTitleAnim() {
        // Alpha is forced back to 1 before a new fade starts, so the title shows fully during the
        // 3-second delay even if an earlier fade left it hidden.
        titlab.setAlpha(1);
        clearAnim();
        anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    Float val = (Float) valueAnimator.getAnimatedValue();
                    // Alpha is 1 minus the animated value over the 500 ms run; for example, a
                    // value of 0.4 gives an alpha of 0.6.
                    titlab.setAlpha(1 - val);
                    if (val == 1) {
                        titlab.setAlpha(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        anim.setStartDelay(3000);
        anim.start();
    }

    /**
     * After this, startPlayintAnim and stopPlayintAnim do nothing, and nothing in this class makes
     * animImage visible again.
     */
    public void hideAnimImage() {
        if (animImage != null) {
            mIsHideAnimImage = true;
            stopPlayintAnim();
            animImage.setVisibility(GONE);
        }
    }

    /**
     * Cancels and drops the pending title fade, then stops the volume animation; it can be called
     * repeatedly because anim is set to null.
     */
    public void clearAnim() {
        if (anim != null) {
            anim.cancel();
            anim.removeAllUpdateListeners();
            anim = null;
        }
        if (animImage != null) {
            animImage.stopAnim();
        }
    }

    /**
     * Restores the title to full opacity and clears both labels, while leaving the mute icon,
     * progress bar and watermarks as they are.
     */
    public void resetMenu() {
        clearAnim();
        titlab.setAlpha(1);
        titlab.setText("");
        durlab.setText("");
        animImage.resetAnim();
    }

    public void startPlayintAnim() {
        if (!mIsHideAnimImage) {
            animImage.startAnim();
        }
    }

    public void stopPlayintAnim() {
        if (!mIsHideAnimImage) {
            animImage.stopAnim();
        }
    }

    public void setMuteState() {
        muteImage.setImageBitmap(muteBtm);
    }

    public void setUnMuteState() {
        muteImage.setImageBitmap(unmuteBtm);
    }

    /**
     * Shows the remaining time and the played fraction. For example, nowtime 30 with duration 120
     * puts 90 on the label and sends 0.25 to the progress bar, while nowtime 150 clamps the label
     * to 0.
     */
    public void refDur(int nowtime, int duration) {
        int time = duration - nowtime;
        if (time < 0) {
            time = 0;
        }
        // Only reached when nowtime is negative; the label then shows the full duration.
        if (time > duration) {
            time = duration;
        }

        durlab.setText(RSEngine.getDurString(time));
        // Adding 0.0f makes this a float division, because integer division would turn 30/120 into
        // 0.
        progess.setPercent((0.0f + nowtime) / duration);
    }

    /**
     * Only cancels the animations; the child views and loaded bitmaps stay attached.
     */
    public void destroy() {
        clearAnim();
    }

    public void hideProgress() {
        if (progess != null) {
            progess.setVisibility(GONE);
        }
    }
}
