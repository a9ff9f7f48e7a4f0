/*
 * Wraps a LiveReservationButtonView with a start-time line and decides when the reservation row is
 * visible. setReservationData shows either the start time or the delay text, forwards the match to
 * the button and may reveal the row. updateReservationStatus redraws the button and may hide the
 * row. The row is hidden once an alarm exists for the match key, which is matchId, or matchId plus
 * "_isDelay" when delayed. While no alarm exists, the row is shown at most once per view.
 */
package com.ixsatro.mobile.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.NewChatroomCfgDTO;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ILiveHeaderInfoListener;
import com.ixsatro.mobile.video.utils.AlarmUtil;

/**
 * 预约显示
 */
public class LiveReservationView extends FrameLayout {

    private static final String TAG = "LiveReservationView";
    private LinearLayout rl_yy_list_root;
    private TextView tv_match_start_time;
    private LiveReservationButtonView mLiveReservationButtonView;

    private MatchBaseInfoBean matchBaseInfo;
    private boolean isDelayLiving;
    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;
    /**
     * Set the first time the row is made visible and never reset, so later calls cannot show it
     * again.
     */
    private boolean hasShow = false; // 某些情况下不让显示的情况判断

    private Context mContext;

    public LiveReservationView(@NonNull Context context) {
        this(context, null);
    }

    public LiveReservationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_live_reservation_view, this);
        rl_yy_list_root = view.findViewById(R.id.rl_yy_list_root);
        tv_match_start_time = view.findViewById(R.id.tv_match_start_time);
        mLiveReservationButtonView = view.findViewById(R.id.mLiveReservationButtonView);

        // This is a separate AlarmUtil from the button's, used here only to check reservation
        // state in showOrHide.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context, alarmDao);
    }

    public void setClickHeaderInfoListener(ILiveHeaderInfoListener listener) {
        // The listener is stored on the inner button, which calls it after each click.
        mLiveReservationButtonView.setClickHeaderInfoListener(listener);
    }

    public void setReservationData(String matchStartTime, MatchBaseInfoBean matchBaseInfo, boolean isDelayLiving, String delayStatusInfo) {
        this.matchBaseInfo = matchBaseInfo;
        this.isDelayLiving = isDelayLiving;
        // Delayed streams show delayStatusInfo in place of the start time.
        tv_match_start_time.setText(isDelayLiving ? delayStatusInfo : matchStartTime);
        // The button is fed before showOrHide runs, so both look up the same match and flag.
        mLiveReservationButtonView.setData(matchBaseInfo, isDelayLiving);
        showOrHide(true);
    }

    /**
     * 更新预约皮肤
     */
    public void updateReservationTheme(NewChatroomCfgDTO.ChatroomInfoItemDTO chatroomInfoItemDTO) {
        // Takes effect on the button's next setBookState call, for example through
        // updateReservationStatus.
        mLiveReservationButtonView.updateReservationTheme(chatroomInfoItemDTO);
    }

    /**
     * 更新预约状态
     */
    public void updateReservationStatus() {
        if (matchBaseInfo != null)
            mLiveReservationButtonView.setBookState(matchBaseInfo.matchId);
        // Called with isSelect false, so it can hide the row after a reservation but never show
        // it.
        showOrHide(false);
    }

    /**
     * 预约的显示状态处理
     */
    public void showOrHide(boolean isSelect) {
        // Any exception is printed and swallowed, including the one from a null matchBaseInfo
        // before setReservationData has run.
        try {
            if (alarmUtil.isExitAlarm(isDelayLiving ? matchBaseInfo.matchId + "_isDelay" : matchBaseInfo.matchId)) {
                rl_yy_list_root.setVisibility(View.GONE);
            } else { // 未预约
                // Example: the first setReservationData with no alarm shows the row, and a second
                // call does nothing because hasShow is already true.
                if (!hasShow && isSelect) {
                    hasShow = true;
                    rl_yy_list_root.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideView() {
        rl_yy_list_root.setVisibility(View.GONE);
    }
}
