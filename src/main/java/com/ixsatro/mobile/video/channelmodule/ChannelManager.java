/*
 * Builds and persists two channel menus kept in static fields and in SSPreference. For the article
 * menu, initMenu merges a group configuration with the user's saved channels. The configuration
 * comes from SSApplication, saved preferences or a built-in JSON literal. The merge produces a
 * flat row list of group headers, keyword rows and placeholders, a separate list of chosen
 * channels, and a type-to-URL-template map read by getUrl. MainMenuProcess loads the main channel
 * configuration lazily, reorders its editable list by a saved id order, reinserts a "worldcup"
 * entry and writes the configuration back. initMenu must run before the article-menu getters,
 * lookups or getUrl.
 */
package com.ixsatro.mobile.video.channelmodule;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.NewArticleMenuConfigEntry;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.SSApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All members are static, so every caller shares one copy of the lists, the group count and the
 * URL map. They are read and replaced without any locking.
 */
public class ChannelManager {

    /**
     * Row kind for a group header in the flattened other-channel list; initMenu sets it on each
     * entry of channelConfig.
     */
    public static final int TYPE_GROUP = 1001;
    /**
     * Row kind for a keyword channel taken from a group's subList.
     */
    public static final int TYPE_ITEM = 1002;
    /**
     * Row kind for the empty-named placeholder that initMenu appends after the rows of each group
     * that has at least one sub-channel.
     */
    public static final int TYPE_HOLDER = 1003;
    /**
     * Channels the user has chosen, in display order. Null until getMyChannel or initMenu fills
     * it. After initMenu it holds the row objects that were taken out of the flattened group list,
     * plus the saved first entry.
     */
    private static List<NewArticleMenuConfigEntry.ChannelBean> mMyChannelitems;
    /**
     * Flattened rows of all groups minus the chosen channels. Null until initMenu runs, and
     * getGroupLocAndItemCount dereferences it without a check.
     */
    private static List<NewArticleMenuConfigEntry.ChannelBean> mOtherChannelitems;
    /**
     * Number of groups in channelConfig as of the last initMenu. Groups with no sub-channels are
     * counted too, even though they contribute only a header row.
     */
    private static int mGroupCount;
    /**
     * Maps a channel type such as recommend or keyword to its URL template entry. initMenu puts
     * into it but never clears it, so a type present in an older configuration keeps its template
     * after a reload that lacks it.
     */
    private static HashMap<String, NewArticleMenuConfigEntry.UrlConfigBean> mUrlConfig = new HashMap<>();

    //参数1: 频道id
    //参数2：pagenum
    public static String url_channel = "http://json.media.example/json/channel/appChannelList_{id}_{pageNum}.json";

    /**
     * Template with no placeholders.
     */
    public static String home_url_top = "http://json.media.example/json/channel/appHomePage_top.json";

    /**
     * Template whose {pageNum} placeholder a caller replaces with a page number.
     */
    public static String home_url_down = "http://json.media.example/json/channel/appHomePage_bottom_{pageNum}.json";

    /**
     * Uses the same {pageNum} placeholder as home_url_down.
     */
    public static String home_url_static = "http://json.media.example/json/channel/appHomePage_static_{pageNum}.json";
    /**
     * Uses ${userId} and ${uuid}, a different syntax from the {name} placeholders that getUrl and
     * getChannelUrl substitute, so passing it through those replacements would leave it unchanged.
     */
    public static String home_url_dynamic = "http://search.media.example/api/recommend/v1/getChannelList?userId=${userId}&uuid=${uuid}&action=home";

    /**
     * Returns the field itself, so changes a caller makes to this list are what getMyChannel hands
     * to the next initMenu.
     */
    public static List<NewArticleMenuConfigEntry.ChannelBean> getMyChannelitems() {
        return mMyChannelitems;
    }

    /**
     * Returns the row list built by initMenu, or null before it has run.
     */
    public static List<NewArticleMenuConfigEntry.ChannelBean> getOtherChannelitems() {
        return mOtherChannelitems;
    }

    /**
     * Zero until initMenu has run, because a static int starts at zero.
     */
    public static int getGroupCount() {
        return mGroupCount;
    }

    /**
     * 根据channelId 获取 组的位置以及内部条目数量
     *
     * @param channelId
     * @return
     */
    public static int[] getGroupLocAndItemCount(String channelId) {
        // Slot 0 becomes the index of the first row whose channelId equals the argument, or stays
        // -1. Slot 1 counts the matching rows after that first one. initMenu gives a group's
        // header, keyword rows and placeholder the same channelId, so the header is found first
        // and slot 1 counts its remaining rows. Example: rows [G1, A, B, H1, G2, ...] with A and B
        // in group 1 give {0, 3}. If B has been moved to the chosen list, the rows become [G1, A,
        // H1, ...] and the result is {0, 2}.
        int[] init = {-1, 0};

        // The scan does not stop at the end of the group's run; every later row with the same
        // channelId still adds to the count.
        for (int i = 0; i < mOtherChannelitems.size(); i++) {
            // equals is called on each row's channelId, so every row must carry a non-null
            // channelId. initMenu copies the group's id onto keyword and placeholder rows, and
            // header rows take theirs from the configuration.
            if (mOtherChannelitems.get(i).getChannelId().equals(channelId)) {
                // -1 marks that no match has been seen yet, so the first match records its index
                // instead of being counted.
                if (init[0] == -1) {
                    init[0] = i;
                } else {
                    // Later matches only raise the count; their positions are not recorded.
                    init[1] = init[1] + 1;
                }
            }
        }

        // If nothing matched, the result stays {-1, 0}.
        return init;
    }


