/*
 * Loads basketball standings for one league and season and flattens them into a single list of
 * RankListDTO rows, which the view renders by viewType. initArguments must run first, because the
 * request URL is built by formatting the stored url template with the league id and the season id.
 * On success, handleData follows the server's sort order and appends a knockout-bracket section
 * and/or grouped ranking tables in that order. When the sort list is absent, only the ranking
 * tables are used. An empty result goes to showEmpty, and every failure path goes to
 * requestBasketballScoreRankingFailed.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.os.Bundle;

import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.entity.BasketballScoreRankingEntity;
import com.ixsatro.mobile.video.data.entity.RankListDTO;
import com.ixsatro.mobile.video.data.listener.IBasketballScoreRankingView;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 篮球积分排名(包括淘汰赛排名)
 */
public class BasketballScoreRankingPresenter extends BasePresenter<IBasketballScoreRankingView> {

    private String mUrl;

    private String mChId;
    private String mLeagueId;
    private String mRuleContent;
    private String mDataSourceLogo;
    private String mSeasonId;

    public BasketballScoreRankingPresenter(IBasketballScoreRankingView basketballScoreRankingView) {
        super(basketballScoreRankingView);

    }


    /**
     * A null bundle leaves every field null. A later request would then throw inside its try block
     * and be reported to the view as failed.
     */
    public void initArguments(Bundle arguments) {
        if (arguments != null) {
            mUrl = arguments.getString("url");
            mLeagueId = arguments.getString("leagueId");
            mSeasonId = arguments.getString("seasonId");
            mChId = arguments.getString("chid");
            mRuleContent = arguments.getString("ruleContent");
            // The logo comes from the application-wide value, not from the bundle.
            mDataSourceLogo = SSApplication.namiDataSupport;

        }
    }

