/*
 * Models a response on top of SSBaseEntity whose retData holds two lists, album_list and
 * artile_list, of the package-level RetDataBean type. It also nests AlbumListBean, a flat record
 * of album fields all kept as strings, with a ShareBean for share icon, title, description and
 * URL. Every value is stored as received with no conversion, so absent parts read null.
 */
package com.ixsatro.mobile.common.entity.cms;

import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.util.List;

public class AlbumVideoEntity extends SSBaseEntity{

    /**
     * Typed as the nested AlbumVideoEntity.RetDataBean declared below, because inside this class
     * the simple name resolves to the nested class.
     */
    private RetDataBean retData;

    public RetDataBean getRetData() {
        return retData;
    }

    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }


    /**
     * Static nested class, so it can be built without an AlbumVideoEntity instance. For all code
     * inside AlbumVideoEntity, its name shadows the top-level RetDataBean in this package.
     */
    public static class RetDataBean {
        /**
         * Elements use the fully qualified name because the simple name RetDataBean here would
         * mean this nested class. Dropping the package prefix would silently change the list's
         * element type.
         */
        private List<com.ixsatro.mobile.common.entity.cms.RetDataBean> album_list;
        /**
         * Same element type as album_list, and the underscore name artile_list is also the bean
         * property name through its accessors.
         */
        private List<com.ixsatro.mobile.common.entity.cms.RetDataBean> artile_list;

        public List<com.ixsatro.mobile.common.entity.cms.RetDataBean> getAlbum_list() {
            return album_list;
        }

        public void setAlbum_list(List<com.ixsatro.mobile.common.entity.cms.RetDataBean> album_list) {
            this.album_list = album_list;
        }

        public List<com.ixsatro.mobile.common.entity.cms.RetDataBean> getArtile_list() {
            return artile_list;
        }

        public void setArtile_list(List<com.ixsatro.mobile.common.entity.cms.RetDataBean> artile_list) {
            this.artile_list = artile_list;
        }

        /**
         * Static class nested inside RetDataBean, reached as
         * AlbumVideoEntity.RetDataBean.AlbumListBean. It is a separate type from the package-level
         * RetDataBean that the lists above hold.
         */
        public static class AlbumListBean {
            /**
             * Sort, size and the is_ flags below are all strings, so a numeric order or a yes/no
             * test needs parsing or equals where the value is used. Comparing such strings
             * directly orders them as text, for example "10" before "9".
             */
            private String album_sort;
            private String is_app;
            private String album_icon;
            /**
             * The tag and tag_bg fields come in pairs per suffix and are independent strings, so
             * setting one leaves its partner null.
             */
            private String tag_iqiyi;
            private String tag_bg_ixsatro;
            private String is_tv;
            private String album_name;
            private String tag_ixsatro;
            private String album_id;
            private String tag_bg_iqiyi;
            /**
             * Null when no share block is set, so callers check it before reading its fields.
             */
            private ShareBean share;
            private String album_size;
            private String is_fee;

            public String getAlbum_sort() {
                return album_sort;
            }

            public void setAlbum_sort(String album_sort) {
                this.album_sort = album_sort;
            }

            public String getIs_app() {
                return is_app;
            }

            public void setIs_app(String is_app) {
                this.is_app = is_app;
            }

            public String getAlbum_icon() {
                return album_icon;
            }

            public void setAlbum_icon(String album_icon) {
                this.album_icon = album_icon;
            }

            public String getTag_iqiyi() {
                return tag_iqiyi;
            }

            public void setTag_iqiyi(String tag_iqiyi) {
                this.tag_iqiyi = tag_iqiyi;
            }

            public String getTag_bg_ixsatro() {
                return tag_bg_ixsatro;
            }

            public void setTag_bg_ixsatro(String tag_bg_ixsatro) {
                this.tag_bg_ixsatro = tag_bg_ixsatro;
            }

            public String getIs_tv() {
                return is_tv;
            }

            public void setIs_tv(String is_tv) {
                this.is_tv = is_tv;
            }

            public String getAlbum_name() {
                return album_name;
            }

            public void setAlbum_name(String album_name) {
                this.album_name = album_name;
            }

            public String getTag_ixsatro() {
                return tag_ixsatro;
            }

            public void setTag_ixsatro(String tag_ixsatro) {
                this.tag_ixsatro = tag_ixsatro;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public String getTag_bg_iqiyi() {
                return tag_bg_iqiyi;
            }

            public void setTag_bg_iqiyi(String tag_bg_iqiyi) {
                this.tag_bg_iqiyi = tag_bg_iqiyi;
            }

            public ShareBean getShare() {
                return share;
            }

            public void setShare(ShareBean share) {
                this.share = share;
            }

            public String getAlbum_size() {
                return album_size;
            }

            public void setAlbum_size(String album_size) {
                this.album_size = album_size;
            }

            public String getIs_fee() {
                return is_fee;
            }

            public void setIs_fee(String is_fee) {
                this.is_fee = is_fee;
            }

            /**
             * Static, so instances stand alone without an AlbumListBean. All four fields are plain
             * strings, and share_url gets no URL check.
             */
            public static class ShareBean {
                private String share_icon;
                private String share_title;
                private String share_desc;
                private String share_url;

                public String getShare_icon() {
                    return share_icon;
                }

                public void setShare_icon(String share_icon) {
                    this.share_icon = share_icon;
                }

                public String getShare_title() {
                    return share_title;
                }

                public void setShare_title(String share_title) {
                    this.share_title = share_title;
                }

                public String getShare_desc() {
                    return share_desc;
                }

                public void setShare_desc(String share_desc) {
                    this.share_desc = share_desc;
                }

                public String getShare_url() {
                    return share_url;
                }

                public void setShare_url(String share_url) {
                    this.share_url = share_url;
                }
            }
        }
    }
}
