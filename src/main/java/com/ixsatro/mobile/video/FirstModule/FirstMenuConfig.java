/*
 * Builds the home screen's top tab list from server menu data and keeps it in one process-wide
 * instance. Either parseData(List) or parseData(JSONArray) clears the previous state, filters
 * entries by allowed type, review mode and channel, picks a tab class name per type, and fills
 * nameArr, mMenuIdList and dataArr together. The JSONArray path then calls parseData(JSONObject)
 * to insert extra tabs at configured positions. Both paths finish with handleDefInd, which settles
 * defInd and defMenuId. The same instance also holds the super-ad state, which
 * isShowSuperAd(String) checks against defMenuId.
 */
package com.ixsatro.mobile.video.FirstModule;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.common.entity.HomeTabMenuEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.FirstModule.entity.MenuHeaderEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.config.MenuConfig;
import com.ixsatro.mobile.video.sportAd.SportAdEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;
import com.ixsatro.mobile.video.utils.ExamineUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FirstMenuConfig {
    /**
     * Created on the first shared() call and returned to every later caller.
     */
    private static FirstMenuConfig instance;
    /**
     * Header data for each added tab, in display order; the parse code adds to it at the same
     * position as dataArr.
     */
    public ArrayList<MenuHeaderEntity> nameArr = new ArrayList<>();
    /**
     * Per-tab maps with an "identifier" key holding the tab class name and a "data" key holding
     * the tab's JSON config, at the same index as the matching nameArr entry.
     */
    public ArrayList<Map<String,Object>> dataArr = new ArrayList<>();
    /**
     * Set from the "redMarkUrl" field of a type 5 item in parseData(JSONArray); clear() does not
     * reset it.
     */
    public String redUrl = "";
    /**
     * Menu id of the default tab, filled by handleDefInd and reset to "" by clear();
     * isShowSuperAd(String) compares against it.
     */
    public String defMenuId;
    public String mRcMenuId = "";
    /**
     * Index of the default tab in nameArr, or -1 when none has been chosen yet.
     */
    public int defInd = -1;
    public int hideMenuNum = 0;//隐藏的个数
    public int followIndex = 0;
    public int newsIndex = -1;
    /**
     * Raw list of tab ids; the parse loops add menu ids, while parseData(JSONObject) adds the
     * extra tabs' type values instead.
     */
    public LinkedList mMenuIdList = new LinkedList();
    private boolean isShowSuperAd;
    private boolean isAdSound;//是否声音
    private SportAdEntity.RetDataBean.AdmBean.Ext superAd;
    /**
     * Dropped together with superAd when setShowSuperAd(false) is called.
     */
    public Bitmap superAdBitmap;

    private FirstMenuConfig() {
    }

    public static FirstMenuConfig shared() {
        if (instance == null)
            instance = new FirstMenuConfig();
        return instance;
    }

    /**
     * Empties the three tab lists and resets defInd, newsIndex and defMenuId, so each parse
     * replaces the tabs instead of appending; hideMenuNum, redUrl, followIndex and the ad fields
     * keep their values.
     */
    public void clear() {
        mMenuIdList.clear();
        nameArr.clear();
        dataArr.clear();
        defInd = -1;
        newsIndex = -1;
        defMenuId = "";
    }


    public boolean homeSpecialPageSwitch() {
        // Reads a boolean preference; when true, parseData(List) rewrites the second-to-last entry
        // as a type 12 tab.
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_HOME_SPECIAL_PAGE);
    }

    /**
     * 福彩开关
     *
     * @return
     */
    public boolean homeLuckPageSwitch() {
        // When true, parseData(List) rewrites the last entry as a type 14 tab, provided the list
        // has more than one entry.
        return SSPreference.getInstance().getBoolean(SSPreference.PrefID.DEV_HOME_LUCK_PAGE);
    }

    /**
     * 菜单地址
     */
    private String mMenuUrl = "";

    //非空时才覆盖菜单地址
    public void setMenuUrl(String url) {
        // Empty or null input is ignored, so an earlier address stays in place.
        if (!TextUtils.isEmpty(url))
            mMenuUrl = url;
    }

    /**
     * 获取菜单地址
     *
     * @return
     */
    public String getMenuUrl() {
        return mMenuUrl;
    }

    /*
     * 解析首页菜单实体列表
     * */
    public void parseData(List<HomeTabMenuEntity> tabMenuEntityList) {
        // Rebuilds the tabs from entity objects. A null or empty list leaves the previous state
        // untouched, because clear() runs only inside the check. Any exception is caught at the
        // end, so a failure mid-loop keeps the tabs parsed so far and skips handleDefInd.
        Logcat.d("yzjlog", "FirstMenuConfig parseData");
        String menuName;
        try {
            if (tabMenuEntityList != null && !CommonUtils.isListEmpty(tabMenuEntityList)) {
                hideMenuNum = 0;//标识隐藏的个数 走到分支逻辑里边置0
                clear();
                for (int i = 0; i < tabMenuEntityList.size(); i++) {
                    HomeTabMenuEntity menuEntity = tabMenuEntityList.get(i);
//修改福彩
                    if (homeLuckPageSwitch()) {
                        menuName = menuEntity.getMenuName();
                        // These setters change the entity objects inside the caller's list; for a
                        // list of size 3, only index 2 is rewritten.
                        if (tabMenuEntityList.size() > 1 && i == tabMenuEntityList.size() - 1){
                            menuEntity.setMenuName("福彩");
                            menuEntity.setMenuId("880457831");
                            menuEntity.setType(14);
                            menuEntity.setJumpType("2");
                            menuEntity.setUrlv2("https://m.ixsatro.iqiyi.com/json/specialProgram_new/new/special_p_880457831_{pageNum}.json");
                        }

                    }
// 修改特殊专题
                    if (homeSpecialPageSwitch()) {
                        menuName = menuEntity.getMenuName();
                        // For a list of size 3, only index 1 is rewritten; lists of one or two
                        // entries are left alone.
                        if (tabMenuEntityList.size() > 2 && i == tabMenuEntityList.size() - 2) {
                            menuEntity.setMenuName("特殊专题");
                            menuEntity.setMenuId("880457831");
                            menuEntity.setType(12);
                            menuEntity.setJumpType("2");
                            menuEntity.setUrlv2("https://m.ixsatro.iqiyi.com/json/specialProgram_new/new/special_p_880457831_{pageNum}.json");
                        }

                    }


                    if (menuEntity == null) continue;
                    JSONObject mJDataObj = null;
                    // The entity is serialized with Gson and reparsed, so the tab's data is a
                    // JSONObject keyed by the entity's field names. If that fails, an empty object
                    // is used and the tab is still built.
                    try {
                        Gson gson = new Gson();
                        String s = gson.toJson(menuEntity);
                        mJDataObj = new JSONObject(s);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mJDataObj = new JSONObject();
                    }
                    int type = menuEntity.getType();
                    // Types not listed in MenuConfig are skipped; see isValidMenu.
                    if (!isValidMenu(type)) {
                        if (defInd == 0) hideMenuNum++;
                        continue;
                    }
                    //应用宝渠道隐藏福彩(14)菜单
                    if (type == 14) {
                        if (isYYBChannel()) {
                            if (defInd == 0) hideMenuNum++;
                            continue;
                        }
                    }

                    //审核模式下是否展示
                    String showVirtual = menuEntity.getReviewShow();
                    //当前是否在审核模式
                    boolean isExamine = ExamineUtils.isAuditing();
                    // Tabs whose reviewShow is "0" are dropped only while the app is in review
                    // mode; any other value, including null, keeps them.
                    if ("0".equals(showVirtual) && isExamine) {
                        if (defInd == 0) hideMenuNum++;
                        continue;
                    }

                    menuName = menuEntity.getMenuName();
                    String name2 = menuEntity.getMenuName2();
                    String menuId = menuEntity.getMenuId();

                    String lightIcon = menuEntity.getLightIcon();
                    String darkIcon =  menuEntity.getDarkIcon();

                    String selectIcon = menuEntity.getSelectedIcon();

                    String uiColor = menuEntity.getBackColour();

                    String bgIcon = menuEntity.getBgIcon();

                    String jumpType = menuEntity.getJumpType();
                    String url = menuEntity.getUrl();
                    String urlv2 = menuEntity.getUrlv2();

                    Logcat.d("yzjlog", "FirstMenuConfig parseData menuName=" + menuName + " menuId=" + menuId);

                    int isDefault = menuEntity.getIsDefault();
                    // Only the first entry with isDefault 1 sets defInd here. handleDefInd later
                    // recomputes it as the position of the first added tab carrying that flag, so
                    // this value remains only when no added tab has it.
                    if (isDefault == 1 && defInd < 0) {
                        //减去 隐藏的个数计算 默认位置
                        if (hideMenuNum > 0 && i >= hideMenuNum)
                            defInd = i - hideMenuNum;
                        else
                            defInd = i;
                    }

                    MenuHeaderEntity info = new MenuHeaderEntity();
                    // Tab class name used when no type-specific branch below replaces it.
                    String identifier = "com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap";
                    if (type == 9) {
                        identifier = "com.ixsatro.mobile.video.FirstModule.Exclusive.TYExclusiveTap";
                    }
                    if (type == 10) {
                        identifier = "com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap";
                        // Type 10 data gets isDynamic defaulting to "1" when it is absent or
                        // empty, plus AIUrl, staticUrl and menuId copied from the entity.
                        mJDataObj.put("isDynamic", "".equals(RSEngine.getString(mJDataObj, "isDynamic")) ? "1" : RSEngine.getString(mJDataObj, "isDynamic"));
                        mJDataObj.put("AIUrl", menuEntity.getAiUrl());
                        mJDataObj.put("staticUrl", menuEntity.getUrl());
                        mJDataObj.put("menuId", menuId);
                    }
                    if (type == 12) {
                        // Type 12 picks the topic page when jumpType is "2" and urlv2 is set,
                        // otherwise the other tab when url is set. With neither, identifier
                        // becomes "" and the entry is dropped below; for example, jumpType "1"
                        // with an empty url gives "".
                        if ("2".equals(jumpType) && !TextUtils.isEmpty(urlv2))
                            identifier = "com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap";
                        else if (!TextUtils.isEmpty(url))
                            identifier = "com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab";
                        else
                            identifier = "";
                    }
                    if (type == 13) {//裁判员
                        identifier = "com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab";
                    }
                    if (type == 14) {//福彩
                        identifier = "com.ixsatro.mobile.video.FirstModule.LuckyLottery.TYLuckyLotteryTap";
                    }
                    if (type == 15) {//第二届最佳射门
                        identifier = "com.ixsatro.mobile.video.FirstModule.SecondBestGoal.TYSecondBestGoalTap";
                    }
                    //资讯
                    if (type == 23) {
                        identifier = "com.ixsatro.mobile.video.FirstModule.Information.TYInformationTap";
                    }
                    //视频短视频
                    if (type == 24) {
                        identifier = "com.ixsatro.mobile.video.FirstModule.video.TYVideoTap";
                    }
                    //网络剧
                    if (type == 26) {
                        identifier = "com.ixsatro.mobile.video.FirstModule.video.TYWebisodeTap";
                    }

                    info.isDefault = isDefault;
                    info.name = menuName;
                    info.menuName2 = name2;
                    info.menu_id = menuId;
                    info.menu_type = type + "";
                    info.jumpType = jumpType;
                    info.matchGuideUri = menuEntity.getMatchGuideUri();
                    info.dataGuideUri = menuEntity.getDataGuideUri();

                    // Icon and colour fields are copied only when non-empty, so empty values leave
                    // each field as MenuHeaderEntity initializes it; lightIcon also fills icon.
                    if (!TextUtils.isEmpty(lightIcon)) {
                        info.lightIcon = lightIcon;
                        info.icon = lightIcon;
                    }

                    if (!TextUtils.isEmpty(darkIcon))
                        info.darkIcon = darkIcon;
                    if (!TextUtils.isEmpty(selectIcon))
                        info.selectedIcon = selectIcon;
                    if (!TextUtils.isEmpty(uiColor)) {
                        info.backColour = uiColor;
                    }

                    if (!TextUtils.isEmpty(bgIcon)) {//背景图
                        info.bgIcon = bgIcon;
                    }


                    // Only entries with a class name are added, and the three lists grow together,
                    // so one index refers to the same tab in each.
                    if (!TextUtils.isEmpty(identifier)) {
                        nameArr.add(info);
                        mMenuIdList.add(menuId);
                        Map<String, Object> dic = new HashMap<>();
                        dic.put("identifier", identifier);
                        dic.put("data", mJDataObj);
                        //入菜单缓存列表
                        dataArr.add(dic);
                    }
                }
                //处理默认位置
                handleDefInd();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the first nameArr entry whose isDefault is 1 as the default tab, storing its index and
     * menu id. When none matches, defInd and defMenuId keep their earlier values. For example,
     * flags 0,0,1,1 give defInd 2.
     */
    public void handleDefInd() {
        //修正默认位置
        if(CommonUtils.isListNotEmpty(nameArr)){
            for(int i = 0; i<nameArr.size(); i++){
                MenuHeaderEntity menuHeaderEntity = nameArr.get(i);
                if(menuHeaderEntity!=null && menuHeaderEntity.isDefault==1){
                    defInd = i;
                    defMenuId = menuHeaderEntity.menu_id;
                    break;
                }
            }
        }
    }

    /**
     * 原解析菜单数据的操作
     *
     * @param ja 菜单数据
     */

    public void parseData(JSONArray ja) {
        // A null array returns before clear(), so the previous tabs remain.
        if (ja == null) return;
        try {
            String menuName;
            hideMenuNum = 0;//标识隐藏的个数 走到分支逻辑里边置0
            clear();
            for (int i = 0; i < ja.length(); i++) {
                JSONObject obj = ja.getJSONObject(i);
                if (obj == null) continue;
                int type = RSEngine.getInt(obj, "type");
                // Each entry of a type 6 item's "menus" array is filtered and mapped to one tab,
                // much as in the entity path. Top-level types other than 5 and 6 are ignored.
                if (type == 6) {
                    JSONArray arr = RSEngine.getJArr(obj, "menus");
                    if (arr != null && arr.length() > 0) {

                        for (int j = 0; j < arr.length(); j++) {
                            JSONObject innerObj = arr.getJSONObject(j);
                            type = RSEngine.getInt(innerObj, "type");
                            String jumpType = RSEngine.getString(innerObj, "jumpType");
                            String url = RSEngine.getString(innerObj, "url");
                            if (!isValidMenu(type)) {
                                if (defInd == 0) hideMenuNum++;
                                continue;
                            }
                            //  审核模式下是否展示
                            String showVirtual = RSEngine.getString(innerObj, "reviewShow");
                            //  当前是否在审核模式
                            boolean isExamine = ExamineUtils.isAuditing();
                            if ("0".equals(showVirtual) && isExamine) {
                                if (defInd == 0) hideMenuNum++;
                                continue;
                            }


                            menuName = RSEngine.getString(innerObj, "menuName");
                            String menuId = RSEngine.getString(innerObj, "menuId");
                            String urlv2 = RSEngine.getString(innerObj, "urlv2");
                            int isDefault = RSEngine.getInt(innerObj, "isDefault");
                            // Here the position comes from the inner index j, not the outer item
                            // index; handleDefInd recomputes it at the end.
                            if (isDefault == 1 && defInd < 0) {
                                //减去 隐藏的个数计算 默认位置
                                if (hideMenuNum > 0 && j >= hideMenuNum)
                                    defInd = j - hideMenuNum;
                                else
                                    defInd = j;
                            }

                            MenuHeaderEntity info = new MenuHeaderEntity();
                            String identifier = "com.ixsatro.mobile.video.FirstModule.Hot.TYHotTap";
                            // In this path type 9 maps to the new-home tab. Its data receives
                            // AIUrl, staticUrl and isDynamic, taken from the "AIUrl2",
                            // "staticUrl2" and "isDynamic2" fields, with built-in values used when
                            // those are empty.
                            if (type == 9) {
                                identifier = "com.ixsatro.mobile.video.FirstModule.newhome.TYNewHomeTap";
                                if ("热点".equals(menuName)) {//老版本 接口处理
                                    menuName = "推荐";
                                }
                                String AIUrl2 = "".equals(RSEngine.getString(innerObj, "AIUrl2")) ? "https://recapi.ixsatro.com/getAVMultList?deviceId={deviceId}&userId=&lastAid=&lastVid=&isRef={isRef}" : RSEngine.getString(innerObj, "AIUrl2");
                                String staticUrl2 = "".equals(RSEngine.getString(innerObj, "staticUrl2")) ? "https://json.ixsatro.com/json/recommend/backup_{pageNum}.json" : RSEngine.getString(innerObj, "staticUrl2");
                                innerObj.put("isDynamic", "".equals(RSEngine.getString(innerObj, "isDynamic2")) ? "1" : RSEngine.getString(innerObj, "isDynamic2"));
                                innerObj.put("AIUrl", AIUrl2);
                                innerObj.put("staticUrl", staticUrl2);


                            }
                            if (type == 11) {
                                identifier = "com.ixsatro.mobile.video.FirstModule.Hot.TYEuroCupTap";
                            }
                            // Type 12 follows the same rule as in the entity path; type 25 always
                            // uses the other tab.
                            if (type == 12 || type == 25) {
                                if (type==12) {
                                    if ("2".equals(jumpType) && !TextUtils.isEmpty(urlv2))
                                        identifier = "com.ixsatro.mobile.video.FirstModule.TopicPage.TYTopicPageTap";
                                    else if (!TextUtils.isEmpty(url))
                                        identifier = "com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab";
                                    else
                                        identifier = "";

                                } else {
                                    identifier = "com.ixsatro.mobile.video.FirstModule.Hot.TyAiCaiTab";
                                }

                            }
                            if (type == 23) {//资讯
                                identifier = "com.ixsatro.mobile.video.FirstModule.Information.TYInformationTap";
                            }

                            if (type == 24) {//视频
                                identifier = "com.ixsatro.mobile.video.FirstModule.video.TYVideoTap";
                            }

                            if (type == 26) {//网络剧
                                identifier = "com.ixsatro.mobile.video.FirstModule.video.TYWebisodeTap";
                            }

                            // Fields are assigned only for added entries, and unlike the entity
                            // path, icons and colours are not copied here.
                            if (!TextUtils.isEmpty(identifier)) {
                                info.isDefault = isDefault;
                                info.name = menuName;
                                info.menu_id = menuId;
                                nameArr.add(info);
                                // The id added here is the tab's own menuId from innerObj, so
                                // each tab in one group keeps its own list id.
                                mMenuIdList.add(menuId);
                                Map<String, Object> dic = new HashMap<>();
                                dic.put("identifier", identifier);
                                dic.put("data", innerObj);
                                dataArr.add(dic);
                            }
                        }
                    }

                } else if (type == 5) {
                    //专属
                    defInd = defInd + 1;
                    // A type 5 item becomes the first tab. defInd was just raised by one because
                    // every later index shifts, so 2 becomes 3 and -1 becomes 0. The three lists
                    // get the new entry at index 0.
                    MenuHeaderEntity info = new MenuHeaderEntity();
                    info.isDefault = 0;
                    info.name = "专属";
                    info.menu_id = RSEngine.getString(obj, "menuId");
                    nameArr.add(0, info);
                    mMenuIdList.add(0, RSEngine.getString(obj, "menuId"));
                    redUrl = RSEngine.getString(obj, "redMarkUrl");
                    followIndex = 0;//关注位置
                    Map<String, Object> dic = new HashMap<>();
                    dic.put("identifier", "com.ixsatro.mobile.video.FirstModule.Exclusive.TYExclusiveTap");
                    dic.put("data", obj);
                    dataArr.add(0, dic);
                }
            }
            //检查添加入cxz，添加到相应的位置
            JSONObject mJDataObj = new JSONObject();
            // The extra tabs inserted by parseData(JSONObject) all share this empty JSONObject as
            // their data.
            parseData(mJDataObj);
            // Runs after the insertions, so defInd and defMenuId reflect the final order; an
            // exception anywhere above skips it.
            handleDefInd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 检查添加入cxz，添加到相应的位置
     **/
    public void parseData(JSONObject mJDataObj) {
        // Inserts up to two extra tabs from the app's CxzExtend config at the positions it gives,
        // shifting defInd so it still points at the same tab. For example, defInd 3 with position
        // 2 gives 4, while position 5 leaves it at 3. A position larger than nameArr's size makes
        // add throw, and this method has no catch of its own.
        CxzExtend cxzExtend = SSApplication.getCxzExtend();

        if (cxzExtend != null && cxzExtend.getIsNewShowJq() == 1 && cxzExtend.getJqCfg() != null) {
            CxzExtend.JqCfgDTO jq = cxzExtend.getJqCfg();
            MenuHeaderEntity info = new MenuHeaderEntity();
            info.name = jq.getMenuName();
            info.icon = jq.getIcon();
            info.menu_id = jq.getMenuId();
            int defaultAdd = cxzExtend.getJqPos();
            if ("1".equals(jq.getIsDefault())) {
                // A config marked default takes the default index directly. handleDefInd can still
                // replace it when another tab has isDefault 1, since the inserted entries do not
                // set isDefault here.
                defInd = defaultAdd;
            } else if (defInd >= defaultAdd) {
                defInd = defInd + 1;
            }

            nameArr.add(defaultAdd, info);
            // The id list receives the config's type value. It is inserted at the same position
            // only when that position is below the list's size; otherwise it is appended.
            if (mMenuIdList != null && !mMenuIdList.isEmpty() && defaultAdd < mMenuIdList.size()) {
                mMenuIdList.add(defaultAdd, jq.getType());
            } else
                mMenuIdList.add(jq.getType());

            Map<String, Object> dic = new HashMap<>();
            dic.put("identifier", "com.ixsatro.mobile.video.FirstModule.SecondBestGoal.TYSecondBestGoalTap");
            dic.put("data", mJDataObj);
            dataArr.add(defaultAdd, dic);
        }
        if (cxzExtend != null && cxzExtend.getIsNewShowFc() == 1 && cxzExtend.getFcCfg() != null) {
            //  审核模式下是否展示
            boolean isExamine = ExamineUtils.isAuditing();
            // This tab is skipped when its reviewShow is 0 during review mode, and whenever
            // isYYBChannel is true.
            if (!(cxzExtend.getFcCfg().getReviewShow() == 0 && isExamine) && !isYYBChannel()) {
                CxzExtend.FcCfgDTO fc = cxzExtend.getFcCfg();
                MenuHeaderEntity info = new MenuHeaderEntity();
                info.name = fc.getMenuName();
                info.icon = fc.getIcon();
                info.menu_id = fc.getMenuId();

                int defaultAdd = cxzExtend.getFcPos();
                if ("1".equals(fc.getIsDefault())) {
                    defInd = defaultAdd;
                } else if (defInd >= defaultAdd) {
                    defInd = defInd + 1;
                }

                nameArr.add(defaultAdd, info);
                if (mMenuIdList != null && !mMenuIdList.isEmpty() && defaultAdd < mMenuIdList.size()) {
                    mMenuIdList.add(defaultAdd, fc.getType());
                } else
                    mMenuIdList.add(fc.getType());

                Map<String, Object> dic = new HashMap<>();
                dic.put("identifier", "com.ixsatro.mobile.video.FirstModule.LuckyLottery.TYLuckyLotteryTap");//福彩
                dic.put("data", mJDataObj);
                dataArr.add(defaultAdd, dic);
            }
        }
    }

    /**
     * 是否应用宝渠道
     */
    public boolean isYYBChannel() {
        // True only when the device's channel id, lower-cased with the root locale, contains the
        // given substring; an empty id gives false.
        String mChannelID = SSDevice.Dev.getChannelID(SSApplication.getInstance());
        return !StringUtils.isEmpty(mChannelID) && mChannelID.toLowerCase(Locale.ROOT).contains("yingyongbao");
    }


    /**
     * Returns true only when the decimal text of type equals an entry of
     * MenuConfig.getMenuConfig(); for example, 12 matches "12". A null config rejects every type.
     */
    public boolean isValidMenu(int type) {
        if (MenuConfig.getMenuConfig() == null)
            return false;
        for (String menu : MenuConfig.getMenuConfig()) {
            if(String.valueOf(type).equals(menu))
                return true;
        }

        return false;
    }


    public void setSuperAd(SportAdEntity.RetDataBean.AdmBean.Ext adExt) {
        this.superAd = adExt;
    }

    public SportAdEntity.RetDataBean.AdmBean.Ext getSuperAd() {
        return superAd;
    }

    public boolean isShowSuperAd() {
        return isShowSuperAd;
    }

    /**
     * True only when the flag is on, an ad is stored and menuId equals defMenuId; TextUtils.equals
     * also treats two nulls as equal.
     */
    public boolean isShowSuperAd(String menuId) {
        Logcat.d("炫屏广告", "默认菜单按钮=" + defMenuId + "，isShowSuperAd=" + isShowSuperAd + ",menuId=" + menuId);
        return isShowSuperAd && TextUtils.equals(defMenuId, menuId) && superAd != null;
    }

    /**
     * Turning the flag off also drops the stored ad and its bitmap, so a later true needs
     * setSuperAd again.
     */
    public void setShowSuperAd(boolean showSuperAd) {
        this.isShowSuperAd = showSuperAd;
        if (!isShowSuperAd){
            superAd = null;
            superAdBitmap = null;
        }
    }

    public boolean isAdSound() {
        return isAdSound;
    }

    public void setAdSound(boolean adSound) {
        isAdSound = adSound;
    }


}
