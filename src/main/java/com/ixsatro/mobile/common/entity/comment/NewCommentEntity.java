/*
 * Describes a paged comment payload: a RetDataBean with total, articleId, pageSize and pageNum,
 * plus two lists of CommentListBean (commentList and commentGoodList). The payload may be stored
 * in either retData or resData. getRetData prefers retData and falls back to resData, so callers
 * should read through it rather than through getResData. CommentListBean refers to itself through
 * children, which forms a tree of nested comments that toString prints recursively. Apart from
 * that fallback and fastjson's exclusion of title from output, every type here only holds data and
 * implements Serializable.
 */
package com.ixsatro.mobile.common.entity.comment;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixsatro.mobile.common.entity.SSBaseEntity;

import java.io.Serializable;
import java.util.List;

public class NewCommentEntity extends SSBaseEntity implements Serializable{

    /**
     * retData and resData have the same type and can both be set at once; resData is returned by
     * getRetData only while retData is null.
     */
    private RetDataBean retData;

    private String serverTimeX;

    private RetDataBean resData;

    public RetDataBean getResData() {
        return resData;
    }

    public void setResData(RetDataBean resData) {
        this.resData = resData;
    }

    /**
     * Example: with retData null and resData holding total 12, this returns resData and getTotal()
     * gives 12. If both are set, resData is ignored here and is only reachable through getResData.
     * If both are null, this returns null.
     */
    public RetDataBean getRetData() {
        return retData != null ? retData : resData;
    }

    /**
     * Only retData is replaced, so passing null makes getRetData show resData again instead of
     * clearing the payload.
     */
    public void setRetData(RetDataBean retData) {
        this.retData = retData;
    }

    public String getServerTimeX() {
        return serverTimeX;
    }

    public void setServerTimeX(String serverTimeX) {
        this.serverTimeX = serverTimeX;
    }

    /**
     * Nothing here relates total, pageSize and pageNum to each other or to the list sizes. All
     * three ints read 0 when unset, so any arithmetic a caller does on them, such as dividing by
     * pageSize, must handle 0.
     */
    public static class RetDataBean implements Serializable {

        private int total;
        private int articleId;
        private int pageSize;
        private List<CommentListBean> commentList;
        /**
         * A separate list with the same element type as commentList; nothing here links the two
         * lists or removes duplicates between them.
         */
        private List<CommentListBean> commentGoodList;
        private int pageNum;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getArticleId() {
            return articleId;
        }

        public void setArticleId(int articleId) {
            this.articleId = articleId;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<CommentListBean> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListBean> commentList) {
            this.commentList = commentList;
        }

        public List<CommentListBean> getCommentGoodList() {
            return commentGoodList;
        }

        public void setCommentGoodList(List<CommentListBean> commentGoodList) {
            this.commentGoodList = commentGoodList;
        }

        /**
         * Field and accessor names mix snake_case and camelCase and are kept as spelled. Property
         * names come from the accessors, so renaming one changes how the field maps in and out.
         * The class is Serializable, and children holds instances of this same class.
         */
        public static class CommentListBean implements Serializable {

            /**
             * Set to 0 explicitly, which is also Java's default, so an item whose type was never
             * set reads as 0.
             */
            private int list_type = 0;

            private String address;
            private int article_id;
            private String avatarX;
            private String content;
            /**
             * create_time is a double, and create_time_view is a separate string; nothing converts
             * one into the other, so each must be set on its own.
             */
            private double create_time;
            private String create_time_view;
            private String device;
            private String extra;
            private int floor;
            private int good_count;
            private String icon;
            private String id;
            private String ip;
            private String nick;
            /**
             * Kept as an independent count: setChildren does not update it, so it can differ from
             * children.size().
             */
            private int numberOfChildren;
            private int reply_count;
            private String startedComment;
            private String photo;
            private String type;
            private String uid_comment;
            private String thumbPicUrl;
            private String status;
            private String reply_nick;
            private String reply_comment_id;
            private String reply_photo;
            private String reply_comment;
            /**
             * Typed Object, so it can hold any value. For Java serialization of a CommentListBean
             * to succeed, the value stored here must itself be Serializable, or ObjectOutputStream
             * throws NotSerializableException.
             */
            private Object replyedCommentInfo;
            private String rawContent;
            //评论标题
            @JSONField(serialize = false)
            private String title;
            /**
             * title above is marked serialize = false, so fastjson leaves it out when writing
             * JSON, though it can still be filled when parsing and is still part of Java
             * serialization. articleTitle has no such mark and is written out normally.
             */
            private String articleTitle;
            //等级图片
            private String levelPic;

            /**
             * extStr, levelPic and title are stored and exposed here but are not part of the
             * toString text below.
             */
            private String extStr;


            public String getExtStr() {
                return extStr;
            }

            public void setExtStr(String extStr) {
                this.extStr = extStr;
            }

            public String getLevelPic() {
                return levelPic;
            }

