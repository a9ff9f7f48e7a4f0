/*
 * Renders up to four home-feed items from mModel.list as a two-by-two grid of image cards, each
 * with a one-line title. It shows the four items that belong to page mModel.pageNum. setData
 * stores the model and resets the slots, then fills slot k from list index pageNum*4+k through
 * button1Click to button4Click; each fills one slot, shows slots two to four, and installs a click
 * listener. A tap posts the item's click event through RSDataPost and routes to its jumpUri.
 * getShowRepString and getRefString build or post the matching report strings. addCardView must
 * run before setData or resetViewLayout, since both use the views it creates.
 */
package com.ixsatro.mobile.video.FirstModule.LuckyLottery.component;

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
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.utils.Utils;

public class TYLuckyLotteryFourGridCell extends RefTableBaseItem {

    public static final int viewType = 99685;

    /**
     * Slot containers: f1 is never hidden, while f2 to f4 start GONE and are shown only when
     * setData finds an item for them.
     */
    private FrameLayout f1,f2,f3,f4;
    public TYLuckyLotteryImageCardForFourPalaceGrid imgCard1 = null;
    public TextView titLab1 = null;
    public TYLuckyLotteryImageCardForFourPalaceGrid imgCard2 = null;
    public TextView titLab2 = null;
    public TYLuckyLotteryImageCardForFourPalaceGrid imgCard3 = null;
    public TextView titLab3 = null;
    public TYLuckyLotteryImageCardForFourPalaceGrid imgCard4 = null;
    public TextView titLab4 = null;
    public TextView refreshTitLab = null;
    public LinearLayout refreshLl = null;
    private CardView cardView1,cardView2,cardView3,cardView4;
    /**
     * Last model passed to setData; the click listeners and getShowRepString read it when they
     * run, so they follow its current pageNum and list rather than the values seen when the
     * listener was set.
     */
    public TYNewHomeListModel mModel = null;
    private boolean isAdd = false;
    private FrameLayout bg;


    public TYLuckyLotteryFourGridCell(Context context) {
        super(context);
        init(context);
    }

    public TYLuckyLotteryFourGridCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYLuckyLotteryFourGridCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        // Rects here read as x, y, width, height in one layout space: with 750 as the full width,
        // the two 349-wide columns at 20 and 381 leave 12 between them and 20 at each side.
        setLayoutParams(RSEngine.getFrame(new RSRect(0,14,750,552)));
        // Alpha 00 makes the cell background fully transparent, so only the cards and titles draw.
        setBackgroundColor(Color.parseColor("#00ffffff"));

