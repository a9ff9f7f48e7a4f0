/*
 * Decides which bitrate tiers (bids), HDR modes, frame rates and audio switches the player
 * advertises, by merging a hardware decoder probe and a SoC whitelist with a downloaded JSON
 * matrix config. DetectVideoPlayAbility probes the format tables in va_FormatList once and caches
 * the outcome. DetectAndCheckWhiteList turns that probe into per-codec maximum bids kept in
 * MaxBidStreamInfo_all under MaxBidStreamInfoAll_lock. GetSupporttedMaxBids copies those bids into
 * the cached playerBidEncoderType, and GetMctoPlayerPlayConfigInfo merges them with cloud settings
 * into one JSON string. InitPumaMatrixConfig should run before the first probe, since it selects
 * the portrait table that probe fills.
 */
package com.norvabex.player.nativemediaplayer;

import android.util.Log;

import com.norvabex.player.playabilitychecker.MctoVideoFormat;
import com.norvabex.player.playabilitychecker.VideoPlayAbilityChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is held in static fields, so every caller in the process shares one probe result, one
 * bid cache and one set of matrix flags.
 */
public class MctoPlayerAbilityConfigUtils {
    // MATRIX
    private static class PumaMatrixConfig{
        /**
         * Process-wide flags set by InitPumaMatrixConfig from the module section. Until it runs
         * both stay false, which keeps the square portrait table in use and makes
         * DetectAndCheckWhiteList cap AV1 at 600 (and H.265 too on non-whitelisted SoCs).
         */
        public static GenericValue<Boolean> is_use_new_portrait_detect_format = new GenericValue<Boolean>(false);
        public static GenericValue<Boolean> is_use_4k_detect = new GenericValue<Boolean>(false);
    };

    /**
     * Relative path joined to the caller's config root by ReadLocalConfig; InitPumaMatrixConfig
     * and GetMctoPlayerPlayConfigInfo each read it afresh, so each sees the file as it is at call
     * time.
     */
    private static final String MATRIX_CONFIG_FILE = "puma_config/matrix_config.json";
    // MATRIX

    // BS
    private static final int BS_JISHU  = 100;
    /**
     * Bids are ordered so plain numeric comparison ranks quality: 100 < 200 < 300 < 500 < 600 <
     * 700 < 800 < 900 < 1020. The min/max clamps, the >= tier checks and
     * GetSupportedBidListByAscent all rely on this ordering.
     */
    private static final int BS_LIUCHANG  = 200;
    private static final int BS_HIGH   = 300;
    private static final int BS_720P   = 500;
    private static final int BS_1080P   = 600;
    /**
     * 700, 900 and 1020 are offered only in the portrait H.265 array and used as range bounds;
     * GetSupportedBidListByAscent's fixed tier set stops at 800, so lists built by it never
     * contain them.
     */
    private static int      BS_2K     = 700;
    private static int      BS_4K     = 800;
    private static int      BS_6K     = 900;
    private static int      BS_R8K    = 1020;

    /**
     * Upper bound for GetIntValue fields that accept any int from -1 upward, such as dect and
     * plyslu.
     */
    private static int      PUMA_CONFIG_INT_MAX_VALUE = Integer.MAX_VALUE;
    /**
     * A -255 entry in the hvc or avc array of AT_Closvrtbs makes IsHitPortraitBlacklist reject
     * every portrait bid for that codec.
     */
    private static int      PUMA_CONFIG_WILDCARD_INT = -255;   // * wildcard
    // BS

    public static Object MaxBidStreamInfoAll_lock = new Object();

    // va
    private static MctoVAFormatList va_FormatList = new MctoVAFormatList();

