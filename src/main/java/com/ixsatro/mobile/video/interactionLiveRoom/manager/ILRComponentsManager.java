/*
 * Coordinates the interactive live room's two components (the live room card and the top match
 * panel) with a transfer manager that moves the video between layouts, and decides when the room
 * first appears. Auth results, chat-room data and ad completion each call checkReadyToShow, which
 * runs the first transfer once all of its conditions hold. After that, visibility is managed
 * through temporary or permanent hides and reShowLiveRoomByTempClose. The manager observes the
 * transfer manager's lifecycle events, forwards each one to every registered observer (both
 * components by default), and then applies its own resizing and hiding rules.
 */
package com.ixsatro.mobile.video.interactionLiveRoom.manager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.ixsatro.mobile.common.entity.cms.MatchChatRoomInfo;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionLiveRoomComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.InteractionTopMatchComponent;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRAuthEntity;
import com.ixsatro.mobile.video.interactionLiveRoom.entity.ILRTransferFullTask;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IAuthInfoCallback;
import com.ixsatro.mobile.video.interactionLiveRoom.interfaces.IILRTransferLifeStateObserver;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.view.ILRTransferManagerCallback;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.sportAd.TemplateADData;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.GlideImageUtils;

import java.util.ArrayList;
import java.util.List;

public class ILRComponentsManager implements IILRTransferLifeStateObserver {

    private InteractionLiveRoomComponent mInteractionLiveRoomComponent;
    private InteractionTopMatchComponent mInteractionTopMatchComponent;
    private ILRTransferManger mTransferManager;
    private ViewGroup mVideoParent;
    private ViewGroup mVideoView;
    private List<IILRTransferLifeStateObserver> mIILRTransferLifeStateObserver;
    private ILRTransferFullTask mTransferFullTask;
    /**
     * Starts true so the room counts as temporarily hidden until a transfer shows it;
     * reShowLiveRoomByTempClose only re-shows while this is true, so a non-temporary hide (false)
     * blocks re-showing.
     */
    private boolean mTempHideLiveRoom = true;
    private boolean mIsUserHideILR;
    /**
     * Decremented on each animated hide and never raised again here, so at most one animated hide
     * runs per instance; later animated requests fall back to an immediate GONE.
     */
    private int mHideAnimCounts = 1;
    /**
     * -1 means no preferred state; setILRDefaultState sets 1 (only for "1" with a logged-in user)
     * or 0, and checkReadyToShow consumes it once and resets it to -1.
     */
    private int mDefaultState = -1;
    /**
     * Set by every transfer and never cleared here, so checkReadyToShow performs at most one
     * initial transfer; afterwards reShowLiveRoomByTempClose uses its own visibility path.
     */
    private boolean mIsInitTransfer;
    private boolean mIsAdCompleted;
    private IAuthInfoCallback mIAuthInfoCallback;
    private ImageView mVAnimReplaceView;
    private View mVAnimTargetView;