    public void requestBasketBallScoreRanking() {
        try {
            // String.format inserts mLeagueId and then mSeasonId into mUrl's placeholders, in that
            // order. A null or malformed template throws here and is handled by the catch below.
            HttpUtils.httpGet(String.format(mUrl, mLeagueId, mSeasonId), null, new HttpUtils.RequestCallBack<BasketballScoreRankingEntity>() {
                @Override
                public void onSuccess(BasketballScoreRankingEntity entity) {
                    // A non-OK or empty response is reported to the view as a failure.
                    if (entity != null && entity.isOK() && entity.getRetData() != null) {
                        if (mvpView != null) {
                            // The conversion runs only while a view is attached.
                            List<RankListDTO> list = handleData(entity.getRetData());
                            if (!CommonUtils.isListEmpty(list)) {
                                mvpView.requestBasketballScoreRankingSucceed(list);
                            } else {
                                mvpView.showEmpty();
                            }
                        }
                    } else if (mvpView != null) {
                        mvpView.requestBasketballScoreRankingFailed();
                    }
                }

                @Override
                public void onFailure(String error) {
                    if (mvpView != null) {
                        mvpView.requestBasketballScoreRankingFailed();
                    }
                }

                @Override
                public Class getClassType() {
                    return BasketballScoreRankingEntity.class;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mvpView != null) {
                mvpView.requestBasketballScoreRankingFailed();
            }
        }
    }

    /**
     * 处理积分榜数据
     */
    private List<RankListDTO> handleData(BasketballScoreRankingEntity.RetDataDTO retData) {
        // Sections are appended in the order the sort list names them. For example,
        // ["listKnockoutTable","list"] gives the bracket header and bracket row first, then every
        // group table. Unknown names are skipped, and a repeated name appends its section again.
        List<RankListDTO> list = new ArrayList<>();
        List<String> sorts = retData.getSort();
        if (!CommonUtils.isListEmpty(sorts)) {
            for (int i = 0; i < sorts.size(); i++) {
                String type = sorts.get(i);
                if ("listKnockoutTable".equals(type)) { //淘汰赛结果
                    handleKnockoutAgainstChartData(list, retData);
                } else if ("list".equals(type)) {
                    List<RankListDTO> rankRows = adapterData(retData);
                    if (!CommonUtils.isListEmpty(rankRows)) {
                        list.addAll(rankRows);
                    }
                }
            }
        } else {
            // Without a sort order, the knockout bracket is never shown.
            List<RankListDTO> rankRows = adapterData(retData);
            if (!CommonUtils.isListEmpty(rankRows)) {
                list.addAll(rankRows);
            }
        }
        return list;
    }

    /**
     * 淘汰赛
     */
    private void handleKnockoutAgainstChartData(List<RankListDTO> list, BasketballScoreRankingEntity.RetDataDTO retData) {
        // Any missing level returns without adding rows, so the bracket section drops out with no
        // error.
        ListKnockoutTableEntity listKnockoutTablebean = retData.getListKnockoutTable();
        if (listKnockoutTablebean == null)
            return;
        ListKnockoutTableEntity.ListKnockoutEntity listKnockout = listKnockoutTablebean.getListKnockout();
        if (listKnockout == null)
            return;
        List<ListKnockoutTableEntity.KnockoutLevelEntity> levels = listKnockout.getList();
        List<ListKnockoutTableEntity.KnockoutLevelEntity> temp = new ArrayList<>();
        if (CommonUtils.isListEmpty(levels))
            return;
        // step1 counts the accepted knockout-round levels; step2 limits groupTypeId "2" levels to
        // the first one found.
        int step1 = 0;
        int step2 = 0;
        for (int i = 0; i < levels.size(); i++) {
            ListKnockoutTableEntity.KnockoutLevelEntity it = levels.get(i);
            String groupTypeId = it.getGroupTypeId();
            String roundsCode = it.getRoundsCode();
            // For example, levels R16, QF, SF and F under groupTypeId "1", plus two levels of type
            // "2", give a temp of five entries: the four rounds and the first type "2" level, in
            // input order.
            if ("1".equals(groupTypeId) && isKnockoutRoundsCode(roundsCode)) {
                temp.add(it);
                step1++;
            }
            if ("2".equals(groupTypeId) && step2 == 0) {
                temp.add(it);
                step2++;
            }
        }
        // Exactly four matching rounds are required. Three, or five (such as a duplicated QF),
        // drop the whole bracket. The type "2" entry is not counted.
        if (step1 != 4) {
            //必须满足4个元素
            return;
        }

        // Replaces the level list on the response object itself, so the bracket row carries the
        // filtered list.
        listKnockout.setList(temp);

        RankListDTO rankListDTO1 = new RankListDTO();
        rankListDTO1.setTeamName(listKnockout.getBracketName());
        // The viewType 3 row holds only the bracket name as a header; the viewType 9 row that
        // follows carries the whole filtered bracket.
        rankListDTO1.setViewType(3);
        list.add(rankListDTO1);

        RankListDTO rankListDTO = new RankListDTO();
        rankListDTO.setViewType(9);
        rankListDTO.setListKnockout(listKnockout);
        list.add(rankListDTO);
    }


    /**
     * R16 - 16进8  QF - 1/4  SF - 半决赛   F - 决赛
     */
    private boolean isKnockoutRoundsCode(String roundsCode) {
        return "R16".equals(roundsCode) || "QF".equals(roundsCode) || "SF".equals(roundsCode) || "F".equals(roundsCode);
    }


    private List<RankListDTO> adapterData(BasketballScoreRankingEntity.RetDataDTO data) {
        // Returns null rather than an empty list when there is no group data; both callers check
        // the result with isListEmpty.
        List<RankListDTO> list = null;
        if (data == null || CommonUtils.isListEmpty(data.getList()))
            return list;
        list = new ArrayList<>();
        for (BasketballScoreRankingEntity.RetDataDTO.ListDTO listDTO : data.getList()) {
            RankListDTO rankListDTO = new RankListDTO();
            rankListDTO.setTeamName(listDTO.getName());
            // Each group gets a 512 header row with its name, followed directly by its ranking
            // rows. The header is added even when the group has no rows.
            rankListDTO.setViewType(512);
            list.add(rankListDTO);
            if (!CommonUtils.isListEmpty(listDTO.getRankList()))
                list.addAll(listDTO.getRankList());
        }
        return list;

    }


    public String getLeagueId() {
        return mLeagueId;
    }


    public String getRuleContent() {
        return mRuleContent;
    }

    public void setRuleContent(String mRuleContent) {
        this.mRuleContent = mRuleContent;
    }


    public String getDataSourceLogo() {
        return mDataSourceLogo;
    }


    public void setDataSourceLogo(String mDataSourceLogo) {
        this.mDataSourceLogo = mDataSourceLogo;
    }


    public String getChId() {
        return mChId;
    }


}
