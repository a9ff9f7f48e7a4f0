/*
 * Binds the news banner container, a PERatioSizeLinearLayout root holding one PEAdCell found by
 * id. inflate builds the tree and delegates to bind, which either returns the binding or throws a
 * NullPointerException naming the missing id.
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
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEAdCell;
import com.ixsatro.ui.widget.PERatioSizeLinearLayout;

public final class PeNewsBannerContainerBinding implements ViewBinding {
  @NonNull
  private final PERatioSizeLinearLayout rootView;

  /**
   * The id in the layout is mPEAdCell, so the field name matches the resource entry unchanged.
   */
  @NonNull
  public final PEAdCell mPEAdCell;

  private PeNewsBannerContainerBinding(@NonNull PERatioSizeLinearLayout rootView,
      @NonNull PEAdCell mPEAdCell) {
    this.rootView = rootView;
    this.mPEAdCell = mPEAdCell;
  }

  @Override
  @NonNull
  public PERatioSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeNewsBannerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeNewsBannerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so it returns the layout root. Attaching then happens
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_news_banner_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeNewsBannerContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.mPEAdCell;
      // A view of another class under this id fails with a ClassCastException at this assignment,
      // because the lookup is generic.
      PEAdCell mPEAdCell = ViewBindings.findChildViewById(rootView, id);
      if (mPEAdCell == null) {
        break missingId;
      }

      // The root must be a PERatioSizeLinearLayout. A plain LinearLayout would fail this cast.
      return new PeNewsBannerContainerBinding((PERatioSizeLinearLayout) rootView, mPEAdCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
