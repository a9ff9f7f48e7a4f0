/*
 * Binds the pe_item_interactive_welcome layout, whose root LinearLayout is also exposed as
 * welcomeLayout and which holds one required TextView. Both inflate overloads inflate the layout
 * and pass the root to bind.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeItemInteractiveWelcomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final LinearLayout welcomeLayout;

  @NonNull
  public final TextView welcomeTv;

  private PeItemInteractiveWelcomeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout welcomeLayout, @NonNull TextView welcomeTv) {
    this.rootView = rootView;
    this.welcomeLayout = welcomeLayout;
    this.welcomeTv = welcomeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemInteractiveWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemInteractiveWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds the root by hand only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_interactive_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemInteractiveWelcomeBinding bind(@NonNull View rootView) {
    // No lookup is done for this field; a root that is not a LinearLayout throws
    // ClassCastException here.
    LinearLayout welcomeLayout = (LinearLayout) rootView;

    // welcome_tv is the only lookup, so a missing view always produces a message ending in
    // id/welcome_tv.
    int id = R.id.welcome_tv;
    TextView welcomeTv = ViewBindings.findChildViewById(rootView, id);
    if (welcomeTv != null) {
      return new PeItemInteractiveWelcomeBinding((LinearLayout) rootView, welcomeLayout,
          welcomeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
