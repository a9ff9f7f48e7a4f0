/*
 * Static helpers that build, validate, describe and adjust PlayData. convert maps a PlayerInfo
 * onto a PlayData builder. checkValidity rejects data that lacks every identifier.
 * updatePlayDataRate settles the bit rate on one of 8, 16, 512 or 2048, with preset codec
 * parameters for 512 and 2048. Each adjusted value comes from a fresh Builder seeded with
 * copyFrom.
 */
package com.iqiyi.video.qyplayersdk.player.data.utils;

import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.core.data.QYPlayerInfoTools;
import com.iqiyi.video.qyplayersdk.core.data.model.QYPlayerMovie;
import com.iqiyi.video.qyplayersdk.core.data.utils.QYPlayerMovieUtils;
import com.iqiyi.video.qyplayersdk.core.impl.PlayerSwitchHelper;
import com.iqiyi.video.qyplayersdk.log.PlayerSdkLog;
import com.iqiyi.video.qyplayersdk.model.PlayData;
import com.iqiyi.video.qyplayersdk.model.PlayerExtraInfo;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.video.qyplayersdk.model.QYPlayerConfig;
import com.iqiyi.video.qyplayersdk.player.IllegalPlayDataException;
import com.iqiyi.video.qyplayersdk.player.data.model.PlayerStatistics;
import com.iqiyi.video.qyplayersdk.util.TraceUtils;
import com.norvabex.player.mctoplayer.MctoPlayerMovieParams;

public final class PlayDataUtils {

    private static final String TAG = "PlayDataUtils";

    private PlayDataUtils() {
        ;
    }

    /**
     * Builds a PlayData with only album id, tv id and content type set.
     */
    public static PlayData create(String albumId, String tvId, int ctype) {
        return new PlayData.Builder().albumId(albumId).tvId(tvId).ctype(ctype).build();
    }

    /**
     * Assumes playerInfo's album and video info are non-null, because their getters are
     * dereferenced without checks.
     */
    public static PlayData convert(PlayerInfo playerInfo, int playTime) {
        if (playerInfo == null) {
            return null;
        }
        String playerInfoAlbumId = PlayerInfoUtils.getAlbumId(playerInfo);
        String playerInfoTvId = PlayerInfoUtils.getTvId(playerInfo);
        PlayerExtraInfo extraInfo = playerInfo.getExtraInfo();

        PlayData.Builder builder = new PlayData.Builder(playerInfoAlbumId, playerInfoTvId)
                .title(playerInfo.getAlbumInfo().getTitle())
                .ctype(playerInfo.getAlbumInfo().getCtype())
                .playerStatistics(playerInfo.getStatistics())
                .h5Url(playerInfo.getVideoInfo().getWebUrl())
                .playTime(playTime)
                .adId(playerInfo.getAdid())
                .plistId(playerInfo.getAlbumInfo().getPlistId());

        // Play address, source and rc check policy are copied only when extra info exists;
        // otherwise the builder keeps its defaults.
        if (extraInfo != null) {
            builder.playAddr(extraInfo.getPlayAddress())
                    .k_from(extraInfo.getkFrom())
                    .extend_info(extraInfo.getExtendInfo())
                    .playSource(extraInfo.getCupidSource())
                    .rcCheckPolicy(extraInfo.getRcCheckPolicy());
        }

        return builder.build();
    }


    /**
     * Returns a one-line text of the form "tvId = …,albumId = …,h5url = …" followed by the
     * statistics types, or an empty string for null input.
     */
    public static String generatePlayDataExceptionDescription(PlayData playData) {
        if (playData == null) {
            return "";
        }
        StringBuilder playDataAlbumIdBuilder = new StringBuilder(100);
        playDataAlbumIdBuilder.append("tvId = ");
        playDataAlbumIdBuilder.append(playData.getTvId());
        playDataAlbumIdBuilder.append(',');
        playDataAlbumIdBuilder.append("albumId = ");
        playDataAlbumIdBuilder.append(playData.getAlbumId());
        playDataAlbumIdBuilder.append(',');
        playDataAlbumIdBuilder.append("h5url = ");
        playDataAlbumIdBuilder.append(playData.getPlayAddress());
        PlayerStatistics playerStatistics = playData.getPlayerStatistics();
        if (playerStatistics != null) {
            playDataAlbumIdBuilder.append("fromType = ");
            playDataAlbumIdBuilder.append(playerStatistics.getFromType());
            playDataAlbumIdBuilder.append(',');
            playDataAlbumIdBuilder.append("fromSubType = ");
            playDataAlbumIdBuilder.append(playerStatistics.getFromSubType());
            playDataAlbumIdBuilder.append(',');
        } else {
            // Without statistics both from types are reported as -1.
            playDataAlbumIdBuilder.append("fromType = -1, fromSubType = -1");
        }
        return playDataAlbumIdBuilder.toString();
    }

