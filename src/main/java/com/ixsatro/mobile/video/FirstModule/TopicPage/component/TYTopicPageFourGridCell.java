/*
 * Shows a paged grid of up to eight video tiles in four rows of two, with a bar below holding a
 * "see more" button and a "change batch" button. init builds every view once and applies theme
 * colors. setData binds a TYNewHomeListModel, picks how many rows to show from the model's
 * showContentNum, and fills the slots for the model's current pageNum through setCurItemData.
 * Tapping change batch advances refreshNum and pageNum on the model and rebinds through setData,
 * then posts a change event and an exposure string built by getShowRepString. Paging state lives
 * on the model, so setData must bind a model before either button is used.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.view.TYTopicPageImageCardForFourPalaceGrid;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.DrawableUtil;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * A topic-page list item. All three constructors delegate to init, so every instance has the full
 * eight-slot view tree no matter how many slots a model later uses.
 */
public class TYTopicPageFourGridCell extends TopicBaseItem {

    public static final int viewType = 99700;

    /**
     * Row containers, each holding two slots; setData shows or hides whole rows to match the page
     * size.
     */
    private LinearLayout layoutLine1 = null;
    private LinearLayout layoutLine2 = null;
    private LinearLayout layoutLine3 = null;
    private LinearLayout layoutLine4 = null;

    /**
     * Public slot views, numbered in row-major order: slots 1 and 2 sit in the first row, 3 and 4
     * in the second, and so on. The three lists below use the same numbering.
     */
    public TYTopicPageImageCardForFourPalaceGrid imgCard1 = null;
    public TextView titLab1 = null;

    public TYTopicPageImageCardForFourPalaceGrid imgCard2 = null;
    public TextView titLab2 = null;

    public TYTopicPageImageCardForFourPalaceGrid imgCard3 = null;
    public TextView titLab3 = null;

    public TYTopicPageImageCardForFourPalaceGrid imgCard4 = null;
    public TextView titLab4 = null;

    public TYTopicPageImageCardForFourPalaceGrid imgCard5 = null;
    public TextView titLab5 = null;

    public TYTopicPageImageCardForFourPalaceGrid imgCard6 = null;
    public TextView titLab6 = null;

    public TYTopicPageImageCardForFourPalaceGrid imgCard7 = null;
    public TextView titLab7 = null;

    public TYTopicPageImageCardForFourPalaceGrid imgCard8 = null;
    public TextView titLab8 = null;

    public TextView refreshTitLab = null;

    public RSImage refreshIcon = null;

    public TextView moreTitLab = null;

    public RSImage moreIcon = null;

    /**
     * Bar holding the two buttons; setData hides it when neither button is visible.
     */
    public LinearLayout bottomLl = null;


    public LinearLayout refreshLl = null;

    public LinearLayout watchMoreLl = null;

    /**
     * Per-slot frames that carry the click listener and are hidden on a partial last page.
     */
    private FrameLayout f1,f2,f3,f4,f5,f6,f7,f8;

    /**
     * Parallel lists filled in init. Entry i of each refers to the same slot, so setData can turn
     * a list position into one slot index and use it for the title, the image and the frame alike.
     */
    private List<TextView> titleViewList = new ArrayList<>();
    private List<TYTopicPageImageCardForFourPalaceGrid> imageViewList = new ArrayList<>();
    private List<FrameLayout> layoutViewList = new ArrayList<>();

    /**
     * Last bound model. The refresh listener and getShowRepString read its list, pageNum and
     * reporting strings, so both depend on setData having run first.
     */
    public TYNewHomeListModel mModel = null;
    /**
     * Page size, meaning both items per page and slots in use. Each setData call replaces it with
     * the model's value, and the values 2, 4, 6 and 8 map to one to four rows.
     */
    private int showContentNum = 4;//至少四个才显示该布局
    /**
     * Number of items on the partial last page, that is list size modulo page size. It is
     * recomputed before each use, and 0 means the list splits into full pages only.
     */
    private int contentRemainder = 0;//数据模余
    /**
     * Theme text color, set only when theme data is ready at init time.
     */
    private int mainHeaderColor;

