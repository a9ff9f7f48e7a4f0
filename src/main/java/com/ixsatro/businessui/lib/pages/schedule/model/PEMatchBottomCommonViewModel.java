/*
 * Loads schedule match data through a PEMatchRootTabModel and publishes each result for observers,
 * marked CONTENT when the response is OK with non-null retData and ERROR otherwise.
 * getRecommendMatch and switchVersus feed a one-shot holder through updateData, while
 * getRecommendMatchForDate feeds mAllMatchCommonEntity with its loadUrl attached. A shared
 * isDataLoading flag is set when a request starts and cleared in both callbacks. When a request
 * fails (onError), a new entity marked ERROR is published in place of a response.
 */
package com.ixsatro.businessui.lib.pages.schedule.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.ixsatro.base.lib.utils.bean.OneShotLiveData;
import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.match.entity.PEMatchAllTabRetEntity;
import com.ixsatro.business.lib.match.entity.PEMatchCommonRetEntity;
import com.ixsatro.ui.base.BaseViewModel;

/**
 * 赛况维护ViewModel
 *
 */
public class PEMatchBottomCommonViewModel extends BaseViewModel {

    /**
     * Receives every result of getRecommendMatch and switchVersus through updateData, and is
     * exposed by getMatchCommonRetEntity.
     */
    private final OneShotLiveData<PEMatchCommonRetEntity> mMatchCommonRetEntity = new OneShotLiveData<>();

    /**
     * Only getRecommendMatchForDate results land here, including its error results.
     */
    public MutableLiveData<PEMatchAllTabRetEntity> mAllMatchCommonEntity = new MutableLiveData<>();

    /**
     * getRecommendMatch and switchVersus send nothing while this is true. getRecommendMatchForDate
     * sets it without checking it, so those two calls are dropped while a dated load is running.
     */
    private boolean isDataLoading = false;

    private Context mContext;
    private PEMatchRootTabModel matchRootTabModel;

    public PEMatchBottomCommonViewModel() {
        matchRootTabModel = new PEMatchRootTabModel();
    }

    public OneShotLiveData<PEMatchCommonRetEntity> getMatchCommonRetEntity() {
        return mMatchCommonRetEntity;
    }

    /**
     * 更新赛程数据
     */
    public void updateData(PEMatchCommonRetEntity matchCommonRetEntity) {
        // Both callbacks of getRecommendMatch and switchVersus publish here, so one observer sees
        // list loads and versus swaps alike.
        mMatchCommonRetEntity.setValue(matchCommonRetEntity);
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * 获取赛程列表数据
     *
     * @param loadUrl
     */
    public void getRecommendMatch(String loadUrl) {
        // A call made while another request runs is dropped, with no callback and no published
        // value.
        if (isDataLoading) {
            return;
        }
        isDataLoading = true;
        matchRootTabModel.getRecommendMatch(loadUrl, new PEHttpCallback<PEMatchCommonRetEntity>() {
            @Override
            public void onSuccess(PEMatchCommonRetEntity matchRetEntity) {
                // A response that parses but is not OK, or has null retData, is still published,
                // only marked ERROR.
                if (matchRetEntity.isOK() && matchRetEntity.getRetData() != null) {
                    matchRetEntity.setDataState(IPEBaseEntity.DataState.CONTENT);
                } else {
                    matchRetEntity.setDataState(IPEBaseEntity.DataState.ERROR);
                }
                isDataLoading = false;
                updateData(matchRetEntity);
            }

            @Override
            public void onError(PEHttpError error) {
                // No response entity exists on failure, so an empty one marked ERROR is published
                // instead.
                PEMatchCommonRetEntity entity = new PEMatchCommonRetEntity();
                entity.setDataState(IPEBaseEntity.DataState.ERROR);
                updateData(entity);
                isDataLoading = false;
            }
        });
    }

    /**
     * 获取所有列表数据
     *
     * @param loadUrl
     */
    public void getRecommendMatchForDate(String loadUrl) {
        // A null or empty loadUrl returns at once and leaves both the flag and the LiveData
        // untouched.
        if (TextUtils.isEmpty(loadUrl)) return;
        isDataLoading = true;
        matchRootTabModel.getRecommendMatchForDate(loadUrl, new PEHttpCallback<PEMatchAllTabRetEntity>() {
            @Override
            public void onSuccess(PEMatchAllTabRetEntity matchRetEntity) {
                if (matchRetEntity.isOK() && matchRetEntity.getRetData() != null) {
                    matchRetEntity.setDataState(IPEBaseEntity.DataState.CONTENT);
                } else {
                    matchRetEntity.setDataState(IPEBaseEntity.DataState.ERROR);
                }
                isDataLoading = false;
                matchRetEntity.setLoadUrl(loadUrl);
                mAllMatchCommonEntity.setValue(matchRetEntity);
            }

            @Override
            public void onError(PEHttpError error) {
                PEMatchAllTabRetEntity entity = new PEMatchAllTabRetEntity();
                entity.setDataState(IPEBaseEntity.DataState.ERROR);
                entity.setLoadUrl(loadUrl);
                mAllMatchCommonEntity.setValue(entity);
                isDataLoading = false;
            }
        });
    }

    /**
     * 交换主客队操作
     *
     * @param pageId
     */
    public void switchVersus(String pageId) {
        // Same gate as getRecommendMatch: a swap requested while any load is running is dropped
        // silently.
        if (isDataLoading) {
            return;
        }
        isDataLoading = true;
        matchRootTabModel.switchVersus(pageId, new PEHttpCallback<PEMatchCommonRetEntity>() {
            @Override
            public void onSuccess(PEMatchCommonRetEntity matchRetEntity) {
                if (matchRetEntity.isOK() && matchRetEntity.getRetData() != null) {
                    matchRetEntity.setDataState(IPEBaseEntity.DataState.CONTENT);
                } else {
                    matchRetEntity.setDataState(IPEBaseEntity.DataState.ERROR);
                }
                isDataLoading = false;
                updateData(matchRetEntity);
            }

            @Override
            public void onError(PEHttpError error) {
                PEMatchCommonRetEntity entity = new PEMatchCommonRetEntity();
                entity.setDataState(IPEBaseEntity.DataState.ERROR);
                updateData(entity);
                isDataLoading = false;
            }
        });
    }
}
