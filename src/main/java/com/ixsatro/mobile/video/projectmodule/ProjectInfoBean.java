package com.ixsatro.mobile.video.projectmodule;

import android.text.TextUtils;

import com.ixsatro.mobile.common.entity.ArticleEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectArticleBean;
import com.ixsatro.mobile.video.projectmodule.bean.ProjectMatchBean;

import java.io.Serializable;
import java.util.List;

/**
 * A special (project) page: its header and banner (special_info), the video on top (video_info),
 * the key operation slots (important_info), its matches (match_info) and the content modules
 * (resource_info). Each part is shown when its display is "1".
 */
public class ProjectInfoBean extends SSBaseEntity implements Serializable {
    /**
     * The whole payload and each part under it may be absent in the answer, so readers check each
     * part for null before use.
     */
    private RetDataEntity retData;

    /**
     * All nested types are non-static inner classes, so each instance holds its enclosing object.
     * Serializing any part writes the enclosing objects too, and that only works because every
     * enclosing class is also Serializable.
     */
    public class RetDataEntity implements Serializable {
        private Special_infoEntity special_info;
        private Video_infoEntity video_info;
        private Important_infoEntity important_info;
        private Match_infoEntity match_info;
        private Resource_infoEntity resource_info;

        /**
         * This part has no display field of its own. The banner is switched by banner_display
         * instead.
         */
        public class Special_infoEntity implements Serializable {
            private InfoEntity info;
            private ShareEntity share_info;

            /**
             * The page title, description and header picture, and the banner: whether it shows, where,
             * its picture and what it opens (a match, or the action of its jump type).
             */
            public class InfoEntity implements Serializable {
                private String display_title;
                private String special_desc;
                private String special_icon;
                private String banner_display;
                private String banner_position;
                private String banner_icon;
                private String banner_jump_type;
                private String banner_action;
                private String recommend_id;
                /**
                 * This part and the key slots carry matches as ProjectMatchBean. The top video,
                 * the match list and the module contents use MatchEntity.Match instead, so the two
                 * types are not interchangeable.
                 */
                private ProjectMatchBean match;

                public String getDisplay_title() {
                    return display_title;
                }

                public void setDisplay_title(String display_title) {
                    this.display_title = display_title;
                }

                public String getSpecial_desc() {
                    return special_desc;
                }

                public void setSpecial_desc(String special_desc) {
                    this.special_desc = special_desc;
                }

                public String getSpecial_icon() {
                    return special_icon;
                }

                public void setSpecial_icon(String special_icon) {
                    this.special_icon = special_icon;
                }

                public String getBanner_display() {
                    return banner_display;
                }

                public void setBanner_display(String banner_display) {
                    this.banner_display = banner_display;
                }

                public String getBanner_position() {
                    return banner_position;
                }

                public void setBanner_position(String banner_position) {
                    this.banner_position = banner_position;
                }

                public String getBanner_icon() {
                    return banner_icon;
                }

                public void setBanner_icon(String banner_icon) {
                    this.banner_icon = banner_icon;
                }

                public String getBanner_jump_type() {
                    return banner_jump_type;
                }

                public void setBanner_jump_type(String banner_jump_type) {
                    this.banner_jump_type = banner_jump_type;
                }

                public String getBanner_action() {
                    return banner_action;
                }

                public void setBanner_action(String banner_action) {
                    this.banner_action = banner_action;
                }

                public String getRecommend_id() {
                    return recommend_id;
                }

                public void setRecommend_id(String recommend_id) {
                    this.recommend_id = recommend_id;
                }

                public ProjectMatchBean getMatch() {
                    return match;
                }

                public void setMatch(ProjectMatchBean match) {
                    this.match = match;
                }
            }

            public InfoEntity getInfo() {
                return info;
            }

            public void setInfo(InfoEntity info) {
                this.info = info;
            }

            public ShareEntity getShare_info() {
                return share_info;
            }

            public void setShare_info(ShareEntity share_info) {
                this.share_info = share_info;
            }
        }

