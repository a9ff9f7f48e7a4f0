/*
 * Turns raw server JSON messages into LiveBean objects keyed by a numeric code, and reshapes them
 * for display and caching. getServerToLiveData reads the code, parses data into a type-specific
 * bean and sets item_type and result_code. It calls itself for nested messages (codes 4099 and
 * 2000). The cache helpers then check result_code to decide whether the raw string is stored in
 * the match or hall table. The list helpers split event and formation messages into separate
 * LiveBeans, insert time separators and order formation players by position.
 */
package com.braravex.deepcube.config;

import android.content.Context;
import android.text.TextUtils;

import com.braravex.commonlib.util.JsonUtility;
import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.greendao.DBManager;
import com.braravex.deepcube.greendao.bean.HallDataCache;
import com.braravex.deepcube.greendao.bean.MatchDataCache;
import com.braravex.deepcube.live.bean.DataStatBean;
import com.braravex.deepcube.live.bean.EventBean;
import com.braravex.deepcube.live.bean.FormBean;
import com.braravex.deepcube.live.bean.FormatBean;
import com.braravex.deepcube.live.bean.FormationBean;
import com.braravex.deepcube.live.bean.FormationPlayerBean;
import com.braravex.deepcube.live.bean.GuideBean;
import com.braravex.deepcube.live.bean.HelpBean;
import com.braravex.deepcube.live.bean.IMPushBean;
import com.braravex.deepcube.live.bean.ImageBean;
import com.braravex.deepcube.live.bean.InteractiveBean;
import com.braravex.deepcube.live.bean.LinkMatchBean;
import com.braravex.deepcube.live.bean.LiveBarrageBean;
import com.braravex.deepcube.live.bean.LiveBean;
import com.braravex.deepcube.live.bean.LiveMutualNewsBean;
import com.braravex.deepcube.live.bean.LiveRecommendBean;
import com.braravex.deepcube.live.bean.LiveVideoBean;
import com.braravex.deepcube.live.bean.MatchBean;
import com.braravex.deepcube.live.bean.MatchFocusBean;
import com.braravex.deepcube.live.bean.MatchGuideBean;
import com.braravex.deepcube.live.bean.Music;
import com.braravex.deepcube.live.bean.NewsBean;
import com.braravex.deepcube.live.bean.NewsListBean;
import com.braravex.deepcube.live.bean.QAInteractiveBean;
import com.braravex.deepcube.live.bean.ScheduleAllBean;
import com.braravex.deepcube.live.bean.ScheuleLeguaeBean;
import com.braravex.deepcube.live.bean.TextPushBean;
import com.braravex.deepcube.live.bean.TraceQuestionBean;
import com.braravex.deepcube.util.PersonSharePreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述: 解析比赛数据
 */
public class LiveDataSplit {

