/*
 * Click handler that feeds the live video activity a fixed encouragement message. It first calls
 * testH5 with the activity's match id. It then parses a hard-coded JSON message into a
 * LiveMessageEntity and turns its relative begin and end durations into absolute epoch-second
 * timestamps. Finally it hands the entity to onEncouragementEvent, so the activity handles it the
 * same way as any other encouragement event.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.activity;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;

final class LiveVideoEncouragementClickListener implements View.OnClickListener {
    /**
     * Activity whose matchId is read on each click and whose onEncouragementEvent receives the
     * built message.
     */
    final LiveVideoActivity liveVideoActivity;

    LiveVideoEncouragementClickListener(final LiveVideoActivity liveVideoActivity) {
        this.liveVideoActivity = liveVideoActivity;
    }

    @Override
    public void onClick(View v) {

    //测试H5逻辑
        TencentLiveIMManager.getInstance().testH5(liveVideoActivity.matchId);

        String str = "{\"type\":2603,\"activityId\":\"13927-1e6d41b4-7659-4a0a-8a44-302948e3393c\",\"image\":\"https://images.example/resource/image/go/staticMaterial/20260401/material-1775038094074.png\",\"durationBegin\":10,\"durationEnd\":10,\"headPic\":\"https://images.example/resource/image/go/staticMaterial/20260402/material-1775098491089.png\",\"homeColor\":\"#00DFFF\",\"guestColor\":\"#FFD600\",\"bgPic\":\"https://images.example/resource/image/go/staticMaterial/20260401/material-1775038085612.png\",\"step\":100,\"actionInterval\":2,\"actionUrl\":\"https://show.example/g/ad/cheer?aid=13927-1e6d41b4-7659-4a0a-8a44-302948e3393c\",\"animationId\":\"401\",\"animationName\":\"为主队干杯\",\"animationColor\":\"#00862D;#0FA800\",\"animationTitle\":\"为主队干杯; \",\"stepAnimationUrl\":\"https://static.example/images/resources/show/staticMaterial/20250721/material-1753076758636.zip\",\"animationTime\":3,\"homeCountList\":[60790,60790,124910,192541,263876,339118,418480,502189,590483,683611,781840,885449,994732,1110000],\"guestCountList\":[46534,46534,96789,151063,209676,272975,341337,415164,494894,580999,673990,774416,882871,999999],\"animationInterval\":500,\"winAnimationUrl\":\"https://cdn.example/cdn/ixsatro/20260416/0acc99b48f9e9beb4d0ea3b03438ef73.zip\",\"beginCountDownColor\":\"#E7423A\",\"endCountDownColor\":\"#6A6A6A\",\"durationPop\":3,\"rid\":\"1e6d41b4-7659-4a0a-8a44-302948e3393c\"}";
        // The JSON is parsed again on every click, so each click hands over a new entity.
        LiveMessageEntity messageEntity = JSON.parseObject(str, LiveMessageEntity.class);
        // durationBegin is the number of seconds from now until the start; with the value 10 and a
        // clock of 1000 s, the start stamp is 1010.
        messageEntity.setDurationBeginTimeStamp(System.currentTimeMillis() / 1000 + messageEntity.getDurationBegin());
        // The end stamp adds durationEnd after the start, so the same clock gives 1000 + 10 + 10 =
        // 1020.
        messageEntity.setDurationEndTimeStamp(System.currentTimeMillis() / 1000 + messageEntity.getDurationBegin() + messageEntity.getDurationEnd());
        liveVideoActivity.onEncouragementEvent(messageEntity);
    }
}
