/*
 * Shows a home-page block of four recommendation cards in a two-by-two grid, with a refresh button
 * that steps through the model's list four items at a time. init builds the whole view tree once.
 * setData binds the current page of a TYNewHomeListModel to the cards, sets their click handlers
 * and resizes the cell depending on whether the button is shown. The button's listener advances
 * refreshNum, derives pageNum from it and calls setData again with the same model. So mModel and
 * pageNum are state shared by that listener, setData, the card click handlers and
 * getShowRepString, which reports the items on the page currently shown.
 */
package com.ixsatro.mobile.video.activity.basic.component;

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
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYImageCard;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

/**
 * 首页四宫格推荐模块，支持"换一批"翻页
 */
public class BasicHomeWonderfulCell extends RefTableBaseItem {
    public static final int viewType = 99980;
    private FrameLayout bg;
    private FrameLayout cardFrame1;
    private FrameLayout cardFrame2;
    private FrameLayout cardFrame3;
    private FrameLayout cardFrame4;

    /**
     * Card and title views are filled by setData; slot k (1 to 4) shows list item pageNum*4+k-1.
     */
    public TYImageCard imgCard1 = null;
    public TextView titLab1 = null;
    public TYImageCard imgCard2 = null;
    public TextView titLab2 = null;
    public TYImageCard imgCard3 = null;
    public TextView titLab3 = null;
    public TYImageCard imgCard4 = null;
    public TextView titLab4 = null;

    //换一批按钮
    public TextView refreshTitLab = null;
    public LinearLayout refreshLl = null;

    /**
     * Set by setData. A different instance, compared by reference, resets paging. The click
     * handlers and getShowRepString read it at the moment they run.
     */
    public TYNewHomeListModel mModel = null;

    //刷新次数,点击换一批。一次自增1,用于页面变更
    private int refreshNum = 0;
    //页码,当前展示内容对应的页码。 4项展示中，总数据的下标为[pageNum*4,pageNum*4+3]
    private int pageNum = 0;
    private boolean isAdd = false;

    /**
     * Every constructor runs init, so the full view tree exists before setData is called.
     */
    public BasicHomeWonderfulCell(Context context) {
        super(context);
        init(context);
    }