    /**
     * The check on the data field runs first and uses org.json, so a message with empty data
     * returns result_code 10009 before its code is read. Otherwise the whole message is mapped,
     * item_type starts equal to code and result_code defaults to 10001, and some branches override
     * either one. Any exception thrown along the way is caught: result_code becomes 10009 and msg
     * holds the exception text.
     */
    public static LiveBean getServerToLiveData(Context context, String liveBeanStr) {

        // Returned with only the error fields set if parsing stops before the full conversion
        // replaces it.
        LiveBean liveBean = new LiveBean();

        try {

            // Throws JSONException on text that is not a JSON object; the catch below turns that
            // into result_code 10009.
            JSONObject jBean = new JSONObject(liveBeanStr);
            String jData = jBean.optString("data");
            // optString gives an empty string for a missing key, so a message without data never
            // reaches the switch.
            if (TextUtils.isEmpty(jData)) {
                // 异常处理，data字段为空处理
                liveBean.result_code = 10009;
                return liveBean;
            }

            // The full message, not just data, is mapped here, so top-level fields such as code,
            // seq, time, ssid and question come from this step.
            liveBean = JsonUtility.convertJS2Obj(liveBeanStr, LiveBean.class);
            liveBean.item_type = liveBean.code;

            // Branches that need the caller to react differently overwrite this default with their
            // own code, for example 2048, 2057, 2188 or 4099.
            liveBean.result_code = 10001;
            switch (liveBean.code) {

                case 2048://事件
                    // getEventBeans later expects exactly this List<EventBean> in data.
                    liveBean.data = JsonUtility.convertJS2List(jData, EventBean.class);
                    liveBean.result_code = 2048;
                    break;
                case 2049://直播文本流
                    liveBean.result_code = 10001;
                    // data may arrive as a bare string or as an object; a string is stored
                    // unchanged.
                    if (jBean.opt("data") instanceof String) {
                        liveBean.data = jBean.optString("data");
                    } else {
                        // has_next == 1 moves item_type to 2049002, giving these messages their
                        // own item type while result_code stays 10001.
                        TextPushBean testPushBean = JsonUtility.convertJS2Obj(jData, TextPushBean.class);
                        // 判断是否是交互新闻消息
                        if (testPushBean.has_next == 1) {
                            liveBean.item_type = 2049002;
                        }
                        liveBean.data = testPushBean;
                    }
                    break;
                case 2050://图片陈列
                    liveBean.data = JsonUtility.convertJS2Obj(jData, ImageBean.class);
                    break;
                case 2051://阵型    |
                    // Unlike the other cases, this parses the whole message string, so FormBean
                    // reads top-level keys rather than the contents of data.
                    liveBean.data = JsonUtility.convertJS2Obj(liveBeanStr, FormBean.class);
                    break;
                case 2052://数据统计  |
                    liveBean.data = JsonUtility.convertJS2List(jData, DataStatBean.class);
                    break;
                case 2053:
                case 2070:
                    // Codes 2053 and 2070 share the same bean type.
                    liveBean.data = JsonUtility.convertJS2Obj(jData, InteractiveBean.class);
                    break;
                case 2054://图文消息
                    NewsBean newsBean = JsonUtility.convertJS2Obj(jData, NewsBean.class);
                    liveBean.data = newsBean;
                    // Example: three pics give item_type 20540000, while null, zero or one pic
                    // keep item_type 2054.
                    int size = newsBean.pics == null ? 0 : newsBean.pics.size();
                    if (size > 1) {
                        liveBean.item_type = 20540000;
                    } else {
                        liveBean.item_type = 2054;
                    }
                    break;
                case 2055://图文消息列表
                    liveBean.result_code = 10001;
                    liveBean.data = JsonUtility.convertJS2Obj(jData, NewsListBean.class);
                    break;
                case 2056://赛程
                    ScheduleAllBean allDataBean = new ScheduleAllBean();
                    allDataBean.msg = jBean.optString("msg");
                    // msg is copied from the top level, and the match list is grouped by league
                    // through groupMatchBeanToLeguae.
                    allDataBean.scheuleLeguaeBeans = LiveDataSplit.groupMatchBeanToLeguae(JsonUtility.convertJS2List(jData, MatchBean.class));
                    liveBean.data = allDataBean;
                    break;
                case 2057://阵型
                    liveBean.result_code = 2057;
                    FormationBean formationBean = JsonUtility.convertJS2Obj(jData, FormationBean.class);
                    // If player is null, home_format and away_format keep whatever the JSON
                    // mapping put in them.
                    FormationPlayerBean playerBean = formationBean.player;
                    if (playerBean != null) {
                        formationBean.home_format = LiveDataSplit.getMatchFormation(playerBean.home, true);
                        formationBean.away_format = LiveDataSplit.getMatchFormation(playerBean.away, false);
                    }
                    // Runs even when player is null; it only needs lineups_bench and home_team_id.
                    groupLineupsPlay(formationBean);
                    liveBean.data = formationBean;
                    break;
                case 2058:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, LinkMatchBean.class);
                    liveBean.result_code = 2058;
                    break;
                case 2059: //新增问答型交互
                    liveBean.data = JsonUtility.convertJS2Obj(jData, QAInteractiveBean.class);
                    break;
                case 2170:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, LiveVideoBean.class);
                    liveBean.result_code = 10001;
                    break;
               case 2180:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, Music.class);
                    liveBean.result_code = 10001;
                    break;
                case 2184: // 直播关闭 -- 结束
                    liveBean.result_code = 2184;
                    // Here data is read as a JSON object, and only its msg string is kept as data.
                    liveBean.data = jBean.optJSONObject("data").optString("msg");
                    break;
                case 2511:
                    liveBean.data = JsonUtility.convertJS2List(jData, GuideBean.class);
                    break;
                case 3001:
                    liveBean.data = JsonUtility.convertJS2List(jData, MatchGuideBean.class);
                    break;
                case 20540000:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, NewsBean.class);
                    break;
                case 4099:
                    // inner_content is itself a complete message string, so it is parsed by a
                    // recursive call. A failure inside that call stays in the inner LiveBean as
                    // result_code 10009 and does not fail the outer message.
                    String content = JsonUtility.optString(jData, "news");
                    String inner_content = JsonUtility.optString(content, "inner_content");
                    LiveMutualNewsBean mutualNewsBean = JsonUtility.convertJS2Obj(jData, LiveMutualNewsBean.class);
                    LiveBean innerLiveBean = getServerToLiveData(context, inner_content);
                    mutualNewsBean.news.inner_content = innerLiveBean;
                    liveBean.data = mutualNewsBean;
                    liveBean.result_code = 4099;
                    break;
                case 9093://系统错误
                case 273:
                    // For these two codes data is kept as a raw string.
                    liveBean.data = jBean.optString("data");
                    break;
                case 10009: //异常处理
                    String msg10009 = jBean.optString("msg");
                    // A missing msg is stored as an empty string rather than left unset.
                    liveBean.msg = TextUtils.isEmpty(msg10009) ? "" : msg10009;
                    liveBean.result_code = 10009;
                    break;
                case 2186:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, IMPushBean.class);
                    break;
                case 2187: // 比赛关注
                    liveBean.data = JsonUtility.convertJS2Obj(jData, MatchFocusBean.class);
                    break;
                case 2188: // 视频链接推送
                    LinkMatchBean linkMatchBean = JsonUtility.convertJS2Obj(jData, LinkMatchBean.class);
                    MatchBean matchBean = linkMatchBean.matchInfo;
                    // Side effect: the match id and team names are saved in preferences.
                    // insertMatchData reads this match id back, so later cached match messages are
                    // tagged with this match, while the 2188 message itself is not cached.
                    PersonSharePreference.saveMatchSsid(context, matchBean.gsm_match_id);
                    // 记录当前正在观看的比赛的id
                    PersonSharePreference.saveMatchId(context, matchBean.gsm_match_id);
                    PersonSharePreference.setStringMes(context, PersonSharePreference.CUBEE_SDK_PS_MATCH_HOME_NAME, matchBean.home_name);
                    PersonSharePreference.setStringMes(context, PersonSharePreference.CUBEE_SDK_PS_MATCH_AWAY_NAME, matchBean.away_name);
                    liveBean.data = linkMatchBean;
                    liveBean.result_code = 2188;
                    break;
                case 2189:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, LiveBarrageBean.class);
                    liveBean.result_code = 2189;
                    break;
                case 2190:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, ImageBean.class);
                    break;
                case 2191:
                    liveBean.data = JsonUtility.convertJS2List(jData, LiveRecommendBean.class);
                    liveBean.result_code = 2191;
                    break;
                case 2000:
                    // A batch message: each item is written back to JSON and sent through this
                    // method again, so each one gets its own type-specific data and result_code.
                    // If the list is null, data and result_code are left as set above.
                    List<LiveBean> beans = JsonUtility.convertJS2List(jData, LiveBean.class);
                    List<LiveBean> resultBeans = new ArrayList<>();
                    if (beans != null) {
                        for (int i = 0; i < beans.size(); i++) {
                            LiveBean liveBeanItem = beans.get(i);
                            String liveBeanItemStr = JsonUtility.obj2JOStr(liveBeanItem);
                            resultBeans.add(getServerToLiveData(context, liveBeanItemStr));
                        }
                        liveBean.data = resultBeans;
                        liveBean.result_code = 2000;
                    }
                    break;
                case 4096: // 帮助界面
                    liveBean.data = JsonUtility.convertJS2Obj(jData, HelpBean.class);
                    break;
                case 4097:
                    liveBean.data = JsonUtility.convertJS2Obj(jData, TraceQuestionBean.class);
                    ((TraceQuestionBean) liveBean.data).question = liveBean.question;
                    break;
                default:
                    // Unknown codes get this sentinel, which insertMatchData refuses to cache.
                    liveBean.result_code = 1111111111;
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            // liveBean may already hold the mapped message, so fields set before the exception are
            // kept.
            liveBean.result_code = 10009;
            liveBean.msg = e.getMessage();
        }
        return liveBean;
    }

    /**
     * 缓存服务端返回的最新比赛数据
     *
     * @param liveBean
     * @param str
     */
    public static void insertMatchData(Context context, LiveBean liveBean, String str) {
        // 没有ssid的消息不缓存
        if (liveBean.ssid == 0) {
            return;
        }

        // A message with ssid 0 or empty text is never cached; str is stored as given, so it
        // should be the raw server message.
        if (TextUtils.isEmpty(str)) {
            return;
        }


        // Unknown codes, failed parses and the 2188 and 2058 messages are not stored in the match
        // table.
        if (liveBean.result_code == 1111111111
                || liveBean.result_code == 10009
                || liveBean.result_code == 2188
                || liveBean.result_code == 2058) {
            return;
        }

        Logger.i("WsClient", "插入比赛消息：" + str);

        MatchDataCache cache = new MatchDataCache();
        // The row id comes from the message's cacheTime rather than the clock, so two messages
        // with equal cacheTime share an id.
        cache.setId(liveBean.cacheTime * 1);
        // Uses the match id last saved in preferences (by a 2188 message), not a field of
        // liveBean.
        cache.setMatchid(PersonSharePreference.getMatchId(context));
        cache.setJson(str);
        // With a null context the row is built but not stored; the application context is passed
        // so the database singleton does not hold a shorter-lived context.
        if (context!= null) {
            DBManager.getInstance(context.getApplicationContext()).insertMatchData(cache);
        }
    }

    /**
     * 缓存服务端返回的大厅数据
     *
     * @param liveBean
     * @param str
     */
    public static void insertHallData(Context context, LiveBean liveBean, String str) {
        // Unlike insertMatchData there is no ssid check and no filter on 1111111111, so hall
        // messages with unknown codes are still cached.
        if (TextUtils.isEmpty(str)) {
            return;
        }

        if (liveBean.result_code == 10009
                || liveBean.result_code == 2188
                || liveBean.result_code == 2058) {
            return;
        }

        Logger.i("WsClient", "插入大厅消息：" + str);

        HallDataCache cache = new HallDataCache();
        // Ids are current milliseconds, so two inserts within the same millisecond get the same
        // id.
        cache.setId(System.currentTimeMillis());
        cache.setJson(str);
        if (context != null) {
            DBManager.getInstance(context.getApplicationContext()).insertHallData(cache);
        }

    }

    /**
     * Precondition: data must be the List<EventBean> built for code 2048, since the cast is
     * unchecked. Returns null for a null bean or null data, and an empty list when every event is
     * filtered out.
     */
    public static List<LiveBean> getEventBeans(LiveBean liveBean) {

        if (liveBean == null || liveBean.data == null)
            return null;
        List<LiveBean> beans = new ArrayList<>();
        List<EventBean> eventBeans = (List<EventBean>) liveBean.data;
        for (int i = 0; i < eventBeans.size(); i++) {
            EventBean item = eventBeans.get(i);

            // Events of type 100000, 1044 or -1 are skipped. type is compared as an exact string,
            // so "1044" matches and "01044" does not.
            if ("100000".equals(item.type) || String.valueOf(1044).equals(item.type) || String.valueOf(-1).equals(item.type)) {
                continue;
            }
            // Each kept event gets its own LiveBean that copies item_type, code, seq, time and
            // power from the parent message.
            LiveBean liveBean1 = new LiveBean();
            liveBean1.item_type = liveBean.item_type;
            liveBean1.code = liveBean.code;
            liveBean1.seq = liveBean.seq;
            liveBean1.time = liveBean.time;
            liveBean1.power = liveBean.power;
            liveBean1.data = item;
            beans.add(liveBean1);
        }

        return beans;

    }

    /**
     * Returns true as soon as any event has type "30" or "50"; null or empty lists give false.
     */
    public static boolean isGoalsEvent(List<EventBean> eventBeans) {

        boolean isEvent = false;
        if (eventBeans != null && eventBeans.size() > 0) {
            for (int i = 0; i < eventBeans.size(); i++) {
                EventBean eventBean = eventBeans.get(i);
                if (String.valueOf(30).equals(eventBean.type) ||
                        String.valueOf(50).equals(eventBean.type)) {
                    isEvent = true;
                    break;
                }
            }
        }
        return isEvent;
    }

    /**
     * description: 将阵型拆分为主队和客队两条消息
     */
    public static List<LiveBean> getMatchFormation(LiveBean liveBean) {
        // Expects data to be a FormationBean. Type 1 gives a home entry, type 2 an away entry and
        // type 3 both, and an entry is added only when its format list is non-empty, so the result
        // holds zero, one or two items.
        List<LiveBean> formatBeans = new ArrayList<>();
        FormationBean formationBean = (FormationBean) liveBean.data;
        if (formationBean != null) {
            if ((formationBean.type == 1 || formationBean.type == 3) && formationBean.home_format != null && formationBean.home_format.size() > 0) {
                LiveBean liveBean1 = new LiveBean();
                liveBean1.power = liveBean.power;
                liveBean1.time = liveBean.time;
                // Each entry holds a clone, and only the clone's isHome flag is set.
                liveBean1.data = ((FormationBean) liveBean.data).clone();
                // 2056002 marks the home entry and 2056003 the away entry.
                liveBean1.item_type = 2056002;
                ((FormationBean) liveBean1.data).isHome = true;
                formatBeans.add(liveBean1);
            }

            if ((formationBean.type == 2 || formationBean.type == 3) && formationBean.away_format != null && formationBean.away_format.size() > 0) {

                LiveBean liveBean1 = new LiveBean();
                liveBean1.power = liveBean.power;
                liveBean1.time = liveBean.time;
                liveBean1.data = ((FormationBean) liveBean.data).clone();
                liveBean1.item_type = 2056003;
                ((FormationBean) liveBean1.data).isHome = false;
                formatBeans.add(liveBean1);
            }
        }

        return formatBeans;
    }

    /**
     * description: 相邻消息时间相差较大时插入时间条
     */
    public static List<LiveBean> getDataTime(List<LiveBean> oldList) {

        // Copies the list in order and adds a time-only LiveBean (item_type 9092) before any
        // message whose time differs from the previous one by 180 or more. The difference is
        // absolute, so the list can run either way in time. Example: times 1000, 1100, 1300 give
        // 1000, 1100, separator(1300), 1300. Null or empty input gives an empty list.
        List<LiveBean> liveBeenList = new ArrayList<>();

        if (oldList != null && oldList.size() > 0) {

            for (int i = 0; i < oldList.size(); i++) {

                LiveBean liveBean = oldList.get(i);
                if (i == 0) {
                    liveBeenList.add(liveBean);
                } else {

                    LiveBean preLiveBean = oldList.get(i - 1);
                    long leaveTime = Math.abs(preLiveBean.time - liveBean.time);
                    if (leaveTime >= 180) { // 相隔三分钟显示时间戳

                        LiveBean timeBean = new LiveBean();
                        timeBean.time = liveBean.time;
                        timeBean.item_type = 9092;
                        liveBeenList.add(timeBean);
                    }

                    liveBeenList.add(liveBean);
                }

            }
        }

        return liveBeenList;
    }

    /**
     * 分组 得到主队和客队
     *
     * @param formationBean
     */
    public static void groupLineupsPlay(FormationBean formationBean) {

        // Splits lineups_bench into lineups_home and lineups_away by team_id. Any player whose
        // team_id does not equal home_team_id goes to away, and a null or empty bench leaves both
        // lists untouched.
        if (null != formationBean) {

            ArrayList<FormatBean> listLineups_Bench = formationBean.lineups_bench;

            if (null != listLineups_Bench && listLineups_Bench.size() > 0) {

                ArrayList<FormatBean> lineupHomeList = new ArrayList();
                ArrayList<FormatBean> lineupAwayList = new ArrayList();

                for (int i = 0; i < listLineups_Bench.size(); i++) {

                    FormatBean formatBean = listLineups_Bench.get(i);

                    // home_team_id must be non-null here, or equals throws.
                    if (formationBean.home_team_id.equals(formatBean.team_id)) {

                        lineupHomeList.add(formatBean);

                    } else {
                        lineupAwayList.add(formatBean);
                    }
                }

                formationBean.lineups_away = lineupAwayList;
                formationBean.lineups_home = lineupHomeList;
            }
        }
    }


    /**
     * Builds formation rows from back to front: GK, D (D1 and D2 together), DM, M, AM, A. Players
     * with any other position_x are dropped, empty rows are left out, and every row except the
     * goalkeeper's is put in left-to-right order by getList. Example: a 4-4-2 side with distinct
     * position_y values gives rows [GK], [4 D], [4 M], [2 A].
     */
    public static ArrayList<ArrayList<FormatBean>> getMatchFormation(ArrayList<FormatBean> formatBeans, boolean isHome) {
        ArrayList<ArrayList<FormatBean>> playerList = new ArrayList<>();
        if (formatBeans != null && formatBeans.size() > 0) {
            ArrayList<FormatBean> groupGK = new ArrayList<>();
            ArrayList<FormatBean> groupD = new ArrayList<>();
            ArrayList<FormatBean> groupDM = new ArrayList<>();
            ArrayList<FormatBean> groupM = new ArrayList<>();
            ArrayList<FormatBean> groupAM = new ArrayList<>();
            ArrayList<FormatBean> groupF = new ArrayList<>();

            for (int i = 0; i < formatBeans.size(); i++) {
                FormatBean bean = formatBeans.get(i);
                if ("GK".equals(bean.position_x)) {
                    groupGK.add(bean);
                } else if ("D1".equals(bean.position_x) || "D2".equals(bean.position_x)) {
                    groupD.add(bean);
                } else if ("DM".equals(bean.position_x)) {
                    groupDM.add(bean);
                } else if ("M".equals(bean.position_x)) {
                    groupM.add(bean);
                } else if ("AM".equals(bean.position_x)) {
                    groupAM.add(bean);
                } else if ("A".equals(bean.position_x)) {
                    groupF.add(bean);
                }
            }

            // The goalkeeper row uses the overload without isHome, so it is never reordered.
            isNullList(playerList, groupGK);
            isNullList(playerList, groupD, isHome);
            isNullList(playerList, groupDM, isHome);
            isNullList(playerList, groupM, isHome);
            isNullList(playerList, groupAM, isHome);
            isNullList(playerList, groupF, isHome);
        }
        return playerList;
    }

    /**
     * 添加不为空的列表
     *
     * @param playerList
     * @param list
     */
    private static void isNullList(ArrayList<ArrayList<FormatBean>> playerList, ArrayList<FormatBean> list) {
        if (list != null && list.size() > 0) {
            playerList.add(list);
        }
    }

    /**
     * Reorders the row by side before adding it, so the stored row can be shorter than the input
     * row.
     */
    private static void isNullList(ArrayList<ArrayList<FormatBean>> playerList, ArrayList<FormatBean> list, boolean isHome) {
        if (list != null && list.size() > 0) {
            list = getList(isHome, list);
            playerList.add(list);
        }
    }

    private static ArrayList<FormatBean> getList(boolean isHome, ArrayList<FormatBean> list) {
        // Away rows use the reversed order, so the same position_y ends up on the opposite side.
        return sortFormatList(list, isHome ? new String[]{"L", "CL", "C", "CR", "R"} : new String[]{"R", "CR", "C", "CL", "L"});
    }

    /**
     * description: 一列排布
     */
    private static ArrayList<FormatBean> sortFormatList(ArrayList<FormatBean> list, String[] ints) {
        // For each slot in order, takes only the first player whose upper-cased position_y equals
        // it. Players with other or repeated position_y values are left out, and a null position_y
        // throws. Example: a home row with c, L, R becomes L, c, R.
        ArrayList<FormatBean> listNew = new ArrayList<>();
        for (int i = 0; i < ints.length; i++) {
            String elements = ints[i];
            for (int k = 0; k < list.size(); k++) {
                if (elements.equals(list.get(k).position_y.toUpperCase())) {
                    listNew.add(list.get(k));
                    break;
                }
            }
        }

        return listNew;
    }

    public static ArrayList<ScheuleLeguaeBean> groupMatchBeanToLeguae(List<MatchBean> matchList) {
        // Groups matches by gsm_league_id in order of first appearance. Each group is named after
        // the league_name of its first match and holds that match plus every later match with the
        // same id. Example: leagues A, B, A give A[1st, 3rd] and B[2nd]. The nested scan takes
        // quadratic time.
        ArrayList<ScheuleLeguaeBean> listNews = new ArrayList<>();
        List<Integer> listId = new ArrayList<>();
        if (matchList != null && matchList.size() > 0) {
            for (int i = 0; i < matchList.size(); i++) {
                MatchBean matchBean = matchList.get(i);
                if (listId.contains(matchBean.gsm_league_id)) {
                    continue;
                }

                listId.add(matchBean.gsm_league_id);

                //相同联赛的集合
                List<MatchBean> sameLeguaeList = new ArrayList<>();

                ScheuleLeguaeBean scheuleLeguaeBean = new ScheuleLeguaeBean();
                scheuleLeguaeBean.name = matchBean.league_name;
                sameLeguaeList.add(matchBean);
                for (int j = i + 1; j < matchList.size(); j++) {
                    if (matchBean.gsm_league_id == matchList.get(j).gsm_league_id) {
                        sameLeguaeList.add(matchList.get(j));
                    }
                }

                scheuleLeguaeBean.matchBeanList = sameLeguaeList;

                listNews.add(scheuleLeguaeBean);
            }
        }

        return listNews;
    }


}
