/*
 * A table cell that shows a horizontally scrolling row of ranking cards. init builds a fixed pool
 * of ten cards once, tags each by index and records its left offset. setData binds the list
 * model's entries to the first cards and hides the rest. When scrolling stops, the cell finds the
 * cards that overlap the viewport and posts a show event listing their league ids, so setData must
 * run before a non-empty event can be built.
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

/**
 * 横滑排名卡片列表
 */
public class TYNewHomeTopTtScrollCell extends RefTableBaseItem implements ScrollListenerHorizontalScrollView.ScrollViewListener {
    public static final int viewType = 99998;

    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;

    /**
     * Number of cards built up front; list entries beyond this count are never shown.
     */
    public final int max_count = 10;

    private LinearLayout fl;

    public TYNewHomeTopListModel mModel = null;        //数据模型

    public TYNewHomeTopTtScrollCell(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeTopTtScrollCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeTopTtScrollCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context){
        this.setClickable(true);
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0,0,750,370)));

        this.setBackgroundColor(Color.parseColor("#FFFFFF"));

        FrameLayout fl_container = new FrameLayout(context);
        fl_container.setBackgroundColor(Color.WHITE);
        fl_container.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 367)));
        this.addView(fl_container);

        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 24, 750, 343,true));
        mScroll.setHorizontalScrollBarEnabled(false);
        this.addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        // ttww accumulates margins and widths into each card's left offset. Card 0 gets the first
        // margin; card 1 gets that margin plus card 0's width plus its own margin; and so on.
        int ttww = 0;
        for(int i = 0; i < max_count; i++){
            // The RSRect is stored but not applied because isSetLayout is false; the LinearLayout
            // params below decide size and position.
            TYNewHomeTopTtCardItem tmp = new TYNewHomeTopTtCardItem(context,new RSRect(24+484*i,0,464,343),false);
            LinearLayout.LayoutParams lp = RSEngine.getLinearSize(464,343);
            lp.leftMargin = ((i == 0)?RSScreenUtils.SCREEN_VALUE(24):RSScreenUtils.SCREEN_VALUE(16));
            ttww += lp.leftMargin;
            tmp.mleft = ttww;
            tmp.setLayoutParams(lp);
            tmp.setClickable(true);
            // Tags start at 35600 and rise by index. setData and getShowRepString look cards up by
            // the same tags, so the base must match in all three places.
            tmp.setTag(35600+i);
            scrollRoot.addView(tmp);
            ttww += lp.width;
        }

        // A 1-wide spacer with a right margin after the last card adds trailing space at the end
        // of the scroll content.
        fl = new LinearLayout(context);
        LinearLayout.LayoutParams lp = RSEngine.getLinearSize(1,343);
        lp.rightMargin = RSScreenUtils.SCREEN_VALUE(24);
        fl.setLayoutParams(lp);
        scrollRoot.addView(fl);

        mScroll.setOnScrollStateChangedListener(this);
    }

    @Override
    public void onItemDetached() {

    }



    @Override
    public void setData(Object object, boolean isScroll, int position) {
        super.setData(object, isScroll, position);
        // Objects of any other type are ignored, and the cards keep their previous data. A null
        // list entry leaves its card visible with its old content.
        if(object != null && object instanceof TYNewHomeTopListModel){
            TYNewHomeTopListModel model = (TYNewHomeTopListModel)object;
            mModel = model;

            for(int i = 0; i < max_count; i++){
                TYNewHomeTopTtCardItem tmp = (TYNewHomeTopTtCardItem)scrollRoot.findViewWithTag(35600+i);
                if(tmp != null){
                    if(i < model.list.size()){
                        TYNewHomeTopModel topModel = model.list.get(i);
                        if(topModel != null){
                            tmp.setHopTtCardInfo(topModel);
                        }
                        tmp.setVisibility(VISIBLE);
                    }else{
                        tmp.setVisibility(GONE);
                    }
                }
            }
        }

    }

    @Override
    public void onScrollChanged(ScrollListenerHorizontalScrollView.ScrollType scrollType) {
        if(scrollType == ScrollListenerHorizontalScrollView.ScrollType.IDLE){
            uploadData();
        }
    }

    public void uploadData(){
        try{
            String str = getShowRepString();
            // getShowRepString returns an empty string when it fails, for example before setData
            // has stored a model, and then nothing is posted.
            if(str != null && str.length() > 0){
                RSDataPost.shared().addEvent(str);
            }
        }catch (Exception e){
        }
    }


    public String getShowRepString(){
        String ret = "";

        try{
            String strCttp = "";
            String strCont = "";

            int nHidden = 0;

            int x = mScroll.getScrollX();
            int width = mScroll.getWidth();

            for(int i = 0; i < max_count; i++){
                TYNewHomeTopTtCardItem tyNewHomeTopCardItemView = (TYNewHomeTopTtCardItem)scrollRoot.findViewWithTag(35600+i);
                if(tyNewHomeTopCardItemView != null){
                    if(tyNewHomeTopCardItemView.getVisibility() == View.VISIBLE){
                        //获取view的位置

                        //判断view是否被x和width划过
                        int left = tyNewHomeTopCardItemView.mleft;
                        int right = left + tyNewHomeTopCardItemView.getWidth();

                        // A card counts as shown if it overlaps the window at all. With x 0 and a
                        // width of 750, cards spanning 24 to 488 and 504 to 968 overlap, while one
                        // starting at 984 does not.
                        if(right > x && left < (x+width)){
                            //如果判断被划过
                            int hidden = right-x;
                            // hidden is the card's right edge measured from x. Card offsets
                            // increase, so each overlapping card usually exceeds the last one and
                            // is appended; a card that does not stops the loop.
                            if(hidden > nHidden){
                                nHidden = hidden;
                                //高埋点
                                TYNewHomeTopModel model = mModel.list.get(i);
                                if (model != null) {
                                    if(strCont.length() == 0){
                                        strCont += model.tyNewHomeTopBean.leagueId;
                                        strCttp += "";
                                    }else{
                                        strCont += ("," + model.tyNewHomeTopBean.leagueId);
                                        strCttp += "";
                                    }
                                }
                            }else{
                                break;
                            }
                        }


                    }

                }
            }

            // League ids are comma-joined into cont, cttp stays empty, and both are appended to
            // the model's showDataPostString.
            ret = mModel.showDataPostString+"&cttp="+strCttp+"&cont="+strCont+"&rseat=cup";

        }catch (Exception e){
        }

        return ret;
    }
}
