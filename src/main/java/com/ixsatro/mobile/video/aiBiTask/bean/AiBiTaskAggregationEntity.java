/*
 * Holds the response of the aggregated task interface. retData carries a focus picture, its jump
 * URI and a list of items. Each ListBean bundles seven CMS sub-objects for one entry, plus its own
 * focus picture fields and an in-memory view type.
 */
package com.ixsatro.mobile.video.aiBiTask.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.cms.AlbumInfoBean;
import com.ixsatro.mobile.common.entity.cms.CommonBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.JumpInfoBean;
import com.ixsatro.mobile.common.entity.cms.OtherInfoBean;
import com.ixsatro.mobile.common.entity.cms.PicInfoBean;
import com.ixsatro.mobile.common.entity.cms.SpecialBaseInfoBean;
import com.ixsatro.mobile.common.entity.cms.SportNumberInfoBean;

import java.io.Serializable;
import java.util.List;

/**
 * 描述 领爱币任务聚合接口
 */
public class AiBiTaskAggregationEntity extends SSBaseEntity {


    /**
     * retData : {"list":[{"commonBaseInfo":{...},"jumpInfo":{...}"otherInfo":{...},"picInfo":{...},"specialBaseInfo":{...},"sportNumberInfo":{...},"albumInfo":{...}},{"commonBaseInfo":{...},"jumpInfo":{...}"otherInfo":{...},"picInfo":{...},"specialBaseInfo":{...},"sportNumberInfo":{...},"albumInfo":{...}}]}
     */

    private RetDataDTO retData;

    public RetDataDTO getRetData() {
        return retData;
    }

    public void setRetData(RetDataDTO retData) {
        this.retData = retData;
    }

    /**
     * Top-level payload; list stays null when nothing sets it, since this class does not
     * initialise it.
     */
    public static class RetDataDTO implements Serializable {

        private String focusPic;
        private String focusPicJumpUri;
        private List<ListBean> list;

        public String getFocusPic() {
            return focusPic;
        }

        public void setFocusPic(String focusPic) {
            this.focusPic = focusPic;
        }

        public String getFocusPicJumpUri() {
            return focusPicJumpUri;
        }

        public void setFocusPicJumpUri(String focusPicJumpUri) {
            this.focusPicJumpUri = focusPicJumpUri;
        }

        /**
         * Returns the stored list itself, so changes made through it change this entity.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

    }


    /**
     * One list entry; each sub-object stays null when nothing sets it, so readers should check it
     * before use.
     */
    public static class ListBean{

        private CommonBaseInfoBean commonBaseInfo;

        private JumpInfoBean jumpInfo;

        private OtherInfoBean otherInfo;

        private PicInfoBean picInfo;

        private SpecialBaseInfoBean specialBaseInfo;

        private SportNumberInfoBean sportNumberInfo;

        private AlbumInfoBean albumInfo;

        private @JsonIgnore
        int viewType = 2;

        /**
         * These are separate from the focusPic and focusPicJumpUri on RetDataDTO; nothing here
         * copies one into the other.
         */
        private String focusPic;
        private String focusPicJumpUri;

        public CommonBaseInfoBean getCommonBaseInfo() {
            return commonBaseInfo;
        }

        public void setCommonBaseInfo(CommonBaseInfoBean commonBaseInfo) {
            this.commonBaseInfo = commonBaseInfo;
        }

        public JumpInfoBean getJumpInfo() {
            return jumpInfo;
        }

        public void setJumpInfo(JumpInfoBean jumpInfo) {
            this.jumpInfo = jumpInfo;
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

        public SpecialBaseInfoBean getSpecialBaseInfo() {
            return specialBaseInfo;
        }

        public void setSpecialBaseInfo(SpecialBaseInfoBean specialBaseInfo) {
            this.specialBaseInfo = specialBaseInfo;
        }

        public SportNumberInfoBean getSportNumberInfo() {
            return sportNumberInfo;
        }

        public void setSportNumberInfo(SportNumberInfoBean sportNumberInfo) {
            this.sportNumberInfo = sportNumberInfo;
        }

        public AlbumInfoBean getAlbumInfo() {
            return albumInfo;
        }

        public void setAlbumInfo(AlbumInfoBean albumInfo) {
            this.albumInfo = albumInfo;
        }

        public String getFocusPic() {
            return focusPic;
        }

        public void setFocusPic(String focusPic) {
            this.focusPic = focusPic;
        }

        public String getFocusPicJumpUri() {
            return focusPicJumpUri;
        }

        public void setFocusPicJumpUri(String focusPicJumpUri) {
            this.focusPicJumpUri = focusPicJumpUri;
        }

        /**
         * Returns 2 unless setViewType was called after the item was built.
         */
        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }


}
