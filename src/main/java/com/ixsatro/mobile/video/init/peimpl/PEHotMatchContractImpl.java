/*
 * Schedules and reports match reminders. Each public method opens the alarm DAO from the Db
 * singleton, wraps it in a new AlarmUtil bound to the caller's context, and then queries or
 * toggles the alarm keyed by the model's matchId. Both fields are reassigned on every call, so
 * nothing carries over between calls except the most recent instances. Reservation and
 * cancellation share one title rule: league types 1 and 8 get a home-versus-guest title, and every
 * other type gets the league title.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.content.Context;
import android.text.TextUtils;

import com.ixsatro.business.lib.match.entity.PEHotMatchModel;
import com.ixsatro.businessui.lib.pages.schedule.subscribe.IPEHotMatchSubscribeListener;
import com.ixsatro.businessui.lib.pages.schedule.subscribe.PEHotMatchContract;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.video.utils.AlarmUtil;

public class PEHotMatchContractImpl implements PEHotMatchContract {

    private AlarmDao alarmDao;
    private AlarmUtil alarmUtil;

    @Override
    public boolean getMatchReservationStatus(Context mContext, PEHotMatchModel peHotMatchModel, IPEHotMatchSubscribeListener callBack) {
        // A null model returns false before the DAO is opened and without notifying the callback.
        if (peHotMatchModel == null) {
            return false;
        }
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(mContext, alarmDao);
        // isExitAlarm is called twice, once for the callback and once for the return value, and
        // each call reads the alarm store separately.
        callBack.subscribeSuccess(alarmUtil.isExitAlarm(peHotMatchModel.matchId));
        return alarmUtil.isExitAlarm(peHotMatchModel.matchId);

    }

    @Override
    public void getAllMatchReservationStatus() {

    }

    @Override
    public boolean toMatchReservation(Context mContext, PEHotMatchModel mModel, IPEHotMatchSubscribeListener callBack) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(mContext, alarmDao);
        // A liveType of 1 yields an empty marker; any other value, e.g. 2, yields "anilive".
        String isAni= mModel.liveType != 1 ? "anilive" : "";
        // leagueType is turned into a string before comparing, so 8 gives "8" and takes the
        // home-versus-guest branch, while 3 falls to the league-title branch; startTimeStamp is
        // scaled by 1000, e.g. 120 becomes 120000.
        if(TextUtils.equals("1", mModel.leagueType + "") || TextUtils.equals("8", mModel.leagueType + "")){
            alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), isAni, String.valueOf(mModel.leagueType), 1);
        }else{
            alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), isAni, String.valueOf(mModel.leagueType), 1);
        }
        // The callback hears success as soon as toggleMatchAlarm returns, while the method itself
        // returns false.
        callBack.subscribeSuccess(true);
        return false;
    }

    @Override
    public boolean cancelMatchReservation(Context mContext, PEHotMatchModel mModel) {
        alarmDao = (AlarmDao) Db.getInstance().open(Dao.DaoType.ALARM);
        alarmUtil = new AlarmUtil(mContext, alarmDao);
        String isAni= mModel.liveType != 1 ? "anilive" : "";

        // Uses the same marker, title rule and arguments as toMatchReservation, so both methods
        // address the alarm for the same matchId; no callback is involved here.
        if(TextUtils.equals("1", mModel.leagueType + "") || TextUtils.equals("8", mModel.leagueType + "")){
            alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s VS %s 比赛即将开始", mModel.hName, mModel.gName), isAni, String.valueOf(mModel.leagueType), 1);
        }else{
            alarmUtil.toggleMatchAlarm(mModel.matchId, Long.valueOf(mModel.startTimeStamp) * 1000, String.format("%s 比赛即将开始", mModel.leagueTitle), isAni, String.valueOf(mModel.leagueType), 1);
        }
        return false;
    }
}
