/*
 * Binds the pe_layout_live_player_multi_component layout, whose root must be a RelativeLayout,
 * into typed final fields. Both inflate overloads end in bind, which resolves six children by id
 * in a fixed order and builds the binding only when every one exists. Otherwise it throws a
 * NullPointerException naming the first missing id. changeNetworkLineRightLayout is the root
 * itself, so it and getRoot() return one object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PERatioSizeSimpleDraweeView;

public final class PeLayoutLivePlayerMultiComponentBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Filled in bind by casting rootView rather than by lookup, so it can never be the missing view.
   */
  public final RelativeLayout changeNetworkLineRightLayout;

  public final PESimpleDraweeView multiInterIv;

  public final View multiInterRightBgView;

  public final PERatioSizeSimpleDraweeView multiInterRightBk;

  public final RecyclerView multiInterRv;

  public final TextView multiInterTitle;

  public final RelativeLayout multiInterTitleLayout;

  private PeLayoutLivePlayerMultiComponentBinding(RelativeLayout rootView,
      RelativeLayout changeNetworkLineRightLayout, PESimpleDraweeView multiInterIv,
      View multiInterRightBgView, PERatioSizeSimpleDraweeView multiInterRightBk,
      RecyclerView multiInterRv, TextView multiInterTitle, RelativeLayout multiInterTitleLayout) {
    this.rootView = rootView;
    this.changeNetworkLineRightLayout = changeNetworkLineRightLayout;
    this.multiInterIv = multiInterIv;
    this.multiInterRightBgView = multiInterRightBgView;
    this.multiInterRightBk = multiInterRightBk;
    this.multiInterRv = multiInterRv;
    this.multiInterTitle = multiInterTitle;
    this.multiInterTitleLayout = multiInterTitleLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PeLayoutLivePlayerMultiComponentBinding inflate(LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static PeLayoutLivePlayerMultiComponentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout params and attaching is left
    // to addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_layout_live_player_multi_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PeLayoutLivePlayerMultiComponentBinding bind(View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type fails here with ClassCastException
      // instead of the missing-id error.
      RelativeLayout changeNetworkLineRightLayout = (RelativeLayout) rootView;
      id = R.id.multi_inter_iv;
      PESimpleDraweeView multiInterIv = ViewBindings.findChildViewById(rootView, id);
      if (multiInterIv == null) {
        break missingId;
      }
      id = R.id.multi_inter_right_bg_view;
      View multiInterRightBgView = ViewBindings.findChildViewById(rootView, id);
      if (multiInterRightBgView == null) {
        break missingId;
      }
      id = R.id.multi_inter_right_bk;
      PERatioSizeSimpleDraweeView multiInterRightBk = ViewBindings.findChildViewById(rootView, id);
      if (multiInterRightBk == null) {
        break missingId;
      }
      id = R.id.multi_inter_rv;
      RecyclerView multiInterRv = ViewBindings.findChildViewById(rootView, id);
      if (multiInterRv == null) {
        break missingId;
      }
      id = R.id.multi_inter_title;
      TextView multiInterTitle = ViewBindings.findChildViewById(rootView, id);
      if (multiInterTitle == null) {
        break missingId;
      }
      id = R.id.multi_inter_title_layout;
      RelativeLayout multiInterTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (multiInterTitleLayout == null) {
        break missingId;
      }

      // rootView is cast again for the root field, giving the same object already held in
      // changeNetworkLineRightLayout.
      return new PeLayoutLivePlayerMultiComponentBinding((RelativeLayout) rootView,
          changeNetworkLineRightLayout, multiInterIv, multiInterRightBgView, multiInterRightBk,
          multiInterRv, multiInterTitle, multiInterTitleLayout);
    }
    // Reached only through a break, so id holds the failed lookup; e.g. with multi_inter_rv absent
    // but the three earlier children present, the message ends with the resource name for
    // R.id.multi_inter_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
