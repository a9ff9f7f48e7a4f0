/*
 * A frame-layout widget that shows a match's start time and a booking button, keeping the button's
 * label and icon in step with whether an alarm is stored for that match. setData keeps the match
 * and reads its alarm state. A tap on the button toggles the alarm through AlarmUtil, rereads the
 * state and passes it to the listener. All four constructors call init, which opens the alarm
 * store, so a tap does nothing until setData has supplied a match.
 */
package com.ixsatro.mobile.video.matchvideomodule.forward.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.base.util.ScreenUtils;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.entity.match.MatchBaseInfoBean;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.AlarmUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class ForwardBookView extends FrameLayout {

    private ForwardBookViewListener mListener;

    private FrameLayout mLayoutRoot , mLayoutButton;

    private TextView mTimeView , mTvYY;

    private ImageView mImgYY;

    /**
     * Result of the last alarm lookup, handed to the listener after each toggle.
     */
    private boolean mIsBooked = false;

    /**
     * Null until setData runs, and clickYuyue returns early while it is null.
     */
    private MatchBaseInfoBean matchBaseInfo;

    public void setListener(ForwardBookViewListener listener){this.mListener = listener;}

    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    public ForwardBookView(Context context) {
        super(context);
        init(context);
    }

    public ForwardBookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ForwardBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ForwardBookView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context){
        // Inflating with this as the root attaches the layout's children to this frame, so the
        // lookups below find them.
        View containView = LayoutInflater.from(context).inflate(R.layout.layout_forward_book_view , this);
        mLayoutRoot = containView.findViewById(R.id.layout_root);
        mLayoutButton = containView.findViewById(R.id.layout_button);
        mLayoutButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickYuyue();
            }
        });

        mTimeView = containView.findViewById(R.id.tv_time);
        mImgYY = containView.findViewById(R.id.iv_yy);
        mTvYY = containView.findViewById(R.id.tv_yy);
        // The same DAO backs AlarmUtil's lookups and toggles.
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(context,alarmDao);
    }

    public void setThemeColor(String colorBg , String colorButton){
        Logcat.i("yzjlog","ForwardBookView setThemeColor colorBg="+colorBg+" colorButton="+colorButton);
        // Color.parseColor throws on an unrecognised string and the catch swallows it. A bad
        // background colour therefore also skips the button colour, because that step comes after
        // it.
        try {
            if(!TextUtils.isEmpty(colorBg)){
                mLayoutRoot.setBackgroundColor(Color.parseColor(colorBg));
            }
            if(!TextUtils.isEmpty(colorButton)){
                // A 14dp corner radius is converted to pixels for the rounded button background.
                int rad = ScreenUtils.dip2px(getContext(),14);
                GradientDrawable buttonBg = new GradientDrawable();
                buttonBg.setCornerRadius(rad);
                buttonBg.setColor(Color.parseColor(colorButton));
                mLayoutButton.setBackground(buttonBg);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setData(MatchBaseInfoBean matchBaseInfo){
        this.matchBaseInfo = matchBaseInfo;
        // Passing null clears the stored match but leaves the old time and booking state on
        // screen.
        if(matchBaseInfo != null){
            mTimeView.setText("开赛时间："+matchBaseInfo.startTime);
            setBookState(matchBaseInfo.matchId);
        }
    }

    public void setBookState(String matchId){
        // The state comes from the alarm store rather than the bean, so a change made elsewhere
        // shows up on the next call.
        mIsBooked = alarmUtil.isExitAlarm(matchId);
        if(mIsBooked){
            mTvYY.setText("预约成功");
            mImgYY.setImageResource(R.mipmap.icon_has_yuyue);
        }else{
            mTvYY.setText("立即预约");
            mImgYY.setImageResource(R.mipmap.icon_no_yuyue);
        }
    }

    private void clickYuyue() {
        if (matchBaseInfo == null){
            return;
        }
        //延期不能预约(3表示延期)
        if ("3".equals(matchBaseInfo.getNewState())){
            ToastUtil.showShortToast("本场比赛已延期!");
            return;
        }
        // League types "1" and "8" build the alarm text from both team names, for example "A VS B
        // 比赛即将开始". Other types use the league title instead.
        if (TextUtils.equals("1",matchBaseInfo.leagueType) || TextUtils.equals("8",matchBaseInfo.leagueType)){
            // startTimeStamp must be numeric seconds, since it is scaled to milliseconds:
            // 1700000000 becomes 1700000000000.
            alarmUtil.toggleMatchAlarm(matchBaseInfo.matchId,
                    Long.valueOf(matchBaseInfo.startTimeStamp)*1000L,
                    String.format("%s VS %s 比赛即将开始",matchBaseInfo.homeTeamName,matchBaseInfo.guestTeamName),
                    "",
                    String.valueOf(matchBaseInfo.leagueType),
                    1);
        }else {
            alarmUtil.toggleMatchAlarm(matchBaseInfo.matchId,
                    Long.valueOf(matchBaseInfo.startTimeStamp)*1000L,
                    String.format("%s 比赛即将开始",matchBaseInfo.leagueTitle),
                    "",
                    String.valueOf(matchBaseInfo.leagueType),
                    1);
        }
        // The state is reread from the store instead of being flipped locally, so the label and
        // mIsBooked show what the toggle actually stored.
        setBookState(matchBaseInfo.matchId);
        if(mListener != null){
            mListener.onButtonClick(mIsBooked);
        }
    }

    /**
     * Called after each toggle with the booked state reread from the store.
     */
    public interface ForwardBookViewListener{
        void onButtonClick(boolean isBooked);
    }
}
