/*
 * Renders a reservation toggle button for a match and keeps its look in step with whether an alarm
 * entry exists for that match. setData stores the match and the delayed-live flag, then draws the
 * state. A click runs clickYuyue, which passes the match to AlarmUtil, redraws from the stored
 * alarm, then notifies the header listener. The alarm key is matchId, or matchId plus "_isDelay"
 * when isDelayLiving is set, so setData and clicks must use the same flag. A skin set through
 * updateReservationTheme tints the background, but only from the next setBookState call onward.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.velvirel.base.rsenginemodule.common.RSDrawableFactory;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ColorUtils;
import com.ixsatro.mobile.video.utils.ScreenUtils;
import com.ixsatro.mobile.video.utils.StringUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * 预约按钮显示
 */
public class LiveReservationButtonView extends FrameLayout {

    private static final String TAG = "LiveReservationView";
    /**
     * Called after each click that reaches the alarm step, so other header parts can refresh; may
     * stay null, in which case nothing is notified.
     */
    private ILiveHeaderInfoListener liveHeaderInfoListener;
    private LinearLayout ll_yy_root;
    private ImageView iv_yy;
    private TextView tv_yy;

    private MatchBaseInfoBean matchBaseInfo;
    private boolean isDelayLiving;
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;
    // 直播间皮肤配置
    private NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO;
    private Context context;

    public LiveReservationButtonView(@NonNull Context context) {
        this(context, null);
    }

