/*
 * Fetches a basketball match-chart response with a GET request, keeps its payload and tells the
 * refreshing view to redraw. The view then reads the stored data back through the getters. Until a
 * good response has arrived, getAllRoundMatch returns an empty list. Any failure ends with
 * showError and loadMoreComplete(true) on the view: a callback failure, a non-OK or data-less
 * response, or an exception thrown while starting the request.
 */
package com.ixsatro.mobile.video.data.presenter;

import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.data.entity.NewDataMatchEntity;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class BasketballMatchChartPresenter extends BasePresenter<RefreshBaseView> {
    private List<NewDataMatchEntity.RoundMatchBean> roundMatchs = new ArrayList<>();
    /**
     * The last good payload. It stays null until the first usable response and is kept on later
     * failures, because only onSuccess assigns it.
     */
    private NewDataMatchEntity.NewDataMatchDTO newDataMatchDTO;

    public BasketballMatchChartPresenter(RefreshBaseView mHost) {
        super(mHost);
    }

    public void getData(String url) {
        try {
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewDataMatchEntity>() {
                @Override
                public void onSuccess(NewDataMatchEntity entity) {
                    if (mvpView != null) {
                        // The loading state is cleared before the payload is checked, so it ends
                        // whether the response turns out usable or not.
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }

                    if (entity != null && entity.isOK() && entity.getRetData() != null) {
                        newDataMatchDTO = entity.getRetData();
                        if (newDataMatchDTO == null) {
                            if (mvpView != null) {
                                mvpView.showEmpty();
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.refreshData();
                            }
                        }
                    } else {
                        // Sends a bad response through the same path as a network failure;
                        // onFailure ignores the error text.
                        onFailure("");
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (mvpView != null) {
                        mvpView.showError(null);
                        mvpView.loadMoreComplete(true);
                    }
                }

                @Override
                public Class getClassType() {
                    return NewDataMatchEntity.class;
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown by httpGet itself and leaves the view in the same error
            // state that onFailure would.
            if (mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }

    public NewDataMatchEntity.NewDataMatchDTO getNewDataMatchDTO() {
        return newDataMatchDTO;
    }

    /**
     * Returns a new list, so callers can change it without touching the stored payload. Each
     * nested guard yields an empty list instead of throwing; for example, with 3 rounds and
     * postion 3 the size check (3 > 3) fails and nothing is added.
     */
    public List<NewDataMatchEntity.RoundMatchBean> getAllRoundMatch(int postion) {
        List<NewDataMatchEntity.RoundMatchBean> list = new ArrayList<>();
        if (newDataMatchDTO != null)
            if (!CommonUtils.isListEmpty(newDataMatchDTO.getList()))
                if (newDataMatchDTO.getList().size() > postion)
                    if (newDataMatchDTO.getList().get(postion) != null)
                        if (!CommonUtils.isListEmpty(newDataMatchDTO.getList().get(postion).getData())) {
                            list.addAll(newDataMatchDTO.getList().get(postion).getData());
                        }

        return list;
    }


}