        /**
         * The video on top: a live match (jump type "new_living") or a recorded one ("new_lived",
         * whose article is the first info entry).
         */
        public class Video_infoEntity implements Serializable {
            private String display;
            private String jump_type;
            private MatchEntity.Match match;
            /**
             * This list may be missing or empty, so read the first entry only after checking it.
             */
            private List<InfoEntity> info;

            /**
             * This InfoEntity is a different class from the other InfoEntity types in this file.
             * Each name resolves to the class nested in its enclosing part.
             */
            public class InfoEntity implements Serializable {
                private ArticleEntity.Article article_detail;

                public ArticleEntity.Article getArticle_detail() {
                    return article_detail;
                }

                public void setArticle_detail(ArticleEntity.Article article_detail) {
                    this.article_detail = article_detail;
                }
            }

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public String getJump_type() {
                return jump_type;
            }

            public void setJump_type(String jump_type) {
                this.jump_type = jump_type;
            }

            public MatchEntity.Match getMatch() {
                return match;
            }

            public void setMatch(MatchEntity.Match match) {
                this.match = match;
            }

            public List<InfoEntity> getInfo() {
                return info;
            }

            public void setInfo(List<InfoEntity> info) {
                this.info = info;
            }
        }

        public class Important_infoEntity implements Serializable {
            private String display;
            /**
             * The slots sit one level down, in info.list, not directly in this part.
             */
            private InfoEntity info;

            public class InfoEntity implements Serializable {
                private List<ListEntity> list;

                public class ListEntity implements Serializable {
                    private String res_id;
                    private String title;
                    private String pic_url;
                    private String jump_type;
                    private String jump_url;
                    private String jump_uri;
                    private ProjectArticleBean article;
                    private ProjectMatchBean match;

                    public String getRes_id() {
                        return res_id;
                    }

                    public void setRes_id(String res_id) {
                        this.res_id = res_id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getPic_url() {
                        return pic_url;
                    }

                    public void setPic_url(String pic_url) {
                        this.pic_url = pic_url;
                    }

                    public String getJump_type() {
                        return jump_type;
                    }

                    public void setJump_type(String jump_type) {
                        this.jump_type = jump_type;
                    }

                    public String getJump_url() {
                        return jump_url;
                    }

                    public void setJump_url(String jump_url) {
                        this.jump_url = jump_url;
                    }

                    public String getJump_uri() {
                        return jump_uri;
                    }

                    public void setJump_uri(String jump_uri) {
                        this.jump_uri = jump_uri;
                    }

                    public ProjectArticleBean getArticle() {
                        return article;
                    }

                    public void setArticle(ProjectArticleBean article) {
                        this.article = article;
                    }

                    public ProjectMatchBean getMatch() {
                        return match;
                    }

                    public void setMatch(ProjectMatchBean match) {
                        this.match = match;
                    }
                }

                public List<ListEntity> getList() {
                    return list;
                }

                public void setList(List<ListEntity> list) {
                    this.list = list;
                }
            }

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public InfoEntity getInfo() {
                return info;
            }

            public void setInfo(InfoEntity info) {
                this.info = info;
            }
        }

        public class Match_infoEntity implements Serializable {
            private String display;
            /**
             * The matches shown when display is "1". This list may be null.
             */
            private List<MatchEntity.Match> info;

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public List<MatchEntity.Match> getInfo() {
                return info;
            }

            public void setInfo(List<MatchEntity.Match> info) {
                this.info = info;
            }
        }

        public class Resource_infoEntity implements Serializable {
            private String display;
            private List<Module_listEntity> module_list;

            public class Module_listEntity implements Serializable {
                private String res_id;
                private String show_title;
                /**
                 * The module's contents in display order, each with its own layout style.
                 */
                private List<ListEntity> list;

                /**
                 * One content of a module. res_content_style picks the layout (1 big picture, 2 small,
                 * 6 the module's title row ...); bkid is the module it was listed under.
                 */
                public class ListEntity implements Serializable {
                    private String id;
                    private String bkid;
                    /**
                     * An int, so a missing value reads as 0, which is none of the listed styles.
                     */
                    private int res_content_style;
                    private String res_content_show_name;
                    private String title;
                    private String pic_url;
                    private String video_pic_url;
                    private String jump_type;
                    private String jump_url;
                    private String jump_uri;
                    private ProjectArticleBean article;
                    private MatchEntity.Match match;

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getBkid() {
                        return bkid;
                    }