    /**
     * Writes the chosen channels as a JSON array under MY_CHANNEL_ITEMS, the key getMyChannel
     * parses. The in-memory lists are left as they are. The saved list therefore takes effect only
     * when getMyChannel reads the preference while mMyChannelitems is null.
     */
    public static void saveChannel(List<NewArticleMenuConfigEntry.ChannelBean> mine, List<NewArticleMenuConfigEntry.ChannelBean> other) {
        // Fresh beans are built so that only keyId, name, type and can_delete are stored. Row
        // kind, group order and channelId are left out, and initMenu recovers them by matching
        // each saved keyId against the rebuilt group rows.
        List<NewArticleMenuConfigEntry.ChannelBean> datas = new ArrayList<>();
        for (NewArticleMenuConfigEntry.ChannelBean item : mine) {
            // A new bean per entry, so the objects passed in are not changed by this save.
            NewArticleMenuConfigEntry.ChannelBean channelBean1 = new NewArticleMenuConfigEntry.ChannelBean();
            channelBean1.setKeyId(item.getKeyId());
            channelBean1.setName(item.getName());
            channelBean1.setType(item.getType());
            channelBean1.setCan_delete(item.getCan_delete());
            datas.add(channelBean1);
        }
        // Callers must pass at least one entry. An empty list is stored as "[]", which is not
        // empty text, so getMyChannel parses it to an empty list instead of using the defaults,
        // and initMenu's get(0) then throws.
        String string = JSON.toJSONString(datas);
        SSPreference.getInstance().putString(SSPreference.PrefID.MY_CHANNEL_ITEMS,string);
    }

    /**
     * Three-level lookup: the object cached on SSApplication, else the JSON saved under
     * NEW_ARTICLE_MENU_CONFIG, else the built-in literal below. Whichever text is used, the parsed
     * result is stored on SSApplication, so later calls return that same object.
     */
    private static NewArticleMenuConfigEntry getNewArticleMenuConfig() {
        // Returning the cached object skips both the preference read and the parse.
        if (SSApplication.newArticleMenuConfigEntry != null) {
            return SSApplication.newArticleMenuConfigEntry;
        }

        String string = SSPreference.getInstance().getString(SSPreference.PrefID.NEW_ARTICLE_MENU_CONFIG);

        // Empty or missing preference text selects the built-in configuration. The literal is not
        // written to preferences, so this fallback is parsed again in each new process until some
        // other code saves a configuration.
        if (TextUtils.isEmpty(string)) {
            // The built-in configuration has three parts read by initMenu. channelConfig is a list
            // of groups, each with a channelId, a name and a subList of keyword channels.
            // defaultMenuConfig is the chosen list used when nothing is saved; its first entry has
            // type recommend and no keyId. urlConfig holds URL templates keyed by type, with
            // {keyId} and {pageNum} placeholders and a urlType suffix. Some sub-channels carry
            // their own nested subList, but initMenu flattens only one level.
            string = "{\"channelConfig\":[{\"channelId\":\"1\",\"channelName\":\"英伦列强\",\"subList\":[{\"banner\":\"\",\"keyId\":\"5366\",\"name\":\"曼联\",\"type\":\"keyword\"},{\"banner\":\"\",\"keyId\":\"6209\",\"name\":\"阿森纳\",\"type\":\"keyword\"},{\"banner\":\"\",\"keyId\":\"5182\",\"name\":\"切尔西\",\"type\":\"keyword\"},{\"banner\":\"\",\"keyId\":\"5266\",\"name\":\"利物浦\",\"type\":\"keyword\"},{\"banner\":\"\",\"keyId\":\"6186\",\"name\":\"曼城\",\"type\":\"keyword\"},{\"banner\":\"\",\"keyId\":\"5154\",\"name\":\"热刺\",\"type\":\"keyword\"},{\"banner\":\"\",\"keyId\":\"1604668\",\"name\":\"其他列强\",\"type\":\"keyword\"}]},{\"channelId\":\"2\",\"channelName\":\"精彩视频\",\"subList\":[{\"keyId\":\"1593179\",\"name\":\"官方视频\",\"subList\":[{\"keyId\":\"1610413\",\"name\":\"弹球\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"1610414\",\"name\":\"轮盘\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"1610415\",\"name\":\"星探\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"1610416\",\"name\":\"数洞\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"1610417\",\"name\":\"酷壁\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"1610418\",\"name\":\"钩沉\",\"picUrl\":\"\",\"type\":\"keyword\"}],\"type\":\"keyword\"},{\"keyId\":\"49308\",\"name\":\"集锦\",\"type\":\"keyword\"},{\"keyId\":\"1593180\",\"name\":\"全场回放\",\"type\":\"keyword\"},{\"keyId\":\"1604669\",\"name\":\"原创自制\",\"type\":\"keyword\"},{\"keyId\":\"1604662\",\"name\":\"精彩时刻\",\"type\":\"keyword\"}]},{\"channelId\":\"3\",\"channelName\":\"原创文章\",\"subList\":[{\"keyId\":\"1604670\",\"name\":\"主题系列\",\"subList\":[{\"keyId\":\"\",\"name\":\"弹球\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"\",\"name\":\"轮盘\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"\",\"name\":\"星探\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"\",\"name\":\"数洞\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"\",\"name\":\"酷壁\",\"picUrl\":\"\",\"type\":\"keyword\"},{\"keyId\":\"\",\"name\":\"钩沉\",\"picUrl\":\"\",\"type\":\"keyword\"}],\"type\":\"keyword\"},{\"keyId\":\"1604671\",\"name\":\"英超日报\",\"type\":\"keyword\"},{\"keyId\":\"1604672\",\"name\":\"时事策划\",\"type\":\"keyword\"},{\"keyId\":\"1604673\",\"name\":\"队报\",\"type\":\"keyword\"}]}],\"defaultMenuConfig\":[{\"can_delete\":\"0\",\"name\":\"推荐\",\"type\":\"recommend\"},{\"can_delete\":\"1\",\"channelId\":\"2\",\"keyId\":\"1593179\",\"name\":\"官方视频\",\"type\":\"keyword\"},{\"can_delete\":\"1\",\"channelId\":\"1\",\"keyId\":\"5366\",\"name\":\"曼联\",\"type\":\"keyword\"},{\"can_delete\":\"1\",\"channelId\":\"1\",\"keyId\":\"6209\",\"name\":\"阿森纳\",\"type\":\"keyword\"}],\"urlConfig\":[{\"type\":\"recommend\",\"url\":\"http://json.media.example/matchData/appArticleList_recommend_{pageNum}\",\"urlType\":\"json\"},{\"type\":\"keyword\",\"url\":\"http://json.media.example/matchData/keywordArticle/appKeywordArticleList_{keyId}_{pageNum}\",\"urlType\":\"json\"}]}";

        }

        // Nothing here catches a parse exception, so malformed saved text reaches the caller, such
        // as initMenu.
        SSApplication.newArticleMenuConfigEntry = JSON.parseObject(string, NewArticleMenuConfigEntry.class);
        return SSApplication.newArticleMenuConfigEntry;
    }

