/*
 * Binds the hot match list container, a PERatioSizeLinearLayout root with a single
 * PECommonHotMatchScrollCell child found by id. The inflate overloads create the tree and pass its
 * root to bind. bind returns the binding only when the child exists and the root has the expected
 * type; otherwise it throws.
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
import com.ixsatro.appbusinessui.lib.components.hotmatch.widght.PECommonHotMatchScrollCell;
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;

public final class PeNewsHotMatchListContainerBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeLinearLayout rootView;

  /**
   * The field carries the same name as its id entry, mPECommonHotMatchScrollCell.
   */
  @NonNull
  public final PECommonHotMatchScrollCell mPECommonHotMatchScrollCell;

  private PeNewsHotMatchListContainerBinding(@NonNull PERatioSizeLinearLayout rootView,
      @NonNull PECommonHotMatchScrollCell mPECommonHotMatchScrollCell) {
    this.rootView = rootView;
    this.mPECommonHotMatchScrollCell = mPECommonHotMatchScrollCell;
  }

  @Override
  @NonNull
  public PERatioSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeNewsHotMatchListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeNewsHotMatchListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the layout root that bind needs. A manual
    // addView follows only when attachToParent is set, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.pe_news_hot_match_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeNewsHotMatchListContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mPECommonHotMatchScrollCell;
      // The generic lookup casts at this assignment, so a view of another class under this id
      // throws a ClassCastException rather than leading to the missing-view message.
      PECommonHotMatchScrollCell mPECommonHotMatchScrollCell = ViewBindings.findChildViewById(rootView, id);
      if (mPECommonHotMatchScrollCell == null) {
        break missingId;
      }

      // The root cast runs after the child is found, so a root of the wrong type is reported as a
      // ClassCastException, not as a missing view.
      return new PeNewsHotMatchListContainerBinding((PERatioSizeLinearLayout) rootView,
          mPECommonHotMatchScrollCell);
    }
    // This is reached only when the single lookup returned null, so the message always names
    // mPECommonHotMatchScrollCell.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
