/*
 * Renders one feed row: a two-line title on the left, a rounded thumbnail on the right, a bar of
 * operation info, and an optional tag image. Tapping the row opens the bound item's jump URI. init
 * lays out all child views once at fixed design coordinates, and setData only swaps text, images
 * and visibility for each bound model. A recycled row therefore relies on setData to reset every
 * optional view. The tap handler and setData share mModel, and the row is 220 units tall while the
 * bound model has addH set and 180 otherwise.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYHotSmallCell extends RefTableBaseItem {
    public static final int viewType = 99921;
    public TYHotOperBar operBar = null;
    public TextView titLab = null;
    public TextView durLab = null;
    public RSImage icon = null;
    public RSImage playIcon = null;
    public FrameLayout shadow = null;
    public RSImage tagIcon = null;
    /**
     * This is the model last bound by setData. The click listener reads it, so taps before the
     * first bind do nothing.
     */
    public TYHotModel mModel = null;
    private boolean isAdd = false;

    public TYHotSmallCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotSmallCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotSmallCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 180)));
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap first posts the model's click string and then navigates, with the
                // "home" and "feed" parameters added to the jump URI.
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
                }
            }
        });
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.WHITE);
        root.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 180)));
        addView(root);

        titLab = RSUIFactory.textView(context, new RSRect(22, 12, 448, 88), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab.setGravity(Gravity.START | Gravity.TOP);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(1), 1.0f);
        // Longer titles are cut with an ellipsis after the second line.
        titLab.setMaxLines(2);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(titLab);

        icon = RSUIFactory.image(context, new RSRect(496, 12, 230, 154, true), "", R.drawable.def_icon_16_9_small);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.radio = RSScreenUtils.SCREEN_VALUE(12);
        addView(icon);

        // The 44-unit play icon is vertically centered on the thumbnail: 12 + (154 − 44) / 2 = 67.
        playIcon = RSUIFactory.image(context, new RSRect(587, 67, 44, 44, true), "", R.mipmap.ic_play_logo_small);
        addView(playIcon);

        shadow = new FrameLayout(context);
        // The shadow covers the bottom 56 units of the thumbnail (110 + 56 = 166 = 12 + 154). It
        // fades from transparent to mostly opaque black, which sits behind the white duration
        // label at y 128 to 156.
        shadow.setLayoutParams(RSEngine.getFrame(new RSRect(496, 110, 230, 56)));
        GradientDrawable gradient = RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#e5000000"), new float[]{0, 0, 0, 0, 12f, 12f, 12f, 12f});
        shadow.setBackground(gradient);
        addView(shadow);

        durLab = RSUIFactory.textView(context, new RSRect(616, 128, 100, 28), "", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
        durLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(durLab);


        operBar = new TYHotOperBar(context);
        FrameLayout.LayoutParams lps = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(464), RSScreenUtils.SCREEN_VALUE(32));
        lps.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        // The top margin of 180 − 45 = 135 puts the 32-unit bar at 135 to 167, below the title box
        // at 12 to 100. The margin is fixed, so the bar keeps this offset when the row grows to
        // 220.
        lps.topMargin = RSScreenUtils.SCREEN_VALUE(180 - 45);
        operBar.setLayoutParams(lps);
        addView(operBar);

        // The tag image is created without a frame and then given wrap-content width, a scaled 32
        // height, and the top-right corner with a 24 margin. It stays hidden until a model
        // supplies tagUrl.
        tagIcon = RSUIFactory.image(context,null,"",0);
        lps = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,RSScreenUtils.SCREEN_VALUE(32));
        lps.topMargin = RSScreenUtils.SCREEN_VALUE(18);
        lps.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lps.gravity = Gravity.END;
        tagIcon.setLayoutParams(lps);
        addView(tagIcon);
        tagIcon.setVisibility(GONE);
    }

    @Override
    public void setData(Object object, boolean isFast, int index) {
        super.setData(object, isFast, index);
        if (object != null) {
            if (object instanceof TYHotModel) {
                TYHotModel model = (TYHotModel) object;
                mModel = model;
                Logcat.e("hhhh====",mModel.title+"==="+mModel.tagUrl);
                // A null or empty tagUrl hides the tag, and both branches run on every bind, so a
                // recycled row never keeps an old tag.
                if(model.tagUrl != null && model.tagUrl.length() > 0){
                    tagIcon.setImageUrl(model.tagUrl);
                    tagIcon.setVisibility(VISIBLE);
                }else{
                    tagIcon.setVisibility(GONE);
                }
                titLab.setText(model.title);
                icon.setImageUrl(model.iconUrl);
                // canPlay drives the play icon, the shadow and the duration label together.
                playIcon.setVisibility(model.canPlay ? VISIBLE : GONE);
                shadow.setVisibility(model.canPlay ? VISIBLE : GONE);
                // The bar is hidden only when isYYW is true and contentType is neither A nor V,
                // ignoring case. A null contentType counts as neither, so an isYYW row with no
                // type hides the bar. Rows with isYYW false always show it.
                if (!mModel.isYYW || "A".equalsIgnoreCase(mModel.contentType)||"V".equalsIgnoreCase(mModel.contentType)){
                    operBar.setOperInfo(mModel,mModel.dzStr,mModel.plStr,index);
                    operBar.contId = mModel.contId;
                    operBar.setVisibility(VISIBLE);
                }else{
                    operBar.setVisibility(GONE);
                }
                durLab.setText(model.videoDur);
                durLab.setVisibility(model.canPlay ? VISIBLE : GONE);
                // isAdd records the height last applied, so layout params change only when addH
                // flips. It starts false while the height is still 180. The first addH = false
                // model therefore keeps 180, and a later flip back to false restores 180.
                if (isAdd != mModel.addH) {
                    isAdd = mModel.addH;
                    if (isAdd) {
                        // 180 + 40 = 220 design units when addH is true, and the base 180
                        // otherwise.
                        this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(180+40);
                        postInvalidate();
                    } else {
                        this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(180);
                        postInvalidate();
                    }
                }
            }
        }
    }

    @Override
    public void onItemDetached() {

    }
}
