package com.ixsatro.mobile.video.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.ixsatro.mobile.common.config.SSPreference;
import com.alvetec.http.HaHttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * Redeems an exchange code (a voucher code from a partner channel) for a watch ticket.
 */
public class MyExchangeActivity extends BaseActivity {

    private EditText etCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exchange);
        page = "my.exchange";
        initActionBar2(getString(R.string.my_exchange_title));
        etCode = findViewById(R.id.et_exchange_code);
        findViewById(R.id.btn_exchange).setOnClickListener(v -> exchange());
    }

    private void exchange() {
        String code = etCode.getText().toString().trim();
        // An empty code is rejected before the login check, so an empty field never opens login.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getString(R.string.exchange_code_empty));
            return;
        }
        // When the user is not logged in, login opens and the code stays in the field to send
        // again afterwards.
        if (!isLogin()) {
            com.ixsatro.mobile.video.login.LoginUtils.login(this);
            return;
        }
        HaHttpParams params = HaHttpParams.newParams()
                .put("userId", SSPreference.getInstance().getUserId())
                .put("code", code);
        try {
            // Sent as a GET with the user id and the trimmed code.
            SSDas.getInstance().get(SSDasReq.USER_COUPON_EXCHAGE, params, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    ToastUtil.showToast(getString(R.string.exchange_success));
                    // The field is cleared only on success; on failure the code stays so the user
                    // can correct it.
                    etCode.setText("");
                }

                @Override
                public void onFailed(EResp eResp) {
                    ToastUtil.showToast(getString(R.string.exchange_failed));
                }
            });
        } catch (Exception e) {
            ToastUtil.showToast(getString(R.string.exchange_failed));
        }
    }
}
