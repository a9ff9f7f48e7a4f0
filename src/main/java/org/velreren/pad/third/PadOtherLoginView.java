/*
 * Shows a horizontal row of alternative login channels on a pad login screen and routes a tap on
 * any of them to the right login flow. After construction, setType must be called: it stores the
 * presenter and page name, builds mDataList from a stored JSON array of channel names, and gives
 * the adapter a list that may be folded. Taps come back through onClickItem. The fold cell expands
 * the row; any other item first passes a fast-click guard and the protocol-agreement check, and
 * then clickDirect sends it to the presenter, a helper, or the app-authorization flow. The
 * app-authorization flow either logs in directly with an interflow token or opens
 * InterflowActivity, and both outcomes finish the host activity.
 */
package org.velreren.pad.third;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.interflow.InterflowSdk;
import com.iqiyi.passportsdk.interflow.callback.AuthUserInfoBundleCallback;
import com.iqiyi.passportsdk.interflow.core.CallerInfo;
import com.iqiyi.passportsdk.interflow.safe.SignChecker;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.thirdparty.ThirdLoginContract;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PassportLog;
import com.iqiyi.passportsdk.utils.PassportSpUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.biztrace.PBLoginStatistics;
import com.iqiyi.psdk.base.login.PBLoginFlow;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.adapter.LiteItemDecoration;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.lite.BottomThirdLoginMethod;
import com.iqiyi.pui.lite.LiteOtherLoginAdapter;
import com.iqiyi.pui.login.finger.FingerLoginHelper;
import com.iqiyi.pui.util.PsdkClickUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.base.PBActivity;
import org.velreren.android.video.ui.account.interflow.InterflowActivity;
import org.velreren.android.video.ui.account.util.PassportHelper;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.pad.DialogLoginActivity;

import psdk.view.PCheckBox;
import psdk.v.PRL;

public class PadOtherLoginView extends PRL implements LiteOtherLoginAdapter.onClickItemListener {

	public static final String TAG = "PadOtherLoginView-->";
	private RecyclerView otherLoginRv;
	private PadOtherLoginAdapter otherLoginAdapter;
	/**
	 * Ordered keys of every available channel. The list is only ever appended to and never
	 * cleared, so calling setType a second time adds the channels again.
	 */
	private final List<String> mDataList = new ArrayList<>();
	private ThirdLoginContract.Presenter mPresenter;
	/**
	 * Stays null when the inflating context is not a PBActivity.
	 */
	private PBActivity mActivity;
	/**
	 * Page name sent with pingbacks and the protocol dialog until setType replaces it.
	 */
	private String rPage = "login_page";

	/**
	 * Only onClickFold changes this value, and only from 0 to 1, so once the row is expanded it
	 * never folds again.
	 */
	private int foldType = 0; //0 折叠，1 展开

	public PadOtherLoginView(Context context) {
		super(context);
		init(context);
	}

