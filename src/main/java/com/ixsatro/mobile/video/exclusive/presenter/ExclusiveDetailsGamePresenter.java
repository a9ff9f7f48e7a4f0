/*
 * Loads the match list for a focus item and hands it to an IGameView, folding date header rows
 * into the matches that follow them. loadGameData checks connectivity, posts the focus and user
 * ids, and maps the reply to error, no-data or success on the view. fillterGameData rewrites the
 * reply's list in place before it is passed on.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.game.view.fragment.IGameView;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.Iterator;
import java.util.List;

public class ExclusiveDetailsGamePresenter extends BasePresenter<IGameView> {

    private Context mContext;

    public ExclusiveDetailsGamePresenter(IGameView mvpView, Context mContext) {
        super(mvpView);
        this.mContext = mContext;
    }

    public void loadGameData(final boolean showLoading,String focusId) {

        // When offline, the empty state is shown with no request and no loading indicator.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mvpView.showEmpty();
            return;
        }

        if (showLoading) {
            mvpView.showLoading(showLoading);
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("focusId", focusId);
        jsonObject.put("userId", SSApp.getInstance().getUserId());

        HttpUtils.httpPost("https://api.example/focus/queryFocusMatch", jsonObject, new HttpUtils.RequestCallBack<NewSubGameEntity>() {

            @Override
            public void onSuccess(NewSubGameEntity response) {

                // A null view drops the reply with no UI update.
                if (mvpView == null)    return;

                // Loading and refresh are ended before the reply is checked, so every branch below
                // leaves them stopped.
                mvpView.dissmissLoading();
                mvpView.refreshComplete();
                if (response == null || !response.isOK()) {
                    mvpView.refreshComplete();
                    mvpView.showError(response == null ? null : response.getResMessage());
                    return;
                }

                // A reply with no list, or with zero rows, shows the no-data state rather than an
                // error.
                if (response == null || response.getResData() == null || response.getResData().getList() == null || response.getResData().getList().size() <= 0) {
                    mvpView.showNoData();
                    return;
                }
                mvpView.hideEmpty();
                mvpView.loadLiveDataSuccess(fillterGameData(response));
            }

            @Override
            public void onFailure(String error) {
                if (mvpView == null) return;
                mvpView.refreshComplete();
                mvpView.showError(error);
            }

            @Override
            public Class getClassType() {
                return NewSubGameEntity.class;
            }
        });
    }

    /**
     * Walks the rows in order. Each "date" row is tagged with type 99999 and becomes the current
     * header. Each later row takes the header's title, its display model, its Android jump URI
     * when jumpInfo exists, and a reference to it. Rows before the first header are left as they
     * are. Example: [date A, m1, m2, date B, m3] becomes [m1, m2 carrying A; m3 carrying B].
     */
    private NewSubGameEntity fillterGameData(NewSubGameEntity matchEntity) {
        List<NewSubGameEntity.RetDataBean.ListBean> listEntities = matchEntity.getResData().getList();

        NewSubGameEntity.RetDataBean.ListBean dateEntity = null;

        for (NewSubGameEntity.RetDataBean.ListBean item : listEntities) {
            if (TextUtils.equals("date", item.getDisplay_model())) {
                item.setType(99999);
                dateEntity = item;
            } else {

                if (dateEntity != null) {
                    item.setDate_title(dateEntity.getDate_title());
                    // Copied from the header, so match rows also end up with display model "date".
                    // The removal below checks type, not display model, so these rows are kept.
                    item.setDisplay_model(dateEntity.getDisplay_model());
                    if (dateEntity.getJumpInfo() != null) {
                        item.setOriginJumpUri(dateEntity.getJumpInfo().getIxsatroAndroidUri());
                    }
                    item.setListBean(dateEntity);
                }

            }
        }

        // Removal goes through the iterator, so rows can be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<NewSubGameEntity.RetDataBean.ListBean> iterator = listEntities.iterator();
        while (iterator.hasNext()) {
            NewSubGameEntity.RetDataBean.ListBean listBean = iterator.next();
            int type = listBean.getType();
            if (99999 == type) {
                iterator.remove();
            }
        }
        return matchEntity;
    }

}
