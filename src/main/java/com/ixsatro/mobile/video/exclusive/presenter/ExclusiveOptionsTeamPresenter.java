/*
 * Builds a team picker list in two chained requests. requestHotRecommend clears mEntityList and
 * adds the hot teams found under key, led by a header. Then, on success or failure,
 * requestTeamList appends the league's teams behind another header and hands the combined list to
 * the view. mFirstPageType only chooses which team list is fetched, so setFirstPageType should be
 * called before requestData; no selection marks are set on the items.
 */
package com.ixsatro.mobile.video.exclusive.presenter;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveClassifyEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveClassifyRecommendEntity;
import com.ixsatro.mobile.video.exclusive.entity.ExclusiveItemEntity;
import com.ixsatro.mobile.video.exclusive.view.iview.IExclusiveOptionsTeamView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ExclusiveOptionsTeamPresenter extends BasePresenter<IExclusiveOptionsTeamView> {
    private String mFirstPageType;
    /**
     * Accumulates both sections, and this same object is passed to the view on success.
     */
    private List<ExclusiveItemEntity> mEntityList = new ArrayList<>();

    public ExclusiveOptionsTeamPresenter(IExclusiveOptionsTeamView mvpView) {
        super(mvpView);
    }

    public void requestData(String key, String leagueId) {
        requestHotRecommend(key, leagueId);
    }

    private void requestHotRecommend(final String key, final String leagueId) {
        String url = String.format("https://json.videoapp.example/json/recommend/focus/hot_type_focus.json");
        mEntityList.clear();
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ExclusiveClassifyRecommendEntity>() {

            @Override
            public void onSuccess(ExclusiveClassifyRecommendEntity exclusiveListEntity) {
                if (exclusiveListEntity != null && exclusiveListEntity.isOK() && exclusiveListEntity.getRetData() != null) {
                    if (mvpView != null) {
                        // A missing or empty entry for key adds nothing, but the chain still
                        // continues to the team list.
                        List<ExclusiveItemEntity> recentList = exclusiveListEntity.getRetData().get(key);
                        if (!CommonUtils.isListEmpty(recentList)) {
                            ExclusiveItemEntity exclusiveItemEntity = new ExclusiveItemEntity();
                            exclusiveItemEntity.setShowSecondTitle(true);
                            exclusiveItemEntity.setSecondTitle(SSApplication.getInstance().getString(R.string.hot_team));
                            // Inserting the header at index 0 puts it first, so two hot teams
                            // yield three entries.
                            recentList.add(0, exclusiveItemEntity);
                            mEntityList.addAll(recentList);
                        }
                    }
                    requestTeamList(leagueId);
                } else {
                    // onFailure here ignores the message and still requests the team list, so a
                    // failed hot list only drops that section.
                    this.onFailure(SSBaseEntity.getErrorMsg(exclusiveListEntity, "获取热门推荐失败"));
                }
            }

            @Override
            public void onFailure(String errMsg) {
                requestTeamList(leagueId);
            }

            @Override
            public Class getClassType() {
                return ExclusiveClassifyRecommendEntity.class;
            }
        });
    }

    private void requestTeamList(String leagueId) {
        final String url;
        // Type "3" fetches the league's player-team list; any other value, including null, fetches
        // the plain team list.
        if ("3".equals(mFirstPageType)) {
            url = String.format("https://json.videoapp.example/json/recommend/focus/focus_type_%s_player_team.json", leagueId);
        } else {
            url = String.format("https://json.videoapp.example/json/recommend/focus/focus_type_%s_team.json", leagueId);
        }
        HttpUtils.httpGet(url, null, new HttpUtils.RequestCallBack<ExclusiveClassifyEntity>() {

            @Override
            public void onSuccess(ExclusiveClassifyEntity exclusiveListEntity) {
                if (exclusiveListEntity != null && exclusiveListEntity.isOK() && exclusiveListEntity.getRetData() != null) {
                    if (mvpView != null) {
                        if (!CommonUtils.isListEmpty(exclusiveListEntity.getRetData().getData())) {
                            ExclusiveItemEntity exclusiveItemEntity = new ExclusiveItemEntity();
                            exclusiveItemEntity.setShowSecondTitle(true);
                            exclusiveItemEntity.setSecondTitle(SSApplication.getInstance().getString(R.string.other_team));
                            // The "other team" header is prepended and the list appended after any
                            // hot teams; two hot teams plus four teams give [header, 2 teams,
                            // header, 4 teams], eight entries.
                            exclusiveListEntity.getRetData().getData().add(0, exclusiveItemEntity);
                            mEntityList.addAll(exclusiveListEntity.getRetData().getData());
                            mvpView.requestTeamListSucceed(mEntityList);
                        } else if (!CommonUtils.isListEmpty(mEntityList)) {
                            // An empty team list still delivers any hot teams already collected.
                            mvpView.requestTeamListSucceed(mEntityList);
                        } else {
                            // Reached only when both the team list and the collected hot teams are
                            // empty.
                            mvpView.requestTeamListEmpty();
                        }
                    }
                } else {
                    // This path passes a fixed message, not the server's error text.
                    this.onFailure("获取球队信息失败");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                if (mvpView != null) {
                    mvpView.requestTeamListFailed(errMsg);
                }
            }

            @Override
            public Class getClassType() {
                return ExclusiveClassifyEntity.class;
            }
        });
    }

    public void setFirstPageType(String mFirstPageType) {
        this.mFirstPageType = mFirstPageType;
    }

    /**
     * Always returns "2", whatever mFirstPageType holds.
     */
    public String getCurrentPageType() {
        return "2";
    }

}
