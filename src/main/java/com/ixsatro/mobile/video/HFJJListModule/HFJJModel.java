/*
 * Turns one video list item's server data into display-ready public fields such as title, desc,
 * cover URL, counts, ids and share data. There are three entry points: parseData for a JSON array
 * holding an item record and a match record, parseNewsVideoData for an already-built
 * HFJJNewsModel, and parseDataForExclusive for a single item JSON object. Each parse method
 * overwrites only the fields it assigns, so fields it skips keep their initial or earlier values.
 * Callers read the fields directly once a parse method returns.
 */
package com.ixsatro.mobile.video.HFJJListModule;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.alibaba.fastjson.JSON;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.MatchBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.RetDataBean;
import com.ixsatro.mobile.common.entity.cms.ShareInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.video.utils.Utils;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain mutable holder whose fields default to empty strings or zero. The exceptions are title and
 * the three bean references, which stay null until a parse method assigns them.
 */
public class HFJJModel {

    /**
     * title 部分需要复杂的处理
     */
    //title
    public SpannableStringBuilder title;
    //下面的一句话
    public String desc = "";
    //评论数
    public int plCount = 0;
    //点赞数(站)
    public int zhanCount = 0;
    //图片url
    public String iconUrl = "";
    //视频标题
    public String innerTitle = "";
    //评论数目 详细数目
    public String plString = "";
    //点赞数目 详细数目
    public String zhanString = "";
    //videoid
    public String videoId = "";
    //qipuid
    public String qipuid = "";

    //视频片长
    public String timeLen = "";
    //比赛id
    public String matchId = "";
    //比赛所属分类类型
    public int leagueType = 0;

    /**
     * 分享相关
     */
    public String imgLogol = "";//用户头像
    public String sportName = "";
    public String shareIcon = "";
    public String shareTitle = "";
    public String shareDesc = "";
    public String shareUrl = "";
    public String shareWeiboUrl = "";
    /**
     * Copied as-is from the share bean in every parse method; stays 0 when no share info is
     * present.
     */
    public int shareType = 0;
    public String shareNewUrl = "";
    /**
     * new_version_type and new_version_action are assigned only by parseNewsVideoData.
     */
    public String new_version_type = "";
    public String new_version_action = "";

    /**
     * Assigned only by parseNewsVideoData, from the news model's click URL.
     */
    public String vc2ClickgUrl = "";



    /**
     * Bean parsed from the item record; parseData and parseDataForExclusive both replace it.
     */
    public RetDataBean mItemRetDataBean;
    /**
     * Bean parsed from the second array element; only parseData sets it, and it supplies the match
     * info used for title and desc.
     */
    public RetDataBean mBottomRetDataBean;

    /**
     * Keeps the news model passed to parseNewsVideoData; the other parse methods never touch it.
     */
    public HFJJNewsModel mHfjjNewsModel;

