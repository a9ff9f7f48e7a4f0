/*
 * Describes one episode in an album: a numeric aid, play id and episode number; text title,
 * subtitle, id and cover; and a SeriesJumpInfoBean with per-platform links.
 */
package com.ixsatro.business.entity;

public class TYSeriesPlayVideoInfoBean implements ITYEntity {

  /**
   * aid, playId and count are ints, so an unset value reads as 0 rather than null, and an unset
   * value cannot be told apart from a real 0.
   */
  private int aid;//视频aid
  private int playId;//视频播放id
  private String title;//标题
  private String subTitle;//描述
  /**
   * A String here, while aid in this class is an int; in TYGagsVideoInfoBean both are Strings, so
   * converting between the two beans needs parsing.
   */
  private String qipuid;//爱奇艺id
  private String pic;//视频封面图
  private int count;//第几集
  private SeriesJumpInfoBean jumpInfo;

  public void setAid(int aid) {
    this.aid = aid;
  }

  public int getAid() {
    return aid;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public int getCount() {
    return count;
  }

  public void setPic(String pic) {
    this.pic = pic;
  }

  public String getPic() {
    return pic;
  }

  public void setPlayId(int playId) {
    this.playId = playId;
  }

  public int getPlayId() {
    return playId;
  }

  public void setQipuid(String qipuid) {
    this.qipuid = qipuid;
  }

  public String getQipuid() {
    return qipuid;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

  public SeriesJumpInfoBean getJumpInfo() {
    return jumpInfo;
  }

  public void setJumpInfo(SeriesJumpInfoBean jumpInfo) {
    this.jumpInfo = jumpInfo;
  }


  /**
   * Static nested holder of three link strings: an iOS URI, an Android URI and an app URL. Nothing
   * here chooses among them, so picking by platform is left to the caller.
   */
  public static class SeriesJumpInfoBean implements ITYEntity{

    private String ixsatroIOSUri;
    private String ixsatroAndroidUri;
    private String iqiyiAppUrl;

    public String getIqiyiAppUrl() {
      return iqiyiAppUrl;
    }

    public void setIqiyiAppUrl(String iqiyiAppUrl) {
      this.iqiyiAppUrl = iqiyiAppUrl;
    }

    public String getIxsatroAndroidUri() {
      return ixsatroAndroidUri;
    }

    public void setIxsatroAndroidUri(String ixsatroAndroidUri) {
      this.ixsatroAndroidUri = ixsatroAndroidUri;
    }

    public String getIxsatroIOSUri() {
      return ixsatroIOSUri;
    }

    public void setIxsatroIOSUri(String ixsatroIOSUri) {
      this.ixsatroIOSUri = ixsatroIOSUri;
    }
  }
}
