/*
 * Turns the pe_item_schedule_room layout into typed references. inflate builds the tree, and bind
 * finds three children below the root LinearLayout and stores them with that root. The root is
 * exposed twice, through getRoot and as llParent.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemScheduleRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView. bind takes it by cast rather than by lookup, because
   * findChildViewById only searches below the root.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final View tvRoomLine;

  @NonNull
  public final PETextView tvRoomNarrator;

  @NonNull
  public final PETextView tvRoomTitle;

  private PeItemScheduleRoomBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llParent,
      @NonNull View tvRoomLine, @NonNull PETextView tvRoomNarrator,
      @NonNull PETextView tvRoomTitle) {
    this.rootView = rootView;
    this.llParent = llParent;
    this.tvRoomLine = tvRoomLine;
    this.tvRoomNarrator = tvRoomNarrator;
    this.tvRoomTitle = tvRoomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemScheduleRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemScheduleRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, reaches bind. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.pe_item_schedule_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemScheduleRoomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout fails with ClassCastException before
      // any child lookup.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_room_line;
      View tvRoomLine = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomLine == null) {
        break missingId;
      }

      id = R.id.tv_room_narrator;
      PETextView tvRoomNarrator = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomNarrator == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      PETextView tvRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      return new PeItemScheduleRoomBinding((LinearLayout) rootView, llParent, tvRoomLine,
          tvRoomNarrator, tvRoomTitle);
    }
    // id still holds the last id assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
