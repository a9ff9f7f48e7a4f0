/*
 * Holds typed references into the pe_activity_contacts layout: a RelativeLayout root with a letter
 * navigation bar, a popup text and a swipe recycler view. The inflate overloads build the view
 * tree and hand its root to bind. bind looks up each child by id and builds the holder only when
 * all three are found. Otherwise it throws a NullPointerException naming the first id it did not
 * find.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.businessui.lib.widget.navigation.PELetterNavigationBar;
import com.ixsatro.ui.recyclerview.ex.SwipeRecyclerView;

/**
 * Handy class for creating type-safe access to individual views in the
 * layout through variable named directly in the field.
 */
public final class PeActivityContactsBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the given view to RelativeLayout, so a root of another
   * type throws ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PELetterNavigationBar letterNavigation;

  @NonNull
  public final TextView popupText;

  @NonNull
  public final SwipeRecyclerView recyclerView;

  private PeActivityContactsBinding(@NonNull RelativeLayout rootView,
      @NonNull PELetterNavigationBar letterNavigation, @NonNull TextView popupText,
      @NonNull SwipeRecyclerView recyclerView) {
    this.rootView = rootView;
    this.letterNavigation = letterNavigation;
    this.popupText = popupText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeActivityContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only supplies layout parameters; when
    // attaching is asked for, the explicit addView below does it.
    View root = inflater.inflate(R.layout.pe_activity_contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeActivityContactsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the view that was
    // not found, so the error path can name it. Lookups run in this fixed order, and the first gap
    // is the one reported.
    missingId: {
      id = R.id.letter_navigation;
      PELetterNavigationBar letterNavigation = ViewBindings.findChildViewById(rootView, id);
      if (letterNavigation == null) {
        break missingId;
      }

      id = R.id.popup_text;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new PeActivityContactsBinding((RelativeLayout) rootView, letterNavigation, popupText,
          recyclerView);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