	public PadOtherLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PadOtherLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * mActivity is captured before the adapter is built because the adapter receives it in its
	 * constructor.
	 */
	private void init(Context context) {
		if (context instanceof PBActivity) {
			mActivity = (PBActivity) context;
		}
		LayoutInflater.from(context).inflate(R.layout.pad_bottom_other_login_layout_rv, this);
		otherLoginRv = (RecyclerView) findViewById(R.id.psdk_lite_other_login_rv);
		// The layout manager catches IndexOutOfBoundsException during layout and logs it, so a bad
		// index in a layout pass does not crash the row.
		LinearLayoutManager manager = new LinearLayoutManager(context){
			@Override
			public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
				try{
					super.onLayoutChildren(recycler, state);
				}catch (IndexOutOfBoundsException e){
					ExceptionUtils.printStackTrace(e);
				}

			}
		};
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		otherLoginRv.setLayoutManager(manager);
		otherLoginAdapter = new PadOtherLoginAdapter(mActivity,this);
		otherLoginRv.setAdapter(otherLoginAdapter);
		// Adds 14dp of spacing between cells.
		LiteItemDecoration decoration = new LiteItemDecoration(PBUtils.dip2px(14));
		otherLoginRv.addItemDecoration(decoration);
	}

	/**
	 * Must run before any channel tap, because mPresenter stays null until this call and several
	 * clickDirect branches call it.
	 */
	public void setType(ThirdLoginContract.Presenter presenter, String rpage) {
		this.mPresenter = presenter;
		this.rPage = rpage;
		addLoginChannel();
		updateAdapterItems();
	}

	/**
	 * Only DialogLoginActivity supplies the agreement checkbox. For any other host this returns
	 * null, and the null is passed on as is to initCheckBoxInfo and to the bubble.
	 */
	private PCheckBox getCheckBoxView() {
		if (mActivity instanceof DialogLoginActivity) {
			return ((DialogLoginActivity) mActivity).getCheckBoxView();
		}
		return null;
	}

	/**
	 * Each entry of the stored JSON array is mapped through addLoginType. If parsing fails, the
	 * default channel set is appended instead.
	 */
	private void addLoginChannel() {
		String loginTypes = PassportSpUtils.getThirdLoginMsg();
		try {
			JSONArray loginTypeArray = new JSONArray(loginTypes);
			for (int i = 0; i < loginTypeArray.length(); i++) {
				String type = loginTypeArray.getString(i);
				addLoginType(type, mDataList);
			}
		} catch (JSONException e) {
			PBExceptionUtils.printStackTrace(e);
			BottomThirdLoginMethod.addLoginChannelDefault(mActivity, mDataList,false);
		}
	}

	private void checkAddFinger() {
		if (FingerLoginHelper.matchFingerLoginWithoutCheckShow(mActivity)) {
			mDataList.add("PSDK_FINGER");
		}
	}

	/**
	 * Turns configuration names into item keys through the checkAdd helpers, and each helper
	 * decides whether anything is appended. The keys differ from the names; for example,
	 * "biometrics" becomes PSDK_FINGER. Empty and unknown names add nothing.
	 */
	private void addLoginType(String loginType, List<String> loginList) {
		if (PBUtils.isEmpty(loginType)) {
			return;
		}
		switch (loginType) {
			case "qq":
				BottomThirdLoginMethod.checkAddQQ(mActivity, loginList);
				break;
			case "wechat":
				BottomThirdLoginMethod.checkAddWx(mActivity, loginList);
				break;
			case "weibo":
				BottomThirdLoginMethod.checkAddSina(mActivity, loginList);
				break;
			case "baidu":
				BottomThirdLoginMethod.checkAddBaidu(loginList);
				break;
			case "biometrics":
				checkAddFinger();
				break;
			case "iqiyi":
				BottomThirdLoginMethod.checkAddAppLoginType(mActivity,loginList);
				break;
			case "douyin":
				BottomThirdLoginMethod.checkAddDouYinLogin(mActivity,loginList);
				break;
			default:
				break;
		}
	}

	/**
	 * Example: with the row folded and 7 channels, subList(0, 4) takes indices 0 to 3, and the
	 * fold cell makes 5 cells in total. With exactly 5 channels, all of them are shown.
	 */
	private void updateAdapterItems() {
		List<String> showList = new ArrayList<>();
		if (foldType == 0 && mDataList.size() > 5) {
			showList.addAll(mDataList.subList(0, 4));
			showList.add("LITE_FOLD_ITEM");
		} else {
			showList.addAll(mDataList);
		}
		addItemEntity(showList);
	}

	/**
	 * An empty list returns early, so the adapter is never given items when no channel was added.
	 * Cell type 2 marks the fold cell and type 1 marks a channel.
	 */
	private void addItemEntity(List<String> items) {
		if (items == null || items.size() == 0) {
			return;
		}
		List<LiteOtherLoginAdapter.ItemEntity> list = new ArrayList<>();
		for (String item : items) {
			if ("LITE_FOLD_ITEM".equals(item)) {
				list.add(new LiteOtherLoginAdapter.ItemEntity(item, 2));
			} else {
				list.add(new LiteOtherLoginAdapter.ItemEntity(item, 1));
			}
		}
		otherLoginAdapter.setLoginTypes(list);
	}

    @Override
    public void onClickItem(String item) {
		// The fold cell skips the fast-click guard and the protocol check.
		if ("LITE_FOLD_ITEM".equals(item)) {
			onClickFold();
		} else {
			if (PsdkClickUtils.isFastClick()) {
				PassportLog.d(TAG, "click so fast, so return");
				return;
			}
			if (!PBLoginFlow.get().isSelectProtocol()) {
				// The checkbox is set up and the pingback is sent before the dialog appears, so a
				// tap is recorded even if the user then declines the protocol.
				BottomThirdLoginMethod.initCheckBoxInfo(getCheckBoxView());
			}
			sendClickLoginItemPingBack(item);
			if (!PBLoginFlow.get().isSelectProtocol()) {
				showLoginProtocolDialog(item);
			} else {
				clickDirect(item);
			}
		}
	}

	/**
	 * The first listener handles a decline: it shows a bubble next to the checkbox and logs the
	 * cancel. The second handles agreement: it ticks the checkbox and sets the protocol flag, so
	 * later taps skip this dialog, and then continues with the tapped item.
	 */
	private void showLoginProtocolDialog(String item) {
		ConfirmDialog.showProtocolDialog(mActivity, mActivity.getString(R.string.psdk_default_protocol), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PToast.showBubble(mActivity, getCheckBoxView(), R.string.psdk_not_select_protocol_info);
				PBPingback.click("cancel_quick_login", "Passport", mActivity.getRpage());
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PCheckBox checkboxView = getCheckBoxView();
				if (checkboxView != null) {
					checkboxView.setChecked(true);
				}
				PBPingback.click("agree_quick_login", "Passport", mActivity.getRpage());
				PBLoginFlow.get().setSelectProtocol(true);
				clickDirect(item);
			}
		}, rPage, R.string.psdk_lite_login_protocol_dialog_agree);
	}

	/**
	 * Any key not listed here, including PSDK_DOU_YIN and app-authorization keys, is reported with
	 * the default button type.
	 */
	private void sendClickLoginItemPingBack(String item) {
		String btype;
		switch (item) {
			case "PSDK_WECHAT":
				btype = "wx_login";
				break;
			case "PSDK_QQ":
				btype = "qq_login";
				break;
			case "PSDK_SINA":
				btype = "sina_login";
				break;
			case "PSDK_BAIDU":
				btype = "baidu_login";
				break;
			case "PSDK_FINGER":
				btype = "finger_login";
				break;
			case "PSDK_QR":
				btype = "qr_login";
				break;
			default:
				btype = "iqauth_login";
				break;
		}
		PBPingback.clickL(btype, "Passport", rPage);
	}

	/**
	 * Clears the stored re-login type before dispatching. Any key not matched here is treated as
	 * an app-authorization key.
	 */
	public void clickDirect(String item) {
		PBSpUtil.setCurReLoginType("");
		switch (item) {
			case "PSDK_SINA":
				onClickSina();
				break;
			case "PSDK_WECHAT":
				onClickWx();
				break;
			case "PSDK_QQ":
				onClickQQ();
				break;
			case "PSDK_BAIDU":
				onClickBaidu();
				break;
			case "PSDK_FINGER":
				onclickFinger();
				break;
			case "PSDK_DOU_YIN":
				onClickDouYin();
				break;
			default:
				onClickAppAuth(item,mActivity);
				break;
		}
	}

    /**
     * Needs setType to have run first, as do the other presenter-backed handlers below.
     */
    public void onClickDouYin(){
		mPresenter.doDouYinLogin(mActivity);
	}

	public void onClickWx() {
		PBLog.d(TAG, "onClickWx");
		mPresenter.doWeixinLogin(mActivity);
	}

	public void onClickQQ() {
		PBLog.d(TAG, "onClickQQ");
		mPresenter.doQQSdkLogin(mActivity);
	}

	public void onClickSina() {
		PBLog.d(TAG, "onClickSina");
		mPresenter.doSinaWeiboSdkLogin(mActivity);
	}

	/**
	 * Opens the account activity with mode 6 instead of calling the presenter.
	 * setCallCancel(false) is called before the host activity finishes.
	 */
	private void onClickBaidu() {
		PBLog.d(TAG, "onClickBaidu");
		PBLoginFlow.get().setCallCancel(false);
		PassportHelper.toAccountActivity(mActivity, 6);
		mActivity.finish();
	}

	private void onclickFinger() {
		PBLog.d(TAG, "onclickFinger");
		PadFingerLoginHelper.requestFingerLoginDirectWithoutCheckHasShow(mActivity, true);
	}

	/**
	 * The scroll is posted with a 200 ms delay so that it runs after the adapter has the full
	 * list, bringing the last channel into view.
	 */
	private void onClickFold() {
		PBLog.d(TAG, "onClickFold");
		if (foldType == 0) {
			PBPingback.clickL("more_login", "Passport", rPage);
			foldType = 1;
			updateAdapterItems();
			otherLoginRv.postDelayed(new Runnable() {
				@Override
				public void run() {
					otherLoginRv.scrollToPosition(mDataList.size() - 1);
				}
			}, 200);
		}
	}

	/**
	 * Does nothing when the type is empty or missing from SignChecker.getAuthLists(). Otherwise it
	 * asks for the user info and chooses a path. Logged in, with the caller's agentType absent
	 * from the saved types and KEY_NEED_IQIYI_AUTH true or missing: the auth activity opens.
	 * Logged in with no agentType on the caller: isAccreditApp stays true and login is direct. Not
	 * logged in, or the lookup fails: the auth activity opens.
	 */
	public void onClickAppAuth(final String type, final PBActivity activity) {
		PBLog.d(TAG, "onClickAppAuth : " + type);
		if (!PBUtils.isEmpty(type) && SignChecker.getAuthLists().containsKey(type)) {
			InterflowSdk.getIqiyiUserInfo(new AuthUserInfoBundleCallback() {
				@Override
				public void onGetUserInfo(Bundle info) {
					boolean isLogin = info.getBoolean("KEY_INFO_ISLOGIN");
					//是否需要显示奇艺授权页
					boolean needIqiyiAuth = info.getBoolean("KEY_NEED_IQIYI_AUTH", true);
					if (isLogin) {
						CallerInfo callerInfo = SignChecker.getAuthLists().get(type);
						//判断agentType
						boolean isAccreditApp = true;
						// Slot 2 is the same slot that doAppAuthLoginDirect writes to after a
						// successful login.
						String savedAgentType = PBSpUtil.getAuthAgentType(2);
						if (callerInfo != null && !PBUtils.isEmpty(callerInfo.agentType)) {
							isAccreditApp = PBUtils.isContainsAgentType(savedAgentType, callerInfo.agentType);
						}
						//判断奇艺的agentType
						if (!isAccreditApp && needIqiyiAuth) {
							startAuthActivity(activity);
						} else {
							doAppAuthLoginDirect(activity);
						}


					} else {
						startAuthActivity(activity);
					}
				}

				@Override
				public void onFail() {
					startAuthActivity(activity);
				}
			});
		}
	}


	/**
	 * The loading bar is shown before the token request and dismissed on both outcomes. On failure
	 * the screen stays open with a toast.
	 */
	private void doAppAuthLoginDirect(final PBActivity activity) {
		if (activity == null) {
			return;
		}
		activity.showLoginLoadingBar(activity.getString(R.string.psdk_loading_login));
		PBLoginStatistics.sendLoginStartPingbackNew("appAuthInner", "appauth");
		InterflowSdk.getInterflowToken(new ICallback() {
			@Override
			public void onSuccess(Object result) {
				PBPingback.sendPingBackWithVipDay("pssdkhf-iqauthscs");
				activity.dismissLoadingBar();
				//发送share登录成功广播
				Intent loginSuccess = new Intent("BRORDCAST_INTERFLOW_LOGIN_SUCCESS");
				LocalBroadcastManager.getInstance(activity).sendBroadcast(loginSuccess);
				PToast.toast(activity, R.string.psdk_login_success);
				PBUserBehavior.setLastLoginWay("login_last_by_auth");
				PBUserBehavior.setLastAuthLoginApp(PBLoginFlow.get().getPkgName());
				//记录agentType
				CallerInfo callerInfo = SignChecker.getAuthLists().get(PBLoginFlow.get().getPkgName());
				if (callerInfo != null) {
					PBSpUtil.saveAuthAgentType(callerInfo.agentType, 2);
				}
				doUnderTakeAndFinishActivity();
			}

			@Override
			public void onFailed(Object result) {
				activity.dismissLoadingBar();
				PToast.toast(activity, R.string.psdk_login_failure);
				PBLoginStatistics.sendLoginFailedPingbackNew("appAuthInner");
			}
		});
	}

	/**
	 * 分发登录成功后事件，app关闭当前activity。
	 */
	public void doUnderTakeAndFinishActivity() {
		// The undertake step runs only when enabled. Jump data is always reset, and finish is
		// skipped when the activity is null or already finishing.
		if (PBUtils.isUndertakeAfterLogin()) {
			PB.client().sdkLogin().doUnderTakeAfterLogin(mActivity, PBLoginFlow.get().getS2(), PBLoginFlow.get().getS3());
		}
		PBLoginFlow.get().resetJumpData();
		if (mActivity != null && !mActivity.isFinishing()) {
			mActivity.finish();
		}
	}

	/**
	 * Copies S2, S3 and S4 from LoginFlow into the bundle as rpage, block and rseat, starts
	 * InterflowActivity, and then finishes the caller. activity must not be null.
	 */
	private void startAuthActivity(PBActivity activity) {
		Bundle bundle = new Bundle();
		LoginFlow flow = LoginFlow.get();
		bundle.putString("rpage", flow.getS2());
		bundle.putString("block", flow.getS3());
		bundle.putString("rseat", flow.getS4());
		bundle.putBoolean("key_landscape", activity.isLandscapeMode());
		bundle.putBoolean("KEY_SHOW_AUTH_PAGE", false);
		bundle.putBoolean("KEY_NO_SEARCH_ACCREDIT_APP", true);
		bundle.putBoolean("KEY_LOGIN_FROM_PAD_NEW_PAGE", true);
		bundle.putInt("KEY_CHANGE_UI_DARK_LIGHT", activity.getCustomUi());
		bundle.putBoolean("KEY_GUIDE_LOGIN_BY_TRANS_PAGE", activity.isTransUi());
		InterflowActivity.start(activity,bundle,null);
		PBLoginFlow.get().setCallCancel(false);
		activity.finish();
	}
}
