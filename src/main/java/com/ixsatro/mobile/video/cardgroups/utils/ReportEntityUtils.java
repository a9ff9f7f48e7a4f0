/*
 * Builds the query-string fragments that report which feed items a block shows or which item was
 * tapped, and posts finished fragments as events. For a block, buildUploadEntity fills an
 * UploadNewsEntity from the block and the caller's values, and appendUploadStr joins its fields
 * into one "&key=value" string. The static mContentRecycleView is state shared by all callers.
 * buildUploadEntity sets it to the block's inner list view, and the count, id and type helpers
 * read it through getStartAndSize. When an inner list was found they cover only its visible items,
 * and otherwise the whole block list. The search and schedule builders assemble their strings
 * directly from a block or a match.
 */
package com.ixsatro.mobile.video.cardgroups.utils;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.cardgroups.base.BaseFrameLayout;
import com.ixsatro.mobile.video.cardgroups.base.BaseViewUtils;
import com.ixsatro.mobile.video.cardgroups.entity.UploadNewsEntity;
import com.ixsatro.mobile.video.utils.StringUtils;

import java.util.List;

public class ReportEntityUtils {

    /**
     * Holds the inner list of the block last passed to buildUploadEntity, or null. getStartAndSize
     * reads it to limit reports to the visible rows. Being static, it is shared by every caller
     * and keeps its value until the next buildUploadEntity call.
     */
    private static RecyclerView mContentRecycleView;

    /**
     * The position serves twice: as the block number reported under bknum, and as the adapter
     * position used to find the block's row in mRecycleView.
     */
    public static String upLoadNewsEntity(RecyclerView mRecycleView, MainContentNewEntity.Block block, String page, String act, String strategy, String channelId, int position) {
        return  appendUploadStr(buildUploadEntity(mRecycleView, block, page, act, strategy, channelId, position)).toString();
    }

    /**
     * Reports the feed rows that a list shows (each an upLoadNewsEntity query part), one report
     * event per row, with the page's source parameters added.
     */
    public static void upLoadNewsData(android.app.Activity activity, java.util.List<String> entities) {
        if (entities == null) {
            return;
        }
        // The source suffix is computed once and appended to every entry; with a null activity
        // each event is sent without it.
        String source = activity != null ? com.ixsatro.mobile.video.activity.BaseActivity.getSourceParams(activity) : "";
        for (String entity : entities) {
            // Null or empty entries are skipped, so no event is posted for them.
            if (!TextUtils.isEmpty(entity)) {
                com.velvirel.base.rsenginemodule.datapost.RSDataPost.shared().addEvent(entity + source);
            }
        }
    }

    /**
     * 赛程viewpager找到当前viewpager position对应的viemId
     * @param block
     * @param position
     * @return
     */
    public static RecyclerView findRecycleViewByPosition(RecyclerView mRecycleView, MainContentNewEntity.Block block, int position) {
        // A null block, a block of another type or style, or a row that is not laid out all yield
        // null. getStartAndSize then reports the whole block list.
        if(block != null) {
            String list_type = block.getList_type();
            int res_style = block.getRes_style();
            if("free".equals(list_type) && (res_style == 4 || res_style == 5)) { //free模块 视频群组 && 球员榜单
                List<Content> list = block.getList();
                if(list != null && list.size() > 0) {
                    // Only the first item's content style decides whether the block has an inner
                    // list.
                    int res_content_style = list.get(0).getRes_content_style();
                    if(res_content_style == 2 || res_content_style == 3) { //视频群组
                        // The outer layout manager must be a LinearLayoutManager, or the cast
                        // throws. findViewByPosition returns null for a position that is not
                        // currently laid out.
                        LinearLayoutManager linearLayout2 = (LinearLayoutManager) mRecycleView.getLayoutManager();//视频群组外层的recycleView
                        View view = linearLayout2.findViewByPosition(position);
                        if(view != null) {
                            RecyclerView recycleView = view.findViewById(R.id.recycle_view);
                            if(recycleView != null) {
                                Logcat.e("-----------------", "返回viewById");
                                return recycleView;
                            }
                        }
                    }
                }
            } else if("match".equals(list_type)) { //match模块 外层是recycleView

                LinearLayoutManager linearLayout2 = (LinearLayoutManager) mRecycleView.getLayoutManager();//推荐赛程外层的recycleView
                View view = linearLayout2.findViewByPosition(position);
                if(view != null) {
                    // Match rows hold their inner list under a different view id than free rows.
                    RecyclerView recycleView = view.findViewById(R.id.matchRecycerView);
                    if(recycleView != null) {
                        Logcat.e("-----------------", "返回推荐赛程viewById");
                        return recycleView;
                    }
                }
            }
        }
     return null;
    }

