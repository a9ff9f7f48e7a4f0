/*
 * Loads a user's home page: profile data through loadBlogerData and a works list, ten items per
 * page, through loadData. Both build a GET URL by substituting placeholders into a fixed template,
 * and both report to the view instead of requesting when there is no network. loadData treats
 * pageNo "1" specially, showing an empty view when the first page fails, is rejected or has no
 * works; later pages pass results on as successes. isFirstResquest is set when a works request
 * fails, and it makes a success callback arriving afterwards return early until loadData runs
 * again.
 */
package com.ixsatro.mobile.video.phmodule.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.HomePagerInfoEntity;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.video.phmodule.view.activity.IBloggerHomePagerView;
import com.ixsatro.mobile.video.phmodule.view.module.bean.HomePagerEntity;

public class MineHomePagerPresenter extends BasePresenter<IBloggerHomePagerView> {

    private Context mContext;
    /**
     * Cleared at the start of each loadData call and at the end of a handled success, and set on
     * failure.
     */
    boolean isFirstResquest;

    public MineHomePagerPresenter(Context context, IBloggerHomePagerView mvpView) {
        super(mvpView);
        this.mContext = context;
    }

    /**
     * pageNo is a string and is compared to "1" to decide whether to show the empty view.
     */
    public void loadData(final String searchId, String type, final String pageNo, final BloggerHomePagerActivity.State state) {
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mvpView.onNoNetWork("");
            return;
        }
        isFirstResquest = false;
        // String.replace throws NullPointerException for a null replacement, so searchId, type and
        // pageNo must not be null.
        String url = "https://user.videoapp.example/api/follow/getWorksList?sportNo={searchId}&vcType={type}&userId={userId}&pageNo={pageNo}&pageSize=10";
        url = url.replace("{searchId}", searchId);
        url = url.replace("{type}", type);
        url = url.replace("{userId}", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
        url = url.replace("{pageNo}", pageNo);

        HttpUtils.RequestCallBack<HomePagerEntity> callBack = new HttpUtils.RequestCallBack<HomePagerEntity>() {
            @Override
            public void onFailure(String errorMsg) {

                isFirstResquest = true;
                if (mvpView == null) {
                    return;
                }
                // On the first page a failure shows the empty view, and loadWorkDataFailure is
                // then reported as well.
                if (TextUtils.equals("1", pageNo)) {
                    mvpView.showEmptyView(state,"您还暂时没有发布过作品");
                }
                mvpView.loadWorkDataFailure(errorMsg, state);
                mvpView.hideLoadingWork();



            }

            @Override
            public void onSuccess(HomePagerEntity bloggerEntity) {
                if(isFirstResquest){
                    return;
                }
                if (mvpView == null){
                    return;
                }

                if (bloggerEntity != null && bloggerEntity.isOK()) {

                    // Example: pageNo "3" with zero items goes to loadWorkDataSuccess, while
                    // pageNo "1" with zero items shows the empty view.
                    if (bloggerEntity.getRetData() == null || bloggerEntity.getRetData().size() == 0) {
                        if (TextUtils.equals("1", pageNo)) {
                            mvpView.showEmptyView(state,"您还暂时没有发布过作品");
                        } else {
                            mvpView.loadWorkDataSuccess(bloggerEntity, state);
                        }
                    } else {
                        mvpView.loadWorkDataSuccess(bloggerEntity, state);
                    }
                } else {
                    // On a null or non-OK response, the message is taken from bloggerEntity when
                    // there is one.
                    if (TextUtils.equals("1", pageNo)) {
                        // On a later page with a non-null entity, both loadWorkDataSuccess and
                        // loadWorkDataFailure are called.
                        mvpView.showEmptyView(state,"您还暂时没有发布过作品");
                    } else if (bloggerEntity != null) {
                        mvpView.loadWorkDataSuccess(bloggerEntity, state);
                    }
                    mvpView.loadWorkDataFailure(bloggerEntity == null ? "" : bloggerEntity.getResMessage(), state);
                }
                mvpView.hideLoadingWork();
                isFirstResquest = false;


            }

            @Override
            public Class<HomePagerEntity> getClassType() {
                return HomePagerEntity.class;
            }
        };
        HttpUtils.httpGet(url, null, callBack);


    }

    /**
     * An empty searchId means the user's own page. searchId must not be null, because it is passed
     * to String.replace.
     */
    public void loadBlogerData(final String searchId) {
        if (!RSNetUtils.isNetworkConnected(mContext)) {
            mvpView.showNetState();
            return;
        }
        String userId = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        String url = "https://user.videoapp.example/api/follow/getSportNumber?sportNo={sportNo}&userId={userId}";
        url = url.replace("{sportNo}", searchId);
        url = url.replace("{userId}", userId);
        HttpUtils.RequestCallBack<HomePagerInfoEntity> callBack = new HttpUtils.RequestCallBack<HomePagerInfoEntity>() {

            @Override
            public void onSuccess(HomePagerInfoEntity bloggerInfoEntity) {
                if (mvpView == null) {
                    return;
                }
                // Success requires a non-null entity, an OK status and non-null retData; anything
                // else shows the error state.
                if (bloggerInfoEntity != null && bloggerInfoEntity.isOK() && bloggerInfoEntity.getRetData() != null) {

                    HomePagerInfoEntity.RetDataBean data = bloggerInfoEntity.getRetData();
                    //如果是我的主页，状态设置成1
                    if (TextUtils.isEmpty(searchId)) {
                        // Status "1" marks the profile as the user's own.
                        data.setStatus("1");
                    }
                    mvpView.onLoadBlogerSuccess(data);
                    mvpView.hideEmptyView();

                } else {
                    mvpView.onLoadBlogerFailure();
                    mvpView.showErrorState();
                }
                mvpView.hideLoading();
            }

            @Override
            public void onFailure(String errorMsg) {
                if (mvpView == null) {
                    return;
                }
                // A network failure hides the loading view without calling showErrorState, unlike
                // a rejected response.
                mvpView.onLoadBlogerFailure();
                mvpView.hideLoading();
            }

            @Override
            public Class<HomePagerInfoEntity> getClassType() {
                return HomePagerInfoEntity.class;
            }
        };
        HttpUtils.httpGet(url, null, callBack);

    }


}
