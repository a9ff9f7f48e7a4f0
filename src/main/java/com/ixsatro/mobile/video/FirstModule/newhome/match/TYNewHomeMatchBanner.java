/*
 * Builds a home-feed card that shows a paged banner of match pages over fixed background images,
 * with a title badge, a page indicator and a bottom row of two to four operation buttons. setData
 * is the entry point. It stores the per-page report map and wraps each entry of the model's "list"
 * as a banner page with identifier "banner_item_1", which is registered to
 * TYNewHomeMatchBannerItem. It then rebuilds the operation bar from "oper". Through mInterface the
 * banner calls back into onBannerPageChange and onBannerItemClick, which keep the indicator in
 * step, post analytics events and route taps to a match's jumpUri. The attach and detach callbacks
 * resume and pause the banner's animation.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYIconButton;
import com.ixsatro.mobile.video.FirstModule.Hot.match.TYHotMatchBannerItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TYNewHomeMatchBanner extends RefTableBaseItem implements RSBanner.RSBannerInterface {
    /**
     * Fixed row-type number exposed as a public constant; nothing in this class reads it.
     */
    public static final int viewType = 99996;

    public FrameLayout bg = null;
    public FrameLayout operBar = null;
    public TextView topCorner = null;
    private RSBanner banner = null;
    private RSPageControl pageControl = null;
    /**
     * Report map keyed by page index as a string ("0", "1", …); setData replaces it only when
     * given a non-null one, and onBannerPageChange appends the value for the new page to each
     * page-change event.
     */
    JSONObject matchReport = new JSONObject();
    public TYNewHomeMatchBanner(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeMatchBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeMatchBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Every constructor calls this, so each instance builds its view tree once; coordinates are in
     * the same units as the 750-wide card. The outer frame is grey, and the white bg frame inside
     * it keeps a 12-unit bottom margin so a grey strip shows under the card.
     */
    public void init(Context context){
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750),ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.parseColor("#EDEFEF"));

        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams fs = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750),ViewGroup.LayoutParams.WRAP_CONTENT);
        fs.bottomMargin = RSScreenUtils.SCREEN_VALUE(12);
        bg.setLayoutParams(fs);
        this.addView(bg);

        RSImage topBg = RSUIFactory.image(context,new RSRect(0,0,750,196),"",  R.drawable.ty_f_hot_match_top_bg);
        bg.addView(topBg);

        operBar = new FrameLayout(context);

        // The operation bar sits under the banner area at y 604 with height 92; setOperCount fills
        // or hides it.
        operBar.setLayoutParams(RSEngine.getFrame(0,604,750,92,true));
        bg.addView(operBar);

        RSImage operBg = RSUIFactory.image(context,new RSRect(0,82,750,548),"",  R.drawable.ty_f_hot_match_bg);
        bg.addView(operBg);

        RSImage tcRBg = RSUIFactory.image(context,new RSRect(22,34,146,48),"", R.drawable.ty_f_hot_match_top_corner);
        bg.addView(tcRBg);

        topCorner = RSUIFactory.textView(context, new RSRect(40,34,146,48),"", TYFont.shared().medium, 24, Color.parseColor("#ffffff"));
        topCorner.setGravity(Gravity.CENTER_VERTICAL);
        bg.addView(topCorner);

        // The banner and the page control are added to the outer frame, not to bg, so they lie
        // over bg's images; the 706-wide frame at x 22 leaves 22 units on each side of the 750
        // width.
        banner = new RSBanner(context,false,706,489, 0);
        banner.setLayoutParams(RSEngine.getFrame(22,82,706,489,true));
        banner.requestDisallowInterceptTouchEvent(true);
        // setData tags every page with this same identifier, so renaming it here means changing it
        // in setData too.
        banner.registedBannerItem("banner_item_1", "com.ixsatro.mobile.video.FirstModule.newhome.match.TYNewHomeMatchBannerItem");
        this.addView(banner);
        // Routes page-change and item-click callbacks from the banner to this view.
        banner.mInterface = this;

        pageControl = new RSPageControl(context);
        pageControl.setLayoutParams(RSEngine.getFrame(291,571,168,33,true));
        this.addView(pageControl);
    }

    /**
     * Rebuilds the buttons from a JSON array of objects with "name", "icon", "tag" and "uri".
     * Fewer than two entries hides the bar. Two, three or four entries lay out equal columns 338,
     * 248 or 182 units wide. A larger count leaves the bar visible but empty, because
     * removeAllViews runs and no branch adds buttons. A null array throws here, and the caller's
     * catch absorbs it.
     */
    public void setOperCount(JSONArray jarr){
        if (jarr.length() < 2){
            operBar.setVisibility(GONE);
        }else {
            operBar.setVisibility(VISIBLE);
            // Clearing first keeps buttons from earlier bindings from piling up when the card is
            // rebound.
            operBar.removeAllViews();
            // A JSON error stops the build midway, and buttons already added stay in the bar.
            try {
                // Two columns: x 37 and 375, each 338 wide, so 37 + 338 = 375 and the second
                // button ends at 713.
                if (jarr.length() == 2){
                    final JSONObject firstObj = jarr.getJSONObject(0);
                    TYIconButton firstOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    firstOperBtn.setLayoutParams(RSEngine.getFrame(37,0,338,80,true));
                    firstOperBtn.setText(RSEngine.getString(firstObj,"name"));
                    firstOperBtn.setIconResource(RSEngine.getInt(firstObj,"icon"));
                    // The tag carries the entry's "tag" number so the click handler can pass it to
                    // onClickPost for the event's seat name.
                    firstOperBtn.setTag(RSEngine.getInt(firstObj,"tag"));
                    firstOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The event is posted before navigation, and the URI is read from the
                            // captured JSON object when the click happens.
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(firstObj,"uri"));
                        }
                    });
                    operBar.addView(firstOperBtn);



                    final JSONObject secondObj = jarr.getJSONObject(1);
                    TYIconButton secondOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    secondOperBtn.setLayoutParams(RSEngine.getFrame(375,0,338,80,true));
                    secondOperBtn.setText(RSEngine.getString(secondObj,"name"));
                    secondOperBtn.setIconResource(RSEngine.getInt(secondObj,"icon"));
                    secondOperBtn.setTag(RSEngine.getInt(secondObj,"tag"));
                    secondOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(secondObj,"uri"));
                        }
                    });
                    operBar.addView(secondOperBtn);

                }else if (jarr.length() == 3){
                    final JSONObject firstObj = jarr.getJSONObject(0);
                    TYIconButton firstOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    // Three columns 248 wide at x 4, 252 and 500; each starts where the previous
                    // one ends (4 + 248 = 252).
                    firstOperBtn.setLayoutParams(RSEngine.getFrame(4,0,248,80,true));
                    firstOperBtn.setText(RSEngine.getString(firstObj,"name"));
                    firstOperBtn.setIconResource(RSEngine.getInt(firstObj,"icon"));
                    firstOperBtn.setTag(RSEngine.getInt(firstObj,"tag"));
                    firstOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(firstObj,"uri"));
                        }
                    });
                    operBar.addView(firstOperBtn);



                    final JSONObject secondObj = jarr.getJSONObject(1);
                    TYIconButton secondOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    secondOperBtn.setLayoutParams(RSEngine.getFrame(252,0,248,80,true));
                    secondOperBtn.setText(RSEngine.getString(secondObj,"name"));
                    secondOperBtn.setIconResource(RSEngine.getInt(secondObj,"icon"));
                    secondOperBtn.setTag(RSEngine.getInt(secondObj,"tag"));
                    secondOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(secondObj,"uri"));
                        }
                    });
                    operBar.addView(secondOperBtn);

                    final JSONObject thirdObj = jarr.getJSONObject(2);
                    TYIconButton thirdOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    thirdOperBtn.setLayoutParams(RSEngine.getFrame(500,0,248,80,true));
                    thirdOperBtn.setText(RSEngine.getString(thirdObj,"name"));
                    thirdOperBtn.setIconResource(RSEngine.getInt(thirdObj,"icon"));
                    thirdOperBtn.setTag(RSEngine.getInt(thirdObj,"tag"));
                    thirdOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(thirdObj,"uri"));
                        }
                    });
                    operBar.addView(thirdOperBtn);

                }else if (jarr.length() == 4){
                    final JSONObject firstObj = jarr.getJSONObject(0);
                    TYIconButton firstOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    // Four columns 182 wide at x 7, 189, 371 and 553; 7 + 182 = 189, and so on.
                    firstOperBtn.setLayoutParams(RSEngine.getFrame(7,0,182,80,true));
                    firstOperBtn.setText(RSEngine.getString(firstObj,"name"));
                    firstOperBtn.setIconResource(RSEngine.getInt(firstObj,"icon"));
                    firstOperBtn.setTag(RSEngine.getInt(firstObj,"tag"));
                    firstOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(firstObj,"uri"));
                        }
                    });
                    operBar.addView(firstOperBtn);

                    final JSONObject secondObj = jarr.getJSONObject(1);
                    TYIconButton secondOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    secondOperBtn.setLayoutParams(RSEngine.getFrame(189,0,182,80,true));
                    secondOperBtn.setText(RSEngine.getString(secondObj,"name"));
                    secondOperBtn.setIconResource(RSEngine.getInt(secondObj,"icon"));
                    secondOperBtn.setTag(RSEngine.getInt(secondObj,"tag"));
                    secondOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(secondObj,"uri"));
                        }
                    });
                    operBar.addView(secondOperBtn);

                    final JSONObject thirdObj = jarr.getJSONObject(2);
                    TYIconButton thirdOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    thirdOperBtn.setLayoutParams(RSEngine.getFrame(371,0,182,80,true));
                    thirdOperBtn.setText(RSEngine.getString(thirdObj,"name"));
                    thirdOperBtn.setIconResource(RSEngine.getInt(thirdObj,"icon"));
                    thirdOperBtn.setTag(RSEngine.getInt(thirdObj,"tag"));
                    thirdOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(thirdObj,"uri"));
                        }
                    });
                    operBar.addView(thirdOperBtn);

                    final JSONObject fourthObj = jarr.getJSONObject(3);
                    TYIconButton fourthOperBtn = new TYIconButton(getContext(),48,40,TYFont.shared().regular, 24, 8, Color.parseColor("#333333"),true);
                    fourthOperBtn.setLayoutParams(RSEngine.getFrame(553,0,182,80,true));
                    fourthOperBtn.setText(RSEngine.getString(fourthObj,"name"));
                    fourthOperBtn.setIconResource(RSEngine.getInt(fourthObj,"icon"));
                    fourthOperBtn.setTag(RSEngine.getInt(fourthObj,"tag"));
                    fourthOperBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((int)view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(fourthObj,"uri"));
                        }
                    });
                    operBar.addView(fourthOperBtn);

                }
            }catch (Exception e){

            }
        }
    }
    /**
     * Binds a map model with "title", "list" and "oper" keys. Any exception, including a key
     * holding an unexpected type, ends the method silently in the outer catch, and whatever was
     * already updated stays.
     */
    @Override
    public void setData(Object model, JSONObject lexpo, boolean hCareful, int ind) {
        super.setData(model, lexpo, hCareful, ind);
        try{
            if(lexpo != null){
                matchReport = lexpo;
            }

            if(model != null && model instanceof Map){
                Map map = (Map) model;
                // "oper" is cast straight to JSONArray and passed to setOperCount last, after the
                // banner is filled.
                JSONArray operArr = (JSONArray) map.get("oper");
                String title = RSEngine.getString(((Map) model).get("title"));
                topCorner.setText(title);
                ArrayList matchList = (ArrayList) map.get("list");

                ArrayList<Map<String,Object>> items = new ArrayList<>();
                if(matchList != null && matchList.size() >0){
                    for(int i = 0; i<matchList.size();i++){
                        // Each list element becomes one banner page.
                        // TYNewHomeMatchBannerItem.setData and onBannerItemClick both treat a
                        // page's object as a list of TYNewHomeMatchModel, so each element is
                        // expected to be such a list.
                        Map mmap = new HashMap();
                        mmap.put("identifier","banner_item_1");
                        mmap.put("mod",matchList.get(i));
                        items.add(mmap);
                    }
                }
                // Indicator dots are cleared only when the page count changes. A missing "list"
                // throws here, so neither the banner nor the operation bar is updated on that
                // call.
                if(pageControl.getChildCount() != matchList.size()){
                    pageControl.removeAllViews();
                }

                // loopTime is 5 for two or more pages. With zero or one page it is -1 and swiping
                // is turned off. Example: three pages give loopTime 5, paging on, and a three-dot
                // indicator starting at index 0.
                int loopTime = 5;
                if(matchList.size() <= 1){
                    loopTime = -1;
                    banner.setPagingEnabled(false);
                }else {
                    banner.setPagingEnabled(true);
                }
                banner.setData(items,loopTime,false);
                pageControl.setPageCount(items.size(),0,false);

                setOperCount(operArr);
            }
        }catch (Exception e){}
    }


    /**
     * Public controls over the banner animation, doing the same as the attach and detach
     * callbacks.
     */
    public void pauseBanner(){
        banner.pauseAnim();
    }

    public void resumeBanner(){
        banner.resumeAnim();
    }

    /**
     * Resumes the animation whenever the row is attached, and onItemDetached pauses it, so a card
     * scrolled out of the table does not keep animating.
     */
    @Override
    public void onItemAttached() {
        super.onItemAttached();
        banner.resumeAnim();
    }

    @Override
    public void onItemDetached() {
        banner.pauseAnim();
    }

    /**
     * Receives the tapped page's object and the touch y within it. The rows are cut by
     * TYHotMatchBannerItem.itemH, and anything at or beyond twice that height picks row 2.
     * Example: with itemH equal to h, a tap at y = 1.5h selects index 1. On a page with fewer
     * matches than the chosen row, get throws and the catch makes the tap a no-op.
     */
    @Override
    public void onBannerItemClick(Object mm, int iii, float fff, float ff_y) {
        try{
            ArrayList<TYNewHomeMatchModel> mmList = (ArrayList<TYNewHomeMatchModel>) mm;
            // pick the tapped row from the touch height
            int matchInd = 0;
            if(ff_y < TYHotMatchBannerItem.itemH){
                matchInd = 0;
            }else if(ff_y < TYHotMatchBannerItem.itemH * 2){
                matchInd = 1;
            }else {
                matchInd = 2;
            }
            TYNewHomeMatchModel model = mmList.get(matchInd);
            if(model != null){
                // A click event with the match id is logged for every tapped row before the state
                // checks, so postponed and unstarted matches are counted too.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&cont="+ ((model != null) ? model.matchId : ""));
                // State 3 shows a postponement toast. Otherwise an empty jumpUri or the value "-2"
                // shows a not-started toast, and only any other URI is routed.
                if(model.matchState == 3){
                    ToastUtil.showShortToast("本场比赛已延期!");
                }else {
                    if(TextUtils.isEmpty(model.jumpUri) || model.jumpUri.equals("-2")){
                        ToastUtil.showShortToast("本场比赛未开始!");
                    }else {
                        RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()),model.jumpUri);
                    }
                }
            }
        }catch (Exception e){

        }
    }

    /**
     * Keeps the indicator in step with the banner and logs a view event for the new page,
     * appending the report string stored under its index. Example: ind 2 looks up key "2" in
     * matchReport.
     */
    @Override
    public void onBannerPageChange(int lastInd, int ind) {
        pageControl.setSelectedIndex(ind);
        String str3 = RSEngine.getString(matchReport,ind+"");
        RSDataPost.shared().addEvent("&act=2011&s2=&s3=&page=home&block=schedule" + str3);
    }

    /**
     * Maps an operation button's tag to the seat name in its click event. 3302, 3303 and 3304 give
     * "jijin", "huikan" and "shuju", and any other tag gives "more".
     */
    public void onClickPost(int id){
        String rsSeat = "more";
        if(id == 3302){
            rsSeat = "jijin";
        }else if (id == 3303){
            rsSeat = "huikan";
        }else if(id == 3304){
            rsSeat = "shuju";
        }else {
            rsSeat = "more";
        }
        RSDataPost.shared().addEvent("&page=home&block=schedule_bottom&rseat="+rsSeat+"&act=3030&cont=&bty=1&bkid=&cttp=&s2=&s3=");
    }
}
