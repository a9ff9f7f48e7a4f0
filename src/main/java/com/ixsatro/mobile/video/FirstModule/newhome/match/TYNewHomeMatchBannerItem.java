/*
 * Draws one banner page holding up to three stacked match rows, each 163 units tall. Each row slot
 * has two overlapping views, a TYNewHomeMatch tagged 4910+i and a TYNewHomeMatchBall tagged
 * 4920+i, and both are found later by tag. setData hides all six views, then shows one per row
 * depending on the model's leagueType. onItemClick forwards a tap at height y to whichever view of
 * that row is visible.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.match;

import android.content.Context;
import android.util.AttributeSet;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.velvirel.base.rsenginemodule.uikit.banner.RSBannerBaseItem;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeMatchModel;

import java.util.ArrayList;

public class TYNewHomeMatchBannerItem extends RSBannerBaseItem {

    /**
     * Row height scaled from the 163 units used by init's frames; onItemClick compares y against
     * one and two multiples of it.
     */
    public static final float itemH = RSScreenUtils.SCREEN_VALUE(163);
    public TYNewHomeMatchBannerItem(Context context) {
        super(context);
        init(context);
    }

    public TYNewHomeMatchBannerItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TYNewHomeMatchBannerItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // three rows, each with a match view (tag 4910+i) and a ball view (tag 4920+i)
    public void init(Context context){
        for(int i = 0;i<3;i++){
            TYNewHomeMatch singleMatch = new TYNewHomeMatch(context);
            singleMatch.setLayoutParams(RSEngine.getFrame(0,i*163,706,163,true));
            singleMatch.setVisibility(GONE);
            singleMatch.setTag(4910+i);
            this.addView(singleMatch);

            TYNewHomeMatchBall singleBallMatch = new TYNewHomeMatchBall(context);
            singleBallMatch.setLayoutParams(RSEngine.getFrame(0,i*163,706,163,true));
            singleBallMatch.setVisibility(GONE);
            singleBallMatch.setTag(4920+i);
            this.addView(singleBallMatch);
        }
    }
    /**
     * Picks the row the same way as the banner: below itemH is row 0, below twice itemH is row 1,
     * otherwise row 2. Whichever of that row's two views is visible receives the click. If both
     * are hidden nothing happens, and any cast or lookup failure is swallowed.
     */
    public void onItemClick(float y){
        try{
            if(y < itemH){
                TYNewHomeMatch firstItem = (TYNewHomeMatch) findViewWithTag(4910);
                if(firstItem.getVisibility() == GONE){
                    TYNewHomeMatchBall firstBallItem = (TYNewHomeMatchBall) findViewWithTag(4920);
                    if(firstBallItem.getVisibility() == VISIBLE){
                        firstBallItem.onItemClick();
                    }
                }else {
                    firstItem.onItemClick();
                }
            }else if(y < itemH * 2){
                TYNewHomeMatch secondItem = (TYNewHomeMatch) findViewWithTag(4911);
                if(secondItem.getVisibility() == GONE){
                    TYNewHomeMatchBall secondBallItem = (TYNewHomeMatchBall) findViewWithTag(4921);
                    if(secondBallItem.getVisibility() == VISIBLE){
                        secondBallItem.onItemClick();
                    }
                }else {
                    secondItem.onItemClick();
                }
            }else {
                TYNewHomeMatch thirdItem = (TYNewHomeMatch) findViewWithTag(4912);
                if(thirdItem.getVisibility() == GONE){
                    TYNewHomeMatchBall thirdBallItem = (TYNewHomeMatchBall) findViewWithTag(4922);
                    if(thirdBallItem.getVisibility() == VISIBLE){
                        thirdBallItem.onItemClick();
                    }
                }else {
                    thirdItem.onItemClick();
                }
            }
        }catch (Exception e){}
    }
    /**
     * Expects a list of TYNewHomeMatchModel. setDefView runs first, so rows left over from an
     * earlier page stay hidden when the new list is shorter. Only the first three entries are
     * used, and a null or non-model entry leaves its row hidden.
     */
    @Override
    public void setData(Object mm, int ind) {
        super.setData(mm, ind);
        if(mm != null && mm instanceof ArrayList){
            ArrayList matchList = (ArrayList) mm;
            setDefView();
            for(int i = 0;i<matchList.size();i++){
                if(i < 3){
                    Object obj = matchList.get(i);
                    if(obj != null && obj instanceof TYNewHomeMatchModel){
                        TYNewHomeMatchModel model = (TYNewHomeMatchModel) obj;
                        // leagueType 1 or 8 shows the ball view and hides the plain match view,
                        // and any other type does the opposite. Only the third row (i == 2) gets
                        // setLineHidden(true).
                        if(model.leagueType == 1 || model.leagueType == 8){
                            TYNewHomeMatchBall tt = (TYNewHomeMatchBall) findViewWithTag(4920+i);
                            if(tt != null){
                                tt.setVisibility(VISIBLE);
                                tt.setMatchData(model);
                                if(i == 2) tt.setLineHidden(true);
                            }
                            TYNewHomeMatch t = (TYNewHomeMatch) findViewWithTag(4910+i);
                            if(t != null) t.setVisibility(GONE);
                        }else {
                            TYNewHomeMatchBall tt = (TYNewHomeMatchBall) findViewWithTag(4920+i);
                            if(tt != null){
                                tt.setVisibility(GONE);
                            }
                            TYNewHomeMatch t = (TYNewHomeMatch) findViewWithTag(4910+i);
                            if(t != null){
                                t.setVisibility(VISIBLE);
                                t.setMatchData(model);
                                if(i == 2) t.setLineHidden(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides both views in all three rows. It casts without null checks, so it relies on init
     * having added all six tagged views.
     */
    private void setDefView(){
        for(int i = 0;i<3;i++ ){
            TYNewHomeMatchBall t = (TYNewHomeMatchBall) findViewWithTag(4920+i);
            t.setVisibility(GONE);
            TYNewHomeMatch m = (TYNewHomeMatch) findViewWithTag(4910+i);
            m.setVisibility(GONE);
        }
    }
}
