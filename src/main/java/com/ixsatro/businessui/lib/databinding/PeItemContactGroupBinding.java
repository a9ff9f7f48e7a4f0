/*
 * Binds the contact group header layout. Its root view is itself a single TextView, so there are
 * no children to look up. bind only casts the root, and both groupLetter and getRoot return that
 * same TextView instance.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.businessui.lib.R;

public final class PeItemContactGroupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final TextView groupLetter;

  private PeItemContactGroupBinding(@NonNull TextView rootView, @NonNull TextView groupLetter) {
    this.rootView = rootView;
    this.groupLetter = groupLetter;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemContactGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemContactGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_item_contact_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemContactGroupBinding bind(@NonNull View rootView) {
    // With no id lookups, this binding fails only on a null root or, at the cast below, on a root
    // that is not a TextView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView groupLetter = (TextView) rootView;

    return new PeItemContactGroupBinding((TextView) rootView, groupLetter);
  }
}