    /**
     * Returns {start, end} where end is exclusive for the loops below. With no inner list, the
     * range is the whole block list; otherwise it covers the first through the last visible
     * positions within the list (an inner "more" cell past its end is left out), and -1 (nothing
     * laid out) yields an empty range.
     */
    public static int[] getStartAndSize(MainContentNewEntity.Block block) {
        int start = 0;
        // Requires block.getList() to be non-null. Without an inner list this default end covers
        // every item.
        int end = block.getList().size();
        if(mContentRecycleView != null) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mContentRecycleView.getLayoutManager();

            start = Math.max(0, linearLayoutManager.findFirstVisibleItemPosition());
            end = Math.min(end, linearLayoutManager.findLastVisibleItemPosition() + 1);

            Logcat.e("---------start", "" + start);
            Logcat.e("---------end", "" + end);
        }
        return new int[]{start, end};
    }
    /**
     * Synchronized because it writes the static mContentRecycleView, which the helpers called
     * after it then read. Without the lock, a concurrent call could swap in another block's inner
     * list between the write and the reads.
     */
    public static synchronized UploadNewsEntity buildUploadEntity(RecyclerView mRecycleView, MainContentNewEntity.Block block, String page, String act, String strategy, String channelId, int blockNumber)
    {
        UploadNewsEntity uploadNewsEntity = new UploadNewsEntity();
        uploadNewsEntity.setList_type(block.getList_type());
        uploadNewsEntity.setPage(page);
        uploadNewsEntity.setAct(act);
        uploadNewsEntity.setResid(getResId(block));
        uploadNewsEntity.setChid(channelId);
        uploadNewsEntity.setBknum("" + blockNumber);
        uploadNewsEntity.setBkid(getBkId(block));
        uploadNewsEntity.setBty(getEntityType(block));
        // Must run before the ctnum, cont and cttp steps below, which read the stored view through
        // getStartAndSize. The earlier steps do not use it.
        mContentRecycleView = findRecycleViewByPosition(mRecycleView, block, blockNumber);
        uploadNewsEntity.setCtnum(getCtNumber(block));
        uploadNewsEntity.setCont(getContentAriticleIds(block));
        uploadNewsEntity.setCttp(getContentType(block).toLowerCase());
        uploadNewsEntity.setAbtest(strategy);
        return uploadNewsEntity;
    }

    /**
     * Key order is fixed, and the result starts with "&" so it can be added to an existing query.
     * A null field is written as the text "null" by StringBuilder.
     */
    private static StringBuilder appendUploadStr(UploadNewsEntity uploadNewsEntity) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("&page=").append(uploadNewsEntity.getPage()).append("&");
        stringBuilder.append("act=").append(uploadNewsEntity.getAct()).append("&");
        stringBuilder.append("bkid=").append(uploadNewsEntity.getBkid()).append("&");
        stringBuilder.append("bknum=").append(uploadNewsEntity.getBknum()).append("&");
        stringBuilder.append("chid=").append(uploadNewsEntity.getChid()).append("&");
        stringBuilder.append("bty=").append(uploadNewsEntity.getBty()).append("&");
        stringBuilder.append("ctnum=").append(uploadNewsEntity.getCtnum()).append("&");
        stringBuilder.append("cont=").append(uploadNewsEntity.getCont()).append("&");
        stringBuilder.append("cttp=").append(uploadNewsEntity.getCttp()).append("&");
        stringBuilder.append("abtest=").append(uploadNewsEntity.getAbtest());
        return stringBuilder;
    }

    private static String getResId(MainContentNewEntity.Block block) {
        String list_type = block.getList_type();
        // Switching on a null String throws NullPointerException, so the block must have a list
        // type. Only "free" blocks report their res_id; every other type reports "".
        switch (list_type) {
            case "free":
                return "" + block.getRes_id();
            default:
                return "";
        }
    }

    /**
     * 数量
     * @param block
     * @return
     */
    public static String getCtNumber(MainContentNewEntity.Block block) {
        // Match and free blocks list 1-based visible positions. Article blocks and any other type
        // report the single value "1".
        String type = block.getList_type();
        switch (type) {
            case "match":
                return getMatchCtnum(block);
            case "free":
                return getFreeCtnum(block);
            case "article":
                return getArticleCtnum(block);
            default :
                return "1";
        }
    }

    /**
     * Example: a visible range {2, 5} gives "3,4,5", each position plus one. An empty range leaves
     * the builder empty, and the method returns "".
     */
    public static String getFreeCtnum(MainContentNewEntity.Block block) {
        StringBuilder builder = new StringBuilder();
        int[] arry = getStartAndSize(block);
        for (int i = arry[0]; i < arry[1]; i++) {
            builder.append(i +1);
            builder.append(",");
        }
        if(!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.lastIndexOf(","));
            return builder.toString();
        }
        return "";
    }

    /**
     * Gives the same output as getFreeCtnum for the same range.
     */
    public static String getMatchCtnum(MainContentNewEntity.Block block) {
        StringBuilder builder = new StringBuilder();
        int[] arry = getStartAndSize(block);
        for (int i = arry[0]; i < arry[1]; i++) {
            builder.append(i +1);
            builder.append(",");
        }
        if(!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.lastIndexOf(","));
            return builder.toString();
        }
        return "";
    }

    public static String getArticleCtnum(MainContentNewEntity.Block block) {
        return "1";
    }

    /**
     * The ids line up with the positions from getCtNumber. Match and free blocks give one id per
     * visible item, article blocks give the block's own article id, and any other type gives "".
     */
    public static String getContentAriticleIds(MainContentNewEntity.Block block) {
        String type = block.getList_type();
        switch (type) {
            case "match":
                return getMatchCont(block);
            case "free":
                return getFreeCont(block);
            case "article":
                return getArticleCont(block);
            default:
                return "";

        }
    }

    public static String getArticleCont(MainContentNewEntity.Block block) {
        return block.getNumarticleid();
    }

    public static String getFreeCont(MainContentNewEntity.Block block) {
        StringBuilder builder = new StringBuilder();

        int[] arry = getStartAndSize(block);

        List<Content> list = block.getList();
        if(list != null && list.size() > 0) {
            for (int i = arry[0]; i < arry[1]; i++) {
                // Indexes the block list with positions taken from the inner RecyclerView, capped
                // at the list size by getStartAndSize.
                Content content = list.get(i);
                // Prefers the nested article, then the nested match. With neither, the item's own
                // id is reported instead of a nested article id.
                Content content1 = content.getArticle();

                if(content1 == null) {
                    content1 = content.getMatch();
                }
                builder.append(content1 == null ? content.getId() : content1.getNumarticleid());
                builder.append(",");
            }
        }
        // The comma is removed only when something was appended, so an empty range returns "".
        if(!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        return builder.toString();
    }

    public static String getMatchCont(MainContentNewEntity.Block block) {
        StringBuilder builder = new StringBuilder();
        int[] arry = getStartAndSize(block);
        List<Content> list = block.getList();
        if(list != null && list.size() > 0) {
            // Each visible item reports its match id when it has neither a nested article nor a
            // nested match. Otherwise it reports its own article id.
            for (int i = arry[0]; i < arry[1]; i++) {
                Content content = list.get(i);
                Content content1 = content.getArticle();
                if(content1 == null) {
                    content1 = content.getMatch();
                }
                builder.append(content1 == null ? content.getMatchId() : content.getNumarticleid());
                builder.append(",");
            }
        }
        if(!TextUtils.isEmpty(builder.toString())) {
            builder.deleteCharAt(builder.lastIndexOf(","));
        }

        return builder.toString();
    }

    /**
     * 内容展示形式
     */
    public static String getContentType(MainContentNewEntity.Block block) {
        // Match and free blocks give a comma-separated list with one entry per visible item.
        // Article blocks give the block's version type, and other types give "". buildUploadEntity
        // lowercases the result.
        String type = block.getList_type();
        switch (type) {
            case "match":
                return getMatchContentType(block);
            case "free":
                return getVFreeContentType(block);
            case "article":
                return getArticleContentType(block);
        }
        return "";
    }

    public static String getArticleContentType(MainContentNewEntity.Block block) {
     return block.getNew_version_type();
    }

    public static String getVFreeContentType(MainContentNewEntity.Block block) {
        StringBuilder builder = new StringBuilder();

        int[] arry =  getStartAndSize(block);
        List<Content> list = block.getList();
        if(list != null && list.size() > 0) {
            for (int i = arry[0]; i < arry[1]; i++) {
                Content content = list.get(i);
                // Each visible item contributes its lowercased jump type, in list order.
                builder.append(content.getJump_type().toLowerCase());
                builder.append(",");
            }
        }

        if(!TextUtils.isEmpty(builder.toString()))
            builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    /**
     * 比赛类型 match
     * @param block
     * @return
     */
    public static String getMatchContentType(MainContentNewEntity.Block block) {
        StringBuilder builder = new StringBuilder();
        int[] arry = getStartAndSize(block);
        List<Content> list = block.getList();
        // Only state "2" maps to "new_lived"; any other state, null included, maps to
        // "new_living". Example: states "2" and "1" give "new_lived,new_living".
        for (int i = arry[0]; i < arry[1]; i++) {
            String state = list.get(i).getState();
            if("2".equals(state)) {  //结束
                builder.append("new_lived");
                builder.append(",");
            } else {  //正在进行中
                builder.append("new_living");
                builder.append(",");
            }
        }

        if(!TextUtils.isEmpty(builder.toString()))
            builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    public static String getBkId(MainContentNewEntity.Block block) {
        String type = block.getList_type();
        switch (type) {
            case "free":
                return String.valueOf(block.getRes_id());
            default:
                return "";
        }
    }

    /**
     * 内容板块类型
     * @param block
     * @return
     */
    public static String getEntityType(MainContentNewEntity.Block block) {
        // Match blocks always give "2", and top news gives "4". Otherwise free maps to "4",
        // article to "6" and any other type to "9", whether or not the current tab title equals
        // the checked value.
        if(!block.getList_type().equals("match")) {
            if(block.isTopNews()) {
                return "4";
            } else if ("推荐".equals(BaseFrameLayout.mTitle)) {
                if(("free").equals(block.getList_type())) { //图集
                    return "4";
                } else if ("article".equals(block.getList_type())) { //图文
                    return "6";
                } else { //其他比赛直播
                    return "9";
                }

            } else {
                if(("free").equals(block.getList_type())) { //图集
                    return "4";
                } else if ("article".equals(block.getList_type())) { //图文
                    return "6";
                } else { //其他比赛直播
                    return  "9";
                }
            }
        } else {  //比赛 赛程
            return "2";
        }
    }

    /**
     * 视频新闻反馈
     * @param pageName
     * @param act
     * @return
     */
    public static String buildSearchEntity(MainContentNewEntity.Block block, String pageName, String act, int Seat, String title, String mStrategy) {
        StringBuilder builder =  new StringBuilder();
        // Both layouts begin with "&" and put the strategy under resid. A "match_search" block
        // reports its tab type and up to two match ids and display models. Any other block reports
        // its own article id, its report block and an optional display model, then bty=2.
        if (block.getDisplay_model() != null && block.getDisplay_model().equals("match_search")) {
            List<MatchEntity.Match> match = block.getMatch();
            builder.append("&page=" + pageName);
            builder.append("&");
            builder.append("act=" + act);
            builder.append("&");
            builder.append("rseat=1");
            builder.append("&");
            builder.append("subpages=" + block.getmChannel());
            builder.append("&");
            builder.append("block=");
            // An "&" follows the block value to separate it from the next "cont=".
            builder.append(BaseViewUtils.getCurrentTabType(title));
            builder.append("&");


            // Both helpers return strings that already start with their key, so they are appended
            // without a "cont=" or "cttp=" prefix here.
            String cont = buildSearchMatchCont(match);
            String cttp = buildSearchMatchCttp(match);
            builder.append(cont);
            builder.append("&");

            builder.append(cttp);
            builder.append("&");

            builder.append("resid=");
            builder.append(mStrategy);

        } else {
            builder.append("&page=" + pageName);
            builder.append("&");
            builder.append("act=" + act);
            builder.append("&");
            builder.append("rseat=1");
            builder.append("&");
            builder.append("cont=" + block.getNumarticleid());
            builder.append("&");
            builder.append("subpages=" + block.getmChannel());
            builder.append("&");
            builder.append("block=" + block.dataReportBlock);
            builder.append("&");
            // The cttp pair is left out entirely when the block has no display model.
            if (block.getDisplay_model() != null) {
                builder.append("cttp=" + block.getDisplay_model().toLowerCase());
                builder.append("&");
            }
            builder.append("resid=" + mStrategy);

            builder.append("&bty=2");
        }
        return builder.toString();
    }

    /**
     * 视频新闻 tab点击 查看全部情况
     * @param block
     * @param page
     * @param act
     * @param Seat
     * @param title
     * @param mStrategy
     * @return
     */

    public static String buildSearchResultAllEntity(MainContentNewEntity.Block block, String page, String act, int Seat, String title, String mStrategy) {
        StringBuilder builder = new StringBuilder();
        // Returns "" unless StringUtils.isEmpty reports a report-block value. The output matches
        // the non-match branch of buildSearchEntity, without rseat and cont.
        if (!StringUtils.isEmpty(block.dataReportBlock)) {
            builder.append("&page=" + page);
            builder.append("&");
            builder.append("act=" + act);
            builder.append("&");
            builder.append("subpages=" + block.getmChannel());
            builder.append("&");
            builder.append("block=" + block.dataReportBlock);
            builder.append("&");

            if (block.getDisplay_model() != null) {
                builder.append("cttp=" + block.getDisplay_model().toLowerCase());
                builder.append("&");
            }

            builder.append("resid=" + mStrategy);

            builder.append("&bty=2");

        }
        return builder.toString();
    }

    private static String buildSearchMatchCttp(List<MatchEntity.Match> matchList) {
        StringBuilder builder = new StringBuilder();
        builder.append("cttp=");

        // The loop stops after index 1, so at most the first two matches are reported. Example:
        // display models "A", "B", "C" give "cttp=a,b".
        for (int i=0; i< matchList.size(); i++) {
            builder.append(matchList.get(i).getDisplay_model().toLowerCase());
            builder.append(",");
            if(i == 1) break;
        }
        // The key itself holds no comma, so lastIndexOf finds only the trailing separator. An
        // empty list returns just "cttp=".
        if(builder.lastIndexOf(",") >= 0)
            builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    private static String buildSearchMatchCont(List<MatchEntity.Match> matchList) {
        StringBuilder builder = new StringBuilder();
        builder.append("cont=");
        // Uses the same two-item limit as the cttp builder. Match ids x, y, z give "cont=x,y", and
        // an empty list gives "cont=".
        for (int i=0; i< matchList.size(); i++) {
            builder.append(matchList.get(i).getMatchId());
            builder.append(",");
            if(i == 1) break;
        }
        if(builder.lastIndexOf(",") >= 0)
            builder.deleteCharAt(builder.lastIndexOf(","));
        return builder.toString();
    }

    /**
     * 赛程成员点击反馈
     * @param pageName
     * @param index
     * @return
     */
    public static String buildSearchGameEntity(MatchEntity.Match match, String pageName, int index) {
        // Unlike the other builders, the result has no leading "&". rseat is 1-based, so index 0
        // gives "rseat=1", and subpages, bty, act and block are fixed.
        String page = "page=" + pageName;
        String rseat = "rseat=" + (index + 1);
        String cont = "cont=" + match.getMatchId();
        return page + "&" + rseat+ "&" + "subpages=" + "3&" + "bty=1&" + "act=" + "2011" + "&" + cont + "&block=result_schedule";

    }
}