            public void setLevelPic(String levelPic) {
                this.levelPic = levelPic;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getArticleTitle() {
                return articleTitle;
            }

            public void setArticleTitle(String articleTitle) {
                this.articleTitle = articleTitle;
            }

            public int getList_type() {
                return list_type;
            }

            public void setList_type(int list_type) {
                this.list_type = list_type;
            }

            /**
             * Defaults to false. Under the JavaBeans convention, the accessor pair
             * isZhan()/setZhan gives the property name "zhan", not "isZhan".
             */
            private boolean isZhan ;

            public boolean isZhan() {
                return isZhan;
            }

            public void setZhan(boolean zhan) {
                isZhan = zhan;
            }

            /**
             * Null until set, and nests to any depth. The structure must stay a tree with no
             * cycles, because toString follows children recursively and a comment reached again
             * through its own descendants would recurse without end.
             */
            private List<CommentListBean> children;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
            }

            public String getAvatarX() {
                return avatarX;
            }

            public void setAvatarX(String avatarX) {
                this.avatarX = avatarX;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public double getCreate_time() {
                return create_time;
            }

            public void setCreate_time(double create_time) {
                this.create_time = create_time;
            }

            public String getCreate_time_view() {
                return create_time_view;
            }

            public void setCreate_time_view(String create_time_view) {
                this.create_time_view = create_time_view;
            }

            public String getDevice() {
                return device;
            }

            public void setDevice(String device) {
                this.device = device;
            }

            public String getExtra() {
                return extra;
            }

            public void setExtra(String extra) {
                this.extra = extra;
            }

            public int getFloor() {
                return floor;
            }

            public void setFloor(int floor) {
                this.floor = floor;
            }

            public int getGood_count() {
                return good_count;
            }

            public void setGood_count(int good_count) {
                this.good_count = good_count;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getNumberOfChildren() {
                return numberOfChildren;
            }

            public void setNumberOfChildren(int numberOfChildren) {
                this.numberOfChildren = numberOfChildren;
            }

            public int getReply_count() {
                return reply_count;
            }

            public void setReply_count(int reply_count) {
                this.reply_count = reply_count;
            }

            public String getStartedComment() {
                return startedComment;
            }

            public void setStartedComment(String startedComment) {
                this.startedComment = startedComment;
            }

            public String getPhoto() {
                return photo;
            }

            public void setPhoto(String photo) {
                this.photo = photo;
            }

            public String getReply_comment_id() {
                return reply_comment_id;
            }

            public void setReply_comment_id(String reply_comment_id) {
                this.reply_comment_id = reply_comment_id;
            }

            public String getReply_photo() {
                return reply_photo;
            }

            public void setReply_photo(String reply_photo) {
                this.reply_photo = reply_photo;
            }

            public String getReply_comment() {
                return reply_comment;
            }

            public void setReply_comment(String reply_comment) {
                this.reply_comment = reply_comment;
            }

            public Object getReplyedCommentInfo() {
                return replyedCommentInfo;
            }

            public void setReplyedCommentInfo(Object replyedCommentInfo) {
                this.replyedCommentInfo = replyedCommentInfo;
            }

            public String getReply_nick() {
                return reply_nick;
            }

            public void setReply_nick(String reply_nick) {
                this.reply_nick = reply_nick;
            }

            public String getRawContent() {
                return rawContent;
            }

            public void setRawContent(String rawContent) {
                this.rawContent = rawContent;
            }

            public String getUid_comment() {
                return uid_comment;
            }

            public void setUid_comment(String uid_comment) {
                this.uid_comment = uid_comment;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<CommentListBean> getChildren() {
                return children;
            }

            public void setChildren(List<CommentListBean> children) {
                this.children = children;
            }

            public String getThumbPicUrl() {
                return thumbPicUrl;
            }

            public void setThumbPicUrl(String thumbPicUrl) {
                this.thumbPicUrl = thumbPicUrl;
            }

            @Override
            public String toString() {
                // Joins the fields into one line, printing null strings as 'null'. children is
                // printed through List's toString, which calls this method on each child, so the
                // text grows with the whole subtree: a comment with two children that each have
                // one child prints all five comments.
                return "CommentListBean{" +
                        "list_type=" + list_type +
                        ", address='" + address + '\'' +
                        ", article_id=" + article_id +
                        ", avatarX='" + avatarX + '\'' +
                        ", content='" + content + '\'' +
                        ", create_time=" + create_time +
                        ", create_time_view='" + create_time_view + '\'' +
                        ", device='" + device + '\'' +
                        ", extra='" + extra + '\'' +
                        ", floor=" + floor +
                        ", good_count=" + good_count +
                        ", icon='" + icon + '\'' +
                        ", id='" + id + '\'' +
                        ", ip='" + ip + '\'' +
                        ", nick='" + nick + '\'' +
                        ", numberOfChildren=" + numberOfChildren +
                        ", photo='" + photo + '\'' +
                        ", rawContent='" + rawContent + '\'' +
                        ", reply_comment='" + reply_comment + '\'' +
                        ", reply_comment_id='" + reply_comment_id + '\'' +
                        ", reply_count=" + reply_count +
                        ", reply_nick='" + reply_nick + '\'' +
                        ", reply_photo='" + reply_photo + '\'' +
                        ", replyedCommentInfo=" + replyedCommentInfo +
                        ", startedComment='" + startedComment + '\'' +
                        ", status='" + status + '\'' +
                        ", thumbPicUrl='" + thumbPicUrl + '\'' +
                        ", type='" + type + '\'' +
                        ", uid_comment='" + uid_comment + '\'' +
                        ", articleTitle='" + articleTitle + '\'' +
                        ", children=" + children +
                        ", isZhan=" + isZhan +
                        '}';
            }
        }
    }
}
