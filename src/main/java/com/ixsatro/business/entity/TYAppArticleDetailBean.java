/*
 * Holds the detail payload of an article or video page: a set of info beans from the live-video
 * module, operation settings, watermark parameters and flags, and related-video and album data
 * grouped under OperationInfo. The members are plain get/set storage with no validation, so every
 * reference field stays null until it is set. Nested types model the gags related-play list, the
 * album recommendation list and the string codes for tab types. Because ITYEntity is Serializable,
 * the whole graph is serialized together, so every non-transient field type must be Serializable
 * as well.
 */
package com.ixsatro.business.entity;

import com.ixsatro.business.entity.video.TYSeriesVideoListBaseBean;
import com.fenrenor.XAPlugin.livevideomodule.model.AlbumInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.CommonBaseInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.H5OperationBean;
import com.fenrenor.XAPlugin.livevideomodule.model.JumpInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.LivingOperatingInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.MatchBaseInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.OtherInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.OttOperationBean;
import com.fenrenor.XAPlugin.livevideomodule.model.PicInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.PicInfoV2Bean;
import com.fenrenor.XAPlugin.livevideomodule.model.PlayInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.SpecialBaseInfoBean;
import com.fenrenor.XAPlugin.livevideomodule.model.SportNumberInfoBean;

import java.util.List;

public class TYAppArticleDetailBean implements ITYEntity {

  /**
   * The eleven info beans from here down come from the live-video module's model package, and each
   * setter stores the reference it is given.
   */
  private AlbumInfoBean albumInfo;
  private CommonBaseInfoBean commonBaseInfo;
  private SportNumberInfoBean sportNumberInfo;
  private JumpInfoBean jumpInfo;
  private LivingOperatingInfoBean livingOperatingInfo;
  private MatchBaseInfoBean matchBaseInfo;
  private OtherInfoBean otherInfo;
  private PlayInfoBean playInfo;
  private PicInfoBean picInfo;
  /**
   * picInfo and picInfoV2 are independent; neither setter touches the other, so both, one or
   * neither may be present.
   */
  private PicInfoV2Bean picInfoV2;
  private SpecialBaseInfoBean specialBaseInfo;

  /**
   * OperationInfo is declared without static, so an instance can only be created through an
   * enclosing bean, as in outer.new OperationInfo().
   */
  private OperationInfo operationInfo;

  //运营台H5运营配置
  private H5OperationBean h5Operation;
  //运营台ott运营配置
  private OttOperationBean ottOperation;

  //水印参数
  private String waterMaskUrl;
  /**
   * The name is kept with this spelling in the field and in its getter and setter. It is written
   * together with the URL by setWaterMaskInfo, or on its own by setWaterMsckPosition.
   */
  private String waterMsckPosition;
  /**
   * Starts false and changes only through setWaterMaskLoading; nothing else in the bean writes it.
   */
  private boolean isWaterMaskLoading = false;
  private String source;
  private String origin;
  private boolean collection;

  /**
   * Kept as a String rather than a boolean, so any on/off meaning is left to the code that reads
   * it.
   */
  private String bottomSwitch;

  /**
   * Stored as raw text; no parsing or version comparison happens here.
   */
  private String androidSelfVersion;

  public String getBottomSwitch() {
    return bottomSwitch;
  }

  public void setBottomSwitch(String bottomSwitch) {
    this.bottomSwitch = bottomSwitch;
  }



  public String getAndroidSelfVersion() {
    return androidSelfVersion;
  }

  public void setAndroidSelfVersion(String androidSelfVersion) {
    this.androidSelfVersion = androidSelfVersion;
  }

  public String getOrigin() {
    return origin;
  }

