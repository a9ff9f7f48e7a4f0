/*
 * Renders a list of home and guest statistics as rows of two opposing bars under a title. setData
 * stores the team names and passes the stat list to setStatViewData, which clears stat_rl and
 * calls setStatData once per entry, in order. Within a row, the two bars split viewMaxWidth in
 * proportion to the two values: the larger side gets the red drawable, and ties make both grey.
 * Entry 0 becomes a 280px header row with team names and percentage values, and every later entry
 * becomes a 160px row with plain numbers. needSetTheme is read while rows are built, so
 * setNeedSetTheme should be called before setData.
 */
package com.ixsatro.mobile.video.matchvideomodule.common.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsatro.mobile.common.entity.live.GameLiveEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ScreenUtils;

import java.util.List;

public class LiveStatisticsLayout extends FrameLayout {

    private boolean needSetTheme = false;

    public LiveStatisticsLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.include_live_statistics_layout, this);
        initView();
    }

    private TextView stat_tv;

    private LinearLayout stat_rl;

    /**
     * Used only by the header row that setStatHeaderData builds for entry 0.
     */
    private String homename;

    private String guestname;

    private void initView() {
        stat_tv = (TextView) findViewById(R.id.games_statistics_tv);
        stat_rl = (LinearLayout) findViewById(R.id.games_statistics_rl);
    }

    /**
     * Recolors the title at once; rows pick up the flag only when they are inflated afterwards.
     */
    public void setNeedSetTheme(boolean needSetTheme){
        this.needSetTheme = needSetTheme;
        if(needSetTheme){
            stat_tv.setBackgroundColor(Color.parseColor("#0DFFFFFF"));
            stat_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
        }
    }

    public void setData(GameLiveEntity.Data retDataBean, GameLiveEntity.RetDataBean.DataBean listBean,
                        String home, String guestname) {
        String subTitle = retDataBean.getSubTitle();
        this.homename = home;
        this.guestname = guestname;
        setStatViewData(listBean.getStat(), subTitle);
    }


    /**
     * 设置stat数据
     *
     * @param list
     * @param subTitle
     */
    private void setStatViewData(List<GameLiveEntity.RetDataBean.GameStatEntity> list, String subTitle) {
        // With an empty or null list, only the title is hidden; rows from an earlier call remain
        // in stat_rl.
        if (list == null || list.size() == 0) {
            stat_tv.setVisibility(View.GONE);
        } else {
            stat_tv.setVisibility(View.VISIBLE);
            stat_rl.setVisibility(View.VISIBLE);
            stat_tv.setText(subTitle);
            if (stat_rl != null && list != null && list.size() > 0) {
                stat_rl.removeAllViews();
            }
            // The maximum combined bar width is half the screen width after subtracting 10px,
            // using integer division: a 1080px screen gives (1080 - 10) / 2 = 535.
            int viewMaxWidth = (ScreenUtils.getScreenWidth(context) - 10) / 2;
            for (int i = 0; i < list.size(); i++) {
                setStatData(list, viewMaxWidth, i);
            }
        }

    }

    private Context context;

    /**
     * Inflates one row for entry i, sizes and colors its bars, fills its text through the header
     * or the regular helper, and appends it to stat_rl.
     */
    private void setStatData(List<GameLiveEntity.RetDataBean.GameStatEntity> list, int viewMaxWidth, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View stat_view = inflater.inflate(R.layout.games_data_item1_layout, null, false);

        if(needSetTheme){
            stat_view.setBackgroundColor(Color.TRANSPARENT);
        }

        View host_scale_rl = stat_view.findViewById(R.id.rl_host_scale_view);
        View guest_scale_rl = stat_view.findViewById(R.id.rl_guest_scale_view);
        ImageView host_scale_view = (ImageView) stat_view.findViewById(R.id.host_scale_view);
        ImageView guest_scale_view = (ImageView) stat_view.findViewById(R.id.guest_scale_view);

        TextView host_tv = (TextView) stat_view.findViewById(R.id.home_data_tv);
        TextView guest_tv = (TextView) stat_view.findViewById(R.id.guest_data_tv);
        TextView info_tv = (TextView) stat_view.findViewById(R.id.data_type_tv);

        TextView host_name = (TextView) stat_view.findViewById(R.id.home_name_tv);
        TextView frist_info_tv = (TextView) stat_view.findViewById(R.id.frist_type_tv);
        TextView guest_name = (TextView) stat_view.findViewById(R.id.guest_name_tv);

        if(needSetTheme){
            host_scale_rl.setBackgroundResource(R.drawable.circle_grey_bg_darkmodel);
            guest_scale_rl.setBackgroundResource(R.drawable.circle_grey_bg_darkmodel);

            frist_info_tv.setTextColor(Color.parseColor("#80FFFFFF"));
            host_name.setTextColor(Color.parseColor("#F2FFFFFF"));
            guest_name.setTextColor(Color.parseColor("#F2FFFFFF"));

            info_tv.setTextColor(Color.parseColor("#99FFFFFF"));
            host_tv.setTextColor(Color.parseColor("#FF00D157"));
            guest_tv.setTextColor(Color.parseColor("#FF00D157"));

        }

        // Both values stay 0 when the entry is null, which leaves the total at zero and both bars
        // at width zero.
        int home_value = 0;
        int guest_value = 0;
        if (list.get(i) != null) {
            // getHome_data() and getGuest_data() return int, so these checks always pass and the
            // values are taken as they are.
            if (!TextUtils.isEmpty("" + list.get(i).getHome_data())) {
                home_value = Integer.valueOf(list.get(i).getHome_data());
            }
            if (!TextUtils.isEmpty("" + list.get(i).getGuest_data())) {
                guest_value = Integer.valueOf(list.get(i).getGuest_data());
            }
        }
        int width = home_value + guest_value;
        int host_width = 0;
        int guest_width = 0;
        // The scale is computed as a fraction before multiplying. With max 535 and values 30 and
        // 70, scale is 5.35 and the bars are 160 and 374. A zero total leaves both at zero.
        if (0 != width) {
            float scale = (float) viewMaxWidth / width;
            host_width = (int) (scale * home_value);
            guest_width = (int) (scale * guest_value);
        }
        // The side with the larger value gets the red bar and, under the dark theme, the green
        // text; on a tie both bars are grey and both texts green.
        if (home_value > guest_value) {
            host_scale_view.setBackgroundResource(needSetTheme ? R.drawable.circle_liveout_red_bg_darkmodel : R.drawable.circle_liveout_red_bg);
            guest_scale_view.setBackgroundResource(needSetTheme ? R.drawable.circle_liveout_greey_bg_darkmodel : R.drawable.circle_liveout_greey_bg);
            if(needSetTheme){
                host_tv.setTextColor(Color.parseColor("#FF00D157"));
                guest_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
            }
        } else if (home_value < guest_value) {
            host_scale_view.setBackgroundResource(needSetTheme ? R.drawable.circle_liveout_greey_bg_darkmodel : R.drawable.circle_liveout_greey_bg);
            guest_scale_view.setBackgroundResource(needSetTheme ? R.drawable.circle_liveout_red_bg_darkmodel : R.drawable.circle_liveout_red_bg);
            if(needSetTheme){
                host_tv.setTextColor(Color.parseColor("#F2FFFFFF"));
                guest_tv.setTextColor(Color.parseColor("#FF00D157"));
            }
        } else {
            host_scale_view.setBackgroundResource(needSetTheme ? R.drawable.circle_liveout_greey_bg_darkmodel : R.drawable.circle_liveout_greey_bg);
            guest_scale_view.setBackgroundResource(needSetTheme ? R.drawable.circle_liveout_greey_bg_darkmodel : R.drawable.circle_liveout_greey_bg);
            if(needSetTheme){
                host_tv.setTextColor(Color.parseColor("#FF00D157"));
                guest_tv.setTextColor(Color.parseColor("#FF00D157"));
            }
        }

        // Only the first entry gets the header treatment, so list order decides which statistic is
        // shown with team names and percentages.
        if (i == 0) {
            setStatHeaderData(list, i, stat_view, host_tv, guest_tv, info_tv, host_name, frist_info_tv, guest_name);
        } else {
            setStatDataHomeGuest(list, i, stat_view, host_tv, guest_tv, info_tv, host_name, frist_info_tv, guest_name);
        }

        RelativeLayout.LayoutParams params1 = (android.widget.RelativeLayout.LayoutParams) host_scale_view.getLayoutParams();
        params1.width = host_width;
        // The value -1 is RelativeLayout.TRUE, so the host bar is pinned to its parent's right
        // edge and grows leftward.
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        host_scale_view.setLayoutParams(params1);

        RelativeLayout.LayoutParams params2 = (android.widget.RelativeLayout.LayoutParams) guest_scale_view.getLayoutParams();
        params2.width = guest_width;
        guest_scale_view.setLayoutParams(params2);

        stat_rl.addView(stat_view);
    }

    private void setStatHeaderData(List<GameLiveEntity.RetDataBean.GameStatEntity> list, int i, View stat_view, TextView host_tv,
                                   TextView guest_tv, TextView info_tv, TextView host_name, TextView frist_info_tv, TextView guest_name) {
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Heights are set in raw pixels, not dp, and a new LayoutParams replaces whatever the
        // inflated view had.
        p2.height = 280;
        stat_view.setLayoutParams(p2);

        if (list.get(i) != null) {
            // Header values are shown as percentages, so 60 and 40 display as "60%" and "40%".
            host_tv.setText(list.get(i).getHome_data() + "%");
            guest_tv.setText(list.get(i).getGuest_data() + "%");
            info_tv.setText(list.get(i).getName());
        }
        host_name.setText(homename);
        guest_name.setText(guestname);

        frist_info_tv.setVisibility(View.VISIBLE);
        host_name.setVisibility(View.VISIBLE);
        guest_name.setVisibility(View.VISIBLE);
    }

    private void setStatDataHomeGuest(List<GameLiveEntity.RetDataBean.GameStatEntity> list, int i, View stat_view, TextView host_tv,
                                      TextView guest_tv, TextView info_tv, TextView host_name, TextView frist_info_tv, TextView guest_name) {
        LinearLayout.LayoutParams p2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        p2.height = 160;
        stat_view.setLayoutParams(p2);

        if (list.get(i) != null) {
            host_tv.setText(String.valueOf(list.get(i).getHome_data()));
            guest_tv.setText(String.valueOf(list.get(i).getGuest_data()));
            info_tv.setText(list.get(i).getName());
        }
        // Regular rows hide the team-name line, which appears only in the header row.
        frist_info_tv.setVisibility(View.GONE);
        host_name.setVisibility(View.GONE);
        guest_name.setVisibility(View.GONE);
        info_tv.setVisibility(View.VISIBLE);
    }
}
