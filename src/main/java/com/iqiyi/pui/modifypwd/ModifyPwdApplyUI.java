/*
 * Screen that takes a new password twice, shows its strength while the user types, and sends it
 * through one of three RegisterManager calls. Which call is used depends on the inspection flag
 * and page action. The phone, area code, email, masked phone, page action and flags come from the
 * activity's transform data on first creation, or from saved state after recreation, and
 * onSaveInstanceState writes them back under the same keys. All three requests share the callback
 * field. On success it navigates according to where the password change was started. A
 * slide-verification reply launches a slider whose result returns through onActivityResult into
 * checkCaptcha. Certain error codes redirect to the inspection, forbidden or entrance pages.
 */
package com.iqiyi.pui.modifypwd;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.pui.util.RequestTypeMapper;
import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.PassportApi;
import com.iqiyi.passportsdk.bean.CheckEnvResult;
import com.iqiyi.passportsdk.bean.VerifyCenterInitResult;
import com.iqiyi.passportsdk.external.http.ICallback;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.register.SlideRequestCallback;
import com.iqiyi.passportsdk.utils.FontUtils;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PBUtil;
import com.iqiyi.psdk.base.login.PBLoginMgr;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.inspection.PhoneSafetyInspectionUI;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * 修改密码
 */
public class ModifyPwdApplyUI extends AbsModifyPwdUI {
	/**
	 * Tag returned by getPageTag to identify this page.
	 */
	public static final String PAGE_TAG = "ModifyPwdApplyUI";

	/**
	 * Request code given to the slider in onSlideVerification; onActivityResult only reacts to
	 * results carrying this code.
	 */
	public static final int REQUEST_CODE_MODIFY_PWD = 2;

	private View registerStrengthLayout = null;// 密码强度布局
	/**
	 * Each flag is set by its field's TextWatcher, and the submit button is enabled only while
	 * both are true.
	 */
	private boolean isEt1Valid, isEt2Valid;

	private EditText et_passwd , et_passwd2;
	private TextView tv_submit, tv_pwd_level_low_tip, tv_pwd_hint;
	private String mPhoneNum, mPhoneAreaCode, mEmail, mSecurePhoneNum;
	private ImageView img_delete_t, img_delete_b;
	/**
	 * In the inspection flow, 11 selects chpasswd and 8 selects findPassport; the same values pick
	 * UI_ACTION 200 or 201 for the inspection page.
	 */
	private int mPageAction;
	private boolean isInspectFlow;
	private boolean isFromMobileVerify;

	/**
	 * Last result of judgePasswdStrength for the first field; 1 shows the low-strength tip, and
	 * after success 1, 2 or 3 picks the pingback, any other value sends an empty one.
	 */
	private int strength = 0;

	@Override
	protected int getContentLayoutId() {
		return R.layout.psdk_modifypwd_apply;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.includeView = view;

		// Saved state wins over transform data, so a recreated page keeps the values written in
		// onSaveInstanceState instead of re-reading the activity.
		if (savedInstanceState != null) {
			isInspectFlow = savedInstanceState.getBoolean("KEY_INSPECT_FLAG");
			mPhoneNum = savedInstanceState.getString("phoneNumber");
        	mPhoneAreaCode = savedInstanceState.getString("areaCode");
        	mPageAction = savedInstanceState.getInt("page_action_vcode");
			mEmail = savedInstanceState.getString("email");
			mSecurePhoneNum = savedInstanceState.getString("psdk_hidden_phoneNum");
			isFromMobileVerify = savedInstanceState.getBoolean("is_from_mobile_verify");
		} else {
			getTransformData();
		}
		// Views must be bound before setListener, because the watchers and click handlers
		// dereference these fields.
		findViews();
		setListener();
		PassportHelper.showSoftKeyboard(et_passwd, mActivity);

		onUICreated();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys must stay identical to those read in onViewCreated and getTransformData, or
		// restored pages lose their flow data.
		outState.putBoolean("KEY_INSPECT_FLAG", isInspectFlow);
		outState.putString("phoneNumber", mPhoneNum);
	    outState.putString("areaCode", mPhoneAreaCode);
	    outState.putInt("page_action_vcode", mPageAction);
		outState.putString("email", mEmail);
		outState.putString("psdk_hidden_phoneNum", mSecurePhoneNum);
		outState.putBoolean("is_from_mobile_verify", isFromMobileVerify);
	}
	
