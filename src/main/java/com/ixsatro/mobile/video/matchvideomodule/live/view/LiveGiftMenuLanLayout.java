/*
 * A landscape gift-menu panel that inflates its layout and forwards data to the
 * GiftVerticalRootLayout inside it. Only setGiftData does work of its own: it removes gifts marked
 * as hidden in landscape before passing the list on. Every other setter hands its argument
 * straight to the inner layout.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftAllEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.GIftUseStatusEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.entity.SendGiftReceiverEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.view.vertacal.GiftVerticalRootLayout;
import com.ixsatro.mobile.video.matchvideomodule.live.listener.ISameTermGoalsListener;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：小礼物lan布局
 * <p>
 * <p>
 */
public class LiveGiftMenuLanLayout extends FrameLayout implements ISameTermGoalsListener {
    private GiftVerticalRootLayout mGiftVerticalRootLayout;
    /**
     * Set only by the Activity constructor. Both fields stay null when the view is built from XML.
     */
    private Activity activity;
    private String matchId;

    public LiveGiftMenuLanLayout(@NonNull Context context) {
        this(context, null);
    }

    public LiveGiftMenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveGiftMenuLanLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public LiveGiftMenuLanLayout(Activity context, String matchId) {
        super(context);
        activity = context;
        this.matchId = matchId;
        init(context,null);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the layout, so the findViewById below can find
        // the inner gift view.
        inflate(context, R.layout.layout_live_clarify_menu_lan_gift, this);
        setBackgroundResource(R.drawable.bg_live_player_menu_lan);
        // Every forwarding method below dereferences this field, so the inflated layout must
        // contain this id.
        mGiftVerticalRootLayout = findViewById(R.id.mGiftVerticalRootLayout);
    }

    @Override
    public void close() {

    }

    public void setGiftData(List<GIftAllEntity.RetDataBean.GiftDtoBean> giftAbsEntities, boolean isLandscape) {
        // A new list is always passed on, never null. A null or empty input gives the inner layout
        // an empty list.
        List<GIftAllEntity.RetDataBean.GiftDtoBean> hasShowList = new ArrayList<>();
        if(!CommonUtils.isListEmpty(giftAbsEntities)) {
            for (int i = 0; i < giftAbsEntities.size(); i++) {
                GIftAllEntity.RetDataBean.GiftDtoBean entity = giftAbsEntities.get(i);
                // Keeps any entity whose landscapeShow is not "0", including null. For example,
                // the values "1", null and "0" keep the first two. Null entries are dropped.
                if(entity!=null && (!"0".equals(entity.getLandscapeShow()))){
                    hasShowList.add(entity);
                }
            }
        }
        mGiftVerticalRootLayout.setGiftData(hasShowList, isLandscape);
    }

    public void setLimitGiftData(List<GIftUseStatusEntity> gIftUseStatusEntityList) {
        mGiftVerticalRootLayout.setLimitGiftData(gIftUseStatusEntityList);
    }

    public void setSenderReceiverData(SendGiftReceiverEntity entity) {
        mGiftVerticalRootLayout.setSenderReceiverData(entity);
    }

    public void hideActivityDataInfo(SendGiftReceiverEntity entity){
        mGiftVerticalRootLayout.hideActivityDataInfo(entity);
    }

    /**
     * The string is forwarded unchanged to setTotal.
     */
    public void setAiDouTotal(String rvZeroAndDot) {
        mGiftVerticalRootLayout.setTotal(rvZeroAndDot);
    }

    public void showGiftAdView(SportAdEntity.RetDataBean.AdmBean admBean){
        mGiftVerticalRootLayout.setGiftAd(admBean);
    }
}
