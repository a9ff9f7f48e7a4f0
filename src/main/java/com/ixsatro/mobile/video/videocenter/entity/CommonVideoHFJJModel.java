/*
 * Turns one feed item's JSON, plus optional match JSON, into display fields for a video card:
 * image URLs, ids, share data, comment and like counts, and a title and description whose layout
 * depends on videoType and leagueType. Callers set videoType with setVideoType before parseData,
 * because the branches read that field while the parseData argument is only stored on the match
 * bean. For leagues 1 and 8, setHLScoresInfo or setReviewScoresInfo builds the title as a
 * SpannableStringBuilder and sizes and greys parts of the match line. Parsing runs inside one
 * catch-all, so a failure leaves earlier fields set and later ones unchanged.
 */
package com.ixsatro.mobile.video.videocenter.entity;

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
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.HFJJListModule.HFJJNewsModel;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.videocenter.constants.VCConfig;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;

public class CommonVideoHFJJModel {

    /**
     * Praise state is kept apart from the parsed data; parseData never reads or resets it.
     */
    public boolean isPraised() {
        return mIsPraised;
    }

    public void setPraised(boolean praised) {
        mIsPraised = praised;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * The whole parsed item is assigned before any field is extracted, so it is set even when
     * later extraction fails.
     */
    public RetDataBean mItemRetDataBean;
    public String desc = "";//信息描述
    public int plCount = 0;//评论数
    public int zhanCount = 0;//点赞数
    public String iconUrl = "";//标题图
    public String animIconUrl = "";//动态图
    /**
     * Each branch of parseData builds this differently; it stays unassigned for a non-"other" item
     * without match info.
     */
    public SpannableStringBuilder title;//主要信息
    public String innerTitle = "";//媒体号昵称，赛程昵称，标题
    public String plString = "";
    public String zhanString = "";
    public String videoId = "";
    public String qipuid = "";
    public String timeLen = "";
    public String matchId = "";
    /**
     * parseData compares this with "other", "jijin" and "huikan", so it must be set before
     * parseData runs.
     */
    public String videoType;//视频的类别
    /**
     * In parseData only 1 and 8 lead to the score-line or versus title; the value keeps its prior
     * state, 0 by default, when match info or its league type is empty.
     */
    public int leagueType = 0;//1：欧冠,2：英超，3：意甲，4：西甲，5：德甲，6：法甲：,8:中超,3000:世界杯
    public String imgLogol = "";
    public String sportName = "";
    public String tagImg ;

    //分享相关
    public String shareIcon = "";//分享图标
    public String shareTitle = "";
    public String shareDesc = "";
    public String shareUrl = "";
    public String shareWeiboUrl = "";
    public int shareType = 0;
    public String shareNewUrl = "";//新分享有参数
    public String new_version_type = "";//新分享版本跳转类型
    public String new_version_action = "";//新分享带参数

    public HFJJNewsModel mHfjjNewsModel;
    private boolean mIsPraised; //是否被点赞过
    public String vc2ClickgUrl = "";
    /**
     * This is assigned only when match JSON is given, so a later parseData call without it keeps
     * the earlier match bean.
     */
    public MatchBaseInfoBean mMatchBaseInfo;
    /**
     * Null itemData does nothing. Both JSON objects are turned back into text and parsed by
     * fastjson into beans, and text fields fall back to an empty string through defaultIfEmpty.
     */
    public void parseData(JSONObject itemData, JSONObject matchBaseInfo, String videoType) {
        if (itemData != null) {
            try {
                final RetDataBean itemRetDataBean = JSON.parseObject(itemData.toString(), RetDataBean.class);
                mItemRetDataBean = itemRetDataBean;

                MatchBaseInfoBean matchBaseInfoBean = null;
                if (matchBaseInfo != null) {
                    matchBaseInfoBean = JSON.parseObject(matchBaseInfo.toString(), MatchBaseInfoBean.class);
                    mMatchBaseInfo = matchBaseInfoBean;

                    mMatchBaseInfo.setVideoType(videoType);

                    mMatchBaseInfo.setVideoType(videoType);
                }
                CommonBaseInfoBean commonBaseInfoBean = itemRetDataBean.getCommonBaseInfo();
                itemRetDataBean.getSportNumberInfo();
                OtherInfoBean otherInfoBean = itemRetDataBean.getOtherInfo();
                PicInfoBean picInfoBean = itemRetDataBean.getPicInfo();
                itemRetDataBean.getPlayInfo();
                SpecialBaseInfoBean specialBaseInfoBean = itemRetDataBean.getSpecialBaseInfo();
                // The sub-beans from getSpecialBaseInfo, getPicInfo, getCommonBaseInfo and
                // getOtherInfo are used without null checks; a null one throws into the catch
                // below and stops the remaining fields.
                innerTitle = StringUtils.defaultIfEmpty(specialBaseInfoBean.getTitle(), "");
                timeLen = StringUtils.defaultIfEmpty(specialBaseInfoBean.getPlayTime(), "");
                String picUrl = StringUtils.defaultIfEmpty(picInfoBean.getRecommendPic1(), "");

                // The animated cover replaces the earlier value only when present, so an empty one
                // keeps whatever was stored before.
                if(StringUtils.isNotEmpty(picInfoBean.getGifCover())){
                    animIconUrl =  StringUtils.defaultIfEmpty(picInfoBean.getGifCover(), "");
                }

                tagImg = picInfoBean.getPayTypeMarker2();

                // The extension test ignores case but replace does not. ".png" is tried first,
                // then ".jpg", then ".jpeg". "p/x.png" becomes "p/x_710_400.png", "p/x.PNG"
                // matches but stays unchanged, and a URL with none of the three leaves iconUrl as
                // it was.
                if (picUrl.toLowerCase().contains(".png")) {
                    iconUrl = picUrl.replace(".png", "_710_400.png");//设定超宽屏效果
                } else if(picUrl.toLowerCase().contains(".jpg")){
                    iconUrl = picUrl.replace(".jpg", "_710_400.jpg");//设定超宽屏效果
                } else if(picUrl.toLowerCase().contains(".jpeg")){
                    iconUrl = picUrl.replace(".jpeg", "_710_400.jpeg");//设定超宽屏效果
                }



                videoId = StringUtils.defaultIfEmpty(commonBaseInfoBean.getValue(), "");
                qipuid = StringUtils.defaultIfEmpty(commonBaseInfoBean.getQipuid(), "");

                //拿到分享信息
                ShareInfoBean shareInfoBean = otherInfoBean.getShareInfo();
                // Without share info every share field keeps its earlier value, which is the empty
                // string or 0 by default.
                if (shareInfoBean != null) {
                    shareIcon = StringUtils.defaultIfEmpty(shareInfoBean.getShareIcon(), "");
                    shareTitle = StringUtils.defaultIfEmpty(shareInfoBean.getShareTitle(), "");
                    shareDesc = StringUtils.defaultIfEmpty(shareInfoBean.getShareDesc(), "");
                    shareUrl = StringUtils.defaultIfEmpty(shareInfoBean.getShareUrl(), "");
                    shareWeiboUrl = StringUtils.defaultIfEmpty(shareInfoBean.getShareWeiboUrl(), "");
                    shareType = shareInfoBean.getShareType();
                    shareNewUrl = StringUtils.defaultIfEmpty(shareInfoBean.getShareNewUrl(), "");
                }
                //拿到评论 点赞 信息
                if (!TextUtils.isEmpty(otherInfoBean.getCommentNum())) {
                    // Integer.parseInt throws on non-numeric text, and the catch then skips
                    // everything after this point, including the title and description.
                    plCount = Integer.parseInt(otherInfoBean.getCommentNum());
                }
                if (!TextUtils.isEmpty(otherInfoBean.getLikeNum())) {
                    zhanCount = Integer.parseInt(otherInfoBean.getLikeNum());
                }
                // Utils.getWhichCount is applied to the count as a string, and a result of "0" is
                // blanked so that no zero is shown.
                plString = TextUtils.equals(Utils.getWhichCount(plCount + ""), "0") ? "" : Utils.getWhichCount(plCount + "");
                zhanString = TextUtils.equals(Utils.getWhichCount(zhanCount + ""), "0") ? "" : Utils.getWhichCount(zhanCount + "");

                // matchId reads the same getValue field as videoId, so the two are equal after a
                // full parse.
                matchId = StringUtils.defaultIfEmpty(commonBaseInfoBean.getValue(), "");

                if(matchBaseInfoBean != null && !TextUtils.isEmpty(matchBaseInfoBean.getLeagueType())){
                    leagueType = Integer.parseInt(matchBaseInfoBean.getLeagueType());
                }

                String dateStr = "";
                // "other" items use the publish time, reformatted by TimeUtils, as the title and
                // the subtitle as desc, and skip the league branches and the type prefix.
                if (TextUtils.equals(this.videoType, "other")) {
                    innerTitle = StringUtils.defaultIfEmpty(specialBaseInfoBean.getTitle(), "");
                    desc = StringUtils.defaultIfEmpty(specialBaseInfoBean.getSubTitle(), "");
                    String publishTime = specialBaseInfoBean.getPublishTime();
                    dateStr = TimeUtils.convertStringDateToTarget(publishTime
                           , TimeUtils.FORMAT_YYYY_MM_DD_2);
                    title = new SpannableStringBuilder(dateStr);

                } else {
                    // Only the part before the first space is kept, and dashes become dots, so
                    // "yyyy-MM-dd HH:mm" gives "yyyy.MM.dd". Without a start time dateStr stays
                    // empty and desc below begins with a space.
                    if (matchBaseInfoBean != null && !TextUtils.isEmpty(matchBaseInfoBean.getStartTime())) {
                        String startTime = StringUtils.defaultIfEmpty(matchBaseInfoBean.getStartTime(), "");
                        if (!TextUtils.isEmpty(startTime)) {
                            String dateString = startTime;
                            String[] split = dateString.split(" ");
                            if (split.length > 0) {
                                dateStr = split[0].replace("-", ".");
                            }
                        }
                    }
                    // Without match info, both league groups fill innerTitle and desc from the
                    // special info and leave title unassigned. With match info, leagues other than
                    // 1 and 8 show only the home team name.
                    if (leagueType != 1 && leagueType != 8) {
                        if (matchBaseInfoBean == null) {
                            innerTitle = StringUtils.defaultIfEmpty(specialBaseInfoBean.getSubTitle(), "");
                            desc = StringUtils.defaultIfEmpty(specialBaseInfoBean.getContentSummary(), "");
                        } else {
                            title = new SpannableStringBuilder(StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), ""));
                            desc = dateStr + " " + StringUtils.defaultIfEmpty(matchBaseInfoBean.getSubTitle(), "");
                        }
                    } else {
                        if (matchBaseInfoBean == null) {
                            innerTitle = StringUtils.defaultIfEmpty(specialBaseInfoBean.getSubTitle(), "");
                            desc = StringUtils.defaultIfEmpty(specialBaseInfoBean.getContentSummary(), "");
                        } else {
                            // The VCConfig constants here and the string literals below hold the
                            // same values.
                            if (TextUtils.equals(this.videoType, VCConfig.VIDEO_TYPE_HL)) {
                                setHLScoresInfo(matchBaseInfoBean);
                            } else if (TextUtils.equals(this.videoType, VCConfig.VIDEO_TYPE_REVIEW)) {
                                setReviewScoresInfo(matchBaseInfoBean);
                            } else {
                                title = new SpannableStringBuilder(StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), ""));
                            }

                            // Leagues 1 and 8 follow the date with the league title, where other
                            // leagues use the match subtitle.
                            desc = dateStr + " " + StringUtils.defaultIfEmpty(matchBaseInfoBean.getLeagueTitle(), "");


                        }
                    }
                    // The prefix is added after desc is built, so it also lands on items without
                    // match info.
                    if (TextUtils.equals("jijin", this.videoType)) {
                        desc = "集锦·" + desc;
                    } else if (TextUtils.equals("huikan", this.videoType)) {
                        desc = "回放·" + desc;
                    }
                }
            } catch (Exception e) {
                // Exceptions are only printed: the caller gets no signal, and the object keeps
                // whatever was set before the failure.
                e.printStackTrace();
            }
        }
    }


    /**
     * Penalty scores default to "0" and go through parseInt, so non-numeric text throws out to
     * parseData's catch. When both are 0 or below, the line is the host, three spaces, the score,
     * three spaces and the guest: "A", 2, 1, "B" gives "A   2:1   B". The span from 1 to 10 then
     * gives "   2:1   " the pixel size from RSScreenUtils.SCREEN_VALUE_T(24).
     */
    private void setHLScoresInfo(MatchBaseInfoBean matchBaseInfoBean) {
        if(matchBaseInfoBean != null){
            String hostTeam = StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "");
            String guestTeam = StringUtils.defaultIfEmpty(matchBaseInfoBean.getGuestTeamName(), "");
            String hostScore = StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamScore(), "");
            String hostPs = StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamPsScore(), "0");
            int hostPsScore = Integer.parseInt(hostPs);
            String guestScore = StringUtils.defaultIfEmpty(matchBaseInfoBean.getGuestTeamScore(), "");
            String guestPs = StringUtils.defaultIfEmpty(matchBaseInfoBean.getGuestTeamPsScore(), "0");
            int guestPsScore = Integer.parseInt(guestPs);
            if (hostPsScore <= 0 && guestPsScore <= 0) {
                String padding1 = "   ";
                String scores = padding1 + hostScore + ":" + guestScore + "   ";
                String content = hostTeam + scores + guestTeam;
                title = new SpannableStringBuilder(content);
                //主队名称设置
                int hostSize1 = hostTeam.length();
                int hostSize2 = (hostTeam + "").length();
                ForegroundColorSpan ds = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                title.setSpan(ds, hostSize1, hostSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan as = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
                title.setSpan(as, hostSize1, hostSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //客队名称设置
                int guestSize1 = (hostTeam + scores).length();
                int guestSize2 = (hostTeam + scores).length();
                ForegroundColorSpan ds1 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                title.setSpan(ds1, guestSize1, guestSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan as1 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
                title.setSpan(as1, guestSize1, guestSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //分割空格设置
                int paddingSize1 = ("" + hostTeam).length();
                int paddingSize2 = (hostTeam + scores).length();
                AbsoluteSizeSpan as2 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
                title.setSpan(as2, paddingSize1, paddingSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // When either side has a positive penalty score, the penalties are bracketed. Host
                // "A" with 4, a 1:1 score and guest "B" with 3 give "A    (4)1:1(3)    B". Grey,
                // sized spans at 1 to 8 and 11 to 18 cover the bracketed parts, and 8 to 11 sizes
                // only "1:1".
                String padding1 = "    ";
                String hoststr = padding1 + "(" + hostPsScore + ")";
                String betweenstr = hostScore + ":" + guestScore;
                String gueststr = "(" + guestPsScore + ")" + padding1  ;
                String content = hostTeam + hoststr + betweenstr + gueststr + guestTeam;
                title = new SpannableStringBuilder(content);
                //主队点球名称设置
                int hostSize1 = hostTeam.length();
                int hostSize2 = (hostTeam + hoststr).length();
                ForegroundColorSpan ds = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                title.setSpan(ds, hostSize1, hostSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan as = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
                title.setSpan(as, hostSize1, hostSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //客队点球设置
                int guestSize1 = (hostTeam + hoststr + betweenstr).length();
                int guestSize2 = (hostTeam + hoststr + betweenstr + gueststr).length();
                ForegroundColorSpan ds1 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
                title.setSpan(ds1, guestSize1, guestSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan as1 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
                title.setSpan(as1, guestSize1, guestSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //分割空格设置
                int paddingSize1 = (hostTeam + hoststr).length();
                int paddingSize2 = (hostTeam + hoststr + betweenstr).length();
                AbsoluteSizeSpan as2 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
                title.setSpan(as2, paddingSize1, paddingSize2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    //设置回看的对阵信息
    private void setReviewScoresInfo(MatchBaseInfoBean matchBaseInfoBean) {
        if(matchBaseInfoBean != null){
            String innerStr = StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "") +
                    "   vs   " + StringUtils.defaultIfEmpty(matchBaseInfoBean.getGuestTeamName(), "");
            title = new SpannableStringBuilder(innerStr);
            int qsLen = StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "").length();
            int qs2Len = (StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "") + "").length();
            ForegroundColorSpan ds = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
            title.setSpan(ds, qsLen, qs2Len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan as = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
            title.setSpan(as, qsLen, qs2Len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            int bfLen = (StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "") + "   vs   ").length();
            int bf2Len = (StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "") + "   vs   ").length();
            ForegroundColorSpan ds2 = new ForegroundColorSpan(Color.parseColor("#9B9B9B"));
            title.setSpan(ds2, bfLen, bf2Len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            AbsoluteSizeSpan as2 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
            title.setSpan(as2, bfLen, bf2Len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            int pdLen = ("" + StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "")).length();
            int pd2Len = (StringUtils.defaultIfEmpty(matchBaseInfoBean.getHomeTeamName(), "") + "   vs   ").length();
            AbsoluteSizeSpan as3 = new AbsoluteSizeSpan(RSScreenUtils.SCREEN_VALUE_T(24));
            title.setSpan(as3, pdLen, pd2Len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }
    }


}
