/*
 * Shared helpers for the playability checks: MIME and ID constants, device details read once at
 * class load, integer ceiling division, ASCII lowercasing, MIME top-level type tests, a cached
 * H.264 frame-size limit derived from AVC levels, and ID-to-label conversions for logs. Device
 * details come from Build, from system properties read through reflection, and from /proc/cpuinfo.
 * Static fields initialize in declaration order, so DEVICE_DEBUG_INFO is built after the property
 * and CPU reads have finished.
 */
package com.norvabex.player.playabilitychecker;

import android.media.MediaCodecInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 播放能力检测使用的工具类
 */
public class MctoUtil {

  public static final String BASE_TYPE_AUDIO = "audio";
  public static final String BASE_TYPE_VIDEO = "video";
  public static final String AUDIO_AC3 = "audio/ac3";
  public static final String AUDIO_EAC3 = "audio/eac3";
  public static final String AUDIO_EAC3_JOC = "audio/eac3-joc";
  public static final String AUDIO_AC4 = "audio/ac4";
  public static final String VIDEO_H264 = "video/avc";
  public static final String VIDEO_H265 = "video/hevc";
  public static final String VIDEO_H266 = "video/h266";
  public static final String VIDEO_VP8 = "video/x-vnd.on2.vp8";
  public static final String VIDEO_VP9 = "video/x-vnd.on2.vp9";
  public static final String VIDEO_AV1 = "video/av01";
  public static final String VIDEO_DOLBY_VISION = "video/dolby-vision";


  // 视频分辨率,帧率信息
  public static final int FRAME_RATE_25FPS = 1;
  public static final int FRAME_RATE_60FPS = 2;
  public static final int RESOLUTION_ID_720p = 3;
  public static final int RESOLUTION_ID_1080p = 4;
  public static final int RESOLUTION_ID_4K = 6;
  public static final int RESOLUTION_ID_8K = 7;
  // 视频解码器
  public static final int CODEC_H264_8BIT = 0;
  public static final int CODEC_H265_8BIT = 1;
  public static final int CODEC_H265_10BIT = 2;
  /**
   * Codec IDs are grouped by family in tens: H.264/H.265 use 0 to 2, AV1 11 to 12, VP9 21 to 22
   * and H.266 31 to 32. CodecIDToString maps each of them to a label.
   */
  public static final int CODEC_H266_8BIT = 31;
  public static final int CODEC_H266_10BIT = 32;
  public static final int CODEC_AV1_8BIT = 11;
  public static final int CODEC_AV1_10BIT = 12;
  public static final int CODEC_VP9_8BIT = 21;
  public static final int CODEC_VP9_10BIT = 22;
  // 音频解码器
  public static final int AC3_ID = 0;
  public static final int AC4_ID = 1;
  public static final int EAC3_ID = 2;
  public static final int AUDIO_EAC3_JOC_ID = 3;

  /**
   * The space character is 32, so OR-ing it into an ASCII capital sets the lowercase bit, e.g. 'A'
   * (65) becomes 'a' (97).
   */
  private static final char CASE_MASK = ' ';

  public static final String DEVICE = android.os.Build.DEVICE;
  public static final String MANUFACTURER = android.os.Build.MANUFACTURER;
  public static final String MODEL = Build.MODEL;
  /**
   * If the reflection lookup fails, these fields hold an empty string rather than letting the
   * exception escape class initialization.
   */
  public static final String MarketName = QuerySystemProperties("ro.product.marketname");
  public static final String SocModelName = QuerySystemProperties("ro.soc.model");
  public static final String CPUName = ReadCPUName();
  /**
   * This field must stay below the fields it joins, because static initializers run in declaration
   * order; the result has the form "device, model, manufacturer, marketname, soc, cpu, sdkInt".
   */
  public static final String DEVICE_DEBUG_INFO =
      DEVICE + ", " + MODEL + ", " + MANUFACTURER + ", " + MarketName + ", " + SocModelName + ", "
          + CPUName + ", " + android.os.Build.VERSION.SDK_INT;
  /**
   * -1 means not yet computed; after the first call stores a value, including 0, it is never
   * recomputed.
   */
  private static int maxH264DecodableFrameSize = -1;


