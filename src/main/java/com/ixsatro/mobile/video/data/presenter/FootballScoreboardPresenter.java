/*
 * Fetches a football scoreboard payload from a path passed in the fragment arguments and flattens
 * its sections into one list of DataEntity.ScoreEntry rows for the view. initArguments must run
 * before getData, because getData reads mUrl. On success, processData walks the payload's sort
 * list and sends each section to a builder method. The builders all append to one shared
 * ArrayList, so the order of the calls sets the order of the rows. Each row carries an entry_type
 * and an item_type that the view uses to pick a layout, and some rows also carry a title, a rank,
 * a knockout match or a whole bracket.
 */
package com.ixsatro.mobile.video.data.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.DataRankEntity;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.activity.base.BasePresenter;
import com.ixsatro.mobile.video.data.listener.IFootballScoreBoardView;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter that holds three string arguments and turns one network response into display rows;
 * the only state kept between calls is those arguments.
 */
public class FootballScoreboardPresenter extends BasePresenter<IFootballScoreBoardView> {

    /**
     * Path of the scoreboard document; it stays null until initArguments receives a bundle
     * containing "url".
     */
    private String mUrl;
    private String mChId;

    /**
     * Read only by isLeagueMatch; it is never parsed or validated here.
     */
    private String mListType;

    public FootballScoreboardPresenter(IFootballScoreBoardView mvpView) {
        super(mvpView);
    }

    /**
     * A null bundle leaves all three fields unchanged, so they stay null on a fresh presenter. A
     * missing key also yields null.
     */
    public void initArguments(Bundle arguments) {
        if(arguments != null) {
            mUrl = arguments.getString("url");
            mChId = arguments.getString("chid");
            mListType = arguments.getString("listType");
        }
    }