    public static PlayData checkValidity(PlayData playData, QYPlayerConfig qyPlayerConfig) throws IllegalPlayDataException {
        // Each exit path ends the trace section before it throws or returns, so begin and end stay
        // paired.
        TraceUtils.beginSection("PlayDataUtils.checkValidity");
        if (playData == null) {
            TraceUtils.endSection();
            throw new IllegalPlayDataException("playData == null.");
        }

        String playDataAlbumId = playData.getAlbumId();
        String playDataTvId = playData.getTvId();
        String playDataPreTvId = playData.getPreTvid();
        String playDataAddres = playData.getPlayAddr();
        // Throws only when all four identifiers are missing, and a tv id or pre tv id of "0"
        // counts as missing; for example albumId "", tvId "0", playAddr "" and preTvId null throw,
        // while the same data with playAddr "x" passes.
        if (TextUtils.isEmpty(playDataAlbumId) && (TextUtils.isEmpty(playDataTvId) || TextUtils.equals("0", playDataTvId)) && TextUtils.isEmpty(playDataAddres) && (TextUtils.isEmpty(playDataPreTvId) || TextUtils.equals("0", playDataPreTvId))) {
            TraceUtils.endSection();
            throw new IllegalPlayDataException("albumId, tvId , preTvId and playAddress is all empty.");
        }

        TraceUtils.endSection();
        return playData;
    }

    /**
     * Returns null for null input; otherwise copies the two from types and the VV statistics into
     * a new PlayerStatistics.
     */
    public static PlayerStatistics getPlayerStatistics(PlayData.QYStatistics qyStatistics) {
        if (qyStatistics == null) {
            return null;
        } else {
            return new PlayerStatistics.Builder().
                    fromType(qyStatistics.fromType).
                    fromSubType(qyStatistics.fromSubType).
                    albumExtInfo(qyStatistics.mVVStatistics).
                    build();
        }
    }

    /**
     * Returns null when no QYPlayerMovie can be built from the play data.
     */
    public static MctoPlayerMovieParams builderMovieParamsForPumaClipPlayer(PlayData playData) {
        QYPlayerMovie playerMovie = QYPlayerMovieUtils.buildPlayerMovieForPumaClipPlayer(playData);
        return playerMovie != null ? QYPlayerInfoTools.builderMovieParams(playerMovie, true) : null;
    }

    /**
     * playData must be non-null, since its bit rate is read first. For example, a current rate of
     * 16 comes back unchanged; a current rate of 4 with a requested 512 takes the 1080P preset and
     * then the rc policy check.
     */
    public static PlayData updatePlayDataRate(PlayData playData, int playerRate) {
        int curPlayerRate = playData.getBitRate();
        // A valid current rate wins over the requested one; 8 and 16 return the input itself, and
        // 2048 and 512 return rebuilt copies, all without the rc policy check.
        if (isValidPlayerRate(curPlayerRate)) {
            PlayerSdkLog.d("PLAY_SDK", TAG, "; isValidPlayerRate = " + curPlayerRate);
            if (curPlayerRate == 2048) {
                playData = update4KRate(playData);
            } else if (curPlayerRate == 512) {
                playData = update1080PRate(playData);
            }
            return playData;
        }
        // Always true at this point, since valid rates already returned; invalid rates fall back
        // to the requested rate, or to 8 when the requested rate is not valid either.
        if (!isValidPlayerRate(curPlayerRate)) {
            curPlayerRate = isValidPlayerRate(playerRate) ? playerRate : 8;
        }
        PlayData newPlayData;
        // 2048 and 512 use their preset parameters; other rates are built by the default branch.
        if (curPlayerRate == 2048) {
            newPlayData = update4KRate(playData);
        } else if (curPlayerRate == 512) {
            newPlayData = update1080PRate(playData);
        } else {
            newPlayData = new PlayData.Builder().copyFrom(playData)
                    .bitRate(curPlayerRate)
                    .hdrType(-1)
                    .br(100)
                    .frameRate(25).build();
        }
        // These values come from the original playData; when checkRcFirst is 0 and a start time is
        // set, the result is rebuilt with rc check policy 2.
        int checkRcFirst = playData.getCheckRcFirst();
        long playTime = playData.getPlayTime();
        if (checkRcFirst == 0 && playTime > 0) {
            newPlayData = new PlayData.Builder().copyFrom(newPlayData)
                    .rcCheckPolicy(2)
                    .build();
        }
        return newPlayData;
    }

    /**
     * 4K preset: rate 2048 with hdr type 1, br 100 and 25 fps.
     */
    private static PlayData update4KRate(PlayData playData) {
        return new PlayData.Builder().copyFrom(playData)
                .bitRate(2048)
                .br(100)
                .hdrType(1)
                .frameRate(25).build();
    }

    /**
     * 1080P preset: rate 512 with hdr type 101 and br 300; the frame rate depends on
     * PlayerSwitchHelper support, 60 if supported and 25 if not.
     */
    private static PlayData update1080PRate(PlayData playData) {
        PlayData.Builder builder = new PlayData.Builder().copyFrom(playData)
                .bitRate(512)
                .hdrType(101)
                .br(300);
        // 是否设置为60帧
        if (PlayerSwitchHelper.isSupportHighFpsPlay()) {
            builder.frameRate(60);
        } else {
            builder.frameRate(25);
        }
        return builder.build();
    }

    /**
     * Only the four codes 8, 16, 512 and 2048 count as valid; any other value, including 0, is
     * invalid.
     */
    private static boolean isValidPlayerRate(int playerRate) {
        return playerRate == 8 || playerRate == 16 || playerRate == 512 || playerRate == 2048;
    }
}