    public BasicHomeWonderfulCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BasicHomeWonderfulCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 构建四个卡片和"换一批"按钮的布局
     *
     * @param context
     */
    public void init(Context context) {

        setClickable(true);
        // Rectangles read as x, y, width, height in the same units later passed to SCREEN_VALUE;
        // the 764 height here is reset by setData to 764 or 664.
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 764)));
        setBackgroundColor(Color.parseColor("#F4F5F6"));


        //白色背景，底部留出灰色间隔
        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        // The white panel is 16 shorter than the cell (764 - 748), leaving the grey cell
        // background as a strip below it.
        bg.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 748)));
        addView(bg);

        //左上
        cardFrame1 = new FrameLayout(context);
        // Cards are 346 wide at x 24 and 380, giving a 34 gap and a 24 right margin (750 - 726).
        // Each frame is 288 high: a 194-high image plus a title box from 208 to 288.
        cardFrame1.setLayoutParams(RSEngine.getFrame(new RSRect(24, 24, 346, 288)));
        addView(cardFrame1);

        CardView cardView1 = new CardView(context);
        // The CardView exists to round the image's corners with radius 8.
        cardView1.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        cardView1.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardFrame1.addView(cardView1);

        imgCard1 = new TYImageCard(context, new RSRect(0, 0, 346, 194));
        cardView1.addView(imgCard1);

        // The title starts 14 below the image (208 - 194) and is capped at two lines, with an
        // ellipsis at the end, inside its 80-high box.
        titLab1 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab1.setGravity(Gravity.TOP | Gravity.START);
        titLab1.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab1.setMaxLines(2);
        titLab1.setEllipsize(TextUtils.TruncateAt.END);
        cardFrame1.addView(titLab1);


        //右上
        cardFrame2 = new FrameLayout(context);
        cardFrame2.setLayoutParams(RSEngine.getFrame(new RSRect(380, 24, 346, 288)));
        addView(cardFrame2);

        CardView cardView2 = new CardView(context);
        cardView2.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        cardView2.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardFrame2.addView(cardView2);

        imgCard2 = new TYImageCard(context, new RSRect(0, 0, 346, 194));
        cardView2.addView(imgCard2);

        titLab2 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab2.setGravity(Gravity.TOP | Gravity.START);
        titLab2.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab2.setMaxLines(2);
        titLab2.setEllipsize(TextUtils.TruncateAt.END);
        cardFrame2.addView(titLab2);

        //左下
        cardFrame3 = new FrameLayout(context);
        // The second row starts at 336 = 24 + 288 + 24.
        cardFrame3.setLayoutParams(RSEngine.getFrame(new RSRect(24, 336, 346, 288)));
        addView(cardFrame3);

        CardView cardView3 = new CardView(context);
        cardView3.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        cardView3.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardFrame3.addView(cardView3);

        imgCard3 = new TYImageCard(context, new RSRect(0, 0, 346, 194));
        cardView3.addView(imgCard3);

        titLab3 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab3.setGravity(Gravity.TOP | Gravity.START);
        titLab3.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab3.setMaxLines(2);
        titLab3.setEllipsize(TextUtils.TruncateAt.END);
        cardFrame3.addView(titLab3);


        //右下
        cardFrame4 = new FrameLayout(context);
        cardFrame4.setLayoutParams(RSEngine.getFrame(new RSRect(380, 336, 346, 288)));
        addView(cardFrame4);

        CardView cardView4 = new CardView(context);
        cardView4.setRadius(RSScreenUtils.SCREEN_VALUE(8));
        cardView4.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 346, 194)));
        cardFrame4.addView(cardView4);

        imgCard4 = new TYImageCard(context, new RSRect(0, 0, 346, 194));
        cardView4.addView(imgCard4);

        titLab4 = RSUIFactory.textView(context, new RSRect(0, 208, 346, 80), "", TYFont.shared().regular, 28, Color.parseColor("#282828"));
        titLab4.setGravity(Gravity.TOP | Gravity.START);
        titLab4.setLineSpacing(RSScreenUtils.SCREEN_VALUE(2), 1.0f);
        titLab4.setMaxLines(2);
        titLab4.setEllipsize(TextUtils.TruncateAt.END);
        cardFrame4.addView(titLab4);


        refreshLl = new LinearLayout(context);
        // The button row starts at 648 = 336 + 288 + 24; with its 76 height plus 24 padding, it
        // ends exactly at the white panel's 748.
        refreshLl.setLayoutParams(RSEngine.getFrame(new RSRect(24, 648, 702, 76)));
        refreshLl.setGravity(Gravity.CENTER);
        refreshLl.setBackgroundResource(R.drawable.shap_new_home_wonderful_refresh);
        refreshLl.setOrientation(LinearLayout.HORIZONTAL);
        addView(refreshLl);

        RSImage iconImg = RSUIFactory.image(context, new RSRect(0, 0, 36, 32), "", R.mipmap.ic_refresh);
        refreshLl.addView(iconImg);

        // A null rect is passed because the LinearLayout params below size this label to its text,
        // 6 to the right of the icon.
        refreshTitLab = RSUIFactory.textView(context, null, "换一批", TYFont.shared().regular, 28, Color.parseColor("#04B910"));
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.leftMargin = RSScreenUtils.SCREEN_VALUE(6);
        refreshTitLab.setLayoutParams(llp);
        refreshTitLab.setGravity(Gravity.CENTER);
        refreshLl.addView(refreshTitLab);
        // The button is only visible with 8 or more items (see setData), so allNum here is at
        // least 2.
        refreshLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //换页码,在最后一页就切换回第一页
                int allNum = mModel.list.size() / 4;
                refreshNum++;
                // The modulo wraps back to page 0, e.g. refreshNum 3 with allNum 2 gives page 1,
                // refreshNum 4 gives page 0.
                pageNum = refreshNum % allNum;
                // Rebinding the same instance keeps the new pageNum, because setData resets the
                // counters only for a different model.
                setData(mModel, false, -1);
            }
        });
    }


    @Override
    public void setData(Object obj, boolean isScrolling, int ind) {
        super.setData(obj, isScrolling, ind);
        if(obj instanceof TYNewHomeListModel){
            TYNewHomeListModel model = (TYNewHomeListModel)obj;
            // A recycled cell handed a new model starts again at page 0, while rebinding the same
            // model keeps the page chosen by the button.
            if (model != this.mModel) {
                pageNum = 0;
                refreshNum = 0;
            }
            this.mModel = model;
            // The button needs at least two full pages to have anything to switch to.
            refreshLl.setVisibility(mModel.list.size() >= 8 ? VISIBLE : GONE);

            // With fewer than 4 items no slot is rebound, so the cards keep whatever they showed
            // before.
            if (mModel.list.size() >= 4) {
                // The loop walks the whole list, but only the four indices of the current page
                // match a branch; any other index does nothing.
                for (int i = 0; i < mModel.list.size(); i++) {
                    //根据pageNum取数组[pageNum*4]-[pageNum*4+3]，依次填入四个卡片
                    if (i == pageNum*4) {
                        titLab1.setText(mModel.list.get(i).title);
                        imgCard1.setCardInfo("",mModel.list.get(i).canPlay,false,mModel.list.get(i).hotStr,mModel.list.get(i).typeTagUrl,mModel.list.get(i).tagUrl,mModel.list.get(i).videoDur,mModel.list.get(i).iconUrl);
                        // The image card and its inner views are made non-clickable so they don't
                        // consume taps, letting them reach the frame's listener below.
                        imgCard1.setClickable(false);
                        imgCard1.imgView.setClickable(false);
                        imgCard1.playIcon.setClickable(false);
                        // The listener is replaced on every bind and reads pageNum when tapped,
                        // not the loop index, so it follows the page currently shown.
                        cardFrame1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A failure while posting the click event is swallowed, so
                                // navigation below still runs.
                                try{RSDataPost.shared().addEvent(mModel.list.get(pageNum*4).clickDataPostString);}catch(Exception e){}
                                // The jump URI gets the "basefunction" and "fourgrid_rcd"
                                // parameters added before navigating.
                                BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(pageNum*4).jumpUri,"basefunction","fourgrid_rcd"));

                            }
                        });
                    } else if (i == pageNum * 4 + 1) {
                        titLab2.setText(model.list.get(i).title);
                        imgCard2.setCardInfo("",mModel.list.get(i).canPlay,false,mModel.list.get(i).hotStr,mModel.list.get(i).typeTagUrl,mModel.list.get(i).tagUrl,mModel.list.get(i).videoDur,mModel.list.get(i).iconUrl);
                        imgCard2.setClickable(false);
                        imgCard2.imgView.setClickable(false);
                        imgCard2.playIcon.setClickable(false);
                        cardFrame2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{RSDataPost.shared().addEvent(mModel.list.get(pageNum * 4+1).clickDataPostString);}catch(Exception e){}
                                BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(pageNum*4+1).jumpUri,"basefunction","fourgrid_rcd"));

                            }
                        });
                    } else if (i == pageNum * 4 + 2) {
                        titLab3.setText(model.list.get(i).title);
                        imgCard3.setCardInfo("",mModel.list.get(i).canPlay,false,mModel.list.get(i).hotStr,mModel.list.get(i).typeTagUrl,mModel.list.get(i).tagUrl,mModel.list.get(i).videoDur,mModel.list.get(i).iconUrl);
                        imgCard3.setClickable(false);
                        imgCard3.imgView.setClickable(false);
                        imgCard3.playIcon.setClickable(false);
                        cardFrame3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{RSDataPost.shared().addEvent(mModel.list.get(pageNum*4+2).clickDataPostString);}catch(Exception e){}
                                BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(pageNum*4+2).jumpUri,"basefunction","fourgrid_rcd"));

                            }
                        });
                    } else if (i == pageNum * 4 + 3) {
                        titLab4.setText(model.list.get(i).title);
                        imgCard4.setCardInfo("",mModel.list.get(i).canPlay,false,mModel.list.get(i).hotStr,mModel.list.get(i).typeTagUrl,mModel.list.get(i).tagUrl,mModel.list.get(i).videoDur,mModel.list.get(i).iconUrl);
                        imgCard4.setClickable(false);
                        imgCard4.imgView.setClickable(false);
                        imgCard4.playIcon.setClickable(false);
                        cardFrame4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try{RSDataPost.shared().addEvent(mModel.list.get(pageNum*4+3).clickDataPostString);}catch(Exception e){}
                                BaseViewUtils.intentToJumpUri(getContext(), IxsaTroReportParamUtils.addJumpUriParams(mModel.list.get(pageNum*4+3).jumpUri,"basefunction","fourgrid_rcd"));

                            }
                        });
                    }
                }
            }

            // The height follows button visibility. With the button it is 764/748; without it, 100
            // less (664/648), which drops the 76-high button and its 24 spacing.
            if(mModel.list.size()>=8){
                // This changes the layout params set in init in place, so the cell keeps its 750
                // width.
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(764);
                bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(748);

            }else{
                this.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(664);
                bg.getLayoutParams().height = RSScreenUtils.SCREEN_VALUE(648);

            }

        }
    }

    /**
     * The cell holds nothing that needs releasing on detach.
     */
    @Override
    public void onItemDetached() {

    }


    /**
     * Builds the exposure report for the page currently shown by appending content types, content
     * ids and seats of its items to the model's showDataPostString.
     */
    public String getShowRepString(){
        try{
        String contTypeStr = "";
        String contIdStr = "";
        String contSeatStr = "";
        for(int i = 0;i < 4;i++){
            // num is the index into the whole list, and the seat is reported 1-based, so page 1
            // reports seats 5,6,7,8.
            int num = pageNum*4+i;
            // Indices past the end of the list and null entries are skipped, so a short list
            // reports fewer than four items.
            if(num<mModel.list.size()){
                TYNewHomeModel fourGridModel = mModel.list.get(num);
                if(fourGridModel !=null){
                    // The first value is added without a leading comma; all three lists grow
                    // together, so their entries line up item by item.
                    if(contIdStr.length()==0){
                        contIdStr += fourGridModel.contId;
                        contSeatStr += num+1;
                        contTypeStr += fourGridModel.contentType;
                    }else{
                        contIdStr += ","+fourGridModel.contId;
                        contSeatStr += ","+(num+1);
                        contTypeStr += ","+fourGridModel.contentType;
                    }
                }
            }
        }

        // Example: ids 11 and 12 on page 0 give showDataPostString +
        // "&cttp=<type>,<type>&cont=11,12&rseat=1,2".
        return mModel.showDataPostString+"&cttp="+contTypeStr+"&cont="+contIdStr+"&rseat="+contSeatStr;
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }

}
