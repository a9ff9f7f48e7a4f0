/*
 * Lets the user set a password after their phone has been verified. onViewCreated reads the bundle
 * handed over by the previous page, binds the views, wires the listeners and opens the keyboard.
 * Each text change recomputes a strength score, kept in a field. When the server accepts the
 * password, that score picks the pingback to send. Submit checks the length and the characters
 * before calling RegisterManager. Both a successful save and the back key end in
 * jumpUnderLoginOrFinish, which either swaps in the under-login page or finishes the activity.
 */
package com.iqiyi.pui.verification;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.PL;
import com.iqiyi.passportsdk.login.LoginFlow;
import com.iqiyi.passportsdk.register.RegisterHelper;
import com.iqiyi.passportsdk.register.RegisterManager;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.UserBehavior;
import com.iqiyi.psdk.base.utils.PBPingback;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.modifypwd.AbsModifyPwdUI;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.UiId;
import org.velreren.android.video.ui.account.util.PassportHelper;

/**
 * verify phone to set password
 */
public class VerificationPhoneSetpwdUI extends AbsModifyPwdUI {

	/**
	 * tag
	 */
	public static final String TAG = "VerificationPhoneSetpwdUI";
	
	/**
	 * components
	 */
	private TextView tv_setPwd_text, tv_submit, tv_skip;
	private EditText et_passwd;
	private CheckBox cb_show_passwd;
	private ImageView img_delete_b;
	private View registerStrengthLayout;

	/**
	 *  cache data
	 */
	private String authCode, area_code, phoneNumber, passwd;
	/**
	 * Last value from RegisterHelper.judgePasswdStrength, refreshed on every text change; the
	 * success handler sends a pingback only for 1, 2 or 3, so 0 sends none.
	 */
	private int strength = 0;
	/**
	 * Set by the skip button so that onKeyDown leaves out the "psprt_back" pingback when the back
	 * key comes from a skip.
	 */
	private boolean isSkip =false;

	@Override
	protected int getContentLayoutId() {
		return R.layout.psdk_verification_setpwd;
	}

	@Override
	public void onViewCreated(View contentView, Bundle savedInstanceState) {
		super.onViewCreated(contentView, savedInstanceState);
		// Must be assigned before findViews, which looks up every view through includeView.
		includeView = contentView;
		// get data from upper UI
		getTransformParams();
		findViews();
		// add the listeners
		setListener();
		// Runs after findViews because et_passwd has to exist before it can take focus.
		PassportHelper.showSoftKeyboard(et_passwd, mActivity);

		onUICreated();
	}
	
	/**
	 * find the component in layout
	 */
	private void findViews(){
		// The base view setup runs before the page's own lookups.
		super.initView();
		// initialize the views
		tv_setPwd_text = (TextView) includeView.findViewById(R.id.tv_setPwd_text);
		et_passwd = (EditText) includeView.findViewById(R.id.et_passwd);
		tv_submit = (TextView) includeView.findViewById(R.id.tv_submit);
		tv_skip = (TextView) includeView.findViewById(R.id.tv_skip);
		cb_show_passwd = (CheckBox) includeView.findViewById(R.id.cb_show_passwd);	
		registerStrengthLayout = includeView.findViewById(R.id.registerStrengthLayout);
		img_delete_b = (ImageView) includeView.findViewById(R.id.img_delete_b);
		
		// When the UI config turns skipping off, the button is hidden, though its click listener
		// is still attached later.
		if (!PL.uiconfig().isShowSkipSetpassword()) {
			tv_skip.setVisibility(View.GONE);
		}
	}
	
