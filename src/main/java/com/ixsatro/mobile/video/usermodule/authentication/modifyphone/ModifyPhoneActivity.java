/*
 * Runs a two-step change of the bound phone number: the stored current number is confirmed with an
 * SMS code, then a new number is bound with its own SMS code. Each step's get-code tap first needs
 * a verification ticket. Without one, VerifySDKUtils.verify is launched, and onActivityResult uses
 * the step field to hand the returned ticket to getCode for the right step. getCode chains
 * PHONE_SMS_AUTH and PHONE_SMS_SEND, and a successful send starts that step's 60-second
 * CountDownTimer, whose remaining time blocks further sends. A confirmed first step swaps the
 * visible panel to the second, and a confirmed second step stores the new number in SSPreference
 * and finishes.
 */
package com.ixsatro.mobile.video.usermodule.authentication.modifyphone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.utils.NumberUtil;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.verifySDK.VerifySDKUtils;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.ixsatro.mobile.video.widget.Toast;

/*
 * 修改绑定手机号：先验证原手机号，再绑定新手机号
 */
public class ModifyPhoneActivity extends BaseActivity {
	private SSTitleBar ssTitleBar;  //公共头部

    private Button firstGetCodeBut, secondGetCodeBut;
	private Button firstConfirmBut, secondConfirmBut;

    private String firstCodeString;
    private String secondPhoneNumString;
    private String secondCodeString;
	private EditText firstCodeEt,secondPhoneNumEt, secondCodeEt;
	private InputMethodManager imm;
    private ImageView firstIv, secondIv;
	private TextView firstPhoneNumTv, firstTv, secondTv;
    private LinearLayout firstLl,secondLl;
    /**
     * Which step, 1 or 2, a pending human verification belongs to. It is set before each
     * VerifySDKUtils.verify call and read in onActivityResult to pick the ticket field and the
     * step for getCode.
     */
    private int step = 1;
    private String firstPhoneNumString;
    /**
     * Step-1 verification ticket; secondPicCode is the step-2 one. A value shorter than 3
     * characters counts as absent and triggers a new verification. Both are cleared when a send
     * fails or a countdown ends, so every new SMS request needs a fresh ticket.
     */
    private String loginPicCode;
    /**
     * Milliseconds left on the step's countdown, updated on each tick. 0 means no countdown is
     * running and a new code may be requested.
     */
    private long firstTime;
    private long secondTime;
    private String secondPicCode;

