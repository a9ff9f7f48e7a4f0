/*
 * Shows AnchorGiftRootLayout as a full-width dialog anchored to the bottom of the screen. Each
 * setter is forwarded straight to that layout. The panel is built in the constructor, so every
 * setter can be used right after construction.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.anchorgift;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.liveInteraction.listener.ILIGiftListener;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.presenter.GiftPresenter;

import java.util.List;

public class AnchorGiftSelectDialog extends Dialog {

    private AnchorGiftRootLayout giftVerticalRootLayout;

    public AnchorGiftSelectDialog(@NonNull Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }

    /**
     * Content is set before the window attributes are changed. The decor view's padding is zeroed
     * so the panel reaches the screen edges, and back or an outside tap dismisses the dialog.
     */
    private void initDialog() {
        giftVerticalRootLayout = new AnchorGiftRootLayout(getContext());
        setContentView(giftVerticalRootLayout);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

    }

    public void setListener(GiftPresenter.OnAiDouLoadListener listenerRef) {
        giftVerticalRootLayout.setListener(listenerRef);
    }

    public void setILIGiftListener(ILIGiftListener listener) {
        giftVerticalRootLayout.setILIGiftListener(listener);
    }



    @Override
    public void show() {
        super.show();

    }

    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoList, int selectGiftPos) {
        giftVerticalRootLayout.setGiftData(giftDtoList, selectGiftPos);
    }

    public void setAiDouTotal(String total) {
        giftVerticalRootLayout.setTotal(total);
    }

    /**
     * Must be called before the user sends a gift or picks a team, because the panel reads this
     * entity at those points.
     */
    public void setSenderReceiverData(SendGiftReceiverEntity sendGiftReceiverEntity) {
        giftVerticalRootLayout.setSenderReceiverData(sendGiftReceiverEntity);
    }
}
