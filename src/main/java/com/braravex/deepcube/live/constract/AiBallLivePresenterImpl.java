package com.braravex.deepcube.live.constract;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.deepcube.live.bean.LinkMatchBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.util.PersonSharePreference;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okgo.DataTaskListener;
import okgo.TaskError;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Binds the feed to one match and shows its live events. setMatchInfo stores the teams, time and
 * league, marks the next link as first and calls init. linkMatch sends those details as a code 288
 * socket message. On the first link, onLinkMatch clears the list, asks the database whether cached
 * messages exist, loads the match guide and informs the view. Incoming beans are filtered by type,
 * match ssid and an optional power filter, then shown and stored. onDestory sends a code 275 exit
 * message.
 */
public class AiBallLivePresenterImpl extends AiBallPresenterImpl {


    private String mAwayName;
    private String mHomeName;
    private long mMatchTimekStamp;
    private String mLeagueId;
    /**
     * True from setMatchInfo until the first onLinkMatch handles it; later link callbacks do
     * nothing.
     */
    private boolean isFirst;
    private int mMatchID;

    public AiBallLivePresenterImpl(AiBallConstract.IAiBallView mView, Context context) {
        super(mView, context);
    }


    @Override
    public void setMatchInfo(int matchId, String home, String away, long timeStamp, String leagueId) {
        clearMatchInfo();

        mHomeName = home;
        mAwayName = away;
        mMatchTimekStamp = timeStamp;
        mLeagueId = leagueId;
        isFirst = true;
        // init runs only after the new match fields are set.
        init();
    }

    @Override
    protected void onSuccess(LiveBean liveBean, String message) {

        // Item types 2180 and 2170 are never shown or stored.
        if (liveBean.item_type == 2180 || liveBean.item_type == 2170) {
            return;
        }
        if (liveBean.result_code == 2191 || liveBean.result_code == 4099) {
            return;
        }
        // A bean passes if its ssid matches the stored match ssid, its code is 2186, or broadcast
        // is 1. For example, stored ssid 7 and bean ssid 5 with code 0 and broadcast 0 is dropped.
        if (PersonSharePreference.getMatchSsid(mContext) != liveBean.ssid && liveBean.code != 2186 && 1 != liveBean.broadcast) {
            return;
        }
        // Code 2184 beans are shown without the power filter and are not stored.
        if (liveBean.code == 2184) {
            jsonToBean(liveBean);
        } else {
            //滤波
            if (PersonSharePreference.isMatterEvent(mContext)) {
                // With the filter setting on, power 5 or more is dropped before display and
                // storage; power 4 still passes.
                if (liveBean.power >= 5) {
                    return;
                }
            }

            jsonToBean(liveBean);
            // Stored after being shown, so the cache replay in onLinkMatch can rebuild the feed.
            insertDataBase(liveBean, message);
        }
    }

    private void insertDataBase(LiveBean liveBean, String message) {
        if (liveBean.item_type != 2070
                && liveBean.item_type != 2189
                && liveBean.item_type != 4096
                && liveBean.item_type != 2511) {//以上类型不入库
            // Type 2048 is stored only when its event list is non-empty and the first event's type
            // is none of "100000", "1044" or "-1"; data is assumed to be a List<EventBean>.
            if (liveBean.item_type == 2048) {

                List<EventBean> msgList = (List<EventBean>) liveBean.data;
                if (msgList != null && msgList.size() > 0 && !"100000".equals(msgList.get(0).type) && !String.valueOf(1044).equals(msgList.get(0).type) && !String.valueOf(-1).equals(msgList.get(0).type))
                    LiveDataSplit.insertMatchData(mContext, liveBean, message);
            } else
                LiveDataSplit.insertMatchData(mContext, liveBean, message);
        }
    }

    @Override
    public void linkMatch() {
        // TreeMap keeps the keys sorted. The id read from getMatchId is sent as ssport_match_id.
        int ssid = PersonSharePreference.getMatchId(mContext);
        TreeMap<String, Object> wsMap = new TreeMap<>();
        TreeMap<String, Object> record = new TreeMap<>();
        record.put("ssport_match_id", ssid);
        record.put("home_team", mHomeName);
        record.put("away_team", mAwayName);
        record.put("match_time", mMatchTimekStamp);
        record.put("ssport_league_id", mLeagueId);
        wsMap.put("code", Integer.valueOf(288));
        wsMap.put("param", record);
        sendMsg(wsMap);
    }