  /**
   * 检测设备名称（/system/build.prop文件里的“ro.product.marketname”字段获取的设备名称）
   * 该字段为空时改用“ro.product.model”字段
   */
  public static String getDeviceName() {
    String deviceName = "";
    try {
      Class<?> spClz = Class.forName("android.os.SystemProperties");
      // 取以逗号隔开的第二个参数表示读取不到时的默认值
      java.lang.reflect.Method method =
          spClz.getDeclaredMethod("get", new Class<?>[]{String.class, String.class});
      // SystemProperties.get is static, so the receiver passed to invoke is ignored; an absent
      // property comes back as the empty fallback.
      deviceName = (String) method.invoke(spClz, new Object[]{"ro.product.marketname", ""});
      // TextUtils.isEmpty treats both null and "" as missing, so either case falls through to the
      // model property.
      if (TextUtils.isEmpty(deviceName)) {
        deviceName = (String) method.invoke(spClz, new Object[]{"ro.product.model", ""});
      }
    } catch (Exception e) {
      // On failure the method returns whatever was read before the exception, which is "" if the
      // reflective lookup itself failed.
      e.printStackTrace();
    }
    return deviceName;
  }

  /**
   * Same reflective read as getDeviceName but for any key, with no fallback key; a missing
   * property or a failure yields "".
   */
  private static String QuerySystemProperties(String PropertiesName) {
    String propertiesValue = "";
    try {
      Class<?> spClz = Class.forName("android.os.SystemProperties");
      // 取以逗号隔开的第二个参数表示读取不到时的默认值
      java.lang.reflect.Method method =
          spClz.getDeclaredMethod("get", new Class<?>[]{String.class, String.class});
      propertiesValue =
          (String) method.invoke(spClz, new Object[]{PropertiesName, ""});
    } catch (Exception e) {
      e.printStackTrace();
    }
    return propertiesValue;
  }

