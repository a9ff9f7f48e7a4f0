/*
 * Builds the list of focus items a user can pick from: a hot section followed by a remaining
 * section, each led by a header item, with each item marked as selected or not. For page type "1",
 * ExclusivePresenter supplies the hot part and the caller feeds its result to appendLeagueList.
 * For other types, requestHotRecommend clears mEntityList, and its callback, on success or
 * failure, chains into requestLeagueOrTeamOrPlayerList, which appends the second section and hands
 * the list to the view. Selection state lives in UpdateFocusPresenter and is copied onto items by
 * updateSelectedData, and setFirstPageType must come before requestData or
 * observeExclusiveViewModel because both branch on it.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveClassifyEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveClassifyRecommendEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveRecommendEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveOptionsPlayerView;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveOptionsFinalPresenter extends BasePresenter<IExclusiveOptionsPlayerView> {
    private String mFirstPageType;
    private ExclusivePresenter mExclusivePresenter;
    /**
     * Shared accumulator for both requests: the hot request clears and fills it, the second
     * request appends to it, and this same list object is passed to the view.
     */
    private List<ExclusiveItemEntity> mEntityList = new ArrayList<>();
    private UpdateFocusPresenter mUpdateFocusPresenter;

    public ExclusiveOptionsFinalPresenter(IExclusiveOptionsPlayerView mvpView, IExclusiveView iExclusiveView) {
        super(mvpView);
        // The focus helper reports to this presenter's view, while the recommend helper reports to
        // the separate iExclusiveView.
        mUpdateFocusPresenter = new UpdateFocusPresenter(mvpView);
        mExclusivePresenter = new ExclusivePresenter(iExclusiveView);
    }

    public void observeExclusiveViewModel(Observer<ExclusiveRecommendEntity> observer) {
        // Only page type "1" attaches the observer, so with the type unset or different the
        // observer is never registered.
        if (TextUtils.equals(getFirstPageType(), "1")) {
            mExclusivePresenter.observeExclusiveViewModel(observer);
        }
    }

    public void observeExclusiveSelectedViewModel(Observer<List<ExclusiveItemEntity>> observer) {
        mUpdateFocusPresenter.observeExclusiveSelectedViewModel(observer);
    }

    public void setFirstPageType(String mFirstPageType) {
        this.mFirstPageType = mFirstPageType;
    }

    public void requestData(String key, String leagueType, String teamType, String teamId) {
        // Type "1" loads recommendations through ExclusivePresenter without touching mEntityList;
        // every other value, including null, takes the hot-then-rest chain.
        if (TextUtils.equals(getFirstPageType(), "1")) {
            mExclusivePresenter.requestExclusiveRecommend();
        } else {
            requestHotRecommend(key, leagueType, teamType, teamId);
        }
    }

    private void requestHotRecommend(final String key, final String leagueType, final String teamType, final String teamId) {
        String url = String.format("https://json.videoapp.example/json/recommend/focus/hot_type_focus.json");
        // Cleared before the request so a repeated call does not stack a second copy of the
        // sections.
        mEntityList.clear();
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ExclusiveClassifyRecommendEntity>() {

            @Override
            public void onSuccess(ExclusiveClassifyRecommendEntity exclusiveListEntity) {
                if (exclusiveListEntity != null && exclusiveListEntity.isOK() && exclusiveListEntity.getRetData() != null) {
                    if (mvpView != null) {
                        // The response maps keys to item lists; a missing or empty entry adds
                        // nothing, yet the chain below still runs, so the view can receive the
                        // second section alone.
                        List<ExclusiveItemEntity> recentList = exclusiveListEntity.getRetData().get(key);
                        if (!CommonUtils.isListEmpty(recentList)) {
                            ExclusiveItemEntity exclusiveItemEntity = new ExclusiveItemEntity();
                            exclusiveItemEntity.setShowSecondTitle(true);
                            // Header text is "hot team" for type "2" and "hot player" for any
                            // other type.
                            exclusiveItemEntity.setSecondTitle(SSApplication.getInstance().getString("2".equals(mFirstPageType) ? R.string.hot_team : R.string.hot_player));
                            // The header goes in at index 0 of the server list before appending,
                            // so with three hot items mEntityList holds four entries: the header,
                            // then the three items.
                            recentList.add(0, exclusiveItemEntity);
                            mEntityList.addAll(recentList);
                        }
                    }
                    requestLeagueOrTeamOrPlayerList(leagueType, teamType, teamId);
                } else {
                    // A bad response is routed to onFailure, which ignores the message and still
                    // requests the second list, so a failed hot list never reaches the view.
                    this.onFailure(SSBaseEntity.getErrorMsg(exclusiveListEntity, "获取热门推荐失败"));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                requestLeagueOrTeamOrPlayerList(leagueType, teamType, teamId);
            }

            @Override
            public Class getClassType() {
                return ExclusiveClassifyRecommendEntity.class;
            }
        });
    }

    // Loads the league, team or player list depending on the first page type
    public void requestLeagueOrTeamOrPlayerList(String leagueType, String teamType, String teamId) {
        final String url;
        // Type "2" uses the league's team list, type "3" a player list narrowed to teamId when the
        // view reports a team, and type "1" one fixed league list.
        if (TextUtils.equals(mFirstPageType, "2")) {
            url = String.format("https://json.videoapp.example/json/recommend/focus/focus_type_%s_team.json", leagueType);
        } else if (TextUtils.equals(mFirstPageType, "3")) {
            if (mvpView.hasTeam()) {
                url = String.format("https://json.videoapp.example/json/recommend/focus/focus_type_%s_team_%s_player.json", leagueType, teamId);
            } else {
                url = String.format("https://json.videoapp.example/json/recommend/focus/focus_type_%s_player.json", leagueType);
            }
        } else if (TextUtils.equals(mFirstPageType, "1")) {
            url = "https://json.videoapp.example/json/recommend/focus/focus_league.json";
        } else {
            url = "";
        }

        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ExclusiveClassifyEntity>() {

            @Override
            public void onSuccess(ExclusiveClassifyEntity exclusiveListEntity) {
                if (exclusiveListEntity != null && exclusiveListEntity.isOK() && exclusiveListEntity.getRetData() != null) {
                    if (mvpView != null) {
                        // When items exist, a type-specific header is prepended and the whole list
                        // is appended after any hot items; types other than "1", "2" and "3" get
                        // an empty header text.
                        if (!CommonUtils.isListEmpty(exclusiveListEntity.getRetData().getData())) {
                            ExclusiveItemEntity exclusiveItemEntity = new ExclusiveItemEntity();
                            exclusiveItemEntity.setShowSecondTitle(true);
                            exclusiveItemEntity.setSecondTitle("2".equals(mFirstPageType) ? SSApplication.getInstance().getString(R.string.other_team) :
                                    "3".equals(mFirstPageType) ? SSApplication.getInstance().getString(R.string.other_player) :
                                            "1".equals(mFirstPageType) ? SSApplication.getInstance().getString(R.string.all) : "");
                            exclusiveListEntity.getRetData().getData().add(0, exclusiveItemEntity);
                            mEntityList.addAll(exclusiveListEntity.getRetData().getData());
                            // Selection marks are refreshed before the view sees the list, so each
                            // item's isAdd matches the current selection.
                            updateSelectedData();
                            mvpView.requestTeamOrListSucceed(mEntityList);
                        } else if (!CommonUtils.isListEmpty(mEntityList)) {
                            // An empty second list still delivers any hot items already collected.
                            updateSelectedData();
                            mvpView.requestTeamOrListSucceed(mEntityList);
                        } else {
                            // Reached only when both the second list and the collected hot items
                            // are empty.
                            mvpView.requestTeamOrListEmpty();
                        }
                    }
                } else {
                    // The server's error text is used when present, otherwise the fallback string,
                    // and the view receives it through requestTeamOrListFailed.
                    this.onFailure(SSBaseEntity.getErrorMsg(exclusiveListEntity, "获取球队信息失败"));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (mvpView != null) {
                    mvpView.requestTeamOrListFailed(errMsg);
                }
            }

            @Override
            public Class getClassType() {
                return ExclusiveClassifyEntity.class;
            }
        });
    }

    public String getFirstPageType() {
        return mFirstPageType;
    }

    /**
     * 更新选中状态
     */
    public void updateSelectedData() {
        // Matching uses contains, so an item counts as selected through ExclusiveItemEntity's
        // equals; header items are processed too.
        List<ExclusiveItemEntity> selectedList = mUpdateFocusPresenter.getExclusiveSelectedViewModel().getValue();
        if (!CommonUtils.isListEmpty(mEntityList)) {
            if (!CommonUtils.isListEmpty(selectedList)) {
                for (ExclusiveItemEntity item : mEntityList) {
                    // For example, with selection [A] and list [header, A, B], the marks become 0,
                    // 1, 0, provided the header does not equal A.
                    item.setIsAdd(selectedList.contains(item) ? 1 : 0);
                }
            } else {
                // With no selection, every item is reset to 0.
                for (ExclusiveItemEntity item : mEntityList) {
                    item.setIsAdd(0);
                }
            }
        }
    }

    public void appendLeagueList(ExclusiveRecommendEntity exclusiveListEntity) {
        // Replaces the list with the hot-league section only; the view is not notified and no
        // selection marks are set, so a later requestLeagueOrTeamOrPlayerList appends the full
        // league list behind it.
        mEntityList.clear();
        if (exclusiveListEntity.isOK() && exclusiveListEntity.getRetData() != null) {
            List<ExclusiveItemEntity> recentList = exclusiveListEntity.getRetData().getLeague();
            if (!CommonUtils.isListEmpty(recentList)) {
                ExclusiveItemEntity exclusiveItemEntity = new ExclusiveItemEntity();
                exclusiveItemEntity.setShowSecondTitle(true);
                exclusiveItemEntity.setSecondTitle(SSApplication.getInstance().getString(R.string.hot_league));
                recentList.add(0, exclusiveItemEntity);
                mEntityList.addAll(recentList);
            }
        }
    }

    public List<ExclusiveItemEntity> getEntityList() {
        return mEntityList;
    }

    public void requestUpdateFocus(ExclusiveItemEntity oldEntity, int isAdd, String id) {
        mUpdateFocusPresenter.requestUpdateFocus(oldEntity, isAdd, id);
    }

    public void updateSelectedExclusiveData(ExclusiveItemEntity exclusiveItemEntity) {
        mUpdateFocusPresenter.updateSelectedExclusiveData(exclusiveItemEntity);
    }

    public List<ExclusiveItemEntity> getSelectedExclusive() {
        return mUpdateFocusPresenter.getExclusiveSelectedViewModel().getValue();
    }
}