  public void setOrigin(String origin) {
    this.origin = origin;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * A primitive boolean, so it reads false until it is set.
   */
  public boolean isCollection() {
    return collection;
  }

  public void setCollection(boolean collection) {
    this.collection = collection;
  }

  public H5OperationBean getH5Operation() {
    return h5Operation;
  }

  public void setH5Operation(H5OperationBean h5Operation) {
    this.h5Operation = h5Operation;
  }

  public OttOperationBean getOttOperation() {
    return ottOperation;
  }

  public void setOttOperation(OttOperationBean ottOperation) {
    this.ottOperation = ottOperation;
  }

  public AlbumInfoBean getAlbumInfo() {
    return albumInfo;
  }

  public void setAlbumInfo(AlbumInfoBean albumInfo) {
    this.albumInfo = albumInfo;
  }

  public LivingOperatingInfoBean getLivingOperatingInfo() {
    return livingOperatingInfo;
  }

  public void setLivingOperatingInfo(LivingOperatingInfoBean livingOperatingInfo) {
    this.livingOperatingInfo = livingOperatingInfo;
  }

  public PlayInfoBean getPlayInfo() {
    return playInfo;
  }

  public void setPlayInfo(PlayInfoBean playInfo) {
    this.playInfo = playInfo;
  }

  public CommonBaseInfoBean getCommonBaseInfo() {
    return commonBaseInfo;
  }

  public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
    this.commonBaseInfo = commonBaseInfo;
  }

  public MatchBaseInfoBean getMatchBaseInfo() {
    return matchBaseInfo;
  }

  public void setMatchBaseInfo(MatchBaseInfoBean matchBaseInfo) {
    this.matchBaseInfo = matchBaseInfo;
  }

  public SpecialBaseInfoBean getSpecialBaseInfo() {
    return specialBaseInfo;
  }

