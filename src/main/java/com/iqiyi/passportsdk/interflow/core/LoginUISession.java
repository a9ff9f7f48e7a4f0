package com.iqiyi.passportsdk.interflow.core;

import android.content.Intent;
import android.os.Bundle;

import com.iqiyi.passportsdk.interflow.InterflowConstants;

/**
 * The login request another app sent this app: who asked (package, agent type) and whether the
 * main app's authorisation has to be checked.
 */
public class LoginUISession {
    /**
     * One session per process; each new request overwrites the last one's fields.
     */
    private static final LoginUISession INSTANCE = new LoginUISession();

    public String packageName = "";
    public String agenttype = "";
    public boolean needCheckIqiyiAuth;

    public static LoginUISession getInstance() {
        return INSTANCE;
    }

    /** Whether the intent carries a request of another app; if so its fields are kept. */
    public boolean hasAndSetInterflowExtra(Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle request;
        // Reading extras another app put in can throw, for example on a bad parcel; that counts as
        // no request.
        try {
            request = intent.getBundleExtra(InterflowConstants.EXTRA_INTERFLOW_REQUEST);
        } catch (RuntimeException e) {
            return false;
        }
        // Without a request the fields keep their earlier values.
        if (request == null) {
            return false;
        }
        packageName = request.getString("packageName", "");
        agenttype = request.getString("agenttype", "");
        // Missing keys read as "" and false. The request made by InterflowSdk has no
        // needCheckIqiyiAuth, so it reads false.
        needCheckIqiyiAuth = request.getBoolean("needCheckIqiyiAuth", false);
        return true;
    }
}
