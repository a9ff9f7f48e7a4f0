/*
 * Displays one team's lineup: coach, formation string, team name, a bench list with substituted
 * players colored, a MatchView pitch drawing and a grid of substitution cards. onFinishInflate
 * sizes the pitch container from the screen width and the field drawable's aspect ratio. It also
 * caches the numbers later handed to each new MatchView. setData picks the home or away fields by
 * bean.isHome, swaps in a new MatchView on each call and rebuilds the substitution grid.
 */
package com.braravex.deepcube.live.itemviews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.braravex.commonlib.util.DeviceUtil;
import com.braravex.deepcube.live.bean.FormatBean;
import com.braravex.deepcube.live.bean.FormationBean;
import com.braravex.deepcube.live.bean.SubstitutionsBean;
import com.braravex.deepcube.views.MatchView;
import com.braravex.xiaoning.R;

import java.util.List;

/**
 * 选手布阵
 */
public class MatchCastView extends LinearLayout {
    private TextView tvTeamBench, tvTeamName, tvTeamType, tvTeamCast, tvCoachName;
    private View mViewLine;
    private FlexboxLayout mFlexboxLayout;
    private FrameLayout layoutMatch;
    private LinearLayout llMatch;
    private MatchView mMatchView;
    private int deviceW;//场地宽
    private int margeLeft;//layout和父布局边缘距离
    private int rb_H;//场地资源图片截出后高
    /**
     * Screen y of llMatch, read once during onFinishInflate.
     */
    private int yHeight;
    /**
     * Screen width minus 107 dp. Each substitution card takes half of it.
     */
    private int flexWidth;

    public MatchCastView(Context context) {
        super(context);
    }

    public MatchCastView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MatchCastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mFlexboxLayout = (FlexboxLayout) findViewById(R.id.flex_box);
        mViewLine = findViewById(R.id.view_line);
        tvTeamBench = (TextView) findViewById(R.id.tv_team_bench);
        tvTeamName = (TextView) findViewById(R.id.tv_team_name);
        tvTeamType = (TextView) findViewById(R.id.tv_team_type);
        tvTeamCast = (TextView) findViewById(R.id.tv_team_cast);
        tvCoachName = (TextView) findViewById(R.id.tv_team_coach_name);

