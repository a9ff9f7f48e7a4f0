/*
 * Binds the pe_layout_select_image layout, whose FrameLayout root holds a CardView and four views
 * from the com.ixsatro.ui widget packages. Both inflate overloads inflate the layout without
 * attaching it during inflation and pass its root to bind. bind finds the five children by id in
 * declaration order and throws with the resource name of the first one missing. Otherwise it
 * builds a holder whose fields never change.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutSelectImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final PEIconFontView ivAdd;

  @NonNull
  public final PESimpleDraweeView ivContent;

  @NonNull
  public final PEIconFontView ivDelete;

  @NonNull
  public final PETextView tvUploading;

  private PeLayoutSelectImageBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull PEIconFontView ivAdd, @NonNull PESimpleDraweeView ivContent,
      @NonNull PEIconFontView ivDelete, @NonNull PETextView tvUploading) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAdd = ivAdd;
    this.ivContent = ivContent;
    this.ivDelete = ivDelete;
    this.tvUploading = tvUploading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: the root gets no LayoutParams from a container and stays detached.
   */
  @NonNull
  public static PeLayoutSelectImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutSelectImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but attaching afterwards keeps the returned view as the layout's
    // root, which is what bind and its FrameLayout cast expect.
    View root = inflater.inflate(R.layout.pe_layout_select_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutSelectImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A missing view breaks out of this block, skipping the return and leaving id on the failed
    // lookup. For example, without iv_delete the message names iv_delete, even though card_view,
    // iv_add and iv_content were found.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_add;
      PEIconFontView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_content;
      PESimpleDraweeView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      PEIconFontView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tv_uploading;
      PETextView tvUploading = ViewBindings.findChildViewById(rootView, id);
      if (tvUploading == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a FrameLayout.
      return new PeLayoutSelectImageBinding((FrameLayout) rootView, cardView, ivAdd, ivContent,
          ivDelete, tvUploading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
