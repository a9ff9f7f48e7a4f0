/*
 * Inflates or binds the share-dialog item layout and exposes its icon and name views as final
 * fields, so callers skip repeated id lookups. Both inflate overloads end in bind, which looks up
 * each required child, casts the root to LinearLayout and returns an immutable holder; a missing
 * child aborts with a NullPointerException naming its id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeDemandShareDialogItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PESimpleDraweeView iconIv;

  @NonNull
  public final PETextView nameTv;

  private PeDemandShareDialogItemBinding(@NonNull LinearLayout rootView,
      @NonNull PESimpleDraweeView iconIv, @NonNull PETextView nameTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDemandShareDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDemandShareDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the layout takes the parent's layout params without being
    // attached; attaching happens separately below, and addView throws a NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.pe_demand_share_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDemandShareDialogItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was not found; lookups run in order, so if both views are absent the
    // message names icon_iv.
    missingId: {
      id = R.id.icon_iv;
      PESimpleDraweeView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      PETextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout, even when both
      // children were found.
      return new PeDemandShareDialogItemBinding((LinearLayout) rootView, iconIv, nameTv);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so a
    // layout lacking name_tv yields a message ending in id/name_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
