/*
 * Binds a "more" item with a RelativeLayout root to typed references for its LinearLayout button
 * and its PETextView tip. Both inflate overloads end in bind, which requires both ids and throws
 * an exception naming the first missing one.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemTagMoreBinding implements ViewBinding {
  /**
   * This root has no public alias. It is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnScheduleFollowedMore;

  @NonNull
  public final PETextView btnScheduleFollowedMoreTip;

  private PeItemTagMoreBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnScheduleFollowedMore,
      @NonNull PETextView btnScheduleFollowedMoreTip) {
    this.rootView = rootView;
    this.btnScheduleFollowedMore = btnScheduleFollowedMore;
    this.btnScheduleFollowedMoreTip = btnScheduleFollowedMoreTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemTagMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemTagMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives this item's root. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.pe_item_tag_more, parent, false);
    // A null parent combined with attachToParent set to true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemTagMoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the first lookup fails, id names btn_schedule_followed_more, otherwise it names the tip.
    // The lookups run in that order.
    missingId: {
      id = R.id.btn_schedule_followed_more;
      LinearLayout btnScheduleFollowedMore = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedMore == null) {
        break missingId;
      }

      id = R.id.btn_schedule_followed_more_tip;
      PETextView btnScheduleFollowedMoreTip = ViewBindings.findChildViewById(rootView, id);
      if (btnScheduleFollowedMoreTip == null) {
        break missingId;
      }

      // The root is cast only after both lookups, so a missing child is reported before a wrong
      // root type would raise ClassCastException.
      return new PeItemTagMoreBinding((RelativeLayout) rootView, btnScheduleFollowedMore,
          btnScheduleFollowedMoreTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
