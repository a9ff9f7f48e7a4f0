/*
 * Builds a fixed-layout list row: a two-line title on the left, a thumbnail on the right with a
 * play icon, a bottom shade and a duration, an operation bar under the title, and an optional tag
 * image at the top right. init lays out these views once with design-unit rectangles and wires a
 * click that posts the model's click event and opens its jump URI. setData fills the views from a
 * TYNewHomeModel and stores it in mModel for that click handler, so a click does nothing until
 * such a model has been bound.
 */
package com.ixsatro.mobile.video.FirstModule.TopicPage.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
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

public class TYTopicPageSmallCell extends TopicBaseItem {

    public static final int viewType = 99991;

    public TYTopicPageSmallCellOperBar operBar = null;
    public TextView titLab = null;
    public TextView durLab = null;
    public RSImage icon = null;
    public RSImage playIcon = null;
    public FrameLayout shadow = null;
    public RSImage tagIcon = null;

    public TYNewHomeModel mModel = null;

    /**
     * These two fields remember the last height choice so that setData changes the row height only
     * when it must.
     */
    private boolean isAdd = false;
    private boolean isHeightSet = false;

    public TYTopicPageSmallCell(Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageSmallCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageSmallCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 190)));
        // The row background comes from the topic theme's title background colour, and falls back
        // to transparent.
        setBackgroundColor(ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getSetTitleBgRgb(), ContextCompat.getColor(context, R.color.transparent)));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before any model is bound are ignored.
                if (mModel != null) {
                    RSDataPost.shared().addEvent(mModel.clickDataPostString);
                    String blockId = "";
                    // The block id is the text after the first "=" and before any second one in
                    // blockStr: "id=42" gives "42" and "a=b=c" gives "b". With no "=", blockId
                    // stays empty.
                    if(!TextUtils.isEmpty(mModel.blockStr)){
                         String[] split = mModel.blockStr.split("=");
                         if(split != null && split.length > 1){
                             blockId = split[1];
                         }
                    }
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", blockId));
                }
            }
        });

        FrameLayout sv = new FrameLayout(context);
        sv.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 190)));
        addView(sv);

        // The title starts at #282828 and is then set to white. setThemeColors runs last in init,
        // so a theme head colour, when the theme data is ready, overrides both.
        titLab = RSUIFactory.textView(context, new RSRect(24, 12, 448, 88), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab.setGravity(Gravity.TOP | Gravity.START);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(1), 1);
        titLab.setMaxLines(2);

        titLab.setTextColor(Color.WHITE);

        titLab.setEllipsize(TextUtils.TruncateAt.END);


        addView(titLab);

        // The thumbnail spans y 12 to 166 on the right side, with its corners rounded by 12 scaled
        // units.
        icon = RSUIFactory.image(context, new RSRect(496, 12, 230, 154, true), "", R.drawable.def_icon_16_9_small);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.radio = RSScreenUtils.SCREEN_VALUE(12);
        addView(icon);
        playIcon = RSUIFactory.image(context, new RSRect(599, 67, 44, 44, true), "", R.mipmap.ic_play_logo_small);
        addView(playIcon);

        shadow = new FrameLayout(this.getContext());
        // The shade ends at y 166, like the thumbnail (110 + 56 against 12 + 154), so it lies
        // across the thumbnail's bottom strip behind the duration text.
        shadow.setLayoutParams(RSEngine.getFrame(new RSRect(496, 110, 230, 56)));
        shadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#e5000000"), new float[]{0, 0, 0, 0, 12, 12, 12, 12}));
        addView(shadow);
        // The duration box ends at x 716, 10 units inside the thumbnail's right edge of 726, and
        // its text is aligned to the end.
        durLab = RSUIFactory.textView(context, new RSRect(616, 128, 100, 28), "", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
        durLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        durLab.setTextColor(Color.WHITE);
        addView(durLab);

        operBar = new TYTopicPageSmallCellOperBar(context);
        // The operation bar sits under the title at left 24 and top 135, 452 units wide, in the
        // same column as the title.
        FrameLayout.LayoutParams lpOper = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(452), RSScreenUtils.SCREEN_VALUE(32));
        lpOper.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        lpOper.topMargin = RSScreenUtils.SCREEN_VALUE(135);
        operBar.setLayoutParams(lpOper);
        addView(operBar);

        tagIcon = RSUIFactory.image(context, null, "", 0);
        // The tag image takes its width from its content, with a fixed 32-unit height, and is
        // pinned to the end edge 24 units in from the right.
        FrameLayout.LayoutParams lpIc = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        lpIc.topMargin = RSScreenUtils.SCREEN_VALUE(18);
        lpIc.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        lpIc.gravity = Gravity.END;
        tagIcon.setLayoutParams(lpIc);
        addView(tagIcon);

        setThemeColors();
    }

    private void setThemeColors() {
        // The theme colour is applied only after the theme data has loaded. A parse failure is
        // caught and logged, and the title keeps its current colour.
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                int color = ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
                titLab.setTextColor(color);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object modelData, boolean isShow, int row) {
        super.setData(modelData, isShow, row);

        // Data that is not a TYNewHomeModel leaves the views and mModel as they were.
        if (modelData instanceof TYNewHomeModel) {
            TYNewHomeModel homeModel = (TYNewHomeModel)modelData;
            this.mModel = homeModel;

            // A null or empty tagUrl hides the tag image entirely, so it takes no space.
            if(homeModel.tagUrl != null && homeModel.tagUrl.length() > 0){
                tagIcon.setImageUrl(homeModel.tagUrl);
                tagIcon.setVisibility(View.VISIBLE);
            }else{
                tagIcon.setVisibility(View.GONE);
            }

            titLab.setText(homeModel.title);
            icon.setImageUrl(homeModel.iconUrl);
            // The play icon, the shade and the duration are all shown or hidden together according
            // to canPlay.
            playIcon.setVisibility(homeModel.canPlay ? View.VISIBLE : View.GONE);
            shadow.setVisibility(homeModel.canPlay ? View.VISIBLE : View.GONE);
            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, mModel.mTagTxtColor, row);
            operBar.contId = mModel.contId;
            operBar.setVisibility(View.VISIBLE);

            durLab.setText(homeModel.videoDur);
            durLab.setVisibility(homeModel.canPlay ? View.VISIBLE : View.GONE);

            // The height is set on the first bind and then only when addH flips, so repeated binds
            // with the same flag skip relayout. The cell is 220 high when addH is set, otherwise
            // 190 plus 14, so 204.
            if(!isHeightSet || isAdd != mModel.addH){
                isHeightSet = true;
                isAdd = mModel.addH;
                if(isAdd){
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(220);
                }else{
                    getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(190 + 14);
                }
                postInvalidate();
            }
        }
    }

}
