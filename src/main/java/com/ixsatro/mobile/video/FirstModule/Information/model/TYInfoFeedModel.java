/*
 * Parses one information feed item on top of the home model fields, adding picture URLs, picture
 * size and a tag marker. It then picks a card view type and a screen-scaled height from the
 * styleV2 value. parseModel runs the superclass parse first, because later steps read fields such
 * as contentType, videoDur and s23Str that this class never sets itself.
 */
package com.ixsatro.mobile.video.FirstModule.Information.model;

import android.text.TextUtils;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;
import com.ixsatro.mobile.video.FirstModule.TYFMCountStrUtil;
import com.ixsatro.mobile.video.FirstModule.newhome.model.TYNewHomeModel;
import com.ixsatro.mobile.video.utils.PicUtils;
import com.ixsatro.mobile.video.utils.StringUtils;

import org.json.JSONObject;

public class TYInfoFeedModel extends TYNewHomeModel {

    public String recommendPicOrigin = "";
    public String recommendPic1 = "";
    public String recommendPic2 = "";
    public String recommendPic3 = "";

    //卡片应该有的宽高数据
    public int picWidth = 0;
    public int picHeight = 0;

    public String clickDataPostString_share = "";

    public TYInfoFeedModel(){}

    @Override
    public void parseModel(JSONObject obj) {
        super.parseModel(obj);
        if (obj != null) {
            // Any exception is caught and ignored, so fields set before it stay and every later
            // step, including the view type choice, is skipped.
            try {
                // Defaults to the three-image style 1 when commonBaseInfo is missing, so such
                // items still get the 110004 card.
                int styleV2 = 1;
                JSONObject commonBaseInfoObj = RSEngine.getJObj(obj,"commonBaseInfo");
                if(commonBaseInfoObj!=null){
                    styleV2 = RSEngine.getInt(commonBaseInfoObj,"styleV2");
                }

                JSONObject picInfoObj = RSEngine.getJObj(obj,"picInfo");
                boolean hasPics = false;


                if(picInfoObj!=null){

                    picHeight = RSEngine.getInt(picInfoObj,"picHeight");
                    picWidth = RSEngine.getInt(picInfoObj,"picWidth");

                    // The pay type marker wins, and the custom type marker is read only when the
                    // pay marker is empty.
                    this.tagUrl = RSEngine.getString(picInfoObj, "payTypeMarker2");
                    if (StringUtils.isEmpty(this.tagUrl)) {
                        this.tagUrl = RSEngine.getString(picInfoObj, "customTypeMarker2");
                    }

                    recommendPicOrigin = RSEngine.getString(picInfoObj,"recommendPicOrigin");
                    recommendPic1 = RSEngine.getString(picInfoObj,"recommendPic1");
                    recommendPic2 = RSEngine.getString(picInfoObj,"recommendPic2");
                    recommendPic3 = RSEngine.getString(picInfoObj,"recommendPic3");

                    // Grid templates, recognised by any of the listed markers in s23Str, take the
                    // mid-size icon. Every other template takes the regular icon built from
                    // recommendPic1.
                    if(styleV2 == 0 || styleV2 == 1 || styleV2 == 2|| styleV2 == 3){
                        // 宫格类模板使用中等尺寸图片
                        if(!s23Str.contains("four_grid_op") && !s23Str.contains("fourgrid_rcd") &&
                                !s23Str.contains("eight_grid_op")  && !s23Str.contains("ztmb011") &&
                                !s23Str.contains("ztmb036") ){
                            iconUrl = PicUtils.convertPicUrl(3,5,recommendPic1);
                            iconUrl = TYFMCountStrUtil.getIconUrl(recommendPic1,false);
                        }else {
                            iconUrl = TYFMCountStrUtil.getIconUrlMid(recommendPic1);
                        }
                        // hasPics needs both extra pictures, so with only recommendPic2 set it
                        // stays false and iconUrl2 and iconUrl3 keep their prior values. It also
                        // stays false whenever picInfo is missing or styleV2 is outside 0 to 3.
                        hasPics = !recommendPic2.isEmpty() && !recommendPic3.isEmpty();
                        if (hasPics) {
                            iconUrl2 = PicUtils.convertPicUrl(3,5,recommendPic2);
                            iconUrl3 = PicUtils.convertPicUrl(3,5,recommendPic3);
                        }

                    }
                }
                //根据 styleV2 计算卡片类型和高度
                // 单图样式 styleV2 为0
                if(styleV2 == 0){
                    this.viewType = "110003";
                    this.viewHeight = RSScreenUtils.SCREEN_VALUE(88);

                }
                //三图样式 styleV2 为1
                else if(styleV2 == 1){
                    this.viewType = "110004";
                    this.viewHeight = RSScreenUtils.SCREEN_VALUE(312);
                }
                else if(styleV2 == 3){
                    this.viewType = "110005";
                    this.viewHeight = RSScreenUtils.SCREEN_VALUE(176);
                }//大图样式 styleV2 == 2
                else if(styleV2 == 2){
                    //如果带有时长了
                    if (TextUtils.isEmpty(this.videoDur)) {
                        this.canPlay = false;
                    } else {
                        this.canPlay = true;
                    }

                    //视频或直播
                    if( contentType.toLowerCase().equals("v") || contentType.toLowerCase().equals("lived")){
                        this.viewType = "110006";
                        this.viewHeight = RSScreenUtils.SCREEN_VALUE(203);
                    }else if(contentType.toLowerCase().equals("a")){
                        if(hasPics){
                            this.viewType = "110006";
                            this.viewHeight = RSScreenUtils.SCREEN_VALUE(370);
                        }else{
                            this.viewType = "110006";
                            this.viewHeight = RSScreenUtils.SCREEN_VALUE(203);
                        }
                    }else {
                        this.viewType = "110006";
                        this.viewHeight = RSScreenUtils.SCREEN_VALUE(203);
                    }

                }
            } catch (Exception e) {

            }
        }
    }
}
