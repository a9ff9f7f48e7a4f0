/*
 * Builds ready-to-attach guide adapters. create maps a guide-type key to a
 * TeamPlayerGuideViewAdapter holding one to four pages, each with a content drawable, a button
 * drawable and a top margin converted from dp. createLuckDraw builds a one-page
 * LuckDrawGuideAdapter from a match id and an image URL. The type string passed to create travels
 * with the adapter to the click listener. It ends up as SimpleGuideView's SSPreference key once
 * the last page is dismissed.
 */
package com.ixsatro.mobile.video.widget.guide;

import android.graphics.Rect;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideFactory {

    /**
     * These values double as SSPreference keys. SimpleGuideView.hideGuide stores "1" under the
     * type when a guide finishes, so changing a value changes the key written.
     */
    public static final String GUIDE_TYPE_SCHEDULE = "guide_schedule";
    public static final String GUIDE_TYPE_SCORE = "guide_score";
    public static final String GUIDE_TYPE_SHOOT_ASSIST = "guide_shoot_assist";
    public static final String GUIDE_TYPE_INTELLIGENCE = "guide_intelligence";
    public static final String GUIDE_TYPE_LINE_UP = "guide_line_up";

    /**
     * Returns null for a null or unrecognised type, because adapter is only assigned inside a
     * matching branch. The prebuilt adapter2 is then dropped.
     */
    public static BaseGuideAdapter create(String guideType) {
        BaseGuideAdapter adapter = null;
        TeamPlayerGuideViewAdapter adapter2 = new TeamPlayerGuideViewAdapter();
        GuideEntity entity1;
        GuideEntity entity2;
        List<GuideEntity> list = new ArrayList<>();

        if (GUIDE_TYPE_SCHEDULE.equals(guideType)) {
            entity1 = new GuideEntity();

            entity1.setButtonRes(R.drawable.btn_guide_get_it);
            entity1.setContentRes(R.drawable.bg_guide_games);

            Rect contentSpace = new Rect();
            // Margins are given in dp and converted through ScreenUtils.dip2px with the
            // application context. Here the page image gets a 240dp top margin.
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 240);
            entity1.setContentMargins(contentSpace);

            list.add(entity1);

            adapter2.setData(list, guideType);
            adapter = adapter2;
        } else if (GUIDE_TYPE_SCORE.equals(guideType)) {
            entity1 = new GuideEntity();

            entity1.setButtonRes(R.drawable.btn_guide_get_it);
            entity1.setContentRes(R.drawable.bg_guide_score);

            Rect contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 260);
            entity1.setContentMargins(contentSpace);

            list.add(entity1);

            adapter2.setData(list, guideType);
            adapter = adapter2;
        } else if (GUIDE_TYPE_SHOOT_ASSIST.equals(guideType)) {
            entity1 = new GuideEntity();

            entity1.setButtonRes(R.drawable.btn_guide_get_it);
            entity1.setContentRes(R.drawable.bg_guide_shoot_assist);

            Rect contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 260);
            entity1.setContentMargins(contentSpace);

            list.add(entity1);

            adapter2.setData(list, guideType);
            adapter = adapter2;
        } else if (GUIDE_TYPE_INTELLIGENCE.equals(guideType)) {
            // Multi-page guides give every page but the last the next button, and the last page
            // the get-it button. SimpleGuideView.onGetItClick advances while the current page is
            // before the last, so here a tap on page 0 moves to page 1 and a tap on page 1 closes
            // the guide.
            entity1 = new GuideEntity();
            entity1.setButtonRes(R.drawable.btn_guide_next);
            entity1.setContentRes(R.drawable.bg_guide_intelligence1);

            Rect contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 290);
            entity1.setContentMargins(contentSpace);

            entity2 = new GuideEntity();
            entity2.setButtonRes(R.drawable.btn_guide_get_it);
            entity2.setContentRes(R.drawable.bg_guide_intelligence2);

            // A fresh Rect per page keeps each entity's margin separate, so later editing one
            // page's Rect cannot shift another.
            contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 290);
            entity2.setContentMargins(contentSpace);

            list.add(entity1);
            list.add(entity2);

            adapter2.setData(list, guideType);
            adapter = adapter2;
        } else if (GUIDE_TYPE_LINE_UP.equals(guideType)) {
            GuideEntity entity3;
            GuideEntity entity4;

            entity1 = new GuideEntity();

            entity1.setButtonRes(R.drawable.btn_guide_next);
            entity1.setContentRes(R.drawable.bg_guide_line_up1);

            Rect contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 290);
            entity1.setContentMargins(contentSpace);

            entity2 = new GuideEntity();

            entity2.setButtonRes(R.drawable.btn_guide_next);
            entity2.setContentRes(R.drawable.bg_guide_line_up2);

            contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 290);
            entity2.setContentMargins(contentSpace);

            entity3 = new GuideEntity();

            entity3.setButtonRes(R.drawable.btn_guide_next);
            entity3.setContentRes(R.drawable.bg_guide_line_up3);

            contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 290);
            entity3.setContentMargins(contentSpace);

            entity4 = new GuideEntity();
            entity4.setButtonRes(R.drawable.btn_guide_get_it);
            entity4.setContentRes(R.drawable.bg_guide_line_up4);

            contentSpace = new Rect();
            contentSpace.top = ScreenUtils.dip2px(SSApplication.getInstance(), 290);
            entity4.setContentMargins(contentSpace);

            list.add(entity1);
            list.add(entity2);
            list.add(entity3);
            list.add(entity4);

            adapter2.setData(list, guideType);
            adapter = adapter2;
        }

        return adapter;

    }


    public static LuckDrawGuideAdapter createLuckDraw(String matchId, String imgUrl) {
        LuckDrawGuideAdapter adapter = new LuckDrawGuideAdapter();
        List<GuideEntity> list = new ArrayList<GuideEntity>();

        GuideEntity entity = new GuideEntity();
        entity.setImgUrl(imgUrl);
        entity.setMatchId(matchId);

        list.add(entity);

        // The empty type reaches hideGuide, whose TextUtils.isEmpty check skips the SSPreference
        // write. The holder records the dismissal under the match id instead.
        adapter.setData(list, "");
        return adapter;
    }
}
