/*
 * Shows one operation or ad banner in a topic feed: a card holding a stretched image and an
 * optional ad badge, sized in design units that the screen utility converts. init builds the view
 * tree once and wires the click path, which reports the model's click URLs, posts its click event
 * string and opens its jump URI. setData stores the model in mModel, which both the click handler
 * and reportShowAd read, and then resizes the card and the cell, loads the picture and shows or
 * hides the badge. The cell starts 1 unit tall and stays that way whenever the model has no
 * picture or no size.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class PECommonOperationCell extends TopicBaseItem {
    public static final int viewType = 99735;
    public RSImage rsImage = null;
    /**
     * Last model passed to setData. It is null until then, and while it is null the click handler
     * and reportShowAd do nothing.
     */
    public TYOperationModel mModel = null;
    public RSImage adImage = null;
    private CardView cardView = null;

    public PECommonOperationCell(Context context) {
        super(context);
        init(context);
    }

    public PECommonOperationCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PECommonOperationCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // Starts at the full design width of 750 but only 1 unit tall, so the cell is nearly
        // invisible until setData gives it a real height.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 1)));
        setThemeColors();
        cardView = new CardView(context);
        // The default card sits 24 units in and 20 down; 24 + 702 + 24 = 750, so it is centred
        // across the design width.
        cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 20, 702, 168)));
        addView(cardView);
        rsImage = RSUIFactory.image(context, new RSRect(0, 0, 702, 168, false), "", 0);
        rsImage.setScaleType(ImageView.ScaleType.FIT_XY);
        cardView.addView(rsImage);
        rsImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (mModel != null) {
                        // Runs in order: click URLs are reported, then the click event is posted,
                        // then the jump happens. An exception at any step is caught below, and the
                        // steps after it are skipped.
                        reportClkAd(mModel.clk);
                        if (mModel.clickDataPostString.length() > 0) {
                            RSDataPost.shared().addEvent(mModel.clickDataPostString);
                        }
                        // The home and feed parameters are added to the jump URI before the
                        // activity found from this view's context opens it.
                        BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        adImage = RSUIFactory.image(context, null, "", R.mipmap.ic_ad_final);
        // The badge is 44 by 32 units, with a top margin of 8 and an end margin of 16; gravity END
        // places it at the card's end edge.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(44), RSScreenUtils.SCREEN_VALUE(32));
        params.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        params.rightMargin = RSScreenUtils.SCREEN_VALUE(16);
        params.gravity = Gravity.END;
        adImage.setLayoutParams(params);
        cardView.addView(adImage);
    }

    private void setThemeColors(){
        // The theme colour is used only once the theme data is ready; otherwise the background is
        // left unchanged. A parse failure is printed and ignored.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int mainHeaderColor = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), Color.parseColor("#00FFFFFF"));
                setBackgroundColor(mainHeaderColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setData(Object object, boolean falshData, int from) {
        super.setData(object, falshData, from);
        if (object != null && object instanceof TYOperationModel) {
            mModel = (TYOperationModel) object;

            //设置广告位尺寸
            if (mModel.uiHeight > 0 && mModel.uiWidth > 0) {
                // The image and the card both take the size from the data.
                rsImage.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, mModel.uiWidth, mModel.uiHeight)));

                // Keeps the 24,20 offset from init, so the cell must be at least uiHeight + 20
                // units tall to show the whole card; the height step below sets exactly that.
                cardView.setLayoutParams(RSEngine.getFrame(new RSRect(24, 20, mModel.uiWidth, mModel.uiHeight)));
            }

            //设置圆角
            if (mModel.uiCardRadio > 0) {
                cardView.setRadius(RSScreenUtils.SCREEN_VALUE(mModel.uiCardRadio));
            }

            //除去系统默认边框
            cardView.setCardBackgroundColor(Color.TRANSPARENT);
            //设置阴影值
            cardView.setCardElevation(0);

            if (TextUtils.isEmpty(((TYOperationModel) object).resTitlePic)) {
                // With no picture, the cell shrinks to 1 unit so it takes no visible room in the
                // list.
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(1);
            } else {
                // When a size is given, the height is uiHeight plus the card's 20-unit top offset;
                // for a uiHeight of 168 that gives 188 units.
                if (mModel.uiHeight > 0 && mModel.uiWidth > 0) {
                    //根据数据设置真实高度
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(mModel.uiHeight + 20);
                } else {
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(1);
                }
            }

            GlideUtils.loadImage(getContext(),((TYOperationModel) object).resTitlePic,rsImage,R.drawable.shap_tab_icon,R.drawable.shap_tab_icon);

            // The badge shows only for the exact string true; null or any other value hides it.
            if ("true".equals(((TYOperationModel) object).needAdBadge)) {
                adImage.setVisibility(View.VISIBLE);
            } else {
                adImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onItemDetached() {

    }

    public void reportClkAd(List<String> clk) {
        try {
            // Reports only when CommonUtils finds the list non-empty. Failures are printed, not
            // thrown, so the click path goes on to its next step.
            if (!CommonUtils.isListEmpty(clk)) {
                SportAdUtils.report(clk);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Impression counterpart of reportClkAd: it reports the stored model's imp URLs and does
     * nothing before setData.
     */
    public void reportShowAd() {
        try {
            if (mModel != null) {
                if (!CommonUtils.isListEmpty(mModel.imp)) {
                    SportAdUtils.report(mModel.imp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
