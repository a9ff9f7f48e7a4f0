/*
 * Picks one home-screen data entry from the menu list held application-wide and passes it to the
 * view; no network request is made. getHomeData takes a menu position and then an entry index
 * within that menu. An empty menu list, a null or empty menu entry, or an index outside either
 * list ends in getHomeDataError.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.listener.IDataSubHomeView;
import com.ixsatro.mobile.video.matchvideomodule.common.module.LiveUrlEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

public class DataSubHomePresenter extends BasePresenter<IDataSubHomeView> {

    public static final String TAG = "DataSubHomePresenter";

    public DataSubHomePresenter(IDataSubHomeView dataSubHomeView) {
        super(dataSubHomeView);

    }

    public void getHomeData(int position, int index) {
        try {
            if (!CommonUtils.isListEmpty(SSApplication.newDataRankMenuEntryList)) {
                // An out-of-range position throws IndexOutOfBoundsException, which the catch below
                // turns into getHomeDataError.
                UpdateAppEntity.NewDataRankMenuEntry newDataRankMenuEntry = SSApplication.newDataRankMenuEntryList.get(position);
                if (newDataRankMenuEntry != null && !CommonUtils.isListEmpty(newDataRankMenuEntry.getData())) {
                    // The entry is selected by index alone; a null element at that index is passed
                    // to the view as it is.
                    UpdateAppEntity.DataEntry homeData = newDataRankMenuEntry.getData().get(index);
                    if (mvpView != null) {
                        mvpView.getHomeDataSuccess(homeData);
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getHomeDataError();
                    }
                }
            } else {
                if (mvpView != null) {
                    mvpView.getHomeDataError();
                }
            }
        } catch (Exception e) {
            // Any exception, including an index outside the range of either list, ends in the same
            // error callback as an empty list.
            e.printStackTrace();
            if (mvpView != null) {
                mvpView.getHomeDataError();
            }
        }
    }


    public void initArguments(Bundle arguments) {
        if (arguments != null) {
            boolean isLiveUrlEntity = arguments.getSerializable("match") instanceof LiveUrlEntity;
        }
    }

    @Override
    public void detachView() {
        super.detachView();
    }


}
