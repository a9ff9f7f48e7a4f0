/*
 * Builds a text-only feed cell: a bold title of up to three lines above an operation bar, stacked
 * in a vertical LinearLayout. init creates the views once, and setData binds a TYInfoFeedModel,
 * keeps it in mModel and sets the cell height when the model's addH flag changes. Taps on the cell
 * and on the title both go through doClick, which reports the click event and opens the jump URI
 * tagged with "home" and a block id. getShowRepString returns the model's show report string, or
 * "" before any bind.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoFeedModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageSmallCellOperBar;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TopicBaseItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.spantextview.ExpandableTextView;

public class TYInfoPageSmallCellText extends TopicBaseItem {
    /**
     * Type code for this text cell; the image cell uses 110004.
     */
    public static final int viewType = 110003;
    public TYTopicPageSmallCellOperBar operBar = null;
    public ExpandableTextView titLab = null;
    public TYNewHomeModel mModel = null;
    /**
     * Last bound addH value; it starts false, so the height from init stays WRAP_CONTENT until a
     * model with addH true arrives.
     */
    private boolean isAdd = false;

    public TYInfoPageSmallCellText(Context context) {
        super(context);
        init(context);
    }

    public TYInfoPageSmallCellText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYInfoPageSmallCellText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onItemDetached() {
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
        // The cell and the title each get a listener that calls doClick, so a tap on the text acts
        // the same as a tap on the rest of the cell.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick();
            }
        });

        LinearLayout mainView = new LinearLayout(context);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mainView.setOrientation(LinearLayout.VERTICAL);
        addView(mainView);
        titLab = new ExpandableTextView(context);
        titLab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doClick();
            }
        });
        // The title is 710 scaled units wide with a 20-unit left margin; its height wraps the
        // text.
        FrameLayout.LayoutParams titLabParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(710), FrameLayout.LayoutParams.WRAP_CONTENT);
        titLabParams.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        titLab.setLayoutParams(titLabParams);
        titLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(30));
        mainView.addView(titLab);

        operBar = new TYTopicPageSmallCellOperBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(720), RSScreenUtils.SCREEN_VALUE(36));
        params.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        params.topMargin = RSScreenUtils.SCREEN_VALUE(12);
        operBar.setLayoutParams(params);
        mainView.addView(operBar);
        setBottomMargin(mainView, 16);
    }

    /**
     * A null mModel means nothing has been bound yet, so the tap does nothing. The block id is the
     * piece after the first '=': "section=7" gives "7", and a blockStr with no '=' leaves it as
     * "".
     */
    private void doClick(){
        if (mModel != null) {
            RSDataPost.shared().addEvent(mModel.clickDataPostString);
            String blockId = "";
            String blockStr = mModel.blockStr;
            if(!TextUtils.isEmpty(blockStr)) {
                String[] blockInfo = blockStr.split("=");
                if(blockInfo != null && blockInfo.length > 1) {
                    blockId = blockInfo[1];
                }
            }
            BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", blockId));
        }
    }

    private void setThemeColors() {
        if(TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setData(Object data, boolean flag, int position) {
        super.setData(data, flag, position);
        if(data instanceof TYInfoFeedModel) {
            TYInfoFeedModel model = (TYInfoFeedModel)data;
            mModel = model;
            titLab.setMaxLines(3);
            // model.title must not be null, since its length is taken here. Only the title
            // characters are bold; the appended space and prefixText are not.
            titLab.setBoldRange(0, model.title.length());
            titLab.setTextColor(Color.parseColor("#F2000000"));
            titLab.setText(model.title + " " + model.prefixText);

            // The operation bar receives the model, its dzStr and plStr strings, the tag text
            // colour and the list position.
            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, mModel.mTagTxtColor, position);
            operBar.setInfoColors(model.clickDataPostString_share);
            operBar.contId = mModel.contId;
            operBar.setVisibility(View.VISIBLE);

            // The height is written only when addH changes. Both branches set 176 scaled units, so
            // after the first change every later bind keeps the cell at that height.
            if(isAdd != mModel.addH){ //与上个信息流布局大小不同，需要更新
                isAdd = mModel.addH;
                if(isAdd){
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(176);
                }else{
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(176);
                }
                postInvalidate();
            }
        }
    }


    /**
     * Returns "" while no model is bound, so callers never get null from an unbound cell.
     */
    public String getShowRepString() {
        if (this.mModel == null) {
            return "";
        }
        else {
            return this.mModel.showDataPostString;
        }
    }
}
