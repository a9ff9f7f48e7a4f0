/*
 * Binds the followed-more item, a ConstraintLayout root holding one PEButton. Both inflate
 * overloads end in bind, which finds btn_schedule_followed_more by id and wraps it together with
 * the root. Callers then reach the button through btnScheduleFollowedMore.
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
import com.ixsatro.ui.widget.PEButton;

public final class PeItemScheduleFollowedMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PEButton btnScheduleFollowedMore;

  private PeItemScheduleFollowedMoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull PEButton btnScheduleFollowedMore) {
    this.rootView = rootView;
    this.btnScheduleFollowedMore = btnScheduleFollowedMore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemScheduleFollowedMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemScheduleFollowedMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Passing false keeps the returned view as the
    // item root, and attaching is left to the check below, so inflate can both attach the item and
    // return it.
    View root = inflater.inflate(R.layout.pe_item_schedule_followed_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemScheduleFollowedMoreBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the error if it is missing.
    int id;
    missingId: {
      // The button is the only required child. If it is absent, the block exits with id naming it,
      // and a NullPointerException carries its resource name.
      id = R.id.btn_schedule_followed_more;
      PEButton btnScheduleFollowedMore = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedMore == null) {
        break missingId;
      }

      return new PeItemScheduleFollowedMoreBinding((ConstraintLayout) rootView,
          btnScheduleFollowedMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
