/*
 * Wraps the pe_activity_schedule layout, whose PESafeAreaFrameLayout root is also the fragment
 * container. inflate builds the tree and passes it to bind. bind does no child lookups, so both
 * fields refer to the same root view.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;

/**
 * Handy class for creating type-safe access to individual views in the
 * layout through variable named directly in the field.
 */
public final class PeActivityScheduleBinding implements ViewBinding {
  @NonNull
  private final PESafeAreaFrameLayout rootView;

  @NonNull
  public final PESafeAreaFrameLayout flFragmentContainer;

  private PeActivityScheduleBinding(@NonNull PESafeAreaFrameLayout rootView,
      @NonNull PESafeAreaFrameLayout flFragmentContainer) {
    this.rootView = rootView;
    this.flFragmentContainer = flFragmentContainer;
  }

  @Override
  @NonNull
  public PESafeAreaFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeActivityScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pe_activity_schedule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeActivityScheduleBinding bind(@NonNull View rootView) {
    // The annotation does not stop a caller from passing null, so a null root fails here with a
    // named message instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The container is the root itself, not a separate child. A root of any other type throws
    // ClassCastException here.
    PESafeAreaFrameLayout flFragmentContainer = (PESafeAreaFrameLayout) rootView;

    return new PeActivityScheduleBinding((PESafeAreaFrameLayout) rootView, flFragmentContainer);
  }
}
