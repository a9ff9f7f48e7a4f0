/*
 * Adapts the DLNA contract to NewDLNAManager and PEDlnaHelper. initDlna builds the manager, adds a
 * PlayBackDlnaView to the given parent and wraps all three in a helper. startDlna and the query
 * methods then delegate to that helper. initDlna must run before startDlna, which calls the helper
 * without a null check, while the other delegating methods return false or do nothing until a
 * helper exists.
 */
package com.ixsatro.mobile.video.init.peimpl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.ixsatro.appbusinessui.lib.host.PEDlnaContract;
import com.ixsatro.businessui.lib.components.dlna.IPEDlnaPageDataApi;
import com.ixsatro.mobile.video.activity.dlna.NewDLNAManager;
import com.ixsatro.mobile.video.dlna.PlayBackDlnaView;

public class PEDlnaContractImpl implements PEDlnaContract {
    private static final String TAG = "PEDlnaContractImpl";
    private NewDLNAManager mDLNAManager;
    private IPEDlnaPageDataApi mDlnaDataListener;
    private PEDlnaHelper peDlnaHelper;
    private Context mContext;


    @Override
    public void initDlna(Activity context, ViewGroup parent) {
        // Each call creates a new manager and helper and adds another playback view to parent.
        mDLNAManager = new NewDLNAManager(context);
        PlayBackDlnaView playBackDlnaView = new PlayBackDlnaView(context);
        parent.addView(playBackDlnaView);
        peDlnaHelper = new PEDlnaHelper(context, mDLNAManager, playBackDlnaView, parent);
    }

    @Override
    public void startDlna(Context context) {
        this.mContext = context;
        // Throws if initDlna has not yet run, because peDlnaHelper is still null.
        peDlnaHelper.handleDlna();
    }


    @Override
    public void setDlnaDataListener(IPEDlnaPageDataApi iPEDlnaDataListener) {
        // The listener reaches a helper only if initDlna has already run. The stored copy is not
        // passed to a helper built later.
        this.mDlnaDataListener = iPEDlnaDataListener;
        if (peDlnaHelper != null) {
            peDlnaHelper.setDlnaDataListener(iPEDlnaDataListener);
        }
    }

    @Override
    public boolean isDlna() {
        if (peDlnaHelper != null) {
            return peDlnaHelper.isDlna();
        }
        return false;
    }

    @Override
    public boolean isDlnaOrShowDevice() {
        if (peDlnaHelper != null) {
            return peDlnaHelper.isDlnaOrShowDevice();
        }
        return false;
    }

    @Override
    public void setDlnaConnectStatus(boolean isConnect) {

    }

    @Override
    public void onDeviceFoldableExpanded(boolean expanded) {
        // Fold changes are ignored unless isDlna reports an active session, which in turn requires
        // a helper.
        if (!isDlna()) {
            return;
        }
        if (peDlnaHelper != null) {
            peDlnaHelper.onDeviceFoldableExpanded(expanded);
        }
    }

    @Override
    public void getTvHelper() {

    }

    @Override
    public void closeOrCollapseTvView() {

    }

    @Override
    public void setSmallViewContainer(ViewGroup tvViewParent, ViewGroup viewUnCollapse, ViewGroup viewCollapse) {

    }

    @Override
    public boolean isShowTvViewExpand() {
        // Always false, so callers never treat the TV view as expanded.
        return false;
    }

    @Override
    public void checkTvHelperOnActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void reconnectDevice() {

    }


}
