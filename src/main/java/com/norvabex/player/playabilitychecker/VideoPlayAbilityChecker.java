/*
 * Decides which requested video and audio formats the device can decode by scanning
 * MediaCodecList. DetectFormatSupported first calls GetValidVideoCodecInfo, which clears both
 * summaries, records every codec, skips encoders and aliases, and splits the decoders into audio
 * ones and hardware-accelerated video ones. Each video format and its vertical counterpart are
 * then tried against every codec type matching the MIME. The check covers profile and level, then
 * size and frame rate, using performance points on API 29+ and VideoCapabilities otherwise. Audio
 * formats only need a decoder listing their MIME. Device-keyed workarounds adjust some checks, and
 * each rejection is logged with MctoUtil.DEVICE_DEBUG_INFO.
 */
package com.norvabex.player.playabilitychecker;

import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * 硬件解码能力检测
 *
 */
public class VideoPlayAbilityChecker {

  public static final String TAG = "CLog_MediaCodecInfo";

  /**
   * Debug log for a rejected check; the device description is appended to every line.
   */
  private static void logNoSupport(String functionName) {
    android.util.Log.d(TAG, "NoSupport [" + functionName + "][" + MctoUtil.DEVICE_DEBUG_INFO + "]");
  }

  private static void logAssumedSupport(String functionName) {
    android.util.Log.d(TAG,
        "AssumedSupport [" + functionName + "][" + MctoUtil.DEVICE_DEBUG_INFO + "]");
  }

