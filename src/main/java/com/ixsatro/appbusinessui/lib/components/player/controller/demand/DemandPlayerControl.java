/*
 * Shows the landscape side panels for on-demand playback (speed, rate, video list and share), each
 * wrapped in a DemandPlayerControlDialog. Every show method returns early while the current dialog
 * is still showing. Otherwise it builds the panel and wraps the caller's listener so that a user
 * choice is forwarded first and the dialog is closed afterwards. It then replaces the shared
 * dialog field and calls show(false). setVideoParams supplies the orientation manager that
 * isShowDialogLand reads, and closeDialog dismisses the current panel without animation.
 */
package com.ixsatro.appbusinessui.lib.components.player.controller.demand;

import android.content.Context;
import android.view.View;

import com.ixsatro.appbusinessui.lib.components.player.ad.constant.AdTemplateType;
import com.ixsatro.appbusinessui.lib.components.player.interfaces.ISportPlayerControl;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.rate.VideoRateLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.VideoSelectVideoLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.ShareListAdapter;
import com.ixsatro.appbusinessui.lib.components.player.panel.share.VideoShareLandComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.VideoSpeedComponent;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.VideoSpeedLandComponent;
import com.ixsatro.appbusinessui.lib.components.share.ShareOnItemClickListener;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;
import com.ixsatro.ui.base.orientation.IPEScreenOrientationManager;

import java.util.List;

public class DemandPlayerControl implements ISportPlayerControl {

    /**
     * Set only from setVideoParams, and only when the params carry a non-null manager, so passing
     * params without one keeps the previous manager.
     */
    private IPEScreenOrientationManager iScreenOrientionManager;
    private PEVideoParams videoParams;
    /**
     * Shared by all four show methods and every listener wrapper: it always points at the most
     * recently created dialog, which is the one the wrappers close and the guard checks.
     */
    private DemandPlayerControlDialog mDemandPlayerControlDialog;
    /**
     * Unlike the other panels it is kept as a field so refreshVideoListLand can reach the last
     * list built; it is not cleared when the dialog closes.
     */
    private VideoSelectVideoLandComponent videoSelectVideoLandComponent;


    @Override
    public void showSpeedViewLand(Context context, List<PESpeedBean> speedLandList, PESpeedBean speedBean, VideoSpeedComponent.VideoSpeedListener videoSpeedListener) {
        // A tap while a panel is already on screen is ignored, so dialogs never stack.
        if (isShowDialog()) return;
        VideoSpeedLandComponent mVideoSpeedComponent = new VideoSpeedLandComponent(context);
        mVideoSpeedComponent.changeSpeedClick(speedLandList, speedBean, null);
        // The wrapper forwards only onChangeSpeed to the caller; the caller's onClose and ad
        // callbacks are never invoked from this panel.
        mVideoSpeedComponent.setVideoSpeedListener(new VideoSpeedComponent.VideoSpeedListener() {
            @Override
            public void onClose() {
                if (mDemandPlayerControlDialog != null)
                    mDemandPlayerControlDialog.onClose();
            }

            @Override
            public void onChangeSpeed(PESpeedBean bean) {
                // The caller gets the new speed before the slide-out starts, so it takes effect
                // while the panel animates away.
                if (videoSpeedListener != null) videoSpeedListener.onChangeSpeed(bean);
                if (mDemandPlayerControlDialog != null)
                    mDemandPlayerControlDialog.onClose();
            }

            @Override
            public void onAdShowReport(AdTemplateType templateType, PEAdTemplateBean templateBeanList) {

            }

            @Override
            public void onAdClick(AdTemplateType templateType, PEAdTemplateBean adPosition) {

            }
        });

        // Overwriting the field drops the reference to any earlier dialog, which has already been
        // dismissed because the guard above passed.
        mDemandPlayerControlDialog = new DemandPlayerControlDialog(context, mVideoSpeedComponent);
        // false means the dialog window does not request no-title fullscreen mode.
        mDemandPlayerControlDialog.show(false);
    }

    /**
     * True only while a dialog exists and is showing; after dismissal a new panel may be opened.
     */
    private boolean isShowDialog() {
        return mDemandPlayerControlDialog != null && mDemandPlayerControlDialog.isShowing();
    }

    @Override
    public void setVideoParams(PEVideoParams videoParams) {
        this.videoParams = videoParams;
        if (videoParams != null && videoParams.iScreenOrientationManager != null)
            this.iScreenOrientionManager = videoParams.iScreenOrientationManager;
    }

