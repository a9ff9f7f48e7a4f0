/*
 * A table cell that lays out, in a 750 by 58 unit frame, a horizontal scroll row of five item
 * views above an optional thin divider. init builds the views once, and setData later fills them
 * from the JSONObject held in an XAMLJSListModel. setData fills items from the object's "list"
 * array and hides unused ones. It also appends the joined match and room ids and seat numbers to
 * showString, which getShowReportString returns.
 */
package com.ixsatro.mobile.video.matchlist.cells;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Hot.component.ScrollListenerHorizontalScrollView;
import com.ixsatro.mobile.video.matchlist.components.XAMLJSItem;
import com.ixsatro.mobile.video.matchlist.models.XAMLJSListModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLJSListCell extends RefTableBaseItem {

    public ScrollListenerHorizontalScrollView mScroll = null;
    public LinearLayout scrollRoot = null;
    private FrameLayout line = null;
    
    public static final int viewType = 111000997;
    /**
     * Set from the JSON on each setData that receives a JSONObject; otherwise it keeps the value
     * from the previous binding.
     */
    public String showString = "";
    public XAMLJSListModel mModel = null;

    public XAMLJSListCell(Context context) {
        super(context);
        init(context);
    }

    public XAMLJSListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLJSListCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    /**
     * Alpha 00 makes the background fully transparent, replacing the light color set in init.
     */
    public void setBackgroudColor(){
        this.setBackgroundColor(Color.parseColor("#00ffffff"));
    }

    public void init(Context context) {
        this.setLayoutParams(RSEngine.getFrame(new RSRect(0, 0, 750, 58)));
        this.setBackgroundColor(Color.parseColor("#F9FCFF"));

        mScroll = new ScrollListenerHorizontalScrollView(context);
        mScroll.setLayoutParams(RSEngine.getFrame(0, 0, 750, 40, true));
        mScroll.setHorizontalScrollBarEnabled(false);
        addView(mScroll);

        scrollRoot = new LinearLayout(context);
        scrollRoot.setLayoutParams(RSEngine.getContentSize());
        mScroll.addView(scrollRoot);

        // Items are tagged 33220 + index so setData can find them again
        for (int i = 0; i < 5; i++) {
            XAMLJSItem v = new XAMLJSItem(context);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, RSScreenUtils.SCREEN_VALUE(40));
            // The first item gets a 24 unit left margin, later items 20, so the row starts with a
            // wider inset.
            param.leftMargin = RSScreenUtils.SCREEN_VALUE(i == 0 ? 24 : 20);
            v.setLayoutParams(param);
            v.setOrientation(LinearLayout.HORIZONTAL);
            v.setHorizontalGravity(Gravity.LEFT);
            v.setVerticalGravity(Gravity.CENTER_VERTICAL);
            v.setTag(33220 + i);
            scrollRoot.addView(v);
        }

        line = new FrameLayout(context);
        line.setBackgroundColor(Color.parseColor("#1A333333"));
        // One unit high at y 57 of the 58 unit cell, so the divider sits on the cell's bottom row.
        line.setLayoutParams(RSEngine.getFrame(0, 57, 750, 1, true));
        addView(line);

    }

    @Override
    protected void onItemDetached() {

    }

    @Override
    public void setData(Object model, boolean scrolling, int position) {
        super.setData(model, scrolling, position);
        Object obj = null;
        if (model != null && model instanceof XAMLJSListModel) {
            mModel = (XAMLJSListModel) model;
            obj = mModel.obj;
        }
        // If the model is not an XAMLJSListModel or its obj is not a JSONObject, nothing is
        // rebound and the views keep their previous state.
        if (obj != null && obj instanceof JSONObject) {
            JSONObject json = (JSONObject)obj;
            showString = RSEngine.getString(json, "showString");
            String clickString = RSEngine.getString(json, "clickString");
            JSONArray jArr = RSEngine.getJArr(json, "list");
            line.setVisibility(RSEngine.getInt(json, "hasLine") == 1 ? View.VISIBLE : View.GONE);
            String matchId = RSEngine.getString(json, "matchId");
            // Items are updated only when the list has two or more entries; with zero or one, the
            // items and showString keep what earlier steps left.
            if(jArr.length() > 1){
                int count = 5;
                String cont = "";
                String rseat = "";
                try {
                    // The count of 5 matches the five tagged items, so list entries past index 4
                    // are ignored.
                    for (int i = 0; i < count; i++) {
                        XAMLJSItem item = (XAMLJSItem) scrollRoot.findViewWithTag(33220 + i);
                        if(i < jArr.length()){
                            JSONObject data = jArr.getJSONObject(i);
                            String matchRoomId = RSEngine.getString(data, "matchRoomId");
                            // With clickString "a", matchId "m" and matchRoomId "r" at i = 1, this
                            // gives "a&rseat=2&cont=m_r".
                            String clickStr = clickString + "&rseat=" + (i + 1) +"&cont=" + matchId + "_" + matchRoomId;
                            item.clickString = clickStr;
                            // For three entries with room ids r1, r2 and r3, cont becomes
                            // "m_r1,m_r2,m_r3" and rseat becomes "1, 2, 3", with a space after
                            // each comma.
                            if(i == 0){
                                cont = matchId + "_" + matchRoomId;
                                rseat = (i + 1) + "";
                            }else{
                                cont +="," + matchId + "_" + matchRoomId;
                                rseat +=", " + (i + 1);
                            }
                            item.setData(data);
                            item.setVisibility(View.VISIBLE);
                        }else{
                            item.clickString = "";
                            item.setVisibility(View.GONE);
                        }
                    }
                    // Reached only if the loop finishes; an exception skips this append, while
                    // items bound before the failure stay updated.
                    showString = showString + "&cont=" + cont + "&rseat=" + rseat;
                }catch (Exception e){

                }
            }
        }
    }


    public String getShowReportString() {
        // Returns an empty string rather than null.
        return showString == null ? "" : showString;
    }

}