    /**
     * Returns true for every value except "2" and "3", including null, so a presenter whose
     * arguments were never set counts as a league match.
     */
    public boolean isLeagueMatch() {
        if (!"3".equals(mListType) && !"2".equals(mListType)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Runs one request and reports to the view through exactly one of showError, showEmpty or
     * refreshData, always paired with loadMoreComplete(true). Every view call is guarded, because
     * mvpView may be null.
     */
    public void getData() {
        try {
            // The path is written onto the shared CDN_DATA_GET request descriptor, which is then
            // passed to get, so it must be set before the call.
            SSDasReq.CDN_DATA_GET.setPath(mUrl);
            SSDas.getInstance().get(SSDasReq.CDN_DATA_GET, null, new SSHandler() {
                @Override
                public void onSuccess(SResp sResp) {
                    // The loading state is cleared before parsing, so the view stops loading even
                    // if the payload produces no rows.
                    if (mvpView != null) {
                        mvpView.hide();
                        mvpView.loadMoreComplete(true);
                    }

                    DataEntity dataEntity = (DataEntity) sResp.getEntity();
                    List<DataEntity.ScoreEntry> itemsList = processData(dataEntity.getRetData());
                    // setLeagueRule is only called when at least one row was built; an empty
                    // result shows the empty state and never sets the rule.
                    if (!itemsList.isEmpty()) {
                        if (mvpView != null) {
                            mvpView.refreshData(itemsList);
                            mvpView.setLeagueRule(dataEntity.getRetData().getLeagueRule());
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.showEmpty();
                        }
                    }
                }

                @Override
                public void onFailed(EResp eResp) {
                    if (mvpView != null) {
                        mvpView.showError(null);
                        mvpView.loadMoreComplete(true);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (mvpView != null) {
                mvpView.showError(null);
                mvpView.loadMoreComplete(true);
            }
        }
    }

    /**
     * Never returns null; a null retData gives an empty list. Sections are built in the order of
     * the sort list. For example, ["listRankTable","listKnockoutTable"] gives the rank rows and
     * then the bracket rows. Unknown names are ignored, and a repeated name appends its rows
     * again. When the sort list is empty or null, only the rank and knockout rows are built.
     */
    private ArrayList<DataEntity.ScoreEntry> processData(DataEntity.RetData retData) {
        ArrayList<DataEntity.ScoreEntry> items = new ArrayList<>();

        if (retData == null) {
            return items;
        }

        List<String> sortList = retData.getSort();
        if (CommonUtils.isListEmpty(sortList)) {
            handleOldScoreData(items, retData);
        } else {
            for (int i = 0; i < sortList.size(); i++) {
                final String sort = sortList.get(i);
                if ("listKnockoutTable".equals(sort)) {
                    if (hasVersusChartData(retData)) {
                        handleVersusChartData(items, retData);
                    } else {
                        handleKnockoutAgainstChartData(items, retData);
                    }
                } else if ("listRankTable".equals(sort)) {
                    handleOldScoreData(items, retData);
                }
            }
        }
        return items;
    }

    private void handleOldScoreData(ArrayList<DataEntity.ScoreEntry> items, DataEntity.RetData retData) {
         // Order matters: oldSize must be read after the rank table and listRank rows so the
         // knockout title can be placed at that index.
         addScoreData(items, retData.getListRankTable());
         addListRank(items, retData.getListRank());
         int oldSize = items.size();
         addKnockoutMatch(items, retData.getKnockoutMatch(), retData,  oldSize);
    }

    /**
     * Checks only that both nodes exist. It does not check the levels or their count, so when it
     * returns true and handleVersusChartData then rejects the data, the ListKnockoutTable fallback
     * is not tried and no bracket is shown.
     */
    private boolean hasVersusChartData(DataEntity.RetData retData) {
        ListKnockoutTableEntity moreListKnockoutTable = retData.getMoreListKnockoutTable();
        if (moreListKnockoutTable == null) {
            return false;
        }

        ListKnockoutTableEntity.ListKnockoutEntity listKnockout = moreListKnockoutTable.getListKnockout();
        return listKnockout != null;
    }

    /**
     * 使用 MoreListKnockoutTable 节点的对阵图数据
     */
    private void handleVersusChartData(ArrayList<DataEntity.ScoreEntry> items, DataEntity.RetData retData) {
        // Each early return in this method adds no rows and leaves the entity untouched.
        ListKnockoutTableEntity moreListKnockoutTable = retData.getMoreListKnockoutTable();
        if (moreListKnockoutTable == null) {
            return;
        }

        ListKnockoutTableEntity.ListKnockoutEntity listKnockout = moreListKnockoutTable.getListKnockout();
        if (listKnockout == null) {
            return;
        }

        List<ListKnockoutTableEntity.KnockoutLevelEntity> knockoutLevel = listKnockout.getList();
        List<ListKnockoutTableEntity.KnockoutLevelEntity> newList = new ArrayList<>();
        if (CommonUtils.isListEmpty(knockoutLevel)) {
            return;
        }

        // Keeps every level with groupTypeId "1" whose rounds code passes isVersusRoundsCode, plus
        // only the first level with groupTypeId "2", in their input order. Example: levels 1/R32,
        // 1/R16, 1/QF, 1/SF, 1/F, 2/a, 2/b give newList = those five plus 2/a, and versus_count =
        // 5.
        int versus_count = 0;
        int date_count = 0;
        for (int i = 0; i < knockoutLevel.size(); i++) {
            ListKnockoutTableEntity.KnockoutLevelEntity levelEntity = knockoutLevel.get(i);
            String groupTypeId = levelEntity.getGroupTypeId();
            String roundsCode = levelEntity.getRoundsCode();
            if ("1".equals(groupTypeId) && isVersusRoundsCode(roundsCode)) {
                newList.add(levelEntity);
                versus_count++;
            }
            // date_count works as a one-shot flag, so later "2" levels are dropped.
            if ("2".equals(groupTypeId) && date_count == 0) {
                newList.add(levelEntity);
                date_count = 1;
            }
        }

        //分组中有可能存在非对阵图数据，对阵图数据固定 5 组
        if (versus_count != 5) {
            // The check comes before setList, so rejected data keeps its original level list.
            return;
        }

        //将分组处理成对阵图需要的显示数据
        listKnockout.setList(newList);

        // Adds a title row (item_type 3) with the bracket name, then one item_type 11 row that
        // carries the whole filtered bracket.
        DataEntity.ScoreEntry entry;
        entry = new DataEntity.ScoreEntry();
        entry.setEntry_type(0);
        entry.setItem_type(3);
        entry.setTitle(listKnockout.getBracketName());
        items.add(entry);

        entry = new DataEntity.ScoreEntry();
        entry.setEntry_type(0);
        entry.setItem_type(11);
        entry.setListKnockout(listKnockout);
        items.add(entry);
    }

    /**
     * 淘汰赛对阵图，使用 ListKnockoutTable 节点
     */
    private void handleKnockoutAgainstChartData(ArrayList<DataEntity.ScoreEntry> items, DataEntity.RetData retData) {
        // Same filtering as handleVersusChartData, except that R32 is not accepted, exactly 4
        // matching levels are required, and the bracket row uses item_type 9.
        ListKnockoutTableEntity listKnockoutTable = retData.getListKnockoutTable();
        if (listKnockoutTable == null) {
            return;
        }

        ListKnockoutTableEntity.ListKnockoutEntity listKnockout = listKnockoutTable.getListKnockout();
        if (listKnockout == null) {
            return;
        }

        List<ListKnockoutTableEntity.KnockoutLevelEntity> knockoutLevel = listKnockout.getList();
        List<ListKnockoutTableEntity.KnockoutLevelEntity> newList = new ArrayList<>();
        if (CommonUtils.isListEmpty(knockoutLevel)) {
            return;
        }

        int versus_count = 0;
        int date_count = 0;
        for (int i = 0; i < knockoutLevel.size(); i++) {
            ListKnockoutTableEntity.KnockoutLevelEntity levelEntity = knockoutLevel.get(i);
            String groupTypeId = levelEntity.getGroupTypeId();
            String roundsCode = levelEntity.getRoundsCode();
            if ("1".equals(groupTypeId) && isKnockoutRoundsCode(roundsCode)) {
                newList.add(levelEntity);
                versus_count++;
            }
            if ("2".equals(groupTypeId) && date_count == 0) {
                newList.add(levelEntity);
                date_count = 1;
            }
        }

        //分组中有可能存在非对阵图数据，对阵图数据固定 4 组
        if (versus_count != 4) {
            // A payload with an R32 level still passes, as long as four other matching levels
            // exist, because R32 levels are simply not counted.
            return;
        }

        //将分组处理成对阵图需要的显示数据
        listKnockout.setList(newList);

        DataEntity.ScoreEntry entry;
        entry = new DataEntity.ScoreEntry();
        entry.setEntry_type(0);
        entry.setItem_type(3);
        entry.setTitle(listKnockout.getBracketName());
        items.add(entry);

        entry = new DataEntity.ScoreEntry();
        entry.setEntry_type(0);
        entry.setItem_type(9);
        entry.setListKnockout(listKnockout);
        items.add(entry);
    }

    /**
     * Matching is exact and case-sensitive; a null code returns false.
     */
    private boolean isKnockoutRoundsCode(String roundsCode) {
        return "R16".equals(roundsCode) ||
                "QF".equals(roundsCode) ||
                "SF".equals(roundsCode) ||
                "F".equals(roundsCode);
    }

    /**
     * Accepts the same codes as isKnockoutRoundsCode plus "R32".
     */
    private boolean isVersusRoundsCode(String roundsCode) {
        return "R32".equals(roundsCode) ||
                "R16".equals(roundsCode) ||
                "QF".equals(roundsCode) ||
                "SF".equals(roundsCode) ||
                "F".equals(roundsCode);
    }

    /**
     * The listRankTable string comes in two shapes, chosen by whether it starts with optional
     * whitespace and then "[". An array of Rank objects gives a flat table. Any other text is
     * parsed as a DataRankEntity holding titled modules of sub-groups.
     */
    private void addScoreData(ArrayList<DataEntity.ScoreEntry> items, String listRankTableStr) {
        if (TextUtils.isEmpty(listRankTableStr)) return;

        //listRankTable字典数组
        if (listRankTableStr.matches("^\\s*\\[.*")) {
            // Only the object branch below has a try; a parse error here propagates to the caller.
            List<MatchDataEntity.Rank> listRankTable = JSON.parseArray(listRankTableStr, MatchDataEntity.Rank.class);
            if (listRankTable != null && !listRankTable.isEmpty()) {
                // One header row is followed by one row per rank, numbered from 1. The split line
                // is shown on every row except the last. For example, 3 ranks give order numbers
                // "1", "2", "3" with split flags true, true, false.
                DataEntity.ScoreEntry entry = new DataEntity.ScoreEntry();
                entry.setEntry_type(0);
                entry.setItem_type(0);
                entry.setOrderTitle("排名");
                items.add(entry);

                int size = listRankTable.size();
                for (int i = 0; i < size; i++) {
                    entry = new DataEntity.ScoreEntry();
                    entry.setEntry_type(0);
                    entry.setItem_type(1);
                    entry.setShowSpliteLineFlag(i != size - 1);
                    entry.setOrderNum(String.valueOf(i + 1));
                    entry.setRank(listRankTable.get(i));

                    items.add(entry);
                }
            }
        } else {
            // listRankTable 中 listRank 的内容是字典数组时，与之前的字典数组是不一致的
            try {
                DataRankEntity dataRankEntity = JSONObject.parseObject(listRankTableStr, DataRankEntity.class);
                // A null result or an empty listRank adds nothing, not even the title row.
                if (dataRankEntity == null) return;

                List<DataRankEntity.ListRankModule> listRank = dataRankEntity.getListRank();
                if (listRank == null || listRank.isEmpty()) {
                    return;
                }
                DataEntity.ScoreEntry entry;
                // The item_type 6 title row is added only when the title is non-empty; the module
                // rows follow either way.
                if (!TextUtils.isEmpty(dataRankEntity.getListRankTitle())) {
                    entry = new DataEntity.ScoreEntry();
                    entry.setEntry_type(0);
                    entry.setItem_type(6);
                    entry.setTitle(dataRankEntity.getListRankTitle());
                    items.add(entry);
                }

                // Modules that are null or have no rank table are skipped without a title row.
                // Each other module adds an entry_type 1, item_type 3 title row with its level
                // name, followed by its sub-group rows.
                for (DataRankEntity.ListRankModule module : listRank) {
                    entry = new DataEntity.ScoreEntry();
                    if (module == null ||
                            module.getListRankTable() == null ||
                            module.getListRankTable().isEmpty()) {
                        continue;
                    }

                    entry.setEntry_type(1);
                    entry.setItem_type(3);
                    entry.setTitle(module.getLevelName());
                    items.add(entry);

                    addGroupData(items, module.getListRankTable());
                }
            } catch (Exception e){
                Logcat.i("errorking",e.getMessage());
            }
        }
    }

    /**
     * For each sub-group, adds an isArray header row with the sub-group title. The header is added
     * even when the sub-group has no rows. Numbering restarts at 1 in every sub-group, and the
     * last row of each sub-group has no split line.
     */
    private void addGroupData(ArrayList<DataEntity.ScoreEntry> items, List<DataRankEntity.ListRankTableEntry> listRank) {
        if (listRank == null) return;

        DataEntity.ScoreEntry entry;
        for (DataRankEntity.ListRankTableEntry rankTableEntry : listRank) {
            entry = new DataEntity.ScoreEntry();
            entry.setEntry_type(0);
            entry.setItem_type(0);
            entry.isArray = true;
            entry.setOrderTitle(rankTableEntry.getSubGroupTitle());
            items.add(entry);

            if (rankTableEntry.getSubListRankTable() == null) continue;

            for (int i = 0; i < rankTableEntry.getSubListRankTable().size(); i++) {
                entry = new DataEntity.ScoreEntry();
                entry.setEntry_type(0);
                entry.setItem_type(1);
                entry.setShowSpliteLineFlag(i != rankTableEntry.getSubListRankTable().size() - 1);
                entry.setRank(rankTableEntry.getSubListRankTable().get(i));
                entry.setOrderNum(String.valueOf(i + 1));
                items.add(entry);
            }
        }
    }

    /**
     * Adds an item_type 7 header and then one item_type 8 row per parsed entry, with no order
     * number or split flag. Parse errors are not caught here and propagate to the caller.
     */
    private void addListRank(ArrayList<DataEntity.ScoreEntry> items, String listRank) {
        if (TextUtils.isEmpty(listRank)) return;

        List<DataEntity.ScoreEntry.TennisEntity> listRankEntry = JSON.parseArray(listRank, DataEntity.ScoreEntry.TennisEntity.class);
        if (listRankEntry != null && !listRankEntry.isEmpty()) {
            DataEntity.ScoreEntry entry = new DataEntity.ScoreEntry();
            entry.setEntry_type(0);
            entry.setItem_type(7);
            entry.setOrderTitle("排名");
            items.add(entry);

            int size = listRankEntry.size();
            for (int i = 0; i < size; i++) {
                entry = new DataEntity.ScoreEntry();
                entry.setEntry_type(0);
                entry.setItem_type(8);
                entry.setTennisEntity(listRankEntry.get(i));
                items.add(entry);
            }
        }
    }

    /**
     * Builds the knockout rows and then inserts a title row at oldSize, ahead of them.
     */
    private void addKnockoutMatch(ArrayList<DataEntity.ScoreEntry> items, String knockoutMatch,
                                  DataEntity.RetData retData, int oldSize) {
        if (TextUtils.isEmpty(knockoutMatch)) return;

        //knockoutMatch字典数组
        try {
            // The shape is tested on the parameter, but parsing reads retData.getKnockoutMatch().
            // At the only call site these are the same string.
            final boolean isArray = knockoutMatch.matches("^\\s*\\[.*");
            DataEntity.ScoreEntry entry;
            JSONArray knockOutJSONArray = null;
            int knockOutSize;
            String knockoutTitle = "";
            // In array form the title comes from retData. In object form both the title and the
            // array are optional keys, and a missing "knockoutMatch" leaves the array null.
            if (isArray) {
                //数组需要使用 retData 的 knockoutTitle
                knockoutTitle = retData.getKnockoutTitle();
                knockOutJSONArray = JSONArray.parseArray(retData.getKnockoutMatch());
            } else {
                JSONObject knockOutJson = JSONObject.parseObject(retData.getKnockoutMatch());
                if (knockOutJson.containsKey("knockoutTitle")) {
                    knockoutTitle = knockOutJson.getString("knockoutTitle");
                }
                if (knockOutJson.containsKey("knockoutMatch")) {
                    knockOutJSONArray = JSONArray.parseArray(knockOutJson.getString("knockoutMatch"));
                }
            }

            knockOutSize = knockOutJSONArray != null ? knockOutJSONArray.size() : 0;
            // An empty or missing array adds nothing, including the title.
            if (knockOutSize <= 0) return;

            for (int k = 0; k < knockOutSize; k++) {
                JSONObject obj = knockOutJSONArray.getJSONObject(k);
                // A level with either group key is delegated to addSemifinals. A level with only
                // "matchs" lists its matches directly. A level with neither key is skipped.
                if (obj.containsKey("firstGroup") || obj.containsKey("secondGroup")) {
                    addSemifinals(items, obj);
                } else if (obj.containsKey("matchs")) {
                    List<DataEntity.knockoutEntry> knockoutArray =
                            JSONArray.parseArray(obj.getString("matchs"), DataEntity.knockoutEntry.class);
                    // A level whose match list is empty or unparsable gets no title row.
                    if (knockoutArray == null || knockoutArray.size() == 0) {
                        continue;
                    }

                    // Adds an entry_type 1, item_type 3 level title, then one item_type 5 row per
                    // match, using split line style 1 and no split line on the last match.
                    entry = new DataEntity.ScoreEntry();
                    entry.setEntry_type(1);
                    entry.setItem_type(3);
                    entry.setTitle(obj.getString("levelName"));
                    items.add(entry);
                    int kArraySize = knockoutArray.size();
                    for (int i = 0; i < kArraySize; i++) {
                        entry = new DataEntity.ScoreEntry();
                        entry.setEntry_type(1);
                        entry.setItem_type(5);
                        entry.setShowSpliteLineFlag(i != kArraySize - 1);
                        entry.setSpliteLineStyle(1);
                        entry.setKnockout(knockoutArray.get(i));
                        items.add(entry);
                    }
                }
            }

            // oldSize was taken after the addListRank rows. This return fires only when no
            // knockout rows were added.
            if (oldSize == items.size()) return;
            // With an empty title the knockout rows stay in place, without a title row.
            if (TextUtils.isEmpty(knockoutTitle)) return;

            // item_type 2 marks the overall knockout title, as distinct from the item_type 3 level
            // titles.
            entry = new DataEntity.ScoreEntry();
            entry.setEntry_type(1);
            entry.setItem_type(2);
            entry.setTitle(knockoutTitle);
            // oldSize was taken after the rank table rows and the addListRank rows. The title
            // therefore lands directly ahead of the knockout rows.
            items.add(oldSize, entry);
        } catch (Exception e) {
            // Rows built before the exception remain, and the title row is not inserted.
            Logcat.i("king",e.getMessage());
        }
    }

    /**
     * The level title row is added first and unconditionally, so a level whose groups are empty
     * still shows its title.
     */
    private void addSemifinals(ArrayList<DataEntity.ScoreEntry> items, JSONObject knockoutKeyObject) {
        DataEntity.ScoreEntry entry = new DataEntity.ScoreEntry();
        entry.setEntry_type(1);
        entry.setItem_type(3);
        entry.setTitle(knockoutKeyObject.getString("levelName"));
        items.add(entry);
        // A present but empty group object adds no rows.
        if (knockoutKeyObject.containsKey("firstGroup")) {//首回合
            JSONObject obj = knockoutKeyObject.getJSONObject("firstGroup");
            if (obj.keySet().size() > 0) {
                //总分 节点数据
                DataEntity.knockoutEntry entryKnockout = new DataEntity.knockoutEntry();
                entryKnockout.setVC2HOMETEAMDESC(obj.getString("leftName"));
                entryKnockout.setHomeTeamLogoURL(obj.getString("leftTeamLogoURL"));
                entryKnockout.setNUMHOMESCORE(obj.getString("leftScore"));
                entryKnockout.setVC2GUESTTEAMDESC(obj.getString("rightName"));
                entryKnockout.setGuestTeamLogoURL(obj.getString("rightTeamLogoURL"));
                entryKnockout.setNUMGUESTSCORE(obj.getString("rightScore"));

                entryKnockout.setVC2STATUS("B");
                entry = new DataEntity.ScoreEntry();
                entry.setEntry_type(1);
                entry.setItem_type(4);
                entry.setTitle("总分");
                entry.setKnockout(entryKnockout);
                items.add(entry);

                //子节点数据
                List<DataEntity.knockoutEntry> obj_one = JSONArray.parseArray(obj.getString("matchs"), DataEntity.knockoutEntry.class);
                // isSpider stays true only if every child match has status "B", and also when
                // there are no children or the list is null. Example: children with statuses B, B,
                // X set the aggregate to "F"; children B, B leave it at "B".
                boolean isSpider = true;
                if (obj_one != null) {
                    int obj_one_size = obj_one.size();
                    for (int i = 0; i < obj_one_size; i++) {
                        entry = new DataEntity.ScoreEntry();
                        entry.setEntry_type(1);
                        entry.setItem_type(5);
                        entry.setShowSpliteLineFlag(i != obj_one_size - 1);
                        // Child match rows use split line style 0, while the plain knockout levels
                        // use style 1.
                        entry.setSpliteLineStyle(0);
                        entry.setKnockout(obj_one.get(i));
                        if (isSpider && !"B".equals(obj_one.get(i).getVC2STATUS())) {
                            isSpider = false;
                        }
                        items.add(entry);
                    }
                }
                if (!isSpider) {
                    entryKnockout.setVC2STATUS("F");
                }
            }
        }
        // Same handling as firstGroup. When both groups are present, the first group's aggregate
        // and matches come before the second group's.
        if (knockoutKeyObject.containsKey("secondGroup")) { //次回合
            JSONObject obj = knockoutKeyObject.getJSONObject("secondGroup");
            if (obj.keySet().size() > 0) {

                //总分 节点数据
                DataEntity.knockoutEntry entryKnockout = new DataEntity.knockoutEntry();
                entryKnockout.setVC2HOMETEAMDESC(obj.getString("leftName"));
                entryKnockout.setHomeTeamLogoURL(obj.getString("leftTeamLogoURL"));
                entryKnockout.setNUMHOMESCORE(obj.getString("leftScore"));
                entryKnockout.setVC2GUESTTEAMDESC(obj.getString("rightName"));
                entryKnockout.setGuestTeamLogoURL(obj.getString("rightTeamLogoURL"));
                entryKnockout.setNUMGUESTSCORE(obj.getString("rightScore"));


                entryKnockout.setVC2STATUS("B");
                entry = new DataEntity.ScoreEntry();
                entry.setEntry_type(1);
                entry.setItem_type(4);
                entry.setTitle("总分");
                entry.setKnockout(entryKnockout);
                items.add(entry);

                //子节点数据
                List<DataEntity.knockoutEntry> obj_one = JSONArray.parseArray(obj.getString("matchs"), DataEntity.knockoutEntry.class);
                boolean isSpider = true;
                if (obj_one != null) {
                    int obj_one_size = obj_one.size();
                    for (int i = 0; i < obj_one_size; i++) {
                        entry = new DataEntity.ScoreEntry();
                        entry.setEntry_type(1);
                        entry.setItem_type(5);
                        entry.setShowSpliteLineFlag(i != obj_one_size - 1);
                        entry.setSpliteLineStyle(0);
                        entry.setKnockout(obj_one.get(i));
                        if (isSpider && !"B".equals(obj_one.get(i).getVC2STATUS())) {
                            isSpider = false;
                        }
                        items.add(entry);
                    }
                }
                if (!isSpider) {
                    entryKnockout.setVC2STATUS("F");
                }
            }
        }
    }

    /**
     * Returns the "chid" argument unchanged, or null if none was given.
     */
    public String getChId() {
        return mChId;
    }

}
