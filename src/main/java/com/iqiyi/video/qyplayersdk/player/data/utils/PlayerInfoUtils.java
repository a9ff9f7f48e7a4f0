/*
 * Static helpers that build and read PlayerInfo objects. createFrom maps a PlayData into a
 * PlayerInfo, filling album, video and extra parts, and updateIfNonNull rebuilds one with some
 * parts swapped. Most other methods read one field through PlayerInfo → album, video or extra
 * info, and fall back to a fixed default ("", -1, 0, false or sometimes true) when a link is null.
 * The getFrom* methods take statistics ids from the comma-separated card info, or otherwise from
 * the vv2 map. The last helpers turn a PlayerInfo into movie params for the clip player.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.data.QYPlayerInfoTools;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.data.utils.QYPlayerMovieUtils;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerAlbumInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerDataSizeInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerRate;
import com.iqiyi.video.qyplayersdk.model.PlayerVideoInfo;
import com.iqiyi.video.qyplayersdk.model.VideoHotInfo;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.player.data.model.QYVideoInfo;
import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

import java.util.HashMap;
import java.util.List;

public final class PlayerInfoUtils {

    /**
     * Built from empty builders; createFrom uses these two in place of real album and video parts
     * when it is given no PlayData.
     */
    public static final PlayerAlbumInfo DEFAULT_ALBUMINFO = new PlayerAlbumInfo.Builder().build();
    public static final PlayerVideoInfo DEFAULT_VIDEOINFO = new PlayerVideoInfo.Builder().build();

    private PlayerInfoUtils(){}

    /**
     * Returns a fresh PlayerInfo on every call. A null PlayData gives one with only the default
     * album and video info; extra info and statistics are not set in that case.
     */
    public static PlayerInfo createFrom(final PlayData data) {
        final PlayerInfo.Builder builder = new PlayerInfo.Builder();
        if (data == null) {
            builder.albumInfo(DEFAULT_ALBUMINFO).
                    videoInfo(DEFAULT_VIDEOINFO);
            return builder.build();
        }

        // cpt_r is one int, so the exclusive flag (value 1) and the pro flag (value 3) can never
        // both be true. The watermark is on only when logo equals 1.
        final PlayerAlbumInfo albumInfo = new PlayerAlbumInfo.Builder()
                                            .albumId(data.getAlbumId())
                                            .cId(data.getCid())
                                            .ctype(data.getCtype())
                                            .isShowWaterMark(data.getLogo() == 1)
                                            .logoHiddenList(data.getLogoHiddenList())
                                            .isExclusivePlay(data.getCpt_r() == 1)
                                            .isQiyiPro(data.getCpt_r() == 3)
                                            .plistId(data.getPlist_id())
                                            .build();

        // Empty or null first-frame and portrait images are stored as "", so readers of these
        // fields get "" rather than null for them.
        final PlayerVideoInfo videoInfo = new PlayerVideoInfo.Builder()
                                            .title(data.getTitle())
                                            .customTitle(data.getCustomTitle())
                                            .tvId(data.getTvId())
                                            .webUrl(data.getH5Url())
                                            .playMode(data.getPlayMode())
                                            .frtImg(TextUtils.isEmpty(data.getFirstFrame())?"": data.getFirstFrame())
                                            .portraitBgImg(TextUtils.isEmpty(data.getPortraitImage())?"": data.getPortraitImage())
                                            .build();

        // plistId goes into both album info and extra info. getFatherId reads it from album info.
        final PlayerExtraInfo extraInfo = new PlayerExtraInfo.Builder()
                                            .playAddress(data.getPlayAddress())
                                            .cupidSource(data.getCupidSource())
                                            .saveRc(data.isSaveRc())
                                            .businessType(data.getBusinessType())
                                            .saveRcTime(data.getSaveRcTime())
                                            .isNeedUploadVV(data.isUploadVV())
                                            .kFrom(data.getK_from())
                                            .extendInfo(TextUtils.isEmpty(data.getExtend_info())?"": data.getExtend_info())
                                            .startPlayTime(data.getPlayTime())
                                            .rcCheckPolicy(data.getRCCheckPolicy())
                                            .premiumVideo(TextUtils.isEmpty(data.getPremiumVideo())? "": data.getPremiumVideo())
                                            .plistId(data.getPlist_id())
                                            .extraMap(data.getExtraMap())
                                            .build();

        builder.albumInfo(albumInfo)
               .videoInfo(videoInfo)
               .extraInfo(extraInfo)
               .playerStatistics(data.getPlayerStatistics())
               .build();
        return builder.build();
    }

    /**
     * Returns null for a null playerInfo. Otherwise it seeds a new builder with copyFrom and swaps
     * in only the parts passed as non-null; a null albumInfo or videoInfo keeps the part already
     * there.
     */
    public static PlayerInfo updateIfNonNull(final PlayerInfo playerInfo ,
                                             final PlayerAlbumInfo albumInfo ,
                                             final PlayerVideoInfo videoInfo) {
        if (playerInfo == null) {
            return null;
        }

        final PlayerInfo.Builder builder = new PlayerInfo.Builder().copyFrom(playerInfo);
        if (albumInfo != null) {
            builder.albumInfo(albumInfo);
        }

        if (videoInfo != null) {
            builder.videoInfo(videoInfo);
        }

        return builder.build();
    }

    /**
     *  非空返回
     */
    public static String getAlbumId(PlayerInfo playerInfo) {
        String albumId = "";
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            String id = playerInfo.getAlbumInfo().getId();
            if (id != null) albumId = id;
        }
        return albumId;
    }

    /**
     * An empty source id maps to "" just as a null one does, so this gives the same result as
     * getPlayerVideoInfoSourceId.
     */
    public static String getSourceId(PlayerInfo playerInfo) {
        String srcId = "";
        if (playerInfo != null && playerInfo.getVideoInfo() != null) {
            String mSrcId = playerInfo.getVideoInfo().getSourceId();
            if (!TextUtils.isEmpty(mSrcId)) srcId = mSrcId;
        }
        return srcId;
    }

    public static String getPlayPid(PlayerInfo playerInfo) {
        String playPid = "";
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            String playId = playerInfo.getAlbumInfo().getPlayPid();
            if (playId != null) playPid = playId;
        }
        return playPid;
    }

    /**
     * Prefers the plist id and falls back to the album id when that id is null or empty. For
     * example, a plist id of "" with album id "A1" gives "A1". The result is "" only when both
     * give nothing usable.
     */
    public static String getFatherId(PlayerInfo playerInfo) {
        String fatherId = "";
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            String plistId = playerInfo.getAlbumInfo().getPlistId();
            if (TextUtils.isEmpty(plistId)) {
                plistId = playerInfo.getAlbumInfo().getId();
            }
            if(plistId != null) fatherId = plistId;
        }
        return fatherId;
    }

    /**
     * Returns -1 when album info is missing, so callers can tell "unknown" apart from a real
     * category id.
     */
    public static int getCid(PlayerInfo playerInfo) {
        int cid = -1;
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            cid = playerInfo.getAlbumInfo().getCid();
        }
        return cid;
    }

    /**
     * Only a follow-tips status of exactly 1 enables the tip; any other value, or missing info,
     * gives false.
     */
    public static boolean isSupportFollowTipShow(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return false;
        }
        PlayerVideoInfo video = playerInfo.getVideoInfo();
        if (video == null) {
            return false;
        }
        return video.getFollowTipsStatus() == 1;
    }

    public static String getTvId(PlayerInfo playerInfo) {
        String tvId = "";
        if (playerInfo != null && playerInfo.getVideoInfo() != null) {
            String tid = playerInfo.getVideoInfo().getId();
            if(tid != null) tvId = tid;
        }
        return tvId;
    }

    public static String getCldPreivew(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return "";
        }
        PlayerVideoInfo video = playerInfo.getVideoInfo();
        if (video == null) {
            return "";
        }
        String cldPreivew = "";
        if (video.getCldPreivew() != null) {
            cldPreivew = video.getCldPreivew();
        }
        return cldPreivew;
    }

    public static String getCldOfficialId(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return "";
        }
        PlayerVideoInfo video = playerInfo.getVideoInfo();
        if (video == null) {
            return "";
        }
        String cldOfficialId = "";
        if (video.getCldOfficialId() != null) {
            cldOfficialId = video.getCldOfficialId();
        }
        return cldOfficialId;
    }

    public static String getHt(PlayerInfo playerInfo) {
        if (playerInfo == null) {
            return "";
        }
        PlayerVideoInfo video = playerInfo.getVideoInfo();
        if (video == null) {
            return "";
        }
        String ht = "";
        if (video.getHt() != null) {
            ht = video.getHt();
        }
        return ht;
    }

    public static int getGesturesDraw(PlayerInfo playerInfo) {
        if (playerInfo == null)
            return 0;
        PlayerVideoInfo video = playerInfo.getVideoInfo();
        if (video == null)
            return 0;

        return video.getGesturesDraw();
    }

    public static int getGesturesDrawTime(PlayerInfo playerInfo) {
        if (playerInfo == null)
            return 0;
        PlayerVideoInfo video = playerInfo.getVideoInfo();
        if (video == null)
            return 0;

        return video.getGesturesDrawTime();
    }

    /**
     * getTvId returns a non-empty value only when both playerInfo and its video info are non-null,
     * so the lookup below cannot reach a null PlayerInfo.
     */
    public static String getPrimaryEntityId(PlayerInfo playerInfo) {
        String tvId = getTvId(playerInfo);
        if (!StringUtils.isEmpty(tvId)) {
            //判断是否符合条目id规则
            if (tvId.endsWith("07")) {
                tvId = playerInfo.getVideoInfo().getPrimaryEntityId();
            }
        }
        return tvId;
    }

    /**
     * Same -1 default as getCid.
     */
    public static int getCtype(PlayerInfo playerInfo) {
        int ctype = -1;
        if (playerInfo != null && playerInfo.getAlbumInfo() != null) {
            ctype = playerInfo.getAlbumInfo().getCtype();
        }
        return ctype;
    }

    /**
     * A non-null QYVideoInfo always wins, even when its title time is 0. Otherwise the video's
     * start time string counts as seconds and becomes milliseconds. For example, "90" gives 90000,
     * while any non-positive parse result, including the -1 default, gives 0.
     */
    public static long getTitleTime(QYVideoInfo videoInfo , PlayerInfo playerInfo) {
        long time = 0;
        if (videoInfo != null) {
            time = videoInfo.getTitleTime();
        } else if (playerInfo != null && playerInfo.getVideoInfo() != null){
            long startTime = StringUtils.toLong(playerInfo.getVideoInfo().getStartTime(), -1);
            time = (startTime > 0) ? (startTime * 1000) : 0;
        }
        return time;
    }

    /**
     * -1 means "no trailer point". When QYVideoInfo is present but its trailer time is 0 or less,
     * the result is -1 and the PlayerInfo end time is not checked. The fallback turns seconds into
     * milliseconds: an end time of "300" gives 300000.
     */
    public static long getTrialerTime(QYVideoInfo videoInfo , PlayerInfo playerInfo) {
        long trialerTime = -1;
        if (videoInfo != null) {
            long mTrialerTime = videoInfo.getTrailerTime();
            if (mTrialerTime > 0)
                trialerTime = mTrialerTime;
        } else if (playerInfo != null && playerInfo.getVideoInfo() != null){
            long endTime = StringUtils.toLong(playerInfo.getVideoInfo().getEndTime(), -1);
            trialerTime = (endTime > 0) ? (endTime * 1000) : -1;
        }
        return trialerTime;
    }

    public static String getLiveType(final PlayerInfo playerInfo) {
        String liveType = "";
        if (playerInfo != null && playerInfo.getVideoInfo() != null) {
            String l_type = playerInfo.getVideoInfo().getLiveType();
            if(l_type != null) liveType = l_type;
        }
        return liveType;
    }

    /**
     * Allows recording by default: missing info counts as allowed, and only a recordScreen value
     * other than 1 blocks it.
     */
    public static boolean canRecordScreen(final PlayerInfo playerInfo) {
        return playerInfo == null || playerInfo.getVideoInfo() == null
                ||playerInfo.getVideoInfo().getRecordScreen() == 1;

    }

    public static PlayerStatistics getPlayerStatistics(final PlayerInfo playerInfo) {
        return playerInfo == null ? null : playerInfo.getStatistics();
    }

    /**
     * isLiving reads the live state from the EPG data, while isLive below only checks the album
     * ctype. The two can disagree.
     */
    public static boolean isLiving(final PlayerInfo playerInfo) {
        return playerInfo != null && playerInfo.getEPGLiveData() != null
                && playerInfo.getEPGLiveData().isLiving();
    }

    public static boolean isLive(final PlayerInfo playerInfo) {
        return playerInfo != null && playerInfo.getAlbumInfo() != null
                && playerInfo.getAlbumInfo().getCtype() == 3;
    }

    /**
     * Gives the time elapsed since the EPG start, in the units of serverTime. For example, a start
     * of 1000 and a serverTime of 1500 give 500. A serverTime at or before the start, or missing
     * EPG data, gives 0, so the result is never negative.
     */
    public static long getEPGServerTime(final PlayerInfo playerInfo,final long serverTime) {
        return ((playerInfo != null && playerInfo.getEPGLiveData() !=null)
                && serverTime > playerInfo.getEPGLiveData().getStartTime())
                ? serverTime -  playerInfo.getEPGLiveData().getStartTime() : 0;
    }
    public static boolean isSaveRc(final PlayerInfo playerInfo) {
        return playerInfo != null && playerInfo.getExtraInfo() != null &&
                playerInfo.getExtraInfo().isSaveRc();
    }

    /**
     * Finds the first size entry whose mDataType equals the current rate as a decimal string (rate
     * 16 matches "16"). It returns that entry's main length plus its Dolby length. No match, a
     * null entry list or an empty one gives 0.
     */
    public static long calculateVideoDataSize(final PlayerInfo playerInfo, final PlayerRate currentBitRate){
        if(currentBitRate == null || playerInfo == null)
            return 0;

        PlayerVideoInfo videoInfo = playerInfo.getVideoInfo();
        if(videoInfo == null
                || videoInfo.getPlayerDataSizeInfos() == null
                || videoInfo.getPlayerDataSizeInfos().isEmpty()){
            return 0;
        }

        List<PlayerDataSizeInfo> dataSizeInfos = videoInfo.getPlayerDataSizeInfos();
        int videoRateSize = dataSizeInfos.size();
        for (int i = 0; i < videoRateSize; i++) {
            PlayerDataSizeInfo dataSizeInfo = dataSizeInfos.get(i);
            // Null entries in the list are skipped rather than ending the search.
            if(dataSizeInfo != null && TextUtils.equals(dataSizeInfo.mDataType, ""+currentBitRate.getRate()))
                return dataSizeInfo.mLen + dataSizeInfo.mDolbyLen;
        }
        return 0;
    }

    public static boolean isSegmentVideo(final PlayerInfo playerInfo) {
        return playerInfo != null && playerInfo.getVideoInfo() != null
                && playerInfo.getVideoInfo().isSegmentVideo();
    }

    /**
     * Checks only for null; an empty source id is returned as is.
     */
    public static String getPlayerVideoInfoSourceId(PlayerInfo playerInfo) {
        String sourceId = "";
        if(playerInfo != null && playerInfo.getVideoInfo() != null) {
            String srcId = playerInfo.getVideoInfo().getSourceId();
            if(srcId != null) sourceId = srcId;
        }
        return sourceId;
    }

    /**
     * Reads the ctype from video info, unlike getCtype, which reads album info. Both default to
     * -1.
     */
    public static int getVideoCtype(PlayerInfo playerInfo) {
        int ctype = -1;
        if(playerInfo != null && playerInfo.getVideoInfo() != null) {
            ctype = playerInfo.getVideoInfo().getVideoCtype();
        }
        return ctype;
    }

    public static VideoHotInfo getVideoHotInfo(PlayerInfo playerInfo) {
        VideoHotInfo videoHotInfo = null;
        if(playerInfo != null && playerInfo.getVideoInfo() != null) {
            videoHotInfo = playerInfo.getVideoInfo().getVideoHotInfo();
        }
        return videoHotInfo;
    }
    public static String getVideoHt(PlayerInfo playerInfo) {
        String ht = "";
        if(playerInfo != null && playerInfo.getVideoInfo() != null) {
            ht = playerInfo.getVideoInfo().getHt();
        }
        return ht;
    }

    public static String getTitle(PlayerInfo playerInfo) {
        String title = "";
        if(playerInfo != null && playerInfo.getVideoInfo() != null) {
            title = playerInfo.getVideoInfo().getTitle();
        }
        return title;
    }

    /**
     * Like canRecordScreen, missing info counts as available. Only a loaded value other than 1
     * marks the video unavailable.
     */
    public static boolean getVideoAvailable(PlayerInfo playerInfo) {
        return playerInfo == null || playerInfo.getVideoInfo() == null
                || playerInfo.getVideoInfo().getVideoAvailable() == 1;
    }

    public static boolean isQiyiPro(final PlayerAlbumInfo playerAlbumInfo) {
        return playerAlbumInfo != null && playerAlbumInfo.isQiyiPro();
    }

    public static boolean isExclusivePlay(final PlayerAlbumInfo playerAlbumInfo) {
        return playerAlbumInfo != null && playerAlbumInfo.isExclusivePlay();
    }

    /**
     * Any positive pc value counts as VIP; 0 or negative, or a null album, does not.
     */
    public static boolean isVipVideo(final PlayerAlbumInfo playerAlbumInfo) {
        return playerAlbumInfo != null && playerAlbumInfo.getPc() > 0;
    }

    /**
     * Delegates with 0x80 as the ctype.
     */
    public static MctoPlayerMovieParams builderMovieParamsForPumaClipPlayer(final PlayerInfo playerInfo) {
        return builderMovieParamsForPumaClipPlayer(playerInfo, 0x80);
    }

    /**
     * Returns null when no QYPlayerMovie can be built for this PlayerInfo and ctype. Otherwise it
     * passes the movie to QYPlayerInfoTools with the flag set to true.
     */
    public static MctoPlayerMovieParams builderMovieParamsForPumaClipPlayer(final PlayerInfo playerInfo, final int ctype) {
        final QYPlayerMovie movie = QYPlayerMovieUtils.buildPlayerMovieForPumaClipPlayer(playerInfo, ctype);
        return movie != null ? QYPlayerInfoTools.builderMovieParams(movie, true) : null;
    }


    /**
     * Page id: first field of the card info, otherwise "s2" from the vv2 map.
     */
    public static String getFromPage(final PlayerStatistics mPlayerStatistics) {
        if (mPlayerStatistics == null) {
            return "";
        }
        String mCardInfo = mPlayerStatistics.getCardInfo();

        if (!TextUtils.isEmpty(mCardInfo)) {
            // split drops trailing empty strings, so a card info of "," yields a zero-length
            // array. The length check then sends it on to the vv2 "s2" fallback. An input of
            // "home,b1,x" gives "home".
            String[] cardInfoArray = mCardInfo.split(",");
            if (cardInfoArray.length > 0) {
                return cardInfoArray[0];
            }
        }
        return getFromVv("s2", mPlayerStatistics);
    }

    /**
     * Block id: second field of the card info up to its last ':', otherwise "s3" from the vv2 map.
     */
    public static String getFromBlock(final PlayerStatistics mPlayerStatistics) {
        if (mPlayerStatistics == null) {
            return "";
        }
        String mCardInfo = mPlayerStatistics.getCardInfo();
        if(!TextUtils.isEmpty(mCardInfo)){
            String[] cardInfoArray = mCardInfo.split(",");

            // Needs at least three comma fields; with fewer, the block comes from vv2 "s3".
            if (cardInfoArray != null && cardInfoArray.length > 2) {
                String blockInfo = cardInfoArray[1];
                int blockDotIndex = -1;
                // The cut happens only when the block has two or more ':'. For example,
                // "blk:sub:seat" gives "blk:sub", while "blk:seat" has a single colon and comes
                // back whole. An empty second field is returned as "".
                if (!TextUtils.isEmpty(blockInfo) && (blockDotIndex = blockInfo.lastIndexOf(":")) > blockInfo.indexOf(":")) {
                    return blockInfo.substring(0, blockDotIndex);
                }
                return blockInfo;
            }
        }
        return getFromVv("s3", mPlayerStatistics);
    }

    /**
     * Rseat: second field of the card info after its last ':', otherwise "s4" from the vv2 map.
     */
    public static String getFromRseat(final PlayerStatistics mPlayerStatistics) {
        if (mPlayerStatistics == null) {
            return "";
        }
        String mCardInfo = mPlayerStatistics.getCardInfo();
        if(!TextUtils.isEmpty(mCardInfo)){
            String[] cardInfoArray = mCardInfo.split(",");

            // Once there are at least three comma fields, the method returns from card info and
            // never falls back to vv2 "s4", even when the result is "".
            if (cardInfoArray != null && cardInfoArray.length > 2) {
                if (cardInfoArray != null && cardInfoArray.length > 1) {
                    String blockInfo = cardInfoArray[1];
                    int blockDotIndex = -1;
                    // With two or more colons, the text after the last one is the seat:
                    // "blk:sub:seat" gives "seat".
                    if (!TextUtils.isEmpty(blockInfo) && (blockDotIndex = blockInfo.lastIndexOf(":")) > blockInfo.indexOf(":")) {
                        return blockInfo.substring(blockDotIndex + 1);
                    } else if(!TextUtils.isEmpty(blockInfo)){
                        int indexDot = -1;
                        // A single-colon block counts only when its trimmed prefix is longer than
                        // two characters. "abc:seat" gives "seat", while "ab:seat" and blocks with
                        // no colon give "".
                        if((indexDot = blockInfo.indexOf(":")) > 0 && blockInfo.substring(0, indexDot).trim().length() > 2){
                            return blockInfo.substring(blockDotIndex + 1);
                        }
                        return "";
                    }
                    return "";
                }
            }
        }
        return getFromVv("s4", mPlayerStatistics);
    }

    /**
     * Reads one key from the vv2 map and gives "" when the statistics, the map or the key is
     * missing.
     */
    private static String getFromVv(final String key, PlayerStatistics mPlayerStatistics) {

        if (mPlayerStatistics != null) {
            final HashMap<String, String> vv2Map = mPlayerStatistics.getVV2Map();
            if (vv2Map != null && vv2Map.containsKey(key)) {
                return vv2Map.get(key);
            }
        }

        return "";
    }

    /**
     * The monitor URL lives under the "playMonitorUrl" key of the extra map. It is "" when that
     * key or any link on the way is missing.
     */
    public static String getMonitorUrl(final PlayerInfo playerInfo) {
        String url = "";
        if(playerInfo != null && playerInfo.getExtraInfo() != null
                && playerInfo.getExtraInfo().getExtraMap() != null) {
            final HashMap<String, String> extraInfo = playerInfo.getExtraInfo().getExtraMap();
            if (extraInfo.containsKey("playMonitorUrl")) {
                url = extraInfo.get("playMonitorUrl");
            }
        }
        return url;
    }

    /**
     * Returns the position array only when it has at least two entries. A shorter or missing array
     * gives null rather than an empty array.
     */
    public static int[] getAISubtitlePos(PlayerInfo playerInfo) {
        int[] subtitlePos = null;
        if(playerInfo != null && playerInfo.getVideoInfo() != null
                && playerInfo.getVideoInfo().getAiSubtitlePos() != null
                && playerInfo.getVideoInfo().getAiSubtitlePos().length>=2) {
            return playerInfo.getVideoInfo().getAiSubtitlePos();
        }
        return subtitlePos;

    }

    /**
     * The duration is a string, and "0" is the default when playerInfo or its video info is
     * missing.
     */
    public static String getDruation(PlayerInfo playerInfo) {
        if(playerInfo == null) return "0";
        if(playerInfo.getVideoInfo() == null) return "0";
        return playerInfo.getVideoInfo().getDuration();
    }

    /**
     * Only a viewAttitude value of exactly 1 enables it; missing info gives false.
     */
    public static boolean supportViewAttitude(final PlayerInfo playerInfo) {
        return playerInfo != null && playerInfo.getVideoInfo() != null
                && playerInfo.getVideoInfo().getViewAttitude() == 1;
    }

    /**
     * The "" default applies only when playerInfo or its video info is missing; otherwise the
     * value comes straight from video info.
     */
    public static String getDisplayMainTitle(PlayerInfo playerInfo) {
        if(playerInfo != null && playerInfo.getVideoInfo() != null) {
            return playerInfo.getVideoInfo().getDisplayMainTitle();
        }
        return "";
    }

    public static String getDisplaySubTitle(PlayerInfo playerInfo) {
        if(playerInfo != null && playerInfo.getVideoInfo() != null) {
            return playerInfo.getVideoInfo().getDisplaySubTitle();
        }
        return "";
    }

}
