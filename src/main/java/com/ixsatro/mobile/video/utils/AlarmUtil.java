/*
 * Manages match reminders by pairing AlarmManager alarms with rows in AlarmDao, plus an in-memory
 * id set filled from the DAO at construction. toggleMatchAlarm normalizes the id and asks the DAO
 * whether a record exists. If one does, it cancels the alarm and deletes the record; if not, it
 * schedules a wake-up alarm six minutes before the start and inserts a record. Both branches show
 * a toast and post EventBus events so subscription states and the reservation list refresh.
 * reserveMatch and reserveMatchCancel change only the records and the set, and never touch
 * AlarmManager.
 */
package com.ixsatro.mobile.video.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ixsatro.base.lib.utils.bean.PEMessageEvent;
import com.ixsatro.business.lib.subscrib.entity.PESubscribeEvenInfoEntity;
import com.ixsatro.mobile.common.db.AlarmDao;
import com.ixsatro.mobile.common.db.AlarmEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.listener.receiver.AppAlarmBroadcastReceiver;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class  AlarmUtil {

    public static final String ACTION = "com.ixsatro.mobile.alarm";


    /**
     * Kept in step with DAO inserts and deletes, but existence checks query the DAO, not this set.
     */
    Set<String> alarmSet = new HashSet<>();

    Context context;

    AlarmDao alarmDao;

    public AlarmUtil(Context context, AlarmDao alarmDao) {
        this.context = context;
        this.alarmDao = alarmDao;

        // The constructor reads every stored alarm synchronously to fill alarmSet.
        getAllAlarm();
    }

    public void getAllAlarm(){
        List<AlarmEntity> alarmEntities = alarmDao.select();
        if(alarmEntities != null && alarmEntities.size() > 0){
            for (int i = 0; i < alarmEntities.size(); i++){
                alarmSet.add(alarmEntities.get(i).getAlarmID());
            }
        }
    }

    public void toggleMatchAlarm(String matchId, long startTime, String title){
        toggleMatchAlarm(matchId, startTime, title,"","");
    }

    /**
     * 预约/取消预约
     */
    public void toggleMatchAlarm(String matchId, long startTime, String title, String liveType, String leagueType){
        // Passes -1 as fromType for callers that do not identify their page.
        toggleMatchAlarm(matchId,startTime,title,liveType,leagueType,-1);
    }

    /**
     * 提供不同页面的区分id
     */
    public void toggleMatchAlarm(String matchId, long startTime, String title ,String liveType, String leagueType, int fromType){
        // 6 × 60 × 1000 = 360000 ms, so a start of 1000000000 ms schedules the alarm at 999640000.
        long realStartTime = startTime - 6 * 60 * 1000;
        // Ids containing "_isDelay" are kept as they are; all others, including empty ones, go
        // through Utils.subMatchId. isExitAlarm applies the same rule, so the lookup uses the same
        // key.
        if(TextUtils.isEmpty(matchId) || !matchId.contains("_isDelay")){
            matchId = Utils.subMatchId(matchId);
        }
        // Built before the branch because cancel only matches an alarm whose PendingIntent has the
        // same component, action and request code as the scheduled one.
        PendingIntent pendingIntent = createIntent(matchId,title ,liveType,leagueType);
        AlarmManager alarmManager = (AlarmManager) context.getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        if(isExitAlarm(matchId)){     // 已经预约，取消
            alarmManager.cancel(pendingIntent);
            alarmSet.remove(matchId);
            alarmDao.delete(matchId);
            // 取消预约的toast提示
            ToastUtil.showShortToast("预约已取消");
            EventBus.getDefault().post(new PEMessageEvent("update_match_subscribe_states", "", new PESubscribeEvenInfoEntity(matchId,"", false)));
        }else{  // 未预约，预约
            // RTC_WAKEUP uses wall-clock time and wakes the device; a time already past fires
            // right away.
            alarmManager.set(AlarmManager.RTC_WAKEUP, realStartTime, pendingIntent);
            alarmSet.add(matchId);
            AlarmEntity alarmEntity = new AlarmEntity();
            alarmEntity.setAlarmID(matchId);
            alarmEntity.setAlarmTime(realStartTime);
            alarmDao.insert(alarmEntity);
            // 进行预定toast提示
            ToastUtil.showShortToast("预约成功,开赛前5分钟会提醒您哒！");
            EventBus.getDefault().post(new PEMessageEvent("update_match_subscribe_states", "", new PESubscribeEvenInfoEntity(matchId,"", true)));

        }
        // Runs in both branches so list screens refresh after either a cancel or a new
        // reservation.
        refreshMatchList(fromType, matchId);
        Logcat.d("AlarmUtil", "定时=id=" + matchId + ",标题=" + title + ",类型=" + liveType + ",leagueType=" + leagueType);
    }

    // 通知刷新我的预约列表
    private void refreshMatchList(int fromType, String matchId) {
        EventBus.getDefault().post(new MessageEvent("update_match_for_yuyue", fromType, matchId));
    }

    private PendingIntent createIntent(String matchId, String title, String liveType, String leagueType) {
        Intent intent = new Intent(context.getApplicationContext(), AppAlarmBroadcastReceiver.class);
        intent.setAction(ACTION);
        intent.putExtra("id",matchId);

        // Ids containing an underscore are flagged as delayed live and carry only the text before
        // the first underscore, so "123_isDelay" sends id "123" with is_delay_live "1".
        if(!TextUtils.isEmpty(matchId)){
            if (matchId.contains("_")) {
                intent.putExtra("is_delay_live", "1");
                intent.putExtra("id",matchId.split("_")[0]);
            } else {
                intent.putExtra("id",matchId);
            }
        }else{
            intent.putExtra("id",matchId);
        }
        // Lets the broadcast reach the receiver even if the app is in the stopped state.
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intent.putExtra("title",title);

        intent.putExtra("liveType", liveType);

        intent.putExtra("leagueType",leagueType);


        // The request code is matchId.hashCode(), so matchId must be non-null here;
        // FLAG_CANCEL_CURRENT replaces any existing PendingIntent so the new extras are used.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), matchId.hashCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        return pendingIntent;
    }

    public boolean isAlarmed(String matchId){
        return isExitAlarm(matchId);
    }

    /**
     * True when the DAO holds at least one row for the normalized id.
     */
    public boolean isExitAlarm (String matchId) {
        if (!TextUtils.isEmpty(matchId) && matchId.contains("_isDelay")) {
        } else {
            matchId = Utils.subMatchId(matchId);
        }
        List<AlarmEntity> alarmEntities = alarmDao.select(matchId);
        return alarmEntities != null && alarmEntities.size() != 0;
    }

    /**
     * 只删除预约记录，不操作闹钟
     */
    public void reserveMatchCancel(String matchId){
        // Unlike toggleMatchAlarm, the id is not normalized here, so callers must pass the form
        // that is stored.
        if (alarmDao != null && alarmSet != null) {
            alarmSet.remove(matchId);
            alarmDao.delete(matchId);
        }


    }

    /**
     * 只保存预约记录，不设置闹钟
     */
    public void reserveMatch(String matchId, long startTime){
        if (alarmDao != null && alarmSet != null) {
            alarmSet.add(matchId);
            AlarmEntity alarmEntity = new AlarmEntity();
            alarmEntity.setAlarmID(matchId);
            // Uses the same six-minute offset as toggleMatchAlarm, so the stored times match.
            alarmEntity.setAlarmTime(startTime - 6 * 60 * 1000);
            alarmDao.insert(alarmEntity);
        }

    }
}