  public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
    this.specialBaseInfo = specialBaseInfo;
  }

  public OtherInfoBean getOtherInfo() {
    return otherInfo;
  }

  public void setOtherInfo(OtherInfoBean otherInfo) {
    this.otherInfo = otherInfo;
  }

  public PicInfoBean getPicInfo() {
    return picInfo;
  }

  public void setPicInfo(PicInfoBean picInfo) {
    this.picInfo = picInfo;
  }

  public PicInfoV2Bean getPicInfoV2() {
    return picInfoV2;
  }

  public void setPicInfoV2(PicInfoV2Bean picInfoV2) {
    this.picInfoV2 = picInfoV2;
  }

  public JumpInfoBean getJumpInfo() {
    return jumpInfo;
  }

  public void setJumpInfo(JumpInfoBean jumpInfo) {
    this.jumpInfo = jumpInfo;
  }

  public SportNumberInfoBean getSportNumberInfo() {
    return sportNumberInfo;
  }

  public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
    this.sportNumberInfo = sportNumberInfo;
  }



  /**
   * Writes both watermark fields in one call, overwriting each of them even with null. It has the
   * same effect as calling setWaterMaskUrl and then setWaterMsckPosition.
   */
  public void setWaterMaskInfo(String url, String position) {
    waterMaskUrl = url;
    waterMsckPosition = position;
  }

  public String getWaterMaskUrl() {
    return waterMaskUrl;
  }

  public void setWaterMaskUrl(String waterMaskUrl) {
    this.waterMaskUrl = waterMaskUrl;
  }

  public String getWaterMsckPosition() {
    return waterMsckPosition;
  }

  public void setWaterMsckPosition(String waterMsckPosition) {
    this.waterMsckPosition = waterMsckPosition;
  }

  public void setWaterMaskLoading(boolean waterMaskLoading) {
    isWaterMaskLoading = waterMaskLoading;
  }

  public boolean isWaterMaskLoading() {
    return isWaterMaskLoading;
  }

  public void setOperationInfo(OperationInfo operationInfo) {
    this.operationInfo = operationInfo;
  }

  public OperationInfo getOperationInfo() {
    return operationInfo;
  }

  /**
   * Groups the related-content blocks of the page: gags, album info, album recommendations and
   * tabs. Because it is an inner class, each instance keeps a reference to its enclosing bean, and
   * Java serialization writes that bean out along with it.
   */
  public class OperationInfo implements ITYEntity {
    private TYVideoGagsInfo gagsInfo;
    private TYSeriesInfoBean seriesInfo;
    private TYSeriesRecommendInfo recommendInfo;
    /**
     * Kept in the order it was set; nothing here sorts the tabs or removes duplicates.
     */
    private List<TYSeriesTabInfoBean> tabInfos;

    public TYVideoGagsInfo getGagsInfo() {
      return gagsInfo;
    }

    public void setGagsInfo(TYVideoGagsInfo gagsInfo) {
      this.gagsInfo = gagsInfo;
    }

    public void setSeriesInfo(TYSeriesInfoBean seriesInfo) {
      this.seriesInfo = seriesInfo;
    }

    public TYSeriesInfoBean getSeriesInfo() {
      return seriesInfo;
    }

    public TYSeriesRecommendInfo getRecommendInfo() {
      return recommendInfo;
    }

    public void setRecommendInfo(TYSeriesRecommendInfo recommendInfo) {
      this.recommendInfo = recommendInfo;
    }

    public void setTabInfos(List<TYSeriesTabInfoBean> tabInfos) {
      this.tabInfos = tabInfos;
    }

    public List<TYSeriesTabInfoBean> getTabInfos() {
      return tabInfos;
    }
  }

  // 相关播放模块gags
  public static class TYVideoGagsInfo implements ITYEntity {
    /**
     * moduleName labels the block, and gagsList holds its groups, each with its own id and video
     * list.
     */
    private String moduleName;
    private List<TYVideoGagsInfoListBean> gagsList;

    public List<TYVideoGagsInfoListBean> getGagsList() {
      return gagsList;
    }

    public void setGagsList(List<TYVideoGagsInfoListBean> gagsList) {
      this.gagsList = gagsList;
    }

    public String getModuleName() {
      return moduleName;
    }

    public void setModuleName(String moduleName) {
      this.moduleName = moduleName;
    }

  }

  /**
   * Overrides both list accessors with a field of its own. Calls made through the base type
   * TYSeriesVideoListBaseBean<TYGagsVideoInfoBean> therefore read and write this field.
   */
  public static class TYVideoGagsInfoListBean extends TYSeriesVideoListBaseBean<TYGagsVideoInfoBean> {
    /**
     * A free-form string; nothing here checks that it is unique across groups.
     */
    private String id;
    private List<TYGagsVideoInfoBean> list;

    @Override
    public void setList(List<TYGagsVideoInfoBean> list) {
      this.list = list;
    }

    @Override
    public List<TYGagsVideoInfoBean> getList() {
      return list;
    }

    public String getId() {
      return id;
    }

    public void setId(String id) {
      this.id = id;
    }
  }

  // 相关专辑 tab上的更多
  public static class TYSeriesRecommendInfo implements ITYEntity {
    /**
     * moduleName labels the block, and list holds the recommended albums in the order they were
     * set.
     */
    private String moduleName;
    private List<TYSeriesRecommendInfoListBean> list;

    public String getModuleName() {
      return moduleName;
    }

    public void setModuleName(String moduleName) {
      this.moduleName = moduleName;
    }

    public List<TYSeriesRecommendInfoListBean> getList() {
      return list;
    }

    public void setList(List<TYSeriesRecommendInfoListBean> list) {
      this.list = list;
    }
  }

  /**
   * Extends TYGagsVideoInfoBean, so each recommendation also carries aid, pic, qipuid, title,
   * timelen, type, the picture marker and the transient ExtVO. It adds a logo and an album name.
   */
  public static class TYSeriesRecommendInfoListBean extends TYGagsVideoInfoBean {
    private String logo;
    private String seriesName;

    public String getLogo() {
      return logo;
    }

    public void setLogo(String logo) {
      this.logo = logo;
    }

    public String getSeriesName() {
      return seriesName;
    }

    public void setSeriesName(String seriesName) {
      this.seriesName = seriesName;
    }
  }

  /**
   * Tab codes are Strings, so compare them with equals, for example TabType.TAB_VIDEO.equals(type)
   * for a type of "9"; using == would compare references instead.
   */
  public static class TabType {

    public static final String TAB_EVENT = "1";

    public static final String TAB_RECOMEND = "2";

    public static final String TAB_GAMESDATA = "3";

    public static final String TAB_LINEUP = "4";

    public static final String TAB_CHAT = "5";

    public static final String TAB_COMMENT = "6";

    public static final String TAB_H5 = "7";

    /**
     * The locally created video tab uses TAB_VIDEO_LOCAL, whose value is a word rather than
     * digits, so it never equals this code or any other numeric code here.
     */
    public static final String TAB_VIDEO = "9";

    public static final String TAB_ANCHOR = "10";

    //用于tabInfo本地创建
    public static final String TAB_VIDEO_LOCAL = "video";

    /**
     * 在线直播解说栏目
     */
    public static final String TAB_TEXT_LIVE = "11";

  }

}
