/*
 * A list cell that shows a match carousel under a header image and title, an optional two-column
 * ranking strip, and a row of operation buttons. setData takes a Map from the table. It parses
 * "leagueRank" with Gson into the rank bean and wraps each element of "list" as a "banner_item"
 * page. It then rebuilds the button row from "oper". A shared per-second task calls
 * onSecTaskExcute, which on every third tick moves the strip to the next of the top three rows.
 * Attaching and detaching the cell resume and pause the banner, and resuming also hands the shared
 * task's listener back to this cell.
 */
package com.ixsatro.mobile.video.FirstModule.Hot.match;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.velvirel.base.rsenginemodule.uikit.banner.RSBanner;
import com.velvirel.base.rsenginemodule.uikit.font.TYFont;
import com.velvirel.base.rsenginemodule.uikit.image.RSImage;
import com.velvirel.base.rsenginemodule.uikit.pageControl.RSPageControl;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.video.FirstModule.Common.TYVerticalIconButton;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotLeagueRankBean;
import com.ixsatro.mobile.video.FirstModule.Hot.model.TYHotMatchModel;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the banner's callback target for page changes and taps, and as the per-second task
 * listener.
 */
public class TYHotMatchBanner extends RefTableBaseItem implements RSBanner.RSBannerInterface, RSSecTask.SecListener{


    public static final int viewType = 99926;

    public FrameLayout bg = null;
    public RSImage top = null;
    public LinearLayout operBar = null;
    public FrameLayout rankingListBar = null;
    public TextView topCorner = null;
    private RSBanner banner = null;
    private RSPageControl pageControl = null;


    /**
     * Per-page analytics fragments keyed by page index as a string, such as "0" or "1". Each
     * non-null ext passed to setData replaces it, and onBannerPageChange reads it.
     */
    JSONObject matchReport = new JSONObject();

    /**
     * The last map and position given to setData, kept so notifyDataSetChanged can bind the same
     * data again.
     */
    public Map<String, Object> rawDataMap;
    public int index;

    /**
     * MAXNUM counts ranking rotations and is reset to 0 whenever new leagueRank data arrives.
     * MAXSEC counts ticks and is never reset, so only its value modulo 3 matters.
     */
    int MAXNUM = 0;
    int MAXSEC = 0;


    public TYHotMatchBanner(Context context) {
        super(context);
        init(context);

    }

