/*
 * Draws one feed row. The left side has a three-line title, an operation bar and a divider. The
 * right side has a rounded thumbnail with an optional tag image, play badge, bottom gradient and
 * duration label. init builds every child in code from RSRect frames and scaled margins. setData
 * binds a TYInfoFeedModel, picks a GIF or static thumbnail and shows the play-only views when
 * canPlay is true. It also switches the row height when addH changes. Tapping the row or the title
 * posts the click event and opens the jump URI, tagged with "home" and a block id.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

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

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.video.FirstModule.Information.model.TYInfoFeedModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPageSmallCellOperBar;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TopicBaseItem;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYInfoPageSmallCell extends TopicBaseItem {

    public static final int viewType = 110006;

    public TYTopicPageSmallCellOperBar operBar = null;
    public TextView titLab = null;
    public TextView durLab = null;
    public RSImage icon = null;
    public RSImage playIcon = null;
    public FrameLayout shadow = null;
    public RSImage tagIcon = null;
    /**
     * Holds the TYInfoFeedModel from the last setData. The click listener and getShowRepString
     * read it, and it is null until the first bind.
     */
    public TYNewHomeModel mModel = null;

    public TYInfoPageSmallCell(Context context) {
        super(context);
        init(context);
    }

    public TYInfoPageSmallCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public TYInfoPageSmallCell(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        // The onClickListener field is declared further down, but field initializers run before
        // the constructor calls init, so it is already set here.
        this.setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,193)));
        TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
        this.setOnClickListener(onClickListener);
        FrameLayout mFl = new FrameLayout(context);
        mFl.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,193)));
        addView(mFl);
        // The title fills a 370x126 box at the left, top-aligned, and cuts off with an ellipsis
        // after three lines.
        titLab = RSUIFactory.textView(context,new RSRect(20,0,370,126),"", TYFont.shared().regular,30, Color.parseColor("#F2000000"));
        titLab.setGravity(Gravity.START | Gravity.TOP);
        titLab.setLineSpacing(RSScreenUtils.SCREEN_VALUE(1), 1);
        titLab.setMaxLines(3);
        titLab.setEllipsize(TextUtils.TruncateAt.END);
        addView(titLab);
        // The title gets the same listener, so a tap on the text also opens the item.
        titLab.setOnClickListener(onClickListener);

        icon = RSUIFactory.image(context, new RSRect(406,0,324,182,true),"",R.drawable.def_icon_16_9_small);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon.radio = RSScreenUtils.SCREEN_VALUE(12);
        addView(icon);

        playIcon = RSUIFactory.image(context,new RSRect(552,68,44,44,true),"", R.mipmap.ic_play_logo_small);
        addView(playIcon);

        shadow = new FrameLayout(context);
        shadow.setLayoutParams(RSEngine.getFrame(new RSRect(406,122,324,60)));
        // The gradient covers the bottom 60 units of the thumbnail (from 122 to 182), going from
        // clear to dark, and its radii round only the two bottom corners.
        shadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM,Color.parseColor("#00000000"),Color.parseColor("#e5000000"),new float[]{0,0,0,0,12,12,12,12}));
        addView(shadow);

        // The duration is right-aligned in a box that sits over that gradient.
        durLab = RSUIFactory.textView(context,new RSRect(617,150,100,28),"", TYFont.shared().regular,22, Color.parseColor("#ffffff"));
        durLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(durLab);

        operBar = new TYTopicPageSmallCellOperBar(context);
        // The operation bar sits under the title area, 142 units from the top and 20 from the
        // left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(380), RSScreenUtils.SCREEN_VALUE(36));
        layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        layoutParams.topMargin = RSScreenUtils.SCREEN_VALUE(142);
        operBar.setLayoutParams(layoutParams);
        addView(operBar);

        // The tag image has no fixed frame. Its params give it wrap-content width, 34 units of
        // height and END gravity with a 20-unit right margin, which pins it to the top-right
        // corner.
        tagIcon = RSUIFactory.image(context,null,"",0);
        FrameLayout.LayoutParams kpTopLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,RSScreenUtils.SCREEN_VALUE(34));
        kpTopLp.topMargin = RSScreenUtils.SCREEN_VALUE(0);
        kpTopLp.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        kpTopLp.gravity = Gravity.END;
        tagIcon.setLayoutParams(kpTopLp);
        addView(tagIcon);

        View line = new View(context);
        // A one-unit divider on the last row of the 193-unit frame.
        line.setLayoutParams(RSEngine.getFrame(new RSRect(20,192,710,1)));
        line.setBackgroundColor(Color.parseColor("#1A000000"));
        addView(line);

        setBottomMargin(this,14);

    }

    /**
     * The height mode last applied by setData. It starts false, so a first bind with addH false
     * keeps the height set in init.
     */
    private boolean isAdd = false;
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // A tap before the first setData does nothing.
            if(mModel!=null){
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
                String blockStr = mModel.blockStr;
                String blockId = "";
                // The block id is the text after the first "=". "id=12" gives "12", "a=1=2" gives
                // "1", and a string with no "=" gives "".
                if(!TextUtils.isEmpty(blockStr) && blockStr != null){
                    String[] array = blockStr.split("=");
                    if(array != null && array.length > 1){
                        blockId = array[1];
                    }
                }
                // The jump uses the Activity found from the view's context, and the URI gets the
                // "home" and blockId parameters added.
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),
                        IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", blockId));
            }

        }
    };

    @Override
    public void setData(Object obj, boolean isReload, int baseCellViewType) {
        super.setData(obj, isReload, baseCellViewType);
        // Only a TYInfoFeedModel updates the views; any other object is ignored.
        if(obj instanceof TYInfoFeedModel){
            TYInfoFeedModel tyInfoFeedModel = (TYInfoFeedModel) obj;
            mModel = tyInfoFeedModel;
            if (operBar != null) {
                operBar.setInfoColors(tyInfoFeedModel.clickDataPostString_share);
            }

            // A null or empty tagUrl hides the tag, so a reused cell does not keep the previous
            // item's tag.
            if (tyInfoFeedModel.tagUrl != null && tyInfoFeedModel.tagUrl.length() > 0) {
                tagIcon.setImageUrl(tyInfoFeedModel.tagUrl);
                tagIcon.setVisibility(View.VISIBLE);
            } else {
                tagIcon.setVisibility(View.GONE);
            }

            titLab.setText(tyInfoFeedModel.title);
            String realUrl = mModel.iconUrl;
            // A non-empty gifCover takes priority over iconUrl.
            if (!TextUtils.isEmpty(mModel.gifCover)) {
                realUrl = mModel.gifCover;
            }

            // Glide loads the thumbnail as an animation only when the URL ends in lowercase "gif"
            // and the context is valid. Any other non-empty URL goes through the RSImage loader.
            if (!TextUtils.isEmpty(realUrl) && realUrl.endsWith("gif")) {
                if(GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).asGif().load(realUrl).placeholder(R.drawable.def_icon_16_9_small).error(R.drawable.def_icon_16_9_small).into(icon);
                }
            } else {
                icon.setImageUrl(realUrl);
            }
            // canPlay shows or hides the play badge, gradient and duration label together.
            playIcon.setVisibility(tyInfoFeedModel.canPlay ? View.VISIBLE:View.GONE);
            shadow.setVisibility(tyInfoFeedModel.canPlay ? View.VISIBLE:View.GONE);

            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, mModel.mTagTxtColor, baseCellViewType);
            operBar.contId = mModel.contId;
            operBar.setVisibility(VISIBLE);

            durLab.setText(tyInfoFeedModel.videoDur);
            durLab.setVisibility(tyInfoFeedModel.canPlay ? View.VISIBLE:View.GONE);

            // The height changes only when addH differs from the last applied value. For example,
            // false then true sets 220 units, and a later false sets 204. Repeated equal values
            // leave the layout alone.
            if((isAdd != mModel.addH)){
                isAdd = mModel.addH;
                if(isAdd){
                    this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(220);
                }else{
                    this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(204);
                }
                postInvalidate();
            }
        }
    }

    @Override
    public void onItemDetached() {

    }

    /**
     * Returns "" before any bind, otherwise the model's showDataPostString as stored.
     */
    public String getShowRepString(){
        if(mModel == null){
            return "";
        }

        return mModel.showDataPostString;
    }
}
