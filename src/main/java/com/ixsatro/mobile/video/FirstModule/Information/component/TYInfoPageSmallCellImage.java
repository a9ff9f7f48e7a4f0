/*
 * Builds a feed cell with a bold title, a cover image sized from the picture's dimensions, and an
 * operation bar, stacked vertically above a thin divider. init creates the child views once, and
 * setData fills them from a TYInfoFeedModel, keeps it in mModel and tracks its addH flag in isAdd.
 * A tap on the cell or on its title reports the model's click event and opens its jump URI, tagged
 * with "home" and a block id taken from blockStr. getShowRepString hands out the model's show
 * report string. Taps do nothing until setData has bound a model, because the listener returns
 * early while mModel is null.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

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
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.view.spantextview.ExpandableTextView;

public class TYInfoPageSmallCellImage extends TopicBaseItem {
    /**
     * Type code for this image cell; the text-only cell uses 110003.
     */
    public static final int viewType = 110004;
    public TYTopicPageSmallCellOperBar operBar = null;
    public ExpandableTextView titLab = null;
    public TextView durLab = null;
    public RSImage icon = null;
    public RSImage playIcon = null;
    public FrameLayout shadow = null;
    public RSImage tagIcon = null;
    /**
     * Declared as TYNewHomeModel, but setData only ever assigns TYInfoFeedModel instances, and it
     * stays null until the first bind.
     */
    public TYNewHomeModel mModel = null;
    /**
     * Last bound addH value; it starts false, so a first model whose addH is false posts no
     * redraw.
     */
    private boolean isAdd = false;
    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A null mModel means nothing has been bound yet, so the tap is ignored.
            if (mModel != null) {
                RSDataPost.shared().addEvent(mModel.clickDataPostString);
                String blockId = "";
                String blockStr = mModel.blockStr;
                if(!TextUtils.isEmpty(blockStr)) {
                    // The block id is the piece after the first '=': "block=42" gives "42", and
                    // "a=b=c" splits into [a, b, c], which gives "b". A string with no '=' splits
                    // into one piece, so blockId stays "".
                    String[] blockInfo = blockStr.split("=");
                    if(blockInfo != null && blockInfo.length > 1) {
                        blockId = blockInfo[1];
                    }
                }
                // The jump URI gets "home" and the block id added, then opens from the activity
                // found for this view's context.
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", blockId));
            }
        }
    };

    public TYInfoPageSmallCellImage(Context context) {
        super(context);
        init(context);
    }

    public TYInfoPageSmallCellImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYInfoPageSmallCellImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onItemDetached() {
    }

    public void init(Context context) {
        setClickable(true);
        // The height is WRAP_CONTENT. setData keeps the cell wrapping its content so the
        // title, image and operation bar always fit.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
        setOnClickListener(onClickListener);

        // The order of the addView calls into mainView sets the vertical order: title, image,
        // operation bar, divider.
        LinearLayout mainView = new LinearLayout(context);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        mainView.setOrientation(LinearLayout.VERTICAL);
        addView(mainView);
        titLab = new ExpandableTextView(context);
        // The frame starts from a design rect, and its height is then switched to WRAP_CONTENT so
        // a title of up to three lines (set in setData) fits.
        titLab.setLayoutParams(RSEngine.getFrame(new RSRect(20, 0, 710, 126)));
        titLab.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        titLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(30));
        mainView.addView(titLab);
        // The title gets the same listener, so a tap on the text takes the same path as a tap on
        // the rest of the cell.
        titLab.setOnClickListener(this.onClickListener);

        icon = RSUIFactory.image(context, null, "", R.drawable.def_icon_16_9_small);
        // Both sizes are reset to WRAP_CONTENT here, and setData later replaces them with the
        // processed bitmap's width and height.
        icon.setLayoutParams(RSEngine.getFrame(new RSRect(20, 8, 350, 460)));
        icon.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        icon.getLayoutParams().width = FrameLayout.LayoutParams.WRAP_CONTENT;
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // This 12-unit radio matches the 12-unit corner radius given to the background drawable in
        // setData.
        icon.radio = RSScreenUtils.SCREEN_VALUE(12);
        mainView.addView(icon);

        playIcon = RSUIFactory.image(context, new RSRect(599, 67, 44, 44, true), "", R.mipmap.ic_play_logo_small);

        shadow = new FrameLayout(context);
        shadow.setLayoutParams(RSEngine.getFrame(new RSRect(496, 110, 230, 56)));
        shadow.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.TOP_BOTTOM, Color.parseColor("#00000000"), Color.parseColor("#e5000000"), new float[]{0, 0, 0, 0, 12, 12, 12, 12}));

        durLab = RSUIFactory.textView(context, new RSRect(616, 128, 100, 28), "", TYFont.shared().regular, 20, Color.parseColor("#ffffff"));
        durLab.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        durLab.setTextColor(Color.WHITE);

        operBar = new TYTopicPageSmallCellOperBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(720), RSScreenUtils.SCREEN_VALUE(36));
        params.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        params.topMargin = RSScreenUtils.SCREEN_VALUE(12);
        operBar.setLayoutParams(params);
        mainView.addView(operBar);

        tagIcon = RSUIFactory.image(context, null, "", 0);
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(32));
        params1.topMargin = RSScreenUtils.SCREEN_VALUE(18);
        params1.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        params1.gravity = Gravity.END;
        tagIcon.setLayoutParams(params1);

        View line = new View(context);
        // The divider is 1 raw pixel tall (not scaled), inset 20 scaled units on both sides, in
        // black at about 10% alpha (0x1A of 0xFF).
        FrameLayout.LayoutParams lineParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 1);
        lineParams.topMargin = RSScreenUtils.SCREEN_VALUE(10);
        lineParams.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        lineParams.rightMargin = RSScreenUtils.SCREEN_VALUE(20);
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.parseColor("#1A000000"));
        mainView.addView(line);
        setBottomMargin(mainView, 14);
    }

    private void setThemeColors() {
        if(TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(),
                        ContextCompat.getColor(getContext(), R.color.white));
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setData(Object data, boolean flag, int position) {
        super.setData(data, flag, position);
        // Any other data type leaves every child view as the previous bind left it.
        if(data instanceof TYInfoFeedModel) {
            TYInfoFeedModel model = (TYInfoFeedModel)data;
            mModel = model;

            // The tag image is shown only for a non-empty URL; otherwise it is hidden, so a reused
            // cell never keeps an earlier model's tag.
            if(model.tagUrl != null && model.tagUrl.length() > 0) {
                tagIcon.setImageUrl(model.tagUrl);
                tagIcon.setVisibility(View.VISIBLE);
            }
            else {
                tagIcon.setVisibility(View.GONE);
            }

            titLab.setLineHeight(RSScreenUtils.SCREEN_VALUE(45));
            titLab.setMaxLines(3);
            // model.title must not be null, since length() is called on it. The bold range covers
            // only the title part of the text set below, so the space and prefixText after it stay
            // outside.
            titLab.setBoldRange(0, model.title.length());
            titLab.setTextColor(Color.parseColor("#F2000000"));
            titLab.setText(model.title + " " + model.prefixText);

            // A bitmap filled with a light gray is built from the picture's size and the 349 by
            // 460 scaled bounds. It serves as the rounded background, and its own width and height
            // become the image view's size below.
            Bitmap newBitmap = ImageProcessor.processBitmap(Color.parseColor("#e9edf5"), model.picWidth, model.picHeight,
                    RSScreenUtils.SCREEN_VALUE(349), RSScreenUtils.SCREEN_VALUE(460));
            RoundedBitmapDrawable outputDrawable = RoundedBitmapDrawableFactory.create(getResources(),newBitmap);
            outputDrawable.setCornerRadius(RSScreenUtils.SCREEN_VALUE(12));
            icon.setBackground(outputDrawable);

            // The cast holds because mainView is a LinearLayout: addView turned the FrameLayout
            // params given in init into LinearLayout.LayoutParams.
            LinearLayout.LayoutParams locParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
            locParams.width = newBitmap.getWidth();
            locParams.height = newBitmap.getHeight();

            // A non-empty gifCover takes precedence over recommendPicOrigin.
            String teaserImgUrl = model.recommendPicOrigin;
            if(!TextUtils.isEmpty(mModel.gifCover)) {
                teaserImgUrl = mModel.gifCover;
            }
            // A URL ending in "gif" is loaded by Glide as an animated GIF, and only while the
            // context is valid; otherwise nothing is loaded. Every other value, including an empty
            // one, goes to setImageUrl.
            if(!TextUtils.isEmpty(teaserImgUrl) && teaserImgUrl.endsWith("gif")){
                if(GlideImageUtils.isContextValid(getContext())){
                    Glide.with(getContext()).asGif().load(teaserImgUrl).into(icon);
                }
            }else{
                icon.setImageUrl(teaserImgUrl);
            }
            
            // canPlay drives the play icon, the shadow and the duration label together, so all
            // three are shown or hidden as one.
            playIcon.setVisibility(model.canPlay ? View.VISIBLE : View.GONE);
            shadow.setVisibility(model.canPlay ? View.VISIBLE : View.GONE);

            // The operation bar receives the model, its dzStr and plStr strings, the tag text
            // colour and the list position.
            operBar.setOperInfo(mModel, mModel.dzStr, mModel.plStr, mModel.mTagTxtColor, position);
            operBar.contId = mModel.contId;
            operBar.setInfoColors(model.clickDataPostString_share);
            operBar.setVisibility(View.VISIBLE);


            durLab.setText(model.videoDur);
            durLab.setVisibility(model.canPlay ? View.VISIBLE : View.GONE);

            // The height stays WRAP_CONTENT in both addH states, so the title, image and operation
            // bar always fit. A redraw is posted only when addH differs from the last bound value.
            if(isAdd != mModel.addH){ //与上个信息流布局大小不同，需要更新
                isAdd = mModel.addH;
                postInvalidate();
            }
        }
    }

    /**
     * Returns "" before any model is bound, so callers never get null from an unbound cell.
     */
    public String getShowRepString(){
        if(mModel == null){
            return "";
        }
        else{
            return mModel.showDataPostString;
        }
    }
}
