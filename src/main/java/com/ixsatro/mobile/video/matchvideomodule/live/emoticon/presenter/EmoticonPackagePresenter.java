/*
 * Picks the emoticon packages for a match from the shared EmoticonManager singleton and builds the
 * data for the emoticon entrance. The presenter registers as an IEmoticonObserver. When the
 * manager signals a change, it asks the package view to match packages again, or retries loading
 * if the manager has not loaded yet. Retries are capped: one network retry, then one local cache
 * load, then none. Sending is handed to an inner EmoticonPresenter that wraps the emoticon view.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.presenter;

import android.text.TextUtils;

import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.EmoticonManager;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntranceEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.MatchEmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonObserver;

import java.util.ArrayList;
import java.util.List;

public class EmoticonPackagePresenter implements IEmoticonObserver {

    private EmoticonEntranceEntity mEmoticonEntranceEntity;
    /**
     * Both lists start empty and are replaced wholesale by matchEmoticonPackage only when the
     * manager has loaded, so callers may see an empty list.
     */
    private ArrayList<EmoticonPackageWrapper> mWrapperList;
    private ArrayList<EmoticonPackageWrapper> mSysWrapperList;
    private IEmoticonContract.IEmoticonPackageView mIEmoticonPackageView;
    private EmoticonPresenter mEmoticonPresenter;

    /**
     * Each retry budget allows a single attempt over the presenter's lifetime, and neither is ever
     * reset.
     */
    private int mNetRetryTimes = 1;
    private int mLocalRetryTimes = 1;

    public EmoticonPackagePresenter(IEmoticonContract.IEmoticonPackageView iEmoticonPackageView, IEmoticonContract.IEmoticonView iEmoticonView) {

        mWrapperList = new ArrayList<>();
        mSysWrapperList = new ArrayList<>();
        mIEmoticonPackageView = iEmoticonPackageView;
        mEmoticonPresenter = new EmoticonPresenter(iEmoticonView);
        mEmoticonEntranceEntity = new EmoticonEntranceEntity();

    }

    public void requestSendEmoticon(String matchId, String emoticonPackageId, EmoticonEntity.Emoticon emoticon, String roomId, String isVip, int fromSource) {
        mEmoticonPresenter.requestSendEmoticon(matchId, emoticonPackageId, emoticon, roomId, isVip, fromSource);
    }


    /**
     * Example: the first call spends the network budget (1 → 0), even when the manager already
     * reports success and no reload runs. The second call loads the local cache (1 → 0). Later
     * calls do nothing.
     */
    public void retryLoad() {

        if (mNetRetryTimes > 0) {

            if (!EmoticonManager.getInstance().isLoadSucceed()) {
                EmoticonManager.getInstance().retryLoad();
            }

            mNetRetryTimes--;

        } else {
            if (mLocalRetryTimes > 0) {

                EmoticonManager.getInstance().loadLocalCache();

                mLocalRetryTimes--;
            }
        }

    }


    public void matchEmoticonPackage(String leagueId, String category, String platform) {
        if (EmoticonManager.getInstance().isLoadSucceed()) {
            // Replaces the list references rather than filling them, so a list obtained earlier
            // from a getter keeps its old contents.
            mWrapperList = EmoticonManager.getInstance().emotionPackageFilter(leagueId, category, platform);
            mSysWrapperList = EmoticonManager.getInstance().getSysEmotionList(leagueId);
        } else {
            retryLoad();
        }
    }

    /**
     * The same mEmoticonEntranceEntity instance is changed and returned on every call, so every
     * caller shares one object.
     */
    public EmoticonEntranceEntity matchEntranceData() {

        MatchEmoticonEntity.RetData retData = EmoticonManager.getInstance().getEmoticonEntranceInfo();

        List<EmoticonPackageWrapper> emoticonPackageList = getEmoticonPackageList();

        // The entrance is enabled only when the open flag equals "1", both orientation pictures
        // are present, and at least one package is matched. Otherwise every field is reset below.
        if (retData != null && "1".equals(retData.getIsOpenAndroid())
                && !TextUtils.isEmpty(retData.getExpressionEntrancePicVAndroid())
                && !TextUtils.isEmpty(retData.getExpressionEntrancePicHAndroid())
                && emoticonPackageList != null && !emoticonPackageList.isEmpty()) {

            mEmoticonEntranceEntity.setHasAllNew(false);

            // hasAllNew becomes true if any single package has a new version, and the loop stops
            // at the first one it finds.
            for (EmoticonPackageWrapper wrapper : emoticonPackageList) {
                if (EmoticonManager.getInstance().checkEmoticonVersionIsNew(wrapper.getEmoticonId())) {
                    mEmoticonEntranceEntity.setHasAllNew(true);
                    break;
                }
            }

            mEmoticonEntranceEntity.setEntranceEmoticonVPic(retData.getExpressionEntrancePicVAndroid());
            mEmoticonEntranceEntity.setEntranceEmoticonHPic(retData.getExpressionEntrancePicHAndroid());

        } else {

            mEmoticonEntranceEntity.setHasAllNew(false);
            mEmoticonEntranceEntity.setEntranceEmoticonVPic("");
            mEmoticonEntranceEntity.setEntranceEmoticonHPic("");

        }

        return mEmoticonEntranceEntity;
    }


    /**
     * Must be paired with unRegister, or the manager singleton keeps a reference to this presenter
     * and its views.
     */
    public void register() {
        EmoticonManager.getInstance().register(EmoticonPackagePresenter.this);
    }

    public void unRegister() {
        EmoticonManager.getInstance().unRegister(EmoticonPackagePresenter.this);
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public ArrayList<EmoticonPackageWrapper> getEmoticonPackageList() {
        return this.mWrapperList;
    }

    public ArrayList<EmoticonPackageWrapper> getSysEmoticonPackageList() {
        return this.mSysWrapperList;
    }

    @Override
    public void notifyEmoticonChanged() {
        if (EmoticonManager.getInstance().isLoadSucceed()) {
            if (mIEmoticonPackageView != null) {
                mIEmoticonPackageView.matchEmoticonPackage();
            }
        } else retryLoad();
    }
}
