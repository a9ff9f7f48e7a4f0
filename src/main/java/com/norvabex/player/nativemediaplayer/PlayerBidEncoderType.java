/*
 * Collects one DetectedMaxBidAndDecoder record per codec (h264, h265, av1, h266) for each of three
 * groups (normal, vertical, pano), plus two 10-bit flags and a data_valid marker. The constructor
 * fills every slot, so readers such as toString can use the records directly.
 */
package com.norvabex.player.nativemediaplayer;

/**
 * 设备支持能力类型说明
 * Device capability type
 */
public class PlayerBidEncoderType {
  public DetectedMaxBidAndDecoder normal_h264;//normal h264
  public DetectedMaxBidAndDecoder normal_h265;//normal H265
  public DetectedMaxBidAndDecoder normal_av1;//normal av1
  public DetectedMaxBidAndDecoder normal_h266;//normal h266

  public DetectedMaxBidAndDecoder vertial_h264;//Vertical h264
  public DetectedMaxBidAndDecoder vertial_h265;//Vertical H265
  public DetectedMaxBidAndDecoder vertial_av1;//Vertical av1
  public DetectedMaxBidAndDecoder vertical_h266;//Vertical h266

  public DetectedMaxBidAndDecoder pano_h264;//Pano h264
  public DetectedMaxBidAndDecoder pano_h265;//Pano H265
  public DetectedMaxBidAndDecoder pano_av1;//Pano av1
  public DetectedMaxBidAndDecoder Pano_H266;//Pano h266

  public int is_supported_h265_10bit;
  public int is_supported_av1_10bit;
  /**
   * Being volatile, a write from one thread is visible to later reads on other threads without
   * locking. It starts at -1.
   */
  public volatile int data_valid;

  /**
   * Each record field gets its own instance, so no two fields share state, and toString finds no
   * null unless a field is reassigned.
   */
  public PlayerBidEncoderType() {
    normal_h264 = new DetectedMaxBidAndDecoder();
    normal_h265 = new DetectedMaxBidAndDecoder();
    normal_av1 = new DetectedMaxBidAndDecoder();
    normal_h266 = new DetectedMaxBidAndDecoder();

    vertial_h264 = new DetectedMaxBidAndDecoder();
    vertial_h265 = new DetectedMaxBidAndDecoder();
    vertial_av1 = new DetectedMaxBidAndDecoder();
    vertical_h266 = new DetectedMaxBidAndDecoder();

    pano_h264 = new DetectedMaxBidAndDecoder();
    pano_h265 = new DetectedMaxBidAndDecoder();
    pano_av1 = new DetectedMaxBidAndDecoder();
    Pano_H266 = new DetectedMaxBidAndDecoder();

    is_supported_h265_10bit = 0;
    is_supported_av1_10bit = 0;
    data_valid = -1;
  }

  @Override
  public String toString() {
    // Builds JSON-style text from max_bid of the normal and vertical records and the two 10-bit
    // flags. The pano records and data_valid are left out. A fresh object yields "h265_10bit":0
    // and "av1_10bit":0.
    return "{"
        + "\"h265\":"
        + normal_h265.max_bid
        + ","
        + "\"h264\":"
        + normal_h264.max_bid
        + ","
        + "\"av1\":"
        + normal_av1.max_bid
        + ","
        + "\"h266\":"
        + normal_h266.max_bid
        + ","
        + "\"v_h265\":"
        + vertial_h265.max_bid
        + ","
        + "\"v_h264\":"
        + vertial_h264.max_bid
        + ","
        + "\"v_av1\":"
        + vertial_av1.max_bid
        + ","
        + "\"v_h266\":"
        + vertical_h266.max_bid
        + ","
        + "\"h265_10bit\":"
        + is_supported_h265_10bit
        + ","
        + "\"av1_10bit\":"
        + is_supported_av1_10bit
        + "}";
  }
}