    /**
     * Lazily fills mMyChannelitems from the saved JSON array or, when nothing is saved, from
     * defaultMenuConfig. Once the field is set it is returned as is. After initMenu, this method
     * therefore returns the rebuilt chosen list rather than rereading preferences.
     */
    private static List<NewArticleMenuConfigEntry.ChannelBean> getMyChannel() {
        // The load runs once per process unless the field is reset; an empty parsed array still
        // counts as loaded.
        if (mMyChannelitems == null) {
            String string = SSPreference.getInstance().getString(SSPreference.PrefID.MY_CHANNEL_ITEMS);
            if (!TextUtils.isEmpty(string)) {
                // Parses the shape written by saveChannel: plain beans carrying keyId, name, type
                // and can_delete only.
                mMyChannelitems = JSON.parseArray(string, NewArticleMenuConfigEntry.ChannelBean.class);
            } else {
                // In the built-in defaults the first entry has type recommend and no keyId, which
                // initMenu then fills in.
                mMyChannelitems = getNewArticleMenuConfig().getDefaultMenuConfig();
            }
        }

        return mMyChannelitems;
    }

    /**
     * Rebuilds the article menu in a fixed order. The configuration and the saved chosen list are
     * loaded first, then every group is flattened into mOtherChannelitems. Next, each saved
     * channel after the first is found among those rows by keyId and moved to the chosen list. URL
     * templates are registered last. Call it before using the getters, getGroupLocAndItemCount or
     * getUrl.
     */
    public static void initMenu() {
        // Loaded first because getMyChannel may fall back to this configuration's
        // defaultMenuConfig.
        NewArticleMenuConfigEntry newArticleMenuConfig = getNewArticleMenuConfig();
        List<NewArticleMenuConfigEntry.ChannelBean> myChannel = getMyChannel();

        // Returning here leaves the previous lists, group count and URL map untouched.
        if (newArticleMenuConfig == null || myChannel == null) {
            return;
        }

        // Counts every group, including ones whose subList is empty or null.
        mGroupCount = newArticleMenuConfig.getChannelConfig().size();
        // A new list on each call, so rows from an earlier call are discarded rather than appended
        // to.
        mOtherChannelitems = new ArrayList<>();
        // Group order is 1-based: the first group gets 1, the second 2, and so on.
        int count = 1;
        for (NewArticleMenuConfigEntry.ChannelBean groupBeans : newArticleMenuConfig.getChannelConfig()) {
            // The header row is the group bean from getChannelConfig itself, marked with its row
            // kind and its order.
            groupBeans.setItemType(TYPE_GROUP);
            groupBeans.setGroupdOrder(count++);
            mOtherChannelitems.add(groupBeans);
            // A group without sub-channels gets only a header row and no placeholder, so its run
            // in the list is one row long.
            if (groupBeans.getSubList() != null && groupBeans.getSubList().size() > 0) {
                for (NewArticleMenuConfigEntry.ChannelBean beans : groupBeans.getSubList()
                        ) {
                    beans.setItemType(TYPE_ITEM);
                    // Keyword rows inherit the group's channelId, which lets
                    // getGroupLocAndItemCount count them together with their header.
                    beans.setChannelId(groupBeans.getChannelId());
                    // Every keyword row becomes deletable, overriding any can_delete value in the
                    // configuration.
                    beans.setCan_delete("1");
                    mOtherChannelitems.add(beans);
                }

                //添加占位
                NewArticleMenuConfigEntry.ChannelBean placeHoder = new NewArticleMenuConfigEntry.ChannelBean();
                // The placeholder closes the group's run of rows. It is added only when the group
                // has sub-channels, and it shares the group's channelId so getGroupLocAndItemCount
                // counts it too.
                placeHoder.setItemType(TYPE_HOLDER);
                placeHoder.setName("");
                placeHoder.setChannelId(groupBeans.getChannelId());
                mOtherChannelitems.add(placeHoder);
            }

        }

        // my collects the chosen rows. other starts as a copy of all rows and loses each row that
        // is moved to my, while the loop below still scans the full mOtherChannelitems.
        List<NewArticleMenuConfigEntry.ChannelBean> my = new ArrayList<>();
        List<NewArticleMenuConfigEntry.ChannelBean> other = new ArrayList<>();
        other.addAll(mOtherChannelitems);

        // The first saved entry is always kept as the fixed recommend tab. When it has no keyId, a
        // fixed label is stored as its keyId. This needs at least one saved entry, since get(0)
        // throws on an empty list.
        if (TextUtils.isEmpty(myChannel.get(0).getKeyId())) {
            myChannel.get(0).setKeyId("推荐");
        }

        // The first entry is taken from the saved list itself, not from the group rows, because it
        // belongs to no group.
        my.add(myChannel.get(0));

        // The result order follows the saved order, not the group order. Example: saved
        // [recommend, keyId 5366, keyId 1593179] gives my = [recommend, the 5366 row, the 1593179
        // row], even though group 1 comes before group 2. A saved keyId with no matching row is
        // dropped.
        for (int i = 1; i < myChannel.size(); i++) {
            NewArticleMenuConfigEntry.ChannelBean channel = myChannel.get(i);

            for (NewArticleMenuConfigEntry.ChannelBean otherChannel : mOtherChannelitems
                    ) {
                // equals is called on the saved keyId, so each saved entry after the first must
                // have a non-null one. Headers in the built-in configuration carry no keyId.
                if (channel.getKeyId().equals(otherChannel.getKeyId())) {
                    // The row object itself moves, so the chosen entry carries the row kind,
                    // channelId and can_delete set above. The inner loop does not stop at the
                    // first match, so a keyId shared by two rows adds both.
                    my.add(otherChannel);
                    // Removing from the copy rather than from mOtherChannelitems keeps the
                    // for-each over mOtherChannelitems valid. Removing from the list being
                    // iterated would throw ConcurrentModificationException.
                    other.remove(otherChannel);
                }
            }
        }

        // The fields now hold the rebuilt lists; the earlier saved or default list object is no
        // longer referenced by this class's fields.
        mMyChannelitems = my;
        mOtherChannelitems = other;

        // A later entry with the same type overwrites an earlier one.
        for (NewArticleMenuConfigEntry.UrlConfigBean bean : newArticleMenuConfig.getUrlConfig()
                ) {
            // Keyed by the type string, which is the first argument getUrl looks up.
            mUrlConfig.put(bean.getType(), bean);
        }

    }


