/*
 * Renders one feed item as a vertical stack: a title of up to three lines, a row of three
 * equal-size images, an operation bar and a one-pixel divider. init builds the views once in the
 * constructor, and setData rebinds them for each TYInfoFeedModel it receives. The bound model is
 * kept in mModel, which is the shared state for the rest of the class. The click listener reads
 * mModel to post the click event and open the item's jump URI, and getShowRepString reads it to
 * return the impression string.
 */
package com.ixsatro.mobile.video.FirstModule.Information.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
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

public class TYInfoPageSmallCellThreeImage extends TopicBaseItem {//这是一个 三图类型 的 视图

    public static final int viewType = 110005;

    public TYTopicPageSmallCellOperBar operBar = null;

    public ExpandableTextView titLab = null;

    public RSImage icon1 = null;
    public RSImage icon2 = null;
    public RSImage icon3 = null;


    /**
     * Holds the last model bound by setData and stays null until then, so taps and
     * getShowRepString do nothing before the first bind. setData stores a TYInfoFeedModel here, so
     * that type must be assignable to TYNewHomeModel.
     */
    public TYNewHomeModel mModel = null;

    /**
     * Copy of the previous model's addH flag, so setData calls postInvalidate only when the flag
     * changes between binds.
     */
    private boolean isAdd = false;

    public TYInfoPageSmallCellThreeImage(Context context) {
        super(context);
        init(context);
    }

    public TYInfoPageSmallCellThreeImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYInfoPageSmallCellThreeImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onItemDetached() {

    }

    /**
     * Builds the whole view tree once; setData only refills the existing views. Each child must be
     * created here, because setData dereferences titLab, icon1 to icon3 and operBar without null
     * checks.
     */
    public void init(Context context) {


        setClickable(true);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);

        TYTopicThemeUtils.getInstance().getSetTitleBgRgb();

        // The onClickListener field is already set at this point, because field initializers run
        // after super(...) returns and before the constructor calls init.
        setOnClickListener(onClickListener);

        LinearLayout bg = new LinearLayout(context);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        bg.setLayoutParams(bgParams);
        bg.setOrientation(LinearLayout.VERTICAL);
        addView(bg);