    public TYHotMatchBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }

    public TYHotMatchBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    /**
     * Base URI for both ranking columns. The right column appends a menu_2 query parameter to it.
     */
    String matchJumpUrl = "";

    /**
     * Builds the whole view tree once, in a 750-unit design width that RSScreenUtils.SCREEN_VALUE
     * scales to pixels. Children added later draw above earlier ones in a FrameLayout, so the
     * order of addView calls here sets the stacking.
     */
    public void init(Context context){
        setLayoutParams(new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.parseColor("#F4F5F6"));

        bg = new FrameLayout(context);
        bg.setBackgroundColor(Color.WHITE);
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(750), ViewGroup.LayoutParams.WRAP_CONTENT);
        frameParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(16);
        bg.setLayoutParams(frameParams);
        addView(bg);

        // The header spans y 0 to 246, and the cover added below overlaps it from y 74.
        top = RSUIFactory.image(context, new RSRect(0,0,750,246), "", R.mipmap.ic_hot_match_top_bg);
        top.setScaleType(ImageView.ScaleType.CENTER_CROP);
        bg.addView(top);


        // The ranking strip sits at y 486 and stays hidden until setRankingListData finds enough
        // rows. Its child views are created once here and only their contents change afterwards.
        rankingListBar = new FrameLayout(context);
        rankingListBar.setLayoutParams(RSEngine.getFrame(24,486,702,120,true));
        rankingListBar.setBackgroundResource(R.mipmap.ic_ranking_list_bg);
        bg.addView(rankingListBar);
        rankingListBar.setVisibility(View.GONE);
        setRankingList(context);

        // 秒级定时任务，用于轮换排行榜数据
        RSSecTask.shared().startTask();
        // Ticks may arrive before any data is bound; onSecTaskExcute checks the rank bean for null
        // before using it.
        RSSecTask.shared().setSecListener(this);


        // Shares y 486 with the hidden ranking strip. When the strip is shown, setRankingListData
        // moves this row down to 630. The bottom margin keeps a 24-unit gap below it, since bg
        // wraps its content.
        operBar = new LinearLayout(context);
        FrameLayout.LayoutParams operBarParams = RSEngine.getFrame(0,486,750,104,true);
        operBarParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
        operBar.setLayoutParams(operBarParams);
        bg.addView(operBar);






        // The cover spans y 74 to 462 and is drawn above the header, with the banner placed over
        // it.
        RSImage cover= RSUIFactory.image(context, new RSRect(0,74,750,388), "", R.mipmap.ic_hot_match_bg);
        bg.addView(cover);



        RSImage corner= RSUIFactory.image(context, new RSRect(24,32,140,42), "", R.mipmap.ic_hot_match_top_corner);
        bg.addView(corner);

        // The title text sits inside the corner badge, offset 16 units to the right of the badge
        // image.
        topCorner = RSUIFactory.textView(context, new RSRect(40,34,146,34),"",
                TYFont.shared().medium,26, Color.parseColor("#ffffff"));
        topCorner.setGravity(Gravity.CENTER_VERTICAL);
        bg.addView(topCorner);


        // 轮播图
        banner = new RSBanner(context,false,702,366,0);
        banner.setLayoutParams(RSEngine.getFrame(24,74,702,366,true));
        banner.requestDisallowInterceptTouchEvent(true);
        // Registers the page item under the identifier "banner_item", which setData attaches to
        // every page. The string repeats the fully qualified name of TYHotMatchBannerItem, so it
        // must change if that class moves.
        banner.registedBannerItem("banner_item","com.ixsatro.mobile.video.FirstModule.Hot.match.TYHotMatchBannerItem");
        // On foldable screens the banner cannot be swiped.
        if (RSScreenUtils.isFoldableScreen) {
            banner.setCanScroll(false);
        }
        // The banner is added to the cell itself, after bg, so it draws above the cover image
        // inside bg.
        addView(banner);
        // Routes page changes and taps to onBannerPageChange and onBannerItemClick.
        banner.mInterface = this  ;


        pageControl = new RSPageControl(context);
        // 325 plus half of 100 gives 375, the centre of the 750 width. y 440 is the banner's
        // bottom edge (74 + 366).
        pageControl.setLayoutParams(RSEngine.getFrame(325, 440, 100, 22,true));
        pageControl.itemSelWidth = RSScreenUtils.SCREEN_VALUE(8);
        pageControl.itemNorWidth = RSScreenUtils.SCREEN_VALUE(8);
        addView(pageControl);
    }






    public RSImage jfIcon = null;
    public RSImage ssIcon = null;
    TextView jfRankingTxt;
    TextView jfNumTxt;
    TextView jfNameTxt;

    TextView ssRankingTxt;
    TextView ssNumTxt;
    TextView ssNameTxt;

    TYHotLeagueRankBean tyHotLeagueRankBean;

    /**
     * Builds two columns inside the strip. The left column (jf fields) holds the score ranking in
     * x 0 to 350, and the right column (ss fields) holds the shooter ranking in x 350 to 700. Each
     * column has a rank number, a value, a team icon and a name.
     */
    public void setRankingList(Context context){
        jfRankingTxt = RSUIFactory.textView(context, new RSRect(162,0,35,38),"",
                TYFont.shared().semibold,32, Color.parseColor("#ffffff"));
        jfRankingTxt.setGravity(Gravity.CENTER);
        jfRankingTxt.setSingleLine();
        rankingListBar.addView(jfRankingTxt);

        jfNumTxt = RSUIFactory.textView(context, new RSRect(220,0,50,38),"",
                TYFont.shared().semibold,32, Color.parseColor("#ffffff"));
        jfNumTxt.setGravity(Gravity.END);
        jfNumTxt.setSingleLine();
        rankingListBar.addView(jfNumTxt);

        jfIcon = RSUIFactory.image(context, new RSRect(20, 58, 40, 40), "", R.drawable.def_team);
        rankingListBar.addView(jfIcon);

        jfNameTxt = RSUIFactory.textView(context, new RSRect(68, 62, 250, 34),"",
                TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        jfNameTxt.setGravity(Gravity.START);
        jfNameTxt.setSingleLine();
        rankingListBar.addView(jfNameTxt);





        ssRankingTxt = RSUIFactory.textView(context, new RSRect(424,0,35,38),"",
                TYFont.shared().semibold,32, Color.parseColor("#ffffff"));
        ssRankingTxt.setGravity(Gravity.CENTER);
        ssRankingTxt.setSingleLine();
        rankingListBar.addView(ssRankingTxt);

        ssNumTxt = RSUIFactory.textView(context, new RSRect(480,0,50,38),"",
                TYFont.shared().semibold,32, Color.parseColor("#ffffff"));
        ssNumTxt.setGravity(Gravity.END);
        ssNumTxt.setSingleLine();
        rankingListBar.addView(ssNumTxt);

        ssIcon = RSUIFactory.image(context, new RSRect(392, 58, 40, 40), "", R.drawable.def_team);
        rankingListBar.addView(ssIcon);

        ssNameTxt = RSUIFactory.textView(context, new RSRect(440, 62, 250, 34),"",
                TYFont.shared().regular, 24, Color.parseColor("#ffffff"));
        ssNameTxt.setGravity(Gravity.START);
        ssNameTxt.setSingleLine();
        rankingListBar.addView(ssNameTxt);


        // This empty text view covers the whole left half. It is added after the column's content
        // so it sits on top and receives every tap in that half.
        TextView jfBtn = RSUIFactory.textView(context, new RSRect(0,0,350,120),"",
                TYFont.shared().regular,24, Color.parseColor("#ffffff"));
        rankingListBar.addView(jfBtn);
        jfBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The left column opens matchJumpUrl unchanged, then records an event with
                // rseat=1.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), matchJumpUrl);


                RSDataPost.shared().addEvent("&page=home&block=channel_rank&rseat=1&act=3030&cont"
                        + "=&bty=1&bkid=&cttp=&s2=&s3=&s4=hot");
            }
        });



        // Covers the right half and is added last, so it takes every tap there.
        TextView ssBtn = RSUIFactory.textView(context, new RSRect(350,0,350,120),"",
                TYFont.shared().regular,24, Color.parseColor("#ffffff"));
        rankingListBar.addView(ssBtn);
        ssBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adds the menu_2 parameter to the same base URI and records an event with
                // rseat=2.
                RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), matchJumpUrl + "&menu_2" +
                        "=射手榜");

                RSDataPost.shared().addEvent("&page=home&block=channel_rank&rseat=2&act=3030&cont"
                        + "=&bty=1&bkid=&cttp=&s2=&s3=&s4=hot");
            }
        });

    }


    /**
     * Shows row postion of both lists side by side. The strip is shown only when both lists have
     * at least three entries, and the callers pass only 0 to 2, so get never goes out of range. If
     * the bean or either list is null, nothing changes and the strip keeps its previous state.
     */
    public void setRankingListData(int postion){


        if (tyHotLeagueRankBean != null && tyHotLeagueRankBean.shooterRankList != null && tyHotLeagueRankBean.scoreRankList != null) {
            if (tyHotLeagueRankBean.shooterRankList.size() >= 3 && tyHotLeagueRankBean.scoreRankList.size() >=
                    3) {
                rankingListBar.setVisibility(View.VISIBLE);
                // 630 is the strip's top at 486, plus its height of 120, plus a 24-unit gap.
                FrameLayout.LayoutParams operBarParams = RSEngine.getFrame(0,630,750,104,true);
                operBarParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
                operBar.setLayoutParams(operBarParams);


                TYHotLeagueRankBean.ShooterRankBean shooterRankBean = tyHotLeagueRankBean.shooterRankList.get(postion);
                TYHotLeagueRankBean.ScoreRankBean scoreRankBean = tyHotLeagueRankBean.scoreRankList.get(postion);
                // The displayed rank is one-based: postion 1 shows "2" in both columns.
                String ranking = (postion +1) + "";


                jfRankingTxt.setText(ranking);
                jfNumTxt.setText(scoreRankBean.NUMSCORE);
                jfIcon.setImageUrl(scoreRankBean.VC2TEAMLOGOURL);
                jfNameTxt.setText(scoreRankBean.VC2TEAMCHNAME);

                ssRankingTxt.setText(ranking);
                ssNumTxt.setText(shooterRankBean.playergoals);
                ssIcon.setImageUrl(shooterRankBean.teamLogoURL);
                ssNameTxt.setText(shooterRankBean.playername);

            }else {


                // Hides the strip and puts the button row back at y 486, where the strip would
                // have been.
                rankingListBar.setVisibility(View.GONE);
                FrameLayout.LayoutParams operBarParams = RSEngine.getFrame(0,486,750,104,true);
                operBarParams.bottomMargin = RSScreenUtils.SCREEN_VALUE(24);
                operBar.setLayoutParams(operBarParams);

            }


        }



    }




    /**
     * Fewer than two entries hide the row entirely. Only lengths 2, 3 and 4 add buttons, and each
     * branch clears the old buttons first so rebinding does not duplicate them. Each entry
     * supplies "name", an "icon" resource id, an int "tag" used for analytics, and the "uri"
     * opened on tap.
     */
    public void setOperCount(JSONArray jarr){
        if (jarr.length() < 2){
            operBar.setVisibility(View.GONE);
        }else {
            operBar.setVisibility(View.VISIBLE);
            operBar.removeAllViews();

            // All buttons share this params object. With a base width of 72 and weight 1,
            // LinearLayout splits the leftover width equally, so the buttons end up the same
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(RSScreenUtils.SCREEN_VALUE(72), LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;


            if (jarr.length() == 2){
                // Any exception is swallowed here. Buttons already added before the failing entry
                // stay in the row.
                try {
                    JSONObject jo = jarr.getJSONObject(0);
                    TYVerticalIconButton txtVehicon = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon.setLayoutParams(params);
                    txtVehicon.setText(RSEngine.getString(jo, "name"));
                    txtVehicon.setIconResource(RSEngine.getInt(jo, "icon"));
                    txtVehicon.setTag(RSEngine.getInt(jo, "tag"));
                    txtVehicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag was set from an int, so it comes back as an Integer. The
                            // event is posted before routing to the entry's uri.
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon);


                    // Second entry, set up the same way as the first.
                    JSONObject jo1 = jarr.getJSONObject(1);
                    TYVerticalIconButton txtVehicon1 = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon1.setLayoutParams(params);
                    txtVehicon1.setText(RSEngine.getString(jo1, "name"));
                    txtVehicon1.setIconResource(RSEngine.getInt(jo1, "icon"));
                    txtVehicon1.setTag(RSEngine.getInt(jo1, "tag"));
                    txtVehicon1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo1, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon1);

                }catch (Exception e){

                }


            }else if (jarr.length() == 3){
                // Three entries, each built like those in the two-entry branch.
                try {
                    JSONObject jo = jarr.getJSONObject(0);
                    TYVerticalIconButton txtVehicon = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon.setLayoutParams(params);
                    txtVehicon.setText(RSEngine.getString(jo, "name"));
                    txtVehicon.setIconResource(RSEngine.getInt(jo, "icon"));
                    txtVehicon.setTag(RSEngine.getInt(jo, "tag"));
                    txtVehicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon);


                    JSONObject jo1 = jarr.getJSONObject(1);
                    TYVerticalIconButton txtVehicon1 = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon1.setLayoutParams(params);
                    txtVehicon1.setText(RSEngine.getString(jo1, "name"));
                    txtVehicon1.setIconResource(RSEngine.getInt(jo1, "icon"));
                    txtVehicon1.setTag(RSEngine.getInt(jo1, "tag"));
                    txtVehicon1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo1, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon1);


                    // Third entry, which only this branch and the four-entry branch read.
                    JSONObject jo2 = jarr.getJSONObject(2);
                    TYVerticalIconButton txtVehicon2 = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon2.setLayoutParams(params);
                    txtVehicon2.setText(RSEngine.getString(jo2, "name"));
                    txtVehicon2.setIconResource(RSEngine.getInt(jo2, "icon"));
                    txtVehicon2.setTag(RSEngine.getInt(jo2, "tag"));
                    txtVehicon2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo2, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon2);

                }catch (Exception e){

                }
            }else if (jarr.length() == 4){
                // Four entries, each built like those in the two-entry branch.
                try {
                    JSONObject jo = jarr.getJSONObject(0);
                    TYVerticalIconButton txtVehicon = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon.setLayoutParams(params);
                    txtVehicon.setText(RSEngine.getString(jo, "name"));
                    txtVehicon.setIconResource(RSEngine.getInt(jo, "icon"));
                    txtVehicon.setTag(RSEngine.getInt(jo, "tag"));
                    txtVehicon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon);


                    JSONObject jo1 = jarr.getJSONObject(1);
                    TYVerticalIconButton txtVehicon1 = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon1.setLayoutParams(params);
                    txtVehicon1.setText(RSEngine.getString(jo1, "name"));
                    txtVehicon1.setIconResource(RSEngine.getInt(jo1, "icon"));
                    txtVehicon1.setTag(RSEngine.getInt(jo1, "tag"));
                    txtVehicon1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo1, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon1);


                    JSONObject jo2 = jarr.getJSONObject(2);
                    TYVerticalIconButton txtVehicon2 = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon2.setLayoutParams(params);
                    txtVehicon2.setText(RSEngine.getString(jo2, "name"));
                    txtVehicon2.setIconResource(RSEngine.getInt(jo2, "icon"));
                    txtVehicon2.setTag(RSEngine.getInt(jo2, "tag"));
                    txtVehicon2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo2, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon2);

                    // Fourth entry, read only when the array has exactly four items.
                    JSONObject jo3 = jarr.getJSONObject(3);
                    TYVerticalIconButton txtVehicon3 = new TYVerticalIconButton(getContext(), 72,72,
                            TYFont.shared().regular,24, 2,Color.parseColor("#333333"),true);
                    txtVehicon3.setLayoutParams(params);
                    txtVehicon3.setText(RSEngine.getString(jo3, "name"));
                    txtVehicon3.setIconResource(RSEngine.getInt(jo3, "icon"));
                    txtVehicon3.setTag(RSEngine.getInt(jo3, "tag"));
                    txtVehicon3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickPost((Integer) view.getTag());
                            RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), RSEngine.getString(jo3, "uri"));
                        }
                    });
                    operBar.addView(txtVehicon3);
                }catch (Exception e){

                }
            }
        }
    }


    /**
     * Asks each page view currently held by the banner to redraw its own content. Only direct
     * children that are TYHotMatchBannerItem are touched; other children are skipped.
     */
    public void refreshBannerData(){
        if (banner != null) {
            if (banner.getChildCount() > 0) {
                for (int i = 0; i < banner.getChildCount(); i++) {
                    if (banner.getChildAt(i) instanceof TYHotMatchBannerItem) {
                        ((TYHotMatchBannerItem) banner.getChildAt(i)).refreshCurrentView();
                    }
                }
            }
        }
    }

    /**
     * The steps run in order: store ext and position, then the rank data, title and header, banner
     * pages, and finally the button row. An exception at any step, such as a field with an
     * unexpected type failing its cast, is printed and skips the rest, while earlier steps stay
     * applied. Data that is not a Map only reaches super.
     */
    @Override
    public void setData(Object data, JSONObject ext, boolean isScrolling, int position) {
        super.setData(data, ext, isScrolling, position);
        try {

            if (ext != null) {
                matchReport = ext;
            }
            index = position;


            if (data != null && data instanceof Map) {
                Map<String, Object> map = (Map<String, Object>) data;

                rawDataMap = map;

                JSONArray oper = (JSONArray) map.get("oper");

                JSONObject leagueRank = (JSONObject) map.get("leagueRank");

                // New rank data resets the rotation so the strip starts again at row 0 and shows
                // it at once. If leagueRank is absent, the previous bean and strip are kept.
                if (leagueRank != null) {
                    MAXNUM = 0;
                    // Gson parses the JSONObject's string form into the bean.
                    tyHotLeagueRankBean = new Gson().fromJson(String.valueOf(leagueRank),
                            TYHotLeagueRankBean.class);
                    if (tyHotLeagueRankBean != null && tyHotLeagueRankBean.scoreRankList != null && tyHotLeagueRankBean.shooterRankList != null) {

                        setRankingListData(0);
                    }

                }


                matchJumpUrl = RSEngine.getString(map.get("matchJumpUrl"));

                String title = RSEngine.getString(map.get("title"));
                String img = RSEngine.getString(map.get("matchHeadUrl"));
                topCorner.setText(title);
                top.setImageUrl(img);
                ArrayList<Map<String, Object>> bannerData = new ArrayList<>();
                // "list" must be an ArrayList. Each element becomes a page map holding the item
                // identifier and the element itself under "mod".
                ArrayList<Object> temp = (ArrayList<Object>) map.get("list");

                if (temp != null && temp.size() > 0) {
                    for (int i = 0; i < temp.size(); i++) {
                        Map<String, Object> objectMap = new HashMap<>();
                        objectMap.put("identifier", "banner_item");
                        objectMap.put("mod", temp.get(i));
                        bannerData.add(objectMap);
                    }
                }

                // Old dots are cleared when their count no longer matches the page count, before
                // setPageCount below rebuilds them.
                if (pageControl.getChildCount() != temp.size()) {
                    pageControl.removeAllViews();
                }

                // With zero or one page, the interval becomes -1 and swiping is turned off;
                // otherwise the banner gets an interval of 5 and can be swiped.
                int time = 5;
                if (temp.size() <= 1) {
                    time = -1;
                    banner.setPagingEnabled(false);
                } else {
                    banner.setPagingEnabled(true);
                }

                banner.setData(bannerData, time, false);
                // The dot count follows the page count, with the first dot selected.
                pageControl.setPageCount(bannerData.size(), 0, false);


                setOperCount(oper);


            }

        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * Stops the banner's animation and its timer. The shared per-second task is left running, so
     * the ranking rotation continues.
     */
    public void pauseBanner(){
        if (banner != null) {
            banner.pauseAnim();
            banner.pauseTask();
        }
    }

    /**
     * Restarts the banner animation and timer when the cell returns.
     */
    public void resumeBanner(){
        if (banner != null) {
            banner.resumeAnim();
            banner.startTask();
        }


        // Makes this cell the shared task's listener again, so ranking rotation resumes for it.
        RSSecTask.shared().setSecListener(TYHotMatchBanner.this);

    }

    @Override
    public void onItemAttached() {
        super.onItemAttached();
        resumeBanner();
    }

    @Override
    public void onItemDetached() {
        pauseBanner();
    }

    @Override
    public void onBannerItemClick(Object item, int index, float x, float y) {
        try {

            TYHotMatchModel model = null;


            // 每页纵向排列最多三场比赛，按点击的纵坐标确定场次
            ArrayList<TYHotMatchModel> items = (ArrayList<TYHotMatchModel>) item;
            if (y < TYHotMatchBannerItem.itemH) {
                model = items.get(0);

            } else if (y < TYHotMatchBannerItem.itemH * 2) {
                model = items.get(1);
            } else {
                model = items.get(2);
            }

            if (model != null) {
                // The event with the matchId is posted before the state checks, so taps on
                // postponed or unstarted matches are counted too.
                RSDataPost.shared().addEvent("&page=home&block=schedule&rseat=bisai&act=3030&cont="
                        + (model != null ? model.matchId : ""));


                // State 3 shows the postponed toast. An empty jumpUri, or the value "-2", shows
                // the not-started toast. Only the remaining cases navigate.
                if (model.matchState == 3) {
                    ToastUtil.showShortToast("本场比赛已延期!");
                } else if (TextUtils.isEmpty(model.jumpUri) || model.jumpUri.equals("-2")) {
                    ToastUtil.showShortToast("本场比赛未开始!");

                } else {
                    RSRouter.shared().jumpToWithUri(Utils.scanForActivity(getContext()), model.jumpUri);
                }
            }
        }catch (Exception e){


        }


    }

    @Override
    public void onBannerPageChange(int oldPosition, int currentPosition) {
        pageControl.setSelectedIndex(currentPosition);

        String action = RSEngine.getString(matchReport, currentPosition + "");


        RSDataPost.shared().addEvent("&act=2011&s2=&s3=&page=home&block=schedule" + action);
    }



    /**
     * Maps a button tag to the rseat value of the event: 3302 gives jijin, 3303 gives huikan, 3304
     * gives shuju, and any other tag gives more.
     */
    public void onClickPost( int type){

        String action = "more";

        if (type == 3302){

            action = "jijin";
        }else if (type == 3303){
            action = "huikan";
        }else if (type == 3304){
            action = "shuju";
        }


        RSDataPost.shared().addEvent("&page=home&block=schedule_bottom&rseat=" + action + "&act=3030&cont"
                + "=&bty=1&bkid=&cttp=&s2=&s3=");

    }

    @Override
    public void onSecTaskExcute() {
        MAXSEC++;

        // 每3秒轮换显示排行榜前三名
        if (MAXSEC % 3 == 0){
            MAXNUM++;
            if (tyHotLeagueRankBean != null && tyHotLeagueRankBean.scoreRankList != null &&
                    tyHotLeagueRankBean.shooterRankList != null) {
                setRankingListData(MAXNUM % 3);
            }
        }
    }

    /**
     * Binds the stored map and ext again at the stored position. If the map contains leagueRank,
     * this also restarts the ranking rotation at row 0. When nothing has been bound yet,
     * rawDataMap is null and only super.setData runs.
     */
    public  void  notifyDataSetChanged(){
        setData(rawDataMap, matchReport, false,index);
    }
}