  /**
   * Only the first line starting with "Processor" (case-sensitive) is examined. Text after the
   * single colon is returned untrimmed, so "Processor\t: X" gives " X". A line with zero or
   * several colons, no such line, or a read error all give "". The finally block closes the reader
   * even on the early return.
   */
  private static String ReadCPUName() {
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader("/proc/cpuinfo"));
      String line;
      while ((line = br.readLine()) != null) {
        if (line.startsWith("Processor")) {
          String[] strArr = line.split(":");
          if (strArr.length == 2) {
            return strArr[1];
          }
          break;
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (br != null) {
        try {
          br.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return "";
  }

  /**
   * Divides an int value by an int value, and rounds up the result (so that it is greater than or
   * equal to the true quotient)
   *
   * @param a The dividend
   * @param b The divisor
   * @return The result
   */
  public static int ceilDivide(int a, int b) {
    // Requires b > 0 and a + b - 1 within int range; e.g. (1080 + 16 - 1) / 16 = 1095 / 16 = 68,
    // and 68 * 16 = 1088 is the next multiple of 16.
    return (a + b - 1) / b;
  }

  /**
   * Divides a long value by a long value, and rounds up the result (so that it is greater than or
   * equal to the true quotient)
   *
   * @param a The dividend
   * @param b The divisor
   * @return The result
   */
  public static long ceilDivide(long a, long b) {
    // Long overload with the same rounding and preconditions, for values beyond int range.
    return (a + b - 1) / b;
  }

  /**
   * Only ASCII A to Z are changed. When no capital is found, the same String instance is returned
   * without copying. Otherwise conversion starts at the first capital, since earlier characters
   * need no change; e.g. "OMX.Google" becomes "omx.google".
   */
  public static String toLowerCase(String s) {
    int length = s.length();
    for (int i = 0; i < length; i++) {
      if (isUpperCase(s.charAt(i))) {
        char[] charArray = s.toCharArray();
        for (; i < length; i++) {
          char c = charArray[i];
          if (isUpperCase(c)) {
            charArray[i] = (char) (c | CASE_MASK);
          }
        }
        return String.valueOf(charArray);
      }
    }
    return s;
  }

  public static boolean isUpperCase(char c) {
    return (c >= 'A') && (c <= 'Z');
  }

  public static boolean isAudio(String mimeType) {
    return BASE_TYPE_AUDIO.equals(getTopLevelType(mimeType));
  }

  public static boolean isVideo(String mimeType) {
    return BASE_TYPE_VIDEO.equals(getTopLevelType(mimeType));
  }

  /**
   * Returns the part before the first slash, e.g. "video/avc" gives "video". Null or slash-less
   * input gives null, which makes isAudio and isVideo return false.
   */
  private static String getTopLevelType(String mimeType) {
    if (mimeType == null) {
      return null;
    }
    int indexOfSlash = mimeType.indexOf('/');
    if (indexOfSlash == -1) {
      return null;
    }
    return mimeType.substring(0, indexOfSlash);
  }

  /**
   * Returns a maximum decodable frame size for H.264. The first computed value is cached.
   *
   * @param codecCapabilities Codec capabilities for H.264 decoder.
   */
  public static int maxH264DecodableFrameSize(MediaCodecInfo.CodecCapabilities codecCapabilities) {
    // The first caller decides the value for the whole process; a null capabilities object on that
    // call caches 0.
    if (maxH264DecodableFrameSize == -1) {
      int result = 0;
      if (codecCapabilities != null) {
        for (MediaCodecInfo.CodecProfileLevel profileLevel : codecCapabilities.profileLevels) {
          // Levels the table does not know map to -1, so Math.max ignores them.
          result = Math.max(avcLevelToMaxFrameSize(profileLevel.level), result);
        }

        // The result is raised to a fixed floor that depends on the API level.
        result = Math.max(result, android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
            ? 345600
            : 172800);
      }

      maxH264DecodableFrameSize = result;
    }

    return maxH264DecodableFrameSize;
  }

  private static int avcLevelToMaxFrameSize(int avcLevel) {
    // The level 6 to 6.2 constants exist only from Q, so they are checked before the switch; they
    // allow 8192 * 4352 = 35651584 pixels.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
      if (avcLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel6
          || avcLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel61
          || avcLevel == MediaCodecInfo.CodecProfileLevel.AVCLevel62) {
        return 8192 * 4352;
      }
    }

    // Each limit is a macroblock count times 16 * 16 pixels; e.g. level 3.1 gives 3600 * 256 =
    // 921600, which equals 1280 * 720.
    switch (avcLevel) {
      case MediaCodecInfo.CodecProfileLevel.AVCLevel1:
      case MediaCodecInfo.CodecProfileLevel.AVCLevel1b:
        return 99 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel12:
      case MediaCodecInfo.CodecProfileLevel.AVCLevel13:
      case MediaCodecInfo.CodecProfileLevel.AVCLevel2:
        return 396 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel21:
        return 792 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel22:
      case MediaCodecInfo.CodecProfileLevel.AVCLevel3:
        return 1620 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel31:
        return 3600 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel32:
        return 5120 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel4:
      case MediaCodecInfo.CodecProfileLevel.AVCLevel41:
        return 8192 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel42:
        return 8704 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel5:
        return 22080 * 16 * 16;
      case MediaCodecInfo.CodecProfileLevel.AVCLevel51:
      case MediaCodecInfo.CodecProfileLevel.AVCLevel52:
        return 36864 * 16 * 16;
      default:
        return -1;
    }
  }

  /**
   * The literals 0, 1 and 2 equal CODEC_H264_8BIT, CODEC_H265_8BIT and CODEC_H265_10BIT; any other
   * ID gives "codec-unknow".
   */
  public static String CodecIDToString(int codec_id) {
    if (0 == codec_id) {
      return "h264-8bit";
    } else if (1 == codec_id) {
      return "h265-8bit";
    } else if (2 == codec_id) {
      return "h265-10bit";
    } else if (CODEC_AV1_8BIT == codec_id) {
      return "av1-8bit";
    } else if (CODEC_AV1_10BIT == codec_id) {
      return "av1-10bit";
    } else if (CODEC_VP9_8BIT == codec_id) {
      return "vp9-8bit";
    } else if (CODEC_VP9_10BIT == codec_id) {
      return "vp9-10bit";
    } else if (CODEC_H266_8BIT == codec_id) {
      return "h266-8bit";
    } else if (CODEC_H266_10BIT == codec_id) {
      return "h266-10bit";
    } else {
      return "codec-unknow";
    }
  }

  /**
   * 1 and 2 match FRAME_RATE_25FPS and FRAME_RATE_60FPS.
   */
  public static String FrameToString(int frame) {
    if (frame == 1) {
      return "25fps";
    } else if (frame == 2) {
      return "60fps";
    } else {
      return "fps-unknow";
    }
  }

  /**
   * 7 and 6 match RESOLUTION_ID_8K and RESOLUTION_ID_4K; IDs with no case here, such as 5, give
   * "res-unknow".
   */
  public static String ResolutionToString(int resolution) {
    if (resolution == 7) {
      return "8k";
    } else if (resolution == 6) {
      return "4k";
    } else if (resolution == RESOLUTION_ID_1080p) {
      return "1080p";
    } else if (resolution == RESOLUTION_ID_720p) {
      return "720p";
    } else {
      return "res-unknow";
    }
  }
}
