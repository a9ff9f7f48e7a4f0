/*
 * Gathers the trace of one login attempt in a single shared instance: visited pages, request URLs,
 * result codes and error messages are each appended to a ">"-joined history, alongside the last
 * reportable code and error, the login type, start time and SMS details. setLoginStartMsg clears
 * the state and opens an attempt, setRpage and setResultMsg feed it while it runs, and clear()
 * closes it. A Bundle keeps the login type, start time, last code and last message apart from the
 * builders. clear() does not touch it, so these values can still be read after the attempt has
 * ended.
 */
package com.iqiyi.psdk.base.biztrace;

import android.os.Bundle;

import com.iqiyi.passportsdk.http.EntryptByAES;
import com.iqiyi.psdk.base.utils.PBUtils;

public class PBLoginRecord {

    public static final String TAG = "PBLoginRecord--->";
    /**
     * Cap on each history builder. The length is checked before an entry is appended, so a builder
     * can exceed 200 by the length of one entry.
     */
    public static final int MAX_LENGTH = 200;

    private String bizType;
    private String bType;

    private final StringBuilder rpageBuilder = new StringBuilder();
    private final StringBuilder reqUrlBuilder = new StringBuilder();
    private final StringBuilder codeBuilder = new StringBuilder();
    /**
     * Last reportable code. "A00000" is only stored here while no code is recorded yet; see
     * setCode.
     */
    private String lastCode = "";
    private final StringBuilder errMsgBuilder = new StringBuilder();
    private String lastError = "";

    private String userName = "";
    private String lastPage = "";
    private long loginStartTime = 0L;

    private int userOperatorTimes = 0;
    private long lastGetSmsTime = 0L; //last get smsCode time (ms)

    //current sms type of auto/manual login
    private boolean isAutoSmsType = false;

    /**
     * Not reset by clear(), so it keeps the latest attempt's values for later readers such as the
     * feedback report.
     */
    private final Bundle lastLoginBundle = new Bundle();

    private static final PBLoginRecord ourInstance = new PBLoginRecord();

    public static PBLoginRecord getInstance() {
        return ourInstance;
    }

