/*
 * Binds the send-reply screen layout to typed view references, either by inflating
 * R.layout.pe_activity_send_reply or by wrapping a view tree that is already inflated. Both
 * inflate overloads end in bind, which is the only place a binding is built. bind looks up each
 * required child by id in a fixed order and passes them all to the private constructor. If any
 * lookup comes back null, the id of that first missing view is turned into a resource name for the
 * NullPointerException message.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEEditText;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

/**
 * Holds one final, non-null reference per bound view, so callers can reach the views through
 * fields without calling findViewById again.
 */
public final class PeActivitySendReplyBinding implements ViewBinding {
  /**
   * The inflated layout root, returned by getRoot; it is the same object as layoutRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView emotionRecyclerView;

  @NonNull
  public final PEEditText etComment;

  @NonNull
  public final PEEditText etCommentHorizontal;

  @NonNull
  public final PEIconFontView ivDelete;

  @NonNull
  public final PEIconFontView ivEmoji;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutComment;

  @NonNull
  public final LinearLayout layoutCommentHorizontal;

  @NonNull
  public final LinearLayout layoutCommentPortrait;

  @NonNull
  public final RelativeLayout layoutDelete;

  @NonNull
  public final RelativeLayout layoutEmotion;

  /**
   * Set from the root itself rather than by a child lookup, so it always refers to the same
   * RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  @NonNull
  public final RecyclerView rvEmoFast;

  @NonNull
  public final PETextView tvCancel;

  @NonNull
  public final TextView tvSendComment;

  @NonNull
  public final TextView tvSendCommentHorizontal;

  @NonNull
  public final View vReplyLine;

  @NonNull
  public final View viewOutside;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null.
   */
  private PeActivitySendReplyBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView emotionRecyclerView, @NonNull PEEditText etComment,
      @NonNull PEEditText etCommentHorizontal, @NonNull PEIconFontView ivDelete,
      @NonNull PEIconFontView ivEmoji, @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout layoutComment, @NonNull LinearLayout layoutCommentHorizontal,
      @NonNull LinearLayout layoutCommentPortrait, @NonNull RelativeLayout layoutDelete,
      @NonNull RelativeLayout layoutEmotion, @NonNull RelativeLayout layoutRoot,
      @NonNull RecyclerView rvEmoFast, @NonNull PETextView tvCancel,
      @NonNull TextView tvSendComment, @NonNull TextView tvSendCommentHorizontal,
      @NonNull View vReplyLine, @NonNull View viewOutside) {
    this.rootView = rootView;
    this.emotionRecyclerView = emotionRecyclerView;
    this.etComment = etComment;
    this.etCommentHorizontal = etCommentHorizontal;
    this.ivDelete = ivDelete;
    this.ivEmoji = ivEmoji;
    this.layoutBottom = layoutBottom;
    this.layoutComment = layoutComment;
    this.layoutCommentHorizontal = layoutCommentHorizontal;
    this.layoutCommentPortrait = layoutCommentPortrait;
    this.layoutDelete = layoutDelete;
    this.layoutEmotion = layoutEmotion;
    this.layoutRoot = layoutRoot;
    this.rvEmoFast = rvEmoFast;
    this.tvCancel = tvCancel;
    this.tvSendComment = tvSendComment;
    this.tvSendCommentHorizontal = tvSendCommentHorizontal;
    this.vReplyLine = vReplyLine;
    this.viewOutside = viewOutside;
  }

  /**
   * Gives the root as a RelativeLayout, which bind guarantees by casting the view it was given.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating without a parent; the result is detached and has no parent layout
   * params.
   */
  @NonNull
  public static PeActivitySendReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null, because parent.addView runs on it with no
   * check.
   */
  @NonNull
  public static PeActivitySendReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when parent is given, so the parent still supplies
    // layout params. The view is then added explicitly, which means the inflater's return value is
    // always the layout root and never the parent.
    View root = inflater.inflate(R.layout.pe_activity_send_reply, parent, false);
    if (attachToParent) {
      // Adding after inflation keeps bind working on the layout root; a null parent here throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout. It needs every listed id under rootView, and
   * rootView itself must be a RelativeLayout.
   */
  @NonNull
  public static PeActivitySendReplyBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still set to the view that was missing.
    // For example, if et_comment is absent, id is R.id.et_comment when control reaches the throw,
    // and the lookups after it never run.
    missingId: {
      id = R.id.emotion_recyclerView;
      RecyclerView emotionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (emotionRecyclerView == null) {
        break missingId;
      }

      id = R.id.et_comment;
      PEEditText etComment = ViewBindings.findChildViewById(rootView, id);
      if (etComment == null) {
        break missingId;
      }

      id = R.id.et_comment_horizontal;
      PEEditText etCommentHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (etCommentHorizontal == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      PEIconFontView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      PEIconFontView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_comment;
      LinearLayout layoutComment = ViewBindings.findChildViewById(rootView, id);
      if (layoutComment == null) {
        break missingId;
      }

      id = R.id.layout_comment_horizontal;
      LinearLayout layoutCommentHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentHorizontal == null) {
        break missingId;
      }

      id = R.id.layout_comment_portrait;
      LinearLayout layoutCommentPortrait = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommentPortrait == null) {
        break missingId;
      }

      id = R.id.layout_delete;
      RelativeLayout layoutDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutDelete == null) {
        break missingId;
      }

      id = R.id.layout_emotion;
      RelativeLayout layoutEmotion = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmotion == null) {
        break missingId;
      }

      // A cast rather than a lookup; a root that is not a RelativeLayout fails here with
      // ClassCastException before any later ids are checked.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      id = R.id.rv_emo_fast;
      RecyclerView rvEmoFast = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoFast == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      PETextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_send_comment;
      TextView tvSendComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSendComment == null) {
        break missingId;
      }

      id = R.id.tv_send_comment_horizontal;
      TextView tvSendCommentHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (tvSendCommentHorizontal == null) {
        break missingId;
      }

      id = R.id.v_reply_line;
      View vReplyLine = ViewBindings.findChildViewById(rootView, id);
      if (vReplyLine == null) {
        break missingId;
      }

      id = R.id.view_outside;
      View viewOutside = ViewBindings.findChildViewById(rootView, id);
      if (viewOutside == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null, so each @NonNull field receives a
      // real view.
      return new PeActivitySendReplyBinding((RelativeLayout) rootView, emotionRecyclerView,
          etComment, etCommentHorizontal, ivDelete, ivEmoji, layoutBottom, layoutComment,
          layoutCommentHorizontal, layoutCommentPortrait, layoutDelete, layoutEmotion, layoutRoot,
          rvEmoFast, tvCancel, tvSendComment, tvSendCommentHorizontal, vReplyLine, viewOutside);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the error names the
    // missing view in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
