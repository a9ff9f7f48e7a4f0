/*
 * Wraps the V2TIM SDK as a process-wide singleton for live-room chat. It initializes the SDK, logs
 * in with a user signature read from preferences, joins one group whose id is kept in a static
 * field, and sends JSON-encoded text messages to that group. Incoming group text arrives through
 * the simple message listener, is filtered to the current group, parsed into a LiveMessageEntity
 * and routed by its numeric type to the base view, the primary MsgListenser, every appended
 * listener and the interaction-room manager. Own sends are shown locally once the SDK confirms
 * them. Callers set the view and user name before loginIM, then join a group.
 */
package com.ixsatro.mobile.video.anchorlivemodule.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.lib.globalConfig.PEImTopicCheerEntity;
import com.ixsatro.business.lib.im.PEImBusManager;
import com.ixsatro.business.lib.imbus.entity.PEImBusEntity;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.MultiVideoModule.AIEventEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LiveRoomContract;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveHistoryMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.module.RainEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.manager.ILRIMManger;
import com.ixsatro.mobile.video.liveInteraction.LIMessageDispatcher;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.entity.MsgReplyRequestEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.answer.entity.ChestEventEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.SelectTeamEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertImPolicy;
import com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertStudioSession;
import com.ixsatro.mobile.video.matchvideomodule.live.module.ChatBallHeartEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveInteractionRoomInoEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.PushCallAdMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.module.SameTimeGamesMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.utils.GiftCheckUtils;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.utils.helper.PushHelper;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMLogListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Extends V2TIMSDKListener so the SDK can report user-signature expiry, being kicked offline and
 * connection changes to this object; init registers the instance for those callbacks.
 */
public class TencentLiveIMManager extends V2TIMSDKListener {

    /**
     * Default app id; init replaces it with the stored debug or production value when that
     * preference is non-empty.
     */
    private int SDKAPPID = 1400024312;
    /**
     * Result of the last initSDK call; it stays false when init ran outside the main process or
     * returned early on a null context.
     */
    private boolean mIsSDKInitSucceed;
    public static final String tag = "TencentLiveIMManager";
    public static final String DEVICE = "android";
    /**
     * Application context taken from setBaseView. loginIM(), the join error path, history loading
     * and the send paths read it, and it stays null until setBaseView runs.
     */
    private Context context;
    /**
     * Static id of the current group. joinGroup writes it, onNewMessage drops messages from any
     * other group, and the send methods address it. It is shared by every instance.
     */
    private static String groupid;
    /**
     * Static sub-group id stamped as subId on outgoing messages outside expert mode; joinGroup
     * with three arguments sets it and destroy clears it.
     */
    private static String subGroupId;
    /**
     * Login identifier used by loginIM() and written as the sender_id of every outgoing message.
     */
    private String imUserName;
    /**
     * Counts setSelfInfo resends within one setSelfInfo call.
     */
    private int setUserInfoRetryTimes;

    /**
     * Passed with each gift id to GiftCheckUtils.canShow; a type 4001 message is dropped when that
     * check fails.
     */
    private String giftSwitch;

    /**
     * Created lazily by getInstance. The constructor is public, so an instance made directly has
     * its own listeners and counters but shares the static group ids.
     */
    private static TencentLiveIMManager instance;
    /**
     * Weak reference so this long-lived object does not keep the room screen alive; every use
     * checks both the reference and get() for null.
     */
    public WeakReference<LiveRoomContract.View> mBaseView;
    private V2TIMManager mV2TIMManager;
    private V2TIMSDKConfig mV2TIMSDKConfig;
    /**
     * Whether a successful join fetches server history; both two-argument setBaseView overloads
     * reset it to true.
     */
    boolean needGetHistoryMeesage = true;
    private PrivacyChatIMManager mPrivacyChatIMManager;
    private ILRIMManger mILRIMManger;
    private boolean isFirstCheckJoinGlobalIMBus = true;
    /**
     * Group listener registered in init; its callbacks only call super and add no behavior of
     * their own.
     */
    private V2TIMGroupListener mV2TIMGroupListener = new V2TIMGroupListener() {
        @Override
        public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
            super.onMemberEnter(groupID, memberList);
            //用户进入
        }

