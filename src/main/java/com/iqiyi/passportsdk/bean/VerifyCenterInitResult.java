package com.iqiyi.passportsdk.bean;

/**
 * Answer of starting an "SMS up" verification: the service number to send to, the text to send,
 * and the tokens of the following check.
 */
public class VerifyCenterInitResult {
    /**
     * Text fields start as "", so getters return null only after a setter was given null. The user
     * sends content to serviceNum.
     */
    private String code = "";
    private String msg = "";
    private String serviceNum = "";
    private String content = "";
    private String token = "";
    private String secondToken = "";

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getServiceNum() {
        return serviceNum;
    }

    public void setServiceNum(String serviceNum) {
        this.serviceNum = serviceNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSecondToken() {
        return secondToken;
    }

    public void setSecondToken(String secondToken) {
        this.secondToken = secondToken;
    }
}
