/*
 * Fetches anchor-related data through repositories and hands each result onward. Match-list and
 * security results go to the observer given at construction, and match-list results also go to the
 * caller's callback. Commentator, contribution-ranking and live-like requests pass the caller's
 * callback straight to a new repository, so the observer never hears about them. The security
 * repository is kept for the model's whole life, while the other repositories are created on each
 * call.
 */
package com.ixsatro.business.model;

import com.ixsatro.business.api.net.TYHttpCallback;
import com.ixsatro.business.api.net.TYHttpError;
import com.ixsatro.business.contract.anchorlive.TYAnchorLivePageContract;
import com.ixsatro.business.entity.anchor.TYAnchorContributionTopBean;
import com.ixsatro.business.entity.anchor.TYAnchorMatchListBean;
import com.ixsatro.business.entity.anchor.TYAnchorSecurityBean;
import com.ixsatro.business.entity.anchor.TYCommentatorBean;
import com.ixsatro.business.entity.like.TYLiveLikeEntity;
import com.ixsatro.business.repository.TYLiveLikeRepository;
import com.ixsatro.business.repository.anchor.TYAnchorMatchRepository;
import com.ixsatro.business.repository.anchor.TYAnchorSecurityRepository;
import com.ixsatro.business.repository.anchor.TYCommentatorRepository;
import com.ixsatro.business.repository.anchor.TYTYAnchorContributionTopRepository;

public class TYAnchorMatchModel implements TYAnchorLivePageContract.IModel {

    /**
     * May be null; every use checks it first, so the model also works with callbacks alone.
     */
    private TYAnchorLivePageContract.ITYObserver mObserver;
    private TYAnchorSecurityRepository mTYAnchorSecurityRepository;

    public TYAnchorMatchModel(TYAnchorLivePageContract.ITYObserver observer) {
        mTYAnchorSecurityRepository = new TYAnchorSecurityRepository();
        this.mObserver = observer;
    }

    /**
     * On both success and error, the observer is told before the caller's callback runs, and
     * either of them is skipped when null.
     */
    public void getAnchorMatch(String anchorId, final TYHttpCallback<TYAnchorMatchListBean> callback) {

        new TYAnchorMatchRepository().getAnchorMatch(anchorId, new TYHttpCallback<TYAnchorMatchListBean>() {
            @Override
            public void onSuccess(TYAnchorMatchListBean response) {
                if (mObserver != null) {
                    mObserver.onAnchorMatchLoaded(response);
                }
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(TYHttpError error) {
                if (mObserver != null) {
                    mObserver.onAnchorMatchLoadFailure(error);
                }
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    /**
     * Results reach only the observer, so with a null observer both the response and the error are
     * dropped silently.
     */
    public void getAnchorSecurity(final String alarmId) {
        mTYAnchorSecurityRepository.getAnchorSecurity(alarmId, new TYHttpCallback<TYAnchorSecurityBean>() {
            @Override
            public void onSuccess(TYAnchorSecurityBean response) {
                if (mObserver != null) {
                    mObserver.onAnchorSecurityLoaded(response);
                }
            }

            @Override
            public void onError(TYHttpError error) {
                if (mObserver != null) {
                    mObserver.onAnchorSecurityLoadError(error);
                }
            }
        });
    }

    /**
     * The observer is bypassed here, so the caller must handle the result itself.
     */
    public void getCommentator(String teamId, TYHttpCallback<TYCommentatorBean> callback) {
        new TYCommentatorRepository().getCommentator(teamId, callback);
    }

    public void getTYAnchorContributionTop(String anchorId, String vid, TYHttpCallback<TYAnchorContributionTopBean> callback) {
        new TYTYAnchorContributionTopRepository().getTYAnchorContributionTop(anchorId, vid, callback);
    }

    /**
     * Passes all six arguments unchanged to a new repository, and the callback alone receives the
     * outcome.
     */
    public void getLiveLikeIqiyi(String gid, String timestamp, long version, String vid, String liveid, TYHttpCallback<TYLiveLikeEntity> callback){
        new TYLiveLikeRepository().getLiveLikeIqiyi(gid, timestamp, version, vid, liveid, callback);
    }


    @Override
    public void loadData(String anchorId) {

    }
}
