/*
 * Passes CMB payment responses to the pay manager, whether they come through the SDK callback or
 * as a "pay_cmb" EventBus message; the instance stays on the default bus from construction until
 * release.
 */
package com.ixsatro.mobile.video.paymodule.payway;

import android.app.Activity;

import cmbapi.CMBApi;
import cmbapi.CMBApiFactory;
import cmbapi.CMBEventHandler;
import cmbapi.CMBResponse;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MessageEvent;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TYCMBImpl implements CMBEventHandler {
    private CMBApi mCmbApi;
    public CMBApi getCmbAPI(Activity context){
        // Built lazily once; a null activity before creation yields null, and later activities'
        // intents are never handled.
        if(mCmbApi == null && context != null){
            mCmbApi = CMBApiFactory.createCMBAPI(context, SSApplication.CmbAppid);
            mCmbApi.handleIntent(context.getIntent(), this);
        }
        return mCmbApi;
    }

    public TYCMBImpl(){
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(MessageEvent event) {
        switch (event.getmTag()) {
            case "pay_cmb":
                CMBResponse resp = (CMBResponse)event.getObj();
                AppPayManager.getInstance().onCmbReq(resp);
                // Removes every sticky event on the default bus, not only this one.
                EventBus.getDefault().removeAllStickyEvents();
                break;
        }
    }

    public void release() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResp(CMBResponse cmbResponse) {
        AppPayManager.getInstance().onCmbReq(cmbResponse);
    }
}
