/*
 * Loads one scoreboard JSON file and turns it into a flat list of typed rows for a view. getData
 * picks the file from the application's rank configuration and sends the request. On success it
 * passes the response to processData, which appends rank-table rows, then tennis rows, then
 * knockout rows, into one list. Each row is a DataEntity.ScoreEntry tagged with an entry type and
 * an item type. The knockout builders append to that same list and may insert a title back into it
 * by index. The view then gets the rows and the league rule, an empty state, or an error.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.DataRankEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.listener.ScoreBoardView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter bound to a ScoreBoardView; every call into the view is guarded by a null check on
 * mvpView.
 */
public class ScoreboardPresenter extends BasePresenter<ScoreBoardView> {
    public ScoreboardPresenter(ScoreBoardView mvpView) {
        super(mvpView);
    }


    /**
     * Requests data for tab postion and sub-index curIndex; the result arrives later through the
     * SSHandler callbacks, not through a return value.
     */
    public void getData(int postion,int curIndex) {
        try {
            // Keeps its initial value unless the configuration lookup below finds an entry for
            // both indexes.
            String url = "";
            if (SSApplication.rankDataConfig != null && !SSApplication.rankDataConfig.isEmpty()) {
                if (SSApplication.rankDataConfig.get(postion) != null) {
                    List<UpdateAppEntity.JsonConfig> listRank = SSApplication.rankDataConfig.get(postion).getRank();
                    if (listRank != null && !listRank.isEmpty() && listRank.get(curIndex)!=null) {
                        // The configured url gets ".json" appended, so a configured "a/b" requests
                        // "a/b.json".
                        url = listRank.get(curIndex).getUrl()+".json";
                    }
                }
            }
            // The path is stored on the shared CDN_DATA_GET request object, so it has to be set
            // before that object is passed to get below.
            SSDasReq.CDN_DATA_GET.setPath(url);
            SSDas.getInstance().get(SSDasReq.CDN_DATA_GET, null, new SSHandler() {
                                @Override
                                public void onSuccess(SResp resp) {
                                    // The loading state is cleared and load-more is finished
                                    // before the payload is inspected, so both happen whether or
                                    // not the result has rows.
                                    if (mvpView != null) {
                                        mvpView.hide();
                                        mvpView.loadMoreComplete(true);
                                    }

                                    // The response entity is cast to DataEntity; processData
                                    // handles a null RetData by returning an empty list.
                                    DataEntity entity = (DataEntity) resp.getEntity();
                                    List<DataEntity.ScoreEntry> list = processData(entity.getRetData());
                                    // A non-empty list means getRetData() was non-null inside
                                    // processData, so the getLeagueRule call below is only reached
                                    // with RetData present.
                                    if (list != null && !list.isEmpty()) {
                                        if (mvpView != null) {
                                            mvpView.refreshData(list);
                                            mvpView.setLeagueRule(entity.getRetData().getLeagueRule());
                                        }
                                    } else {
                                        if (mvpView != null) {
                                            // Covers both a null RetData and data whose sections
                                            // all produced no rows.
                                            mvpView.showEmpty();
                                        }
                                    }
                                }

                                @Override
                                public void onFailed(EResp resp) {
                                    // Failure shows an error with a null argument and ends
                                    // load-more, the same pair of calls the catch below uses.
                                    if (mvpView != null) {
                                        mvpView.showError(null);
                                        mvpView.loadMoreComplete(true);
                                    }
                                }
                            }
            );
        } catch (Exception e) {
            // Handles exceptions raised while the url is looked up and the request is issued, with
            // the same view calls as onFailed.
            e.printStackTrace();
            if (mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }

    /**
     * Builds the flat row list from RetData. It returns an empty list rather than null, so the
     * caller can test isEmpty directly. The section order is fixed: rank table, then tennis
     * ranking, then knockout.
     */
    private ArrayList<DataEntity.ScoreEntry> processData(DataEntity.RetData retData) {
        ArrayList<DataEntity.ScoreEntry> list = new ArrayList<>();
        if (retData == null) {
            return list;
        }
        addScoreData(list, retData.getListRankTable());
        //处理网球排行情况
        addListRank(list, retData.getListRank());
        // Record the size now: addKnockoutMatch inserts its title at this index, after the rank
        // and tennis rows and ahead of the knockout rows.
        int count = list.size();

        //处理淘汰赛情况
        addKnockoutMatch(list, retData.getKnockoutMatch(), retData, count);
        return list;
    }

    /**
     * Appends rank-table rows. The field holds either a JSON array of ranks (one table) or a JSON
     * object with a title and a list of level modules; a leading '[' decides which parser is used.
     */
    private void addScoreData(ArrayList<DataEntity.ScoreEntry> list, String listRankTable) {
        if (TextUtils.isEmpty(listRankTable)) {
            return;
        }
        // String.matches must match the whole string, so this accepts text whose first
        // non-whitespace character is '[', with the rest matched by ".*".
        if (listRankTable.matches("^\\s*\\[.*")) {
            //非多条排行
            List<MatchDataEntity.Rank> rankList = JSON.parseArray(listRankTable, MatchDataEntity.Rank.class);

            if (rankList != null && !rankList.isEmpty()) {
                // One header row precedes the ranks, so three ranks grow the list by four rows.
                DataEntity.ScoreEntry scoreEntry = new DataEntity.ScoreEntry();
                scoreEntry.setEntry_type(0);
                scoreEntry.setItem_type(0);
                scoreEntry.setOrderTitle("排行");
                list.add(scoreEntry);
                int size = rankList.size();
                for (int i = 0; i < size; i++) {
                    DataEntity.ScoreEntry score = new DataEntity.ScoreEntry();
                    score.setEntry_type(0);
                    score.setItem_type(1);
                    // Every row but the last gets a split line. For three ranks the flags are
                    // true, true, false and orderNum runs "1", "2", "3".
                    score.setShowSpliteLineFlag(i == size - 1 ? false : true);
                    score.setOrderNum(String.valueOf(i + 1));
                    score.setRank(rankList.get(i));
                    list.add(score);
                }
            }

        } else {
            //多条排行
            try {
                // Everything in this branch is inside the try, so a parse failure is only logged
                // and rows already appended stay in the list.
                DataRankEntity rankEntity = JSONObject.parseObject(listRankTable, DataRankEntity.class);
                if (rankEntity == null) {
                    return;
                }
                List<DataRankEntity.ListRankModule> listRank = rankEntity.getListRank();
                if (listRank == null || listRank.isEmpty()) {
                    return;
                }
                // The overall title row is optional; the modules are still added without it.
                if (!TextUtils.isEmpty(rankEntity.getListRankTitle())) {
                    DataEntity.ScoreEntry scoreEntry = new DataEntity.ScoreEntry();
                    scoreEntry.setEntry_type(0);
                    scoreEntry.setItem_type(6);
                    scoreEntry.setTitle(rankEntity.getListRankTitle());
                    list.add(scoreEntry);
                }
                for (DataRankEntity.ListRankModule itemScore : listRank) {
                    DataEntity.ScoreEntry score = new DataEntity.ScoreEntry();
                    if (itemScore != null) {
                        // The level title row is only added when the module has a non-empty table.
                        // addGroupData is called either way and adds nothing for an empty or null
                        // table.
                        if (itemScore.getListRankTable() == null || itemScore.getListRankTable().isEmpty()) {
                        } else {
                            score.setEntry_type(1);
                            score.setItem_type(3);
                            score.setTitle(itemScore.getLevelName());
                            list.add(score);
                        }
                        addGroupData(list, itemScore.getListRankTable());
                    }
                }
            } catch (Exception e) {
                Logcat.i("errorking", e.getMessage());
            }
        }

    }

    /**
     * 添加排名
     */
    private void addGroupData(ArrayList<DataEntity.ScoreEntry> list, List<DataRankEntity.ListRankTableEntry> listTable) {
        // Each subgroup gets a header row flagged isArray, even when its rank list is null.
        // Numbering restarts at 1 for every subgroup, so two subgroups of two ranks give 1, 2, 1,
        // 2.
        if (listTable == null) {
            return;
        }
        for (DataRankEntity.ListRankTableEntry subItem : listTable) {
            DataEntity.ScoreEntry subScore = new DataEntity.ScoreEntry();
            subScore.setEntry_type(0);
            subScore.setItem_type(0);
            subScore.isArray = true;
            subScore.setOrderTitle(subItem.getSubGroupTitle());
            list.add(subScore);
            if (subItem.getSubListRankTable() == null) {
                continue;
            }
            for (int i = 0; i < subItem.getSubListRankTable().size(); i++) {
                DataEntity.ScoreEntry score = new DataEntity.ScoreEntry();
                score.setEntry_type(0);
                score.setItem_type(1);
                // Same last-row rule as the single table: there is no split line under the final
                // rank of a subgroup.
                score.setShowSpliteLineFlag(i == subItem.getSubListRankTable().size() - 1 ? false : true);
                score.setRank(subItem.getSubListRankTable().get(i));
                score.setOrderNum(String.valueOf(i + 1));
                list.add(score);
            }
        }
    }

    /**
     * Appends tennis ranking rows under a header with their own item types. These rows carry only
     * the parsed TennisEntity, with no order number or split-line flag set.
     */
    private void addListRank(ArrayList<DataEntity.ScoreEntry> list, String listRank) {
        if (TextUtils.isEmpty(listRank)) {
            return;
        }
        List<DataEntity.ScoreEntry.TennisEntity> models = JSON.parseArray(listRank, DataEntity.ScoreEntry.TennisEntity.class);

        if (models != null && !models.isEmpty()) {
            DataEntity.ScoreEntry itemScore = new DataEntity.ScoreEntry();
            itemScore.setEntry_type(0);
            itemScore.setItem_type(7);
            itemScore.setOrderTitle("排行");
            list.add(itemScore);
            int size = models.size();
            for (int i = 0; i < size; i++) {
                DataEntity.ScoreEntry score = new DataEntity.ScoreEntry();
                score.setEntry_type(0);
                score.setItem_type(8);
                score.setTennisEntity(models.get(i));
                list.add(score);
            }
        }

    }

    /**
     * 构造淘汰赛数据
     *
     * @param KnockoutMatch 消息中的淘汰赛json字段
     */
    private void addKnockoutMatch(ArrayList<DataEntity.ScoreEntry> list, String KnockoutMatch, DataEntity.RetData data, int listCount) {


        // Knockout JSON comes in two shapes: a bare array, with the title taken from RetData, or
        // an object holding knockoutTitle and knockoutMatch keys.
        if (TextUtils.isEmpty(KnockoutMatch)) {
            return;
        }
        try {
            int listSize = 0;
            JSONArray knockouts = null;
            String knockout_title = "";
            // The array form parses data.getKnockoutMatch() rather than the parameter; processData
            // passes that same value, so both read one string.
            if (KnockoutMatch.matches("^\\s*\\[.*")) {
                knockout_title = data.getKnockoutTitle();
                knockouts = JSONArray.parseArray(data.getKnockoutMatch());
            } else {
                JSONObject KnockoutMatchObj = JSONObject.parseObject(data.getKnockoutMatch());
                if (KnockoutMatchObj.containsKey("knockoutTitle")) {
                    knockout_title = KnockoutMatchObj.getString("knockoutTitle");
                }
                if (KnockoutMatchObj.containsKey("knockoutMatch")) {
                    knockouts = JSONArray.parseArray(KnockoutMatchObj.getString("knockoutMatch"));
                }
            }
            // A missing key, a null parse result or an empty array all leave listSize at 0, and
            // the method returns without touching the list.
            if (null != knockouts) {
                listSize = knockouts.size();
            }
            if (listSize <= 0) {
                //没有信息
                return;
            } else {
                for (int i = 0; i < listSize; i++) {
                    //添加另一种淘汰赛类型--和下面的if/else是两套数据
                    JSONObject knockoutEntryJson = knockouts.getJSONObject(i);
                    // An element with firstGroup or secondGroup is a group-based round handled by
                    // addSemifinals. Otherwise only a "matchs" array is used, and elements with
                    // neither key are skipped.
                    if (knockoutEntryJson.containsKey("firstGroup") || knockoutEntryJson.containsKey("secondGroup")) {
                        addSemifinals(list, knockoutEntryJson);
                    } else {
                        if (knockoutEntryJson.containsKey("matchs")) {
                            List<DataEntity.knockoutEntry> knockoutEntryList = JSONArray.parseArray(knockoutEntryJson.getString("matchs"), DataEntity.knockoutEntry.class);
                            // An empty or null match list adds nothing, not even its level title.
                            if (null == knockoutEntryList || knockoutEntryList.size() == 0) {
                                continue;
                            }
                            //这里只是做为一个区域的标题
                            DataEntity.ScoreEntry itemScore = new DataEntity.ScoreEntry();
                            itemScore.setEntry_type(1);
                            itemScore.setItem_type(3);
                            itemScore.setTitle(knockoutEntryJson.getString("levelName"));
                            list.add(itemScore);
                            int semifinalsCount = knockoutEntryList.size();
                            for (int j = 0; j < semifinalsCount; j++) {
                                DataEntity.ScoreEntry score = new DataEntity.ScoreEntry();
                                score.setEntry_type(1);
                                score.setItem_type(5);
                                // Split style is 1 here versus 0 for group matches in
                                // addSemifinals. The last match of each round gets no split line.
                                score.setShowSpliteLineFlag(j == semifinalsCount - 1 ? false : true);
                                score.setSpliteLineStyle(1);
                                score.setKnockout(knockoutEntryList.get(j));
                                list.add(score);
                            }
                        }
                    }
                }
            }
            // listCount is the list size before knockout rows were added, so equality means
            // nothing was appended here.
            if (listCount == list.size()) {
                //没有数据，直接返回
                return;
            }
            // Without a title, the knockout rows stay in place with no header above them.
            if (TextUtils.isEmpty(knockout_title)) {
                return;
            } else {
                //淘汰赛标题
                DataEntity.ScoreEntry itemScore = new DataEntity.ScoreEntry();
                itemScore.setEntry_type(1);
                itemScore.setItem_type(2);
                itemScore.setTitle(knockout_title);
                // The title is inserted at listCount, directly above the knockout rows. With 12
                // rank rows and 5 knockout rows, it goes at index 12 and the knockout rows shift
                // to 13..17.
                list.add(listCount, itemScore);
            }

        } catch (Exception e) {
            // Any parse or type error ends knockout processing. Rows appended before it remain,
            // but the title is not inserted.
            Logcat.i("king", e.getMessage());
        }
    }

    /**
     * Appends one group-based round: a level title row, then, for each non-empty group, a summary
     * row followed by its matches. The title row is added even if neither group yields rows, so
     * addKnockoutMatch still sees the list as grown.
     */
    private void addSemifinals(ArrayList<DataEntity.ScoreEntry> list, JSONObject data) {

        DataEntity.ScoreEntry itemScore = new DataEntity.ScoreEntry();
        itemScore.setEntry_type(1);
        itemScore.setItem_type(3);
        itemScore.setTitle(data.getString("levelName"));
        list.add(itemScore);
        int semifinalsCount = 0;
        // firstGroup is read first, then secondGroup; each group present adds its own rows.
        if (data.containsKey("firstGroup")) {
            JSONObject firstGroupObj = data.getJSONObject("firstGroup");
            // An empty group object adds no rows; a missing group key is already skipped by the
            // containsKey check.
            if (firstGroupObj.keySet().size() > 0) {
                //赋合算值
                //默认已经赛完，后面一个if判断处理未打完
                boolean isFinish = true;
                DataEntity.knockoutEntry teamInfoEntry = new DataEntity.knockoutEntry();
                teamInfoEntry.setVC2HOMETEAMDESC(firstGroupObj.getString("leftName"));
                teamInfoEntry.setHomeTeamLogoURL(firstGroupObj.getString("leftTeamLogoURL"));
                teamInfoEntry.setNUMHOMESCORE(firstGroupObj.getString("leftScore"));
                teamInfoEntry.setVC2GUESTTEAMDESC(firstGroupObj.getString("rightName"));
                teamInfoEntry.setGuestTeamLogoURL(firstGroupObj.getString("rightTeamLogoURL"));
                teamInfoEntry.setNUMGUESTSCORE(firstGroupObj.getString("rightScore"));
                // The status starts as "B" and is downgraded after the match loop if any match is
                // not "B".
                teamInfoEntry.setVC2STATUS("B");

                DataEntity.ScoreEntry score = new DataEntity.ScoreEntry();
                score.setEntry_type(1);
                score.setItem_type(4);
                score.setTitle("总分");
                score.setKnockout(teamInfoEntry);
                // The summary row is added before its status is final. The same teamInfoEntry
                // object is changed later, so the row already in the list sees the change.
                list.add(score);

                // If "matchs" is absent or parses to null, no match rows follow and the summary
                // keeps "B".
                List<DataEntity.knockoutEntry> knockoutEntryList = JSONArray.parseArray(firstGroupObj.getString("matchs"), DataEntity.knockoutEntry.class);
                if (null != knockoutEntryList) {
                    semifinalsCount = knockoutEntryList.size();
                    for (int j = 0; j < semifinalsCount; j++) {
                        score = new DataEntity.ScoreEntry();
                        score.setEntry_type(1);
                        score.setItem_type(5);
                        score.setShowSpliteLineFlag(j == semifinalsCount - 1 ? false : true);
                        score.setSpliteLineStyle(0);
                        score.setKnockout(knockoutEntryList.get(j));
                        // Only the first non-"B" match flips the flag. For statuses B, B, X the
                        // summary becomes "F" after the third match.
                        if (isFinish && !"B".equals(knockoutEntryList.get(j).getVC2STATUS())) {
                            //有一场未开打
                            isFinish = false;
                        }
                        list.add(score);
                    }
                }
                if (!isFinish) {
                    teamInfoEntry.setVC2STATUS("F");
                }
            }
        }
        // Same steps as the first group, so a round with both groups gives title, summary,
        // matches, summary, matches.
        if (data.containsKey("secondGroup")) {
            JSONObject firstGroupObj = data.getJSONObject("secondGroup");
            if (firstGroupObj.keySet().size() > 0) {
                //赋合算值
                //默认已经赛完，后面一个if判断处理未打完
                boolean isFinish = true;
                DataEntity.knockoutEntry teamInfoEntry = new DataEntity.knockoutEntry();
                teamInfoEntry.setVC2HOMETEAMDESC(firstGroupObj.getString("leftName"));
                teamInfoEntry.setHomeTeamLogoURL(firstGroupObj.getString("leftTeamLogoURL"));
                teamInfoEntry.setNUMHOMESCORE(firstGroupObj.getString("leftScore"));
                teamInfoEntry.setVC2GUESTTEAMDESC(firstGroupObj.getString("rightName"));
                teamInfoEntry.setGuestTeamLogoURL(firstGroupObj.getString("rightTeamLogoURL"));
                teamInfoEntry.setNUMGUESTSCORE(firstGroupObj.getString("rightScore"));
                teamInfoEntry.setVC2STATUS("B");

                DataEntity.ScoreEntry score = new DataEntity.ScoreEntry();
                score.setEntry_type(1);
                score.setItem_type(4);
                score.setTitle("总分");
                score.setKnockout(teamInfoEntry);
                list.add(score);

                List<DataEntity.knockoutEntry> knockoutEntryList = JSONArray.parseArray(firstGroupObj.getString("matchs"), DataEntity.knockoutEntry.class);
                if (null != knockoutEntryList) {
                    semifinalsCount = knockoutEntryList.size();
                    for (int j = 0; j < semifinalsCount; j++) {
                        score = new DataEntity.ScoreEntry();
                        score.setEntry_type(1);
                        score.setItem_type(5);
                        score.setShowSpliteLineFlag(j == semifinalsCount - 1 ? false : true);
                        score.setSpliteLineStyle(0);
                        score.setKnockout(knockoutEntryList.get(j));
                        if (isFinish && !"B".equals(knockoutEntryList.get(j).getVC2STATUS())) {
                            //有一场未开打
                            isFinish = false;
                        }
                        list.add(score);
                    }
                }
                if (!isFinish) {
                    teamInfoEntry.setVC2STATUS("F");
                }
            }
        }

    }

}
