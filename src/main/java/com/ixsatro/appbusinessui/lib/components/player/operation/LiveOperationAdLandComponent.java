/*
 * Controls the landscape right-side panel, which it inflates from a ViewStub: an interaction
 * header, a LiveOperationAdComponent switched to landscape mode, and a frame that hosts the
 * lucky-bag component. The constructor already inflates the stub, so later checkVs calls return at
 * once. Size and visibility are also cached in fields, which checkVs applies when it inflates.
 * Every visibility change goes through checkAdVisibility, which starts or pauses ad exposures and
 * shows or dismisses the one-time interact tip. When the orientation changes, the lucky-bag
 * component moves between the portrait container given by the caller and the landscape frame.
 */
package com.ixsatro.appbusinessui.lib.components.player.operation;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.interfaces.LiveAdListener;
import com.ixsatro.appbusinessui.lib.components.player.controller.live.LiveInteractHeaderView;
import com.ixsatro.appbusinessui.lib.components.player.controller.tip.NewInteractLiveTipPop;
import com.ixsatro.appbusinessui.lib.components.player.entity.DisplayInfo;
import com.ixsatro.appbusinessui.lib.components.player.entity.FudaiEntry;
import com.ixsatro.appbusinessui.lib.components.player.panel.luckBag.LuckyBagComponent;
import com.ixsatro.base.lib.utils.PECommonUtils;
import com.ixsatro.base.lib.utils.PEDeviceUtils;
import com.ixsatro.business.lib.ad.entity.PEAdTemplateBean;
import com.ixsatro.business.lib.api.PEBusinessLib;

import java.util.List;

/**
 * <pre>
 *     desc   : 横屏的右侧的布局
 * </pre>
 */
public class LiveOperationAdLandComponent {
    private ViewGroup rootView;
    private LiveInteractHeaderView mLiveInteractHeaderView;
    private LiveOperationAdComponent liveOperationAdComponent;
    private List<PEAdTemplateBean> admBeans;
    private List<PEAdTemplateBean> admBeans1;

    /**
     * Integer.MIN_VALUE means no size has been set, so checkVs keeps the layout's own size.
     */
    private int rootWidth = Integer.MIN_VALUE;
    private int rootHeight = Integer.MIN_VALUE;
    /**
     * Starts as GONE, and setOperationAdData passes it to checkAdVisibility, so ads stay paused
     * until setVisibility(View.VISIBLE) is called.
     */
    private int rootVisibility = View.GONE;

    private final ViewStub vsRoot;
    private LiveAdListener liveAdListener;

    private String matchId;
    private String upImg;
    private NewInteractLiveTipPop interactLiveTipPop;
    /**
     * Static, so it is shared by every instance in the process. Once set it is never reset, which
     * limits the tip to one showing per process.
     */
    private static boolean sIsShowInteractTip;

    private String anchorAvatarUrl;
    private FrameLayout fl_lucky_bag_land;
    private LuckyBagComponent luckyBagComponent;
    private ViewGroup luckyBagViewGroup;
    /**
     * Starts false, so a first onConfigurationChanged(false) is treated as no change and does not
     * move the lucky bag.
     */
    private boolean isLandLast;

    public LiveOperationAdLandComponent(ViewStub vsRoot, LiveAdListener liveAdListener) {
        this.vsRoot = vsRoot;
        this.liveAdListener = liveAdListener;
        // The layout resource must be set before inflate is called in checkVs.
        vsRoot.setLayoutResource(R.layout.pe_layout_player_tip_operation_ad_land);
        checkVs();
    }

    private void checkVs() {
        if (rootView != null) {
            return;
        }

        rootView = (ViewGroup) vsRoot.inflate();
        // Writes the cached size into the inflated view's existing params.
        if (rootWidth != Integer.MIN_VALUE) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = rootWidth;
            layoutParams.height = rootHeight;
        }
        rootView.setVisibility(rootVisibility);

        mLiveInteractHeaderView =
                rootView.findViewById(R.id.v_interact_live_header);
        mLiveInteractHeaderView.setVisibility(View.GONE);

        mLiveInteractHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liveAdListener != null) {
                    liveAdListener.onInteractHeaderClick(view);
                }
            }
        });
        if (anchorAvatarUrl != null) {
            mLiveInteractHeaderView.setAvatarUrl(anchorAvatarUrl);
        }

        fl_lucky_bag_land = rootView.findViewById(R.id.fl_lucky_bag_land);
        fl_lucky_bag_land.setVisibility(View.VISIBLE);

        liveOperationAdComponent = rootView.findViewById(R.id.liveLandOperationAdComponent);
        // Puts the ad component in landscape mode, so its exposures are reported only while the
        // display is landscape or fold-expanded.
        liveOperationAdComponent.setLand();
        liveOperationAdComponent.setLiveAdListener(liveAdListener);
        // Stays hidden until setOperationAdData finds at least one non-empty list.
        liveOperationAdComponent.setVisibility(View.GONE);
    }

    /**
     * The size is cached as well as applied, for the case where the view is not inflated yet.
     */
    public void setWH(int width, int height) {
        rootWidth = width;
        rootHeight = height;

        if (rootView != null) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            rootView.setLayoutParams(layoutParams);
        }
    }

    /**
     * The component is shown when either list is non-empty, before it removes entries without
     * images. checkAdVisibility then reports the current beans if the panel is visible, or pauses
     * the marquees if it is not.
     */
    public void setOperationAdData(List<PEAdTemplateBean> bannersOperationAdms, List<PEAdTemplateBean> bannersOperationAdms1,
                                   List<PEAdTemplateBean> mShownReportList, DisplayInfo displayInfo) {
        this.admBeans = bannersOperationAdms;
        this.admBeans1 = bannersOperationAdms1;

        checkVs();

        if (PECommonUtils.INSTANCE.isListEmpty(admBeans) && PECommonUtils.INSTANCE.isListEmpty(admBeans1)) {
            liveOperationAdComponent.setVisibility(View.GONE);
        } else {
            liveOperationAdComponent.setVisibility(View.VISIBLE);
        }

        liveOperationAdComponent.setOperationAdData(bannersOperationAdms, bannersOperationAdms1,
                mShownReportList, displayInfo);
        checkAdVisibility(rootVisibility);
    }

    /**
     * True if either ad list is non-empty, else if the header is visible, else if the lucky bag
     * reports VISIBLE.
     */
    public boolean isShow() {
        boolean showAd = liveOperationAdComponent != null && (!PECommonUtils.INSTANCE.isListEmpty(admBeans) || !PECommonUtils.INSTANCE.isListEmpty(admBeans1));
        if (showAd) {
            return true;
        }

        boolean showInteract = mLiveInteractHeaderView != null && mLiveInteractHeaderView.getVisibility() == View.VISIBLE;
        if (showInteract) {
            return true;
        }

        boolean showLuck = luckyBagComponent != null && luckyBagComponent.getLuckyBagVisibility() == View.VISIBLE;
        return showLuck;
    }

    public void setInteractHeader(String avatarUrl) {
        anchorAvatarUrl = avatarUrl;
        if (mLiveInteractHeaderView != null) {
            mLiveInteractHeaderView.setAvatarUrl(avatarUrl);
        }
    }

    /**
     * The tip is checked after setState because the new state may have changed whether the header
     * is visible.
     */
    public void refreshInteractState(LiveInteractHeaderView.InteractLiveHeaderLiveState state) {
        checkVs();
        mLiveInteractHeaderView.setState(state);

        checkInteractHeaderTip();
    }

    public boolean isInteractHeaderShown() {
        if (mLiveInteractHeaderView == null) {
            return false;
        }
        return mLiveInteractHeaderView.isShown();
    }

    public void setInteractTipPopInfo(String matchId, String upImg) {
        this.matchId = matchId;
        this.upImg = upImg;
        checkInteractHeaderTip();
    }

    /**
     * The tip needs all of these: the root visible, the header visible, matchId and upImg
     * non-empty, and no tip shown yet in this process. matchId is only checked; upImg is what the
     * pop receives.
     */
    private void checkInteractHeaderTip() {
        if (!(rootView != null && rootView.getVisibility() == View.VISIBLE)) {
            return;
        }

        if (!(mLiveInteractHeaderView != null && mLiveInteractHeaderView.getVisibility() == View.VISIBLE)) {
            return;
        }

        if (TextUtils.isEmpty(matchId) || TextUtils.isEmpty(upImg)) {
            return;
        }

        // The tip is shown only once per process
        if (sIsShowInteractTip) {
            return;
        }

        // The flag is set before the pop is created, so a failure while showing still counts as
        // shown.
        sIsShowInteractTip = true;
        interactLiveTipPop = new NewInteractLiveTipPop(mLiveInteractHeaderView.getContext());
        interactLiveTipPop.showLand(mLiveInteractHeaderView, upImg);
    }

    /**
     * The value is cached for later setOperationAdData calls, and it is applied to the ad state at
     * once.
     */
    public void setVisibility(int visibility) {
        rootVisibility = visibility;

        if (rootView != null) {
            rootView.setVisibility(visibility);
        }
        checkAdVisibility(visibility);
    }

    /**
     * Any value other than VISIBLE, whether GONE or INVISIBLE, dismisses the tip and calls hideAd,
     * which pauses both marquees and blocks exposures. VISIBLE retries the tip and calls showAd,
     * which may report the current beans.
     */
    private void checkAdVisibility(int visibility) {

        if (visibility != View.VISIBLE) {

            if (interactLiveTipPop != null) {
                interactLiveTipPop.dismiss();
            }

            if (liveOperationAdComponent != null) {
                liveOperationAdComponent.hideAd();
            }
        } else {
            checkInteractHeaderTip();

            if (liveOperationAdComponent != null) {
                liveOperationAdComponent.showAd();
            }
        }
    }

    /**
     * Drops the lists, resets the cached visibility to GONE, hides the panel and clears the shared
     * report list through the component. The tip pop and the lucky bag are left untouched.
     */
    public void release() {
        admBeans = null;
        admBeans1 = null;
        rootVisibility = View.GONE;
        if (liveOperationAdComponent != null) {
            liveOperationAdComponent.setVisibility(View.GONE);
            liveOperationAdComponent.release();
        }
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }


    public List<PEAdTemplateBean> getAdmBeans() {
        return admBeans;
    }

    public List<PEAdTemplateBean> getAdmBeans1() {
        return admBeans1;
    }

    /**
     * Must be called before the lucky-bag methods; without it, showLuckyLandView and
     * onConfigurationChanged return early.
     */
    public void setLuckyBagViewGroup(ViewGroup rootView, LuckyBagComponent luckyBagComponent) {
        luckyBagViewGroup = rootView;
        this.luckyBagComponent = luckyBagComponent;
    }

    public void showLuckyLandView(String luckBagTaskPath, FudaiEntry fudaiEntry) {
        if (luckyBagComponent == null) {
            return;
        }
        checkVs();
        luckyBagComponent.showLuckyBagView(luckBagTaskPath, fudaiEntry);
    }

    /**
     * The tip is dismissed on every call. The lucky bag moves only when isLand differs from the
     * last recorded value.
     */
    public void onConfigurationChanged(boolean isLand) {
        if (interactLiveTipPop != null) {
            interactLiveTipPop.dismiss();
        }

        if (luckyBagComponent == null || luckyBagViewGroup == null) {
            return;
        }
        if (isLandLast == isLand) {
            return;
        }
        isLandLast = isLand;

        restoreParentView(null, isLand);
    }

    public LuckyBagComponent getLuckyBagComponent() {
        return luckyBagComponent;
    }

    /**
     * Detaches the lucky bag from every parent it may have, then adds it to rootView with
     * wrap-content size. Any exception, including one from a null field, is caught and printed.
     */
    public void setLuckyBagParentView(FrameLayout rootView) {
        try {
            if (luckyBagComponent.getParent() != null) {
                luckyBagViewGroup.removeView(luckyBagComponent);
                fl_lucky_bag_land.removeView(luckyBagComponent);
                rootView.removeView(luckyBagComponent);
            }

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            rootView.addView(luckyBagComponent, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing on fold devices or when the host API's isIqyPadDevice is true. Portrait inserts
     * the lucky bag at index 0 of the portrait container, right-aligned, so it is drawn beneath
     * that container's other children. Landscape removes it only from the portrait container
     * before adding it to the landscape frame. If it has another parent, addView throws and the
     * catch prints the exception.
     */
    public void restoreParentView(FrameLayout parentView, boolean isLand) {
        try {
            if (luckyBagComponent == null || luckyBagViewGroup == null) {
                return;
            }
            if (PEDeviceUtils.INSTANCE.isFoldDevice(luckyBagComponent.getContext())) {
                return;
            }
            if (PEBusinessLib.INSTANCE.getHostApi().isIqyPadDevice()) {
                return;
            }
            if (parentView != null) {
                parentView.removeView(luckyBagComponent);
            }
            if (!isLand) {
                fl_lucky_bag_land.removeView(luckyBagComponent);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.RIGHT;
                luckyBagViewGroup.removeView(luckyBagComponent);
                luckyBagViewGroup.addView(luckyBagComponent, 0, params);
            } else {

                if (luckyBagComponent.getParent() != null) {
                    luckyBagViewGroup.removeView(luckyBagComponent);
                }
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                fl_lucky_bag_land.addView(luckyBagComponent, params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
