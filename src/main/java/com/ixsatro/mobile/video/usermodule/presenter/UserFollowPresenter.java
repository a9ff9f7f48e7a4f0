package com.ixsatro.mobile.video.usermodule.presenter;

import com.ixsatro.mobile.common.das.AppUrl;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.UserFollowEntity;
import com.ixsatro.mobile.video.activity.base.RefreshBasePresenter;
import com.ixsatro.mobile.video.usermodule.listener.UserFollowView;
import com.ixsatro.mobile.video.utils.Utils;

/**
 * Loads the follow list page by page: the logged-in user's own follows (userId) or another
 * account's (sportNo), whichever the screen set.
 */
public class UserFollowPresenter extends RefreshBasePresenter<UserFollowView, UserFollowEntity.Data> {
    /**
     * The screen sets one of userId and sportNo. Both always go on the url, each through
     * Utils.parseNull.
     */
    public String userId;
    public String sportNo;

    public UserFollowPresenter(UserFollowView mvpView) {
        super(mvpView);
    }

    @Override
    protected void loadData() {
        // pageIndex comes from RefreshBasePresenter. Each request asks for a page of 10.
        String url = AppUrl.APP_MY_FOLLOW + "?userId=" + Utils.parseNull(userId) + "&sportNo=" + Utils.parseNull(sportNo)
                + "&pageNo=" + pageIndex + "&pageSize=10";
        try {
            SSDas.getInstance().get(url, UserFollowEntity.class, new SSHandler() {
                @Override
                public void onSuccess(SResp resp) {
                    UserFollowEntity entity = (UserFollowEntity) resp.getEntity();
                    if (entity == null || !entity.isOK()) {
                        // A reply that is not OK passes on its own message. With no entity, null
                        // is passed instead.
                        showError(entity == null ? null : entity.getResMessage());
                        return;
                    }
                    setDataList(entity.retData);
                }

                @Override
                public void onFailed(EResp resp) {
                    showError(null);
                }
            });
        } catch (Exception e) {
            // An exception while building or sending the request ends the load the same way as
            // onFailed.
            showError(null);
        }
    }
}
