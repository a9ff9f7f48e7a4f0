/*
 * Binds the followed-title item, a ConstraintLayout root holding a title PETextView and a subtitle
 * PETextView. inflate creates the layout and hands it to bind, which looks up tv_subtitle first
 * and tv_title second, then builds the binding around the root. The binding keeps only these three
 * references.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemScheduleFollowedTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PETextView tvSubtitle;

  @NonNull
  public final PETextView tvTitle;

  private PeItemScheduleFollowedTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull PETextView tvSubtitle, @NonNull PETextView tvTitle) {
    this.rootView = rootView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemScheduleFollowedTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemScheduleFollowedTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets layout params come from parent while
    // the returned view stays this item's root. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.pe_item_schedule_followed_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemScheduleFollowedTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the error if it is missing.
    int id;
    // The subtitle is checked before the title, so when both are absent the error names
    // tv_subtitle.
    missingId: {
      id = R.id.tv_subtitle;
      PETextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PETextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new PeItemScheduleFollowedTitleBinding((ConstraintLayout) rootView, tvSubtitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
