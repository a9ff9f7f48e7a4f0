/*
 * Contract for landscape player panels: implementations show video selection, share, rate and
 * speed views. Selection, rate and speed each take their options, the current choice and a
 * listener that reports the user's pick. Video parameters are supplied separately, and callers can
 * refresh the list, check whether a dialog is showing, or close it.
 */
package com.ixsatro.appbusinessui.lib.components.player.interfaces;

import android.content.Context;

import com.ixsatro.appbusinessui.lib.components.player.panel.rate.DemandLandRateListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.selection.DemandLandSelectVideoListener;
import com.ixsatro.appbusinessui.lib.components.player.panel.speed.VideoSpeedComponent;
import com.ixsatro.base.lib.report.context.PageContext;
import com.ixsatro.business.lib.demand.entity.PEDemandCommItemBean;
import com.ixsatro.business.lib.match.entity.PEPlayerInfo;
import com.ixsatro.business.lib.share.entity.PEShareEntity;
import com.ixsatro.businessui.lib.components.player.entity.PEPlayerRate;
import com.ixsatro.businessui.lib.components.player.entity.PESpeedBean;
import com.ixsatro.businessui.lib.components.player.entity.PEVideoParams;

import java.util.List;

public interface ISportPlayerControl {

    void showVideoListViewLand(Context context, List<PEDemandCommItemBean> videoSelectionList, String currentVid, DemandLandSelectVideoListener landSelectVideoListener);

    void showShareViewLand(Context context, PageContext pageInfo, String liveTitle, PEShareEntity shareEntity, PEPlayerInfo playerInfo);

    void showRateViewLand(Context context, List<PEPlayerRate> peTimeBeans, PEPlayerRate peTimeBean, DemandLandRateListener landRateListener);

    void showSpeedViewLand(Context context, List<PESpeedBean> speedList, PESpeedBean speedItemBean, VideoSpeedComponent.VideoSpeedListener videoSpeedListener);

    void setVideoParams(PEVideoParams videoParams);

    /**
     * Takes no arguments, so it redraws the list already handed to showVideoListViewLand rather
     * than supplying a new one.
     */
    void refreshVideoListLand();

    void closeDialog();

    boolean isShowDialogLand();
}
