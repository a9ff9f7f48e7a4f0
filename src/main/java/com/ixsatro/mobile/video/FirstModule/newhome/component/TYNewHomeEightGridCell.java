/*
 * Builds and fills a home-feed block that shows eight content tiles in a two-column, four-row
 * grid, with a title cell above and a bottom bar holding a "see more" button and a "change batch"
 * button. init creates the whole view tree once. setData stores the list model in mModel and
 * copies one page of eight items into the tiles, with the page chosen by the model's pageNum. The
 * refresh listener advances the model's refreshNum and pageNum, redraws through setData and posts
 * a change event and a show event for the new page. Tile click handlers read mModel and its
 * pageNum when tapped, so they follow whichever page is on screen.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCardForFourPalaceGrid;
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.json.JSONArray;

/**
 * Table row item for the eight-tile block. Every view is created in init, and setData only changes
 * text, images, visibility, click listeners and the grid container's frame.
 */
public class TYNewHomeEightGridCell extends RefTableBaseItem {
    /**
     * View type id under which this item is registered in its table.
     */
    public static final int viewType = 99983;

    /**
     * Container for the eight tiles and the bottom bar. setData moves it lower when the title
     * shows a top background picture and changes its height by list size.
     */
    public FrameLayout rootLayout = null;
    /**
     * Header row above the grid. It is fed the model's titleModel in setData and also supplies the
     * title's show-report string.
     */
    public TYNewHomeGridTitleCell titleCell = null;
    /**
     * Image card and two-line title label for tile 1. The pairs for tiles 2 to 8 follow the same
     * pattern, and tile n shows list item pageNum * 8 + (n - 1).
     */
    public TYImageCardForFourPalaceGrid imgCard1 = null;
    public TextView titLab1 = null;
    public TYImageCardForFourPalaceGrid imgCard2 = null;
    public TextView titLab2 = null;
    public TYImageCardForFourPalaceGrid imgCard3 = null;
    public TextView titLab3 = null;
    public TYImageCardForFourPalaceGrid imgCard4 = null;
    public TextView titLab4 = null;
    public TYImageCardForFourPalaceGrid imgCard5 = null;
    public TextView titLab5 = null;
    public TYImageCardForFourPalaceGrid imgCard6 = null;
    public TextView titLab6 = null;
    public TYImageCardForFourPalaceGrid imgCard7 = null;
    public TextView titLab7 = null;
    public TYImageCardForFourPalaceGrid imgCard8 = null;
    public TextView titLab8 = null;

    /**
     * Bottom-bar views. refreshLl holds "换一批" (change batch), and watchMoreLl holds "查看更多" (see
     * more), whose text is replaced by titleModel.more2.
     */
    public TextView refreshTitLab = null;
    public LinearLayout refreshLl = null;
    public LinearLayout watchMoreLl = null;
    public TextView moreTitLab = null;

    /**
     * Tile frames f1 to f8 each wrap one card and one title label. These frames, not the cards,
     * carry the tile click listeners.
     */
    private FrameLayout f1;
    private FrameLayout f2;
    private FrameLayout f3;
    private FrameLayout f4;
    private FrameLayout f5;
    private FrameLayout f6;
    private FrameLayout f7;
    private FrameLayout f8;

    /**
     * Model currently bound. It is shared by setData, both bottom-bar listeners, the tile
     * listeners and getShowRepString, and it also stores the paging state refreshNum and pageNum.
     */
    public TYNewHomeListModel mModel = null;
    private boolean isAdd = false;

