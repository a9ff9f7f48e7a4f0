/*
 * Binds the pe_news_tag_list_container layout to a holder that exposes its PETagViewGroup as a
 * typed field. inflate creates the views without attaching them, adds the root to the parent only
 * if requested, and then calls bind. bind finds the tag group by id and wraps it together with the
 * root. A root that is not a PERatioSizeLinearLayout makes bind fail with a ClassCastException.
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
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;
import com.ixsatro.ui.widget.PETagViewGroup;

public final class PeNewsTagListContainerBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeLinearLayout rootView;

  @NonNull
  public final PETagViewGroup peTagViewGroup;

  private PeNewsTagListContainerBinding(@NonNull PERatioSizeLinearLayout rootView,
      @NonNull PETagViewGroup peTagViewGroup) {
    this.rootView = rootView;
    this.peTagViewGroup = peTagViewGroup;
  }

  @Override
  @NonNull
  public PERatioSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeNewsTagListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeNewsTagListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the root take layout params from it; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.pe_news_tag_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeNewsTagListContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.peTagViewGroup;
      PETagViewGroup peTagViewGroup = ViewBindings.findChildViewById(rootView, id);
      if (peTagViewGroup == null) {
        break missingId;
      }

      // The cast holds only when the bound view is the layout's PERatioSizeLinearLayout root, not
      // merely some view containing peTagViewGroup.
      return new PeNewsTagListContainerBinding((PERatioSizeLinearLayout) rootView, peTagViewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
