/*
 * Declares the callbacks the video pager presenter drives, namely error, empty and failure states,
 * a toast and a loaded list, on top of the inherited strategy callbacks.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.view;

import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.video.videocenter.entity.IVbVideoStrategyCallBack;

import java.util.List;

public interface IVbView extends IVbVideoStrategyCallBack<VbVideoEntity.RetDataBean.ListBean> {

    void shoeErrorState();
    void showEmptyState();
    void showErrorToast(String text);
    void loadVbFailure(String emsg);

    void loadVbSuccess(List<VbVideoEntity.RetDataBean.ListBean> listBeans);
}
