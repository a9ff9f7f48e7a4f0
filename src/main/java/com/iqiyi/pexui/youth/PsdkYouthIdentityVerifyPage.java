/*
 * Runs the identity-verification step of a youth-mode flow: the user types a real name and an
 * identity card number, and the page sends them to PsdkYouthApi.verifyRealName. Before the views
 * are wired, parseTransData reads a process id from a JSON string that the hosting activity passes
 * in a Bundle under "youth_json_data". The text watchers keep the clear icons and the next button
 * in step with the two fields. Submitting runs two local checks, shows a loading bar and calls the
 * API; a success reply opens the appeal page with a new JSON string under the same key.
 */
package com.iqiyi.pexui.youth;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.passportsdk.youth.PsdkYouthApi;
import com.iqiyi.passportsdk.register.RequestCallbackNew;
import com.iqiyi.passportsdk.utils.PToast;
import com.iqiyi.passportsdk.utils.PsdkJsonUtils;
import com.iqiyi.passportsdk.utils.PsdkUtils;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.utils.PBExceptionUtils;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.psdk.exui.R;
import com.iqiyi.pui.base.PUIPage;
import com.iqiyi.pui.dialog.ConfirmDialog;
import com.iqiyi.pui.util.PBKeyboardUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.android.video.ui.account.UiId;

import psdk.view.PTextWatcher;

public class PsdkYouthIdentityVerifyPage extends PUIPage implements View.OnClickListener {

    private EditText mRealNameEt;
    private EditText mIdentityCardEt;
    private ImageView mClearRealNameIv;
    private ImageView mClearIdentityIv;
    private TextView mNextTv;
    /**
     * Process id from the incoming data, passed as the first argument of verifyRealName; it stays
     * null if no Bundle, no JSON string or no "process_id" entry arrived.
     */
    private String mProcessId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.psdk_layout_youth_indetity_info;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Runs before any view exists, so mProcessId is set before the next button can be tapped.
        parseTransData();
        mClearRealNameIv = contentView.findViewById(R.id.psdk_iv_real_name_clear);
        mClearRealNameIv.setOnClickListener(this);
        mRealNameEt = contentView.findViewById(R.id.psdk_et_realname);

        mClearIdentityIv = contentView.findViewById(R.id.psdk_identity_clear);
        mClearIdentityIv.setOnClickListener(this);

        mNextTv = contentView.findViewById(R.id.psdk_tv_next);
        mNextTv.setOnClickListener(this);

        mIdentityCardEt = contentView.findViewById(R.id.psdk_et_phone_num);


