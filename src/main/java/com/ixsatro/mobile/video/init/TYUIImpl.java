/*
 * Implements the UI hooks. Toasts are shown through ToastUtil, and large-screen state is read from
 * a static RSScreenUtils field at call time.
 */
package com.ixsatro.mobile.video.init;

import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.business.api.ui.ITYUI;
import com.ixsatro.mobile.video.utils.ToastUtil;

/**
 * UI实现
 */
public class TYUIImpl implements ITYUI {

    @Override
    public void toastS(String msg) {
        ToastUtil.showShortToast(msg);
    }

    @Override
    public void toastL(String msg) {
        ToastUtil.showLongToast(msg);
    }

    @Override
    public boolean isLargeScreen() {
        return RSScreenUtils.isLargeScreen;
    }
}
