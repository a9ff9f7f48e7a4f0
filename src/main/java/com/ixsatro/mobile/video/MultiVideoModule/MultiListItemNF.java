/*
 * Builds one fixed-size row of a match list, used by MultiListView for items whose league_type is
 * not 1. The row shows a divider, a two-line title, a colored tag and a status area, all drawn
 * from the JSON given to setItemData. setItemData must run before a tap is useful: it fills
 * liveID, hkVid and jjVid and decides canSwitch. onItemClick and the overlay buttons then read
 * those fields and report one id, a type code (1, 2 or 3) and mRseat to mInterface. When both
 * hkVid and jjVid exist, a tap opens a lazily built two-button overlay instead of selecting, and
 * the chosen button hides it before reporting.
 */
package com.ixsatro.mobile.video.MultiVideoModule;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.R;

import org.json.JSONObject;

public class MultiListItemNF extends FrameLayout {

    /**
     * Title label filled from league_title; init limits it to two lines.
     */
    public TextView titLab = null;
    /**
     * Tag label; init gives it fixed text on a green background, and setItemData may restyle it or
     * hide it.
     */
    public TextView tagLab = null;

    /**
     * Receiver of selections; when null, taps still toggle the overlay but nothing is reported.
     */
    public MultiListItemF.ListSelectInterface mInterface = null;

    /**
     * Ids filled by setItemData, which clears them to empty first; an empty string means that
     * choice is absent, so onItemClick skips it.
     */
    public String liveID = "";
    public String hkVid = "";
    public String jjVid = "";
    /**
     * Position string set by the owning list (the 1-based index as text) and passed back unchanged
     * with every selection.
     */
    public String mRseat = "";

    /**
     * True only when setItemData finds both hkVid and jjVid on a state-2 item; it makes a tap open
     * the overlay instead of selecting directly.
     */
    private boolean canSwitch = false;
    /**
     * Overlay built on the first showSwitchView call and later reused by toggling its visibility;
     * null until then.
     */
    private FrameLayout switchView = null;

    public MultiListItemNF(Context context) {
        super(context);
        init(context);
    }

