/*
 * Binds R.layout.pe_layout_immersion_menu to typed fields: two RecyclerViews and two PETextViews
 * under a PEScreenSizeLinearLayout root. inflate creates the tree and passes its root to bind.
 * bind finds the four children by id in a fixed order and returns a binding only if all of them
 * exist; otherwise it throws, naming the first id not found.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutImmersionMenuBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final RecyclerView peRvMoreList;

  @NonNull
  public final PETextView peTvMoreTitle;

  @NonNull
  public final RecyclerView shareList;

  @NonNull
  public final PETextView shareTitleTv;

  /**
   * Only bind builds instances. The arguments alternate RecyclerView and PETextView, so swapping
   * peRvMoreList with shareList, or the two title views, would still compile.
   */
  private PeLayoutImmersionMenuBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull RecyclerView peRvMoreList, @NonNull PETextView peTvMoreTitle,
      @NonNull RecyclerView shareList, @NonNull PETextView shareTitleTv) {
    this.rootView = rootView;
    this.peRvMoreList = peRvMoreList;
    this.peTvMoreTitle = peTvMoreTitle;
    this.shareList = shareList;
    this.shareTitleTv = shareTitleTv;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutImmersionMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutImmersionMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching, so the root, not parent, is returned; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.pe_layout_immersion_menu, parent, false);
    // A true flag with a null parent throws here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutImmersionMenuBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A missing view exits with id set to that view's id. For example, with pe_rv_more_list and
    // pe_tv_more_title found but share_list absent, the message names share_list and
    // share_title_tv is never looked up.
    missingId: {
      id = R.id.pe_rv_more_list;
      RecyclerView peRvMoreList = ViewBindings.findChildViewById(rootView, id);
      if (peRvMoreList == null) {
        break missingId;
      }

      id = R.id.pe_tv_more_title;
      PETextView peTvMoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (peTvMoreTitle == null) {
        break missingId;
      }

      id = R.id.share_list;
      RecyclerView shareList = ViewBindings.findChildViewById(rootView, id);
      if (shareList == null) {
        break missingId;
      }

      id = R.id.share_title_tv;
      PETextView shareTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (shareTitleTv == null) {
        break missingId;
      }

      // The root must be a PEScreenSizeLinearLayout for this cast to succeed; any other root type
      // raises ClassCastException.
      return new PeLayoutImmersionMenuBinding((PEScreenSizeLinearLayout) rootView, peRvMoreList,
          peTvMoreTitle, shareList, shareTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
