/*
 * Loads one page of the game list for the menu at frist_index and hands a regrouped copy to an
 * IGameView. loadGameData checks the network, loads the local menu config when
 * SSApplication.menuGameConfig has no menus, then fills that menu's URL template and sends a GET
 * through HttpUtils. On success, fillterGameData folds each "date" row into the rows that follow
 * it and then drops the date rows. Every outcome ends in one view call: the list, no data, an
 * error, or the empty state.
 */
package com.ixsatro.mobile.video.game.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.NewSubGameEntity;
import com.ixsatro.mobile.common.entity.SubMatchBaseInfo;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.cardgroups.utils.CacheUtils;
import com.ixsatro.mobile.video.game.view.fragment.IGameView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.Iterator;
import java.util.List;

public class IGamePresenter extends BasePresenter<IGameView> {

    private Context mContext;
    /**
     * Index into SSApplication.menuGameConfig.getMenus(); it picks the menu id and URLs this
     * presenter requests, so it must lie within that list whenever the menu list is non-empty.
     */
    private int frist_index;

    public IGamePresenter(IGameView mvpView, Context mContext, int frist_index) {
        super(mvpView);
        this.mContext = mContext;
        this.frist_index = frist_index;
    }

    /**
     * type picks the URL: "page_up" uses the menu's up URL and "page_down" its normal URL; pageNum
     * is inserted as given.
     */
    public void loadGameData(final String type, String pageNum, final boolean showLoading) {
        // Without a network no request is sent and the loading indicator is never shown.
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mvpView.showEmpty();
            return;
        }

        if (showLoading) {
            mvpView.showLoading(showLoading);
        }
        // Config missing or without menus is first reloaded from the local cache; only if it is
        // still empty does the view get showEmpty.
        if (SSApplication.menuGameConfig == null || SSApplication.menuGameConfig.getMenus() == null) {
            CacheUtils.loadLocalMenuConfig();
        }
        if (SSApplication.menuGameConfig != null && SSApplication.menuGameConfig.getMenus() != null && SSApplication.menuGameConfig.getMenus().size() > 0) {
            String menu_id = SSApplication.menuGameConfig.getMenus().get(frist_index).getMenuId();
            String url = null;
            if (type.equals("page_up")) {
                url = SSApplication.menuGameConfig.getMenus().get(frist_index).getUpUrl();
            } else if (type.equals("page_down")) {
                url = SSApplication.menuGameConfig.getMenus().get(frist_index).getUrl();
            }
            // For example, a template ending "/{menu_id}/{pageNum}" with menu id "7" and pageNum
            // "3" ends in "/7/3".
            url = url.replace("{menu_id}", menu_id).replace("{pageNum}", pageNum);
            HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<NewSubGameEntity>() {
                @Override
                public Class getClassType() {
                    return NewSubGameEntity.class;
                }

                @Override
                public void onSuccess(NewSubGameEntity newSubGameEntity) {
                    // The callback can arrive after the view has gone, so a null view makes it do
                    // nothing.
                    if (mvpView == null) return;
                    mvpView.dissmissLoading();
                    mvpView.refreshComplete();
                    // A reply that is OK but has a null or empty list shows "no data" rather than
                    // an error.
                    if (newSubGameEntity != null && newSubGameEntity.isOK()) {
                        if (newSubGameEntity != null && newSubGameEntity.getRetData() != null && newSubGameEntity.getRetData().getList() != null && newSubGameEntity.getRetData().getList().size() > 0) {
                            mvpView.hideEmpty();
                            mvpView.loadLiveDataSuccess(fillterGameData(newSubGameEntity));
                        } else {
                            mvpView.showNoData();
                        }
                    } else {
                        mvpView.refreshComplete();
                        mvpView.showError(newSubGameEntity != null ? newSubGameEntity.getResMessage() : null);
                    }
                }

                @Override
                public void onFailure(String result) {
                    if (mvpView == null) return;
                    mvpView.dissmissLoading();
                    mvpView.refreshComplete();
                    mvpView.showError(result);
                }
            });
        } else {
            mvpView.showEmpty();
        }
    }

    /**
     * Changes the entity's list in place and returns the same object. A list [dateA, m1, m2,
     * dateB, m3] becomes [m1, m2, m3], where m1 and m2 carry dateA's title, display model, jump
     * URI and a reference to dateA, and m3 carries dateB's.
     */
    private NewSubGameEntity fillterGameData(NewSubGameEntity newSubGameEntity) {
        NewSubGameEntity.RetDataBean.ListBean tempListBean = null;
        List<NewSubGameEntity.RetDataBean.ListBean> list = newSubGameEntity.getRetData().getList();
        for (NewSubGameEntity.RetDataBean.ListBean listBean : list) {
            if (TextUtils.equals("date", listBean.getDisplay_model())) {
                // date rows are marked as dividers and removed after grouping
                listBean.setType(99999);
                if (tempListBean != null && !TextUtils.equals("date", listBean.getDisplay_model())) {
                    tempListBean.setLastInGroup(true);
                }
                tempListBean = listBean;
            } else {
                // Rows before the first date row have no group and keep their own fields.
                if (tempListBean != null) {
                    listBean.setDate_title(tempListBean.getDate_title());
                    listBean.setDisplay_model(tempListBean.getDisplay_model());
                    if (tempListBean.getJumpInfo() != null) {
                        listBean.setOriginJumpUri(tempListBean.getJumpInfo().getIxsatroAndroidUri());
                    }
                    listBean.setListBean(tempListBean);
                }
            }
            // Records the index of the first sub-match whose status is "1"; if none has it, the
            // sub-living position is not set.
            if (!CommonUtils.isListEmpty(listBean.getSubMatchBaseInfo())) {
                int index = 0;
                for (SubMatchBaseInfo temp : listBean.getSubMatchBaseInfo()) {
                    if ("1".equals(temp.getStatus())) {
                        listBean.setSubLivingPosition(index);
                        break;
                    }
                    index++;
                }
            }
        }
        // Removal goes through the iterator because removing inside the for-each loop would throw
        // ConcurrentModificationException.
        Iterator<NewSubGameEntity.RetDataBean.ListBean> it = list.iterator();
        while (it.hasNext()) {
            if (99999 == it.next().getType()) {
                it.remove();
            }
        }
        return newSubGameEntity;
    }
}