                    public void setBkid(String bkid) {
                        this.bkid = bkid;
                    }

                    public int getRes_content_style() {
                        return res_content_style;
                    }

                    public void setRes_content_style(int res_content_style) {
                        this.res_content_style = res_content_style;
                    }

                    public String getRes_content_show_name() {
                        return res_content_show_name;
                    }

                    public void setRes_content_show_name(String res_content_show_name) {
                        this.res_content_show_name = res_content_show_name;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public String getPic_url() {
                        return pic_url;
                    }

                    public void setPic_url(String pic_url) {
                        this.pic_url = pic_url;
                    }

                    public String getVideo_pic_url() {
                        return video_pic_url;
                    }

                    public void setVideo_pic_url(String video_pic_url) {
                        this.video_pic_url = video_pic_url;
                    }

                    /**
                     * The picture to show: the video cover for a content that plays, else the picture.
                     */
                    public String getPic_url_convert(boolean isVideo) {
                        // An empty video cover falls back to pic_url even for a video. Example:
                        // isVideo true with video_pic_url "" returns pic_url.
                        return isVideo && !TextUtils.isEmpty(video_pic_url) ? video_pic_url : pic_url;
                    }

                    public String getJump_type() {
                        return jump_type;
                    }

                    public void setJump_type(String jump_type) {
                        this.jump_type = jump_type;
                    }

                    public String getJump_url() {
                        return jump_url;
                    }

                    public void setJump_url(String jump_url) {
                        this.jump_url = jump_url;
                    }

                    public String getJump_uri() {
                        return jump_uri;
                    }

                    public void setJump_uri(String jump_uri) {
                        this.jump_uri = jump_uri;
                    }

                    public ProjectArticleBean getArticle() {
                        return article;
                    }

                    public void setArticle(ProjectArticleBean article) {
                        this.article = article;
                    }

                    public MatchEntity.Match getMatch() {
                        return match;
                    }

                    public void setMatch(MatchEntity.Match match) {
                        this.match = match;
                    }
                }

                public String getRes_id() {
                    return res_id;
                }

                public void setRes_id(String res_id) {
                    this.res_id = res_id;
                }

                public String getShow_title() {
                    return show_title;
                }

                public void setShow_title(String show_title) {
                    this.show_title = show_title;
                }

                public List<ListEntity> getList() {
                    return list;
                }

                public void setList(List<ListEntity> list) {
                    this.list = list;
                }
            }

            public String getDisplay() {
                return display;
            }

            public void setDisplay(String display) {
                this.display = display;
            }

            public List<Module_listEntity> getModule_list() {
                return module_list;
            }

            public void setModule_list(List<Module_listEntity> module_list) {
                this.module_list = module_list;
            }
        }

        public Special_infoEntity getSpecial_info() {
            return special_info;
        }

        public void setSpecial_info(Special_infoEntity special_info) {
            this.special_info = special_info;
        }

        public Video_infoEntity getVideo_info() {
            return video_info;
        }

        public void setVideo_info(Video_infoEntity video_info) {
            this.video_info = video_info;
        }

        public Important_infoEntity getImportant_info() {
            return important_info;
        }

        public void setImportant_info(Important_infoEntity important_info) {
            this.important_info = important_info;
        }

        public Match_infoEntity getMatch_info() {
            return match_info;
        }

        public void setMatch_info(Match_infoEntity match_info) {
            this.match_info = match_info;
        }

        public Resource_infoEntity getResource_info() {
            return resource_info;
        }

        public void setResource_info(Resource_infoEntity resource_info) {
            this.resource_info = resource_info;
        }
    }

    public RetDataEntity getRetData() {
        return retData;
    }

    public void setRetData(RetDataEntity retData) {
        this.retData = retData;
    }
}