    public TYTopicPageFourGridCell(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TYTopicPageFourGridCell(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYTopicPageFourGridCell(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the whole view tree once, in this order: root column, four rows with two slots each,
     * the button bar, the slot lists, and finally the theme colors. Sizes are design units passed
     * through the RSScreenUtils and RSEngine helpers.
     */
    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getContentSize());
        // Alpha is 00, so the cell itself is fully transparent and only its children draw.
        setBackgroundColor(Color.parseColor("#00ffffff"));

        LinearLayout rootLl = new LinearLayout(context);
        FrameLayout.LayoutParams rootFl = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Space below the whole grid, button bar included.
        rootFl.bottomMargin = RSScreenUtils.SCREEN_VALUE(22);
        rootLl.setLayoutParams(rootFl);
        rootLl.setOrientation(LinearLayout.VERTICAL);
        addView(rootLl);

        /*第一行*/
        layoutLine1 = new LinearLayout(context);
        LinearLayout.LayoutParams line1Ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        line1Ll.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        layoutLine1.setLayoutParams(line1Ll);
        layoutLine1.setOrientation(LinearLayout.HORIZONTAL);
        rootLl.addView(layoutLine1);

        f1 = new FrameLayout(context);
        // Slot frame 346 wide and 288 tall. It holds a 194-tall image card on top and an 80-tall
        // title starting at 208, leaving a 14-unit gap between them.
        f1.setLayoutParams(RSEngine.getLinearFrame(0,0,346,288));
        layoutLine1.addView(f1);

        CardView cardView1 = new CardView(context);
        // The CardView rounds the image card's corners with a 12-unit radius over a transparent
        // card background.
        cardView1.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView1.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView1.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f1.addView(cardView1);

        imgCard1 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView1.addView(imgCard1);

        // Title text starts white, and setThemeColors may replace that color. It shows at most two
        // lines and is cut with an ellipsis at the end.
        titLab1 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab1.setGravity(Gravity.TOP | Gravity.START);
        titLab1.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab1.setMaxLines(2);
        titLab1.setEllipsize(TextUtils.TruncateAt.END);
        f1.addView(titLab1);

        f2 = new FrameLayout(context);
        // The right-hand slot of each row is offset 10 units from the left one. With the row's
        // 24-unit left margin, a row spans 24 + 346 + 10 + 346 = 726 units.
        f2.setLayoutParams(RSEngine.getLinearFrame(10,0,346,288));
        layoutLine1.addView(f2);

        CardView cardView2 = new CardView(context);
        cardView2.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView2.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView2.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f2.addView(cardView2);
        imgCard2 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView2.addView(imgCard2);

        titLab2 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab2.setGravity(Gravity.TOP | Gravity.START);
        titLab2.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab2.setMaxLines(2);
        titLab2.setEllipsize(TextUtils.TruncateAt.END);
        f2.addView(titLab2);

        /*第二行*/
        layoutLine2 = new LinearLayout(context);
        LinearLayout.LayoutParams line2Ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        line2Ll.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        // Rows after the first get a 24-unit top margin. A row set to GONE takes no space, margin
        // included, so hidden rows leave no gap.
        line2Ll.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        layoutLine2.setLayoutParams(line2Ll);
        layoutLine2.setOrientation(LinearLayout.HORIZONTAL);
        rootLl.addView(layoutLine2);


        f3 = new FrameLayout(context);
        f3.setLayoutParams(RSEngine.getLinearFrame(0,0,346,288));
        layoutLine2.addView(f3);

        CardView cardView3 = new CardView(context);
        cardView3.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView3.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView3.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f3.addView(cardView3);
        imgCard3 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView3.addView(imgCard3);

        titLab3 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab3.setGravity(Gravity.TOP | Gravity.START);
        titLab3.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab3.setMaxLines(2);
        titLab3.setEllipsize(TextUtils.TruncateAt.END);
        f3.addView(titLab3);


        f4 = new FrameLayout(context);
        f4.setLayoutParams(RSEngine.getLinearFrame(10,0,346,288));
        layoutLine2.addView(f4);

        CardView cardView4 = new CardView(context);
        cardView4.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView4.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView4.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f4.addView(cardView4);

        imgCard4 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView4.addView(imgCard4);

        titLab4 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab4.setGravity(Gravity.TOP | Gravity.START);
        titLab4.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab4.setMaxLines(2);
        titLab4.setEllipsize(TextUtils.TruncateAt.END);
        f4.addView(titLab4);

        /*第三行*/
        layoutLine3 = new LinearLayout(context);
        LinearLayout.LayoutParams line3Ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        line3Ll.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        line3Ll.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        layoutLine3.setLayoutParams(line3Ll);
        layoutLine3.setOrientation(LinearLayout.HORIZONTAL);
        rootLl.addView(layoutLine3);


        f5 = new FrameLayout(context);
        f5.setLayoutParams(RSEngine.getLinearFrame(0,0,346,288));
        layoutLine3.addView(f5);
        CardView cardView5 = new CardView(context);
        cardView5.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView5.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView5.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f5.addView(cardView5);
        imgCard5 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView5.addView(imgCard5);

        titLab5 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab5.setGravity(Gravity.TOP | Gravity.START);
        titLab5.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab5.setMaxLines(2);
        titLab5.setEllipsize(TextUtils.TruncateAt.END);
        f5.addView(titLab5);

        f6 = new FrameLayout(context);
        f6.setLayoutParams(RSEngine.getLinearFrame(10,0,346,288));
        layoutLine3.addView(f6);

        CardView cardView6 = new CardView(context);
        cardView6.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView6.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView6.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f6.addView(cardView6);
        imgCard6 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView6.addView(imgCard6);

        titLab6 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab6.setGravity(Gravity.TOP | Gravity.START);
        titLab6.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab6.setMaxLines(2);
        titLab6.setEllipsize(TextUtils.TruncateAt.END);
        f6.addView(titLab6);


        /*第四行*/
        layoutLine4 = new LinearLayout(context);
        LinearLayout.LayoutParams line4Ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        line4Ll.leftMargin = RSScreenUtils.SCREEN_VALUE(24);
        line4Ll.topMargin = RSScreenUtils.SCREEN_VALUE(24);
        layoutLine4.setLayoutParams(line4Ll);
        layoutLine4.setOrientation(LinearLayout.HORIZONTAL);
        rootLl.addView(layoutLine4);


        f7 = new FrameLayout(context);
        f7.setLayoutParams(RSEngine.getLinearFrame(0,0,346,288));
        layoutLine4.addView(f7);
        CardView cardView7 = new CardView(context);
        cardView7.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView7.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView7.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f7.addView(cardView7);
        imgCard7 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView7.addView(imgCard7);

        titLab7 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab7.setGravity(Gravity.TOP | Gravity.START);
        titLab7.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab7.setMaxLines(2);
        titLab7.setEllipsize(TextUtils.TruncateAt.END);
        f7.addView(titLab7);

        f8 = new FrameLayout(context);
        f8.setLayoutParams(RSEngine.getLinearFrame(10,0,346,288));
        layoutLine4.addView(f8);
        CardView cardView8 = new CardView(context);
        cardView8.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView8.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardView8.setCardBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        f8.addView(cardView8);
        imgCard8 = new TYTopicPageImageCardForFourPalaceGrid(context, new RSRect(0,0,346,194));
        cardView8.addView(imgCard8);

        titLab8 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "",
                        TYFont.shared().regular, 28, 0xFFFFFFFF);
        titLab8.setGravity(Gravity.TOP | Gravity.START);
        titLab8.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2),1.0f);
        titLab8.setMaxLines(2);
        titLab8.setEllipsize(TextUtils.TruncateAt.END);
        f8.addView(titLab8);

        // All three lists are filled in the same row-major order. That order is what makes slot
        // index i match cell i+1 in setData.
        if (titleViewList != null) {
            titleViewList.clear();
            titleViewList.add(titLab1);
            titleViewList.add(titLab2);
            titleViewList.add(titLab3);
            titleViewList.add(titLab4);
            titleViewList.add(titLab5);
            titleViewList.add(titLab6);
            titleViewList.add(titLab7);
            titleViewList.add(titLab8);
        }
        if (imageViewList != null) {
            imageViewList.clear();
            imageViewList.add(imgCard1);
            imageViewList.add(imgCard2);
            imageViewList.add(imgCard3);
            imageViewList.add(imgCard4);
            imageViewList.add(imgCard5);
            imageViewList.add(imgCard6);
            imageViewList.add(imgCard7);
            imageViewList.add(imgCard8);
        }
        if (layoutViewList != null) {
            layoutViewList.clear();
            layoutViewList.add(f1);
            layoutViewList.add(f2);
            layoutViewList.add(f3);
            layoutViewList.add(f4);
            layoutViewList.add(f5);
            layoutViewList.add(f6);
            layoutViewList.add(f7);
            layoutViewList.add(f8);
        }

        /*按钮布局*/
        bottomLl = new LinearLayout(context);
        // Button bar 702 wide and 76 tall, placed 12 units below the grid. It lines up with the
        // rows' 24-unit left margin and ends at the same 726 units.
        bottomLl.setLayoutParams(RSEngine.getLinearFrame(24,12,702,76));
        rootLl.addView(bottomLl);

        watchMoreLl = new LinearLayout(context);
        LinearLayout.LayoutParams watchMoreLp = RSEngine.getLinearParentSize();
        // Both buttons take weight 1, so they split the bar's width between them, with 12 units of
        // space after the see-more button.
        watchMoreLp.weight = 1;
        watchMoreLp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        watchMoreLl.setLayoutParams(watchMoreLp);
        watchMoreLl.setGravity(Gravity.CENTER);
        watchMoreLl.setBackgroundResource(R.drawable.shap_1affffff_4);
        watchMoreLl.setOrientation(LinearLayout.HORIZONTAL);
        bottomLl.addView(watchMoreLl);

        // The icon is left empty here and is loaded from the model's moreButtonPic2 URL in
        // setData.
        moreIcon = RSUIFactory.image(context, null, "", -1);
        LinearLayout.LayoutParams moreIconLp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(30), RSScreenUtils.SCREEN_VALUE(30));
        moreIconLp.gravity = Gravity.CENTER;
        moreIconLp.rightMargin = RSScreenUtils.SCREEN_VALUE(4);
        moreIcon.setLayoutParams(moreIconLp);
        watchMoreLl.addView(moreIcon);

        moreTitLab = RSUIFactory.textView(context, null, "查看更多", TYFont.shared().regular, 26, Color.WHITE);
        LinearLayout.LayoutParams moreTLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        moreTLp.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        moreTitLab.setLayoutParams(moreTLp);
        moreTitLab.setGravity(Gravity.CENTER);
        watchMoreLl.addView(moreTitLab);

        // Jumps only when the bound model says hasMore2. It first posts the click event when that
        // string is non-empty, then opens jumpUri2 with home and feed report parameters added. Any
        // exception is dropped, so a failed jump leaves the view as it was.
        watchMoreLl.setOnClickListener(v->{
            try {
                if (mModel != null && mModel.titleModel != null && mModel.titleModel.hasMore2){
                    if (!mModel.titleModel.clickDataPostString.isEmpty()) {
                        RSDataPost.shared().addEvent(mModel.titleModel.clickDataPostString);
                    }
                    BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),
                            IxsaTroReportParamUtils.addJumpUriParams(mModel.titleModel.jumpUri2, "home", "feed"));
                }
            }catch (Exception ignored){}
        });

        refreshLl = new LinearLayout(context);
        LinearLayout.LayoutParams refreshLp = RSEngine.getLinearParentSize();
        refreshLp.weight = 1;
        refreshLl.setLayoutParams(refreshLp);
        refreshLl.setGravity(Gravity.CENTER);
        refreshLl.setBackgroundResource(R.drawable.shap_1affffff_4);
        refreshLl.setOrientation(LinearLayout.HORIZONTAL);
        bottomLl.addView(refreshLl);

        refreshIcon = RSUIFactory.image(context, null, "", -1);
        LinearLayout.LayoutParams refreshIconLp = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(30), RSScreenUtils.SCREEN_VALUE(30));
        refreshIconLp.gravity = Gravity.CENTER;
         refreshIconLp.rightMargin = RSScreenUtils.SCREEN_VALUE(4);
        // Unlike the more icon, the refresh icon is a fixed local resource.
        refreshIcon.setImageResource(R.mipmap.ic_change_them);
        refreshIcon.setLayoutParams(refreshIconLp);
        refreshLl.addView(refreshIcon);

        refreshTitLab = RSUIFactory.textView(context, null, "换一批", TYFont.shared().regular, 26, Color.WHITE);
        LinearLayout.LayoutParams refreshTLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
         refreshTLp.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        refreshTitLab.setLayoutParams(refreshTLp);
        refreshTitLab.setGravity(Gravity.CENTER);
        refreshLl.addView(refreshTitLab);

        // Refresh runs in this order: compute the page count, advance the model's counters, rebind
        // the page, then report. It expects mModel to be bound; setData is what makes this button
        // visible.
        refreshLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //更新模余值
                contentRemainder = mModel.list.size() % showContentNum;
                //换一批要重置界面，计算出总页数
                int totalPage = mModel.list.size() / showContentNum + (contentRemainder > 0 ? 1 : 0);

                // refreshNum counts taps and is stored on the model, so it survives rebinds.
                // pageNum cycles through the pages: with 3 pages and refreshNum starting at 0,
                // taps give pages 1, 2, 0, 1 and so on.
                mModel.refreshNum++;
                //通过求余确定列表从哪一页开始显示
                mModel.pageNum = mModel.refreshNum % totalPage;
                // Rebinds the same model; setData reads the new pageNum to choose which items to
                // show.
                setData(mModel, false, -1);
                //换一批上报
                getRefString(mModel.channelId, mModel.resid);
                try {
                    // The exposure string for the new page goes out as a single-entry array. An
                    // empty string from getShowRepString sends nothing.
                    JSONArray showJsonArray = new JSONArray();
                    String repString = getShowRepString();
                    if (repString != null && repString.length() > 0) {
                        showJsonArray.put(repString);
                    }
                    Logcat.d("===========", "数据上报=" + showJsonArray);
                    if (showJsonArray.length() > 0)
                        RSDataPost.shared().addEventMulti(showJsonArray);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        setThemeColors();
    }

    /**
     * Applies theme colors only when theme data is ready; otherwise the views keep their init
     * colors. init is its only caller, so theme data that becomes ready later does not reach cells
     * that already exist.
     */
    private void setThemeColors() {
        /*主题化*/
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            try {
                String moreColor = TYTopicThemeUtils.getInstance().getMainHeadColor();
                // White is passed as the default color for the parsed theme string.
                mainHeaderColor = ColorUtils.parseRgba(moreColor, ContextCompat.getColor(getContext(), R.color.white));
                //a透明度
                float a = 0.1f;
                // The button background is the header color at 10% alpha, drawn as a rectangle
                // with 6dp rounded corners.
                int bgDefalutColor = ColorUtils.getColorWithAlpha(a, mainHeaderColor);
                int radius = ScreenUtils.dip2px(getContext(), 6);
                GradientDrawable gd = DrawableUtil.getRoundRectDrawable(new float[]{radius, radius, radius, radius,
                                radius, radius, radius, radius}, bgDefalutColor, 0, 0);

                refreshTitLab.setTextColor(mainHeaderColor);
                moreTitLab.setTextColor(mainHeaderColor);
                // Only the refresh button gets the themed background; the see-more button keeps
                // the drawable resource set in init.
                refreshLl.setBackground(gd);

                titLab1.setTextColor(mainHeaderColor);
                titLab2.setTextColor(mainHeaderColor);
                titLab3.setTextColor(mainHeaderColor);
                titLab4.setTextColor(mainHeaderColor);
                titLab5.setTextColor(mainHeaderColor);
                titLab6.setTextColor(mainHeaderColor);
                titLab7.setTextColor(mainHeaderColor);
                titLab8.setTextColor(mainHeaderColor);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Nothing is released when the item is detached.
     */
    @Override
    public void onItemDetached() {
    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        if (obj instanceof TYNewHomeListModel){
            mModel = (TYNewHomeListModel)obj;
            // The model sets the page size, so the row count and paging can differ from one model
            // to the next.
            showContentNum = mModel.showContentNum;

            // Change batch appears only when the list has more items than fit on one page.
            refreshLl.setVisibility(mModel.list.size() > showContentNum ? View.VISIBLE : View.GONE);
            // See more needs both hasMore2 and an empty more2 text. Its icon is reloaded from
            // moreButtonPic2 on each bind.
            if (mModel.titleModel != null && mModel.titleModel.hasMore2 && TextUtils.isEmpty(mModel.titleModel.more2)) {
                moreIcon.setImageUrl(mModel.titleModel.moreButtonPic2);
                watchMoreLl.setVisibility(VISIBLE);
            } else {
                watchMoreLl.setVisibility(GONE);
            }
            // Must come after both button visibility updates: the bar hides only when both buttons
            // are GONE.
            bottomLl.setVisibility(refreshLl.getVisibility() == View.VISIBLE || watchMoreLl.getVisibility() == VISIBLE ? VISIBLE : GONE);
            // With fewer items than one page, nothing below runs, so rows and slots keep whatever
            // the view showed before.
            if (mModel.list.size() >= showContentNum) {
                //根据接口返回的个数显示行数
                if (showContentNum == 2) {
                    layoutLine1.setVisibility(View.VISIBLE);
                    layoutLine2.setVisibility(View.GONE);
                    layoutLine3.setVisibility(View.GONE);
                    layoutLine4.setVisibility(View.GONE);
                }else if (showContentNum == 4) {
                    layoutLine1.setVisibility(View.VISIBLE);
                    layoutLine2.setVisibility(View.VISIBLE);
                    layoutLine3.setVisibility(View.GONE);
                    layoutLine4.setVisibility(View.GONE);
                }else if (showContentNum == 6) {
                    layoutLine1.setVisibility(View.VISIBLE);
                    layoutLine2.setVisibility(View.VISIBLE);
                    layoutLine3.setVisibility(View.VISIBLE);
                    layoutLine4.setVisibility(View.GONE);
                }else if (showContentNum == 8) {
                    layoutLine1.setVisibility(View.VISIBLE);
                    layoutLine2.setVisibility(View.VISIBLE);
                    layoutLine3.setVisibility(View.VISIBLE);
                    layoutLine4.setVisibility(View.VISIBLE);
                }
                try {
                    int index = 0;
                    boolean isLastPage = false;
                    //顺序显示布局索引
                    int showIndex = mModel.pageNum * showContentNum;
                    //更新模余值
                    contentRemainder = mModel.list.size() % showContentNum;
                    // Last list index of a full page, cut back to the remainder on a partial last
                    // page. Example: 10 items, size 4, page 2 gives 8 + 4 - 1 = 11, which is past
                    // the end. It becomes 8 + 2 - 1 = 9, and isLastPage is set.
                    int endIndex = mModel.pageNum * showContentNum + showContentNum - 1;
                    if (endIndex >= (mModel.list.size()) && contentRemainder > 0) {
                        endIndex = mModel.pageNum * showContentNum + contentRemainder - 1;
                        isLastPage = true;
                    }
                    // Binds only when the whole index range lies inside the list; a pageNum past
                    // the end binds nothing.
                    if ((showIndex >= 0) && (showIndex < mModel.list.size())
                            && (endIndex > 0) && (endIndex < mModel.list.size())
                            && (showIndex <= endIndex)) {
                        while (showIndex <= endIndex) {
                            // Slot for this list position; for example, list index 9 with size 4
                            // goes to slot 1.
                            index = showIndex % showContentNum;
                            if (titleViewList != null && !titleViewList.isEmpty() && (index >= 0) && (index < imageViewList.size())) {
                                setCurItemData(titleViewList.get(index), imageViewList.get(index),
                                        layoutViewList.get(index), mModel.list.get(showIndex));
                            }
                            showIndex++;
                        }
                    }

                    //模余值不为0时，说明是最后一页，最后一页不能存在完整四个，这时候要隐藏后面的。四个只是目前的举例，可以是其它同理
                    if (isLastPage && index >= 0 && index < layoutViewList.size() - 1 ) {
                        for (int noFilledCount = index + 1; noFilledCount < layoutViewList.size(); noFilledCount++) {
                            layoutViewList.get(noFilledCount).setVisibility(INVISIBLE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Fills one slot from one item: its title, cover image and tags, and a click handler bound to
     * that item.
     */
    private void setCurItemData(TextView titLab, TYTopicPageImageCardForFourPalaceGrid imgCard,
                                FrameLayout fl, TYNewHomeModel model){
        titLab.setText(model.title);
        String icon = model.iconUrl;
        // A non-empty gifCover replaces iconUrl as the cover.
        if (!TextUtils.isEmpty(model.gifCover))
            icon = model.gifCover;

        // Passes canPlay, hotStr, the tag URLs and the duration straight to the card, with an
        // empty string as the first argument.
        imgCard.setCardInfo("",model.canPlay, false, model.hotStr, model.typeTagUrl,
                model.tagUrl, model.videoDur, icon);

        // A clickable child would consume the touch itself, so the card, its image and its play
        // icon are made non-clickable and taps reach the frame's listener.
        imgCard.setClickable(false);
        imgCard.imgView.setClickable(false);
        imgCard.playIcon.setClickable(false);
        // Undoes any INVISIBLE state that an earlier partial last page set on this frame.
        fl.setVisibility(VISIBLE);
        // The listener is replaced on every bind, so it always refers to the item currently in the
        // slot.
        fl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //点击统计
                    RSDataPost.shared().addEvent(model.clickDataPostString);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),
                            IxsaTroReportParamUtils.addJumpUriParams(model.jumpUri,"home","ztmb011"));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 换一批上报
     */
    public void getRefString(String chid, String bkid) {
        // bkid is sent as both bkid and resid, and chid and bkid are concatenated in as given.
        String sb = "&act=3030&s2=&s3=&page=home&chid=" + chid + "&block=ztmb011&bkid=" + bkid + "&resid=" + bkid +
                "&rseat=change";
        RSDataPost.shared().addEvent(sb);
    }

    //当前页曝光上报数据
    public String getShowRepString() {
        // Builds three comma-separated lists in step: content ids, 1-based list positions and
        // content types. Each non-null item on the current page adds one entry to each list.
        String curCont = "", cttp = "", rseat = "";
        try {
            for (int i = 0; i < showContentNum; i++) {
                int curIndex = mModel.pageNum * showContentNum + i;
                // Slots past the end of the list are skipped, so a partial last page reports fewer
                // entries.
                if (curIndex < mModel.list.size()) {
                    TYNewHomeModel model = mModel.list.get(curIndex);
                    if (model != null) {
                        int curPosition = curIndex + 1;
                        if (curCont.length() == 0) {
                            curCont = curCont + model.contId;
                            rseat = rseat + curPosition;
                            cttp = cttp + model.contentType;
                        } else {
                            curCont = curCont + "," + model.contId;
                            rseat = rseat + "," + curPosition;
                            cttp = cttp + "," + model.contentType;
                        }
                    }
                }
            }
            // When the list spans more than one page, a final change marker is appended to rseat.
            // Example: page 1 of 10 items with size 4 reports the ids of items 5 to 8 and rseat
            // 5,6,7,8,change.
            if (mModel.list.size() > showContentNum) {
                String bhvr = "change";
                rseat = rseat + "," + bhvr;
            }
            // Appends cttp, cont and rseat to the model's own exposure string. Any exception
            // returns an empty string, which the refresh listener then does not send.
            return mModel.showDataPostString + "&cttp=" + cttp + "&cont=" + curCont + "&rseat=" + rseat;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
