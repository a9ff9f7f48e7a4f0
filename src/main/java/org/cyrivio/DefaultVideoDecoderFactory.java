/*
 * Picks and builds the video decoder for a stream, preferring a hardware decoder wrapped with a
 * software fallback. The public constructor reads an encrypted JSON config, and
 * parseConfigureValue and parseSpecialVersionConfig turn it into use_hardware by matching SDK
 * level, chip, model and brand. At each createDecoder call, the debug decode_type in an ini file
 * can force software (1) or hardware (2). Otherwise use_hardware and the static use_codec flag
 * must both be true for hardware to be chosen. isUse_hardware records the outcome for
 * getHardwareStatus.
 */
package org.cyrivio;

import android.os.Build;
import android.util.Log;

import java.io.IOException;
import java.util.Arrays;
import java.util.LinkedHashSet;

import org.cyrivio.util.AppRTCUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultVideoDecoderFactory implements VideoDecoderFactory {
  private final VideoDecoderFactory hardwareVideoDecoderFactory;
  private final VideoDecoderFactory softwareVideoDecoderFactory = new SoftwareVideoDecoderFactory();
  private final VideoDecoderFactory platformSoftwareVideoDecoderFactory;
  /**
   * Static, so one setCodecType call affects every instance, including factories already built.
   */
  private static boolean use_codec = true;
  private boolean use_hardware;
  private HardwareCodecCallback callback;
  private String stream;
  /**
   * Records whether the latest createDecoder took the hardware path; it is read through
   * getHardwareStatus.
   */
  private boolean isUse_hardware;
  private String configFilePath = "/rtcconfig.json";
  private boolean force_use_soft_decode = false;
  private String sdcard_ini_path = "/sdcard/rtcplayer.ini";
  /**
   * Zero means no limit is forwarded, because only positive values reach the hardware factory.
   */
  private int max_decode_time = 0;

  private final String TAG = "DefaultVideoDecoder";

  public DefaultVideoDecoderFactory(EglBase.Context eglContext) {
    this.hardwareVideoDecoderFactory = new HardwareVideoDecoderFactory(eglContext);
    this.platformSoftwareVideoDecoderFactory = new PlatformSoftwareVideoDecoderFactory(eglContext);
    this.use_hardware = true;
    this.callback = null;
    this.stream = null;
    this.isUse_hardware = false;
    // The config path is resolved under CallConnect.sdcard_path before it is read.
    this.configFilePath = CallConnect.sdcard_path + this.configFilePath;
    String rtcConfig = AppRTCUtils.readConfig(this.configFilePath);
    // Parsing runs after use_hardware is set to true, so the config can only override that
    // default; a later setUseHardware call overrides both.
    this.parseConfigureValue(rtcConfig);
  }

  /**
   * No config is read here, and use_hardware keeps Java's default of false, so without decode_type
   * 2 this path picks the software decoder.
   */
  DefaultVideoDecoderFactory(VideoDecoderFactory mockDecoderFactory) {
    this.hardwareVideoDecoderFactory = mockDecoderFactory;
    this.platformSoftwareVideoDecoderFactory = null;
  }

  public static void setCodecType(boolean useCodec){
    Logging.d("DefaultSetCodecType","type");
    use_codec = useCodec;
  }

  public void setUseHardware(boolean useHardware) {
    Log.d(TAG,"hardware use: "+useHardware);
    this.use_hardware = useHardware;
  }
  public void setResetDecodeTypeCallback(HardwareCodecCallback call, String stream) {
    this.callback = call;
    this.stream = stream;
    Log.d(TAG, "set reset callback. stream: " + stream);
  }
  public void setMaxHardwareDecodeTime(int time) {
    this.max_decode_time = time;
  }

  public boolean getHardwareStatus() {
    return this.isUse_hardware;
  }

  /**
   * The string overload always returns null; only the VideoCodecInfo overload builds decoders.
   */
  public VideoDecoder createDecoder(String codecType) {
    return null;
  }

  public VideoDecoder createDecoder(VideoCodecInfo codecType) {
    // Both candidates are created before the choice is made, so the unchosen one is simply
    // dropped.
    VideoDecoder softwareDecoder = this.softwareVideoDecoderFactory.createDecoder(codecType);
    VideoDecoder hardwareDecoder = this.hardwareVideoDecoderFactory.createDecoder(codecType);
    if (softwareDecoder == null && this.platformSoftwareVideoDecoderFactory != null) {
      softwareDecoder = this.platformSoftwareVideoDecoderFactory.createDecoder(codecType);
    }
    // The ini file is read again on every call, and it yields 0 when the file or key is missing or
    // unreadable.
    int codec_type = getCodecTypeFromIniFile(sdcard_ini_path);
    if (codec_type == 1) {
      // Once set, this flag stays true for the life of the instance, even if the ini value later
      // changes.
      force_use_soft_decode = true;
    }
    if (force_use_soft_decode) {
      Logging.d(TAG, "force use software decoder");
      isUse_hardware = false;
      // If no software decoder exists the hardware one is returned, but isUse_hardware still
      // reports false.
      return softwareDecoder == null ? hardwareDecoder : softwareDecoder;
    }

    // decode_type 2 selects the hardware path whatever the config or the static flag say.
    if (codec_type == 2 || (this.use_hardware && this.use_codec)) {
      if (hardwareDecoder != null) {
        Log.d(TAG, "set hard codeccallback, stream: " + this.stream);
        // The reset callback and stream are handed to the hardware factory before the decoder is
        // returned.
        this.hardwareVideoDecoderFactory.setResetDecodeTypeCallback(this.callback, this.stream);
        if (this.max_decode_time > 0) {
          this.hardwareVideoDecoderFactory.setMaxHardwareDecodeTime(this.max_decode_time);
        }
        isUse_hardware = true;
      }
      // VideoDecoderFallback takes the software decoder first and the hardware decoder second.
      if (hardwareDecoder != null && softwareDecoder != null) {
        Logging.d(TAG, "use hardware decoder");
        return new VideoDecoderFallback(softwareDecoder, hardwareDecoder);
      } else {
        Logging.d(TAG, "use hardware decoder2");
        // When hardwareDecoder is null, isUse_hardware is left at its previous value.
        return (hardwareDecoder == null) ? softwareDecoder : hardwareDecoder;
      }
    } else {
      Logging.d(TAG, "use software decoder");
      isUse_hardware = false;
      return softwareDecoder == null ? hardwareDecoder : softwareDecoder;
    }
  }

  public VideoCodecInfo[] getSupportedCodecs() {
    // LinkedHashSet keeps first-seen order (software, hardware, platform) and drops codecs that
    // compare equal.
    LinkedHashSet<VideoCodecInfo> supportedCodecInfos = new LinkedHashSet();
    supportedCodecInfos.addAll(Arrays.asList(this.softwareVideoDecoderFactory.getSupportedCodecs()));
    supportedCodecInfos.addAll(Arrays.asList(this.hardwareVideoDecoderFactory.getSupportedCodecs()));
    if (this.platformSoftwareVideoDecoderFactory != null) {
      supportedCodecInfos.addAll(Arrays.asList(this.platformSoftwareVideoDecoderFactory.getSupportedCodecs()));
    }
    return (VideoCodecInfo[])supportedCodecInfos.toArray(new VideoCodecInfo[supportedCodecInfos.size()]);
  }

  /**
   * Returns false only for null or undecryptable input; the constructor ignores the result. Each
   * rule returns as soon as it decides, so the first match wins.
   */
  private boolean parseConfigureValue(String config) {
    if (config == null) {
      Logging.d(TAG, "config file data is null");
      return false;
    }
    String str = AesUtil.decrypt2(config, "<config-aes-key>");
    if (str == null) {
      return false;
    }

    try {
      JSONObject obj1 = new JSONObject(str);
      // A missing player_control key throws and is caught below, which leaves use_hardware
      // unchanged.
      String playerValue = obj1.getString("player_control");
      if (playerValue != null && (!playerValue.isEmpty())) {
        Logging.d(TAG, "playerValue: " + playerValue);
        JSONObject obj = new JSONObject(playerValue);
        if (obj.has("max_decode_time")) {
          max_decode_time = obj.getInt("max_decode_time");
        }
        if (obj.has("sp_ver")) {
          // 0 means decided, 2 means no rule matched and the SDK level decides, and 1 falls
          // through to the general rules below.
          int ret = parseSpecialVersionConfig(obj.getJSONObject("sp_ver"));
          if (ret == 0) {
            return true;
          } else if (ret == 2) {
            // For example, SDK 22 turns hardware off and SDK 23 turns it on.
            if (Build.VERSION.SDK_INT < 23) {
              use_hardware = false;
              Logging.d(TAG, "set hardware decoder: " + use_hardware);
            } else {
              use_hardware = true;
              Logging.d(TAG, "set hardware decoder2: " + use_hardware);
            }
            return true;
          }
        }
        if (obj.has("hwDecode")) {
           if (obj.getInt("hwDecode") == 0) {
             use_hardware = false;
             return true;
           }
        }
        if (obj.has("sdkVersion")) {
          int version = obj.getInt("sdkVersion");
          // For example, sdkVersion 24 on an SDK 23 device disables hardware.
          if (Build.VERSION.SDK_INT < version) {
            use_hardware = false;
            return true;
          }
        }
        if (obj.has("allHw")) {
          int use = obj.getInt("allHw");
          // allHw 1 enables hardware on every device; any other value moves on to the chip, model
          // and brand lists.
          if (use == 1) {
            use_hardware = true;
            return true;
          }
          if (obj.has("chip_list")) {
            JSONArray array = obj.getJSONArray("chip_list");
            for (int i = 0; i < array.length(); i++) {
              String name = array.getString(i);
              String hw = Build.HARDWARE;
              Logging.d(TAG, "chip_name: " + name + ", hardware: " + hw);
              // A chip listed here disables hardware; models are checked the same way below.
              if (hw.equals(name)) {
                use_hardware = false;
                return true;
              }
            }
          }

          if (obj.has("model_list")) {
            JSONArray array = obj.getJSONArray("model_list");
            for (int i = 0; i < array.length(); i++) {
              String name = array.getString(i);
              if (Build.MODEL.equals(name)) {
                use_hardware = false;
                return true;
              }
            }
          }

          // Unlike its neighbours, brand is read without a has() check, so if it is absent the
          // remaining rules are abandoned through the catch.
          JSONArray brands = obj.getJSONArray("brand");
          for (int i = 0; i < brands.length(); i++) {
            String brand = brands.getString(i);
            if (brand.equals(Build.BRAND)) {
              use_hardware = true;
              return true;
            }
          }
          if (obj.has("brand2")) {
            JSONArray brands2 = obj.getJSONArray("brand2");
            for (int i = 0; i < brands2.length(); i++) {
              String brand = brands2.getString(i);
              if (brand.equals(Build.BRAND)) {
                use_hardware = true;
                return true;
              }
            }
          }

          String brand_name = Build.BRAND;
          if (brand_name.equals("HUAWEI") || brand_name.equals("HONOR")) {
            String hw_name = Build.HARDWARE;
            if (obj.has("hw_brand")) {
              JSONObject hw_brand = obj.getJSONObject("hw_brand");
              // hw_brand must hold a key for the current brand, or a JSONException ends parsing.
              JSONArray chips = hw_brand.getJSONArray(brand_name);
              for (int i = 0; i < chips.length(); i ++) {
                String name = chips.getString(i);
                if (hw_name.equals(name)) {
                  use_hardware = true;
                  return true;
                }
              }
            }

            // The match is case-sensitive; chips containing "hi" or "kirin" keep the current
            // setting, and others get hardware.
            if (hw_name.contains("hi") || hw_name.contains("kirin")) {
              // use default
            } else {
              use_hardware = true;
              return true;
            }
          }
        }
      }
    } catch (JSONException ex) {
      Logging.d(TAG, "parse config error: " + ex.toString());
    }
    return true;
  }

  /**
   * Returns 0 when use_hardware was decided here, 1 when the matching entry has use_old set to 1,
   * and 2 otherwise.
   */
  int parseSpecialVersionConfig(JSONObject sp_ver) throws JSONException {
    if (sp_ver.has("ver_list")) {
      JSONArray versions = sp_ver.getJSONArray("ver_list");
      for (int i = 0; i < versions.length(); i ++) {
        String v = versions.getString(i);
        Logging.d(TAG, "special version: " + v);
        if (v != null && v.equals("1.2.2.3")) {
          // A match in ver_list requires the hw key; 0 disables hardware and any other value
          // enables it.
          int hw = sp_ver.getInt("hw");
          if (hw == 0) {
            use_hardware = false;
          } else {
            use_hardware = true;
          }
          return 0;
        }
      }
      // normal_ver is only examined when ver_list exists and none of its entries matched.
      if (sp_ver.has("normal_ver")) {
        JSONArray normal_v = sp_ver.getJSONArray("normal_ver");
        for (int i = 0; i < normal_v.length(); i ++) {
          JSONObject obj = normal_v.getJSONObject(i);
           if (obj.has("version")) {
              String v = obj.getString("version");
              if (v != null && v.equals("1.2.2.3")) {
                 if (obj.has("use_old")) {
                   int old = obj.getInt("use_old");
                   if (old == 1) {
                      return 1; // use old decode method
                   }
                 }
                 if (obj.has("chip_list")) {
                    JSONArray chips = obj.getJSONArray("chip_list");
                    for (int j = 0; j < chips.length(); j++) {
                      String chip = chips.getString(j);
                      if (Build.HARDWARE.equals(chip)) {
                        use_hardware = false;
                        return 0;
                      }
                    }
                 }
                 if (obj.has("sdk_ver")) {
                   int sdk_ver = obj.getInt("sdk_ver");
                   if (Build.VERSION.SDK_INT < sdk_ver) {
                     use_hardware = false;
                     return 0;
                   }
                 }
              }
           }
        }
      }
    }

    // Also returned when ver_list is absent, which sends the caller to its SDK 23 check.
    return 2;
  }

  private int getCodecTypeFromIniFile(String filePath) {
    if (filePath == null) {
      return 0;
    }

    try {
      IniFile ini = new IniFile(filePath);
      // A default of 100 marks a missing key and is mapped to 0, so 0 from any path means no
      // override.
      int value = ini.getInt("debug", "decode_type", 100);
      if (value == 100) {
        return 0;
      }
      return value;
    }
    catch (IOException ex) {
      Log.e(TAG, "get codec from ini error: " + ex.toString());
    }
    return 0;
  }
}
