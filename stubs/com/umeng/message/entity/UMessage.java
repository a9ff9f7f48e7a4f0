/*
 * Stand-in for the Umeng analytics and push SDK (com.umeng), an outside SDK that no registry serves:
 * only the members the app calls. No events are sent and no push channel is registered.
 */
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    public String msg_id;
    public String title;
    public String text;
    public int builder_id;
    public Map<String, String> extra;
}
