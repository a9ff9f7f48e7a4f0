/*
 * Horizontally scrolling table cell that holds up to ten league cards, binds them from a
 * TYNewHomeTopListModel and reports which cards are on screen. init creates all ten cards once,
 * tags them 35600 to 35609 and records each card's left edge in mleft; setData later shows or
 * hides them by list size. When the scroll view reports IDLE, uploadData posts the string built by
 * getShowRepString from those mleft values, the scroll offset and mModel, so setData must have run
 * first.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeTopModel;

public class TYNewHomeLeagueMatchScrollCell extends RefTableBaseItem
        implements ScrollListenerHorizontalScrollView.ScrollViewListener{

    public static final int viewType = 99977;
    /**
     * Height of each card and of the scroll view, in design units.
     */
    private final static int ITEM_HEIGHT = 388;
    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    /**
     * Number of cards created; list entries beyond this count are never shown.
     */
    public final int max_count = 10;
    public TYNewHomeTopListModel mModel = null;
    /**
     * Trailing 1-unit-wide spacer whose right margin leaves padding after the last card.
     */
    private LinearLayout fl;

    public TYNewHomeLeagueMatchScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeLeagueMatchScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeLeagueMatchScrollCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setClickable(true);
        setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 412)));
        setBackgroundColor(Color.parseColor("#FFFFFF"));
        FrameLayout fl = new FrameLayout(context);
        fl.setBackgroundColor(Color.WHITE);
        fl.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 410)));
        addView(fl);

        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 12, 750, ITEM_HEIGHT,true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        int leftTemp = 0;
        // Positions are accumulated in pixels: each card's mleft is the previous card's right edge
        // plus its own left margin. If the margins scale to 24 and 16 and the width to 464, card 0
        // spans 24 to 488 and card 1 starts at 504. The RSRect handed to each card is stored but
        // not applied, because isSize is false.
        for(int i=0; i<max_count; i++){
            TYNewHomeLeagueMatchCardItem item = new TYNewHomeLeagueMatchCardItem(context,new RSRect(24+ 484*i,0,464,ITEM_HEIGHT),false);
            LinearLayout.LayoutParams layoutParams = RSEngine.getLinearSize(464,ITEM_HEIGHT);
            layoutParams.leftMargin = RSScreenUtils.SCREEN_VALUE(i==0?24:16);
            item.mleft = leftTemp + layoutParams.leftMargin;
            leftTemp = item.mleft + layoutParams.width;
            item.setLayoutParams(layoutParams);
            item.setClickable(true);
            // The tags let setData and getShowRepString find card i again; findViewWithTag returns
            // the first match, so no other view in the tree may use these values.
            item.setTag(35600 + i);
            scrollRoot.addView(item);
        }

        this.fl = new LinearLayout(context);
        LinearLayout.LayoutParams layoutParams = RSEngine.getLinearSize(1,388);
        layoutParams.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        this.fl.setLayoutParams(layoutParams);
        scrollRoot.addView(this.fl);

        // The cell itself receives the scroll state changes.
        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void setData(Object model, boolean isScrolling, int pageBackCount) {
        super.setData(model, isScrolling, pageBackCount);
        if(model != null && model instanceof TYNewHomeTopListModel){
            TYNewHomeTopListModel temp = (TYNewHomeTopListModel) model;
            mModel = temp;
            for(int i=0; i<max_count; i++){
                TYNewHomeLeagueMatchCardItem item = scrollRoot.findViewWithTag(35600 + i);
                if(item != null){
                    if(i < temp.list.size()){
                        TYNewHomeTopModel subModel = temp.list.get(i);
                        if(subModel != null){
                            item.setHopTtCardInfo(subModel);
                        }
                        item.setVisibility(View.VISIBLE);
                    }else{
                        item.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        // Exposure is reported only after scrolling has stopped.
        if(scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE){
            uploadData();
        }
    }

    @Override
    public void onItemDetached() {

    }

    /**
     * Posts the exposure string only when it is non-empty; any exception, including one from the
     * post, is ignored.
     */
    public void uploadData(){
        try {
            String temp = getShowRepString();
            if(temp != null && temp.length() > 0){
                RSDataPost.shared().addEvent(temp);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the exposure string from the visible cards that overlap the range scrollX to scrollX
     * + width. isize, the distance from the left visible edge to a card's right edge, grows with
     * each later card, so league ids are appended in order, and the loop breaks at the first one
     * that does not grow. With scrollX 0, width 750 and cards at 24–488, 504–968 and from 984, the
     * first two ids are added (isize 488, then 968) and the third card is skipped as off-screen.
     * Any exception, such as a null mModel, returns an empty string.
     */
    public String getShowRepString() {
        String result = "";
        try {
            int curOldScrollX = mScroll.getScrollX();
            int scrollW = mScroll.getWidth();
            int lastTempRight = curOldScrollX + scrollW;
            int lastMaxShow = 0;
            String cont = "";
            String cttp = "";
            for (int i = 0; i < max_count; i++) {
                TYNewHomeLeagueMatchCardItem item = scrollRoot.findViewWithTag(35600 + i);
                if (item != null && item.getVisibility() == View.VISIBLE) {
                    int iright = item.mleft + item.getWidth();
                    if (iright > curOldScrollX && (item.mleft < lastTempRight)) {
                        int isize = iright - curOldScrollX;
                        if (isize > lastMaxShow) {
                            // Index i matches the list because, after setData, only cards with i <
                            // list.size() are visible.
                            TYNewHomeTopModel model = mModel.list.get(i);
                            if(model != null){
                                if (cont.length() == 0) {
                                    cont = cont + model.tyNewHomeTopBean.leagueId;
                                    cttp = cttp + "";
                                } else {
                                    cont = cont + "," + model.tyNewHomeTopBean.leagueId;
                                    cttp = cttp + "";
                                }
                            }
                            lastMaxShow = isize;
                        } else {
                            break;
                        }
                    }
                }
            }
            // The result is the model's base string plus cttp, which stays empty here, the
            // comma-joined ids in cont, and a fixed rseat value.
            String showDataPostString = mModel.showDataPostString;
            showDataPostString += "&cttp=" + cttp + "&cont=" + cont + "&rseat=league";
            return showDataPostString;
        } catch (Exception e) {
        }
        return result;
    }
}
