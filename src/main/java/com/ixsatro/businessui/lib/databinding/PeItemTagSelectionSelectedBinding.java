/*
 * Gives typed access to the views of the pe_item_tag_selection_selected layout, whose root is a
 * RelativeLayout holding six required children. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up each child by id in a fixed order and either returns a
 * fully filled instance or throws, naming the first id it could not find. The fields are final, so
 * a binding stays tied to the one view tree it was built from.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemTagSelectionSelectedBinding implements ViewBinding {
  /**
   * Set from the view given to bind. The cast there means that view must be a RelativeLayout or
   * bind throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PEIconFontView ivRemove;

  @NonNull
  public final RelativeLayout ivRemoveLl;

  @NonNull
  public final RelativeLayout peViewTagLl;

  @NonNull
  public final PESimpleDraweeView peViewTagTag;

  @NonNull
  public final PETextView peViewTagTag1;

  @NonNull
  public final PETextView peViewTagTvTitle;

  private PeItemTagSelectionSelectedBinding(@NonNull RelativeLayout rootView,
      @NonNull PEIconFontView ivRemove, @NonNull RelativeLayout ivRemoveLl,
      @NonNull RelativeLayout peViewTagLl, @NonNull PESimpleDraweeView peViewTagTag,
      @NonNull PETextView peViewTagTag1, @NonNull PETextView peViewTagTvTitle) {
    this.rootView = rootView;
    this.ivRemove = ivRemove;
    this.ivRemoveLl = ivRemoveLl;
    this.peViewTagLl = peViewTagLl;
    this.peViewTagTag = peViewTagTag;
    this.peViewTagTag1 = peViewTagTag1;
    this.peViewTagTvTitle = peViewTagTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemTagSelectionSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root has no container to build layout params from, so its
    // layout width and height attributes are not turned into params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemTagSelectionSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params of that container's type. Attaching is
    // done separately below, so a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pe_item_tag_selection_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemTagSelectionSelectedBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_remove;
      PEIconFontView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = R.id.iv_remove_ll;
      RelativeLayout ivRemoveLl = ViewBindings.findChildViewById(rootView, id);
      if (ivRemoveLl == null) {
        break missingId;
      }

      id = R.id.pe_view_tag_ll;
      RelativeLayout peViewTagLl = ViewBindings.findChildViewById(rootView, id);
      if (peViewTagLl == null) {
        break missingId;
      }

      id = R.id.pe_view_tag_tag;
      PESimpleDraweeView peViewTagTag = ViewBindings.findChildViewById(rootView, id);
      if (peViewTagTag == null) {
        break missingId;
      }

      id = R.id.pe_view_tag_tag1;
      PETextView peViewTagTag1 = ViewBindings.findChildViewById(rootView, id);
      if (peViewTagTag1 == null) {
        break missingId;
      }

      id = R.id.pe_view_tag_tvTitle;
      PETextView peViewTagTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (peViewTagTvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups found their view. Fields are filled in the constructor's
      // argument order, which differs from nothing else here but must match it.
      return new PeItemTagSelectionSelectedBinding((RelativeLayout) rootView, ivRemove, ivRemoveLl,
          peViewTagLl, peViewTagTag, peViewTagTag1, peViewTagTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if iv_remove_ll is absent, id still holds R.id.iv_remove_ll and the message ends
    // with that id's full resource name, in package:id/iv_remove_ll form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
