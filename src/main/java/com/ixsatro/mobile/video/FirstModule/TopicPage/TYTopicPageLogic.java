package com.ixsatro.mobile.video.FirstModule.TopicPage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.ListKnockoutTableEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.video.FirstModule.Common.TYBaseModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.TYTopicThemeUtils;
import com.ixsatro.mobile.video.FirstModule.TopicPage.config.ViewType;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.FeedTabClickInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.ITopicOperationADCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.InformalMatchUpdateInterfaces;
import com.ixsatro.mobile.video.FirstModule.TopicPage.listener.TYTopicPageFeedCallBack;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.GroupMatchData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.ImportantOpeData;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.InformalMatchUpdateBean;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.PlayerVideoChildPlayerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInfoMoreTabItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalMatchModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYInformalScrollMatchModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicGalleryModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicGroupingMatchModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHeadPicModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotPlayerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicHotTeamModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicImportantOpeModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicMultiPicSlideModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicNewsFeedModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicNewsFeedTabModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicOlympicMedalModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageActivityModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageBannerListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageCheerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageHotspotItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageHotspotModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageIntelligenceModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKeyEventsModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageKnockoutListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramListModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageMoreProgramModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPageTitleModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicPlayerVideoModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScoreRankModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicScorerModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaItemModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicSocialMediaModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicTimeShaftModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.model.TYTopicVerPictureModel;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPagePictureScrollCell;
import com.ixsatro.mobile.video.FirstModule.TopicPage.component.TYTopicPagePictureScrollVerCell;
import com.ixsatro.mobile.video.FirstModule.Recommend.model.TYRecBannerModel;
import com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeLogic;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYInfoMoreTabListModel;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYOperationModel;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.sportAd.SportAdUtils;
import com.ixsatro.mobile.video.utils.ShareUtils;
import com.ixsatro.mobile.common.utils.SSFile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Data of a topic page (专题页) tab. The page address (the menu's urlv2) answers the page's
 * settings (programme, background, skin, share, countdown) and its modules in "list"; each
 * module's "type" is its view type (see ViewType) and becomes one row of the page, with a title
 * row before it when the module has a title. Home-page module types found on a topic page are
 * read as the home page reads them. The page may end with a news feed whose tabs load from their
 * own addresses, and an informal-match module's scores are polled every pollInterval seconds.
 */
public class TYTopicPageLogic extends TYNewHomeLogic implements TYTopicPageFeedCallBack {

    /**
     * All page settings start empty and keep their last values when a later page leaves a key out.
     */
    public String programId = "";
    public String backImgUrl = "";
    /** End of the page's countdown, epoch ms, and its distance from the device clock. */
    public long cdTimestamp = 0;
    /**
     * When the page gives no cdTimestamp it is 0, and timeDiff is then minus the current time.
     */
    public long timeDiff = 0;
    /** Seconds between score polls of the informal matches; -1 when the page has none. */
    public int mPollInterval = -1;
    /** Ticks left before the next poll, counted down by the tap. */
    public int mUptateMatchTime = -1;
    public boolean hasUpdateInformalMatch = false;
    public boolean hasFeed = false;
    /**
     * Both clarities are set only from banner modules, clamped to 360–480.
     */
    public int defaultBigLiveClarity = 480;
    public int defaultBigPlayClarity = 480;
    /** Rows of the page at which banner ads may go. */
    public List<Integer> adPosList = new ArrayList<>();
    /** Rows of the feed tab that was loaded last. */
    public ArrayList<Map<String, Object>> allDataList = new ArrayList<>();
    /** The page's own rows (the tap empties dataList once it has shown them). */
    private final ArrayList<Map<String, Object>> pageRows = new ArrayList<>();
    public SportAdEntity operationEntity;

    public FeedTabClickInterfaces mFeedTabClickInterfaces;
    public InformalMatchUpdateInterfaces mInformalMatchUpdateInterfaces;

    private String pageUrl = "";
    private String pollUrl = "";
    private JSONObject themeObj;
    private ShareEntity shareEntity;
    private JSONArray lastModules;
    private String firstFeedUrl = "";
    /**
     * Read when the feed answers, so it holds the value of the latest getFeedData call.
     */
    private boolean feedFirst = true;
    private final RSNetUtils net = new RSNetUtils();
    private final TYTopicFeedPresenter feedPresenter = new TYTopicFeedPresenter();
    /**
     * The network and presenter callbacks are moved onto this main-thread handler before they
     * touch rows or listeners.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The presenter sends through this logic's network utils and answers through
     * getFeedDataSuccess and getFeedDataError below.
     */
    public TYTopicPageLogic(Context context) {
        super(context);
        feedPresenter.setRSNetUtils(net);
        feedPresenter.setListener(this);
    }

    /** The menu entry of the tab: its id, type and the page address (urlv2). */
    @Override
    public void setChannelInfo(JSONObject jo) {
        super.setChannelInfo(jo);
        if (jo != null) {
            // urlv2 wins and url is the fallback. {menu_id} takes channelId as
            // super.setChannelInfo left it, so the super call must come first.
            pageUrl = RSEngine.getString(jo, "urlv2").replace("{menu_id}", channelId);
            if (pageUrl.length() == 0) {
                pageUrl = RSEngine.getString(jo, "url").replace("{menu_id}", channelId);
            }
        }
    }

    /** The page address; it is one page, so a {pageNum} in it is page 1. */
    @Override
    public String getDataUrl(int isRef) {
        // isRef is ignored, so refresh and load-more ask for the same address.
        return pageUrl.replace("{pageNum}", "1");
    }

    /** The page is one request: its settings, then its modules. */
    @Override
    public void getNewHomeData(int isRef) {
        // A load-more (0) ends at once with no request, so the list stops after the first page.
        if (isRef == 0) {
            // The modules all come with the first page; there is no second one.
            onParseDataDone();
            return;
        }
        // On success mIsFirst is cleared and loading ends even for a null body. On failure the
        // exit runs before loading ends, and mIsFirst is kept.
        net.sendGet(getDataUrl(isRef), null, "getTopicPage", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String method, JSONObject jObj) {
                if (jObj != null) {
                    parsePage(jObj);
                }
                onParseDataDone();
                mIsFirst = 0;
            }

            @Override
            public void onFaild(String method, int errCode, String errStr) {
                exitPageWithOutMain(errCode);
                onParseDataDone();
            }
        });
    }

    private void parsePage(JSONObject jObj) {
        abTest = RSEngine.getString(jObj, "strategy");
        programId = RSEngine.getString(jObj, "programId");
        backImgUrl = RSEngine.getString(jObj, "backImgUrl");
        // The skin is applied before the modules are read, because prepare and several modules
        // take their colours from the shared theme.
        cdTimestamp = RSEngine.getLong(jObj, "cdTimestamp");
        timeDiff = cdTimestamp - System.currentTimeMillis();
        themeObj = RSEngine.getJObj(jObj, "skin");
        // A page with no skin returns early, so the shared theme keeps whatever an earlier page
        // set.
        handleThemeData();
        JSONObject share = RSEngine.getJObj(jObj, "shareInfo");
        if (share != null) {
            shareEntity = ShareUtils.buildShareEntity(JSON.parseObject(share.toString(), ShareInfoBean.class));
        }
        JSONArray modules = RSEngine.getJArr(jObj, "list");
        // moreCount is the number of modules, or 0 when "list" is absent.
        moreCount = modules == null ? 0 : modules.length();
        parseData(modules, true);
    }

    /** Applies the page's skin to the shared theme that the topic cells read. */
    public void handleThemeData() {
        if (themeObj == null) {
            return;
        }
        TYTopicThemeUtils theme = TYTopicThemeUtils.getInstance();
        // setDataInited comes last, since prepare checks it before it reads the title background.
        theme.setFrom(1);
        theme.setCdBgColor(RSEngine.getString(themeObj, "cdBgColor"));
        theme.setCdTextColor(RSEngine.getString(themeObj, "cdTextColor"));
        theme.setIndividuationTabBgColor(RSEngine.getString(themeObj, "individuationTabBgColor"));
        theme.setListShowTitle(RSEngine.getString(themeObj, "listShowTitle"));
        theme.setMainHeadColor(RSEngine.getString(themeObj, "mainHeadColor"));
        theme.setRaceCardColor(RSEngine.getString(themeObj, "raceCardColor"));
        theme.setRoutineTabBarThur(RSEngine.getString(themeObj, "routineTabBarThur"));
        theme.setRoutineTabBgOne(RSEngine.getString(themeObj, "routineTabBgOne"));
        theme.setRoutineTabBgTwo(RSEngine.getString(themeObj, "routineTabBgTwo"));
        theme.setSetTitleBgRgb(RSEngine.getString(themeObj, "setTitleBgRgb"));
        theme.setModuleTitleColor(RSEngine.getString(themeObj, "moduleTitleColor"));
        theme.setId(RSEngine.getInt(themeObj, "id"));
        theme.setDataInited(true);
    }

    public ShareEntity getShareInfo() {
        return shareEntity;
    }

    @Override
    public void updateData() {
        // This re-reads the modules of the last answer. A null answer only ends loading.
        parseData(lastModules, true);
        onParseDataDone();
    }

    /**
     * In this string resid serves as both bkid and resid, and abtest is the page's strategy value.
     * The callers pass 2011 for show strings and 3030 for click strings.
     */
    private String post(String act, String block, String resid) {
        return "&act=" + act + "&s2=&s3=&page=home&chid=" + channelId + "&block=" + block
                + "&bkid=" + resid + "&bty=3&aid=&resid=" + resid + "&origin=&abtest=" + abTest;
    }

    /**
     * The flag is stored inverted: reuse true writes "0" to not_reuse, and false writes "1".
     */
    private void addRow(int listType, Object model, boolean reuse) {
        Map<String, Object> map = new HashMap<>();
        map.put("list_type", listType);
        map.put("model", model);
        map.put("not_reuse", reuse ? "0" : "1");
        dataList.add(map);
    }

    /** The block's reporting strings and the skin's background, set on a module's model. */
    private <T extends TYBaseModel> T prepare(T model, String block, String resid) {
        // The block name is the s3 value, so block "ztmb7" gives "&block=ztmb7" and "&s3=ztmb7".
        model.blockStr = "&block=" + block;
        model.s23Str = "&s2=home&s4=ztmb&s3=" + block;
        model.showDataPostString = post("2011", block, resid);
        model.clickDataPostString = post("3030", block, resid);
        if (TYTopicThemeUtils.getInstance().isDataInited()) {
            model.settitlebgrgb = TYTopicThemeUtils.getInstance().getSetTitleBgRgb();
        }
        return model;
    }

    @Override
    public void parseData(JSONArray jarr, boolean toRemove) {
        lastModules = jarr;
        if (jarr == null) {
            return;
        }
        // Ad rows, the feed flag and the presenter reset on every parse. dataList and indexList
        // are not cleared, so the rows of this parse are appended.
        adPosList.clear();
        hasFeed = false;
        feedPresenter.reset();
        for (int i = 0; i < jarr.length(); i++) {
            JSONObject jObj = jarr.optJSONObject(i);
            if (jObj == null) {
                continue;
            }
            try {
                // indexList gets the row count after each topic module that added rows; a module
                // that added none records nothing.
                int before = dataList.size();
                if (!parseModule(jObj)) {
                    // A home-page module on the topic page (it records its own index).
                    super.parseData(new JSONArray().put(jObj), toRemove);
                } else if (dataList.size() > before) {
                    indexList.add(dataList.size());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Taken after every module, home-page ones included, so it holds all the page's rows.
        pageRows.clear();
        pageRows.addAll(dataList);
        if (hasFeed && !TextUtils.isEmpty(firstFeedUrl)) {
            // Posted rather than called, so the first tab's feed is requested from the main thread
            // after this parse has returned. With several feed modules, the last one's first tab
            // wins.
            mainHandler.post(() -> getFeedData(firstFeedUrl, true));
        }
    }

    /**
     * With no resShowTitle no title row is added. The title reports under the module's block plus
     * "_title" and is reusable.
     */
    private void addTitle(JSONObject jObj, String block) {
        String title = RSEngine.getString(jObj, "resShowTitle");
        if (TextUtils.isEmpty(title)) {
            return;
        }
        TYTopicPageTitleModel t = prepare(new TYTopicPageTitleModel(), block + "_title", RSEngine.getString(jObj, "resId"));
        t.setTitleInfo(RSEngine.getString(jObj, "resTitlePic"), title, 0,
                TYTopicThemeUtils.getInstance().getModuleTitleColor());
        t.parseModel(RSEngine.getJObj(jObj, "moreObject"));
        addRow(ViewType.TYPE_TITLE, t, true);
    }

    /** Reads one topic module into its row; false for a type that is not a topic module. */
    private boolean parseModule(JSONObject jObj) throws Exception {
        // "list" is read as an array for every type. The bracket types below read it again as an
        // object.
        int type = RSEngine.getInt(jObj, "type");
        String resid = RSEngine.getString(jObj, "resId");
        String block = "ztmb" + type;
        JSONArray list = RSEngine.getJArr(jObj, "list");
        switch (type) {
            case ViewType.TYPE_HEAD_CELL: {
                TYTopicHeadPicModel m = prepare(new TYTopicHeadPicModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                // A head module's countdown overrides the page-level cdTimestamp read earlier.
                cdTimestamp = m.cdTimestamp;
                timeDiff = cdTimestamp - System.currentTimeMillis();
                addRow(type, m, true);
                return true;
            }
            case ViewType.TYPE_TITLE: {
                addTitle(jObj, block);
                return true;
            }
            case ViewType.TYPE_HOT_MATCH: {
                // An empty list still returns true, so the module adds no rows and is not passed
                // to the home-page parser.
                if (list == null || list.length() == 0) return true;
                addTitle(jObj, block);
                Object m = handleHotMatchData(list, resid);
                if (m != null) addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_MORE_PROGRAM: {
                if (list == null || list.length() == 0) return true;
                addTitle(jObj, block);
                TYTopicPageMoreProgramListModel m = prepare(new TYTopicPageMoreProgramListModel(), block, resid);
                for (int j = 0; j < list.length(); j++) {
                    TYTopicPageMoreProgramModel p = prepare(new TYTopicPageMoreProgramModel(), block, resid);
                    p.channelId = channelId;
                    p.parseModel(list.getJSONObject(j));
                    m.list.add(p);
                }
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_GROUPING_MATCH: {
                if (list == null || list.length() == 0) return true;
                addTitle(jObj, block);
                TYTopicGroupingMatchModel m = prepare(new TYTopicGroupingMatchModel(), block, resid);
                int status = RSEngine.getInt(jObj, "groupMatchStatus");
                List<GroupMatchData> groups = new ArrayList<>();
                for (int j = 0; j < list.length(); j++) {
                    m.parseModel(list.getJSONObject(j), groups, status, channelId);
                }
                m.setChannelId(channelId);
                m.setGroupMatchStatus(status);
                m.setGroupMatchDataList(groups);
                // The grouping model keeps the theme's tab colour as it stood at parse time.
                m.individutabgcolor = TYTopicThemeUtils.getInstance().getIndividuationTabBgColor();
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_HOT_PLAYER: {
                addTitle(jObj, block);
                TYTopicHotPlayerModel m = prepare(new TYTopicHotPlayerModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                if (!m.getDataList().isEmpty()) addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_HOT_TEAM: {
                addTitle(jObj, block);
                TYTopicHotTeamModel m = prepare(new TYTopicHotTeamModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                if (!m.getDataList().isEmpty()) addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_TIME_SHAFT: {
                addTitle(jObj, block);
                TYTopicTimeShaftModel m = prepare(new TYTopicTimeShaftModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                if (!m.getDataList().isEmpty()) addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_VER_PIC: {
                addTitle(jObj, block);
                TYTopicVerPictureModel m = prepare(new TYTopicVerPictureModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                if (!m.getDataList().isEmpty()) addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_PLAYER_AND_VIDEO: {
                if (list == null || list.length() == 0) return true;
                addTitle(jObj, block);
                TYTopicPlayerVideoModel m = prepare(new TYTopicPlayerVideoModel(), block, resid);
                m.channelId = channelId;
                for (int j = 0; j < list.length(); j++) {
                    JSONObject item = list.getJSONObject(j);
                    PlayerVideoChildPlayerModel p = new PlayerVideoChildPlayerModel();
                    p.setChannelId(channelId);
                    p.setPlayerName(RSEngine.getString(item, "playerName"));
                    p.setPlayerIconUrl(RSEngine.getString(item, "playerIcon"));
                    // The first player starts selected.
                    p.setSelected(j == 0);
                    p.parseModelJSONArray(RSEngine.getJArr(item, "list"), p);
                    m.list.add(p);
                }
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_OPERATION:
            case ViewType.TYPE_COMMON_OPERATION: {
                // An operation row; the tap fills the 99709 rows with the operation ads.
                TYOperationModel m = prepare(new TYOperationModel(), block, resid);
                m.parseModel(jObj);
                addRow(type, m, true);
                return true;
            }
            case ViewType.TYPE_BANNER:
            case ViewType.TYPE_BIG_BANNER: {
                if (list == null || list.length() == 0) return true;
                // Banners report under the fixed block "banner", not "ztmb" plus the type.
                TYTopicPageBannerListModel m = prepare(new TYTopicPageBannerListModel(), "banner", resid);
                int clarity = RSEngine.getInt(jObj, "defaultClarity");
                // The clarity is clamped to 360–480: 240 becomes 360, 720 becomes 480, and 400
                // stays. Zero or a missing value keeps the previous one.
                if (clarity > 0) defaultBigLiveClarity = clarity < 360 ? 360 : Math.min(clarity, 480);
                int playClarity = RSEngine.getInt(jObj, "defaultPlayClarity");
                if (playClarity > 0) defaultBigPlayClarity = playClarity < 360 ? 360 : Math.min(playClarity, 480);
                // At most 8 banner items are kept; rseat is their 1-based position.
                for (int j = 0; j < list.length() && j < 8; j++) {
                    TYRecBannerModel b = new TYRecBannerModel();
                    b.s23Str = "&s4=ztmb&chid=" + channelId;
                    b.parseModel(list.getJSONObject(j));
                    b.channelId = channelId;
                    b.showDataPostString = post("2011", "banner", resid) + "&rseat=" + (j + 1) + "&cont=" + b.contId;
                    b.clickDataPostString = post("3030", "banner", resid) + "&rseat=" + (j + 1) + "&cont=" + b.contId;
                    Map<String, Object> item = new HashMap<>();
                    item.put("identifier", "banner_item");
                    item.put("mod", b);
                    m.bannerLis.add(item);
                }
                // Recorded before addRow, so the entry is the banner row's own index in dataList.
                adPosList.add(dataList.size());
                addRow(type, m, true);
                return true;
            }
            case ViewType.TYPE_INTELLIGENCE: {
                TYTopicPageIntelligenceModel m = prepare(new TYTopicPageIntelligenceModel(), block, resid);
                m.parseModel(jObj);
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_HOT_SPORT: {
                if (list == null || list.length() == 0) return true;
                TYTopicPageHotspotModel m = prepare(new TYTopicPageHotspotModel(), block, resid);
                for (int j = 0; j < list.length(); j++) {
                    TYTopicPageHotspotItemModel h = prepare(new TYTopicPageHotspotItemModel(), block, resid);
                    h.parseModel(list.getJSONObject(j));
                    m.list.add(h);
                }
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_NEWS_FEED: {
                if (list == null || list.length() == 0) return true;
                TYTopicNewsFeedModel m = prepare(new TYTopicNewsFeedModel(), "feed", resid);
                m.setChannelId(channelId);
                m.routinetabg1 = TYTopicThemeUtils.getInstance().getRoutineTabBgOne();
                m.routinetabg2 = TYTopicThemeUtils.getInstance().getRoutineTabBgTwo();
                List<TYTopicNewsFeedTabModel> tabs = new ArrayList<>();
                for (int j = 0; j < list.length(); j++) {
                    JSONObject item = list.getJSONObject(j);
                    TYTopicNewsFeedTabModel tab = new TYTopicNewsFeedTabModel();
                    tab.setTitle(RSEngine.getString(item, "title"));
                    tab.setUrl(RSEngine.getString(item, "url"));
                    tab.setSelected(j == 0);
                    tabs.add(tab);
                }
                m.setDataList(tabs);
                addRow(type, m, false);
                hasFeed = true;
                // The list was checked non-empty above, so tab 0 exists.
                firstFeedUrl = tabs.get(0).getUrl();
                return true;
            }
            case ViewType.TYPE_KEY_EVENTS: {
                TYTopicPageKeyEventsModel m = prepare(new TYTopicPageKeyEventsModel(), "vital", resid);
                m.channelId = channelId;
                m.parseModel(jObj);
                // The highlight is fetched only when the event file is non-empty and differs from
                // the one stored in SSApplication. That stored value outlives the page, so a
                // revisit with the same file does not download again.
                if (!TextUtils.isEmpty(m.aniFile) && !m.aniFile.equals(SSApplication.keyEventAniFile_topic)) {
                    // A new event: its highlight plays once before the video.
                    SSApplication.needPlayKeyEventLot_topic = true;
                    SSApplication.keyEventAniFile_topic = m.aniFile;
                    SSFile.createNewFolder(SportAdConfig.PathConfig.SPECIAL_TOPIC_SPECIAL_POINT);
                    downloadLotAnim(m.aniFile, SportAdConfig.PathConfig.SPECIAL_TOPIC_SPECIAL_POINT,
                            SportAdConfig.PathConfig.SPECIAL_TOPIC_SPECIAL_POINT_LOTTIE_NAME);
                }
                // The title follows the download step, yet the title row still comes before the
                // events row.
                addTitle(jObj, "vital");
                addRow(type, m, true);
                return true;
            }
            case ViewType.TYPE_KEY_ACTIVITY: {
                TYTopicPageActivityModel m = prepare(new TYTopicPageActivityModel(), block, resid);
                m.parseModel(jObj);
                addRow(type, m, true);
                return true;
            }
            case ViewType.TYPE_KEY_CHEER: {
                TYTopicPageCheerModel m = prepare(new TYTopicPageCheerModel(), block, resid);
                m.parseModel(jObj);
                addRow(type, m, true);
                return true;
            }
            case ViewType.TYPE_KEY_SOCIAL_MEDIA: {
                if (list == null || list.length() == 0) return true;
                // Social media reports under the fixed block "gallery".
                addTitle(jObj, "gallery");
                TYTopicSocialMediaModel m = prepare(new TYTopicSocialMediaModel(), "gallery", resid);
                JSONObject jumpInfo = RSEngine.getJObj(RSEngine.getJObj(jObj, "moreObject"), "jumpInfo");
                if (jumpInfo != null) {
                    m.jumpMoreUri = RSEngine.getString(jumpInfo, "ixsatroAndroidUri");
                }
                m.isAuto = RSEngine.getString(jObj, "isAuto");
                for (int j = 0; j < list.length(); j++) {
                    TYTopicSocialMediaItemModel s = new TYTopicSocialMediaItemModel();
                    s.s23Str = "&s2=home&s4=ztmb&s3=gallery";
                    s.parseModel(list.getJSONObject(j));
                    s.blockStr = "&block=gallery";
                    s.showDataPostString = post("2011", "gallery", resid) + "&cont=" + s.articleId + "&rseat=" + (j + 1);
                    s.clickDataPostString = post("3030", "gallery", resid) + "&cont=" + s.articleId + "&rseat=" + (j + 1);
                    m.list.add(s);
                }
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_IMPORTANT_PIC_OPERATION: {
                if (list == null || list.length() == 0) return true;
                TYTopicImportantOpeModel m = prepare(new TYTopicImportantOpeModel(), block, resid);
                m.setChannelId(channelId);
                m.setTopBgPic(RSEngine.getString(jObj, "topBgPic"));
                List<ImportantOpeData> items = new ArrayList<>();
                int width = RSEngine.getInt(jObj, "width");
                for (int j = 0; j < list.length(); j++) {
                    JSONObject item = list.getJSONObject(j);
                    ImportantOpeData d = new ImportantOpeData();
                    d.setChannelId(channelId);
                    // A positive width from the server is scaled to the screen; otherwise the item
                    // keeps its default width.
                    if (width > 0) d.setItemWidth(RSScreenUtils.SCREEN_VALUE(width));
                    JSONObject special = RSEngine.getJObj(item, "specialBaseInfo");
                    if (special != null) d.setTitle(RSEngine.getString(special, "title"));
                    JSONObject pic = RSEngine.getJObj(item, "picInfo");
                    if (pic != null) {
                        d.setImgUrl(RSEngine.getString(pic, "recommendPicOrigin"));
                        d.setPicWidth(RSEngine.getInt(pic, "picWidth"));
                        d.setPicHeight(RSEngine.getInt(pic, "picHeight"));
                        d.setBgColor(RSEngine.getString(pic, "bgColor"));
                    }
                    JSONObject jump = RSEngine.getJObj(item, "jumpInfo");
                    if (jump != null) d.setJumpUrl(RSEngine.getString(jump, "ixsatroAndroidUri"));
                    d.setSelected(j == 0);
                    items.add(d);
                }
                m.setDataList(items);
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_SCORE_RANK: {
                addTitle(jObj, block);
                TYTopicScoreRankModel m = prepare(new TYTopicScoreRankModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_KNOCKOUT_LIST:
            case ViewType.TYPE_VERSUS_LIST: {
                // For these types "list" holds one bracket object, not an array. Without it no
                // rows are added.
                JSONObject bracket = RSEngine.getJObj(jObj, "list");
                if (bracket == null) return true;
                addTitle(jObj, block);
                TYTopicPageKnockoutListModel m = prepare(new TYTopicPageKnockoutListModel(), block, resid);
                // Malformed bracket JSON throws here and is caught in parseData, dropping the
                // module.
                m.listKnockoutTable = new Gson().fromJson(bracket.toString(), ListKnockoutTableEntity.ListKnockoutEntity.class);
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_SCORER:
            case ViewType.TYPE_MORE_TAB_SCORER: {
                addTitle(jObj, block);
                TYTopicScorerModel m = prepare(new TYTopicScorerModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_OLYMPIC_MEDAL: {
                addTitle(jObj, block);
                TYTopicOlympicMedalModel m = prepare(new TYTopicOlympicMedalModel(), block, resid);
                m.setChannelId(channelId);
                m.parseModel(jObj);
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_INFORMAL_MATCH: {
                if (list == null || list.length() == 0) return true;
                addTitle(jObj, block);
                TYInformalScrollMatchModel m = prepare(new TYInformalScrollMatchModel(), block, resid);
                m.headImgUrl = RSEngine.getString(jObj, "headImgUrl");
                JSONObject headJump = RSEngine.getJObj(RSEngine.getJObj(jObj, "headJumpObject"), "jumpInfo");
                m.headImgJumpUri = headJump == null ? "" : RSEngine.getString(headJump, "ixsatroAndroidUri");
                m.showTagDataPostString = post("2011", block + "_head", resid);
                for (int j = 0; j < list.length(); j++) {
                    TYInformalMatchModel match = new TYInformalMatchModel();
                    match.channelId = channelId;
                    match.parseModel(list.getJSONObject(j));
                    // If several matches are marked default, the last one sets the position.
                    if (match.isDefault == 1) {
                        m.isDefaultPosition = j;
                    }
                    m.list.add(match);
                }
                pollUrl = RSEngine.getString(jObj, "pollUrl");
                int interval = RSEngine.getInt(jObj, "pollInterval");
                // Polling needs both a pollUrl and a positive interval; a pollInterval of 30
                // counts down from 30, and otherwise both fields are -1. Each informal module
                // resets the poll state, so the last one on the page wins.
                mPollInterval = TextUtils.isEmpty(pollUrl) || interval <= 0 ? -1 : interval;
                mUptateMatchTime = mPollInterval;
                hasUpdateInformalMatch = false;
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_INFO_NO_HEADER:
            case ViewType.TYPE_INFO_HAS_HEADER: {
                if (list == null || list.length() == 0) return true;
                addTitle(jObj, block);
                TYInfoMoreTabListModel m = prepare(new TYInfoMoreTabListModel(), block, resid);
                m.channelId = channelId;
                m.showContentNum = RSEngine.getInt(jObj, "showContentNum");
                m.showTagDataPostString = post("2011", block + "_tab", resid);
                for (int j = 0; j < list.length(); j++) {
                    TYInfoMoreTabItemModel tab = new TYInfoMoreTabItemModel();
                    tab.parseModel(list.getJSONObject(j));
                    m.list.add(tab);
                }
                addRow(type, m, false);
                return true;
            }
            case ViewType.TYPE_MULTI_PIC_SLIDE: {
                TYTopicMultiPicSlideModel m = prepare(new TYTopicMultiPicSlideModel(), block, resid);
                m.channelId = channelId;
                m.parseModel(jObj, m.s23Str);
                if (m.list.isEmpty()) return true;
                // The title is added only once the parsed list has pictures.
                addTitle(jObj, block);
                // Picture type 1: the horizontal carousel, 2: the vertical one.
                int listType = "1".equals(m.picType) ? TYTopicPagePictureScrollCell.viewType
                        : "2".equals(m.picType) ? TYTopicPagePictureScrollVerCell.viewType : type;
                addRow(listType, m, false);
                return true;
            }
            case ViewType.TYPE_GALLERY: {
                TYTopicGalleryModel m = prepare(new TYTopicGalleryModel(), block, resid);
                m.channelId = channelId;
                // An empty gallery adds neither a row nor a title.
                m.parseModel(jObj, "");
                if (!m.list.isEmpty()) addRow(type, m, false);
                return true;
            }
            // False hands the module to the home-page parser.
            default:
                return false;
        }
    }

    /** The rows of the more-tab scorer list when a tab is chosen. */
    public TYTopicScorerModel handleMoreTabScorerData(JSONArray array) {
        // The scorer data of a chosen tab reports with an empty resid.
        TYTopicScorerModel m = prepare(new TYTopicScorerModel(), "ztmb" + ViewType.TYPE_MORE_TAB_SCORER, "");
        m.setChannelId(channelId);
        m.parseModel(array);
        return m;
    }

    /** Loads the feed of a news-feed tab; its rows reach the tap through onClickFeedTabGetDataDone. */
    public void getFeedData(String url, boolean isFirst) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The flag is set before the request. A second tab tap before the first answer arrives
        // makes that answer be read as the second tab's.
        feedFirst = isFirst;
        JSONArray urls = new JSONArray();
        urls.put(url);
        feedPresenter.setPageUrl(urls);
        feedPresenter.request();
    }

    /**
     * The feed's answer comes on the network thread; its rows are made and shown on the main one.
     * The first tab's rows follow the page's rows; another tab's rows take the place of the last
     * tab's, so the page's rows and the new ones are given to the table whole.
     */
    @Override
    public void getFeedDataSuccess(JSONObject jsonObject) {
        // The presenter may answer off the main thread. Re-posting keeps every dataList change on
        // the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(() -> getFeedDataSuccess(jsonObject));
            return;
        }
        allDataList.clear();
        // dataList still holds page rows the tap has not shown. They are set aside so
        // super.parseData fills an empty list with feed rows only, then restored.
        ArrayList<Map<String, Object>> saved = new ArrayList<>(dataList);
        dataList.clear();
        super.parseData(RSEngine.getJArr(jsonObject, "list"), true);
        // The first tab gets only its feed rows, which follow the page rows already shown. Another
        // tab gets the page rows plus its own, flagged to replace the whole table.
        if (!feedFirst) {
            allDataList.addAll(pageRows);
        }
        allDataList.addAll(dataList);
        dataList.clear();
        dataList.addAll(saved);
        if (mFeedTabClickInterfaces != null) {
            mFeedTabClickInterfaces.onClickFeedTabGetDataDone(allDataList, !feedFirst);
        }
    }

    @Override
    public void getFeedDataError() {
        // An error hands the tap an empty list with the replace flag off.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(this::getFeedDataError);
            return;
        }
        allDataList.clear();
        if (mFeedTabClickInterfaces != null) {
            mFeedTabClickInterfaces.onClickFeedTabGetDataDone(allDataList, false);
        }
    }

    /** Polls the scores of the informal matches; the answer goes to informalMatchDataGetDone. */
    public void getChinaMatchScoreData() {
        if (TextUtils.isEmpty(pollUrl)) {
            return;
        }
        net.sendGet(pollUrl, null, "getInformalMatchScore", new RSNetUtils.RSNetDelegate() {
            @Override
            public void onSucc(String method, JSONObject jObj) {
                Map<String, InformalMatchUpdateBean> games = new HashMap<>();
                JSONArray list = RSEngine.getJArr(jObj, "list");
                // A missing list gives an empty map. Scores are keyed by matchId, so for a
                // duplicate id the last entry wins.
                for (int i = 0; list != null && i < list.length(); i++) {
                    JSONObject o = list.optJSONObject(i);
                    if (o == null) continue;
                    InformalMatchUpdateBean bean = new InformalMatchUpdateBean();
                    bean.pScore1 = RSEngine.getString(o, "pScore1");
                    bean.pScore2 = RSEngine.getString(o, "pScore2");
                    bean.result1 = RSEngine.getInt(o, "result1");
                    bean.result2 = RSEngine.getInt(o, "result2");
                    bean.statusId = RSEngine.getInt(o, "statusId");
                    bean.statusDesc = RSEngine.getString(o, "statusDesc");
                    bean.isHighlight = RSEngine.getString(o, "isHighlight");
                    games.put(RSEngine.getString(o, "matchId"), bean);
                }
                // The map is built on the callback thread and delivered on the main thread.
                mainHandler.post(() -> {
                    if (mInformalMatchUpdateInterfaces != null) {
                        mInformalMatchUpdateInterfaces.informalMatchDataGetDone(games);
                    }
                });
            }

            @Override
            public void onFaild(String method, int errCode, String errStr) {
                // hasUpdateInformalMatch stays set: the tap stops polling until the next refresh.
            }
        });
    }

    /** Requests the operation ads of the page's operation rows. */
    public void getOperationADData(final ITopicOperationADCallBack callBack) {
        // The answer is kept in operationEntity so operation rows built later can still use it.
        SportAdUtils.reqSportAd(SportAdUtils.generateParams("databanner6", channelId, "0", "0"),
                new SportAdUtils.ADCallBack<SportAdEntity>() {
                    @Override
                    public void onGetADSuccess(SportAdEntity entity) {
                        operationEntity = entity;
                        if (callBack != null) {
                            callBack.onReqOperationADSuccess(entity);
                        }
                    }

                    @Override
                    public void onGetADFailure(String msg) {
                        if (callBack != null) {
                            callBack.onReqOperationADFailed();
                        }
                    }
                });
    }
}
