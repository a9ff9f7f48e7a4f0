/*
 * Models a response whose resData holds a RetDataBean: three float rates plus four lists (explore,
 * interest, relation, similar) of ListBean items. Each ListBean bundles several info objects, an
 * optional list of AlbumArticleListBean entries and a TVAlbumInfo declared on the outer class.
 * Each AlbumArticleListBean repeats most of ListBean's info objects and adds origin and source
 * strings. Every type here only stores values through getters and setters, with no checks, copies
 * or defaults beyond Java's own field defaults. A reader walks resData, then one list, then each
 * item's sub-objects, and must null-check at every level.
 */
package com.ixsatro.mobile.common.entity.cms;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

/**
 * Adds only resData on top of whatever SSBaseEntity carries, which is inherited unchanged.
 */
public class VbVideoEntity extends SSBaseEntity {

    /**
     * Stays null until setResData is called, so getResData can return null and a caller must check
     * it before reading any list or rate.
     */
    private RetDataBean resData;

    public RetDataBean getResData() {
        return resData;
    }

    public void setResData(RetDataBean resData) {
        this.resData = resData;
    }

    /**
     * Static nested, so it can be built without a VbVideoEntity instance, as a parser needs when
     * filling resData.
     */
    public static class RetDataBean {

        /**
         * Primitive floats start at 0.0f, so an unset rate reads as 0 and looks the same as a real
         * zero; the names are kept as spelled, and renaming a field or accessor changes the
         * property name derived from it.
         */
        private float competitonMaxRate;
        private float competitonMinRate;
        private float completionRate;
        /**
         * The four lists share the ListBean element type, and each stays null until set. The
         * setters store the caller's list reference as given, so later changes to that list show
         * through the getter.
         */
        private List<ListBean> explore;
        private List<ListBean> interest;
        private List<ListBean> relation;
        private List<ListBean> similar;

        public List<ListBean> getSimilar() {
            return similar;
        }

        public void setSimilar(List<ListBean> similar) {
            this.similar = similar;
        }

        public List<ListBean> getExplore() {
            return explore;
        }

        public void setExplore(List<ListBean> explore) {
            this.explore = explore;
        }

        public List<ListBean> getInterest() {
            return interest;
        }

        public void setInterest(List<ListBean> interest) {
            this.interest = interest;
        }

        public List<ListBean> getRelation() {
            return relation;
        }

        public void setRelation(List<ListBean> relation) {
            this.relation = relation;
        }

        public float getCompetitonMaxRate() {
            return competitonMaxRate;
        }

        public void setCompetitonMaxRate(float competitonMaxRate) {
            this.competitonMaxRate = competitonMaxRate;
        }

        public float getCompetitonMinRate() {
            return competitonMinRate;
        }

        public void setCompetitonMinRate(float competitonMinRate) {
            this.competitonMinRate = competitonMinRate;
        }

        public float getCompletionRate() {
            return completionRate;
        }

        public void setCompletionRate(float completionRate) {
            this.completionRate = completionRate;
        }

        /**
         * Any of these fields may be null when the matching data was never set. tvAlbumInfo
         * resolves to VbVideoEntity.TVAlbumInfo, because TVAlbumInfo is declared on the outer
         * class and not inside RetDataBean.
         */
        public static class ListBean {
            private CommonBaseInfoBean commonBaseInfo;
            private JumpInfoBean jumpInfo;
            private OtherInfoBean otherInfo;
            private PicInfoBean picInfo;
            private SpecialBaseInfoBean specialBaseInfo;
            private SportNumberInfoBean sportNumberInfo;
            private AlbumInfoBean albumInfo;
            /**
             * The element type AlbumArticleListBean is nested inside ListBean, so code outside
             * this file names it VbVideoEntity.RetDataBean.ListBean.AlbumArticleListBean.
             */
            private List<AlbumArticleListBean> albumArticleList;
            private TVAlbumInfo tvAlbumInfo;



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

            public List<AlbumArticleListBean> getAlbumArticleList() {
                return albumArticleList;
            }

            public void setAlbumArticleList(List<AlbumArticleListBean> albumArticleList) {
                this.albumArticleList = albumArticleList;
            }

            public TVAlbumInfo getTvAlbumInfo() {
                return tvAlbumInfo;
            }

            public void setTvAlbumInfo(TVAlbumInfo tvAlbumInfo) {
                this.tvAlbumInfo = tvAlbumInfo;
            }

            /**
             * Uses the same types as ListBean for commonBaseInfo, jumpInfo, otherInfo, picInfo,
             * specialBaseInfo and sportNumberInfo, and adds the origin and source strings. It has
             * no albumInfo, albumArticleList or tvAlbumInfo, so album entries cannot nest further
             * albums.
             */
            public static class AlbumArticleListBean {
                private CommonBaseInfoBean commonBaseInfo;
                private JumpInfoBean jumpInfo;
                private String origin;
                private OtherInfoBean otherInfo;
                private PicInfoBean picInfo;
                private String source;
                private SpecialBaseInfoBean specialBaseInfo;
                private SportNumberInfoBean sportNumberInfo;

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

                public String getOrigin() {
                    return origin;
                }

                public void setOrigin(String origin) {
                    this.origin = origin;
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

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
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
            }
        }
    }


    /**
     * Sits on the outer class beside RetDataBean, not inside ListBean, so other code refers to it
     * as VbVideoEntity.TVAlbumInfo. All four fields are Strings and stay null until set.
     */
    public static class TVAlbumInfo {

        private String albumId;
        private String albumAndroidUri;
        private String albumName;
        /**
         * Held as a String rather than a boolean, so the getter returns the raw text and callers
         * must compare it themselves; null means it was never set.
         */
        private String isAutoPlayNext;

        public String getAlbumId() {
            return albumId;
        }

        public void setAlbumId(String albumId) {
            this.albumId = albumId;
        }

        public String getAlbumAndroidUri() {
            return albumAndroidUri;
        }

        public void setAlbumAndroidUri(String albumAndroidUri) {
            this.albumAndroidUri = albumAndroidUri;
        }

        public String getAlbumName() {
            return albumName;
        }

        public void setAlbumName(String albumName) {
            this.albumName = albumName;
        }

        public String getIsAutoPlayNext() {
            return isAutoPlayNext;
        }

        public void setIsAutoPlayNext(String isAutoPlayNext) {
            this.isAutoPlayNext = isAutoPlayNext;
        }
    }
}
