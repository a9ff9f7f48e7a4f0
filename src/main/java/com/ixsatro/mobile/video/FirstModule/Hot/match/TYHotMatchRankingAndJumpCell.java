/*
 * Binds one list cell that shows a two-column league ranking strip above a row of two to four
 * action buttons. setData reads a map: its "leagueRank" object is parsed with Gson into
 * TYHotLeagueRankBean and row 0 of both rank lists is shown, "matchJumpUrl" is kept for the
 * strip's tap targets, and the "oper" array drives setOperCount. The cell registers itself with
 * the shared RSSecTask during construction. On every third tick it moves the strip to the next of
 * the first three rows, wrapping back to row 0. Taps on either half of the strip, and on any
 * action button, navigate through RSRouter and post a tracking event through RSDataPost.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.match;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.common.RSSecTask;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.velvirel.base.rsenginemodule.screen.RSRect;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.RSUIFactory;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYVerticalIconButton;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotLeagueRankBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements SecListener so RSSecTask can call onSecTaskExcute; the ticks change nothing but which
 * ranking row the strip shows.
 */
public class TYHotMatchRankingAndJumpCell extends RefTableBaseItem implements RSSecTask.SecListener {
    public static final int viewType = 99928;

    public LinearLayout bg = null;
    public LinearLayout operBar = null;

    public FrameLayout rankingListBar = null;

    /**
     * Left column of the strip, filled from scoreRankList entries: the rank number, the score
     * value, the team logo in jfIcon and the team name.
     */
    TextView jfRankingTxt, jfNumTxt, jfNameTxt;
    public RSImage jfIcon = null;
    /**
     * Right column, filled from shooterRankList entries: the rank number, the goals, the team logo
     * in ssIcon and the player's name.
     */
    TextView ssRankingTxt, ssNumTxt, ssNameTxt;
    public RSImage ssIcon = null;
    /**
     * Last parsed leagueRank. setData replaces it only when the map carries a leagueRank, so a map
     * without one leaves the old ranking in place.
     */
    TYHotLeagueRankBean tyHotLeagueRankBean;

    /**
     * Kept from the last setData call, together with rawDataMap, so notifyDataSetChanged can bind
     * the same data again. rawDataMap stays null until a Map arrives.
     */
    public int index;
    public Map<String, Object> rawDataMap;

    /**
     * Empty object passed as the second argument of the four-argument setData in
     * notifyDataSetChanged; nothing else in this class reads or writes it.
     */
    private JSONObject matchReport = new JSONObject();

    /**
     * Number of row advances since the last leagueRank was bound; the row shown by the timer is
     * MAXNUM % 3.
     */
    private int MAXNUM = 0;
    /**
     * Tick count from RSSecTask. It is never reset, so after new data the first advance can come
     * after fewer than three ticks.
     */
    private int MAXSEC = 0;

    /**
     * Base of the strip's tap targets, replaced on each setData; it stays empty until then.
     */
    private String matchJumpUrl = "";

    public TYHotMatchRankingAndJumpCell(Context context) {
        super(context);
        init(context);
    }

    public TYHotMatchRankingAndJumpCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYHotMatchRankingAndJumpCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        // The 750-unit width matches bg and operBar. The cell's grey background stays visible in
        // bg's 16-unit bottom margin, below the white content.
        this.setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT));
        this.setBackgroundColor(Color.parseColor("#F4F5F6"));

        bg = new LinearLayout(context);
        bg.setOrientation(LinearLayout.VERTICAL);
        bg.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams bgParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), FrameLayout.LayoutParams.WRAP_CONTENT);
        bgParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(16);
        bg.setLayoutParams(bgParams);
        this.addView(bg);

        rankingListBar = new FrameLayout(context);
        rankingListBar.setLayoutParams(RSEngine.getFrame(24, 0, 702, 124, true));
        rankingListBar.setBackgroundResource(R.mipmap.ic_ranking_list_bg);
        bg.addView(rankingListBar);
        // Hidden until setRankingListData finds at least three entries in both rank lists.
        rankingListBar.setVisibility(View.GONE);

        setRankingList(context);
        // Listening starts at construction, before any data arrives. Ticks that come first find
        // tyHotLeagueRankBean null and change nothing.
        RSSecTask.shared().startTask();
        RSSecTask.shared().setSecListener(this);

        operBar = new LinearLayout(context);
        FrameLayout.LayoutParams operBarParams = RSEngine.getFrame(0, 0, 750, 132, true);
        operBarParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        operBar.setLayoutParams(operBarParams);
        bg.addView(operBar);
    }

    public void setRankingList(Context context) {
        {
            // Every view in the strip starts empty or with the default team image;
            // setRankingListData fills them in.
            jfRankingTxt = RSUIFactory.textView(context, new RSRect(162, 0, 35, 38), "", TYFont.shared().semibold, 32, Color.parseColor("#ffffff"));
            jfRankingTxt.setGravity(Gravity.CENTER);
            jfRankingTxt.setSingleLine();
            rankingListBar.addView(jfRankingTxt);

            jfNumTxt = RSUIFactory.textView(context, new RSRect(220, 0, 50, 38), "", TYFont.shared().semibold, 32, Color.parseColor("#ffffff"));
            jfNumTxt.setGravity(Gravity.END);
            jfNumTxt.setSingleLine();
            rankingListBar.addView(jfNumTxt);

            jfIcon = RSUIFactory.image(context, new RSRect(20, 58, 40, 40), "", R.drawable.def_team);
            rankingListBar.addView(jfIcon);

            jfNameTxt = RSUIFactory.textView(context, new RSRect(68, 62, 250, 34), "", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
            jfNameTxt.setGravity(Gravity.START);
            jfNameTxt.setSingleLine();
            rankingListBar.addView(jfNameTxt);
        }

        {
            ssRankingTxt = RSUIFactory.textView(context, new RSRect(424, 0, 35, 38), "", TYFont.shared().semibold, 32, Color.parseColor("#ffffff"));
            ssRankingTxt.setGravity(Gravity.CENTER);
            ssRankingTxt.setSingleLine();
            rankingListBar.addView(ssRankingTxt);

            ssNumTxt = RSUIFactory.textView(context, new RSRect(480, 0, 50, 38), "", TYFont.shared().semibold, 32, Color.parseColor("#ffffff"));
            ssNumTxt.setGravity(Gravity.END);
            ssNumTxt.setSingleLine();
            rankingListBar.addView(ssNumTxt);

            ssIcon = RSUIFactory.image(context, new RSRect(392, 58, 40, 40), "", R.drawable.def_team);
            rankingListBar.addView(ssIcon);

            ssNameTxt = RSUIFactory.textView(context, new RSRect(440, 62, 250, 34), "", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
            ssNameTxt.setGravity(Gravity.START);
            ssNameTxt.setSingleLine();
            rankingListBar.addView(ssNameTxt);
        }

        // Two empty views cover the strip's halves (0–350 and 350–700). They are added after the
        // content, so they sit above it and take the taps for the left and right columns.
        final TextView textView = RSUIFactory.textView(context, new RSRect(0, 0, 350, 120), "", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        rankingListBar.addView(textView);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The appended parameter begins with "&", so it is joined onto matchJumpUrl as an
                // extra query parameter. While matchJumpUrl is still empty, the router receives
                // only this parameter.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), matchJumpUrl + "&menu_2=积分榜");
                // Tracking event for the left half, rseat=1; the right half posts the same event
                // with rseat=2.
                RSDataPost.shared().addEvent("&page=home&block=channel_rank&rseat=1&act=3030&cont=&bty=1&bkid=&cttp=&s2=&s3=&s4=hot");
            }
        });

        final TextView textView2 = RSUIFactory.textView(context, new RSRect(350, 0, 350, 120), "", TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        rankingListBar.addView(textView2);
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), matchJumpUrl + "&menu_2=射手榜");
                RSDataPost.shared().addEvent("&page=home&block=channel_rank&rseat=2&act=3030&cont=&bty=1&bkid=&cttp=&s2=&s3=&s4=hot");
            }
        });
    }

    public void setRankingListData(int postion) {
        // When the bean or either list is null nothing changes, and the strip keeps whatever
        // visibility it had.
        if (null != tyHotLeagueRankBean && null != tyHotLeagueRankBean.shooterRankList && null != tyHotLeagueRankBean.scoreRankList) {
            // Both lists need three entries because callers pass positions 0 to 2. With fewer
            // entries the strip is hidden rather than showing a partial row.
            if (tyHotLeagueRankBean.shooterRankList.size() >= 3 && tyHotLeagueRankBean.scoreRankList.size() >= 3) {
                rankingListBar.setVisibility(View.VISIBLE);

                TYHotLeagueRankBean.ShooterRankBean shooterRankBean = tyHotLeagueRankBean.shooterRankList.get(postion);
                TYHotLeagueRankBean.ScoreRankBean scoreRankBean = tyHotLeagueRankBean.scoreRankList.get(postion);
                // The same one-based rank number goes into both columns; postion 2 gives "3".
                String num = (postion + 1) + "";

                jfRankingTxt.setText(num);
                jfNumTxt.setText(scoreRankBean.NUMSCORE);
                jfIcon.setImageUrl(scoreRankBean.VC2TEAMLOGOURL);
                jfNameTxt.setText(scoreRankBean.VC2TEAMCHNAME);

                ssRankingTxt.setText(num);
                ssNumTxt.setText(shooterRankBean.playergoals);
                ssIcon.setImageUrl(shooterRankBean.teamLogoURL);
                ssNameTxt.setText(shooterRankBean.playername);
            } else {
                rankingListBar.setVisibility(View.GONE);
            }
        }
    }

    public void setOperCount(JSONArray jarr) {
        // A null array throws here, and inside setData the catch absorbs it. Fewer than two
        // entries hides the whole row.
        if (jarr.length() < 2) {
            operBar.setVisibility(View.GONE);
        } else {
            operBar.setVisibility(View.VISIBLE);
            // Cleared first because the same cell can be bound again. Without this step each
            // setData would append another set of buttons.
            operBar.removeAllViews();
            // One LayoutParams object is shared by all buttons. Each has the same 72-unit base
            // width and weight 1, so the buttons split the row equally; three buttons each take a
            // third.
            LinearLayout.LayoutParams lp_bt = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(72), LinearLayout.LayoutParams.MATCH_PARENT);
            lp_bt.weight = 1;
            // Branches cover lengths 2, 3 and 4 with one block per entry. The blocks are the same
            // apart from the array index they read.
            if (jarr.length() == 2) {
                // If reading an entry throws, the buttons added before it stay in the row and the
                // rest are skipped without notice.
                try {
                    {
                        // Declared final so the click listener captures this entry and navigates
                        // to its own "uri".
                        final JSONObject operObj = jarr.getJSONObject(0);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        // The integer tag is stored on the view and read back on click for
                        // onClickPost. getTag returns the boxed Integer, which the cast unboxes.
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) v.getTag();
                                onClickPost(tag);
                                // The event is posted before navigation, using the tag stored when
                                // the button was bound.
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });
                        operBar.addView(but);
                    }
                    {
                        final JSONObject operObj = jarr.getJSONObject(1);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickPost((int) v.getTag());
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });
                        operBar.addView(but);
                    }
                } catch (Exception ignored) {
                }
            } else if (jarr.length() == 3) {
                try {
                    {
                        final JSONObject operObj = jarr.getJSONObject(0);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) v.getTag();
                                onClickPost(tag);
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));

                            }
                        });
                        operBar.addView(but);
                    }
                    {
                        final JSONObject operObj = jarr.getJSONObject(1);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickPost((int) v.getTag());
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });
                        operBar.addView(but);
                    }
                    {
                        final JSONObject operObj = jarr.getJSONObject(2);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickPost((int) v.getTag());
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });
                        operBar.addView(but);
                    }
                } catch (Exception ignored) {
                }
            } else if (jarr.length() == 4) {
                try {
                    {
                        final JSONObject operObj = jarr.getJSONObject(0);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int tag = (int) v.getTag();
                                onClickPost(tag);
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });

                        operBar.addView(but);
                    }
                    {
                        final JSONObject operObj = jarr.getJSONObject(1);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickPost((int) v.getTag());
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });
                        operBar.addView(but);
                    }
                    {
                        final JSONObject operObj = jarr.getJSONObject(2);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickPost((int) v.getTag());
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });
                        operBar.addView(but);
                    }
                    {
                        final JSONObject operObj = jarr.getJSONObject(3);
                        TYVerticalIconButton but = new TYVerticalIconButton(getContext(), 72, 72, TYFont.shared().regular, 24, 2, Color.parseColor("#333333"), true);
                        but.setLayoutParams(lp_bt);
                        but.setText(RSEngine.getString(operObj, "name"));
                        but.setIconResource(RSEngine.getInt(operObj, "icon"));
                        but.setTag(RSEngine.getInt(operObj, "tag"));
                        but.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onClickPost((int) v.getTag());
                                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(operObj, "uri"));
                            }
                        });
                        operBar.addView(but);
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public void setData(Object data, boolean isHead, int index) {
        // Base class binding runs first, before this cell reads the map.
        super.setData(data, isHead, index);
        // Any failure below is printed and ends binding, including a map value of the wrong type.
        // Later steps, such as storing matchJumpUrl or building buttons, are then skipped.
        try {
            this.index = index;
            if (null != data) {
                if (data instanceof Map) {
                    Map map = (Map) data;
                    rawDataMap = map;

                    // These casts throw ClassCastException if the map holds other types, and the
                    // outer catch handles it. A missing key gives null, which the leagueRank check
                    // allows and setOperCount does not.
                    JSONArray oper = (JSONArray) map.get("oper");
                    JSONObject leagueRank = (JSONObject) map.get("leagueRank");

                    if (null != leagueRank) {
                        // Reset so rotation restarts from the top: row 0 shows now and the first
                        // timer advance shows row 1.
                        MAXNUM = 0;
                        Gson gson = new Gson();
                        // The JSONObject is turned back into JSON text, which Gson then parses
                        // into the bean.
                        tyHotLeagueRankBean = gson.fromJson(String.valueOf(leagueRank), TYHotLeagueRankBean.class);
                        if (null != tyHotLeagueRankBean && null != tyHotLeagueRankBean.scoreRankList && null != tyHotLeagueRankBean.shooterRankList) {
                            // Shows row 0 at once instead of waiting for the timer.
                            setRankingListData(0);
                        }
                    }
                    // Read after the ranking is parsed, so a Gson failure above leaves the
                    // previous URL in place.
                    matchJumpUrl = RSEngine.getString(map.get("matchJumpUrl"));
                    String title = RSEngine.getString(map.get("title"));
                    String matchHeadLogUrl = RSEngine.getString(map.get("matchHeadUrl"));

                    // Called last, so an exception while parsing the ranking keeps the button row
                    // from the previous binding.
                    setOperCount(oper);
                }
            }
        } catch (Exception w) {
            w.printStackTrace();
        }
    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();

    }

    @Override
    public void onItemDetached() {

    }

    /**
     * Maps the button tag to the rseat value. Tags 3302, 3303 and 3304 each get their own name;
     * any other tag posts "more".
     */
    public void onClickPost(int tag) {
        String name = "more";
        if (tag == 3302) {
            name = "jijin";
        } else if (tag == 3303) {
            name = "huikan";
        } else if (tag == 3304) {
            name = "shuju";
        }
        // Example: tag 3303 posts
        // "&page=home&block=schedule_bottom&rseat=huikan&act=3030&cont=&bty=1&bkid=&cttp=&s2=&s3=".
        String log = "&page=home&block=schedule_bottom&rseat=" + name + "&act=3030&cont=&bty=1&bkid=&cttp=&s2=&s3=";
        RSDataPost.shared().addEvent(log);
    }

    // Rotates through the top three ranking rows on every third tick.
    @Override
    public void onSecTaskExcute() {
        // Trace from fresh data with MAXSEC at 0: ticks 1 and 2 do nothing and tick 3 sets MAXNUM
        // to 1 and shows row 1. Tick 6 shows row 2, and tick 9 sets MAXNUM to 3 and shows row 0
        // again.
        MAXSEC += 1;
        if (MAXSEC % 3 == 0) {
            MAXNUM = MAXNUM + 1;
            // setRankingListData repeats the size check, so lists shorter than three hide the
            // strip instead of being indexed past their end.
            if (null != tyHotLeagueRankBean && null != tyHotLeagueRankBean.scoreRankList && null != tyHotLeagueRankBean.shooterRankList) {
                setRankingListData(MAXNUM % 3);
            }
        }
    }

    public void notifyDataSetChanged() {
        // Binds the stored map and index again through the inherited four-argument setData,
        // passing matchReport. Before any Map has been bound, rawDataMap is null.
        setData(rawDataMap, matchReport, false, index);
    }

}