        // Shows the clear icon whenever the field has text and checks the button again, so typing
        // and the clear icon both keep the button state current.
        mRealNameEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setRealNameClearVisibility(s.length() > 0);
                setSubmitBtnStatus();
            }
        });

        mRealNameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the icon again from the current text, and losing focus hides
                // it even when text remains, so an unfocused field shows no clear icon after a
                // focus change.
                if(hasFocus) {
                    setRealNameClearVisibility(!PsdkUtils.isEmpty(mRealNameEt.getText().toString()));
                }else {
                    setRealNameClearVisibility(false);
                }
            }
        });

        mIdentityCardEt.addTextChangedListener(new PTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                setIdentityClearVisibility(s.length() > 0);
                setSubmitBtnStatus();
            }
        });

        mIdentityCardEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    setIdentityClearVisibility(!PsdkUtils.isEmpty(mIdentityCardEt.getText().toString()));
                }else {
                    setIdentityClearVisibility(false);
                }
            }
        });
    }

    private void setRealNameClearVisibility(boolean show) {
        // INVISIBLE rather than GONE keeps the icon's layout space, so the field does not shift
        // when the icon toggles.
        mClearRealNameIv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void setIdentityClearVisibility(boolean show) {
        mClearIdentityIv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void setSubmitBtnStatus() {
        String realName = mRealNameEt.getText().toString();
        String identityCard = mIdentityCardEt.getText().toString();
        // Checks only that both fields have text; the format checks wait until submit. For
        // example, name "A" and an empty card field leaves the button disabled.
        mNextTv.setEnabled(!(PsdkUtils.isEmpty(realName) || PsdkUtils.isEmpty(identityCard)));
    }

    private void parseTransData() {
        Object object = mActivity.getTransformData();
        // If the data is not a Bundle or the key is missing, mProcessId keeps its current value.
        if(object instanceof Bundle) {
            String jsonStr = ((Bundle) object).getString("youth_json_data");
            if(jsonStr == null) {
                return;
            }
            try {
                // A missing entry leaves mProcessId null; malformed JSON makes the JSONObject
                // constructor throw JSONException, which lands in the catch below.
                JSONObject jsonObject = new JSONObject(jsonStr);
                mProcessId = PsdkJsonUtils.readString(jsonObject, "process_id");
            } catch (JSONException e) {
                PBExceptionUtils.printStackTrace(e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.psdk_iv_real_name_clear) {
            // Emptying the field fires afterTextChanged, which hides this icon and disables the
            // next button.
            mRealNameEt.setText(null);
        }else if(id == R.id.psdk_identity_clear) {
            mIdentityCardEt.setText(null);
        }else if(id == R.id.psdk_tv_next) {
            onClickSubmit();
        }
    }

    private void onClickSubmit() {
        String realName = mRealNameEt.getText().toString();
        try {
            // Counts GBK bytes: a Chinese character is two bytes and an ASCII letter is one. So
            // one Chinese character (2 bytes) or "ab" (2 bytes) is rejected, while two Chinese
            // characters (4 bytes) or "abc" (3 bytes) pass.
            if(realName.getBytes("GBK").length <= 2) {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_name);
                return;
            }
            String identityCard = mIdentityCardEt.getText().toString();
            if(!PBUtils.checkIdentity(identityCard)) {
                PToast.toast(mActivity.getApplicationContext(), R.string.psdk_please_enter_corrent_tail_identity);
                return;
            }

            // The keyboard and loading bar are handled only after both local checks pass, and each
            // of the three callbacks below dismisses the bar.
            PBKeyboardUtils.hideKeyboard(mRealNameEt);
            mActivity.showLoginLoadingBar(null);

            PsdkYouthApi.verifyRealName(mProcessId, realName, identityCard, new RequestCallbackNew<JSONObject>() {
                @Override
                public void onSuccess(JSONObject json) {
                    mActivity.dismissLoadingBar();
                    // The appeal page gets the process id and real name from the server reply, not
                    // the values typed here.
                    String appealProcessId = PsdkJsonUtils.readString(json, "process_id");
                    String realName = PsdkJsonUtils.readString(json, "real_name");
                    jumpToAppealPage(appealProcessId, realName);
                }

                @Override
                public void onFailed(String code, String msg) {
                    mActivity.dismissLoadingBar();
                    // The server's message text is shown as it is in a confirmation dialog; the
                    // page stays open for another try.
                    ConfirmDialog.show(mActivity, msg, null);
                }

                @Override
                public void onNetworkError(Object e) {
                    mActivity.dismissLoadingBar();
                    PToast.toast(PB.app(), R.string.psdk_net_err);
                }
            });


        } catch (UnsupportedEncodingException e) {
            // If the GBK charset is unavailable, getBytes throws, the error is only logged, and no
            // toast or request follows.
            PBExceptionUtils.printStackTrace(e);
        }
    }

    /**
     * Wraps the two values in JSON under the "youth_json_data" key, the same format parseTransData
     * reads, so the next page can parse it the same way.
     */
    private void jumpToAppealPage(String processId, String userName) {
        Bundle bundle = new Bundle();
        JSONObject jsonData = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a reply without "process_id"
            // gives a JSON string without that entry.
            jsonData.put("process_id", processId);
            jsonData.put("real_name", userName);
            bundle.putString("youth_json_data", String.valueOf(jsonData));

            mActivity.replaceUIPage(UiId.YOUTH_APPEAL_PAGE.ordinal(), true, bundle);
        } catch (JSONException e) {
            PBExceptionUtils.printStackTrace(e);
        }
    }
}
