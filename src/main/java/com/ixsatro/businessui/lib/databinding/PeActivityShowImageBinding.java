/*
 * Holds typed references into the pe_activity_show_image layout, whose root is a MultiStateView
 * from the kennyc library. bind looks up five children by id: a back icon, an error state view, a
 * safe-area frame, a zoomable drawee image view and a loading view. It then exposes the root a
 * second time as main. A missing child stops the lookup with a NullPointerException naming its id.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kennyc.view.MultiStateView;
import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.zoom.ZoomableDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PESafeAreaFrameLayout;
import com.ixsatro.ui.widget.PEStateView;

/**
 * Handy class for creating type-safe access to individual views in the
 * layout through variable named directly in the field.
 */
public final class PeActivityShowImageBinding implements ViewBinding {
  @NonNull
  private final MultiStateView rootView;

  @NonNull
  public final PEIconFontView back;

  @NonNull
  public final PEStateView errorView;

  @NonNull
  public final PESafeAreaFrameLayout flSafeArea;

  @NonNull
  public final ZoomableDraweeView imageView;

  /**
   * Typed only as View, so bind accepts any view class under loading_view.
   */
  @NonNull
  public final View loadingView;

  /**
   * The same object as rootView; bind does no lookup for it.
   */
  @NonNull
  public final MultiStateView main;

  private PeActivityShowImageBinding(@NonNull MultiStateView rootView,
      @NonNull PEIconFontView back, @NonNull PEStateView errorView,
      @NonNull PESafeAreaFrameLayout flSafeArea, @NonNull ZoomableDraweeView imageView,
      @NonNull View loadingView, @NonNull MultiStateView main) {
    this.rootView = rootView;
    this.back = back;
    this.errorView = errorView;
    this.flSafeArea = flSafeArea;
    this.imageView = imageView;
    this.loadingView = loadingView;
    this.main = main;
  }

  @Override
  @NonNull
  public MultiStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static PeActivityShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeActivityShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only lends layout parameters; the addView below
    // attaches the root when asked.
    View root = inflater.inflate(R.layout.pe_activity_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeActivityShowImageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that finds nothing breaks out with id naming that view. The checks run from back
    // to loading_view, and the first gap is the one reported.
    missingId: {
      id = R.id.back;
      PEIconFontView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.error_view;
      PEStateView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.fl_safe_area;
      PESafeAreaFrameLayout flSafeArea = ViewBindings.findChildViewById(rootView, id);
      if (flSafeArea == null) {
        break missingId;
      }

      id = R.id.image_view;
      ZoomableDraweeView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so main can never be missing. A root that is
      // not a MultiStateView throws ClassCastException instead.
      MultiStateView main = (MultiStateView) rootView;

      return new PeActivityShowImageBinding((MultiStateView) rootView, back, errorView, flSafeArea,
          imageView, loadingView, main);
    }
    // Converts the failed id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
