/*
 * A home-feed table cell showing a two-by-two grid of cards from a TYNewHomeListModel, with a
 * title header above and a "more" and a "change batch" button below. init builds the fixed view
 * tree once, and setData fills the four slots from the page of the list chosen by the model's
 * pageNum, then sizes the container from the title model and the list length. The refresh button
 * advances refreshNum, derives a new pageNum, re-runs setData and posts a change event plus a show
 * event for the newly shown cards. Click handlers read mModel when tapped, so they follow whatever
 * model the last setData stored.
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
import com.ixsatro.mobile.video.FirstModule.Common.TYTitleModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

import org.json.JSONArray;

public class TYNewHomeFourGridCell extends RefTableBaseItem {
    public final static int viewType = 99990;
    public FrameLayout rootLayout = null;
    public TYNewHomeGridTitleCell titleCell = null;
    /**
     * Each frame holds one rounded image card and its title label, and it is the frame that takes
     * the tap, because setData makes the card, its image and its play icon non-clickable.
     */
    private FrameLayout f1, f2, f3, f4;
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
    public LinearLayout watchMoreLl = null;
    public TextView moreTitLab = null;
    /**
     * The last list model passed to setData; click handlers and the report builders read it at
     * event time, and the refresh handler changes its refreshNum and pageNum in place.
     */
    public TYNewHomeListModel mModel = null;

    private boolean isAdd = false;

    /**
     * All three constructors build the same view tree through init after the superclass call; the
     * attributes go only to the superclass.
     */
    public TYNewHomeFourGridCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeFourGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeFourGridCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void onItemDetached() {
    }

    @Override
    public void setData(Object obj, boolean force, int index) {
        super.setData(obj, force, index);

        // Any other object type leaves the views as they were, apart from whatever the superclass
        // setData did.
        if (obj instanceof TYNewHomeListModel) {
            TYNewHomeListModel model = (TYNewHomeListModel) obj;
            mModel = model;
            TYTitleModel titleModel = mModel.titleModel;

            // The header is handed the title model before any null check, so a null title model
            // reaches it as well.
            titleCell.setData(titleModel);

            // With a top background picture the grid starts 130 units down instead of 88, leaving
            // room for a taller header; the x, width and height stay 0, 750 and 724.
            if (titleModel != null && !TextUtils.isEmpty(titleModel.topBgPic)) {
                rootLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 130, 750, 724)));
            } else {
                rootLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 88, 750, 724)));
            }

            // The "more" button needs both the hasMore2 flag and non-empty more2 text, which
            // replaces the default label.
            if (titleModel != null && titleModel.hasMore2 && !TextUtils.isEmpty(titleModel.more2)) {
                moreTitLab.setText(titleModel.more2);
                watchMoreLl.setVisibility(VISIBLE);
            } else {
                watchMoreLl.setVisibility(GONE);
            }

            // Eight items make at least two full pages of four, the least that gives the refresh
            // button anything to switch to.
            refreshLl.setVisibility(mModel.list.size() >= 8 ? VISIBLE : GONE);

            // With fewer than four items no slot is touched, so the slots keep the content and
            // click listeners from any earlier bind.
            if (mModel.list.size() >= 4) {
                // The loop scans the whole list, but only the four indices pageNum*4 to
                // pageNum*4+3 match a branch; for example pageNum 1 fills slots one to four from
                // items 4 to 7, and a slot whose index lies past the list end is not updated.
                for (int i = 0; i < mModel.list.size(); i++) {
                    if (i == mModel.pageNum * 4) {
                        titLab1.setText(mModel.list.get(i).title);

                        // A non-empty gifCover takes the place of the static iconUrl as the cover.
                        String covers = mModel.list.get(i).iconUrl;
                        if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                            covers = mModel.list.get(i).gifCover;
                        }
                        imgCard1.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, covers);

                        // With the card and its children non-clickable, taps fall through to the
                        // enclosing frame's listener.
                        imgCard1.setClickable(false);
                        imgCard1.imgView.setClickable(false);
                        imgCard1.playIcon.setClickable(false);

                        // A new listener replaces the old one on every bind; it recomputes its
                        // index from mModel.pageNum when tapped instead of capturing i, so it
                        // follows the page currently shown.
                        f1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The click event is posted before navigation, and any
                                    // exception from either step, such as an index out of range,
                                    // is caught and printed, so the tap does nothing more.
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 4).clickDataPostString);

                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 4).jumpUri, "home", "four_grid_op"));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        continue;
                    } else if (i == mModel.pageNum * 4 + 1) {

                        if (i < model.list.size()) {
                            titLab2.setText(model.list.get(i).title);
                        }

                        if (i < mModel.list.size()) {
                            String covers = mModel.list.get(i).iconUrl;
                            if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                                covers = mModel.list.get(i).gifCover;
                            }
                            imgCard2.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, covers);
                        }

                        imgCard2.setClickable(false);
                        imgCard2.imgView.setClickable(false);
                        imgCard2.playIcon.setClickable(false);

                        f2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 4 + 1).clickDataPostString);

                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 4 + 1).jumpUri, "home", "four_grid_op"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        continue;
                    } else if (i == mModel.pageNum * 4 + 2) {
                        titLab3.setText(model.list.get(i).title);

                        String covers = mModel.list.get(i).iconUrl;
                        if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                            covers = mModel.list.get(i).gifCover;
                        }
                        imgCard3.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, covers);

                        imgCard3.setClickable(false);
                        imgCard3.imgView.setClickable(false);
                        imgCard3.playIcon.setClickable(false);

                        f3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 4 + 2).clickDataPostString);

                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 4 + 2).jumpUri, "home", "four_grid_op"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        continue;
                    } else if (i == mModel.pageNum * 4 + 3) {

                        titLab4.setText(model.list.get(i).title);

                        String covers = mModel.list.get(i).iconUrl;
                        if (!TextUtils.isEmpty(mModel.list.get(i).gifCover)) {
                            covers = mModel.list.get(i).gifCover;
                        }
                        imgCard4.setCardInfo("", mModel.list.get(i).canPlay, false, mModel.list.get(i).hotStr, mModel.list.get(i).typeTagUrl, mModel.list.get(i).tagUrl, mModel.list.get(i).videoDur, covers);

                        imgCard4.setClickable(false);
                        imgCard4.imgView.setClickable(false);
                        imgCard4.playIcon.setClickable(false);

                        f4.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum * 4 + 3).clickDataPostString);

                                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 4 + 3).jumpUri, "home", "four_grid_op"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        continue;
                    }
                }
            }

            // The button row sits at y 636, so a height of 624 hides it and 724 shows it; the row
            // is hidden only when the list has fewer than eight items and hasMore2 is unset, which
            // tests the flag alone, not the more2 text.
            if (mModel.list.size() < 8 && (titleModel == null || (titleModel != null && !titleModel.hasMore2))) {
                // This writes into the layout params just assigned above, so the height set here
                // replaces the 724 passed to getFrame.
                rootLayout.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(624);
            } else {
                rootLayout.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(724);
            }
        }
    }

    public void init(Context context) {

        // The cell itself is clickable, apart from the frames and buttons inside it that have
        // their own listeners.
        setClickable(true);
        setLayoutParams(RSEngine.getContentSize());

        setBackgroundColor(Color.parseColor("#FFFFFF"));

        // The title header is added first at full content size, and the grid container below is
        // placed at y 88 by default; setData moves it to 130 when there is a background picture.
        titleCell = new TYNewHomeGridTitleCell(context);
        titleCell.setLayoutParams(RSEngine.getContentSize());
        addView(titleCell);

        rootLayout = new FrameLayout(context);
        rootLayout.setLayoutParams(RSEngine.getFrame(new RSRect(0, 88, 750, 724)));
        addView(rootLayout);

//        1
        f1 = new FrameLayout(context);
        // Slots form two columns at x 24 and 380, each 346 wide, and two rows at y 12 and 324,
        // each 288 tall: a 194-tall image on top and a title label starting at 208.
        f1.setLayoutParams(RSEngine.getFrame(new RSRect(24, 12, 346, 288)));
        rootLayout.addView(f1);

        // The CardView rounds the image to a 12-unit corner radius.
        CardView cardView1 = new CardView(context);
        cardView1.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView1.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        f1.addView(cardView1);

        imgCard1 = new TYImageCardForFourPalaceGrid(context, new RSRect(0, 0, 346, 194));
        cardView1.addView(imgCard1);

        titLab1 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab1.setGravity(Gravity.TOP | Gravity.START);
        titLab1.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        // Titles stop at two lines and end in an ellipsis, fitting the 80-unit label height.
        titLab1.setMaxLines(2);
        titLab1.setEllipsize(TextUtils.TruncateAt.END);
        f1.addView(titLab1);

//        2
        f2 = new FrameLayout(context);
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
        titLab2.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab2.setMaxLines(2);
        titLab2.setEllipsize(TextUtils.TruncateAt.END);
        f2.addView(titLab2);

//        3
        f3 = new FrameLayout(context);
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
        titLab3.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab3.setMaxLines(2);
        titLab3.setEllipsize(TextUtils.TruncateAt.END);
        f3.addView(titLab3);

//        4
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
        titLab4.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1f);
        titLab4.setMaxLines(2);
        titLab4.setEllipsize(TextUtils.TruncateAt.END);
        f4.addView(titLab4);

