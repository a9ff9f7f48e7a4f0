/*
 * Binds the snapshot ad share dialog layout, rooted in a screen-sized constraint layout, into a
 * holder of eleven views: a content view, image and video frame, a loading overlay with its group,
 * spinner, background and text, the share list with its container, and a cancel button with
 * divider. inflate always ends in bind, which looks up every view below the root in field order
 * and throws a NullPointerException naming the first missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeConstraintLayout;
import com.ixsatro.ui.widget.PESpinLoadingView;
import com.ixsatro.ui.widget.PETextView;
import com.ixsatro.ui.widget.PEVideoFrameLayout;

public final class PeDialogSnapshotAdShareBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeConstraintLayout rootView;

  @NonNull
  public final PETextView cancelBtn;

  @NonNull
  public final View cancelDivider;

  @NonNull
  public final View content;

  @NonNull
  public final PESimpleDraweeView contentImg;

  @NonNull
  public final PEVideoFrameLayout contentIv;

  /**
   * A ConstraintLayout Group is a helper view found by id like any child; setting its visibility
   * applies to the views it references, while those views are still reached through their own
   * fields.
   */
  @NonNull
  public final Group loaddingContent;

  @NonNull
  public final PESpinLoadingView loadingAnim;

  @NonNull
  public final View loadingBk;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final RecyclerView shareList;

  @NonNull
  public final FrameLayout shareListContent;

  private PeDialogSnapshotAdShareBinding(@NonNull PEScreenSizeConstraintLayout rootView,
      @NonNull PETextView cancelBtn, @NonNull View cancelDivider, @NonNull View content,
      @NonNull PESimpleDraweeView contentImg, @NonNull PEVideoFrameLayout contentIv,
      @NonNull Group loaddingContent, @NonNull PESpinLoadingView loadingAnim,
      @NonNull View loadingBk, @NonNull TextView loadingTv, @NonNull RecyclerView shareList,
      @NonNull FrameLayout shareListContent) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.cancelDivider = cancelDivider;
    this.content = content;
    this.contentImg = contentImg;
    this.contentIv = contentIv;
    this.loaddingContent = loaddingContent;
    this.loadingAnim = loadingAnim;
    this.loadingBk = loadingBk;
    this.loadingTv = loadingTv;
    this.shareList = shareList;
    this.shareListContent = shareListContent;
  }

  @Override
  @NonNull
  public PEScreenSizeConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDialogSnapshotAdShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogSnapshotAdShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means the parent only supplies layout params; with attachToParent true a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.pe_dialog_snapshot_ad_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogSnapshotAdShareBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eleven lookups sets id before searching and breaks out on null, so when
    // content_img and content_iv are both absent the exception names content_img, the first one
    // tried.
    missingId: {
      id = R.id.cancel_btn;
      PETextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.cancel_divider;
      View cancelDivider = ViewBindings.findChildViewById(rootView, id);
      if (cancelDivider == null) {
        break missingId;
      }

      // Fields typed as plain View, such as content, cancelDivider and loadingBk, accept any
      // widget with the id; bind checks that they exist, not their type.
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_img;
      PESimpleDraweeView contentImg = ViewBindings.findChildViewById(rootView, id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.content_iv;
      PEVideoFrameLayout contentIv = ViewBindings.findChildViewById(rootView, id);
      if (contentIv == null) {
        break missingId;
      }

      id = R.id.loadding_content;
      Group loaddingContent = ViewBindings.findChildViewById(rootView, id);
      if (loaddingContent == null) {
        break missingId;
      }

      id = R.id.loading_anim;
      PESpinLoadingView loadingAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnim == null) {
        break missingId;
      }

      id = R.id.loading_bk;
      View loadingBk = ViewBindings.findChildViewById(rootView, id);
      if (loadingBk == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.share_list;
      RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      id = R.id.share_list_content;
      FrameLayout shareListContent = ViewBindings.findChildViewById(rootView, id);
      if (shareListContent == null) {
        break missingId;
      }

      // Casting to PEScreenSizeConstraintLayout happens only after all lookups succeed, so a wrong
      // root type surfaces as ClassCastException rather than the missing-id message.
      return new PeDialogSnapshotAdShareBinding((PEScreenSizeConstraintLayout) rootView, cancelBtn,
          cancelDivider, content, contentImg, contentIv, loaddingContent, loadingAnim, loadingBk,
          loadingTv, shareList, shareListContent);
    }
    // Reached only via break; getResourceName turns the numeric id into package:id/entry for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