    public TYNewHomeEightGridCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeEightGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeEightGridCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the fixed view tree. All RSRect values are in the 750-unit design space that
     * RSEngine.getFrame and RSScreenUtils.SCREEN_VALUE scale to the screen. The grid container
     * starts at y 88, below the title cell.
     */
    public void init(Context context) {
        this.setClickable(true);
        this.setLayoutParams(RSEngine.getContentSize());
        this.setBackgroundColor(Color.parseColor("#FFFFFF"));

        // The title cell is added before rootLayout, so rootLayout is drawn over it wherever the
        // two overlap.
        titleCell = new TYNewHomeGridTitleCell(context);
        titleCell.setLayoutParams(RSEngine.getContentSize());
        this.addView(titleCell);

        rootLayout = new FrameLayout(context);
        // Default frame with the grid starting 88 units down. setData resets this frame on every
        // bind, choosing 88 or 130.
        rootLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 88, 750, 1336)));
        this.addView(rootLayout);

        f1 = new FrameLayout(context);
        // Tile layout: columns start at x 24 and x 380, and rows at y 12, 324, 636 and 948, so
        // rows are 312 units apart. Each tile is 346 by 288.
        f1.setLayoutParams(RSEngine.getFrame(new RSRect(24, 12, 346, 288)));
        rootLayout.addView(f1);

        CardView cardView1 = new CardView(context);
        cardView1.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        // The rounded card holds only the 346 by 194 image area. The title sits below it, at y 208
        // inside the same tile frame.
        cardView1.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f1.addView(cardView1);

        // The card's size is passed to the image card as well, so it lays out inside the clipping
        // CardView at the same size.
        imgCard1 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView1.addView(imgCard1);

        // Title label starts empty and is filled in setData. It is 80 units tall, which fits the
        // two lines allowed below with 2 units of extra spacing.
        titLab1 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab1.setGravity(Gravity.TOP | Gravity.START);
        titLab1.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        // Longer titles are cut to two lines and end in an ellipsis.
        titLab1.setMaxLines(2);
        titLab1.setEllipsize(TextUtils.TruncateAt.END);
        f1.addView(titLab1);

        f2 = new FrameLayout(context);
        // Tile 2: right column, first row. Tiles alternate left and right, so odd tiles are in the
        // left column and even tiles in the right.
        f2.setLayoutParams(RSEngine.getFrame(new RSRect(380, 12, 346, 288)));
        rootLayout.addView(f2);

        CardView cardView2 = new CardView(context);
        cardView2.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView2.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f2.addView(cardView2);

        imgCard2 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView2.addView(imgCard2);

        titLab2 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab2.setGravity(Gravity.TOP | Gravity.START);
        titLab2.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab2.setMaxLines(2);
        titLab2.setEllipsize(TextUtils.TruncateAt.END);
        f2.addView(titLab2);

        f3 = new FrameLayout(context);
        // Tile 3 starts the second row, 312 units below the first.
        f3.setLayoutParams(RSEngine.getFrame(new RSRect(24, 324, 346, 288)));
        rootLayout.addView(f3);

        CardView cardView3 = new CardView(context);
        cardView3.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView3.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f3.addView(cardView3);

        imgCard3 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView3.addView(imgCard3);

        titLab3 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab3.setGravity(Gravity.TOP | Gravity.START);
        titLab3.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab3.setMaxLines(2);
        titLab3.setEllipsize(TextUtils.TruncateAt.END);
        f3.addView(titLab3);

        f4 = new FrameLayout(context);
        f4.setLayoutParams(RSEngine.getFrame(new RSRect(380, 324, 346, 288)));
        rootLayout.addView(f4);

        CardView cardView4 = new CardView(context);
        cardView4.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView4.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f4.addView(cardView4);

        imgCard4 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView4.addView(imgCard4);

        titLab4 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab4.setGravity(Gravity.TOP | Gravity.START);
        titLab4.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab4.setMaxLines(2);
        titLab4.setEllipsize(TextUtils.TruncateAt.END);
        f4.addView(titLab4);

        f5 = new FrameLayout(context);
        // Tile 5: left column, third row at y 636.
        f5.setLayoutParams(RSEngine.getFrame(new RSRect(24, 636, 346, 288)));
        rootLayout.addView(f5);

        CardView cardView5 = new CardView(context);
        cardView5.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView5.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f5.addView(cardView5);

        imgCard5 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView5.addView(imgCard5);

        titLab5 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab5.setGravity(Gravity.TOP | Gravity.START);
        titLab5.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab5.setMaxLines(2);
        titLab5.setEllipsize(TextUtils.TruncateAt.END);
        f5.addView(titLab5);

        f6 = new FrameLayout(context);
        f6.setLayoutParams(RSEngine.getFrame(new RSRect(380, 636, 346, 288)));
        rootLayout.addView(f6);

        CardView cardView6 = new CardView(context);
        cardView6.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView6.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f6.addView(cardView6);

        imgCard6 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView6.addView(imgCard6);

        titLab6 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab6.setGravity(Gravity.TOP | Gravity.START);
        titLab6.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab6.setMaxLines(2);
        titLab6.setEllipsize(TextUtils.TruncateAt.END);
        f6.addView(titLab6);

        f7 = new FrameLayout(context);
        // Tile 7: left column, fourth row at y 948. Its 288-unit height ends at y 1236, just above
        // the bottom bar at 1260.
        f7.setLayoutParams(RSEngine.getFrame(new RSRect(24, 948, 346, 288)));
        rootLayout.addView(f7);

        CardView cardView7 = new CardView(context);
        cardView7.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView7.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f7.addView(cardView7);

        imgCard7 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView7.addView(imgCard7);

        titLab7 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab7.setGravity(Gravity.TOP | Gravity.START);
        titLab7.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab7.setMaxLines(2);
        titLab7.setEllipsize(TextUtils.TruncateAt.END);
        f7.addView(titLab7);

        f8 = new FrameLayout(context);
        f8.setLayoutParams(RSEngine.getFrame(new RSRect(380, 948, 346, 288)));
        rootLayout.addView(f8);

        CardView cardView8 = new CardView(context);
        cardView8.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView8.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f8.addView(cardView8);

        imgCard8 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView8.addView(imgCard8);

        titLab8 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab8.setGravity(Gravity.TOP | Gravity.START);
        titLab8.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab8.setMaxLines(2);
        titLab8.setEllipsize(TextUtils.TruncateAt.END);
        f8.addView(titLab8);

        LinearLayout bottomLinearLayout = new LinearLayout(context);
        // Bottom bar, 702 units wide at x 24, matching the grid's outer edges (24 + 702 = 726 =
        // 380 + 346). It spans y 1260 to 1336 in the grid container.
        bottomLinearLayout.setLayoutParams(RSEngine.getFrame(new RSRect(24, 1260, 702, 76)));
        rootLayout.addView(bottomLinearLayout);

        watchMoreLl = new LinearLayout(context);
        LinearLayout.LayoutParams moreLlParam = RSEngine.getLinearParentSize();
        // Both buttons use weight 1, so they split the bar equally when both are visible. When
        // "see more" is GONE, the refresh button takes the full width.
        moreLlParam.weight = 1.0f;
        // The 12-unit gap between the two buttons is the right margin of "see more", which
        // disappears together with it.
        moreLlParam.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        watchMoreLl.setLayoutParams(moreLlParam);
        watchMoreLl.setGravity(Gravity.CENTER);
        watchMoreLl.setBackgroundResource(R.drawable.shap_new_home_wonderful_refresh);
        watchMoreLl.setOrientation(LinearLayout.HORIZONTAL);
        bottomLinearLayout.addView(watchMoreLl);

        moreTitLab = RSUIFactory.textView(context, null, "查看更多", TYFont.shared().regular, 26, Color.parseColor("#00B34A"));
        LinearLayout.LayoutParams moreParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParam.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        moreTitLab.setLayoutParams(moreParam);
        moreTitLab.setGravity(Gravity.CENTER);
        watchMoreLl.addView(moreTitLab);

        // "See more" opens titleModel.jumpUri2 with "home" and "feed" report params appended. Any
        // exception, including those from a missing model field, is caught and dropped without
        // logging.
        watchMoreLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Acts only when hasMore2 is set. setData also hides this button unless
                    // hasMore2 is set and more2 is non-empty.
                    if (mModel != null && mModel.titleModel != null && mModel.titleModel.hasMore2) {
                        // The click report is posted before navigating, and only when a click
                        // string is present.
                        if (mModel.titleModel.clickDataPostString.length() > 0) {
                            RSDataPost.shared().addEvent(mModel.titleModel.clickDataPostString);
                        }

                        // The caller gets the jump URI with source params appended by
                        // IxsaTroReportParamUtils. The result is routed through BaseViewUtils, not
                        // RSRouter, which the tiles use.
                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.titleModel.jumpUri2, "home", "feed");

                        BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()),jumpUri);
                    }
                } catch (Exception e) {
                }
            }
        });

        refreshLl = new LinearLayout(context);
        LinearLayout.LayoutParams refreshLlParam = RSEngine.getLinearParentSize();
        refreshLlParam.weight = 1.0f;
        refreshLl.setLayoutParams(refreshLlParam);
        refreshLl.setGravity(Gravity.CENTER);
        refreshLl.setBackgroundResource(R.drawable.shap_new_home_wonderful_refresh);
        refreshLl.setOrientation(LinearLayout.HORIZONTAL);
        bottomLinearLayout.addView(refreshLl);

        refreshTitLab = RSUIFactory.textView(context, null, "换一批", TYFont.shared().regular, 26, Color.parseColor("#00B34A"));
        LinearLayout.LayoutParams refreshParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        refreshParam.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        refreshTitLab.setLayoutParams(refreshParam);
        refreshTitLab.setGravity(Gravity.CENTER);
        refreshLl.addView(refreshTitLab);

        // "Change batch" advances to the next full page of eight items, redraws the tiles, posts
        // the change event and then posts the show event for the new page.
        refreshLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only complete groups of eight count as pages. setData shows this button only
                // when the list holds at least 16 items, so the divisor is at least 2 here. For
                // example, 20 items give 2 pages, and items 16 to 19 are never shown.
                int maxGroupNum = mModel.list.size() / 8;
                mModel.refreshNum = mModel.refreshNum + 1;
                // refreshNum grows on every tap, and the modulo wraps it onto a page. With 24
                // items (3 pages), refreshNum 1, 2 and 3 give pages 1, 2 and 0.
                int pageNum = mModel.refreshNum % maxGroupNum;
                mModel.pageNum = pageNum;
                // Re-binds the same model. setData reads the pageNum just stored and copies items
                // pageNum * 8 to pageNum * 8 + 7 into the tiles.
                TYNewHomeEightGridCell.this.setData(mModel, false, -1);
                // Posts the "change" event for this block, tagged with the model's channel id.
                getRefString(mModel.channelId);
                try {
                    JSONArray array = new JSONArray();
                    // Built after pageNum is updated, so it lists the eight items now visible.
                    String showPostString = getShowRepString();
                    if (showPostString != null && showPostString.length() > 0) {
                        array.put(showPostString);
                    }
                    Logcat.d("===========", "数据上报=" + array);
                    // The show event is sent only when a non-empty string came back.
                    // getShowRepString returns "" when it fails.
                    if (array.length() > 0) {
                        RSDataPost.shared().addEventMulti(array);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds a TYNewHomeListModel and ignores other data types. is_quick and position are not read.
     * It can be called again with the same model, as the refresh listener does, and then redraws
     * the current page.
     */
    @Override
    public void setData(Object data, boolean is_quick, int position) {
        try {
            // Anything other than a list model leaves the item unchanged, including the previously
            // bound mModel.
            if (data instanceof TYNewHomeListModel) {
                TYNewHomeListModel listModel = (TYNewHomeListModel) data;
                TYNewHomeListModel model = listModel;
                mModel = model;

                TYTitleModel titleModel = model.titleModel;
                titleCell.setData(titleModel);
                // A title with a top background picture is taller, so the grid starts at y 130
                // instead of 88. A fresh frame is set each time because cells can be rebound to
                // models with and without the picture.
                if (titleModel != null && !TextUtils.isEmpty(titleModel.topBgPic)) {
                    rootLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 130, 750, 1336)));
                } else {
                    rootLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 88, 750, 1336)));
                }
                // "See more" needs both the flag and a label text. Without either, the button is
                // GONE and refresh fills the bar.
                if (titleModel != null && titleModel.hasMore2 && !TextUtils.isEmpty(titleModel.more2)) {
                    moreTitLab.setText(titleModel.more2);
                    watchMoreLl.setVisibility(View.VISIBLE);
                } else {
                    watchMoreLl.setVisibility(View.GONE);
                }
                // Runs after the frame reset above, which always reinstates height 1336, so only
                // this step decides the final height. With 16 or more items (two or more full
                // pages) the container keeps 1336, which includes the bottom bar.
                if (mModel.list.size() >= 16) {
                    refreshLl.setVisibility(View.VISIBLE);
                    rootLayout.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(1336);
                } else {
                    refreshLl.setVisibility(View.GONE);
                    // 1248 ends above the bar's top edge at 1260, so the grid container with fewer
                    // than 16 items is cut short before the bottom-bar row.
                    rootLayout.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(1248);
                }

                // With fewer than eight items no tile is written, and the tiles keep whatever a
                // previous bind put into them.
                if (mModel.list.size() >= 8) {
                    // Walks the whole list and writes a tile only when i matches one of the eight
                    // indices of the current page. With pageNum 1, indices 8 to 15 go to tiles 1
                    // to 8, and every other index is skipped.
                    for (int i = 0; i < mModel.list.size(); i++) {
                        if (i == mModel.pageNum * 8) {
                            titLab1.setText(mModel.list.get(i).title);

                            // An animated cover, when present, takes precedence over the static
                            // icon.
                            String imgUrl = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                imgUrl = mModel.list.get(i).gifCover;
                            }

                            // The empty first argument and false third argument are fixed for
                            // every tile. The other fields come from the list item.
                            imgCard1.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);

                            // The card and its inner views are made non-clickable so taps fall
                            // through to the tile frame f1, which holds the listener.
                            imgCard1.setClickable(false);
                            imgCard1.imgView.setClickable(false);
                            imgCard1.playIcon.setClickable(false);
                            // The listener is replaced on every bind. It recomputes the item index
                            // from mModel.pageNum at tap time, so it opens the item currently
                            // shown. It posts the item's click report, then routes to its jumpUri
                            // with "home" and "eight_grid_op" params added.
                            f1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (i == mModel.pageNum * 8 + 1) {
                            // Tile 2 guards its list reads with i < size. The loop bound already
                            // keeps i below size, so the tile is filled the same way as the
                            // others.
                            if (i < listModel.list.size()) {
                                titLab2.setText(listModel.list.get(i).title);
                            }

                            // Starts empty. It is replaced by the icon or the animated cover when
                            // the item is read below.
                            String imgUrl = "";

                            if (i < mModel.list.size()) {
                                imgUrl = mModel.list.get(i).iconUrl;
                                if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                    imgUrl = mModel.list.get(i).gifCover;
                                }
                                imgCard2.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);
                            }

                            imgCard2.setClickable(false);
                            imgCard2.imgView.setClickable(false);
                            imgCard2.playIcon.setClickable(false);
                            f2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8 + 1).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8 + 1).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (i == mModel.pageNum * 8 + 2) {
                            // Tiles 3 to 8 repeat tile 1's steps for offsets 2 to 7: title,
                            // cover-or-icon image, non-clickable card and a frame listener that
                            // re-reads pageNum when tapped.
                            titLab3.setText(listModel.list.get(i).title);

                            String imgUrl = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                imgUrl = mModel.list.get(i).gifCover;
                            }
                            imgCard3.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);
                            imgCard3.setClickable(false);
                            imgCard3.imgView.setClickable(false);
                            imgCard3.playIcon.setClickable(false);
                            f3.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8 + 2).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8 + 2).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (i == mModel.pageNum * 8 + 3) {
                            titLab4.setText(listModel.list.get(i).title);

                            String imgUrl = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                imgUrl = mModel.list.get(i).gifCover;
                            }
                            imgCard4.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);

                            imgCard4.setClickable(false);
                            imgCard4.imgView.setClickable(false);
                            imgCard4.playIcon.setClickable(false);
                            f4.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8 + 3).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8 + 3).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (i == mModel.pageNum * 8 + 4) {
                            titLab5.setText(listModel.list.get(i).title);

                            String imgUrl = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                imgUrl = mModel.list.get(i).gifCover;
                            }
                            imgCard5.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);

                            imgCard5.setClickable(false);
                            imgCard5.imgView.setClickable(false);
                            imgCard5.playIcon.setClickable(false);
                            f5.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8 + 4).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8 + 4).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (i == mModel.pageNum * 8 + 5) {
                            titLab6.setText(listModel.list.get(i).title);

                            String imgUrl = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                imgUrl = mModel.list.get(i).gifCover;
                            }
                            imgCard6.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);

                            imgCard6.setClickable(false);
                            imgCard6.imgView.setClickable(false);
                            imgCard6.playIcon.setClickable(false);
                            f6.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8 + 5).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8 + 5).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (i == mModel.pageNum * 8 + 6) {
                            titLab7.setText(listModel.list.get(i).title);

                            String imgUrl = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                imgUrl = mModel.list.get(i).gifCover;
                            }
                            imgCard7.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);

                            imgCard7.setClickable(false);
                            imgCard7.imgView.setClickable(false);
                            imgCard7.playIcon.setClickable(false);
                            f7.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8 + 6).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8 + 6).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else if (i == mModel.pageNum * 8 + 7) {
                            // Last slot of the page, index pageNum * 8 + 7. With pageNum 0 this is
                            // list item 7.
                            titLab8.setText(listModel.list.get(i).title);

                            String imgUrl = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                imgUrl = mModel.list.get(i).gifCover;
                            }
                            imgCard8.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, imgUrl);

                            imgCard8.setClickable(false);
                            imgCard8.imgView.setClickable(false);
                            imgCard8.playIcon.setClickable(false);
                            f8.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // Any exception while reporting or routing is printed and
                                        // the tap has no further effect.
                                        RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 8 + 7).clickDataPostString);
                                        String jumpUri = IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 8 + 7).jumpUri, "home", "eight_grid_op");
                                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), jumpUri);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during binding stops the remaining tile updates. Tiles already written
            // keep their new contents, and the rest keep their old ones.
            e.printStackTrace();
        }
    }

    /**
     * Nothing is released or reset when the item leaves the table. Views, listeners and mModel
     * stay as they are.
     */
    @Override
    public void onItemDetached() {

    }

    /**
     * Posts the "change batch" report for this block at once. channelCode is placed into the chid
     * field, and null becomes the text "null" through string concatenation.
     */
    public void getRefString(String channelCode) {
        // Fixed report query: block eight_grid_op, page home, rseat change. Only chid varies.
        String dataPostString = "&act=3030&s2=&s3=&page=home&chid=" + channelCode + "&block=eight_grid_op&bkid=&bty=3&aid=&resid=&origin=&abtest=&rseat=change";
        RSDataPost.shared().addEvent(dataPostString);
    }

    /**
     * Builds the show report for the current page. It appends comma-joined content types, content
     * ids and seat numbers for the up to eight visible items to the model's showDataPostString. It
     * returns "" if anything throws, for example when mModel is null.
     */
    public String getShowRepString() {
        String repContType = "";
        String repCont = "";
        String repSeat = "";

        try {
            // Covers the eight slots of the current page. Indices past the end of the list and
            // null items are skipped, so fewer than eight entries may be joined.
            for (int i = 0; i < 8; i++) {
                int index = mModel.pageNum * 8 + i;
                if (index < mModel.list.size()) {
                    TYNewHomeModel itemModel = mModel.list.get(index);
                    if (itemModel != null) {
                        // The separator is chosen by whether repCont is still empty. The first
                        // item written gets no leading comma, and every later one does.
                        if (repCont.length() == 0) {
                            repCont += itemModel.contId;
                            // Seats are 1-based positions in the whole list, not in the page. Page
                            // 1 reports seats 9 to 16.
                            repSeat += (index + 1);
                            repContType += itemModel.contentType;
                        } else {
                            repCont += "," + itemModel.contId;
                            repSeat += ("," + (index + 1));
                            repContType += ("," + itemModel.contentType);
                        }
                    }
                }
            }

            // Lists with more than eight items get an extra "change" seat appended. For page 0 of
            // 16 items the seats read "1,2,3,4,5,6,7,8,change".
            if (mModel.list.size() > 8) {
                repSeat += ",change";
            }

            // Example for two items with ids a and b and types 1 and 2 on page 0 of a 16-item
            // list: showDataPostString + "&cttp=1,2&cont=a,b&rseat=1,2,change".
            return mModel.showDataPostString + "&cttp=" + repContType + "&cont=" + repCont + "&rseat=" + repSeat;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after an exception. The refresh listener treats this empty result as
        // "nothing to post".
        return "";
    }

    /**
     * Delegates the title's show report to the title cell. It returns "" only when no title cell
     * exists, which init never leaves.
     */
    public String getTitleShowRepString() {
        if (titleCell != null) {
            return titleCell.getShowRepString();
        }
        return "";
    }
}