//        5
        LinearLayout buttonLl = new LinearLayout(context);
        // The button row spans x 24 to 726 and y 636 to 712, inside the 724-tall container but
        // beyond the 624 height, so the shorter height cuts it off.
        buttonLl.setLayoutParams(RSEngine.getFrame(new RSRect(24, 636, 702, 76)));
        rootLayout.addView(buttonLl);

        watchMoreLl = new LinearLayout(context);
        LinearLayout.LayoutParams watchMoreLlLp = RSEngine.getLinearParentSize();
        // Both buttons have weight 1 and split the row evenly; when setData marks one GONE, the
        // other takes the full width, and this right margin keeps a 12-unit gap between them.
        watchMoreLlLp.weight = 1f;
        watchMoreLlLp.rightMargin = RSScreenUtils.SCREEN_VALUE(12);
        watchMoreLl.setLayoutParams(watchMoreLlLp);
        watchMoreLl.setGravity(Gravity.CENTER);
        watchMoreLl.setBackgroundResource(R.drawable.shap_new_home_wonderful_refresh);
        watchMoreLl.setOrientation(LinearLayout.HORIZONTAL);
        buttonLl.addView(watchMoreLl);

        // The fixed label is the fallback text; setData replaces it with the title model's more2
        // whenever the button is shown.
        moreTitLab = RSUIFactory.textView(context, null, "查看更多", TYFont.shared().regular, 26, Color.parseColor("#00B34A"));
        LinearLayout.LayoutParams moreTitLabLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        moreTitLabLp.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        moreTitLab.setLayoutParams(moreTitLabLp);
        moreTitLab.setGravity(Gravity.CENTER);
        watchMoreLl.addView(moreTitLab);

        watchMoreLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The model is checked again at tap time, and the click event is posted only
                    // when its string is non-empty; the jump uses jumpUri2 tagged with the "feed"
                    // block rather than "four_grid_op", and any exception is dropped silently.
                    if (mModel != null && mModel.titleModel != null && mModel.titleModel.hasMore2) {

                        if (mModel.titleModel.clickDataPostString.length() > 0) {
                            RSDataPost.shared().addEvent(mModel.titleModel.clickDataPostString);
                        }
                        BaseViewUtils.intentToJumpUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.titleModel.jumpUri2, "home", "feed"));
                    }
                } catch (Exception e) {

                }
            }
        });

        refreshLl = new LinearLayout(context);
        LinearLayout.LayoutParams refreshLlLp = RSEngine.getLinearParentSize();
        refreshLlLp.weight = 1f;
        refreshLl.setLayoutParams(refreshLlLp);
        refreshLl.setGravity(Gravity.CENTER);
        refreshLl.setBackgroundResource(R.drawable.shap_new_home_wonderful_refresh);
        refreshLl.setOrientation(LinearLayout.HORIZONTAL);
        buttonLl.addView(refreshLl);

        refreshTitLab = RSUIFactory.textView(context, null, "换一批", TYFont.shared().regular, 26, Color.parseColor("#00B34A"));
        LinearLayout.LayoutParams refreshTitLabLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        refreshTitLabLp.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        refreshTitLab.setLayoutParams(refreshTitLabLp);
        refreshTitLab.setGravity(Gravity.CENTER);
        refreshLl.addView(refreshTitLab);

        refreshLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number of full pages of four; for example 10 items give 2 pages, so items 8
                // and 9 never appear. The button is visible only with eight or more items, so this
                // is at least 2 when it can be tapped.
                int pageSize = mModel.list.size() / 4;

                // For example, with refreshNum 0 and two pages, one tap gives refreshNum 1 and
                // pageNum 1, and the next gives 2 % 2 = 0, cycling back to the first page.
                mModel.refreshNum++;
                mModel.pageNum = mModel.refreshNum % pageSize;
                // Re-binding the same model repaints the four slots and their listeners for the
                // new pageNum.
                setData(mModel,false,-1);

                // The change event is posted before the show report for the cards now visible.
                getRefString(mModel.channelId,mModel.resid);


                try {
                    JSONArray jsonArray = new JSONArray();
                    // The show report for the new page is wrapped in a one-element JSON array and
                    // sent through addEventMulti; an empty result, which getShowRepString returns
                    // on error, sends nothing.
                    String jsonStr  = getShowRepString();
                    if (jsonStr != null && jsonStr.length() > 0) {
                        jsonArray.put(jsonStr);
                    }
                    Logcat.d("===========","数据上报="+jsonArray);
                    if (jsonArray.length() > 0) {
                        RSDataPost.shared().addEventMulti(jsonArray);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }



            }
        });
    }



    /**
     * Builds a fixed-format change event string with act 3030, bty 3 and rseat=change, using resid
     * for both bkid and resid; a null argument becomes the text "null" through string
     * concatenation.
     */
    public void getRefString(String chid,String resid) {
        String chidIn = chid;
        String residIn = resid;

        String dataPostStr = "&act=" + 3030 + "&s2=&s3=" + "&page=home&chid=" + chidIn + "&block=four_grid_op&bkid=" + residIn + "&bty="+3+"&aid=&resid=" + residIn + "&origin=&abtest=&rseat=change";
        RSDataPost.shared().addEvent(dataPostStr);

    }
    /**
     * Joins the content ids, content types and 1-based list positions of the current page's
     * non-null cards with commas; for example pageNum 1 over 8 items gives cont "c4,c5,c6,c7" and
     * rseat "5,6,7,8,change".
     */
    public String getShowRepString() {
        String cont = "";
        String contentType = "";
        String rseat = "";
        try {
            for (int i = 0; i < 4; i++) {
                int index = mModel.pageNum * 4 + i;
                if (index < mModel.list.size()) {
                    TYNewHomeModel cardModel = mModel.list.get(index);
                    if (cardModel != null) {
                        if (cont.length() == 0) {
                            cont = cont + cardModel.contId;
                            rseat = rseat + (index + 1);
                            contentType = contentType + cardModel.contentType;
                        } else {
                            cont = cont + "," + cardModel.contId;
                            rseat = rseat + "," + (index + 1);
                            contentType = contentType + "," + cardModel.contentType;
                        }
                    }
                }
            }

            // The change marker is added whenever the list has more than four items, while the
            // refresh button itself needs eight.
            if (mModel.list.size() > 4) {
                rseat += ",change";
            }

            // The three joined lists are appended to the model's own show string as the cttp, cont
            // and rseat parameters.
            String dataPostStr = mModel.showDataPostString + "&cttp="+contentType+"&cont=" + cont + "&rseat=" + rseat;
            return dataPostStr;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hands the header's show report back unchanged, or an empty string when there is no title
     * cell.
     */
    public String getTitleShowRepString () {
        if (titleCell != null) {
           return titleCell.getShowRepString();
        }
        return "";
    }
}