    /**
     * Undoes a failed or expired send for the given state (1 is the first step, any other value
     * the second). It drops the ticket so the next tap re-verifies, and restores the button's
     * default label and enabled state.
     */
    private void resetPicCode(int state) {
        if (state == 1) {
            loginPicCode = "";
            firstGetCodeBut.setText("获取验证码");
            firstGetCodeBut.setEnabled(true);

        } else {
            secondPicCode = "";
            secondGetCodeBut.setText("获取验证码");
            secondGetCodeBut.setEnabled(true);
        }
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_account_modify_phone_layout);

		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);

		initView();

        // The current number comes from preferences rather than user input, so step 1 only asks
        // for the code.
        firstPhoneNumString = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE);
        if(firstPhoneNumString.length()>0){
            // Masks the characters at indices 3 to 7. For example, 13800001111 has its substring
            // 00001 replaced by five asterisks and shows as 138*****111.
            String maskedPhoneNum = firstPhoneNumString.replace(firstPhoneNumString.substring(3,8),"*****");
            firstPhoneNumTv.setText(maskedPhoneNum);
        }
	}


	/**
	 * One click listener is shared by all four buttons, so onClickListener routes by view id. Both
	 * second-step fields share secondTextWatcher, so editing either one re-evaluates both
	 * second-step buttons.
	 */
	private void initView() {
		ssTitleBar = (SSTitleBar) findViewById(R.id.login_title_bar);
		ssTitleBar.setRightVisibility(View.GONE);
        ssTitleBar.setTitleText(getString(R.string.modify_phone));

		firstGetCodeBut = (Button) findViewById(R.id.modify_first_get_code_but);
		secondGetCodeBut = (Button) findViewById(R.id.modify_second_get_code_but);
		firstConfirmBut = (Button) findViewById(R.id.account_modify_first_but);
        secondConfirmBut = (Button) findViewById(R.id.account_modify_second_but);

		firstGetCodeBut.setOnClickListener(onClickListener);
		secondGetCodeBut.setOnClickListener(onClickListener);
		firstConfirmBut.setOnClickListener(onClickListener);
        secondConfirmBut.setOnClickListener(onClickListener);

        firstCodeEt = (EditText) findViewById(R.id.modify_first_code_et);
		firstCodeEt.addTextChangedListener(firstTextWatcher);
        secondPhoneNumEt = (EditText) findViewById(R.id.modify_second_phone_number);
        secondCodeEt = (EditText) findViewById(R.id.modify_second_code_et);
        secondPhoneNumEt.addTextChangedListener(secondTextWatcher);
        secondCodeEt.addTextChangedListener(secondTextWatcher);

        firstPhoneNumTv = (TextView) findViewById(R.id.modify_first_phone_number);
        firstIv = (ImageView) findViewById(R.id.modify_first_iv);
        secondIv = (ImageView) findViewById(R.id.modify_second_iv);
        firstTv = (TextView) findViewById(R.id.modify_first_tv);
        secondTv = (TextView) findViewById(R.id.modify_second_tv);
        firstLl = (LinearLayout) findViewById(R.id.modify_first_ll);
        secondLl = (LinearLayout) findViewById(R.id.modify_second_ll);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Cancels both countdowns so their ticks stop touching the buttons of a destroyed activity.
	 * Cancelling a timer that was never started has no effect.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		firstTimer.cancel();
        secondTimer.cancel();
	}

	TextWatcher firstTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			firstCodeString = firstCodeEt.getText().toString();
			if (firstTime == 0) {
                firstGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(firstPhoneNumString));
			}
            firstConfirmBut.setEnabled(firstCodeString.length() > 0 && firstPhoneNumString.length() > 5);
		}
	};

    TextWatcher secondTextWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
            secondPhoneNumString = secondPhoneNumEt.getText().toString();
			secondCodeString = secondCodeEt.getText().toString();
			if (secondTime == 0) {
                secondGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(secondPhoneNumString));
			}
            secondConfirmBut.setEnabled(secondPhoneNumString.length() > 0 && secondCodeString.length() > 5);
		}
	};

	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The step-1 and step-2 get-code branches run in the same order. A missing phone
			// number shows a toast, and a missing ticket launches verification. Only with a ticket
			// and no running countdown is getCode called. Every branch sets step, so a later
			// onActivityResult knows where the ticket belongs.
			switch (v.getId()) {
                case R.id.login_code_get_pic_btn:
					resetPicCode(1);
					break;
                case R.id.modify_first_get_code_but: {
                        if(TextUtils.isEmpty(firstPhoneNumString)){
                            step = 1;
                            ToastUtil.showShortToast("请输入手机号");
                            return ;
                        }
                        // A missing ticket ends the tap here. The send resumes in onActivityResult
                        // once verification returns a ticket.
                        if (TextUtils.isEmpty(loginPicCode) || loginPicCode.length() < 3) {
                            step = 1;
                            VerifySDKUtils.verify(ModifyPhoneActivity.this);
                            return;
                        }
                        // While a countdown runs the tap does nothing, so a ticket already held is
                        // not used for a second send.
                        if (firstTime == 0) {
                            step = 1;
                            getCode(firstPhoneNumString, loginPicCode, 1);
                        }
						break;
                    }

                case R.id.second_code_get_pic_btn:
					resetPicCode(2);
					break;
                case R.id.modify_second_get_code_but: {
                        if(TextUtils.isEmpty(secondPhoneNumString)){
                            step = 2;
                            ToastUtil.showShortToast("请输入手机号");
                            return ;
                        }
                        if (TextUtils.isEmpty(secondPicCode) || secondPicCode.length() < 3) {
                            step = 2;
                            VerifySDKUtils.verify(ModifyPhoneActivity.this);
                            return;
                        }
                        if (secondTime == 0) {
                            step = 2;
                            getCode(secondPhoneNumString, secondPicCode, 2);
                        }
						break;
                    }
                // The confirm buttons only validate input and post a request. Switching panels and
                // finishing happen in the response handlers.
                case R.id.account_modify_first_but:
                    doCheckPhoneNumber();
                    break;
                case R.id.account_modify_second_but:
                    doModifyPhone();
                    break;
				default:
					break;
			}
		}
	};


    /**
     * Confirms the current number with the step-1 SMS code through USER_CHECK_PHONE. The local
     * checks return before any dialog is shown, so those paths need no dismissDialog.
     */
    private void doCheckPhoneNumber() {
        if (!NumberUtil.patternPhoneNumber(firstPhoneNumString)) {
            ToastUtil.showShortToast("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(firstCodeString)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        showDialog("正在验证手机号");
        HttpParams params = SSHttpParams.newParams().put("telephone", firstPhoneNumString).put("verifyCode", firstCodeString);
        try {
            SSDas.getInstance().post(SSDasReq.USER_CHECK_PHONE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp rsp) {
                    SSBaseEntity mBaseEntity = (SSBaseEntity) rsp.getEntity();
                    // The dialog is dismissed and the server message is toasted whatever the
                    // result code. Only "200" advances the screen.
                    dismissDialog();
                    if (mBaseEntity.getResCode().equals("200")) {
                        // Advancing hides the first panel, shows the second and recolours both
                        // step indicators. The step field is not touched here because the click
                        // handlers set it themselves.
                        firstLl.setVisibility(View.GONE);
                        secondLl.setVisibility(View.VISIBLE);

                        firstIv.setBackgroundResource(R.drawable.bz_first);
                        firstTv.setTextColor(getResources().getColor(R.color.mine_text_bg));
                        secondIv.setBackgroundResource(R.drawable.bz_second_select);
                        secondTv.setTextColor(getResources().getColor(R.color.app_color));
                    }
                    ToastUtil.showShortToast(mBaseEntity.getResMessage());

                }

                @Override
                public void onFailed(EResp rsp) {
                    dismissDialog();
                    ToastUtil.showShortToast("原手机号验证失败");
                }
            }, true);

        } catch (Exception e) {
            dismissDialog();
            ToastUtil.showShortToast("原手机号验证失败");
        }
    }

    /**
     * Binds the new number by sending the old number, the new number, the step-2 code and the
     * stored auth token to USER_MODIFY_PHONE.
     */
    private void doModifyPhone() {
        if (!NumberUtil.patternPhoneNumber(secondPhoneNumString)) {
            ToastUtil.showShortToast("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(secondCodeString)) {
            ToastUtil.showShortToast("请输入验证码");
            return;
        }
        showDialog("正在绑定手机号");
        HttpParams params = SSHttpParams.newParams().put("oldTelephone", firstPhoneNumString)
                .put("telephone", secondPhoneNumString).put("verifyCode", secondCodeString)
                .put("authToken", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
        try {
            SSDas.getInstance().post(SSDasReq.USER_MODIFY_PHONE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp rsp) {
                    SSBaseEntity mBaseEntity = (SSBaseEntity) rsp.getEntity();
                    dismissDialog();
                    if (mBaseEntity.getResCode().equals("200")) {
                        // Only on "200" is the stored number replaced and the activity closed.
                        // With any other code the user stays on step 2 and sees the server
                        // message.
                        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_TELEPHONE, secondPhoneNumString);
                        finish();
                    }
                    ToastUtil.showShortToast(mBaseEntity.getResMessage());
                }

                @Override
                public void onFailed(EResp rsp) {
                    dismissDialog();
                    ToastUtil.showShortToast("修改手机号失败");
                }
            }, true);

        } catch (Exception e) {
            dismissDialog();
            ToastUtil.showShortToast("修改手机号失败");

        }
    }

    /**
     * Requests an SMS code in two stages. PHONE_SMS_AUTH checks the number, and only if it answers
     * "200" is PHONE_SMS_SEND called with the number, type bindTelephone and the ticket. The
     * button is disabled first so repeated taps cannot start parallel requests. Every failure path
     * at either stage (a non-200 code, onFailed or a thrown exception) calls resetPicCode, which
     * re-enables the button and drops the ticket. Only a successful send starts the countdown.
     */
    private void getCode(final String registerPhone, final String ticket, final int state) {
        if (state == 1) {
            firstGetCodeBut.setText("获取验证码");
            firstGetCodeBut.setEnabled(false);
        } else {
            secondGetCodeBut.setText("获取验证码");
            secondGetCodeBut.setEnabled(false);
        }

        HttpParams params = SSHttpParams.newParams().put("telephone", registerPhone);
        try {
            SSDas.getInstance().post(SSDasReq.PHONE_SMS_AUTH, params, new SSHandler() {

                @Override
                public void onSuccess(SResp rsp) {
                    SSBaseEntity mBaseEntity = (SSBaseEntity) rsp.getEntity();
                    if (mBaseEntity.getResCode().equals("200")) {
                        // 校验通过后再发送短信验证码
                        HaHttpParams sendParams = HaHttpParams.newParams().put("telephone", registerPhone).put("type", "bindTelephone").put("ticket", ticket);
                        try {
                            SSDas.getInstance().get(SSDasReq.PHONE_SMS_SEND, sendParams, new SSHandler() {

                                @Override
                                public void onSuccess(SResp sendRsp) {
                                    SSBaseEntity sendEntity = (SSBaseEntity) sendRsp.getEntity();
                                    if (sendEntity.getResCode().equals("200")) {
                                        if (state == 1) {
                                            firstGetCodeBut.setEnabled(false);
                                            // Once started, the timer sets firstTime on each tick,
                                            // which blocks sends until onFinish resets it to 0.
                                            firstTimer.start();
                                        } else {
                                            secondGetCodeBut.setEnabled(false);
                                            secondTimer.start();
                                        }

                                    } else {
                                        resetPicCode(state);
                                        ToastUtil.showShortToast(sendEntity.getResMessage());
                                    }
                                }

                                @Override
                                public void onFailed(EResp sendRsp) {
                                    resetPicCode(state);
                                    ToastUtil.showShortToast("获取验证码失败");
                                }

                            }, true);
                        } catch (Exception e1) {
                            resetPicCode(state);
                            ToastUtil.showShortToast("获取验证码失败");
                        }
                    } else {
                        resetPicCode(state);
                        ToastUtil.showShortToast(mBaseEntity.getResMessage());
                    }
                }

                @Override
                public void onFailed(EResp rsp) {
                    resetPicCode(state);
                    ToastUtil.showShortToast("获取验证码失败");
                }
            }, true);

        } catch (Exception e) {
            resetPicCode(state);
            ToastUtil.showShortToast("获取验证码失败");

        }
    }


    /**
     * 60-second countdown that ticks every second. The label shows whole seconds by integer
     * division, so 59999 ms remaining displays as 重新获取 (59).
     */
    CountDownTimer firstTimer = new CountDownTimer( 1000 * 60,1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            firstTime = millisUntilFinished;
            firstGetCodeBut.setText("重新获取 (" + (firstTime / 1000) + ")");
        }

        @Override
        public void onFinish() {
            firstGetCodeBut.setText("获取验证码");
            firstGetCodeBut.setEnabled(true);
            loginPicCode = "";
            firstTime = 0;
            firstGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(firstPhoneNumString));
        }
    };

    /**
     * The same 60-second cycle for step 2, driving secondTime and secondGetCodeBut.
     */
    CountDownTimer secondTimer = new CountDownTimer( 1000 * 60,1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            secondTime = millisUntilFinished;
            secondGetCodeBut.setText("重新获取 (" + (secondTime / 1000) + ")");
        }

        @Override
        public void onFinish() {
            secondPicCode = "";
            secondGetCodeBut.setText("获取验证码");
            secondGetCodeBut.setEnabled(true);
            secondTime = 0;
            secondGetCodeBut.setEnabled(NumberUtil.patternPhoneNumber(secondPhoneNumString));

        }
    };



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 11111：人机验证返回，携带 ticket
        if (requestCode == 11111) {
            if (resultCode == Activity.RESULT_OK) {
                String ticket;
                if (step == 1) {
                    ticket = data.getStringExtra("ticket");
                    loginPicCode = ticket;
                    if (firstTime == 0) {
                        step = 1;
                        getCode(firstPhoneNumString, ticket, 1);
                    }
                } else {
                    ticket = data.getStringExtra("ticket");
                    secondPicCode = ticket;
                    if (secondTime == 0) {
                        step = 2;
                        getCode(secondPhoneNumString, ticket, 2);
                    }

                }
            } else {
                // Any result other than RESULT_OK, including cancellation, leaves the ticket
                // unset, so the next get-code tap launches verification again.
                Toast.makeText(ModifyPhoneActivity.this, R.string.verify_error, 1500).show();
            }
        } else {
            finish();
        }
    }


}
