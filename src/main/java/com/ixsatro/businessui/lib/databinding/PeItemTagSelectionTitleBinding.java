/*
 * Gives typed access to the views of the pe_item_tag_selection_title layout, whose root is a
 * RelativeLayout. The inflate overloads build the tree and hand its root to bind. bind resolves
 * eight children by id in a fixed order, plus one field that is the root itself, then builds the
 * binding. Any missing child stops the lookup at once and ends in a NullPointerException that
 * names the id. Nothing is shared between instances. Each one only holds references into its own
 * tree.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemTagSelectionTitleBinding implements ViewBinding {
  /**
   * Same object as tagLl. Both come from the view passed to bind, which must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PEIconFontView ivHot;

  @NonNull
  public final PEIconFontView ivSelect;

  @NonNull
  public final RelativeLayout llHeight;

  @NonNull
  public final LinearLayout llSelectAll;

  /**
   * Not a separate child: bind fills it with the root view itself, so changing it changes the
   * whole row.
   */
  @NonNull
  public final RelativeLayout tagLl;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final PETextView tvSelect;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final PETextView tvTitle;

  private PeItemTagSelectionTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull PEIconFontView ivHot, @NonNull PEIconFontView ivSelect,
      @NonNull RelativeLayout llHeight, @NonNull LinearLayout llSelectAll,
      @NonNull RelativeLayout tagLl, @NonNull TextView tvAction, @NonNull PETextView tvSelect,
      @NonNull TextView tvSubTitle, @NonNull PETextView tvTitle) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.ivSelect = ivSelect;
    this.llHeight = llHeight;
    this.llSelectAll = llSelectAll;
    this.tagLl = tagLl;
    this.tvAction = tvAction;
    this.tvSelect = tvSelect;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemTagSelectionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params are only set once a caller adds it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemTagSelectionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build matching layout params. The child is added below, and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_tag_selection_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemTagSelectionTitleBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_hot;
      PEIconFontView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.iv_select;
      PEIconFontView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll_height;
      RelativeLayout llHeight = ViewBindings.findChildViewById(rootView, id);
      if (llHeight == null) {
        break missingId;
      }

      id = R.id.ll_select_all;
      LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (llSelectAll == null) {
        break missingId;
      }

      // tag_ll names the root itself, so it is taken by casting rather than by a child lookup. id
      // is left unchanged because this step cannot miss.
      RelativeLayout tagLl = (RelativeLayout) rootView;

      id = R.id.tv_action;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tv_select;
      PETextView tvSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvSelect == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PETextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after every lookup above succeeded. rootView is cast a second time for the
      // private root field, which holds the same object as tagLl.
      return new PeItemTagSelectionTitleBinding((RelativeLayout) rootView, ivHot, ivSelect,
          llHeight, llSelectAll, tagLl, tvAction, tvSelect, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the first missing id in lookup order. For example, a layout lacking both
    // tv_action and tv_title reports only tv_action, since the lookup breaks out before tv_title
    // is tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
