/*
 * Keeps one shared instance that ties Android's app-specific SMS token to a short-lived saved
 * verification code. The usual call order is registerSmsTokenReceiver with the activity, then
 * initSmsReceiverData with the login UI and phone key, then getSmsSystemToken to obtain the token
 * the incoming SMS must carry. When such an SMS arrives, the system fires MESSAGE_BROAD, and
 * SmsCodeReceiver extracts the code and calls saveSmsCode. That stores "phone_code_seconds" in
 * preferences, which getSmsCode later returns only for the same phone key within four minutes.
 * hasGetToken tracks whether a token was issued but no code was saved yet, and
 * unregisterSmsTokenReceiver reads it.
 */
package com.iqiyi.pbui.smscode;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import com.iqiyi.psdk.base.utils.PBLog;
import com.iqiyi.psdk.base.utils.PBSpUtil;
import com.iqiyi.psdk.base.utils.PBUtils;
import com.iqiyi.pui.lite.AbstractSmsLoginUi;
import com.velreren.baselib.utils.StringUtils;

import java.util.Objects;

public class SmsCodeManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static  SmsCodeManager mSmsInstance;
    public static final  String TAG = "SmsCodeManager";
    private SmsCodeReceiver mSmsCodeReceiver;
    /**
     * Set true when getSmsSystemToken gets a non-empty token. Set false when saveSmsCode stores a
     * code or unregisterSmsTokenReceiver re-requests a token.
     */
    private boolean hasGetToken = false;
    public static final String MESSAGE_BROAD = "MESSAGE_BROAD_FROM_NEW_TYPE";
    /**
     * In seconds. A saved code whose age is 240 seconds or more is no longer returned by
     * getSmsCode.
     */
    private static final int FOUR_MINUTES = 240;


    /**
     * The outer null check skips the lock once the instance exists. The inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static SmsCodeManager getInstance() {
        if (mSmsInstance == null) {
            synchronized (SmsCodeManager.class) {
                if (mSmsInstance == null) {
                    mSmsInstance = new SmsCodeManager();
                }
            }
        }
        return mSmsInstance;
    }


    private SmsCodeManager() {
        //私有构造函数，通过getInstance获取单例
    }


    /**
     * Does nothing below API 26, the same limit getSmsSystemToken uses. A second call while a
     * receiver exists registers nothing, so it must be unregistered with the same activity before
     * a new one can be made.
     */
    public void registerSmsTokenReceiver(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        PBLog.d(TAG, "registerSmsTokenReceiver");
        if (mSmsCodeReceiver == null) {
            //先创建广播接收器
            mSmsCodeReceiver = new SmsCodeReceiver();
            //创建IntentFilter
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(MESSAGE_BROAD);
            //注册Receiver到当前Activity中
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                activity.registerReceiver(mSmsCodeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                activity.registerReceiver(mSmsCodeReceiver, intentFilter);
            }

        }
    }


    /**
     * Has effect only after registerSmsTokenReceiver created the receiver, and is silently ignored
     * before that. The phone value becomes the key that saveSmsCode stores with the code.
     */
    public void  initSmsReceiverData(AbstractSmsLoginUi abstractSmsLoginUi, String mPhonerNumber) {
        if (mSmsCodeReceiver != null) {
            mSmsCodeReceiver.initData(abstractSmsLoginUi, mPhonerNumber);
        }
    }

    /**
     * Drops only the UI reference, so later SMS codes are still saved but no longer filled into a
     * page.
     */
    public void  destroySmsReceiverData() {
        if (mSmsCodeReceiver != null) {
            mSmsCodeReceiver.destroyUiObject();
        }
    }


    public void unregisterSmsTokenReceiver(Activity activity) {
        PBLog.d(TAG, "unregisterSmsTokenReceiver hasGetToken is " + hasGetToken);

        try {
            // Any exception from unregistering is caught, so the field below is still cleared and
            // registration can happen again.
            if (mSmsCodeReceiver != null) {
                activity.unregisterReceiver(mSmsCodeReceiver);
            }
        } catch (Exception e) {

        }
        mSmsCodeReceiver = null;
        // A token was issued but no code arrived, so a fresh token is requested. That call sets
        // hasGetToken true again when it succeeds, which is why the reset must follow it.
        if (hasGetToken) {
            getSmsSystemToken(activity);//已获取token但尚未收到验证码短信时，重新获取一次token
            hasGetToken = false;
        }
    }


    /**
     * Returns "" below API 26 or for a null context. With request code 0 and the same action and
     * package each time, every call resolves to the same broadcast PendingIntent.
     */
    public String getSmsSystemToken(Context context) {
        String token = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context != null) {
            int pendingFlags = 0;
            // From API 31 a PendingIntent must state its mutability. It is mutable here so the
            // system can add the received SMS to the broadcast it sends.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingFlags = PendingIntent.FLAG_MUTABLE; // 当前支持的系统要求FLAG_MUTABLE或FLAG_IMMUTABLE才可以启动成功
            }
            //监听此刻开始，后到的短信
            PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(MESSAGE_BROAD).setPackage(context.getPackageName()), pendingFlags);
            // The SMS must contain this token for the system to fire the PendingIntent. An empty
            // result leaves hasGetToken unchanged.
            token = SmsManager.getDefault().createAppSpecificSmsToken(mPendingIntent);
            if (!PBUtils.isEmpty(token)) {
                setHasGetToken(true);
            }

        }
        return token;
    }


    /**
     * Example: mNumberXhalf "abc", code "123456", now 1000 seconds gives "abc_123456_1000". The
     * seconds are cast to int, and saving a code also ends the pending-token state.
     */
    public void saveSmsCode(String code, String mNumberXhalf) {
        PBSpUtil.saveSmsCode(mNumberXhalf + "_"+ code +"_" + (int)(System.currentTimeMillis() / 1000));
        setHasGetToken(false);
    }



    /**
     * Example: stored "abc_123456_1000", asked with "abc" at second 1100, gives diff 100 < 240, so
     * "123456" is returned. At second 1240 diff is 240 and "" is returned. Any other key clears
     * the store. A value not splitting into exactly three parts, such as a key containing "_", or
     * a non-numeric time also yields "".
     */
    public String getSmsCode(String mNumberXhalf) {
        String codeVaule = "";
        String code = PBSpUtil.getSmsCode();
        if (StringUtils.isEmpty(code)) {
            return "";
        }

        if (code.contains("_") && !StringUtils.isEmpty(code)) {
            String[] arrays = code.split("_");
            try {
                if (arrays.length == 3) {
                    String oldStr = arrays[1];
                    String oldPhone = arrays[0];
                    int videoUrl = Integer.valueOf(arrays[2]);
                    if (!Objects.equals(mNumberXhalf, oldPhone)) {
                        clearSmsCode();
                        return "";
                    }
                    if (StringUtils.isEmpty(oldStr)) {
                        return "";
                    }
                    // A time of zero or less leaves codeVaule as "".
                    if (videoUrl > 0) {
                        long diff = (System.currentTimeMillis() / 1000) - videoUrl;
                        if (diff < FOUR_MINUTES) {
                            codeVaule = oldStr;
                        } else {
                            return "";
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return codeVaule;

    }


    /**
     * Stores an empty string, which getSmsCode treats as no saved code.
     */
    public void clearSmsCode() {
        PBSpUtil.saveSmsCode("");
    }

    public void setHasGetToken(boolean hasGetToken) {
        this.hasGetToken = hasGetToken;
    }




}
