/*
 * Collects a suggestion text and a contact number, checks that both are filled in, and posts them
 * with the stored user ID as a FEEDBACK request through SSDas. A 200 result code hides the
 * keyboard and closes the screen. onCreate wires the views: the submit view calls doSuggest, and a
 * TextWatcher keeps a character counter in step with the content field. doAdSuggest sends a second
 * kind of feedback, a JSON entity built from two ad SDK logs, to an external endpoint. Both
 * network paths share the same progress dialog and failure toast handling.
 */
package com.ixsatro.mobile.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norvabex.ads.AdsClient;
import com.norvabex.cupid.Cupid;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.das.SSHttpParams;
import com.ixsatro.mobile.common.entity.IqiyiAdFeedbackEntity;
import com.ixsatro.mobile.common.entity.IqiyiAdFeedbackRequestEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.utils.ToastUtil;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuggestActivity extends BaseActivity {
    private SSTitleBar ssTitleBar;
    private TextView submitTv;
    private EditText suggestContent;
    private EditText phoneNum;
    private TextView tv_suggest_phone;
    private TextView suggestContentNum;
    private static final String TAG = "SuggestActivity";

    /**
     * Snapshots of the two input fields, taken in doSuggest only after both have passed the empty
     * checks.
     */
    private String suggestString;
    private String phoneString;
    /**
     * Used only as the denominator of the counter text. Nothing in this class stops typing past
     * it.
     */
    private int maxNum = 300;
    /**
     * Fetched once in onCreate and null-checked before the keyboard is hidden after a successful
     * submit.
     */
    private InputMethodManager imm;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.suggest_layout);

        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        ssTitleBar = (SSTitleBar) findViewById(R.id.suggest_title_bar);
        ssTitleBar.setTitleText(getString(R.string.mine_item_suggest));

        suggestContentNum = (TextView) findViewById(R.id.suggest_content_num);

        submitTv = (TextView) findViewById(R.id.suggest_confirm_textview);
        submitTv.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                doSuggest();
            }
        });

        phoneNum = (EditText) findViewById(R.id.phone_number_et);
        tv_suggest_phone = (TextView) findViewById(R.id.tv_suggest_phone);
        String phone = SSApplication.csPhone;
        // Falls back to a fixed number when the configured phone is null, empty or only
        // whitespace; the trim makes "   " count as empty.
        if(phone==null||TextUtils.isEmpty(phone.trim())){
            phone = "010-12345678";
        }
        tv_suggest_phone.setText(getString(R.string.suggest_phone,phone));

        suggestContent = (EditText) findViewById(R.id.suggest_content);
        suggestContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                Logcat.d(TAG,"字数:"+s.length());
                if(s!=null){
                    // Runs after every edit, so pasted or deleted text updates the counter too;
                    // for example, 45 characters show "45/300".
                    suggestContentNum.setText(s.length()+"/"+maxNum);
                }
            }
        });
    }

    private void doSuggest() {
        // Content is checked before the phone, so when both are empty only the content toast
        // appears. Both checks return before the dialog is shown, so there is nothing to dismiss.
        if (TextUtils.isEmpty(suggestContent.getText())) {
            ToastUtil.showShortToast("意见内容不能为空");
            return;
        }
        if (TextUtils.isEmpty(phoneNum.getText())) {
            ToastUtil.showShortToast("联系方式不能为空");
            return;
        }

        suggestString = suggestContent.getText().toString();
        phoneString = phoneNum.getText().toString();
        // Every exit after this point dismisses the dialog: the success callback, the failure
        // callback and the catch block.
        showDialog("正在提交");
        HttpParams httpParams = SSHttpParams.newParams();
        httpParams.put("userId", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        httpParams.put("telephone", phoneString);
        httpParams.put("desc", suggestString);
        try {
            SSDas.getInstance().post(SSDasReq.FEEDBACK, httpParams, new SSHandler() {

                public void onSuccess(SSHandler.SResp resp) {
                    dismissDialog();
                    // The server message is toasted whatever the result code. Only "200" hides the
                    // keyboard and finishes, so on any other code the user keeps their input and
                    // can retry.
                    SSBaseEntity entity = (SSBaseEntity) resp.getEntity();
                    ToastUtil.showShortToast(entity.getResMessage());
                    if (entity.getResCode().equals("200")) {
                        if(imm != null) {
                            // Hides the soft keyboard before finish so it is not left open once
                            // this screen closes.
                            imm.hideSoftInputFromWindow(suggestContent.getWindowToken(), 0); //强制隐藏键盘
                        }
                        finish();
                    }
                }

                public void onFailed(SSHandler.EResp resp) {
                    ToastUtil.showShortToast("提交失败，请稍后重试～");
                    dismissDialog();
                }
            }, true);
        } catch (Exception e) {
            // Covers exceptions thrown synchronously while posting, which never reach onFailed.
            ToastUtil.showShortToast("提交失败，请稍后重试～");
            dismissDialog();
        }
    }

    //base64转换
    public String getBase64String(String jsonString){
        // Null or empty input returns null. An encoding exception also yields null, because
        // base64String is still unset when the catch runs.
        if(TextUtils.isEmpty(jsonString)){
            return null;
        }

        String base64String = null;
        try {
            byte[] bytes = jsonString.getBytes("UTF-8");
            // Base64.DEFAULT wraps its output with line breaks, so long input produces a
            // multi-line result.
            base64String = Base64.encodeToString(bytes,Base64.DEFAULT);
            // Swaps the two Base64 symbols by regex, e.g. "ab+c/" becomes "ab-c*".
            base64String = base64String.replaceAll("\\+","-").replaceAll("\\/","*");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return base64String;
    }

    private void doAdSuggest() {
        showDialog("正在提交");
        Map<String,String> headerParams = new HashMap<String,String>();
        headerParams.put("Content-Type"," application/json;charset=UTF-8");

        String adLog = Cupid.getExportLog();
        String startAdLog = AdsClient.getFeedbackLog();
        Logcat.d(TAG,"adLog-------"+adLog);
        Logcat.d(TAG,"startAdLog-------"+startAdLog);

        IqiyiAdFeedbackRequestEntity adRequestEntity = new IqiyiAdFeedbackRequestEntity();
        List<IqiyiAdFeedbackRequestEntity.Problems> problemsList = new ArrayList<IqiyiAdFeedbackRequestEntity.Problems>();
        IqiyiAdFeedbackRequestEntity.Problems problems = new IqiyiAdFeedbackRequestEntity.Problems();
        problems.setType("广告反馈");

        problemsList.add(problems);
        adRequestEntity.setAuthCookie(SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        adRequestEntity.setEntranceId("Advertising_Feedback_App");
        // The two logs are joined with a newline; a null log is concatenated as the text "null".
        adRequestEntity.setFeedbackLog(adLog+"\n"+startAdLog);
        adRequestEntity.setProblems(problemsList);
        // fastjson serializes the entity through its getters into the JSON string placed in the
        // URL below.
        String requestJsonParams = JSONObject.toJSONString(adRequestEntity);
        try {
            // The serialized JSON goes directly after "?" in the request URL, next to the endpoint
            // base.
            String url = String.format("%s/feedbacks?%s", "https://api-feedback.iqiyi.com",requestJsonParams);
            SSDas.getInstance().post(url, headerParams, IqiyiAdFeedbackEntity.class, 1, new SSHandler(){
                 public void onSuccess(SSHandler.SResp resp) {
                    dismissDialog();
                    IqiyiAdFeedbackEntity entity = (IqiyiAdFeedbackEntity) resp.getEntity();
                    // Success is toasted on any parsed response; the response code and message are
                    // only logged, not checked.
                    ToastUtil.showShortToast("提交成功");
                        Logcat.d(TAG,"code--------"+entity.getCode());
                        Logcat.d(TAG,"mesg--------"+entity.getMsg());
                }

                public void onFailed(SSHandler.EResp resp) {
                    ToastUtil.showShortToast("提交失败，请稍后重试～");
                    dismissDialog();
                }
            },false);
        } catch (Exception e) {
            ToastUtil.showShortToast("提交失败，请稍后重试～");
            dismissDialog();
        }
    }
}