    public ILRComponentsManager(InteractionLiveRoomComponent interactionLiveRoom, InteractionTopMatchComponent interactionTopMatch, ViewGroup videoView) {
        this.mInteractionTopMatchComponent = interactionTopMatch;
        this.mInteractionLiveRoomComponent = interactionLiveRoom;
        this.mVideoView = videoView;
        // The parent is captured once here and later passed to every transfer together with the
        // video view.
        this.mVideoParent = (ViewGroup) videoView.getParent();
        this.mTransferManager = new ILRTransferManger();
        this.mTransferManager.setIILRTransferLifeStateObserver(this);
        // Transfer-manager initialisation waits for a global layout pass, so it runs only after
        // the components have been measured.
        this.mInteractionTopMatchComponent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mInteractionLiveRoomComponent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                initInner();
            }
        });
        // The observer list must exist before the two registrations below; the layout callback
        // that reads it runs later, on a layout pass.
        this.mIILRTransferLifeStateObserver = new ArrayList<>();
        registerILRTransferStateObserver(this.mInteractionLiveRoomComponent);
        registerILRTransferStateObserver(this.mInteractionTopMatchComponent);

    }

    /**
     * Initialises the transfer manager with both components, then reports the resulting state to
     * each registered observer through onInited.
     */
    private void initInner() {
        mTransferManager.init(mInteractionTopMatchComponent, mInteractionLiveRoomComponent);
        if (!CommonUtils.isListEmpty(mIILRTransferLifeStateObserver)) {
            for (IILRTransferLifeStateObserver observer : mIILRTransferLifeStateObserver) {
                observer.onInited(mTransferManager.getState());
            }
        }
    }

    public void init(String matchId) {
        mInteractionLiveRoomComponent.init(matchId);
        Logcat.d("InteractionLiveRoom", "init");
    }

    public void setIAuthInfoCallback(IAuthInfoCallback IAuthInfoCallback) {
        this.mIAuthInfoCallback = IAuthInfoCallback;
    }

    /**
     * On success with the accepted flag, stores the auth data, installs an interceptor built from
     * it, and retries checkReadyToShow; on failure the room is hidden as a non-user hide.
     */
    public void requestAuth(String matchId) {
        mInteractionLiveRoomComponent.gerILRPresenter().requestAuth(matchId, new HttpUtils.RequestCallBack<ILRAuthEntity.RetData>() {
            @Override
            public void onSuccess(ILRAuthEntity.RetData retData) {
                // Only a "1" from getIxsatro applies the auth data; any other value leaves state
                // unchanged and triggers no show check.
                if (TextUtils.equals("1", retData.getIxsatro())) {
                    mInteractionLiveRoomComponent.setAuthInfo(retData);
                    if (mIAuthInfoCallback != null) {
                        mIAuthInfoCallback.onReqAuthSuccess(retData);
                    }

                    // When the room is not live, any preferred state is dropped, so the first
                    // transfer uses the transfer manager's current state and requires the chat tab
                    // to be selected.
                    if (!mInteractionLiveRoomComponent.isLiving()) {
                        mDefaultState = -1;
                    }
                    // A fresh interceptor replaces any earlier one, so transfer decisions always
                    // follow the latest auth response.
                    ILRTransferInterceptorImpl impl = new ILRTransferInterceptorImpl();
                    impl.setILRAuthEntity(retData);
                    mTransferManager.setIILRTransferInterceptor(impl);
                    Logcat.d("InteractionLiveRoom", "gerILRPresenter().requestAuth succeed checkReadyToShow()");
                    checkReadyToShow();
                }
                Logcat.d("InteractionLiveRoom", "gerILRPresenter().requestAuth succeed");
            }

            @Override
            public void onFailure(String t) {
                Logcat.d("InteractionLiveRoom", "gerILRPresenter().requestAuth failed " + t);
                hideInteractionLiveRoom();
            }

            @Override
            public Class getClassType() {
                return null;
            }

        });
    }

    /**
     * All four must hold: data ready, chat tab selected or a preferred state pending, ad finished,
     * and no transfer done yet. Example: mDefaultState 1 off the chat tab still passes and
     * transfers to 1 without animation; with -1 off the chat tab, nothing happens.
     */
    private void checkReadyToShow() {
        if (mInteractionLiveRoomComponent.isDataReadyToShow() && (mInteractionLiveRoomComponent.isCurrentChatTab() || mDefaultState != -1) && mIsAdCompleted && !mIsInitTransfer) {
            // A pending preferred state is applied without animation and then cleared; otherwise
            // the transfer manager's current state is re-applied with animation.
            if (mDefaultState >= 0) {
                Logcat.e("InteractionLiveRoom", "checkReadyToShow: " + mDefaultState);
                transfer(mDefaultState, null, false);
                mDefaultState = -1;
            } else {
                Logcat.e("InteractionLiveRoom", "checkReadyToShow: " + mDefaultState);
                transfer(mTransferManager.getState(), null);
            }
        } else {
            Logcat.e("InteractionLiveRoom", "checkReadyToShow:  else ");
        }
    }

    public void setAdCompleted(boolean adCompleted) {
        this.mIsAdCompleted = adCompleted;
        checkReadyToShow();
    }

    /**
     * Only stores the value; it takes effect at the next checkReadyToShow call.
     */
    public void setDefaultState(int defaultState) {
        this.mDefaultState = defaultState;
    }

    public boolean isAdCompleted() {
        return mIsAdCompleted;
    }

    /**
     * The chat-room data is stored before the readiness check, so isDataReadyToShow can reflect
     * it.
     */
    public void setInteractionLiveRoomData(MatchChatRoomInfo matchChatRoomInfo, NewMatchDetailEntity.RetDataBean.BarrageInfoBean barrageInfo) {
        matchChatRoomInfo.setCalculateStartTime(System.currentTimeMillis());
        mInteractionTopMatchComponent.showAtmosphereImg(matchChatRoomInfo.getAtmosphereImg());
        mInteractionLiveRoomComponent.setChatRoomInfo(matchChatRoomInfo, barrageInfo);
        checkReadyToShow();
    }


    public void transfer(int state, ILRTransferFullTask task) {
        transfer(state, task, true);
    }

    /**
     * Marks the initial transfer as done, sets the room's visibility, notifies observers only when
     * that visibility actually changed, then hands the views to the transfer manager and runs the
     * given full-screen task, which may be null.
     */
    public void transfer(int state, ILRTransferFullTask task, boolean useAnim) {
        mIsInitTransfer = true;
        this.mTransferFullTask = task;
        int preVisible = mInteractionLiveRoomComponent.getVisibility();
        Logcat.e("InteractionLiveRoom", "transfer: state " + state + " isChatTab " + mInteractionLiveRoomComponent.isCurrentChatTab());
        // Shown only in portrait and when the chat tab is selected or the target state is 1;
        // otherwise it becomes INVISIBLE and is flagged as temporarily hidden, so a later
        // reShowLiveRoomByTempClose can bring it back.
        if (mInteractionLiveRoomComponent.isPortrait() && (mInteractionLiveRoomComponent.isCurrentChatTab() || state == 1)) {
            mInteractionLiveRoomComponent.setVisibility(View.VISIBLE);
            mTempHideLiveRoom = false;
            Logcat.e("InteractionLiveRoom", "transfer: VISIBLE");
        } else {
            mTempHideLiveRoom = true;
            mInteractionLiveRoomComponent.setVisibility(View.INVISIBLE);
            Logcat.e("InteractionLiveRoom", "transfer: INVISIBLE reShowLiveRoomByTempClose");
        }

        if (preVisible != mInteractionLiveRoomComponent.getVisibility()) {
            onILRVisibleChanged(mInteractionLiveRoomComponent.getVisibility() == View.VISIBLE);
        }


        mTransferManager.transfer(mInteractionTopMatchComponent, mInteractionLiveRoomComponent.getRootContentView(), mInteractionTopMatchComponent.getVideoContainer(), mVideoParent, mVideoView, state, useAnim);
        mInteractionLiveRoomComponent.executeTransFullTask(mTransferFullTask);

        Logcat.e("InteractionLiveRoom", "transfer: reShowLiveRoomByTempClose");
    }

    public void hideInteractionLiveRoom() {
        hideInteractionLiveRoom(false);
    }

    /**
     * Also hides the top match panel. A user hide is passed on as the animation flag, so only user
     * hides can animate, and the hide is never temporary, which blocks re-showing.
     */
    public void hideInteractionLiveRoom(boolean isUserHide) {
        this.mIsUserHideILR = isUserHide;
        mInteractionTopMatchComponent.setVisibility(View.GONE);
        hideLiveRoomTemp(false, isUserHide);
        onILRVisibleChanged(mInteractionLiveRoomComponent.getVisibility() == View.VISIBLE);
    }

    public void hideLiveRoomTemp(boolean isTemp) {
        hideLiveRoomTemp(isTemp, false);
    }

    /**
     * With animation, other views are hidden and the transfer manager animates the card toward the
     * replacement and target views set via setAnimReplaceView and setAnimTargetView.
     */
    public void hideLiveRoomTemp(boolean isTemp, boolean useAnim) {
        this.mTempHideLiveRoom = isTemp;
        Logcat.e("InteractionLiveRoom", "rrr reShowLiveRoomByTempClose mTempHideLiveRoom isTemp " + isTemp + " useAnim " + useAnim);
        if (useAnim && mHideAnimCounts > 0) {
            mInteractionLiveRoomComponent.hideOtherView();
            mTransferManager.hideLiveRoomCardWithAnim(mInteractionLiveRoomComponent.getCardInfoView(), mInteractionLiveRoomComponent, mVAnimReplaceView, mVAnimTargetView, this);
            mHideAnimCounts--;
        } else {
            // Without animation, or once the single animated hide has been used, the room is set
            // to GONE at once.
            mInteractionLiveRoomComponent.setVisibility(View.GONE);
            onILRVisibleChanged(mInteractionLiveRoomComponent.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * Before any transfer this defers to checkReadyToShow. Afterwards the room is made visible
     * only if it was hidden temporarily, the user did not hide it, data is ready, the screen is
     * portrait and the chat tab is selected.
     */
    public void reShowLiveRoomByTempClose() {
        Logcat.e("InteractionLiveRoom", "rrr reShowLiveRoomByTempClose mTempHideLiveRoom " + mTempHideLiveRoom + " isDataReadyToShow " + mInteractionLiveRoomComponent.isDataReadyToShow() + " mIsUserHideILR " + mIsUserHideILR + " isPortrait " + mInteractionLiveRoomComponent.isPortrait() + " curtab " + mInteractionLiveRoomComponent.isCurrentChatTab());

        if (!mIsInitTransfer) {
            checkReadyToShow();
        } else if (mInteractionLiveRoomComponent.isDataReadyToShow() && mTempHideLiveRoom && !mIsUserHideILR && mInteractionLiveRoomComponent.isPortrait() && mInteractionLiveRoomComponent.isCurrentChatTab()) {
            mTempHideLiveRoom = false;
            mInteractionLiveRoomComponent.setVisibility(View.VISIBLE);
            onILRVisibleChanged(mInteractionLiveRoomComponent.getVisibility() == View.VISIBLE);
        }

    }

    public void registerILRTransferStateObserver(IILRTransferLifeStateObserver iilrTransferLifeStateObserver) {
        if (iilrTransferLifeStateObserver != null) {
            mIILRTransferLifeStateObserver.add(iilrTransferLifeStateObserver);
        }
    }

    public void unregisterILRTransferStateObserver(IILRTransferLifeStateObserver iilrTransferLifeStateObserver) {
        if (iilrTransferLifeStateObserver != null) {
            mIILRTransferLifeStateObserver.remove(iilrTransferLifeStateObserver);
        }
    }

    public void setILRTransferManagerCallback(ILRTransferManagerCallback iLRTransferManagerCallback) {
        mTransferManager.setILRTransferManagerCallback(iLRTransferManagerCallback);
    }

    public void onLogout() {
        mInteractionLiveRoomComponent.onLogout();
    }

    @Override
    public void onInited(int state) {

    }

    /**
     * Observers are notified first; for state 1 the room's video size data is then reset to the
     * screen width and the larger component height.
     */
    @Override
    public void onILRTransferStart(int newState) {
        if (!mIILRTransferLifeStateObserver.isEmpty()) {
            for (IILRTransferLifeStateObserver observer : mIILRTransferLifeStateObserver) {
                observer.onILRTransferStart(newState);
            }
        }
        if (newState == 1) {
            mInteractionLiveRoomComponent.resetVideoViewSizeData(mTransferManager.getScreenWidth(), mTransferManager.getLiveRoomComponentBiggerHeight());
        }
    }

    @Override
    public void onILRTransferEnd(int newState) {
        if (!mIILRTransferLifeStateObserver.isEmpty()) {
            for (IILRTransferLifeStateObserver observer : mIILRTransferLifeStateObserver) {
                observer.onILRTransferEnd(newState);
            }
        }

        Logcat.e("InteractionLiveRoom", "onILRTransferEnd: reShowLiveRoomByTempClose");

        if (newState == 0) {
            if (mInteractionLiveRoomComponent.isLiveEnd()) {
                mIsUserHideILR = true;
                hideLiveRoomTemp(false);
                Logcat.e("InteractionLiveRoom", "onILRTransferEnd1: reShowLiveRoomByTempClose 1");
            } else if (!mInteractionLiveRoomComponent.isCurrentChatTab()) {
                hideLiveRoomTemp(true);
                Logcat.e("InteractionLiveRoom", "onILRTransferEnd1: reShowLiveRoomByTempClose 2");
            } else if (!mInteractionLiveRoomComponent.isPortrait()) {
                hideLiveRoomTemp(true);
                Logcat.e("InteractionLiveRoom", "onILRTransferEnd1: reShowLiveRoomByTempClose 3");
            }
            mInteractionLiveRoomComponent.resetVideoViewSizeData(mTransferManager.getLiveRoomComponentCardWidth(), mTransferManager.getLiveRoomComponentCardHeight());
            Logcat.e("ILRVideoView", "onILRTransferStart: resetVideoViewSize on Card");
        } else {
            // Any other state clears the user-hide flag unless the live has ended, which lets
            // temporary re-shows work again.
            if (!mInteractionLiveRoomComponent.isLiveEnd()) {
                mIsUserHideILR = false;
            }
        }
    }

    @Override
    public void onILRVisibleChanged(boolean isVisible) {
        if (!mIILRTransferLifeStateObserver.isEmpty()) {
            for (IILRTransferLifeStateObserver observer : mIILRTransferLifeStateObserver) {
                observer.onILRVisibleChanged(isVisible);
            }
        }
    }

    @Override
    public void onILRCloseAnimFinished() {
                if (!mIILRTransferLifeStateObserver.isEmpty()) {
            for (IILRTransferLifeStateObserver observer : mIILRTransferLifeStateObserver) {
                observer.onILRCloseAnimFinished();
            }
        }
    }

    /**
     * Clearing the observers first stops any later lifecycle events from reaching destroyed
     * components.
     */
    public void onDestroy() {
        mIILRTransferLifeStateObserver.clear();
        mInteractionTopMatchComponent.onDestroy();
        mInteractionLiveRoomComponent.onDestroy();
    }

    public void onActivityResume() {
        mInteractionLiveRoomComponent.onResume();
    }

    public void onActivityPaused() {
        mInteractionLiveRoomComponent.onPause();
    }

    public void onActivityStop() {
        mInteractionLiveRoomComponent.onStop();
    }

    public void showTopMatchUgcAD(TemplateADData templateADData) {
        mInteractionTopMatchComponent.showUgcAD(templateADData);
    }

    public void showTopMatchLiveBoxAd(LiveMessageEntity liveMessageEntity) {
        mInteractionTopMatchComponent.showInteractionLiveBoxAd(liveMessageEntity);
    }

    /**
     * Any value other than "1", or no logged-in user, gives 0; this overwrites a value set through
     * setDefaultState.
     */
    public void setILRDefaultState(String isILRDefaultState) {
        if ("1".equals(isILRDefaultState) && LoginUtils.isLogin()) {
            mDefaultState = 1;
        } else {
            mDefaultState = 0;
        }
        Logcat.e("InteractionLiveRoom", "setILRDefaultState: " + mDefaultState);

    }

    public int getILRState() {
        return mTransferManager.getState();
    }

    /**
     * Loads the anchor avatar, circle-cropped, into the view used during the animated hide, but
     * only when Glide reports the view's context as valid.
     */
    public void setAnimReplaceView(ImageView iv) {
        this.mVAnimReplaceView = iv;
        if (GlideImageUtils.isContextValid(mVAnimReplaceView.getContext())) {
            Glide.with(mVAnimReplaceView.getContext()).load(mInteractionLiveRoomComponent.getAnchorAvatar()).circleCrop().into(mVAnimReplaceView);
        }

    }

    public void setAnimTargetView(View v) {
        this.mVAnimTargetView = v;
    }

    public void setILRChartId(String chartId) {
        mInteractionLiveRoomComponent.setChartId(chartId);
    }

    public void updateILRCountDown(int time) {
        mInteractionLiveRoomComponent.updateCountDown(time);
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches a room whose id is also
     * null.
     */
    public boolean checkIsTargetLiving(String qiPuId) {
        return TextUtils.equals(mInteractionLiveRoomComponent.getILRQipuId(), qiPuId);
    }

    /**
     * 竖屏小卡才需要更新
     */
    public void updateCardBottomDistance() {
        if (getILRState() == 0) {
            mTransferManager.updateCardBottomDistance(mInteractionLiveRoomComponent);
        }
    }
}