        @Override
        public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
            super.onMemberLeave(groupID, member);
            //用户离开
        }

        @Override
        public void onReceiveRESTCustomData(String groupID, byte[] customData) {
            super.onReceiveRESTCustomData(groupID, customData);
        }
    };
    /**
     * Entry point for incoming group text. The same message goes to onNewMessage first, then to
     * the privacy-chat manager, then to the interaction-room manager if one is set. The privacy
     * manager is created in the constructor, so it is non-null unless it is replaced with null
     * through setPrivacyChatIMManager.
     */
    private V2TIMSimpleMsgListener mV2TIMSimpleMsgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvGroupTextMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
            super.onRecvGroupTextMessage(msgID, groupID, sender, text);
            onNewMessage(msgID, groupID, sender, text);
            TencentLiveIMManager.this.mPrivacyChatIMManager.onRecvGroupTextMessage(msgID, groupID, sender, text);
            if (mILRIMManger != null){
                mILRIMManger.onRecvGroupTextMessage(msgID,groupID,sender,text);
            }
        }
    };

    /**
     * Join retry counter for error codes 6013 and 6014. It starts at 1, and a successful join
     * resets it to 1.
     */
    int failCount = 1;
    /**
     * Extra listeners that get most callbacks after msgListener. The list is an ArrayList, so
     * duplicates and nulls are allowed: a listener added twice gets each callback twice, and nulls
     * are skipped in every loop. Callbacks must not add or remove listeners, because the for-each
     * loops would then throw ConcurrentModificationException.
     */
    private List<MsgListenser> mAppendMsgListener = new ArrayList<>();
    /**
     * Login retry counter starting at 1; the login error callback cycles it.
     */
    int loginFailCount = 1;

    public static String getSubGroupId() {
        return subGroupId;
    }

    public static void setSubGroupId(String subGroupId) {
        TencentLiveIMManager.subGroupId = subGroupId;
    }

    public PrivacyChatIMManager getPrivacyChatIMManager() {
        return mPrivacyChatIMManager;
    }

    public void setPrivacyChatIMManager(PrivacyChatIMManager mPrivacyChatIMManager) {
        this.mPrivacyChatIMManager = mPrivacyChatIMManager;
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TencentLiveIMManager getInstance() {
        if (instance == null) {
            instance = new TencentLiveIMManager();
        }
        return instance;
    }

    /**
     * mV2TIMManager has no initializer, so this branch runs on every construction and pairs the
     * SDK manager with a new PrivacyChatIMManager.
     */
    public TencentLiveIMManager() {
        if (mV2TIMManager == null) {
            mV2TIMManager = V2TIMManager.getInstance();
            mPrivacyChatIMManager = new PrivacyChatIMManager();
        }
    }

    /**
     * True for types 5103, 5104 and 5105, the three types that isTextMsgP, isTextMsg and
     * isTextMsgL test one at a time; null gives false.
     */
    public static boolean isFuDaiSignUpMsg(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null
                && (5103 == liveMessageEntity.getType()
                || 5104 == liveMessageEntity.getType()
                || 5105 == liveMessageEntity.getType());
    }

    public void setILRIMManger(ILRIMManger mILRIMManger) {
        this.mILRIMManger = mILRIMManger;
    }

    public void setGiftSwitch(String giftSwitch) {
        this.giftSwitch = giftSwitch;
    }

    /**
     * Clears only subGroupId. groupid, the listeners and the login stay as they are, so later
     * sends outside expert mode carry no subId until a sub-group is set again.
     */
    public void destroy() {
        subGroupId = null;
    }

    /**
     * The spelling the chat-ball pages call; the same as destroy().
     */
    public void destory() {
        destroy();
    }

    public void releaseGlobal() {
        PEImBusManager.getInstance().release();
    }

    public void setImUserName(String imUserName) {
        this.imUserName = imUserName;
    }

    public String getImUserName() {
        return imUserName;
    }

    /**
     * Keeps the application context rather than the activity, and casts the activity itself to
     * LiveRoomContract.View, so an activity that does not implement it throws ClassCastException.
     * It also re-enables history loading for the next join.
     */
    public void setBaseView(Activity activity) {
        this.context = activity.getApplicationContext();
        mBaseView = new WeakReference<LiveRoomContract.View>((LiveRoomContract.View) activity);
        needGetHistoryMeesage = true;
    }

    /**
     * Same as the activity form but takes the view as a separate object, so a fragment or other
     * non-activity view can register.
     */
    public void setBaseView(Context context, LiveRoomContract.View view) {
        this.context = context.getApplicationContext();
        mBaseView = new WeakReference<LiveRoomContract.View>(view);
        needGetHistoryMeesage = true;
    }

    /**
     * 仅当当前视图就是该 fragment 时才释放。
     *
     * @param gamesChatFragment
     */
    public void releaseBaseView(GamesChatFragment gamesChatFragment) {
        if (mBaseView == null) {
            return;
        }
        // Compares by identity: a different view set after this fragment registered is left in
        // place.
        if (mBaseView.get() == gamesChatFragment) {
            mBaseView.clear();
        }
    }

    /**
     * Unlike the other overloads, this one leaves mBaseView untouched and lets the caller choose
     * whether the next join loads history.
     */
    public void setBaseView(Activity activity, boolean needGetHistoryMeesage) {
        this.context = activity.getApplicationContext();
        this.needGetHistoryMeesage = needGetHistoryMeesage;
    }

    /**
     * Picks the app id, then, in the main process only, builds the SDK config, registers this SDK
     * listener, the group listener and the simple message listener, and initializes the SDK. A
     * null context returns before any of that. A non-numeric stored app id makes Integer.parseInt
     * throw NumberFormatException out of init. loginIM with a callback calls this first on every
     * login.
     */
    public void init(Context applicationContext) {
        if (applicationContext == null) {
            return;
        }
        Logcat.i(tag, "IM init logcat config: "+Logcat.DEBUG+" im config:"+SSConfig.ISDEBUG);
        // Debug builds read the test app id key and other builds the production key; an empty
        // value keeps the current SDKAPPID.
        if (SSConfig.ISDEBUG) {
            String testAppId = SSPreference.getInstance().getString(SSPreference.PrefID.IM_SDKAPPID_TEST);
            if (!TextUtils.isEmpty(testAppId)) {
                SDKAPPID = Integer.parseInt(testAppId);
            }
        } else {
            String productionAppId = SSPreference.getInstance().getString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION);
            if (!TextUtils.isEmpty(productionAppId)) {
                SDKAPPID = Integer.parseInt(productionAppId);
            }
        }

        // Other processes skip SDK setup, so mIsSDKInitSucceed stays false and no message listener
        // is registered there.
        if (PushHelper.isMainProcess(applicationContext.getApplicationContext())) {
            mV2TIMSDKConfig = new V2TIMSDKConfig();
            mV2TIMSDKConfig.setLogLevel(3);// IM 日志级别
            mV2TIMSDKConfig.setLogListener(new V2TIMLogListener() {
                @Override
                public void onLog(int logLevel, String logContent) {
                    super.onLog(logLevel, logContent);
                    Logcat.d(tag, "logLevel: " + logLevel + " logContent: " + logContent);
                }
            });
            //向 SDK 中添加监听器
            mV2TIMManager.addIMSDKListener(TencentLiveIMManager.this);
            mV2TIMManager.addGroupListener(mV2TIMGroupListener);
            //IM SDK 初始化
            mIsSDKInitSucceed = mV2TIMManager.initSDK(applicationContext, SDKAPPID, mV2TIMSDKConfig);
            // Manager 添加监听器
            V2TIMManager.getInstance().addSimpleMsgListener(mV2TIMSimpleMsgListener);
            Logcat.w(tag, "init im isSucceed: " + mIsSDKInitSucceed);
        }

    }

    public void unInit() {
        /**
         * 反初始化 SDK
         */
        mV2TIMManager.removeIMSDKListener(TencentLiveIMManager.this);
        mV2TIMManager.unInitSDK();
    }

    public boolean isSDKInitSucceed() {
        return mIsSDKInitSucceed;
    }

    public void requestGlobalImInfo() {
        PEImBusManager.getInstance().requestGlobalImInfo();
    }

    public void checkNeedRequestGlobalImInfo() {
        PEImBusManager.getInstance().checkNeedRequestGlobalImInfo();
    }

    /**
     * Joins the global bus on every call and logs under the IMBusManager tag.
     */
    public void checkJoinGlobalIMBus() {
        if (!isFirstCheckJoinGlobalIMBus) {
            isFirstCheckJoinGlobalIMBus = false;
        }
        joinGlobalIMBus();
        Logcat.d("IMBusManager", "checkJoinGlobalIMBus");
    }

    /**
     * Does nothing until SSApplication.sIMConfig is set; otherwise joins the bus room given by its
     * overall room id.
     */
    public void joinGlobalIMBus() {
        if (SSApplication.sIMConfig == null) {
            return;
        }
        PEImBusManager.getInstance().joinGlobalIMBus(SSApplication.sIMConfig.getOverallRoomId());
    }

    /**
     * Uses the context and user name stored earlier, so setBaseView and setImUserName must run
     * first. With no context, init returns at once and the login still runs with whatever name is
     * stored.
     */
    public void loginIM() {
        loginIM(context, imUserName);
    }

    /**
     * Initializes, then logs in with the user signature stored in preferences. On success it joins
     * the global bus, resets the login retry counter, pushes nickname and avatar through
     * setSelfInfo and reports the user name to the callback. On failure it clears the stored
     * signature, may start a LiveIMPresenter, and then reports the error code to the callback.
     */
    public void loginIM(Context applicationContext, String username,
                        final HttpUtils.RequestCallBack2<Object> callBack) {
        init(applicationContext);
        Logcat.d(tag, "userId: " + SSPreference.getInstance().getUserId());
        mV2TIMManager.login(username, SSPreference.getInstance().getString(SSPreference.PrefID.IM_USERSIG), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logcat.d(tag, "登录SDK成功");
                //IM登录成功，加入三方IM环境
                joinGlobalIMBus();
                Logcat.d("IMBusManager", "login im succeed join");
                loginFailCount = 1;
                setSelfInfo();
                if (callBack != null) {
                    callBack.onSuccess(username);
                }
            }

            @Override
            public void onError(int code, String desc) {
                Logcat.d(tag, "tencentLive loginIm error code: " + code + " desc: " + desc);

                //clear userSig
                SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");

                // Consecutive failures with the counter at 1, 2, 3 and 4 each start a
                // LiveIMPresenter and raise the counter. The fifth failure resets it to 1 without
                // starting one, so the next failure begins a new cycle of four.
                if (loginFailCount <= 4) {
                    new LiveIMPresenter(applicationContext).start();
                    loginFailCount++;
                } else {
                    loginFailCount = 1;
                }

                Logcat.d(tag, "登录SDK失败");
                if (callBack != null) {
                    callBack.onFailure(code, desc);
                }
            }
        });
    }

    /**
     * Convenience login whose callback also tells msgListener that login succeeded and rejoins the
     * last group id, so a re-login after a join error puts the user back in the room. Failures get
     * no handling here beyond what the main login callback does.
     */
    public void loginIM(final Context applicationContext, String username) {
        loginIM(applicationContext,username,new HttpUtils.RequestCallBack2<Object>(){
            @Override
            public Class getClassType() {
                return Object.class;
            }

            @Override
            public void onSuccess(Object object) {
                joinGlobalIMBus();
                Logcat.d("IMBusManager", "login im succeed join");
                if (msgListener != null) {
                    msgListener.imLoginSuccess();
                }
                // groupid is static and survives re-login. joinGroup(String) sets joinGroupFlag
                // and asks for 10 history messages if history loading is still enabled.
                if (!TextUtils.isEmpty(groupid)){
                    joinGroup(groupid);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 退出登录
     */
    public void logoutIm() {
        mV2TIMManager.logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logcat.d(tag, "退出聊天室成功");
            }

            @Override
            public void onError(int code, String desc) {
                Logcat.d(tag, "logout failed. code: " + code + " errmsg: " + desc);
            }
        });
    }

    /**
     * 获取当前登录用户
     *
     * @return
     */
    public String getUserInfo() {
        // Returns the logged-in user id from the SDK; the send methods treat an empty result as
        // not logged in.
        return mV2TIMManager.getLoginUser();
    }


    /**
     * 获取会话
     *
     * @param groupId
     */
    private void getTimConversation(String groupId){
        // Requests the group's conversation and only logs the outcome; nothing is stored.
        V2TIMManager.getConversationManager().getConversation(groupId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation v2TIMConversation) {
                Logcat.d(tag, "getTimConversation onSuccess 群组id" + groupId);
            }

            @Override
            public void onError(int i, String s) {
                Logcat.d(tag, "getTimConversation onError 群组id" + groupId + " code: " + i + " desc: " + s);
            }
        });

        Logcat.d(tag, "群组id" + groupId);


    }

    /**
     * 加入群组
     */
    public void joinGroup(String groupId, int historyNum, String subGroupId) {
        // Sets the static sub-group id before joining, so messages sent outside expert mode carry
        // it as subId.
        TencentLiveIMManager.subGroupId = subGroupId;
        joinGroup(groupId, historyNum);
    }

    public void joinGroup(String groupId, int historyNum) {
        // Uses the instance flag that setBaseView resets, so the first join after a view change
        // loads history.
        joinGroup(groupId, historyNum, needGetHistoryMeesage);
    }


    /**
     * Set true by joinGroup(String) before its request and by every successful join; set false
     * only when join failures with 6013 or 6014 use up their retries.
     */
    private boolean joinGroupFlag = false;

    /**
     * 加入群组
     */
    public void joinGroup(final String groupId, final int historyNum,  boolean needGetHistoryMeesage) {
        // The static id and the interaction-room manager's id are updated before the empty check,
        // so an empty id still replaces the current group even though no join request is sent.
        groupid = groupId;
        if (mILRIMManger != null) {
            mILRIMManger.setGroupId(groupId);
        }
        Logcat.d(tag, "groupid-------" + groupid);
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        // The empty second argument is the join message handed to the SDK.
        mV2TIMManager.joinGroup(groupId, "", new V2TIMCallback() {
            @Override
            public void onSuccess() {
                joinGroupFlag = true;
                Logcat.e(tag, "加入群组成功   groupid --" + groupid);
                failCount = 1;
                if (needGetHistoryMeesage) {
                    // History is fetched over HTTP rather than from the SDK, and its result
                    // replaces the base view's chat list.
                    getHistoryMessage(groupId, historyNum);
                }

                // Join success is reported through each listener's LIMessageListener: the primary
                // listener first, then every appended listener that has one.
                if (msgListener != null && msgListener.getLIMessageListener() != null) {
                    msgListener.getLIMessageListener().onJoinGroupSucceed();
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null && listener.getLIMessageListener() != null) {
                            listener.getLIMessageListener().onJoinGroupSucceed();
                        }
                    }
                }


            }

            @Override
            public void onError(int code, String mesc) {
                // For codes 6013 and 6014, failures with failCount at 1 to 4 each re-run loginIM,
                // whose success callback rejoins groupid. The fifth such failure resets failCount
                // to 1 and clears joinGroupFlag. Other codes do not retry.
                if (code == 6013 || code == 6014) {
                    if (failCount <= 4) {
                        loginIM(context, imUserName);
                        failCount++;
                    } else {
                        failCount = 1;
                        joinGroupFlag = false;
                    }
                }
                Logcat.e(tag, "加入群组失败code" + code + "mesc" + mesc + "failCount---" + failCount + " groupId " + groupId);
                // For any error code, the base view's chat is cleared and replaced by the room
                // notice tip, which setTipMessage builds as type 1000.
                if (mBaseView != null && mBaseView.get() != null) {
                    mBaseView.get().removeChatMessage();
                    if (context != null) {
                        mBaseView.get().setChatMessage(setTipMessage(context.getResources().getString(R.string.anchor_live_room_notice)), false);
                    }
                }

                if (msgListener != null && msgListener.getLIMessageListener() != null) {
                    msgListener.getLIMessageListener().onJoinGroupError();
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null && listener.getLIMessageListener() != null) {
                            listener.getLIMessageListener().onJoinGroupError();
                        }
                    }
                }

            }
        });
        // Runs right after the join request is queued, not after it completes.
        getTimConversation(groupId);
    }


    /**
     * 设置当前用户信息
     */
    public void setSelfInfo() {
        // The retry counter is reset on every call; the retries below resend without resetting it.
        setUserInfoRetryTimes = 0;
        // Without an app login nothing is sent; the nickname and avatar come from preferences.
        if (!LoginUtils.isLogin()) {
            Logcat.e(tag, "setInfoError: no login");
            return;
        }
        final V2TIMUserFullInfo v2TIMUserFullInfo = new V2TIMUserFullInfo();
        v2TIMUserFullInfo.setNickname(SSPreference.getInstance().getUserName());
        v2TIMUserFullInfo.setFaceUrl(SSPreference.getInstance().getUserAvatar());
        mV2TIMManager.setSelfInfo(v2TIMUserFullInfo, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logcat.d(tag, "setSelfInfo succeed");
            }

            @Override
            public void onError(int i, String s) {
                Logcat.d(tag, "setSelfInfo failed: " + s);

                // With the counter reset to 0 at the start, errors at 0, 1 and 2 resend through
                // this same callback, so one call makes at most four attempts.
                if (setUserInfoRetryTimes < 3) {
                    setUserInfoRetryTimes++;
                    mV2TIMManager.setSelfInfo(v2TIMUserFullInfo, this);
                }
            }
        });
    }

    /**
     * Joins with 10 history messages and marks joinGroupFlag before the result is known.
     */
    public void joinGroup(String groupId) {
        joinGroupFlag = true;
        joinGroup(groupId, 10);
    }


    /**
     * Builds a local-only tip of type 1000, the type isTip checks; nothing is sent.
     */
    public LiveMessageEntity setTipMessage(String tipMessage) {
        LiveMessageEntity liveMessageEntity = new LiveMessageEntity();
        liveMessageEntity.setText(tipMessage);
        liveMessageEntity.setType(1000);
        return liveMessageEntity;
    }

    public boolean isLoginIM() {
        return V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED;
    }

    /**
     * Quits the given group without touching the static groupid, so onNewMessage keeps filtering
     * on the old id until the next join.
     */
    public void quitGroup(String groupId) {
        Logcat.d(tag, "groupId-------" + groupId);
        V2TIMManager.getInstance().quitGroup(groupId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Logcat.d(tag, "退出群组成功");
            }

            @Override
            public void onError(int i, String s) {
                Logcat.d(tag, "退出群组失败");
            }
        });
    }

    /**
     * When the SDK has no logged-in user, starts a LiveIMPresenter and drops the message instead
     * of queuing it. Otherwise wraps the text with createTextMessage and sends it to the static
     * groupid; the empty receiver makes it a group message.
     */
    private void sendMessage(String msgContent, String liveChatRoomType) {
        Logcat.d(tag, "sendMessage groupid-----" + groupid);
        if (TextUtils.isEmpty(getUserInfo())) {
            new LiveIMPresenter(context).start();
            return;
        }

        String message = createTextMessage(msgContent,liveChatRoomType);

        Logcat.d(tag + ".sendmessage {}", message);
        V2TIMMessage mV2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
        V2TIMManager.getMessageManager().sendMessage(mV2TIMMessage, "", groupid, 2,
                false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage v2TIMMessage) {
                        LiveMessageEntity liveMessageEntity = null;
                        try {
                            // The sent JSON is parsed back into an entity so the sender sees the
                            // message through sendMsgOnSuccessForLocal; a parse failure passes
                            // null, which that method ignores.
                            liveMessageEntity = JSONObject.parseObject(message, LiveMessageEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendMsgOnSuccessForLocal(liveMessageEntity);
                        Logcat.d(tag, "send message success: " + message);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        Logcat.d(tag, "send message failed. code: " + code + " errmsg: " + desc);
                        // Codes 6013 and 6014 start a LiveIMPresenter. 6200 and 6201 show a
                        // network toast. 20012, 10017 and 80001 show content toasts. 10010 tells
                        // the base view the room is off. Any other code shows a generic toast if a
                        // view is attached. With room type "1202", the network toast, the room-off
                        // call and the generic toast are skipped.
                        if (code == 6013 || code == 6014) {
                            new LiveIMPresenter(context).start();
                        } else if ((code == 6200 || code == 6201) && !"1202".equals(liveChatRoomType)) {
                            ToastUtil.showShortToast("网络不可用，请检查网络");
                        } else if (code == 20012 || code == 10017) {
                            ToastUtil.showShortToast("您发送的内容包含违法词汇，已被禁言。请尝试稍后发送。");
                        } else if (code == 80001) {
                            ToastUtil.showShortToast("禁止发布谩骂、低俗、政治内容等信息");
                        } else if (code == 10010) {
                            Logcat.d(tag, "sendmessage --------10010=---------");
                            if (mBaseView != null && mBaseView.get() != null && !"1202".equals(liveChatRoomType)){
                                mBaseView.get().onRoomOff();
                            }
                        } else if (mBaseView != null && mBaseView.get() != null && !"1202".equals(liveChatRoomType)) {
                            ToastUtil.showShortToast("发送失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Builds the JSON payload sent as an SDK text message: sender_id, type, subId and text, an
     * extra object with the user's id, nickname, avatar, camp, VIP levels and isPkg, plus version
     * and a generated msgId. In expert mode display_type is 1 and subId is the expert streamer id
     * instead of subGroupId. fastjson leaves out null values when serializing, so a null
     * subGroupId or team id produces no subId or camp key.
     */
    public String createTextMessage(String msgContent, String liveChatRoomType) {
        JSONObject jsonObject = new JSONObject();
        JSONObject extraJsonObject = new JSONObject();
        jsonObject.put("sender_id", getImUserName());
        jsonObject.put("type",liveChatRoomType);
        if (ExpertStudioSession.getInstance().isExpertMode()) {
            jsonObject.put("display_type", 1);
            jsonObject.put("subId", ExpertStudioSession.getInstance().getStreamerId());
        } else {
            jsonObject.put("subId", subGroupId);
        }
        jsonObject.put("text", msgContent);
        //nikeName  为用户昵称
        extraJsonObject.put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        extraJsonObject.put("nick_name", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        extraJsonObject.put("avatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
        extraJsonObject.put("camp", getTeamId());//用户阵营
        extraJsonObject.put("user_level", getUserLevel());
        extraJsonObject.put("user_level_plus", getUserLevelPlus());
        extraJsonObject.put("isPkg", getIsPkg());
        jsonObject.put("extra", extraJsonObject);
        jsonObject.put("version", SSApp.getInstance().getVersion());
        try {
            Random random = new Random();
            int max = 100000;
            int min = 0;
            // nextInt(100000) gives 0 to 99999, and taking it modulo 100001 leaves it unchanged.
            // The long millis and s are added first, then the user id is appended as text: millis
            // 1000, s 5 and user id 42 give "100542", which is passed to SSDevice.Dev.md5 to make
            // msgId.
            int s = random.nextInt(max) % (max - min + 1) + min;
            jsonObject.put("msgId", SSDevice.Dev.md5(System.currentTimeMillis() + s + SSPreference.getInstance().getUserId()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonObject.put("version", SSApp.getInstance().getVersion());
        return jsonObject.toString();
    }

    /**
     * 发送文本
     *
     * @param msgContent
     */
    public void sendTextMessage(String msgContent, String liveChatRoomType) {
        // Public entry for sendMessage, with the same payload and error handling.
        sendMessage(msgContent, liveChatRoomType);
    }


    /**
     * Handles one incoming text message. It drops the message unless it comes from the current
     * group, unescapes and parses it, fills type, living and matchId from a nested msgContent,
     * applies the expert-studio filters, and routes it by type through one else-if chain. A
     * message that reaches the end, unknown types included, also goes to LIMessageDispatcher for
     * the listeners, and an early return in the chain skips that dispatch. Only JSONException is
     * caught, so any other runtime exception from a handler propagates to the SDK callback.
     */
    private void onNewMessage(String msgID, String groupID, V2TIMGroupMemberInfo sender, String text) {
        Logcat.d(tag, "im有收到新消息2222222222");

        // Null or foreign group ids return at once, so the helper methods that build group ids
        // from a match id are handled only when their id matches groupid.
        if (groupID == null || !groupID.equals(groupid)) {
            return;
        }


        Logcat.d(tag, "im有收到新消息333333333");
        Logcat.d(tag, "im有收到新消息4444444444" + text);
        Logcat.e("ZONE-IM", "im有收到新消息: " + text);

        try {
            LiveMessageEntity liveMessageEntity = null;
            // 反转义后的内容；1018 和 1021 分支仍解析原始 text
            String content = text;
            // Undoes HTML escaping of <, >, double quotes and single quotes:
            // {&quot;type&quot;:1001} becomes {"type":1001}.
            if (!TextUtils.isEmpty(content)) {
                content = content.replace("&lt;", "<");
                content = content.replace("&gt;", ">");
                content = content.replace("&quot;", "\"");
                content = content.replace("&#039;", "'");
            }
            liveMessageEntity = JSONObject.parseObject(content, LiveMessageEntity.class);
            if (liveMessageEntity != null) {
                fillNestedImContent(liveMessageEntity, content);
                // rawType is recorded after nested filling, so a message whose only type sits in
                // msgContent keeps that nested type in both fields.
                liveMessageEntity.setRawType(liveMessageEntity.getType());
            }
            if (liveMessageEntity == null) {
                return;
            }

            logNamiStudioImIfNeeded(liveMessageEntity);

            // The expert-studio policy can veto a type before any branch runs; such messages reach
            // no listener and no dispatcher.
            if (com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertImPolicy.shouldBlockRealtime(liveMessageEntity.getType())) {
                Logcat.d(tag, "expert studio block im type=" + liveMessageEntity.getType());
                return;
            }
            // Chat-bound types (text, 5105 and replies) get a second expert check based on
            // display_type and subId.
            if ((isTextMessage(liveMessageEntity) || isTextMsgL(liveMessageEntity) || isMsgReplyMessage(liveMessageEntity))
                    && com.ixsatro.mobile.video.matchvideomodule.live.expert.ExpertImPolicy
                    .shouldDropChatBoundAtReceiveRoot(liveMessageEntity)) {
                Logcat.d(tag, "expert/professional studio drop chat-bound im type=" + liveMessageEntity.getType()
                        + " display_type=" + liveMessageEntity.getDisplay_type()
                        + " subId=" + liveMessageEntity.getSubId());
                return;
            }
            if (isTextMessage(liveMessageEntity) || isTextMsgL(liveMessageEntity)
                    || isInteractionMsgFold(liveMessageEntity)
                    || isCloseRoomMessage(liveMessageEntity)) {
                // On foldable screens, types 1101, 5103 and 5104 are dropped before display.
                if ((liveMessageEntity.getType() == 1101 || liveMessageEntity.getType() == 5103
                        || liveMessageEntity.getType() == 5104) && RSScreenUtils.isFoldableScreen) {
                    return;
                }
                // Only the isTextMessage types are checked for own echoes. A sender_id containing
                // this device id, or a uid matching the user, drops the message, since
                // sendMsgOnSuccessForLocal already showed it.
                if (isTextMessage(liveMessageEntity)) {
                    if (!TextUtils.isEmpty(liveMessageEntity.getSender_id())
                            && liveMessageEntity.getSender_id().contains(SSDevice.Dev.getDeviceID(context))) {
                        return;
                    }
                    // A message whose extra has no uid is not treated as an own echo.
                    if (liveMessageEntity.getExtra() != null
                            && liveMessageEntity.getExtra().getUid() != null
                            && liveMessageEntity.getExtra().getUid().equalsIgnoreCase(SSPreference.getInstance().getUserId())) {
                        return;
                    }
                }
                // Text carrying an event_id is parsed as a ChatBallHeartEntity and is not
                // forwarded to any chat view; all other text goes to the chat routing below.
                if (!TextUtils.isEmpty(liveMessageEntity.getText()) && liveMessageEntity.getText().contains("event_id")) {
                    ChatBallHeartEntity chatBallHeartEntity = JSONObject.parseObject(liveMessageEntity.getText(), ChatBallHeartEntity.class);
                    "100001".equals(chatBallHeartEntity.getEvent_id());
                } else {

                    // Every occurrence of "sys" is removed from the uid, not only a prefix:
                    // "sys1024" becomes "1024".
                    if (liveMessageEntity.getExtra() != null && liveMessageEntity.getExtra().getUid() != null) {
                        //服务器id基础上拼了一个sys字样，现将其屏蔽
                        liveMessageEntity.getExtra().setUid(liveMessageEntity.getExtra().getUid().replace("sys", ""));

                    }
                    sendTxtMsgOrInteractionMsg(liveMessageEntity);
                }

            } else if (isMsgReplyMessage(liveMessageEntity)) {
                // Replies are shown only when text is present. MessageUtils gets the base view for
                // the primary listener and null for each appended listener, and the other
                // MessageUtils branches follow the same pattern.
                if (liveMessageEntity.getText() != null) {
                    if (msgListener != null) {
                        MessageUtils.showMsgReplyMessage(mBaseView, msgListener, liveMessageEntity);
                    }
                    if (!mAppendMsgListener.isEmpty()) {
                        for (MsgListenser listener : mAppendMsgListener) {
                            if (listener != null) {
                                MessageUtils.showMsgReplyMessage(null, listener, liveMessageEntity);
                            }
                        }
                    }
                }

            } else if (isLikeOrSteponMessage(liveMessageEntity)) {
                if (msgListener != null) {
                    msgListener.setLikeOrStepOnMessage(liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.setLikeOrStepOnMessage(liveMessageEntity);
                        }
                    }
                }


            } else if (isUpdateScoreMessage(liveMessageEntity)) {
                // Score updates and call messages (types 2014 and 4003) reach only msgListener,
                // not the appended listeners.
                if (msgListener != null) {
                    msgListener.setUpdateScoreMessage(liveMessageEntity);
                }
            } else if (isLiveChatRoomCallMessage(liveMessageEntity)) {
                if (msgListener != null) {
                    msgListener.setUpdateCallMessage(liveMessageEntity);
                }
            } else if (isSameTermGoalsMessage(liveMessageEntity)) {
                // Type 2018 with a count of zero or less returns early and so also skips the
                // dispatcher.
                if (liveMessageEntity.getCount() <= 0) {
                    return;
                }
                if (mBaseView != null && mBaseView.get() != null) {
                    mBaseView.get().setChatMessage(liveMessageEntity, false);
                }
                if (msgListener != null) {
                    msgListener.setSameTermGoalsMessage(liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.setSameTermGoalsMessage(liveMessageEntity);
                        }
                    }
                }

            } else if (isRedPacketMessage(liveMessageEntity)) {
                if (liveMessageEntity.getText() != null) {
                    LiveVideoRedMessageEntity liveVideoRedMessageEntity = JSONObject.parseObject(liveMessageEntity.getText(), LiveVideoRedMessageEntity.class);
                    // The text is itself JSON, and it reaches listeners only when its device field
                    // contains "android" in any letter case: "iOS,Android" qualifies and "ios"
                    // does not.
                    if (liveVideoRedMessageEntity.getDevice() != null && liveVideoRedMessageEntity.getDevice().toLowerCase().contains("android")) {
                        if (msgListener != null) {
                            msgListener.setLiveRedBackMeesage(liveVideoRedMessageEntity);
                        }
                        if (!mAppendMsgListener.isEmpty()) {
                            for (MsgListenser listener : mAppendMsgListener) {
                                if (listener != null) {
                                    listener.setLiveRedBackMeesage(liveVideoRedMessageEntity);
                                }
                            }
                        }
                    }

                }

            } else if (isAdMessage(liveMessageEntity)) {
                if (liveMessageEntity.getText() != null) {
                    // Type 1008 uses the same android device check as red packets and is delivered
                    // through setLiveAdMeesage.
                    LiveVideoAdMessageEntity liveVideoAdMessageEntity = JSONObject.parseObject(liveMessageEntity.getText(), LiveVideoAdMessageEntity.class);
                    if (liveVideoAdMessageEntity.getDevice() != null && liveVideoAdMessageEntity.getDevice().toLowerCase().contains("android")) {
                        if (msgListener != null) {
                            msgListener.setLiveAdMeesage(liveVideoAdMessageEntity);
                        }
                        if (!mAppendMsgListener.isEmpty()) {
                            for (MsgListenser listener : mAppendMsgListener) {
                                if (listener != null) {
                                    listener.setLiveAdMeesage(liveVideoAdMessageEntity);
                                }
                            }
                        }
                    }

                }
            } else if (isNewAdMessage(liveMessageEntity)) {
                // Type 1018 gets msgType "2" and goes to setLiveAdMeesageNew; a parse failure
                // leaves it null and nothing is delivered.
                LiveVideoAdMessageEntity liveVideoAdMessageEntity = null;
                try {
                    liveVideoAdMessageEntity = JSONObject.parseObject(text, LiveVideoAdMessageEntity.class);
                    liveVideoAdMessageEntity.setMsgType("2");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (liveVideoAdMessageEntity != null) {
                    if (msgListener != null) {
                        msgListener.setLiveAdMeesageNew(liveVideoAdMessageEntity);
                    }
                    if (!mAppendMsgListener.isEmpty()) {
                        for (MsgListenser listener : mAppendMsgListener) {
                            if (listener != null) {
                                listener.setLiveAdMeesageNew(liveVideoAdMessageEntity);
                            }
                        }
                    }
                }
            } else if (isSameTimeGamesMessage(liveMessageEntity)) {
                if (liveMessageEntity.getText() != null) {
                    SameTimeGamesMessageEntity sameTimeGamesMessageEntity = JSONObject.parseObject(
                            liveMessageEntity.getText(), SameTimeGamesMessageEntity.class);
                    if (msgListener != null) {
                        msgListener.setSameTimeGameMessage(sameTimeGamesMessageEntity);
                    }

                    if (!mAppendMsgListener.isEmpty()) {
                        for (MsgListenser listener : mAppendMsgListener) {
                            if (listener != null) {
                                listener.setSameTimeGameMessage(sameTimeGamesMessageEntity);
                            }
                        }
                    }
                }
            } else if (isPushCallAdMessage(liveMessageEntity)) {
                // Type 1021 reaches only msgListener.
                if (!TextUtils.isEmpty(text)) {
                    PushCallAdMessageEntity pushCallAdMessageEntity = JSONObject.parseObject(
                            text, PushCallAdMessageEntity.class);
                    if (msgListener != null) {
                        msgListener.setPushCallAdMessage(pushCallAdMessageEntity);
                    }
                }
            } else if (isHasLiveTagGameMessage(liveMessageEntity)) {
                // Type 3001 text is parsed as AIEventEntity.RetData and wrapped in a new
                // AIEventEntity before it goes to the listeners.
                if (liveMessageEntity.getText() != null) {
                    AIEventEntity.RetData data = JSONObject.parseObject(liveMessageEntity.getText(), AIEventEntity.RetData.class);
                    AIEventEntity aiEventEntity = new AIEventEntity();
                    aiEventEntity.setRetData(data);

                    if (msgListener != null) {
                        msgListener.AIEventMessage(aiEventEntity);
                    }
                    if (!mAppendMsgListener.isEmpty()) {
                        for (MsgListenser listener : mAppendMsgListener) {
                            if (listener != null) {
                                listener.AIEventMessage(aiEventEntity);
                            }
                        }
                    }
                }
            } else if (isWinTheRewardMsg(liveMessageEntity)) {
                // Foldable screens return here for 7102 and 5106 to 5108, which also skips the
                // dispatcher.
                if (RSScreenUtils.isFoldableScreen){
                    return;
                }
                MessageUtils.showWinAward(msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showWinAward(listener, liveMessageEntity);
                        }
                    }
                }

            } else if (7103 == liveMessageEntity.getType()) {
                MessageUtils.activeOffline(msgListener);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.activeOffline(listener);
                        }
                    }
                }
            } else if (1009 == liveMessageEntity.getType() || 1010 == liveMessageEntity.getType() || 1011 == liveMessageEntity.getType()) {
                // Types 1009 to 1011, 1023 and 2602 all go to showLiveBoxAd; type 1022 goes to the
                // interaction variant.
                showLiveBoxAd(liveMessageEntity);
            } else if (1023 == liveMessageEntity.getType() || 2602 == liveMessageEntity.getType()) {
                showLiveBoxAd(liveMessageEntity);
            } else if (1022 == liveMessageEntity.getType()) {
                showInteractionLiveBoxAd(liveMessageEntity);
            } else if (7101 == liveMessageEntity.getType()) {
                MessageUtils.showRedPackage(mBaseView, msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showRedPackage(null, listener, liveMessageEntity);
                        }
                    }
                }
            } else if (9101 == liveMessageEntity.getType()) {
                MessageUtils.showRedPackageText(mBaseView, msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showRedPackageText(null, listener, liveMessageEntity);
                        }
                    }
                }
            } else if (isGiftMessage(liveMessageEntity)) {
                // A gift without target_message, or one that GiftCheckUtils rejects under
                // giftSwitch, produces no gift callback; a rejected gift also returns before the
                // dispatcher.
                if (liveMessageEntity.getTarget_message() != null) {
                    LiveMessageEntity.TargetMessageBean target_message = liveMessageEntity.getTarget_message();
                    if (!GiftCheckUtils.getInstance().canShow(target_message.getGiftId(), giftSwitch)) {
                        return;
                    }
                    LiveMessageEntity.MessageExtra extra = liveMessageEntity.getExtra();
                    if (msgListener != null) {
                        // Each listener first gets onReceiveGift, then MessageUtils shows the gift
                        // text for it.
                        msgListener.onReceiveGift(liveMessageEntity, target_message, extra);
                        MessageUtils.showGiftText(mBaseView, msgListener, liveMessageEntity);
                    }
                    if (!mAppendMsgListener.isEmpty()) {
                        for (MsgListenser listener : mAppendMsgListener) {
                            if (listener != null) {
                                listener.onReceiveGift(liveMessageEntity, target_message, extra);
                                MessageUtils.showGiftText(null, listener, liveMessageEntity);
                            }
                        }
                    }

                }
            } else if (isEmoticonMessage(liveMessageEntity) || isSmallEmoticonMessage(liveMessageEntity)) {
                // Types 7104 and 7107 need a non-empty preview picture before they are shown.
                if (!TextUtils.isEmpty(liveMessageEntity.getExpressionPreviewPic())) {
                    if (msgListener != null) {
                        MessageUtils.showEmoticonMessage(mBaseView, msgListener, liveMessageEntity);
                    }
                    if (!mAppendMsgListener.isEmpty()) {
                        for (MsgListenser listener : mAppendMsgListener) {
                            if (listener != null) {
                                MessageUtils.showEmoticonMessage(null, listener, liveMessageEntity);
                            }
                        }
                    }
                }
            } else if (isAnswerQuestion(liveMessageEntity)) {
                // Parse errors in the type 2101 payload are caught here, so the dispatcher below
                // still runs.
                try {
                    String answerText = liveMessageEntity.getText();
                    if (!TextUtils.isEmpty(answerText)) {
                        ChestEventEntity event = JSON.parseObject(answerText, ChestEventEntity.class);
                        if (event != null) {
                            if (msgListener != null) {
                                msgListener.onReceiveAnswer(event);
                            }

                            if (!mAppendMsgListener.isEmpty()) {
                                for (MsgListenser listener : mAppendMsgListener) {
                                    if (listener != null) {
                                        listener.onReceiveAnswer(event);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (7108 == liveMessageEntity.getType() || 5118 == liveMessageEntity.getType()) {
                // Foldable screens also drop 7108 and 5118 here, and below they drop 7109, 5089
                // and the full-screen result types.
                if (RSScreenUtils.isFoldableScreen){
                    return;
                }
                MessageUtils.queryWinningResultsV2(msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.queryWinningResultsV2(listener, liveMessageEntity);
                        }
                    }
                }
            } else if (7109 == liveMessageEntity.getType() || 5089 == liveMessageEntity.getType()) {
                if (RSScreenUtils.isFoldableScreen){
                    return;
                }
                MessageUtils.jumToLiveH5(msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.jumToLiveH5(listener, liveMessageEntity);
                        }
                    }
                }
            } else if (9105 == liveMessageEntity.getType()) {
                MessageUtils.showWinningResults(msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showWinningResults(listener, liveMessageEntity);
                        }
                    }
                }
            } else if (isFullScreenResultMsg(liveMessageEntity)){
                if (RSScreenUtils.isFoldableScreen){
                    return;
                }
                MessageUtils.showWinningResultsFullScreen(msgListener,liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showWinningResultsFullScreen(listener, liveMessageEntity);
                        }
                    }
                }
            } else if (1000000 == liveMessageEntity.getType()) {
                // Type 1000000 uses the same full-screen call as the isFullScreenResultMsg types
                // but without the foldable-screen check.
                MessageUtils.showWinningResultsFullScreen(msgListener,liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showWinningResultsFullScreen(listener, liveMessageEntity);
                        }
                    }
                }
            } else if (2011 == liveMessageEntity.getType()) {
                if (msgListener != null) {
                    // The message's force value is passed as the status argument.
                    msgListener.onLiveAnchorsChanged(liveMessageEntity.getForce());
                }

                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.onLiveAnchorsChanged(liveMessageEntity.getForce());
                        }
                    }
                }

            } else if (2019 == liveMessageEntity.getType() || 2024 == liveMessageEntity.getType() || 5099 == liveMessageEntity.getType() || 5117 == liveMessageEntity.getType()) {
                // Types 2019, 2024, 5099 and 5117 pass the activity id with the message; type 5300
                // below uses the separate onNewInteractionEventChanged callback.
                if (msgListener != null) {
                    msgListener.onInteractionEventChanged(liveMessageEntity.getActivityId(), liveMessageEntity);
                }

                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.onInteractionEventChanged(liveMessageEntity.getActivityId(), liveMessageEntity);
                        }
                    }
                }

            } else if (5300 == liveMessageEntity.getType()) {
                if (msgListener != null) {
                    msgListener.onNewInteractionEventChanged(liveMessageEntity.getActivityId(), liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.onNewInteractionEventChanged(liveMessageEntity.getActivityId(), liveMessageEntity);
                        }
                    }
                }
            } else if (2021 == liveMessageEntity.getType()) {
                MessageUtils.shimSwitchPositive(msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.shimSwitchPositive(listener, liveMessageEntity);
                        }
                    }
                }
            } else if (2601 == liveMessageEntity.getType()) {
                /**
                 * 延误比赛结果
                 */
                MessageUtils.delayLivingGoal(msgListener, liveMessageEntity);
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.delayLivingGoal(listener, liveMessageEntity);
                        }
                    }
                }
            } else if (isGroupChatInvitation(liveMessageEntity)) {
                if (msgListener != null) {
                    MessageUtils.showGroupChatInvitationMessage(mBaseView, msgListener, liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showGroupChatInvitationMessage(null, listener, liveMessageEntity);
                        }
                    }
                }
            }

            Logcat.d(tag, "有收到新消息" + liveMessageEntity.getText());

            /**
             * 聊天室消息派发
             */
            LIMessageDispatcher.dispatchLiveMessage(msgListener, liveMessageEntity);
            // The else-if chain continues from this emptiness check, so the branches below for
            // types 5012, 4101, 4102, 5031, 5200 and 2603 to 2606 run only when no appended
            // listener is registered.
            if (!mAppendMsgListener.isEmpty()) {
                for (MsgListenser listener : mAppendMsgListener) {
                    if (listener != null) {
                        LIMessageDispatcher.dispatchLiveMessage(listener, liveMessageEntity);
                    }
                }
            } else if (isLuckyBagMsg(liveMessageEntity)) {
                if (msgListener != null) {
                    msgListener.onLuckyBagMsg(liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            MessageUtils.showGroupChatInvitationMessage(null, listener, liveMessageEntity);
                        }
                    }
                }
            } else if (isAnchorRewardsMsg(liveMessageEntity)) {
                // Type 4101 goes to the base view, to msgListener and to the interaction-room
                // listener's onReceiveGifts.
                if (mBaseView != null && mBaseView.get() != null) {
                    mBaseView.get().setChatMessage(liveMessageEntity, false);
                }
                if (msgListener != null) {
                    msgListener.setChatMessage(liveMessageEntity, false);
                }

                Logcat.e("InteractionLiveRoom", "onReceiveGifts1");
                if (mILRIMManger != null  && mILRIMManger.getILRIMListener() != null){
                    Logcat.e("InteractionLiveRoom", "onReceiveGifts2");
                    mILRIMManger.getILRIMListener().onReceiveGifts(liveMessageEntity);
                }
            } else if (isAnchorOwnRewardsMsg(liveMessageEntity)) {
                if (mILRIMManger != null  && mILRIMManger.getILRIMListener()!= null){
                    Logcat.e("InteractionLiveRoom", "onReceiveGifts2");
                    mILRIMManger.getILRIMListener().onReceiveSysGifts(liveMessageEntity);
                }
            } else if (isAnchorPlayStartEndMessage(liveMessageEntity)) {
                if (msgListener != null) {
                    msgListener.onAnchorPlayStartEndMsg(liveMessageEntity);
                }
            } else if (isCallWinListMessage(liveMessageEntity)) {
                if (msgListener != null) {
                    msgListener.showCallWinListMsg(liveMessageEntity);
                }
            } else if (2604 == liveMessageEntity.getType()) {
                if (msgListener != null) {
                    msgListener.onHumanWaveMsg(liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.onHumanWaveMsg(liveMessageEntity);
                        }
                    }
                }
            } else if (2603 == liveMessageEntity.getType()) {
                // Converts the relative offsets to absolute seconds from the current clock. At
                // 1000 s with durationBegin 30 and durationEnd 60, the begin stamp is 1030 and the
                // end stamp is 1090, so durationEnd counts from the begin point.
                liveMessageEntity.setDurationBeginTimeStamp((System.currentTimeMillis() / 1000) + liveMessageEntity.getDurationBegin());
                liveMessageEntity.setDurationEndTimeStamp((System.currentTimeMillis() / 1000) + liveMessageEntity.getDurationBegin() + liveMessageEntity.getDurationEnd());
                if (msgListener != null) {
                    msgListener.onEncouragementEvent(liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.onEncouragementEvent(liveMessageEntity);
                        }
                    }
                }
            } else if (2605 == liveMessageEntity.getType()) {
                if (msgListener != null) {
                    msgListener.onCustomBarrageEvent(liveMessageEntity);
                }
            } else if (2606 == liveMessageEntity.getType()) {
                // Fills streamerId, roomId and status from the raw content before logging and
                // delivery.
                fillNamiStreamerStatusFromMsgContent(liveMessageEntity, content);
                Logcat.e("NamiStudio", "IM recv 2606 streamerId=" + liveMessageEntity.getStreamerId()
                        + " roomId=" + liveMessageEntity.getRoomId()
                        + " status=" + liveMessageEntity.getStatus()
                        + " (0/1未开播 2直播中 3已停播)");
                if (msgListener != null) {
                    msgListener.onNamiStreamerStatusMsg(liveMessageEntity);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.onNamiStreamerStatusMsg(liveMessageEntity);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Logcat.d(tag, "don't parser message");
        }
    }

    /** 2021 且 living 为 2 时打日志。 */
    private void logNamiStudioImIfNeeded(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null) {
            return;
        }
        if (liveMessageEntity.getType() == 2021 && "2".equals(liveMessageEntity.getLiving())) {
            Logcat.e("NamiStudio", "IM recv 2021 主演播下播 living=" + liveMessageEntity.getLiving()
                    + " matchId=" + liveMessageEntity.getMatchId());
        }
    }

    /**
     * type/living/matchId 可能只在嵌套的 {@code msgContent} 里，顶层没有，此处补上再走各 type 分支。
     */
    private void fillNestedImContent(LiveMessageEntity liveMessageEntity, String rawText) {
        if (liveMessageEntity == null || TextUtils.isEmpty(rawText)) {
            return;
        }
        try {
            // Re-parses the unescaped text as a tree. Top-level values are applied before nested
            // ones, and only empty fields are filled, so a top-level value wins:
            // {"type":2021,"msgContent":{"type":9}} keeps 2021, while
            // {"msgContent":"{\"type\":2021}"} gets 2021 from the string form.
            JSONObject root = JSON.parseObject(rawText);
            if (root == null) {
                return;
            }
            applyNestedImFields(liveMessageEntity, root);
            Object mc = root.get("msgContent");
            JSONObject nested = null;
            if (mc instanceof JSONObject) {
                nested = (JSONObject) mc;
            } else if (mc instanceof String && !TextUtils.isEmpty((String) mc)) {
                nested = JSON.parseObject((String) mc);
            }
            if (nested != null) {
                applyNestedImFields(liveMessageEntity, nested);
            }
        } catch (Exception e) {
            // A malformed nested string is swallowed here, leaving the entity as the first parse
            // and the root pass left it.
            e.printStackTrace();
        }
    }

    /**
     * Treats type 0 and empty strings as missing, and never overwrites fields that are already
     * set. getIntValue turns a numeric string such as "2021" into 2021.
     */
    private void applyNestedImFields(LiveMessageEntity liveMessageEntity, JSONObject obj) {
        if (obj == null) {
            return;
        }
        if (liveMessageEntity.getType() == 0 && obj.containsKey("type")) {
            liveMessageEntity.setType(obj.getIntValue("type"));
        }
        if (TextUtils.isEmpty(liveMessageEntity.getLiving()) && obj.containsKey("living")) {
            liveMessageEntity.setLiving(obj.getString("living"));
        }
        if (TextUtils.isEmpty(liveMessageEntity.getMatchId()) && obj.containsKey("matchId")) {
            liveMessageEntity.setMatchId(obj.getString("matchId"));
        }
    }

    /**
     * 2606：streamerId / status 可能放在 JSON 顶层，也可能放在 {@code msgContent} 对象里，此处合并解析。
     */
    private void fillNamiStreamerStatusFromMsgContent(LiveMessageEntity liveMessageEntity, String rawText) {
        if (liveMessageEntity == null || TextUtils.isEmpty(rawText)) {
            return;
        }
        try {
            JSONObject root = JSON.parseObject(rawText);
            if (root == null) {
                return;
            }
            // Root streamerId and roomId fill empty fields even when the root key is absent, which
            // leaves them null; root status is copied only when its key is present.
            if (TextUtils.isEmpty(liveMessageEntity.getStreamerId())) {
                liveMessageEntity.setStreamerId(root.getString("streamerId"));
            }
            if (TextUtils.isEmpty(liveMessageEntity.getRoomId())) {
                liveMessageEntity.setRoomId(root.getString("roomId"));
            }
            if (TextUtils.isEmpty(liveMessageEntity.getStatus()) && root.containsKey("status")) {
                liveMessageEntity.setStatus(root.getString("status"));
            }

            Object mc = root.get("msgContent");
            JSONObject nested = null;
            if (mc instanceof JSONObject) {
                nested = (JSONObject) mc;
            } else if (mc instanceof String && !TextUtils.isEmpty((String) mc)) {
                nested = JSON.parseObject((String) mc);
            }
            if (nested == null) {
                return;
            }
            if (TextUtils.isEmpty(liveMessageEntity.getStreamerId())) {
                liveMessageEntity.setStreamerId(nested.getString("streamerId"));
            }
            if (TextUtils.isEmpty(liveMessageEntity.getRoomId())) {
                liveMessageEntity.setRoomId(nested.getString("roomId"));
            }
            // Unlike streamerId and roomId, a nested status always overrides the root one: root
            // status "2" with nested status "3" ends as "3".
            if (nested.containsKey("status")) {
                liveMessageEntity.setStatus(nested.getString("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes chat to be displayed. Type 5098 goes to the fold callbacks of the view and every
     * listener. Other types go to the base view unless the type is 5105 or no view is attached, in
     * which case msgListener gets onChatListMessageIntercept. They also go to msgListener and the
     * appended listeners unless the type is 5103, and type 5103 goes to the interaction-room
     * listener.
     */
    private void sendTxtMsgOrInteractionMsg(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null){
            return;
        }
            if (!isInteractionMsgFold(liveMessageEntity)) {
                if (msgListener != null && !isTextMsgP(liveMessageEntity)) {
                    msgListener.setChatMessage(liveMessageEntity, false);
                }
                if (mBaseView != null && mBaseView.get() != null && !isTextMsgL(liveMessageEntity)) {
                    mBaseView.get().setChatMessage(liveMessageEntity, false);
                } else {
                    if (msgListener != null) {
                        msgListener.onChatListMessageIntercept();
                    }
                }

                if (isTextMsgP(liveMessageEntity)) {  // 互动评论
                    if (mILRIMManger != null && mILRIMManger.getILRIMListener() != null) {
                        mILRIMManger.getILRIMListener().setChatMessage(liveMessageEntity, false);
                    }
                }

                if (!mAppendMsgListener.isEmpty() && !isTextMsgP(liveMessageEntity)) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.setChatMessage(liveMessageEntity, false);
                        }
                    }
                }


            } else {
                if (mBaseView != null && mBaseView.get() != null) {
                    mBaseView.get().setInteracitonMsgFold(liveMessageEntity, false);
                }
                if (msgListener != null) {
                    msgListener.setInteractionMsgFold(liveMessageEntity, false);
                }
                if (!mAppendMsgListener.isEmpty()) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.setInteractionMsgFold(liveMessageEntity, false);
                        }
                    }
                }

            }

    }

    /**
     * Types 9106 and 5109 to 5116; null gives false.
     */
    private boolean isFullScreenResultMsg(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null){
            return false;
        }
        return 9106 == liveMessageEntity.getType()
                || 5109 == liveMessageEntity.getType()
                || 5110 == liveMessageEntity.getType()
                || 5111 == liveMessageEntity.getType()
                || 5112 == liveMessageEntity.getType()
                || 5113 == liveMessageEntity.getType()
                || 5114 == liveMessageEntity.getType()
                || 5115 == liveMessageEntity.getType()
                || 5116 == liveMessageEntity.getType();
    }

    /**
     * Types 7102 and 5106 to 5108; null gives false.
     */
    private boolean isWinTheRewardMsg(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null
                && (7102 == liveMessageEntity.getType()
                || 5106 == liveMessageEntity.getType()
                || 5107 == liveMessageEntity.getType()
                || 5108 == liveMessageEntity.getType());
    }

    /**
     * Loads up to reqMsgNumber past messages for a room through SSDas as a
     * LiveHistoryMessageEntity, with roomId and reqMsgNumber as query parameters. On success the
     * base view's chat is replaced by the list followed by the room notice tip, and msgListener
     * and each appended listener get the list. A null entity yields an empty list; a failed
     * request and exceptions while building it are swallowed.
     */
    public void getHistoryMessage(String groupId, int reqMsgNumber) {
        try {
            SSDasReq req = SSDasReq.IM_HISTORY_MESSAGE_GET
                    .createSSDasReq(String.format("%s/im/app/v1_0/room/historymsg?roomId=%s&reqMsgNumber=%s", "https://im.videoapp.example", groupId, reqMsgNumber), "/im/app/v1_0/room/historymsg",
                            1, LiveHistoryMessageEntity.class);
            req.setPath(String.format("%s/im/app/v1_0/room/historymsg?roomId=%s&reqMsgNumber=%s", "https://im.videoapp.example", groupId, reqMsgNumber));
            SSDas.getInstance().get(req, null, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    LiveHistoryMessageEntity liveHistoryMessageEntity = (LiveHistoryMessageEntity) resp.getEntity();

                    List<LiveMessageEntity> list = null;

                    if (liveHistoryMessageEntity == null) {
                        list = new ArrayList<LiveMessageEntity>();
                    } else {
                        list = parseHistoryMessageToLiveMessage(liveHistoryMessageEntity.getRetData());
                    }

                    if (mBaseView != null && mBaseView.get() != null) {
                        mBaseView.get().removeChatMessage();
                        mBaseView.get().setChatMessage(list);
                        // Reads context for the notice text, so setBaseView must have run before a
                        // join asks for history.
                        mBaseView.get().setChatMessage(setTipMessage(context.getResources().getString(R.string.anchor_live_room_notice)), false);
                    }

                    if (msgListener != null) {
                        msgListener.setChatMessage(list);
                    }
                    if (!mAppendMsgListener.isEmpty()) {
                        for (MsgListenser listener : mAppendMsgListener) {
                            if (listener != null) {
                                listener.setChatMessage(list);
                            }
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<LiveMessageEntity> parseHistoryMessageToLiveMessage(List<LiveHistoryMessageEntity.HistoryMessageEntity> historyMessageEntityList) {
        List<LiveMessageEntity> liveMessageEntityList = new ArrayList<>();
        try {
            if (!CommonUtils.isListEmpty(historyMessageEntityList)) {
                for (int i = 0; i < historyMessageEntityList.size(); i++) {
                    LiveHistoryMessageEntity.HistoryMessageEntity historyMessageEntity = historyMessageEntityList.get(i);
                    if ("@TIM#SYSTEM".equals(historyMessageEntity.getFrom_Account())) {
                        continue;
                    }
                    if (TextUtils.isEmpty(historyMessageEntity.getMsgBody())) {
                        continue;
                    }

                    JSONArray jsonArray = JSONArray.parseArray(historyMessageEntity.getMsgBody());
                    for (int j = 0; j < jsonArray.size(); j++) {

                        String text = jsonArray.getJSONObject(j).getJSONObject("MsgContent").getString("Text");
                        if (!TextUtils.isEmpty(text)) {
                            text = text.replace("&lt;", "<");
                            text = text.replace("&gt;", ">");
                            text = text.replace("&quot;", "\"");
                            text = text.replace("&#039;", "'");
                        }
                        LiveMessageEntity liveMessageEntity = JSONObject.parseObject(text, LiveMessageEntity.class);
                        if (isTextMessage(liveMessageEntity) || TencentLiveIMManager.isMsgReplyMessage(liveMessageEntity)) {
                            if (TencentLiveIMManager.isMsgReplyMessage(liveMessageEntity)){
                                // Reply history carries the original message fields at the top
                                // level; they are copied into extra, where sendReplyMsg puts them
                                // for live replies.
                                liveMessageEntity.getExtra().setOrigMsgId(liveMessageEntity.getOrigMsgId());
                                liveMessageEntity.getExtra().setOrigNickName(liveMessageEntity.getOrigNickName());
                                liveMessageEntity.getExtra().setOrigUserId(liveMessageEntity.getOrigUserId());
                                liveMessageEntity.getExtra().setOrigContent(liveMessageEntity.getOrigContent());
                            }
                            // Inserting at index 0 reverses the order: elements A, B and C become
                            // [C, B, A].
                            liveMessageEntityList.add(0, liveMessageEntity);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // One bad entry ends the whole loop, and the entries gathered before it are still
            // returned.
            e.printStackTrace();
        }

        return liveMessageEntityList;
    }

    public static boolean isTip(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 1000 == liveMessageEntity.getType();
    }

    /**
     * Covers 1001, 2020, 1101, 5097, 5104 and 5103; 5105 is tested separately by isTextMsgL.
     */
    public static boolean isTextMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null
                && (1001 == liveMessageEntity.getType() ||
                2020 == liveMessageEntity.getType() ||
                1101 == liveMessageEntity.getType() ||
                5097 == liveMessageEntity.getType() || isTextMsg(liveMessageEntity) || isTextMsgP(liveMessageEntity));
    }

    public static boolean isILRHistoryMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null
                && (1001 == liveMessageEntity.getType() || 2012 == liveMessageEntity.getType());
    }

    public static boolean isInteractionMsgFold(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 5098 == liveMessageEntity.getType();
    }

    public static boolean isTextMsg(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 5104 == liveMessageEntity.getType();
    }

    public static boolean isTextMsgL(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 5105 == liveMessageEntity.getType();
    }

    public static boolean isTextMsgP(LiveMessageEntity liveMessageEntity) { // 互动评论
        return liveMessageEntity != null && 5103 == liveMessageEntity.getType();
    }

    public static boolean isLiveChatRoomCallMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 4003 == liveMessageEntity.getType();
    }

    public static boolean isCloseRoomMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 1004 == liveMessageEntity.getType();
    }

    public static boolean isCanSpeek(LiveMessageEntity liveMessageEntity) {
        // Has no null check, unlike the other type tests, so callers must pass a non-null entity.
        return 1005 == liveMessageEntity.getType();
    }

    public HashMap<String, PEImBusEntity.MsgDTO> getIMBusEntity() {
        // Returns the bus manager's map, or null when it holds none.
        if (PEImBusManager.getInstance().getIMBusEntity() == null) {
            return null;
        } else {
            return PEImBusManager.getInstance().getIMBusEntity();
        }
    }

    public HashMap<String, PEImTopicCheerEntity.CheersDTO> getIMCheerDTO() {
        return PEImBusManager.getInstance().getIMCheerDTO();
    }


    public static boolean isRedPacketMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 1007 == liveMessageEntity.getType();
    }

    public static boolean isMsgReplyMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 2012 == liveMessageEntity.getType();
    }

    public static boolean isLikeOrSteponMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 2013 == liveMessageEntity.getType();
    }

    public static boolean isUpdateScoreMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 2014 == liveMessageEntity.getType();
    }

    public static boolean isAnchorPlayStartEndMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 5031 == liveMessageEntity.getType();
    }

    public static boolean isCallWinListMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 5200 == liveMessageEntity.getType();
    }

    public static boolean isSameTermGoalsMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 2018 == liveMessageEntity.getType();
    }

    public static boolean isGiftMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 4001 == liveMessageEntity.getType();
    }

    public static boolean isEmoticonMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 7104 == liveMessageEntity.getType();
    }

    public static boolean isSmallEmoticonMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 7107 == liveMessageEntity.getType();
    }

    /**
     * 答题
     */
    public static boolean isAnswerQuestion(LiveMessageEntity messageEntity) {
        return messageEntity != null && 2101 == messageEntity.getType();
    }

    public static boolean isGroupChatInvitation(LiveMessageEntity messageEntity) {
        return messageEntity != null && 2022 == messageEntity.getType();
    }

    public static boolean isLuckyBagMsg(LiveMessageEntity messageEntity) {
        return messageEntity != null && 5012 == messageEntity.getType();
    }

    public static boolean isAnchorRewardsMsg(LiveMessageEntity messageEntity) {
        return messageEntity != null && 4101 == messageEntity.getType();
    }

    public static boolean isAnchorOwnRewardsMsg(LiveMessageEntity messageEntity) {
        return messageEntity != null && 4102 == messageEntity.getType();
    }

    public static boolean isAdMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 1008 == liveMessageEntity.getType();
    }

    public static boolean isNewAdMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 1018 == liveMessageEntity.getType();
    }

    private boolean isSameTimeGamesMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 1012 == liveMessageEntity.getType();
    }

    private boolean isPushCallAdMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 1021 == liveMessageEntity.getType();
    }

    public static boolean isHasLiveTagGameMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null && 3001 == liveMessageEntity.getType();
    }

    @Override
    public void onUserSigExpired() {
        // Clearing the stored signature means the next login sends an empty one, the same state
        // that a failed login leaves.
        Logcat.w(tag, "onUserSigExpired");
        //clear user sig
        SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");
    }

    @Override
    public void onKickedOffline() {
        super.onKickedOffline();
        Logcat.w(tag, "onKickedOffline");
    }

    @Override
    public void onConnectFailed(int code, String error) {
        super.onConnectFailed(code, error);
        Logcat.w(tag, "onConnectFailed");
    }

    @Override
    public void onConnectSuccess() {
        super.onConnectSuccess();
        Logcat.w(tag, "onConnectSuccess");
    }

    public String getChatUserLevelColor(String level) {
        // Maps a level label to a hex color: VIP and 全季 share #ffb72b, and any unlisted label gets
        // #ff953f. level must be non-null, since equals is called on it.
        if (level.equals("VIP") || level.equals("全季")) {
            return "#ffb72b";
        } else if (level.equals("红魔")) {
            return "#ff4e2b";
        } else if (level.equals("枪手")) {
            return "#bd2b44";
        } else if (level.equals("红军")) {
            return "#e10000";
        } else if (level.equals("蓝军")) {
            return "#1b478f";
        } else if (level.equals("蓝月亮")) {
            return "#4c6ef4";
        } else if (level.equals("白百合")) {
            return "#666666";
        } else if (level.equals("太妃糖")) {
            return "#1b99cd";
        } else if (level.equals("狐狸")) {
            return "#f4c944";
        } else {
            return "#ff953f";
        }
    }

    public void sendReplyTxtMessage(String msgContent, MsgReplyRequestEntity msgReplyRequestEntity, String liveChatRoomType) {
        sendReplyMsg(msgContent, msgReplyRequestEntity, liveChatRoomType);
    }

    /**
     * Builds the same payload as createTextMessage and adds the original message's id, user id,
     * nickname and picture to extra. It reuses the request's msgId when that is non-empty instead
     * of generating one. Sending and error handling match sendMessage, with isPrivate meaning room
     * type "1202".
     */
    private void sendReplyMsg(String msgContent, MsgReplyRequestEntity msgReplyRequestEntity, String liveChatRoomType) {
        Logcat.d(tag, "sendMessage groupid-----" + groupid);
        if (TextUtils.isEmpty(getUserInfo())) {
            new LiveIMPresenter(context).start();
            return;
        }

        {
            JSONObject jsonObject = new JSONObject();
            JSONObject extraJsonObject = new JSONObject();
            jsonObject.put("sender_id", getImUserName());
            jsonObject.put("type", liveChatRoomType);
            if (ExpertStudioSession.getInstance().isExpertMode()) {
                jsonObject.put("display_type", 1);
                jsonObject.put("subId", ExpertStudioSession.getInstance().getStreamerId());
            } else {
                jsonObject.put("subId", subGroupId);
            }
            jsonObject.put("text", msgContent);
            //nikeName  为用户昵称
            extraJsonObject.put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            extraJsonObject.put("nick_name", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            extraJsonObject.put("avatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            extraJsonObject.put("user_level", getUserLevel());
            extraJsonObject.put("user_level_plus", getUserLevelPlus());
            extraJsonObject.put("isPkg", getIsPkg());
            extraJsonObject.put("camp", getTeamId());//用户阵营

            extraJsonObject.put("origMsgId", msgReplyRequestEntity.getOrigMsgId());
            extraJsonObject.put("origUserId", msgReplyRequestEntity.getOrigUserId());
            extraJsonObject.put("origNickName", msgReplyRequestEntity.getOrigNickName());
            extraJsonObject.put("origUserPic", msgReplyRequestEntity.getOrigUserPic());
            // getMsgId must be non-null, since isEmpty is called on it.
            if (msgReplyRequestEntity.getMsgId().isEmpty()) {
                try {
                    Random random = new Random();
                    int max = 100000;
                    int min = 0;
                    int s = random.nextInt(max) % (max - min + 1) + min;
                    jsonObject.put("msgId", SSDevice.Dev.md5(System.currentTimeMillis() + s + SSPreference.getInstance().getUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                jsonObject.put("msgId", msgReplyRequestEntity.getMsgId());
            }
            jsonObject.put("extra", extraJsonObject);
            jsonObject.put("version", SSApp.getInstance().getVersion());
            String message = jsonObject.toString();
            Logcat.d(tag + ".sendmessage {}", jsonObject.toString());
            V2TIMMessage mV2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
            V2TIMManager.getMessageManager().sendMessage(mV2TIMMessage, "", groupid, 2,
                    false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            LiveMessageEntity liveMessageEntity = null;
                            try {
                                liveMessageEntity = JSONObject.parseObject(message, LiveMessageEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendMsgOnSuccessForLocal(liveMessageEntity);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logcat.d(tag, "send message failed. code: " + code + " errmsg: " + desc);
                            boolean isPrivate = "1202".equals(liveChatRoomType);
                            if (code == 6013 || code == 6014) {
                                new LiveIMPresenter(context).start();
                            } else if ((code == 6200 || code == 6201) && !isPrivate) {
                                ToastUtil.showShortToast("网络不可用，请检查网络");
                            } else if (code == 20012 || code == 10017) {
                                ToastUtil.showShortToast("您发送的内容包含违法词汇，已被禁言。请尝试稍后发送。");
                            } else if (code == 80001) {
                                ToastUtil.showShortToast("禁止发布谩骂、低俗、政治内容等信息");
                            } else if (code == 10010) {
                                if (mBaseView != null && mBaseView.get() != null && !isPrivate){
                                    mBaseView.get().onRoomOff();
                                }
                            } else if (mBaseView != null && mBaseView.get() != null && !isPrivate) {
                                ToastUtil.showShortToast("发送失败，请稍后重试");
                            }
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
        }
    }

    public void sendTxtMessage(String msgContent, String liveChatRoomType) {
        sendMsg(msgContent, liveChatRoomType);
    }

    public void sendTxtMessage(String msgContent, String liveChatRoomType,int from) {
        // Sends to the static groupid and passes the caller's from value through.
        sendMsg(groupid,msgContent, liveChatRoomType,from);
    }

    private void sendMsg(String msgContent, String liveChatRoomType){
        // A from value of 0 adds no display_type outside expert mode.
        sendMsg(groupid,msgContent,liveChatRoomType,0);
    }

    public void sendMsg(String groupId,String msgContent, String liveChatRoomType,int from) {
        // Like sendMessage, but sends to an explicit group id, and a from value of 2 adds
        // display_type 1 outside expert mode; in expert mode display_type is 1 whatever from is.
        // The send result is also logged under the ChatMsg tag.
        Logcat.d(tag, "sendMessage groupid-----" + groupid + " type: "+liveChatRoomType);
        if (TextUtils.isEmpty(getUserInfo())) {
            new LiveIMPresenter(context).start();
            Logcat.w("ChatMsg","sendMsg failed no user info" + msgContent);
            return;
        }

        {
            JSONObject jsonObject = new JSONObject();
            JSONObject extraJsonObject = new JSONObject();
            jsonObject.put("sender_id", getImUserName());
            jsonObject.put("type", liveChatRoomType);
            if (ExpertStudioSession.getInstance().isExpertMode()) {
                jsonObject.put("display_type", 1);
                jsonObject.put("subId", ExpertStudioSession.getInstance().getStreamerId());
            } else {
                if (from == 2){
                    jsonObject.put("display_type", 1);
                }
                jsonObject.put("subId", subGroupId);
            }
            jsonObject.put("text", msgContent);
            //nikeName  为用户昵称
            extraJsonObject.put("uid", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            extraJsonObject.put("nick_name", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_NICKNAME));
            extraJsonObject.put("avatar", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_PHOTOURL));
            extraJsonObject.put("user_level", getUserLevel());
            extraJsonObject.put("user_level_plus", getUserLevelPlus());
            extraJsonObject.put("isPkg", getIsPkg());
            extraJsonObject.put("camp", getTeamId());//用户阵营
            try {
                Random random = new Random();
                int max = 100000;
                int min = 0;
                int s = random.nextInt(max) % (max - min + 1) + min;
                jsonObject.put("msgId", SSDevice.Dev.md5(System.currentTimeMillis() + s + SSPreference.getInstance().getUserId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            jsonObject.put("extra", extraJsonObject);
            jsonObject.put("version", SSApp.getInstance().getVersion());
            final String message = jsonObject.toString();
            Logcat.d(tag + ".sendmessage {}", jsonObject.toString());
            V2TIMMessage mV2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(message);
            V2TIMManager.getMessageManager().sendMessage(mV2TIMMessage, "", groupId, 2,
                    false, null, new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage v2TIMMessage) {
                            LiveMessageEntity liveMessageEntity = null;
                            try {
                                liveMessageEntity = JSONObject.parseObject(message, LiveMessageEntity.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            sendMsgOnSuccessForLocal(liveMessageEntity);
                            Logcat.w("ChatMsg","sendMsg succeed " + msgContent);
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Logcat.d(tag, "send message failed. code: " + code + " errmsg: " + desc);
                            if (code == 6013 || code == 6014) {
                                new LiveIMPresenter(context).start();
                            } else if ((code == 6200 || code == 6201) && !"1202".equals(liveChatRoomType)) {
                                ToastUtil.showShortToast("网络不可用，请检查网络");
                            } else if (code == 20012 || code == 10017) {
                                ToastUtil.showShortToast("您发送的内容包含违法词汇，已被禁言。请尝试稍后发送。");
                            } else if (code == 80001) {
                                ToastUtil.showShortToast("禁止发布谩骂、低俗、政治内容等信息");
                            } else if (code == 10010) {
                                if (mBaseView != null && mBaseView.get() != null && !"1202".equals(liveChatRoomType)){
                                    mBaseView.get().onRoomOff();
                                }
                            } else if (mBaseView != null && mBaseView.get() != null && !"1202".equals(liveChatRoomType)) {
                                ToastUtil.showShortToast("发送失败，请稍后重试");
                            }
                            Logcat.w("ChatMsg","sendMsg falied " + msgContent + " desc: "+desc);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
        }
    }


    /**
     * Shows a message that the SDK confirmed as sent, because onNewMessage drops this user's own
     * isTextMessage echoes. Type 1202 is not shown on the base view or the listeners. Type 5105
     * skips the base view. Type 5103 skips msgListener and the appended listeners and goes to the
     * interaction-room listener. Type 5098 goes to the fold callbacks. Listeners also get
     * LIMessageDispatcher with the extra true flag.
     */
    private void sendMsgOnSuccessForLocal(LiveMessageEntity liveMessageEntity) {
        if (liveMessageEntity == null){
            return;
        }

        if (!isInteractionMsgFold(liveMessageEntity)) {
            if (1202 != liveMessageEntity.getType()) {
                if (mBaseView != null && mBaseView.get() != null && !isTextMsgL(liveMessageEntity)) {
                    mBaseView.get().setChatMessage(liveMessageEntity, false);
                }
                if (msgListener != null && !isTextMsgP(liveMessageEntity)) {
                    msgListener.setChatMessage(liveMessageEntity, false);
                    LIMessageDispatcher.dispatchLiveMessage(msgListener, liveMessageEntity, true);
                }
                if (!mAppendMsgListener.isEmpty() && !isTextMsgP(liveMessageEntity)) {
                    for (MsgListenser listener : mAppendMsgListener) {
                        if (listener != null) {
                            listener.setChatMessage(liveMessageEntity, false);
                            LIMessageDispatcher.dispatchLiveMessage(listener, liveMessageEntity, true);
                        }
                    }
                }
            }

            if (isTextMsgP(liveMessageEntity)) {  // 互动评论
                if (mILRIMManger != null && mILRIMManger.getILRIMListener() != null) {
                    mILRIMManger.getILRIMListener().setChatMessage(liveMessageEntity, false);
                }
            }

        } else {
            if (mBaseView != null && mBaseView.get() != null) {
                mBaseView.get().setInteracitonMsgFold(liveMessageEntity, false);
            }
            if (msgListener != null) {
                msgListener.setInteractionMsgFold(liveMessageEntity, false);
            }

            if (!mAppendMsgListener.isEmpty()) {
                for (MsgListenser listener : mAppendMsgListener) {
                    if (listener != null) {
                        listener.setInteractionMsgFold(liveMessageEntity, false);
                    }
                }
            }

        }
    }

    public String getTeamId() {

        // Reads the selected team from msgListener; the result is null when there is no listener
        // or no selection, and the outgoing camp key is then left out.
        if (msgListener != null) {
            SelectTeamEntity selectTeamEntity = msgListener.getSelectTeam();
            if (selectTeamEntity != null) {
                return selectTeamEntity.getTeamTeamId();
            }
        }
        return null;
    }

    public String getUserLevelPlus() {
        // Either VIPPLUS or an empty string, sent as user_level_plus.
        return SSPreference.getInstance().isVipPlus() ? "VIPPLUS" : "";
    }

    public String getUserLevel() {
        return SSPreference.getInstance().isVip() ? "VIP" : "";
    }

    public String getIsPkg() {
        return SSPreference.getInstance().getPkg();
    }

    private void showLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        if (msgListener != null) {
            msgListener.showLiveBoxAd(liveMessageEntity);
        }
        if (!mAppendMsgListener.isEmpty()) {
            for (MsgListenser listener : mAppendMsgListener) {
                if (listener != null) {
                    listener.showLiveBoxAd(liveMessageEntity);
                }
            }
        }
    }

    private void showInteractionLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        if (msgListener != null) {
            msgListener.showInteractionLiveBoxAd(liveMessageEntity);
        }
        if (!mAppendMsgListener.isEmpty()) {
            for (MsgListenser listener : mAppendMsgListener) {
                if (listener != null) {
                    listener.showInteractionLiveBoxAd(liveMessageEntity);
                }
            }
        }
    }

    /**
     * Delivers a raw type 1018 payload the same way onNewMessage does, but without the group
     * filter or the dispatcher.
     */
    private void test1018Msg(String text) {
        LiveVideoAdMessageEntity liveVideoAdMessageEntity = null;
        try {
            liveVideoAdMessageEntity = JSONObject.parseObject(text, LiveVideoAdMessageEntity.class);
            liveVideoAdMessageEntity.setMsgType("2");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (liveVideoAdMessageEntity != null) {
            if (msgListener != null) {
                msgListener.setLiveAdMeesageNew(liveVideoAdMessageEntity);
            }
            if (!mAppendMsgListener.isEmpty()) {
                for (MsgListenser listener : mAppendMsgListener) {
                    if (listener != null) {
                        listener.setLiveAdMeesageNew(liveVideoAdMessageEntity);
                    }
                }
            }
        }


    }


    public MsgListenser getMsgListener() {
        return msgListener;
    }

    public void setMsgListener(MsgListenser msgListener) {
        // Replaces the primary listener; the previous one stops getting callbacks from this
        // object.
        this.msgListener = msgListener;
    }

    public void releaseMsgListener(MsgListenser msgListener) {
        // Clears the listener only when the given one is still the current one, so a later
        // setMsgListener is not undone.
        if (this.msgListener == msgListener) {
            this.msgListener = null;
        }
    }

    public void addAppendMsgListener(MsgListenser appendMsgListener){
        mAppendMsgListener.add(appendMsgListener);
    }

    public void removeAppendMsgListner(MsgListenser appendMsgListener){
        mAppendMsgListener.remove(appendMsgListener);
    }

    public void clearImBusEvents() {
        PEImBusManager.getInstance().clearAllEvents();
    }

    public static boolean isRedTextMessage(LiveMessageEntity liveMessageEntity) {
        return liveMessageEntity != null
                && (9101 == liveMessageEntity.getType() || 7101 == liveMessageEntity.getType());
    }

    public boolean isJoinGroupFlag() {
        return joinGroupFlag;
    }

    /**
     * Primary listener: onNewMessage and the send paths call it before the appended ones, and a
     * few types reach only this listener.
     */
    public MsgListenser msgListener;

    /**
     * Callbacks for chat and room events; one instance sits in msgListener and others in the
     * append list.
     */
    public interface MsgListenser {

        /**
         * This class always passes false for isListenedJump.
         */
        void setChatMessage(LiveMessageEntity liveMessageEntity, boolean isListenedJump);

        /**
         * Receives the full history list from getHistoryMessage.
         */
        void setChatMessage(List<LiveMessageEntity> liveMessageEntityList);

        void setInteractionMsgFold(LiveMessageEntity liveMessageEntity, boolean isListenedJump);

        void setLikeOrStepOnMessage(LiveMessageEntity liveMessageEntity);

        void setUpdateScoreMessage(LiveMessageEntity liveMessageEntity);

        void setSameTermGoalsMessage(LiveMessageEntity liveMessageEntity);

        void setUpdateCallMessage(LiveMessageEntity liveMessageEntity);

        void setLiveRedBackMeesage(LiveVideoRedMessageEntity liveVideoRedMessageEntity);

        void setLiveAdMeesage(LiveVideoAdMessageEntity liveVideoAdMessageEntity);

        void setLiveAdMeesageNew(LiveVideoAdMessageEntity liveVideoAdMessageEntity);

        void setSameTimeGameMessage(SameTimeGamesMessageEntity sameTimeGamesMessageEntity);

        void setPushCallAdMessage(PushCallAdMessageEntity pushCallAdMessageEntity);

        void AIEventMessage(AIEventEntity retData);

        void queryWinningResults(LiveMessageEntity liveMessageEntity);

        void jumToLiveH5ByIm(LiveMessageEntity webPageInfo);

        void activeOffline();

        void queryWinningResultsV2(LiveMessageEntity liveMessageEntity);

        void shimSwitchPositive(LiveMessageEntity liveMessageEntity);

        void showWinAwardMsg(LiveMessageEntity liveMessageEntity);

        void delayLivingGoal(LiveMessageEntity liveMessageEntity);

        void showRedRain(LiveMessageEntity liveMessageEntity, RainEntity entity);

        void showLiveRedPacket(LiveMessageEntity liveMessageEntity);

        void showLiveBoxAd(LiveMessageEntity liveMessageEntity);

        void showInteractionLiveBoxAd(LiveMessageEntity liveMessageEntity);

        void imLoginSuccess();

        void onReceiveGift(LiveMessageEntity messageEntity, LiveMessageEntity.TargetMessageBean target_message, LiveMessageEntity.MessageExtra extra);

        SelectTeamEntity getSelectTeam();

        void onReceiveAnswer(ChestEventEntity event);

        void onLiveAnchorsChanged(int status);

        void onNewInteractionEventChanged(String id, LiveMessageEntity message);

        void onInteractionEventChanged(String id, LiveMessageEntity liveMessageEntity);

        void onHumanWaveMsg(LiveMessageEntity message);

        void onEncouragementEvent(LiveMessageEntity message);

        void onCustomBarrageEvent(LiveMessageEntity message);

        void onNamiStreamerStatusMsg(LiveMessageEntity message);

        void onLuckyBagMsg(LiveMessageEntity message);

        void onAnchorPlayStartEndMsg(LiveMessageEntity messageEntity);

        void showCallWinListMsg(LiveMessageEntity liveMessageEntity);

        /**
         * May return null; each join callback checks it before use.
         */
        LIMessageListener getLIMessageListener();

        void showWinningResults(LiveMessageEntity liveMessageEntity);

        void showWinningResultsFullScreen(LiveMessageEntity liveMessageEntity);

        /**
         * Called when a chat message is not given to the base view, either because it is type 5105
         * or because no view is attached.
         */
        void onChatListMessageIntercept();
    }

    /**
     * Posts to the main handler after 50 ms, calls buildDanmuMessage7106 once, then calls
     * buildDanmuMessage9106 every 150 ms for i from 1 to 301 and stops, 302 runs in all. i and j
     * are shared with the other timed helpers, so starting one resets the counters of any that are
     * still running.
     */
    public void testDanmuAll() {
        i = 0;
        j = 0;

        MockTestManager mockTestManager = new MockTestManager();
        Dispatcher.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (i == 0) {
                    mockTestManager.buildDanmuMessage7106(msgListener);
                    Dispatcher.getMainHandler().postDelayed(this, 150);
                } else {
                    mockTestManager.buildDanmuMessage9106(msgListener,i);
                    if (i <= 1200 / 4) {
                        Dispatcher.getMainHandler().postDelayed(this, 150);
                    }
                }
                i++;
            }
        }, 50);
    }

    /**
     * Calls buildLiveMessageSystem every 50 ms for i from 0 to 1501, 1502 calls in all, and stops
     * after the call at i = 1501.
     */
    public void testTxtMessage() {
        i = 0;
        j = 0;

        MockTestManager mockTestManager = new MockTestManager();
        Dispatcher.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (i == 0) {
                    mockTestManager.buildLiveMessageSystem(mBaseView,msgListener);
                    Dispatcher.getMainHandler().postDelayed(this, 50);

                } else {
                    mockTestManager.buildLiveMessageSystem(mBaseView,msgListener);
                    if (i <= 1500) {
                        Dispatcher.getMainHandler().postDelayed(this, 50);
                    }
                }
                i++;
            }
        }, 50);
    }

    /**
     * Passes the same built message 1001 times (i from 0 to 1000) through onNewMessage with the
     * current groupid, so the group filter lets each one through.
     */
    public void testMessage(){

        MockTestManager mockTestManager = new MockTestManager();
        LiveMessageEntity liveMessageEntity = mockTestManager.buildMessage();
        for (int i = 0 ; i <=1000; i++){

            onNewMessage("",groupid,null, JSON.toJSONString(liveMessageEntity));
        }
    }

    /**
     * Requires setILRIMManger to have run first; the cart message goes straight to that manager.
     */
    public void testShoppingCart(){
        MockTestManager mockTestManager = new MockTestManager();
        LiveMessageEntity liveMessageEntity = JSON.parseObject(mockTestManager.getILRShoppingCart(), LiveMessageEntity.class);
        mILRIMManger.onNewMessage("",groupid,null,JSON.toJSONString(liveMessageEntity));
    }

    /**
     * Step counters shared by the timed helpers; j is reset but never read.
     */
    int i = 0;
    int j = 0;

    /**
     * Every 150 ms, calls buildLiveMessage2010 at i = 0 and at each multiple of 7, and calls
     * buildLiveMessage2001 at each i from 1 to 301.
     */
    public void testLiveMessage() {
        i = 0;
        j = 0;

        MockTestManager mockTestManager = new MockTestManager();
        Dispatcher.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (i == 0) {
                    mockTestManager.buildLiveMessage2010(msgListener,i);
                    Dispatcher.getMainHandler().postDelayed(this, 150);

                } else {
                    if ( i % 7 == 0) {
                        mockTestManager.buildLiveMessage2010(msgListener,i);
                    }
                    mockTestManager.buildLiveMessage2001(msgListener,i);
                    if (i <= 1200 / 4) {
                        Dispatcher.getMainHandler().postDelayed(this, 150);
                    }
                }
                i++;
            }
        }, 50);

    }

    /**
     * Feeds the built box messages straight to both box-ad routes, bypassing onNewMessage.
     */
    public void testLiveBox(){
        MockTestManager mockTestManager = new MockTestManager();
        LiveMessageEntity liveMessageEntity = mockTestManager.buildLiveBoxMsg();
        showLiveBoxAd(liveMessageEntity);
        showInteractionLiveBoxAd(mockTestManager.buildILRLiveBoxMsg());
    }

    public void test1018() {
        MockTestManager mockTestManager = new MockTestManager();
        test1018Msg(mockTestManager.build1018Msg());
    }

    /**
     * Calls buildTopComingMessage and hands the result to the interaction-room listener once a
     * second for i from 0 to 7, eight calls in all; without that listener the messages are built
     * but not delivered.
     */
    public void testComingMessage() {
        i = 0;
        j = 0;

        MockTestManager mockTestManager = new MockTestManager();
        Dispatcher.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                LiveMessageEntity liveMessageEntity = mockTestManager.buildTopComingMessage(msgListener,i);
                if (mILRIMManger != null && mILRIMManger.getILRIMListener() != null){

                    mILRIMManger.getILRIMListener().onNewComingEnterRoom(liveMessageEntity);
                }
                if (i <= 6) {
                    Dispatcher.getMainHandler().postDelayed(this, 1000);
                }
                i++;
            }
        }, 50);
    }

    /**
     * Runs the payload through onNewMessage with the group id red_<matchId>_app, so it is handled
     * only when that equals the current groupid; the other match-id helpers below follow the same
     * rule.
     */
    public void testMarquee(String matchId) {
        MockTestManager mockTestManager = new MockTestManager();
        onNewMessage("", "red_" + matchId + "_app", null, mockTestManager.getMarqueeTestData());
    }

    public void testInteraction(String matchId) {
        MockTestManager mockTestManager = new MockTestManager();
        onNewMessage("", "red_" + matchId + "_app", null, mockTestManager.getInteractionTestData());
    }

    public void testH5(String matchId) {
        MockTestManager mockTestManager = new MockTestManager();
        onNewMessage("", "red_" + matchId + "_app", null, mockTestManager.getH5TestData());
    }

    public void testIMBus() {
        new MockTestManager();
    }


    public void testIMBus8001() {
        new MockTestManager();
    }

    public void testIMBus8003() {
        new MockTestManager();
    }

    public void testIMBus2024(String matchId) {
        MockTestManager mockTestManager = new MockTestManager();
        onNewMessage("", "red_" + matchId + "_app", null, mockTestManager.get2024());
    }

    public void testIM2601(String matchId) {
        MockTestManager mockTestManager = new MockTestManager();
        onNewMessage("", "red_" + matchId + "_app", null, mockTestManager.get2601());
    }

    public void testIM2605(String matchId) {
        MockTestManager mockTestManager = new MockTestManager();
        onNewMessage("", "red_" + matchId + "_app", null, mockTestManager.get2605());
    }

    public void test7109(){
        MockTestManager mockTestManager = new MockTestManager();
        onNewMessage("", "", null, mockTestManager.get7109());
    }

    public void initStorage(int sdkAppId, String userSig, String identifier) {
    }

    /**
     * Room and join callbacks reached through MsgListenser.getLIMessageListener; through that
     * getter this class calls only the two join callbacks.
     */
    public interface LIMessageListener {

        void onJoinGroupSucceed();

        void onJoinGroupError();

        void onNewComingEnterRoom(LiveMessageEntity liveMessageEntity);

        void onReceiveGifts(LiveMessageEntity liveMessageEntity);

        void onLiveStatusChanged(String status, String log);

        void onNewLiveActivity(String status,
                               LiveInteractionRoomInoEntity.RetDataDTO.CardDTO card);

        void onScoreChanged(String status, String teamType, String teamId);

        void onMatchStateChanged(String status, String matchId, String log);

        void onVVChanged(String status, String vv);

        void setLIChatMessage(LiveMessageEntity liveMessageEntity, boolean isListenedJump);
    }

}
