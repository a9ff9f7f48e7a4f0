package com.braravex.deepcube.live;

import android.content.Context;

import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.http.MApiUriConfig;
import com.braravex.deepcube.http.RequestTask;
import com.braravex.deepcube.service.PlayService;
import com.braravex.deepcube.util.PersonSharePreference;
import com.braravex.deepcube.ws.WsClient;

import java.util.HashMap;

import okgo.DataTaskListener;
import okgo.TaskError;

/**
 * Entry of the AI ball for the host app: init keeps the application context, getAiBallVersion
 * fetches the AI ball's init data (help pages and their update time) for this SDK version, and
 * clearAllCache drops the cached chat messages. The audio player is handed in once bound.
 */
public class AiBallManager {
    private static final String TAG = "AiBallManager";
    private static AiBallManager instance;
    private final Context context;
    private PlayService playService;

    private AiBallManager(Context context) {
        // The singleton keeps only the application context, so it never holds an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * The first caller's context is the one kept; contexts passed later are ignored.
     */
    public static synchronized AiBallManager getInstance(Context context) {
        if (instance == null) {
            instance = new AiBallManager(context);
        }
        return instance;
    }

    public void init() {
        PersonSharePreference.init(context);
    }

    /**
     * Asks the server for the init data of this AI ball version and keeps it for the screens
     * (CUBEE_SDK_PS_CREATE_INIT_BEAN); a failure keeps the data of the last success.
     */
    public void getAiBallVersion() {
        // No form fields are sent. On success the raw body is stored unparsed, so any body
        // replaces the data of the last success.
        new RequestTask(context, MApiUriConfig.GET_APP_INIT).initPOST(new HashMap<String, String>(), new DataTaskListener() {
            @Override
            public void success(String data) {
                PersonSharePreference.setStringMes(context, PersonSharePreference.CUBEE_SDK_PS_CREATE_INIT_BEAN, data);
            }

            @Override
            public void fail(TaskError error) {
                Logger.i(TAG, "init data not loaded: " + error.getMessage());
            }
        });
    }

    public void clearAllCache() {
        DBManager.getInstance(context).deleteAllData();
    }

    /** Wakes the AI ball's socket when a screen with it comes back. */
    public void wakeUp() {
        WsClient.getInst(context).onResume();
    }

    public PlayService getPlayService() {
        return playService;
    }

    /**
     * Until this is set, getPlayService returns null.
     */
    public void setPlayService(PlayService playService) {
        this.playService = playService;
    }
}
