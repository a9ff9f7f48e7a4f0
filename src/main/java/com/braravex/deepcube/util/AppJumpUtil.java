package com.braravex.deepcube.util;

import android.app.Activity;
import android.content.Context;

import com.braravex.deepcube.live.bean.InteractiveBtnBean;
import com.braravex.deepcube.live.bean.MatchBean;

import java.util.Map;

/**
 * User actions of the AI ball chat, sent as socket protocols through WSProtocolUtil. show tells
 * the presenter to echo the message in the list.
 */
public class AppJumpUtil {
    /** Protocol of a text message from the user. */
    private static final int CODE_PLAIN_TEXT = 280;
    /** Protocol that binds the socket to a match. */
    private static final int CODE_LINK_MATCH = 288;

    /**
     * A null text goes out as the word "null", since String.valueOf turns null into that.
     */
    public static void sendPlainText(CharSequence text, boolean show) {
        new WSProtocolUtil.Builder(CODE_PLAIN_TEXT).params("msg", String.valueOf(text)).build().send(show);
    }

    public static void sendPlainText(Map<String, Object> params, boolean show) {
        sendPlainText(params, show, CODE_PLAIN_TEXT);
    }

    /**
     * Params are added in the map's iteration order. An empty map still sends the protocol with no
     * params. A null map throws NullPointerException.
     */
    public static void sendPlainText(Map<String, Object> params, boolean show, int code) {
        WSProtocolUtil.Builder builder = new WSProtocolUtil.Builder(code);
        for (Map.Entry<String, Object> e : params.entrySet()) {
            builder.params(e.getKey(), e.getValue());
        }
        builder.build().send(show);
    }

    /**
     * A button of an interactive item was tapped: its name is echoed as the user's message, and
     * the item (seq), its type and the button's id and value go to the server.
     */
    public static void pageShow(Context context, String seq, String type, InteractiveBtnBean btnBean) {
        // send(true) shows the button's name in the list as if the user had typed it.
        new WSProtocolUtil.Builder(CODE_PLAIN_TEXT)
                .params("msg", btnBean.name)
                .params("ack", seq)
                .params("type", type)
                .params("id", btnBean.id)
                .params("value", btnBean.value)
                .build().send(true);
    }

    /**
     * Makes the tapped match the one being watched and binds the socket to it.
     */
    public static void toMatchLive(Activity activity, MatchBean matchBean) {
        // A null match changes no preference and sends nothing.
        if (matchBean == null) {
            return;
        }
        PersonSharePreference.saveMatchId(activity, matchBean.gsm_match_id);
        // The session id is stored as the same gsm_match_id as the match id.
        PersonSharePreference.saveMatchSsid(activity, matchBean.gsm_match_id);
        PersonSharePreference.setStringMes(activity, PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME, matchBean.home_name);
        PersonSharePreference.setStringMes(activity, PersonSharePreference.CUBEE_SDK_PS_MATCH_AWAY_NAME, matchBean.away_name);
        // The preferences are committed before the bind goes out. send(false) keeps this protocol
        // out of the list.
        new WSProtocolUtil.Builder(CODE_LINK_MATCH)
                .params("ssport_match_id", matchBean.gsm_match_id)
                .params("home_team", matchBean.home_name)
                .params("away_team", matchBean.away_name)
                .params("match_time", matchBean.match_time)
                .params("ssport_league_id", matchBean.gsm_league_id)
                .build().send(false);
    }
}
