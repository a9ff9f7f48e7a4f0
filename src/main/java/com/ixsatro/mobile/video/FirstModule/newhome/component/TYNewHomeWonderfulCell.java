/*
 * Renders a white list cell with a two-by-two grid of cards, each an image card over a two-line
 * title, plus a full-width refresh button below the grid. setData takes a TYNewHomeListModel and
 * fills the four slots from list indices pageNum*4 through pageNum*4+3. The refresh button's
 * handler advances the model's own page counters and calls setData again, then posts a refresh
 * event and an exposure record for the new page. Because the paging state lives on the model
 * object, the page shown stays the same as long as that model instance is passed back in. All
 * positions and sizes are given in 750-wide design units and passed through RSEngine.getFrame or
 * RSScreenUtils.SCREEN_VALUE.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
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
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.json.JSONArray;

public class TYNewHomeWonderfulCell extends RefTableBaseItem {

    public static final int viewType = 99990;

    /**
     * Full-size white backing whose height setData switches between 724 and 624 together with the
     * cell's own height.
     */
    private FrameLayout bg;
    /**
     * Each frame holds one card and its title and carries that slot's tap listener, which setData
     * sets; frames 1 and 2 form the top row and frames 3 and 4 the bottom row.
     */
    private FrameLayout frame3;
    private FrameLayout frame1;
    private FrameLayout frame2;
    private FrameLayout frame4;
    public TYImageCardForFourPalaceGrid imgCard1 = null;
    public TextView titLab1 = null;
    public TYImageCardForFourPalaceGrid imgCard2 = null;
    public TextView titLab2 = null;
    public TYImageCardForFourPalaceGrid imgCard3 = null;
    public TextView titLab3 = null;
    public TYImageCardForFourPalaceGrid imgCard4 = null;
    public TextView titLab4 = null;
    public TextView refreshTitLab = null;
    public LinearLayout refreshLl = null;

    /**
     * Model last passed to setData. The refresh handler and every slot's tap listener read list
     * and pageNum from it at click time, so setData must have run before any of them fire.
     */
    public TYNewHomeListModel mModel = null;
    private boolean isAdd = false;
    public TYNewHomeWonderfulCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeWonderfulCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeWonderfulCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // Starts at the full 724 height, which covers the grid plus the refresh row; setData
        // shrinks it to 624 when the row is hidden.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 724)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));

        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 724)));
        addView(bg);

        frame1 = new FrameLayout(context);
        // Each slot is 346 wide and 288 tall: a 194 image, a 14 gap and an 80 title area. The
        // right column starts at x 380 and the bottom row at y 324, which leaves 10 units between
        // columns and 24 between rows.
        frame1.setLayoutParams(RSEngine.getFrame(new RSRect(24, 12, 346, 288)));
        addView(frame1);

        CardView cardView1 = new CardView(context);
        // The CardView clips the image card to rounded corners of radius 12 design units.
        cardView1.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView1.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        frame1.addView(cardView1);

        imgCard1 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView1.addView(imgCard1);

        // Titles start at y 208, 14 units below the image. They are capped at two lines with a
        // trailing ellipsis so long text stays inside the 80-unit area.
        titLab1 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab1.setGravity(Gravity.TOP|Gravity.START);
        titLab1.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab1.setMaxLines(2);
        titLab1.setEllipsize(TextUtils.TruncateAt.END);
        frame1.addView(titLab1);

        frame2 = new FrameLayout(context);
        frame2.setLayoutParams(RSEngine.getFrame(new RSRect(380, 12, 346, 288)));
        addView(frame2);

        CardView cardView2 = new CardView(context);
        cardView2.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView2.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        frame2.addView(cardView2);

        imgCard2 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView2.addView(imgCard2);

        titLab2 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab2.setGravity(Gravity.TOP|Gravity.START);
        titLab2.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab2.setMaxLines(2);
        titLab2.setEllipsize(TextUtils.TruncateAt.END);
        frame2.addView(titLab2);

        frame3 = new FrameLayout(context);
        frame3.setLayoutParams(RSEngine.getFrame(new RSRect(24, 324, 346, 288)));
        addView(frame3);

        CardView cardView3 = new CardView(context);
        cardView3.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView3.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        frame3.addView(cardView3);

        imgCard3 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView3.addView(imgCard3);

        titLab3 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab3.setGravity(Gravity.TOP|Gravity.START);
        titLab3.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab3.setMaxLines(2);
        titLab3.setEllipsize(TextUtils.TruncateAt.END);
        frame3.addView(titLab3);

        frame4 = new FrameLayout(context);
        frame4.setLayoutParams(RSEngine.getFrame(new RSRect(380, 324, 346, 288)));
        addView(frame4);

        CardView cardView4 = new CardView(context);
        cardView4.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView4.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        frame4.addView(cardView4);

        imgCard4 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView4.addView(imgCard4);

        titLab4 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab4.setGravity(Gravity.TOP|Gravity.START);
        titLab4.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab4.setMaxLines(2);
        titLab4.setEllipsize(TextUtils.TruncateAt.END);
        frame4.addView(titLab4);

        refreshLl = new LinearLayout(context);
        // The refresh row runs from y 636 to 712, so the cell needs its 724 height only while this
        // row is visible.
        refreshLl.setLayoutParams(RSEngine.getFrame(new RSRect(24, 636, 702, 76)));
        refreshLl.setGravity(Gravity.CENTER);
        refreshLl.setBackgroundResource(R.drawable.shap_new_home_wonderful_refresh);
        refreshLl.setOrientation(LinearLayout.HORIZONTAL);
        addView(refreshLl);

        // No rect is given here; the LinearLayout params below size the label to wrap its content,
        // and the parent's centre gravity places it.
        refreshTitLab = RSUIFactory.textView(context, null, "换一批", TYFont.shared().regular, 26, Color.parseColor("#00B34A"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        refreshTitLab.setLayoutParams(layoutParams);
        refreshTitLab.setGravity(Gravity.CENTER);
        refreshLl.addView(refreshTitLab);

        refreshLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Number of whole pages of four; items past the last full group are never shown.
                // The button only becomes visible with 8 or more items, so refNum is then at least
                // 2. Example: with 10 items refNum is 2, successive taps set pageNum to 1, 0, 1,
                // and so on, and items 8 and 9 stay hidden.
                int refNum = mModel.list.size() / 4;
                mModel.refreshNum++;
                // refreshNum keeps counting up, and the modulo wraps it back into the range 0 to
                // refNum-1.
                mModel.pageNum = mModel.refreshNum % refNum;
                // Redraws the same model at the new page, so the slot contents and their listeners
                // follow the new pageNum.
                setData(mModel, false, -1);

                //刷新埋点
                getRefString(mModel.channelId, mModel.resid);

                try {
                    JSONArray dataJSONArray = new JSONArray(); //数据上报json
                    // Exposure record for the items now on screen, posted only when non-empty;
                    // getShowRepString returns an empty string if building the record throws.
                    String cellPostData = getShowRepString();
                    if(cellPostData != null && cellPostData.length() > 0) {
                        dataJSONArray.put(cellPostData);
                    }
                    Logcat.d("===========", "数据上报=" + dataJSONArray);
                    if(dataJSONArray.length() > 0) {
                        RSDataPost.shared().addEventMulti(dataJSONArray);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        // Any other object type leaves the cell as it was.
        if(obj instanceof TYNewHomeListModel) {
            TYNewHomeListModel model = (TYNewHomeListModel)obj;
            mModel = model;
            // The refresh row is shown only when the list holds at least two full pages.
            refreshLl.setVisibility(model.list.size() >= 8 ? View.VISIBLE : View.GONE);

            // With fewer than four items no slot is filled, and the cell keeps whatever it showed
            // before.
            if(mModel.list.size() >= 4) {
                // Walks the whole list, but only the four indices of the current page match a
                // branch. A slot whose index lies past the end of the list is never reached and
                // keeps its previous content. Example: pageNum 1 with 8 items fills the slots from
                // items 4 to 7.
                for (int i=0; i<mModel.list.size(); i++) {
                    if(i == mModel.pageNum * 4) {
                        titLab1.setText(mModel.list.get(i).title);
                        // Uses the animated cover when gifCover is non-empty and falls back to
                        // iconUrl otherwise.
                        String f4GifCover = mModel.list.get(i).iconUrl;
                        if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                            f4GifCover = mModel.list.get(i).gifCover;
                        }
                        imgCard1.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, f4GifCover);
                        // Making the card and its inner views non-clickable lets the tap reach
                        // frame1's listener instead of being consumed by the card.
                        imgCard1.setClickable(false);
                        imgCard1.imgView.setClickable(false);
                        imgCard1.playIcon.setClickable(false);
                        // The listener reads pageNum again when tapped instead of capturing i, so
                        // after a refresh it opens the item now shown in this slot. It posts that
                        // item's click event, then routes to its jumpUri tagged with home and
                        // four_grid_op; any exception is printed and swallowed.
                        frame1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 4).clickDataPostString);
                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 4).jumpUri, "home", "four_grid_op"));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if(i == mModel.pageNum * 4 + 1) {
                        if(i < model.list.size()) {
                            titLab2.setText(model.list.get(i).title);
                        }
                        if(i < mModel.list.size()) {
                            String f4GifCover = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                f4GifCover = mModel.list.get(i).gifCover;
                            }
                            imgCard2.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, f4GifCover);
                        }
                        imgCard2.setClickable(false);
                        imgCard2.imgView.setClickable(false);
                        imgCard2.playIcon.setClickable(false);
                        // Same pattern as slot 1, one index further into the page.
                        frame2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum*4+1).clickDataPostString);
                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum*4+1).jumpUri, "home", "four_grid_op"));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if(i == mModel.pageNum * 4 + 2) {
                        titLab3.setText(model.list.get(i).title);
                        String f4GifCover = mModel.list.get(i).iconUrl;
                        if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                            f4GifCover = mModel.list.get(i).gifCover;
                        }
                        imgCard3.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, f4GifCover);
                        imgCard3.setClickable(false);
                        imgCard3.imgView.setClickable(false);
                        imgCard3.playIcon.setClickable(false);
                        frame3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum*4+2).clickDataPostString);
                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum*4+2).jumpUri, "home", "four_grid_op"));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else if(i == mModel.pageNum * 4 + 3) {
                        titLab4.setText(model.list.get(i).title);
                        String f4GifCover = mModel.list.get(i).iconUrl;
                        if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                            f4GifCover = mModel.list.get(i).gifCover;
                        }
                        imgCard4.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, f4GifCover);
                        imgCard4.setClickable(false);
                        imgCard4.imgView.setClickable(false);
                        imgCard4.playIcon.setClickable(false);
                        frame4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum*4+3).clickDataPostString);
                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum*4+3).jumpUri, "home", "four_grid_op"));
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            }

            // Eight or more items means the refresh row is visible, so the cell keeps its full 724
            // height. Otherwise it drops to 624, which is 12 units past the bottom row's end at
            // 612.
            if(mModel.list.size() >= 8) {
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(724);
                bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(724);
            } else {
                getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(624);
                bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(624);
            }
        }
    }

    /** 刷新埋点 */
    public void getRefString(String chid, String resid) {
        // Posts the refresh event directly and returns nothing. The query string is fixed except
        // for chid and resid, and resid fills both bkid and resid.
        String base = "&act=3030&s2=&s3=&page=home&chid=" + chid + "&block=four_grid_op&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=&rseat=change";
        RSDataPost.shared().addEvent(base);
    }

    /** 获取上报字符串 */
    public String getShowRepString() {
        // The three lists start empty and gain values only for items present on the current page.
        // base is assigned only at the end, so any exception leaves it empty, and the empty string
        // is what is returned.
        String base = "";
        String cont = "";
        String rseat = "";
        String cttp = "";
        try {
            for (int i=0; i<4; i++) {
                // rseat records 1-based positions in the whole list, not within the page. Example:
                // pageNum 1 with 8 items gives four content ids and rseat 5,6,7,8.
                int tempIndex = mModel.pageNum * 4 + i;
                if(tempIndex < mModel.list.size()) {
                    TYNewHomeModel mediaInfo = mModel.list.get(tempIndex);
                    // Null entries are skipped without leaving an empty field in the
                    // comma-separated lists.
                    if(mediaInfo != null) {
                        // While cont is still empty, a value is written without a leading comma.
                        if(cont.length() == 0) {
                            cont += mediaInfo.contId;
                            rseat += (tempIndex + 1);
                            cttp += mediaInfo.contentType;
                        } else {
                            cont += "," + mediaInfo.contId;
                            rseat += "," + (tempIndex + 1);
                            cttp += "," + mediaInfo.contentType;
                        }
                    }
                }
            }

            // A list longer than one page appends the change marker after the positions.
            if(mModel.list.size() > 4) {
                rseat += ",change";
            }

            // The result is the model's base exposure string with cttp, cont and rseat appended as
            // query parameters.
            base = mModel.showDataPostString + "&cttp=" + cttp + "&cont=" + cont + "&rseat=" + rseat;
        }catch (Exception e) {
            e.printStackTrace();
        }
        return base;
    }
}
