/*
 * Binds the views of the pe_immersion_demand_share_port_dialog layout to typed final fields, so
 * callers can reach each child without doing their own lookups. Either inflate overload creates
 * the view tree and passes it to bind. bind looks up twenty-two child views by id, in field order,
 * and hands them with the root to the private constructor. An instance exists only when every
 * lookup succeeded, so all its fields are non-null. Otherwise bind throws and names the first id
 * that was not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.share.ShareListContainer;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeConstraintLayout;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

/**
 * Instances come only from bind, because the constructor is private, and every field is final, so
 * the references cannot be swapped after binding.
 */
public final class PeImmersionDemandSharePortDialogBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot with its concrete
   * PEScreenSizeFrameLayout type.
   */
  @NonNull
  private final PEScreenSizeFrameLayout rootView;

  @NonNull
  public final PEIconFontView ivCollect;

  @NonNull
  public final PEIconFontView ivFeedback;

  @NonNull
  public final PEIconFontView ivShare;

  @NonNull
  public final PEIconFontView ivSpeed;

  @NonNull
  public final PEIconFontView ivSpeedSelected;

  @NonNull
  public final PEScreenSizeConstraintLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutCollect;

  @NonNull
  public final LinearLayout layoutFeedback;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final LinearLayout layoutShare;

  @NonNull
  public final LinearLayout layoutShareList;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final LinearLayout layoutSpeedList;

  @NonNull
  public final ShareListContainer shareListContainer;

  @NonNull
  public final View topView;

  @NonNull
  public final PETextView tvCancel;

  @NonNull
  public final PETextView tvCollect;

  @NonNull
  public final PETextView tvFeedback;

  @NonNull
  public final PETextView tvShare;

  @NonNull
  public final PETextView tvShareListTitle;

  @NonNull
  public final PETextView tvSpeed;

  @NonNull
  public final View viewLine;

  /**
   * Stores the views without checking them; bind is the only caller and has already rejected any
   * null lookup.
   */
  private PeImmersionDemandSharePortDialogBinding(@NonNull PEScreenSizeFrameLayout rootView,
      @NonNull PEIconFontView ivCollect, @NonNull PEIconFontView ivFeedback,
      @NonNull PEIconFontView ivShare, @NonNull PEIconFontView ivSpeed,
      @NonNull PEIconFontView ivSpeedSelected,
      @NonNull PEScreenSizeConstraintLayout layoutBottom, @NonNull LinearLayout layoutCollect,
      @NonNull LinearLayout layoutFeedback, @NonNull LinearLayout layoutMenu,
      @NonNull LinearLayout layoutShare, @NonNull LinearLayout layoutShareList,
      @NonNull LinearLayout layoutSpeed, @NonNull LinearLayout layoutSpeedList,
      @NonNull ShareListContainer shareListContainer, @NonNull View topView,
      @NonNull PETextView tvCancel, @NonNull PETextView tvCollect, @NonNull PETextView tvFeedback,
      @NonNull PETextView tvShare, @NonNull PETextView tvShareListTitle,
      @NonNull PETextView tvSpeed, @NonNull View viewLine) {
    this.rootView = rootView;
    this.ivCollect = ivCollect;
    this.ivFeedback = ivFeedback;
    this.ivShare = ivShare;
    this.ivSpeed = ivSpeed;
    this.ivSpeedSelected = ivSpeedSelected;
    this.layoutBottom = layoutBottom;
    this.layoutCollect = layoutCollect;
    this.layoutFeedback = layoutFeedback;
    this.layoutMenu = layoutMenu;
    this.layoutShare = layoutShare;
    this.layoutShareList = layoutShareList;
    this.layoutSpeed = layoutSpeed;
    this.layoutSpeedList = layoutSpeedList;
    this.shareListContainer = shareListContainer;
    this.topView = topView;
    this.tvCancel = tvCancel;
    this.tvCollect = tvCollect;
    this.tvFeedback = tvFeedback;
    this.tvShare = tvShare;
    this.tvShareListTitle = tvShareListTitle;
    this.tvSpeed = tvSpeed;
    this.viewLine = viewLine;
  }

  /**
   * Narrows the ViewBinding return type so callers get the PEScreenSizeFrameLayout without a cast.
   */
  @Override
  @NonNull
  public PEScreenSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeImmersionDemandSharePortDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent and false: the root comes back detached, and with no parent the
    // inflater cannot build layout params from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeImmersionDemandSharePortDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout root rather than the parent;
    // passing parent still lets the inflater create matching layout params for the root.
    View root = inflater.inflate(R.layout.pe_immersion_demand_share_port_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static PeImmersionDemandSharePortDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup so that after a break it still names the view whose
    // lookup failed; for example, if only tv_cancel is absent, the fifteen earlier lookups succeed
    // and the message names tv_cancel.
    missingId: {
      id = R.id.iv_collect;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches; every view here is required, so any null ends binding.
      PEIconFontView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_feedback;
      PEIconFontView ivFeedback = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedback == null) {
        break missingId;
      }

      id = R.id.iv_share;
      PEIconFontView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.iv_speed;
      PEIconFontView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.iv_speed_selected;
      PEIconFontView ivSpeedSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedSelected == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      PEScreenSizeConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_collect;
      LinearLayout layoutCollect = ViewBindings.findChildViewById(rootView, id);
      if (layoutCollect == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      LinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.layout_share;
      LinearLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
      if (layoutShare == null) {
        break missingId;
      }

      id = R.id.layout_share_list;
      LinearLayout layoutShareList = ViewBindings.findChildViewById(rootView, id);
      if (layoutShareList == null) {
        break missingId;
      }

      id = R.id.layout_speed;
      LinearLayout layoutSpeed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layout_speed_list;
      LinearLayout layoutSpeedList = ViewBindings.findChildViewById(rootView, id);
      if (layoutSpeedList == null) {
        break missingId;
      }

      id = R.id.share_list_container;
      ShareListContainer shareListContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareListContainer == null) {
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

      id = R.id.tv_collect;
      PETextView tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      PETextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_share;
      PETextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tv_share_list_title;
      PETextView tvShareListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShareListTitle == null) {
        break missingId;
      }

      id = R.id.tv_speed;
      PETextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups found a view; the cast throws ClassCastException
      // if the root is not a PEScreenSizeFrameLayout, so bind expects the root of this layout
      // rather than any view that happens to contain these ids.
      return new PeImmersionDemandSharePortDialogBinding((PEScreenSizeFrameLayout) rootView,
          ivCollect, ivFeedback, ivShare, ivSpeed, ivSpeedSelected, layoutBottom, layoutCollect,
          layoutFeedback, layoutMenu, layoutShare, layoutShareList, layoutSpeed, layoutSpeedList,
          shareListContainer, topView, tvCancel, tvCollect, tvFeedback, tvShare, tvShareListTitle,
          tvSpeed, viewLine);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is thrown rather than returned, so callers get either a fully bound instance or an
    // exception, never a partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