    /**
     * Looks up the template for the channel type, substitutes {keyId} and {pageNum}, then appends
     * a dot and the entry's urlType. Example with the built-in configuration: type keyword, keyId
     * 10000, page 2 gives a URL ending in appKeywordArticleList_10000_2.json. keyId and pageNum
     * must be non-null because String.replace rejects a null replacement, even for the recommend
     * template, which has no {keyId}.
     */
    public static String getUrl(String type, String keyId, String pageNum) {
        NewArticleMenuConfigEntry.UrlConfigBean urlConfigBean = mUrlConfig.get(type);

        // Returns an empty string for a type that has no template, which is every type before
        // initMenu has run.
        if (urlConfigBean == null) {
            return "";
        }

        String url = urlConfigBean.getUrl();
        // Placeholders absent from a template are left alone, and replace substitutes every
        // occurrence of those present.
        url = url.replace("{keyId}", keyId).replace("{pageNum}", pageNum);
        // The template holds no extension; the suffix comes from urlType, and a null urlType is
        // appended as the text "null".
        url += ".";
        url += urlConfigBean.getUrlType();

        return url;
    }


    /**
     * Builds a channel list URL from the main configuration's url field when it is set and
     * non-empty, otherwise from a built-in template, then substitutes {id} and {pageNum}. Example:
     * id 2128267, page 1 with the fallback gives a URL ending in appChannelList_2128267_1.json.
     * Unlike getUrl it appends no extension; the fallback template already ends in .json. Both
     * arguments must be non-null for String.replace.
     */
    public static String getChannelUrl(String id, String pageNum) {
        String url = "";
        // Reads SSApplication.channelConfigEntry directly without calling initChannelConfig. Until
        // something has set that field, the fallback template is used.
        if (SSApplication.channelConfigEntry != null
            && !TextUtils.isEmpty(SSApplication.channelConfigEntry.getUrl())) {
            url = SSApplication.channelConfigEntry.getUrl();
        } else {
            // Fallback template with {id} and {pageNum}; it differs from the url_channel field,
            // which this method does not read.
            url = "http://json.media.example/matchData/appChannelList_{id}_{pageNum}.json";
        }
        // replace swaps every occurrence, so a template that repeats a placeholder gets the value
        // in each place.
        url = url.replace("{id}", id).replace("{pageNum}", pageNum);

        return url;
    }


    /**
     * Writes both article lists and two sample URLs to the log. It needs initMenu to have run,
     * since it iterates both lists without null checks.
     */
    private static void test() {


        Logcat.i("king", "========mychannel===========");
        for (NewArticleMenuConfigEntry.ChannelBean item : mMyChannelitems
                ) {
            // An entry may have a channelName or only a name, so the text to print is chosen per
            // entry.
            if (!TextUtils.isEmpty(item.getChannelName())) {
                Logcat.i("king", item.getChannelName());
            } else {
                Logcat.i("king", item.getName());
            }
        }

        Logcat.i("king", "========otherchannel===========");
        for (NewArticleMenuConfigEntry.ChannelBean beans : mOtherChannelitems) {
            // Dispatches on the row kind set by initMenu; keyword rows fall to the default branch.
            switch (beans.getItemType()) {
                case TYPE_GROUP:
                    Logcat.i("king", "========" + beans.getGroupdOrder() + ": " + beans.getChannelName() + "=======");
                    break;
                case TYPE_HOLDER:
                    Logcat.i("king", "********************placehode********************");
                    break;
                default:
                    Logcat.i("king", beans.getName());
                    break;
            }
        }

        // Sample lookups with keyId 10000 and page 2. With the built-in configuration, the
        // recommend template has no {keyId}, so only the page number appears in its URL.
        Logcat.i("king", getUrl("recommend", "10000", "2"));
        Logcat.i("king", getUrl("keyword", "10000", "2"));
    }

