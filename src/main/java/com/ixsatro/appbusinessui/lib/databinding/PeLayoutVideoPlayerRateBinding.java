/*
 * Binds the video player rate panel: a LinearLayout root with an included title section, a
 * RecyclerView and a side view. The included section is found as a plain View and wrapped in its
 * own PePlayerViewLandComponentTitleBinding, so that section is bound before the remaining
 * children are checked. A missing direct child makes bind throw a NullPointerException naming its
 * id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutVideoPlayerRateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is held as a nested binding instead of a View, so callers reach the included section's
   * views through it.
   */
  @NonNull
  public final PePlayerViewLandComponentTitleBinding includePlayerComponentTitle;

  @NonNull
  public final RecyclerView rvPlayerRate;

  @NonNull
  public final View vPlayerLeft;

  private PeLayoutVideoPlayerRateBinding(@NonNull LinearLayout rootView,
      @NonNull PePlayerViewLandComponentTitleBinding includePlayerComponentTitle,
      @NonNull RecyclerView rvPlayerRate, @NonNull View vPlayerLeft) {
    this.rootView = rootView;
    this.includePlayerComponentTitle = includePlayerComponentTitle;
    this.rvPlayerRate = rvPlayerRate;
    this.vPlayerLeft = vPlayerLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutVideoPlayerRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutVideoPlayerRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.pe_layout_video_player_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutVideoPlayerRateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.include_player_component_title;
      // The include is located first, as a plain View, because its content is typed by the nested
      // binding and not by this class.
      View includePlayerComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (includePlayerComponentTitle == null) {
        break missingId;
      }
      // The nested bind runs as soon as the include is found. Any exception it throws propagates
      // from here before rv_player_rate and v_player_left are checked.
      PePlayerViewLandComponentTitleBinding binding_includePlayerComponentTitle = PePlayerViewLandComponentTitleBinding.bind(includePlayerComponentTitle);

      id = R.id.rv_player_rate;
      RecyclerView rvPlayerRate = ViewBindings.findChildViewById(rootView, id);
      if (rvPlayerRate == null) {
        break missingId;
      }

      id = R.id.v_player_left;
      View vPlayerLeft = ViewBindings.findChildViewById(rootView, id);
      if (vPlayerLeft == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws after all lookups have
      // succeeded.
      return new PeLayoutVideoPlayerRateBinding((LinearLayout) rootView,
          binding_includePlayerComponentTitle, rvPlayerRate, vPlayerLeft);
    }
    // This is reached only from this block's own breaks. Exceptions raised inside the nested bind
    // do not pass through here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