        addCardView();
    }

    public void addCardView(){
        bg = new FrameLayout(getContext());
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,552)));

        // Added first so bg sits beneath the four slot frames in FrameLayout drawing order.
        this.addView(bg);

        f1 = new FrameLayout(getContext());
        f1.setLayoutParams(RSEngine.getFrame(new RSRect(20,0,349,251)));
        this.addView(f1);

        //卡片生成
        cardView1 = new CardView(getContext());
        cardView1.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        // Each 251-tall slot holds a 197-tall rounded image card and a 42-tall title starting at
        // 208, so the title ends at 250 inside the frame.
        cardView1.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        f1.addView(cardView1);

        imgCard1 = new TYLuckyLotteryImageCardForFourPalaceGrid(getContext(), new RSRect(0,0,349,197));
        cardView1.addView(imgCard1);

        titLab1 = RSUIFactory.textView(getContext(), new RSRect(0,208,349,42), "", TYFont.shared().regular,30, Color.WHITE);
        titLab1.setGravity(Gravity.TOP | Gravity.START);
        titLab1.setMaxLines(1);
        titLab1.setEllipsize(TextUtils.TruncateAt.END);
        f1.addView(titLab1);

        //新增一个2卡片
        f2 = new FrameLayout(getContext());
        f2.setLayoutParams(RSEngine.getFrame(new RSRect(381,0,349,251)));
        this.addView(f2);

        f2.setVisibility(GONE);

        cardView2 = new CardView(getContext());
        cardView2.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView2.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        f2.addView(cardView2);

        imgCard2 = new TYLuckyLotteryImageCardForFourPalaceGrid(getContext(), new RSRect(0,0,349,197));

        cardView2.addView(imgCard2);

        titLab2 = RSUIFactory.textView(getContext(), new RSRect(0,208,349,42), "", TYFont.shared().regular,30, Color.WHITE);
        titLab2.setGravity(Gravity.TOP | Gravity.START);
        titLab2.setMaxLines(1);
        titLab2.setEllipsize(TextUtils.TruncateAt.END);
        f2.addView(titLab2);

        //新增一个3卡片
        f3 = new FrameLayout(getContext());
        // The second row starts at 283, 32 below the first row's 251-tall frames, so its bottom at
        // 534 fits inside the 552 height that setData uses when three or more items exist.
        f3.setLayoutParams(RSEngine.getFrame(new RSRect(20,283,349,251)));
        this.addView(f3);
        f3.setVisibility(GONE);
        cardView3 = new CardView(getContext());
        cardView3.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView3.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        f3.addView(cardView3);

        imgCard3 = new TYLuckyLotteryImageCardForFourPalaceGrid(getContext(), new RSRect(0,0,349,197));

        cardView3.addView(imgCard3);

        titLab3 = RSUIFactory.textView(getContext(), new RSRect(0,209,349,42), "", TYFont.shared().regular,30, Color.WHITE);
        titLab3.setGravity(Gravity.TOP | Gravity.START);
        titLab3.setMaxLines(1);
        titLab3.setEllipsize(TextUtils.TruncateAt.END);
        f3.addView(titLab3);

        //新增一个4卡片
        f4 = new FrameLayout(getContext());
        f4.setLayoutParams(RSEngine.getFrame(new RSRect(380,283,349,251)));
        this.addView(f4);
        f4.setVisibility(GONE);
        cardView4 = new CardView(getContext());
        cardView4.setRadius(RSScreenUtils.SCREEN_VALUE(12));
        cardView4.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        f4.addView(cardView4);

        imgCard4 = new TYLuckyLotteryImageCardForFourPalaceGrid(getContext(), new RSRect(0,0,349,197));

        cardView4.addView(imgCard4);

        titLab4 = RSUIFactory.textView(getContext(), new RSRect(0,209,349,42), "", TYFont.shared().regular,30, Color.WHITE);
        titLab4.setGravity(Gravity.TOP | Gravity.START);
        titLab4.setMaxLines(1);
        titLab4.setEllipsize(TextUtils.TruncateAt.END);
        f4.addView(titLab4);



    }

    /**
     * Rebuilds every layout param from the same rects addCardView uses, without recreating views
     * or changing their visibility, text or images.
     */
    public void resetViewLayout(){
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,552)));

        f1.setLayoutParams(RSEngine.getFrame(new RSRect(20,0,349,251)));

        cardView1.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        imgCard1.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        titLab1.setLayoutParams(RSEngine.getFrame(new RSRect(0,208,349,42)));

        f2.setLayoutParams(RSEngine.getFrame(new RSRect(381,0,349,251)));

        cardView2.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        imgCard2.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        titLab2.setLayoutParams(RSEngine.getFrame(new RSRect(0,208,349,42)));

        f3.setLayoutParams(RSEngine.getFrame(new RSRect(20,283,349,251)));

        cardView3.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        imgCard3.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        titLab3.setLayoutParams(RSEngine.getFrame(new RSRect(0,209,349,42)));

        f4.setLayoutParams(RSEngine.getFrame(new RSRect(380,283,349,251)));

        cardView4.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        imgCard4.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,349,197)));
        titLab4.setLayoutParams(RSEngine.getFrame(new RSRect(0,209,349,42)));
    }

    /**
     * Left empty, so detaching keeps all views, listeners and mModel as they are.
     */
    @Override
    public void onItemDetached() {

    }

    @Override
    public void setData(Object data, boolean isScrolling,final int ind) {
        // The base class gets the data before the type check, so its handling runs for any data.
        super.setData(data, isScrolling, ind);

        // Data of any other type leaves the views and mModel unchanged.
        if(data instanceof TYNewHomeListModel) {

            TYNewHomeListModel model = (TYNewHomeListModel)data;
            this.mModel = model;

            // On large screens every child is discarded and recreated, which returns f2 to f4 to
            // GONE and replaces bg and every card and title reference. Elsewhere the views are
            // kept and only slots two to four are hidden, so f1 keeps its old content until the
            // loop overwrites it.
            if(RSScreenUtils.isLargeScreen){
                removeAllViews();

                addCardView();
            }else{
                f2.setVisibility(GONE);
                f3.setVisibility(GONE);
                f4.setVisibility(GONE);
            }

            // With an empty list no slot is filled, and f1 shows whatever it held before unless
            // the large-screen rebuild cleared it.
            if(!mModel.list.isEmpty()){
                for(int i=0;i<mModel.list.size();i++){
                    // Only indices of the current page reach a slot. Example: pageNum 1 with 6
                    // items calls button1Click(4) and button2Click(5); indices 0 to 3 match no
                    // branch, and f3 and f4 stay GONE.
                    if(i == (mModel.pageNum*4+0)){
                        button1Click(i);
                    }else if(i == mModel.pageNum*4 + 1){
                        button2Click(i);
                    }else if(i == mModel.pageNum*4 + 2){
                        button3Click(i);
                    }else if(i == mModel.pageNum*4 + 3){
                        button4Click(i);
                    }
                }
            }

            // Height follows the whole list size, not how many items the current page shows: 3 or
            // more items give the two-row 552, fewer give 269, enough for one row of 251-tall
            // frames. getLayoutParams is non-null because init and addCardView set params.
            if (mModel.list.size() >= 3){
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(552);
                bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(552);

            }else{
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(269);
                bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(269);
            }
        }
    }

    //按钮1点击
    private  void button1Click(final int index){
        titLab1.setText(mModel.list.get(index).title);
        imgCard1.setCardInfo("", mModel.list.get(index).canPlay, false, "",mModel.list.get(index).typeTagUrl, mModel.list.get(index).tagUrl, mModel.list.get(index).videoDur, mModel.list.get(index).iconUrl);
        // The card and its inner views are made non-clickable so they do not consume the tap,
        // letting it reach f1's listener.
        imgCard1.setClickable(false);
        imgCard1.imgView.setClickable(false);
        imgCard1.playIcon.setClickable(false);

        // The listener recomputes the item from mModel.pageNum*4 at tap time instead of using
        // index. It posts the click event, then routes to jumpUri with the two fixed report values
        // added. Any exception, such as an index past the end of a changed list, is caught and
        // printed.
        f1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum*4).clickDataPostString);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum*4).jumpUri, "home","ztmb011"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //按钮2点击
    private  void button2Click(final int index){
        f2.setVisibility(View.VISIBLE);

        // These size checks always pass when called from setData, whose loop keeps index below the
        // list size.
        if(index < mModel.list.size()){
            titLab2.setText(mModel.list.get(index).title);
        }

        if(index < mModel.list.size()){
            imgCard2.setCardInfo("", mModel.list.get(index).canPlay, false, "", mModel.list.get(index).typeTagUrl, mModel.list.get(index).tagUrl, mModel.list.get(index).videoDur, mModel.list.get(index).iconUrl);
        }

        imgCard2.setClickable(false);
        imgCard2.imgView.setClickable(false);
        imgCard2.playIcon.setClickable(false);

        // Same routing as slot one, using the item at pageNum*4+1.
        f2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum*4+1).clickDataPostString);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum*4+1).jumpUri, "home","ztmb011"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    //按钮3点击
    private  void button3Click(final int index){
        // Unlike slot two, the item is read without a size check, relying on setData's loop bound.
        f3.setVisibility(View.VISIBLE);
        titLab3.setText(mModel.list.get(index).title);
        imgCard3.setCardInfo("", mModel.list.get(index).canPlay, false, "", mModel.list.get(index).typeTagUrl, mModel.list.get(index).tagUrl, mModel.list.get(index).videoDur, mModel.list.get(index).iconUrl);
        imgCard3.setClickable(false);
        imgCard3.imgView.setClickable(false);
        imgCard3.playIcon.setClickable(false);

        // Same routing as slot one, using the item at pageNum*4+2.
        f3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum*4+2).clickDataPostString);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum*4+2).jumpUri, "home","ztmb011"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //按钮4点击
    private  void button4Click(final int index){
        f4.setVisibility(View.VISIBLE);

        titLab4.setText(mModel.list.get(index).title);
        imgCard4.setCardInfo("", mModel.list.get(index).canPlay, false, "",mModel.list.get(index).typeTagUrl, mModel.list.get(index).tagUrl, mModel.list.get(index).videoDur, mModel.list.get(index).iconUrl);
        imgCard4.setClickable(false);
        imgCard4.imgView.setClickable(false);
        imgCard4.playIcon.setClickable(false);


        // Same routing as slot one, using the item at pageNum*4+3.
        f4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    RSDataPost.shared().addEvent(mModel.list.get(mModel.pageNum*4+3).clickDataPostString);
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(mModel.pageNum * 4 + 3).jumpUri, "home", "ztmb011"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts a fixed report event for the change action, with cc inserted as the chid value; it
     * returns nothing. A null cc is written as the text null by string concatenation.
     */
    public void getRefString(String cc) {
        String p = "&act=3030&s2=&s3=&page=home&chid=" + cc + "&block=ztmb011&rseat=change";

        RSDataPost.shared().addEvent(p);
    }

    //展示打点
    public String getShowRepString(){
        // Three comma-separated lists are built together: content ids, 1-based positions in the
        // whole list, and content types.
        String temp1_c = "";
        String temp2_r = "";
        String temp3_ctt = "";
        try {
            for(int i=0;i<4;i++){
                // Example: pageNum 1 with 6 items visits indices 4 to 7, keeps 4 and 5, and
                // records positions 5 and 6; null items and indices past the end are skipped.
                int index = mModel.pageNum * 4 + i;

                if(index < mModel.list.size()){
                    TYNewHomeModel item = mModel.list.get(index);
                    if(item != null){
                        // The first kept item is written without a leading comma; later ones are
                        // prefixed with one.
                        if(temp1_c.length() == 0){
                            temp1_c += item.contId;
                            int position = index + 1;
                            temp2_r += position;
                            temp3_ctt += item.contentType;
                        }else
                        {
                            temp1_c += ","+item.contId;
                            int position = index + 1;
                            temp2_r += ","+position;
                            temp3_ctt += ","+item.contentType;
                        }
                    }
                }
            }

            // More than four items means more than one page, so ",change" is added to the
            // positions; with 6 items the example gives rseat 5,6,change.
            if (mModel.list.size()>4){
                temp2_r+=",change";
            }

            // The lists are appended to the model's showDataPostString as the cttp, cont and rseat
            // parameters.
            String finalString = mModel.showDataPostString +"&cttp="+temp3_ctt+"&cont="+temp1_c+"&rseat="+temp2_r;

            return finalString;
        } catch (Exception e) {
            // A null mModel or list throws inside the try and ends here, so the method returns the
            // empty string.
            e.printStackTrace();
        }

        return "";
    }
}
