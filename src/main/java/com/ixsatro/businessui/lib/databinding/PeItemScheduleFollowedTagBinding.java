/*
 * Binds the followed-tag item: a RelativeLayout root that contains another RelativeLayout, a
 * PESimpleDraweeView and a PETextView for the title. inflate builds the tree and calls bind, which
 * resolves pe_view_tag_ll, pe_view_tag_tag and pe_view_tag_tvTitle by id, in that order. A binding
 * is returned only when all three are found; otherwise the first absent one is reported by
 * resource name.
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
import com.ixsatro.ui.widget.PETextView;

public final class PeItemScheduleFollowedTagBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up by id below the root rather than cast from it, unlike the root returned by getRoot.
   */
  @NonNull
  public final RelativeLayout peViewTagLl;

  @NonNull
  public final PESimpleDraweeView peViewTagTag;

  @NonNull
  public final PETextView peViewTagTvTitle;

  private PeItemScheduleFollowedTagBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout peViewTagLl, @NonNull PESimpleDraweeView peViewTagTag,
      @NonNull PETextView peViewTagTvTitle) {
    this.rootView = rootView;
    this.peViewTagLl = peViewTagLl;
    this.peViewTagTag = peViewTagTag;
    this.peViewTagTvTitle = peViewTagTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemScheduleFollowedTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemScheduleFollowedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_schedule_followed_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemScheduleFollowedTagBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the error if it is missing.
    int id;
    // The order decides the message. If pe_view_tag_tag and pe_view_tag_tvTitle are both absent,
    // the break at the second lookup reports pe_view_tag_tag, and the title is never checked.
    missingId: {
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

      id = R.id.pe_view_tag_tvTitle;
      PETextView peViewTagTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (peViewTagTvTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all
      // lookups have succeeded.
      return new PeItemScheduleFollowedTagBinding((RelativeLayout) rootView, peViewTagLl,
          peViewTagTag, peViewTagTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
