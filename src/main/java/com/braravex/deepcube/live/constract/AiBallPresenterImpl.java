package com.braravex.deepcube.live.constract;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.commonlib.util.StrUtil;
import com.braravex.deepcube.activity.WebViewActivity;
import com.braravex.deepcube.config.LiveDataSplit;
import com.braravex.deepcube.config.ServerCodeType;
import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.listener.AudioRecordCallBack;
import com.braravex.deepcube.live.adapter.LiveAdapter;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveMutualNewsBean;
import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.deepcube.live.bean.MatterEventBean;
import com.braravex.deepcube.util.AppJumpUtil;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.ws.WsClient;
import com.braravex.xiaoning.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Presenter for the live match feed. Socket frames arrive in onSuccess, subclasses route them into
 * jsonToBean, and every list or view change is posted through mHandler so it runs on the thread
 * that owns the handler.
 */
public abstract class AiBallPresenterImpl extends AiBallConstract.AiBallPresenter implements WsClient.WsClientCallBack,
        AudioRecordCallBack.OnAudioCallBack {

    protected boolean isExite;
    private List<LiveBean> mLiveBeans = new ArrayList<>();

    private long endTime = System.currentTimeMillis() / 1000;

    AiBallPresenterImpl(AiBallConstract.IAiBallView view, Context mContext) {
        super(view, mContext);
        EventBus.getDefault().register(this);
        AudioRecordCallBack.getInst().addObserverAction(mContext, this);
    }

    /**
     * Dispatches on msg.what, which jsonToBean copies from result_code. Any exception is printed
     * and dropped, so one bad frame does not end the message loop.
     */
    Handler mHandler = new Handler() {
        @Override
        public synchronized void handleMessage(Message msg) {
            try {
                List<LiveBean> beans = null;
                switch (msg.what) {
                    case ServerCodeType.click_event:
                        LiveBean bean = (LiveBean) msg.obj;
                        beans = (List<LiveBean>) bean.data;
                        notifyItemRangeInsertedDecideUnread(beans);
                        break;
                    case ServerCodeType.result_show_msg:
                        notifyItemInsertedDecideUnread((LiveBean) msg.obj);
                        break;
                    case 2184:
                        LiveBean tipMesg = (LiveBean) msg.obj;
                        mView.showTips((String) tipMesg.data);
                        break;
                    case ServerCodeType.match_success:
                        onLinkMatch((LiveBean) msg.obj);
                        break;
                    case ServerCodeType.TYPE_BARRAGE:
                        LiveAdapter adapter = mView.getAdapter();
                        // When the adapter is in refresh mode the barrage item is updated in
                        // place. Otherwise the previous barrage row is removed before the new one
                        // is added, so at most one barrage row is shown.
                        if (adapter.isRefreshBarrage) {
                            adapter.refreshBarrage((LiveBean) msg.obj);
                        } else {
                            adapter.removeLastBarrageItem();
                            LiveBean barrage = (LiveBean) msg.obj;
                            mView.notifyItemInserted(barrage, isShowEnd);
                            adapter.mLastBarrageBean = barrage;
                        }
                        break;
                    case ServerCodeType.match_formation_push:
                        // 陣型
                        if (msg.obj instanceof List) {
                            beans = (List<LiveBean>) msg.obj;
                            if (beans.size() > 0) {
                                notifyItemRangeInsertedDecideUnread(beans);
                            }
                        }
                        break;
                    case ServerCodeType.result_error_net:
                        // A locally generated notice resets endTime, so the next time divider is
                        // measured from this moment.
                        endTime = System.currentTimeMillis() / 1000;
                        LiveBean liveBean = (LiveBean) msg.obj;
                        notifyItemInsertedDecideUnread(liveBean);
                        mView.scrollToBottom();
                        break;
                    case ServerCodeType.result_error:
                        LiveBean error = (LiveBean) msg.obj;
                        mView.showTips(error.msg);
                        break;
                    case ServerCodeType.event_push:
                        // 事件
                        MatterEventBean matterEvent = (MatterEventBean) msg.obj;
                        if (null != matterEvent) {
                            Logger.i("handleMessage", matterEvent.liveBeanList.toString());
                            notifyItemRangeInsertedDecideUnread(matterEvent.liveBeanList);
                        }
                        break;
                    case ServerCodeType.TYPE_MUTUAL_WORDS:
                        LiveAdapter mutualAdapter = mView.getAdapter();
                        // Only the latest mutual-news row stays in the list; the previous one is
                        // removed first.
                        mutualAdapter.removeLastMutualNewsItem();
                        LiveBean liveBean1 = (LiveBean) msg.obj;
                        mView.notifyItemInserted(liveBean1, isShowEnd);
                        mutualAdapter.mLastMutualNews = liveBean1;
                        break;
                    case ServerCodeType.read_cache:
                        // The list is inserted at index 0 and passes true for the show-end flag
                        // instead of isShowEnd. No unread or divider bookkeeping runs here.
                        List<LiveBean> mutuals = (List<LiveBean>) msg.obj;
                        mLiveBeans.addAll(0, mutuals);
                        mView.notifyItemRangeInserted(mutuals, true);
                        break;
                    case ServerCodeType.TYPE_RECOMMEND:
                        LiveAdapter liveRecommendAdapter = mView.getAdapter();
                        // The first recommendation is inserted as a new row. After that the
                        // adapter's existing recommendation row is refreshed.
                        if (liveRecommendAdapter.mRefreshRecommend == null) {
                            notifyItemInsertedDecideUnread((LiveBean) msg.obj);
                        } else {
                            liveRecommendAdapter.refreshRecommend((LiveBean) msg.obj);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    protected abstract void onLinkMatch(LiveBean bean);

    protected abstract void onSuccess(LiveBean liveBean, String str);

    /**
     * Converts a server bean into a handler message. endTime is overwritten with the server time
     * before anything is posted, and addShowTimeDivider later compares against it.
     */
    synchronized void jsonToBean(LiveBean serverBean) {
        this.endTime = serverBean.time;
        Message message = mHandler.obtainMessage();
        message.what = serverBean.result_code;
        message.obj = serverBean;
        switch (serverBean.result_code) {
            case ServerCodeType.event_push:
                //事件
                MatterEventBean matterEvent = new MatterEventBean();
                List<LiveBean> liveBeans = LiveDataSplit.getEventBeans(serverBean);

                matterEvent.eventBeanList = (List<EventBean>) serverBean.data;
                matterEvent.liveBeanList = liveBeans;
                message.obj = (matterEvent);
                break;
            case ServerCodeType.match_formation_push:
                //陣型
                message.obj = (LiveDataSplit.getMatchFormation(serverBean));
                break;
            case 2184:
                message.what = 2184;
                break;
            // For 4099 the inner bean is posted first, then this bean is recoded to 9100 and
            // posted by the nested call. The outer message is still sent afterwards with what =
            // 4099, which the handler has no case for.
            case ServerCodeType.TYPE_MUTUAL_NEWS:
                toMutualNews(serverBean);
                break;
        }
        mHandler.sendMessage(message);
    }

    private void toMutualNews(LiveBean liveBean) {
        LiveMutualNewsBean mutualNewsBean = (LiveMutualNewsBean) liveBean.data;
        LiveBean mutualInnerBean = (LiveBean) mutualNewsBean.news.inner_content;
        jsonToBean(mutualInnerBean);

        // Both codes are changed before re-entering jsonToBean, so the recursion stops at the
        // default branch. Without this change it would loop back into 4099.
        liveBean.result_code = ServerCodeType.TYPE_MUTUAL_WORDS;
        liveBean.item_type = ServerCodeType.TYPE_MUTUAL_WORDS;
        jsonToBean(liveBean);
    }

    private LiveBean mNewMsgLine;
    private boolean isAddNewMsg;
    private int isExitePosition;
    private int connectCount;

    @Override
    public void init() {
        initWebScoket();
        mNewMsgLine = new LiveBean();
        // 9091 marks the "new messages" divider row. The same instance is reused, so lastIndexOf
        // can find it and remove it before it is added again.
        mNewMsgLine.item_type = ServerCodeType.new_msg_type;
    }

    private void initWebScoket() {
        // If the shared client is already set to reconnect, only the callback is swapped;
        // otherwise a fresh connect is started.
        if (WsClient.getInst(mContext).isShouldReConnect()) {
            WsClient.getInst(mContext).setClientCallBack(this);
        } else {
            WsClient.getInst(mContext).connect(this);
        }
    }

    @Override
    public List<LiveBean> getLiveBeans() {
        return mLiveBeans;
    }

    @Override
    public void clearAllCache(Context context) {
        if (mContext != null) {
            DBManager.getInstance(context).deleteAllData();
        }
    }

    private synchronized void notifyItemRangeInsertedDecideUnread(List<LiveBean> liveBeans) {
        if (liveBeans != null && liveBeans.size() > 0) {
            setShowNumberAndShowTime(liveBeans.size());
            mView.notifyItemRangeInserted(liveBeans, isShowEnd);
        }
    }

    private synchronized void notifyItemInsertedDecideUnread(LiveBean liveBean) {
        if (liveBean != null) {
            setShowNumberAndShowTime(1);
            mView.notifyItemInserted(liveBean, isShowEnd);
        }
    }

    /**
     * While the screen is stopped, the first arrival moves the new-message line to the end and
     * records its position so onStart can scroll back to it. Later arrivals only add time
     * dividers. While visible, the unread tag decides whether a divider is needed.
     */
    private void setShowNumberAndShowTime(int size) {
        if (isExite) {
            if (!isAddNewMsg) {
                int lastIndexOf = mLiveBeans.lastIndexOf(mNewMsgLine);
                mView.notifyItemRemovedByListPosition(lastIndexOf);
                mView.notifyItemInserted(mNewMsgLine, false);
                isExitePosition = mLiveBeans.size() - 1;
                addTime();
                isAddNewMsg = true;
            } else {
                addShowTimeDivider();
            }
        } else {
            boolean isShowTag = isShowUnreadMsgTag(size);
            if (!isShowTag) {
                addShowTimeDivider();
            }
        }
    }

    private void addShowTimeDivider() {
        if (mLiveBeans.size() > 0) {
            LiveBean lastBean = mLiveBeans.get(mLiveBeans.size() - 1);
            // A divider is added when the last row is 180 seconds or more from endTime in either
            // direction. For example, endTime 1000 and last row time 1200 gives a divider.
            if (Math.abs(endTime - lastBean.time) >= 180) {
                addTime();
                endTime = System.currentTimeMillis() / 1000;
            }
        }
    }

    private void addTime() {
        LiveBean bean = new LiveBean();
        bean.time = (System.currentTimeMillis() / 1000);
        bean.item_type = ServerCodeType.msg_time;
        mView.notifyItemInserted(bean, false);
    }

    private boolean isSendMsg;
    private boolean isShowEnd;

    private synchronized boolean isShowUnreadMsgTag(int addSize) {
        boolean isBottom = mView.isScrollBottom(mLiveBeans);
        // The unread tag is shown only when the list is not at the bottom, the user did not just
        // send a message, and there are at least two rows.
        boolean isShow = !isBottom && !isSendMsg && mLiveBeans.size() >= 2;
        if (isShow) {
            if (!mView.isShowNewMsgNumber()) {
                int lastIndexOf = mLiveBeans.lastIndexOf(mNewMsgLine);
                if (-1 != lastIndexOf) {
                    mView.notifyItemRemovedByListPosition(lastIndexOf);
                }
                mView.notifyItemInserted(mNewMsgLine, false);
                addShowTimeDivider();
            } else {
                // If a counter is already showing, only the count is updated. Returning false lets
                // the caller add a time divider instead.
                isShow = false;
            }
            mView.showNewsMsgView(addSize);
            isShowEnd = false;
        } else {
            mView.cancelNewsMsgView();
            isShowEnd = true;
            // The isSendMsg flag set by sendMsg lasts for one arrival only.
            isSendMsg = false;
        }
        return isShow;
    }

    @Override
    public void onSpeakCallBack(String str) {
        if (!TextUtils.isEmpty(str)) {
            AppJumpUtil.sendPlainText(str, true);
        }
    }

    @Override
    public void onSuccess(String msg) {
        LiveBean liveBean = LiveDataSplit.getServerToLiveData(mContext, msg);

        // Frames coded 1111111111 are dropped before any caching or dispatch.
        if (null == liveBean || (liveBean != null && liveBean.result_code == ServerCodeType.TYPE_NONSUPPORT_PROTOCOL)) {
            return;
        }
        liveBean.cacheTime = System.currentTimeMillis();
        if (ServerCodeType.TYPE_HELP_LIST == liveBean.item_type && null != liveBean.data) {
            if (liveBean.data instanceof HelpBean) {
                HelpBean helpBean = (HelpBean) liveBean.data;
                if (!TextUtils.isEmpty(helpBean.link)) {
                    WebViewActivity.show(mContext, helpBean.link, "帮助", true, true);
                }
            }
        }
        onSuccess(liveBean, msg);
    }

    @Override
    public void onOpen() {
        // A non-zero connectCount means earlier errors happened, so this open is a reconnect and
        // gets a success notice. The counter is reset after linkMatch runs.
        if (connectCount > 0) {
            Message message = mHandler.obtainMessage();
            message.what = ServerCodeType.result_error_net;
            LiveBean liveBean = new LiveBean();
            liveBean.item_type = ServerCodeType.text_push;
            liveBean.data = StrUtil.getString(mContext, R.string.cubee_aiball_app_reconnect_success);
            message.obj = liveBean;
            mHandler.sendMessage(message);
        }

        linkMatch();

        connectCount = 0;
    }

    protected abstract void linkMatch();

    @Override
    public void onError(Exception e) {
        // At most three error notices are posted per disconnect streak. The first error uses one
        // string and later errors use another.
        if (connectCount < 3) {
            Message message = mHandler.obtainMessage();
            message.what = ServerCodeType.result_error_net;
            LiveBean liveBean = new LiveBean();
            liveBean.item_type = ServerCodeType.msg_error;
            liveBean.data = StrUtil.getString(mContext,
                    connectCount == 0 ? R.string.cubee_aiball_app_error_one : R.string.cubee_aiball_app_error_two);
            connectCount++;
            message.obj = liveBean;
            mHandler.sendMessage(message);
        }
    }

    /**
     * EventBus delivery entry point. Messages are ignored while the screen is stopped.
     */
    public void onEvent(TreeMap<String, Object> map) {
        if (isExite) {
            return;
        }
        sendMsg(map);
    }

    void sendMsg(TreeMap<String, Object> map) {
        try {
            // A missing "code" key throws NullPointerException inside the try, and the send is
            // skipped silently.
            int code = StrUtil.toInt(map.get("code").toString());
            boolean isAdd = true;
            if (map.containsKey("isNoAdd")) {
                // The flag value is stored directly as isAdd, so isNoAdd=false suppresses the
                // local echo. The key is removed so it is not sent to the server.
                isAdd = (Boolean) map.get("isNoAdd");
                map.remove("isNoAdd");
            }
            isSendMsg = true;
            if ((ServerCodeType.send_select_channel == code || ServerCodeType.send_msg == code) && isAdd) {
                LiveBean liveBean = new LiveBean();
                TreeMap<String, Object> param = (TreeMap<String, Object>) map.get("param");
                liveBean.ssid = PersonSharePreference.getMatchSsid(mContext);
                liveBean.data = param.get("msg");
                // The local echo is marked 273 when the client is set to reconnect and 9093
                // otherwise. The view can use this to tell the two states apart.
                liveBean.code = WsClient.getInst(mContext).isShouldReConnect() ? ServerCodeType.send_msg : ServerCodeType.send_msg_error;
                liveBean.cacheTime = System.currentTimeMillis();
                liveBean.time = (System.currentTimeMillis() / 1000);
                liveBean.item_type = WsClient.getInst(mContext).isShouldReConnect() ? ServerCodeType.send_msg : ServerCodeType.send_msg_error;
                notifyItemInsertedDecideUnread(liveBean);
                LiveDataSplit.insertMatchData(mContext, liveBean, JsonUtility.obj2JOStr(liveBean));

                // The row has already shown msg, so the payload sent to the server gets send_msg
                // in its place.
                if (null != param.get("send_msg")) {
                    param.put("msg", param.get("send_msg"));
                    param.remove("send_msg");
                }
            }
            endTime = System.currentTimeMillis() / 1000;
            WsClient.getInst(mContext).sendMessage(map, new WsClient.SendMessageCallback() {
                @Override
                public void onSuccess() {
                    Logger.i("信息发送成功");
                }

                @Override
                public void onFailed() {
                    mView.showTips(mContext.getString(R.string.cubee_aiball_app_send_msg_fail));
                    Logger.i("信息发送失败");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isExite = false;

        // Restores the position saved while stopped, only when it is still a valid index. The
        // position is cleared after one use.
        if ((isExitePosition > 0 && isExitePosition < mLiveBeans.size())) {
            mView.scrollToPosition(isExitePosition);
            isExitePosition = 0;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!WsClient.getInst(mContext).isShouldReConnect() && !WsClient.getInst(mContext).isConnect() &&
                !WsClient.getInst(mContext).isConnecting()) {
            WsClient.getInst(mContext).startHeartHit();
        }
        WsClient.getInst(mContext).onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        isExite = true;
        isAddNewMsg = false;
    }

    @Override
    public void onDestory() {
        // Pending messages are removed first so that no handler case runs after mView is cleared
        // by super.onDestory.
        mHandler.removeCallbacksAndMessages(null);
        AudioRecordCallBack.getInst().removeObserverAction(mContext);
        WsClient.getInst(mContext.getApplicationContext()).onDestroy();
        EventBus.getDefault().unregister(this);
        if (mContext != null) {
            DBManager.getInstance(mContext).onDestory();
        }

        clearMatchInfo();

        // Must run last, because the base class sets mView and mContext to null.
        super.onDestory();
    }

    void clearMatchInfo() {
        PersonSharePreference.saveMatchId(mContext, 0);
        PersonSharePreference.saveMatchSsid(mContext, 0);
        PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME, "");
        PersonSharePreference.setStringMes(mContext, PersonSharePreference.CUBEE_SDK_PS_MATCH_AWAY_NAME, "");
    }

    @Override
    public abstract void setMatchInfo(int matchId, String homeName, String awayName, long ssid, String extra);
}