    /**
     * Reads two module flags from the matrix config and pushes the portrait-table choice into
     * va_FormatList. An empty or missing file gives "" from ReadLocalConfig, the JSONObject
     * constructor throws, and the flags keep their previous values; the portrait flag is then
     * applied regardless. The probe is cached, so calling this after DetectVideoPlayAbility only
     * changes which table GetVerticalVideoFormatList returns, not what was probed.
     */
    public static void InitPumaMatrixConfig(String dl_config_path) {
        String matrix_config_json = ReadLocalConfig(dl_config_path, MATRIX_CONFIG_FILE);
        try {
            JSONObject matrixConfigObject = new JSONObject(matrix_config_json);
            if (matrixConfigObject.has("module")) {
                JSONObject module = matrixConfigObject.getJSONObject("module");
                // GetBoolValue writes the default false first, so a key missing from module resets
                // a flag that an earlier call had set to true.
                GetBoolValue(module,    "FUN_Usnwpotrdetfmt", false, PumaMatrixConfig.is_use_new_portrait_detect_format);
                GetBoolValue(module,    "FUN_Uspotr4kdet", false, PumaMatrixConfig.is_use_4k_detect);
                Log.i("CLog", "InitPumaMatrixConfig:"
                        + "FUN_Usnwpotrdetfmt:" + PumaMatrixConfig.is_use_new_portrait_detect_format.get()
                        + ",FUN_Uspotr4kdet:" + PumaMatrixConfig.is_use_4k_detect.get() );
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try so the list's flag matches PumaMatrixConfig whether or not parsing
        // succeeded.
        va_FormatList.SetUseNewVerticalVideoFormatList(PumaMatrixConfig.is_use_new_portrait_detect_format.get());
    }

    /**
     * Two 0/1 flags for 4k 25fps 10-bit decoding, filled by GetSupportedStream10BitInfo or by the
     * h265_10bit/av1_10bit fields of the detector file; after Convert2BidEncodertype copies them,
     * GetMctoPlayerPlayConfigInfo compares them with 1 when deciding sdr_10bit and av1_sdr_10bit.
     */
    public static class Stream10BitInfo{
        public int is_supported_h265_10bit;
        public int is_supported_av1_10bit;

        public Stream10BitInfo(int is_supported_h265_10bit_, int is_supported_av1_10bit_) {
            is_supported_h265_10bit = is_supported_h265_10bit_;
            is_supported_av1_10bit = is_supported_av1_10bit_;
        }
    }

    /**
     * Highest bid per codec for one orientation, -1 meaning no supported tier. The fields are
     * private, yet DetectAndCheckWhiteList and Convert2BidEncodertype read and rewrite them
     * directly, which Java permits within the enclosing class.
     */
    public static class MaxBidStreamInfo{
        private int      h264_bid_;
        private int      h265_bid_;
        private int      av1_bid_;
        private int      h266_bid_;

        public MaxBidStreamInfo(int h264_bid, int h265_bid, int av1_bid, int h266_bid) {
            this.h264_bid_ = h264_bid;
            this.h265_bid_ = h265_bid;
            this.av1_bid_ = av1_bid;
            this.h266_bid_ = h266_bid;
        }

        public int GetH265Bid(){
            return h265_bid_;
        }

        public int GetH264Bid(){
            return h264_bid_;
        }

        public int GetAV1Bid(){
            return av1_bid_;
        }

        public int GetH266Bid(){
            return h266_bid_;
        }
    }

    /**
     * Landscape bids, portrait bids and 10-bit flags grouped so one lock covers the whole device
     * ability. The static MaxBidStreamInfo_all starts with every bid at -1 to mark that no probe
     * result has been stored.
     */
    public static class MaxBidStreamInfoAll{
        public MaxBidStreamInfo normal_max_bid_stream_info;
        public MaxBidStreamInfo portrait_max_bid_stream_info;

        public Stream10BitInfo stream_10bit_info;

        /**
         * Arguments with a v_ prefix go to the portrait object and the rest to the landscape
         * object; the -1/0 placeholders are overwritten at once, so the final state depends only
         * on the arguments.
         */
        public MaxBidStreamInfoAll(int h264_bid, int h265_bid, int av1_bid, int h266_bid,
                                   int v_h264_bid, int v_h265_bid, int v_av1_bid, int v_h266_bid,
                                   int is_supported_h265_10bit_, int is_supported_av1_10bit_){
            normal_max_bid_stream_info = new MaxBidStreamInfo(-1, -1, -1, -1);
            portrait_max_bid_stream_info = new MaxBidStreamInfo(-1, -1, -1, -1);
            stream_10bit_info = new Stream10BitInfo(0, 0);
            normal_max_bid_stream_info.h264_bid_ = h264_bid;
            normal_max_bid_stream_info.h265_bid_ = h265_bid;
            normal_max_bid_stream_info.av1_bid_ = av1_bid;
            normal_max_bid_stream_info.h266_bid_ = h266_bid;

            portrait_max_bid_stream_info.h264_bid_ = v_h264_bid;
            portrait_max_bid_stream_info.h265_bid_ = v_h265_bid;
            portrait_max_bid_stream_info.av1_bid_ = v_av1_bid;
            portrait_max_bid_stream_info.h266_bid_ = v_h266_bid;

            stream_10bit_info.is_supported_h265_10bit = is_supported_h265_10bit_;
            stream_10bit_info.is_supported_av1_10bit = is_supported_av1_10bit_;
        }

        @Override
        public String toString() {
            String ret;
            // Built by concatenation for logging; every value is an int, so no JSON escaping is
            // needed.
            ret = "{"
                + "\"set_video_ability_max_bid\":"
                + "{"
                + "\"h265\":" + normal_max_bid_stream_info.GetH265Bid()+","
                + "\"h264\":" + normal_max_bid_stream_info.GetH264Bid()+","
                + "\"av1\":" +  normal_max_bid_stream_info.GetAV1Bid()+","
                + "\"h266\":" +  normal_max_bid_stream_info.GetH266Bid()+","

                + "\"v_h265\":" + portrait_max_bid_stream_info.GetH265Bid()+","
                + "\"v_h264\":" + portrait_max_bid_stream_info.GetH264Bid()+","
                + "\"v_av1\":" + portrait_max_bid_stream_info.GetAV1Bid()+","
                + "\"v_h266\":" + normal_max_bid_stream_info.GetH266Bid()+","
                + "\"h265_10bit\":" + stream_10bit_info.is_supported_h265_10bit+","
                + "\"av1_10bit\":" + stream_10bit_info.is_supported_av1_10bit
                + "}"
                + "}";
            return ret;
        }
    };

    /**
     * Candidate formats handed to VideoPlayAbilityChecker, grouped from highest to lowest
     * resolution; the first constructor column runs 7, 6, 4, 3 alongside the 8k, 4k, 1080p and
     * 720p row comments. After the probe, GetSupportedSDRMaxBitstream and
     * GetSupportedStream10BitInfo read support states back by resolution, frame rate and codec id.
     */
    public static class MctoVAFormatList
    {
        /**
         * Chooses between the two portrait tables; changed only through
         * SetUseNewVerticalVideoFormatList, normally from InitPumaMatrixConfig.
         */
        private boolean use_new_vertical_videoformat_list = false;
        /**
         * DetectVideoPlayAbility probes only while this is -1, so a result of 1, 0 or -2 all stop
         * further probing for the life of the process.
         */
        public int vast = -1;       // value: detecting(-1), true(1), false(0), exception(-2)
        /**
         * Landscape table: each resolution has H.265, AV1, VP9 and H.266 rows (plus H.264 at 1080p
         * and 720p) in 8-bit and 10-bit at 60 and 25 fps, while 720p has 25 fps 8-bit rows only.
         * GetSupportedSDRMaxBitstream keeps only rows with frame_rate_id 1 and codec ids 0, 1 or
         * 11, so VP9, H.266, 60 fps and 10-bit rows do not raise any bid.
         */
        public MctoVideoFormat[] video_Format_list   = new MctoVideoFormat[]{
                new MctoVideoFormat(7,   1,  2,  7680,  4320,  60, "video/hevc",   1, (2048*2048)), // 8k,hevc,8bit,60fps
                new MctoVideoFormat(7,   1,  1,  7680,  4320,  25, "video/hevc",   1, (2048*1024)), // 8k,hevc,8bit, 25fps
                new MctoVideoFormat(7,   2,  2,  7680,  4320,  60, "video/hevc",   2, (2048*2048)), // 8k,hevc,10bit,60fps
                new MctoVideoFormat(7,   2,  1,  7680,  4320,  25, "video/hevc",   2, (2048*1024)), // 8k,hevc,10bit, 25fps
                new MctoVideoFormat(7, 11,  2,  7680,  4320,  60, "video/av01",   1, (256*512)), // 8k,av01,8bit,60fps
                new MctoVideoFormat(7, 11,  1,  7680,  4320,  25, "video/av01",   1, (256*256)), // 8k,av01,8bit, 25fps
                new MctoVideoFormat(7, 12,  2,  7680,  4320,  60, "video/av01",   2, (256*512)), // 8k,av01,10bit,60fps
                new MctoVideoFormat(7, 12,  1,  7680,  4320,  25, "video/av01",   2, (256*256)), // 8k,av01,10bit, 25fps
                new MctoVideoFormat(7, 21,  2,  7680,  4320,  60, "video/x-vnd.on2.vp9",   1, (64*64)), // 8k,vp9,8bit,60fps
                new MctoVideoFormat(7, 21,  1,  7680,  4320,  25, "video/x-vnd.on2.vp9",   1, (64*32)), // 8k,vp9,8bit, 25fps
                new MctoVideoFormat(7, 22,  2,  7680,  4320,  60, "video/x-vnd.on2.vp9",   4, (64*64)), // 8k,vp9,10bit,60fps
                new MctoVideoFormat(7, 22,  1,  7680,  4320,  25, "video/x-vnd.on2.vp9",   4, (64*32)), // 8k,vp9,10bit, 25fps
                new MctoVideoFormat(7, 31,  2,  7680,  4320,  60, "video/h266",    1, (2048*2048)), // 8k,h266,8bit,60fps
                new MctoVideoFormat(7, 31,  1,  7680,  4320,  25, "video/h266",    1, (2048*1024)), // 8k,h266,8bit,25fps
                new MctoVideoFormat(7, 32,  2,  7680,  4320,  60, "video/h266",    2, (2048*2048)), // 8k,h266,10bit,60fps
                new MctoVideoFormat(7, 32,  1,  7680,  4320,  25, "video/h266",    2, (2048*1024)), // 8k,h266,10bit,25fps

                new MctoVideoFormat(6,   1,  2,  3840,  2160,  60, "video/hevc",   1, (256*256)), // 4k,hevc,8bit,60fps
                new MctoVideoFormat(6,   1,  1,  3840,  2160,  25, "video/hevc",   1, (256*128)), // 4k,hevc,8bit,25fps
                new MctoVideoFormat(6,   2,  2,  3840,  2160,  60, "video/hevc",   2, (256*256)), // 4k,hevc,10bit,60fps
                new MctoVideoFormat(6,   2,  1,  3840,  2160,  25, "video/hevc",   2, (256*128)), // 4k,hevc,10bit,25fps
                new MctoVideoFormat(6, 11,  2,  3840,  2160,  60, "video/av01",   1, (64*128)), // 4k,av01,8bit,60fps
                new MctoVideoFormat(6, 11,  1,  3840,  2160,  25, "video/av01",   1, (64*64)), // 4k,av01,8bit,25fps
                new MctoVideoFormat(6, 12,  2,  3840,  2160,  60, "video/av01",   2, (64*128)), // 4k,av01,10bit,60fps
                new MctoVideoFormat(6, 12,  1,  3840,  2160,  25, "video/av01",   2, (64*64)), // 4k,av01,10bit,25fps
                new MctoVideoFormat(6, 21,  2,  3840,  2160,  60, "video/x-vnd.on2.vp9",   1, (16*32)), // 4k,vp9,8bit,60fps
                new MctoVideoFormat(6, 21,  1,  3840,  2160,  25, "video/x-vnd.on2.vp9",   1, (16*16)), // 4k,vp9,8bit,25fps
                new MctoVideoFormat(6, 22,  2,  3840,  2160,  60, "video/x-vnd.on2.vp9",   4, (16*32)), // 4k,vp9,10bit,60fps
                new MctoVideoFormat(6, 22,  1,  3840,  2160,  25, "video/x-vnd.on2.vp9",   4, (16*16)), // 4k,vp9,10bit,25fps
                new MctoVideoFormat(6, 31,  2,  3840,  2160,  60, "video/h266",    1, (256*256)), // 4k,h266,8bit,60fps
                new MctoVideoFormat(6, 31,  1,  3840,  2160,  25, "video/h266",    1, (256*128)), // 4k,h266,8bit,25fps
                new MctoVideoFormat(6, 32,  2,  3840,  2160,  60, "video/h266",    2, (256*256)), // 4k,h266,10bit,60fps
                new MctoVideoFormat(6, 32,  1,  3840,  2160,  25, "video/h266",    2, (256*128)), // 4k,h266,10bit,25fps

                new MctoVideoFormat(4,   1,  2,  1920,  1080,  60, "video/hevc",   1, (64*64)), // 1080p,hevc,8bit,60fps
                new MctoVideoFormat(4,   1,  1,  1920,  1080,  25, "video/hevc",   1, (64*32)), // 1080p,hevc,8bit,25fps
                new MctoVideoFormat(4,   2,  2,  1920,  1080,  60, "video/hevc",   2, (64*64)), // 1080p,hevc,10bit,60fps
                new MctoVideoFormat(4,   2,  1,  1920,  1080,  25, "video/hevc",   2, (64*32)), // 1080p,hevc,10bit,25fps
                new MctoVideoFormat(4, 11,  2,  1920,  1080,  60, "video/av01",   1, (32*16)), // 1080p,av01,8bit,60fps
                new MctoVideoFormat(4, 11,  1,  1920,  1080,  25, "video/av01",   1, (32*8)), // 1080p,av01,8bit,25fps
                new MctoVideoFormat(4, 12,  2,  1920,  1080,  60, "video/av01",   2, (32*16)), // 1080p,av01,10bit,60fps
                new MctoVideoFormat(4, 12,  1,  1920,  1080,  25, "video/av01",   2, (32*8)), // 1080p,av01,10bit,25fps
                new MctoVideoFormat(4, 21,  2,  1920,  1080,  60, "video/x-vnd.on2.vp9",   1, (16*8)), // 1080p,vp9,8bit,60fps
                new MctoVideoFormat(4, 21,  1,  1920,  1080,  25, "video/x-vnd.on2.vp9",   1, (16*4)), // 1080p,vp9,8bit,25fps
                new MctoVideoFormat(4, 22,  2,  1920,  1080,  60, "video/x-vnd.on2.vp9",   4, (16*8)), // 1080p,vp9,10bit,60fps
                new MctoVideoFormat(4, 22,  1,  1920,  1080,  25, "video/x-vnd.on2.vp9",   4, (16*4)), // 1080p,vp9,10bit,25fps
                new MctoVideoFormat(4,   0,  2,  1920,  1080,  60, "video/avc",   8, (64*64)), // 1080p,h264,8bit,60fps
                new MctoVideoFormat(4,   0,  1,  1920,  1080,  25, "video/avc",   8, (64*32)), // 1080p,h264,8bit,25fps
                new MctoVideoFormat(4, 31,  2,  1920,  1080,  60, "video/h266",    1, (64*64)), // 1080p,h266,8bit,60fps
                new MctoVideoFormat(4, 31,  1,  1920,  1080,  25, "video/h266",    1, (64*32)), // 1080p,h266,8bit,25fps
                new MctoVideoFormat(4, 32,  2,  1920,  1080,  60, "video/h266",    2, (64*64)), // 1080p,h266,10bit,60fps
                new MctoVideoFormat(4, 32,  1,  1920,  1080,  25, "video/h266",    2, (64*32)), // 1080p,h266,10bit,25fps

                new MctoVideoFormat(3,   1,  1,  1280,   720,  25, "video/hevc",   1, (8*16)), // 720p,hevc,8bit,25fps
                new MctoVideoFormat(3, 11,  1,  1280,   720,  25, "video/av01",   1, (4*4)), // 720p,av01,8bit,25fps
                new MctoVideoFormat(3, 21,  1,  1280,   720,  25, "video/x-vnd.on2.vp9",   1, (4*8)), // 720p,vp9,8bit,25fps
                new MctoVideoFormat(3,   0,  1,  1280,   720,  25, "video/avc",   8, (32*16)), // 720p,h264,8bit,25fps
                new MctoVideoFormat(3, 31,  1,  1280,   720,  25, "video/h266",    1, (8*16)), // 720p,h266,8bit,25fps
        };
        /**
         * Audio entries set only the MIME type and use -1 for every other field;
         * DetectVideoPlayAbility logs their support states, but nothing in this class reads them
         * afterwards.
         */
        public MctoVideoFormat[] audio_Format_list   = new MctoVideoFormat[]{
                new MctoVideoFormat(0, -1,  -1,  -1,  -1,  -1, "audio/ac3", -1, -1),
                new MctoVideoFormat(1, -1,  -1,  -1,  -1,  -1, "audio/ac4", -1, -1),
                new MctoVideoFormat(2, -1,  -1,  -1,  -1,  -1, "audio/eac3", -1, -1),
                new MctoVideoFormat(3, -1,  -1,  -1,  -1,  -1, "audio/eac3-joc", -1, -1),
        };

        /**
         * Portrait table used while the new-format flag is false: the same codec and rate rows as
         * the landscape table, but every width equals its height, from 7680x7680 down to
         * 1280x1280.
         */
        private MctoVideoFormat[] vertical_video_Format_list   = new MctoVideoFormat[] {
                new MctoVideoFormat(7,   1,  2,  7680,  7680,  60, "video/hevc",   1, (2048*2048)), // 8k,hevc,8bit,60fps
                new MctoVideoFormat(7,   1,  1,  7680,  7680,  25, "video/hevc",   1, (2048*1024)), // 8k,hevc,8bit, 25fps
                new MctoVideoFormat(7,   2,  2,  7680,  7680,  60, "video/hevc",   2, (2048*2048)), // 8k,hevc,10bit,60fps
                new MctoVideoFormat(7,   2,  1,  7680,  7680,  25, "video/hevc",   2, (2048*1024)), // 8k,hevc,10bit, 25fps
                new MctoVideoFormat(7, 11,  2,  7680,  7680,  60, "video/av01",   1, (256*512)), // 8k,av01,8bit,60fps
                new MctoVideoFormat(7, 11,  1,  7680,  7680,  25, "video/av01",   1, (256*256)), // 8k,av01,8bit, 25fps
                new MctoVideoFormat(7, 12,  2,  7680,  7680,  60, "video/av01",   2, (256*512)), // 8k,av01,10bit,60fps
                new MctoVideoFormat(7, 12,  1,  7680,  7680,  25, "video/av01",   2, (256*256)), // 8k,av01,10bit, 25fps
                new MctoVideoFormat(7, 21,  2,  7680,  7680,  60, "video/x-vnd.on2.vp9",   1, (64*64)), // 8k,vp9,8bit,60fps
                new MctoVideoFormat(7, 21,  1,  7680,  7680,  25, "video/x-vnd.on2.vp9",   1, (64*32)), // 8k,vp9,8bit, 25fps
                new MctoVideoFormat(7, 22,  2,  7680,  7680,  60, "video/x-vnd.on2.vp9",   4, (64*64)), // 8k,vp9,10bit,60fps
                new MctoVideoFormat(7, 22,  1,  7680,  7680,  25, "video/x-vnd.on2.vp9",   4, (64*32)), // 8k,vp9,10bit, 25fps
                new MctoVideoFormat(7, 31,  2,  7680,  7680,  60, "video/h266",    1, (2048*2048)), // 8k,h266,8bit,60fps
                new MctoVideoFormat(7, 31,  1,  7680,  7680,  25, "video/h266",    1, (2048*1024)), // 8k,h266,8bit,25fps
                new MctoVideoFormat(7, 32,  2,  7680,  7680,  60, "video/h266",    2, (2048*2048)), // 8k,h266,10bit,60fps
                new MctoVideoFormat(7, 32,  1,  7680,  7680,  25, "video/h266",    2, (2048*1024)), // 8k,h266,10bit,25fps

                new MctoVideoFormat(6,   1,  2,  3840,  3840,  60, "video/hevc",   1, (256*256)), // 4k,hevc,8bit,60fps
                new MctoVideoFormat(6,   1,  1,  3840,  3840,  25, "video/hevc",   1, (256*128)), // 4k,hevc,8bit,25fps
                new MctoVideoFormat(6,   2,  2,  3840,  3840,  60, "video/hevc",   2, (256*256)), // 4k,hevc,10bit,60fps
                new MctoVideoFormat(6,   2,  1,  3840,  3840,  25, "video/hevc",   2, (256*128)), // 4k,hevc,10bit,25fps
                new MctoVideoFormat(6, 11,  2,  3840,  3840,  60, "video/av01",   1, (64*128)), // 4k,av01,8bit,60fps
                new MctoVideoFormat(6, 11,  1,  3840,  3840,  25, "video/av01",   1, (64*64)), // 4k,av01,8bit,25fps
                new MctoVideoFormat(6, 12,  2,  3840,  3840,  60, "video/av01",   2, (64*128)), // 4k,av01,10bit,60fps
                new MctoVideoFormat(6, 12,  1,  3840,  3840,  25, "video/av01",   2, (64*64)), // 4k,av01,10bit,25fps
                new MctoVideoFormat(6, 21,  2,  3840,  3840,  60, "video/x-vnd.on2.vp9",   1, (16*32)), // 4k,vp9,8bit,60fps
                new MctoVideoFormat(6, 21,  1,  3840,  3840,  25, "video/x-vnd.on2.vp9",   1, (16*16)), // 4k,vp9,8bit,25fps
                new MctoVideoFormat(6, 22,  2,  3840,  3840,  60, "video/x-vnd.on2.vp9",   4, (16*32)), // 4k,vp9,10bit,60fps
                new MctoVideoFormat(6, 22,  1,  3840,  3840,  25, "video/x-vnd.on2.vp9",   4, (16*16)), // 4k,vp9,10bit,25fps
                new MctoVideoFormat(6, 31,  2,  3840,  3840,  60, "video/h266",    1, (256*256)), // 4k,h266,8bit,60fps
                new MctoVideoFormat(6, 31,  1,  3840,  3840,  25, "video/h266",    1, (256*128)), // 4k,h266,8bit,25fps
                new MctoVideoFormat(6, 32,  2,  3840,  3840,  60, "video/h266",    2, (256*256)), // 4k,h266,10bit,60fps
                new MctoVideoFormat(6, 32,  1,  3840,  3840,  25, "video/h266",    2, (256*128)), // 4k,h266,10bit,25fps

                new MctoVideoFormat(4,   1,  2,  1920,  1920,  60, "video/hevc",   1, (64*64)), // 1080p,hevc,8bit,60fps
                new MctoVideoFormat(4,   1,  1,  1920,  1920,  25, "video/hevc",   1, (64*32)), // 1080p,hevc,8bit,25fps
                new MctoVideoFormat(4,   2,  2,  1920,  1920,  60, "video/hevc",   2, (64*64)), // 1080p,hevc,10bit,60fps
                new MctoVideoFormat(4,   2,  1,  1920,  1920,  25, "video/hevc",   2, (64*32)), // 1080p,hevc,10bit,25fps
                new MctoVideoFormat(4, 11,  2,  1920,  1920,  60, "video/av01",   1, (32*16)), // 1080p,av01,8bit,60fps
                new MctoVideoFormat(4, 11,  1,  1920,  1920,  25, "video/av01",   1, (32*8)), // 1080p,av01,8bit,25fps
                new MctoVideoFormat(4, 12,  2,  1920,  1920,  60, "video/av01",   2, (32*16)), // 1080p,av01,10bit,60fps
                new MctoVideoFormat(4, 12,  1,  1920,  1920,  25, "video/av01",   2, (32*8)), // 1080p,av01,10bit,25fps
                new MctoVideoFormat(4, 21,  2,  1920,  1920,  60, "video/x-vnd.on2.vp9",   1, (16*8)), // 1080p,vp9,8bit,60fps
                new MctoVideoFormat(4, 21,  1,  1920,  1920,  25, "video/x-vnd.on2.vp9",   1, (16*4)), // 1080p,vp9,8bit,25fps
                new MctoVideoFormat(4, 22,  2,  1920,  1920,  60, "video/x-vnd.on2.vp9",   4, (16*8)), // 1080p,vp9,10bit,60fps
                new MctoVideoFormat(4, 22,  1,  1920,  1920,  25, "video/x-vnd.on2.vp9",   4, (16*4)), // 1080p,vp9,10bit,25fps
                new MctoVideoFormat(4,   0,  2,  1920,  1920,  60, "video/avc",   8, (64*64)), // 1080p,h264,8bit,60fps
                new MctoVideoFormat(4,   0,  1,  1920,  1920,  25, "video/avc",   8, (64*32)), // 1080p,h264,8bit,25fps
                new MctoVideoFormat(4, 31,  2,  1920,  1920,  60, "video/h266",    1, (64*64)), // 1080p,h266,8bit,60fps
                new MctoVideoFormat(4, 31,  1,  1920,  1920,  25, "video/h266",    1, (64*32)), // 1080p,h266,8bit,25fps
                new MctoVideoFormat(4, 32,  2,  1920,  1920,  60, "video/h266",    2, (64*64)), // 1080p,h266,10bit,60fps
                new MctoVideoFormat(4, 32,  1,  1920,  1920,  25, "video/h266",    2, (64*32)), // 1080p,h266,10bit,25fps

                new MctoVideoFormat(3,   1,  1,  1280,  1280,  25, "video/hevc",   1, (8*16)), // 720p,hevc,8bit,25fps
                new MctoVideoFormat(3, 11,  1,  1280,  1280,  25, "video/av01",   1, (4*4)), // 720p,av01,8bit,25fps
                new MctoVideoFormat(3, 21,  1,  1280,  1280,  25, "video/x-vnd.on2.vp9",   1, (4*8)), // 720p,vp9,8bit,25fps
                new MctoVideoFormat(3,   0,  1,  1280,  1280,  25, "video/avc",   8, (32*16)), // 720p,h264,8bit,25fps
                new MctoVideoFormat(3, 31,  1,  1280,  1280,  25, "video/h266",    1, (8*16)), // 720p,h266,8bit,25fps
        };

        /**
         * Portrait table used when FUN_Usnwpotrdetfmt is 1: the landscape sizes with width and
         * height swapped, e.g. 2160x3840 for the 4k rows and 720x1280 for 720p.
         */
        private MctoVideoFormat[] vertical_video_Format_list_2   = new MctoVideoFormat[] {
                new MctoVideoFormat(7,   1,  2,  4320,  7680,  60, "video/hevc",   1, (2048*2048)), // 8k,hevc,8bit,60fps
                new MctoVideoFormat(7,   1,  1,  4320,  7680,  25, "video/hevc",   1, (2048*1024)), // 8k,hevc,8bit, 25fps
                new MctoVideoFormat(7,   2,  2,  4320,  7680,  60, "video/hevc",   2, (2048*2048)), // 8k,hevc,10bit,60fps
                new MctoVideoFormat(7,   2,  1,  4320,  7680,  25, "video/hevc",   2, (2048*1024)), // 8k,hevc,10bit, 25fps
                new MctoVideoFormat(7, 11,  2,  4320,  7680,  60, "video/av01",   1, (256*512)), // 8k,av01,8bit,60fps
                new MctoVideoFormat(7, 11,  1,  4320,  7680,  25, "video/av01",   1, (256*256)), // 8k,av01,8bit, 25fps
                new MctoVideoFormat(7, 12,  2,  4320,  7680,  60, "video/av01",   2, (256*512)), // 8k,av01,10bit,60fps
                new MctoVideoFormat(7, 12,  1,  4320,  7680,  25, "video/av01",   2, (256*256)), // 8k,av01,10bit, 25fps
                new MctoVideoFormat(7, 21,  2,  4320,  7680,  60, "video/x-vnd.on2.vp9",   1, (64*64)), // 8k,vp9,8bit,60fps
                new MctoVideoFormat(7, 21,  1,  4320,  7680,  25, "video/x-vnd.on2.vp9",   1, (64*32)), // 8k,vp9,8bit, 25fps
                new MctoVideoFormat(7, 22,  2,  4320,  7680,  60, "video/x-vnd.on2.vp9",   4, (64*64)), // 8k,vp9,10bit,60fps
                new MctoVideoFormat(7, 22,  1,  4320,  7680,  25, "video/x-vnd.on2.vp9",   4, (64*32)), // 8k,vp9,10bit, 25fps
                new MctoVideoFormat(7, 31,  2,  4320,  7680,  60, "video/h266",    1, (2048*2048)), // 8k,h266,8bit,60fps
                new MctoVideoFormat(7, 31,  1,  4320,  7680,  25, "video/h266",    1, (2048*1024)), // 8k,h266,8bit,25fps
                new MctoVideoFormat(7, 32,  2,  4320,  7680,  60, "video/h266",    2, (2048*2048)), // 8k,h266,10bit,60fps
                new MctoVideoFormat(7, 32,  1,  4320,  7680,  25, "video/h266",    2, (2048*1024)), // 8k,h266,10bit,25fps

                new MctoVideoFormat(6,   1,  2,  2160,  3840,  60, "video/hevc",   1, (256*256)), // 4k,hevc,8bit,60fps
                new MctoVideoFormat(6,   1,  1,  2160,  3840,  25, "video/hevc",   1, (256*128)), // 4k,hevc,8bit,25fps
                new MctoVideoFormat(6,   2,  2,  2160,  3840,  60, "video/hevc",   2, (256*256)), // 4k,hevc,10bit,60fps
                new MctoVideoFormat(6,   2,  1,  2160,  3840,  25, "video/hevc",   2, (256*128)), // 4k,hevc,10bit,25fps
                new MctoVideoFormat(6, 11,  2,  2160,  3840,  60, "video/av01",   1, (64*128)), // 4k,av01,8bit,60fps
                new MctoVideoFormat(6, 11,  1,  2160,  3840,  25, "video/av01",   1, (64*64)), // 4k,av01,8bit,25fps
                new MctoVideoFormat(6, 12,  2,  2160,  3840,  60, "video/av01",   2, (64*128)), // 4k,av01,10bit,60fps
                new MctoVideoFormat(6, 12,  1,  2160,  3840,  25, "video/av01",   2, (64*64)), // 4k,av01,10bit,25fps
                new MctoVideoFormat(6, 21,  2,  2160,  3840,  60, "video/x-vnd.on2.vp9",   1, (16*32)), // 4k,vp9,8bit,60fps
                new MctoVideoFormat(6, 21,  1,  2160,  3840,  25, "video/x-vnd.on2.vp9",   1, (16*16)), // 4k,vp9,8bit,25fps
                new MctoVideoFormat(6, 22,  2,  2160,  3840,  60, "video/x-vnd.on2.vp9",   4, (16*32)), // 4k,vp9,10bit,60fps
                new MctoVideoFormat(6, 22,  1,  2160,  3840,  25, "video/x-vnd.on2.vp9",   4, (16*16)), // 4k,vp9,10bit,25fps
                new MctoVideoFormat(6, 31,  2,  2160,  3840,  60, "video/h266",    1, (256*256)), // 4k,h266,8bit,60fps
                new MctoVideoFormat(6, 31,  1,  2160,  3840,  25, "video/h266",    1, (256*128)), // 4k,h266,8bit,25fps
                new MctoVideoFormat(6, 32,  2,  2160,  3840,  60, "video/h266",    2, (256*256)), // 4k,h266,10bit,60fps
                new MctoVideoFormat(6, 32,  1,  2160,  3840,  25, "video/h266",    2, (256*128)), // 4k,h266,10bit,25fps

                new MctoVideoFormat(4,   1,  2,  1080,  1920,  60, "video/hevc",   1, (64*64)), // 1080p,hevc,8bit,60fps
                new MctoVideoFormat(4,   1,  1,  1080,  1920,  25, "video/hevc",   1, (64*32)), // 1080p,hevc,8bit,25fps
                new MctoVideoFormat(4,   2,  2,  1080,  1920,  60, "video/hevc",   2, (64*64)), // 1080p,hevc,10bit,60fps
                new MctoVideoFormat(4,   2,  1,  1080,  1920,  25, "video/hevc",   2, (64*32)), // 1080p,hevc,10bit,25fps
                new MctoVideoFormat(4, 11,  2,  1080,  1920,  60, "video/av01",   1, (32*16)), // 1080p,av01,8bit,60fps
                new MctoVideoFormat(4, 11,  1,  1080,  1920,  25, "video/av01",   1, (32*8)), // 1080p,av01,8bit,25fps
                new MctoVideoFormat(4, 12,  2,  1080,  1920,  60, "video/av01",   2, (32*16)), // 1080p,av01,10bit,60fps
                new MctoVideoFormat(4, 12,  1,  1080,  1920,  25, "video/av01",   2, (32*8)), // 1080p,av01,10bit,25fps
                new MctoVideoFormat(4, 21,  2,  1080,  1920,  60, "video/x-vnd.on2.vp9",   1, (16*8)), // 1080p,vp9,8bit,60fps
                new MctoVideoFormat(4, 21,  1,  1080,  1920,  25, "video/x-vnd.on2.vp9",   1, (16*4)), // 1080p,vp9,8bit,25fps
                new MctoVideoFormat(4, 22,  2,  1080,  1920,  60, "video/x-vnd.on2.vp9",   4, (16*8)), // 1080p,vp9,10bit,60fps
                new MctoVideoFormat(4, 22,  1,  1080,  1920,  25, "video/x-vnd.on2.vp9",   4, (16*4)), // 1080p,vp9,10bit,25fps
                new MctoVideoFormat(4,   0,  2,  1080,  1920,  60, "video/avc",   8, (64*64)), // 1080p,h264,8bit,60fps
                new MctoVideoFormat(4,   0,  1,  1080,  1920,  25, "video/avc",   8, (64*32)), // 1080p,h264,8bit,25fps
                new MctoVideoFormat(4, 31,  2,  1080,  1920,  60, "video/h266",    1, (64*64)), // 1080p,h266,8bit,60fps
                new MctoVideoFormat(4, 31,  1,  1080,  1920,  25, "video/h266",    1, (64*32)), // 1080p,h266,8bit,25fps
                new MctoVideoFormat(4, 32,  2,  1080,  1920,  60, "video/h266",    2, (64*64)), // 1080p,h266,10bit,60fps
                new MctoVideoFormat(4, 32,  1,  1080,  1920,  25, "video/h266",    2, (64*32)), // 1080p,h266,10bit,25fps

                new MctoVideoFormat(3,   1,  1,  720,  1280,  25, "video/hevc",   1, (8*16)), // 720p,hevc,8bit,25fps
                new MctoVideoFormat(3, 11,  1,  720,  1280,  25, "video/av01",   1, (4*4)), // 720p,av01,8bit,25fps
                new MctoVideoFormat(3, 21,  1,  720,  1280,  25, "video/x-vnd.on2.vp9",   1, (4*8)), // 720p,vp9,8bit,25fps
                new MctoVideoFormat(3,   0,  1,  720,  1280,  25, "video/avc",   8, (32*16)), // 720p,h264,8bit,25fps
                new MctoVideoFormat(3, 31,  1,  720,  1280,  25, "video/h266",    1, (8*16)), // 720p,h266,8bit,25fps
        };

        /**
         * Passed to VideoPlayAbilityChecker.DetectFormatSupported together with the tables; this
         * class never reads them itself.
         */
        public VideoPlayAbilityChecker.MediaCodecInfoSummary mediaCodecInfoSummary = new VideoPlayAbilityChecker.MediaCodecInfoSummary();
        public VideoPlayAbilityChecker.MediaCodecInfoSummary audio_Summary = new VideoPlayAbilityChecker.MediaCodecInfoSummary();

        public void SetUseNewVerticalVideoFormatList(boolean flag){
            this.use_new_vertical_videoformat_list = flag;
        }

        /**
         * Returns one of the two portrait arrays by reference. The probe receives only the table
         * current at probe time, so flipping the flag afterwards makes DetectAndCheckWhiteList
         * read a table that was not passed to the cached probe.
         */
        public MctoVideoFormat[] GetVerticalVideoFormatList(){
            Log.d("CLog", "use_new_vertical_videoformat:" + use_new_vertical_videoformat_list);
            return use_new_vertical_videoformat_list ? vertical_video_Format_list_2 : vertical_video_Format_list;
        }
    };

    /**
     * Computes landscape and portrait maximum bids plus 10-bit flags, stores them in
     * MaxBidStreamInfo_all and returns that shared instance rather than a copy. Landscape
     * H.264/H.265 come from the probe with clamps when the SoC is off the whitelist and are set to
     * 800 when it is on; portrait bids come from the probe and are capped per codec by the
     * landscape values.
     */
    public static MaxBidStreamInfoAll DetectAndCheckWhiteList(){
        Stream10BitInfo s10bit_info;
        // Reuses the cached probe after the first call, so only the first call pays for codec
        // detection.
        MctoVAFormatList va_List = DetectVideoPlayAbility();

        // 10-bit flags come only from the landscape table's 4k 25fps rows; the portrait tables
        // play no part.
        s10bit_info = GetSupportedStream10BitInfo(va_List.video_Format_list);
        synchronized (MaxBidStreamInfoAll_lock) {
            MaxBidStreamInfo_all.stream_10bit_info = s10bit_info;
        }

        // Each detected landscape maximum is one of 800, 600, 500 or -1, since 8k rows are skipped
        // and ResolutionIDToBid knows only three ids.
        MaxBidStreamInfo cur_info = GetSupportedSDRMaxBitstream(va_List.video_Format_list);
        String cpu_info = GetCPUInfo();
        String cpu_model = GetSocModel();
        // Matches substrings of the Hardware value from /proc/cpuinfo (or ro.hardware) and of
        // ro.soc.model against the lists in CheckIn4KWhiteList.
        boolean usWhiteListOk = CheckIn4KWhiteList(cpu_info, cpu_model);
        String detect_from_info = "";

        // Unless FUN_Uspotr4kdet enabled 4k detection, AV1 is capped at 600, e.g. a detected 800
        // becomes 600. It runs before the branch, so the whitelist path also reuses the capped AV1
        // value.
        if(false == PumaMatrixConfig.is_use_4k_detect.get() && cur_info.av1_bid_ > 600){
            cur_info.av1_bid_ = 600;
        }

        // Off the whitelist: H.264 is capped at 600, H.265 too unless 4k detection is on, and
        // H.264 is raised to at least 500. Example: probe gives H.264 -1 and H.265 800 with 4k
        // detection off, so H.264 ends at 500 and H.265 at 600.
        if(usWhiteListOk == false){
            cur_info.h264_bid_ = Math.min(cur_info.h264_bid_, 600);
            if(false == PumaMatrixConfig.is_use_4k_detect.get()){
                cur_info.h265_bid_ = Math.min(cur_info.h265_bid_, 600);
            }

            if(cur_info.h264_bid_ < 500){
                cur_info.h264_bid_ = 500;
            }

            if(cur_info.h264_bid_ < 0 && cur_info.h265_bid_ < 0){
                cur_info.h264_bid_ = 500;
            }

            synchronized (MaxBidStreamInfoAll_lock) {
                // Stores cur_info by reference; the later reassignment of cur_info to a fresh
                // portrait result leaves this stored object untouched.
                MaxBidStreamInfo_all.normal_max_bid_stream_info = cur_info;
            }
            detect_from_info = "media codec dectect";
        }else{
            synchronized (MaxBidStreamInfoAll_lock) {
                // Whitelisted SoCs get 800 for both H.264 and H.265 whatever the probe said, keep
                // the probed and possibly capped AV1 value, and H.266 is -1.
                MaxBidStreamInfo_all.normal_max_bid_stream_info = new MaxBidStreamInfo(BS_4K, BS_4K, cur_info.av1_bid_, -1);
            }
            detect_from_info = "white list";
        }

        // Portrait bids come from whichever vertical table GetVerticalVideoFormatList returns now,
        // with the same 25fps, up-to-4k rules as landscape.
        cur_info = GetSupportedSDRMaxBitstream(va_List.GetVerticalVideoFormatList());
        synchronized (MaxBidStreamInfoAll_lock){
            MaxBidStreamInfo_all.portrait_max_bid_stream_info = cur_info;

            // Each portrait bid is lowered to the landscape bid of the same codec, e.g. portrait
            // H.265 800 with landscape 600 becomes 600; H.266 is not capped. Done inside the lock
            // that set the portrait object, so a locked reader sees the capped values together
            // with the new landscape ones.
            if(MaxBidStreamInfo_all.portrait_max_bid_stream_info.h264_bid_ > MaxBidStreamInfo_all.normal_max_bid_stream_info.h264_bid_){
                MaxBidStreamInfo_all.portrait_max_bid_stream_info.h264_bid_ = MaxBidStreamInfo_all.normal_max_bid_stream_info.h264_bid_;
            }

            if(MaxBidStreamInfo_all.portrait_max_bid_stream_info.h265_bid_ > MaxBidStreamInfo_all.normal_max_bid_stream_info.h265_bid_){
                MaxBidStreamInfo_all.portrait_max_bid_stream_info.h265_bid_ = MaxBidStreamInfo_all.normal_max_bid_stream_info.h265_bid_;
            }

            if(MaxBidStreamInfo_all.portrait_max_bid_stream_info.av1_bid_ > MaxBidStreamInfo_all.normal_max_bid_stream_info.av1_bid_){
                MaxBidStreamInfo_all.portrait_max_bid_stream_info.av1_bid_ = MaxBidStreamInfo_all.normal_max_bid_stream_info.av1_bid_;
            }
        }

        // The log and the return use the shared instance itself, so callers hold a live reference
        // that a later call can change.
        Log.i("CLog", "DetectAndCheckWhiteList " + detect_from_info + ", "
                + "cpu_info:" + cpu_info + "," + "cpu_model:" + cpu_model + ", "
                + MaxBidStreamInfo_all.toString());
        return MaxBidStreamInfo_all;
    }

    /**
     * Builds the JSON string the player reads for its play abilities. Cloud matrix settings are
     * parsed first into local holders, then GetSupporttedMaxBids supplies device bids that fill
     * any bid list the cloud left empty, and the results are written as 0/1 flags, bid arrays and
     * frame-rate caps. A JSON error while writing yields "{}".
     */
    public static String GetMctoPlayerPlayConfigInfo(String dl_config_path) {
        String json_cfg = "";
        String detect_src = "";
        PumaPlayAbilityCfgData PumaCfgData = new PumaPlayAbilityCfgData();

        // inner cfg
        GenericValue<Integer> cuva_sln = new GenericValue<Integer>(-1);

        // Audio flags stay false when the module or adapter section is missing; dolby audio
        // becomes true when module exists without FUN_Sptdolby, because that key's default is
        // true.
        GenericValue<Boolean> is_cloud_support_dolbyaudio = new GenericValue<Boolean>(false);
        GenericValue<Boolean> is_cloud_support_hiress = new GenericValue<Boolean>(false);
        GenericValue<Boolean> is_cloud_support_dts = new GenericValue<Boolean>(false);
        GenericValue<Boolean> is_cloud_support_audiovivid = new GenericValue<Boolean>(false);

        // results reported in the json
        GenericValue<Boolean> dv_config_state = new GenericValue<Boolean>(false);
        // Output states, false until the matching quality entry exists, its cloud switch is on and
        // its sln passes validation.
        GenericValue<Boolean> hdr_config_state = new GenericValue<Boolean>(false);
        GenericValue<Boolean> cuva_config_state = new GenericValue<Boolean>(false);
        GenericValue<Boolean> sdrcuva_config_state = new GenericValue<Boolean>(false);
        GenericValue<Boolean> sdr_10bit_state = new GenericValue<Boolean>(false);
        GenericValue<Boolean> av1_cuvahdr_state = new GenericValue<Boolean>(false);
        GenericValue<Boolean> av1_sdr_10bit_state = new GenericValue<Boolean>(false);

        // is_cloud_support_video
        GenericValue<Boolean> is_cloud_support_dv = new GenericValue<Boolean>(true);
        // Cloud feature switches start true and GetBoolValue resets them to true when their key is
        // absent, so only an explicit 0 turns a feature off.
        GenericValue<Boolean> is_cloud_support_hdr = new GenericValue<Boolean>(true);
        GenericValue<Boolean> is_cloud_support_cuva = new GenericValue<Boolean>(true);
        GenericValue<Boolean> is_cloud_support_sdrcuva = new GenericValue<Boolean>(true);
        GenericValue<Boolean> is_cloud_support_sdr10bit = new GenericValue<Boolean>(true);
        GenericValue<Boolean> is_cloud_support_chinadrm_v5 = new GenericValue<Boolean>(true);
        GenericValue<Boolean> is_cloud_support_av1cuvahdr = new GenericValue<Boolean>(true);
        GenericValue<Boolean> is_cloud_support_av1sdr10bit = new GenericValue<Boolean>(true);

        // Frame-rate caps, -1 meaning unset; GetIntValue accepts -1 to 120, so a configured 150
        // falls back to -1.
        GenericValue<Integer> fr_800_sdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> fr_800_hdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> av1_fr_800 = new GenericValue<Integer>(-1);
        GenericValue<Integer> fr_1020_sdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> fr_1020_hdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> fr_600_sdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> fr_600_hdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> fr_600_av1_sdr = new GenericValue<Integer>(-1);

        // AV1 and portrait-AV1 switches start false: local AV1 bids are used only when the cloud
        // sets these to 1.
        GenericValue<Boolean> is_cloud_support_av1sdr = new GenericValue<Boolean>(false);
        GenericValue<Boolean> is_cloud_support_portraitav1sdr = new GenericValue<Boolean>(false);
        GenericValue<Boolean> cloud_support_av1_1080p60f = new GenericValue<Boolean>(false);

        // Portrait 1080p caps; they are filled later from the landscape ones unless
        // QT_Clsprtra1080p60f is 1, and the AV1 one from QT_Fr1080prtraav1.
        GenericValue<Integer> portrait_fr_600_sdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> portrait_fr_600_hdr = new GenericValue<Integer>(-1);
        GenericValue<Integer> portrait_fr_600_av1_sdr = new GenericValue<Integer>(-1);

        GenericValue<Boolean> is_cloud_support_av1_hdr_viv = new GenericValue<Boolean>(false);
        GenericValue<Boolean> is_cloud_support_dv_sdr = new GenericValue<Boolean>(false);
        GenericValue<Boolean> is_cloud_support_10bit_use_lc = new GenericValue<Boolean>(false);

        GenericValue<Boolean> cloud_support_portrait_1080p60f = new GenericValue<Boolean>(false);

        // Starts empty and is filled only from the adapter section; with no adapter nothing is
        // blacklisted.
        VerticalBsBlackListConfig blacklist_cfg = new VerticalBsBlackListConfig();

        // config
        String matrix_config_json = ReadLocalConfig(dl_config_path, MATRIX_CONFIG_FILE);
        // The do/while(false) lets a JSONException leave all parsing at once via break; holders
        // set before the failure keep their values and the rest keep defaults. An empty config
        // string throws at construction, so everything stays at defaults.
        do {
            try {
                JSONObject matrixConfigObject = new JSONObject(matrix_config_json);
                if (matrixConfigObject.has("module")) {
                    JSONObject module = matrixConfigObject.getJSONObject("module");
                    // Each GetBoolValue below writes its default first, then true for 1 and false
                    // for 0 when the key holds an int or numeric string.
                    is_cloud_support_dolbyaudio.set(IsCloudSupportDolbyAudio(module));
                    GetBoolValue(module,    "FUN_Opndvply", true, is_cloud_support_dv);
                    GetBoolValue(module,    "FUN_Opnhrtnraply", true, is_cloud_support_hdr);
                    GetBoolValue(module,    "FUN_Sptcuvahdrply", true, is_cloud_support_cuva);
                    GetBoolValue(module,    "FUN_Opnsdrcvaaply", true, is_cloud_support_sdrcuva);
                    GetBoolValue(module,    "FUN_Sptsdr10b", true, is_cloud_support_sdr10bit);
                    GetBoolValue(module,    "FUN_Opnhires", false, is_cloud_support_hiress);
                    GetBoolValue(module,    "FUN_Opndts", false, is_cloud_support_dts);
                    GetBoolValue(module,    "FUN_Opnchndmv5_A", true, is_cloud_support_chinadrm_v5);
                    // These two gate whether local AV1 detection may fill landscape and portrait
                    // AV1 lists when the cloud gives none.
                    GetBoolValue(module,    "FUN_Uselcbidav1A", false, is_cloud_support_av1sdr);
                    GetBoolValue(module,    "FUN_Useprtralcbidav1", false, is_cloud_support_portraitav1sdr);

                    GetBoolValue(module,    "FUN_Sptav1cuva", true, is_cloud_support_av1cuvahdr);
                    GetBoolValue(module,    "FUN_Sptav1sdr10", true, is_cloud_support_av1sdr10bit);
                    GetBoolValue(module,    "FUN_opnav1hdrviv", false, is_cloud_support_av1_hdr_viv);
                    // When FUN_Clsdvsftsln is 1, CheckIsValidDVSln refuses the soft DV solution.
                    GetBoolValue(module,    "FUN_Clsdvsftsln", false, is_cloud_support_dv_sdr);
                    // Lets local 10-bit detection stand in for a valid CUVA HDR sln in both 10-bit
                    // decisions below.
                    GetBoolValue(module,    "FUN_Uslc10btdect", false, is_cloud_support_10bit_use_lc);
                }
                do{
                    // Without an adapter section, frame-rate caps stay -1, audio vivid stays false
                    // and no AV1 config or blacklist is read.
                    if(matrixConfigObject.has("adapter") == false){
                        break;
                    }
                    JSONObject adapter = matrixConfigObject.getJSONObject("adapter");
                    GetIntValue(adapter,    "AT_Fr4k_A",-1, 120, -1, fr_800_sdr);
                    GetIntValue(adapter,    "AT_Fr4kHDR",-1, 120, -1, fr_800_hdr);
                    // The 4k SDR cap becomes the larger of the SDR and HDR values, e.g. AT_Fr4k_A
                    // 30 and AT_Fr4kHDR 60 give fr_800_sdr 60; fr_800_hdr itself is reported
                    // unchanged.
                    fr_800_sdr.set(Math.max(fr_800_sdr.get(), fr_800_hdr.get()));

                    GetIntValue(adapter,    "AT_Fr8k_A",-1, 120, -1, fr_1020_sdr);
                    GetIntValue(adapter,    "AT_Fr8kHDR",-1, 120, -1, fr_1020_hdr);
                    // Same merge for 8k, e.g. AT_Fr8k_A missing (-1) and AT_Fr8kHDR 30 give
                    // fr_1020_sdr 30.
                    fr_1020_sdr.set(Math.max(fr_1020_sdr.get(), fr_1020_hdr.get()));

                    is_cloud_support_audiovivid.set(IsCloudSupportAudioVivid(adapter));

                    // blacklist
                    ParseVerticalBsBlackListConfig(adapter, blacklist_cfg);
                    // Sets the cloud AV1 max bid and list here; the later check fills AV1 locally
                    // only when this left the bid below 1.
                    ParseAV1AbilityCfg(adapter, PumaCfgData);
                }while (false);

                do{
                    // Without a quality section PumaCfgData.valid stays false, so the H.265 and
                    // H.264 lists come from local detection and no HDR state can become true.
                    if(matrixConfigObject.has("quality") == false){
                        break;
                    }
                    JSONObject quality = matrixConfigObject.getJSONObject("quality");
                    // Decides PumaCfgData.valid: true when the cloud gave a non-empty H.265 or
                    // H.264 list, which then replaces local detection for both.
                    ParseSDRPlayAbilityCfg(quality, PumaCfgData);
                    ParsePortraitSDRPlayAbilityCfg(quality, PumaCfgData);

                    // Each HDR state requires its cloud switch on, its quality entry present and
                    // an sln of 0 or more.
                    if(is_cloud_support_hdr.get()){
                        if(quality.has("QT_Hdr10vodply")){
                            JSONObject QT_Hdr10vodply = quality.getJSONObject("QT_Hdr10vodply");
                            hdr_config_state.set(CheckIsValidSln(QT_Hdr10vodply));
                        }
                    }
                    if(is_cloud_support_cuva.get()){
                        if(quality.has("QT_Cuvavodply")){
                            JSONObject QT_Cuvavodply = quality.getJSONObject("QT_Cuvavodply");
                            cuva_sln.set(GetSln(QT_Cuvavodply));
                            // Unlike HDR10 and SDR CUVA, the CUVA sln value itself is kept,
                            // because the AV1 CUVA decision compares it against specific solution
                            // types.
                            cuva_config_state.set(cuva_sln.get() >= 0);
                        }
                    }
                    if(is_cloud_support_sdrcuva.get()){
                        if(quality.has("QT_SdrCuvavodply")){
                            JSONObject QT_SdrCuvavodply = quality.getJSONObject("QT_SdrCuvavodply");
                            sdrcuva_config_state.set(CheckIsValidSln(QT_SdrCuvavodply));
                        }
                    }

                    if(is_cloud_support_dv.get()){
                        if(quality.has("QT_Dvvodply")){
                            JSONObject QT_Dvvodply = quality.getJSONObject("QT_Dvvodply");
                            // Soft DV (sln 2) is refused when FUN_Clsdvsftsln is 1; any other sln
                            // of 0 or more counts as valid.
                            dv_config_state.set(CheckIsValidDVSln(GetSln(QT_Dvvodply), is_cloud_support_dv_sdr.get(), false));
                        }
                    }
                    // 1080p caps share the -1 to 120 range; fr_600_hdr is not read here and stays
                    // -1 unless copied elsewhere.
                    GetIntValue(quality,    "QT_Fr1080",-1, 120, -1, fr_600_sdr);
                    GetIntValue(quality,    "QT_Fr1080av1",-1, 120, -1, fr_600_av1_sdr);
                    GetIntValue(quality,    "QT_Fr1080prtraav1",-1, 120, -1, portrait_fr_600_av1_sdr);
                    GetIntValue(quality,    "QT_Fr4kav1",-1, 120, -1, av1_fr_800);
                    // When QT_Clsav11080p60f is 1, the AV1 1080p rate is not defaulted to 60
                    // later.
                    GetBoolValue(quality,    "QT_Clsav11080p60f", false, cloud_support_av1_1080p60f);

                    GetBoolValue(quality,    "QT_Clsprtra1080p60f", false, cloud_support_portrait_1080p60f);
                }while (false);
            } catch (JSONException e) {
                // Message only; the break below skips the remaining sections but keeps values
                // parsed so far.
                Log.i("CLog", "GetMctoPlayerPlayConfigInfo Exception:" + e.getMessage());
                break;
            }
        }while(false);

        // Device bids, cached in playerBidEncoderType once detection has filled it; see
        // GetSupporttedMaxBids for the source order.
        PlayerBidEncoderType playerBidEncoderType = GetSupporttedMaxBids(dl_config_path);
        sdr_10bit_state.set(false);
        // SDR 10-bit needs the cloud switch and a valid SDR CUVA sln, plus either a valid CUVA HDR
        // sln or, when FUN_Uslc10btdect is 1, local H.265 10-bit support.
        if(is_cloud_support_sdr10bit.get() && sdrcuva_config_state.get()){  // sdrCuva
            if(cuva_config_state.get()){ // cuva
                sdr_10bit_state.set(true);
            }else{
                if(is_cloud_support_10bit_use_lc.get()){
                    if(1 == playerBidEncoderType.is_supported_h265_10bit){
                        sdr_10bit_state.set(true);
                    }
                }
            }
        }

        // Without cloud SDR lists, both codec lists come from local maxima, e.g. a local H.265 max
        // of 800 gives [100, 200, 300, 500, 600, 800].
        if(false == PumaCfgData.valid){
            PumaCfgData.hvc_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent( playerBidEncoderType.normal_h265.max_bid);
            PumaCfgData.avc_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent( playerBidEncoderType.normal_h264.max_bid);
            detect_src = "local detect";
        }else{
            detect_src = "matrix cache";
        }
        Log.i("CLog", "GetMctoPlayerPlayConfigInfo, src from " + detect_src);
        // An H.264 maximum below 500, including -1 for an empty list, clears the AV1, H.265 and
        // portrait AV1 lists and resets H.264 to [100, 200, 300, 500], so such devices advertise
        // H.264 only; pano lists are not cleared.
        if(PumaCfgData.GetH264SDRMaxBid() < 500){
            PumaCfgData.av1_sdr_25fps_bid_dectype_list.clear();
            PumaCfgData.hvc_sdr_25fps_bid_dectype_list.clear();
            PumaCfgData.portrait_av1_sdr_25fps_bid_dectype_list.clear();

            PumaCfgData.avc_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent( 500);
        }else{
            // AV1 is taken from local detection only when the cloud gave no positive AV1 bid and
            // FUN_Uselcbidav1A is 1; a local max of -1 produces an empty list.
            if(PumaCfgData.av1_ability_cfg.sdr_25fps_max_bid < 1 && is_cloud_support_av1sdr.get()){
                PumaCfgData.av1_ability_cfg.sdr_25fps_max_bid = playerBidEncoderType.normal_av1.max_bid;
                PumaCfgData.av1_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent(PumaCfgData.av1_ability_cfg.sdr_25fps_max_bid);
            }
        }

        // Runs after the H.264 check, so a portrait AV1 list cleared there can be refilled here
        // from local detection when FUN_Useprtralcbidav1 is 1.
        if( PumaCfgData.portrait_av1_sdr_25fps_bid_dectype_list.isEmpty() && is_cloud_support_portraitav1sdr.get()){
            PumaCfgData.portrait_av1_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent( playerBidEncoderType.vertial_av1.max_bid);
        }
        // pano
        {
            // Cloud pano lists win; otherwise GeneratePanoBitreamAndDecoder's tiers apply, e.g. a
            // local H.265 max of 800 gives pano tier 500 and list [100, 200, 300, 500].
            if(PumaCfgData.pano_hvc_sdr_25fps_bid_dectype_list.isEmpty()){
                PumaCfgData.pano_hvc_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent( playerBidEncoderType.pano_h265.max_bid);
            }

            if(PumaCfgData.pano_avc_sdr_25fps_bid_dectype_list.isEmpty()){
                PumaCfgData.pano_avc_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent(playerBidEncoderType.pano_h264.max_bid);
            }
        }
        // pano

        // default 1080p frame rate when 4k h265 is available
        if( fr_600_sdr.get() <= 0  && PumaCfgData.GetH265SDRMaxBid() >= 800){
            // A 1080p SDR rate that is unset or 0 becomes 60 when the final H.265 list reaches 800
            // or more.
            fr_600_sdr.set(60);
        }

        // Every put below sits in one try; the catch discards the partially built object.
        JSONObject json = new JSONObject();
        do{
            try {
                json.put("dv_config_state", BoolToInt(dv_config_state.get()));
                json.put("hdr_config_state", BoolToInt(hdr_config_state.get()));
                json.put("cuva_config_state", BoolToInt(cuva_config_state.get()));
                json.put("sdr_10bit", BoolToInt(sdr_10bit_state.get()));

                // AV1 CUVA HDR is evaluated only when the cloud allows it, AV1 has a positive max
                // bid and CUVA HDR itself is valid; it then reuses the same CUVA sln.
                if(is_cloud_support_av1cuvahdr.get() && PumaCfgData.av1_ability_cfg.sdr_25fps_max_bid > 0 && cuva_config_state.get()){
                    av1_cuvahdr_state.set(DoCheckAV1SupportHDR(MctoHdrType.MctoHdrType_CUVA_HDR10, PumaCfgData.av1_ability_cfg, cuva_sln.get(), is_cloud_support_av1_hdr_viv.get()));
                }
                json.put("av1_cuvahdr", BoolToInt(av1_cuvahdr_state.get()));

                av1_sdr_10bit_state.set(false);
                // Mirrors the sdr_10bit rule for AV1, with the AV1 CUVA HDR state and the local
                // AV1 10-bit flag in place of the H.265 ones.
                if(is_cloud_support_av1sdr10bit.get() && sdrcuva_config_state.get()){  // sdrCuva
                    if(av1_cuvahdr_state.get()){ // cuva
                        av1_sdr_10bit_state.set(true);
                    }else{
                        if(is_cloud_support_10bit_use_lc.get()){
                            if(1 == playerBidEncoderType.is_supported_av1_10bit){
                                av1_sdr_10bit_state.set(true);
                            }
                        }
                    }
                }
                json.put("av1_sdr_10bit", BoolToInt(av1_sdr_10bit_state.get()));

                JSONArray sdr_h265_25fps_bids = new JSONArray();
                // Arrays keep stored order: ascending when built by GetSupportedBidListByAscent,
                // JSON key order when parsed from the cloud config.
                for(int bid : PumaCfgData.hvc_sdr_25fps_bid_dectype_list) {
                    sdr_h265_25fps_bids.put(bid);
                }
                json.put("sdr_h265_25fps_bids", sdr_h265_25fps_bids);

                JSONArray sdr_h264_25fps_bids = new JSONArray();
                for(int bid : PumaCfgData.avc_sdr_25fps_bid_dectype_list) {
                    sdr_h264_25fps_bids.put(bid);
                }
                json.put("sdr_h264_25fps_bids", sdr_h264_25fps_bids);

                JSONArray sdr_av1_25fps_bids = new JSONArray();
                for(int bid : PumaCfgData.av1_sdr_25fps_bid_dectype_list) {
                    sdr_av1_25fps_bids.put(bid);
                }
                json.put("sdr_av1_25fps_bids", sdr_av1_25fps_bids);
                {
                    ArrayList<Integer> sdr_portrait_h264_25fps_bids = new ArrayList<Integer>();
                    // Portrait H.264 offers only 500 and 600, each kept when the larger of the
                    // final H.265 and H.264 maxima reaches it and the avc blacklist does not hit
                    // it; e.g. bs_max 800 with avc [600] gives [500].
                    int bs_max = PumaCfgData.GetMaxBitstream();

                    {
                        if(bs_max >= BS_720P && !IsHitPortraitBlacklist(BS_720P, false, blacklist_cfg)){
                            sdr_portrait_h264_25fps_bids.add(BS_720P);
                        }
                        if(bs_max >= BS_1080P && !IsHitPortraitBlacklist(BS_1080P, false, blacklist_cfg)){
                            sdr_portrait_h264_25fps_bids.add(BS_1080P);
                        }
                    }
                    JSONArray js_portrait_h264_25fps_bids = new JSONArray();
                    for(int bid : sdr_portrait_h264_25fps_bids) {
                        js_portrait_h264_25fps_bids.put(bid);
                    }
                    json.put("sdr_portrait_h264_25fps_bids", js_portrait_h264_25fps_bids);
                }

                {
                    ArrayList<Integer> sdr_portrait_h265_25fps_bids = new ArrayList<Integer>();

                    // Portrait H.265 is tested from 1020 down to 500, so this array is descending
                    // unlike the others. A tier needs both the final landscape H.265 max and the
                    // detected portrait H.265 max to reach it, e.g. 800 and 600 give [600, 500]
                    // before the hvc blacklist.
                    int h265_normal_max_bid = PumaCfgData.GetH265SDRMaxBid();
                    int h265_portrait_max_bid = playerBidEncoderType.vertial_h265.max_bid;
                    {
                        if(IsSupportH265VerticalBid(BS_R8K, h265_normal_max_bid, h265_portrait_max_bid, blacklist_cfg)){
                            sdr_portrait_h265_25fps_bids.add(BS_R8K);
                        }
                        if(IsSupportH265VerticalBid(BS_6K, h265_normal_max_bid, h265_portrait_max_bid, blacklist_cfg)){
                            sdr_portrait_h265_25fps_bids.add(BS_6K);
                        }
                        if(IsSupportH265VerticalBid(BS_4K, h265_normal_max_bid, h265_portrait_max_bid, blacklist_cfg)){
                            sdr_portrait_h265_25fps_bids.add(BS_4K);
                        }
                        if(IsSupportH265VerticalBid(BS_2K, h265_normal_max_bid, h265_portrait_max_bid, blacklist_cfg)){
                            sdr_portrait_h265_25fps_bids.add(BS_2K);
                        }
                        if(IsSupportH265VerticalBid(BS_1080P, h265_normal_max_bid, h265_portrait_max_bid, blacklist_cfg)){
                            sdr_portrait_h265_25fps_bids.add(BS_1080P);
                        }
                        if(IsSupportH265VerticalBid(BS_720P, h265_normal_max_bid, h265_portrait_max_bid, blacklist_cfg)){
                            sdr_portrait_h265_25fps_bids.add(BS_720P);
                        }
                    }
                    JSONArray js_portrait_h265_25fps_bids = new JSONArray();
                    for(int bid : sdr_portrait_h265_25fps_bids) {
                        js_portrait_h265_25fps_bids.put(bid);
                    }
                    json.put("sdr_portrait_h265_25fps_bids", js_portrait_h265_25fps_bids);
                }

                JSONArray sdr_portrait_av1_25fps_bids = new JSONArray();
                // Portrait AV1 is passed through as stored, with no blacklist or landscape cap
                // applied.
                for(int bid : PumaCfgData.portrait_av1_sdr_25fps_bid_dectype_list) {
                    sdr_portrait_av1_25fps_bids.put(bid);
                }
                json.put("sdr_portrait_av1_25fps_bids", sdr_portrait_av1_25fps_bids);

                // pano
                {
                    JSONArray sdr_pano_h264_25fps_bids = new JSONArray();

                    for (int bid : PumaCfgData.pano_avc_sdr_25fps_bid_dectype_list) {
                        sdr_pano_h264_25fps_bids.put(bid);
                    }
                    json.put("sdr_pano_h264_25fps_bids", sdr_pano_h264_25fps_bids);

                    JSONArray sdr_pano_h265_25fps_bids = new JSONArray();
                    for (int bid : PumaCfgData.pano_hvc_sdr_25fps_bid_dectype_list) {
                        sdr_pano_h265_25fps_bids.put(bid);
                    }
                    json.put("sdr_pano_h265_25fps_bids", sdr_pano_h265_25fps_bids);
                }

                // Unless QT_Clsprtra1080p60f is 1, portrait 1080p rates copy the landscape ones,
                // including the 60 default set above; when it is 1, portrait SDR and HDR stay -1.
                if(!cloud_support_portrait_1080p60f.get()){
                    portrait_fr_600_sdr.set(fr_600_sdr.get());
                    portrait_fr_600_hdr.set(fr_600_hdr.get());
                }
                // default av1 1080p frame rate when 4k av1 is available
                if( fr_600_av1_sdr.get() < 0  &&
                        (cloud_support_av1_1080p60f.get() == false && PumaCfgData.av1_ability_cfg.sdr_25fps_max_bid >= 800 )){
                    // AV1 1080p becomes 60 when unset, QT_Clsav11080p60f is not 1 and the AV1 max
                    // bid is 800 or more; unlike the H.265 rule, a configured 0 is kept.
                    fr_600_av1_sdr.set(60);
                }

                json.put("fr_800_sdr", fr_800_sdr.get());
                json.put("fr_800_hdr", fr_800_hdr.get());
                json.put("av1_fr_800", av1_fr_800.get());
                json.put("fr_1020_sdr", fr_1020_sdr.get());
                json.put("fr_1020_hdr", fr_1020_hdr.get());
                json.put("fr_600_sdr", fr_600_sdr.get());
                json.put("fr_600_hdr", fr_600_hdr.get());
                json.put("fr_600_av1_sdr", fr_600_av1_sdr.get());
                json.put("portrait_fr_600_sdr", portrait_fr_600_sdr.get());
                json.put("portrait_fr_600_hdr", portrait_fr_600_hdr.get());
                json.put("portrait_fr_600_av1", portrait_fr_600_av1_sdr.get());

                // Audio and DRM switches are written as 0/1 from the flags gathered while parsing.
                json.put("dolby_audio", BoolToInt(is_cloud_support_dolbyaudio.get()));
                json.put("hires_st", BoolToInt(is_cloud_support_hiress.get()));
                json.put("dts_st", BoolToInt(is_cloud_support_dts.get()));
                json.put("audiovv_st", BoolToInt(is_cloud_support_audiovivid.get()));
                json.put("chinadrm_v5", BoolToInt(is_cloud_support_chinadrm_v5.get()));

            } catch (JSONException e) {
                e.printStackTrace();

                // Any JSONException drops all fields written so far, so the caller receives "{}".
                json = new JSONObject();
                break;
            }
        }while (false);

        json_cfg = json.toString();
        Log.i("CLog", "GetMctoPlayerPlayConfigInfo ret:" + json_cfg);
        return json_cfg;
    }

    private static int BoolToInt(boolean val){
        if(val)
            return 1;
        return 0;
    }

    /**
     * Accepts a DV sln of 0 or more, except that sln 2 (HDR_Solution_Type_DV_Soft) is refused when
     * cls_dv is true and cls_dv_3 is false. Examples: (2, true, false) gives false, (2, false,
     * false) gives true, (-1, any, any) gives false.
     */
    private static boolean CheckIsValidDVSln(int dv_sln, boolean cls_dv, boolean cls_dv_3){
        if(!cls_dv_3 && cls_dv){
            if(2 == dv_sln){ // DV soft solution
                return false;
            }
        }
        if(dv_sln >= 0){
            return true;
        }

        return false;
    }

    /**
     * Process-wide cache returned by GetSupporttedMaxBids; callers get this instance itself, so
     * later updates are visible to them.
     */
    private static PlayerBidEncoderType playerBidEncoderType = new PlayerBidEncoderType();

    /**
     * Fills playerBidEncoderType while its data_valid is -1, picking one source: the stored
     * DetectAndCheckWhiteList result if one exists (landscape H.264 not -1), else the
     * BitstreamDtector file, else whitelist defaults. Pano tiers are regenerated on each such
     * pass. Only positive bids are copied, so a source's -1 keeps whatever the cache held.
     */
    public static PlayerBidEncoderType GetSupporttedMaxBids(String dl_config_path){
        String detect_bid_from_info = "cached detect";
        if(playerBidEncoderType.data_valid == -1){
            String bs_detector_file = "puma_config/BitstreamDtector";

            MaxBidStreamInfoAll all_info = null;
            String bs_json_str = "";
            boolean use_config_file = false;
            int cur_h264_bid = -1;

            // The lock covers both the check and the conversion, so a concurrent
            // DetectAndCheckWhiteList cannot swap sub-objects midway.
            synchronized (MaxBidStreamInfoAll_lock) {
                cur_h264_bid = MaxBidStreamInfo_all.normal_max_bid_stream_info.h264_bid_;
                if(cur_h264_bid == -1){
                    // The file is read only when no detection result is stored; an empty or
                    // missing file leaves use_config_file false and leads to the whitelist
                    // defaults.
                    bs_json_str = ReadLocalConfig(dl_config_path, bs_detector_file);
                    if(false == bs_json_str.isEmpty()){
                        use_config_file = true;
                    }
                }else{
                    // DetectAndCheckWhiteList had detect video info;
                    Convert2BidEncodertype(MaxBidStreamInfo_all);
                    // Only this branch marks the cache valid, since the stored detection result is
                    // complete.
                    playerBidEncoderType.data_valid = 1;

                    detect_bid_from_info = "local memory detect";
                }
            }

            if(use_config_file) {
                // Parsed outside the lock; missing or out-of-range bids become -2, which
                // Convert2BidEncodertype skips as non-positive.
                all_info = ParseLocalfileBiddector(bs_json_str);
                Convert2BidEncodertype(all_info);

                detect_bid_from_info = "local file detect";
            }else if(cur_h264_bid == -1){
                String cpu_info = GetCPUInfo();
                String cpu_model = GetSocModel();
                boolean usWhiteListOk = CheckIn4KWhiteList(cpu_info, cpu_model);
                // Off the whitelist: landscape H.264 500 and portrait H.264 300, all else -1 and
                // no 10-bit. On it: landscape H.264/H.265 800 and portrait H.264/H.265 300.
                if (usWhiteListOk == false) {
                    all_info = new MaxBidStreamInfoAll(BS_720P, -1, -1, -1, BS_HIGH, -1, -1, -1, 0, 0);

                    detect_bid_from_info = "default config detect";
                }else{
                    // BS_4K
                    all_info = new MaxBidStreamInfoAll(BS_4K, BS_4K, -1, -1, BS_HIGH, BS_HIGH, -1, -1, 0, 0);

                    detect_bid_from_info = "white list detect";
                }

                Convert2BidEncodertype(all_info);
            }

            // Argument 4 becomes the decoder value for each pano codec whose landscape bid is
            // positive.
            GeneratePanoBitreamAndDecoder(4);
        }
        Log.i("CLog", "GetSupporttedMaxBids " + detect_bid_from_info + ", " + playerBidEncoderType.toString());
        return playerBidEncoderType;
    }

    /**
     * Merges a MaxBidStreamInfoAll into the cache: each bid is copied only when positive, the two
     * 10-bit flags unconditionally, and H.266 is not carried over.
     */
    private static void Convert2BidEncodertype(MaxBidStreamInfoAll news){
        if(news.normal_max_bid_stream_info.h264_bid_ > 0){
            playerBidEncoderType.normal_h264.max_bid = news.normal_max_bid_stream_info.h264_bid_;
        }
        if(news.normal_max_bid_stream_info.h265_bid_ > 0){
            playerBidEncoderType.normal_h265.max_bid = news.normal_max_bid_stream_info.h265_bid_;
        }
        if(news.normal_max_bid_stream_info.av1_bid_ > 0){
            playerBidEncoderType.normal_av1.max_bid = news.normal_max_bid_stream_info.av1_bid_;
        }

        if(news.portrait_max_bid_stream_info.h264_bid_ > 0){
            playerBidEncoderType.vertial_h264.max_bid = news.portrait_max_bid_stream_info.h264_bid_;
        }
        if(news.portrait_max_bid_stream_info.h265_bid_ > 0){
            playerBidEncoderType.vertial_h265.max_bid = news.portrait_max_bid_stream_info.h265_bid_;
        }
        if(news.portrait_max_bid_stream_info.av1_bid_ > 0){
            playerBidEncoderType.vertial_av1.max_bid = news.portrait_max_bid_stream_info.av1_bid_;
        }

        playerBidEncoderType.is_supported_h265_10bit = news.stream_10bit_info.is_supported_h265_10bit;
        playerBidEncoderType.is_supported_av1_10bit = news.stream_10bit_info.is_supported_av1_10bit;
    }

    /**
     * Derives a pano tier per codec from its landscape max: 800 or more gives 500, any other
     * positive value gives 300, e.g. H.264 600 gives pano 300. Codecs with no positive bid keep
     * their previous pano settings, and the one decoder argument is applied to all three codecs.
     */
    private static void GeneratePanoBitreamAndDecoder(int h264_decoder_type){
        if(playerBidEncoderType.normal_h264.max_bid > 0){
            if(playerBidEncoderType.normal_h264.max_bid >= BS_4K){
                playerBidEncoderType.pano_h264.max_bid = BS_720P;
            }else{
                playerBidEncoderType.pano_h264.max_bid = BS_HIGH;
            }
            playerBidEncoderType.pano_h264.decoder = h264_decoder_type;
        }
        if(playerBidEncoderType.normal_h265.max_bid > 0){
            if(playerBidEncoderType.normal_h265.max_bid >= BS_4K){
                playerBidEncoderType.pano_h265.max_bid = BS_720P;
            }else{
                playerBidEncoderType.pano_h265.max_bid = BS_HIGH;
            }
            playerBidEncoderType.pano_h265.decoder = h264_decoder_type;
        }
        if(playerBidEncoderType.normal_av1.max_bid > 0){
            if(playerBidEncoderType.normal_av1.max_bid >= BS_4K){
                playerBidEncoderType.pano_av1.max_bid = BS_720P;
            }else{
                playerBidEncoderType.pano_av1.max_bid = BS_HIGH;
            }
            playerBidEncoderType.pano_av1.decoder = h264_decoder_type;
        }
    }

    /**
     * Shared detection result; landscape H.264 at -1 tells GetSupporttedMaxBids that
     * DetectAndCheckWhiteList has not stored a result, since that method leaves it at 500 or more.
     */
    private static MaxBidStreamInfoAll MaxBidStreamInfo_all = new MaxBidStreamInfoAll(-1, -1, -1, -1, -1, -1, -1, -1, 0, 0);

    /**
     * Reads the detector file's flat JSON: six bid fields accepted from 0 to 1020 (otherwise -2)
     * and two 10-bit fields accepted as 0 or 1 (otherwise 0). Invalid JSON is logged and yields
     * all -2 bids and 0 flags instead of an exception; H.266 is -1 in both orientations.
     */
    private static MaxBidStreamInfoAll ParseLocalfileBiddector(String bs_json_str){
        int bid_null = -2;

        // config file
        GenericValue<Integer> h264_bid = new GenericValue<Integer>(bid_null);
        GenericValue<Integer> h265_bid = new GenericValue<Integer>(bid_null);
        GenericValue<Integer> av1_bid = new GenericValue<Integer>(bid_null);

        GenericValue<Integer> v_h264_bid = new GenericValue<Integer>(bid_null);
        GenericValue<Integer> v_h265_bid = new GenericValue<Integer>(bid_null);
        GenericValue<Integer> v_av1_bid = new GenericValue<Integer>(bid_null);

        // 10bit
        GenericValue<Integer> h265_10bit = new GenericValue<Integer>(0);
        GenericValue<Integer> av1_10bit = new GenericValue<Integer>(0);

        try {
            JSONObject bsJson = new JSONObject(bs_json_str);

            do{

                GetIntValue(bsJson,    "h264_bid",0, BS_R8K, bid_null, h264_bid);
                GetIntValue(bsJson,    "h265_bid",0, BS_R8K, bid_null, h265_bid);
                GetIntValue(bsJson,    "av1_bid",0, BS_R8K, bid_null, av1_bid);

                GetIntValue(bsJson,    "v_h264_bid",0, BS_R8K, bid_null, v_h264_bid);
                GetIntValue(bsJson,    "v_h265_bid",0, BS_R8K, bid_null, v_h265_bid);
                GetIntValue(bsJson,    "v_av1_bid",0, BS_R8K, bid_null, v_av1_bid);

                // 10 BIT
                GetIntValue(bsJson,    "h265_10bit",0, 1, 0, h265_10bit );
                GetIntValue(bsJson,    "av1_10bit",0, 1, 0, av1_10bit );
            } while (false);
        }catch (JSONException e){
            Log.i("CLog", "ParseLocalfileBiddector:" + e.getMessage());
        }

        return new MaxBidStreamInfoAll(
                h264_bid.get(), h265_bid.get(), av1_bid.get(), -1,
                v_h264_bid.get(), v_h265_bid.get(), v_av1_bid.get(), -1,
                h265_10bit.get(), av1_10bit.get());
    }

    /**
     * Looks at supported rows with resoution_id 6 and frame_rate_id 1, setting H.265 10-bit on
     * codec id 2 and AV1 10-bit on codec id 12, the ids the table comments label 10-bit HEVC and
     * AV1. The early break is reached only from a supported row once both flags are set.
     */
    public static Stream10BitInfo GetSupportedStream10BitInfo(MctoVideoFormat[] video_formats)
    {
        int is_h265_10bit_supported = 0;
        int is_av1_10bit_supported = 0;

        for (MctoVideoFormat mctoVideoFormat : video_formats) {
            if (1 != mctoVideoFormat.supportState) {
                continue;
            }

            if (1 == is_h265_10bit_supported && 1 == is_av1_10bit_supported) {
                break;
            }

            // 4k, 25fps
            if (6 == mctoVideoFormat.resoution_id && 1 == mctoVideoFormat.frame_rate_id) {
                if (mctoVideoFormat.codec_type_id == 2) {
                    is_h265_10bit_supported = 1;
                } else if (mctoVideoFormat.codec_type_id == 12) {
                    is_av1_10bit_supported = 1;
                }
            }
        }
        return new Stream10BitInfo(is_h265_10bit_supported, is_av1_10bit_supported);
    }


    /**
     * Per codec, keeps the highest resoution_id among supported rows with frame_rate_id 1,
     * skipping ids above 6, then maps it to a bid; only codec ids 1, 0 and 11 count. Example:
     * supported HEVC rows at ids 4 and 6 give 6, so H.265 is 800; a codec with no supported row
     * stays at -1.
     */
    public static MaxBidStreamInfo GetSupportedSDRMaxBitstream(MctoVideoFormat[] video_formats) {
        // init
        int maxh264ResoutionId = -1;
        int maxh265ResoutionId = -1;
        int maxAV1ResoutionId = -1;
        int maxH266ResoutionId = -1;

        for (MctoVideoFormat mctoVideoFormat : video_formats) {
            if (1 != mctoVideoFormat.supportState) {
                continue;
            }

            // up to 4k, 25fps only
            if(mctoVideoFormat.resoution_id > 6){
                // Skipping 8k rows keeps every detected bid at 800 or below.
                continue;
            }

            if (1 == mctoVideoFormat.frame_rate_id) {
                if (mctoVideoFormat.codec_type_id == 1) {
                    if(maxh265ResoutionId < mctoVideoFormat.resoution_id){
                        maxh265ResoutionId = mctoVideoFormat.resoution_id;
                    }
                } else if (mctoVideoFormat.codec_type_id == 0) {
                    if(maxh264ResoutionId < mctoVideoFormat.resoution_id){
                        maxh264ResoutionId = mctoVideoFormat.resoution_id;
                    }
                }else if (mctoVideoFormat.codec_type_id == 11) {
                    if(maxAV1ResoutionId < mctoVideoFormat.resoution_id){
                        maxAV1ResoutionId = mctoVideoFormat.resoution_id;
                    }
                }
            }
        }

        int h265Bid = ResolutionIDToBid(maxh265ResoutionId);
        int h264Bid = ResolutionIDToBid(maxh264ResoutionId);
        int av1Bid = ResolutionIDToBid(maxAV1ResoutionId);
        int h266Bid = ResolutionIDToBid(maxH266ResoutionId);

        return new MaxBidStreamInfo(h264Bid, h265Bid, av1Bid, h266Bid);
    }

    /**
     * Maps 6 to 800, 4 to 600 and 3 to 500; any other id, including -1 for nothing found, gives
     * -1.
     */
    private static int ResolutionIDToBid(int resolution_id){
        int ret = -1;
        switch (resolution_id) {
            case 6:
                ret = BS_4K;
                break;
            case 4:
                ret = BS_1080P;
                break;
            case 3:
                ret = BS_720P;
                break;
        }

        return ret;
    }

    /**
     * Probes only while vast is -1 and records 1, 0 or -2; later calls return the cached list
     * without probing again, even after a failure or exception.
     */
    public static MctoVAFormatList DetectVideoPlayAbility(){
        if (va_FormatList.vast == -1) {
            try{
                // Support states are read back from these same arrays afterwards, so the tables
                // here and the summaries are the checker's output targets.
                va_FormatList.vast = VideoPlayAbilityChecker.DetectFormatSupported(va_FormatList.video_Format_list, va_FormatList.GetVerticalVideoFormatList(), va_FormatList.mediaCodecInfoSummary,
                        va_FormatList.audio_Format_list, va_FormatList.audio_Summary) ? 1 : 0;
                if(1 == va_FormatList.vast) {
                    // Per-format log lines, built only after a successful probe; GetAReadableName
                    // is used for the audio entries.
                    String checkerVideoFormatInfo = "";
                    for(MctoVideoFormat mtd : va_FormatList.video_Format_list){
                        checkerVideoFormatInfo += mtd.GetReadableName() + "=" + mtd.supportState + "\n";
                    }
                    Log.d("CLog", "VideoPlayAbilityChecker:" +  checkerVideoFormatInfo);

                    MctoVideoFormat[] vertical_video_format_list = va_FormatList.GetVerticalVideoFormatList();

                    String VerticalVideoFormatInfo = "";
                    for(MctoVideoFormat mtd : vertical_video_format_list){
                        VerticalVideoFormatInfo += mtd.GetReadableName() + "=" + mtd.supportState + "\n";
                    }
                    Log.d("CLog", "VideoPlayAbilityChecker: vertical " +  VerticalVideoFormatInfo);

                    String AudioFormatInfo = "";
                    for(MctoVideoFormat mtd : va_FormatList.audio_Format_list){
                        AudioFormatInfo += mtd.GetAReadableName() + "=" + mtd.supportState + "\n";
                    }

                    Log.d("CLog", "AudioPlayAbilityChecker:" +  AudioFormatInfo);
                }else{
                    va_FormatList.vast = 0;
                    Log.d("CLog", "DetectVideoPlayAbility, False");
                }
            }catch (Exception e){
                // An exception from the checker is recorded as -2, which also prevents any retry
                // on later calls.
                va_FormatList.vast = -2;
                Log.d("CLog", "DetectVideoPlayAbility, Exception\uff1a" + e.getMessage());
            }

        }

        Log.d("CLog", "DetectVideoPlayAbility, exit");
        return  va_FormatList;
    }

    /**
     * Returns the shared list without triggering detection, so its vast may still be -1 and its
     * support states unfilled.
     */
    public static MctoVAFormatList GetMctoVAFormatList(){
        return va_FormatList;
    }

    /**
     * Returns the trimmed text after the colon on the first /proc/cpuinfo line containing
     * Hardware, stopping at that line even if it lacks exactly one colon; when nothing was taken
     * from the file, falls back to the ro.hardware system property.
     */
    private static String GetCPUInfo(){
        String cpu_info = "";
        String[] parStr;

        // parse soc info.
        try {
            File cpu_file = new File("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(new FileReader(cpu_file));

            do {
                String text = br.readLine();
                if (text == null) {
                    break;
                }

                if (text.contains("Hardware")) {
                    parStr = text.split(":");
                    if (parStr.length == 2) {
                        cpu_info = parStr[1].trim();
                    }
                    break;
                }
            }while(true);

            br.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(cpu_info == ""){
            cpu_info = GetSystemProperty("ro.hardware");
        }

        return cpu_info;
    }

    private static String GetSocModel(){
        return GetSystemProperty("ro.soc.model");
    }

    /**
     * Calls android.os.SystemProperties.get(name, "") through reflection because that class is not
     * in the public SDK; any failure prints the stack trace and returns "".
     */
    private static String GetSystemProperty(String propName) {
        String line = "";
        try {
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getDeclaredMethod("get", String.class, String.class);
            line = (String) getMethod.invoke(clazz, propName, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return line;
    }

    /**
     * True when any model entry or, failing that, any board-name entry occurs as a case-sensitive
     * substring of either argument. Because it is a substring test, an entry also matches longer
     * names that contain it, and case variants are listed separately for that reason; empty
     * arguments match nothing.
     */
    public static Boolean CheckIn4KWhiteList(String cpu_info, String cpu_model) {
        String   cpuModelList[] = {
                "SM7325", "SM8250", "kirin990", "SM8475", "kirin9000", "Kirin980",
                "SM8350", "MT6853", "MT6877", "SM7250", "SM8550", "kirin985", "mt6895", "MT6893",
                "MT6891", "Kirin820", "Kirin810", "SM8450", "SM7450", "Exynos 9815", "SDM710",
                "MT6985", "SM8150", "SDM660", "MT6889", "MT6873",
                "EXYNOS980", "Kirin970", "SDM670", "MT6875", "MT6983", "mt6983", "Kirin990",
                "SM6150", "E1080", "SM7475", "SDM845", "SDM712", "Kirin985", "SDM730", "kirin970",
                "MT6989", "MT6895", "MT6885", "SDM765G", "MT6886", "SM7225", "MT8797", "SM7350",
                "MT6896", "kirin710", "mt8798", "SM8650", "SM7150", "SM7435",
                "MT8795", "kirin980", "SM7550", "MSM8996", "Kirin9000", "MSM8998", "hi3660", "SDM750",
                "MT8791", "SDM778", "SDM636", "SDA660", "SM6450", "MT6897", "SDM765", "SM6350", "SDM768G",
                "kirin810", "hi3650","SM8325",
                "exynos9820", "Exynos980",
                "exynos9825", "SD865", "Kirin8000", "MT6785", "SDM855", "exynos9611", "samsungexynos9810",
                "exynos2100", "Kirin 950", "exynos990", "RK3588", "samsungexynos8895",

                "T7510", "P30", "mt8195", "mt6989", "Snapdragon888", "mt6885",
                "mt6891", "s5e9815", "mt6853",  "SM7125", "mt6985", "Dimensity 1200",
                "Kirin830", "mt6873", "mt6877", "SM6125", "mt6893", "EXYNOS880", "PD2049", "SM8250",
                "MT8395", "s5e9925", "SM7675", "sm6150",

                "Kirin 9006", "SA8155", "\u9a81\u9f99888",
                "MSM8976", "SDM710", "SDM845",
                "exynos980", "Kirin710", "hi6250"
        };
        String   cpuBoardName[] ={
                "Qualcomm Technologies, Inc TRINKET",
                "Qualcomm Technologies, Inc KONA",
                "Qualcomm Technologies, Inc LAGOON",
                "Qualcomm Technologies, Inc ATOLL-AB",
                "Qualcomm Technologies, Inc SDMMAGPIE",
                "Qualcomm Technologies, Inc SDMMAGPIEP",
                "Qualcomm Technologies, Inc LITO",
                "Qualcomm Technologies, Inc SDMNOBELIUM",
                "Qualcomm Technologies, Inc TRINKET-IOT",
                "Qualcomm Technologies, Inc TRINKETTRINKET",
        };

        boolean isOK = false;

        for (int i = 0; i < cpuModelList.length; i++) {
            // indexOf rather than equals, so a model entry found anywhere in the Hardware line or
            // soc model string is enough.
            if (cpu_info.indexOf(cpuModelList[i]) != -1 ||
                    cpu_model.indexOf(cpuModelList[i]) != -1) {
                isOK = true;
                break;
            }
        }

        if(false == isOK){
            for (int i = 0; i < cpuBoardName.length; i++) {
                if (cpu_info.indexOf(cpuBoardName[i]) != -1 ||
                        cpu_model.indexOf(cpuBoardName[i]) != -1) {
                    isOK = true;
                    break;
                }
            }
        }

        return isOK;
    }

    /**
     * Returns the file at root/file_name decoded with the platform default charset, or "" when it
     * is empty, missing (File.length gives 0), not fully read by the single read call, or throws.
     * Callers pass "" to JSON constructors, which throw and lead them to their defaults.
     */
    private static String ReadLocalConfig(String dl_config_root_path, String file_name){
        String ret = "";
        try {
            // read from file, checking
            File file = new File(dl_config_root_path, file_name);
            long file_size = file.length();

            if(file_size == 0){
                Log.i("CLog", "ReadLocalConfig: The file is empty.");
                return ret;
            }

            FileInputStream fin = new FileInputStream(file);
            int length = (int) file_size;
            byte[] buffer = new byte[length];

            long read_size = fin.read(buffer, 0, length);
            if(read_size != file_size){
                return ret;
            }
            ret = new String(buffer);
        }catch (Exception e){
            Log.i("CLog", "ReadLocalConfig, Exception:" + e.toString());
        }

        return ret;
    }

    /**
     * Values of the sln and plyslu fields in the matrix config; CheckIsValidDVSln and
     * DoCheckAV1SupportHDR compare against them.
     */
    private static class HdrSolutionTypeForParser {
        public static int HDR_Solution_Type_Unknown = -1;
        public static int HDR_Solution_Type_Sdr = 0;
        public static int HDR_Solution_Type_DV_System = 1;
        public static int HDR_Solution_Type_DV_Soft = 2;
        public static int HDR_Solution_Type_HDR10_Own_Dev = 3;
        public static int HDR_Solution_Type_HDR10_System = 4;
        public static int HDR_Solution_Type_CUVA_HDR10 = 5;
        public static int HDR_Solution_Type_CUVA_HDR10_System = 6;
        public static int HDR_Solution_Type_SDR_EDR_CUVA_Own_Dev = 7;
        public static int HDR_Solution_Type_SDR_EDR_CUVA_System = 8;
        public static int HDR_Solution_Type_DV_AV_Player = 100;
    };
    /**
     * HDR type codes; DoCheckAV1SupportHDR acts on CUVA_HDR10 (100) and Hdr10 (2) and returns
     * false for the rest.
     */
    private static class MctoHdrType{
        public static int MctoHdrType_Normal = -1;
        public static int MctoHdrType_DolbyVision = 1;
        public static int MctoHdrType_Hdr10 = 2;
        public static int MctoHdrType_EDR = 4;
        public static int MctoHdrType_SDR_10BIT = 7;

        public static int MctoHdrType_SDR_CUVA = 101;
        public static int MctoHdrType_EDR_CUVA = 102;
        public static int MctoHdrType_CUVA_HDR10 = 100;
        public static int MctoHdrType_DolbyVision_8 = 200;
    };

    /**
     * Mutable box used as an out parameter, since Java passes references by value; the Get*Value
     * helpers write defaults and parsed values into it.
     */
    private static class GenericValue<T> {
        private T data;

        public GenericValue(T data) {
            this.data = data;
        }

        public void set(T data) {
            this.data = data;
        }

        public T get() {
            return data;
        }
    }

    /**
     * Every field starts at -1 for not configured; ParseAV1AbilityCfg sets sdr_25fps_max_bid and
     * cuva_25fps_play_solution, and DoCheckAV1SupportHDR reads the play solutions.
     */
    private static class AV1AbilityCfg {
        public int sdr_25fps_decode_type;
        public int sdr_25fps_max_bid;

        public int hdr10_25fps_decode_type;
        public int hdr10_25fps_play_solution;

        public int cuva_25fps_decode_type;
        public int cuva_25fps_play_solution;

        public AV1AbilityCfg(){
            sdr_25fps_decode_type = -1;
            sdr_25fps_max_bid = -1;

            hdr10_25fps_decode_type = -1;
            hdr10_25fps_play_solution = -1;

            cuva_25fps_decode_type = -1;
            cuva_25fps_play_solution = -1;
        }
    }

    /**
     * Bid lists gathered from the quality and adapter sections, later topped up from local
     * detection. valid is true only when the cloud supplied a non-empty H.265 or H.264 list.
     */
    private static class PumaPlayAbilityCfgData{
        public ArrayList<Integer> hvc_sdr_25fps_bid_dectype_list;
        public ArrayList<Integer> avc_sdr_25fps_bid_dectype_list;
        public ArrayList<Integer> av1_sdr_25fps_bid_dectype_list;

        public ArrayList<Integer> pano_hvc_sdr_25fps_bid_dectype_list;
        public ArrayList<Integer> pano_avc_sdr_25fps_bid_dectype_list;

        // portrait_
        public ArrayList<Integer> portrait_av1_sdr_25fps_bid_dectype_list;

        // av1_cfg
        public AV1AbilityCfg av1_ability_cfg;

        public boolean valid;

        public PumaPlayAbilityCfgData(){
            hvc_sdr_25fps_bid_dectype_list = new ArrayList<Integer>();
            avc_sdr_25fps_bid_dectype_list = new ArrayList<Integer>();
            av1_sdr_25fps_bid_dectype_list = new ArrayList<Integer>();

            pano_hvc_sdr_25fps_bid_dectype_list = new ArrayList<Integer>();
            pano_avc_sdr_25fps_bid_dectype_list = new ArrayList<Integer>();

            portrait_av1_sdr_25fps_bid_dectype_list = new ArrayList<Integer>();
            av1_ability_cfg = new AV1AbilityCfg();
            valid = false;
        }

        /**
         * Larger of the H.265 and H.264 maxima, -1 when both lists are empty; it gates the
         * portrait H.264 tiers.
         */
        public int GetMaxBitstream(){
            return Math.max(GetH265SDRMaxBid(), GetH264SDRMaxBid());
        }

        /**
         * Empty list gives -1, so a missing list compares below every real tier.
         */
        public int GetPortraitAV1SDRMaxBid(){
            if(portrait_av1_sdr_25fps_bid_dectype_list.size() == 0){
                return -1;
            }
            return Collections.max(portrait_av1_sdr_25fps_bid_dectype_list);
        }

        public int GetH265SDRMaxBid(){
            if(hvc_sdr_25fps_bid_dectype_list.size() == 0){
                return -1;
            }
            return Collections.max(hvc_sdr_25fps_bid_dectype_list);
        }

        public int GetH264SDRMaxBid(){
            if(avc_sdr_25fps_bid_dectype_list.size() == 0){
                return -1;
            }
            return Collections.max(avc_sdr_25fps_bid_dectype_list);
        }
    };

    /**
     * Bids are the keys of four objects and their values are not read, e.g.
     * "QT_Hvcsdrcfg":{"600":x,"800":y} gives H.265 [600, 800] in key order. A non-numeric key
     * throws NumberFormatException, caught after valid was reset to false, so partial lists remain
     * but count as invalid. Pano lists are appended to without clearing.
     */
    private static void ParseSDRPlayAbilityCfg(JSONObject cloudQt, PumaPlayAbilityCfgData result){
        try {
            JSONObject QT_Hvcsdrcfg = null;
            JSONObject QT_Avcsdrcfg = null;

            JSONObject  QT_Panohvcsdrcfg = null;
            JSONObject  QT_Panoavcsdrcfg = null;
            {
                result.valid = false;
                result.hvc_sdr_25fps_bid_dectype_list.clear();
                result.avc_sdr_25fps_bid_dectype_list.clear();

                if(cloudQt.has("QT_Hvcsdrcfg")){
                    QT_Hvcsdrcfg = cloudQt.getJSONObject("QT_Hvcsdrcfg");
                    Iterator<String> iterator = QT_Hvcsdrcfg.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int dect = Integer.parseInt(key);

                        result.hvc_sdr_25fps_bid_dectype_list.add(dect);
                    }
                }
                if(cloudQt.has("QT_Avcsdrcfg")){
                    QT_Avcsdrcfg = cloudQt.getJSONObject("QT_Avcsdrcfg");
                    Iterator<String> iterator = QT_Avcsdrcfg.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int dect = Integer.parseInt(key);

                        result.avc_sdr_25fps_bid_dectype_list.add(dect);
                    }
                }

                if(cloudQt.has("QT_Panohvcsdrcfg")){
                    QT_Panohvcsdrcfg = cloudQt.getJSONObject("QT_Panohvcsdrcfg");
                    Iterator<String> iterator = QT_Panohvcsdrcfg.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int dect = Integer.parseInt(key);

                        result.pano_hvc_sdr_25fps_bid_dectype_list.add(dect);
                    }
                }

                if(cloudQt.has("QT_Panoavcsdrcfg")){
                    QT_Panoavcsdrcfg = cloudQt.getJSONObject("QT_Panoavcsdrcfg");
                    Iterator<String> iterator = QT_Panoavcsdrcfg.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int dect = Integer.parseInt(key);

                        result.pano_avc_sdr_25fps_bid_dectype_list.add(dect);
                    }
                }

                // valid ignores pano lists, so pano-only cloud data still leaves landscape lists
                // to local detection.
                if(result.hvc_sdr_25fps_bid_dectype_list.size() > 0 || result.avc_sdr_25fps_bid_dectype_list.size() > 0){
                    result.valid = true;
                }
            }
        }catch (Exception e){
            Log.i("CLog", "ParseSDRPlayAbilityCfg:" + e.getMessage());
        }
    }

    /**
     * Portrait AV1 bids come from the keys of QT_Av1prtrasdrcfg; the list is cleared first, and a
     * bad key leaves the entries read so far.
     */
    private static void ParsePortraitSDRPlayAbilityCfg(JSONObject cloudQt, PumaPlayAbilityCfgData result){
        try {
            JSONObject QT_Av1prtrasdrcfg = null;

            {
                result.portrait_av1_sdr_25fps_bid_dectype_list.clear();

                if(cloudQt.has("QT_Av1prtrasdrcfg")){
                    QT_Av1prtrasdrcfg = cloudQt.getJSONObject("QT_Av1prtrasdrcfg");
                    Iterator<String> iterator = QT_Av1prtrasdrcfg.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        int dect = Integer.parseInt(key);

                        result.portrait_av1_sdr_25fps_bid_dectype_list.add(dect);
                    }
                }
            }
        }catch (Exception e){
            Log.i("CLog", "ParseSDRPlayAbilityCfg:" + e.getMessage());
        }
    }

    /**
     * AT_Av1sdrcfg_B and AT_Av1cuvacfg hold JSON objects encoded as strings; a missing key leaves
     * "{}", so the has() checks break out quietly. max_bid is accepted from 0 to 1020 (else 0) and
     * dect 0 forces the bid to 0 and an empty list; e.g. max_bid 700 with dect 1 gives bid 700 and
     * list 100 through 600.
     */
    private static void ParseAV1AbilityCfg(JSONObject cloudQt, PumaPlayAbilityCfgData result){
        int bid_null = 0;
        int dect_null = -1;

        try {
            JSONObject AT_Av1sdrcfg_B = null;
            GenericValue<String> AT_Av1sdrcfg_B_str = new GenericValue<String>("{}");
            GetStringValue(cloudQt, "AT_Av1sdrcfg_B", AT_Av1sdrcfg_B_str);
            AT_Av1sdrcfg_B = new JSONObject(AT_Av1sdrcfg_B_str.get());

            do{
                if(AT_Av1sdrcfg_B.has("max_bid")){
                }else{
                    break;
                }

                GenericValue<Integer> sdr_bid = new GenericValue<Integer>(bid_null);
                GenericValue<Integer> sdr_dect = new GenericValue<Integer>(dect_null);

                GetIntValue(AT_Av1sdrcfg_B,    "max_bid",0, BS_R8K, bid_null, sdr_bid );
                GetIntValue(AT_Av1sdrcfg_B,    "dect",-1, PUMA_CONFIG_INT_MAX_VALUE, dect_null, sdr_dect );
                // dect 0 turns AV1 off in the cloud bid, which also lets local detection fill AV1
                // later when FUN_Uselcbidav1A is 1.
                if(sdr_dect.get() == 0){
                    sdr_bid.set(0);
                }

                result.av1_ability_cfg.sdr_25fps_max_bid = sdr_bid.get();
                result.av1_sdr_25fps_bid_dectype_list = GetSupportedBidListByAscent(result.av1_ability_cfg.sdr_25fps_max_bid);
            }while (false);

            JSONObject AT_Av1cuvacfg = null;
            GenericValue<String> AT_Av1cuvacfg_str = new GenericValue<String>("{}");
            GetStringValue(cloudQt, "AT_Av1cuvacfg", AT_Av1cuvacfg_str);
            AT_Av1cuvacfg = new JSONObject(AT_Av1cuvacfg_str.get());

            do{
                if(AT_Av1cuvacfg.has("plyslu")){
                }else{
                    break;
                }

                GenericValue<Integer> cuva_gs_cuva_solution = new GenericValue<Integer>(dect_null);

                // plyslu accepts -1 upward; out-of-range or unreadable values give -1, which
                // matches no solution type.
                GetIntValue(AT_Av1cuvacfg,    "plyslu",-1, PUMA_CONFIG_INT_MAX_VALUE, dect_null, cuva_gs_cuva_solution );

                result.av1_ability_cfg.cuva_25fps_play_solution = cuva_gs_cuva_solution.get();
            }while (false);
        }catch (Exception e){
            Log.i("CLog", "ParseAV1AbilityCfg:" + e.getMessage());
        }
    }

    /**
     * Portrait blacklist from AT_Closvrtbs: h265_bids from hvc, h264_bids from avc, and
     * origin_portrait_blacklist keeps the raw string.
     */
    private static class VerticalBsBlackListConfig{
        public String origin_portrait_blacklist;
        public ArrayList<Integer> h265_bids;
        public ArrayList<Integer> h264_bids;

        public VerticalBsBlackListConfig(){
            origin_portrait_blacklist = "";
            h265_bids = new ArrayList<Integer>();
            h264_bids = new ArrayList<Integer>();
        }
    };

    /**
     * Parses a string-encoded object such as {"hvc":[800,900],"avc":[-255]}; the avc wildcard
     * there would block every portrait H.264 tier. A bad element stops parsing with entries read
     * so far kept, and entries are appended, so the config passed in should start empty.
     */
    private static void ParseVerticalBsBlackListConfig(JSONObject cloudAdapter, VerticalBsBlackListConfig result){
        try {
            JSONObject AT_Closvrtbs = null;
            GenericValue<String> AT_Closvrtbs_str = new GenericValue<String>("{}");
            GetStringValue(cloudAdapter, "AT_Closvrtbs", AT_Closvrtbs_str);

            {
                result.origin_portrait_blacklist = AT_Closvrtbs_str.get();
                AT_Closvrtbs = new JSONObject(AT_Closvrtbs_str.get());

                do {
                    if(AT_Closvrtbs.has("hvc")){
                        JSONArray hvcList = AT_Closvrtbs.getJSONArray("hvc");
                        for (int i = 0; i < hvcList.length(); i++) {
                            int bid = hvcList.getInt(i);

                            result.h265_bids.add(bid);
                        }
                    }

                    if(AT_Closvrtbs.has("avc")){
                        JSONArray avcList = AT_Closvrtbs.getJSONArray("avc");
                        for (int i = 0; i < avcList.length(); i++) {
                            int bid = avcList.getInt(i);

                            result.h264_bids.add(bid);
                        }
                    }
                }while (false);
            }

        }catch (Exception e){
            Log.i("CLog", "ParseAV1AbilityCfg:" + e.getMessage());
        }
    }

    /**
     * use_hvc picks the H.265 or H.264 list; the wildcard is checked first and blocks any bid,
     * e.g. avc [-255] blocks both 500 and 600.
     */
    private static boolean IsHitPortraitBlacklist(int bid, boolean use_hvc, VerticalBsBlackListConfig config){
        if(use_hvc){
            // wildcard
            if(config.h265_bids.contains(PUMA_CONFIG_WILDCARD_INT)){
                return true;
            }

            if(config.h265_bids.contains(bid)){
                return true;
            }
        }else{
            // wildcard
            if(config.h264_bids.contains(PUMA_CONFIG_WILDCARD_INT)){
                return true;
            }

            if(config.h264_bids.contains(bid)){
                return true;
            }
        }
        return false;
    }

    /**
     * A portrait H.265 tier needs both maxima to reach it and no hvc blacklist hit; e.g. bid 800
     * with maxima 800 and 600 fails, bid 600 passes unless blacklisted.
     */
    public static boolean IsSupportH265VerticalBid(int bid, int h265_normal_max_bid, int h265_portrait_max_bid,  VerticalBsBlackListConfig blacklist_cfg){
        boolean ret = false;

        if(h265_normal_max_bid >= bid && h265_portrait_max_bid >= bid){
            if(!IsHitPortraitBlacklist(bid, true, blacklist_cfg)){
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Writes default_value first, then maps an int or numeric-string 1 to true and 0 to false;
     * other numbers restore the default. Another JSON type, such as a boolean, leaves value at 0
     * and so gives false; a non-numeric string throws inside the try and the default stays.
     */
    private static void GetBoolValue(JSONObject jsonMain, String key, Boolean default_value, GenericValue<Boolean> out) {
        out.set(default_value);

        try {
            if (jsonMain.has(key)) {
                Object ov = jsonMain.get(key);

                int value = 0;
                if (ov instanceof java.lang.Integer) {
                    value = jsonMain.getInt(key);
                } else if (ov instanceof java.lang.String) {
                    String valuestr = jsonMain.getString(key);
                    value = Integer.parseInt(valuestr);
                }

                if (value <= 1 && value >= 0) {
                    if (value == 1) {
                        out.set(true);
                    } else {
                        out.set(false);
                    }
                } else {
                    out.set(default_value);
                }
            }
        } catch (Exception e) {
            Log.i("CLog", "GetBoolValue:" + e.getMessage());
        }
    }

    /**
     * Writes the default first, then accepts an int or numeric string within [min, max]; e.g.
     * "AT_Fr4k_A":"150" with range -1 to 120 gives -1. Another type, such as a decimal or boolean,
     * is read as 0 and kept when 0 is in range; parse errors leave the default.
     */
    private static void GetIntValue(JSONObject jsonMain, String key, int min, int max, int default_value, GenericValue<Integer> out) {
        boolean is_string_style = true;

        out.set(default_value);

        try {
            if (jsonMain.has(key)) {
                int value = 0;

                Object ov;
                if (is_string_style) {
                    ov = jsonMain.get(key);
                } else {
                    JSONObject obj_map = jsonMain.getJSONObject(key);
                    ov = obj_map.get("value");
                }

                if (ov instanceof java.lang.String) {
                    String valuestr = jsonMain.getString(key);
                    value = Integer.parseInt(valuestr);
                } else if (ov instanceof java.lang.Integer) {
                    value = jsonMain.getInt(key);
                }

                if (value <= max && value >= min) {
                    out.set(value);
                } else {
                    out.set(default_value);
                }
            }
        } catch (Exception e) {
            Log.i("CLog", "GetBoolValue:" + e.getMessage());
        }
    }

    /**
     * Unlike the other helpers it does not write a default, so out keeps its prior value when the
     * key is missing or reading fails; callers pre-load "{}" for that reason.
     */
    private static void GetStringValue(JSONObject jsonMain, String key, GenericValue<String> out) {
        boolean is_string_style = true;
        try {
            if (jsonMain.has(key)) {
                if (is_string_style) {
                    String value = jsonMain.getString(key);
                    out.set(value);
                } else {
                    JSONObject obj_map = jsonMain.getJSONObject(key);
                    String value = obj_map.getString("value");
                    out.set(value);
                }
            }
        } catch (Exception e) {
            Log.i("CLog", "GetStringValue:" + e.getMessage());
        }
    }

    /**
     * True for any sln of 0 or more, without checking which solution type it is.
     */
    private static boolean CheckIsValidSln(JSONObject hdr10vodply) {
        int HDR_Solution = GetSln(hdr10vodply);
        return HDR_Solution >= 0;
    }

    /**
     * Returns sln only when it is stored as a JSON integer; a string such as "5", or a missing
     * key, gives -1.
     */
    private static int GetSln(JSONObject hdr10vodply) {
        try {
            if (hdr10vodply.has("sln")) {
                Object ob = hdr10vodply.get("sln");
                if (ob instanceof java.lang.Integer)
                    return hdr10vodply.getInt("sln");
            }
        } catch (Exception e) {
            Log.i("CLog", "GetSln:" + e.getMessage());
        }
        return -1;
    }

    /**
     * Each tier from 100, 200, 300, 500, 600, 800 that does not exceed max_bid, in ascending
     * order; e.g. 600 gives [100, 200, 300, 500, 600], 700 gives the same, and 0 or -1 gives an
     * empty list.
     */
    private static ArrayList<Integer> GetSupportedBidListByAscent(int max_bid) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        int[] bids = {BS_JISHU, BS_LIUCHANG, BS_HIGH, BS_720P, BS_1080P, BS_4K};
        for (int bid : bids) {
            if (bid <= max_bid) {
                list.add(bid);
            }
        }
        return list;
    }

    /**
     * Three checks in order for CUVA_HDR10 and Hdr10, returning false for any other type. CUVA
     * passes when the AV1 plyslu is 6 or 4, else when hdr_sln is 5, else when hdr_viv is true and
     * hdr_sln is 6; Hdr10 passes when its AV1 play solution is 4, else hdr_sln 3, else hdr_viv
     * with hdr_sln 4. Example: plyslu -1, hdr_sln 6, hdr_viv false gives false.
     */
    public static boolean DoCheckAV1SupportHDR(int hdr_type, AV1AbilityCfg av1_ability_cfg, int hdr_sln, Boolean hdr_viv) {
        if (hdr_type == MctoHdrType.MctoHdrType_CUVA_HDR10) {
            if (av1_ability_cfg.cuva_25fps_play_solution == HdrSolutionTypeForParser.HDR_Solution_Type_CUVA_HDR10_System
                    || av1_ability_cfg.cuva_25fps_play_solution == HdrSolutionTypeForParser.HDR_Solution_Type_HDR10_System
            ) {
                return true;
            }
        }else if(hdr_type == MctoHdrType.MctoHdrType_Hdr10){
            if (av1_ability_cfg.hdr10_25fps_play_solution == HdrSolutionTypeForParser.HDR_Solution_Type_HDR10_System) {
                return true;
            }
        }else{
            return false;
        }

        if (hdr_type == MctoHdrType.MctoHdrType_CUVA_HDR10) {
            if (hdr_sln == HdrSolutionTypeForParser.HDR_Solution_Type_CUVA_HDR10) {
                return true;
            }
        }else{
            if (hdr_type == MctoHdrType.MctoHdrType_Hdr10) {
                if (hdr_sln == HdrSolutionTypeForParser.HDR_Solution_Type_HDR10_Own_Dev) {
                    return true;
                }
            } else {
                return false;
            }
        }

        if (hdr_viv) {
            if (hdr_type == MctoHdrType.MctoHdrType_CUVA_HDR10) {
                if (hdr_sln == HdrSolutionTypeForParser.HDR_Solution_Type_CUVA_HDR10_System){
                    return true;
                }
            } else {
                if (hdr_type == MctoHdrType.MctoHdrType_Hdr10) {
                    if (hdr_sln == HdrSolutionTypeForParser.HDR_Solution_Type_HDR10_System) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The key's default is true, so a module section without FUN_Sptdolby reports dolby audio as
     * on.
     */
    private static Boolean IsCloudSupportDolbyAudio(JSONObject module) {
        GenericValue<Boolean> sptdolby = new GenericValue<Boolean>(false);
        GetBoolValue(module, "FUN_Sptdolby", true, sptdolby);
        return sptdolby.get();
    }

    /**
     * True only when AT_AudiovvCfg holds a string-encoded object with qsv 1; a missing key, qsv 0,
     * a value outside 0 to 1 or invalid JSON give false.
     */
    private static Boolean IsCloudSupportAudioVivid(JSONObject adapter) {
        try {
            GenericValue<String> AT_Audiovvcfg_str = new GenericValue<String>("{}");
            GetStringValue(adapter, "AT_AudiovvCfg", AT_Audiovvcfg_str);
            JSONObject AT_Audiovvcfg = new JSONObject(AT_Audiovvcfg_str.get());

            do {
                if (AT_Audiovvcfg.has("qsv")) {
                    GenericValue<Integer> qsv = new GenericValue<Integer>(0);
                    GetIntValue(AT_Audiovvcfg, "qsv", 0, 1, 0, qsv);
                    if (1 == qsv.get()) {
                        return true;
                    }
                } else {
                    break;
                }
            } while (false);
        } catch (Exception e) {
            Log.i("CLog", "IsCloudSupportAudioVivid:" + e.getMessage());
        }
        return false;
    }

}
