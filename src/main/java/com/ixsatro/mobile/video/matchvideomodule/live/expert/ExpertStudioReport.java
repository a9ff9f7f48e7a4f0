/*
 * Builds analytics events for the expert entry points and posts them through RSDataPost. Every
 * overload ends in the five-argument report. That method posts only when block, cont and act are
 * non-empty and the context leads to a LiveVideoActivity with a non-empty matchId. The block
 * constants tag which entry (plan, host or cart) an event belongs to.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.expert;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.utils.Utils;

public final class ExpertStudioReport {

    /**
     * Action codes sent as act: one for exposure, one for click.
     */
    public static final String ACT_EXPOSURE = "2011";
    public static final String ACT_CLICK = "3030";

    public static final String BLOCK_HOST = "ls02";
    public static final String BLOCK_PLAN = "ls01";
    public static final String BLOCK_CART = "ls03";

    public static final String RSEAT_DEFAULT = "1";

    private ExpertStudioReport() {
    }

    /**
     * Reports a click with the default rseat, using the streamer id as cont.
     */
    public static void report(Context context, String block, String streamerId) {
        report(context, block, RSEAT_DEFAULT, streamerId, ACT_CLICK);
    }

    public static void report(Context context, String block, String rseat, String cont) {
        report(context, block, rseat, cont, ACT_CLICK);
    }

    public static void report(Context context, String block, String rseat, String cont, String act) {
        if (context == null || TextUtils.isEmpty(block) || TextUtils.isEmpty(cont) || TextUtils.isEmpty(act)) {
            return;
        }
        Activity activity = Utils.scanForActivity(context);
        if (!(activity instanceof LiveVideoActivity)) {
            return;
        }
        LiveVideoActivity liveActivity = (LiveVideoActivity) activity;
        String matchId = liveActivity.matchId;
        if (TextUtils.isEmpty(matchId)) {
            return;
        }
        // Example: matchId "m1", BLOCK_HOST, cont "42" and a click give
        // "&page=pt_sportsliveroom_m1&rseat=1&act=3030&block=ls02&cont=42&mid=m1". The values are
        // joined without URL encoding.
        String rseatText = TextUtils.isEmpty(rseat) ? RSEAT_DEFAULT : rseat;
        String eventInfo = "&page=pt_sportsliveroom_" + matchId
                + "&rseat=" + rseatText
                + "&act=" + act
                + "&block=" + block
                + "&cont=" + cont
                + "&mid=" + matchId;
        RSDataPost.shared().addEvent(eventInfo);
    }

    public static void reportClick(Context context, String block, ExpertEntryModel model) {
        if (model == null || TextUtils.isEmpty(model.getStreamerId())) {
            return;
        }
        report(context, block, RSEAT_DEFAULT, model.getStreamerId(), ACT_CLICK);
    }

    public static void reportVisibleEntriesExposure(Context context, ExpertEntryModel model) {
        if (model == null || TextUtils.isEmpty(model.getStreamerId())) {
            return;
        }
        // Each entry is reported only if its own can-show check passes, matching what the panel
        // shows; the plan goes before the host, and the cart is not reported here.
        if (model.canShowPlanEntry()) {
            report(context, BLOCK_PLAN, RSEAT_DEFAULT, model.getStreamerId(), ACT_EXPOSURE);
        }
        if (model.canShowHostEntry()) {
            report(context, BLOCK_HOST, RSEAT_DEFAULT, model.getStreamerId(), ACT_EXPOSURE);
        }
    }
}