        layoutMatch = (FrameLayout) findViewById(R.id.layout_match);
        llMatch = (LinearLayout) findViewById(R.id.ll_match);
        // Pitch width is the screen width minus 85 dp.
        deviceW = DeviceUtil.getScreenPixelsWidth(getContext()) - DeviceUtil.dip2px(getContext(), 85);
        // The bitmap is decoded only to read its width and height.
        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.cubee_aiball_icon_football_field);
        int old_h = bmp.getHeight();
        int old_w = bmp.getWidth();
        // Keeps the drawable's aspect ratio, multiplying before dividing so integer division
        // truncates only once. A 600x400 image on a 900 px pitch gives 900*400/600 = 600.
        rb_H = deviceW * old_h / old_w;
        ViewGroup.LayoutParams para = layoutMatch.getLayoutParams();
        para.height = rb_H;
        para.width = deviceW;
        layoutMatch.setLayoutParams(para);

        int[] locations = new int[2];
        llMatch.getLocationOnScreen(locations);
        // A fixed 10 dp.
        margeLeft = DeviceUtil.dip2px(getContext(), 5 + 5);
        yHeight = locations[1];

        flexWidth = DeviceUtil.getScreenPixelsWidth(getContext()) - DeviceUtil.dip2px(getContext(), 22 + 85);
    }

    public void setData(FormationBean bean) {
        // A null bean leaves every view untouched.
        if (bean != null) {
            llMatch.removeAllViews();
            // A fresh MatchView is built on each bind, and the previous one was removed just
            // above.
            mMatchView = new MatchView(getContext());
            mMatchView.setLocationValue(yHeight, margeLeft, rb_H, deviceW);
            if (bean.isHome) {
                tvCoachName.setText("主教练: " + bean.coach_team_h);
                tvTeamCast.setText(groupCast(bean.home_formation));
                tvTeamName.setText(bean.home_name);
                mMatchView.setFormats(bean.home_format, bean.away_format, true);
                // Html.fromHtml turns the font tags built by groupBeanch into colored text.
                tvTeamBench.setText(Html.fromHtml(groupBeanch(bean.lineups_home)));
                // A null substitutions object hides the divider and grid. addSubstitution hides
                // them too for a null or empty list.
                if (bean.substitutions != null) {
                    addSubstitution(bean.substitutions.home);
                } else {
                    mViewLine.setVisibility(GONE);
                    mFlexboxLayout.setVisibility(GONE);
                }
            } else {
                tvCoachName.setText("主教练: " + bean.coach_team_a);
                tvTeamCast.setText(groupCast(bean.away_formation));
                tvTeamName.setText(bean.away_name);
                mMatchView.setFormats(bean.away_format, bean.away_format, false);
                tvTeamBench.setText(Html.fromHtml(groupBeanch(bean.lineups_away)));
                if (bean.substitutions != null) {
                    addSubstitution(bean.substitutions.away);
                } else {
                    mViewLine.setVisibility(GONE);
                    mFlexboxLayout.setVisibility(GONE);
                }
            }
            llMatch.addView(mMatchView);
        }
    }

    private void addSubstitution(List<SubstitutionsBean> substitutionsBeen) {
        if (substitutionsBeen != null && substitutionsBeen.size() > 0) {
            mViewLine.setVisibility(VISIBLE);
            mFlexboxLayout.setVisibility(VISIBLE);
            mFlexboxLayout.removeAllViews();
            // Each card gets half of flexWidth, so a flexWidth of 800 px gives 400 px cards.
            int subWidth = flexWidth / 2;
            for (int i = 0; i < substitutionsBeen.size(); i++) {
                // Inflated without a parent, so the params set next are the card's only layout
                // params. The cast requires the layout's root to be a SubstitutionLayout.
                SubstitutionLayout substitutionLayout = (SubstitutionLayout) LayoutInflater.from(getContext()).inflate(R.layout.cubee_aiball_layout_substitution, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(subWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
                substitutionLayout.setLayoutParams(layoutParams);
                substitutionLayout.setData(substitutionsBeen.get(i));
                mFlexboxLayout.addView(substitutionLayout);
            }

        } else {
            mViewLine.setVisibility(GONE);
            mFlexboxLayout.setVisibility(GONE);
        }
    }

    /**
     * Joins player names with commas, wrapping any with replaced == 1 in a green font tag. For A
     * (replaced) and B this gives "<font color='#009944'>A</font>,B". A null or empty list returns
     * "".
     */
    private String groupBeanch(List<FormatBean> formatBeen) {
        if (formatBeen != null && formatBeen.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < formatBeen.size(); i++) {
                if (formatBeen.get(i).replaced == 1) {
                    stringBuffer.append("<font color='#009944'>" + formatBeen.get(i).person + "</font>");
                } else {
                    stringBuffer.append(formatBeen.get(i).person);
                }
                if (i != formatBeen.size() - 1) {
                    stringBuffer.append(",");
                }
            }
            return stringBuffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Joins the formation numbers with dashes, so [4, 4, 2] becomes "4-4-2". A null or empty list
     * returns "".
     */
    private String groupCast(List<Integer> mFormatBeen) {
        if (mFormatBeen != null && mFormatBeen.size() > 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < mFormatBeen.size(); i++) {
                stringBuffer.append(mFormatBeen.get(i));
                if (i != mFormatBeen.size() - 1) {
                    stringBuffer.append("-");
                }
            }
            return stringBuffer.toString();

        } else {
            return "";
        }

    }

}