	private void getTransformData() {
		Object object = mActivity.getTransformData();
		// If the data is not a Bundle, the fields keep their defaults (null strings, 0, false), so
		// the inspection flag is off and submit goes to savePwd.
		if (object instanceof Bundle) {
			Bundle bundle = (Bundle) object;
			isInspectFlow = bundle.getBoolean("KEY_INSPECT_FLAG");
			mPhoneNum = bundle.getString("phoneNumber");
			mPhoneAreaCode = bundle.getString("areaCode");
			mPageAction = bundle.getInt("page_action_vcode");
			mEmail = bundle.getString("email");
			mSecurePhoneNum = bundle.getString("psdk_hidden_phoneNum");
			isFromMobileVerify = bundle.getBoolean("is_from_mobile_verify");
		}
	}
	
	private void findViews() {
		super.initView();
		this.registerStrengthLayout = includeView.findViewById(R.id.registerStrengthLayout);

		et_passwd = (EditText) includeView.findViewById(R.id.et_passwd);
		et_passwd2 = (EditText) includeView.findViewById(R.id.et_passwd2);
		tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
		tv_pwd_level_low_tip = (TextView) includeView.findViewById(R.id.tv_pwd_level_low_tip);
		tv_pwd_hint = (TextView) includeView.findViewById(R.id.tv_pwd_hint);
		img_delete_t = (ImageView) includeView.findViewById(R.id.img_delete_t);
		img_delete_b = (ImageView) includeView.findViewById(R.id.img_delete_b);

		if(FontUtils.isNeedBigSize()){
			FontUtils.setBigSizeByLevel(et_passwd, 1);
			FontUtils.setBigSizeByLevel(et_passwd2, 1);
		}
	}

	private void setListener() {

		// 密码长度与强度校验
		this.et_passwd.addTextChangedListener(new TextWatcher() {

			// 判断密码强度
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Strength is recomputed from the whole current text on every change, not from the
				// changed range.
				strength = RegisterHelper.judgePasswdStrength(et_passwd.getText().toString());
				setPwdStrength(strength);
				if (strength == 1) {
					tv_pwd_level_low_tip.setVisibility(View.VISIBLE);
				} else {
					tv_pwd_level_low_tip.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 判断密码长度
			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					img_delete_t.setVisibility(View.VISIBLE);
				} else {
					img_delete_t.setVisibility(View.GONE);
				}
				// The null check comes after the delete icon update so the icon is still hidden
				// for a null Editable.
				if (s == null) {
					return;
				}
				if (s.toString().length() > 0) {
					tv_pwd_hint.setVisibility(View.GONE);
					registerStrengthLayout.setVisibility(View.VISIBLE);
				} else {
					registerStrengthLayout.setVisibility(View.GONE);
					tv_pwd_hint.setVisibility(View.VISIBLE);
				}
				// Valid for lengths 1 to 20; a 21-character entry disables submit, while the
				// 8-character minimum is only enforced on click.
				isEt1Valid = s.toString().length() > 0 && s.toString().length() < 21 ? true : false;
				tv_submit.setEnabled(isEt1Valid && isEt2Valid);
			}
		});