    /**
     * 保存首页菜单点击排序
     */
    public static void saveOrderChannel() {

        // Joins the numcategoryid of each list_edit_new entry with commas, in list order, and
        // stores the result under LOCAL_ORDER_CHANNEL_CONFIG, the key MainMenuProcess reads.
        // Example: ids 9296338 and 46151890 give "9296338,46151890". With no loaded configuration
        // or an empty list, an empty string is stored, which MainMenuProcess treats as no saved
        // order.
        String save = "";
        ArrayList<UpdateAppEntity.ChannelItemEntry> mList = new ArrayList<UpdateAppEntity.ChannelItemEntry>();
        if (SSApplication.channelConfigEntry != null) {
            // Both null and empty lists leave mList empty, which produces the empty string below.
            if (SSApplication.channelConfigEntry.getList_edit_new() != null && SSApplication.channelConfigEntry.getList_edit_new().size() > 0) {
                mList.addAll(SSApplication.channelConfigEntry.getList_edit_new());
            }

            if (mList != null && mList.size() > 0) {
                for (int i = 0; i < mList.size(); i++) {
                    // The first id is written without a leading comma, so the split in
                    // MainMenuProcess yields no empty leading item.
                    if (i == 0) {
                        save += mList.get(i).getNumcategoryid();
                    } else {
                        save += "," + mList.get(i).getNumcategoryid();
                    }
                }
            }

        }

        // Saving an empty string overwrites any earlier order.
        SSPreference.getInstance().putString(SSPreference.PrefID.LOCAL_ORDER_CHANNEL_CONFIG, save);

    }

    /**
     * Prepares the main channel configuration in a fixed order. It loads the configuration,
     * reorders list_edit_new by the saved order and strips "worldcup" entries from list_recommand.
     * It then saves the configuration and finally inserts a fresh "worldcup" entry when enabled.
     * Because saving comes before the insert, the stored JSON never includes the entry added at
     * the end.
     */
    public static void MainMenuProcess() {

        initChannelConfig();
        // Returns without reordering, saving or inserting when no configuration could be loaded.
        if (SSApplication.channelConfigEntry == null) {
            return;
        }

        ArrayList<UpdateAppEntity.ChannelItemEntry> list_recommand = SSApplication.channelConfigEntry.getList_recommand();
        ArrayList<UpdateAppEntity.ChannelItemEntry> list_edit = SSApplication.channelConfigEntry.getList_edit_new();
        // Read once here; the insertion below uses this object after list_recommand has been
        // modified.
        UpdateAppEntity.WorldcupConfigEntry worldcup_config = SSApplication.channelConfigEntry.getWorldcup_config();
        // Comma-separated numcategoryid values written by saveOrderChannel.
        String orderConf = SSPreference.getInstance().getString(SSPreference.PrefID.LOCAL_ORDER_CHANNEL_CONFIG);

        //先拿用户排序的保存数据
        ArrayList<UpdateAppEntity.ChannelItemEntry> childMenuOrderList = new ArrayList<>();

        // Reordering runs only when an order was saved and the editable list has entries;
        // otherwise list_edit_new keeps its order from the configuration.
        if (!TextUtils.isEmpty(orderConf) && list_edit != null && list_edit.size() > 0) {
            // Example: saved "9296338,46151890" with list [46151890, 47015670, 9296338] yields
            // [9296338, 46151890, 47015670]. Saved ids come first in saved order, then the rest in
            // their existing order. A saved id that is no longer in the list, or that is repeated,
            // finds nothing and is skipped.
            String[] items = orderConf.split(",");
            for (String i : items
            ) {
                // Linear search of the remaining editable entries for each saved id.
                for (UpdateAppEntity.ChannelItemEntry entry : list_edit

                ) {
                    // Compared with equals on the split text, so ids must match exactly; spaces
                    // around commas are not trimmed.
                    if (i.equals(entry.getNumcategoryid())) {
                        childMenuOrderList.add(entry);
                        // Removing a matched entry lets the addAll below append only the entries
                        // the saved order did not mention, so none appears twice.
                        list_edit.remove(entry);
                        // The break must follow the remove: continuing the for-each over list_edit
                        // after changing it would throw ConcurrentModificationException.
                        break;
                    }
                }
            }

            // Entries new to the configuration end up after all user-ordered ones.
            childMenuOrderList.addAll(list_edit);
            // The rebuilt list replaces list_edit_new; list_edit now holds only the unmatched
            // leftovers.
            SSApplication.channelConfigEntry.setList_edit_new(childMenuOrderList);
        }

        // A null recommended list skips the stripping; the insertion below skips it as well.
        if (list_recommand != null) {
            // Walks backwards so that removing index i does not shift the entries still to be
            // checked. A forward walk would skip the entry after each removal.
            for (int i = list_recommand.size() - 1; i >= 0; i--) {
                // The constant comes first, so a null numcategoryid compares false instead of
                // throwing.
                if ("worldcup".equals(list_recommand.get(i).getNumcategoryid())) {
                    list_recommand.remove(i);
                }
            }
        }

        // Stores the whole configuration as JSON under MAIN_CHANNEL_CONFIG, which
        // initChannelConfig reads in a later process when SSApplication holds none. This runs
        // before the insertion below, so the stored text does not contain the entry added there.
        SSPreference.getInstance().putString(SSPreference.PrefID.MAIN_CHANNEL_CONFIG, JSON.toJSONString(SSApplication.channelConfigEntry));

        //插入世界杯
        if (worldcup_config != null && "1".equals(worldcup_config.getDisplay())) {
            int pos = 0;
            // Any parse failure, including a null or non-numeric pos, falls back to 0, the front
            // of the list.
            try {
                pos = Integer.parseInt(worldcup_config.getPos());
            } catch (Exception e) {
                pos = 0;
            }

            // Negative positions are treated as 0 too.
            if (pos < 0) {
                pos = 0;
            }

            // No entry is inserted into a null or empty recommended list, whatever pos says.
            if (SSApplication.channelConfigEntry.getList_recommand() != null && SSApplication.channelConfigEntry.getList_recommand().size() > 0) {
                // The new entry takes only the name and channel_type from the config and uses the
                // fixed id "worldcup", the id the removal loop above looks for.
                UpdateAppEntity.ChannelItemEntry count = new UpdateAppEntity.ChannelItemEntry();
                count.setChannel_type(worldcup_config.getChannel_type());
                count.setNumcategoryid("worldcup");
                count.setVc2categoryname(worldcup_config.getVc2categoryname());
                count.setChannel_type(worldcup_config.getChannel_type());
                // Example: pos "0", "-3" or "x" all put the entry first.
                if (pos == 0) {
                    SSApplication.channelConfigEntry.getList_recommand().add(0, count);
                } else {
                    // Positions past the end append instead, because List.add(index) throws
                    // IndexOutOfBoundsException for an index greater than size. Example: with one
                    // recommended entry, pos 1 inserts at index 1, the end, and pos 5 appends.
                    if (pos > SSApplication.channelConfigEntry.getList_recommand().size()) {
                        SSApplication.channelConfigEntry.getList_recommand().add(count);
                    } else {
                        SSApplication.channelConfigEntry.getList_recommand().add(pos, count);
                    }
                }
            }
        }
    }


