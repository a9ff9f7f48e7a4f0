/*
 * Gives typed access to the views of the pe_layout_common_share_view layout, whose root is a
 * PEScreenSizeFrameLayout. The inflate overloads create the tree and call bind on its root. bind
 * resolves eight children by id, in order, and either returns a binding holding all of them or
 * throws a NullPointerException naming the first id it could not find. Among those children is a
 * ShareListContainer, and callers reach it through this binding's field.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.components.share.ShareListContainer;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutCommonShareViewBinding implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so binding any other root type throws
   * ClassCastException.
   */
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PESimpleDraweeView ivPreviewImg;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final ShareListContainer shareListContainer;

  @NonNull
  public final FrameLayout svRoot;

  /**
   * Typed as plain View, so only the base View API is available on it without a cast. The same
   * holds for viewLine.
   */
  @NonNull
  public final View topView;

  @NonNull
  public final PETextView tvCancel;

  @NonNull
  public final PETextView tvShareListTitle;

  @NonNull
  public final View viewLine;

  private PeLayoutCommonShareViewBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PESimpleDraweeView ivPreviewImg, @NonNull LinearLayout layoutBottom,
      @NonNull ShareListContainer shareListContainer, @NonNull FrameLayout svRoot,
      @NonNull View topView, @NonNull PETextView tvCancel, @NonNull PETextView tvShareListTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivPreviewImg = ivPreviewImg;
    this.layoutBottom = layoutBottom;
    this.shareListContainer = shareListContainer;
    this.svRoot = svRoot;
    this.topView = topView;
    this.tvCancel = tvCancel;
    this.tvShareListTitle = tvShareListTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutCommonShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout width and height from the layout are not applied
    // until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutCommonShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only produces layout params matching that container. The actual add is
    // done below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_common_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutCommonShareViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_preview_img;
      PESimpleDraweeView ivPreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (ivPreviewImg == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.share_list_container;
      // The layout must declare share_list_container as a ShareListContainer or a subclass,
      // otherwise the typed assignment fails.
      ShareListContainer shareListContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareListContainer == null) {
        break missingId;
      }

      id = R.id.sv_root;
      FrameLayout svRoot = ViewBindings.findChildViewById(rootView, id);
      if (svRoot == null) {
        break missingId;
      }

      id = R.id.top_view;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      PETextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_share_list_title;
      PETextView tvShareListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareListTitle == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // All eight lookups succeeded. The root is cast here to PEScreenSizeFrameLayout.
      return new PeLayoutCommonShareViewBinding((PEScreenSizeFrameLayout) rootView, ivPreviewImg,
          layoutBottom, shareListContainer, svRoot, topView, tvCancel, tvShareListTitle, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing id in lookup order. For example, with both top_view
    // and view_line absent, it ends with top_view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