		// 判断第二次输入密码的长度
		this.et_passwd2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s != null && s.length() > 0) {
					img_delete_b.setVisibility(View.VISIBLE);
				} else {
					img_delete_b.setVisibility(View.GONE);
				}
				if (s == null) {
					return;
				}
				// The confirmation field only has to be non-empty here; equality with the first
				// field is checked on click.
				isEt2Valid = s.toString().length() > 0 ? true : false;
				tv_submit.setEnabled(isEt1Valid && isEt2Valid);
			}
		});

		tv_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				final String pwd = et_passwd.getText().toString();
				final String pwd2 = et_passwd2.getText().toString();

				PassportHelper.hideSoftkeyboard(mActivity);
				
				// Checks run in order: equality, then a minimum of 8 characters, then
				// checkPasswdValid, where a non-null message means rejection. For example "abc"
				// twice passes equality but stops at the length toast.
				if (!pwd.equals(pwd2)) {
					PBPingback.click("psprt_liangcimimashurubuyiyang", getRpage());
					ConfirmDialog.show(mActivity,
							getString(R.string.psdk_modify_pwd_apply_notequals), null, "");
				} else if (pwd.length() < 8) {
					PBPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
					PToast.toast(mActivity, getString(R.string.psdk_modify_pwd_apply_pwd_length));
				} else {
					String rs = checkPasswdValid(pwd);
					if (rs != null) {
						ConfirmDialog.show(mActivity, rs, null, "");
						return;
					} else if (isInspectFlow) {
						// Any other page action in the inspection flow sends no request.
						if (mPageAction == 11) {
							chpasswd(pwd);
						}else if (mPageAction == 8) {
							findPassport(pwd);
						}
					} else {
						savePwd(pwd);
					}
					
				}
			}
		});
		
		img_delete_t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which hides the delete icon and disables
				// submit.
				et_passwd.setText(null);
			}
		});
		img_delete_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et_passwd2.setText(null);
			}
		});

	}

	private void findPassport(final String newpwd) {
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
		String account = mPhoneNum;
		// When the change was started from source 3 the email is sent as the account instead of
		// the phone number.
		if (RegisterManager.getInstance().getModifyPwdCall().from == 3) {
			account = mEmail;
		}
		// Sends the masked phone, the account, inspection token 1, the new password and the
		// request type for action 8; the loading bar is dismissed by the shared callback.
		RegisterManager.getInstance().findPasswd(mSecurePhoneNum, account, 
				RegisterManager.getInstance().getInspectToken1(), 
                newpwd, RequestTypeMapper.getRequestType(8), callback);
	}

	private void chpasswd(final String newpwd) {
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
		// Same shape as findPassport but without an account, using the request type for action 11.
		RegisterManager.getInstance().chpasswd(mSecurePhoneNum, 
				newpwd, RegisterManager.getInstance().getInspectToken1(),
				RequestTypeMapper.getRequestType(11), callback);
	}

	private void savePwd(final String newpwd) {
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
		RegisterManager.getInstance().savePwd(newpwd, callback);
	}

	private void jumpToInspectPageForSecondInspect() {
		// Rebuilds the flow data for the inspection page; UI_ACTION is 200 for action 11, 201 for
		// action 8 and absent otherwise.
		Bundle bundle = new Bundle();
		bundle.putString("phoneNumber", mPhoneNum);
		bundle.putString("areaCode", mPhoneAreaCode);
		bundle.putString("email", mEmail);
		bundle.putInt("page_action_vcode", mPageAction);
		if (mPageAction == 11) {
			bundle.putInt("UI_ACTION", 200);
		} else if (mPageAction == 8) {
			bundle.putInt("UI_ACTION", 201);
		}
		mActivity.replaceUIPage(UiId.INSPECT_SAFE_PAGE.ordinal(), true, bundle);
	}

	// 用滑动验证返回的token修改密码
	private void checkCaptcha(String capTok) {
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
		// The password is read again from the field, so it must still hold the submitted text when
		// the slider returns.
		String newpwd = et_passwd.getText().toString();
		RegisterManager.getInstance().modifyPwdByCaptcha(newpwd, capTok, new RequestCallback() {
			@Override
			public void onSuccess() {
				// Replies can arrive after the fragment is detached; the guard avoids using the
				// activity and resources then.
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
				mActivity.openUIPage(UiId.UNDERLOGIN.ordinal());
				PToast.toast(mActivity, R.string.psdk_modify_pwd_apply_success);
			}

			@Override
			public void onFailed(String code, String msg) {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
				PBPingback.appendClickPingback(getRpage(), false, code);
				// Success, failure and network error all open the UNDERLOGIN page; only the toast
				// and pingback differ.
				mActivity.openUIPage(UiId.UNDERLOGIN.ordinal());
				PToast.toast(mActivity, msg);
			}

			@Override
			public void onNetworkError() {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
				PBPingback.click("psprt_timeout", getRpage());
				mActivity.openUIPage(UiId.UNDERLOGIN.ordinal());
				PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
			}
		});
	}
	
	/**
	 * Shared by savePwd, chpasswd and findPassport, so its handling applies to all three request
	 * kinds.
	 */
	SlideRequestCallback callback = new SlideRequestCallback() {
		@Override
		public void onSuccess() {
			if (!isAdded()) {
				return;
			}
			mActivity.dismissLoadingBar();
			PToast.toast(mActivity, getString(R.string.psdk_modify_pwd_apply_success));
			switch (strength) {
				case 1:
					PBPingback.click("setpwd_weak", getRpage());
					break;
				case 2:
					PBPingback.click("setpwd_medium", getRpage());
					break;
				case 3:
					PBPingback.click("setpwd_strong", getRpage());
					break;
				default:
					PBPingback.click("", getRpage());
			}
			// Navigation runs first; the user-info refresh is posted with a delay and runs
			// afterwards.
			handleModifyPwdCall();
			updateUserInfoAfterModifyPwd();
		}

		@Override
		public void onSlideVerification() {
			mActivity.dismissLoadingBar();
			PBPingback.click("psprt_P00915", getRpage());
			PassportHelper.toSlideVerification(mActivity, mActivity.getCurrentUIPage(), REQUEST_CODE_MODIFY_PWD);
		}

		@Override
		public void onFailed(final String code, final String failMsg) {
			if (!isAdded()) {
				return;
			}
			PBPingback.appendClickPingback(getRpage(), false, code);
			// P00159: in the inspection flow the forbidden page opens; otherwise a dialog shows
			// the message and, on dismiss, the modify-password entrance replaces this page.
			if ("P00159".equals(code)) {
				mActivity.dismissLoadingBar();
				if (isInspectFlow) {
					PhoneSafetyInspectionUI.startForbidden(mActivity);
				} else {
					ConfirmDialog.show(mActivity, failMsg, new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							PBPingback.click("psprt_P00159_1/1", getRpage());
							mActivity.replaceUIPage(UiId.MODIFY_PWD_ENTRANCE.ordinal(), true, null);
						}
					});
				}
			} else if ("P00223".equals(code)) {
				// P00223 without a secondary check token goes straight to inspection; with a
				// token, verifyCenterInit runs first to fetch a second-stage token.
				if (LoginFlow.get().getSecondaryCheckEnvResult() == null || PsdkUtils.isEmpty(LoginFlow.get().getSecondaryCheckEnvResult().getToken())) {
					mActivity.dismissLoadingBar();
					jumpToInspectPageForSecondInspect();
					return;
				}
				PassportApi.verifyCenterInit(mPhoneNum, mPhoneAreaCode, new ICallback<VerifyCenterInitResult>() {
					@Override
					public void onSuccess(VerifyCenterInitResult resultData) {
						if (!isAdded()) {
							return;
						}
						// On A00000 the result is stored and token 2 becomes the plain token when
						// level is 2 and auth type is 3, else the second token; the help token is
						// cleared. Any other code still proceeds to inspection.
						if ("A00000".equals(resultData.getCode())) {
							mActivity.dismissLoadingBar();
							RegisterManager.getInstance().setVerifyInitResult(resultData);
							CheckEnvResult checkEnvResult = LoginFlow.get().getSecondaryCheckEnvResult();
							if (checkEnvResult.getLevel() == 2 && checkEnvResult.getAuthType() == 3) {
								RegisterManager.getInstance().setInspectToken2(resultData.getToken());
							} else {
								RegisterManager.getInstance().setInspectToken2(resultData.getSecondToken());
							}
							RegisterManager.getInstance().setInspectHelpToken(null);
							jumpToInspectPageForSecondInspect();
						} else {
							mActivity.dismissLoadingBar();
							jumpToInspectPageForSecondInspect();
						}
					}

					@Override
					public void onFailed(Object object) {
						if (!isAdded()) {
							return;
						}
						mActivity.dismissLoadingBar();
						// If verifyCenterInit fails, the original P00223 message and code are
						// shown instead.
						ConfirmDialog.show(mActivity, failMsg, code, getRpage());
					}
				});

			} else {
				mActivity.dismissLoadingBar();
				// P00148 adds a show pingback whose name depends on the same flag getRpage uses,
				// before the usual dialog.
				if ("P00148".equals(code)) {
					if (LoginFlow.get().getToPwdApply()) {
						PBPingback.show("al_findpwd_mstdev_setrskpwd");
					} else {
						PBPingback.show("al_findpwd_phone_setrskpwd");
					}
				}
				ConfirmDialog.show(mActivity, failMsg, code, getRpage());
			}
		}

		@Override
		public void onNetworkError() {
			if (!isAdded()) {
				return;
			}
			mActivity.dismissLoadingBar();
			PBPingback.click("psprt_timeout", getRpage());
			PToast.toast(mActivity, R.string.psdk_tips_network_fail_and_try);
		}
	};

	private void handleModifyPwdCall() {
		// Logged in: source 4 goes to UNDERLOGIN, any other finishes. Logged out: 1 phone login, 2
		// LOGIN_REPWD, 3 mail login, anything else, including 6, finishes the activity.
		int from = RegisterManager.getInstance().getModifyPwdCall().from;
		if (PL.isLogin()) {// 登录情况下修改密码
			if (from == 4) {
				mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
			} else {
				mActivity.finish();
			}
		} else {
			switch (from) {
			case 1:
				mActivity.replaceUIPage(UiId.LOGIN_PHONE.ordinal(), true, null);
				break;
			case 2:
				mActivity.replaceUIPage(UiId.LOGIN_REPWD.ordinal(), true, null);
				break;
			case 3:
				// 修改密码成功后，回到邮箱登录界面
				mActivity.replaceUIPage(UiId.LOGIN_MAIL.ordinal(), true, null);
				break;
			case 6:
			default:
				mActivity.finish();
			}
			
		}
	}

	@Override
	protected String getRpage() {
		// The page name used in every pingback and dialog here switches on LoginFlow's
		// getToPwdApply flag.
		return LoginFlow.get().getToPwdApply() ? "al_findpwd_mstdev": "al_findpwd_phoneok";
	}

	@Override
	protected String getPageTag() {
		return PAGE_TAG;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_OK passes the token, or null when no Intent came back, to checkCaptcha; any other
		// result for this request code opens UNDERLOGIN with a failure toast. Other request codes
		// are ignored.
		if (requestCode == REQUEST_CODE_MODIFY_PWD && resultCode == Activity.RESULT_OK) {
			String token = data != null ? data.getStringExtra("token") : null;
			checkCaptcha(token);
		} else if (requestCode == REQUEST_CODE_MODIFY_PWD) {
			mActivity.openUIPage(UiId.UNDERLOGIN.ordinal());
			PToast.toast(mActivity, R.string.psdk_modify_pwd_apply_fail);
		}
	}

	private void updateUserInfoAfterModifyPwd() {
		// Only when the VIP state is suspended, a login by auth is posted on the UI handler after
		// 1000 ms.
		if (!PBUtil.isVipSuspendedNow()) return;
		PBUtils.sUIHandler.postDelayed(() -> PBLoginMgr.getInstance().loginByAuth(), 1000);
	}
}