	/**
	 * add listeners for clicking or other actions
	 */
	private void setListener() {
		et_passwd.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the editor's current text rather than s; the resulting score feeds both
				// the strength display and the later pingback.
				strength = RegisterHelper.judgePasswdStrength(et_passwd.getText().toString());
				// show password level
				setPwdStrength(strength);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// if is empty, hide the delete button
				if (s != null && s.length() > 0) {
					img_delete_b.setVisibility(View.VISIBLE);
				} else {
					img_delete_b.setVisibility(View.GONE);
				}
				if(s == null){
					return ;
				}
				// Submit is enabled only for 1 to 20 characters, so a 21-character entry disables
				// it. The 8-character minimum is checked only on click, so with 5 characters the
				// button is enabled but pressing it shows a toast.
				boolean enableLoginButton = (s.toString().length() > 0 && s
						.toString().length() < 21);
				tv_submit.setEnabled(enableLoginButton);
				if (s.toString().length() > 0) {
					registerStrengthLayout.setVisibility(View.VISIBLE);
				} else {
					registerStrengthLayout.setVisibility(View.INVISIBLE);
				}

			}
		});
		
		// submit button is clicked
		tv_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// get data from the views
				passwd = et_passwd.getText().toString();

				// An empty entry shows a dialog and a short one shows a toast; both send the same
				// pingback and stop before any request.
				if (TextUtils.isEmpty(passwd)) {
					PBPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
					ConfirmDialog.show(mActivity,
							mActivity.getString(R.string.psdk_phone_my_account_reg_phone_pwd_too_short), null, "");
					return;
				} else if (passwd.length() < 8) {
					PBPingback.click("psprt_mimachangduyingweibadaoershigezifu", getRpage());
					PToast.toast(mActivity,
							getString(R.string.psdk_modify_pwd_apply_pwd_length));
					return;
				}
				// The base class returns null for an acceptable password; otherwise the returned
				// message is shown and nothing is sent.
				String exception = checkPasswdValid(passwd);
				if (exception != null) {
					/**
					 * contains special words
					 */
					ConfirmDialog.show(mActivity, exception, null, "");
					return;
				}
				
				// set the password
				setPassword();

			}
		});
		
		// skip button is clicked
		tv_skip.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PBPingback.click("skipsetpwd", getRpage());
				// The flag is set before sendBackKey so the back handling that follows can see it.
				isSkip = true;
				mActivity.sendBackKey();
			}
		});
		
		
		// toggle password visibility
		cb_show_passwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					PBPingback.click("psprt_swvisi", getRpage());
					et_passwd
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				} else {
					et_passwd
					.setInputType(InputType.TYPE_CLASS_TEXT
							| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
				// Moves the caret back to the end of the text after the input type changes.
				et_passwd.setSelection(et_passwd.getText().length());
				UserBehavior.setPasswordShow(isChecked);
			}
		});
		boolean isShowPassword = UserBehavior.isPasswordShow();
		if (isShowPassword) {
			et_passwd
			.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		} else {
			et_passwd
			.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		}
		// The change listener is already attached, so a true value here also runs
		// onCheckedChanged, which applies the input type again and stores the same flag.
		cb_show_passwd.setChecked(isShowPassword);
		cb_show_passwd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});

		// delete   button   
		img_delete_b.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clearing the text fires the watcher, which hides this button and the strength
				// layout and disables submit.
				et_passwd.setText(null);
			}
		});

	}

	private void jumpUnderLoginOrFinish() {
		// A login action of -2 replaces this page with the under-login page; any other value just
		// finishes the activity.
		if (LoginFlow.get().getLoginAction() == -2) {
			mActivity.replaceUIPage(UiId.UNDERLOGIN.ordinal(), true, null);
		} else {
			mActivity.finish();
		}
	}

	/**
	 * set password for the current account
	 */
	private void setPassword() {
		// Every callback dismisses this bar, but only while the fragment is still added.
		mActivity.showLoginLoadingBar(mActivity.getString(R.string.psdk_loading_wait));
		RegisterManager.getInstance().setPassword(passwd, true, new RequestCallback() {

			@Override
			public void onSuccess() {
				// Runs before the isAdded check, so the login way is recorded even if the page has
				// already gone.
				UserBehavior.setLastLoginWay("LoginByPhoneUI");
				// The fragment may be detached when the response arrives; the UI updates and the
				// navigation are then skipped.
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
				// set password strength
				switch (strength) {
				/**
				 * weak
				 */
				case 1:
					PBPingback.click("setpwd_weak", getRpage());
					break;
					/**
					 * medium
					 */
				case 2:
					PBPingback.click("setpwd_medium", getRpage());
					break;
					/**
					 * strong
					 */
				case 3:
					PBPingback.click("setpwd_strong", getRpage());
					break;
				}
				jumpUnderLoginOrFinish();
			}

			@Override
			public void onFailed(String code, String message) {
				if (!isAdded()) {
					return;
				}
				mActivity.dismissLoadingBar();
				PBPingback.appendClickPingback(getRpage(), false, code);
				ConfirmDialog.show(mActivity, message, code, getRpage());
				// For code "P00148", an extra show pingback is sent, named by the login flow; a
				// flow that is neither third-party nor password login sends none.
				if ("P00148".equals(code)) {
					if (LoginFlow.get().isThirdpartyLogin()) {
						PBPingback.show("ol_verification_setrskpwd");
					} else if (LoginFlow.get().isPwdLogin()) {
						PBPingback.show("al_verification_setrskpwd");
					}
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
		});
	}
	
	@Override
	protected String getRpage() {
		// Third-party login is checked first, so it wins if both flags are set.
		if (LoginFlow.get().isThirdpartyLogin()) {
			return "ol_verification_setpwd";
		} else if (LoginFlow.get().isPwdLogin()) {
			return "al_verification_setpwd";
		} else {
			return "verification_phone_setpwd";
		}
	}

	/**
	 * get data from other module
	 */
	private void getTransformParams() {
		Object transformData = mActivity.getTransformData();
		// A null or non-Bundle value leaves all three fields null.
		if (transformData != null && transformData instanceof Bundle) {
			Bundle bundle = (Bundle) transformData;
			authCode = bundle.getString("authCode");
			area_code = bundle.getString("areaCode");
			phoneNumber = bundle.getString("phoneNumber");
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// press back key
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The event is consumed by returning true, and the page navigates away whether or not
			// it was skipped.
			if(!isSkip) {
				PBPingback.click("psprt_back", getRpage());
			}
			jumpUnderLoginOrFinish();
			return true;
		}
		return false;
	}
	
	@Override
	protected String getPageTag() {
		return TAG;
	}
}
