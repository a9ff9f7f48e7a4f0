/*
 * Sets out the two-way contract for the snapshot frame ad. The presenter asks the view to capture
 * a picture and gets the bitmap back through onCapturePicture. It then hands the composed image
 * file to the view and tells it when to show the ad entry.
 */
package com.ixsatro.appbusinessui.lib.components.player.panel.snapshot.presenter;

import android.graphics.Bitmap;

import com.ixsatro.business.lib.ad.entity.PESnapshotAdTemplateBean;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PESnapshotBaokuangAdContract {

    public interface IView {

        void onSnapshotBaokuangImageLoaded(File bmpFile);

        void showSnapshotBaokuangImage(PESnapshotBaokuangAdPresenter.SnapshotAdVO snapshotAdVO, File bmpFile);

        void onShowsnapshotAdEnter(boolean visible, String imgUrl);

        void capturePicture();
    }

    public interface IPresenter {

        void onCapturePicture(Bitmap bitmap);

        void onSnapshotBaokuangDialogDismiss();

        void onSnapshotBaokuangBtnClicked();

        void setSnapshotAds(PESnapshotAdTemplateBean snapshotAdTemplateBean);

        void setAdsResponse(Map<String, List<PESnapshotAdTemplateBean>> ads);

        boolean isShowSnapshotAdEnter();

        /**
         * Called when the entry button becomes visible on screen. The presenter reports an ad
         * impression only while the entry is marked as shown.
         */
        void onSnapshotEnterBtnVisibled();
    }
}
