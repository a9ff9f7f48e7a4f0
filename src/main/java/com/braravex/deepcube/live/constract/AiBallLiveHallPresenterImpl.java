package com.braravex.deepcube.live.constract;

import android.content.Context;
import android.text.TextUtils;

import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.util.PersonSharePreference;

import java.util.HashMap;
import java.util.Map;

import okgo.DataTaskListener;
import okgo.TaskError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives the hall feed with no bound match. The constructor runs init, sends the welcome request,
 * then posts a recommendation request two seconds later on mHandler. Every response is turned into
 * a LiveBean by LiveDataSplit.getServerToLiveData and handed to jsonToBean. Pushed beans pass a
 * filter in onSuccess, and the match-link hooks do nothing here.
 */
public class AiBallLiveHallPresenterImpl extends AiBallPresenterImpl {

    public AiBallLiveHallPresenterImpl(AiBallConstract.IAiBallView mView, Context context) {
        super(mView, context);
        init();
        loadWelcome();

        // 2 * 1000 gives a 2000 ms delay, so the recommendation request goes out after the welcome
        // request has been started.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getRecommandContent();
            }
        }, 2 * 1000);

    }


    @Override
    protected void onSuccess(LiveBean liveBean, String message) {
        // Beans with result_code 2048 are dropped outright. Otherwise only scene 1, or code 2184
        // or 2186, reaches the list. For example, scene 0 with code 2186 is shown, while scene 0
        // with code 1 is ignored.
        if (liveBean.result_code == 2048)
            return;
        if (liveBean.scene == 1 || liveBean.code == 2184 || liveBean.code == 2186) {
            jsonToBean(liveBean);
        }
    }

    /**
     * 播放视频事件
     *
     * @param liveVideoBean
     */
    public void onEvent(LiveVideoBean liveVideoBean) {
        // Either flag stops playback, so a video event that arrives after exit or after the view
        // is destroyed never reaches playVideo.
        if (isExite) {
            return;
        }
        if (isViewDestory) {
            return;
        }
        mView.playVideo(liveVideoBean);
    }

    //加载默认配置
    private void loadWelcome() {
        Map<String, String> params = new HashMap<>();
        // The first-launch flag is cleared before the request is sent, so first_in=1 goes out at
        // most once even if this request fails.
        if (PersonSharePreference.isFirstApp(mContext)) {
            PersonSharePreference.saveFirstApp(mContext, false);
            params.put("first_in", "1");
        }
        // Previously stored news ids and the saved sort order are sent only when non-empty,
        // letting the server continue from them.
        if (!TextUtils.isEmpty(PersonSharePreference.getStringMes(mContext, PersonSharePreference.PS_NEWS_IDS)))
            params.put("last_news_list_ids", PersonSharePreference.getStringMes(mContext, PersonSharePreference.PS_NEWS_IDS));
        if (!TextUtils.isEmpty(PersonSharePreference.getStringMes(mContext, PersonSharePreference.WELCOME_SORT)))
            params.put("sort", PersonSharePreference.getStringMes(mContext, PersonSharePreference.WELCOME_SORT));
        mRequestTask
                .setUrl("https://api.livefeed.example/api/v2/app/welcome")
                .initPOST(params, new DataTaskListener() {
                    @Override
                    public void success(String message) {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            JSONArray jsonArray = jsonObject.optJSONArray("list");
                            // A reply without a list array adds nothing.
                            if (jsonArray == null) {
                                return;
                            }
                            // Each array element is converted and added in server order.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String read = jsonArray.getString(i);
                                LiveBean liveBean = LiveDataSplit.getServerToLiveData(mContext, read);
                                jsonToBean(liveBean);
                            }
                        } catch (JSONException e) {
                            // On malformed JSON, entries already added stay in the list and the
                            // rest are skipped.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void fail(TaskError error) {

                    }
                });
    }

    @Override
    protected void onLinkMatch(LiveBean liveBean) {

    }

    @Override
    protected void linkMatch() {

    }

    //请求推荐页内容
    @Override
    public void getRecommandContent() {
        // Nothing is requested if the request task is gone.
        if (mRequestTask == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        mRequestTask.setUrl("https://api.livefeed.example/api/news/ai/recommend")
                .initPOST(data, new DataTaskListener() {
                    @Override
                    public void success(String message) {
                        // The reply is discarded when the handler or the adapter is no longer
                        // available, so no item is added to a torn-down screen.
                        if (mHandler == null || mView.getAdapter() == null) {
                            return;
                        }
                        LiveBean liveBean = LiveDataSplit.getServerToLiveData(mContext, message);
                        jsonToBean(liveBean);
                    }

                    @Override
                    public void fail(TaskError error) {

                    }
                });

    }

    @Override
    public void setMatchInfo(int matchID, String homeName, String awayName, long matchTime, String fullLeague) {

    }
}
