/*
 * Sends a chosen emoticon through its own EmoticonModel and reports the outcome to the emoticon
 * view or as a toast. fromSource is passed through unchanged to the view callback.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.emoticon.presenter;

import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.EmoticonEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.entity.SendEmoticonResultEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.interfaces.IEmoticonContract;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.model.EmoticonModel;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.ToastUtil;

public class EmoticonPresenter {


    private IEmoticonContract.IEmoticonView mView;
    private EmoticonModel mEmoticonModel;

    public EmoticonPresenter(IEmoticonContract.IEmoticonView iEmoticonView) {

        mEmoticonModel = new EmoticonModel();
        mView = iEmoticonView;

    }

    public void requestSendEmoticon(String matchId, String emoticonPackageId, EmoticonEntity.Emoticon emoticon, String roomId, String isVip, final int fromSource) {
        mEmoticonModel.requestSendEmoticon(matchId, emoticonPackageId, emoticon, roomId, isVip, new HttpUtils.RequestCallBack<SendEmoticonResultEntity>() {

            @Override
            public void onSuccess(SendEmoticonResultEntity result) {
                if (mView != null && result.getResData() != null) {
                    if (result.isOK()) {
                        mView.onSendEmoticonSuccess(result, fromSource);
                    } else {
                        ToastUtil.showToast(result.getResMessage());
                    }
                } else if (mView != null) {
                    mView.onSendEmoticonSuccess(null, fromSource);
                }

            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast("网络错误，请检查网络");
            }

            @Override
            public Class<SendEmoticonResultEntity> getClassType() {
                return SendEmoticonResultEntity.class;
            }
        });
    }

}
