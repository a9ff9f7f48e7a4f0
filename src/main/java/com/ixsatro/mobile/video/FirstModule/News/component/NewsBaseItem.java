/*
 * Shared base for the news list cells. A subclass first adds its inflated layout, which holds the
 * match, divider and header views, and then calls initBase to bind them. For each row, the
 * subclass calls setMatchInfo, showWhitchView and showLine. initBase must run before the other
 * methods because they use the fields it fills. The two match cards are created only when first
 * needed and then reused on later binds, so a recycled cell holds at most one of each kind.
 */
package com.ixsatro.mobile.video.FirstModule.News.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvirel.base.rsenginemodule.uikit.table.RefTableBaseItem;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.News.model.TYNewsModel;
import com.ixsatro.mobile.video.R;

public class NewsBaseItem extends RefTableBaseItem {

    protected View v_new_match;
    protected FrameLayout fl_new_match;
    private LinearLayout ll_new_zw;
    private View v_new_zw;

    public NewsBaseItem(Context context) {
        super(context);
    }

    public NewsBaseItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsBaseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onItemDetached() {

    }

    /**
     * Looks up views by id in the layout the subclass has already added. Both match views start
     * hidden until setMatchInfo decides what to show.
     */
    protected void initBase() {
        fl_new_match = findViewById(R.id.fl_new_match);
        v_new_match = findViewById(R.id.v_new_match);
        fl_new_match.setVisibility(View.GONE);
        v_new_match.setVisibility(View.GONE);
        ll_new_zw = findViewById(R.id.ll_new_zw);
        v_new_zw = findViewById(R.id.v_new_zw);
    }

    /**
     * Built on first use and then kept, so a rebind reuses the instance instead of creating a new
     * view for every row.
     */
    private TYNewMatch tyNewMatch;
    private TYNewMatchBall tyNewMatchBall;

    public void setMatchInfo(TYNewsModel mModel) {
        // Clearing first stops a recycled cell from showing the previous row's match card next to
        // the new one, since the same card instance is added again below.
        fl_new_match.removeAllViews();
        if (mModel.mam != null) {
            // A leagueType of 1 or 8 selects the ball-style card; any other value selects the
            // plain match card.
            if (mModel.mam.leagueType == 1 || mModel.mam.leagueType == 8) {
                if (tyNewMatchBall == null) {
                    tyNewMatchBall = new TYNewMatchBall(getContext());
                }
                tyNewMatchBall.setMatchData(mModel.mam);
                fl_new_match.addView(tyNewMatchBall);
            } else {
                if (tyNewMatch == null) {
                    tyNewMatch = new TYNewMatch(getContext());
                }
                tyNewMatch.setMatchData(mModel.mam);
                fl_new_match.addView(tyNewMatch);
            }
            fl_new_match.setVisibility(View.VISIBLE);
        } else {
            fl_new_match.setVisibility(View.GONE);
            v_new_match.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one of the three header views, by priority. The top view wins when mIsTop is
     * set. Otherwise the new view shows when newTag is "1" and isTopViewShow is false. Otherwise
     * the time view shows when timeStr is non-empty. If none of these apply, all three stay
     * hidden.
     */
    protected void showWhitchView(TYNewsModel mModel, TYTopView tyTopView, TYNewView tyNewView, TYTimeView tyTimeView) {
        tyTopView.setVisibility(View.GONE);
        tyNewView.setVisibility(View.GONE);
        tyTimeView.setVisibility(View.GONE);

        if (mModel.mIsTop) {
            //显示置顶,其他隐藏
            tyTopView.setVisibility(View.VISIBLE);
        } else {
            tyTopView.setVisibility(View.GONE);
            if (TextUtils.equals(mModel.newTag, "1") && !mModel.isTopViewShow) {
                //显示最新
                tyNewView.setVisibility(View.VISIBLE);
            } else {
                tyNewView.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mModel.timeStr)) {
                    tyTimeView.setVisibility(View.VISIBLE);
                    // timeStr must parse as a long; any other text makes Long.valueOf throw
                    // NumberFormatException during the bind.
                    tyTimeView.setData(TimeUtils.getElapsedTime(Long.valueOf(mModel.timeStr)));
                } else {
                    tyTimeView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Hides the divider views on the last row. With a listSize of 5 (taken from the base item),
     * ind 4 hides them and ind 3 shows them.
     */
    public void showLine(int ind) {
        Logcat.d("TYVideoCell", "ind=" + ind + ",listSize=" + listSize);
        if (ind >= listSize - 1) {
            ll_new_zw.setVisibility(View.GONE);
            v_new_zw.setVisibility(View.GONE);
        } else {
            ll_new_zw.setVisibility(View.VISIBLE);
            v_new_zw.setVisibility(View.VISIBLE);
        }
    }

}
