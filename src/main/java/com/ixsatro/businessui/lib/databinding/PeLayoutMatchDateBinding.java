/*
 * Binds the pe_layout_match_date layout, a PEScreenSizeLinearLayout root holding one required
 * PriorityHorizontalRecyclerView, and exposes the root both through getRoot and as llRoot. The
 * inflate overloads inflate the layout and pass its root to bind. bind casts the root, looks up
 * the recycler view by ID and throws with its resource name if it is absent.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.PriorityHorizontalRecyclerView;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public final class PeLayoutMatchDateBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final PEScreenSizeLinearLayout llRoot;

  @NonNull
  public final PriorityHorizontalRecyclerView rvMatchDateListContent;

  private PeLayoutMatchDateBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull PEScreenSizeLinearLayout llRoot,
      @NonNull PriorityHorizontalRecyclerView rvMatchDateListContent) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.rvMatchDateListContent = rvMatchDateListContent;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutMatchDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutMatchDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_layout_match_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast into llRoot before any lookup, so a root of another type fails with
   * ClassCastException before the recycler view is checked.
   */
  @NonNull
  public static PeLayoutMatchDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    PEScreenSizeLinearLayout llRoot = (PEScreenSizeLinearLayout) rootView;

    int id;
    // This block holds a single lookup, so a break always leaves id at rv_match_date_list_content,
    // and that is the only name the exception can carry.
    missingId: {
      id = R.id.rv_match_date_list_content;
      PriorityHorizontalRecyclerView rvMatchDateListContent =
          ViewBindings.findChildViewById(rootView, id);
      if (rvMatchDateListContent == null) {
        break missingId;
      }

      // rootView is cast again, so the root and llRoot passed here are one object.
      return new PeLayoutMatchDateBinding((PEScreenSizeLinearLayout) rootView, llRoot,
          rvMatchDateListContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
