/*
 * Serializable response wrapper whose resData holds one recommended item. The item is split into
 * the six SearchResultTopEntity sections: other info, common base info, pictures, sport-number
 * account, special base info and jump info. Each section has a plain getter and setter with no
 * checks, so any of them can be null if it was never set. Besides these, the class adds only what
 * it inherits from SSBaseEntity.
 */
package com.ixsatro.mobile.video.FirstModule.newhome.model;

import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SearchResultTopEntity;

import java.io.Serializable;

/**
 * Description 热点具体信息
 */

public class TYNewHomeRecommendEntity extends SSBaseEntity implements Serializable{

    /**
     * Can be null until setResData is called; callers read the sections through getResData().
     */
    private TYNewHomeRecommendBean resData;

    public TYNewHomeRecommendBean getResData() {
        return resData;
    }

    public void setResData(TYNewHomeRecommendBean resData) {
        this.resData = resData;
    }

    /**
     * A static nested class, so it can be created and serialized without an outer instance. It
     * must stay Serializable for the outer entity to serialize fully.
     */
    public static class TYNewHomeRecommendBean implements Serializable{

        private SearchResultTopEntity.OtherInfo otherInfo;
        private SearchResultTopEntity.CommonBaseInfo commonBaseInfo;
        private SearchResultTopEntity.PicInfo picInfo;
        private SearchResultTopEntity.SportNumberInfo sportNumberInfo;
        private SearchResultTopEntity.SpecialBaseInfo specialBaseInfo;
        private SearchResultTopEntity.JumpInfo jumpInfo;

        public SearchResultTopEntity.OtherInfo getOtherInfo() {
            return otherInfo;
        }

        public void setOtherInfo(SearchResultTopEntity.OtherInfo otherInfo) {
            this.otherInfo = otherInfo;
        }

        public SearchResultTopEntity.PicInfo getPicInfo() {
            return picInfo;
        }

        public void setPicInfo(SearchResultTopEntity.PicInfo picInfo) {
            this.picInfo = picInfo;
        }

        public SearchResultTopEntity.SportNumberInfo getSportNumberInfo() {
            return sportNumberInfo;
        }

        public void setSportNumberInfo(SearchResultTopEntity.SportNumberInfo sportNumberInfo) {
            this.sportNumberInfo = sportNumberInfo;
        }

        public SearchResultTopEntity.CommonBaseInfo getCommonBaseInfo() {
            return commonBaseInfo;
        }

        public void setCommonBaseInfo(SearchResultTopEntity.CommonBaseInfo commonBaseInfo) {
            this.commonBaseInfo = commonBaseInfo;
        }

        public SearchResultTopEntity.SpecialBaseInfo getSpecialBaseInfo() {
            return specialBaseInfo;
        }

        public void setSpecialBaseInfo(SearchResultTopEntity.SpecialBaseInfo specialBaseInfo) {
            this.specialBaseInfo = specialBaseInfo;
        }

        public SearchResultTopEntity.JumpInfo getJumpInfo() {
            return jumpInfo;
        }

        public void setJumpInfo(SearchResultTopEntity.JumpInfo jumpInfo) {
            this.jumpInfo = jumpInfo;
        }


    }
}
