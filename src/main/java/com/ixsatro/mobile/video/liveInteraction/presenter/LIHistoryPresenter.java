/*
 * Fetches a chat room's recent history from the server and turns it into live message objects for
 * the view. getHistoryMessage sends the request, and its callback walks each history record. For
 * each record it parses the message body as a JSON array, reads each element's MsgContent Text,
 * undoes HTML escaping, parses that text as a LiveMessageEntity and keeps only type 2001. The kept
 * list is cached for getHistoryMessageEntities and handed to the view through ILIHistoryView; a
 * request or status failure calls the failed callback instead.
 */
package com.ixsatro.mobile.video.liveInteraction.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveHistoryMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.ArrayList;
import java.util.List;

public class LIHistoryPresenter extends BasePresenter<LIHistoryPresenter.ILIHistoryView> {

    /**
     * Holds the last successful result; it stays null until the first success and is replaced by
     * each later success.
     */
    private List<LiveMessageEntity> mHistoryMessageEntities;

    public LIHistoryPresenter(ILIHistoryView iliHistoryView) {
        super(iliHistoryView);
    }

    //群里最新的历史消息

    public void getHistoryMessage(String groupId,int reqMsgNumber,String userId) {
        // Returns without sending anything when no view is attached, so neither view callback
        // fires.
        if (mvpView == null) {
            return;
        }

        // The group id goes out as roomId, the requested message count as reqMsgNumber and the
        // user id as subId.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("roomId",groupId);
        jsonObject.put("reqMsgNumber",reqMsgNumber);
        jsonObject.put("subId",userId);

        HttpUtils.httpGet("https://api.videoapp.example/common/queryChatRoomMsg", jsonObject, new HttpUtils.RequestCallBack<LiveHistoryMessageEntity>() {

            @Override
            public void onSuccess(LiveHistoryMessageEntity rtcLiveHistoryMessageEntity) {
                // A null entity, a status that isOK rejects, or missing data all lead to the
                // failed callback.
                if (rtcLiveHistoryMessageEntity != null && rtcLiveHistoryMessageEntity.isOK() && rtcLiveHistoryMessageEntity.getResData() != null) {

                    List<LiveMessageEntity> result = new ArrayList<>();

                    try {
                        List<LiveHistoryMessageEntity.HistoryMessageEntity> historyMessageEntities =  rtcLiveHistoryMessageEntity.getResData();

                        if (historyMessageEntities != null){
                            LiveMessageEntity rtcLiveMessageEntity;
                            for (int i = 0;i< historyMessageEntities.size(); i++){
                                LiveHistoryMessageEntity.HistoryMessageEntity rtcLiveMessageEntity1 = historyMessageEntities.get(i);
                                // Records sent from the "@TIM#SYSTEM" account and records with an
                                // empty body are skipped.
                                if(!"@TIM#SYSTEM".equals(rtcLiveMessageEntity1.getFrom_Account()) && !TextUtils.isEmpty(rtcLiveMessageEntity1.getMsgBody())){
                                    JSONArray jsonArray = JSONArray.parseArray(rtcLiveMessageEntity1.getMsgBody());
                                    for (int j = 0 ; j < jsonArray.size(); j++){
                                        JSONObject jsonObject1 = jsonArray.getJSONObject(j);
                                        JSONObject jsonObject2 = jsonObject1.getJSONObject("MsgContent");
                                        String mTextContent = jsonObject2.getString("Text");

                                        if (!TextUtils.isEmpty(mTextContent)){
                                            // Replaces the four escaped entities so the text can
                                            // be parsed as JSON, for example "&lt;b&gt;" becomes
                                            // "<b>".
                                            mTextContent = mTextContent.replace("&lt;","<")
                                                    .replace("&gt;",">")
                                                    .replace("&quot;","\"")
                                                    .replace("&#039;","'");
                                        }
                                        rtcLiveMessageEntity = JSONObject.parseObject(mTextContent, LiveMessageEntity.class);

                                        //接收消息
                                        if (2001 == rtcLiveMessageEntity.getType()) {
                                            // Inserting at index 0 reverses the order: if messages
                                            // A, B and C pass in that sequence, the list ends as
                                            // C, B, A.
                                            result.add(0,rtcLiveMessageEntity);
                                        }
                                    }
                                }

                            }
                        }
                    }catch (Exception e){
                        // A parse error ends the loops early, but the messages already gathered
                        // are still stored and delivered as a success below.
                        e.printStackTrace();
                    }
                    mHistoryMessageEntities = result;
                    mvpView.onRequestLIHistoryMessageSucceed(result);
                }else {
                    mvpView.onRequestLIHistoryMessageFailed();
                }
            }

            @Override
            public void onFailure(String errorString) {
                mvpView.onRequestLIHistoryMessageFailed();
            }

            @Override
            public Class getClassType() {
                return LiveHistoryMessageEntity.class;
            }
        });
    }

    public List<LiveMessageEntity> getHistoryMessageEntities() {
        return mHistoryMessageEntities;
    }

    /**
     * Receives the outcome of getHistoryMessage; the success call gets the same list that
     * getHistoryMessageEntities later returns.
     */
    public interface ILIHistoryView{
        void onRequestLIHistoryMessageSucceed(List<LiveMessageEntity> mHistoryMessageEntities);

        void onRequestLIHistoryMessageFailed();
    }
}
