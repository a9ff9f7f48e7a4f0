package com.ixsatro.mobile.video.usermodule.listener;

import com.ixsatro.mobile.video.activity.base.RefreshBaseView;
import com.ixsatro.mobile.video.usermodule.adapter.UserModuleBean;

import java.util.List;

/**
 * View of the user centre page.
 */
public interface UserView extends RefreshBaseView {
    /**
     * The page's modules, loaded or rebuilt by the presenter.
     */
    void refreshUserModule(List<UserModuleBean> userModuleBeanList);

    /**
     * ishow true shows the red hot mark and false hides it. The view only toggles it; the
     * presenter decides.
     */
    void showRedHot(boolean ishow);

    /**
     * The member popup ad's data arrived; json is its raw payload.
     */
    void showPopupAd(String json);

    /**
     * The customer-service page's uri; empty hides the entry.
     */
    void updateConsumerUri(String uri);
}