        titLab = new ExpandableTextView(context);
        titLab.setLayoutParams(RSEngine.getFrame(new RSRect(20,0,710,126)));
        // The RSRect gives a starting frame; the height is then switched to wrap content so that
        // two or three title lines can make the cell taller.
        titLab.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        titLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(30));
        bg.addView(titLab);
        // The title gets the same listener as the cell, so a tap on the text also opens the item.
        titLab.setOnClickListener(onClickListener);

        // 三张图片横向排列

        LinearLayout linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
        llParams.topMargin = RSScreenUtils.SCREEN_VALUE(8);
        linearLayout.setLayoutParams(llParams);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        bg.addView(linearLayout);


        // The three images share the same frame values except the first one. It is 20 for the
        // first image, which lines it up with the title, and 12 for the next two, which sets the
        // gap between them.
        icon1 = RSUIFactory.image(context, new RSRect(20,0,228,170, true),"" , R.drawable.def_icon_16_9_small);
        icon1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon1.radio = RSScreenUtils.SCREEN_VALUE(12);
        linearLayout.addView(icon1);


        icon2 = RSUIFactory.image(context, new RSRect(12,0,228,170, true),"" , R.drawable.def_icon_16_9_small);
        icon2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon2.radio = RSScreenUtils.SCREEN_VALUE(12);
        linearLayout.addView(icon2);


        icon3 = RSUIFactory.image(context, new RSRect(12,0,228,170, true),"" , R.drawable.def_icon_16_9_small);
        icon3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        icon3.radio = RSScreenUtils.SCREEN_VALUE(12);
        linearLayout.addView(icon3);


        // 操作栏

        operBar = new TYTopicPageSmallCellOperBar(context);
        // The bar is 720 scaled units wide and has a left margin of 20, the same inset as the
        // title and first image.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(720), RSScreenUtils.SCREEN_VALUE(36));
        lp.leftMargin = RSScreenUtils.SCREEN_VALUE(20);
        lp.topMargin = RSScreenUtils.SCREEN_VALUE(12);
        operBar.setLayoutParams(lp);

        bg.addView(operBar);


        View line = new View(context);
        // The divider height is a literal 1, so it stays one pixel high on every screen, while its
        // margins are scaled.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.setMargins(
                RSScreenUtils.SCREEN_VALUE(20)
                ,RSScreenUtils.SCREEN_VALUE(10)
                ,RSScreenUtils.SCREEN_VALUE(20)
                ,0);
        line.setLayoutParams(lineParams);
        line.setBackgroundColor(Color.parseColor("#1A000000"));
        bg.addView(line);

        setBottomMargin(bg, 14);
    }

    private void setThemeColors(){
        if(TYTopicThemeUtils.getInstance().isDataInited()){
            try {
                ColorUtils.parseRgba(TYTopicThemeUtils.getInstance().getMainHeadColor(), ContextCompat.getColor(getContext(), R.color.white));
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setData(Object data, boolean isAspeedScroll, int index) {
        super.setData(data, isAspeedScroll, index);

        // Any other data type is ignored, so the previously bound content stays on screen.
        if(data instanceof TYInfoFeedModel){
            TYInfoFeedModel model = (TYInfoFeedModel)data;
            mModel = model;

            titLab.setMaxLines(3);
            // The bold range covers only the title. For a title "Hello" (length 5) and prefixText
            // "tag", the text becomes "Hello tag" and characters 0 to 5 cover "Hello".
            titLab.setBoldRange(0, model.title.length() );
            titLab.setTextColor(Color.parseColor("#F2000000"));
            titLab.setText(model.title + " " + model.prefixText);

            // 封面图
            String coverUrl = mModel.iconUrl;
            // A non-empty gifCover takes priority over iconUrl for the first image.
            if (!TextUtils.isEmpty(mModel.gifCover)) {
                coverUrl = mModel.gifCover;
            }

            // The check is case-sensitive, so "a.gif" goes to Glide's GIF path while "a.GIF" goes
            // to setImageUrl. If the context fails the validity check, icon1 is not updated at all
            // in this bind.
            if (!TextUtils.isEmpty(coverUrl) && coverUrl.endsWith("gif")) {
                if (GlideImageUtils.isContextValid(getContext())) {
                    Glide.with(getContext()).asGif().load(coverUrl).placeholder(R.drawable.def_icon_16_9_small).error(R.drawable.def_icon_16_9_small).into(icon1);
                }
            } else {
            icon1.setImageUrl(coverUrl);
            }

            // The second and third images take their URLs as given, with no GIF handling.
            icon2.setImageUrl(model.iconUrl2);
            icon3.setImageUrl(model.iconUrl3);

            operBar.setOperInfo(mModel
                    , mModel.dzStr
                    , mModel.plStr
                    , mModel.mTagTxtColor
                    , index
            );
            operBar.setInfoColors(model.clickDataPostString_share);
            operBar.contId = mModel.contId;
            operBar.setVisibility(VISIBLE);

            if(isAdd != mModel.addH) {
                isAdd = mModel.addH;
                postInvalidate();
            }

        }
    }

    /**
     * Uses whatever model is bound at the time of the tap. It posts the click event first and then
     * starts the jump.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(mModel != null){

                RSDataPost.shared().addEvent(mModel.clickDataPostString);

                String blockStr = mModel.blockStr;
                String cateId = "";
                if (!TextUtils.isEmpty(blockStr)) {
                    // Takes the text after the first "=" up to the next one as the category id.
                    // "cate=12" gives "12", "a=b=c" gives "b", and a value with no "=" keeps
                    // cateId as "".
                    String[] cateIdSplits = blockStr.split("=");
                    if (cateIdSplits != null && cateIdSplits.length > 1) {
                        cateId = cateIdSplits[1];
                    }
                }

                // The jump URI gets the fixed source "home" and the extracted cateId added through
                // addJumpUriParams before navigation.
                BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.jumpUri, "home", cateId));
            }
        }
    };

    public String getShowRepString(){

        // Returns "" before any bind, so callers always receive a non-null string.
        return mModel==null?"":mModel.showDataPostString;
    }

}
