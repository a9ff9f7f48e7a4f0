/*
 * Shows a panel that switches between a status view and a four-by-five grid of team cells with a
 * reset/confirm button bar, and reports the user's choice to a delegate. setDataList fills up to
 * twenty prebuilt XAMLTeamItem cells from JSON objects and then shows the grid, or shows the empty
 * state when there is nothing to show. Selection is one shared field, curItem, which the cell
 * click handler, the reset button, setDataList and clearViews all update, so at most one cell is
 * highlighted. The delegate receives the chosen cell's url and teamId on confirm, "reset" with an
 * empty id on reset, and a reload request when the status view's retry is tapped.
 */
package com.ixsatro.mobile.video.matchlist.components;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;

import org.json.JSONArray;
import org.json.JSONObject;

public class XAMLTeamFilerView extends LinearLayout implements XAMLStateView.OnRetryClickListener {
    private GridLayout gl = null;
    private XAMLStateView stateView = null;
    private FrameLayout btnBar = null;
    /**
     * JSON text of the last array that setDataList fully applied; while it is non-empty, a later
     * call with an equal array skips rebuilding the cells and keeps the current selection.
     */
    private String ckey = "";

    public JSONArray mData = new JSONArray();
    /**
     * The single highlighted cell, or null when nothing is selected; the confirm button does
     * nothing while it is null.
     */
    public XAMLTeamItem curItem = null;
    public XAMLTeamSelectorDelegate mDelegate = null;
    public XAMLTeamFilerView(Context context) {
        super(context);
        init(context);
    }