    public LiveReservationButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_reservation_button_view, this);
        ll_yy_root = view.findViewById(R.id.ll_yy_root);
        iv_yy = view.findViewById(R.id.iv_yy);
        tv_yy = view.findViewById(R.id.tv_yy);

        // The DAO and AlarmUtil are created once per view here, so every isExitAlarm lookup in
        // this class goes through this one AlarmUtil instance.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
        // 点击预约
        ll_yy_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickYuyue();
            }
        });
    }

    public void setClickHeaderInfoListener(ILiveHeaderInfoListener listener) {
        this.liveHeaderInfoListener = listener;
    }

    public void setData(MatchBaseInfoBean matchBaseInfo, boolean isDelayLiving) {
        this.matchBaseInfo = matchBaseInfo;
        this.isDelayLiving = isDelayLiving;
        // matchBaseInfo must not be null here because its matchId is read right away, whereas
        // clickYuyue tolerates a null match.
        setBookState(matchBaseInfo.matchId);
    }

    /**
     * 判断是否预约，去预约
     */
    private void clickYuyue() {
        // Clicks that arrive before setData do nothing.
        if (matchBaseInfo == null)
            return;
        // When getNewState() is "3", the postponed toast is shown and the method returns before
        // any alarm call, so the button keeps its current state.
        if ("3".equals(matchBaseInfo.getNewState())) {
            ToastUtil.showShortToast("本场比赛已延期!");
            return;
        }
        // leagueType "1" or "8" builds the message from the home and guest team names, and any
        // other type uses leagueTitle. In both cases startTimeStamp is parsed as a long and
        // multiplied by 1000, e.g. "90" becomes 90000. A delayed stream uses the key with
        // "_isDelay" appended, e.g. "123" gives "123_isDelay".
        if (TextUtils.equals("1", matchBaseInfo.leagueType)
                || TextUtils.equals("8", matchBaseInfo.leagueType)) {
            alarmUtil.toggleMatchAlarm(isDelayLiving ? matchBaseInfo.matchId + "_isDelay" : matchBaseInfo.matchId,
                    1000 * Long.valueOf(matchBaseInfo.startTimeStamp), String.format("%s VS %s 比赛即将开始", matchBaseInfo.homeTeamName, matchBaseInfo.guestTeamName),
                    "",
                    String.valueOf(matchBaseInfo.leagueType),
                    1);
        } else {
            alarmUtil.toggleMatchAlarm(isDelayLiving ? matchBaseInfo.matchId + "_isDelay" : matchBaseInfo.matchId,
                    1000 * Long.valueOf(matchBaseInfo.startTimeStamp), String.format("%s 比赛即将开始", matchBaseInfo.leagueTitle),
                    "",
                    String.valueOf(matchBaseInfo.leagueType),
                    1);
        }
        // The button is redrawn from the stored alarm rather than flipped locally, so it shows
        // whatever the call above left in place.
        if (alarmUtil.isExitAlarm(isDelayLiving ? matchBaseInfo.matchId + "_isDelay" : matchBaseInfo.matchId)) {
            setBookState(matchBaseInfo.matchId);
        } else {
            setBookState(matchBaseInfo.matchId);
        }
        // The listener runs after the redraw, so a listener that calls getBookState sees the
        // updated state.
        if (liveHeaderInfoListener != null) {
            liveHeaderInfoListener.reservationChange();
        }
    }

    /**
     * 修改预约皮肤
     */
    public void updateReservationTheme(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        // Only stores the skin; a later setBookState or setData call is needed before it shows.
        this.chatroomInfoItemDTO = chatroomInfoItemDTO;
    }

    /**
     * 设置订阅状态
     *
     * @param matchId:赛事id
     */
    public void setBookState(String matchId) {
        // Reserved state draws the skin's studio background color at alpha 0.3, falling back to
        // shap_4d00bbff_4d00d157_3, with icon_has_yuyue and the text 已预约. Otherwise it draws the
        // same color at full alpha, falling back to shap_00bbff_00d157_3, with icon_no_yuyue and
        // 预约. The 3 dp corner radius is converted to pixels for the current screen.
        if (alarmUtil.isExitAlarm(isDelayLiving ? matchId + "_isDelay" : matchId)) {
            if (chatroomInfoItemDTO != null) {
                setRootBg(ll_yy_root, chatroomInfoItemDTO.getStudioSlcBgColor(),
                        R.drawable.shap_4d00bbff_4d00d157_3, ScreenUtils.dip2px(ll_yy_root.getContext(), 3), 0.3f);
            } else {
                ll_yy_root.setBackgroundResource(R.drawable.shap_4d00bbff_4d00d157_3);
            }
            iv_yy.setImageResource(R.mipmap.icon_has_yuyue);
            tv_yy.setTextColor(Color.parseColor("#F2FFFFFF"));
            tv_yy.setText("已预约");
        } else {
            if (chatroomInfoItemDTO != null) {
                setRootBg(ll_yy_root, chatroomInfoItemDTO.getStudioSlcBgColor(),
                        R.drawable.shap_00bbff_00d157_3, ScreenUtils.dip2px(ll_yy_root.getContext(), 3), 1.0f);
            } else {
                ll_yy_root.setBackgroundResource(R.drawable.shap_00bbff_00d157_3);
            }
            iv_yy.setImageResource(R.mipmap.icon_no_yuyue);
            tv_yy.setTextColor(Color.parseColor("#F2FFFFFF"));
            tv_yy.setText("预约");
        }
    }

    /**
     * Uses the same key rule as setBookState, so the answer depends on the isDelayLiving value
     * last passed to setData.
     */
    public boolean getBookState(String matchId) {
        if (alarmUtil.isExitAlarm(isDelayLiving ? matchId + "_isDelay" : matchId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * An empty color string, or one that Color.parseColor rejects with an exception, falls back to
     * defDrawableRes. Otherwise the parsed color gets the given alpha and is used as both ends of
     * a left-to-right gradient with corner radius conor, which gives a flat rounded fill.
     */
    private void setRootBg(View tarView, String tarColor, int defDrawableRes, int conor, float alpha) {
        if (!StringUtils.isEmpty(tarColor)) {
            try {
                int trBgColor = ColorUtils.getColorWithAlpha(alpha, Color.parseColor(tarColor));
                tarView.setBackground(RSDrawableFactory.getGradient(GradientDrawable.Orientation.LEFT_RIGHT,
                        new int[]{trBgColor, trBgColor}, conor));
            } catch (Exception e) {
                e.printStackTrace();
                //初始化背景
                tarView.setBackground(ContextCompat.getDrawable(tarView.getContext(), defDrawableRes));
            }
        } else {
            //初始化背景
            tarView.setBackground(ContextCompat.getDrawable(tarView.getContext(), defDrawableRes));
        }
    }
}
