/*
 * Loads the emoticon content shown in the emoticon dialog and exposes the dialog's arguments and
 * selection state. Each presenter creates its own EmoticonModel and forwards most getters and
 * setters to it. requestEmoticonContent reports back to the view asynchronously. A successful
 * result is cached so getEmoticonContentEntity can return it later. Any failure clears that cache.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonContentEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonPackageWrapper;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.model.EmoticonModel;
import com.ixsatro.mobile.video.net.HttpUtils;

import java.util.List;

public class EmoticonDialogPresenter {

    private final String TAG = "EmoticonDialogPresenter";
    /**
     * Created in the constructor and never replaced, so every delegate method reads and writes the
     * same model instance.
     */
    private EmoticonModel mEmoticonModel;
    private IEmoticonContract.IEmoticonDialogView mView;
    /**
     * Holds the last successful content response. It is null before the first success and after
     * any failed request.
     */
    private EmoticonContentEntity mEmoticonContentEntity;

    public EmoticonDialogPresenter(IEmoticonContract.IEmoticonDialogView view) {

        mEmoticonModel = new EmoticonModel();
        mView = view;

    }

    public void initArguments(Bundle bundle) {
        mEmoticonModel.initArguments(bundle);
    }

    /**
     * The model performs the request. The callback keeps mEmoticonContentEntity in step with what
     * the view was last told: set together with onEmoticonContentChanged, or cleared together with
     * onEmoticonContentFailed.
     */
    public void requestEmoticonContent(final String matchId, String roomId, String isVip, String roleId, final String emoticonType) {

        mEmoticonModel.requestEmoticonContent(matchId, roomId, isVip, roleId, emoticonType, new HttpUtils.RequestCallBack<EmoticonContentEntity>() {

            @Override
            public void onSuccess(EmoticonContentEntity result) {
                if (result.isOK()) {
                    mEmoticonContentEntity = result;
                    // emoticonType is captured from the call, so the view learns which type this
                    // response belongs to even if several requests overlap.
                    mView.onEmoticonContentChanged(result, emoticonType);
                } else {
                    // A response that arrives but is not OK is handled like a network failure, so
                    // stale content from an earlier call is not kept.
                    mEmoticonContentEntity = null;
                    mView.onEmoticonContentFailed();
                }
            }

            @Override
            public void onFailure(String error) {
                Logcat.e(TAG, error);
                mEmoticonContentEntity = null;
                mView.onEmoticonContentFailed();
            }

            @Override
            public Class<EmoticonContentEntity> getClassType() {
                return EmoticonContentEntity.class;
            }
        });

    }


    public String getMatchId() {
        return mEmoticonModel.getMatchId();
    }

    public String getIsWatch() {
        return mEmoticonModel.getIsWatch();
    }

    public void setIsWatch(String isHasWatchingRight) {
        mEmoticonModel.setIsWatch(isHasWatchingRight);
    }

    public boolean isPortrait() {
        return mEmoticonModel.isPortrait();
    }

    public String getTargetEmoticonPackageId() {
        return mEmoticonModel.getTargetEmoticonPackageId();
    }

    public EmoticonContentEntity getEmoticonContentEntity() {
        return this.mEmoticonContentEntity;
    }

    public List<EmoticonPackageWrapper> getEmoticonPackageList() {
        return mEmoticonModel.getEmoticonPackageList();
    }

    public List<List<EmoticonEntity.Emoticon>> getEmoticonGridList() {

        return mEmoticonModel.getEmoticonGridList();
    }

    public String getStatisticParams() {
        return mEmoticonModel.getStatisticParams();
    }

    /**
     * Writes the model's target package id, so a later getTargetEmoticonPackageId returns this
     * value.
     */
    public void setLastEmoticonPackageId(String lastEmoticonPackageId) {
        mEmoticonModel.setTargetEmoticonPackageId(lastEmoticonPackageId);
    }

    public int getFromSource() {
        return mEmoticonModel.getFromSource();
    }

    public void setFromSource(int fromSource) {
        mEmoticonModel.setFromSource(fromSource);
    }
}
