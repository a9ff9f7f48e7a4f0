/*
 * Binds the match time group header. Its root is a PEScreenSizeLinearLayout, which is also exposed
 * as llHeaderRoot, and it has one PETextView child for the group title. inflate builds the layout
 * and delegates to bind, which casts the root and then looks up tv_title_group by id. The binding
 * holds these two references and nothing else.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemMatchTimeGroupBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  /**
   * Same object as rootView, typed as the custom layout so callers need no cast.
   */
  @NonNull
  public final PEScreenSizeLinearLayout llHeaderRoot;

  @NonNull
  public final PETextView tvTitleGroup;

  private PeItemMatchTimeGroupBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull PEScreenSizeLinearLayout llHeaderRoot, @NonNull PETextView tvTitleGroup) {
    this.rootView = rootView;
    this.llHeaderRoot = llHeaderRoot;
    this.tvTitleGroup = tvTitleGroup;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemMatchTimeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemMatchTimeGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, since addView is called on it right
    // after inflation.
    View root = inflater.inflate(R.layout.pe_item_match_time_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemMatchTimeGroupBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the error if it is missing.
    int id;
    missingId: {
      // The root must be a PEScreenSizeLinearLayout; otherwise this cast throws before the title
      // lookup runs.
      PEScreenSizeLinearLayout llHeaderRoot = (PEScreenSizeLinearLayout) rootView;

      id = R.id.tv_title_group;
      // A missing title leaves id at tv_title_group for the error below.
      PETextView tvTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleGroup == null) {
        break missingId;
      }

      return new PeItemMatchTimeGroupBinding((PEScreenSizeLinearLayout) rootView, llHeaderRoot,
          tvTitleGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
