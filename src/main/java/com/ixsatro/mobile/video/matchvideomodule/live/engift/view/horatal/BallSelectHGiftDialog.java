/*
 * Shows a full-width gift picker pinned to the bottom of the screen, built around a
 * GiftHoratalRootLayout that is created in the constructor. Each public setter only hands its data
 * to that layout, so the setters can be called any time after construction. When shown, the dialog
 * reports an exposure event, but only if its context resolves to a BaseLiveVideoActivity.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.horatal;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class BallSelectHGiftDialog extends Dialog {

    private GiftHoratalRootLayout giftHoratalRootLayout;

    public BallSelectHGiftDialog(Context context) {
        super(context,R.style.BottomDialogStyle);
        initDialog();
    }

    /**
     * The root layout is created and set as content before the window is adjusted. This way the
     * setters always have a target, and the window attributes apply to the final content.
     */
    private void initDialog() {
        giftHoratalRootLayout = new GiftHoratalRootLayout(getContext());
        setContentView(giftHoratalRootLayout);
        Window window = getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowParams.gravity = Gravity.BOTTOM;
        // Zeroing the decor view padding lets the content reach both screen edges despite the
        // MATCH_PARENT width.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(windowParams);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans){
        giftHoratalRootLayout.setGiftData(giftDtoBeans);
    }

    public void setLimitGiftData(List<GIftUseStatusEntity> gIftUseStatusEntityList){
        giftHoratalRootLayout.setLimitGiftData(gIftUseStatusEntityList);
    }

    public void setSenderReceiverData(SendGiftReceiverEntity senderReceiverEntity){
        giftHoratalRootLayout.setSenderReceiverData(senderReceiverEntity);
    }

    public void setAiDouTotal(String total){
        giftHoratalRootLayout.setTotal(total);
    }

    /**
     * The event is posted after super.show() and is skipped when the context does not resolve to a
     * BaseLiveVideoActivity.
     */
    @Override
    public void show() {
        super.show();
        //曝光打点json
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            // A query-string style payload that carries the page, the block name, the activity's
            // current matchId as cont, and the act code.
            String json =  "&page=" + 400 +  "&block=" + "propfloating" + "&cont=" + ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId + "&act="+"2011";
            RSDataPost.shared().addEvent(json);
        }
    }
}
