/*
 * Callbacks keyed by an action string: success delivers a JSONObject, failure a status and a
 * message.
 */
package com.ixsatro.mobile.video.RSEngine;

import org.json.JSONObject;

public interface RSNetDelegate {
    public void onSucc(String action, JSONObject jsonObject);
    public void onFaild(String action, int status, String message);
}
