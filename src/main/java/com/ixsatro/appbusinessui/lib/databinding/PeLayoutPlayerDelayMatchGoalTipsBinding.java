/*
 * Binds the pe_layout_player_delay_match_goal_tips layout, a FrameLayout root with one required
 * TextView child. The inflate overloads delegate to bind, which looks up that single child by id.
 * bind either returns a complete binding or throws naming the missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPlayerDelayMatchGoalTipsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDelayMatchGoalTips;

  private PeLayoutPlayerDelayMatchGoalTipsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvDelayMatchGoalTips) {
    this.rootView = rootView;
    this.tvDelayMatchGoalTips = tvDelayMatchGoalTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutPlayerDelayMatchGoalTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root carries no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPlayerDelayMatchGoalTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to compute layout params; attachment happens in the next step when
    // requested. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.pe_layout_player_delay_match_goal_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPlayerDelayMatchGoalTipsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      id = R.id.tv_delay_match_goal_tips;
      TextView tvDelayMatchGoalTips = ViewBindings.findChildViewById(rootView, id);
      if (tvDelayMatchGoalTips == null) {
        break missingId;
      }

      // The root cast happens only after the child is found. A non-FrameLayout root throws
      // ClassCastException rather than the missing-view error.
      return new PeLayoutPlayerDelayMatchGoalTipsBinding((FrameLayout) rootView,
          tvDelayMatchGoalTips);
    }
    // With only one lookup, id here is always R.id.tv_delay_match_goal_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
