/*
 * Loads three red-packet lists for a match through one shared loadData: the current packets, those
 * the user grabbed, and those the user sent, each from its own endpoint. The type number 0, 1 or 2
 * chooses which list a reply replaces and which empty-state text is shown. loadType remembers the
 * last requested type so refreshCurData can repeat it. Each load first hides the view and shows
 * loading, then ends in refreshData(type) followed by hide, or in showEmpty or showError.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.red.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.RedRecordEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包记录
 */
public class RedRecordPresenter extends BasePresenter<RedRecordView> {

    private Context context;
    private List<RedRecordEntity.Data> dataList = new ArrayList<>();
    private List<RedRecordEntity.Data> redReceiveList = new ArrayList<>();
    private List<RedRecordEntity.Data> redSendList = new ArrayList<>();
    //0当前红包 1我领取的 2我发送的
    private int loadType;
    /**
     * camp and matchId are sent with every request. matchId is fixed at construction, while camp
     * follows setCamp.
     */
    private String camp;
    private String matchId;

    public RedRecordPresenter(Context context, RedRecordView mvpView, String camp, String matchId) {
        super(mvpView);
        this.context = context;
        this.camp = camp;
        this.matchId = matchId;
    }

    /**
     * Live list, cleared and refilled in place on each non-empty load of type 0.
     */
    public List<RedRecordEntity.Data> getDataList() {
        return dataList;
    }

    /**
     * Live list, cleared and refilled in place on each non-empty load of type 1.
     */
    public List<RedRecordEntity.Data> getRedReceiveList() {
        return redReceiveList;
    }

    /**
     * Live list, cleared and refilled in place on each non-empty load of type 2.
     */
    public List<RedRecordEntity.Data> getRedSendList() {
        return redSendList;
    }

    public void getCurRed() {
        loadData("https://red.videoapp.example/getRedListByMathId", 0, camp, matchId);
    }

    public void getReceiveRed() {
        loadData("https://red.videoapp.example/getMyGrabedRedList", 1, camp, matchId);
    }

    public void getSendRed() {
        loadData("https://red.videoapp.example/getMineRedList", 2, camp, matchId);
    }

    /**
     * url and type must belong together, since type alone decides which list is refilled and which
     * empty message is shown. Every caller passes the camp and matchId fields.
     */
    private void loadData(String url, int type, String camp, String matchId) {
        // Stored before the request is sent. A refresh during an in-flight load therefore repeats
        // the newest requested type, not the last one that finished.
        loadType = type;
        try {
            if (mvpView != null) {
                mvpView.hide();
                mvpView.showLoading();
            }
            JSONObject params = new JSONObject();
            params.put("uid", SSPreference.getInstance().getUserId());
            params.put("camp", Utils.parseNull(camp));
            params.put("matchId", Utils.parseNull(matchId));
            params.put("sign", Utils.getSign(SSPreference.getInstance().getUserId()));
            params.put("channel", 1);
            HttpUtils.httpPost(url, params, new HttpUtils.RequestCallBack<RedRecordEntity>() {
                @Override
                public Class getClassType() {
                    return RedRecordEntity.class;
                }

                @Override
                public void onSuccess(RedRecordEntity redRecordEntity) {

                    // A non-OK status counts as an error, and an OK reply with no items counts as
                    // empty. This order keeps server errors from showing the empty text.
                    if (redRecordEntity == null || !redRecordEntity.isOK()) {
                        showError(null);
                        return;
                    }
                    if (Utils.isDestroyContext(context)) return;

                    List<RedRecordEntity.Data> list = redRecordEntity.resData;
                    // On an empty reply the matching list is left untouched, so its getter still
                    // returns the previous rows. The view gets showEmpty instead of refreshData.
                    if (list == null || list.isEmpty()) {
                        showEmpty(type);
                        return;
                    }
                    // A type outside 0 to 2 refills no list but still triggers refreshData with
                    // that type.
                    switch (type) {
                        case 0: {
                            dataList.clear();
                            dataList.addAll(list);
                        }
                        break;
                        case 1: {
                            redReceiveList.clear();
                            redReceiveList.addAll(list);
                        }
                        break;
                        case 2: {
                            redSendList.clear();
                            redSendList.addAll(list);
                        }
                        break;
                    }

                    if (mvpView != null) {
                        mvpView.refreshData(type);
                        mvpView.hide();
                    }
                }

                @Override
                public void onFailure(String error) {
                    showError(null);
                }
            });
        } catch (Exception e) {
            showError(null);
        }
    }

    /**
     * Type 0, and any other value besides 1 and 2, uses red_null_hint3. Type 1 uses
     * red_null_hint2, and type 2 uses red_null_hint.
     */
    private void showEmpty(int type) {
        String msg = SSApplication.mSSAphoneApp.getString(R.string.red_null_hint3);
        if (type == 1) {
            msg = SSApplication.mSSAphoneApp.getString(R.string.red_null_hint2);
        } else if (type == 2) {
            msg = SSApplication.mSSAphoneApp.getString(R.string.red_null_hint);
        }
        if (mvpView != null) {
            mvpView.showEmpty(msg);
        }
    }

    private void showError(String errorMsg) {
        if (mvpView != null) {
            mvpView.showError(errorMsg);
        }
    }

    /**
     * Reloads whichever list was last requested. loadType starts at 0, so before any load this
     * fetches the current packets.
     */
    public void refreshCurData() {
        switch (loadType) {
            case 0:
                loadData("https://red.videoapp.example/getRedListByMathId", 0, camp, matchId);
                break;
            case 1:
                loadData("https://red.videoapp.example/getMyGrabedRedList", 1, camp, matchId);
                break;
            case 2:
                loadData("https://red.videoapp.example/getMineRedList", 2, camp, matchId);
                break;
        }
    }

    /**
     * Takes effect on the next load only. Lists already fetched keep their rows until then.
     */
    public void setCamp(String camp) {
        this.camp = camp;
    }
}