    /**
     * Reads element 0 as the item record (title, cover, ids, share, counts) and element 1 as the
     * match record (league type, teams, scores, start time), then builds title and desc from the
     * match record. A null or empty array returns with nothing changed. Only JSONException is
     * caught, so a non-numeric count, league type or penalty score propagates a
     * NumberFormatException to the caller.
     */
    public void parseData(JSONArray array){
        if(array==null||array.length()<=0){
            return;
        }
        try {
                mItemRetDataBean = JSON.parseObject(array.get(0).toString(), RetDataBean.class);
                // The bottom record must be element 1; all match fields below come from it.
                mBottomRetDataBean = JSON.parseObject(array.get(1).toString(), RetDataBean.class);
                CommonBaseInfoBean mCommonBaseInfo = mItemRetDataBean.getCommonBaseInfo();
                mItemRetDataBean.getSportNumberInfo();
                OtherInfoBean otherInfo = mItemRetDataBean.getOtherInfo();
                PicInfoBean picInfo = mItemRetDataBean.getPicInfo();
                mItemRetDataBean.getPlayInfo();
                SpecialBaseInfoBean specialBaseInfo = mItemRetDataBean.getSpecialBaseInfo();

                MatchBaseInfoBean matchBaseInfo = mBottomRetDataBean.getMatchBaseInfo();

                //视频标题
                innerTitle = StringUtils.defaultIfEmpty(specialBaseInfo.getTitle(), "");
                //视频片长
                timeLen = StringUtils.defaultIfEmpty(specialBaseInfo.getPlayTime(), "");
                //封面图url
                String tempImgUrl = StringUtils.defaultIfEmpty(picInfo.getRecommendPic1(), "");
                // The extension test runs on a lowercased copy, but replace runs on the original
                // and rewrites every occurrence. For example, "a/b.jpg" becomes "a/b_710_400.jpg".
                // ".jpeg" does not contain ".jpg", so such URLs reach the third branch. When no
                // branch matches, iconUrl keeps its previous value.
                if (tempImgUrl.toLowerCase().contains(".png")) {
                    iconUrl = tempImgUrl.replace(".png", "_710_400.png");
                } else if (tempImgUrl.toLowerCase().contains(".jpg")) {
                    iconUrl = tempImgUrl.replace(".jpg", "_710_400.jpg");
                } else if (tempImgUrl.toLowerCase().contains(".jpeg")) {
                    iconUrl = tempImgUrl.replace(".jpeg", "_710_400.jpeg");
                }
                //视频id
                videoId = StringUtils.defaultIfEmpty(mCommonBaseInfo.getValue(), "");
                //qipuid
                qipuid = StringUtils.defaultIfEmpty(mCommonBaseInfo.getQipuid(), "");
                //存放分享相关的东西
                ShareInfoBean mShareInfo = otherInfo.getShareInfo();
                // Without share info, all share fields keep their previous values.
                if (mShareInfo != null) {
                    shareIcon = StringUtils.defaultIfEmpty(mShareInfo.getShareIcon(), "");
                    shareTitle = StringUtils.defaultIfEmpty(mShareInfo.getShareTitle(), "");
                    shareDesc = StringUtils.defaultIfEmpty(mShareInfo.getShareDesc(), "");
                    shareUrl = StringUtils.defaultIfEmpty(mShareInfo.getShareUrl(), "");
                    shareWeiboUrl = StringUtils.defaultIfEmpty(mShareInfo.getShareWeiboUrl(), "");
                    shareType = mShareInfo.getShareType();
                    shareNewUrl = StringUtils.defaultIfEmpty(mShareInfo.getShareNewUrl(), "");
                }
                // An empty count string leaves plCount at its previous value, and plString below
                // is still derived from that value.
                if (!TextUtils.isEmpty(otherInfo.getCommentNum())) {
                    plCount = Integer.valueOf(otherInfo.getCommentNum());
                }
                if (!TextUtils.isEmpty(otherInfo.getLikeNum())) {
                    zhanCount = Integer.valueOf(otherInfo.getLikeNum());
                }
                // Shows nothing when Utils.getWhichCount returns "0" for the count; otherwise uses
                // its result as returned.
                plString = TextUtils.equals(Utils.getWhichCount(plCount + ""), "0") ? "" : Utils.getWhichCount(plCount + "");
                zhanString = TextUtils.equals(Utils.getWhichCount(zhanCount + ""), "0") ? "" : Utils.getWhichCount(zhanCount + "");

                // matchId and videoId both come from the same common-info value.
                matchId = StringUtils.defaultIfEmpty(mCommonBaseInfo.getValue(), "");

                //leagueType
                if (!TextUtils.isEmpty(matchBaseInfo.getLeagueType())) {
                    // leagueType 1 selects the scoreline title below; any other value shows only
                    // the home team name and the subtitle.
                    leagueType = Integer.valueOf(matchBaseInfo.getLeagueType());
                }


                String homeTeamName;
                String guestTeamName;
                String homeTeamScore;
                String guestTeamScore;
                int homeTeamPsScore;
                int guestTeamPsScore;
                // Both branches fill title and desc. Penalty scores default to "0" when empty, so
                // missing values count as no shootout.
                if (leagueType == 1) {
                    homeTeamName = StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamName(), "");
                    guestTeamName = StringUtils.defaultIfEmpty(matchBaseInfo.getGuestTeamName(), "");
                    homeTeamScore = StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamScore(), "");
                    homeTeamPsScore = Integer.valueOf(StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamPsScore(), "0"));
                    guestTeamScore = StringUtils.defaultIfEmpty(matchBaseInfo.getGuestTeamScore(), "");
                    guestTeamPsScore = Integer.valueOf(StringUtils.defaultIfEmpty(matchBaseInfo.getGuestTeamPsScore(), "0"));
                    //当前没有点球比分
                    if (homeTeamPsScore <= 0 && guestTeamPsScore <= 0) {
                        // temp01 is empty, so the length expressions built from it start at the
                        // home name's length. Spans with equal start and end cover no characters.
                        String temp01 = "";
                        // Example: home "A", guest "B", scores "2" and "1" give temp02 "   2:1   "
                        // (9 chars) and a title of "A   2:1   B".
                        String temp02 = "   " + homeTeamScore + ":" + guestTeamScore + "   ";
                        String temp04 = homeTeamName + temp02 + guestTeamName;
                        title = new SpannableStringBuilder(temp04);
                        int start = 0;
                        int end = 0;
                        //设置string1
                        start = (temp01 + homeTeamName).length();
                        end = (temp01 + homeTeamName).length();
                        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(fcs1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(ass1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //设置string2
                        start = (homeTeamName + temp02).length();
                        end = (homeTeamName + temp02).length();
                        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(fcs2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(ass2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //设置比分
                        start = (temp01 + homeTeamName).length();
                        end = (homeTeamName + temp02).length();
                        // The large size covers the score and its padding from the end of the home
                        // name. In the "A   2:1   B" example that is [1, 10).
                        AbsoluteSizeSpan ass_score = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(36));
                        title.setSpan(ass_score, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        // Example: home "A", penalties 4 and 3, score 1:1 give the title "A
                        // (4)1:1(3)    B". Here temp01 "    (4)" is 7 chars.
                        String temp01 = "    (" + homeTeamPsScore + ")";
                        String temp02 = homeTeamScore + ":" + guestTeamScore;
                        String temp03 = "(" + guestTeamPsScore + ")" + "    ";
                        String temp04 = homeTeamName + temp01 + temp02 + temp03 + guestTeamName;
                        title = new SpannableStringBuilder(temp04);
                        int start = 0;
                        int end = 0;
                        //设置string1
                        start = homeTeamName.length();
                        // The gray small span covers the home penalty part. In the example that is
                        // [1, 8).
                        end = (homeTeamName + temp01).length();
                        ForegroundColorSpan fcs1 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(fcs1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass1 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(ass1, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //设置string2
                        start = (homeTeamName + temp01 + temp02).length();
                        // The guest penalty part "(3)    " gets the same gray small style. In the
                        // example that is [11, 18).
                        end = (homeTeamName + temp01 + temp02 + temp03).length();
                        ForegroundColorSpan fcs2 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                        title.setSpan(fcs2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        AbsoluteSizeSpan ass2 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(22));
                        title.setSpan(ass2, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        //设置比分
                        start = (homeTeamName + temp01).length();
                        // Only the bare score gets the large size here. In the example that is [8,
                        // 11).
                        end = (homeTeamName + temp01 + temp02).length();
                        AbsoluteSizeSpan ass_score = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(36));
                        title.setSpan(ass_score, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    //赛程日历
                    String startTime = StringUtils.defaultIfEmpty(matchBaseInfo.getStartTime(), "");
                    String temp = "";
                    if (!TextUtils.isEmpty(startTime)) {
                        // Keeps only the text before the first space, dropping the time. A string
                        // made only of spaces splits into an empty array, so the length check
                        // leaves temp empty.
                        String[] timeSplit = startTime.split(" ");
                        if (timeSplit.length > 0) {
                            // "yyyy-MM-dd" becomes "yyyy.MM.dd", and "yyyy年MM月dd日" becomes
                            // "yyyy-MM-dd".
                            temp = timeSplit[0].replace("-", ".").replace("年", "-").replace("月", "-").replace("日", "");
                        }
                    }
                    // The league title and the formatted date are joined by one space; a missing
                    // part leaves that side empty.
                    desc = StringUtils.defaultIfEmpty(matchBaseInfo.getLeagueTitle(), "") + " " + temp;
                } else {
                    // Same date formatting as the league-type-1 branch, but paired with the
                    // subtitle instead of the league title.
                    String startTime = StringUtils.defaultIfEmpty(matchBaseInfo.getStartTime(), "");
                    String temp = "";
                    if (!TextUtils.isEmpty(startTime)) {
                        String[] timeSplit = startTime.split(" ");
                        if (timeSplit.length > 0) {
                            temp = timeSplit[0].replace("-", ".").replace("年", "-").replace("月", "-").replace("日", "");
                        }
                    }
                    // Without a scoreline, title is just the home team name with no spans.
                    title = new SpannableStringBuilder(StringUtils.defaultIfEmpty(matchBaseInfo.getHomeTeamName(), ""));
                    desc = StringUtils.defaultIfEmpty(matchBaseInfo.getSubTitle(), "") + " " + temp;
                }


        } catch (JSONException e) {
            // A JSON failure part-way leaves the fields assigned so far in place and the rest
            // unchanged.
            e.printStackTrace();
        }
    }

    /**
     * Fills fields from a prebuilt news model instead of JSON. Strings are copied as the getters
     * return them, without the empty-string defaults used elsewhere. title, desc and zhanCount are
     * not assigned here, and a null model changes nothing.
     */
    public void parseNewsVideoData(HFJJNewsModel mNewsModel){
        if(mNewsModel!=null){
             mHfjjNewsModel = mNewsModel;
             //视频标题
            innerTitle = mNewsModel.getVc2title();
            //运动类型
            sportName = mNewsModel.getSportname();
            //封面
            String tempImgUrl = mNewsModel.getVc2picurl();
            // Unlike the JSON parsers, an unmatched URL is used unchanged rather than keeping the
            // old iconUrl.
            if (tempImgUrl.toLowerCase().contains(".png")) {
                iconUrl = tempImgUrl.replace(".png", "_710_400.png");
            } else if(tempImgUrl.toLowerCase().contains(".jpg")) {
                iconUrl = tempImgUrl.replace(".jpg", "_710_400.jpg");
            } else if(tempImgUrl.toLowerCase().contains(".jpeg")) {
                iconUrl = tempImgUrl.replace(".jpeg", "_710_400.jpeg");
            }else {
                iconUrl = tempImgUrl;
            }
            //片长
            timeLen = mHfjjNewsModel.getVc2timelen();
            //存放分享相关的东西
            HFJJNewsModel.ShareBean mShareInfo = mNewsModel.getShare();
            // Without a share bean, the share fields keep their previous values.
            if (mShareInfo != null) {
                shareIcon = mShareInfo.getShare_icon();
                shareTitle = mShareInfo.getShare_title();
                shareDesc = mShareInfo.getShare_desc();
                shareUrl = mShareInfo.getShare_url();
                shareWeiboUrl = mShareInfo.getShare_weibo_url();
                shareType = mShareInfo.getShare_type();
                shareNewUrl = mShareInfo.getShare_new_url();
            }
            //评论数目
            if(!TextUtils.isEmpty(mNewsModel.getComment_number())){
                plCount = Integer.valueOf(mNewsModel.getComment_number());
                // Example: 150 gives "99+", 42 gives "42", and 0 or a negative count gives "". An
                // empty comment string clears plString but leaves plCount unchanged.
                if(plCount>99){
                    plString = "99+";
                }else if(plCount>0){
                    plString = plCount+"";
                }else {
                    plString = "";
                }
            }else {
                plString = "";
            }
            // Both matchId and videoId take the article id.
            matchId = mNewsModel.getNumarticleid();
            videoId = mNewsModel.getNumarticleid();
            qipuid = mNewsModel.getQipuid();
            imgLogol = mNewsModel.getUserheadpic();
            new_version_type = mNewsModel.getNew_version_type();
            new_version_action = mNewsModel.getNew_version_action();
            vc2ClickgUrl = mNewsModel.getVc2clickgourl();
        }
    }

    //独家富媒体
    public void parseDataForExclusive(JSONObject jsonObject){
        // Parses a single item object with no match record. title therefore comes from the content
        // summary and desc from the publish time. A null object changes nothing.
        if(jsonObject!=null){
            try {
                    // Replaces mItemRetDataBean but leaves mBottomRetDataBean as it was.
                    mItemRetDataBean = JSON.parseObject(jsonObject.toString(), RetDataBean.class);
                    CommonBaseInfoBean mCommonBaseInfo = mItemRetDataBean.getCommonBaseInfo();
                    mItemRetDataBean.getSportNumberInfo();
                    OtherInfoBean otherInfo = mItemRetDataBean.getOtherInfo();
                    PicInfoBean picInfo = mItemRetDataBean.getPicInfo();
                    mItemRetDataBean.getPlayInfo();
                    SpecialBaseInfoBean specialBaseInfo = mItemRetDataBean.getSpecialBaseInfo();
                    //视频标题
                    innerTitle = StringUtils.defaultIfEmpty(specialBaseInfo.getTitle(), "");
                    //视频片长
                    timeLen = StringUtils.defaultIfEmpty(specialBaseInfo.getPlayTime(), "");
                    //封面图url
                    String tempImgUrl = StringUtils.defaultIfEmpty(picInfo.getRecommendPic1(), "");
                    // Same suffix rewrite as parseData; an unmatched URL keeps the previous
                    // iconUrl.
                    if (tempImgUrl.toLowerCase().contains(".png")) {
                        iconUrl = tempImgUrl.replace(".png", "_710_400.png");
                    } else if (tempImgUrl.toLowerCase().contains(".jpg")) {
                        iconUrl = tempImgUrl.replace(".jpg", "_710_400.jpg");
                    } else if (tempImgUrl.toLowerCase().contains(".jpeg")) {
                        iconUrl = tempImgUrl.replace(".jpeg", "_710_400.jpeg");
                    }
                    //视频id
                    videoId = StringUtils.defaultIfEmpty(mCommonBaseInfo.getValue(), "");
                    //qipuid
                    qipuid = StringUtils.defaultIfEmpty(mCommonBaseInfo.getQipuid(), "");
                    //存放分享相关的东西
                    ShareInfoBean mShareInfo = otherInfo.getShareInfo();
                    if (mShareInfo != null) {
                        shareIcon = StringUtils.defaultIfEmpty(mShareInfo.getShareIcon(), "");
                        shareTitle = StringUtils.defaultIfEmpty(mShareInfo.getShareTitle(), "");
                        shareDesc = StringUtils.defaultIfEmpty(mShareInfo.getShareDesc(), "");
                        shareUrl = StringUtils.defaultIfEmpty(mShareInfo.getShareUrl(), "");
                        shareWeiboUrl = StringUtils.defaultIfEmpty(mShareInfo.getShareWeiboUrl(), "");
                        shareType = mShareInfo.getShareType();
                        shareNewUrl = StringUtils.defaultIfEmpty(mShareInfo.getShareNewUrl(), "");
                    }
                    // As in parseData, an empty count leaves the earlier count in place, and the
                    // display strings come from Utils.getWhichCount with "0" shown as empty.
                    if (!TextUtils.isEmpty(otherInfo.getCommentNum())) {
                        plCount = Integer.valueOf(otherInfo.getCommentNum());
                    }
                    if (!TextUtils.isEmpty(otherInfo.getLikeNum())) {
                        zhanCount = Integer.valueOf(otherInfo.getLikeNum());
                    }
                    plString = TextUtils.equals(Utils.getWhichCount(plCount + ""), "0") ? "" : Utils.getWhichCount(plCount + "");
                    zhanString = TextUtils.equals(Utils.getWhichCount(zhanCount + ""), "0") ? "" : Utils.getWhichCount(zhanCount + "");

                    matchId = StringUtils.defaultIfEmpty(mCommonBaseInfo.getValue(), "");

                    String publishTime = StringUtils.defaultIfEmpty(specialBaseInfo.getPublishTime(), "");
                    String content = StringUtils.defaultIfEmpty(specialBaseInfo.getContentSummary(), "");
                    // Content summary text becomes the title without any spans.
                    title = new SpannableStringBuilder(content);
                    String subTitle = StringUtils.defaultIfEmpty(specialBaseInfo.getSubTitle(), "");
                    // desc is the raw publish time, with none of the date reformatting applied to
                    // match start times.
                    desc = publishTime;


            } catch (Exception e) {
                // Catches every Exception, so a bad number or a missing sub-bean stops parsing
                // silently. Fields assigned before the failure keep their new values.
                e.printStackTrace();
            }
        }
    }



}
