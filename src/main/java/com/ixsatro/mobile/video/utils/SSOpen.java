/*
 * Turns a Content item into navigation: OpenContent.open switches on the item's version type,
 * records several types in the news-read-record DAO, and then hands a URI to the RSRouter, starts
 * a specific activity with extras, opens the system browser, or delegates to IntentUtils and
 * MainActivity tab methods. Match-room items are first rewritten by buildNewContent, which splits
 * a '#'-separated action into league type, match id and room. Purchase types go through
 * buyNewMember, and the integral and task centers check LoginUtils first, sending the user to
 * login when not logged in. EntryEntity and MatchInfoEntity are Serializable holders carried
 * between screens.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.ixsatro.mobile.common.db.Dao;
import com.ixsatro.mobile.common.db.Db;
import com.ixsatro.mobile.common.db.NewsRecordDao;
import com.ixsatro.mobile.common.db.NewsRecordEntity;
import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MatchReviewEntity;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.anchorlivemodule.activity.PortraitRoomActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.common.module.MatchDetailEntity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.nomatchlive.NoMatchLiveActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.videalbummodule.view.activity.NewAlbumPlayActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

public final class SSOpen {

    /**
     * Log tag shared by open and openBrowser.
     */
    private static final String TAG = "SSOpen";

    /**
     * Copies the playback-related fields of a Content into a new Article; publish_time is parsed
     * with Long.valueOf only when non-empty, so a non-numeric value throws NumberFormatException
     * while an empty one leaves the Article's default.
     */
    private static ArticleEntity.Article transferArticle(Content content) {
        ArticleEntity.Article article = new ArticleEntity.Article();
        article.setNumarticleid(content.getNumarticleid());
        article.setVc2title(content.getVc2title());
        article.setVc2video(content.getVc2video());
        article.setVc2picurl(content.getVc2picurl());
        article.setVc2keyword(content.getVc2keyword());
        article.setNumkeywordid(content.getNumkeywordid());
        if(!TextUtils.isEmpty(content.getPublish_time())){
            article.setPublish_time(Long.valueOf(content.getPublish_time()));
        }
        article.setSeekToPosition(content.getSeekToPosition());
        article.setAlbum_id(content.getAlbum_id());
        return article;
    }

    /**
     * Serializable so it can travel as an Intent extra; the ROOM case of open builds one and
     * passes it to PortraitRoomActivity.
     */
    public static class EntryEntity implements Serializable {
        /**
         * Key string for storing an EntryEntity in a Bundle or Intent.
         */
        public static final String ENTRYENTITY = "EntryEntity";

        private String id;
        /**
         * Content type from MainContentEntity that tells the receiving screen how to treat the id.
         */
        private MainContentEntity.Type type;
        private String title;
        private ArticleEntity.Article article;
        private boolean redirectComment;
        /**
         * Set only through the two article-bearing constructors or the setter; false by default.
         */
        private boolean isFirstRequestData;
        /**
         * Has no setter, so the int constructor is the only way to give it a value other than 0.
         */
        private int seekToPosition;
        /**
         * Not set by any constructor; callers must use setLeagueId.
         */
        private String leagueId;


        /**
         * Leaves every field at its default: null references, false flags and a zero seek
         * position.
         */
        public EntryEntity() {

        }

        /**
         * Used by the ROOM case, which passes the content's action as the id and an empty title.
         */
        public EntryEntity(String id, String title, MainContentEntity.Type type) {
            this.id = id;
            this.title = title;
            this.type = type;
        }

        public EntryEntity(boolean isFirstRequestData, String id, MainContentEntity.Type type, ArticleEntity.Article article) {
            this.isFirstRequestData = isFirstRequestData;
            this.id = id;
            this.type = type;
            this.article = article;
        }

        /**
         * Same as the four-argument constructor, plus the redirectComment flag.
         */
        public EntryEntity(boolean isFirstRequestData, String id, MainContentEntity.Type type, ArticleEntity.Article article, boolean redirectComment) {
            this.isFirstRequestData = isFirstRequestData;
            this.id = id;
            this.type = type;
            this.article = article;
            this.redirectComment = redirectComment;
        }

        public EntryEntity(int seekToPosition) {
            this.seekToPosition = seekToPosition;
        }

        public int getSeekToPosition() {
            return seekToPosition;
        }

        public boolean isRedirectComment() {
            return redirectComment;
        }

        public void setRedirectComment(boolean redirectComment) {
            this.redirectComment = redirectComment;
        }

        public String getLeagueId() {
            return leagueId;
        }

        public void setLeagueId(String leagueId) {
            this.leagueId = leagueId;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public MainContentEntity.Type getType() {
            return type;
        }

        public void setType(MainContentEntity.Type type) {
            this.type = type;
        }

        public ArticleEntity.Article getArticle() {
            return article;
        }

        public void setArticle(ArticleEntity.Article article) {
            this.article = article;
        }

        public boolean isFirstRequestData() {
            return isFirstRequestData;
        }

        public void setFirstRequestData(boolean firstRequestData) {
            isFirstRequestData = firstRequestData;
        }
    }

    /**
     * Groups the dispatching logic; open is the entry point and buildNewContent is only used for
     * the LIVING and MATCH_ROOM cases.
     */
    public static class OpenContent {
        /**
         * Convenience overload that passes backMainActitiy as false.
         */
        public static void open(Context context, Content content) {
            open(context, content, false);

        }

        /**
         * Returns silently when either argument is null; backMainActitiy is forwarded as an Intent
         * extra to the WebView, live, playback and no-match-live screens and to buyNewMember for
         * BUY_MEMBER.
         */
        public static void open(Context context, Content content, boolean backMainActitiy) {
            if (content == null) {
                return;
            }
            if (context == null) {
                return;
            }

            // The version type must be non-null: both this log call and the switch below
            // dereference it, so a null type throws before anything is recorded or opened.
            Logcat.d(TAG, content.getNew_version_type().name());

            // The DAO is opened once up front for every branch, even those that never insert a
            // record.
            NewsRecordDao newsRecordDao = (NewsRecordDao) Db.getInstance().open(Dao.DaoType.NEWS_READ_RECORD);
            switch (content.getNew_version_type()) {
                case VIDEO:
                case PROSPECT:
                case NEW_VIDEO:
                    newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    // Routing by URI means the target screen is resolved by RSRouter rather than
                    // named here; the article id and seek position are embedded as query
                    // parameters and comment_focus is always 0.
                    RSRouter.shared().jumpToWithUri(context, "xytynew://event?page_key=dbvideo&article_id=" + content.getNumarticleid() + "&album_id=" + "" + "&seek=" + content.getSeekToPosition() + "&comment_focus=0");
                    break;
                // For this type numarticleid holds the album id; no read record is written.
                case SERIOUS:
                    String albumId = content.getNumarticleid();
                    Intent intenta = new Intent(context, NewAlbumPlayActivity.class);
                    intenta.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intenta.putExtra("album_id", albumId);
                    intenta.putExtra("focus", 0);
                    context.startActivity(intenta);
                    break;
                // The empty APP label falls through, so APP items open in the WebView exactly like
                // H5 items.
                case APP:

                case H5_AUTO:
                case H5:
                    // The read record is skipped when the id is empty, since H5 links may carry
                    // only a URL.
                    if (!TextUtils.isEmpty(content.getNumarticleid())) {
                        newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    }
                    WebViewActivity.startActivity(context, content.getVc2clickgourl(), backMainActitiy, content.getVc2title() , content.getLsPushId());
                    break;
                // Uses openBrowser, which normalizes the URL and may show an error toast; its
                // boolean result is ignored here.
                case BROWSER:
                    if (!TextUtils.isEmpty(content.getNumarticleid())) {
                        newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    }
                    SSOpen.openBrowser(context, content.getVc2clickgourl());
                    break;
                case LIVING:
                case MATCH_ROOM:
                    // Rebuilds the content only for match-room types, otherwise returns the same
                    // object; the record then uses the rebuilt match id.
                    Content newContent = buildNewContent(content);
                    newsRecordDao.insert(new NewsRecordEntity(newContent.getMatchId()));
                    // Nothing is started when the league type is empty, though the read record
                    // above has already been written.
                    if (!TextUtils.isEmpty(newContent.getLeague_type())) {
                        Intent intent = new Intent(context, LiveVideoActivity.class);
                        // Falls back to numarticleid when no match id was parsed; for a rebuilt
                        // match-room item both come from the same '#' segment.
                        if (TextUtils.isEmpty(newContent.getMatchId())) {
                            intent.putExtra("matchid", newContent.getNumarticleid());
                        } else {
                            intent.putExtra("matchid", newContent.getMatchId());
                        }
                        intent.putExtra("backMainActitiy", backMainActitiy);
                        // State "1" marks a live opening, in contrast to "2" used by the LIVED
                        // branch.
                        intent.putExtra("state", "1");
                        intent.putExtra("selectRoom", newContent.getSelectRoom());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The s2 and s3 report parameters are read from the rebuilt content, so
                        // for match-room items they are whatever buildNewContent left on the new
                        // object.
                        context.startActivity(IxsaTroReportParamUtils.addPageParams(intent, newContent.s2, newContent.s3));
                    }
                    break;
               // Replay branch: like the live one, nothing is started when the league type is
               // empty, but the record is written first.
               case LIVED:
                   newsRecordDao.insert(new NewsRecordEntity(content.getMatchId()));
                    if (!TextUtils.isEmpty(content.getLeague_type())) {
                        Intent intent = null;
                        // League type "1" opens BackPlayVideoActivity; any other non-empty value
                        // opens BackPlayNoFootballVideoActivity.
                        if("1".equals(content.getLeague_type())){
                            intent = new Intent(context, BackPlayVideoActivity.class);
                        }else{
                            intent = new Intent(context, BackPlayNoFootballVideoActivity.class);
                        }

                        if (TextUtils.isEmpty(content.getMatchId())) {
                            intent.putExtra("matchid", content.getNumarticleid());
                        } else {
                            intent.putExtra("matchid", content.getMatchId());
                        }
                        intent.putExtra("backMainActitiy", backMainActitiy);
                        intent.putExtra("state", "2");
                        // Report parameters are attached before the flag is added, so
                        // addPageParams' returned Intent is the one that gets started.
                        intent = IxsaTroReportParamUtils.addPageParams(intent, content.s2, content.s3);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    break;
                // Articles open through the router and are recorded as read first.
                case NEWS:
                    newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    RSRouter.shared().jumpToWithUri(context, "xytynew://event?page_key=article&article_id=" + content.getNumarticleid());
                    break;
                // Passes numarticleid under its own key and writes no read record.
                case NO_MATCH_LIVE:
                    Intent noMatchLiveIntent = new Intent(context, NoMatchLiveActivity.class);
                    noMatchLiveIntent.putExtra("numarticleid", content.getNumarticleid());
                    noMatchLiveIntent.putExtra("backMainActitiy", backMainActitiy);
                    noMatchLiveIntent = IxsaTroReportParamUtils.addPageParams(noMatchLiveIntent, content.s2, content.s3);
                    noMatchLiveIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(noMatchLiveIntent);
                    break;
                case ROOM:
                    newsRecordDao.insert(new NewsRecordEntity(content.getNumarticleid()));
                    // The action string becomes the EntryEntity id.
                    EntryEntity roomEntry = new EntryEntity(content.getNew_version_action(), "", content.getNew_version_type());
                    PortraitRoomActivity.startActivity(context, roomEntry, backMainActitiy);
                    break;
                // Uses the type's own name as the purchase type and honours backMainActitiy, while
                // BUY_TICKET and VIP_PRO below both force "vip_pro" and false.
                case BUY_MEMBER:
                    SSOpen.buyNewMember(context, backMainActitiy, content.getNew_version_type().getName(), content.getNew_version_action(), content.s2, content.s3);
                    break;
                case BUY_TICKET:
                    SSOpen.buyNewMember(context, false, "vip_pro", content.getNew_version_action(), content.s2, content.s3);
                    break;
                case VIP_PRO:
                    SSOpen.buyNewMember(context, false, "vip_pro", content.getNew_version_action(), content.s2, content.s3);
                    break;
                // The action is passed through as the list identifier with an empty title.
                case NEWS_LIST:
                    IntentUtils.startNewsListActivity(context, "", content.getNew_version_action());

                    break;
                case LOGIN:
                    IntentUtils.startLoginActivity(context, "normal");
                    break;
                case ZOOM_IMAGE:
                    IntentUtils.startShowimageactivity(context, content.getVc2clickgourl());
                    break;
                case SPECIAL:
                    IntentUtils.startOpenSpecialActivity(context, content.getNumarticleid(), content.s2, content.s3);
                    break;
                case FASTBUY:
                    IntentUtils.startOpenFastBuyActivity(context, content);
                    break;

                // From MainActivity the games tab is selected in place; another Activity jumps to
                // the match tab; a non-Activity context does nothing.
                case MATCH_LIST:
                case IQIYI_MATCH_LIST:
                    if (context instanceof MainActivity) {
                        MainActivity mainActivity = ((MainActivity)context);
                        mainActivity.gamesClick();
                    } else {
                        if (context instanceof Activity) {
                            IntentUtils.jumpMatchTab((Activity) context);
                        }
                    }
                    break;
                // Logged-out users are sent to login with an empty source string instead of the
                // center.
                case INTEGRAL_CENTER:
                    if(LoginUtils.isLogin()) {
                      IntentUtils.startIntegralCenterActivity(context);
                   }else{
                      IntentUtils.startLoginActivity(context, "");
                   }
                    break;
                case TASK_CENTER:
                    if(LoginUtils.isLogin()) {
                     IntentUtils.startTaskCenterActivity(context);
                    }else{
                     IntentUtils.startLoginActivity(context,"");
                    }
                    break;
                // Only works when called from MainActivity: it switches to the home tab and then
                // asks the main fragment to show the video channel named by the action; other
                // contexts do nothing.
                case CHANNEL:
                    if(context instanceof MainActivity) {
                        MainActivity mainActivity = ((MainActivity)context);
                        mainActivity.homeClick();
                       mainActivity.mainFragment.jumpToVideoFragment(content.getNew_version_action());
                    }
                    break;
                // Unlisted types are ignored without feedback.
                default:
            }
        }

        /**
         * 解析content数据：action按#拆分为联赛类型、比赛id、房间
         */
        private static Content buildNewContent(Content content) {
            // Any exception during parsing is swallowed and the original content is returned
            // unchanged.
            try {
                // Uses the enum's string form lowercased when its name is non-empty, so only a
                // type whose string lowercases to "match_room" is rewritten and LIVING items pass
                // through untouched.
                String newType = !TextUtils.isEmpty(content.getNew_version_type().getName()) ? content.getNew_version_type().toString().toLowerCase() : "";
                String contentStr = "match_room";
                if (contentStr.equals(newType)) {
                    String action = content.getNew_version_action();
                    if (!TextUtils.isEmpty(action)) {
                        Content newContent = new Content();
                        String split = "#";
                        // For example "1#12345#2" gives league type "1", match id "12345" and room
                        // "2"; a fourth segment is ignored and a missing one leaves that field
                        // unset.
                        String[] strs = action.split(split);
                        for (int i = 0; i < strs.length; i++) {
                            switch (i) {
                                case 0:
                                    newContent.setLeague_type(strs[i]);
                                    break;
                                case 1:
                                    newContent.setMatchId(strs[i]);
                                    // The second segment is copied into four fields so later code
                                    // finds the id whichever getter it reads.
                                    newContent.setJump_url(strs[i]);
                                    newContent.setNew_version_action(strs[i]);
                                    newContent.setNumarticleid(strs[i]);
                                    break;
                                case 2:
                                    newContent.setSelectRoom(strs[i]);
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The returned object is new, so fields of the original that are not set
                        // above, such as title or report parameters, are not carried over.
                        return newContent;
                    }
                }
            } catch (Exception e) {
            }
            // Reached for non-match-room types, empty actions and parse failures.
            return content;
        }
    }

    /**
     * 使用浏览器打开url
     */
    public static boolean openBrowser(Context context, String url) {
        // Returns true only when an activity was started; false for an empty URL or when no app
        // can handle the view Intent.
        Logcat.d(TAG, url);
        if (TextUtils.isEmpty(url)) return false;
        try {
            // Removes every space, not just leading or trailing ones, before checking the scheme.
            url = url.replace(" ", "");
            String str = url.toLowerCase(Locale.getDefault());
            if (!str.startsWith("http:")
                    && !str.startsWith("https:"))
                url = "http://" + url;
            // The analytics event is sent before launching, so it is counted even when no browser
            // is found.
            MobclickAgent.onEvent(context, "V400_50002");
            final Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // NEW_TASK is needed because the context may be an application context rather than an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            // Only a missing handler is caught; other exceptions from parsing or starting
            // propagate to the caller.
            ToastUtil.showShortToast(R.string.errmsg_open_browser);
        }
        return false;
    }

    /**
     * Gate for every purchase path in open: without a login the user is sent to the login screen
     * with source "normal" and the purchase screen is not opened.
     */
    public static void buyNewMember(Context context, boolean backMainActitiy, String type, String ticketId, String s2, String s3) {

        if (!LoginUtils.isLogin()) {
            IntentUtils.startLoginActivity(context, "normal");
        } else {
            IntentUtils.startOpenBuyTicketActivityN(context, backMainActitiy, type, ticketId, s2, s3);

        }
    }

    /**
     * 独播参数信息集合
     */
    public static class MatchInfoEntity implements Serializable{
        /**
         * Plain Serializable holder of match and commentary details; every field starts null and
         * is filled through setters.
         */
        private String matchid;
        private String homeid;
        private String guestid;
        private String state;
        private String is_yue;
        private String is_eng;
        private String homename;
        private String guestname;
        private String narrator;
        private String narrator_eng;
        private String narrator_yue;
        /**
         * Replay video entries; may be null until set.
         */
        private List<MatchReviewEntity.VideoInfo> video_list;
        private String defaultFormat;
        private String defaultPlay;
        private String defaultRoom;
        private String newState;
        private String userLevel;
        private List<MatchDetailEntity.LanguageList> language_list;
        private String home_img;
        private String guest_img;

        public String getNewState() {
            return newState;
        }

        public void setNewState(String newState) {
            this.newState = newState;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public List<MatchDetailEntity.LanguageList> getLanguage_list() {
            return language_list;
        }

        public void setLanguage_list(List<MatchDetailEntity.LanguageList> language_list) {
            this.language_list = language_list;
        }

        public String getHome_img() {
            return home_img;
        }

        public void setHome_img(String home_img) {
            this.home_img = home_img;
        }

        public String getGuest_img() {
            return guest_img;
        }

        public void setGuest_img(String guest_img) {
            this.guest_img = guest_img;
        }

        public String getDefaultFormat() {
            return defaultFormat;
        }

        public void setDefaultFormat(String defaultFormat) {
            this.defaultFormat = defaultFormat;
        }

        public String getDefaultPlay() {
            return defaultPlay;
        }

        public void setDefaultPlay(String defaultPlay) {
            this.defaultPlay = defaultPlay;
        }

        public String getDefaultRoom() {
            return defaultRoom;
        }

        public void setDefaultRoom(String defaultRoom) {
            this.defaultRoom = defaultRoom;
        }

        public List<MatchReviewEntity.VideoInfo> getVideo_list() {
            return video_list;
        }

        public void setVideo_list(List<MatchReviewEntity.VideoInfo> video_list) {
            this.video_list = video_list;
        }

        public String getIs_yue() {
            return is_yue;
        }

        public void setIs_yue(String is_yue) {
            this.is_yue = is_yue;
        }

        public String getIs_eng() {
            return is_eng;
        }

        public void setIs_eng(String is_eng) {
            this.is_eng = is_eng;
        }

        public String getGuestid() {
            return guestid;
        }

        public void setGuestid(String guestid) {
            this.guestid = guestid;
        }

        public String getHomeid() {
            return homeid;
        }

        public void setHomeid(String homeid) {
            this.homeid = homeid;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getMatchid() {
            return matchid;
        }

        public void setMatchid(String matchid) {
            this.matchid = matchid;
        }

        public String getHomename() {
            return homename;
        }

        public void setHomename(String homename) {
            this.homename = homename;
        }

        public String getGuestname() {
            return guestname;
        }

        public void setGuestname(String guestname) {
            this.guestname = guestname;
        }

        public String getNarrator() {
            return narrator;
        }

        public void setNarrator(String narrator) {
            this.narrator = narrator;
        }

        public String getNarrator_eng() {
            return narrator_eng;
        }

        public void setNarrator_eng(String narrator_eng) {
            this.narrator_eng = narrator_eng;
        }

        public String getNarrator_yue() {
            return narrator_yue;
        }

        public void setNarrator_yue(String narrator_yue) {
            this.narrator_yue = narrator_yue;
        }
    }
}
