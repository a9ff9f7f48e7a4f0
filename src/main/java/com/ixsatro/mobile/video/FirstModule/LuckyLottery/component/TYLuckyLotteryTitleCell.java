/*
 * Builds a clickable header row for a table list and binds it to a TYTitleModel. The row holds,
 * from left to right, an optional tip image, a title, a "more" label and an arrow. setData stores
 * the model and fills the views; the click listener installed by init and getShowRepString both
 * read that stored model later. The more label and arrow are shown only when the model's hasMore
 * is set, and the click only acts in that same case. It posts the model's click event if there is
 * one, then opens the model's jump URI with "home" and "feed" parameters added.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYLuckyLotteryTitleCell extends RefTableBaseItem {
    public TextView descLab = null;
    public TextView moreLab = null;
    public TextView titleView = null;
    public RSImage arrow = null;
    public RSImage tipImage = null;
    public TYTitleModel mModel = null;
    public LinearLayout linearRoot = null;

    public static final int viewType = 99993;
    public TYLuckyLotteryTitleCell(Context context) {
        super(context);
        init(context);
    }

    public TYLuckyLotteryTitleCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryTitleCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    /**
     * Run by every constructor after super: installs the click listener first, then builds the
     * child views.
     */
    public void init(Context context) {
        this.setClickable(true);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Before any setData call mModel is null, so clicks do nothing; rows without
                    // hasMore also ignore clicks.
                    if(mModel != null && mModel.hasMore) {
                        // An empty click string skips only the event post; the jump below still
                        // runs.
                        if(mModel.clickDataPostString.length() > 0) {
                            RSDataPost.shared().addEvent(mModel.clickDataPostString);
                        }
                        // The jump target is the Activity found from this view's context, and the
                        // URI gets the "home"/"feed" params before opening.
                        BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", "feed"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addView();
    }

    /**
     * Current layout params of the tip image; replaced by resetViewLayout and again by setData on
     * every bind.
     */
    private LinearLayout.LayoutParams tiplp;
    public void addView() {
        // Frame sizes are design-unit rectangles that RSEngine converts to pixels, the same units
        // as RSScreenUtils.SCREEN_VALUE.
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 32, 750, 64)));
        // Alpha 00 makes the cell background fully transparent.
        this.setBackgroundColor(Color.parseColor("#00ffffff"));

        linearRoot = new LinearLayout(getContext());
        linearRoot.setOrientation(LinearLayout.HORIZONTAL);
        linearRoot.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot.setLayoutParams(RSEngine.getFrame(20, 16, 710, 56, true));
        this.addView(linearRoot);

        tipImage = RSUIFactory.image(getContext(), null, "", 0);
        tiplp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(124), RSScreenUtils.SCREEN_VALUE(40));
        tiplp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        tipImage.setLayoutParams(tiplp);
        // Hidden until setData receives a non-empty resTitlePic.
        tipImage.setVisibility(View.GONE);
        tipImage.setScaleType(ImageView.ScaleType.FIT_XY);
        linearRoot.addView(tipImage);

        titleView = RSUIFactory.textView(getContext(), null, "", TYFont.shared().regular, 34, Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams lps = RSEngine.getLinearContentSize();
        // Weight 1 gives the title all width left over after the tip image, more label and arrow.
        // Single-line with an end ellipsis, a long title is cut instead of pushing those views
        // out.
        lps.weight = 1;
        titleView.setLayoutParams(lps);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        linearRoot.addView(titleView);

        // White at 0x99 alpha, dimmer than the title.
        moreLab = RSUIFactory.textView(getContext(), null, "", TYFont.shared().regular, 26, Color.parseColor("#99ffffff"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        moreLab.setLayoutParams(params);
        moreLab.setSingleLine();
        moreLab.setGravity(Gravity.END);
        linearRoot.addView(moreLab);

        arrow = RSUIFactory.image(getContext(), null, "", R.drawable.ty_f_arrow);
        LinearLayout.LayoutParams params2 = RSEngine.getLinearSize(12, 20);
        params2.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        arrow.setLayoutParams(params2);
        linearRoot.addView(arrow);
    }

    /**
     * Reapplies the same geometry as addView, recomputing each pixel size from the current
     * scaling; setData calls it only when RSScreenUtils.isLargeScreen is set.
     */
    public void resetViewLayout() {
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 32, 750, 64)));
        linearRoot.setLayoutParams(RSEngine.getFrame(20, 16, 710, 56, true));

        // The 124-unit tip width set here is overwritten by setData's per-type choice right after.
        tiplp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(124), RSScreenUtils.SCREEN_VALUE(40));
        tiplp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        tipImage.setLayoutParams(tiplp);

        LinearLayout.LayoutParams lps = RSEngine.getLinearContentSize();
        lps.weight = 1;
        titleView.setLayoutParams(lps);

        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.leftMargin = RSScreenUtils.SCREEN_VALUE(16);
        moreLab.setLayoutParams(params1);

        LinearLayout.LayoutParams params2 = RSEngine.getLinearSize(12, 20);
        params2.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        arrow.setLayoutParams(params2);
    }
    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object objects, boolean isScrolling, int ind) {
        super.setData(objects, isScrolling, ind);
        // Objects of any other type leave the views as they were after super.setData.
        if(objects != null && objects instanceof TYTitleModel) {
            if(RSScreenUtils.isLargeScreen) {
                resetViewLayout();
            }
            TYTitleModel model = (TYTitleModel) objects;
            // Kept so the click listener and getShowRepString act on the most recently bound
            // model.
            this.mModel = model;

            // An empty picture URL only hides the tip image; it does not clear the image set
            // earlier.
            if(!model.resTitlePic.equals("")){
                tipImage.setImageUrl(model.resTitlePic);
                tipImage.setVisibility(View.VISIBLE);
            }else {
                tipImage.setVisibility(View.GONE);
            }

            // Type 18 widens the tip image to 204 units instead of 124, both 40 tall; the title
            // stays visible either way.
            if(model.type == 18){
                tiplp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(204), RSScreenUtils.SCREEN_VALUE(40));
                titleView.setVisibility(View.VISIBLE);
            }else {
                tiplp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(124), RSScreenUtils.SCREEN_VALUE(40));
                titleView.setVisibility(View.VISIBLE);
            }
            tipImage.setLayoutParams(tiplp);

            titleView.setText(model.title);
            moreLab.setText(model.more);

            // Same hasMore flag that gates the click, so the arrow shows exactly when tapping does
            // something.
            moreLab.setVisibility(model.hasMore ? View.VISIBLE : View.GONE);
            arrow.setVisibility(model.hasMore ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the show-event string only for models of type 100, otherwise "". With no model
     * bound, the null access is caught and "" is returned.
     */
    public String getShowRepString() {
        try {
            if(mModel.type == 100) {
                return mModel.showDataPostString;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
