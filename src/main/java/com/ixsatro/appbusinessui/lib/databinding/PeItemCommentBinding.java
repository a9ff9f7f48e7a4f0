/*
 * Wraps one inflated pe_item_comment layout so that callers reach its child views through typed
 * fields instead of repeated id lookups. An instance comes from inflate, which inflates the layout
 * and passes the new root to bind, or from calling bind directly on a root that is already
 * inflated. bind looks up each required child by id in a fixed order and builds the binding only
 * when all of them are found. Otherwise it throws, naming the first id it could not find. Every
 * field is final and set once in the private constructor, so a binding stays tied to the views of
 * the root it was built from.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.comment.component.PECommentReplyLayout;
import com.ixsatro.businessui.lib.components.comment.widget.PECommentExpandLayout;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Instances can only be created through bind, because the constructor is private, so every
 * instance holds a non-null reference for each view the layout declares.
 */
public final class PeItemCommentBinding implements ViewBinding {
  /**
   * The layout root, exposed through getRoot; it is the same object as llCommentBase.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PECommentExpandLayout exCommentContent;

  @NonNull
  public final PEIconFontView ivCommentDiss;

  @NonNull
  public final SimpleDraweeView ivForward;

  @NonNull
  public final PEIconFontView ivLike;

  @NonNull
  public final PESizeSimpleDraweeView ivReply;

  @NonNull
  public final PESizeSimpleDraweeView ivUserHead;

  @NonNull
  public final PESizeSimpleDraweeView ivVipIcon1;

  @NonNull
  public final PESizeSimpleDraweeView ivVipIcon2;

  @NonNull
  public final PESizeSimpleDraweeView ivVipIcon3;

  @NonNull
  public final PESizeSimpleDraweeView ivVipLevel;

  @NonNull
  public final LinearLayout layoutCommentDiss;

  @NonNull
  public final RelativeLayout layoutLike;

  @NonNull
  public final RelativeLayout layoutReply;

  @NonNull
  public final RelativeLayout layoutUserInfo;

  /**
   * No child lookup fills this field: bind casts the root view itself into it, so it is always
   * identical to rootView.
   */
  @NonNull
  public final LinearLayout llCommentBase;

  @NonNull
  public final LinearLayout llCommentTopicItem;

  @NonNull
  public final PECommentReplyLayout replyComponent;

  @NonNull
  public final RelativeLayout rlCommentHead;

  @NonNull
  public final RelativeLayout rlCommentMenu;

  @NonNull
  public final PETextView tvCommentDate;

  @NonNull
  public final PETextView tvCommentDiss;

  @NonNull
  public final PETextView tvCommentIp;

  @NonNull
  public final PETextView tvCommentReply;

  @NonNull
  public final PETextView tvCommentTopicName;

  @NonNull
  public final PETextView tvCommentTopicOption;

  @NonNull
  public final PETextView tvLikeCount;

  @NonNull
  public final PETextView tvReplyCount;

  @NonNull
  public final PETextView tvUserName;

  @NonNull
  public final View vCommentLine;

