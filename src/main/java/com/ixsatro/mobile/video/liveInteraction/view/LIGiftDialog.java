/*
 * Dialog pinned to the bottom of the screen that hosts a LIGiftRootLayout and passes each setter
 * straight to it. The layout is built in the constructor, so the setters can be called before
 * show.
 */
package com.ixsatro.mobile.video.liveInteraction.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter.GiftPresenter;

import java.util.List;

public class LIGiftDialog extends Dialog {

    private LIGiftRootLayout giftVerticalRootLayout;

    public LIGiftDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }

    /**
     * Full width, content height and bottom gravity; the decor view's padding is cleared so the
     * content reaches the screen edges. The dialog closes on back or on a touch outside it.
     */
    private void initDialog() {
        giftVerticalRootLayout = new LIGiftRootLayout(getContext());
        setContentView(giftVerticalRootLayout);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setListener(GiftPresenter.OnAiDouLoadListener listener) {
        giftVerticalRootLayout.setListener(listener);
    }

    public void setILIGiftListener(ILIGiftListener iliGiftListener) {
        giftVerticalRootLayout.setILIGiftListener(iliGiftListener);
    }
    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans){
        giftVerticalRootLayout.setGiftData(giftDtoBeans);
    }


    public void setAiDouTotal(String total) {
        giftVerticalRootLayout.setTotal(total);
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * The root layout keeps this entity and edits it in place when a team is selected.
     */
    public void setSenderReceiverData(SendGiftReceiverEntity sendGiftReceiverEntity) {
        giftVerticalRootLayout.setSenderReceiverData(sendGiftReceiverEntity);
    }
}
