package com.ixsatro.businessui.lib.pages.schedule.model;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.api.net.PEHttpError;
import com.ixsatro.business.lib.match.entity.PEMatchFollowTagEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedHotEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedMyEntity;
import com.ixsatro.business.lib.match.entity.PEMatchFollowedTeamLeagueEntity;
import com.ixsatro.business.lib.match.entity.PEMatchMenuRetEntity;
import com.ixsatro.ui.base.BaseViewModel;

import java.util.List;
import java.util.Map;

/**
 * 赛程 关注：关注菜单、热门推荐、我的关注、球队/联赛列表，以及关注、取关与排序
 */
public class PEMatchFollowedViewModel extends BaseViewModel {

    public final MutableLiveData<PEMatchMenuRetEntity> mMatchMenuRetEntity = new MutableLiveData<>();
    public final MutableLiveData<PEMatchFollowedHotEntity> hotEntity = new MutableLiveData<>();
    public final MutableLiveData<PEMatchFollowedMyEntity> myFollowedEntity = new MutableLiveData<>();
    public final MutableLiveData<PEMatchFollowedTeamLeagueEntity> teamLeagueEntity = new MutableLiveData<>();
    public final MutableLiveData<IPEBaseEntity> matchFollow = new MutableLiveData<>();
    public final MutableLiveData<Boolean> matchSortFollow = new MutableLiveData<>();
    public final MutableLiveData<Boolean> confirmClicked = new MutableLiveData<>();
    /** The followed items as loaded, and as edited since; keyed by item id. */
    public final MutableLiveData<Map<String, PEMatchFollowTagEntity>> myFollowsListSource = new MutableLiveData<>();
    public final MutableLiveData<Map<String, PEMatchFollowTagEntity>> myFollowsListChange = new MutableLiveData<>();

    private final PEMatchFollowModel mModel = new PEMatchFollowModel();
    private Context mContext;
    private String mUrl;

    public void setContext(Context context) {
        mContext = context;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** Answers with the error's network state on failure, else CONTENT or ERROR by the answer. */
    private <T extends IPEBaseEntity> PEHttpCallback<T> into(MutableLiveData<T> target, Class<T> type) {
        return new PEHttpCallback<T>() {
            @Override
            public void onSuccess(T entity) {
                // An answer that arrives but is not OK is marked ERROR, not dropped.
                entity.setDataState(entity.isOK() ? IPEBaseEntity.DataState.CONTENT : IPEBaseEntity.DataState.ERROR);
                target.setValue(entity);
            }

            @Override
            public void onError(PEHttpError error) {
                try {
                    // This needs a public no-argument constructor. For an interface such as
                    // IPEBaseEntity, or any class without one, observers get null instead.
                    T entity = type.newInstance();
                    // Only ERROR_CODE_NET marks NETWORK_ERROR; any other error, or a null one,
                    // gives ERROR.
                    entity.setDataState(error != null && PEHttpError.Component.ERROR_CODE_NET.equals(error.getErrCode())
                            ? IPEBaseEntity.DataState.NETWORK_ERROR : IPEBaseEntity.DataState.ERROR);
                    target.setValue(entity);
                } catch (ReflectiveOperationException e) {
                    target.setValue(null);
                }
            }
        };
    }

    public void getFollowList() {
        // mUrl is passed as it stands, so setUrl must come first.
        mModel.getFollowList(mUrl, into(mMatchMenuRetEntity, PEMatchMenuRetEntity.class));
    }

    public void getHotList() {
        mModel.getHotList(into(hotEntity, PEMatchFollowedHotEntity.class));
    }

    public void getMyFollow() {
        mModel.getMyFollow(into(myFollowedEntity, PEMatchFollowedMyEntity.class));
    }

    public void getTeamList() {
        // The team and league lists share teamLeagueEntity, so whichever answers last is what
        // observers see.
        mModel.getTeamList(into(teamLeagueEntity, PEMatchFollowedTeamLeagueEntity.class));
    }

    public void getLeagueList() {
        mModel.getLeagueList(into(teamLeagueEntity, PEMatchFollowedTeamLeagueEntity.class));
    }

    /** Follows or unfollows the given items (an item with a follow id is unfollowed). */
    public void matchFollow(List<PEMatchFollowTagEntity> items) {
        mModel.matchFollow(items, into(matchFollow, IPEBaseEntity.class));
    }

    /** Unfollows the deleted items, then saves the order of the remaining ones. */
    public void matchFollow(List<PEMatchFollowTagEntity> deleted, List<PEMatchFollowTagEntity> remaining) {
        mModel.matchFollow(deleted, new PEHttpCallback<IPEBaseEntity>() {
            @Override
            public void onSuccess(IPEBaseEntity entity) {
                // The order is saved only after a successful unfollow and when items remain. Its
                // result goes to matchSortFollow, not matchFollow.
                if (entity.isOK() && remaining != null && !remaining.isEmpty()) {
                    sortfollow(remaining);
                }
                // matchFollow gets the unfollow answer right away, without waiting for the sort.
                into(matchFollow, IPEBaseEntity.class).onSuccess(entity);
            }

            @Override
            public void onError(PEHttpError error) {
                // After a failed unfollow, the order is not saved.
                into(matchFollow, IPEBaseEntity.class).onError(error);
            }
        });
    }

    public void sortfollow(List<PEMatchFollowTagEntity> items) {
        mModel.sortfollow(items, new PEHttpCallback<IPEBaseEntity>() {
            @Override
            public void onSuccess(IPEBaseEntity entity) {
                // This is true only for an OK answer; an error gives false.
                matchSortFollow.setValue(entity.isOK());
            }

            @Override
            public void onError(PEHttpError error) {
                matchSortFollow.setValue(false);
            }
        });
    }
}
