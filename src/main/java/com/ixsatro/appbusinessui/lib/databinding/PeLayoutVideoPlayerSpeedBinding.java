/*
 * Binds the video player speed panel, a LinearLayout root whose children are a background view, a
 * RecyclerView and an included title section. bind resolves them by id in that order. The include
 * is found last and then wrapped in a PePlayerViewLandComponentTitleBinding, so its inner section
 * is bound only after both siblings exist. A missing direct child makes bind throw a
 * NullPointerException naming its id.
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

public final class PeLayoutVideoPlayerSpeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View changeNetworkLineBgView;

  @NonNull
  public final RecyclerView changeNetworkLineRv;

  @NonNull
  public final PePlayerViewLandComponentTitleBinding includePlayerComponentTitle;

  private PeLayoutVideoPlayerSpeedBinding(@NonNull LinearLayout rootView,
      @NonNull View changeNetworkLineBgView, @NonNull RecyclerView changeNetworkLineRv,
      @NonNull PePlayerViewLandComponentTitleBinding includePlayerComponentTitle) {
    this.rootView = rootView;
    this.changeNetworkLineBgView = changeNetworkLineBgView;
    this.changeNetworkLineRv = changeNetworkLineRv;
    this.includePlayerComponentTitle = includePlayerComponentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutVideoPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutVideoPlayerSpeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent manually so that bind receives the inflated root. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_video_player_speed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutVideoPlayerSpeedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.change_network_line_bg_view;
      // findChildViewById returns null when nothing under the root has this id, which sends
      // control to the error below with id still set to change_network_line_bg_view.
      View changeNetworkLineBgView = ViewBindings.findChildViewById(rootView, id);
      if (changeNetworkLineBgView == null) {
        break missingId;
      }

      id = R.id.change_network_line_rv;
      RecyclerView changeNetworkLineRv = ViewBindings.findChildViewById(rootView, id);
      if (changeNetworkLineRv == null) {
        break missingId;
      }

      // The include id is the same one the rate panel uses, but here it is checked after its two
      // siblings, so the order in which failures are reported differs between the two bindings.
      id = R.id.include_player_component_title;
      View includePlayerComponentTitle = ViewBindings.findChildViewById(rootView, id);
      if (includePlayerComponentTitle == null) {
        break missingId;
      }
      // Any exception from the nested bind propagates directly, without reaching the message built
      // after this block.
      PePlayerViewLandComponentTitleBinding binding_includePlayerComponentTitle = PePlayerViewLandComponentTitleBinding.bind(includePlayerComponentTitle);

      // Only a LinearLayout root passes this cast. The three children were all resolved before it
      // runs.
      return new PeLayoutVideoPlayerSpeedBinding((LinearLayout) rootView, changeNetworkLineBgView,
          changeNetworkLineRv, binding_includePlayerComponentTitle);
    }
    // The full resource name of the absent id, including its package, becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
