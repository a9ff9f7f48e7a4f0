/*
 * Binds the calendar date cell layout, a FrameLayout root holding two text views and an inner
 * LinearLayout, to typed fields. inflate builds the view tree and hands it to bind, which resolves
 * the three children by id in a fixed order and fails on the first one that is absent. Callers
 * keep one binding per cell and read dateText, labelText and llRoot directly.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;

public final class PeItemCalendarDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView labelText;

  /**
   * llRoot is an inner child looked up by id, not the FrameLayout root returned by getRoot.
   */
  @NonNull
  public final LinearLayout llRoot;

  private PeItemCalendarDateBinding(@NonNull FrameLayout rootView, @NonNull TextView dateText,
      @NonNull TextView labelText, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.labelText = labelText;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemCalendarDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemCalendarDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_calendar_date, parent, false);
    // If attachToParent is true and parent is null, the addView call below fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemCalendarDateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, named in the error if it is missing.
    int id;
    // The lookups run date_text, label_text, ll_root in that order. A break leaves id at the view
    // that failed, so if label_text is absent the message names label_text even though date_text
    // was found.
    missingId: {
      id = R.id.date_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.ll_root;
      LinearLayout llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      return new PeItemCalendarDateBinding((FrameLayout) rootView, dateText, labelText, llRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
