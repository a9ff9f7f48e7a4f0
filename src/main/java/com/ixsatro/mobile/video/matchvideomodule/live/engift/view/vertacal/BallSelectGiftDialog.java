/*
 * Wraps a GiftVerticalRootLayout in a bottom-sheet dialog that can be dismissed by a back press or
 * an outside tap. It passes gift lists, limited-gift status, sender and receiver data, the total
 * string and an ad straight through to the layout. When opened from a live video activity, its
 * show also reports a view event for the gift panel.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.BaseLiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.List;

public class BallSelectGiftDialog extends Dialog {
    private GiftVerticalRootLayout giftVerticalRootLayout;

    public BallSelectGiftDialog(Context context) {
        super(context, R.style.BottomDialogStyle);
        initDialog();
    }

    private void initDialog() {
        giftVerticalRootLayout = new GiftVerticalRootLayout(getContext());
        setContentView(giftVerticalRootLayout);
        // Full width, content height and pinned to the bottom with the decor padding removed, so
        // the panel spans the screen from edge to edge; setAttributes applies the edited params.
        WindowManager.LayoutParams wlp = getWindow().getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        getWindow().setAttributes(wlp);
        setCancelable(true);//点击空白能dismiss
        setCanceledOnTouchOutside(true);
    }

    /**
     * isLandscape is passed on with the list; the root layout decides how it changes the display.
     */
    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftDtoBeans, boolean isLandscape) {
        giftVerticalRootLayout.setGiftData(giftDtoBeans, isLandscape);
    }

    public void setLimitGiftData(List<GIftUseStatusEntity> gIftUseStatusEntityList) {
        giftVerticalRootLayout.setLimitGiftData(gIftUseStatusEntityList);
    }

    public void setSenderReceiverData(SendGiftReceiverEntity senderReceiverEntity) {
        giftVerticalRootLayout.setSenderReceiverData(senderReceiverEntity);
    }

    public void hideActivityDataInfo(SendGiftReceiverEntity senderReceiverEntity) {
        giftVerticalRootLayout.hideActivityDataInfo(senderReceiverEntity);
    }

    public void setAiDouTotal(String aiDouTotal) {
        giftVerticalRootLayout.setTotal(aiDouTotal);
    }

    public void showGiftAdView(SportAdEntity.RetDataBean.AdmBean admBean) {
        giftVerticalRootLayout.setGiftAd(admBean);
    }

    @Override
    public void show() {
        super.show();
        // Skips logging unless the context resolves to a BaseLiveVideoActivity, because both the
        // match id and playExplain are read from it.
        if (Utils.scanForActivity(getContext()) instanceof BaseLiveVideoActivity) {
            String matchId1 = ((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).matchId;
            // The two strings differ only in the trailing rseat. With match id m1 and an empty
            // playExplain the event is "&page=400&block=propfloating&cont=m1&act=2011"; with any
            // non-empty playExplain, "&rseat=explain" is appended.
            String s = TextUtils.isEmpty(((BaseLiveVideoActivity) Utils.scanForActivity(getContext())).playExplain) ? "&page=" + 400 + "&block=" + "propfloating" + "&cont=" + matchId1 + "&act=" + "2011" :
                    "&page=" + 400 + "&block=" + "propfloating" + "&cont=" + matchId1 + "&act=" + "2011" + "&rseat=" + "explain";
            RSDataPost.shared().addEvent(s);
        }
    }
}
