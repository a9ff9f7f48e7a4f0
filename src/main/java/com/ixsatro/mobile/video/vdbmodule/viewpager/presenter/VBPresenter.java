/*
 * Requests pages of video data for a pager and hands them to a strategy object that fills the
 * view. The calls must come in order: initArguments stores the bundle values, initData builds the
 * strategy from the source value, and loadVbInfo then posts a JSON request whose isRef flag marks
 * the first page. Each response goes either to a first-page path or to a more-pages path, and
 * reset rewinds that state so the next load starts fresh.
 */
package com.ixsatro.mobile.video.vdbmodule.viewpager.presenter;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.entity.cms.VbVideoEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.IVbView;
import com.ixsatro.mobile.video.videocenter.strategy.IVVideoStrategy;

public class VBPresenter implements IVBPresenter{

    private static final String TAG = "VBPresenter";
    /**
     * Each response path checks the view for null before calling it.
     */
    private IVbView mView;
    private String mUrl;
    private String mFromSource;
    private IVVideoStrategy mIVVideoStrategy;
    private int mMenuId;
    /**
     * True until the first successful page arrives; it drives both the isRef flag and which
     * adapter method receives the data.
     */
    private boolean mIsFirst = true;
    private int mFirstIndex;
    private int mSecondIndex;
    private String mChid;
    private String mRecType;
    private String mAlbumId;
    /**
     * Insertion point passed to adapterDataMore for later pages; the caller sets it and reset puts
     * it back to zero.
     */
    private int mCurPosition = 0;

    public VBPresenter(IVbView view) {
        this.mView = view;
    }


    /**
     * A null bundle leaves every field unchanged; missing int keys read as 0 and missing strings
     * as null, as Bundle defaults them.
     */
    public void initArguments(Bundle arg) {
        if (arg != null) {
            mUrl = arg.getString("url");
            mFromSource = arg.getString("from_source");
            mMenuId = arg.getInt("menu_id");
            mFirstIndex = arg.getInt("first_index");
            mSecondIndex = arg.getInt("second_index");
            mChid = arg.getString("chid");
            mRecType = arg.getString("recType");
            mAlbumId = arg.getString("album_id");
        }
    }

    /**
     * Builds the strategy only once, so it keeps the source value present at the first call; run
     * initArguments before this.
     */
    public void initData() {
        if (mIVVideoStrategy == null) {
            mIVVideoStrategy = IVVideoStrategy.Factory.create(mFromSource, mView);
        }
    }

    public String getChid() {
        return mChid;
    }

    @Override
    public void loadVbInfo(String vid, String completionRate, boolean isMore) {
        // Offline with a view attached: show the error state and send nothing.
        if (!RSNetUtils.isNetworkConnected(SSApplication.getInstance())&& mView != null){
            mView.shoeErrorState();
            return;

        }else {
            requestVbVideoList(vid,isMore);
        }

    }

    public void reset() {
        // Makes the next response count as a first page again; initData must have run first, since
        // the strategy is dereferenced here.
        mIsFirst = true;
        mCurPosition = 0;
        mIVVideoStrategy.reset();
    }

    /**
     * Guards against overlapping requests; both the success and the failure callback clear it.
     */
    private boolean isLoading = false;

    public IVVideoStrategy getIVVideoStrategy() {
        return mIVVideoStrategy;
    }

    private void requestVbVideoList(String vid, boolean isMore) {
        // A call made while a request is in flight is dropped, not queued.
        if (isLoading) {
            return;
        }else{
            isLoading = true;
        }
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("vid", vid);
        // 1 on the first request after creation or reset, 0 afterwards.
        jsonObject.put("isRef", mIsFirst ? 1 : 0);
        jsonObject.put("channel", "0");
        jsonObject.put("tagId", mMenuId);
        jsonObject.put("recType", mRecType);
        jsonObject.put("albumId", mAlbumId);
        Logcat.e("VideoHomeFragment","requestVbVideoList: vid "+vid+
                " albumId "+mAlbumId+" mRecType "+mRecType);
        HttpUtils.httpPost(mUrl,jsonObject, new HttpUtils.RequestCallBack<VbVideoEntity>() {
            @Override
            public Class getClassType() {
                return VbVideoEntity.class;
            }

            @Override
            public void onSuccess(VbVideoEntity vbVideoEntity) {
                Log.e(TAG, "onSuccess: ."+vbVideoEntity.toString());
                if(mView!= null){
                    // Data is applied only when the status is OK, data is present and the strategy
                    // exists; anything else shows the empty state.
                    if (vbVideoEntity.isOK() && vbVideoEntity.getResData() != null && mIVVideoStrategy != null) {
                        if (mIsFirst) {
                            mIVVideoStrategy.adapterDataFirst(vbVideoEntity.getResData());
                            mIsFirst = false;
                        } else {
                            mIVVideoStrategy.adapterDataMore(mCurPosition,vbVideoEntity.getResData());
                        }
                    }else {
                        mView.showEmptyState();
                    }
                }
                isLoading = false;
            }
            @Override
            public void onFailure(String resultMsg) {
                if(mView!= null){
                    mView.showErrorToast("请求失败");
                    mView.loadVbFailure(resultMsg);
                }
                isLoading = false;
            }
        });

    }

    public String getFromSource() {
        return mFromSource;
    }

    public void setCurPosition(int curPosition) {
        mCurPosition = curPosition;
    }

    public int getCurPosition() {
        return mCurPosition;
    }
}
