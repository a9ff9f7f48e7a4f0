/*
 * Binds the "more list" panel: a PERatioSizeFrameLayout root with a close icon, a recycler list, a
 * state view and a title text, all required. Each inflate overload loads the layout and passes the
 * root to bind. bind finds the four children by id in order and returns a binding only when all
 * exist. Otherwise it throws NullPointerException naming the first missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PERatioSizeFrameLayout;
import com.ixsatro.ui.widget.PEStateView;
import com.ixsatro.ui.widget.PETextView;

public final class PeDemandMoreListBinding implements ViewBinding {
  /**
   * Never looked up by id; bind casts the passed view to this type only in the final constructor
   * call.
   */
  @NonNull
  private final PERatioSizeFrameLayout rootView;

  @NonNull
  public final PEIconFontView buttonClose;

  @NonNull
  public final PERecyclerView rvMoreList;

  @NonNull
  public final PEStateView stateView;

  @NonNull
  public final PETextView tvTitle;

  private PeDemandMoreListBinding(@NonNull PERatioSizeFrameLayout rootView,
      @NonNull PEIconFontView buttonClose, @NonNull PERecyclerView rvMoreList,
      @NonNull PEStateView stateView, @NonNull PETextView tvTitle) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.rvMoreList = rvMoreList;
    this.stateView = stateView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public PERatioSizeFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandMoreListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandMoreListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching is done by addView below, which throws
    // if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.pe_demand_more_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandMoreListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow button_close, rv_more_list, state_view, then tv_title. If both state_view and
    // tv_title are absent, only state_view is named, because the block exits at the first null.
    missingId: {
      id = R.id.button_close;
      PEIconFontView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.rv_more_list;
      PERecyclerView rvMoreList = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreList == null) {
        break missingId;
      }

      id = R.id.state_view;
      PEStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      PETextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast comes after all lookups, so a wrong root type throws ClassCastException only
      // once all four children are found.
      return new PeDemandMoreListBinding((PERatioSizeFrameLayout) rootView, buttonClose, rvMoreList,
          stateView, tvTitle);
    }
    // Converts the id of the failed lookup into its resource name and puts it in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
