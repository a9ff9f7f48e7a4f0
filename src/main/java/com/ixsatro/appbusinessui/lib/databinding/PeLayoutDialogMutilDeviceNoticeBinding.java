/*
 * Binds the views of R.layout.pe_layout_dialog_mutil_device_notice, whose root is a FrameLayout,
 * to typed fields. inflate builds the tree and hands the root to bind. bind finds six children by
 * id in order and builds the binding only if all of them exist; otherwise it throws with the name
 * of the first id it could not find. The fields are final, so they keep pointing at these same
 * views for the life of the binding.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutDialogMutilDeviceNoticeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView dialogCancelBut;

  @NonNull
  public final TextView dialogSureBut;

  @NonNull
  public final View line;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, and only after checking each view for null. Five of the arguments are
   * TextViews, so each position must match the field it fills or the wrong view is stored without
   * a compile error.
   */
  private PeLayoutDialogMutilDeviceNoticeBinding(@NonNull FrameLayout rootView,
      @NonNull TextView desc, @NonNull TextView dialogCancelBut, @NonNull TextView dialogSureBut,
      @NonNull View line, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.desc = desc;
    this.dialogCancelBut = dialogCancelBut;
    this.dialogSureBut = dialogSureBut;
    this.line = line;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutDialogMutilDeviceNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without layout params from any container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutDialogMutilDeviceNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, and attaching happens below if asked for, so parent only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.pe_layout_dialog_mutil_device_notice, parent, false);
    // A true flag needs a non-null parent, since addView is called on it with no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutDialogMutilDeviceNoticeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The first null result ends the search. If desc is found but dialog_cancel_but is not, id
    // equals R.id.dialog_cancel_but when the block exits, and the remaining four ids are not
    // checked.
    missingId: {
      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.dialog_cancel_but;
      TextView dialogCancelBut = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelBut == null) {
        break missingId;
      }

      id = R.id.dialog_sure_but;
      TextView dialogSureBut = ViewBindings.findChildViewById(rootView, id);
      if (dialogSureBut == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // If the root is not a FrameLayout, this throws ClassCastException instead of the
      // missing-view error.
      return new PeLayoutDialogMutilDeviceNoticeBinding((FrameLayout) rootView, desc,
          dialogCancelBut, dialogSureBut, line, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
