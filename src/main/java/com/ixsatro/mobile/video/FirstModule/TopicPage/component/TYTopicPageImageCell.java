/*
 * A topic-page list cell that shows a title of up to two lines above a row of three rounded-corner
 * images and an operation bar, with an optional spacer strip at the bottom. init builds the whole
 * view tree once per instance and wires a click handler. setData fills the views from a
 * TYNewHomeModel and keeps that model in mModel, which the click handler later reads. A click
 * before any model has been bound does nothing. Theme colors from the TYTopicThemeUtils singleton
 * are applied once at construction, not on each bind.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * 话题页 图文
 */

public class TYTopicPageImageCell extends TopicBaseItem {

    public static final int viewType = 99994;

    public TYTopicPageSmallCellOperBar operBar = null;
    public TextView titLab = null;
    public RSImage icon1 = null;
    public RSImage icon2 = null;
    public RSImage icon3 = null;
    public TYNewHomeModel mModel = null;
    /**
     * Holds the spacer visibility last applied, so setData only touches the line view when the
     * model's addH differs. It starts false to match the line being hidden in init.
     */
    private boolean isAdd = false;

    /**
     * Spacer strip, 16 units tall, shown only for models whose addH is true.
     */
    private FrameLayout line = null;

    public TYTopicPageImageCell(Context context) {
        super(context);
        this.init(context);
    }

    public TYTopicPageImageCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }


    public TYTopicPageImageCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }


    public void init(Context context) {
        setClickable(true);
        // Sizes are in SCREEN_VALUE units with 750 as the full width. The 702-wide children with a
        // 24 left margin leave 24 on the right (24 + 702 = 726, and 750 − 726 = 24).
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(),
                ContextCompat.getColor(context, R.color.transparent)));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mModel != null) {
                    // The click event string is reported before navigation starts.
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    // blockStr is split on "=" and the second piece becomes the time value. For
                    // example "k=123" gives "123", and "a=b=c" gives "b". A null or empty string,
                    // or one with no "=", leaves time empty.
                    String s = mModel.blockStr;
                    String time = "";
                    if (!android.text.TextUtils.isEmpty(s)) {
                        String[] split = s.split("=");
                        if (split != null && split.length > 1) {
                            time = split[1];
                        }
                    }
                    // The jump URI gets "home" and the time added as parameters, and is opened
                    // from the activity found for this view's context.
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", time));
                }
            }
        });
        LinearLayout container = new LinearLayout(context);
        LinearLayout.LayoutParams conlay = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT);
        conlay.bottomMargin = RSScreenUtils.SCREEN_VALUE(1);
        container.setLayoutParams(conlay);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        // The #282828 passed here is replaced by white below, and setThemeColors may replace it
        // again.
        titLab = RSUIFactory.textView(context, null, "", TYFont.shared().regular, 32, Color.parseColor("#282828"));
        LinearLayout.LayoutParams titlay = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), ViewGroup.LayoutParams.WRAP_CONTENT);
        titlay.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        titlay.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        titLab.setLayoutParams(titlay);
        titLab.setGravity(Gravity.TOP | Gravity.START);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(8), 1);
        // Titles longer than two lines are cut with an ellipsis at the end.
        titLab.setMaxLines(2);
        titLab.setTextColor(Color.WHITE);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        container.addView(titLab);


        CardView cardView = new CardView(context);
        // The -2 height equals the value of ViewGroup.LayoutParams.WRAP_CONTENT.
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 16, 702, -2)));
        cardView.setRadius(RSScreenUtils.SCREEN_VALUE(4));
        cardView.setBackgroundColor(Color.parseColor("#00FFFFFF"));
        container.addView(cardView);

        LinearLayout imgs = new LinearLayout(context);
        LinearLayout.LayoutParams imlp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), ViewGroup.LayoutParams.WRAP_CONTENT);
        imgs.setLayoutParams(imlp);
        cardView.addView(imgs);

        icon1 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        // The image widths are 230 + 4 + 230 + 4 + 232 = 700, which fits inside the 702-wide row.
        // All three images are 154 units tall.
        LinearLayout.LayoutParams iconlp1 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(230), RSScreenUtils.SCREEN_VALUE(154));
        icon1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon1.setLayoutParams(iconlp1);
        imgs.addView(icon1);


        icon2 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams iconlp2 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(230), RSScreenUtils.SCREEN_VALUE(154));
        iconlp2.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        icon2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon2.setLayoutParams(iconlp2);
        imgs.addView(icon2);


        icon3 = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        LinearLayout.LayoutParams iconlp3 = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(232), RSScreenUtils.SCREEN_VALUE(154));
        iconlp3.leftMargin = RSScreenUtils.SCREEN_VALUE(4);
        icon3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon3.setLayoutParams(iconlp3);
        imgs.addView(icon3);

        operBar = new TYTopicPageSmallCellOperBar(context);
        // The bar is handed this cell as its parent view.
        operBar.setParentView(this);
        FrameLayout.LayoutParams olp = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(702), RSScreenUtils.SCREEN_VALUE(32));
        olp.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        olp.topMargin = RSScreenUtils.SCREEN_VALUE(16);
        olp.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        operBar.setLayoutParams(olp);
        container.addView(operBar);

        line = new FrameLayout(context);
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(16));
        line.setLayoutParams(l);
        container.addView(line);

        // Hidden to match the initial isAdd value of false.
        line.setVisibility(GONE);
        setThemeColors();

    }

    private void setThemeColors() {

        // If theme data is not ready yet, the title stays white. A failure while parsing the color
        // is printed and the current color is kept.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {

            try {
                int textColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(),
                        ContextCompat.getColor(getContext(), R.color.white));
                titLab.setTextColor(textColor);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    @Override
    public void setData(Object data, boolean flag, int position) {
        super.setData(data, flag, position);
        // Data that is not a TYNewHomeModel leaves every view and mModel as the previous bind left
        // them.
        if (data instanceof TYNewHomeModel) {
            mModel = (TYNewHomeModel) data;
            titLab.setText(mModel.title);

            // The bar receives the whole model plus its count strings, tag color and list
            // position. contId is set directly after the call, and the bar is made visible on
            // every bind.
            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, mModel.mTagTxtColor, position);
            operBar.contId = mModel.contId;
            operBar.setVisibility(VISIBLE);

            // Each image loads its own URL field. On a recycled cell, a new URL replaces the
            // previous picture.
            icon1.setImageUrl(mModel.iconUrl);
            icon2.setImageUrl(mModel.iconUrl2);
            icon3.setImageUrl(mModel.iconUrl3);

            // This comparison against the cached flag keeps a recycled cell's spacer in step with
            // the new model without setting visibility on every bind.
            if (isAdd != mModel.addH) {
                isAdd = mModel.addH;
                if (isAdd) {
                    line.setVisibility(VISIBLE);
                } else {
                    line.setVisibility(GONE);
                }
            }

        }
    }

    /**
     * Leaves mModel and the loaded images in place; the next setData replaces them.
     */
    @Override
    public void onItemDetached() {

    }
}
