/*
 * Keeps one shared instance that connects to Tencent IM through TIMManager and registers itself as
 * message, connection and user-status listener. loginIM runs init, which reads the app id from
 * preferences, then logs in with the stored user signature; joinGroup applies to join a group and
 * looks up its conversation. Login and join failures with listed codes retry a bounded number of
 * times, and groupid carries a group to rejoin across a re-login. Incoming text elements are
 * parsed as LiveVideoRedMessageEntity JSON.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.LiveIMPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveView;
import com.ixsatro.mobile.video.matchvideomodule.live.module.LiveVideoRedMessageEntity;
import com.tencent.TIMCallBack;
import com.tencent.TIMConnListener;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.tencent.TIMUserStatusListener;

import java.util.List;

public class LiveRedIMManager implements TIMMessageListener, TIMConnListener, TIMUserStatusListener {
	public TIMManager tiMManager;
	private static final String tag = "LiveRedIMManager";
	private static LiveRedIMManager instance;
	private int SDKAPPID = 0;//腾讯IM的APPID，配置中有值时以配置为准
	Context context;
	private String imUserName;
	private MatchLiveView mBaseView;
	public TIMConversation timConversation;
	private static final int MESSAGE_TYPE_RED_PECKET = 1007;

	/**
	 * Created lazily on first call; destory clears the reference so the next call builds a new
	 * instance.
	 */
	public static LiveRedIMManager getInstance() {
		if (instance == null) {
			instance = new LiveRedIMManager();
		}
		return instance;
	}

	
	public void destory() {
		instance = null;
	}

	public LiveRedIMManager() {
		// tiMManager is always unset at this point, so each instance takes the shared TIMManager
		// instance.
		if(tiMManager == null){
			tiMManager = TIMManager.getInstance();
		}
	}
	public String getImUserName() {
		return imUserName;
	}

	public void setImUserName(String imUserName) {
		this.imUserName = imUserName;
	}
	public void init(Context context){
		// A null context changes nothing; loginIM calls this on every login, so the listener
		// registrations and SDK init run again each time.
		if(context != null){
			this.context=context;
			tiMManager.addMessageListener(this);
			tiMManager.setConnectionListener(this);
			tiMManager.setUserStatusListener(this);
			tiMManager.init(this.context);
			// SDKAPPID stays 0 unless the preference holds a value; a non-numeric value makes
			// Integer.valueOf throw NumberFormatException out of init.
			String appid=SSPreference.getInstance().getString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION);
			if (!TextUtils.isEmpty(appid))
				SDKAPPID=Integer.valueOf(appid);

		}
	}

	public void loginIM(final Context context, String userId) {
		init(context);
		TIMUser user = new TIMUser();
		user.setIdentifier(userId);
		Logcat.d("LiveRedIMManagerusername",userId);
		// The user signature comes from preferences and may be empty after onUserSigExpired or a
		// failed login cleared it.
		tiMManager.login(SDKAPPID, user, SSPreference.getInstance().getString(SSPreference.PrefID.IM_USERSIG), new TIMCallBack() {
			@Override
			public void onSuccess() {//登录SDK成功
				Logcat.d(tag, "登录SDK成功");
				// Success resets the retry count and rejoins a group whose failed join led to this
				// login.
				loginFailCount=1;
				if (!TextUtils.isEmpty(groupid))
				joinGroup(groupid);
			}

			@Override
			public void onError(int code, String desc) {//登录SDK失败
				Logcat.d(tag, "tencentLive loginIm error code" + code);
				// For these codes the stored signature is cleared and a LiveIMPresenter started
				// while loginFailCount is at most 4: counts 1 to 4 start four in a row, and the
				// fifth failure resets to 1 without starting one. Other codes are only logged.
				if (code == 6013 || code == 6014 || code == 70001
						|| code == 70002 || code == 70003 || code == 70004
						|| code == 70005 || code == 70006 || code == 70007
						|| code == 70008 || code == 70009 || code == 70010
						|| code == 70013 || code == 70014 || code == 70052) {
					SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");
					if (loginFailCount <=4) {
						new LiveIMPresenter(context).start();
						loginFailCount++;
					}else {
						loginFailCount=1;
					}
				}
				Logcat.d(tag, "登录SDK失败code" + code);

			}
		});
	}
	public void logoutIm() {
		tiMManager.logout(new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				Logcat.d(tag, "logout failed. code: " + code + " errmsg: " + desc);
			}
			@Override
			public void onSuccess() {
				Logcat.d(tag, "退出聊天室成功");
			}
		});
	}
	public String getUserInfo() {
		return tiMManager.getLoginUser();
	}

	private void getTimConversation(String groupId){
		timConversation = tiMManager.getConversation(
				TIMConversationType.Group,    //会话类型：群组
				groupId);
		Logcat.d(tag,"群组id"+groupId);

	}
	int loginFailCount=1;
	String groupid;
	int failCount=1;
	public void joinGroup(final String groupId){

		// The conversation is looked up right after this call, not in the callback, so
		// timConversation is set even if the join fails.
		TIMGroupManager.getInstance().applyJoinGroup(groupId, "", new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				//错误码code和错误描述desc，可用于定位请求失败原因
				if (code == 6013 || code == 6014 ) {
                    // The group is kept in groupid and loginIM retried with the stored context and
                    // imUserName up to four times before failCount resets; init and setImUserName
                    // must therefore have run first.
                    groupid=groupId;

					if (failCount <=4) {
						loginIM(context,imUserName);
						failCount++;
					}else {
						failCount=1;
					}
					Logcat.e(tag, "加入群组失败code" + code+"mesc"+desc+"failCount---"+failCount);

				}
			}

			@Override
			public void onSuccess() {
			    failCount = 1;
				Logcat.e(tag, "加入群组成功");
				// Clearing groupid stops the next login success from joining again.
				groupid = "";

			}
		});

		getTimConversation(groupId);

	}

	public void quitGroup(final String groupId) {
		// Leaving a group only logs the result; timConversation is not cleared.
		TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
			@Override
			public void onError(int code, String desc) {
				Logcat.d(tag, "退出群组失败");
			}

			@Override
			public void onSuccess() {
				Logcat.d(tag, "退出群组成功");
			}
		});
	}


	@Override
	public boolean onNewMessages(List<TIMMessage> list) {
		Logcat.d(tag, "有收到新消息" + list.size() + "条");

		// Every element of every message is checked; only text elements are parsed, and a text
		// that throws JSONException is logged and skipped while the loop continues.
		for (int i = 0; i < list.size(); i++) {
			TIMMessage msg = list.get(i);

			for (int j = 0; j < msg.getElementCount(); ++j) {
				TIMElem elem = msg.getElement(j);
				TIMElemType elemType = elem.getType();
				if (elemType == TIMElemType.Text) {
					TIMTextElem textElem = (TIMTextElem) elem;
					String mesg = textElem.getText();

					try {
						LiveVideoRedMessageEntity entity = JSONObject.parseObject(mesg, LiveVideoRedMessageEntity.class);
						Logcat.d(tag, "有收到新消息 mesg----" + mesg);

					} catch (JSONException e) {
						e.printStackTrace();
						Logcat.d(tag, "don't parser message");

					}



				} else if (elemType == TIMElemType.Image) {

				} else if (elemType == TIMElemType.Custom) {

				}
			}
		}
		return false;
	}

	@Override
	public void onForceOffline() {
		//被其他终端踢下线
	}

	/**
	 * Clears the stored signature so the next loginIM sends an empty one.
	 */
	@Override
	public void onUserSigExpired() {
		//userSig 过期，清除后需重新登录
		SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");
	}

	@Override
	public void onConnected() {
		Logcat.d(tag, "connected聊天室网络链接成功");
	}

	@Override
	public void onDisconnected(int code, String desc) {
		Logcat.d(tag, "disconnected聊天室网络链接断开");
	}

	@Override
	public void onWifiNeedAuth(String s) {

	}
}
