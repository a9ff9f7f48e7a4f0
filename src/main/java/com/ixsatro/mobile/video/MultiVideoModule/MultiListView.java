/*
 * Shows a header for the current match with a scrolling list of other matches below it.
 * setMatchInfo replaces the header views. A football match gets team icons, names and the score;
 * anything else gets a league title, which becomes a marquee when too wide, plus a fixed status
 * tag; both layouts get a captioned divider. setVideoList rebuilds the rows, picks each row's
 * class by league_type and builds eventStr from the rows' ids. It also makes this view each row's
 * receiver, so selections pass through onListItemSelect to mInterface.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.utils.UIHelper;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultiListView extends FrameLayout implements MultiListItemF.ListSelectInterface {

    public LinearLayout mScrollContent = null;
    public MultiListItemF.ListSelectInterface mInterface = null;

    /**
     * Set to true at the end of every setMatchInfo call with a non-null map; nothing here sets it
     * back to false.
     */
    public boolean hasSetInfo = false;
    public TextView scoreLab = null;
    public TextView titLab = null;
    public TextView titLab2 = null;
    /**
     * Comma-separated string built by setVideoList with one entry per row: 2_ plus the match id
     * when the row has a review or highlights id, otherwise 1_ plus the id.
     */
    public String eventStr = "";
    /**
     * Header views are kept as fields so that the next setMatchInfo can remove them before adding
     * new ones.
     */
    private TextView guestName,homeName,tagLab, tagOther;
    private SimpleDraweeView hIcon,gIcon;
    private View line,line1;

    public MultiListView(Context context) {
        super(context);
        init(context);
    }

    public MultiListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The list starts at 246 in the same units as the header rects, below the header views, which
     * end by 230.
     */
    public void init(Context context) {
        setBackgroundColor(Color.parseColor("#303031"));

        ScrollView scV = new ScrollView(context);
        scV.setLayoutParams(RSEngine.getFrame(new RSRect(0,246,590,514)));
        scV.setVerticalScrollBarEnabled(false);
        addView(scV);

        mScrollContent = new LinearLayout(context);
        mScrollContent.setOrientation(LinearLayout.VERTICAL);
        scV.addView(mScrollContent);
    }

    /**
     * A null map leaves the current header as it is. Otherwise every header view from the previous
     * call is removed first, and then either the football layout or the title layout is built.
     */
    public void setMatchInfo(Map<String, String> pMap, boolean football){
        if(pMap == null){
            return;
        }
        //reset
        removeView(hIcon);
        removeView(gIcon);
        removeView(homeName);
        removeView(guestName);
        removeView(scoreLab);
        try{
            removeView(titLab);
            removeView(titLab2);
            removeView(tagLab);
            removeView(line);
            removeView(line1);
            removeView(tagOther);
        }catch (Exception e){
            e.printStackTrace();
        }

        //set
        if(football){
            String hN = RSEngine.getString(pMap.get("hname"));
            String gN = RSEngine.getString(pMap.get("gname"));

            String hI = RSEngine.getString(pMap.get("hicon"));
            String gI = RSEngine.getString(pMap.get("gicon"));

            String score = RSEngine.getString(pMap.get("score"));

            hIcon = new SimpleDraweeView(getContext());
            hIcon.setLayoutParams(RSEngine.getFrame(new RSRect(139, 62, 56, 56)));
            addView(hIcon);
            UIHelper.loadTeamImage(getContext(), hIcon, hI);
            hIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

            gIcon = new SimpleDraweeView(getContext());
            gIcon.setLayoutParams(RSEngine.getFrame(new RSRect(412, 62, 56, 56)));
            addView(gIcon);
            gIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            UIHelper.loadTeamImage(getContext(), gIcon, gI);

            homeName = RSUIFactory.textView(getContext(), new RSRect(67, 130, 200, 34),
                    hN, Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#ffffff"));
            homeName.setGravity(Gravity.CENTER);
            addView(homeName);

            guestName = RSUIFactory.textView(getContext(), new RSRect(340, 130, 200, 34),
                    gN, Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#ffffff"));
            guestName.setGravity(Gravity.CENTER);
            addView(guestName);

            scoreLab = RSUIFactory.textView(getContext(), new RSRect(195, 65, 217, 50),
                    score, Typeface.DEFAULT_BOLD, 40,
                    Color.parseColor("#ffffff"));
            scoreLab.setGravity(Gravity.CENTER);
            addView(scoreLab);
        }else {
            String title = RSEngine.getString(pMap.get("league_title"));
            float titWidth = RSEngine.getTextWidth(title, 32, true);
            // Titles whose measured width exceeds the scaled 472 box minus 20 use MarqueeTextView
            // in titLab, so startTitleAnim can scroll them; shorter titles use a plain centred
            // label in titLab2.
            if(titWidth > (RSScreenUtils.SCREEN_VALUE(472) - 20)){
                //marquee text
                MarqueeTextView mTV = new MarqueeTextView(getContext());
                titLab = mTV;
                titLab.setText(title);
                titLab.setTextSize(TypedValue.COMPLEX_UNIT_PX, RSScreenUtils.SCREEN_VALUE_T(32));
                titLab.setTextColor(Color.parseColor("#ffffff"));
                titLab.setLayoutParams(RSEngine.getFrame(new RSRect(80,80,472,42)));
                addView(titLab);
            }else {
                titLab2 = RSUIFactory.textView(getContext(), new RSRect(80,80, 472,42),
                        title, Typeface.DEFAULT_BOLD, 32,
                        Color.parseColor("#ffffff"));
                titLab2.setGravity(Gravity.CENTER);
                addView(titLab2);
            }

            tagLab = RSUIFactory.textView(getContext(), new RSRect(256, 128, 120, 40),
                    "进行中", Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#FF7B24"));
            // All eight radius entries equal half of the scaled 10 units, so every corner of this
            // tag is rounded alike.
            float raiu = RSScreenUtils.SCREEN_VALUE_F(10);
            tagLab.setBackground(RSDrawableFactory.getTagColorGradient("#212121", new float[]{raiu / 2, raiu / 2, raiu / 2, raiu / 2, raiu / 2, raiu / 2, raiu / 2, raiu / 2}));
            tagLab.setGravity(Gravity.CENTER);
            addView(tagLab);
        }

        // Added for both layouts: two short lines at 212 on either side of the caption placed at
        // 196.
        line = new View(getContext());
        line.setLayoutParams(RSEngine.getFrame(new RSRect(80, 212, 130, 2)));
        line.setBackgroundColor(Color.parseColor("#666666"));
        addView(line);

        line1 = new View(getContext());
        line1.setLayoutParams(RSEngine.getFrame(new RSRect(420, 212, 130, 2)));
        line1.setBackgroundColor(Color.parseColor("#666666"));
        addView(line1);

        tagOther = RSUIFactory.textView(getContext(), new RSRect(210, 196, 210, 34),
                "其他场次赛事", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#666666"));
        tagOther.setGravity(Gravity.CENTER);
        addView(tagOther);

        hasSetInfo = true;
    }

    /**
     * Rebuilds the list from scratch, and null clears both the rows and eventStr. Rows with
     * league_type 1 use MultiListItemF and all others use MultiListItemNF; each gets a 1-based
     * mRseat and this view as its receiver. For example, three items where only the first has a
     * review id give eventStr 2_a,1_b,1_c.
     */
    public void setVideoList(JSONArray vArray){
        Log.i("-------","setVideoList: " + vArray);
        if(vArray == null){
            mScrollContent.removeAllViews();
            eventStr = "";
            return;
        }
        mScrollContent.removeAllViews();
        eventStr = "";
        for(int i = 0;i < vArray.length();i ++){
            // An entry that is not a JSON object, or whose setup throws, is skipped without
            // notice; the separator still depends only on the index i.
            try{
                String sep = "";
                if(i != 0){
                    sep = ",";
                }
                JSONObject itemJson = vArray.getJSONObject(i);
                int leagType = RSEngine.getInt(itemJson,"league_type");
                if(leagType == 1){
                    MultiListItemF irI = new MultiListItemF(getContext());
                    irI.setItemData(itemJson);
                    irI.mRseat = "" + (i + 1);
                    irI.mInterface = this;

                    if(irI.jjVid.length() > 0 || irI.hkVid.length() > 0){
                        eventStr = eventStr + sep + "2_" + irI.liveID;
                    }else {
                        eventStr = eventStr + sep + "1_" + irI.liveID;
                    }
                    mScrollContent.addView(irI);
                }else {
                    MultiListItemNF irI = new MultiListItemNF(getContext());
                    irI.setItemData(itemJson);
                    irI.mRseat = "" + (i + 1);
                    irI.mInterface = this;

                    if(irI.jjVid.length() > 0 || irI.hkVid.length() > 0){
                        eventStr = eventStr + sep + "2_" + irI.liveID;
                    }else {
                        eventStr = eventStr + sep + "1_" + irI.liveID;
                    }
                    mScrollContent.addView(irI);
                }
            }catch (Exception e){
            }
        }
    }

    /**
     * Acts only on the marquee label; TextView scrolls MARQUEE text only while the view is
     * selected, hence setSelected(true).
     */
    public void startTitleAnim(){
        if(titLab != null){
            titLab.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            titLab.setSelected(true);
        }
    }

    /**
     * Returns the title to end ellipsis and clears selection, which stops the scroll.
     */
    public void stopTitleAnim(){
        if(titLab != null){
            titLab.setEllipsize(TextUtils.TruncateAt.END);
            titLab.setSelected(false);
        }
    }

    /**
     * Relays a row's selection unchanged to the outer receiver; rows created by setVideoList call
     * this.
     */
    @Override
    public void onListItemSelect(String mVid, int isLive, String rSeat) {
        if(mInterface != null){
            mInterface.onListItemSelect(mVid, isLive,rSeat);
        }
    }
}