    @Override
    protected void onLinkMatch(LiveBean liveBean) {
        mMatchID = PersonSharePreference.getMatchId(mContext);
        if (isFirst) {
            // The list is emptied before any cache replay or guide entries are added.
            getLiveBeans().clear();
            if (mMatchID != 0 && mContext != null) {
                // The cache check answers through mLiveCacheHander and is skipped when the match
                // id is 0.
                DBManager.getInstance(mContext).isCacheMatchMsg(mMatchID, mLiveCacheHander);
            }

            loadMatchGuide(liveBean);

            // isFirst is still true here, so onMatchLinkSuccess always receives true for
            // isShowToast.
            mView.onMatchLinkSuccess(mMatchID, isFirst);
            isFirst = false;
        }
    }


    private void loadMatchGuide(final LiveBean liveBean) {
        Map<String, String> params = new HashMap<>();
        params.put("match_id", mMatchID + "");
        mRequestTask.setUrl("https://api.livefeed.example/api/match/guide")
                .initPOST(params, new DataTaskListener() {
                    @Override
                    public void success(String message) {
                        try {
                            // The guide reply is a top-level JSON array of entries, each converted
                            // and added in order.
                            JSONArray jsonArray = new JSONArray(message);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String read = jsonArray.getString(i);
                                LiveBean liveBea = LiveDataSplit.getServerToLiveData(mContext, read);
                                jsonToBean(liveBea);
                            }
                            // The local tip is added after the guide entries, using the
                            // LinkMatchBean carried by the link bean.
                            setMatchGuideTip((LinkMatchBean) liveBean.data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(TaskError error) {

                    }
                });
    }

    private void setMatchGuideTip(LinkMatchBean matchBean) {

        // A guide title takes precedence over a tip title. Both become local beans, types 9098 and
        // 9099, marked by result_code 10001. With neither title, nothing is added.
        if (matchBean.guide != null && !TextUtils.isEmpty(matchBean.guide.title)) {
            LiveBean liveBean = new LiveBean();
            liveBean.item_type = 9098;
            liveBean.data = matchBean;
            liveBean.result_code = 10001;//用于区分本地tip
            jsonToBean(liveBean);
        } else if (matchBean.tip != null && !TextUtils.isEmpty(matchBean.tip.title)) {
            LiveBean liveBean = new LiveBean();
            liveBean.item_type = 9099;
            liveBean.result_code = 10001;//用于区分本地tip
            liveBean.data = matchBean;
            jsonToBean(liveBean);
        }

    }


    /**
     * 有缓存时查询本场比赛的缓存数据
     */
    private Handler mLiveCacheHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 11000 is handled, and its obj must be a Boolean saying whether cached
            // data exists.
            if (msg.what != 11000) {
                return;
            }
            boolean isShow = (boolean) msg.obj;
            if (isShow) {
                if (mContext != null) {
                    Logger.i("WsClient", "查询的比赛id：" + mMatchID);
                    // Loads every stored message for this match up to the current time and
                    // delivers the results to mHandler.
                    DBManager.getInstance(mContext).queryAllMatchDataList(mMatchID, System.currentTimeMillis(), mHandler);
                }
            }
        }
    };


    /**
     * 请求推荐页内容
     */
    @Override
    public void getRecommandContent() {

    }


    /**
     * Sends a code 275 leave message with the stored match ssid, then clears the match state.
     */
    private void onExitMatch() {
        TreeMap<String, Object> wsMap = new TreeMap<>();
        TreeMap<String, Object> record = new TreeMap<>();
        record.put("match", PersonSharePreference.getMatchSsid(mContext));
        wsMap.put("code", Integer.valueOf(275));
        Map<String, Object> map = new HashMap<>();
        // An empty preference leaves an empty map, so no channel is sent.
        if (!TextUtils.isEmpty(PersonSharePreference.getSelectChannel(mContext)))
            map = JsonUtility.convertJS2Obj(PersonSharePreference.getSelectChannel(mContext), Map.class);
        // The channel map is keyed by the match id as a string; for id 42, key "42" adds its
        // channel.
        if (map.containsKey(mMatchID + ""))
            record.put("channel", map.get(mMatchID + ""));
        wsMap.put("param", record);
        sendMsg(wsMap);
        clearMatchInfo();
    }

    @Override
    public void onDestory() {
        // Pending cache messages are removed first so a late cache reply cannot start a query. The
        // exit message is sent before the base class's onDestory runs.
        mLiveCacheHander.removeCallbacksAndMessages(null);
        onExitMatch();
        super.onDestory();
    }
}
