/*
 * A fixed-size list row that shows one match: league title, home and guest names and crests,
 * summed scores, and a status area picked by the match state. setItemData fills the labels, draws
 * either a live marker or review and highlight entries, and stores the match and video ids in
 * public fields. A tap either reports one chosen id straight to the ListSelectInterface callback
 * or, when both a review and a highlight id exist, first opens an overlay whose two buttons each
 * report their own id. mInterface must be assigned before taps report anything, and mRseat is
 * passed through to every callback unchanged.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.UIHelper;

import org.json.JSONObject;

/**
 * Every child is placed with an RSRect passed to RSEngine.getFrame, inside the 590 by 170 row set
 * in init; the column right of the divider at x 432 holds the status marks, and the top-right
 * corner holds the tag.
 */
public class MultiListItemF extends FrameLayout {
    /**
     * All three constructors run init, so code and layout inflation build the same children.
     */
    public MultiListItemF(Context context) {
        super(context);
        init(context);
    }

    public MultiListItemF(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiListItemF(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Label and icon fields are created in init and start empty; setItemData is what fills them.
     */
    public TextView homeLab = null;
    public TextView guestLab = null;
    public TextView hscoreLab = null;
    public TextView gscoreLab = null;
    public TextView roundLab = null;
    public TextView tagLab = null;
    public SimpleDraweeView hIcon = null;
    public SimpleDraweeView gIcon = null;
    /**
     * True only after a bind with state 2 where both hkVid and jjVid are non-empty; it decides
     * whether a tap opens the overlay or reports directly.
     */
    private boolean canSwitch = false;



    /**
     * Built on the first showSwitchView call, then only toggled between VISIBLE and GONE.
     */
    private FrameLayout switchView = null;
    /**
     * Never set in this class; callers assign it and it is echoed as the third callback argument.
     */
    public String mRseat = "";
    /**
     * These three ids are cleared at the start of every bind's id step; callbacks pair liveID with
     * type 1, hkVid with 2 and jjVid with 3.
     */
    public String liveID = "";
    public String hkVid = "";
    public String jjVid = "";

    public void init(final Context context) {
        this.setLayoutParams(RSEngine.getSize(590, 170));

        View topLine = new View(context);
        topLine.setLayoutParams(RSEngine.getFrame(new RSRect(80, 0, 470, 2)));
        topLine.setBackgroundColor(Color.parseColor("#3a3a3a"));
        addView(topLine);

        View breakLine = new View(context);
        breakLine.setLayoutParams(RSEngine.getFrame(new RSRect(432, 52, 2, 104)));
        breakLine.setBackgroundColor(Color.parseColor("#3a3a3a"));
        addView(breakLine);

        hIcon = new SimpleDraweeView(getContext());
        hIcon.setLayoutParams(RSEngine.getFrame(new RSRect(86, 62, 40, 40)));
        addView(hIcon);

        gIcon = new SimpleDraweeView(getContext());
        gIcon.setLayoutParams(RSEngine.getFrame(new RSRect(86, 114, 40, 40)));
        addView(gIcon);

        roundLab = RSUIFactory.textView(context, new RSRect(80, 16, 300, 34), "", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#ffffff"));
        roundLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(roundLab);

        homeLab = RSUIFactory.textView(context, new RSRect(140, 66, 222, 36), "", Typeface.DEFAULT_BOLD, 26, Color.parseColor("#ffffff"));
        homeLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(homeLab);

        guestLab = RSUIFactory.textView(context, new RSRect(140, 116, 222, 36), "", Typeface.DEFAULT_BOLD, 26, Color.parseColor("#ffffff"));
        guestLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(guestLab);

        hscoreLab = RSUIFactory.textView(context, new RSRect(340, 61, 70, 46), "", Typeface.DEFAULT_BOLD, 36, Color.parseColor("#ffffff"));
        // Scores are right-aligned and end at x 410, so digits of any width sit flush against the
        // divider at x 432.
        hscoreLab.setGravity(Gravity.RIGHT);
        addView(hscoreLab);

        gscoreLab = RSUIFactory.textView(context, new RSRect(340, 111, 70, 46), "", Typeface.DEFAULT_BOLD, 36, Color.parseColor("#ffffff"));
        gscoreLab.setGravity(Gravity.RIGHT);
        addView(gscoreLab);

        tagLab = RSUIFactory.textView(context, new RSRect(496, 0, 54, 30), "", Typeface.DEFAULT_BOLD, 20, Color.parseColor("#ffffff"));
        tagLab.setGravity(Gravity.CENTER);
        addView(tagLab);

        // With canSwitch set, a tap on the row only opens the overlay and does nothing while it is
        // already showing, leaving the overlay's own buttons to report; otherwise any open overlay
        // is hidden and the row reports through onItemClick.
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canSwitch) {
                    if (switchView == null || switchView.getVisibility() == GONE) {
                        showSwitchView();
                    }
                } else {
                    hideSwitchView();
                    onItemClick();
                }
            }
        });
    }

    /**
     * A null object leaves every view and id untouched.
     */
    public void setItemData(JSONObject jObj) {
        if (jObj != null) {
            String leagueTitle = RSEngine.getString(jObj, "league_title");
            String homeName = RSEngine.getString(jObj, "homeTeamName");
            String guestName = RSEngine.getString(jObj, "guestTeamName");
            String homePicUrl = RSEngine.getString(jObj, "homePicUrl");
            String guestPicUrl = RSEngine.getString(jObj, "guestPicUrl");
            int hClubScore = RSEngine.getInt(jObj, "home_club_score");
            int gClubScore = RSEngine.getInt(jObj, "guest_club_score");
            int hPSScore = RSEngine.getInt(jObj, "home_ps_score");
            int gPSScore = RSEngine.getInt(jObj, "guest_ps_score");
            UIHelper.loadTeamImage(getContext(), hIcon, homePicUrl);
            UIHelper.loadTeamImage(getContext(), gIcon, guestPicUrl);
            hIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            gIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

            roundLab.setText(leagueTitle);
            homeLab.setText(homeName);
            guestLab.setText(guestName);
            // The shown score is the sum of the club and ps scores, so a home club score of 1 and
            // ps score of 4 displays 5.
            hscoreLab.setText("" + (hClubScore + hPSScore));
            gscoreLab.setText("" + (gClubScore + gPSScore));
            int state = RSEngine.getInt(jObj, "state");
            // Only states below 2 look at tag data; state 2 hides the tag further down, and states
            // above 2 leave its visibility as an earlier bind set it.
            if (state < 2) {
                String tagStr = RSEngine.getString(jObj, "tag_iqiyi");
                String tagBgStr = RSEngine.getString(jObj, "tag_bg_iqiyi");
                String tagFontStr = RSEngine.getString(jObj, "tag_font_iqiyi");
                // All three tag strings must be non-empty, otherwise the tag is hidden.
                if (tagStr.length() > 0 && tagBgStr.length() > 0 && tagFontStr.length() > 0) {
                    // A colour string Color.parseColor cannot read throws here, and the catch
                    // discards it, so the tag keeps whatever settings were applied before the
                    // throw.
                    try {
                        // A bare hex value gets a leading '#' because Color.parseColor needs it.
                        if (!tagBgStr.startsWith("#")) {
                            tagBgStr = "#" + tagBgStr;
                        }
                        if (!tagFontStr.startsWith("#")) {
                            tagFontStr = "#" + tagFontStr;
                        }
                        float radius = RSScreenUtils.SCREEN_VALUE_F(8);
                        // The radii array has zero for its first four entries and radius / 2 for
                        // its last four, half of the screen-scaled value for 8.
                        tagLab.setBackground(RSDrawableFactory.getTagColorGradient(tagBgStr, new float[]{0, 0, 0, 0, radius / 2, radius / 2, radius / 2, radius / 2}));
                        tagLab.setText(tagStr);
                        tagLab.setTextColor(Color.parseColor(tagFontStr));
                        tagLab.setVisibility(VISIBLE);
                    } catch (Exception ex) {

                    }
                } else {
                    tagLab.setVisibility(GONE);
                }
            }

            // Clearing first means a key missing from this object cannot leave an id from an
            // earlier bind behind.
            liveID = "";
            hkVid = "";
            jjVid = "";

            liveID = RSEngine.getString(jObj, "matchId");

            // For state 2 each id comes from the numarticleid of the nested article_detail; any
            // missing level leaves that id empty.
            if (state == 2) {
                JSONObject reviewObj = RSEngine.getJObj(jObj, "review");
                if (reviewObj != null) {
                    JSONObject detailObj = RSEngine.getJObj(reviewObj, "article_detail");
                    if (detailObj != null) {
                        hkVid = RSEngine.getString(detailObj, "numarticleid");
                    }
                }
                JSONObject highLightsObj = RSEngine.getJObj(jObj, "highlights");
                if (highLightsObj != null) {
                    JSONObject detailObj = RSEngine.getJObj(highLightsObj, "article_detail");
                    if (detailObj != null) {
                        jjVid = RSEngine.getString(detailObj, "numarticleid");
                    }
                }

                canSwitch = (hkVid.length() > 0 && jjVid.length() > 0);

                // Each flag is simply whether its id is non-empty, so the status column mirrors
                // exactly what onItemClick can report.
                drawLivedState(hkVid.length() > 0, jjVid.length() > 0);

                tagLab.setVisibility(GONE);
            } else {
                // Every state other than 2, above or below it, gets the live marker and never
                // switches.
                drawLivingState();
                canSwitch = false;
            }
        }
    }

    /**
     * Adds an icon at y 98 and an orange label beside it, vertically centred in the right-hand
     * column.
     */
    public void drawLivingState() {
        ImageView liveIcon = new ImageView(getContext());
        liveIcon.setImageResource(R.drawable.schedule_live);
        liveIcon.setLayoutParams(RSEngine.getFrame(new RSRect(456, 98, 18, 16)));
        addView(liveIcon);

        TextView liveLab = RSUIFactory.textView(getContext(), new RSRect(478, 88, 112, 34), "直播中", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#FF7B24"));
        liveLab.setGravity(Gravity.CENTER_VERTICAL);
        addView(liveLab);
    }

    /**
     * With both flags the two entries are stacked at y 68 and y 112; with one flag that entry is
     * centred at y 88; with neither nothing is added.
     */
    public void drawLivedState(boolean hkFlag, boolean jjFlag) {

        if (hkFlag && jjFlag) {
            ImageView hkIcon = new ImageView(getContext());
            hkIcon.setImageResource(R.drawable.review_green_img);
            hkIcon.setLayoutParams(RSEngine.getFrame(new RSRect(480, 78, 18, 16)));
            addView(hkIcon);

            final TextView hkLab = RSUIFactory.textView(getContext(), new RSRect(502, 68, 80, 34), "回看", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
            hkLab.setGravity(Gravity.CENTER_VERTICAL);
            addView(hkLab);

            ImageView jjIcon = new ImageView(getContext());
            jjIcon.setImageResource(R.drawable.schedule_jijin);
            jjIcon.setLayoutParams(RSEngine.getFrame(new RSRect(480, 122, 18, 16)));
            addView(jjIcon);

            TextView jjLab = RSUIFactory.textView(getContext(), new RSRect(502, 112, 80, 34), "集锦", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
            jjLab.setGravity(Gravity.CENTER_VERTICAL);
            addView(jjLab);
        } else {
            if (hkFlag) {
                ImageView hkIcon = new ImageView(getContext());
                hkIcon.setImageResource(R.drawable.review_green_img);
                hkIcon.setLayoutParams(RSEngine.getFrame(new RSRect(480, 98, 18, 16)));
                addView(hkIcon);

                TextView hkLab = RSUIFactory.textView(getContext(), new RSRect(502, 88, 80, 34), "回看", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
                hkLab.setGravity(Gravity.CENTER_VERTICAL);
                addView(hkLab);
            } else if (jjFlag) {
                ImageView jjIcon = new ImageView(getContext());
                jjIcon.setImageResource(R.drawable.schedule_jijin);
                jjIcon.setLayoutParams(RSEngine.getFrame(new RSRect(480, 98, 18, 16)));
                addView(jjIcon);

                TextView jjLab = RSUIFactory.textView(getContext(), new RSRect(502, 88, 80, 34), "集锦", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#0BBE06"));
                jjLab.setGravity(Gravity.CENTER_VERTICAL);
                addView(jjLab);
            }
        }

    }

    /**
     * The overlay spans the whole row and holds two equal buttons; their listeners read hkVid and
     * jjVid when clicked, so they report the ids of the most recent bind even though the overlay
     * is built once.
     */
    public void showSwitchView() {
        if (this.switchView == null) {
            this.switchView = new FrameLayout(getContext());
            this.switchView.setLayoutParams(RSEngine.getParentSize());
            // Alpha 153 of 255 gives black at about 60% opacity, dimming the row beneath the
            // buttons.
            this.switchView.setBackgroundColor(Color.argb(153, 0, 0, 0));
            addView(this.switchView);

            FrameLayout hkLayout = new FrameLayout(getContext());
            hkLayout.setLayoutParams(RSEngine.getFrame(new RSRect(124, 58, 172, 52)));
            hkLayout.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8));
            this.switchView.addView(hkLayout);

            ImageView hkIcon = new ImageView(getContext());
            hkIcon.setImageResource(R.drawable.review_white_img);
            hkIcon.setLayoutParams(RSEngine.getFrame(new RSRect(52, 18, 18, 16)));
            hkLayout.addView(hkIcon);

            TextView hkLab = RSUIFactory.textView(getContext(), new RSRect(74, 9, 60, 34), "回看", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#ffffff"));
            hkLab.setGravity(Gravity.CENTER_VERTICAL);
            hkLayout.addView(hkLab);
            // Hides the overlay before reporting so the row returns to its normal look whatever
            // the callback does.
            hkLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSwitchView();
                    if (mInterface != null) {
                        mInterface.onListItemSelect(hkVid, 2, mRseat);
                    }
                }
            });

            FrameLayout jjLayout = new FrameLayout(getContext());
            jjLayout.setLayoutParams(RSEngine.getFrame(new RSRect(336, 58, 172, 52)));
            jjLayout.setBackground(RSDrawableFactory.getColorGradient(Color.parseColor("#00B90F"), 8));
            this.switchView.addView(jjLayout);

            ImageView jjIcon = new ImageView(getContext());
            jjIcon.setImageResource(R.drawable.schedule_jijin_white);
            jjIcon.setLayoutParams(RSEngine.getFrame(new RSRect(52, 18, 18, 16)));
            jjLayout.addView(jjIcon);

            TextView jjLab = RSUIFactory.textView(getContext(), new RSRect(74, 9, 60, 34), "集锦", Typeface.DEFAULT_BOLD, 24, Color.parseColor("#ffffff"));
            jjLab.setGravity(Gravity.CENTER_VERTICAL);
            jjLayout.addView(jjLab);
            // Same order as the review button, but reports jjVid with type 3.
            jjLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    hideSwitchView();
                    if (mInterface != null) {
                        mInterface.onListItemSelect(jjVid, 3, mRseat);
                    }
                }
            });
        }
        // Runs on every call, so a previously built and hidden overlay is shown again without
        // being rebuilt.
        this.switchView.setVisibility(VISIBLE);
    }

    /**
     * Does nothing if the overlay was never built.
     */
    public void hideSwitchView() {
        if (this.switchView != null) {
            this.switchView.setVisibility(GONE);
        }
    }


    /**
     * Reports one id by priority: review, then highlights, then the live match id. For example
     * with hkVid empty, jjVid empty and liveID "m1" it sends ("m1", 1, mRseat); with all three
     * empty or no callback set nothing is sent.
     */
    public void onItemClick() {
        if (mInterface != null) {
            if (hkVid.length() > 0) {
                mInterface.onListItemSelect(this.hkVid, 2, this.mRseat);
            } else if (jjVid.length() > 0) {
                mInterface.onListItemSelect(this.jjVid, 3, this.mRseat);
            } else if (liveID.length() > 0) {
                mInterface.onListItemSelect(this.liveID, 1, this.mRseat);
            }
        }
    }

    /**
     * Receives every selection from this row; left null, taps only toggle the overlay.
     */
    public ListSelectInterface mInterface = null;

    /**
     * vType is 1 for the live match id, 2 for the review id and 3 for the highlight id, as sent by
     * onItemClick and the overlay buttons.
     */
    public interface ListSelectInterface {
        void onListItemSelect(String videoID, int vType, String rseatStr);
    }


}
