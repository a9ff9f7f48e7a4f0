/*
 * Models one response as nested Serializable beans. The outer object holds request and status
 * strings plus a RetData; RetData holds a count and a list of Information; each Information wraps
 * one Content; a Content can point to a Comment and a ReplyedCommentInfo. Every method is a plain
 * getter or setter that stores or returns the exact reference given, with no checks, copies or
 * derived values, so keeping fields consistent is up to whoever fills them. No class declares
 * serialVersionUID, so Java computes one from each class's shape, and adding, removing or retyping
 * a field changes it.
 */
package com.ixsatro.mobile.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 我的点赞
 */
public class MyMsgPraiseEntity implements Serializable{
	
	
	/**
	 * The field and both of its accessors share this spelling, so a rename has to change all three
	 * together.
	 */
	private String requsetAction;
	
	/**
	 * The result code is a String, not a number, so comparing it needs equals rather than ==, and
	 * an unset code reads as null.
	 */
	private String resCode;
	
	private String resMessage;
	
	/**
	 * Stays null until set, so anything reached through getRetData(), such as the count or the
	 * list, needs a null check first.
	 */
	private RetData retData;
	
	private String serverTime;
	
	private String userToken;
	
	public void setRequsetAction(String requsetAction){
	this.requsetAction = requsetAction;
	}
	public String getRequsetAction(){
	return this.requsetAction;
	}
	public String getResCode() {
		return resCode;
	}
	public void setResCode(String resCode) {
		this.resCode = resCode;
	}
	public String getResMessage() {
		return resMessage;
	}
	public void setResMessage(String resMessage) {
		this.resMessage = resMessage;
	}
	public RetData getRetData() {
		return retData;
	}
	public void setRetData(RetData retData) {
		this.retData = retData;
	}
	public String getServerTime() {
		return serverTime;
	}
	public void setServerTime(String serverTime) {
		this.serverTime = serverTime;
	}
	public String getUserToken() {
		return userToken;
	}
	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}



	/**
	 * RetData is an inner class, not a static nested one. Each instance holds a hidden reference
	 * to an enclosing MyMsgPraiseEntity and can only be created through one (outer.new RetData()).
	 * Serializing a RetData on its own therefore also writes out that outer object.
	 */
	public class RetData implements Serializable{
		
		/**
		 * A plain int that reads 0 when unset; nothing ties it to informations.size(), so a list
		 * of 3 entries can sit beside a count of 10 or of 0.
		 */
		private int count;
		
		/**
		 * The setter keeps the caller's list itself and the getter hands back that same list, so a
		 * change made through either side is seen by this object; it is null until set.
		 */
		private List<Information> informations;
		
		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}

		public List<Information> getInformations() {
			return informations;
		}

		public void setInformations(List<Information> informations) {
			this.informations = informations;
		}
		
		
		
	}
	/**
	 * Unlike RetData, this class is static, so it can be created without an enclosing instance;
	 * each list entry pairs two int flags and an id with one Content.
	 */
	public static class Information implements Serializable{
		
		/**
		 * No range check is made on either flag; unset they read as 0, so an entry built without
		 * them cannot be told apart from one set to 0.
		 */
		private int isClick;
		
		private int isExposure;
		
		/**
		 * This id is separate from Content's own id field, and nothing here keeps the two equal.
		 */
		private String id;
		
		private Content content;
		public int getIsClick() {
			return isClick;
		}
		public void setIsClick(int isClick) {
			this.isClick = isClick;
		}
		public int getIsExposure() {
			return isExposure;
		}
		public void setIsExposure(int isExposure) {
			this.isExposure = isExposure;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public Content getContent() {
			return content;
		}
		public void setContent(Content content) {
			this.content = content;
		}
		
		
		
		
	}
	/**
	 * Holds two field groups: the comment-style fields declared first, and the group from
	 * createTime onward, which adds the liker fields and a nested Comment. createTime and
	 * create_time are distinct fields with distinct accessors, so setting one leaves the other
	 * null.
	 */
	public static class Content implements Serializable{
	private String address;
		
		private String article_id;
		
		private String avatarX;
		
		private String content;
		
		private String create_time;
		
		private String device;
		
		private String extra;
		
		/**
		 * A raw List with no element type, so elements come back as Object and need casts. A wrong
		 * element type only fails at the cast, with a ClassCastException.
		 */
		private List children;
		
		private String floor;
		
		/**
		 * Counts such as good_count, floor, numberOfChildren and reply_count are kept as Strings.
		 * Arithmetic or numeric sorting needs a parse first, and Integer.parseInt throws on null
		 * or non-numeric text.
		 */
		private String good_count;
		
		private String id;
		
		private String ip;
		
		private String nick;
		
		private String numberOfChildren;
		
		private String photo;
		
		private String rawContent;
		
		private String reply_comment;
		
		private String reply_comment_id;
		
		private String reply_count;
		
		private String reply_nick;
		
		private String reply_photo;
		
		private String startedComment;
		
		private String status;
		
		private String type;
		
		private String  uid_comment;
		
		/**
		 * Typed as ReplyedCommentInfo here, while Comment declares a field of the same name as
		 * plain Object, so code that reads both classes must handle them differently.
		 */
		private ReplyedCommentInfo replyedCommentInfo;

		public void setReplyedCommentInfo(ReplyedCommentInfo replyedCommentInfo){
		this.replyedCommentInfo = replyedCommentInfo;
		}
		public ReplyedCommentInfo getReplyedCommentInfo(){
		return this.replyedCommentInfo;
		}
		public void setChildren(List children){
		this.children = children;
		}
		public List getChildren(){
		return this.children;
		}
		public void setAddress(String address){
		this.address = address;
		}
		public void setArticle_id(String article_id){
		this.article_id = article_id;
		}
		public void setAvatarX(String avatarX){
		this.avatarX = avatarX;
		}
		public void setContent(String content){
		this.content = content;
		}
		public void setCreate_time(String create_time){
		this.create_time = create_time;
		}
		public void setDevice(String device){
		this.device = device;
		}
		public void setExtra(String extra){
		this.extra = extra;
		}
		public void setFloor(String floor){
		this.floor = floor;
		}
		public void setGood_count(String good_count){
		this.good_count = good_count;
		}
		public void setId(String id){
		this.id = id;
		}
		public void setIp(String ip){
		this.ip = ip;
		}
		public void setNick(String nick){
		this.nick = nick;
		}
		public void setNumberOfChildren(String numberOfChildren){
		this.numberOfChildren = numberOfChildren;
		}
		public void setPhoto(String photo){
		this.photo = photo;
		}
		public void setRawContent(String rawContent){
		this.rawContent = rawContent;
		}
		public void setReply_comment(String reply_comment){
		this.reply_comment = reply_comment;
		}
		public void setReply_comment_id(String reply_comment_id){
		this.reply_comment_id = reply_comment_id;
		}
		public void setReply_count(String reply_count){
		this.reply_count = reply_count;
		}
		public void setReply_nick(String reply_nick){
		this.reply_nick = reply_nick;
		}
		public void setReply_photo(String reply_photo){
		this.reply_photo = reply_photo;
		}

		public void setStartedComment(String startedComment){
		this.startedComment = startedComment;
		}
		public void setStatus(String status){
		this.status = status;
		}
		public void setType(String type){
		this.type = type;
		}
		public void setUid_comment(String uid_comment){
		this.uid_comment = uid_comment;
		}
		public String getAddress(){
		return this.address;
		}
		public String getArticle_id(){
		return this.article_id;
		}
		public String getAvatarX(){
		return this.avatarX;
		}
		public String getContent(){
		return this.content;
		}
		public String getCreate_time(){
		return this.create_time;
		}

		public String getDevice(){
		return this.device;
		}
		public String getExtra(){
		return this.extra;
		}
		public String getFloor(){
		return this.floor;
		}
		public String getGood_count(){
		return this.good_count;
		}
		public String getId(){
		return this.id;
		}
		public String getIp(){
		return this.ip;
		}
		public String getNick(){
		return this.nick;
		}
		public String getNumberOfChildren(){
		return this.numberOfChildren;
		}
		public String getPhoto(){
		return this.photo;
		}
		public String getRawContent(){
		return this.rawContent;
		}
		public String getReply_comment(){
		return this.reply_comment;
		}
		public String getReply_comment_id(){
		return this.reply_comment_id;
		}
		public String getReply_count(){
		return this.reply_count;
		}
		public String getReply_nick(){
		return this.reply_nick;
		}
		public String getReply_photo(){
		return this.reply_photo;
		}

		public String getStartedComment(){
		return this.startedComment;
		}
		public String getStatus(){
		return this.status;
		}
		public String getType(){
		return this.type;
		}
		public String getUid_comment(){
		return this.uid_comment;
		}

		/**
		 * This later group repeats several earlier concepts under other names: createTime beside
		 * create_time, and icon beside avatarX and photo. Each keeps its own value.
		 */
		private String createTime;


		private String create_time_view;

		private String icon;
		
		private String lkNickName;// 点赞人昵称
		
		private String lkPhoto;// 点赞头像
		
		private String lkUserId;// 点赞id
		
		/**
		 * Null until set. When set, it is printed by toString below through Comment's own
		 * toString.
		 */
		private Comment comment;// 点赞评论内容

		
		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getCreate_time_view() {
			return create_time_view;
		}

		public void setCreate_time_view(String create_time_view) {
			this.create_time_view = create_time_view;
		}

		public String getIcon() {
			return icon;
		}

		public void setIcon(String icon) {
			this.icon = icon;
		}
		public String getLkNickName() {
			return lkNickName;
		}

		public void setLkNickName(String lkNickName) {
			this.lkNickName = lkNickName;
		}

		public String getLkPhoto() {
			return lkPhoto;
		}
		public void setLkPhoto(String lkPhoto) {
			this.lkPhoto = lkPhoto;
		}

		public String getLkUserId() {
			return lkUserId;
		}

		public void setLkUserId(String lkUserId) {
			this.lkUserId = lkUserId;
		}
		public Comment getComment() {
			return comment;
		}

		public void setComment(Comment comment) {
			this.comment = comment;
		}
		
		
		/**
		 * Prints every field: first the group from createTime onward, then the earlier fields in
		 * declaration order. Strings appear as name='value', and a null String appears as 'null'
		 * because concatenation turns null into that text. children uses List.toString, e.g. [a,
		 * b]. comment and replyedCommentInfo are printed unquoted through toString methods their
		 * classes do not override, so each shows as the class name, @ and a hex hash code, or as
		 * null.
		 */
		@Override
		public String toString() {
			return "Content{" +
					"createTime='" + createTime + '\'' +
					", create_time_view='" + create_time_view + '\'' +
					", icon='" + icon + '\'' +
					", lkNickName='" + lkNickName + '\'' +
					", lkPhoto='" + lkPhoto + '\'' +
					", lkUserId='" + lkUserId + '\'' +
					", comment=" + comment +
					", address='" + address + '\'' +
					", article_id='" + article_id + '\'' +
					", avatarX='" + avatarX + '\'' +
					", content='" + content + '\'' +
					", create_time='" + create_time + '\'' +
					", device='" + device + '\'' +
					", extra='" + extra + '\'' +
					", children=" + children +
					", floor='" + floor + '\'' +
					", good_count='" + good_count + '\'' +
					", id='" + id + '\'' +
					", ip='" + ip + '\'' +
					", nick='" + nick + '\'' +
					", numberOfChildren='" + numberOfChildren + '\'' +
					", photo='" + photo + '\'' +
					", rawContent='" + rawContent + '\'' +
					", reply_comment='" + reply_comment + '\'' +
					", reply_comment_id='" + reply_comment_id + '\'' +
					", reply_count='" + reply_count + '\'' +
					", reply_nick='" + reply_nick + '\'' +
					", reply_photo='" + reply_photo + '\'' +
					", startedComment='" + startedComment + '\'' +
					", status='" + status + '\'' +
					", type='" + type + '\'' +
					", uid_comment='" + uid_comment + '\'' +
					", replyedCommentInfo=" + replyedCommentInfo +
					'}';
		}
	}
	
	/**
	 * Repeats most of Content's comment-style fields and adds create_time_view and icon. It has no
	 * liker fields, no nested comment and no toString of its own.
	 */
	public static class Comment implements Serializable{
		
		private String address;
		
		private String article_id;
		
		private String avatarX;
		
		private String content;
		
		private String create_time;
		
		private String create_time_view;
		
		private String device;
		
		private String extra;
		
		/**
		 * Raw List, as in Content: elements are untyped and need casts when read.
		 */
		private List children;
		
		private String floor;
		
		private String good_count;
		
		private String icon;
		
		private String id;
		
		private String ip;
		
		private String nick;
		
		private String numberOfChildren;
		
		private String photo;
		
		private String rawContent;
		
		private String reply_comment;
		
		private String reply_comment_id;
		
		private String reply_count;
		
		private String reply_nick;
		
		private String reply_photo;
		
		/**
		 * Declared as Object, so the getter gives no type information. Whatever object is stored
		 * must itself be Serializable, or serializing this Comment throws
		 * NotSerializableException; the same applies to the elements of children.
		 */
		private Object replyedCommentInfo;
		
		private String startedComment;
		
		private String status;
		
		private String type;
		
		/**
		 * Like the other fields here, this stays null until its setter runs; no field has a
		 * default value.
		 */
		private String uid_comment;
		public void setChildren(List children){
		this.children = children;
		}
		public List getChildren(){
		return this.children;
		}
		public void setAddress(String address){
		this.address = address;
		}
		public void setArticle_id(String article_id){
		this.article_id = article_id;
		}
		public void setAvatarX(String avatarX){
		this.avatarX = avatarX;
		}
		public void setContent(String content){
		this.content = content;
		}
		public void setCreate_time(String create_time){
		this.create_time = create_time;
		}
		public void setCreate_time_view(String create_time_view){
		this.create_time_view = create_time_view;
		}
		public void setDevice(String device){
		this.device = device;
		}
		public void setExtra(String extra){
		this.extra = extra;
		}
		public void setFloor(String floor){
		this.floor = floor;
		}
		public void setGood_count(String good_count){
		this.good_count = good_count;
		}
		public void setIcon(String icon){
		this.icon = icon;
		}
		public void setId(String id){
		this.id = id;
		}
		public void setIp(String ip){
		this.ip = ip;
		}
		public void setNick(String nick){
		this.nick = nick;
		}
		public void setNumberOfChildren(String numberOfChildren){
		this.numberOfChildren = numberOfChildren;
		}
		public void setPhoto(String photo){
		this.photo = photo;
		}
		public void setRawContent(String rawContent){
		this.rawContent = rawContent;
		}
		public void setReply_comment(String reply_comment){
		this.reply_comment = reply_comment;
		}
		public void setReply_comment_id(String reply_comment_id){
		this.reply_comment_id = reply_comment_id;
		}
		public void setReply_count(String reply_count){
		this.reply_count = reply_count;
		}
		public void setReply_nick(String reply_nick){
		this.reply_nick = reply_nick;
		}
		public void setReply_photo(String reply_photo){
		this.reply_photo = reply_photo;
		}
		public void setReplyedCommentInfo(Object replyedCommentInfo){
		this.replyedCommentInfo = replyedCommentInfo;
		}
		public void setStartedComment(String startedComment){
		this.startedComment = startedComment;
		}
		public void setStatus(String status){
		this.status = status;
		}
		public void setType(String type){
		this.type = type;
		}
		public void setUid_comment(String uid_comment){
		this.uid_comment = uid_comment;
		}
		public String getAddress(){
		return this.address;
		}
		public String getArticle_id(){
		return this.article_id;
		}
		public String getAvatarX(){
		return this.avatarX;
		}
		public String getContent(){
		return this.content;
		}
		public String getCreate_time(){
		return this.create_time;
		}
		public String getCreate_time_view(){
		return this.create_time_view;
		}
		
		public String getDevice(){
		return this.device;
		}
		public String getExtra(){
		return this.extra;
		}
		public String getFloor(){
		return this.floor;
		}
		public String getGood_count(){
		return this.good_count;
		}
		public String getIcon(){
		return this.icon;
		}
		public String getId(){
		return this.id;
		}
		public String getIp(){
		return this.ip;
		}
		public String getNick(){
		return this.nick;
		}
		public String getNumberOfChildren(){
		return this.numberOfChildren;
		}
		public String getPhoto(){
		return this.photo;
		}
		public String getRawContent(){
		return this.rawContent;
		}
		public String getReply_comment(){
		return this.reply_comment;
		}
		public String getReply_comment_id(){
		return this.reply_comment_id;
		}
		public String getReply_count(){
		return this.reply_count;
		}
		public String getReply_nick(){
		return this.reply_nick;
		}
		public String getReply_photo(){
		return this.reply_photo;
		}
		public Object getReplyedCommentInfo(){
		return this.replyedCommentInfo;
		}
		public String getStartedComment(){
		return this.startedComment;
		}
		public String getStatus(){
		return this.status;
		}
		public String getType(){
		return this.type;
		}
		public String getUid_comment(){
		return this.uid_comment;
		}
	
		

	}
		
	/**
	 * Holds only four Strings, all null until set. reply_userId exists here but in neither Content
	 * nor Comment, so it can only be reached through Content.getReplyedCommentInfo().
	 */
	public static class ReplyedCommentInfo implements Serializable{
		
		private String reply_comment;
		
		private String  reply_nick;
		
		private String  reply_photo;
		
		private String  reply_userId;
		/**
		 * Each setter stores the given value as is, including null or an empty string.
		 */
		public void setReply_comment(String reply_comment){
			this.reply_comment = reply_comment;
			}
			public String getReply_comment(){
			return this.reply_comment;
			}
			public void setReply_nick(String reply_nick){
			this.reply_nick = reply_nick;
			}
			public String getReply_nick(){
			return this.reply_nick;
			}
			public void setReply_photo(String reply_photo){
			this.reply_photo = reply_photo;
			}
			public String getReply_photo(){
			return this.reply_photo;
			}
			public void setReply_userId(String reply_userId){
			this.reply_userId = reply_userId;
			}
			public String getReply_userId(){
			return this.reply_userId;
			}
	}
}
