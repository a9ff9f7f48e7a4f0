package com.iqiyi.qywechat;

import android.content.Context;

/**
 * Holds what the WeChat entry screens need: the app's WeChat id, the context whose local
 * broadcasts listeners use, and whether to log.
 */
public class QYWXManager {

    /**
     * Created when the class loads; the fields stay null or false until the host sets them.
     */
    private static final QYWXManager INSTANCE = new QYWXManager();

    public String mWxAppid;
    public Context mContext;
    public boolean mIsDebug;

    public static QYWXManager getInstance() {
        return INSTANCE;
    }
}