  /**
   * Only stores the references bind has already checked for null; it performs no lookups or
   * validation of its own.
   */
  private PeItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull PECommentExpandLayout exCommentContent, @NonNull PEIconFontView ivCommentDiss,
      @NonNull SimpleDraweeView ivForward, @NonNull PEIconFontView ivLike,
      @NonNull PESizeSimpleDraweeView ivReply, @NonNull PESizeSimpleDraweeView ivUserHead,
      @NonNull PESizeSimpleDraweeView ivVipIcon1, @NonNull PESizeSimpleDraweeView ivVipIcon2,
      @NonNull PESizeSimpleDraweeView ivVipIcon3, @NonNull PESizeSimpleDraweeView ivVipLevel,
      @NonNull LinearLayout layoutCommentDiss, @NonNull RelativeLayout layoutLike,
      @NonNull RelativeLayout layoutReply, @NonNull RelativeLayout layoutUserInfo,
      @NonNull LinearLayout llCommentBase, @NonNull LinearLayout llCommentTopicItem,
      @NonNull PECommentReplyLayout replyComponent, @NonNull RelativeLayout rlCommentHead,
      @NonNull RelativeLayout rlCommentMenu, @NonNull PETextView tvCommentDate,
      @NonNull PETextView tvCommentDiss, @NonNull PETextView tvCommentIp,
      @NonNull PETextView tvCommentReply, @NonNull PETextView tvCommentTopicName,
      @NonNull PETextView tvCommentTopicOption, @NonNull PETextView tvLikeCount,
      @NonNull PETextView tvReplyCount, @NonNull PETextView tvUserName, @NonNull View vCommentLine) {
    this.rootView = rootView;
    this.exCommentContent = exCommentContent;
    this.ivCommentDiss = ivCommentDiss;
    this.ivForward = ivForward;
    this.ivLike = ivLike;
    this.ivReply = ivReply;
    this.ivUserHead = ivUserHead;
    this.ivVipIcon1 = ivVipIcon1;
    this.ivVipIcon2 = ivVipIcon2;
    this.ivVipIcon3 = ivVipIcon3;
    this.ivVipLevel = ivVipLevel;
    this.layoutCommentDiss = layoutCommentDiss;
    this.layoutLike = layoutLike;
    this.layoutReply = layoutReply;
    this.layoutUserInfo = layoutUserInfo;
    this.llCommentBase = llCommentBase;
    this.llCommentTopicItem = llCommentTopicItem;
    this.replyComponent = replyComponent;
    this.rlCommentHead = rlCommentHead;
    this.rlCommentMenu = rlCommentMenu;
    this.tvCommentDate = tvCommentDate;
    this.tvCommentDiss = tvCommentDiss;
    this.tvCommentIp = tvCommentIp;
    this.tvCommentReply = tvCommentReply;
    this.tvCommentTopicName = tvCommentTopicName;
    this.tvCommentTopicOption = tvCommentTopicOption;
    this.tvLikeCount = tvLikeCount;
    this.tvReplyCount = tvReplyCount;
    this.tvUserName = tvUserName;
    this.vCommentLine = vCommentLine;
  }

  /**
   * Returns the top-level view to add to a parent or return from an adapter; the child fields all
   * live beneath it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form for a layout with no parent: without a parent, the root's layout parameters
   * are not resolved against any container.
   */
  @NonNull
  public static PeItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * called on it.
   */
  @NonNull
  public static PeItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attachToRoot to false lets LayoutInflater build layout
    // parameters suited to parent without attaching the view, so attaching stays under this
    // method's control.
    View root = inflater.inflate(R.layout.pe_item_comment, parent, false);
    // When false, the caller must add getRoot() to a container itself, for example when a list
    // adapter attaches rows later.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root from inflate or one inflated elsewhere from the same layout; if the root is
   * not a LinearLayout, the casts below throw ClassCastException.
   */
  @NonNull
  public static PeItemCommentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup break out to one shared error path, while id
    // still holds the id that was last tried; only a full pass reaches the return inside the
    // block.
    missingId: {
      // Lookups run in this fixed order, so if several views are missing, only the first one in
      // this order is reported, for example ex_comment_content before iv_like.
      id = R.id.ex_comment_content;
      PECommentExpandLayout exCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (exCommentContent == null) {
        break missingId;
      }

      id = R.id.iv_comment_diss;
      PEIconFontView ivCommentDiss = ViewBindings.findChildViewById(rootView, id);
      if (ivCommentDiss == null) {
        break missingId;
      }

      id = R.id.iv_forward;
      SimpleDraweeView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.iv_like;
      PEIconFontView ivLike = ViewBindings.findChildViewById(rootView, id);
      if (ivLike == null) {
        break missingId;
      }

      id = R.id.iv_reply;
      PESizeSimpleDraweeView ivReply = ViewBindings.findChildViewById(rootView, id);
      if (ivReply == null) {
        break missingId;
      }

      id = R.id.iv_user_head;
      PESizeSimpleDraweeView ivUserHead = ViewBindings.findChildViewById(rootView, id);
      if (ivUserHead == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon_1;
      PESizeSimpleDraweeView ivVipIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon1 == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon_2;
      PESizeSimpleDraweeView ivVipIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon2 == null) {
        break missingId;
      }

      id = R.id.iv_vip_icon_3;
      PESizeSimpleDraweeView ivVipIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivVipIcon3 == null) {
        break missingId;
      }

      id = R.id.iv_vip_level;
      PESizeSimpleDraweeView ivVipLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivVipLevel == null) {
        break missingId;
      }

      id = R.id.layout_comment_diss;
      LinearLayout layoutCommentDiss = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentDiss == null) {
        break missingId;
      }

      id = R.id.layout_like;
      RelativeLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
      if (layoutLike == null) {
        break missingId;
      }

      id = R.id.layout_reply;
      RelativeLayout layoutReply = ViewBindings.findChildViewById(rootView, id);
      if (layoutReply == null) {
        break missingId;
      }

      id = R.id.layout_user_info;
      RelativeLayout layoutUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserInfo == null) {
        break missingId;
      }

      // The root itself is this view, so it gets a cast instead of a lookup and has no id check;
      // that is why the root is never reported as missing.
      LinearLayout llCommentBase = (LinearLayout) rootView;

      id = R.id.ll_comment_topic_item;
      LinearLayout llCommentTopicItem = ViewBindings.findChildViewById(rootView, id);
      if (llCommentTopicItem == null) {
        break missingId;
      }

      id = R.id.replyComponent;
      PECommentReplyLayout replyComponent = ViewBindings.findChildViewById(rootView, id);
      if (replyComponent == null) {
        break missingId;
      }

      id = R.id.rl_comment_head;
      RelativeLayout rlCommentHead = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentHead == null) {
        break missingId;
      }

      id = R.id.rl_comment_menu;
      RelativeLayout rlCommentMenu = ViewBindings.findChildViewById(rootView, id);
      if (rlCommentMenu == null) {
        break missingId;
      }

      id = R.id.tv_comment_date;
      PETextView tvCommentDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDate == null) {
        break missingId;
      }

      id = R.id.tv_comment_diss;
      PETextView tvCommentDiss = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentDiss == null) {
        break missingId;
      }

      id = R.id.tv_comment_ip;
      PETextView tvCommentIp = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentIp == null) {
        break missingId;
      }

      id = R.id.tv_comment_reply;
      PETextView tvCommentReply = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentReply == null) {
        break missingId;
      }

      id = R.id.tv_comment_topic_name;
      PETextView tvCommentTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTopicName == null) {
        break missingId;
      }

      id = R.id.tv_comment_topic_option;
      PETextView tvCommentTopicOption = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTopicOption == null) {
        break missingId;
      }

      id = R.id.tv_like_count;
      PETextView tvLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_reply_count;
      PETextView tvReplyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReplyCount == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      PETextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.v_comment_line;
      View vCommentLine = ViewBindings.findChildViewById(rootView, id);
      if (vCommentLine == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null, so every field of the new
      // binding is set.
      return new PeItemCommentBinding((LinearLayout) rootView, exCommentContent, ivCommentDiss,
          ivForward, ivLike, ivReply, ivUserHead, ivVipIcon1, ivVipIcon2, ivVipIcon3, ivVipLevel,
          layoutCommentDiss, layoutLike, layoutReply, layoutUserInfo, llCommentBase,
          llCommentTopicItem, replyComponent, rlCommentHead, rlCommentMenu, tvCommentDate,
          tvCommentDiss, tvCommentIp, tvCommentReply, tvCommentTopicName, tvCommentTopicOption,
          tvLikeCount, tvReplyCount, tvUserName, vCommentLine);
    }
    // getResourceName turns the numeric id into a readable package:id/name form. If iv_like were
    // the first lookup to fail, id would still equal R.id.iv_like and the message would name that
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never get a binding
    // with missing fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