    /**
     * Loads SSApplication.channelConfigEntry once. If it is already set, nothing happens;
     * otherwise the JSON under MAIN_CHANNEL_CONFIG is parsed, or the built-in literal when that is
     * empty. The result is not written to preferences here; MainMenuProcess does that after
     * processing.
     */
    private static void initChannelConfig() {


        // Only a call made while the field is null reaches the preferences. Later calls keep
        // whatever object is already set, including one changed by MainMenuProcess.
        if (SSApplication.channelConfigEntry == null) {
            String string = SSPreference.getInstance().getString(SSPreference.PrefID.MAIN_CHANNEL_CONFIG);
            // An empty or missing saved string selects the built-in configuration.
            if (TextUtils.isEmpty(string)) {
                // Built-in configuration whose field names are unquoted, so parsing depends on the
                // JSON library accepting them. It holds URL templates and a one-entry
                // list_recommand. list_edit and list_edit_new carry the same channel ids in the
                // same order, and worldcup_config has display "0".
                string = "{\n" +
                        "isDynamic: \"1\",\n" +
                        "url: \"http://json.media.example/matchData/appChannelList_{id}_{pageNum}.json\",\n" +
                        "url_channel: \"http://json.media.example/json/channel/appChannelList_{id}_{pageNum}.json\",\n" +
                        "home_url_top: \"http://json.media.example/json/channel/appHomePage_top.json\",\n" +
                        "home_url_down: \"http://json.media.example/json/channel/appHomePage_bottom_{pageNum}.json\",\n" +
                        "home_url_static: \"http://json.media.example/json/channel/appHomePage_static_{pageNum}.json\",\n" +
                        "home_url_dynamic: \"http://search.media.example/api/recommend/v1/getChannelList?userId=${userId}&uuid=${uuid}&action=home\",\n" +
                        "isHotDynamic: \"1\",\n" +
                        "hot_url_static: \"http://json.media.example/json/channel/appHotList_{pageNum}.json\",\n" +
                        "hot_url_dynamic: \"http://search.media.example/api/recommend/v1/getHotList?userId=${userId}&uuid=${uuid}&action=home\",\n" +
                        "list_recommand: [\n" +
                        "{\n" +
                        "numcategoryid: \"2127885\",\n" +
                        "vc2categoryname: \"推荐\",\n" +
                        "numsort: \"9999\",\n" +
                        "channel_type: \"R\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"2\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/0605/97599a7e-894e-4955-95a0-790e5a762fc9.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"1\",\n" +
                        "is_infostream: \"0\"\n" +
                        "}\n" +
                        "],\n" +
                        "list_edit: [\n" +
                        "{\n" +
                        "numcategoryid: \"46151890\",\n" +
                        "vc2categoryname: \"视频\",\n" +
                        "numsort: \"110\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"H\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"47015670\",\n" +
                        "vc2categoryname: \"战疫\",\n" +
                        "numsort: \"99\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2020/0318/ed32bb44-c1be-44d8-8667-d7df8e24d616.jpg\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9296338\",\n" +
                        "vc2categoryname: \"节目\",\n" +
                        "numsort: \"98\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/44caf4fc-6c8c-48ab-b26a-25c6cc6c390a.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1715\",\n" +
                        "iqiyiMediumClassify: \"1721\",\n" +
                        "iqiyiSmallClassify: \"32833\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128271\",\n" +
                        "vc2categoryname: \"西甲\",\n" +
                        "numsort: \"97\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_240\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/47557919-a68e-4b3c-a389-4403776c7da3.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1676\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2196754\",\n" +
                        "vc2categoryname: \"高尔夫\",\n" +
                        "numsort: \"96\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_type_3\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/0bc82da6-a6a3-4348-a8c1-ca206abe4cfe.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1707\",\n" +
                        "iqiyiMediumClassify: \"29613\",\n" +
                        "iqiyiSmallClassify: \"29614\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2196753\",\n" +
                        "vc2categoryname: \"网球\",\n" +
                        "numsort: \"95\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_type_2\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/1014/aa5e379d-856e-42c9-95d7-70ba19b362ad.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1700\",\n" +
                        "iqiyiMediumClassify: \"1704\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46757985\",\n" +
                        "vc2categoryname: \"UFC\",\n" +
                        "numsort: \"94\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/1229/7f71976e-9f85-4c2c-ab5a-0c22df7d6ee4.jpg\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9880089\",\n" +
                        "vc2categoryname: \"中国之队\",\n" +
                        "numsort: \"87\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"C\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/ce48f536-5be8-4ffc-854c-144ff442c021.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32817\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128267\",\n" +
                        "vc2categoryname: \"英超\",\n" +
                        "numsort: \"83\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/719cb03d-726d-45d6-b3ff-314a88fd1d37.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1677\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"45814576\",\n" +
                        "vc2categoryname: \"篮球\",\n" +
                        "numsort: \"82\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0917/704e1489-40ab-40f5-9238-0bbda12d56ae.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1688\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2198405\",\n" +
                        "vc2categoryname: \"搏击\",\n" +
                        "numsort: \"79\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_type_6\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/07c436b2-2150-40a2-9158-0b7bd1d6f6ef.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"31224\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128440\",\n" +
                        "vc2categoryname: \"卡拉宝杯\",\n" +
                        "numsort: \"77\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"F\",\n" +
                        "channel_match: \"C\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_764\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/64de3a16-2855-4a8c-bae5-712cbe52853e.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32480\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46388738\",\n" +
                        "vc2categoryname: \"排球\",\n" +
                        "numsort: \"76\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"B\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0920/90ac3929-0da5-4910-b61c-7da123dd16b8.jpg\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"8888288\",\n" +
                        "vc2categoryname: \"其他\",\n" +
                        "numsort: \"73\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"F\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/1107/d044921d-b0fd-4b19-b5e5-83502b92de01.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1715\",\n" +
                        "iqiyiMediumClassify: \"1721\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9958184\",\n" +
                        "vc2categoryname: \"巴萨频道\",\n" +
                        "numsort: \"59\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/8b0ceece-ac44-4136-9b73-ca37c9a07ce1.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1676\",\n" +
                        "iqiyiSmallClassify: \"32461\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9127537\",\n" +
                        "vc2categoryname: \"挑战极限\",\n" +
                        "numsort: \"56\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0415/88d0f69d-db30-4897-a9e2-145ec3833be2.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1711\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128327\",\n" +
                        "vc2categoryname: \"欧洲国家联赛\",\n" +
                        "numsort: \"32\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/7c4c937b-50cf-4473-9f71-91e9c14123ec.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32465\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46285472\",\n" +
                        "vc2categoryname: \"女性频道\",\n" +
                        "numsort: \"18\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"B\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0910/714e8485-9b00-4a66-8429-9c44a7a709ca.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"8888284\",\n" +
                        "vc2categoryname: \"街舞\",\n" +
                        "numsort: \"18\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0327/d509b0f0-00fc-476a-88f2-4ab4f807af73.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"32632\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128366\",\n" +
                        "vc2categoryname: \"英冠\",\n" +
                        "numsort: \"12\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/6d68c29c-2988-4299-b9dd-8a382ab45142.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32488\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46741573\",\n" +
                        "vc2categoryname: \"国际足坛\",\n" +
                        "numsort: \"10\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"F\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1681\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "}\n" +
                        "],\n" +
                        "worldcup_config: {\n" +
                        "display: \"0\",\n" +
                        "pos: \"1\",\n" +
                        "vc2categoryname: \"世界杯\",\n" +
                        "channel_type: \"h5\",\n" +
                        "action: \"https://m.partner.example/worldcup2018/\"\n" +
                        "},\n" +
                        "list_edit_new: [\n" +
                        "{\n" +
                        "numcategoryid: \"46151890\",\n" +
                        "vc2categoryname: \"视频\",\n" +
                        "numsort: \"110\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"H\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"47015670\",\n" +
                        "vc2categoryname: \"战疫\",\n" +
                        "numsort: \"99\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2020/0318/ed32bb44-c1be-44d8-8667-d7df8e24d616.jpg\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9296338\",\n" +
                        "vc2categoryname: \"节目\",\n" +
                        "numsort: \"98\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/44caf4fc-6c8c-48ab-b26a-25c6cc6c390a.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1715\",\n" +
                        "iqiyiMediumClassify: \"1721\",\n" +
                        "iqiyiSmallClassify: \"32833\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128271\",\n" +
                        "vc2categoryname: \"西甲\",\n" +
                        "numsort: \"97\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_240\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/47557919-a68e-4b3c-a389-4403776c7da3.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1676\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2196754\",\n" +
                        "vc2categoryname: \"高尔夫\",\n" +
                        "numsort: \"96\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_type_3\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/0bc82da6-a6a3-4348-a8c1-ca206abe4cfe.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1707\",\n" +
                        "iqiyiMediumClassify: \"29613\",\n" +
                        "iqiyiSmallClassify: \"29614\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2196753\",\n" +
                        "vc2categoryname: \"网球\",\n" +
                        "numsort: \"95\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_type_2\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/1014/aa5e379d-856e-42c9-95d7-70ba19b362ad.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1700\",\n" +
                        "iqiyiMediumClassify: \"1704\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46757985\",\n" +
                        "vc2categoryname: \"UFC\",\n" +
                        "numsort: \"94\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/1229/7f71976e-9f85-4c2c-ab5a-0c22df7d6ee4.jpg\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9880089\",\n" +
                        "vc2categoryname: \"中国之队\",\n" +
                        "numsort: \"87\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"C\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/ce48f536-5be8-4ffc-854c-144ff442c021.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32817\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128267\",\n" +
                        "vc2categoryname: \"英超\",\n" +
                        "numsort: \"83\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/719cb03d-726d-45d6-b3ff-314a88fd1d37.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1677\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"45814576\",\n" +
                        "vc2categoryname: \"篮球\",\n" +
                        "numsort: \"82\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0917/704e1489-40ab-40f5-9238-0bbda12d56ae.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1688\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2198405\",\n" +
                        "vc2categoryname: \"搏击\",\n" +
                        "numsort: \"79\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_type_6\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/07c436b2-2150-40a2-9158-0b7bd1d6f6ef.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"31224\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128440\",\n" +
                        "vc2categoryname: \"卡拉宝杯\",\n" +
                        "numsort: \"77\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"F\",\n" +
                        "channel_match: \"C\",\n" +
                        "match_module: \"1\",\n" +
                        "match_data_source: \"league_764\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/64de3a16-2855-4a8c-bae5-712cbe52853e.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32480\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46388738\",\n" +
                        "vc2categoryname: \"排球\",\n" +
                        "numsort: \"76\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"B\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0920/90ac3929-0da5-4910-b61c-7da123dd16b8.jpg\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"8888288\",\n" +
                        "vc2categoryname: \"其他\",\n" +
                        "numsort: \"73\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"F\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/1107/d044921d-b0fd-4b19-b5e5-83502b92de01.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1715\",\n" +
                        "iqiyiMediumClassify: \"1721\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9958184\",\n" +
                        "vc2categoryname: \"巴萨频道\",\n" +
                        "numsort: \"59\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0806/8b0ceece-ac44-4136-9b73-ca37c9a07ce1.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1676\",\n" +
                        "iqiyiSmallClassify: \"32461\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"9127537\",\n" +
                        "vc2categoryname: \"挑战极限\",\n" +
                        "numsort: \"56\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0415/88d0f69d-db30-4897-a9e2-145ec3833be2.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1711\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128327\",\n" +
                        "vc2categoryname: \"欧洲国家联赛\",\n" +
                        "numsort: \"32\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/7c4c937b-50cf-4473-9f71-91e9c14123ec.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32465\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46285472\",\n" +
                        "vc2categoryname: \"女性频道\",\n" +
                        "numsort: \"18\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"B\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0910/714e8485-9b00-4a66-8429-9c44a7a709ca.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"8888284\",\n" +
                        "vc2categoryname: \"街舞\",\n" +
                        "numsort: \"18\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2019/0327/d509b0f0-00fc-476a-88f2-4ab4f807af73.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"32632\",\n" +
                        "iqiyiMediumClassify: \"\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"2128366\",\n" +
                        "vc2categoryname: \"英冠\",\n" +
                        "numsort: \"12\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"C\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"http://image.media.example/images/resources//2018/1019/6d68c29c-2988-4299-b9dd-8a382ab45142.png\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"32488\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"1\"\n" +
                        "},\n" +
                        "{\n" +
                        "numcategoryid: \"46741573\",\n" +
                        "vc2categoryname: \"国际足坛\",\n" +
                        "numsort: \"10\",\n" +
                        "channel_type: \"E\",\n" +
                        "channel_board: \"F\",\n" +
                        "channel_match: \"L\",\n" +
                        "match_module: \"0\",\n" +
                        "channel_icon: \"\",\n" +
                        "vc2enableflag: \"Y\",\n" +
                        "belong: \"C\",\n" +
                        "platform_type: \"\",\n" +
                        "display_platformX: \"Y\",\n" +
                        "display_platformA: \"Y\",\n" +
                        "is_list: \"0\",\n" +
                        "iqiyiLargeClassify: \"1673\",\n" +
                        "iqiyiMediumClassify: \"1681\",\n" +
                        "iqiyiSmallClassify: \"\",\n" +
                        "is_home_page: \"0\",\n" +
                        "is_infostream: \"0\"\n" +
                        "}\n" +
                        "]\n" +
                        "}";
            }
            // Nothing here catches a parse exception, so malformed saved text reaches
            // MainMenuProcess.
            SSApplication.channelConfigEntry = JSON.parseObject(string, UpdateAppEntity.ChannelConfigEntry.class);
        }
    }

    /**
     * Logs a title banner, then each entry as id--name under the menu tag, one line per entry.
     * list_edit must not be null, because the for-each dereferences it.
     */
    private static void printMenu(String title, List<UpdateAppEntity.ChannelItemEntry> list_edit) {
        Log.i("menu", "=================" + title + "===================");
        for (UpdateAppEntity.ChannelItemEntry item : list_edit
                ) {
            Log.i("menu", item.getNumcategoryid() + "--" + item.getVc2categoryname());
        }
    }
}