    public XAMLTeamFilerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XAMLTeamFilerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public XAMLTeamFilerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Builds every child view once, in this order: status view, grid, button bar; the grid and bar
     * start hidden, so only the status view shows until showNorState runs.
     */
    public void init(Context context) {
        setClickable(true);
        setBackgroundColor(Color.parseColor("#F5F9FA"));
        setOrientation(LinearLayout.VERTICAL);
        setHorizontalGravity(Gravity.LEFT);

        stateView = new XAMLStateView(context);
        stateView.setLayoutParams(RSEngine.getLinearSize(750, 482));
        stateView.setBackgroundColor(Color.parseColor("#F5F9FA"));
        stateView.mListener = this;
        addView(stateView);

        gl = new GridLayout(context);
        gl.setLayoutParams(RSEngine.getLinearContentSize());
        // Four columns by five rows gives exactly the twenty cells created below, which is the
        // most setDataList can fill.
        gl.setColumnCount(4);
        gl.setRowCount(5);
        gl.setOrientation(GridLayout.HORIZONTAL);
        addView(gl);
        gl.setVisibility(GONE);

        for(int i = 0;i < 20;i++){
            XAMLTeamItem item = new XAMLTeamItem(context);
            // Each cell gets a fixed id offset by its index, so clearViews and setDataList can
            // find cell i with findViewById without keeping a list.
            item.setId(i + 99550);
            gl.addView(item);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Un-highlights the previous cell before highlighting the tapped one; tapping
                    // the selected cell again leaves it selected.
                    if(curItem != null){
                        curItem.setBackground(RSDrawableFactory.getColorGradient(Color.WHITE,8));
                        curItem.txt.setTextColor(Color.parseColor("#333333"));
                    }
                    v.setBackground(RSDrawableFactory.getBorderGradient("#EEFFF5","#00DC5A",2,8));
                    curItem = (XAMLTeamItem) v;
                    curItem.txt.setTextColor(Color.parseColor("#00B34A"));
                }
            });
        }

        btnBar = new FrameLayout(context);
        btnBar.setLayoutParams(RSEngine.getLinearSize(750, 130));
        btnBar.setBackgroundColor(Color.parseColor("#F5F8FE"));
        addView(btnBar);
        btnBar.setVisibility(GONE);

        LinearLayout bg1 = new LinearLayout(context);
        bg1.setClickable(true);
        bg1.setOrientation(LinearLayout.HORIZONTAL);
        bg1.setHorizontalGravity(Gravity.CENTER);
        bg1.setVerticalGravity(Gravity.CENTER);
        bg1.setLayoutParams(RSEngine.getFrame(24,22,340,84,true));
        bg1.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#99333333"),8));
        btnBar.addView(bg1);

        TextView txt1 = RSUIFactory.textView(context,null,"重置",TYFont.shared().regular,32, Color.parseColor("#ffffff"));
        txt1.setLayoutParams(RSEngine.getLinearContentSize());
        bg1.addView(txt1);
        bg1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the highlight and the selection locally, then tells the delegate, using
                // the "reset" marker and an empty team id.
                if(curItem != null){
                    curItem.setBackground(RSDrawableFactory.getColorGradient(Color.WHITE,8));
                    curItem.txt.setTextColor(Color.parseColor("#333333"));
                }
                curItem = null;
                if(mDelegate != null) {
                    mDelegate.onTeamSelected("reset", "");
                }
            }
        });

        LinearLayout bg2 = new LinearLayout(context);
        bg2.setClickable(true);
        bg2.setOrientation(LinearLayout.HORIZONTAL);
        bg2.setHorizontalGravity(Gravity.CENTER);
        bg2.setVerticalGravity(Gravity.CENTER);
        bg2.setLayoutParams(RSEngine.getFrame(386,22,340,84,true));
        bg2.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00BF50"),8));
        btnBar.addView(bg2);

        TextView txt2 = RSUIFactory.textView(context,null,"确定",TYFont.shared().regular,32, Color.parseColor("#ffffff"));
        txt2.setLayoutParams(RSEngine.getLinearContentSize());
        bg2.addView(txt2);
        bg2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent unless a cell has been chosen since the last reset or data
                // change.
                if(mDelegate != null && curItem != null)
                    mDelegate.onTeamSelected(curItem.mUrl,curItem.teamId);
            }
        });
    }

    /**
     * Each non-normal state hides the grid and the button bar so only the status view shows;
     * showNorState is the only method that reveals them.
     */
    public void showErrorState(){
        stateView.showErrorState();
        gl.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    public void showNoNetState(){
        stateView.showNoNetState();
        gl.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    public void showLoadingState(){
        stateView.showLoadingState();
        gl.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    public void showEmptyState(){
        stateView.showEmptyState();
        gl.setVisibility(GONE);
        btnBar.setVisibility(GONE);
    }

    public void showNorState(){
        stateView.dismiss();
        gl.setVisibility(VISIBLE);
        btnBar.setVisibility(VISIBLE);
    }

    /**
     * Hides all twenty cells and drops the selection, without touching mData or the status view.
     */
    public void clearViews(){
        if(curItem != null)
            curItem.setBackground(RSDrawableFactory.getColorGradient(Color.WHITE,8));
        curItem = null;
        for(int i = 0;i < 20;i++) {
            XAMLTeamItem item = gl.findViewById(i + 99550);
            item.setVisibility(GONE);
        }
    }

    public void setDataList(JSONArray jarr) {
        // Example: when two calls pass arrays whose toString output is the same, the second call
        // returns here, so the cells and the highlighted team stay as they were. The first call
        // never matches, because ckey starts empty.
        if(ckey.length() > 0 && jarr != null && ckey.equalsIgnoreCase(jarr.toString())){
            showNorState();
            return;
        }

        // A null or empty array leads to the empty state and leaves mData and ckey unchanged.
        if(jarr != null && jarr.length() > 0) {
            mData = jarr;
            if(curItem != null){
                curItem.setBackground(RSDrawableFactory.getColorGradient(Color.WHITE,8));
                curItem.txt.setTextColor(Color.parseColor("#333333"));
            }
            curItem = null;
            for (int i = 0; i < 20; i++) {
                XAMLTeamItem item = (XAMLTeamItem) gl.findViewById(i + 99550);
                if (item != null) {
                    // Cells 0 to length-1 get data and are shown, and the rest are hidden; an
                    // array of 3 shows cells 0–2 and hides 3–19, and any entries past index 19 are
                    // ignored.
                    if (jarr.length() > i && item != null) {
                        try {
                            JSONObject data = jarr.getJSONObject(i);
                            item.setTeamName(RSEngine.getString(data,"teamName"),RSEngine.getString(data,"url"), RSEngine.getString(data,"teamId"));
                            item.setVisibility(VISIBLE);
                        } catch (Exception e) {
                        }
                    } else {
                        item.setVisibility(GONE);
                    }
                }
            }

            // Recorded only after the cells have been refilled, so the shortcut above applies only
            // to data that was applied.
            ckey = jarr.toString();
            showNorState();
        }else{
            showEmptyState();
        }
    }

    @Override
    public void onRetryClicked() {
        if(mDelegate != null){
            mDelegate.onTeamNeedReload();
        }
    }

    /**
     * Callbacks the owner implements: a confirmed or reset choice, and a request to fetch the team
     * list again.
     */
    public interface XAMLTeamSelectorDelegate{
        public void onTeamSelected(String url,String teamId);
        public void onTeamNeedReload();
    }
}