    public MultiListItemNF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiListItemNF(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so the base views exist before setItemData runs; the row
     * size is fixed at 590 by 160.
     */
    public void init(Context context) {
        setLayoutParams(RSEngine.getSize(590, 160));

        View line = new View(context);
        line.setLayoutParams(RSEngine.getFrame(new RSRect(80, 0, 470, 2)));
        line.setBackgroundColor(Color.parseColor("#3a3a3a"));
        addView(line);

        titLab = RSUIFactory.textView(context, new RSRect(80, 46, 278, 80), "", Typeface.DEFAULT_BOLD, 26, Color.parseColor("#ffffff"));
        titLab.setMaxLines(2);
        titLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(titLab);

        tagLab = RSUIFactory.textView(context, new RSRect(496, 0, 54, 30), "免费", Typeface.DEFAULT_BOLD, 20, Color.parseColor("#ffffff"));
        // The corner value is half of the scaled 8 units, and only the last four of the eight
        // radius entries get it; the first four stay zero.
        float raiu = RSScreenUtils.SCREEN_VALUE_F(8);
        tagLab.setBackground(RSDrawableFactory.getTagColorGradient("#00B90F", new float[]{0, 0, 0, 0, raiu / 2, raiu / 2, raiu / 2, raiu / 2}));
        tagLab.setGravity(Gravity.CENTER);
        addView(tagLab);

        //add action
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // With canSwitch set, a tap only opens the overlay, and a tap while it is already
                // showing returns without doing anything. Otherwise the overlay is hidden and
                // onItemClick reports the best available id.
                if(canSwitch){
                    if(switchView != null && switchView.getVisibility() != View.GONE){
                        return;
                    }else {
                        showSwitchView();
                    }
                }else {
                    hideSwitchView();
                    onItemClick();
                }
            }
        });
    }

    /**
     * Reads one list entry; a null argument returns at once and leaves every field, including
     * earlier ids, untouched. A state below 2 only affects the tag, state 2 fills hkVid and jjVid
     * from the review and highlights objects, and any other state draws the live badge.
     */
    public void setItemData(JSONObject itemData) {
        if(itemData == null){
            return;
        }
        String leagName = RSEngine.getString(itemData, "league_title");
        titLab.setText(leagName);

        int state =  RSEngine.getInt(itemData, "state");

        // For state 0 or 1 the tag is shown only when tag text, background and font color are all
        // non-empty. A color given without a hash is prefixed, so bg 00B90F becomes #00B90F.
        if(state < 2){
            String tag = RSEngine.getString(itemData, "tag_iqiyi");
            String bg = RSEngine.getString(itemData, "tag_bg_iqiyi");
            String font = RSEngine.getString(itemData, "tag_font_iqiyi");
            if(tag.length() > 0 && bg.length() > 0 && font.length() > 0){
                // If Color.parseColor rejects the font color, the exception is swallowed after the
                // background and text are already set, and the tag keeps its previous visibility.
                try{
                    if(!bg.startsWith("#")){
                        bg = "#" + bg;
                    }
                    if(!font.startsWith("#")){
                        font = "#" + font;
                    }
                    float raiu = RSScreenUtils.SCREEN_VALUE_F(8);
                    tagLab.setBackground(RSDrawableFactory.getTagColorGradient(bg, new float[]{0, 0, 0, 0, raiu / 2, raiu / 2, raiu / 2, raiu / 2}));
                    tagLab.setText(tag);
                    tagLab.setTextColor(Color.parseColor(font));
                    tagLab.setVisibility(VISIBLE);
                }catch (Exception e){
                }
            }else {
                tagLab.setVisibility(GONE);
            }
        }

        // Cleared first so that ids from an earlier call cannot carry over when the new JSON lacks
        // them.
        liveID = "";
        hkVid = "";
        jjVid = "";

        liveID = RSEngine.getString(itemData, "matchId");
        // Only state 2 looks for the two article ids. For example, review id 101 and highlights id
        // 202 give canSwitch true and two status rows, while review id 101 alone gives canSwitch
        // false and one centred row.
        if(state == 2){
            JSONObject reviewInfo = RSEngine.getJObj(itemData, "review");
            if(reviewInfo != null){
                JSONObject articleO = RSEngine.getJObj(reviewInfo, "article_detail");
                if(articleO != null){
                    hkVid = RSEngine.getString(articleO, "numarticleid");
                }
            }

            JSONObject hightlightInfo = RSEngine.getJObj(itemData, "highlights");
            if(hightlightInfo != null){
                JSONObject articleO = RSEngine.getJObj(hightlightInfo, "article_detail");
                if(articleO != null){
                    jjVid = RSEngine.getString(articleO, "numarticleid");
                }
            }

            if(hkVid.length() > 0 && jjVid.length() > 0){
                canSwitch = true;
            }else {
                canSwitch = false;
            }
            drawLivedState(hkVid.length() > 0, jjVid.length() > 0);
            // Every state-2 item hides the tag, whatever the tag branch above would have shown.
            tagLab.setVisibility(GONE);
        }else {
            // Any state other than 2, including 3 or more, which also skipped the tag branch, is
            // drawn as live and is never switchable.
            drawLivingState();
            canSwitch = false;
        }
    }

    /**
     * Picks one id in fixed priority: hkVid with type 2, else jjVid with type 3, else liveID with
     * type 1, and sends nothing when all three are empty. For example, an empty hkVid with jjVid
     * 77 sends (77, 3, mRseat).
     */
    public void onItemClick(){
        if(mInterface != null){
            if(this.hkVid.length() > 0){
                mInterface.onListItemSelect(this.hkVid,2, mRseat);
            }else if(this.jjVid.length() > 0){
                mInterface.onListItemSelect(this.jjVid,3, mRseat);
            }else if(this.liveID.length() > 0){
                mInterface.onListItemSelect(this.liveID,1, mRseat);
            }
        }
    }

    /**
     * Adds an icon and an orange status label at the right of the row; each call adds new views.
     */
    public void drawLivingState(){
        ImageView iView = new ImageView(getContext());
        iView.setImageResource(R.drawable.schedule_live);
        iView.setLayoutParams(RSEngine.getFrame(new RSRect(456,76,18,16)));
        addView(iView);

        TextView tH = RSUIFactory.textView(getContext(), new RSRect(478, 68, 112, 34),
                "直播中", Typeface.DEFAULT_BOLD, 24,
                Color.parseColor("#FF7B24"));
        tH.setGravity(Gravity.CENTER_VERTICAL);
        addView(tH);
    }

    /**
     * Adds one green icon-and-label pair for each available id. With both ids the icons stack at y
     * 50 and 94 (labels at 42 and 86); with one, its icon sits at y 76 (label at 68), level with
     * the live badge. With neither id, nothing is drawn.
     */
    public void drawLivedState(boolean hasHk, boolean hasJj){
        if (hasHk && hasJj){
            ImageView iV1 = new ImageView(getContext());
            iV1.setImageResource(R.drawable.review_green_img);
            iV1.setLayoutParams(RSEngine.getFrame(new RSRect(480,50, 18,16)));
            addView(iV1);

            TextView tT1 = RSUIFactory.textView(getContext(), new RSRect(502, 42, 80, 34),
                    "回看", Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#0BBE06"));
            tT1.setGravity(Gravity.CENTER_VERTICAL);
            addView(tT1);

            ImageView iV2 = new ImageView(getContext());
            iV2.setImageResource(R.drawable.schedule_jijin);
            iV2.setLayoutParams(RSEngine.getFrame(new RSRect(480,94, 18,16)));
            addView(iV2);

            TextView tT2 = RSUIFactory.textView(getContext(), new RSRect(502, 86, 80, 34),
                    "集锦", Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#0BBE06"));
            tT2.setGravity(Gravity.CENTER_VERTICAL);
            addView(tT2);
        }else if (hasHk){
            ImageView iV1 = new ImageView(getContext());
            iV1.setImageResource(R.drawable.review_green_img);
            iV1.setLayoutParams(RSEngine.getFrame(new RSRect(480,76, 18,16)));
            addView(iV1);

            TextView tT1 = RSUIFactory.textView(getContext(), new RSRect(502, 68, 80, 34),
                    "回看", Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#0BBE06"));
            tT1.setGravity(Gravity.CENTER_VERTICAL);
            addView(tT1);
        }else if (hasJj){
            ImageView iV2 = new ImageView(getContext());
            iV2.setImageResource(R.drawable.schedule_jijin);
            iV2.setLayoutParams(RSEngine.getFrame(new RSRect(480,76, 18,16)));
            addView(iV2);

            TextView tT2 = RSUIFactory.textView(getContext(), new RSRect(502, 68, 80, 34),
                    "集锦", Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#0BBE06"));
            tT2.setGravity(Gravity.CENTER_VERTICAL);
            addView(tT2);
        }
    }

    /**
     * The first call builds the overlay: a layer over the whole row, black at alpha 153 of 255
     * (about 60 percent), holding two green buttons side by side. Later calls only make it visible
     * again.
     */
    public void showSwitchView(){
        if(switchView == null){
            switchView = new FrameLayout(getContext());
            switchView.setLayoutParams(RSEngine.getParentSize());
            switchView.setBackgroundColor(Color.argb(153, 0, 0, 0));
            addView(switchView);

            FrameLayout hkL = new FrameLayout(getContext());
            hkL.setLayoutParams(RSEngine.getFrame(new RSRect(124, 58, 172, 52)));
            hkL.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8));
            switchView.addView(hkL);

            ImageView iView = new ImageView(getContext());
            iView.setImageResource(R.drawable.review_white_img);
            iView.setLayoutParams(RSEngine.getFrame(new RSRect(52,18, 18,16)));
            hkL.addView(iView);

            TextView tH = RSUIFactory.textView(getContext(), new RSRect(74, 9, 60, 34),
                    "回看", Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#ffffff"));
            tH.setGravity(Gravity.CENTER_VERTICAL);
            hkL.addView(tH);

            hkL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The overlay is hidden before hkVid is reported with type 2, so the row is
                    // back to its normal look when the receiver reacts.
                    hideSwitchView();
                    if(mInterface != null){
                        mInterface.onListItemSelect(hkVid, 2, mRseat);
                    }
                }
            });

            FrameLayout jjL = new FrameLayout(getContext());
            jjL.setLayoutParams(RSEngine.getFrame(new RSRect(336, 58, 172, 52)));
            jjL.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8));
            switchView.addView(jjL);

            ImageView iView2 = new ImageView(getContext());
            iView2.setImageResource(R.drawable.schedule_jijin_white);
            iView2.setLayoutParams(RSEngine.getFrame(new RSRect(52,18, 18,16)));
            jjL.addView(iView2);

            TextView tJ = RSUIFactory.textView(getContext(), new RSRect(74, 9, 60, 34),
                    "集锦", Typeface.DEFAULT_BOLD, 24,
                    Color.parseColor("#ffffff"));
            tJ.setGravity(Gravity.CENTER_VERTICAL);
            jjL.addView(tJ);

            jjL.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the left button, reporting jjVid with type 3.
                    hideSwitchView();
                    if(mInterface != null){
                        mInterface.onListItemSelect(jjVid, 3, mRseat);
                    }
                }
            });
        }
        switchView.setVisibility(VISIBLE);
    }

    /**
     * Does nothing before the overlay exists; every tap on a non-switchable row calls this.
     */
    public void hideSwitchView(){
        if(switchView != null){
            switchView.setVisibility(GONE);
        }
    }

}