  private static boolean isVendor(MediaCodecInfo codecInfo) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      return codecInfo.isVendor();
    }
    String codecName = MctoUtil.toLowerCase(codecInfo.getName());
    return !codecName.startsWith("omx.google.")
        && !codecName.startsWith("c2.android.")
        && !codecName.startsWith("c2.google.");
  }

  /**
   * From Q, a codec the platform marks software-only is accepted immediately; otherwise, including
   * on Q+ when that flag is false, the lowercased name decides. "arc." counts as hardware, the
   * listed Google/FFmpeg/Samsung-sw/Qualcomm-sw prefixes count as software, and any name starting
   * with neither "omx." nor "c2." counts as software; e.g. "OMX.google.h264.decoder" gives true.
   */
  public static boolean IsSoftWareVideoDecoder(MediaCodecInfo codecInfo) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q
        && codecInfo.isSoftwareOnly()) {
      return true;
    }
    String codecName = MctoUtil.toLowerCase(codecInfo.getName());
    if (codecName.startsWith("arc.")) {
      return false;
    }
    return codecName.startsWith("omx.google.")
        || codecName.startsWith("omx.ffmpeg.")
        || (codecName.startsWith("omx.sec.") && codecName.contains(".sw."))
        || codecName.equals("omx.qcom.video.decoder.hevcswvdec")
        || codecName.startsWith("c2.android.")
        || codecName.startsWith("c2.google.")
        || (!codecName.startsWith("omx.") && !codecName.startsWith("c2."));

  }

  /**
   * Before Q there is no platform flag, so hardware acceleration is taken as the negation of the
   * software-name heuristics.
   */
  private static boolean IsHardwareAccelerated(MediaCodecInfo codecInfo) {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      return codecInfo.isHardwareAccelerated();
    }
    return !IsSoftWareVideoDecoder(codecInfo);
  }

  /**
   * A format without a profile/level pair passes. A codec entry matches when its profile is the
   * requested one and its level is at least the requested level, or checkLowerProfiles is false.
   * The >= test relies on the platform level constants growing with the level. For Dolby Vision
   * formats on an AVC or HEVC codec, the request becomes AVC High or HEVC Main10 at level 0, so
   * any reported level of that profile matches.
   */
  private static boolean isCodecProfileAndLevelSupported(
      MctoVideoFormat format,
      MediaCodecInfo.CodecCapabilities codecCapabilities,
      String codec_name,
      boolean checkLowerProfiles) {
    if (null == format.codecProfileAndLevel) {
      return true;
    }
    int profile = format.codecProfileAndLevel.first;
    int level = format.codecProfileAndLevel.second;
    // getMimeType exists only from API 21, so older releases read an empty type.
    String mimeType =
        android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP ? codecCapabilities.getMimeType() : "";
    // 杜比视界有些设备 没有提供返回dovi profile，这种情况下会地杜比视界 profile 转换成为对应的 avc/hevc profile
    if (MctoUtil.VIDEO_DOLBY_VISION.equals(format.sampleMimeType)) {
      if (MctoUtil.VIDEO_H264.equals(mimeType)) {
        profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level = 0;
      } else if (MctoUtil.VIDEO_H265.equals(mimeType)) {
        profile = MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10;
        level = 0;
      }
    }
    for (MediaCodecInfo.CodecProfileLevel profileLevel : codecCapabilities.profileLevels) {
      if (profileLevel.profile != profile) {
        continue;
      }

      // If we need to check lower profiles, we check that the reported profile level is >= the
      // requested profile level.
      //
      // Otherwise, any reported level is accepted.
      if (profileLevel.level >= level || !checkLowerProfiles) {
        // Some devices/builds that advertise HEVC Main10 decoding are actually unable to
        // decode the corresponding 10-bit profile.
        if (!needsProfileExcludedWorkaround(format.sampleMimeType, profile)) {
          return true;
        }
      }
    }
    logNoSupport("codec.profileLevel, " + format.ToString() + ", " + mimeType + " codec_name[" + codec_name + "]");
    return false;
  }

  /**
   * Rounds each dimension up to the codec's alignment; e.g. 1920x1080 with 16/16 alignment becomes
   * 1920x1088.
   */
  private static Point alignVideoSizeV21(int widthAlignment, int heightAlignment, int width,
      int height) {
    return new Point(
        MctoUtil.ceilDivide(width, widthAlignment) * widthAlignment,
        MctoUtil.ceilDivide(height, heightAlignment) * heightAlignment);
  }

  /**
   * A frame rate of -1 or below 1 counts as unknown, so only the size is checked. Otherwise it is
   * floored before the query, e.g. 29.97 becomes 29.0.
   */
  private static boolean areSizeAndRateSupportedV21(
      MediaCodecInfo.VideoCapabilities capabilities,
      int width,
      int height,
      double frameRate) {
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
      // VideoCapabilities are only available from API 21.
      return false;
    }

    Point alignedSize =
        alignVideoSizeV21(
            capabilities.getWidthAlignment(), capabilities.getHeightAlignment(), width, height);
    int alignedWidth = alignedSize.x;
    int alignedHeight = alignedSize.y;

    if (frameRate != -1 && !(frameRate < 1)) {
      // Compare against the whole-number frame rate.
      frameRate = Math.floor(frameRate);
      return capabilities.areSizeAndRateSupported(alignedWidth, alignedHeight, frameRate);
    } else {
      return capabilities.isSizeSupported(alignedWidth, alignedHeight);
    }
  }

  /**
   * The checks run in order. Missing capabilities reject. On Q+ a performance-point YES or NO is
   * final, while an unusable list falls through to the alignment-based check. If that check fails
   * for a portrait size, the swapped size is tried; e.g. 1080x1920 passes when 1920x1080 is
   * supported, and this is logged as assumed support.
   */
  private static boolean isVideoSizeAndRateSupportedV21(
      String codec_name,
      MediaCodecInfo.CodecCapabilities codecCapabilities,
      int width,
      int height,
      double frameRate) {
    if (codecCapabilities == null) {
      logNoSupport("sizeAndRate.caps codec_name[" + codec_name + "]");
      return false;
    }
    MediaCodecInfo.VideoCapabilities videoCapabilities = null;
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
      videoCapabilities = codecCapabilities.getVideoCapabilities();
    }
    if (videoCapabilities == null) {
      logNoSupport("sizeAndRate.vCaps codec_name[" + codec_name + "]");
      return false;
    }
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      switch (Api29.areResolutionAndFrameRateCovered(videoCapabilities, width, height, frameRate)) {
        case COVERAGE_RESULT_YES:
          // No need to perform further checks if we know the combination of width, height, and frame
          // rate is covered.
          return true;
        case COVERAGE_RESULT_NO:
          logNoSupport("sizeAndRate.cover, " + width + "x" + height + "@" + frameRate + " codec_name[" + codec_name + "]");
          return false;
        case COVERAGE_RESULT_NO_EMPTY_LIST:
        default:
          // Do nothing.
      }
    }
    if (!areSizeAndRateSupportedV21(videoCapabilities, width, height, frameRate)) {
      // For portrait sizes, retry with width and height swapped.
      boolean notRotatedVertical = width < height;
      boolean rotatedVerticalHevcUltraHd = needsRotatedVerticalResolutionWorkaround(codec_name);
      if (!(notRotatedVertical && rotatedVerticalHevcUltraHd && areSizeAndRateSupportedV21(videoCapabilities, height, width, frameRate))) {
        logNoSupport("sizeAndRate.support, " + width + "x" + height + "@" + frameRate + " codec_name[" + codec_name + "]");
        return false;
      }
      logAssumedSupport("sizeAndRate.rotated, " + width + "x" + height + "@" + frameRate + " codec_name[" + codec_name + "]");
    }
    return true;
  }

  /**
   * True when any listed type has the top-level type "video"; an empty array gives false.
   */
  private static boolean IsVideoCodec(String[] ft) {
    int num = ft.length;
    for (int j = 0; j < num; j++) {
      if (MctoUtil.isVideo(ft[j])) {
        return true;
      }
    }
    return false;
  }

  private static boolean IsAudioCodec(String[] ft) {
    int num = ft.length;
    for (int j = 0; j < num; j++) {
      if (MctoUtil.isAudio(ft[j])) {
        return true;
      }
    }
    return false;
  }

  /**
   * Formats without a positive width and height are accepted with no check. From API 21,
   * profile/level must pass before size and rate are checked. Before that, only the pixel count is
   * compared with the cached H.264 limit: for example, 1920 * 1080 = 2073600 fits under level 4's
   * 2097152.
   */
  private static boolean IsVideoSupported(
      MctoVideoFormat format,
      MediaCodecInfo.CodecCapabilities cap,
      String codec_name) {
    if (format.width > 0 && format.height > 0) {
      if (!isCodecProfileAndLevelSupported(format, cap, codec_name, /* checkLowerProfiles= */ true)) {
        return false;
      }
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
        return isVideoSizeAndRateSupportedV21(codec_name, cap, format.width, format.height, format.frameRate);
      } else {
        boolean result = true;
        if (format.width * format.height > MctoUtil.maxH264DecodableFrameSize(cap)) {
          result = false;
        }

        if (!result) {
          logNoSupport("legacyFrameSize, " + format.width + "x" + format.height);
        }
        return result;
      }
    }
    return true;
  }

  /**
   * Joins the entries in brackets, e.g. {"video/avc","video/hevc"} gives
   * "[video/avc][video/hevc]"; an empty array gives "".
   */
  private static String DumpStringArray(String[] sa) {
    String r = "";
    int len = sa.length;
    for (int i = 0; i < len; i++) {
      r = r + "[" + sa[i] + "]";
    }
    return r;
  }

  /**
   * The summaries must be cleared first, because the loop appends to their strings and an unset
   * field would add the text "null". Every codec, encoders included, is added to all_codec_info. A
   * decoder listing any audio type goes to audio_list, the caller's output list, before the video
   * test runs. So a decoder listing both audio and video types is never a video candidate. A video
   * decoder must also be hardware-accelerated.
   */
  private static ArrayList<MediaCodecInfo> GetValidVideoCodecInfo(MediaCodecInfoSummary vs,
      ArrayList<MediaCodecInfo> audio_list,
      MediaCodecInfoSummary as) {
    vs.Clear();
    as.Clear();

    ArrayList<MediaCodecInfo> video_list = new ArrayList<MediaCodecInfo>();
    int count = MediaCodecList.getCodecCount();
    for (int i = 0; i < count; i++) {
      MediaCodecInfo codec_info = MediaCodecList.getCodecInfoAt(i);
      String codec_name = codec_info.getName();
      String[] function_table = codec_info.getSupportedTypes();
      vs.all_codec_info =
          vs.all_codec_info + codec_name + " , " + DumpStringArray(function_table) + "\n";
      as.all_codec_info =
          as.all_codec_info + codec_name + " , " + DumpStringArray(function_table) + "\n";
      boolean encoder = codec_info.isEncoder();
      if (encoder) {
        continue;
      } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q && codec_info.isAlias()) {
        continue;
      }
      if (IsAudioCodec(function_table)) {
        as.hardware_video_code_info =
            as.hardware_video_code_info + codec_name + " , " + DumpStringArray(function_table) + "\n";
        audio_list.add(codec_info);
      } else if (IsHardwareAccelerated(codec_info) && IsVideoCodec(function_table)) {
        vs.hardware_video_code_info =
            vs.hardware_video_code_info + codec_name + " , " + DumpStringArray(function_table) + "\n";
        video_list.add(codec_info);
      }
    }
    return video_list;
  }

  /**
   * secondary_vertical_format must have at least as many entries as secondary_format, since both
   * are read with the same index, and the vertical entry is matched with the horizontal entry's
   * MIME. Every state is reset to 0 first, so a format no codec accepts stays 0.
   */
  public static boolean DetectFormatSupported(MctoVideoFormat[] secondary_format,
      MctoVideoFormat[] secondary_vertical_format, MediaCodecInfoSummary video_s,
      MctoVideoFormat[] secondary_audio_format, MediaCodecInfoSummary audio_s) {
    ArrayList<MediaCodecInfo> audio_list = new ArrayList<MediaCodecInfo>();
    ArrayList<MediaCodecInfo> video_list = GetValidVideoCodecInfo(video_s, audio_list, audio_s);
    if (video_list == null) {
      return false;
    }
    for (int i = 0; i < secondary_format.length; i++) {
      // 默认都不支持，后面解码器支持后标志才赋值为支持
      secondary_format[i].supportState = 0;
      secondary_vertical_format[i].supportState = 0;
      // matching...
      String mime = secondary_format[i].sampleMimeType;
      boolean key_ok = false;
      boolean vertical_ok = false;
      for (int c = 0; c < video_list.size(); c++) {
        // parse codec info
        // check codec matching
        MediaCodecInfo codec_info = video_list.get(c);
        String[] function_table = codec_info.getSupportedTypes();
        for (int t = 0; t < function_table.length; t++) {
          if (!mime.equalsIgnoreCase(function_table[t])) {
            continue;
          }
          // check resolution matching
          MediaCodecInfo.CodecCapabilities cap = codec_info.getCapabilitiesForType(function_table[t]);
          // check to assign
          if (!key_ok && IsVideoSupported(secondary_format[i], cap, mime)) {
            video_s.matched_video_code_info =
                video_s.matched_video_code_info + secondary_format[i].ToString() + "-> [" + codec_info.getName() + " , " + function_table[t] + "]\n";
            // 到这里才证明SDK接口支持该分辨率帧率编码标准的硬解码
            secondary_format[i].supportState = 1; // 接口上支持了

            key_ok = true;
          }
          if (!vertical_ok && IsVideoSupported(secondary_vertical_format[i], cap, mime)) {
            video_s.matched_video_code_info =
                video_s.matched_video_code_info + secondary_vertical_format[i].ToString() + "-> [" + codec_info.getName() + "," + function_table[t] + "]vertical\n";
            secondary_vertical_format[i].supportState = 1;
            vertical_ok = true;
          }

          // Searching stops once both orientations have matched; otherwise later types and codecs
          // are still tried for the unmatched one.
          if (key_ok && vertical_ok) {
            break;
          }
        }

        if (key_ok && vertical_ok) {
          break;
        }
      }

    }

    // Audio support is a case-insensitive MIME match against any audio decoder, with no capability
    // checks; an empty audio list leaves every state at 0.
    for (int i = 0; i < secondary_audio_format.length; i++) {
      secondary_audio_format[i].supportState = 0;
      // matching...
      String mime = secondary_audio_format[i].sampleMimeType;
      for (int c = 0; c < audio_list.size(); c++) {
        // parse codec info
        MediaCodecInfo codec_info = audio_list.get(c);
        String[] function_table = codec_info.getSupportedTypes();
        boolean supported = false;
        for (int t = 0; t < function_table.length; t++) {
          if (mime.equalsIgnoreCase(function_table[t])) {
            secondary_audio_format[i].supportState = 1;
            supported = true;
            break;
          }
        }
        if (supported) {
          break;
        }
      }
    }
    return true;
  }

  /**
   * Human-readable report filled by GetValidVideoCodecInfo and DetectFormatSupported; in the audio
   * summary, hardware_video_code_info lists audio decoders.
   */
  public static class MediaCodecInfoSummary {
    public String all_codec_info;
    public String hardware_video_code_info;
    public String matched_video_code_info;

    void Clear() {
      all_codec_info = "";
      hardware_video_code_info = "";
      matched_video_code_info = "";
    }
  }


  /**
   * NO_EMPTY_LIST means performance points gave no answer, so the caller falls back to the
   * VideoCapabilities check.
   */
  private static final int COVERAGE_RESULT_NO_EMPTY_LIST = 0;
  private static final int COVERAGE_RESULT_NO = 1;
  private static final int COVERAGE_RESULT_YES = 2;

  /**
   * Whether the rotated-size retry may be used; it is skipped only for the MTK HEVC decoder on
   * "mcv5a" devices.
   */
  private static boolean needsRotatedVerticalResolutionWorkaround(String codec_name) {
    return !"OMX.MTK.VIDEO.DECODER.HEVC".equals(codec_name) || !"mcv5a".equals(MctoUtil.DEVICE);
  }

  /**
   * All three conditions must hold: HEVC MIME, Main10 profile, and one of the two listed device
   * names.
   */
  private static boolean needsProfileExcludedWorkaround(String mimeType, int profile) {
    // HEVC Main10 is treated as unsupported on these devices.
    return MctoUtil.VIDEO_H265.equals(mimeType)
        && MediaCodecInfo.CodecProfileLevel.HEVCProfileMain10 == profile
        && ("sailfish".equals(MctoUtil.DEVICE) || "marlin".equals(MctoUtil.DEVICE));
  }

  /**
   * Below Q this returns NO, though its only caller calls it only from Q. The frame rate is
   * truncated for the performance point, e.g. 59.94 becomes 59. YES comes from the first listed
   * point that covers the target, and NO means none did.
   */
  private static final class Api29 {
    public static int areResolutionAndFrameRateCovered(
        MediaCodecInfo.VideoCapabilities capabilities, int width, int height, double frameRate) {
      if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
        return COVERAGE_RESULT_NO;
      }

      List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints =
          capabilities.getSupportedPerformancePoints();
      if (supportedPerformancePoints == null
          || supportedPerformancePoints.isEmpty()
          || needsIgnorePerformancePointsWorkaround()) {
        // No usable performance point information.
        return COVERAGE_RESULT_NO_EMPTY_LIST;
      }

      final MediaCodecInfo.VideoCapabilities.PerformancePoint targetPerformancePoint =
          new MediaCodecInfo.VideoCapabilities.PerformancePoint(
              width, height, (int) frameRate);
      for (int i = 0; i < supportedPerformancePoints.size(); i++) {
        MediaCodecInfo.VideoCapabilities.PerformancePoint perfPoint =
            supportedPerformancePoints.get(i);
        if (perfPoint.covers(targetPerformancePoint)) {
          return COVERAGE_RESULT_YES;
        }
      }
      return COVERAGE_RESULT_NO;
    }
  }

  /**
   * Devices are matched by exact DEVICE name or by MODEL prefix; a match makes Api29 report
   * NO_EMPTY_LIST.
   */
  private static boolean needsIgnorePerformancePointsWorkaround() {
    // Devices whose performance point information is not used.
    if (MctoUtil.DEVICE.equals("sabrina") || MctoUtil.DEVICE.equals("boreal")
        || MctoUtil.MODEL.startsWith("Lenovo TB-X605")
        || MctoUtil.MODEL.startsWith("Lenovo TB-X606")
        || MctoUtil.MODEL.startsWith("Lenovo TB-X616")) {
      return true;
    }

    return false;
  }
}