    @Override
    public boolean isShowDialogLand() {
        // Without an orientation manager the answer is always false.
        if (iScreenOrientionManager == null) return false;

        // True only for a landscape activity whose player is not fullscreen; for example,
        // fullscreen landscape returns false, and so does any portrait state.
        if (!iScreenOrientionManager.isFullscreen() && iScreenOrientionManager.isActLandscape()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void closeDialog() {
        // When nothing is showing this does nothing, so a second call has no effect.
        if (isShowDialog()) {
            mDemandPlayerControlDialog.onCloseNoAnim();
        }
    }

    @Override
    public void showRateViewLand(Context context, List<PEPlayerRate> rateLandList, PEPlayerRate demandInfoRate, DemandLandRateListener chaseDialogRateListener) {
        if (isShowDialog()) return;

        VideoRateLandComponent mVideoRateLandComponent = new VideoRateLandComponent(context);
        // Item clicks and left clicks are forwarded and then slide the panel out; content-show
        // reports are forwarded without closing, and ad callbacks are dropped.
        mVideoRateLandComponent.setData(rateLandList, new DemandLandRateListener() {
            @Override
            public void onRateDialogItemClick(PEPlayerRate rate, String uniqueID) {
                if (chaseDialogRateListener != null)
                    chaseDialogRateListener.onRateDialogItemClick(rate, uniqueID);
                if (mDemandPlayerControlDialog != null)
                    mDemandPlayerControlDialog.onClose();
            }

            @Override
            public void PB_Sports_Reports_ContentShow(String pageId, String pageName, String modId) {
                if (chaseDialogRateListener != null)
                    chaseDialogRateListener.PB_Sports_Reports_ContentShow(pageId, pageName, modId);
            }

            @Override
            public void onLandRateLeftClick(View v) {
                if (chaseDialogRateListener != null)
                    chaseDialogRateListener.onLandRateLeftClick(v);
                if (mDemandPlayerControlDialog != null)
                    mDemandPlayerControlDialog.onClose();
            }

            @Override
            public void onAdShowReport(AdTemplateType templateType, PEAdTemplateBean templateBeanList) {

            }

            @Override
            public void onAdClick(AdTemplateType templateType, PEAdTemplateBean adPosition) {

            }
        }, demandInfoRate);

        mDemandPlayerControlDialog = new DemandPlayerControlDialog(context, mVideoRateLandComponent);
        mDemandPlayerControlDialog.show(false);
    }

    @Override
    public void showVideoListViewLand(Context context, List<PEDemandCommItemBean> landPanelList, String channelId, DemandLandSelectVideoListener landSelectVideoListener) {
        if (isShowDialog()) return;

        videoSelectVideoLandComponent = new VideoSelectVideoLandComponent(context);
        // The channelId is handed to the list component along with the items.
        videoSelectVideoLandComponent.setData(landPanelList, channelId, new DemandLandSelectVideoListener() {
            @Override
            public void onLandSelectVideoLeftClick(View v) {
                if (landSelectVideoListener != null)
                    landSelectVideoListener.onLandSelectVideoLeftClick(v);
                if (mDemandPlayerControlDialog != null)
                    mDemandPlayerControlDialog.onClose();
            }

            @Override
            public void onLandSelectVideoItemClick(PEDemandCommItemBean demandBean, int index) {
                if (landSelectVideoListener != null)
                    landSelectVideoListener.onLandSelectVideoItemClick(demandBean, index);
                // Choosing a video dismisses immediately without the slide-out, unlike the left
                // click above, which animates.
                if (mDemandPlayerControlDialog != null)
                    mDemandPlayerControlDialog.onCloseNoAnim();
            }

            @Override
            public void onAdShowReport(AdTemplateType templateType, PEAdTemplateBean templateBeanList) {

            }

            @Override
            public void onAdClick(AdTemplateType templateType, PEAdTemplateBean adPosition) {

            }
        });

        mDemandPlayerControlDialog = new DemandPlayerControlDialog(context, videoSelectVideoLandComponent);
        mDemandPlayerControlDialog.show(false);
    }

    @Override
    public void refreshVideoListLand() {
        // Does nothing until a list panel has been shown at least once; afterwards it refreshes
        // the last list, even if its dialog is closed.
        if (videoSelectVideoLandComponent != null) {
            videoSelectVideoLandComponent.refreshData();
        }
    }

    @Override
    public void showShareViewLand(Context context, PageContext pageContext, String type, PEShareEntity peShareEntity, PEPlayerInfo videoInfo) {
        if (isShowDialog()) return;

        VideoShareLandComponent mVideoShareLandComponent = new VideoShareLandComponent(context);
        // Only onClose has an effect in this listener; the rate, share, collection and item
        // callbacks are empty here.
        mVideoShareLandComponent.loadData(pageContext, type, peShareEntity, videoInfo, new ShareOnItemClickListener() {
            @Override
            public void onRateClick() {

            }

            @Override
            public void onShareClick(ShareListAdapter.ShareItemViewHolder holder) {

            }

            @Override
            public void onCollectionClick() {
            }

            @Override
            public void onClose() {
                if (mDemandPlayerControlDialog != null)
                    mDemandPlayerControlDialog.onClose();
            }

            @Override
            public void onItemClick(Object item) {

            }

        });
        mDemandPlayerControlDialog = new DemandPlayerControlDialog(context, mVideoShareLandComponent);
        mDemandPlayerControlDialog.show(false);
    }
}
