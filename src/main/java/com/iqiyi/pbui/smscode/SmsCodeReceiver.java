/*
 * Receives the MESSAGE_BROAD broadcast that SmsCodeManager registers and that the token
 * PendingIntent triggers. For each SMS part in the intent it takes the last six-digit run as the
 * code. If the login UI given through initData is visible it fills the code in, and in every case
 * it saves the code under the stored phone key. destroyUiObject drops the UI reference while the
 * receiver keeps saving.
 */
package com.iqiyi.pbui.smscode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.lite.AbstractSmsLoginUi;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsCodeReceiver extends BroadcastReceiver {
    /**
     * Set by initData and cleared by destroyUiObject. While null, codes are only saved.
     */
    private AbstractSmsLoginUi abstractSmsLoginUi;
    /**
     * Stays "" until initData runs and is passed unchanged as the key to saveSmsCode.
     */
    private  String mPhoneNumber = "";




    @Override
    public void onReceive(Context context, Intent intent) {
        PBLog.d("[Passport_SDK]", "SmsCodeReceiver onReceive.");
        // getMessagesFromIntent needs API 19, so older versions return early.
        if (intent == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }

        //  Retrieve SMS
        SmsMessage[] messages = Telephony.Sms.Intents.getMessagesFromIntent(intent);
        if (messages != null) {
            // Each part is handled on its own. A later part with a code overwrites the code saved
            // from an earlier part.
            for (SmsMessage msg : messages) {
                if (msg == null) {
                    continue;
                }
                PBLog.d("[Passport_SDK]", "SmsMessage received");
                String token = getSmsCodeFromMessage(msg.getDisplayMessageBody());
                //回填到界面并保存到存储里面
                if (!PBUtils.isEmpty(token)) {
                    PBLog.d("[Passport_SDK]", "SmsCodeReceiver token received");
                    // 当前验证码登录界面可见时自动填充
                    if (abstractSmsLoginUi != null &&  abstractSmsLoginUi.isVisible()) {
                        abstractSmsLoginUi.autoFillSmsCode(token);
                    }
                    // Saved even when the UI is hidden, so getSmsCode can still return it within
                    // four minutes.
                    SmsCodeManager.getInstance().saveSmsCode(token, mPhoneNumber);
                }
            }
        }
    }

    public void  initData(AbstractSmsLoginUi abstractSmsLoginUi, String mPhonerNumber) {
        this.abstractSmsLoginUi = abstractSmsLoginUi;
        this.mPhoneNumber = mPhonerNumber;
    }

    /**
     * Example: "code 123456, ref 9876543" matches "123456" and then "987654" from the seven-digit
     * run, so "987654" is returned. Text with no six-digit run, or empty text, returns "".
     */
    public String getSmsCodeFromMessage(String msg) {
        String regex = "\\d{6}";
        String code = "";
        if (!PBUtils.isEmpty(msg)) {
            Matcher m = Pattern.compile(regex).matcher(msg);
            while (m.find()) {//不断的找到满足要求的六位数，取最后一个
                code = m.group(0);
            }
        }
        return code;
    }


    public void  destroyUiObject() {
        if (abstractSmsLoginUi != null) {
            abstractSmsLoginUi = null;
        }
    }

}