    private PBLoginRecord() {
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    public String getBtype() {
        return bType;
    }

    public void setBtype(String bType) {
        this.bType = bType;
    }

    public void setRpage(String rpage) {
        if (PBUtils.isEmpty(rpage)) return;
        //去掉连续重复的rpage
        if (rpage.equals(lastPage)) return;

        // Example: with "A" recorded, setRpage("B") gives "A>B"; calling setRpage("B") again
        // changes nothing.
        lastPage = rpage;
        if (rpageBuilder.length() > 0) {
            rpageBuilder.append(">");
        }
        if (rpageBuilder.length() < MAX_LENGTH) {
            rpageBuilder.append(rpage);
        }
    }

    //获取所有的rpage，中间用">"分割
    public String getRpage() {
        return String.valueOf(rpageBuilder);
    }

    //获取所有req url，中间用">"分割
    public String getReqUrl() {
        return String.valueOf(reqUrlBuilder);
    }

    private void setReqUrl(String reqUrl) {
        if (PBUtils.isEmpty(reqUrl)) return;

        if (reqUrlBuilder.length() > 0) {
            reqUrlBuilder.append(">");
        }
        if (reqUrlBuilder.length() < MAX_LENGTH) {
            reqUrlBuilder.append(reqUrl);
        }
    }

    //获取所有errcode，中间用">"分割
    public String getCode() {
        return String.valueOf(codeBuilder);
    }

    //获取最后一个非A00000的error code
    public String getLastCode() {
        return lastCode;
    }

    private void setCode(String code) {
        // Example: the codes A00000, P00001, A00000 move lastCode to A00000, then P00001, and
        // leave it at P00001, while the history reads "A00000>P00001>A00000".
        if (PBUtils.isEmpty(code)) return;
        //记录最后一个非"A00000"的code
        if (PBUtils.isEmpty(lastCode) || !"A00000".equals(code)) {
            lastCode = code;
            setBundleInfo("login_error_code", lastCode);
        }
        if (codeBuilder.length() > 0) {
            codeBuilder.append(">");
        }
        if (codeBuilder.length() < MAX_LENGTH) {
            codeBuilder.append(code);
        }
    }

    //获取所有errmsg，中间用">"分割
    public String getErrMsg() {
        return String.valueOf(errMsgBuilder);
    }

    //获取最后一个非success的error string
    public String getLastError() {
        return lastError;
    }

    private void setErrMsg(String error) {
        if (PBUtils.isEmpty(error)) return;
        //忽略“success”的错误信息
        if (error.equalsIgnoreCase("success")) return;
        // Success messages are skipped entirely, so the message history can hold fewer entries
        // than the code history and the two are not aligned by position.
        lastError = error;
        setBundleInfo("login_error_msg", error);
        if (errMsgBuilder.length() > 0) {
            errMsgBuilder.append(">");
        }
        if (errMsgBuilder.length() < MAX_LENGTH) {
            errMsgBuilder.append(error);
        }
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userNameTmp) {
        if (PBUtils.isEmpty(userNameTmp)) return;
        // Stores the value returned by EntryptByAES.encrypt, not the raw name; an empty argument
        // keeps the previous value.
        this.userName = EntryptByAES.encrypt(userNameTmp);
    }

    public void setLoginStartMsg(String bType) {
        // Clearing first keeps pages, codes and URLs of an unfinished earlier attempt out of this
        // one. The operator count restarts so that this start counts as 1.
        clear();
        setBizType("plogin");
        setBtype(bType);
        setLoginStartTime(System.currentTimeMillis());
        userOperatorTimes = 0;
        addOneOperatorTimes();

        setBundleInfo("login_type", bType);
        setBundleInfo("login_start_time", "" + System.currentTimeMillis());
    }

    private void setBundleInfo(String key, String value) {
        // Empty values never overwrite an earlier entry, so each key keeps its last non-empty
        // value.
        if (PBUtils.isEmpty(key) || PBUtils.isEmpty(value)) return;
        lastLoginBundle.putString(key, value);
    }

    public void addOneOperatorTimes() {
        userOperatorTimes++;
    }

    private void setLoginStartTime(long loginStartTime) {
        this.loginStartTime = loginStartTime;
    }

    public void setResultMsg(String code, String errMsg, String reqUrl) {
        // Results that arrive while no attempt is open (before setLoginStartMsg or after clear)
        // are dropped.
        if (PBUtils.isEmpty(bizType) || PBUtils.isEmpty(bType)) return;

        //code 不能连续重复，否则会记录很多相同的code
        if (!"A00000".equals(code) && !PBUtils.isEmpty(code) && code.equals(lastCode)) {
            // Example: with lastCode P00001, another P00001 is dropped here, while A00000 or an
            // empty code still goes on.
            return;
        }
        //gen_login_token.action 返回A00000时不需要记录
        if ("A00000".equals(code) && "gen_login_token.action".equals(reqUrl))
            return;

        // Code, message and URL are appended together for each accepted result, though each setter
        // skips its own part on empty input.
        setCode(code);
        setErrMsg(errMsg);
        setReqUrl(reqUrl);
    }

    public void clear() {
        // Emptying bizType and bType makes setResultMsg ignore later results and makes the
        // statistics outcome methods return early.
        setBizType("");
        setBtype("");
        setUserName("");
        setLoginStartTime(0L);
        lastCode = "";
        lastError = "";

        rpageBuilder.setLength(0);
        reqUrlBuilder.setLength(0);
        codeBuilder.setLength(0);
        errMsgBuilder.setLength(0);
    }

    private String getFromBundle(String key) {
        if (PBUtils.isEmpty(key)) return "";
        // Bundle.getString returns null for a key that was never stored, so the getters below can
        // return null.
        return lastLoginBundle.getString(key);
    }

    //获取上次登录类型
    public String getLastLoginType() {
        return getFromBundle("login_type");
    }

    //获取上次登录错误码
    public String getLastLoginCode() {
        return getFromBundle("login_error_code");
    }

    //获取上次登录错误msg信息
    public String getLastLoginErrorMsg() {
        return getFromBundle("login_error_msg");
    }

    //获取最后一次登录操作的开始时间戳
    public String getLastLoginStartTime() {
        return getFromBundle("login_start_time");
    }

    //set smsType is auto or manual
    public void setAutoSmsType(boolean autoSmsType) {
        isAutoSmsType = autoSmsType;
    }

    public boolean isAutoSmsType() {
        return isAutoSmsType;
    }

    //记录最后一次获取短信验证码的时间
    public void setLastGetSmsTime(long lastGetSmsTime) {
        this.lastGetSmsTime = lastGetSmsTime;
    }

    public long getLastGetSmsTime() {
        return lastGetSmsTime;
    }
}
